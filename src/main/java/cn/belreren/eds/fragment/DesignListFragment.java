/*
 * Shows two paged lists of designs in one RecyclerView: a public gallery on tab 0 and the user's
 * own works on tab 1. When the tab changes, it swaps the adapter, page counter and saved scroll
 * offset. List and banner requests go through PlazaOrWorksModel with one shared DesignRequestBody,
 * and their results return to handleResult, whose dataType says which list or the banner they
 * belong to. Touch, scroll and AppBar offset listeners share the flags isAtTop, refreshAllowed and
 * appBarHidden to decide when the AppBar collapses and when pull-to-refresh is enabled. Adapter
 * callbacks drive likes, deletion and a share popup whose outcome comes back through the
 * PlatformActionListener methods.
 */
package cn.belreren.eds.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.design.DesignActivityV2;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.activity.index.RegisterCheckInvitationActivity;
import cn.belreren.eds.adapter.design.DesignPlazaListAdapter;
import cn.belreren.eds.api.DesignApi;
import cn.belreren.eds.databinding.FragmentDesignListV2Binding;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.design.ClickListener;
import cn.belreren.eds.models.design.DesignHeadRequest;
import cn.belreren.eds.models.design.DesignRequestBody;
import cn.belreren.eds.models.design.PlazaListMode;
import cn.belreren.eds.models.randomheart.ConditionSelectionBean;
import cn.belreren.eds.modelview.PlazaOrWorksModel;
import cn.belreren.eds.net.ResultCallback;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.ErrorHandlingSubscriber;
import cn.belreren.eds.net.rx.VisibilityFilter;
import cn.belreren.eds.sys.TinkerLaucherApplication;
import cn.belreren.eds.utils.DesignShareHelper;
import cn.belreren.eds.utils.ShareHelper;
import cn.belreren.eds.widget.NotLoginDialog;
import cn.belreren.eds.widget.SmoothSwipeRefreshLayout;
import cn.belreren.eds.widget.design.DesignFilterDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Design gallery fragment showing public shared designs and user's own work.
 * Extends {@link BaseDataBindingFragment} directly.
 * Uses {@link DesignPlazaListAdapter} for RecyclerView updates,
 * {@link DesignFilterDialog} for condition filtering,
 * and handles tab switching between two datasets (gallery vs. my work).
 */
public class DesignListFragment extends BaseDataBindingFragment<FragmentDesignListV2Binding> implements AppBarLayout.OnOffsetChangedListener, ResultCallback, ClickListener, PlatformActionListener {

    /**
     * Position of the selected tab, 0 or 1. It decides which list, adapter, page counter and pair
     * of saved scroll values every listener and request method works on.
     */
    private int currentTab;
    /**
     * One request object shared by both tabs and the filter dialog. Each request method overwrites
     * its filter fields before sending, so the last writer decides what the next request carries.
     */
    private DesignRequestBody requestBody;
    private DesignFilterDialog filterPopup;
    /**
     * Dictionary codes fetched by loadConditions, one request per code. The filter click reads the
     * results back under the same two codes. The list is static, so all instances share it.
     */
    private static final List<String> dictCodes = new ArrayList<>();

    static {
        dictCodes.add("011");
        dictCodes.add("010");
    }

    /**
     * Filter options keyed by dictionary code. Entries for the fetched codes appear only when
     * their async requests finish, so a lookup before then returns null.
     */
    private Map<String, List<ConditionSelectionBean>> conditionMap;
    private View optionView;
    private PopupWindow optionPopup;
    private Toolbar toolbar;
    private TextView titleText;
    private SmoothSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    private AppBarLayout appBarLayout;

    /**
     * Adapters are built anew by handleResult for each first page. myWorkAdapter is set back to
     * null when a logged-out user opens tab 1, which forces a reload on a later visit.
     */
    private DesignPlazaListAdapter designAdapter;
    private DesignPlazaListAdapter myWorkAdapter;
    /**
     * Only a non-empty first page replaces these lists. showSharePopup indexes them by the adapter
     * position it is given.
     */
    private List<PlazaListMode> designList = new ArrayList<>();
    private List<PlazaListMode> workList = new ArrayList<>();

    /**
     * First visible position and its top offset in pixels, kept per tab by saveScrollState and fed
     * back to scrollToPositionWithOffset.
     */
    private int designScrollTop, designScrollPos;
    private int workScrollTop, workScrollPos;
    /**
     * isAtTop is true when the first visible position is 0. refreshAllowed is set by
     * onOffsetChanged, true only while the AppBar is fully expanded. Both must hold for the scroll
     * listener to enable pull-to-refresh.
     */
    private boolean isAtTop = true;
    private boolean refreshAllowed = true;
    /**
     * Records that the code last collapsed the AppBar. onScrolled checks it so a downward scroll
     * collapses only once instead of on every scroll event.
     */
    private boolean appBarHidden;
    /**
     * Sign of the last drag movement, used on ACTION_UP to collapse or expand the AppBar when the
     * list is too short to scroll.
     */
    private boolean scrollingUp;

    /**
     * Page numbers start at 1 in initViews. Page 1 makes handleResult build a new adapter, a
     * higher page appends to it, and an empty higher page is undone by a decrement.
     */
    private int designPage;
    private int myWorkPage;
    private LinearLayoutManager layoutManager;
    /**
     * Runs the network calls. List and banner results come back through handleResult with the
     * dataType given here, and the other calls report to adapter callbacks.
     */
    private PlazaOrWorksModel designModel;

    private TextView shareAnchor;
    private View sharePopupView;
    private PopupWindow sharePopup;
    /**
     * Share mode picked in the popup. 0 routes to ShareHelper with scheme id, image path and
     * invitation id. 1 routes to DesignShareHelper with the image path and this value.
     */
    private int shareType = 0;

    private TextView webShareText;
    private TextView imageShareText;
    private TextView qqText;
    private TextView wechatFriendText;
    private TextView wechatText;
    private TextView saveLocalText;
    private TextView cancelText;
    private ImageView lineImage;

    /**
     * Callback of the item being shared, kept until onComplete passes it to addShare.
     */
    private DesignPlazaListAdapter.ResponseCallback pendingShareItem;
    /**
     * Item resolved by showSharePopup. onComplete reads its scheme id after the platform reports
     * success.
     */
    private PlazaListMode selectedItem;

    /**
     * Banner data from the title image request. Banner clicks are ignored while this is still
     * null.
     */
    private DesignHeadRequest headRequest;
    private int touchStartY;
    /**
     * Raw Y of the previous move event. The difference to the current raw Y gives the drag
     * direction.
     */
    private int lastTouchY;

    private DesignApi apiService;
    /**
     * Read from shared preferences in onResume and passed to every adapter. The value 1 makes
     * checkLogin block the works tab.
     */
    private int loginType;
    private NotLoginDialog loginDialog;

    /**
     * isPublicRefresh is set by refreshPublicData and designEmpty by an empty first gallery page.
     * Either one makes tab 0 reload instead of reusing designAdapter, and a first-page result
     * clears isPublicRefresh.
     */
    private boolean isPublicRefresh;
    private boolean designEmpty;

    /**
     * Initializes UI binding and configures the dual-list RecyclerView with tab switching.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters. bindViews fills the view fields initViews uses, initViews creates
        // apiService and conditionMap that loadConditions needs, and the tab listener is attached
        // last.
        super.onActivityCreated(savedInstanceState);
        bindViews();
        initViews();
        loadConditions();
        setupTabLayout();
    }

    /**
     * Binds touch and scroll listeners on the RecyclerView.
     * Touch listener: while the active list has at most one item, tracks drag direction to control AppBar visibility.
     * Scroll listener: implements load-more on last item, saves scroll position, and controls SwipeRefresh enablement.
     */
    private void bindScrollListeners() {
        // Handles only lists too short to scroll, where onScrolled never reports movement, so
        // dragging alone moves the AppBar. The listener always returns false, so the RecyclerView
        // still receives every event.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Holds when the active list has more than one item. For example, a gallery of one
                // design fails this test and its drags are tracked below.
                boolean hasItems = currentTab == 0 ? designList.size() > 1 : workList.size() > 1;
                if (hasItems) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Compared with the previous move rather than the touch-down point, so the
                        // direction follows the latest movement of the finger.
                        int deltaY = (int) event.getRawY() - lastTouchY;
                        scrollingUp = deltaY < 0;
                        lastTouchY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release the AppBar follows the last drag direction. It only collapses
                        // while the refresh layout is not refreshing.
                        if (scrollingUp) {
                            if (!refreshLayout.isRefreshing()) {
                                appBarHidden = true;
                                appBarLayout.setExpanded(false, true);
                            }
                        } else {
                            appBarHidden = false;
                            appBarLayout.setExpanded(true, true);
                        }
                        break;
                }
                return false;
            }
        });

        // Runs paging, AppBar state, refresh enablement and scroll saving when scrolling settles,
        // and collapses the AppBar on downward scrolling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // While dragging or settling, only the position is recorded; the paging and AppBar
                // logic waits for the idle state.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    saveScrollState();
                    return;
                }
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                // A first visible position of 0 with an item count above 2 forces the AppBar open
                // and skips the rest, including the load-more check.
                if (firstVisiblePosition == 0 && layoutManager.getItemCount() > 2) {
                    appBarHidden = false;
                    appBarLayout.setExpanded(true, true);
                    isAtTop = true;
                    return;
                }

                // Reached with position 0 only when there are at most two items. appBarHidden is
                // set true there, so onScrolled will not try to collapse the AppBar again.
                if (firstVisiblePosition == 0) {
                    isAtTop = true;
                    appBarHidden = true;
                } else {
                    isAtTop = false;
                    appBarHidden = false;
                }

                if (!refreshLayout.isRefreshing()) {
                    // Pull-to-refresh is enabled only when the list is at the top and the AppBar
                    // is fully expanded. While a refresh is running, the enabled state is left as
                    // it is.
                    refreshLayout.setEnabled(refreshAllowed && isAtTop);
                }

                // Footer states: -2 loading, -3 no data
                if (currentTab == 0) {
                    // The adapter is null until the first page for this tab arrives, so paging
                    // waits for it.
                    if (designAdapter == null) return;
                    if (layoutManager.getItemCount() == 0) {
                        designAdapter.setFooterState(-3);
                        return;
                    } else if (lastVisiblePosition + 1 == layoutManager.getItemCount() && designAdapter.getFooterState() != -2) {
                        // Load-more fires when the last adapter item is visible, for example 21
                        // items with position 20 shown, and the footer is not already -2. That
                        // check stops a second request for the same page while one is in flight.
                        designAdapter.setFooterState(-2);
                        designPage++;
                        requestDesignList();
                    }
                } else if (currentTab == 1) {
                    if (myWorkAdapter == null) return;
                    if (layoutManager.getItemCount() == 0) {
                        myWorkAdapter.setFooterState(-3);
                        return;
                    } else if (lastVisiblePosition + 1 == layoutManager.getItemCount() && myWorkAdapter.getFooterState() != -2) {
                        // Same paging rule as the gallery, using myWorkPage and requestMyWorks.
                        myWorkAdapter.setFooterState(-2);
                        myWorkPage++;
                        requestMyWorks();
                    }
                }
                saveScrollState();
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // A positive dy means the content moves up. The AppBar collapses once per
                // sequence, but never during a refresh.
                if (dy > 0 && !appBarHidden && !refreshLayout.isRefreshing()) {
                    appBarHidden = true;
                    appBarLayout.setExpanded(false, true);
                }
            }
        });
    }

    /**
     * Saves the current scroll position of the active tab so it can be restored after tab switch.
     */
    private void saveScrollState() {
        // Records the first child's top offset and position. restoreScrollState later passes these
        // to scrollToPositionWithOffset so the list returns to the same place after a tab switch.
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The first attached child is null when the list has no views, and then the saved values
        // stay as they were.
        View view = llm.getChildAt(0);
        if (view != null) {
            // The offset becomes negative as the first item scrolls under the top edge, for
            // example -120 when 120 px of it are hidden.
            int offset = view.getTop();
            int position = llm.getPosition(view);
            if (currentTab == 0) {
                designScrollTop = offset;
                designScrollPos = position;
            } else {
                workScrollTop = offset;
                workScrollPos = position;
            }
        }
    }

    /**
     * Restores the previously saved scroll position and AppBar expand/collapse state for the active tab.
     */
    private void restoreScrollState() {
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (llm == null) {
            return;
        }
        if (currentTab == 0) {
            // An offset below -20 px collapses the AppBar without animation, unless a refresh is
            // running, so -35 collapses and -10 expands. Then the saved position and offset are
            // restored.
            if (designScrollTop < -20) {
                if (!refreshLayout.isRefreshing()) {
                    appBarLayout.setExpanded(false, false);
                }
            } else {
                appBarLayout.setExpanded(true, false);
            }
            llm.scrollToPositionWithOffset(designScrollPos, designScrollTop);
        } else {
            // Same threshold and restore for the works tab.
            if (workScrollTop < -20) {
                if (!refreshLayout.isRefreshing()) {
                    appBarLayout.setExpanded(false, false);
                }
            } else {
                appBarLayout.setExpanded(true, false);
            }
            llm.scrollToPositionWithOffset(workScrollPos, workScrollTop);
        }
    }

    /**
     * Sets up the tab layout selection listener and sets the click handler on the binding.
     * On tab select: updates title text, chooses which adapter to show (gallery list vs my work),
     * triggers data load if needed, handles login check for the my work tab, and restores scroll position.
     */
    private void setupTabLayout() {
        // Exposes ClickHandler to the layout's data binding, so bound views call handleClick.
        binding.setFragment(new ClickHandler());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
                switch (currentTab) {
                    case 0:
                        titleText.setText(activity.getString(R.string.design_find_designer));
                        // The loaded adapter is reused only if no public refresh is pending and
                        // the last first page was not empty. Otherwise a reload is posted when
                        // designPage is 1, so the spinner shows before the request starts.
                        if (designAdapter != null && !isPublicRefresh && !designEmpty) {
                            recyclerView.setAdapter(designAdapter);
                        } else if (designPage == 1) {
                            refreshLayout.setRefreshing(true);
                            refreshLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    requestDesignList();
                                }
                            });
                        }
                        break;
                    case 1:
                        titleText.setText(activity.getString(R.string.design_my_work));
                        // For a logged-out user, an empty works adapter is shown so gallery items
                        // do not stay under the works title. The field is then cleared so a later
                        // visit reloads, and return skips the scroll restore.
                        if (!checkLogin()) {
                            myWorkAdapter = new DesignPlazaListAdapter(activity, 2, loginType);
                            recyclerView.setAdapter(myWorkAdapter);
                            myWorkAdapter = null;
                            return;
                        }
                        // A loaded works adapter is reused. With none and myWorkPage at 1, page 1
                        // is requested after the spinner is shown.
                        if (myWorkAdapter != null) {
                            recyclerView.setAdapter(myWorkAdapter);
                        } else if (myWorkPage == 1) {
                            refreshLayout.setRefreshing(true);
                            refreshLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    requestMyWorks();
                                }
                            });
                        }
                        break;
                }
                // Runs after the adapter swap so the saved position is applied to the list now on
                // screen.
                restoreScrollState();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Retrieves all VIEW references from the DataBinding instance.
     */
    private void bindViews() {
        refreshLayout = binding.refreshLayout;
        toolbar = binding.toolbar;
        tabLayout = binding.tabLayout;
        recyclerView = binding.listRecycler;
        appBarLayout = binding.appBarLayout;
        titleText = binding.titleText;
    }

    /**
     * Receives async results from PlazaOrWorksModel methods.
     * Identifies which operation completed via the dataType parameter and applies results:
     * - 1: creates or appends to designAdapter
     * - 2: creates or appends to myWorkAdapter
     * - 3: loads the banner image from DesignHeadRequest
     */
    @Override
    public void handleResult(Object result, int dataType) {
        // dataType matches the value passed to the model: 1 for requestDesignList, 2 for
        // requestMyWorks, and TITLE_IMAGE_ID for requestTitleImage.
        switch (dataType) {
            case 1:
                List<PlazaListMode> list = (List<PlazaListMode>) result;
                // A first page always builds a fresh adapter, even for an empty or null list,
                // replacing any earlier one. It clears isPublicRefresh and stops the spinner.
                if (designPage == 1) {
                    designAdapter = new DesignPlazaListAdapter(activity, 1, loginType);
                    if (list != null && list.size() > 0) {
                        designList = list;
                        designEmpty = false;
                    } else {
                        designEmpty = true;
                    }
                    designAdapter.setItems(list);
                    designAdapter.setClickListener(this);
                    recyclerView.setAdapter(designAdapter);
                    isAtTop = true;
                    isPublicRefresh = false;
                    refreshLayout.setRefreshing(false);
                } else {
                    // A later page is appended with footer state -4. An empty page undoes the
                    // increment, so from page 3 with no data designPage returns to 2, and the next
                    // load-more asks for 3 again.
                    if (list != null && list.size() > 0) {
                        designAdapter.addItems(list);
                        if (designAdapter != null) {
                            designAdapter.setFooterState(-4);
                        }
                        refreshLayout.setRefreshing(false);
                    } else {
                        designPage--;
                        designAdapter.setFooterState(-3);
                    }
                }
                break;
            case 2:
                List<PlazaListMode> workListResult = (List<PlazaListMode>) result;
                // Same first-page handling for works, but no empty flag is kept, so tab 1 reuses
                // its adapter even when it is empty.
                if (myWorkPage == 1) {
                    myWorkAdapter = new DesignPlazaListAdapter(activity, 2, loginType);
                    if (workListResult != null && workListResult.size() > 0) {
                        workList = workListResult;
                    }
                    myWorkAdapter.setItems(workListResult);
                    myWorkAdapter.setClickListener(this);
                    recyclerView.setAdapter(myWorkAdapter);
                    isAtTop = true;
                    refreshLayout.setRefreshing(false);
                } else {
                    // Same append-or-undo rule for works pages using myWorkPage.
                    if (workListResult != null && workListResult.size() > 0) {
                        myWorkAdapter.addItems(workListResult);
                        if (myWorkAdapter != null) {
                            myWorkAdapter.setFooterState(-4);
                        }
                        refreshLayout.setRefreshing(false);
                    } else {
                        myWorkPage--;
                        myWorkAdapter.setFooterState(-3);
                    }
                }
                break;
            case PlazaOrWorksModel.TITLE_IMAGE_ID:
                // The banner image is loaded only when the picture URI is non-empty. headRequest
                // is stored either way for the banner click.
                headRequest = (DesignHeadRequest) result;
                if (!TextUtils.isEmpty(headRequest.getEdsParam().getPicUri())) {
                    ImageLoader.displayAd(headRequest.getEdsParam().getPicUri(), binding.clickableIcon);
                }
                break;
        }
    }

    /**
     * Clears sort, author, date range, space and style, sets the share-to-ground flag to 1 and
     * fetches designPage. The result reaches handleResult as dataType 1.
     */
    public void requestDesignList() {
        requestBody.setSortFlag("");
        requestBody.setAuthor("");
        requestBody.setDateRange("");
        requestBody.setSpace("");
        requestBody.setStyle("");
        requestBody.setIsShareToGround(1);
        designModel.getDesignData(designPage, requestBody, this, 1);
    }

    /**
     * Same reset as requestDesignList but with the flag 0 and myWorkPage. The result arrives as
     * dataType 2.
     */
    public void requestMyWorks() {
        requestBody.setSortFlag("");
        requestBody.setAuthor("");
        requestBody.setDateRange("");
        requestBody.setSpace("");
        requestBody.setStyle("");
        requestBody.setIsShareToGround(0);
        designModel.getDesignData(myWorkPage, requestBody, this, 2);
    }

    /**
     * Callback from DesignPlazaListAdapter when an item is liked.
     * Delegates to designModel.
     */
    @Override
    public void designClickListener(String schemeId, DesignPlazaListAdapter.ResponseCallback callback) {
        // The adapter's callback is handed to the model, so the like outcome is reported to the
        // adapter and not to handleResult.
        designModel.addLike(schemeId, callback);
    }

    /**
     * Opens the share popup when user taps the share button on a list item.
     */
    @Override
    public void shareOnClick(int position, DesignPlazaListAdapter.ResponseCallback callback) {
        // The popup is built from the current tab's list at this position, and the callback waits
        // in pendingShareItem for onComplete.
        showSharePopup(position);
        pendingShareItem = callback;
    }

    @Override
    public void updateShare(String schemeId, DesignPlazaListAdapter.ResponseCallback callback) {
        // Forwards share-state and delete requests to the model with the adapter's callback.
        designModel.updateShare(schemeId, callback);
    }

    @Override
    public void deleteMyWork(String param, DesignPlazaListAdapter.ResponseCallback callback) {
        designModel.deleteMyWork(param, callback);
    }

    /**
     * Marks the public gallery for reload from the first page
     * and switches to the gallery tab.
     */
    @Override
    public void refreshPublicData() {
        // designPage 1 together with isPublicRefresh sends onTabSelected down its reload path
        // instead of reusing designAdapter.
        designPage = 1;
        isPublicRefresh = true;
        tabLayout.getTabAt(0).select();
    }

    /**
     * Bound to the layout via binding.setFragment; handleClick dispatches on the clicked view's
     * id.
     */
    public class ClickHandler {
        public void handleClick(View view) {
            // One intent serves both add buttons; the other cases ignore it.
            Intent intent = new Intent(activity, DesignActivityV2.class);
            switch (view.getId()) {
                case R.id.btn_design_add:
                    activity.startActivity(intent);
                    break;
                case R.id.tv_design_add:
                    activity.startActivity(intent);
                    break;
                case R.id.design_list_banner:
                    if (headRequest != null) {
                        BuyFragmentV2.navigateByScene(activity, headRequest.getEdsParam());
                    }
                    break;
                case R.id.tv_design_tab_filter:
                    // Passes the options loaded under "011" and "010", each null until its request
                    // finishes, along with the current tab. A new listener replaces the previous
                    // one on each click.
                    filterPopup.showFilter(conditionMap.get("011"), conditionMap.get("010"), currentTab);
                    filterPopup.setFilterListener(new DesignFilterDialog.FilterListener() {
                        @Override
                        public void submitFilter(String sortFlag, String dateRange, String space, String style, String author) {
                            // Writes the chosen filters into requestBody and resets the active
                            // tab's page to 1. The request then goes out with dataType 1 or 2, so
                            // handleResult replaces that tab's adapter with the filtered first
                            // page.
                            requestBody.setSortFlag(sortFlag);
                            requestBody.setDateRange(dateRange.equals("\u65e0") ? "" : dateRange);
                            // "全部" comes as "无", which means no limit here as in the count below.
                            requestBody.setSpace(space.equals("\u65e0") ? "" : space);
                            requestBody.setStyle(style.equals("\u65e0") ? "" : style);
                            requestBody.setAuthor(author.equals("\u65e0") ? "" : author);
                            requestBody.setIsShareToGround(currentTab == 1 ? 0 : 1);
                            if (currentTab == 1) {
                                myWorkPage = 1;
                            } else {
                                // Only the active tab's page counter is reset.
                                designPage = 1;
                            }
                            designModel.getDesignData(currentTab == 1 ? myWorkPage : designPage, requestBody, DesignListFragment.this, currentTab == 1 ? 2 : 1);
                        }

                        @Override
                        public void requestFilterCount(String dateRange, String space, String style, String author, ResultCallback callback) {
                            // Uses the same value mapping as submitFilter with the sort flag
                            // cleared. The count goes to the dialog's callback, and the shared
                            // requestBody keeps these values afterwards.
                            requestBody.setSortFlag("");
                            dateRange = dateRange.equals("\u65e0") ? "" : dateRange;
                            space = space.equals("\u65e0") ? "" : space;
                            style = style.equals("\u65e0") ? "" : style;
                            author = author.equals("\u65e0") ? "" : author;
                            requestBody.setDateRange(dateRange);
                            requestBody.setSpace(space);
                            requestBody.setStyle(style);
                            requestBody.setAuthor(author);
                            requestBody.setIsShareToGround(currentTab == 1 ? 0 : 1);
                            designModel.getCountFilter(requestBody, callback);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Displays the share popup with social share options.
     * Handles platform-specific share routing via ShareHelper and DesignShareHelper.
     */
    public void showSharePopup(final int position) {
        // Tabs other than 0 and 1 return without a popup. The view and popup are inflated anew on
        // each call, and the fields point at the newest ones.
        if (currentTab == 0) {
            selectedItem = designList.get(position);
        } else if (currentTab == 1) {
            selectedItem = workList.get(position);
        } else {
            return;
        }
        final String imgPath = selectedItem.getImgPath();
        final String schemeId = selectedItem.getSchemeId();
        final String distributorId = selectedItem.getCurrentInvitationId();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        sharePopupView = inflater.inflate(R.layout.share_design_popu, null);
        // A full-screen focusable popup, so it receives the key and touch input while shown.
        sharePopup = new PopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        sharePopup.setBackgroundDrawable(dw);
        sharePopup.setAnimationStyle(R.style.popupAnimation);

        shareAnchor = (TextView) sharePopupView.findViewById(R.id.tv_share);
        cancelText = (TextView) sharePopupView.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(view -> dismissPopup(view));

        qqText = (TextView) sharePopupView.findViewById(R.id.tv_design_share_qq);
        // QQ goes through shareItem, which checks shareType at click time.
        qqText.setOnClickListener(view -> shareItem(schemeId, imgPath, distributorId, view));

        wechatFriendText = (TextView) sharePopupView.findViewById(R.id.tv_design_share_we_chat_friend);
        wechatFriendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // shareType is read at click time, so the mode picked inside the popup applies.
                if (shareType == 0) {
                    ShareHelper.shareSchemeToWechatMoments(schemeId, DesignListFragment.this, imgPath, distributorId);
                } else {
                    DesignShareHelper.shareDesignToWechatMoments(imgPath, DesignListFragment.this, shareType, null);
                }
            }
        });

        wechatText = (TextView) sharePopupView.findViewById(R.id.tv_design_share_we_chat);
        wechatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareType == 0) {
                    ShareHelper.shareSchemeToWechat(schemeId, DesignListFragment.this, imgPath, distributorId);
                } else {
                    DesignShareHelper.shareDesignToWechat(imgPath, DesignListFragment.this, shareType, null);
                }
            }
        });

        saveLocalText = (TextView) sharePopupView.findViewById(R.id.tv_design_share_save_locate);
        saveLocalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity, "已成功保存该方案", Toast.LENGTH_SHORT).show();
                sharePopup.dismiss();
            }
        });

        imageShareText = (TextView) sharePopupView.findViewById(R.id.tv_design_share_image);
        imageShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the image mode: highlights the image tab, sets shareType to 1 and
                // moves the indicator line.
                setShareTabSelected(imageShareText, R.drawable.design_share_image_select);
                shareType = 1;
                lineImage.setImageResource(R.drawable.icon_select_line_2);
            }
        });

        webShareText = (TextView) sharePopupView.findViewById(R.id.tv_design_share_web);
        // Each opening starts on the web tab's look, and shareType is set to match.
        setShareTabSelected(webShareText, R.drawable.design_share_web_select);
        shareType = 0;
        webShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShareTabSelected(webShareText, R.drawable.design_share_web_select);
                shareType = 0;
                lineImage.setImageResource(R.drawable.icon_select_line_1);
            }
        });
        // Looked up before the popup is shown, so the tab listeners find lineImage set when
        // clicked.
        lineImage = (ImageView) sharePopupView.findViewById(R.id.iv_line);
        sharePopup.showAtLocation(shareAnchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    void dismissPopup(View view) {
        // Closes the current share popup; onComplete, onError and onCancel do the same.
        sharePopup.dismiss();
    }

    final void shareItem(String schemeId, String imgPath, String distributorId, View view) {
        // Mode 0 shares the scheme with its invitation id; other modes share only the image path
        // with shareType.
        if (shareType == 0) {
            ShareHelper.shareSchemeToQQ(schemeId, this, imgPath, distributorId);
        } else {
            DesignShareHelper.shareDesignToQQ(imgPath, this, shareType, null);
        }
    }

    /**
     * Requests the title banner image from the server.
     */
    public void requestTitleImage() {
        // The result reaches handleResult under PlazaOrWorksModel.TITLE_IMAGE_ID.
        designModel.getTitleImage(this);
    }

    /**
     * Responds to AppBar scroll changes. If at top, enables pull-to-refresh.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the AppBar is fully expanded. At the list top, that enables refresh
        // and zeroes the active tab's saved scroll so later restores start at the top. A partly
        // collapsed AppBar at the top, say -50, disables refresh so pulling down expands the
        // AppBar instead. Away from the top, nothing changes.
        if (verticalOffset == 0 && isAtTop) {
            refreshAllowed = true;
            refreshLayout.setEnabled(true);
            if (currentTab == 0) {
                designScrollPos = 0;
                designScrollTop = 0;
            } else {
                workScrollPos = 0;
                workScrollTop = 0;
            }
        } else if (isAtTop) {
            refreshAllowed = false;
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_design_list_v2;
    }

    @Override
    public BaseDataBindingFragment getContentFragment() {
        return this;
    }

    /**
     * Reads the login type from SharedPreferences, restores the scroll position
     * of the active tab and sets the refresh indicator colour.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The file and key names are read as spelled. With no stored value the default 0 applies,
        // which checkLogin treats as logged in.
        SharedPreferences loginTypePrefs = activity.getSharedPreferences("eds_lognoType", Context.MODE_PRIVATE);
        loginType = loginTypePrefs.getInt("lognoType", 0);
        if (currentTab == 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(designScrollPos, designScrollTop);
        } else if (currentTab == 1) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(workScrollPos, workScrollTop);
        }
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));
        // Resetting the flag lets the next downward scroll collapse the AppBar again.
        appBarHidden = false;
    }

    /**
     * Checks login state for My Work tab access.
     * If not logged in (loginType == 1), shows {@link NotLoginDialog} with options to register or login.
     *
     * @return true if user is logged in, false if login required
     */
    private boolean checkLogin() {
        // Only loginType 1 blocks. Action 0 opens login and any other action opens registration,
        // and the dialog is dismissed before navigating.
        if (loginType == 1) {
            loginDialog = new NotLoginDialog(activity);
            loginDialog.show();
            loginDialog.setLoginActionListener(new NotLoginDialog.LoginActionListener() {
                @Override
                public void onLoginAction(int action) {
                    if (loginDialog.isShowing()) {
                        loginDialog.dismiss();
                    }
                    if (action == 0) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, RegisterCheckInvitationActivity.class);
                        startActivity(intent);
                    }
                    TinkerLaucherApplication.backActivity = 1000;
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Loads the filter conditions for each dictionary code from the server.
     * Prepends an "all" option and pads odd-length lists to even size.
     */
    private void loadConditions() {
        // One request per code; the loop variable is final so each callback stores its list under
        // its own code.
        for (final String code : dictCodes) {
            new VisibilityFilter<Object>()
                    .<List<ConditionSelectionBean>>whenVisible(apiService.getSceneTab(code, "1"))
                    .subscribe(new ErrorHandlingSubscriber<List<ConditionSelectionBean>>(activity) {
                        @Override
                        public void onNext(List<ConditionSelectionBean> result) {
                            prepareConditions(result);
                        }

                        public void prepareConditions(List<ConditionSelectionBean> conditions) {
                            // Inserts at index 0 an option with queryAll 1 carrying the first
                            // server item's dictid, if there is one. An odd total is then padded
                            // with an empty bean, so 4 server items become 5 and then 6, and 0
                            // become 1 and then 2.
                            ConditionSelectionBean allOption = new ConditionSelectionBean();
                            allOption.setName("全部");
                            allOption.setQueryAll(1);
                            if (conditions.size() > 0) {
                                allOption.setDictid(conditions.get(0).getDictid());
                            }
                            conditions.add(0, allOption);
                            if (conditions != null) {
                                if (conditions.size() % 2 != 0) {
                                    conditions.add(new ConditionSelectionBean());
                                }
                                conditionMap.put(code, conditions);
                            }
                        }
                    });
        }
    }

    /**
     * Initializes fragment state: scroll positions, page counters,
     * layout manager, request body, popups, and listeners.
     */
    private void initViews() {
        // Both tabs start at the top and on page 1, the values onTabSelected and the scroll
        // listener expect.
        designScrollTop = 0;
        designScrollPos = 0;
        workScrollTop = 0;
        workScrollPos = 0;
        myWorkPage = 1;
        designPage = 1;
        layoutManager = new LinearLayoutManager(activity);
        // The layout manager is configured through setSmoothScrollbarEnabled(true) before it is attached.
        layoutManager.setSmoothScrollbarEnabled(true);
        // Nested scrolling is turned off on the list, which is why the touch and scroll listeners
        // move the AppBar themselves.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        refreshLayout.setRefreshing(true);
        // The first load is posted so it runs after the spinner is shown. currentTab is still 0,
        // so the gallery loads.
        refreshLayout.post(() -> refreshCurrent());
        appBarLayout.addOnOffsetChangedListener(this);
        // Pull-to-refresh posts a reload of the active tab using its current page counter.
        refreshLayout.setOnRefreshListener(() -> scheduleRefresh());
        requestBody = new DesignRequestBody();
        titleText.setText(activity.getString(R.string.design_find_designer));
        designModel = new PlazaOrWorksModel(activity);
        bindScrollListeners();
        requestTitleImage();
        toolbar.setNavigationIcon(null);
        initOptionPopup();
        // Created here because loadConditions, called right after initViews, uses apiService.
        apiService = new RetrofitClient(activity.getCacheDir()).createService(DesignApi.class);
        filterPopup = new DesignFilterDialog(activity);
        conditionMap = new HashMap<>();
        // Built-in list stored under "001": a queryAll option, four named entries and one empty
        // bean, six in all, matching the even length prepareConditions gives fetched lists.
        List<ConditionSelectionBean> defaultSpaces = new ArrayList<>();
        ConditionSelectionBean allSpace = new ConditionSelectionBean();
        allSpace.setName("全部");
        allSpace.setQueryAll(1);
        defaultSpaces.add(allSpace);
        ConditionSelectionBean space1 = new ConditionSelectionBean();
        space1.setName("一周内");
        defaultSpaces.add(space1);
        ConditionSelectionBean space2 = new ConditionSelectionBean();
        space2.setName("一个月内");
        defaultSpaces.add(space2);
        ConditionSelectionBean space3 = new ConditionSelectionBean();
        space3.setName("三个月内");
        defaultSpaces.add(space3);
        ConditionSelectionBean space4 = new ConditionSelectionBean();
        space4.setName("三个月前");
        defaultSpaces.add(space4);
        defaultSpaces.add(new ConditionSelectionBean());
        conditionMap.put("001", defaultSpaces);
    }

    /**
     * Picks the active tab's request; used by the initial load in initViews.
     */
    final void refreshCurrent() {
        if (currentTab == 0) {
            requestDesignList();
        } else {
            requestMyWorks();
        }
    }

    final void scheduleRefresh() {
        // Posts the reload so it runs on a later main-thread pass after the refresh callback
        // returns.
        refreshLayout.post(() -> refreshCurrentList());
    }

    final void refreshCurrentList() {
        if (currentTab == 0) {
            requestDesignList();
        } else {
            requestMyWorks();
        }
    }

    private void initOptionPopup() {
        // Non-focusable popup of wrap-content height; onPause dismisses it if it is showing.
        optionView = LayoutInflater.from(activity).inflate(R.layout.layout_design_option, null, false);
        optionPopup = new PopupWindow(optionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        optionPopup.setFocusable(false);
    }

    /**
     * Stops and disables the refresh layout and hides the option popup when the fragment is paused.
     */
    @Override
    public void onPause() {
        // Stops the spinner and disables pull-to-refresh. The scroll listener or onOffsetChanged
        // enables it again later.
        super.onPause();
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
        if (optionPopup.isShowing()) {
            optionPopup.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the offset listener that initViews registered with this fragment.
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * Resets both share tabs to their plain icon and text colour, then gives the chosen tab its
     * selected icon and highlight colour. setCompoundDrawables draws using each drawable's bounds,
     * so the bounds are set first, and the selected icon takes the web icon's size.
     */
    private void setShareTabSelected(TextView tab, int drawableRes) {
        Drawable webDrawable = ContextCompat.getDrawable(activity, R.drawable.design_share_web);
        webDrawable.setBounds(0, 0, webDrawable.getIntrinsicWidth(), webDrawable.getIntrinsicHeight());
        webShareText.setTextColor(Color.parseColor("#222222"));
        webShareText.setCompoundDrawables(null, webDrawable, null, null);

        Drawable imageDrawable = ContextCompat.getDrawable(activity, R.drawable.design_share_image);
        imageDrawable.setBounds(0, 0, imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight());
        imageShareText.setTextColor(Color.parseColor("#222222"));
        imageShareText.setCompoundDrawables(null, imageDrawable, null, null);

        Drawable selectedDrawable = ContextCompat.getDrawable(activity, drawableRes);
        selectedDrawable.setBounds(0, 0, webDrawable.getIntrinsicWidth(), webDrawable.getIntrinsicHeight());
        tab.setCompoundDrawables(null, selectedDrawable, null, null);
        tab.setTextColor(Color.parseColor("#D23232"));
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Success records the share through the model for the item saved in selectedItem, with the
        // adapter callback saved in pendingShareItem, then closes the popup.
        designModel.addShare(selectedItem.getSchemeId(), pendingShareItem);
        sharePopup.dismiss();
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Failure closes the popup without recording a share.
        sharePopup.dismiss();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Cancelling closes the popup without recording a share.
        sharePopup.dismiss();
    }
}
