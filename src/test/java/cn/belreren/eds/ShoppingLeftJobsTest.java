package cn.belreren.eds;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.GridLayoutManager;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

import cn.belreren.eds.activity.buy.AllBrandActivity;
import cn.belreren.eds.activity.buy.BuyBrandShopActivity;
import cn.belreren.eds.activity.buy.NewProductActivity;
import cn.belreren.eds.activity.buy.ProductFilterActivity;
import cn.belreren.eds.activity.buy.SerachPictureActivity;
import cn.belreren.eds.activity.buy.SerachPictureResultActivity;
import cn.belreren.eds.adapter.buy.SearchPictureResultAdapter;
import cn.belreren.eds.widget.design.CropImageView;
import cn.belreren.eds.widget.design.SearchCameraView;
import cn.finalteam.galleryfinal.GalleryFinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What was left of jobs 12, 15, 16 and 19: the crop of a picture search, the camera, the older list and brand
 * screens, unfollowing a brand.
 */
public class ShoppingLeftJobsTest extends ShopTest {

    /**
     * Job 19: the capture button takes a picture (teal left of red, turned upright: teal over red), which is searched
     * and its result opens (P8 nearest the mix); cropping it there to its teal half searches by that half (P4).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCameraPictureIsSearchedAndItsCropSearchesAgain() throws Exception {
        login();
        SerachPictureActivity search = start(SerachPictureActivity.class);
        assertEquals(java.util.Arrays.asList(android.Manifest.permission.CAMERA), asked(search));
        SearchCameraView camera = (SearchCameraView) ((ViewGroup) search.findViewById(R.id.fl_serach_take_make)).getChildAt(0);
        camera.surfaceCreated(camera.getHolder()); // the device made the preview surface
        click(search, R.id.iv_serach_picture);
        assertEquals(java.util.Arrays.asList(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), asked(search));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_wait).getVisibility());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(twoColours(400, 256), "jpg", jpeg);
        // The device's camera hands its JPEG to the callback the view gave takePicture.
        ((Camera.PictureCallback) ReflectionHelpers.getField(camera.camera, "mJpegCallback")).onPictureTaken(jpeg.toByteArray(), camera.camera);
        Intent first = nextStarted(search);
        assertTrue(new File(first.getStringExtra("path")).exists());
        // The camera's own picture, a local file, shows in the crop view (java.io is opened to Robolectric).
        SerachPictureResultActivity result = start(SerachPictureResultActivity.class, first);
        SearchPictureResultAdapter products = (SearchPictureResultAdapter) ((RecyclerView) result.findViewById(R.id.rv_search_result)).getAdapter();
        assertEquals("P8", products.getProducts().get(0).getProductId());
        CropImageView crop = (CropImageView) result.findViewById(R.id.iv_search_picture);
        waitFor("the picture in the crop view", () -> ReflectionHelpers.getField(crop, "bitmap") != null);
        crop.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(220, View.MeasureSpec.EXACTLY));
        crop.layout(0, 0, crop.getMeasuredWidth(), crop.getMeasuredHeight());
        crop.draw(new Canvas(Bitmap.createBitmap(crop.getWidth(), crop.getHeight(), Bitmap.Config.ARGB_8888)));
        Rect rect = new Rect(ReflectionHelpers.<Rect>getField(crop, "cropRect"));
        // The crop's bottom right corner is dragged up by half the crop.
        touch(crop, MotionEvent.ACTION_DOWN, rect.right - 1, rect.bottom - 1);
        touch(crop, MotionEvent.ACTION_MOVE, rect.right - 1, rect.centerY());
        touch(crop, MotionEvent.ACTION_UP, rect.right - 1, rect.centerY());
        waitFor("the teal lamp first", () -> "P4".equals(products.getProducts().get(0).getProductId()));
        assertEquals(2, get("/search/pictures").split("path").length - 1);
    }

    /**
     * Job 19: a capture cancelled before its picture is saved (the save handed on on the main thread) is not
     * searched: the next search, a gallery picture, is the one whose result opens.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCaptureCancelledBeforeItIsSavedIsNotSearched() throws Exception {
        login();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.png");
        ImageIO.write(twoColours(64, 64), "png", picture);
        SerachPictureActivity search = start(SerachPictureActivity.class);
        asked(search);
        SearchCameraView camera = (SearchCameraView) ((ViewGroup) search.findViewById(R.id.fl_serach_take_make)).getChildAt(0);
        camera.surfaceCreated(camera.getHolder());
        click(search, R.id.iv_serach_picture);
        asked(search);
        click(search, R.id.iv_serach_cancel);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(twoColours(64, 32), "jpg", jpeg);
        ReflectionHelpers.callInstanceMethod(camera, "saveJpeg", ReflectionHelpers.ClassParameter.from(byte[].class, jpeg.toByteArray()));
        GalleryFinal.setPickedPhoto(picture.getPath());
        click(search, R.id.tv_take_select_picture);
        GalleryFinal.setPickedPhoto(null);
        assertEquals(picture.getPath(), nextStarted(search).getStringExtra("path"));
        assertEquals(1, get("/search/pictures").split("path").length - 1);
    }

    /**
     * Job 12, the older list (nothing starts it; started with the parms its callers would give): price sort both
     * ways, the grid, and a long press that adds the pressed product to the cart.
     */
    @Test
    public void olderProductListSortsByPriceSwitchesToGridAndAddsTheLongPressedProduct() {
        login();
        ProductFilterActivity list = start(ProductFilterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProductFilterActivity.class).putExtra("parms", new HashMap<String, Object>()));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.buy_activity_filter_rv);
        waitFor("all products", () -> rv.getAdapter().getItemCount() > 8);
        assertEquals("P1", productAt(rv, 0));
        click(list, R.id.buy_activity_price);
        waitFor("cheapest first", () -> "P4".equals(productAt(rv, 0)));
        click(list, R.id.buy_activity_price);
        waitFor("dearest first", () -> "P8".equals(productAt(rv, 0)));
        ((CheckBox) list.findViewById(R.id.tv_toolbar_bs_productfilter)).setChecked(true);
        assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
        row(rv, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.long_add_cart).performClick();
        waitFor("cart badge", () -> "1".equals(((TextView) list.findViewById(R.id.product_cart_num)).getText().toString()));
        assertTrue(get("/cart/items").contains("\"P8\""));
    }

    /** Job 12, the older list: each product shows once, in the list after each sort and in the grid. */
    @Test
    public void olderProductListShowsEachProductOnce() {
        login();
        ProductFilterActivity list = start(ProductFilterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProductFilterActivity.class).putExtra("parms", new HashMap<String, Object>()));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.buy_activity_filter_rv);
        waitFor("all products", () -> rv.getAdapter().getItemCount() > 8);
        assertEquals(8 + 1, rv.getAdapter().getItemCount()); // the 8 products and the footer
        click(list, R.id.buy_activity_price);
        waitFor("cheapest first", () -> "P4".equals(productAt(rv, 0)));
        assertEquals(8 + 1, rv.getAdapter().getItemCount());
        click(list, R.id.buy_activity_default);
        assertEquals("P1", productAt(rv, 0));
        assertEquals(8 + 1, rv.getAdapter().getItemCount());
        ((CheckBox) list.findViewById(R.id.tv_toolbar_bs_productfilter)).setChecked(true);
        assertEquals(8, rv.getAdapter().getItemCount());
    }

    /** Job 15: a followed brand row of the new products is unfollowed once the dialog is confirmed. */
    @Test
    public void newProductsUnfollowTheBrandOnConfirming() {
        login();
        NewProductActivity news = start(NewProductActivity.class);
        RecyclerView rv = (RecyclerView) news.findViewById(R.id.activity_new_product_rv);
        waitFor("brand rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        TextView follow = followThenUnfollow(rv);
        waitFor("unfollowed", () -> !get("/favorites/brands").contains("brandId"));
        waitFor("the follow label back", () -> news.getString(R.string.collection).equals(follow.getText().toString()));
    }

    /** Job 16: a brand followed in the list is unfollowed there on confirming; its shop follows and unfollows it too. */
    @Test
    public void brandsAreUnfollowedInTheListAndInTheShop() {
        login();
        AllBrandActivity brands = start(AllBrandActivity.class);
        RecyclerView rv = (RecyclerView) brands.findViewById(R.id.buy_ab_rv);
        waitFor("brand rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        followThenUnfollow(rv);
        waitFor("unfollowed in the list", () -> !get("/favorites/brands").contains("brandId"));
        BuyBrandShopActivity shop = start(BuyBrandShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyBrandShopActivity.class).putExtra("brandId", "B2"));
        waitFor("the brand", () -> ((TextView) shop.findViewById(R.id.tv_brand_name)).length() > 0);
        click(shop, R.id.rl_collect_brand);
        waitFor("followed in the shop", () -> get("/favorites/brands").contains("\"B2\"")
                && shop.getString(R.string.collectioned).equals(((TextView) shop.findViewById(R.id.tv_brand_collect)).getText().toString()));
        assertTrue(shadowOf(shop).getResultIntent().getStringExtra("brandFavoriteId").startsWith("FB"));
        click(shop, R.id.rl_collect_brand);
        waitFor("unfollowed in the shop", () -> !get("/favorites/brands").contains("brandId")
                && shop.getString(R.string.collection).equals(((TextView) shop.findViewById(R.id.tv_brand_collect)).getText().toString()));
        assertNull(shadowOf(shop).getResultIntent().getStringExtra("brandFavoriteId"));
    }

    /** Follows the first brand row's brand, then taps again and confirms the unfollow dialog. */
    private TextView followThenUnfollow(RecyclerView rv) {
        TextView follow = (TextView) row(rv, 1).findViewById(R.id.item_ab_more);
        follow.performClick();
        waitFor("followed", () -> follow.getText().toString().equals(follow.getContext().getString(R.string.collectioned)));
        assertTrue(get("/favorites/brands").contains("brandId"));
        row(rv, 1).findViewById(R.id.item_ab_more).performClick();
        waitFor("the unfollow dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_delectdialog_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delectdialog_positive).performClick();
        return follow;
    }

    /** Teal (2a9d8f, lamp P4) left of red (e76f51, lamp P1), half and half. */
    private static BufferedImage twoColours(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) image.setRGB(x, y, x < width / 2 ? 0x2a9d8f : 0xe76f51);
        return image;
    }

    private static void touch(View view, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
