/*
 * Shows a full-height filter dialog with four option grids. Sort and time are single-choice;
 * design space (type) and style are multi-choice, with a '全部' entry that excludes the others. Each
 * change to time, type or style stores a filter value and asks the FilterListener for a count of
 * matching items. The dialog passes itself as the ResultCallback, so handleResult can update the
 * count label. Submit dismisses the dialog and hands every current value, including the author
 * text, to submitFilter.
 */
package cn.belreren.eds.widget.design;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import cn.belreren.eds.R;
import cn.belreren.eds.adapter.design.DesignOptionAdapter;
import cn.belreren.eds.databinding.DesignFilterBinding;
import cn.belreren.eds.models.randomheart.ConditionSelectionBean;
import cn.belreren.eds.net.ResultCallback;
import cn.belreren.eds.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DesignFilterDialog extends AlertDialog implements ResultCallback {
    private Context                      context;
    private List<ConditionSelectionBean> sortOptions;
    private List<ConditionSelectionBean> timeOptions;
    private List<ConditionSelectionBean> styleOptions;
    private List<ConditionSelectionBean> typeOptions;
    private DesignOptionAdapter          sortAdapter;
    private DesignOptionAdapter          timeAdapter;
    private DesignOptionAdapter          typeAdapter;
    private DesignOptionAdapter          styleAdapter;
    private AppUtils sizeHelper;
    private DesignFilterBinding binding;
    private FilterListener filterListener;

    /**
     * sortKey starts null and becomes '0', '1' or '2' after a sort click, or '' after reset. The
     * other three start empty; for timeKey that matches the value mapped to '全部'.
     */
    private String      sortKey;
    private String      timeKey     = "";
    private String      typeValue   = "";
    private String      styleValue  = "";
    /**
     * Both maps go from an option's display name to the value sent to the listener, so option
     * names must be unique within each list.
     */
    private HashMap<String, String> timeValues          = new HashMap<>();
    private HashMap<String, String> sortValues          = new HashMap<>();

    public DesignFilterDialog(Context context) {
        super(context);
        this.context = context;
        sortOptions = new ArrayList<>();
        timeOptions = new ArrayList<>();
        // Only the time list has an entry created with 1, its '全部'. Every sort entry is created
        // with 0, and sortKey stays null until the user picks one.
        ConditionSelectionBean sort1 = new ConditionSelectionBean("点赞从高到低", 0);
        ConditionSelectionBean sort2 = new ConditionSelectionBean("评论从高到低", 0);
        ConditionSelectionBean sort3 = new ConditionSelectionBean("分享从高到低", 0);
        sortOptions.add(sort1);
        sortOptions.add(sort2);
        sortOptions.add(sort3);
        sortValues.put(sortOptions.get(0).getName(), "0");
        sortValues.put(sortOptions.get(1).getName(), "1");
        sortValues.put(sortOptions.get(2).getName(), "2");

        ConditionSelectionBean time1 = new ConditionSelectionBean("全部", 1);
        ConditionSelectionBean time2 = new ConditionSelectionBean("一周内", 0);
        ConditionSelectionBean time3 = new ConditionSelectionBean("一个月内", 0);
        ConditionSelectionBean time4 = new ConditionSelectionBean("三个月内", 0);
        ConditionSelectionBean time5 = new ConditionSelectionBean("三个月前", 0);
        timeOptions.add(time1);
        timeOptions.add(time2);
        timeOptions.add(time3);
        timeOptions.add(time4);
        timeOptions.add(time5);
        // Each time value pairs a sign with a span: '一周内' becomes '>,1 WEEK' and '三个月前' becomes
        // '<,3 MONTH'. '全部' maps to the empty string.
        timeValues.put(timeOptions.get(0).getName(), "");
        timeValues.put(timeOptions.get(1).getName(), ">,1 WEEK");
        timeValues.put(timeOptions.get(2).getName(), ">,1 MONTH");
        timeValues.put(timeOptions.get(3).getName(), ">,3 MONTH");
        timeValues.put(timeOptions.get(4).getName(), "<,3 MONTH");
        sizeHelper = new AppUtils(this.context, 0.9f);
    }

    public void setFilterListener(FilterListener listener) {
        this.filterListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here rather than in the constructor, so binding stays null until
        // the dialog is first shown; Dialog.show() runs onCreate on its first call.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_design_filter, null, false);
        setContentView(binding.getRoot());
        // The window takes sizeHelper's screen width and the full parent height. Its background is
        // made transparent, so only the layout itself draws.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = sizeHelper.getScreenWidth();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        binding.setItem(this);
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Clearing these window flags lets the dialog take focus and the input method, so the
        // author text field can receive keyboard input.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

    /**
     * A type of 0 shows the author field and 1 hides it; any other value leaves its visibility
     * unchanged. Each call rebuilds all four adapters and listeners, while sortOptions and
     * timeOptions keep the selections made in earlier calls.
     */
    public void showFilter(List<ConditionSelectionBean> typeOptions, List<ConditionSelectionBean> styleOptions, int type) {
        // show() must come first: on the first call it triggers onCreate, which creates the
        // binding that every line below uses.
        show();
        if (type == 0) {
            binding.authorLabel.setVisibility(View.VISIBLE);
            binding.editDesignFilterAuthor.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            binding.authorLabel.setVisibility(View.GONE);
            binding.editDesignFilterAuthor.setVisibility(View.GONE);
        }
        this.typeOptions = typeOptions;
        this.styleOptions = styleOptions;
        sortAdapter = new DesignOptionAdapter(context, sortOptions);
        timeAdapter = new DesignOptionAdapter(context, timeOptions);
        typeAdapter = new DesignOptionAdapter(context, this.typeOptions);
        styleAdapter = new DesignOptionAdapter(context, this.styleOptions);

        binding.hottestGrid.setAdapter(sortAdapter);
        binding.hottestGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All sort items are cleared before the toggle, so the clicked one always ends up
                // selected. A sort click updates sortKey but, unlike the other grids, sends no
                // count request.
                ConditionSelectionBean item = sortOptions.get(position);
                if (item != null) {
                    for (ConditionSelectionBean m : sortOptions) {
                        m.setSelect(false);
                    }
                    item.setSelect(!item.isSelect());
                    sortKey = sortValues.get(item.getName());
                    sortAdapter.notifyDataSetChanged();
                }
            }
        });

        binding.timeGrid.setAdapter(timeAdapter);
        binding.timeGrid.setOnItemClickListener((parent, view, position, id) -> onTimeItemClick(parent, view, position, id));

        binding.spaceGrid.setAdapter(typeAdapter);
        // The lambdas pass the method parameters, which are the same lists just stored in the
        // fields.
        binding.spaceGrid.setOnItemClickListener((parent, view, position, id) -> onTypeItemClick(typeOptions, parent, view, position, id));

        binding.styleGrid.setAdapter(styleAdapter);
        binding.styleGrid.setOnItemClickListener((parent, view, position, id) -> onStyleItemClick(styleOptions, parent, view, position, id));

    }

    /**
     * 时间标签点击
     */
    final void onTimeItemClick(AdapterView parent, View view, int position, long id) {
        // Same single-choice rule as sort: clear all, then the toggle always selects the clicked
        // item. For example, tapping '一个月内' gives timeKey '>,1 MONTH'. The count is requested
        // before the grid redraws.
        ConditionSelectionBean item = timeOptions.get(position);
        if (item != null) {
            for (ConditionSelectionBean m : timeOptions) {
                m.setSelect(false);
            }
            item.setSelect(!item.isSelect());
            timeKey = timeValues.get(item.getName());
            applyFilter();
            timeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设计空间标签点击
     */
    final void onTypeItemClick(List list, AdapterView parent, View view, int position, long id) {
        // Multi-choice: only the clicked item's flag is flipped, then joinSelected rebuilds
        // typeValue from the whole list and may change other flags.
        ConditionSelectionBean item = (ConditionSelectionBean)list.get(position);
        if (item != null) {

            item.setSelect(!item.isSelect());
            typeValue = joinSelected(list, item.getName());

            applyFilter();
            typeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设计风格标签点击
     */
    final void onStyleItemClick(List list, AdapterView parent, View view, int position, long id) {
        // Same flow as the type grid, but it writes styleValue and refreshes only styleAdapter.
        ConditionSelectionBean item = (ConditionSelectionBean)list.get(position);
        if (item != null) {

            item.setSelect(!item.isSelect());
            styleValue = joinSelected(list, item.getName());

            applyFilter();
            styleAdapter.notifyDataSetChanged();
        }
    }


    private void applyFilter() {
        // The joined values are shown exactly as built, trailing comma included, before the count
        // request goes out.
        binding.styleSelectText.setText(styleValue);
        binding.spaceSelectText.setText(typeValue);

        // filterListener is used without a null check, so setFilterListener must be called before
        // the first time, type or style click or reset. The listener answers through this dialog's
        // handleResult.
        filterListener.requestFilterCount(timeKey,
                typeValue, styleValue, binding.editDesignFilterAuthor.getText().toString(), this);
    }

    // 将list中所有选中的标签连接起来返回
    private String joinSelected(List<ConditionSelectionBean> list, String name) {
        // There are two outcomes. Clicking '全部' leaves only '全部' selected and returns '无'. Any
        // other click deselects '全部' and returns each selected name followed by a comma. With A
        // already selected, clicking B gives 'A,B,', and deselecting everything gives ''. Clicking
        // '全部' while it is selected first toggles it off, then selectAllOption turns it back on,
        // so it cannot be deselected.
        String buff = "";
        if (!TextUtils.isEmpty(name) && name.equals("全部")) {
            selectAllOption(list);
            buff = "无";
        } else {
            for (ConditionSelectionBean m : list) {
                if (m.getName() != null && m.getName().equals("全部")) {
                    m.setSelect(false);
                }
                if (m.isSelect()) {
                    buff += m.getName() + ",";
                }
            }
        }

        return buff;
    }
    // 重置list, 选中标签为"全部"
    private void selectAllOption(List<ConditionSelectionBean> list) {
        // In a list with no '全部' entry, every item ends up deselected.
        for (ConditionSelectionBean m : list) {

            if (m.getName() != null && m.getName().equals("全部")) {
                m.setSelect(true);
            } else {
                m.setSelect(false);
            }
        }
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reset puts time, type and style back on '全部' only. It stores '' rather than '无' in
            // typeValue and styleValue, so both selection labels go blank.
            case R.id.tv_design_filter_reset:
                selectAllOption(timeOptions);
                timeAdapter.notifyDataSetChanged();
                selectAllOption(typeOptions);
                typeAdapter.notifyDataSetChanged();
                selectAllOption(styleOptions);
                styleAdapter.notifyDataSetChanged();

                // Sort has no "全部" option, so every sort option is cleared and sortKey is emptied.
                for (ConditionSelectionBean m : sortOptions) {
                    m.setSelect(false);
                }
                sortAdapter.notifyDataSetChanged();
                sortKey = "";
                timeKey = "";
                typeValue = "";
                styleValue = "";

                // applyFilter reads the author field before the next line empties it, so this
                // count request still carries the previous author text.
                applyFilter();
                binding.editDesignFilterAuthor.setText("");
                break;
            case R.id.tv_design_filter_submit:

                // The dialog is dismissed first; its views stay readable afterwards, so the author
                // text is still taken from the field.
                dismiss();
                filterListener.submitFilter(sortKey, timeKey, typeValue, styleValue, binding.editDesignFilterAuthor.getText().toString());

                break;
        }
    }

    @Override
    public void handleResult(Object result, int requestCode) {
        // result is cast to String, so the listener must deliver the count as a String. A null or
        // empty result shows '0' through the same format resource.
        String  count = (String)result;
        if (!TextUtils.isEmpty(count)) {
            binding.countText.setText(String.format(getContext().getString(R.string.design_filter_count), count));
        } else {
            binding.countText.setText(String.format(getContext().getString(R.string.design_filter_count), "0"));
        }
    }


    /**
     * Implemented by the dialog's owner. requestFilterCount is called on each time, type or style
     * change and on reset, and submitFilter once on submit; only submitFilter receives the sort
     * value.
     */
    public interface FilterListener {
        void submitFilter(String sort, String time, String type, String style, String author);
        void requestFilterCount(String time, String type, String style, String author, ResultCallback resultCallback);
    }

}
