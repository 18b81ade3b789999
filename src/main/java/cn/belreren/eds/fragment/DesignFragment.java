/*
 * Shows the user's design schemes as a paged list, with filter tabs for time, space and style and
 * a share sheet for each row. onResume resets paging, loads page 1 and fetches the space and style
 * condition lists. Scrolling near the end asks for the next page with the same filter. Choosing an
 * option in the dropdown grid builds a new filter and reloads from page 1. The paging fields,
 * designList and filterParams are shared by these paths. This fragment is also the share listener,
 * so any share result closes the share popup.
 */
package cn.belreren.eds.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.design.DesignActivityV2;
import cn.belreren.eds.activity.design.DesignDetailActivity;
import cn.belreren.eds.adapter.design.DesignListAdapter;
import cn.belreren.eds.adapter.design.DesignOptionAdapter;
import cn.belreren.eds.api.DesignApi;
import cn.belreren.eds.models.DesignListModel;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.randomheart.ConditionSelectionBean;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.ErrorHandlingSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.net.rx.VisibilityFilter;
import cn.belreren.eds.utils.DesignShareHelper;
import cn.belreren.eds.widget.DeleteDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DesignFragment extends Fragment implements PlatformActionListener {

    @BindView(R.id.toolbar_design_list)
    Toolbar toolbar;
    @BindView(R.id.tv_design_add)
    TextView designAdd;
    @BindView(R.id.lv_design)
    ListView designListView;
    @BindView(R.id.tv_design_tab_time)
    TextView designTabTime;
    @BindView(R.id.tv_design_tab_space)
    TextView designTabSpace;
    @BindView(R.id.tv_design_tab_style)
    TextView designTabStyle;
    @BindView(R.id.ll_design_tab)
    LinearLayout designTab;
    @BindView(R.id.btn_design_add)
    Button designAddImage;
    @BindView(R.id.ll_design_none)
    LinearLayout designNone;

    private DesignListAdapter designListAdapter;
    private DesignApi designApi;
    /**
     * Built over the app cache directory and used only for the condition lists; designApi serves
     * the scheme list and deletes.
     */
    private DesignApi cacheDesignApi;
    /**
     * Rows currently shown. It is replaced by a new empty list on resume and on each filter
     * choice, and the first page returned becomes the adapter's backing list.
     */
    private List<DesignListModel> designList;
    private Context context;
    private View optionView;
    private GridView optionGrid;
    private PopupWindow optionPopup;
    private DesignOptionAdapter optionAdapter;
    /**
     * Option lists per tab key: "001" is the fixed time list built in setupViews, and the two
     * dictCodes hold the lists fetched by loadConditions.
     */
    private Map<String, List<ConditionSelectionBean>> conditionMap;
    private LoadingDialogAction loadingAction;
    /**
     * Codes fetched by loadConditions; showOptions routes "011" results to the space tab and "010"
     * results to the style tab.
     */
    private static final List<String> dictCodes = new ArrayList<>();

    private int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Last full query, including any filter. Scroll paging copies it and changes only the page
     * fields, so the filter carries over to later pages.
     */
    private Map<String, Object> filterParams = new HashMap<>();
    /**
     * Set when a page comes back empty; loadDesignList sends nothing while it is true, until a
     * resume or filter choice clears it.
     */
    private boolean noMoreData = false;
    /**
     * Blocks the scroll listener from starting a second page request while one is in flight.
     */
    private boolean isLoading = false;

    //分享popupwindow相关变量
    private PopupWindow sharePopup;
    private View sharePopupView;
    private TextView shareTitleView, webShareView, imageShareView, wechatView, wechatFriendView, saveLocalView, qqView, cancelView;
    private ImageView lineView;
    /**
     * Chosen share mode, read by the platform click handlers; it is reset to web when a new share
     * popup opens.
     */
    private int shareType = 0; //0-网页，1-图片

    static {
        dictCodes.add("011");
        dictCodes.add("010");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_design_list, container, false);
        // The host activity serves as context for the adapters, dialogs, popups and API clients.
        context = getActivity();
        ButterKnife.bind(this, view);
        //初始化分享sdk
        ShareSDK.initSDK(context);

        // Must follow ButterKnife.bind, because setupViews uses the bound toolbar.
        setupViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the add or detail screens, so the list
        // always restarts at page 1 with no filter.
        pageNumber = 1;
        noMoreData = false;
        // An empty list sends the first page down the setupAdapter path, which builds a fresh
        // adapter.
        designList = new ArrayList<>();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("rowsPerPage", pageSize);
        paramMap.put("pageNumber", pageNumber);
        filterParams = paramMap;
        loadDesignList(paramMap);
        loadConditions();
    }

    private void setupViews() {
        toolbar.setNavigationIcon(null);
        //生成popuwindow
        initOptionPopup();
        // Two clients: one with the cache directory for condition lists and one without for list
        // and delete calls.
        cacheDesignApi = new RetrofitClient(context.getCacheDir()).createService(DesignApi.class);
        designApi = new RetrofitClient().createService(DesignApi.class);
        loadingAction = new LoadingDialogAction(context);
        conditionMap = new HashMap<>();
        // The time list is built locally with no dictid; showOptions relies on the null dictid to
        // treat these entries as time options.
        List<ConditionSelectionBean> temp = new ArrayList<>();

        ConditionSelectionBean time = new ConditionSelectionBean();
        time.setName("全部");
        time.setQueryAll(1);
        temp.add(time);

        time = new ConditionSelectionBean();
        time.setName("一周内");
        temp.add(time);

        time = new ConditionSelectionBean();
        time.setName("一个月内");
        temp.add(time);

        time = new ConditionSelectionBean();
        time.setName("三个月内");
        temp.add(time);

        time = new ConditionSelectionBean();
        time.setName("三个月前");
        temp.add(time);

        // A blank entry with no name makes six cells, an even count like the padding in
        // loadConditions. onItemClick ignores it because its name is null.
        time = new ConditionSelectionBean();
        temp.add(time);
        conditionMap.put("001", temp);

    }

    private void loadConditions() {
        // One request per code. Each result arrives on its own and is stored under its own key, so
        // either tab can still have no list when it is clicked.
        for (final String dictCode : dictCodes) {
            new VisibilityFilter<>().whenVisible(cacheDesignApi.getSceneTab(dictCode, "1")).subscribe(new ErrorHandlingSubscriber(context) {
                @Override
                public void onNext(Object o) {
                    handleConditions((List<ConditionSelectionBean>) o);
                }

                public void handleConditions(List<ConditionSelectionBean> subConditions) {
                    // Adds an "all" entry at the head with queryAll 1. It copies the first entry's
                    // dictid so that showOptions sends it to the same tab.
                    ConditionSelectionBean sceneType = new ConditionSelectionBean();
                    sceneType.setName("全部");
                    sceneType.setQueryAll(1);
                    if (subConditions.size() > 0)
                        sceneType.setDictid(subConditions.get(0).getDictid());
                    subConditions.add(0, sceneType);
                    if (subConditions != null) {
                        // Pads to an even cell count: 6 fetched entries plus "all" make 7, so one
                        // blank is added to make 8; 7 fetched plus "all" make 8, so none is added.
                        if (subConditions.size() % 2 != 0)
                            subConditions.add(new ConditionSelectionBean()); //补齐为偶数个
                        conditionMap.put(dictCode, subConditions);
                    }

                }
            });
        }
    }

    private void loadDesignList(Map<String, Object> paramMap) {
        // Raised before the request; handleDesignList lowers it once a page arrives.
        isLoading = true;
        if (!noMoreData) {
            new VisibilityFilter<>().whenVisibleOnce(designApi.getSchemeList(paramMap)).subscribe(new ErrorHandlingSubscriber(context) {
                @Override
                public void onNext(Object result) {
                    handleDesignList((List<DesignListModel>) result);
                }

                public void handleDesignList(List<DesignListModel> result) {
                    if (result != null && result.size() > 0) {
                        designNone.setVisibility(View.GONE);
                        designListView.setVisibility(View.VISIBLE);
                        // An empty designList means this is the first page, so the result becomes
                        // the list and a new adapter is built. Later pages are appended to the
                        // same list and the adapter is notified.
                        if (designList == null || designList.isEmpty()) {
                            designList = result;
                            setupAdapter();
                        } else {
                            designList.addAll(result);
                            designListAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // An empty page marks the end of the data. The empty-state view appears
                        // only when nothing has been loaded at all.
                        noMoreData = true;
                        if (designList == null || designList.size() == 0) {
                            designNone.setVisibility(View.VISIBLE);
                            designListView.setVisibility(View.GONE);
                        }
                    }
                    isLoading = false;

                }
            });
        }
    }

    private void setupAdapter() {
        // Captures the list the adapter is built on. Later pages are added to this same object, so
        // positions stay valid until a reload replaces designList and builds a new adapter.
        final List<DesignListModel> shownList = designList;
        designListAdapter = new DesignListAdapter(context, designList) {

            @Override
            public void onDelete(final String schemeId) {
                // Asks for confirmation. Only a result of 1 starts the delete, and the dialog
                // closes on either answer.
                final DeleteDialog dialog = new DeleteDialog(context);
                dialog.show();
                dialog.setTitleText("是否删除该方案");
                dialog.setListener(new DeleteDialog.DeleteDialogListener() {
                    @Override
                    public void onClick(int isOK) {
                        switch (isOK) {
                            case 1:
                                deleteScheme(schemeId);
                                break;
                        }
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onShare(int position) {
                // Reads the row's image path and scheme id when the share button is tapped.
                final String imageUrl = shownList.get(position).getImgPath();
                final String schemeId = shownList.get(position).getSchemeId();

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A new popup and view are inflated on every share, and the share fields are
                // overwritten to point at them.
                sharePopupView = inflater.inflate(R.layout.share_design_popu, null);
                // Full screen and focusable, so it takes input until it is dismissed.
                sharePopup = new PopupWindow(sharePopupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                ColorDrawable dw = new ColorDrawable(0xb0000000);
                sharePopup.setBackgroundDrawable(dw);
                sharePopup.setAnimationStyle(R.style.popupAnimation);

                shareTitleView = (TextView) sharePopupView.findViewById(R.id.tv_share);

                cancelView = (TextView) sharePopupView.findViewById(R.id.tv_cancel);
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sharePopup.dismiss();
                    }
                });

                qqView = (TextView) sharePopupView.findViewById(R.id.tv_design_share_qq);
                qqView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Web mode sends the scheme id with the image as a thumbnail. Image mode
                        // sends only the image url. Passing this fragment as the listener routes
                        // the result to onComplete, onError or onCancel.
                        if (shareType == 0)
                            DesignShareHelper.shareDesignToQQ(schemeId, DesignFragment.this, shareType, imageUrl);
                        else
                            DesignShareHelper.shareDesignToQQ(imageUrl, DesignFragment.this, shareType, null);
                    }
                });

                wechatFriendView = (TextView) sharePopupView.findViewById(R.id.tv_design_share_we_chat_friend);
                wechatFriendView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (shareType == 0)
                            DesignShareHelper.shareDesignToWechatMoments(schemeId, DesignFragment.this, shareType, imageUrl);
                        else
                            DesignShareHelper.shareDesignToWechatMoments(imageUrl, DesignFragment.this, shareType, null);
                    }
                });

                wechatView = (TextView) sharePopupView.findViewById(R.id.tv_design_share_we_chat);
                wechatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (shareType == 0)
                            DesignShareHelper.shareDesignToWechat(schemeId, DesignFragment.this, shareType, imageUrl);
                        else
                            DesignShareHelper.shareDesignToWechat(imageUrl, DesignFragment.this, shareType, null);
                    }
                });

                saveLocalView = (TextView) sharePopupView.findViewById(R.id.tv_design_share_save_locate);
                saveLocalView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(context, "已成功保存该方案", Toast.LENGTH_SHORT).show();
                        sharePopup.dismiss();
                    }
                });

                imageShareView = (TextView) sharePopupView.findViewById(R.id.tv_design_share_image);
                imageShareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // lineView is assigned further down, before the popup is shown, so it is
                        // set by the time this can be clicked.
                        setShareTabSelected(imageShareView, R.drawable.design_share_image_select);
                        shareType = 1;
                        lineView.setImageResource(R.drawable.icon_select_line_2);
                    }
                });

                // Found after imageShareView because setShareTabSelected restyles both tabs and
                // needs both views.
                webShareView = (TextView) sharePopupView.findViewById(R.id.tv_design_share_web);
                // Web share is highlighted on open and shareType is set to match.
                setShareTabSelected(webShareView, R.drawable.design_share_web_select);
                shareType = 0;
                webShareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setShareTabSelected(webShareView, R.drawable.design_share_web_select);
                        shareType = 0;
                        lineView.setImageResource(R.drawable.icon_select_line_1);
                    }
                });

                lineView = (ImageView) sharePopupView.findViewById(R.id.iv_line);
                // Anchored at the bottom centre of the window through shareTitleView.
                sharePopup.showAtLocation(shareTitleView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        };
        designListView.setAdapter(designListAdapter);
        designListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible. For example, first 15 plus 5 visible reaches
                // a total of 20, so page 2 is requested, but only if more data may exist and no
                // load is running.
                if (firstVisibleItem + visibleItemCount >= totalItemCount && !noMoreData && !isLoading) {
                    isLoading = true;
                    // Copying leaves filterParams unchanged and keeps any filter keys for the next
                    // page.
                    Map<String, Object> paramMap = new HashMap<>(filterParams);
                    // Advanced before the call, so a page that comes back empty still moves
                    // pageNumber on.
                    pageNumber++;
                    paramMap.put("rowsPerPage", pageSize);
                    paramMap.put("pageNumber", pageNumber);
                    loadDesignList(paramMap);
                }
            }
        });
    }

    private void deleteScheme(final String schemeId) {
        // The loading dialog starts on subscribe, and both subscription and the result run on the
        // main thread so the list can be changed directly.
        designApi.deleteScheme(schemeId)
                .doOnSubscribe(loadingAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(loadingAction, context) {
            @Override
            public void onNext(Object result) {
                removeDeletedModel((ResponseMessage) result);
            }

            public void removeDeletedModel(ResponseMessage result) {
                // Removes the first row with a matching id. The break ends the for-each right
                // after the removal; continuing to iterate would throw
                // ConcurrentModificationException.
                for (DesignListModel model : designList) {
                    if (model.getSchemeId().equals(schemeId)) {
                        designList.remove(model);
                        designListAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });

    }

    /**
     * Resets all three tabs to the default colour and default labels, then colours the chosen tab.
     * Any option name shown on a tab is therefore replaced by its default text whenever a tab is
     * clicked.
     */
    private void highlightTab(TextView tab) {
        designTabTime.setTextColor(ContextCompat.getColor(context, R.color.colorMainText));
        designTabSpace.setTextColor(ContextCompat.getColor(context, R.color.colorMainText));
        designTabStyle.setTextColor(ContextCompat.getColor(context, R.color.colorMainText));
        tab.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        designTabTime.setText(R.string.design_list_filter_time);
        designTabSpace.setText(R.string.random_space);
        designTabStyle.setText(R.string.random_style);
    }

    private void initOptionPopup() {
        optionView = LayoutInflater.from(context).inflate(R.layout.layout_design_option, null, false);
        optionGrid = (GridView) optionView.findViewById(R.id.gv_design_option);
        // Not focusable, so the tab row stays clickable while the dropdown is open; onClick uses
        // this to toggle or switch lists.
        optionPopup = new PopupWindow(optionView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, false);
        optionPopup.setFocusable(false);
    }

    /**
     * Does nothing when the options are null, for example when a tab is clicked before its
     * condition list has loaded. Otherwise it replaces the grid adapter and click handler each
     * time.
     */
    private void showOptions(final List<ConditionSelectionBean> options, String conditionType) {
        if (options != null) {
            optionAdapter = new DesignOptionAdapter(context, options);
            optionGrid.setAdapter(optionAdapter);
            optionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Padding cells have a null name and are ignored.
                    if (options.get(i).getName() != null) {
                        if (optionPopup.isShowing()) {
                            optionPopup.dismiss();
                        }
                        // A fresh map holds only this one condition, so choosing a space drops any
                        // earlier time or style choice. Paging is reset so the reload starts at
                        // page 1.
                        Map<String, Object> paramMap = new HashMap<>();
                        pageNumber = 1;
                        noMoreData = false;
                        designList = new ArrayList<>();
                        // A null dictid marks the local time list. The label picks dateType 1 to 4
                        // in list order, and the "all" entry gets 99 and restores the default tab
                        // text.
                        if (options.get(i).getDictid() == null) {
                            String timeType = options.get(i).getName();
                            designTabTime.setText(timeType);
                            if ("一周内".equals(timeType))
                                paramMap.put("dateType", 1);
                            else if ("一个月内".equals(timeType))
                                paramMap.put("dateType", 2);
                            else if ("三个月内".equals(timeType))
                                paramMap.put("dateType", 3);
                            else if ("三个月前".equals(timeType))
                                paramMap.put("dateType", 4);
                            else if (options.get(i).getQueryAll() == 1 || "全部".equals(timeType)) {
                                paramMap.put("dateType", 99);
                                designTabTime.setText(R.string.design_list_filter_time);
                            }
                        } else if (options.get(i).getDictid().equals("011")) {
                            designTabSpace.setText(options.get(i).getName());
                            if (options.get(i).getQueryAll() == 1) {
                                // An empty name stands for all spaces; the tab goes back to its
                                // default label.
                                paramMap.put("spaceName", "");
                                designTabSpace.setText(R.string.random_space);
                            } else
                                paramMap.put("spaceName", options.get(i).getName());

                        } else if (options.get(i).getDictid().equals("010")) {
                            designTabStyle.setText(options.get(i).getName());
                            if (options.get(i).getQueryAll() == 1) {
                                paramMap.put("styleName", "");
                                designTabStyle.setText(R.string.random_style);
                            } else
                                paramMap.put("styleName", options.get(i).getName());

                        }
                        paramMap.put("rowsPerPage", pageSize);
                        paramMap.put("pageNumber", pageNumber);
                        // Stored so that scroll paging keeps this filter.
                        filterParams = paramMap;
                        loadDesignList(paramMap);

                    }
                }
            });
            // The tag records which tab's list is in the grid, so a second click on that tab
            // closes the dropdown.
            optionGrid.setTag(conditionType);
            // If the dropdown is already open for another tab, only its contents change.
            if (!optionPopup.isShowing())
                optionPopup.showAsDropDown(designTab);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the dropdown so it does not stay on screen after the fragment is hidden.
        if (optionPopup.isShowing())
            optionPopup.dismiss();
    }

    @OnClick({R.id.tv_design_add, R.id.tv_design_tab_time, R.id.tv_design_tab_space, R.id.tv_design_tab_style, R.id.btn_design_add})
    public void onClick(View view) {
        // optionGrid is set in onCreateView, and its tag stays null until the first showOptions.
        String tag = null;
        if (optionGrid != null && optionGrid.getTag() != null)
            tag = optionGrid.getTag().toString();
        switch (view.getId()) {
            case R.id.btn_design_add:
                startActivity(new Intent(context, DesignActivityV2.class));
                break;
            case R.id.tv_design_add:
                startActivity(new Intent(context, DesignDetailActivity.class));
                break;
            case R.id.tv_design_tab_time:
                highlightTab(designTabTime);
                List<ConditionSelectionBean> options = conditionMap.get("001");

                // A second click on the tab whose list is open closes the dropdown. A click on
                // another tab swaps in that tab's list.
                if (optionPopup.isShowing() && tag != null && tag.equals("001")) {
                    optionPopup.dismiss();
                    break;
                }
                showOptions(options, "001");

                break;
            case R.id.tv_design_tab_space:
                highlightTab(designTabSpace);
                options = conditionMap.get("011");

                if (optionPopup.isShowing() && tag != null && tag.equals("011")) {
                    optionPopup.dismiss();
                    break;
                }
                showOptions(options, "011");

                break;
            case R.id.tv_design_tab_style:
                highlightTab(designTabStyle);
                options = conditionMap.get("010");

                if (optionPopup.isShowing() && tag != null && tag.equals("010")) {
                    if (optionPopup.isShowing())
                        optionPopup.dismiss();
                    break;
                }
                showOptions(options, "010");

            default:
                break;
        }

    }

    /**
     * Resets both share tabs to their plain icons and dark text, then gives tabView the icon in
     * normalDrawable, which callers pass as the highlighted icon, along with red text. The
     * highlighted icon takes the web icon's intrinsic size.
     */
    private void setShareTabSelected(TextView tabView, int normalDrawable) {

        Drawable tabWeb = ContextCompat.getDrawable(context, R.drawable.design_share_web);
        tabWeb.setBounds(0, 0, tabWeb.getIntrinsicWidth(), tabWeb.getIntrinsicHeight());
        webShareView.setTextColor(Color.parseColor("#222222"));
        webShareView.setCompoundDrawables(null, tabWeb, null, null);

        Drawable tabImage = ContextCompat.getDrawable(context, R.drawable.design_share_image);
        tabImage.setBounds(0, 0, tabImage.getIntrinsicWidth(), tabImage.getIntrinsicHeight());
        imageShareView.setTextColor(Color.parseColor("#222222"));
        imageShareView.setCompoundDrawables(null, tabImage, null, null);

        Drawable selectDrawable = ContextCompat.getDrawable(context, normalDrawable);
        selectDrawable.setBounds(0, 0, tabWeb.getIntrinsicWidth(), tabWeb.getIntrinsicHeight());
        tabView.setCompoundDrawables(null, selectDrawable, null, null);
        tabView.setTextColor(Color.parseColor("#D23232"));
    }

    /**
     * All three share callbacks close the share popup, whether the share succeeded, failed or was
     * cancelled.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
        sharePopup.dismiss();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        sharePopup.dismiss();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        sharePopup.dismiss();
    }

}
