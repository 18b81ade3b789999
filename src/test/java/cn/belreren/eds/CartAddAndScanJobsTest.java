/*
 * Runs the add-to-cart and scanning jobs end to end. A signed-in user adds products from the list
 * and from the detail screen, and the test checks the badges, the count kept in shared
 * preferences, and the cart on the server. The scan test hands decoded text straight to the
 * capture fragment and checks which detail screen is started.
 */
package cn.belreren.eds;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.activity.buy.ProductFilterActivityV2;
import cn.belreren.eds.activity.mine.QRCodeScannerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 18-20: add to cart with the badge following, search by picture, scan a product's QR code.
 */
public class CartAddAndScanJobsTest extends ShopTest {

    /** Job 18: the cart icon of a product list row, then product detail's add button; the badge counts both. */
    @Test
    public void addToCartFromTheListAndTheDetailRaisesTheBadge() {
        login();
        // An empty filter map lists every product, and nine are expected.
        ProductFilterActivityV2 list = start(ProductFilterActivityV2.class, productList(new HashMap<String, String>()));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.buy_activity_filter_rv);
        waitFor("products", () -> rv.getAdapter().getItemCount() == 9);
        // Row 0's cart icon; the server cart check below shows that this row is P1.
        row(rv, 0).findViewById(R.id.iv_product_add_cart).performClick();
        waitFor("list badge", () -> "1".equals(((TextView) list.findViewById(R.id.product_cart_num)).getText().toString()));
        BuyProductDetailActivity detail = start(BuyProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyProductDetailActivity.class).putExtra("productId", "P3"));
        // A price on screen marks the detail as loaded, so the add button acts on P3.
        waitFor("detail", () -> ((TextView) detail.findViewById(R.id.tv_buy_product_price)).getText().length() > 0);
        click(detail, R.id.btn_add_to_cart);
        waitFor("detail badge", () -> "2".equals(((TextView) detail.findViewById(R.id.tv_cart_product_num)).getText().toString()));
        // The badge count is also kept under cartCount in the eds_cart_num preferences.
        assertEquals("2", prefs("eds_cart_num", "cartCount"));
        String cart = get("/cart/items");
        assertTrue(cart, cart.contains("\"P1\"") && cart.contains("\"P3\""));
    }

    /** Job 20: the camera sees a product's QR code and its detail opens. */
    @Test
    public void scanningAProductCodeOpensItsDetail() throws Exception {
        login();
        QRCodeScannerActivity scanner = start(QRCodeScannerActivity.class);
        // Only the camera permission is asked, and the prompt is closed without an answer.
        assertEquals(java.util.Arrays.asList(android.Manifest.permission.CAMERA), asked(scanner));
        ((CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container))
                .analyze("https://shop.example/goods?productId=P5&invitation=EDS001");
        // analyze is called above with decoded text in place of a camera frame; its productId
        // parameter picks P5, whose detail must start.
        Intent detail = nextStarted(scanner);
        assertEquals(BuyProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P5", detail.getStringExtra("productId"));
    }
}
