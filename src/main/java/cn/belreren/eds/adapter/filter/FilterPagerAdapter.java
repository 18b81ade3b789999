/*
 * Drives a filter pager whose pages are views the caller supplies, filled from one list of
 * classify nodes. Page 0 lists every node in a type list beside the selected node's detail list,
 * and a tap there reports at once, as a scene through onSceneSelected or as params through
 * onFilterChanged. Every other page lists only non-recommend nodes and builds a combined filter:
 * each grid tap merges params into the shared params map, marks the chosen node's condition and
 * reports through onFilterChangedWithCount, while the select line submits that map and the clean
 * button resets it. The child-view fields are filled in instantiateItem, so clicks, counts and
 * letter jumps rely on the page having been instantiated first.
 */
package cn.belreren.eds.adapter.filter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.buy.BuySubData;
import cn.belreren.eds.models.filter.ClassifyNode;
import cn.belreren.eds.widget.ToastUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FilterPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private Context context;
    private List<ClassifyNode> nodes;
    /**
     * Nodes whose type is not recommend, in their original order; positions on the combination
     * page index this list, not nodes.
     */
    private List<ClassifyNode> filteredNodes;
    private List<View> views;
    private ListView  detailList;
    /**
     * Letter index on page 0; the next field is the one on the combination page. onLetterClick
     * tells them apart by identity.
     */
    private ListView  letterListFirst;
    private ListView  letterListSecond;
    private TextView  countText;
    private LinearLayout detailContainer;
    private LinearLayout combinationDetailContainer;
    private LinearLayout selectContainer;
    private Button  cleanButton;
    private CombinationTypeAdapter  combinationAdapter;
    /**
     * Position in nodes of the type whose detail page 0 shows; tapping that same type again
     * rebuilds nothing.
     */
    private int selectedIndex;
    private int combinationIndex;
    private LinearLayout selectLine;
    /**
     * The accumulated combination filter, shared by grid taps, the select line and the clean
     * button; setParams swaps in another map.
     */
    private Map<String, Object> params;


    /**
     * selectedIndex must be a valid position in nodes, because instantiating page 0 reads
     * nodes.get(selectedIndex) straight away.
     */
    public FilterPagerAdapter(Context context, List<View> views, List<ClassifyNode> nodes,int selectedIndex) {
        this.context = context;
        this.views = views;
        this.nodes = nodes;
        this.selectedIndex=selectedIndex;
        this.params=new HashMap<>();
        initFilteredNodes();
    }

    /**
     * Runs once in the constructor, so nodes added to the list later never reach filteredNodes.
     * Order is kept: for types brand, recommend, price it holds brand then price, so combination
     * position 1 means price.
     */
    private void initFilteredNodes() {
        filteredNodes=new ArrayList<>();
        for (ClassifyNode node:nodes) {
            if (!node.getType().equals("recommend")){
                filteredNodes.add(node);
            }
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object structure) {
        // Each page object is the supplied view itself, so identity decides the match.
        return view == structure;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View  view=views.get(position);
        container.addView(view, 0);
        // Position 0 wires the type page; any other position is built as the combination page.
        if (position==0){
            letterListFirst=(ListView) view.findViewById(R.id.lv_letter);
            detailContainer=(LinearLayout)view.findViewById(R.id.ll_bf_detail);
            ListView parentTypeList=(ListView) view.findViewById(R.id.lv_filter_type);
            final ParentTypeAdapter parentTypeAdapter=new ParentTypeAdapter(context,nodes,selectedIndex);
            parentTypeList.setAdapter(parentTypeAdapter);
            parentTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Every row handed out so far is whitened and the tapped row shaded directly,
                    // because the list is not rebound here; setSelectedIndex keeps later rebinds
                    // consistent.
                    parentTypeAdapter.clearHighlights();
                    view.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    parentTypeAdapter.setSelectedIndex(position);
                    // A repeat tap on the shown type skips the rebuild, leaving the current detail
                    // list as it is.
                    if (selectedIndex !=position) {
                        selectedIndex = position;
                        // A fresh header is inflated for each detail list, because a View can have
                        // only one parent.
                        View header= LayoutInflater.from(context).inflate(R.layout.item_filter_header,null);
                        ImageView headerImage=(ImageView)header.findViewById(R.id.iv_new);
                        ImageLoader.displayWebpDefault(nodes.get(position).getBannerUri(),headerImage);
                        headerImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position is the tapped row captured at tap time, so the banner
                                // reports that type's params and scene.
                                dispatchSelection(nodes.get(position).getParams(),nodes.get(position).getScene());
                            }
                        });
                        buildDetailList(nodes.get(position).getSubset(), header, detailContainer, true, nodes.get(position).getType());
                        // Only brand types show the letter index, built from the names in that
                        // same subset.
                        if (nodes.get(position).getType().equals("brand")) {
                            letterListFirst.setVisibility(View.VISIBLE);
                            setupLetterList(nodes.get(position).getSubset(),true);
                        }else {
                            letterListFirst.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Builds page 0 for the preselected type without waiting for a tap; on this path the
            // letter index is not set up.
            View header= LayoutInflater.from(context).inflate(R.layout.item_filter_header,null);
            ImageView headerImage=(ImageView)header.findViewById(R.id.iv_new);
            headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchSelection(nodes.get(selectedIndex).getParams(),nodes.get(selectedIndex).getScene());
                }
            });
            ImageLoader.displayWebpDefault(nodes.get(selectedIndex).getBannerUri(),headerImage);
            buildDetailList(nodes.get(selectedIndex).getSubset(),header,detailContainer,true,nodes.get(selectedIndex).getType());
        }else {
            // The footer holds the clean button, count text and select line, so those fields are
            // only set once this page is instantiated.
            View footView=LayoutInflater.from(context).inflate(R.layout.footview_filterfragment_combination,null);
            letterListSecond=(ListView) view.findViewById(R.id.lv_letter);
            cleanButton=(Button)footView.findViewById(R.id.btn_filter_clean);
            countText=(TextView)footView.findViewById(R.id.bfg_tv_count);
            Log.e("FilterPagerAdapter",countText+"");
            cleanButton.setOnClickListener(this);
            selectLine=(LinearLayout)footView.findViewById(R.id.line_select);
            selectContainer=(LinearLayout)view.findViewById(R.id.ll_bfg_select);
            combinationDetailContainer=(LinearLayout)view.findViewById(R.id.ll_bfg_select_detail);
            // This view, the clean button and the select line all share the onClick below.
            view.findViewById(R.id.ll_bfgs_setgone).setOnClickListener(this);
            selectLine.setOnClickListener(this);
            final ListView combinationTypeList=(ListView) view.findViewById(R.id.lv_filter_combination_type);
            // The footer is added before setAdapter, which older ListView versions require.
            combinationTypeList.addFooterView(footView);
            combinationAdapter =new CombinationTypeAdapter(context,filteredNodes);
            combinationTypeList.setAdapter(combinationAdapter);
            combinationTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Only rows currently attached are whitened; off-screen rows take their colour
                    // from setSelectedIndex when next bound.
                    for (int i=0;i<combinationTypeList.getChildCount();i++){
                        combinationTypeList.getChildAt(i).setBackgroundColor(Color.WHITE);
                    }
                    view.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    combinationAdapter.setSelectedIndex(position);
                    // combinationIndex here indexes filteredNodes, not nodes; later reads in
                    // onParamsSelected rely on this.
                    combinationIndex =position;
                    View header= LayoutInflater.from(context).inflate(R.layout.item_filter_header,null);
                    ImageView headerImage=(ImageView)header.findViewById(R.id.iv_new);
                    headerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchSelection(filteredNodes.get(position).getParams(),filteredNodes.get(position).getScene());
                        }
                    });
                    ImageLoader.displayWebpDefault(filteredNodes.get(position).getBannerUri(),headerImage);
                    // The select panel slides in before its detail list is filled.
                    showSelectPanel();
                    // useScene is false here, so grid taps on this page merge into params instead
                    // of reporting at once.
                    buildDetailList(filteredNodes.get(position).getSubset(),header,combinationDetailContainer,false,filteredNodes.get(position).getType());
                    if (filteredNodes.get(position).getType().equals("brand")) {
                        letterListSecond.setVisibility(View.VISIBLE);
                        setupLetterList(filteredNodes.get(position).getSubset(),false);
                    }else {
                        letterListSecond.setVisibility(View.GONE);
                    }
                }
            });
        }
        return views.get(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.btn_filter_clean:
                clearFilters();
                break;
            case  R.id.line_select:
                onFilterChanged(params);
                break;
            case  R.id.ll_bfgs_setgone:
                letterListSecond.setVisibility(View.GONE);
                hideSelectPanel();
                break;
        }
    }

    /**
     * Resets the combination: the count shows 0, params empties and every filtered node's
     * condition becomes null, which the notify then shows; no owner callback is called.
     */
    private void clearFilters() {
        countText.setText("0");
        params.clear();
        ToastUtils.show(context,"清除成功",2000);
        for (ClassifyNode node:filteredNodes ) {
                node.setSelectCondition(null);
        }
        combinationAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the container's content with a new list, the header first and then one section per
     * node. useScene chooses between page-0 taps, which report at once, and combination taps,
     * which merge into params. A null node list leaves the container empty.
     */
    private void buildDetailList(final List<ClassifyNode> nodes, View header, LinearLayout container, final boolean useScene, String type) {
        container.removeAllViews();
        // detailList always points at the list most recently built, on either page; letter
        // jumps scroll the list on the tapped letter's page.
        detailList= new ListView(context);
        detailList.setVerticalScrollBarEnabled(false);
        detailList.setDividerHeight(0);
        detailList.addHeaderView(header);
        detailList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image requests resume when scrolling stops and pause on state 1; any other state
                // leaves them as they are.
                if (scrollState == SCROLL_STATE_IDLE)
                    Glide.with(context).resumeRequests();

                if (scrollState == 1)

                    Glide.with(context).pauseRequests();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
          if (nodes!=null){
            FilterDetailAdapter filterDetailAdapter=new FilterDetailAdapter(context,nodes,type) {
                @Override
                public void onParamsSelected(Map<String, String> params, String name) {
                    // A null params map is ignored on both pages.
                    if (params!=null ){
                        // On page 0 a scene key inside the params turns the tap into a scene
                        // selection, with a copy of the params going along.
                        if (useScene){
                            Map<String, Object> maps = new HashMap<>();
                            maps.putAll(params);
                            if (maps.get("scene")!=null){
                                BuySubData buySubData=new BuySubData();
                                buySubData.setScene(maps.get("scene").toString());
                                buySubData.setParams(new HashMap<>(params));
                                onSceneSelected(buySubData);
                            }else {
                                onFilterChanged(maps);
                            }
                        }else {
                            // Any price key among the new params drops both old price bounds
                            // first, so bounds never mix: old {priceMin=100, priceMax=200} plus
                            // new {priceMin=300} leaves only priceMin=300.
                            for (String key : params.keySet()) {
                                if ("priceMax".equals(key) || "priceMin".equals(key)) {
                                    FilterPagerAdapter.this.params.remove("priceMin");
                                    FilterPagerAdapter.this.params.remove("priceMax");
                                }
                            }
                            FilterPagerAdapter.this.params.putAll(params);
                            // The chosen name is stored on the type last tapped in the combination
                            // list, and that row shows it after the notify.
                            filteredNodes.get(combinationIndex).setSelectCondition(name);
                            combinationAdapter.notifyDataSetChanged();
                            hideSelectPanel();
                            // The owner gets the merged map together with the select line and
                            // count text it may update.
                            onFilterChangedWithCount(FilterPagerAdapter.this.params,selectLine,countText);
                        }
                    }
                }

                @Override
                public void onSubsetSelected(List<ClassifyNode> nodes) {
                    FilterPagerAdapter.this.onSubsetSelected(nodes);
                }
            };
            detailList.setAdapter(filterDetailAdapter);
            container.addView(detailList);
        }
    }

    /**
     * Does nothing until the combination page has been instantiated, since countText is only set
     * there.
     */
    public  void  setCountText(int count){
        if (countText!=null){
            countText.setText(count+"");
        }
    }

    /**
     * A non-null scene wins and goes to onSceneSelected with a copy of the params, or an empty map
     * when params is null; without a scene the params, possibly empty, go to onFilterChanged.
     */
    private void dispatchSelection(Map<String, String> params, String scene) {
        Map<String, Object> maps=new HashMap<>();
        if (params!=null){
            maps.putAll(params);
        }
        if (scene!=null){
            BuySubData buySubData=new BuySubData();
            buySubData.setScene(scene);
            if (params!=null){
                buySubData.setParams(new HashMap<>(params));
            }else {
                buySubData.setParams(new HashMap<>());
            }

            onSceneSelected(buySubData);
        }else {
            onFilterChanged(maps);
        }
    }

    /**
     * One letter row per node, using the node's name as its text; the listener keeps the same node
     * list so a row position maps back to a node.
     */
    private void setupLetterList(List<ClassifyNode> nodes,boolean isFirst) {
        final ListView  currentList=isFirst?letterListFirst:letterListSecond;
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            String  letter=nodes.get(i).getName();
            Map<String, Object> item = new HashMap<>();
            item.put( "text", letter );
            items.add( item );
        }
        final SimpleAdapter adapter = new SimpleAdapter(context, items, R.layout.item_letter,
                new String[] { "text" }, new int[] { R.id.tv_letter });
        currentList.setAdapter(adapter);
        currentList.setOnItemClickListener(LetterClickListener.create(this,adapter,nodes));
    }

    /**
     * Scrolls the tapped page's detail list to the first node whose name equals the tapped text.
     * With names A, B, C, tapping B gives index 1; with no match it stays 0. The page-0 letter
     * list maps to detailContainer and any other parent to the combination container, whose first
     * child is the list buildDetailList added.
     */
    final void onLetterClick(SimpleAdapter adapter , List nodes ,AdapterView parent, View view, int position, long id){
        String letter=(String) ((HashMap<String,Object>)adapter.getItem(position)).get("text");
        int headIndexToInserAt = 0;
        for (int i = 0; i < nodes.size(); i++) {
            if (((ClassifyNode)nodes.get(i)).getName().equals(letter)) {
                headIndexToInserAt = i ;
                break;
            }
        }
        // +1 skips the header view of the detail list
        ((ListView)(parent==letterListFirst?detailContainer:combinationDetailContainer).getChildAt(0)).setSelection(headIndexToInserAt + 1);
    }

    /**
     * The map is taken by reference, so later grid taps merge into the caller's map.
     */
    public void setParams(Map<String, Object> params) {
        this.params=params;
    }

    /**
     * Slides the panel from its place to one own width to the right over 150 ms and sets it gone.
     */
    private void hideSelectPanel() {
        TranslateAnimation hideSelectPanelAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0);
        hideSelectPanelAnimation.setDuration(150);
        selectContainer.startAnimation(hideSelectPanelAnimation);
        selectContainer.setVisibility(View.GONE);
    }

    /**
     * Mirror of hideSelectPanel: the panel starts one width to the right, slides into place and
     * becomes visible.
     */
    private void showSelectPanel() {
        TranslateAnimation showSelectPanelAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0);
        showSelectPanelAnimation.setDuration(150);
        selectContainer.startAnimation(showSelectPanelAnimation);
        selectContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Receives a section's whole subset when its rank link is tapped on either page.
     */
    public abstract  void onSubsetSelected(List<ClassifyNode>nodes);

    /**
     * Receives params for an immediate filter from page 0, or the accumulated map from the select
     * line.
     */
    public  abstract  void  onFilterChanged(Map<String, Object> params);

    /**
     * Receives the merged combination map after each combination grid tap, with the select line
     * and count text.
     */
    public  abstract  void  onFilterChangedWithCount(Map<String, Object> params, LinearLayout linear, TextView textView);

    /**
     * Receives a scene and its params from a banner or a page-0 grid tap that carries a scene.
     */
    public  abstract  void  onSceneSelected(BuySubData data);
}
