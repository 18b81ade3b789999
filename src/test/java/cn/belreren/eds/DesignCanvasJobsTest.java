/*
 * Drives the design canvas (DesignActivityV2 and the older DesignActivity) and the screens around
 * it through robolectric: tools, colours, rulers, text, element transforms, background lists with
 * filters and pages, gallery and camera pictures, saving, and the design list. The helpers build
 * multi-finger touch events, tap entries of the canvas's element list, collect canvas children by
 * type, draw and label rulers, and read the DesignData handed to the save screen. That DesignData
 * is decoded twice: the design_data extra is DesignListModel JSON whose data detail is itself
 * DesignData JSON. Element positions are saved as fractions of the screen width and height from
 * AppUtils, so the expected values divide pixel moves by those sizes. Private fields such as
 * designData, conditionMap, noMoreData and pageNumber are read through ReflectionHelpers to wait
 * on screen state.
 */
package cn.belreren.eds;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import cn.finalteam.galleryfinal.GalleryFinal;

import cn.belreren.eds.activity.design.DesignActivity;
import cn.belreren.eds.activity.design.DesignActivityV2;
import cn.belreren.eds.activity.design.DesignFilterBgActivity;
import cn.belreren.eds.activity.design.DesignFilterBgActivityV2;
import cn.belreren.eds.activity.design.DesignFilterProductActivity;
import cn.belreren.eds.activity.design.DesignSaveActivity;
import cn.belreren.eds.activity.design.DesignTakePictureActivity;
import cn.belreren.eds.api.DesignApi;
import cn.belreren.eds.fragment.DesignFragment;
import cn.belreren.eds.models.DesignBgModel;
import cn.belreren.eds.models.DesignData;
import cn.belreren.eds.models.DesignListModel;
import cn.belreren.eds.models.DesignModel;
import cn.belreren.eds.models.DesignSubData;
import cn.belreren.eds.models.design.PlazaListMode;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.widget.design.DesignCameraView;
import cn.belreren.eds.widget.design.DesignLineView;
import cn.belreren.eds.widget.design.DesignProductDetailDialog;
import cn.belreren.eds.widget.design.DesignProductViewV2;
import cn.belreren.eds.widget.design.SubDataTextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 34, the canvas: tools, colours, dimension lines, text, select and delete, and the touch transforms of an
 * element, as they end in the DesignData handed to the save screen.
 */
public class DesignCanvasJobsTest extends AppTest {

    /** One touch event to the target: the action, then each finger's x and y. */
    static void touch(Predicate<MotionEvent> target, int action, float... xy) {
        // The number of fingers is half the number of coordinates, and a trailing odd value is
        // ignored. Pointer ids run from 0 in the order of the pairs.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both the current time, so each event of a gesture carries
        // its own down time.
        long t = SystemClock.uptimeMillis();
        // The action is passed unchanged, so for ACTION_POINTER_DOWN or ACTION_POINTER_UP the
        // caller must encode the pointer index. The return value of the target is ignored.
        target.test(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    /** Taps an entry of the canvas's element list (products, scenes, colours or tools). */
    static void pick(DesignActivityV2 design, int position) {
        RecyclerView list = (RecyclerView) design.findViewById(R.id.rv_design_element);
        // The list is measured and laid out at 1080 by 300 so that RecyclerView has view holders
        // to find. An unlaid list would give no holder for the position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        list.requestLayout(); // the next frame puts the list back in its place beside the "+"
    }

    /**
     * Only direct children of the canvas layout are looked at, in child order, so the index of a
     * match is its order of adding among views of that type.
     */
    static <T extends View> List<T> onCanvas(DesignActivityV2 design, Class<T> type) {
        ViewGroup canvas = (ViewGroup) design.findViewById(R.id.ll_design_main);
        List<T> out = new ArrayList<>();
        for (int i = 0; i < canvas.getChildCount(); i++) if (type.isInstance(canvas.getChildAt(i))) out.add(type.cast(canvas.getChildAt(i)));
        return out;
    }

    /** Drags a ruler across the canvas at height y and labels it with the size in the unit. */
    static void drawRuler(Activity design, int y, String size, int unit) {
        // The stroke starts at x 32 and ends at x 192, taken from the ACTION_UP; the move at 132
        // is an intermediate point. A test later expects the start and end saved as 32 and 192
        // over the screen width.
        touch(design::dispatchTouchEvent, MotionEvent.ACTION_DOWN, 32, y);
        touch(design::dispatchTouchEvent, MotionEvent.ACTION_MOVE, 132, y);
        touch(design::dispatchTouchEvent, MotionEvent.ACTION_UP, 192, y);
        // Lifting the finger opens the size dialog, which is the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_design_size)).setText(size);
        // The unit argument is the view id of the cm or m option in that dialog.
        clickIn(dialog, unit);
        clickIn(dialog, R.id.btn_design_size_sure);
    }

    static void clickIn(Dialog dialog, int id) {
        // The main thread is run first, as in AppTest's click, so that ButterKnife's debounce lets
        // the click through.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(id).performClick();
    }

    static DesignData saved(DesignActivityV2 design) {
        click(design, R.id.iv_design_save);
        Intent save = nextStarted(design);
        // The outer parse yields the DesignListModel, and its data detail string is parsed again
        // into the DesignData.
        return new Gson().fromJson(new Gson().fromJson(save.getStringExtra("design_data"), DesignListModel.class).getDataDetail(), DesignData.class);
    }

    /** Job 34: in red, a ruler gets a label in cm, an arrow is drawn and deleted, a text is placed, dragged, turned and scaled. */
    @Test
    public void canvasToolsDrawLabelAndPlaceText() {
        login();
        DesignActivityV2 design = DesignJobsTest.newDesign().get();
        // The screen sizes from AppUtils turn pixel moves into the fractions that the canvas
        // saves.
        AppUtils screen = new AppUtils(design, 1);
        tap(design.findViewById(R.id.tv_design_tab_tool));
        pick(design, 1); // red
        tap(design.findViewById(R.id.iv_design_element_add));
        tap(design.findViewById(R.id.iv_design_element_add)); // from the colours to the tools
        pick(design, 2); // the ruler with arrows
        // Draws a ruler at height 47, labelled 120 in cm.
        drawRuler(design, 47, "120", R.id.tv_design_size_cm);

        pick(design, 0); // the arrow, drawn, tapped and deleted
        // The arrow is drawn with only a down at (32, 300) and an up at (132, 300).
        touch(design::dispatchTouchEvent, MotionEvent.ACTION_DOWN, 32, 300);
        touch(design::dispatchTouchEvent, MotionEvent.ACTION_UP, 132, 300);
        // Index 1 is used because the ruler drawn first is the first DesignLineView on the canvas.
        DesignLineView arrow = onCanvas(design, DesignLineView.class).get(1);
        // A tap at (5, 5) in the arrow's own coordinates selects it, so the delete below removes
        // the arrow and leaves only the ruler.
        touch(arrow::dispatchTouchEvent, MotionEvent.ACTION_DOWN, 5, 5);
        touch(arrow::dispatchTouchEvent, MotionEvent.ACTION_UP, 5, 5);
        click(design, R.id.tv_design_del);
        assertEquals(1, onCanvas(design, DesignLineView.class).size());

        pick(design, 5); // text
        Dialog text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.edit_design_text)).setText("沙发");
        // Picks text size 20 before confirming.
        clickIn(text, R.id.tv_design_text_20);
        clickIn(text, R.id.btn_design_text_sure);
        SubDataTextView label = onCanvas(design, SubDataTextView.class).get(0);
        // Dragging the label from (100, 100) to (164, 147) moves it by 64 by 47 pixels, which the
        // save reports as 64/width and 47/height.
        touch(label::dispatchTouchEvent, MotionEvent.ACTION_DOWN, 100, 100);
        touch(label::dispatchTouchEvent, MotionEvent.ACTION_MOVE, 164, 147);
        touch(label::dispatchTouchEvent, MotionEvent.ACTION_UP, 164, 147);
        touch(label::dispatchTouchEvent, MotionEvent.ACTION_DOWN, 0, 0);
        // The second finger goes down at (10, 0) with pointer index 1 in the action. It then moves
        // to (0, 20), so the distance from the first finger goes from 10 to 20 and the direction
        // turns from the +x axis to the +y axis. The save expects scale 2.0 and rotation 90.0.
        touch(label::dispatchTouchEvent, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 10, 0);
        touch(label::dispatchTouchEvent, MotionEvent.ACTION_MOVE, 0, 0, 0, 20);
        touch(label::dispatchTouchEvent, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 0, 20);
        touch(label::dispatchTouchEvent, MotionEvent.ACTION_UP, 0, 0);

        List<DesignSubData> data = saved(design).getDesignModel();
        // Only the ruler and the text remain, because the arrow was deleted.
        assertEquals(2, data.size());
        DesignSubData ruler = data.get(0), placed = data.get(1);
        // The red picked at the start applies to both elements. The ruler's ends are saved as
        // screen-width fractions of its 32 and 192 pixel x positions.
        assertEquals("ruler_arrow|120 cm|#ff3b30|" + 32f / screen.getScreenWidth() + "|" + 192f / screen.getScreenWidth(),
                ruler.getType() + "|" + ruler.getText() + "|" + ruler.getColor() + "|" + ruler.getStartX() + "|" + ruler.getEndX());
        assertEquals("text|沙发|#ff3b30|90.0|2.0", placed.getType() + "|" + placed.getText() + "|" + placed.getColor() + "|"
                + placed.getRation() + "|" + placed.getScale());
        assertEquals(64f / screen.getScreenWidth(), placed.getTranslateX(), 1e-6);
        assertEquals(47f / screen.getScreenHeight(), placed.getTranslateY(), 1e-6);
    }
    /**
     * Builds one saved element from its view type, its translation as screen fractions, its scale
     * and its rotation, which the model stores through setRation.
     */
    private static DesignSubData element(int viewType, float translateX, float translateY, float scale, float rotation) {
        DesignSubData e = new DesignSubData();
        e.setViewType(viewType);
        e.setTranslateX(translateX);
        e.setTranslateY(translateY);
        e.setScale(scale);
        e.setRation(rotation);
        return e;
    }

    /** Job 34: a saved design's product, text and ruler come back where they were; moves by finger and handle are kept as screen fractions; the product info's clip adds the picture of the product page. */
    @Test
    public void elementsComeBackWhereSavedAndTheirMovesAreKept() {
        AppUtils screen = new AppUtils(RuntimeEnvironment.getApplication(), 1);
        int w = screen.getScreenWidth(), h = screen.getScreenHeight();
        DesignData design = new DesignData();
        design.setScene(server.url() + "/img/f1faee.png");
        // These view types load as a product, a text and a ruler, as the three onCanvas lookups
        // below show.
        DesignSubData product = element(7, 0.25f, -0.2f, 0.5f, 30), text = element(6, 0.1f, 0.2f, 2f, 45), ruler = element(1, 0, 0, 0, 0);
        product.setProductId("P1");
        product.setPath(server.url() + "/img/ff0000.png");
        text.setText("沙发");
        ruler.setStartX(0.1f);
        ruler.setStartY(0.5f);
        ruler.setEndX(0.6f);
        ruler.setEndY(0.5f);
        ruler.setText("3 m");
        design.getDesignModel().add(product);
        design.getDesignModel().add(text);
        design.getDesignModel().add(ruler);
        // The element data is wrapped the same way as the save output, as DesignData JSON inside
        // DesignListModel JSON.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignActivityV2.class)
                .putExtra("design_data", new Gson().toJson(new DesignListModel(new Gson().toJson(design))));
        DesignActivityV2 canvas = start(DesignActivityV2.class, intent);
        // The main thread is run so that the canvas adds the loaded elements before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DesignProductViewV2 p = onCanvas(canvas, DesignProductViewV2.class).get(0);
        SubDataTextView t = onCanvas(canvas, SubDataTextView.class).get(0);
        DesignLineView l = onCanvas(canvas, DesignLineView.class).get(0);
        // Fractions come back as pixels: 0.25 of the width and -0.2 of the height. The element's
        // width is half the screen height times its scale 0.5, cut to an int; a height of 800
        // would give 200.
        assertEquals(0.25f * w + "|" + -0.2f * h + "|30.0|" + (int) (h / 2 * 0.5f), p.getTranslationX() + "|" + p.getTranslationY() + "|"
                + p.getRotation() + "|" + p.getDesignTransformElement().getLayoutParams().width);
        assertEquals(0.1f * w + "|" + 0.2f * h + "|45.0|2.0", t.getTranslationX() + "|" + t.getTranslationY() + "|" + t.getRotation() + "|" + t.getScaleX());
        // The ruler starts at 0.1 of the width and spans 0.6 − 0.1 = 0.5 of it, in whole pixels.
        assertEquals((int) (0.1f * w) + "|" + (int) (0.5f * w) + "|3 m", l.getLeft() + "|" + l.getWidth() + "|" + l.getDrawText());
        View element = p.getDesignTransformElement();
        // The product is dragged by 32 by 47 pixels, which the save reports as 0.25 + 32/w and
        // -0.2 + 47/h.
        touch(element::dispatchTouchEvent, MotionEvent.ACTION_DOWN, 50, 50);
        touch(element::dispatchTouchEvent, MotionEvent.ACTION_MOVE, 82, 97);
        touch(element::dispatchTouchEvent, MotionEvent.ACTION_UP, 82, 97);
        touch(l::dispatchTouchEvent, MotionEvent.ACTION_DOWN, 5, 5);
        touch(l::dispatchTouchEvent, MotionEvent.ACTION_MOVE, 37, 52);
        touch(l::dispatchTouchEvent, MotionEvent.ACTION_UP, 37, 52);
        View handle = p.findViewById(R.id.iv_design_transform);
        // cx and cy are the product's centre. r is 0.8 times half the diagonal of a square with
        // side h/2, the size the product had at scale 1 according to the width checked above. The
        // handle is dragged from straight right of the centre to straight below it, and the save
        // then expects scale 0.8 and rotation 45.
        float cx = p.getX() + p.getWidth() / 2, cy = p.getY() + p.getHeight() / 2, r = (float) (h / 2 / Math.sqrt(2)) * 0.8f;
        touch(handle::dispatchTouchEvent, MotionEvent.ACTION_DOWN, cx + r, cy);
        touch(handle::dispatchTouchEvent, MotionEvent.ACTION_MOVE, cx, cy + r);
        touch(handle::dispatchTouchEvent, MotionEvent.ACTION_UP, cx, cy + r);
        List<DesignSubData> data = saved(canvas).getDesignModel();
        assertEquals(0.25 + 32.0 / w, data.get(0).getTranslateX(), 1e-6);
        assertEquals(-0.2 + 47.0 / h, data.get(0).getTranslateY(), 1e-6);
        // The text was not touched, so its rotation, scale and position come back exactly as
        // loaded.
        assertEquals("45.0|0.8|45.0|2.0|0.1|0.2", data.get(0).getRation() + "|" + data.get(0).getScale() + "|" + data.get(1).getRation() + "|"
                + data.get(1).getScale() + "|" + data.get(1).getTranslateX() + "|" + data.get(1).getTranslateY());
        assertEquals(0.1 + 32.0 / w, data.get(2).getStartX(), 1e-6);
        assertEquals(0.5 + 47.0 / h, data.get(2).getStartY(), 1e-6);
        assertEquals(0.6 + 32.0 / w, data.get(2).getEndX(), 1e-6);

        touch(element::dispatchTouchEvent, MotionEvent.ACTION_DOWN, 50, 50);
        touch(element::dispatchTouchEvent, MotionEvent.ACTION_UP, 50, 50); // a tap selects the product
        click(canvas, R.id.tv_design_product_detail);
        // The product info dialog appears only after its data arrives, so the test waits for it
        // rather than reading it at once.
        waitFor("the product info", () -> ShadowDialog.getLatestDialog() instanceof DesignProductDetailDialog);
        clickIn(ShadowDialog.getLatestDialog(), R.id.tv_design_product_detail_clip);
        // The clip adds a second product view, at index 1.
        ImageView clip = onCanvas(canvas, DesignProductViewV2.class).get(1).getDesignTransformElement();
        // Glide puts in a TransitionDrawable whose second layer is the loaded bitmap, so that
        // layer shows that the product page's picture arrived.
        waitFor("the stand-in's picture of the product page", () -> clip.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) clip.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
    }
    /** Job 34: a saved ruler labelled in metres is opened and its label confirmed unchanged; it stays in metres. */
    @Test
    public void aSavedRulerLabelConfirmedUnchangedKeepsItsUnit() {
        DesignData design = new DesignData();
        design.setScene(server.url() + "/img/f1faee.png");
        DesignSubData ruler = element(1, 0, 0, 0, 0);
        ruler.setStartX(0.1f);
        ruler.setStartY(0.5f);
        ruler.setEndX(0.6f);
        ruler.setEndY(0.5f);
        ruler.setText("3 m");
        design.getDesignModel().add(ruler);
        DesignActivityV2 canvas = start(DesignActivityV2.class, new Intent(RuntimeEnvironment.getApplication(), DesignActivityV2.class)
                .putExtra("design_data", new Gson().toJson(new DesignListModel(new Gson().toJson(design)))));
        shadowOf(Looper.getMainLooper()).idle();
        DesignLineView l = onCanvas(canvas, DesignLineView.class).get(0);
        // A tap at (5, 5) selects the ruler, which the mirror button needs.
        touch(l::dispatchTouchEvent, MotionEvent.ACTION_DOWN, 5, 5);
        touch(l::dispatchTouchEvent, MotionEvent.ACTION_UP, 5, 5);
        click(canvas, R.id.tv_design_mirror); // a ruler opens its label
        // The label dialog is confirmed without any edit.
        clickIn(ShadowDialog.getLatestDialog(), R.id.btn_design_size_sure);
        String label = saved(canvas).getDesignModel().get(0).getText();
        // Only the digit before the space and the unit after it are fixed, so "3 m" and "3.0 m"
        // both pass, while a label turned into cm fails.
        assertTrue(label, label.startsWith("3 ") && label.endsWith(" m"));
    }
    /** A PNG file on the device, as the canvas and the gallery leave them. */
    static String png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes a 4 by 4 blank bitmap as PNG in the cache directory and returns its path.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        return file.getPath();
    }

    /** Job 35: a design on a local photo with a gallery picture is saved; its uploads are named by the picture host once. */
    @Test
    public void savedDesignNamesItsUploadsByTheHostOnce() throws Exception {
        login();
        DesignData design = new DesignData();
        // The scene, the product picture and the file path handed to the save screen are all local
        // files, so each of them has to be uploaded.
        design.setScene(png("scene.png"));
        design.getDesignModel().add(element(7, 0, 0, 1, 0));
        design.getDesignModel().get(0).setPath(png("photo.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignSaveActivity.class)
                .putExtra("design_data", new Gson().toJson(new DesignListModel(new Gson().toJson(design)))).putExtra("file_path", png("design.png"));
        DesignSaveActivity save = start(DesignSaveActivity.class, intent);
        // Both option grids are filled from the server, and the first entry of each is picked
        // before saving.
        GridView spaces = (GridView) save.findViewById(R.id.ngv_design_space), styles = (GridView) save.findViewById(R.id.ngv_design_style);
        waitFor("the options", () -> spaces.getAdapter() != null && styles.getAdapter() != null);
        spaces.performItemClick(null, 0, 0);
        styles.performItemClick(null, 0, 0);
        click(save, R.id.tv_design_save);
        // The save starts the next screen with the new design's id and the file path of its
        // picture.
        Intent share = nextStarted(save);
        // The saved design is read back from the server through the API.
        PlazaListMode saved = new RetrofitClient().createService(DesignApi.class).getSchemeAndRemark(share.getStringExtra("design_id")).toBlocking().first();
        DesignData back = new Gson().fromJson(saved.getDataDetail(), DesignData.class);
        for (String url : new String[]{back.getScene(), back.getDesignModel().get(0).getPath(), share.getStringExtra("file_path")})
            assertTrue(url, url.matches("http://oss\\.design-assets\\.example/files/F\\w+\\.png"));
        // The scheme's picture is served from the test server's own /files path.
        assertTrue(saved.getImgPath(), saved.getImgPath().matches(server.url() + "/files/F\\w+\\.png"));
    }
    /** Job 34: backgrounds filter by space, style and type (shown on the "all scenes" tab only) with a live count (drawn as the start draws), and a scene of the filtered list is picked; cancelling the picture choice keeps the list, and a picture taken keeps the pick for the camera screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backgroundsFilterWithALiveCount() {
        login();
        DesignFilterBgActivityV2 scenes = start(DesignFilterBgActivityV2.class);
        GridView grid = (GridView) scenes.findViewById(R.id.gv_design_picture);
        // The filter dialog is built from the conditions, so the test waits until the four
        // backgrounds and the four condition groups have arrived.
        waitFor("the backgrounds and their conditions", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4
                && ((Map<?, ?>) ReflectionHelpers.getField(scenes, "conditionMap")).size() == 4);
        click(scenes, R.id.tv_design_tab_option_select);
        Dialog filter = ShadowDialog.getLatestDialog();
        TextView count = (TextView) filter.findViewById(R.id.tv_design_filter_bg_count);
        // The count starts at all four scenes before any condition is picked.
        waitFor("the count of all", () -> count.getText().toString().equals("4 scenes"));
        for (int id : new int[]{R.id.ngv_design_filter_bg_space, R.id.ngv_design_filter_bg_style, R.id.ngv_design_filter_bg_type})
            assertTrue(filter.findViewById(id).isShown());
        for (int id : new int[]{R.id.ngv_design_filter_bg_space, R.id.ngv_design_filter_bg_style})
            ((GridView) filter.findViewById(id)).performItemClick(null, 2, 2); // 卧室, 北欧; the type stays "无"
        // The count is updated as conditions are picked, before anything is submitted.
        waitFor("the live count", () -> count.getText().toString().equals("1 scenes"));
        View types = filter.findViewById(R.id.ngv_design_filter_bg_type);
        // The type grid is hidden on the user's own scenes and shown again on the default scenes
        // tab.
        clickIn(filter, R.id.tv_design_filter_bg_mine_scene);
        assertFalse(types.isShown());
        clickIn(filter, R.id.tv_design_filter_bg_default_scene);
        assertTrue(types.isShown());
        clickIn(filter, R.id.tv_design_filter_bg_submit);
        waitFor("the filtered list", () -> grid.getAdapter().getCount() == 1);
        // Submitting the filter leaves only SC2.
        assertEquals("SC2", ((DesignBgModel) grid.getAdapter().getItem(0)).getSceneId());
        grid.performItemClick(null, 0, 0);
        // Picking the scene sets the selected-scene count to 1.
        assertEquals("1", ((TextView) scenes.findViewById(R.id.tv_design_filter_select_bg_count)).getText().toString());

        click(scenes, R.id.tv_design_pictures);
        // With no permission granted, the picture button asks for the camera and both storage
        // permissions. asked() closes the prompt without an answer.
        assertEquals(java.util.Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE), asked(scenes));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA); // the user allows the camera
        click(scenes, R.id.tv_design_pictures);
        assertEquals(java.util.Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE), asked(scenes)); // storage is still missing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE); // the user allows storage
        // With all three permissions granted the picture-source dialog opens, and cancelling it
        // keeps the list and starts nothing.
        click(scenes, R.id.tv_design_pictures);
        clickIn(ShadowDialog.getLatestDialog(), R.id.tv_pick_picture_cancel);
        assertFalse(scenes.isFinishing());
        assertNull(shadowOf(scenes).getNextStartedActivity());
        assertEquals("SC2", pictureTakenFrom(scenes).getSceneList().get(0).getId());
    }

    /** Takes a picture from a background list (the permissions given): the camera screen opens, and the design that the list left for it is handed back. */
    private static DesignModel pictureTakenFrom(Activity scenes) {
        // All three permissions are granted so that the button opens the dialog instead of the
        // system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(scenes, R.id.tv_design_pictures);
        clickIn(ShadowDialog.getLatestDialog(), R.id.tv_take_picture);
        assertEquals(DesignTakePictureActivity.class.getName(), nextStarted(scenes).getComponent().getClassName());
        // The list leaves the design for the camera screen as DesignModel JSON under
        // "shop_design_data_info" in the "shop_design_data" preferences.
        return new Gson().fromJson(AccountJobsTest.prefs("shop_design_data").getString("shop_design_data_info", null), DesignModel.class);
    }

    /** Job 34: on the scene tab (its add menu opened by the label beside the "+") a gallery photo, then a camera picture become the canvas's background. */
    @Test
    public void photosFromTheGalleryAndTheCameraBecomeTheBackground() throws Exception {
        login();
        ActivityController<DesignActivityV2> editor = DesignJobsTest.newDesign();
        DesignActivityV2 design = editor.get();
        tap(design.findViewById(R.id.tv_design_tab_scene));
        tap(design.findViewById(R.id.tv_design_element_del)); // the label beside the "+"
        // The gallery's picked photo is set only around the one click that reads it.
        GalleryFinal.setPickedPhoto(png("room.png"));
        clickIn(ShadowDialog.getLatestDialog(), R.id.ll_pick_picture);
        GalleryFinal.setPickedPhoto(null);
        // The scene is read after a pause and resume of the canvas, by which point the picked
        // photo is the background.
        editor.pause().resume();
        String scene = ((DesignData) ReflectionHelpers.getField(design, "designData")).getScene();
        assertTrue(scene, scene.startsWith(design.getCacheDir().getPath()) && scene.endsWith("room.png"));

        // On the scene tab the "+" opens the picture-source dialog, and this time the camera is
        // chosen.
        tap(design.findViewById(R.id.iv_design_element_add));
        clickIn(ShadowDialog.getLatestDialog(), R.id.ll_take_picture);
        // The camera screen is started from the intent the canvas sent.
        DesignTakePictureActivity camera = start(DesignTakePictureActivity.class, nextStarted(design));
        DesignCameraView view = (DesignCameraView) ((ViewGroup) camera.findViewById(R.id.fl_design_take_make)).getChildAt(0);
        // The device would call this once the preview surface exists; the test calls it here.
        view.surfaceCreated(view.getHolder()); // the device made the preview surface
        click(camera, R.id.iv_take_picture);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The shutter click hands its callback to the camera, and the test then calls that JPEG
        // callback with an 8 by 8 JPEG, as the device would.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ((Camera.PictureCallback) ReflectionHelpers.getField(view.camera, "mJpegCallback")).onPictureTaken(jpeg.toByteArray(), view.camera);
        // The camera screen finishes once the picture is handled.
        assertTrue(camera.isFinishing());
        editor.pause().resume();
        scene = ((DesignData) ReflectionHelpers.getField(design, "designData")).getScene();
        // The picture is stored under EZG/temporary/images with exactly the JPEG's byte count,
        // which shows it was written unchanged.
        assertTrue(scene, scene.contains("EZG/temporary/images") && new File(scene).length() == jpeg.size());
    }

    /** Job 34 from a product's page: the take-picture screen resumed again (after the camera prompt) shows one camera preview and the product once;
     *  with a second product picked, the picture taken hands both products to the canvas. */
    @Test
    public void aTakePictureScreenResumedAgainShowsItsViewsOnce() throws Exception {
        // The screen is opened from a product's page: it gets the product P1 and the option to
        // pick more products.
        ActivityController<DesignTakePictureActivity> screen = Robolectric.buildActivity(DesignTakePictureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DesignTakePictureActivity.class)
                        .putExtra("productPath", png("lamp.png")).putExtra("productId", "P1").putExtra("showPickProduct", true)).setup();
        // The screen is paused and resumed as it is after the camera prompt. Its views are counted
        // afterwards to catch any that were added again.
        screen.pause().resume();
        ViewGroup main = (ViewGroup) screen.get().findViewById(R.id.fl_design_take_make);
        Map<String, Integer> views = new java.util.TreeMap<>();
        // Counts the children of the main frame by simple class name.
        for (int i = 0; i < main.getChildCount(); i++) views.merge(main.getChildAt(i).getClass().getSimpleName(), 1, Integer::sum);
        assertEquals(Integer.valueOf(1), views.get("DesignCameraView"));
        assertEquals(Integer.valueOf(1), views.get("DesignProductViewV2"));

        DesignTakePictureActivity camera = screen.get();
        click(camera, R.id.iv_take_select_product);
        DesignFilterProductActivity products = start(DesignFilterProductActivity.class, nextStarted(camera));
        GridView grid = (GridView) products.findViewById(R.id.gv_design_filter_product);
        waitFor("the products", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        // Position 1 is the second product, P2.
        grid.performItemClick(null, 1, 1); // P2
        click(products, R.id.rl_design_filter_product_go);
        // Coming back from the product list resumes the camera screen again. The camera view is
        // still its first child.
        screen.pause().resume();
        DesignCameraView view = (DesignCameraView) main.getChildAt(0);
        view.surfaceCreated(view.getHolder()); // the device made the preview surface
        click(camera, R.id.iv_take_picture);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ((Camera.PictureCallback) ReflectionHelpers.getField(view.camera, "mJpegCallback")).onPictureTaken(jpeg.toByteArray(), view.camera);
        Intent canvas = nextStarted(camera);
        // Both product ids are sent to the canvas, each followed by a comma.
        assertEquals("P1,P2,", new Gson().fromJson(canvas.getStringExtra("design_data"), DesignListModel.class).getProductId());
    }

    /** Job 34 on the older canvas (nothing starts it): a ruler is drawn and labelled, a background picked from the older list, and saved. */
    @Test
    public void olderCanvasDrawsARulerTakesABackgroundAndSaves() {
        login();
        // The permissions are granted up front, so no prompt comes between the steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<DesignActivity> editor = Robolectric.buildActivity(DesignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DesignActivity.class)).setup();
        DesignActivity design = editor.get();
        // The canvas loads a default background from the server before anything is drawn.
        waitFor("the default background", () -> ((DesignData) ReflectionHelpers.getField(design, "designData")).getScene() != null);
        click(design, R.id.iv_design_select);
        assertTrue(design.findViewById(R.id.iv_design_select_ruler).isShown());
        click(design, R.id.iv_design_select_ruler);
        // Draws a ruler at height 200, labelled 3 in m.
        drawRuler(design, 200, "3", R.id.tv_design_size_m);

        click(design, R.id.iv_design_select);
        click(design, R.id.iv_design_select_bg);
        Intent pick = nextStarted(design);
        // The canvas is paused while the background list is in front, and resumed after the pick
        // so that it takes the chosen background.
        editor.pause();
        DesignFilterBgActivity scenes = start(DesignFilterBgActivity.class, pick);
        GridView grid = (GridView) scenes.findViewById(R.id.gv_design_picture);
        waitFor("the backgrounds", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // Picks the second background, whose path the save is expected to carry.
        grid.performItemClick(null, 1, 1);
        click(scenes, R.id.rl_design_filter_bg_go);
        editor.resume();
        click(design, R.id.tv_design_save);
        Intent save = nextStarted(design);
        DesignData data = new Gson().fromJson(new Gson().fromJson(save.getStringExtra("design_data"), DesignListModel.class).getDataDetail(), DesignData.class);
        assertEquals(((DesignBgModel) grid.getAdapter().getItem(1)).getPath() + "|ruler_arrow|3 m",
                data.getScene() + "|" + data.getDesignModel().get(0).getType() + "|" + data.getDesignModel().get(0).getText());
    }

    /** Job 32 on the older design list (nothing shows it): my designs are listed, filtered by space, and one is deleted. */
    @Test
    public void olderDesignListFiltersAndDeletes() {
        login();
        // Two designs are created through the API, one for each space, with the same style and no
        // elements.
        for (String space : new String[]{"客厅", "卧室"}) {
            DesignListModel m = new DesignListModel("{\"designModel\":[]}");
            m.setSpace(space);
            m.setStyle("现代");
            new RetrofitClient().createService(DesignApi.class).addScheme(m).toBlocking().first();
        }
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The fragment is hosted in a plain activity, and its views appear only after the
        // transaction runs on the main thread.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new DesignFragment()).commit();
        ListView list = (ListView) waitForView(host, R.id.lv_design);
        waitFor("my designs and the options", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2
                && DesignJobsTest.filterOptions(host.getFragmentManager().findFragmentById(android.R.id.content)));
        click(host, R.id.tv_design_tab_space);
        // The space tab opens a popup window, and the options grid is read from the latest one.
        GridView options = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_design_option);
        options.performItemClick(null, 2, 2); // 卧室
        waitFor("the bedroom", () -> list.getAdapter().getCount() == 1);
        // The row is built straight from the adapter to reach its delete button, without laying
        // the list out.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_design_del).performClick();
        clickIn(ShadowDialog.getLatestDialog(), R.id.tv_delectdialog_positive);
        waitFor("the design deleted", () -> list.getAdapter().getCount() == 0);
        // The server lists one design left, so the delete reached the server and not just the
        // list.
        assertEquals(1, new RetrofitClient().createService(DesignApi.class).getSchemeList(new java.util.HashMap<>()).toBlocking().first().size());
    }

    /**
     * Waits until the view exists, for screens such as a fragment's that add their views on a
     * later turn of the main thread.
     */
    static View waitForView(android.app.Activity activity, int id) {
        waitFor("the view", () -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    /** Job 34: a background filter submitted after another keeps none of the conditions that the user took out. */
    @Test
    public void aNewBackgroundFilterKeepsNoConditionOfTheLast() {
        login();
        DesignFilterBgActivityV2 scenes = start(DesignFilterBgActivityV2.class);
        GridView grid = (GridView) scenes.findViewById(R.id.gv_design_picture);
        // The test waits for noMoreData as well, so that no page request is still on its way when
        // the filter is used.
        waitFor("the backgrounds, their conditions and the end of the list", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4
                && ((Map<?, ?>) ReflectionHelpers.getField(scenes, "conditionMap")).size() == 4 && (boolean) ReflectionHelpers.getField(scenes, "noMoreData"));
        click(scenes, R.id.tv_design_tab_option_select);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((GridView) filter.findViewById(R.id.ngv_design_filter_bg_space)).performItemClick(null, 2, 2); // 卧室
        clickIn(filter, R.id.tv_design_filter_bg_submit);
        // The bedroom filter leaves one scene.
        waitFor("the bedroom and the end of its list", () -> grid.getAdapter().getCount() == 1 && (boolean) ReflectionHelpers.getField(scenes, "noMoreData"));
        click(scenes, R.id.tv_design_tab_option_select);
        // The same dialog is reopened and submitted without reselecting the space. A kept bedroom
        // condition would leave one scene here instead of four.
        clickIn(filter, R.id.tv_design_filter_bg_eds_scene); // the EDS scenes, newest first
        clickIn(filter, R.id.tv_design_filter_bg_submit);
        waitFor("all the scenes", () -> grid.getAdapter().getCount() == 4);
    }

    /** Job 34: on a list shorter than the screen, two scroll frames at its end ask for the next page once; each page comes once, in order; after the end, "Show all" pages again. */
    @Test
    public void theBackgroundsComePageByPageInOrder() {
        login();
        // rowsPerPage is this screen's page-size field.
        DesignFilterBgActivityV2 scenes = pageByPage(DesignFilterBgActivityV2.class, "rowsPerPage");
        waitFor("the end of the list", () -> (boolean) ReflectionHelpers.getField(scenes, "noMoreData"));
        GridView grid = (GridView) scenes.findViewById(R.id.gv_design_picture);
        ListAdapter before = grid.getAdapter();
        click(scenes, R.id.btn_design_bg_query_default);
        // "Show all" installs a new adapter, so the test waits for one that differs from the old
        // one and holds four scenes.
        waitFor("the four scenes again", () -> grid.getAdapter() != before && grid.getAdapter().getCount() == 4);
    }

    /** Job 34 on the older background list: the same, one page at a time. */
    @Test
    public void theOlderBackgroundsComePageByPageInOrder() {
        login();
        pageByPage(DesignFilterBgActivity.class, "pageSize");
    }

    /** Opens a background list in pages of one scene (the four scenes take four pages) and scrolls at the end of its first page twice; the screen is handed back. */
    private static <T extends Activity> T pageByPage(Class<T> screen, String pageSize) {
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        // The page size is set before setup, so the first request already asks for one scene.
        ReflectionHelpers.setField(controller.get(), pageSize, 1);
        T scenes = controller.setup().get();
        GridView grid = (GridView) scenes.findViewById(R.id.gv_design_picture);
        waitFor("the first page", () -> grid.getAdapter() != null);
        // The grid's scroll listener is read from its private field so that scroll frames can be
        // fed to it directly.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(grid, "mOnScrollListener");
        int page = ReflectionHelpers.getField(scenes, "pageNumber");
        // The arguments are the first visible item 0, one visible item and one item in total: the
        // last item is in view, so the end of the list is reached.
        scroll.onScroll(grid, 0, 1, 1);
        scroll.onScroll(grid, 0, 1, 1); // the next frame, before the next page has come
        // Two frames at the end raise the page number by one at most.
        assertTrue("one page asked at a time", (int) ReflectionHelpers.getField(scenes, "pageNumber") <= page + 1);
        waitFor("the four scenes", () -> grid.getAdapter().getCount() >= 4);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) shown.add(((DesignBgModel) grid.getAdapter().getItem(i)).getSceneId());
        // The four pages arrive in order, without gaps or repeats.
        assertEquals(java.util.Arrays.asList("SC1", "SC2", "SC3", "SC4"), shown);
        return scenes;
    }

    /** Job 34 on the older background list: a style picked on its tab holds for the pages that follow; a scene picked there is kept when a picture is taken. */
    @Test
    public void theOlderBackgroundsKeepTheStyleOnTheNextPage() {
        login();
        ActivityController<DesignFilterBgActivity> controller = Robolectric.buildActivity(DesignFilterBgActivity.class);
        // The page size is set before setup, as in pageByPage.
        ReflectionHelpers.setField(controller.get(), "pageSize", 1); // pages of one scene
        DesignFilterBgActivity scenes = controller.setup().get();
        GridView grid = (GridView) scenes.findViewById(R.id.gv_design_picture);
        // No page is in flight and the style options have arrived, so the style tab has its
        // options when it is opened.
        waitFor("the four scenes, no page on its way, and the styles", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4
                && ReflectionHelpers.<rx.Subscription>getField(scenes, "pageRequest").isUnsubscribed() && ((Map<?, ?>) ReflectionHelpers.getField(scenes, "conditionOptions")).containsKey("010"));
        scenes.findViewById(R.id.tv_design_tab_style).performClick(); // at once, so that no page starts before the filter's first
        ((GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_design_option))
                .performItemClick(null, 2, 2); // 北欧
        // With the style picked, the following pages still hold it: two Nordic scenes come in
        // total, SC2 and SC4.
        waitFor("the Nordic scenes", () -> grid.getAdapter().getCount() == 2);
        assertEquals("SC2|SC4", ((DesignBgModel) grid.getAdapter().getItem(0)).getSceneId() + "|" + ((DesignBgModel) grid.getAdapter().getItem(1)).getSceneId());
        grid.performItemClick(null, 1, 1);
        // The scene at position 1, SC4, is the one kept for the camera screen.
        assertEquals("SC4", pictureTakenFrom(scenes).getSceneList().get(0).getId());
    }
}
