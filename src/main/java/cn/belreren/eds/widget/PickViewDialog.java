/*
 * List dialog for choosing an area. onCreate binds the list view and sizes the window, and
 * showAreas fills it with a MineAreaAdapter whose item clicks go to the listener given to the
 * constructor.
 */
package cn.belreren.eds.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.eds.R;
import cn.belreren.eds.adapter.mine.MineAreaAdapter;
import cn.belreren.eds.models.user.AreaData;
import cn.belreren.eds.utils.AppUtils;

import java.util.List;

public class PickViewDialog extends AlertDialog {
    private Context context;
    private float widthRatio;
    private MineAreaAdapter adapter;
    private AppUtils screenHelper;
    private AdapterView.OnItemClickListener itemClickListener;

    @BindView(R.id.lv_area)
    ListView areaListView;

    public PickViewDialog(Context context, AdapterView.OnItemClickListener itemClickListener, float widthRatio) {
        super(context);
        this.context = context;
        this.widthRatio = widthRatio;
        screenHelper = new AppUtils(this.context, 1.0f);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pickview);
        ButterKnife.bind(this);
        // Both sides derive from screen width: width is widthRatio times it and height is 0.9
        // times it. A 1080 px screen with a ratio of 0.7 gives 756 by 972 px.
        getWindow().setLayout((int) (screenHelper.getScreenWidth() * widthRatio), (int) (screenHelper.getScreenWidth() * 0.9f));
    }

    public void showAreas(List<AreaData> areas) {
        // show() comes first because onCreate, where ButterKnife binds areaListView, runs on the
        // first show; each call then replaces the adapter with a new one.
        show();
        adapter = new MineAreaAdapter(context, areas);
        areaListView.setAdapter(adapter);
        areaListView.setOnItemClickListener(itemClickListener);
    }

    public MineAreaAdapter getAdapter() {
        // This is null until showAreas has run.
        return adapter;
    }
}
