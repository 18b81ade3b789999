/*
 * Checks two local rules of the design feature and one count the server backs. The size test
 * drives DesignSizeDialog through show, setSize, a unit click and confirm, idling the main looper
 * between clicks. The draft test round-trips a DesignModel through Gson. The plaza test posts two
 * public designs through the app's Retrofit service, opens HomeActivity, and compares the filter
 * dialog's live count with the list shown after submitting; login, waitFor and click come from
 * AppTest.
 */
package cn.belreren.eds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.api.DesignApi;
import cn.belreren.eds.models.DesignListModel;
import cn.belreren.eds.models.DesignModel;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.widget.design.DesignSizeDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules under jobs 34-35: the dimension units of a size label, and the draft that the pickers and the canvas
 * hand each other through the shop_design_data preferences.
 */
public class DesignRulesTest extends AppTest {

    /** A label's unit is stripped for editing; the unit chosen then is appended on confirm. */
    @Test
    public void sizeLabelTakesTheChosenUnit() {
        // setup takes a bare Activity through create, start and resume, so the dialog has a window
        // to attach to when show is called.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DesignSizeDialog dialog = new DesignSizeDialog(activity);
        // A one-element array lets the listener lambda write a result, since a captured local must
        // be effectively final.
        String[] result = new String[1];
        dialog.setOnSizeListener((action, size, unused) -> result[0] = size);
        dialog.show();
        // setSize is called after show, so the edit view already exists; the unit is dropped and
        // its leading space is kept: "120 cm" becomes "120 ".
        dialog.setSize("120 cm");
        assertEquals("120 ", ((TextView) dialog.findViewById(R.id.edit_design_size)).getText().toString());
        // Lets any work the dialog posted to the main looper run before the unit is clicked, so
        // the click sees the dialog's settled state.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.tv_design_size_m).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_design_size_sure).performClick();
        // Two spaces: the one left in the edit text by stripping, plus the one the confirm puts
        // before the new unit.
        assertEquals("120  m", result[0]);
        // A label in metres is stripped the same way, so both units are recognised.
        dialog.setSize("3 m");
        assertEquals("3 ", ((TextView) dialog.findViewById(R.id.edit_design_size)).getText().toString());
    }

    /** Products picked, one unpicked, and a scene survive the JSON draft; removing an unknown id changes nothing. */
    @Test
    public void draftKeepsPickedProductsAndScenes() {
        // setListData(1) with no id takes the product set just above, so P1 enters list 1 before
        // P2 is added explicitly.
        DesignModel model = new DesignModel();
        model.setProductId("P1");
        model.setProductPath("p1.png");
        model.setListData(1);
        model.setListData(1, "P2", "p2.png");
        // List 2 holds scenes, read back through getSceneList.
        model.setListData(2, "SC1", "bg.png");
        // P1 is removed; removing P9 afterwards must leave the one remaining product, P2,
        // untouched.
        model.removeListData(1, "P1");
        model.removeListData(1, "P9");
        // The Gson round trip shows that the lists survive serialisation, not just the in-memory
        // object.
        DesignModel back = new Gson().fromJson(new Gson().toJson(model), DesignModel.class);
        assertEquals(1, back.getProductList().size());
        assertEquals("P2", back.getProductList().get(0).getId());
        assertEquals("bg.png", back.getSceneList().get(0).getPath());
    }
    /** Job 32: "全部" in the space filter counts every public design, and submitting it lists them all. */
    @Test
    public void allSpacesCountAndListTheSame() {
        login();
        // Two designs in different spaces but with the same style, so only the "all" space option
        // matches both.
        for (String space : new String[]{"客厅", "卧室"}) {
            // Each scheme starts from a JSON body with an empty designModel array.
            DesignListModel m = new DesignListModel("{\"designModel\":[]}");
            m.setSpace(space);
            m.setStyle("现代");
            // 1 shares the design to the plaza; the count below includes only shared designs.
            m.setIsShareToGround(1);
            // toBlocking().first() waits for each server reply, so both designs exist before home
            // loads the plaza.
            new RetrofitClient().createService(DesignApi.class).addScheme(m).toBlocking().first();
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("home_type", "random")).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        // The poll also waits for DesignJobsTest.filterOptions on the fragment in fl_content, so
        // the filter dialog opens with its options loaded.
        waitFor("the plaza", () -> (list[0] = (RecyclerView) home.findViewById(R.id.fl_design_list_content)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 3
                && DesignJobsTest.filterOptions(home.getFragmentManager().findFragmentById(R.id.fl_content)));
        click(home, R.id.tv_design_tab_filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        GridView spaces = (GridView) filter.findViewById(R.id.ngv_design_filter_space);
        waitFor("the space options", () -> spaces.getCount() > 0);
        // Position 0 is the all option; the view argument may be null because only the position
        // and id reach the listener.
        spaces.performItemClick(null, 0, 0); // 全部
        TextView count = (TextView) filter.findViewById(R.id.tv_design_filter_count);
        // The count text changes on selection alone, before submit, and reads 2 for the two
        // designs posted here.
        waitFor("the live count", () -> count.getText().toString().equals("2 designs found"));
        // The item count is 3 both before and after, so submission is detected by the adapter
        // being replaced, not by a count change.
        RecyclerView.Adapter before = list[0].getAdapter();
        filter.findViewById(R.id.tv_design_filter_submit).performClick();
        waitFor("the plaza filtered", () -> list[0].getAdapter() != before);
        // Submitting "all" yields the same three items the unfiltered plaza showed.
        assertEquals(3, list[0].getAdapter().getItemCount());
    }
}
