/*
 * Helpers shared by the shopping tests: reading the app's shared preferences, making authorized
 * GET requests to the server at server.url(), and finding products and row views in a
 * RecyclerView. The requests reuse the access token the app itself stored, so they see the account
 * the app is logged in as.
 */
package cn.belreren.eds;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Scanner;

import cn.belreren.eds.activity.buy.ProductFilterActivityV2;
import cn.belreren.eds.adapter.buy.BaseHeaderFooterAdapter;
import cn.belreren.eds.models.buy.BuyProduct;

/**
 * What the shopping job tests share: the app's stored settings, the server as the user sees it, list rows.
 */
public abstract class ShopTest extends AppTest {

    /**
     * Returns null when the key is absent, so a check like "1".equals(prefs(...)) stays false
     * until the app writes the value.
     */
    protected static String prefs(String file, String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    /** A GET to the stand-in server as the logged-in app user; the reply body. */
    protected String get(String path) {
        try {
            return read(path);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private String read(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + prefs("ezg_info", "accessToken"));
        // The \\A delimiter matches only at the start of input, so next() returns the whole body
        // as one token; an empty body has no token and gives an empty string.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    protected static String productAt(RecyclerView rv, int position) {
        return ((BuyProduct) ((BaseHeaderFooterAdapter) rv.getAdapter()).getItem(position)).getProductId();
    }

    /** Lays the list out and gives the view of its row at position. */
    protected static View row(RecyclerView rv, int position) {
        // Without a measure and layout no view holders are bound, and
        // findViewHolderForAdapterPosition would return null for every position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static Intent productList(HashMap<String, ?> parms) {
        return new Intent(RuntimeEnvironment.getApplication(), ProductFilterActivityV2.class).putExtra("parms", parms);
    }
}
