package cn.belreren.eds;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.belreren.eds.models.DesignModel;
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
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DesignSizeDialog dialog = new DesignSizeDialog(activity);
        String[] result = new String[1];
        dialog.setOnSizeListener((action, size, unused) -> result[0] = size);
        dialog.show();
        dialog.setSize("120 cm");
        assertEquals("120 ", ((TextView) dialog.findViewById(R.id.edit_design_size)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.tv_design_size_m).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_design_size_sure).performClick();
        assertEquals("120  m", result[0]);
        dialog.setSize("3 m");
        assertEquals("3 ", ((TextView) dialog.findViewById(R.id.edit_design_size)).getText().toString());
    }

    /** Products picked, one unpicked, and a scene survive the JSON draft; removing an unknown id changes nothing. */
    @Test
    public void draftKeepsPickedProductsAndScenes() {
        DesignModel model = new DesignModel();
        model.setProductId("P1");
        model.setProductPath("p1.png");
        model.setListData(1);
        model.setListData(1, "P2", "p2.png");
        model.setListData(2, "SC1", "bg.png");
        model.removeListData(1, "P1");
        model.removeListData(1, "P9");
        DesignModel back = new Gson().fromJson(new Gson().toJson(model), DesignModel.class);
        assertEquals(1, back.getProductList().size());
        assertEquals("P2", back.getProductList().get(0).getId());
        assertEquals("bg.png", back.getSceneList().get(0).getPath());
    }
}
