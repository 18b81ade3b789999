/*
 * A bottom-anchored dialog lets the user tick install positions in a grid of options and type one
 * custom position, then passes the result to the subclass's selectAction as one comma-separated
 * string. The constructor splits the incoming string and marks the beans whose names match. Tokens
 * that match no bean stay in conditionList. The beans are shared with the adapter and changed in
 * place, both at construction and on each grid tap. showData needs the views bound in onCreate, so
 * call it after the dialog has been created. It attaches the adapter and puts the first unmatched
 * token into the custom field.
 */
package cn.belreren.eds.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.adapter.design.DesignOptionAdapter;
import cn.belreren.eds.models.randomheart.ConditionSelectionBean;
import cn.belreren.eds.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses supply selectAction, which receives the assembled position string when the confirm
 * area is tapped.
 */
public abstract class EditProductInstallPositionDialog extends AlertDialog {

    @BindView(R.id.gv_cart_install_position)
    GridView cartInstallPosition;
    @BindView(R.id.edt_cart_install)
    EditText cartInstallCustom;
    @BindView(R.id.ll_cart_install_action)
    LinearLayout cartInstallAction;
    @BindView(R.id.tv_cart_install_position_close)
    TextView cartInstallPositionClose;

    private Context mContext;
    private AppUtils sysUtils;
    private DesignOptionAdapter adapter;
    /**
     * The adapter reads this same list, so flipping a bean's select flag here changes what the
     * grid draws after notifyDataSetChanged.
     */
    private List<ConditionSelectionBean> selectList;
    /**
     * Holds only the tokens that matched no option name; it stays null when installPosition was
     * null.
     */
    private List<String> conditionList;
    private String installPosition;

    public EditProductInstallPositionDialog(Context context, List<ConditionSelectionBean> selectList, String installPosition) {
        super(context);
        mContext = context;
        this.selectList = selectList;
        sysUtils = new AppUtils(mContext, 1.0F);
        adapter = new DesignOptionAdapter(mContext, selectList);
        this.installPosition = installPosition;
        // This runs in the constructor, before onCreate, so the select flags are set before the
        // adapter first draws the grid.
        initInstallPosition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_edit_cart_product_install_position);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // The width set here is replaced just below by MATCH_PARENT; the height stays at half the
        // screen height.
        getWindow().setLayout(sysUtils.getScreenWidth(), sysUtils.getScreenHeight() / 2);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置全屏宽度
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void initInstallPosition() {
        if (installPosition != null) {
            // Example: options A and B with "A,X,B" select A and B and leave ["X"]. String.split
            // drops trailing empty strings, so "A,B," yields no empty token.
            conditionList = new ArrayList<>(Arrays.asList(installPosition.split(",")));
            if (selectList != null) {
                for (ConditionSelectionBean selectionBean : selectList) {
                    Iterator<String> it = conditionList.iterator();
                    while (it.hasNext()) {
                        String actionAttr = it.next();
                        // A matched token is removed, so a second bean with the same name is not
                        // marked. Beans that match nothing keep the select flag they already had
                        // rather than being cleared.
                        if (selectionBean != null && selectionBean.getName().equals(actionAttr)) {
                            selectionBean.setSelect(true);
                            it.remove();
                        }
                    }
                }
            }
        } else {
            // With no current value, every option is cleared and conditionList stays null.
            for (ConditionSelectionBean selectionBean : selectList) {
                selectionBean.setSelect(false);
            }
        }
    }

    public void showData() {
        cartInstallPosition.setAdapter(adapter);
        cartInstallPosition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped bean in place; the grid position indexes selectList directly.
                selectList.get(position).setSelect(!selectList.get(position).isSelect());
                adapter.notifyDataSetChanged();
            }
        });
        // Only the first unmatched token is shown. Any further unmatched tokens are not shown and
        // are not part of the string built on confirm.
        if (conditionList != null && conditionList.size() > 0) {
            cartInstallCustom.setText(conditionList.get(0));
        } else {
            cartInstallCustom.setText("");
        }
    }

    @OnClick({R.id.tv_cart_install_position_close, R.id.ll_cart_install_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cart_install_position_close:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.ll_cart_install_action:
                String actionStr = "";
                for (ConditionSelectionBean bean : selectList) {
                    // Selected names are joined in list order, each followed by a comma. For
                    // example, A and B selected plus custom "X" gives "A,B,X". Without custom text
                    // it gives "A,B," with a trailing comma. With nothing selected and no custom
                    // text it gives "".
                    actionStr = bean.isSelect() ? actionStr + bean.getName() + "," : actionStr;
                }
                actionStr = TextUtils.isEmpty(cartInstallCustom.getText().toString()) ? actionStr : actionStr + cartInstallCustom.getText().toString();
                // The callback runs before the dialog is dismissed.
                selectAction(actionStr);
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    public abstract void selectAction(String action);
}
