/*
 * Robolectric tests of three rules in the shopping screens. The first is how the buy search keeps
 * its history in preferences: each query is stored once with the newest first, a blank query
 * stores nothing, the list is filtered by the typed word and can be cleared. The others are that
 * the hot type dialog reports the tapped index, and that scanned URLs of several shapes yield a
 * product id.
 */
package cn.belreren.eds;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.belreren.eds.activity.buy.BuySearchActivity;
import cn.belreren.eds.activity.mine.QRCodeScannerActivity;
import cn.belreren.eds.models.buy.SearchData;
import cn.belreren.eds.models.filter.ClassifyNode;
import cn.belreren.eds.widget.HotTypeDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules under the shopping jobs: the search history list, the QR code URLs, the hot type dialog.
 */
public class ShoppingRulesTest extends ShopTest {

    /**
     * Types the query and presses search on a fresh screen, which records the query and may launch
     * a result screen.
     */
    private static BuySearchActivity search(String query) {
        BuySearchActivity search = start(BuySearchActivity.class);
        type(search, R.id.et_search, query);
        click(search, R.id.tv_search);
        return search;
    }

    @Test
    public void historyKeepsEachQueryOnceNewestFirstFiltersByWordAndClears() {
        // Searching "red lamp" again moves it to the front instead of adding a second entry,
        // giving the two-entry list below.
        search("red lamp");
        search("desk");
        search("red lamp");
        assertEquals("[{\"content\":\"red lamp\"},{\"content\":\"desk\"}]", prefs("eds_search_history", "buy"));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // Spaces alone count as blank: the screen closes, starts nothing and leaves the history as
        // it was.
        BuySearchActivity blank = search("   ");
        assertTrue(blank.isFinishing());
        assertNull(shadowOf(blank).getNextStartedActivity());
        assertEquals("[{\"content\":\"red lamp\"},{\"content\":\"desk\"}]", prefs("eds_search_history", "buy"));
        BuySearchActivity screen = start(BuySearchActivity.class);
        // Typing "la" keeps only entries containing it, so "red lamp" stays and "desk" goes.
        type(screen, R.id.et_search, "la");
        ListView history = (ListView) screen.findViewById(R.id.lv_history);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("red lamp", ((SearchData) history.getAdapter().getItem(0)).getContent());
        // With the word emptied first, the final count of 0 shows the history was cleared, not
        // merely filtered.
        type(screen, R.id.et_search, "");
        click(screen, R.id.btn_clear_history);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Clearing removes the preference entry entirely, so it reads back as null.
        waitFor("history cleared", () -> prefs("eds_search_history", "buy") == null);
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void hotTypeDialogListsEachTypeAndReportsTheTappedOne() {
        BuySearchActivity screen = start(BuySearchActivity.class);
        List<ClassifyNode> nodes = new ArrayList<>();
        for (String name : new String[]{"吊灯", "台灯"}) {
            ClassifyNode node = new ClassifyNode();
            node.setName(name);
            nodes.add(node);
        }
        // A one-element array lets the anonymous dialog write the index back; -1 means it was
        // never called.
        int[] picked = {-1};
        HotTypeDialog dialog = new HotTypeDialog(screen, 0.8f, nodes) {
            @Override
            public void onTypeSelected(int index) {
                picked[0] = index;
            }
        };
        dialog.show();
        // The header counts the nodes given: two names give "2 categories".
        assertEquals("2 categories", ((TextView) dialog.findViewById(R.id.tv_hot_type_size)).getText().toString());
        ViewGroup types = (ViewGroup) dialog.findViewById(R.id.id_flowlayout);
        assertEquals("台灯", ((TextView) types.getChildAt(1)).getText().toString());
        types.getChildAt(1).performClick();
        assertEquals(1, picked[0]);
    }

    /** Reads the text as a QR code in a fresh scanner; the product id of the detail it opens, or null. */
    private static String scan(String text) throws Exception {
        // A fresh scanner per call keeps each scan's started intent separate from the others.
        QRCodeScannerActivity scanner = start(QRCodeScannerActivity.class);
        ((CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container)).analyze(text);
        Intent next = shadowOf(scanner).getNextStartedActivity();
        // Null when the scan launched nothing.
        return next == null ? null : next.getStringExtra("productId");
    }

    @Test
    public void scannedUrlsGiveTheProductIdInEachKnownForm() throws Exception {
        // The id can come from a productId query parameter, in any position among the other
        // parameters.
        assertEquals("P1", scan("https://shop.example/m/?productId=P1&invitation=EDS001"));
        assertEquals("P2", scan("https://shop.example/m/?from=app&productId=P2"));
        // Or from the last path segment, with any query after it dropped.
        assertEquals("P3", scan("https://shop.example/goods/detail/P3?x-oss-process=image"));
        assertEquals("P4", scan("https://shop.example/scan/goods/P4"));
        assertEquals("P6", scan("https://shop.example/Goods/SaleGoods/P6?invitation=EDS001"));
        // Text that is not a known URL opens nothing and shows a toast instead.
        assertNull(scan("just some text"));
        assertEquals("没有相关的产品信息!", ShadowToast.getTextOfLatestToast());
    }
}
