/*
 * Lets the user browse a paged grid of background scenes from the server, narrow it by three
 * condition lists, toggle scenes into a design model, or take the background from the gallery or
 * the camera screen. initData builds two API clients, starts the first page and the condition
 * requests, and restores the design model saved as JSON in shared preferences. Tab taps open a
 * drop-down whose item clicks build query maps; scrolling to the end reuses the last map with the
 * next page number on the same endpoint. Item clicks change designModel, and saveAndExit or the
 * back key writes it back to the same preference key.
 */
package cn.belreren.eds.activity.design;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.adapter.design.DesignBackgroundAdapter;
import cn.belreren.eds.adapter.design.DesignOptionAdapter;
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

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DesignFilterBgActivity extends BaseActivity {

    /**
     * Condition dictionary codes, requested in this order by loadConditionOptions; showOptions
     * maps 011 to spaceName, 010 to styleName and any other dictid to typeName.
     */
    private static final List<String> DICT_CODES = new ArrayList<>();

    static {
        DICT_CODES.add("011");
        DICT_CODES.add("010");
        DICT_CODES.add("009");
    }

    @BindView(R.id.toolbar_design_bg)
    Toolbar toolbar;//标题栏

    private Context context;
    /**
     * cachedDesignApi is built with the cache directory and only fetches condition lists;
     * designApi has no cache argument and fetches the scene pages.
     */
    private DesignApi cachedDesignApi, designApi;

    /**
     * 存放查询空间、风格、类型的下拉列表
     * key: dictid, 全部000/空间011/风格010/类型009
     */
    private Map<String, List<ConditionSelectionBean>> conditionOptions;
    /**
     * Drop-down content, its grid and the popup are built once in initOptionPopup and reused for
     * every tab; only the grid's adapter and tag change.
     */
    private View optionView;
    private GridView optionGrid;
    private PopupWindow optionPopup;
    private DesignOptionAdapter optionAdapter;
    @BindView(R.id.rl_design_filter_bg_go)
    RelativeLayout designFilterBgGo;//跳转按钮
    @BindView(R.id.tv_design_pictures)
    TextView designPictures;//拍照按钮
    @BindView(R.id.tv_design_filter_select_bg_count)
    TextView designFilterSelectBgCount;//已选背景数量
    @BindView(R.id.tv_design_tab_default)
    TextView designTabDefault;//搜索全部
    @BindView(R.id.tv_design_tab_type)
    TextView designTabType;//类型按钮
    @BindView(R.id.tv_design_tab_style)
    TextView designTabStyle;//风格按钮
    @BindView(R.id.tv_design_tab_space)
    TextView designTabSpace;//空间按钮
    @BindView(R.id.ll_design_tab)
    LinearLayout designTab;//Tab容器，用来定位PopupWindow位置
    @BindView(R.id.gv_design_picture)
    GridView designPictureGridView;//场景列表
    private DesignBackgroundAdapter backgroundAdapter;
    /**
     * Reset to 1 by every new query and pre-incremented by the scroll listener; the result
     * handlers read this field when the answer arrives to tell a first page from a later one.
     */
    private int pageNumber = 1;//请求的页数
    /**
     * Sent as rowsPerPage with every request, first pages and later pages alike.
     */
    private int pageSize = 50;//请求的每页行数
    /**
     * Backing list of the grid adapter; set to null before a new query so an empty first page
     * shows the no-data view instead of the old results.
     */
    private List<DesignBgModel> bgList;//查询结果

    @BindView(R.id.ll_design_bg_none_data)
    LinearLayout designBgNoneData;
    @BindView(R.id.btn_design_bg_query_default)
    Button designBgQueryDefault;

    //加载更多时是否使用第二种查询接口
    private boolean useAltQuery = false;
    /**
     * The scene request in flight; unsubscribed before each new request, and the scroll listener
     * loads more only once it is null or unsubscribed.
     */
    private Subscription pageRequest;
    /**
     * Parameters of the last scene request; the scroll listener copies them so the next page keeps
     * the same filters and endpoint.
     */
    private Map<String, Object> lastParams = new HashMap<>();

    /**
     * 已选场景的副本
     */
    private List<DesignModel.Model> selectedScenes, sceneList;

    /**
     * Used both to read the saved design model and to write it back under the same preference key.
     */
    private Gson gson;
    private DesignModel designModel;

    private DesignPickPictureDialog pickDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_bg);

        ButterKnife.bind(this);
        context = this;
        gson = new Gson();
        // initData needs the views bound by ButterKnife and the context field set, so these steps
        // must stay in this order.
        initData();
    }

    private void initData() {
        // The pick dialog is created once; its listener is set each time the camera tab shows it.
        pickDialog = new DesignPickPictureDialog(context);

        cachedDesignApi = new RetrofitClient(context.getCacheDir()).createService(DesignApi.class);
        designApi = new RetrofitClient().createService(DesignApi.class);
        conditionOptions = new HashMap<>();
        // First page with no filters, sent through the first endpoint.
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("rowsPerPage", pageSize);
        queryParams.put("pageNumber", pageNumber);

        loadBackgrounds(queryParams);
        // Condition lists arrive asynchronously, one request per code; until a code's list is
        // stored, its tab tap does nothing because showOptions returns on null.
        loadConditionOptions();

        initToolbar();
        initOptionPopup();

        //存放默认空间、风格、类型选项
        List<ConditionSelectionBean> defaultOption = new ArrayList<>();
        // The two entries under 000 have no dictid, which sends a tap on them into showOptions'
        // branch that picks the endpoint by the entry's name alone.
        ConditionSelectionBean bean = new ConditionSelectionBean();
        bean.setName("");
        defaultOption.add(bean);
        bean = new ConditionSelectionBean();
        bean.setName("");
        defaultOption.add(bean);
        conditionOptions.put("000", defaultOption);
        //设计缓存
        restoreDesignModel();
    }

    /**
     * Loads the saved design model and keeps a working copy of its scene list in selectedScenes;
     * when nothing is saved, Gson returns null for the null string and an empty model is created,
     * leaving selectedScenes null so no scenes are marked.
     */
    private void restoreDesignModel() {
        // data storage
        SharedPreferences sharedPreferences = getSharedPreferences("shop_design_data", MODE_PRIVATE);
        String shopdesignjson = sharedPreferences.getString("shop_design_data_info", null);
        designModel = gson.fromJson(shopdesignjson, DesignModel.class);
        if (designModel != null) {
            sceneList = designModel.getSceneList();
            selectedScenes = new ArrayList<>();
            selectedScenes.addAll(sceneList);
        } else {
            designModel = new DesignModel();
        }
        // Counts above 99 are capped for display: 120 saved scenes shows "99+", 42 shows "42".
        designFilterSelectBgCount.setText(designModel.getSceneList().size() > 99 ? "99+" : String.valueOf(designModel.getSceneList().size()));
    }

    /**
     * Refills the working copy from the saved scene list so a new first page can mark selected
     * scenes again after earlier pages removed their matches; a no-op while selectedScenes is
     * null.
     */
    private void resetSelectedScenes() {
        if (selectedScenes != null) {
            selectedScenes.clear();
            selectedScenes.addAll(sceneList);
        }
    }

    /**
     * 初始化 Toolbar
     */
    private void initToolbar() {
        // ToolBar替代ActionBar, 标识当前Activity支持ToolBar
        setSupportActionBar(toolbar);
        // No up arrow is enabled, yet the navigation listener below still saves the model and
        // closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // 处理导航点击事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAndExit(null, false);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saves the model with the same key and marker as saveAndExit, then finishes, before
        // passing the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            designModel.setBeforeActivity("DesignFilterBgActivity");
            SharedPreferences sharedPreferences = getSharedPreferences("shop_design_data", MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("shop_design_data_info", gson.toJson(designModel));
            edit.apply();
            edit.commit();
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载筛选条件列表
     */
    private void loadConditionOptions() {
        // One request per code; dictCode is final so each response is stored under its own key no
        // matter in which order the responses arrive.
        for (final String dictCode : DICT_CODES) {
            new VisibilityFilter<List<ConditionSelectionBean>>()
                    .whenVisible(cachedDesignApi.getSceneTab(dictCode, "0"))
                    .subscribe(new ErrorHandlingSubscriber<List<ConditionSelectionBean>>(context) {
                        @Override
                        public void onNext(List<ConditionSelectionBean> models) {
                            applyOptions(models);
                        }

                        public void applyOptions(List<ConditionSelectionBean> models) {
                            if (models != null) {
                                //添加默认模型选项
                                if (models.size() > 0) {
                                    ConditionSelectionBean bean = new ConditionSelectionBean();
                                    bean.setName("");
                                    bean.setDictid(models.get(0).getDictid());
                                    bean.setQueryAll(1);
                                    models.add(0, bean);
                                }
                                // 保证GridView每行有两列
                                if (models.size() % 2 != 0) {
                                    models.add(new ConditionSelectionBean());
                                }
                                conditionOptions.put(dictCode, models);
                            }
                        }
                    });
        }
    }

    /**
     * 查询场景列表
     */
    private void loadBackgrounds(Map<String, Object> queryParams) {
        // Marks the first endpoint as current so loading more keeps using it, and drops any answer
        // still pending from either endpoint.
        useAltQuery = false;
        if (pageRequest != null) pageRequest.unsubscribe(); // a new list or page drops the answer still on its way
        lastParams = queryParams;
        // A first page means a new query, so the working copy of selected scenes is refilled
        // before the response is filtered.
        if (pageNumber == 1) {
            resetSelectedScenes();
        }
        //从服务器获取场景列表
        pageRequest = designApi.getSceneList(queryParams)
                .flatMap(new Func1<Object, Observable<List<DesignBgModel>>>() {
                    @Override
                    public Observable<List<DesignBgModel>> call(Object o) {
                        // The first endpoint's observable is untyped, so its value is cast to the
                        // scene list here.
                        List<DesignBgModel> models = (List<DesignBgModel>) o;
                        return filterSelected(models);
                    }

                    // Marks the scenes already in the saved model as selected; each saved scene
                    // whose id matches one on this page is removed from the working copy, so later
                    // pages only compare the scenes not yet found.
                    public Observable<List<DesignBgModel>> filterSelected(List<DesignBgModel> models) {

                        if (selectedScenes != null && !selectedScenes.isEmpty()) {
                            Iterator<DesignModel.Model> iterator = selectedScenes.iterator();
                            while (iterator.hasNext()) {
                                DesignModel.Model chosenModel = iterator.next();
                                for (DesignBgModel bgModel : models) {
                                    //更新场景列表当前页选中状态
                                    if (chosenModel.getId() != null && chosenModel.getId().equals(bgModel.getSceneId())) {
                                        bgModel.setSelect(true);
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                        return Observable.just(models);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<List<DesignBgModel>>(context) {
                    @Override
                    public void onNext(List<DesignBgModel> bgList) {
                        handleResult(bgList);
                    }

                    // A first page replaces the list and rebuilds the adapter, or shows the
                    // no-data view when it is empty and no list exists; an empty later page only
                    // shows a toast; a non-empty later page is appended to the adapter's list.
                    public void handleResult(List<DesignBgModel> bgList) {
                        if (bgList != null) {
                            if (pageNumber == 1) {
                                if (bgList.size() == 0 && DesignFilterBgActivity.this.bgList == null) {
                                    designBgNoneData.setVisibility(View.VISIBLE);
                                    designPictureGridView.setVisibility(View.GONE);
                                } else {
                                    DesignFilterBgActivity.this.bgList = bgList;
                                    showBackgroundGrid();
                                }
                            } else if (bgList.size() == 0) {
                                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                            } else {
                                DesignFilterBgActivity.this.bgList.addAll(bgList);
                                backgroundAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * 查询场景列表（第二种接口）
     */
    private void loadBackgroundsV2(Map<String, Object> queryParams) {
        // Second endpoint: no selected-scene marking and a different subscriber, and the scroll
        // listener keeps loading from this endpoint while the flag is true.
        useAltQuery = true;
        if (pageRequest != null) pageRequest.unsubscribe(); // a new list or page drops the answer still on its way
        lastParams = queryParams;
        //从服务器获取场景列表
        pageRequest = designApi.getSceneListV2(queryParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<DesignBgModel>>(context) {
                    @Override
                    public void onNext(List<DesignBgModel> bgList) {
                        handleResult(bgList);
                    }

                    // Same page handling as the first endpoint's handler, so both endpoints feed
                    // the same list and views.
                    public void handleResult(List<DesignBgModel> bgList) {
                        if (bgList != null) {
                            if (pageNumber == 1) {
                                if (bgList.size() == 0 && DesignFilterBgActivity.this.bgList == null) {
                                    designBgNoneData.setVisibility(View.VISIBLE);
                                    designPictureGridView.setVisibility(View.GONE);
                                } else {
                                    DesignFilterBgActivity.this.bgList = bgList;
                                    showBackgroundGrid();
                                }
                            } else if (bgList.size() == 0) {
                                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                            } else {
                                DesignFilterBgActivity.this.bgList.addAll(bgList);
                                backgroundAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * 显示背景列表
     */
    private void showBackgroundGrid() {

        designBgNoneData.setVisibility(View.GONE);
        designPictureGridView.setVisibility(View.VISIBLE);

        backgroundAdapter = new DesignBackgroundAdapter(context, bgList);
        designPictureGridView.setAdapter(backgroundAdapter);

        // gridview的点击事件,可以选中和取消选中模型
        designPictureGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (bgList == null) {
                    bgList = new ArrayList<>();
                    backgroundAdapter.notifyDataSetChanged();
                } else {
                    // Selecting stores the scene's id and path in the model and passes 2 to
                    // setListData; deselecting passes 2 and the scene id to removeListData, so the
                    // model's scene list drives the count shown below.
                    if (!bgList.get(position).isSelect()) {
                        designModel.setBeforeActivity("DesignFilterBgActivity");
                        designModel.setBgId(bgList.get(position).getSceneId());
                        designModel.setBgPath(bgList.get(position).getPath());
                        designModel.setListData(2);
                        bgList.get(position).setSelect(true);
                    } else {
                        bgList.get(position).setSelect(false);
                        designModel.removeListData(2, bgList.get(position).getSceneId());
                    }
                    backgroundAdapter.notifyDataSetChanged();
                    designFilterSelectBgCount.setText(designModel.getSceneList().size() > 99 ? "99+" : String.valueOf(designModel.getSceneList().size()));
                }
            }
        });

        // 监听滑动事件，加载更多背景
        designPictureGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 最后一个item可见时，加载更多
                if (firstVisibleItem + visibleItemCount >= totalItemCount && (pageRequest == null || pageRequest.isUnsubscribed())) {
                    if (!useAltQuery) {
                        // Copies the last filters and bumps the page: a page-1 query with
                        // spaceName set is followed by the same spaceName with pageNumber 2 and
                        // rowsPerPage 50.
                        Map<String, Object> queryParams = new HashMap<String, Object>(lastParams);
                        queryParams.put("rowsPerPage", pageSize);
                        queryParams.put("pageNumber", ++pageNumber);
                        loadBackgrounds(queryParams);
                    } else {
                        Map<String, Object> queryParams = new HashMap<String, Object>(lastParams);
                        queryParams.put("rowsPerPage", pageSize);
                        queryParams.put("pageNumber", ++pageNumber);
                        loadBackgroundsV2(queryParams);
                    }
                }
            }
        });

    }

    /**
     * Tab上的点击事件
     *
     * @param v 被点击的View
     */
    @OnClick({R.id.tv_design_tab_default, R.id.tv_design_tab_type, R.id.tv_design_tab_style, R.id.tv_design_tab_space,
            R.id.rl_design_filter_bg_go, R.id.tv_design_pictures, R.id.btn_design_bg_query_default})
    public void onClick(View v) {
        // The tag of the list shown before this tap; tapping the tab whose list is already open
        // closes the popup instead of reopening it.
        String oldTag = null;
        if (optionGrid != null && optionGrid.getTag() != null)
            oldTag = optionGrid.getTag().toString();
        switch (v.getId()) {
            //拍照取景
            case R.id.tv_design_pictures:
                // All three permissions are requested together when any is missing; request code
                // 100 identifies the result, and the dialog opens only on a later tap once all are
                // granted.
                if (!AppUtils.hasPermission(context, Manifest.permission.CAMERA) ||
                        !AppUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        !AppUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            100
                    );
                    break;
                } else {
                    pickDialog.show();

                    // The listener is set after show and replaced on each tap; dialog type 1 opens
                    // the gallery, type 2 saves without finishing, starts the camera screen and
                    // then finishes.
                    pickDialog.setListener(new DesignPickPictureDialog.PickListener() {
                        @Override
                        public void onPick(int type) {
                            if (1 == type) {
                                FunctionConfig config = new FunctionConfig.Builder().build();
                                // Single-pick gallery with request code 1; the chosen photo
                                // arrives through pickCallback.
                                GalleryFinal.openGallerySingle(1, config, pickCallback);
                            } else if (2 == type) {
                                saveAndExit(null, true);
                                Intent intent = new Intent(context, DesignTakePictureActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            pickDialog.dismiss();
                        }
                    });
                }
                break;
            //全部分类
            case R.id.tv_design_tab_default:
                highlightTab(designTabDefault);
                // Defaults built in initData, so this list is never null unlike the three server
                // lists.
                List<ConditionSelectionBean> defaultOptions = conditionOptions.get("000");
                if (optionPopup.isShowing()) {
                    if (null != oldTag && oldTag.equals("000")) {
                        optionPopup.dismiss();
                    }
                }
                showOptions(defaultOptions, "000");
                break;
            //类型分类
            case R.id.tv_design_tab_type:
                highlightTab(designTabType);
                List<ConditionSelectionBean> typeOptions = conditionOptions.get("009");
                if (optionPopup.isShowing()) {
                    if (null != oldTag && oldTag.equals("009")) {
                        if (optionPopup.isShowing()) {
                            optionPopup.dismiss();
                            break;
                        }
                    }
                }
                showOptions(typeOptions, "009");
                break;
            //风格分类
            case R.id.tv_design_tab_style:
                highlightTab(designTabStyle);
                List<ConditionSelectionBean> styleOptions = conditionOptions.get("010");
                if (optionPopup.isShowing()) {
                    if (null != oldTag && oldTag.equals("010")) {
                        if (optionPopup.isShowing()) {
                            optionPopup.dismiss();
                            break;
                        }
                    }
                }
                showOptions(styleOptions, "010");
                break;
            //空间分类
            case R.id.tv_design_tab_space:
                highlightTab(designTabSpace);
                List<ConditionSelectionBean> spaceOptions = conditionOptions.get("011");
                if (optionPopup.isShowing()) {
                    if (null != oldTag && oldTag.equals("011")) {
                        optionPopup.dismiss();
                        break;
                    }
                }
                showOptions(spaceOptions, "011");
                break;
            //查询默认场景
            case R.id.btn_design_bg_query_default:
                // Reset to an unfiltered first page on the first endpoint; clearing bgList lets an
                // empty result show the no-data view again.
                Map<String, Object> queryParams = new HashMap<String, Object>();
                pageNumber = 1;
                queryParams.put("rowsPerPage", pageSize);
                queryParams.put("pageNumber", pageNumber);
                bgList = null;
                loadBackgrounds(queryParams);
                break;
            //跳转相应的场景
            case R.id.rl_design_filter_bg_go:
                saveAndExit(null, false);
                break;
            default:
                break;
        }
    }

    /**
     * 高亮显示当前Tab
     *
     * @param tab
     */
    private void highlightTab(TextView tab) {
        designTabDefault.setTextColor(ContextCompat.getColor(context, R.color.colorMainText));
        designTabSpace.setTextColor(ContextCompat.getColor(context, R.color.colorMainText));
        designTabStyle.setTextColor(ContextCompat.getColor(context, R.color.colorMainText));
        designTabType.setTextColor(ContextCompat.getColor(context, R.color.colorMainText));
        tab.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    //初始化分类下拉列表
    private void initOptionPopup() {
        optionView = LayoutInflater.from(context).inflate(R.layout.layout_design_option, null, false);
        optionGrid = (GridView) optionView.findViewById(R.id.gv_design_option);
        // Full width and wrapping height, and not focusable, so taps on the tab row still reach
        // onClick while the popup is open.
        optionPopup = new PopupWindow(optionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        optionPopup.setFocusable(false);
    }

    /**
     * 显示下拉列表
     *
     * @param options Item数据
     * @param tag     要显示类别的Tag, 也即是dictid. 如全部000/空间011/风格010/类型009
     */
    private void showOptions(final List<ConditionSelectionBean> options, String tag) {
        // A condition list whose request has not succeeded yet is null, so its tab shows nothing.
        if (null == options) {
            return;
        }
        optionAdapter = new DesignOptionAdapter(context, options);
        optionGrid.setAdapter(optionAdapter);

        optionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any choice closes the popup and starts a new first page with bgList cleared, so
                // the result replaces the grid.
                if (optionPopup.isShowing()) {
                    optionPopup.dismiss();
                }
                Map<String, Object> queryParams = new HashMap<>();
                pageNumber = 1;
                bgList = null;
                if (options.get(position) != null) {

                    // Entries without a dictid come from the 000 list or are padding; their name
                    // alone selects the endpoint and no condition is sent.
                    if (options.get(position).getDictid() == null) {
                        if (options.get(position).getName().equals("")) {
                            designTabDefault.setText("");
                            queryParams.put("rowsPerPage", pageSize);
                            queryParams.put("pageNumber", pageNumber);
                            loadBackgroundsV2(queryParams);
                        } else {
                            designTabDefault.setText("");
                            queryParams.put("rowsPerPage", pageSize);
                            queryParams.put("pageNumber", pageNumber);
                            loadBackgrounds(queryParams);
                        }
                        return;
                    }
                    String contents = options.get(position).getName();
                    if (options.get(position).getDictid().equals("011")) {

                        // A normal entry filters by its name and shows it on the tab; the
                        // query-all entry sends an empty value and shows the placeholder string,
                        // which fillConditionParams later reads back as no filter.
                        if (options.get(position).getQueryAll() != 1) {
                            queryParams.put("spaceName", contents);
                            designTabSpace.setText(contents);
                        } else {
                            queryParams.put("spaceName", "");
                            designTabSpace.setText(R.string.random_space);
                        }
                        fillConditionParams(queryParams, "spaceName");
                    } else if (options.get(position).getDictid().equals("010")) {

                        if (options.get(position).getQueryAll() != 1) {
                            queryParams.put("styleName", contents);
                            designTabStyle.setText(contents);
                        } else {
                            queryParams.put("styleName", "");
                            designTabStyle.setText(R.string.random_style);
                        }
                        fillConditionParams(queryParams, "styleName");
                    } else {
                        if (options.get(position).getQueryAll() != 1) {
                            queryParams.put("typeName", contents);
                            designTabType.setText(contents);
                        } else {
                            queryParams.put("typeName", "");
                            designTabType.setText(R.string.buy_fragment_type);
                        }
                        fillConditionParams(queryParams, "typeName");
                    }
                    queryParams.put("rowsPerPage", pageSize);
                    queryParams.put("pageNumber", pageNumber);
                    // The default tab's text, set by the 000 entries, decides which endpoint
                    // serves every filtered query.
                    if (designTabDefault.getText().toString().equals("")) {
                        loadBackgroundsV2(queryParams);
                    } else {
                        loadBackgrounds(queryParams);
                    }
                }
            }
        });

        //记录当前显示的类别
        optionGrid.setTag(tag);

        // If the popup is already open for another tab, only its content is swapped in place.
        if (!optionPopup.isShowing()) {
            optionPopup.showAsDropDown(designTab);
        }

    }

    /**
     * Adds the two conditions not being changed, read from the tab texts; a tab showing its
     * placeholder string sends an empty value. Picking style S while type shows T and space shows
     * its placeholder yields typeName T, spaceName empty, and styleName S set by the caller.
     * Returns the same map it was given.
     */
    private Map<String, Object> fillConditionParams(Map<String, Object> queryParams, String condition) {
        String typeName = designTabType.getText().toString().equals(getString(R.string.buy_fragment_type)) ? "" : designTabType.getText().toString();
        String styleName = designTabStyle.getText().toString().equals(getString(R.string.random_style)) ? "" : designTabStyle.getText().toString();
        String spaceName = designTabSpace.getText().toString().equals(getString(R.string.random_space)) ? "" : designTabSpace.getText().toString();
        if ("typeName".equals(condition)) {
            queryParams.put("spaceName", spaceName);
            queryParams.put("styleName", styleName);
        } else if ("spaceName".equals(condition)) {
            queryParams.put("typeName", typeName);
            queryParams.put("styleName", styleName);
        } else if ("styleName".equals(condition)) {
            queryParams.put("typeName", typeName);
            queryParams.put("spaceName", spaceName);
        }
        return queryParams;
    }

    /**
     * 暂停时关闭下拉列表
     */
    @Override
    public void onPause() {
        super.onPause();
        // Dismissed on pause so the popup is not left showing over the screen while it is paused.
        if (optionPopup.isShowing()) {
            optionPopup.dismiss();
        }
    }

    private GalleryFinal.OnHanlderResultCallback pickCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int i, List<PhotoInfo> list) {
            // Only the first picked photo is used, and only when its path exists on disk;
            // otherwise nothing is saved and the screen stays open.
            if (null == list) return;
            String photoPath = null;
            if (list.get(0) != null) {
                photoPath = list.get(0).getPhotoPath();
            }
            if (photoPath == null || !new File(photoPath).exists()) {
                return;
            }
            final File file = FileUtils.resolveFile(photoPath);
            // Passes the resolved absolute path, which saveAndExit stores as the background before
            // saving and finishing.
            saveAndExit(file.getAbsolutePath(), false);
        }

        @Override
        public void onHanlderFailure(int i, String s) {
        }
    };

    /**
     * A non-empty bgPath is stored as the background and registered with setListData(2); a null
     * path only saves the current model. commit writes synchronously before finish, and fromCamera
     * skips finish because the caller finishes after starting the camera screen.
     */
    private void saveAndExit(String bgPath, boolean fromCamera) {
        designModel.setBeforeActivity("DesignFilterBgActivity");
        if (!TextUtils.isEmpty(bgPath)) {
            designModel.setBgPath(bgPath);
            designModel.setListData(2);
        }
        SharedPreferences sharedPreferences = getSharedPreferences("shop_design_data", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("shop_design_data_info", gson.toJson(designModel));
        edit.commit();
        if (!fromCamera)
            finish();
    }
}
