/*
 * Wires the views of a DesignActivityV2 layout into that activity's fields and click handling,
 * then tears the wiring down again. The constructor looks up each view by resource id through the
 * Finder and assigns typed references on the target. For clickable views it also keeps a plain
 * View reference here and installs a listener that forwards to target.onClick. unbind reverses
 * this: it nulls the target's fields, detaches the listeners it installed, drops its own
 * references and finally the target, so it works once per instance and only after the constructor
 * has run.
 */
package cn.belreren.eds.activity.design;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.eds.R;

/**
 * Auto Generate by ButterKnife
 */

public class DesignActivityUnbinder<T extends DesignActivityV2> implements Unbinder {
    /**
     * The activity whose fields are filled; set in the constructor and nulled at the end of
     * unbind, which is how a second unbind call is detected.
     */
    protected T target;

    /**
     * Plain references to each view that got a click listener, kept so unbind can remove that
     * listener; by then the target's typed fields for the same views are already null, so these
     * are the only handles left for the detach step.
     */
    private View saveView;
    private View backView;
    private View productDetailView;
    private View mirrorView;
    private View copyView;
    private View delView;
    private View goneView;
    private View visibleView;
    private View tabProductView;
    private View tabSceneView;
    private View tabToolView;
    private View addActionTabView;
    private View resetView;
    private View tutorialView;
    private View fullScreenView;
    private View takePhotoView;

    /**
     * Every lookup runs eagerly, and the required lookups fail for an id absent from source, so a
     * layout missing any of these views fails at bind time rather than on first use. Because
     * target is final and captured by each listener, every installed listener keeps the activity
     * reachable until unbind removes it.
     */
    public DesignActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;


        // Views with no click handling are fetched and cast in one call and need no entry among
        // the private fields.
        target.designMainCopy = finder.findRequiredViewAsType(source, R.id.ll_design_main_copy, "field 'designMainCopy'", FrameLayout.class);
        target.designBgCopy = finder.findRequiredViewAsType(source, R.id.iv_design_bg_copy, "field 'designBgCopy'", ImageView.class);
        target.designMain = finder.findRequiredViewAsType(source, R.id.ll_design_main, "field 'designMain'", FrameLayout.class);


        // Clickable views take two steps: fetch the untyped View, then cast it for the typed
        // field, so the same instance ends up both on the target and in the private field used for
        // listener removal. The description string only appears in the error raised if the lookup
        // or cast fails.
        View view = finder.findRequiredView(source, R.id.iv_design_save, "field 'designSave' and method 'onClick'");
        target.designSave = finder.castView(view, R.id.iv_design_save, "field 'designSave'", ImageView.class);
        saveView = view;
        // DebouncingOnClickListener delivers the click through doClick and drops further clicks
        // arriving in quick succession, so a fast double tap on save reaches onClick once.
        saveView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All clickable views share one handler, so target.onClick has to tell them apart
                // by v.getId().
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_design_back, "field 'designBack' and method 'onClick'");
        target.designBack = finder.castView(view, R.id.iv_design_back, "field 'designBack'", ImageView.class);
        backView = view;
        backView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The product action container is bound without a listener even though the controls bound
        // around it have one.
        target.designProductAction = finder.findRequiredViewAsType(source, R.id.ll_design_product_action, "field 'designProductAction'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.tv_design_product_detail, "field 'designProductDetail' and method 'onClick'");
        target.designProductDetail = finder.castView(view, R.id.tv_design_product_detail, "field 'designProductDetail'", TextView.class);
        productDetailView = view;
        productDetailView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_design_mirror, "field 'designMirror' and method 'onClick'");
        target.designMirror = finder.castView(view, R.id.tv_design_mirror, "field 'designMirror'", TextView.class);
        mirrorView = view;
        mirrorView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_design_copy, "field 'designCopy' and method 'onClick'");
        target.designCopy = finder.castView(view, R.id.tv_design_copy, "field 'designCopy'", TextView.class);
        copyView = view;
        copyView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_design_del, "field 'designDel' and method 'onClick'");
        target.designDel = finder.castView(view, R.id.tv_design_del, "field 'designDel'", TextView.class);
        delView = view;
        delView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_design_gone, "field 'designGone' and method 'onClick'");
        target.designGone = finder.castView(view, R.id.iv_design_gone, "field 'designGone'", ImageView.class);
        goneView = view;
        goneView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_design_visible, "field 'designVisible' and method 'onClick'");
        target.designVisible = finder.castView(view, R.id.iv_design_visible, "field 'designVisible'", ImageView.class);
        visibleView = view;
        visibleView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        target.allElementLayout = finder.findRequiredViewAsType(source, R.id.ll_all_element, "field 'allElementLayout'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.tv_design_tab_product, "field 'designTabProduct' and method 'onClick'");
        target.designTabProduct = finder.castView(view, R.id.tv_design_tab_product, "field 'designTabProduct'", TextView.class);
        tabProductView = view;
        tabProductView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_design_tab_scene, "field 'designTabScene' and method 'onClick'");
        target.designTabScene = finder.castView(view, R.id.tv_design_tab_scene, "field 'designTabScene'", TextView.class);
        tabSceneView = view;
        tabSceneView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_design_tab_tool, "field 'designTabTool' and method 'onClick'");
        target.designTabTool = finder.castView(view, R.id.tv_design_tab_tool, "field 'designTabTool'", TextView.class);
        tabToolView = view;
        tabToolView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        target.designElement = finder.findRequiredViewAsType(source, R.id.rv_design_element, "field 'designElement'", RecyclerView.class);
        target.designElementAdd = finder.findRequiredViewAsType(source, R.id.iv_design_element_add, "field 'designElementAdd'", ImageView.class);
        target.designElementDel = finder.findRequiredViewAsType(source, R.id.tv_design_element_del, "field 'designElementDel'", TextView.class);


        target.designAddAction = finder.findRequiredViewAsType(source, R.id.ll_design_add_action, "field 'designAddAction'", LinearLayout.class);
        // This clickable view is a LinearLayout, and castView checks it against
        // LinearLayout.class, so changing the element type in the layout means changing this class
        // argument as well.
        view = finder.findRequiredView(source, R.id.ll_design_add_action_tab, "field 'designAddActionTab' and method 'onClick'");
        target.designAddActionTab = finder.castView(view, R.id.ll_design_add_action_tab, "field 'designAddActionTab'", LinearLayout.class);
        addActionTabView = view;
        addActionTabView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        view = finder.findRequiredView(source, R.id.iv_design_reset, "field 'designReset' and method 'onClick'");
        target.designReset = finder.castView(view, R.id.iv_design_reset, "field 'designReset'", ImageView.class);
        resetView = view;
        resetView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_design_tutorial, "field 'designTutorial' and method 'onClick'");
        target.designTutorial = finder.castView(view, R.id.iv_design_tutorial, "field 'designTutorial'", ImageView.class);
        tutorialView = view;
        tutorialView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        target.designTakeBg = finder.findRequiredViewAsType(source, R.id.ll_design_take_bg, "field 'designTakeBg'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.iv_design_full_screen, "field 'designFullScreen' and method 'onClick'");
        target.designFullScreen = finder.castView(view, R.id.iv_design_full_screen, "field 'designFullScreen'", ImageView.class);
        fullScreenView = view;
        fullScreenView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Unlike the other clickable views, the take-photo view is not stored on the target; it
        // only gets a listener, so the private field is its sole reference and the description
        // names just the method.
        view = finder.findRequiredView(source, R.id.iv_design_take_photo, "method 'onClick'");
        takePhotoView = view;
        takePhotoView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Working from a local copy, the guard and the field clearing see one snapshot; since
        // this.target is null after a completed unbind, a repeated call throws instead of touching
        // released views.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's fields lets the views be collected even if the activity object
        // outlives its layout.
        target.designMainCopy = null;
        target.designBgCopy = null;
        target.designMain = null;
        target.designSave = null;
        target.designBack = null;
        target.designProductAction = null;
        target.designProductDetail = null;
        target.designMirror = null;
        target.designCopy = null;
        target.designDel = null;
        target.designGone = null;
        target.designVisible = null;
        target.allElementLayout = null;
        target.designTabProduct = null;
        target.designTabScene = null;
        target.designTabTool = null;
        target.designElement = null;
        target.designElementAdd = null;
        target.designElementDel = null;
        target.designAddAction = null;
        target.designAddActionTab = null;
        target.designReset = null;
        target.designTutorial = null;
        target.designTakeBg = null;
        target.designFullScreen = null;

        // Removing each listener breaks the view-to-listener-to-activity chain built in the
        // constructor; this goes through the private fields because the target's fields for these
        // views were nulled above.
        saveView.setOnClickListener(null);
        saveView = null;
        backView.setOnClickListener(null);
        backView = null;
        productDetailView.setOnClickListener(null);
        productDetailView = null;
        mirrorView.setOnClickListener(null);
        mirrorView = null;
        copyView.setOnClickListener(null);
        copyView = null;
        delView.setOnClickListener(null);
        delView = null;
        goneView.setOnClickListener(null);
        goneView = null;
        visibleView.setOnClickListener(null);
        visibleView = null;
        tabProductView.setOnClickListener(null);
        tabProductView = null;
        tabSceneView.setOnClickListener(null);
        tabSceneView = null;
        tabToolView.setOnClickListener(null);
        tabToolView = null;
        addActionTabView.setOnClickListener(null);
        addActionTabView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        tutorialView.setOnClickListener(null);
        tutorialView = null;
        fullScreenView.setOnClickListener(null);
        fullScreenView = null;
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;

        // Cleared last; this is the marker the guard at the top of unbind checks.
        this.target = null;
    }
}
