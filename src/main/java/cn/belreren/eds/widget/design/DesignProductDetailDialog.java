/*
 * Shows one product in a fixed-size dialog with three tabs: a parameter view, a horizontal list of
 * similar products and a horizontal list of intro images. The detail view and one RecyclerView are
 * built once in the constructor and swapped into the main area as the tabs change; the list tabs
 * only swap in the adapters that bindProduct created. Clicks from the detail view and from both
 * adapters pass through innerListener to the listener given by setDetailListener. bindProduct
 * needs the views that onCreate binds, so it has to follow show().
 */
package cn.belreren.eds.widget.design;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.adapter.design.DesignImageAdapter;
import cn.belreren.eds.adapter.design.DesignProductLikeAdapter;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.utils.AppUtils;

public class DesignProductDetailDialog extends AlertDialog {
    @BindView(R.id.ll_design_detail_main)
    LinearLayout designDetailMain;
    @BindView(R.id.tv_design_detail_title)
    TextView designDetailTitle;
    @BindView(R.id.iv_design_detail_close)
    ImageView designDetailClose;
    @BindView(R.id.tv_design_detail_params)
    TextView designDetailParams;
    @BindView(R.id.tv_design_detail_same)
    TextView designDetailSame;
    @BindView(R.id.tv_design_detail_images)
    TextView designDetailImages;
    @BindView(R.id.tv_design_detail_params_line)
    View tv_Design_Detail_Params_Line;
    @BindView(R.id.tv_design_detail_same_line)
    View tv_Design_Detail_Same_Line;
    @BindView(R.id.tv_design_detail_images_line)
    View tv_Design_Detail_Images_Line;
    private Context context;
    private AppUtils metrics;
    private DesignProductDetailView detailView;
    private BuyProduct product;
    private DesignProductLikeAdapter similarAdapter;
    private DesignImageAdapter introAdapter;
    private DesignProductDetailView.ProductActionListener detailListener;

    // Forwards actions from the detail view and the adapters to the outer listener
    private DesignProductDetailView.ProductActionListener innerListener = new DesignProductDetailView.ProductActionListener() {
        @Override
        public void onItemAction(int position, BuyProduct product) {
            // While no outer listener is set, item actions are dropped.
            if (detailListener != null) {
                detailListener.onItemAction(position, product);
            }
        }

        @Override
        public void onTextAction(int position, String text) {
            detailListener.onTextAction(position, text);
        }
    };

    /**
     * One RecyclerView serves both list tabs; only its adapter and layout manager change.
     */
    private RecyclerView recyclerView;

    public DesignProductDetailDialog(Context context) {
        super(context);
        this.context = context;
        metrics = new AppUtils(this.context, 1f);
        // Built once here and reused for every product; bindProduct fills it again each time.
        detailView = new DesignProductDetailView(this.context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView = new RecyclerView(this.context);
        recyclerView.setLayoutParams(params);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
    }

    public void setDetailListener(DesignProductDetailView.ProductActionListener listener) {
        detailListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_design_product_detail);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: a 1080-pixel screen gives 1080 * 7 / 8 = 945 pixels wide.
        params.width = metrics.getScreenWidth() * 7 / 8;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        // Taps outside the dialog do not close it; the close icon does.
        setCanceledOnTouchOutside(false);

        ButterKnife.bind(this);

        // The cast requires designDetailMain's parent in the layout to be a RelativeLayout.
        // Example: a 1920-pixel-tall screen gives 1920 / 5 * 3 = 1152 pixels for the content area.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) designDetailMain.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = metrics.getScreenHeight() / 5 * 3;
        designDetailMain.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.iv_design_detail_close, R.id.tv_design_detail_params, R.id.tv_design_detail_same, R.id.tv_design_detail_images})
    public void onViewClicked(View view) {
        // Until bindProduct sets a product, every listed click is ignored, including the close
        // icon.
        if (product == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_design_detail_close:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_design_detail_params:
                showInMainArea(detailView);
                updateTabLines(R.id.tv_design_detail_params);
                break;
            case R.id.tv_design_detail_same:
                showInMainArea(recyclerView);
                updateTabLines(R.id.tv_design_detail_same);
                // Each switch to a list tab also installs a new horizontal layout manager
                // alongside the adapter.
                LinearLayoutManager similarLayoutManager = new LinearLayoutManager(context);
                similarLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                recyclerView.setLayoutManager(similarLayoutManager);
                recyclerView.setAdapter(similarAdapter);
                break;
            case R.id.tv_design_detail_images:
                showInMainArea(recyclerView);
                updateTabLines(R.id.tv_design_detail_images);
                LinearLayoutManager introLayoutManager = new LinearLayoutManager(context);
                introLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                recyclerView.setLayoutManager(introLayoutManager);
                recyclerView.setAdapter(introAdapter);
                break;
        }
    }

    /**
     * Needs a non-null product and a bound designDetailMain. The adapters are rebuilt for each
     * product and the parameter view is put back into the main area, but the tab underlines are
     * left as they were.
     */
    public void bindProduct(BuyProduct product) {
        this.product = product;
        detailView.bindProduct(product);
        detailView.setClickListener(innerListener);

        similarAdapter = new DesignProductLikeAdapter(context, product.getSimilarProduct());
        similarAdapter.setListener(innerListener);

        introAdapter = new DesignImageAdapter(context, product.getGintroduce());
        introAdapter.setListener(innerListener);

        designDetailMain.removeAllViews();
        designDetailMain.addView(detailView);
    }

    /**
     * Removing all views first matters when the same RecyclerView is shown again, because addView
     * rejects a view that still has a parent; only one tab's content is attached at a time.
     */
    private void showInMainArea(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        designDetailMain.removeAllViews();
        designDetailMain.addView(view, layoutParams);
    }

    /**
     * Shows the underline of the given tab and hides the other two; an id outside the three leaves
     * all of them unchanged.
     */
    private void updateTabLines(int type) {
        if (type == R.id.tv_design_detail_params) {
            tv_Design_Detail_Params_Line.setVisibility(View.VISIBLE);
            tv_Design_Detail_Images_Line.setVisibility(View.GONE);
            tv_Design_Detail_Same_Line.setVisibility(View.GONE);
        }
        if (type == R.id.tv_design_detail_images) {
            tv_Design_Detail_Params_Line.setVisibility(View.GONE);
            tv_Design_Detail_Images_Line.setVisibility(View.VISIBLE);
            tv_Design_Detail_Same_Line.setVisibility(View.GONE);
        }
        if (type == R.id.tv_design_detail_same) {
            tv_Design_Detail_Params_Line.setVisibility(View.GONE);
            tv_Design_Detail_Images_Line.setVisibility(View.GONE);
            tv_Design_Detail_Same_Line.setVisibility(View.VISIBLE);
        }
    }
}
