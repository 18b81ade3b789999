/*
 * Full-screen view of one design picture: reads the path from the "pic_path" extra and loads it
 * into the ZoomImageView through ImageLoader.displayAd.
 */
package cn.belreren.eds.activity.design;

import android.content.Context;
import android.os.Bundle;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.widget.design.ZoomImageView;

public class DesignDetailPicShowActivity extends BaseActivity {
    private String picPath;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_detail_pic_show);

        context = this;
        // No default applies, so a launch without the extra passes null to the loader.
        picPath = getIntent().getStringExtra("pic_path");
        ZoomImageView image = (ZoomImageView) findViewById(R.id.iv_design_detail_pic);

        ImageLoader.displayAd(picPath, image);
    }
}
