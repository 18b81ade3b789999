/*
 * A dialog lists the name of each ClassifyNode as a bordered, tappable tag in the container with
 * id id_flowlayout, under a header that shows how many there are. Its width is a fraction of the
 * screen width. Tapping a tag reports that node's position in the list to the subclass's
 * onTypeSelected, and the close text dismisses. The tags are built once, in onCreate, from the
 * list given to the constructor, which must be non-null.
 */
package cn.belreren.eds.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.models.filter.ClassifyNode;
import cn.belreren.eds.utils.AppUtils;

import java.util.List;

public abstract class HotTypeDialog extends AlertDialog {

    @BindView(R.id.tv_hot_type_size)
    TextView hotTypeSize;

    @BindView(R.id.tv_hot_type_close)
    TextView hotTypeClose;

    private float widthRatio;
    private AppUtils sysUtils;
    private List<ClassifyNode> classifyNodes;
    private Context context;

    protected HotTypeDialog(Context context, float widthRatio, List<ClassifyNode> classifyNodes) {
        super(context);
        this.context = context;
        this.widthRatio = widthRatio;
        this.classifyNodes = classifyNodes;
        sysUtils = new AppUtils(this.context, 1.0F);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hot_type);
        ButterKnife.bind(this);
        getWindow().setLayout((int) (sysUtils.getScreenWidth() * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        populateTypes();
    }

    private void populateTypes() {
        // The count is fed into the buy_hot_type_size format resource, so that resource must hold
        // one integer placeholder.
        hotTypeSize.setText(String.format(context.getString(R.string.buy_hot_type_size), classifyNodes.size()));
        int index = 0;
        for (ClassifyNode node : classifyNodes) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each tag gets a 10 dp bottom margin, and below it 8 dp horizontal and 4 dp vertical
            // padding.
            params.setMargins(0, 0, 0, AppUtils.dpToPx(context, 10.0F));
            TextView textView = new TextView(context);
            textView.setLayoutParams(params);
            // The tag stores the boxed list index, which the click listener casts back to Integer;
            // the first node is 0, the next 1, and so on.
            textView.setTag(index);
            textView.setText(node.getName());
            textView.setPadding(AppUtils.dpToPx(context, 8.0F), AppUtils.dpToPx(context, 4.0F), AppUtils.dpToPx(context, 8.0F), AppUtils.dpToPx(context, 4.0F));
            textView.setBackgroundResource(R.drawable.shape_gray_border);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTypeSelected((Integer) v.getTag());
                }
            });
            ((ViewGroup) findViewById(R.id.id_flowlayout)).addView(textView);
            // The container is looked up by id on every pass and each tag is appended in list
            // order before the index advances.
            index++;
        }
    }

    @OnClick({R.id.tv_hot_type_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_hot_type_close:
                dismiss();
                break;
        }
    }

    public abstract void onTypeSelected(int index);
}
