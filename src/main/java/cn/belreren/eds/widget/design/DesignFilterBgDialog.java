/*
 * Shows a full-width filter sheet where the user picks background conditions in three option grids
 * (space, style, type) and one of three scene tabs, and reports each change to a
 * ConditionListener. setConditions must come first: it shows the dialog, which runs onCreate and
 * binds the views, then installs adapters and click handlers over the given lists. Each grid tap
 * flips one option, rebuilds that condition's text through buildSelectionText, and passes
 * buildQueryParams, sceneType and the count view to onFilterChanged. The three selection strings
 * and sceneType are the shared state that the labels, the query map and the final onSubmit call
 * all read.
 */
package cn.belreren.eds.widget.design;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.adapter.design.DesignOptionAdapter;
import cn.belreren.eds.models.randomheart.ConditionSelectionBean;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.widget.NRollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DesignFilterBgDialog extends AlertDialog {
    @BindView(R.id.tv_design_filter_bg_eds_scene)
    TextView designFilterBgEdsScene;
    @BindView(R.id.tv_design_filter_bg_default_scene)
    TextView designFilterBgDefaultScene;
    @BindView(R.id.tv_design_filter_bg_mine_scene)
    TextView designFilterBgMineScene;
    @BindView(R.id.tv_design_filter_bg_reset)
    TextView designFilterBgReset;
    @BindView(R.id.tv_design_filter_bg_submit)
    TextView designFilterBgSubmit;
    @BindView(R.id.tv_design_filter_bg_count)
    TextView designFilterBgCount;
    @BindView(R.id.tv_design_filter_bg_space)
    TextView designFilterBgSpace;
    @BindView(R.id.ngv_design_filter_bg_space)
    NRollGridView designFilterBgSpaceGridView;
    @BindView(R.id.tv_design_filter_bg_style)
    TextView designFilterBgStyle;
    @BindView(R.id.ngv_design_filter_bg_style)
    NRollGridView designFilterBgStyleGridView;
    @BindView(R.id.tv_design_filter_bg_type)
    TextView designFilterBgType;
    @BindView(R.id.ngv_design_filter_bg_type)
    NRollGridView designFilterBgTypeGridView;
    @BindView(R.id.rl_design_filter_bg_condition)
    RelativeLayout designFilterBgCondition;
    @BindView(R.id.rl_design_filter_bg_condition2)
    RelativeLayout designFilterBgCondition2;
    @BindView(R.id.tv_design_filter_bg_type_scene)
    TextView designFilterBgTypeScene;
    @BindView(R.id.tv_design_filter_bg_tab_select)
    TextView designFilterBgTabSelect;

    private Context context;
    /**
     * Only used for the screen width when onCreate sizes the window.
     */
    private AppUtils metrics;
    private DesignOptionAdapter spaceAdapter, styleAdapter, typeAdapter;
    /**
     * These lists stay null until setConditions runs; after that they are never null, because null
     * arguments are replaced with empty lists.
     */
    private List<ConditionSelectionBean> spaceList, styleList, typeList;
    private ConditionListener listener;
    /**
     * 1 is the default tab, 2 the mine tab and 3 the eds tab; the tab clicks set it and every
     * listener call carries it.
     */
    private int sceneType = 1;

    // "无" marks a condition with nothing selected
    private String spaceSelection = "无", styleSelection = "无", typeSelection = "无";

    /**
     * Only stores the context and builds the metrics helper; the bound view fields stay null until
     * onCreate binds them on the first show().
     */
    public DesignFilterBgDialog(Context context) {
        super(context);
        this.context = context;
        metrics = new AppUtils(this.context, 1f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_design_filter_bg_condition);
        // Binding has to follow setContentView so ButterKnife can find the ids in the inflated
        // layout.
        ButterKnife.bind(this);

        // The window takes the full screen width and matches its parent in height; the transparent
        // background removes the dialog frame so only the layout's own drawing shows.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = metrics.getScreenWidth();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * A non-null listener has to be supplied at least once, because the first callback and every
     * later tap call it. show() comes first because Dialog.show() runs onCreate on first use, and
     * onCreate binds the grid views used below.
     */
    public void setConditions(List<ConditionSelectionBean> spaceList, List<ConditionSelectionBean> styleList
            , List<ConditionSelectionBean> typeList, ConditionListener listener) {
        show();
        // This first callback uses the passed-in listener, or the previous one when null is
        // passed. It also sends the current selections, which are still "无" on the
        // first call.
        (listener != null ? listener : this.listener).onFilterChanged(buildQueryParams(), sceneType, designFilterBgCount);

        // Null lists become empty lists, so the adapters and the click handlers below never
        // iterate over null.
        if (spaceList == null) {
            this.spaceList = new ArrayList<>();
        } else {
            this.spaceList = spaceList;
        }
        if (styleList == null) {
            this.styleList = new ArrayList<>();
        } else {
            this.styleList = styleList;
        }
        if (typeList == null) {
            this.typeList = new ArrayList<>();
        } else {
            this.typeList = typeList;
        }

        if (listener != null) {
            this.listener = listener;
        }

        // New adapters are built on every call, so calling this again replaces the grids' contents
        // and their click handlers.
        spaceAdapter = new DesignOptionAdapter(context, this.spaceList);
        styleAdapter = new DesignOptionAdapter(context, this.styleList);
        typeAdapter = new DesignOptionAdapter(context, this.typeList);

        spaceAdapter.setSelectedPosition(1);
        styleAdapter.setSelectedPosition(1);
        typeAdapter.setSelectedPosition(1);

        designFilterBgSpaceGridView.setAdapter(spaceAdapter);
        designFilterBgStyleGridView.setAdapter(styleAdapter);
        designFilterBgTypeGridView.setAdapter(typeAdapter);

        // The position is used directly as an index into spaceList, so grid cells and list entries
        // must line up one to one.
        designFilterBgSpaceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConditionSelectionBean condition = DesignFilterBgDialog.this.spaceList.get(position);

                if (condition != null) {
                    // The flag is flipped before buildSelectionText reads the list, so the rebuilt
                    // text already includes or drops this option.
                    condition.setSelect(!condition.isSelect());

                    spaceSelection = buildSelectionText(DesignFilterBgDialog.this.spaceList, condition.getName(), spaceSelection);
                    // The text was rebuilt on the line before, so the query map sent here reflects
                    // the state after this tap.
                    DesignFilterBgDialog.this.listener.onFilterChanged(buildQueryParams(), sceneType, designFilterBgCount);
                    refreshLabels();
                    spaceAdapter.notifyDataSetChanged();
                }
            }
        });

        // Same steps as the space grid, applied to styleList and styleSelection.
        designFilterBgStyleGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConditionSelectionBean condition = DesignFilterBgDialog.this.styleList.get(position);

                if (condition != null) {
                    condition.setSelect(!condition.isSelect());

                    styleSelection = buildSelectionText(DesignFilterBgDialog.this.styleList, condition.getName(), styleSelection);
                    DesignFilterBgDialog.this.listener.onFilterChanged(buildQueryParams(), sceneType, designFilterBgCount);
                    refreshLabels();
                    styleAdapter.notifyDataSetChanged();
                }
            }
        });

        // Same steps as the space grid, applied to typeList and typeSelection.
        designFilterBgTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConditionSelectionBean condition = DesignFilterBgDialog.this.typeList.get(position);

                if (condition != null) {
                    condition.setSelect(!condition.isSelect());

                    typeSelection = buildSelectionText(DesignFilterBgDialog.this.typeList, condition.getName(), typeSelection);
                    DesignFilterBgDialog.this.listener.onFilterChanged(buildQueryParams(), sceneType, designFilterBgCount);
                    refreshLabels();
                    typeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    // Picking "全部" clears the other options; otherwise "全部" is unselected and the selected names are joined
    private String buildSelectionText(List<ConditionSelectionBean> list, String current, String old) {
        String result = "";

        // Tapping 全部 flips its flag, and then selectAllOption sets it to true again and clears the
        // others. So 全部 stays selected after repeated taps, and the condition text becomes 无,
        // which buildQueryParams leaves out.
        if (!TextUtils.isEmpty(current) && current.equals("全部")) {
            selectAllOption(list);
            result = "无";
        } else {
            // Example: with options 全部, A and B, where A and B end up selected, the loop yields
            // "A,B," with a trailing comma. That exact string appears in the label, is sent as a
            // query value and is passed to onSubmit.
            for (ConditionSelectionBean bean : list) {
                if (bean.getName() != null && bean.getName().equals("全部")) {
                    bean.setSelect(false);
                }

                if (bean.isSelect()) {
                    result += bean.getName() + ",";
                }
            }
        }

        // This is reached when the tap turned off the last selected option; the empty join falls
        // back to 无, so the condition drops out of the query map.
        if (TextUtils.isEmpty(result)) {
            result = "无";
        }

        return result;
    }

    /**
     * Tabs 2 and 3 hide the condition grids and report an empty map, so grid selections do not
     * filter those scenes. The stored selections survive and are sent again when the default tab
     * is chosen.
     */
    @OnClick({R.id.tv_design_filter_bg_default_scene, R.id.tv_design_filter_bg_mine_scene
            , R.id.tv_design_filter_bg_eds_scene, R.id.tv_design_filter_bg_reset, R.id.tv_design_filter_bg_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_design_filter_bg_default_scene:
                // The default tab shows the grids again and reports the current selections through
                // buildQueryParams.
                sceneType = 1;
                designFilterBgCondition2.setVisibility(View.GONE);
                designFilterBgCondition.setVisibility(View.VISIBLE);
                designFilterBgTypeScene.setText(designFilterBgDefaultScene.getText());
                highlightScene(designFilterBgDefaultScene);
                listener.onFilterChanged(buildQueryParams(), sceneType, designFilterBgCount);
                break;
            case R.id.tv_design_filter_bg_mine_scene:
                sceneType = 2;
                designFilterBgCondition.setVisibility(View.GONE);
                designFilterBgTypeScene.setText(designFilterBgMineScene.getText());
                listener.onFilterChanged(new HashMap<>(), sceneType, designFilterBgCount);
                highlightScene(designFilterBgMineScene);
                designFilterBgCondition2.setVisibility(View.VISIBLE);
                designFilterBgTabSelect.setText("我的场景");
                break;
            case R.id.tv_design_filter_bg_eds_scene:
                sceneType = 3;
                designFilterBgCondition.setVisibility(View.GONE);
                designFilterBgTypeScene.setText(designFilterBgEdsScene.getText());
                listener.onFilterChanged(new HashMap<>(), sceneType, designFilterBgCount);
                highlightScene(designFilterBgEdsScene);
                designFilterBgCondition2.setVisibility(View.VISIBLE);
                designFilterBgTabSelect.setText("EDS方案");
                break;
            case R.id.tv_design_filter_bg_reset:
                // Reset changes only local state and labels and calls no onFilterChanged, so the
                // listener learns of it at the next tap, tab change or submit.
                resetFilters();
                break;
            case R.id.tv_design_filter_bg_submit:
                // Submit passes the selection texts unchanged, including 无 for empty conditions
                // and any trailing commas, and leaves the dialog open.
                listener.onSubmit(spaceSelection, styleSelection, typeSelection, sceneType);
                break;
        }
    }

    /**
     * The null checks cover a reset before setConditions, when the lists and adapters are still
     * null.
     */
    private void resetFilters() {
        if (spaceList != null) {
            for (ConditionSelectionBean bean : spaceList) {
                bean.setSelect(false);
            }
            spaceAdapter.notifyDataSetChanged();
        }

        if (styleList != null) {
            for (ConditionSelectionBean bean : styleList) {
                bean.setSelect(false);
            }
            styleAdapter.notifyDataSetChanged();
        }

        if (typeList != null) {
            for (ConditionSelectionBean bean : typeList) {
                bean.setSelect(false);
            }
            typeAdapter.notifyDataSetChanged();
        }

        spaceSelection = "无";
        styleSelection = "无";
        typeSelection = "无";

        refreshLabels();
    }

    /**
     * Leaves 全部 as the only selected entry; entries whose name is null are treated as ordinary
     * options and cleared.
     */
    private void selectAllOption(List<ConditionSelectionBean> list) {
        for (ConditionSelectionBean bean : list) {
            if (bean.getName() != null && bean.getName().equals("全部")) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
        }
    }

    /**
     * The labels show the raw selection strings, so 无 appears when nothing is picked.
     */
    private void refreshLabels() {
        designFilterBgSpace.setText(spaceSelection);
        designFilterBgStyle.setText(styleSelection);
        designFilterBgType.setText(typeSelection);
    }

    /**
     * Example: space "A,B,", style 无 and type "C," give {spaceName: "A,B,", typeName: "C,"}. If
     * all three are 无, the map is empty, the same as the map sent for scenes 2 and 3.
     */
    private Map<String, Object> buildQueryParams() {
        Map<String, Object> params = new HashMap<>();

        if (!spaceSelection.equals("无")) {
            params.put("spaceName", spaceSelection);
        }
        if (!styleSelection.equals("无")) {
            params.put("styleName", styleSelection);
        }
        if (!typeSelection.equals("无")) {
            params.put("typeName", typeSelection);
        }

        return params;
    }

    /**
     * All three tabs are first painted #F5F5F5, and only then does the chosen one get the border
     * drawable, so exactly one tab shows the border.
     */
    private void highlightScene(View view) {
        designFilterBgEdsScene.setBackgroundColor(Color.parseColor("#F5F5F5"));
        designFilterBgDefaultScene.setBackgroundColor(Color.parseColor("#F5F5F5"));
        designFilterBgMineScene.setBackgroundColor(Color.parseColor("#F5F5F5"));
        view.setBackgroundResource(R.drawable.shape_design_primary_border);
    }

    /**
     * onFilterChanged receives the count TextView itself; the dialog never writes to that view, so
     * any count shown there is set by the listener.
     */
    public interface ConditionListener {
        void onSubmit(String space, String style, String type, int sceneType);

        void onFilterChanged(Map<String, Object> params, int sceneType, TextView countView);
    }
}
