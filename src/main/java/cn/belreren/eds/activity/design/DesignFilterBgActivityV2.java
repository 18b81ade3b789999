/*
 * Shows a paged grid of backgrounds, lets the user filter it, and lets the user toggle backgrounds
 * into a design model that is stored as JSON in SharedPreferences. A gallery photo or the camera
 * can be used as the background instead. onCreate binds the views and then runs initData. initData
 * requests page 1, fetches the filter conditions, sets up the toolbar and reads the saved design.
 * The two list loaders, the scroll listener and the filter callbacks all share pageNumber,
 * queryParams, bgList, noMoreData, pageRequest and loading. Every exit path writes the design back
 * to the same preference key before finishing.
 */
package cn.belreren.eds.activity.design;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.adapter.design.DesignBackgroundAdapter;
import cn.belreren.eds.api.DesignApi;
import cn.belreren.eds.models.DesignBgModel;
import cn.belreren.eds.models.DesignModel;
import cn.belreren.eds.models.randomheart.ConditionSelectionBean;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.ErrorHandlingSubscriber;
import cn.belreren.eds.net.rx.VisibilityFilter;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.utils.FileUtils;
import cn.belreren.eds.utils.TextUtil;
import cn.belreren.eds.widget.design.DesignFilterBgDialog;
import cn.belreren.eds.widget.design.DesignPickPictureDialog;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 设计页面-无图背景库
 */

public class DesignFilterBgActivityV2 extends BaseActivity {
    /**
     * 1-based page of the list being shown. The reset button and filter submit set it back to 1;
     * the scroll listener increments it before asking for the next page.
     */
    private int pageNumber = 1;
    /**
     * Page size sent as "rowsPerPage" with every list request.
     */
    private int rowsPerPage = 50;
    /**
     * loadBackgrounds sets this to false and loadMineBackgrounds sets it to true, so it records
     * which list is showing. The scroll listener reads it to pick the loader for the next page.
     */
    private boolean loading = false;
    /**
     * Set when a later page comes back empty, which stops scroll paging. The reset button and both
     * filter callbacks clear it.
     */
    private boolean noMoreData = false;
    /**
     * Subscription of the list request in flight. The scroll listener treats null or unsubscribed
     * as idle; RxJava 1 unsubscribes a subscriber after onCompleted or onError, so a finished
     * request counts as idle.
     */
    private Subscription pageRequest;
    private Gson gson;
    private Context context;
    private List<DesignBgModel> bgList;
    /**
     * Parameters of the list currently shown. Paging writes new page fields into it and sends it
     * again, so the active filters carry over to every page.
     */
    private Map<String, Object> queryParams;
    /**
     * Condition lists keyed by category code, filled asynchronously by loadConditionOptions.
     */
    private Map<String, List<ConditionSelectionBean>> conditionMap;
    /**
     * Used for the background lists and counts.
     */
    private DesignApi networkService;
    /**
     * Built on the cache directory and used only for the condition lists.
     */
    private DesignApi cacheService;
    private DesignFilterBgDialog filterDialog;
    private DesignPickPictureDialog pickPictureDialog;
    //设计的数据集
    private DesignModel designModel;
    //设计数据集中的场景数据集合
    private List<DesignModel.Model> sceneList;
    //根据默认场景可删除现有的重复数据
    private List<DesignModel.Model> remainingScenes;
    //筛选条件的字典代码
    private static final List<String> categoryCodes = new ArrayList<>();
    static {
        // loadConditionOptions fetches each code once. The filter dialog receives the three lists
        // in this same order.
        categoryCodes.add("011");
        categoryCodes.add("010");
        categoryCodes.add("009");
        }
    //获取图库图片
    private GalleryFinal.OnHanlderResultCallback photoResultListener = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> photos) {
            // Only the first photo is used, and only when its path points to an existing file;
            // that path then becomes the custom background.
            if (photos != null) {
                String path = null;
                if (photos.get(0) != null) {
                    path = photos.get(0).getPhotoPath();
                }

                if (path != null && new File(path).exists()) {
                    File file = FileUtils.getFile(path);
                    saveDesignAndFinish(file.getAbsolutePath(),false);
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    @BindView(R.id.tv_design_tab_option)
    TextView designTabOption;
    @BindView(R.id.ll_design_bg_none_data)
    LinearLayout designBgNoneData;
    @BindView(R.id.ll_design_tab)
    LinearLayout designTab;
    @BindView(R.id.gv_design_picture)
    GridView designPictureGridView;
    @BindView(R.id.tv_design_pictures)
    TextView designPictures;
    @BindView(R.id.toolbar_design_bg)
    Toolbar toolbar;
    @BindView(R.id.tv_design_filter_select_bg_count)
    TextView designFilterSelectBgCount;
    @BindView(R.id.rl_design_filter_bg_go)
    RelativeLayout designFilterBgGo;
    private DesignBackgroundAdapter adapter;
    @BindView(R.id.btn_design_bg_query_default)
    Button designBgQueryDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_bg_v2);
        // Binding must follow setContentView so the views exist, and must precede initData, which
        // writes to designFilterSelectBgCount.
        ButterKnife.bind(this);
        context = this;
        gson = new Gson();
        //初始化数据
        initData();
    }

    private void initData() {
        filterDialog = new DesignFilterBgDialog(context);
        pickPictureDialog = new DesignPickPictureDialog(context);
        cacheService = new RetrofitClient(context.getCacheDir()).createService(DesignApi.class);
        networkService = new RetrofitClient().createService(DesignApi.class);
        queryParams = new HashMap<>();
        conditionMap = new HashMap<>();

        // First request: page 1 of the default list with no filters.
        Map<String, Object> map = new HashMap<>();
        map.put("rowsPerPage", rowsPerPage);
        map.put("pageNumber", pageNumber);
        loadBackgrounds(map);
        loadConditionOptions();
        //初始化动作栏
        setupToolbar();

        // Entry under "000" holding two placeholder conditions with empty names.
        List<ConditionSelectionBean> defaultCondition = new ArrayList<>();

        ConditionSelectionBean defaultSpace = new ConditionSelectionBean();
        defaultSpace.setName("");
        defaultCondition.add(defaultSpace);

        ConditionSelectionBean defaultStyle = new ConditionSelectionBean();
        defaultStyle.setName("");
        defaultCondition.add(defaultStyle);

        conditionMap.put("000", defaultCondition);

        //获取当前的设计数据
        loadDesignModel();
    }

    private void loadDesignModel() {
        // Reads the design saved under the same file and key that every save path in this class
        // writes.
        SharedPreferences preferences = getSharedPreferences("shop_design_data", MODE_PRIVATE);
        String designModelString = preferences.getString("shop_design_data_info", null);

        // Gson returns null for a null string, so the first visit, with nothing saved, falls
        // through to a fresh DesignModel.
        designModel = gson.fromJson(designModelString,DesignModel.class);

        if(null!=designModel){
            sceneList = designModel.getSceneList();
            // Working copy of the saved scenes; markSelected removes entries as they match, and
            // resetSceneList refills it from sceneList.
            remainingScenes = new ArrayList<>();
            remainingScenes.addAll(sceneList);
        }else{
            designModel = new DesignModel();
        }

        // Badge caps at two digits: 7 scenes shows "7", 120 shows "99+".
        designFilterSelectBgCount.setText(designModel.getSceneList().size()>99?"99+":String.valueOf(designModel.getSceneList().size()));
    }

    /**
     * Restores the full set of saved scenes so a fresh page 1 can be marked against all of them
     * again. Does nothing when no design was saved.
     */
    private void resetSceneList() {
        if(null!=remainingScenes){
            remainingScenes.clear();
            remainingScenes.addAll(sceneList);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar back saves the design and finishes.
                saveDesignAndFinish(null,false);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back saves the design the same way as saveDesignAndFinish before finishing. The
        // event is still passed to super afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            designModel.setBeforeActivity("DesignFilterBgActivity");
            SharedPreferences.Editor editor = getSharedPreferences("shop_design_data", MODE_PRIVATE).edit();
            editor.putString("shop_design_data_info", gson.toJson(designModel));
            editor.apply();
            editor.commit();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取筛选条件
     */
    private void loadConditionOptions() {
        // One request per category. Each subscriber keeps its own final category, so results
        // arriving in any order land under the right key.
        for (final String category : categoryCodes) {
            new VisibilityFilter<List<ConditionSelectionBean>>()
                    .whenVisible(cacheService.getConditions(category, "0"))
                    .subscribe(new ErrorHandlingSubscriber<List<ConditionSelectionBean>>(context) {
                        @Override
                        public void onNext(List<ConditionSelectionBean> conditions) {
                            storeConditions(conditions);
                        }

                        public void storeConditions(List<ConditionSelectionBean> conditions) {
                            if (conditions != null) {
                                // For a non-empty list, a "query all" entry is put first, with an
                                // empty name, queryAll 1 and the dictid of the list's first item.
                                // An empty list is stored unchanged.
                                if (conditions.size() > 0) {
                                    ConditionSelectionBean defaultCondition = new ConditionSelectionBean();
                                    defaultCondition.setName("");
                                    defaultCondition.setDictid(conditions.get(0).getDictid());
                                    defaultCondition.setQueryAll(1);
                                    //每个条件列表前加一个查询全部的选项
                                    conditions.add(0, defaultCondition);
                                }

                                // A null response stores nothing, so the dialog gets null for that
                                // category.
                                conditionMap.put(category, conditions);
                            }
                        }
                    });
        }
    }

    /**
     * 根据条件筛选无图数据
     * @param params 设置的条件
     */
    private void loadBackgrounds(Map<String, Object> params) {
        // Marks the default list as the one being paged.
        loading = false;
        if (pageRequest != null) pageRequest.unsubscribe(); // a new list or page drops the answer still on its way
        // Page 1 means a new list, so every saved scene must be matchable again.
        if(pageNumber == 1){
            resetSceneList();
        }
        // Merges rather than replaces. Filter submit and reset clear queryParams beforehand;
        // paging passes queryParams itself, so only the page fields change.
        queryParams.putAll(params);
        pageRequest = networkService.getBackgrounds(queryParams)
                .flatMap(new Func1<List<DesignBgModel>, Observable<List<DesignBgModel>>>() {
                    @Override
                    public Observable<List<DesignBgModel>> call(List<DesignBgModel> designBgModels) {
                        //相匹配的显示选中状态
                        return markSelected(designBgModels);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<List<DesignBgModel>>(context) {
                    @Override
                    public void onNext(List<DesignBgModel> designBgModels) {
                        showBackgrounds(designBgModels);
                    }

                    public void showBackgrounds(List<DesignBgModel> designBgModels) {
                        if (designBgModels != null) {
                            if (pageNumber == 1) {
                                //第一页没有数据，显示空白
                                if (designBgModels.size() == 0 && bgList == null) {
                                    designBgNoneData.setVisibility(View.VISIBLE);
                                    designPictureGridView.setVisibility(View.GONE);
                                } else {
                                    bgList = designBgModels;
                                    showBackgroundGrid();
                                }
                            } else {
                                //后面的分页没有数据
                                if (designBgModels.size() == 0) {
                                    // No more pages: further scroll loads stop until a new list is
                                    // requested.
                                    noMoreData = true;
                                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Later pages append to the list the adapter already holds.
                                    bgList.addAll(designBgModels);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }
                });
    }

    /**
     * 根据条件统计总数
     * @param params 条件
     * @param countView 统计视图
     */
    private void loadCountByParams(Map<String, Object> params, final TextView countView) {
        // Count for the given conditions, written into the dialog's count view via the
        // design_filter_bg_count format.
        networkService.getBackgroundCount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Integer>(context) {
                    @Override
                    public void onNext(Integer count) {
                        showCount(count);
                    }

                    public void showCount(Integer count) {
                        countView.setText(TextUtil.formatString(context, R.string.design_filter_bg_count, count));
                    }

                });
    }

    /**
     * 统计无图背景总数
     * @param countView 统计视图
     */
    private void loadCount(final TextView countView) {
        // Total count with no conditions, formatted the same way.
        networkService
                .getBackgroundTotal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Integer>(context) {
                    @Override
                    public void onNext(Integer count) {
                        showCount(count);
                    }

                    public void showCount(Integer count) {
                        countView.setText(TextUtil.formatString(context, R.string.design_filter_bg_count, count));
                    }

                });
    }

    /**
     * 加载用户自定义的无图背景
     * @param params 请求参数
     */
    private void loadMineBackgrounds(Map<String, Object> params) {
        // Marks the user's own list as the one being paged.
        loading = true;
        if (pageRequest != null) pageRequest.unsubscribe(); // a new list or page drops the answer still on its way
        // Same page handling as loadBackgrounds, but results skip markSelected and params are sent
        // as given without merging into queryParams.
        pageRequest = networkService.getMineBackgrounds(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<DesignBgModel>>(context) {
                    @Override
                    public void onNext(List<DesignBgModel> designBgModels) {
                        showBackgrounds(designBgModels);
                    }

                    public void showBackgrounds(List<DesignBgModel> designBgModels) {
                        if (designBgModels != null) {
                            if (pageNumber == 1) {
                                if (designBgModels.size() == 0 && bgList == null) {
                                    designBgNoneData.setVisibility(View.VISIBLE);
                                    designPictureGridView.setVisibility(View.GONE);
                                } else {
                                    bgList = designBgModels;
                                    showBackgroundGrid();
                                }

                            } else {
                                if (designBgModels.size() == 0) {
                                    noMoreData = true;
                                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                                } else {
                                    bgList.addAll(designBgModels);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }

                });
    }

    /**
     * 显示无图背景列表
     */
    private void showBackgroundGrid() {
        designBgNoneData.setVisibility(View.GONE);
        designPictureGridView.setVisibility(View.VISIBLE);

        // A new adapter and fresh listeners are installed each time page 1 arrives; later pages
        // only notify this adapter.
        adapter = new DesignBackgroundAdapter(
                context,
                bgList);
        designPictureGridView.setAdapter(adapter);

        //背景图的点击事件
        designPictureGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (bgList == null) {
                    bgList = new ArrayList<>();
                    adapter.notifyDataSetChanged();
                } else {
                    // Toggles the item. Selecting records its scene id and path on the design
                    // through setListData(2); deselecting removes it through removeListData(2,
                    // sceneId). The badge is then refreshed with the same 99+ cap.
                    if (!bgList.get(position).isSelect()){
                        designModel.setBeforeActivity("DesignFilterBgActivity");
                        designModel.setBgId(bgList.get(position).getSceneId());
                        designModel.setBgPath(bgList.get(position).getPath());
                        designModel.setListData(2);
                        bgList.get(position).setSelect(true);
                    }else{
                        bgList.get(position).setSelect(false);
                        designModel.removeListData(2,bgList.get(position).getSceneId());
                    }

                    adapter.notifyDataSetChanged();
                    designFilterSelectBgCount.setText(designModel.getSceneList().size()>99?"99+":String.valueOf(designModel.getSceneList().size()));
                }

            }
        });

        //滚动加载
        designPictureGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                //滚到最后一行
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Only when more data may exist and no list request is in flight. This keeps
                    // repeated onScroll calls at the bottom from skipping pages.
                    if (!noMoreData && (pageRequest == null || pageRequest.isUnsubscribed())) {
                        pageNumber++;
                        // loading false means the default/filtered list is showing, so it
                        // continues with queryParams; true continues the user's own list.
                        if (!loading) {
                            queryParams.put("rowsPerPage",rowsPerPage);
                            queryParams.put("pageNumber",pageNumber);
                            loadBackgrounds(queryParams);
                        } else {
                            queryParams.put("rowsPerPage",rowsPerPage);
                            queryParams.put("pageNumber",pageNumber);
                            loadMineBackgrounds(queryParams);
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.btn_design_bg_query_default, R.id.tv_design_pictures, R.id.tv_design_tab_option_select,R.id.rl_design_filter_bg_go})
    public void onClick(View v) {
        switch (v.getId()) {
            // Reset: clears filters and paging state and reloads page 1 of the default list.
            case R.id.btn_design_bg_query_default:
                Map<String,Object> defaultParam= new HashMap<>();
                noMoreData = false;
                pageNumber = 1;
                defaultParam.put("rowsPerPage",rowsPerPage);
                defaultParam.put("pageNumber",pageNumber);
                // Clearing bgList lets an empty first page show the empty view.
                bgList = null;
                queryParams.clear();
                queryParams.put("rowsPerPage",rowsPerPage);
                queryParams.put("pageNumber",pageNumber);
                loadBackgrounds(defaultParam);
                break;
            case R.id.rl_design_filter_bg_go:
                saveDesignAndFinish(null,false);
                break;
            case R.id.tv_design_pictures:
                //判断权限
                if (!AppUtils.hasPermission(context, "android.permission.CAMERA") || !AppUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") || !AppUtils.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, AppUtils.PERMISSION_REQUEST_CODE);
                } else {
                    pickPictureDialog.show();
                    pickPictureDialog.setMode(6);
                    pickPictureDialog.setListener(new DesignPickPictureDialog.PickListener() {
                        @Override
                        public void onPick(int pickResult) {
                            // 1 opens the gallery for one photo, handled by photoResultListener. 2
                            // saves without finishing, opens DesignTakePictureActivity with type
                            // 2, then finishes. Any result dismisses the dialog.
                            if (1==pickResult){
                                GalleryFinal.openGallerySingle(1, new FunctionConfig.Builder().build(), photoResultListener);
                            }else if (2 == pickResult){
                                saveDesignAndFinish(null,true);
                                Intent i = new Intent(context, DesignTakePictureActivity.class);
                                i.putExtra("type", 2);
                                startActivity(i);
                                finish();
                            }
                            pickPictureDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.tv_design_tab_option_select:
                // The dialog gets whatever condition lists have arrived so far; a category still
                // loading is passed as null.
                filterDialog.setConditions(conditionMap.get("011"), conditionMap.get("010"), conditionMap.get("009"), new DesignFilterBgDialog.ConditionListener() {
                    @Override
                    public void onFilterChanged(Map<String, Object> construct, int type, TextView countView) {
                        noMoreData = false;
                        // Type 1 counts for the chosen conditions, type 2 counts all, and any
                        // other type counts with dateType 1.
                        if (type == 1) {
                            loadCountByParams(construct, countView);
                        } else if (2 == type) {
                            loadCount(countView);
                        } else {
                            Map<String, Object> defaultParams = new HashMap<>();
                            defaultParams.put("dateType", 1);
                            loadCountByParams(defaultParams, countView);
                        }

                    }

                    @Override
                    public void onSubmit(String spaceName, String styleName, String typeName, int type) {
                        // Submit resets paging and filters so the next load starts a new list at
                        // page 1.
                        noMoreData = false;
                        bgList = null;
                        pageNumber = 1;
                        queryParams.clear();

                        if (filterDialog.isShowing()) {
                            filterDialog.dismiss();
                        }

                        if (type == 1) {
                            // Type 1 loads the filtered default list, type 2 the user's own list,
                            // and any other type the list with dateType 1. Types 2 and others also
                            // set the tab label.
                            Map<String, Object> construct = buildFilterParams(typeName, styleName, spaceName);
                            construct.put("rowsPerPage",rowsPerPage);
                            construct.put("pageNumber",pageNumber);
                            loadBackgrounds(construct);
                        } else if (2 == type) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("rowsPerPage",rowsPerPage);
                            params.put("pageNumber",pageNumber);
                            loadMineBackgrounds(params);
                            designTabOption.setText(R.string.design_filter_bg_mine_scene);
                        } else {
                            Map<String, Object> params = new HashMap<>();
                            params.put("dateType", 1);
                            params.put("rowsPerPage",rowsPerPage);
                            params.put("pageNumber",pageNumber);
                            loadBackgrounds(params);
                            designTabOption.setText(R.string.design_filter_bg_eds_scene);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Adds each name that is neither empty nor "无" and joins the kept names into the tab label.
     * Example: type "A", style "无", space "B" gives {typeName: A, spaceName: B} and label "AB". If
     * none are kept, the default label is shown.
     */
    private Map<String, Object> buildFilterParams(String typeName, String styleName, String spaceName) {
        Map<String, Object> filterParams = new HashMap<>();

        String typeNameValue = "";

        if (!typeName.equals("") && !typeName.equals("无")){
            filterParams.put("typeName", typeName);
            typeNameValue = typeNameValue + typeName;
        }

        if (!styleName.equals("") && !styleName.equals("无")){
            filterParams.put("styleName", styleName);
            typeNameValue = typeNameValue + styleName;
        }

        if (!spaceName.equals("") && !spaceName.equals("无")){
            filterParams.put("spaceName", spaceName);
            typeNameValue = typeNameValue + spaceName;
        }

        if (TextUtils.isEmpty(typeNameValue)) {
            designTabOption.setText(R.string.design_filter_bg_default_scene);
        } else {
            designTabOption.setText(typeNameValue);
        }
        return filterParams;
    }

    /**
     * Saves the design and finishes unless openNext is true, in which case the caller starts the
     * next screen itself.
     */
    private void saveDesignAndFinish(String path,boolean openNext){

        designModel.setBeforeActivity("DesignFilterBgActivity");
        // A non-empty path is a local picture: the background id is cleared, the path stored, and
        // the background recorded through setListData(2).
        if(!TextUtils.isEmpty(path)){
            designModel.setBgId("");
            designModel.setBgPath(path);
            designModel.setListData(2);
        }
        //保存结果
        SharedPreferences.Editor editor = getSharedPreferences("shop_design_data",MODE_PRIVATE).edit();
        editor.putString("shop_design_data_info", gson.toJson(designModel));
        // commit writes synchronously, so the saved design is in place before the next screen
        // reads it.
        editor.commit();
        if(!openNext){
            finish();
        }
    }

    /**
     * 根据设计的数据集中是否有和无背景属性中有相同的数据，如有相同的为选中状态
     * @param sourceList 初始的数据
     * @return 处理后的数据
     */
    private Observable<List<DesignBgModel>> markSelected(List<DesignBgModel> sourceList) {
        // Marks every item in the page whose scene id matches a remaining saved scene. Matched
        // scenes are removed, so later pages check only scenes not yet found. Returning an
        // Observable lets the method sit inside flatMap.
        if (remainingScenes != null && !remainingScenes.isEmpty()) {
            Iterator<DesignModel.Model> it =remainingScenes.iterator();

            while (it.hasNext()){
                DesignModel.Model pair=it.next();
                for (DesignBgModel model: sourceList){
                    if(null!=pair.getId() && pair.getId().equals(model.getSceneId())){
                        model.setSelect(true);
                        it.remove();
                    }
                }
            }
        }

        return Observable.just(sourceList);
    }

}
