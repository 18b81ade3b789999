/*
 * Shows a download progress dialog with a progress bar, an animated GIF, a percentage label and
 * two size labels, all updated by the caller through setters. The setters touch views bound in
 * onCreate, so they work only after the dialog has been shown. The "background" button hides the
 * dialog and calls the subclass hook onBackgroundClick, and the cancel button dismisses it.
 */
package cn.belreren.eds.widget.design;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public abstract class DownLoadDialog extends ProgressDialog {
    @BindView(R.id.pb_download) ProgressBar pbDownLoad;
    @BindView(R.id.iv_download_gif) ImageView ivDownLoadGif;
    @BindView(R.id.tv_download_precent) TextView tvDownLoadPrecent;
    @BindView(R.id.tv_download_size_1) TextView tvDownLoadSize1;
    @BindView(R.id.tv_download_size_2) TextView tvDownLoadSize2;

    private Context context;

    public DownLoadDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_download);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // Starts the GIF once the image view is bound. Touching outside the dialog is ignored so
        // that only the two buttons close it.
        loadGif();
    }

    private void loadGif() {
        // Loads the drawable resource as an animated GIF through Glide, caching the source data on
        // disk.
        Glide.with(context).load(Integer.valueOf(R.drawable.download_gif)).asGif().dontAnimate().dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivDownLoadGif);

    }

    public void setFirstSizeText(String sizeText) {
        tvDownLoadSize1.setText(sizeText);
    }

    public void setSecondSizeText(String sizeText) {
        tvDownLoadSize2.setText(sizeText);
    }

    public void setProgressValue(int value) {
        pbDownLoad.setProgress(value);
    }

    public void setMaxProgressValue(int value) {
        pbDownLoad.setMax(value);
    }

    public int getMaxProgressValue() {
        return pbDownLoad.getMax();
    }

    /**
     * Only formats the given number, so 42 becomes "42%". It is not derived from the bar's
     * progress or maximum.
     */
    public void setPercentText(int value) {
        tvDownLoadPrecent.setText(value + "%");
    }

    @OnClick({R.id.tv_download_backgroud, R.id.tv_download_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_download_backgroud:
                // hide keeps the dialog and its progress state so it can be shown again, unlike
                // the dismiss used for cancel.
                this.hide();
                onBackgroundClick();
                break;
            case R.id.tv_download_cancel:
                this.dismiss();
                break;
        }
    }

    /**
     * Subclass hook called right after the dialog hides itself from the background button.
     */
    public abstract void onBackgroundClick();
}
