/*
 * Shows the buyer's past search terms, narrows them as the user types, and on submit stores the
 * term and opens a product results screen. History is kept as one JSON array of SearchData under
 * the key "buy" in the "eds_search_history" preferences file. loadHistory copies that array into
 * allHistory, and displayList, the list the adapter shows, is refilled either from allHistory or
 * from a filtered subset, followed by notifyDataSetChanged. Submitting runs saveHistory, then
 * loadHistory, then a list refresh, then navigation, and the screen finishes itself. Whether the
 * caller passed a "beforeActivity" extra decides which results activity opens and in what form the
 * query is sent.
 */
package cn.belreren.eds.activity.buy;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.design.DesignFilterProductActivity;
import cn.belreren.eds.adapter.buy.SearchHistoryAdapter;
import cn.belreren.eds.models.SearchListView;
import cn.belreren.eds.models.buy.SearchData;
import cn.belreren.eds.models.filter.FilterModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一：显示搜索历史列表ListView
 * 二：点击搜索，保存搜索记录，并跳转到结果页
 */
public class BuySearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText searchEdit;
    private TextView historyLabel;
    private SearchListView historyList;
    private Button clearHistoryButton;
    private TextView searchButton;
    private ImageView clearIcon;

    private SearchHistoryAdapter historyAdapter;
    /**
     * Backing list handed to the adapter; it is never reassigned, only cleared and refilled in
     * place before notifyDataSetChanged is called.
     */
    private List<SearchData> displayList; //填充数据的list数据集合

    private Gson gson;
    private SharedPreferences historyPrefs;
    /**
     * Rebuilt wholesale by loadHistory and used by filterHistory as the source for every filter
     * pass.
     */
    private List<SearchData> allHistory; //存储从SharedPreferences中查询到的历史记录
    /**
     * Non-null when the caller sent the beforeActivity extra; the search and cancel paths then go
     * to DesignFilterProductActivity instead of ProductFilterActivityV2.
     */
    private String sourceActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_buy_search);
        Intent intent = getIntent();
        sourceActivity = intent.getStringExtra("beforeActivity");

        // Order matters: initData and initListeners use the views found by initViews, and the item
        // listener reads from the adapter that initData creates.
        initViews();
        initData();
        initListeners();
    }



    private void initViews() {
        searchButton = (TextView)findViewById(R.id.tv_search);
        clearIcon = (ImageView)findViewById(R.id.iv_delete_search);
        searchEdit = (EditText)findViewById(R.id.et_search);
        historyLabel = (TextView)findViewById(R.id.tv_history);
        historyList = (SearchListView)findViewById(R.id.lv_history);
        clearHistoryButton = (Button) findViewById(R.id.btn_clear_history);
    }

    private void initData() {
        gson = new Gson();
        // Mode 0 is Context.MODE_PRIVATE.
        historyPrefs = getSharedPreferences("eds_search_history",0);
        allHistory = new ArrayList<>();
        displayList = new ArrayList<>();

        //加载历史搜索记录
        loadHistory();
        displayList.addAll(allHistory);

        historyAdapter = new SearchHistoryAdapter(this,displayList);
        historyList.setAdapter(historyAdapter);
        // With no stored history, both the list and the clear button start hidden; filterHistory
        // shows them again once typing finds matches.
        if(displayList.size() < 1){
            historyList.setVisibility(View.GONE);
            clearHistoryButton.setVisibility(View.GONE);
        }
    }

    //设置点击及输入监听
    private void initListeners() {
        clearIcon.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchData data = (SearchData) historyAdapter.getItem(position);
                // Setting the text fires onTextChanged, which filters the list, and performClick
                // then runs the tv_search branch of onClick, so tapping a row saves that term
                // again as the newest entry and leaves the screen.
                searchEdit.setText(data.getContent());
                searchButton.performClick();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterHistory(s);//过滤ListView的数据
                // The search button doubles as cancel: with empty input it reads 取消, and the
                // tv_search branch of onClick then just leaves.
                if(s.length() > 0){
                    clearIcon.setVisibility(View.VISIBLE);
                    searchButton.setText("搜索");
                }else {
                    clearIcon.setVisibility(View.INVISIBLE);
                    searchButton.setText("取消");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_search:
                // Clearing the text also fires onTextChanged, which restores the full history
                // list.
                searchEdit.setText("");
                clearIcon.setVisibility(View.INVISIBLE);
                break;

            case R.id.btn_clear_history:
                AlertDialog.Builder builder = new AlertDialog.Builder(BuySearchActivity.this);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle("提示");
                builder.setMessage("确定要清除搜索记录？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearHistory();
                        // With storage wiped, this reload leaves allHistory empty, so refilling
                        // displayList from it empties the adapter; the list and button are then
                        // hidden directly.
                        loadHistory();
                        if (displayList.size() > 0) {
                            displayList.clear();
                        }
                        displayList.addAll(allHistory);
                        historyAdapter.notifyDataSetChanged();
                        historyList.setVisibility(View.GONE);
                        clearHistoryButton.setVisibility(View.GONE);
                        Toast.makeText(BuySearchActivity.this,"清空历史记录成功",Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
                break;

            case R.id.tv_search:
                // Trimmed, so input made only of spaces counts as empty and is treated as cancel
                // rather than saved.
                String query = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(query)) {
                    // On cancel, a screen opened with beforeActivity returns to
                    // DesignFilterProductActivity with no filter extra; otherwise it only
                    // finishes.
                    if(sourceActivity != null){
                        startActivity(new Intent(BuySearchActivity.this,DesignFilterProductActivity.class));
                    }
                    finish();
                    return;
                }
                //保存搜索记录
                saveHistory(query);

                // Reloads from preferences so the list matches what saveHistory wrote; apply
                // updates the in-memory preferences at once, so the new entry is already readable
                // here.
                loadHistory();
                if (displayList.size() > 0) {
                    displayList.clear();
                }
                displayList.addAll(allHistory);
                historyAdapter.notifyDataSetChanged();
                historyList.setVisibility(View.VISIBLE);
                clearHistoryButton.setVisibility(View.VISIBLE);

                // The two result screens take the query differently: the design flow gets a
                // FilterModel serialised to JSON under filter_map, while the other gets a HashMap
                // under parms with key input, plus a search marker extra.
                if(sourceActivity != null){
                    Intent intent1 = new Intent(BuySearchActivity.this, DesignFilterProductActivity.class);
                    FilterModel model = new FilterModel();
                    model.setInput(query);
                    String filterMap = gson.toJson(model);
                    intent1.putExtra("filter_map", filterMap);
                    startActivity(intent1);
                    finish();
                }else{
                    Intent intent = new Intent(BuySearchActivity.this, ProductFilterActivityV2.class);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("input", query);
                    intent.putExtra("parms", map);
                    intent.putExtra("search", "search");
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 过滤迭代allHistory,符合规则放到displayList中，并更新adapter
     */
    public void filterHistory(CharSequence text) {
        //如果过滤条件为null或者空，则displayList数据看作是allHistory
        if (TextUtils.isEmpty(text)){
            if (displayList.size() > 0) {
                displayList.clear();
            }
            displayList.addAll(allHistory);
        } else {
            // Matching is a case-insensitive prefix test: an entry matches if its whole text, or
            // any space-separated word in it, starts with the input. Example: history "Red Sofa"
            // and input "so": "red sofa" fails the whole-text test, the split gives "red" and
            // "sofa", and "sofa" matches, so "Red Sofa" is shown.
            String filterString = text.toString().toLowerCase();
            int length = allHistory.size();
            List<SearchData> filterList = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                String historyString = allHistory.get(i).getContent();
                String lowerCaseString = historyString.toLowerCase();
                if (lowerCaseString.startsWith(filterString)) {
                    // A whole-text match adds a new entry holding the lowercased text, so input
                    // "re" shows "red sofa", whereas a word match below keeps the original casing.
                    filterList.add(new SearchData().setContent(lowerCaseString));
                } else {
                    String[] s = lowerCaseString.split(" ");
                    for (int j = 0; j < s.length; j++) {
                        String str = s[j];
                        // The break stops at the first matching word, so an entry with several
                        // matching words is added only once.
                        if (str.startsWith(filterString)) {
                            filterList.add(new SearchData().setContent(historyString));
                            break;
                        }
                    }

                }
            }
            //更新过滤后的结果
            if (displayList.size() >0){
                displayList.clear();
            }
            displayList.addAll(filterList);
        }
        //更新界面显示结果
        historyAdapter.notifyDataSetChanged();
        // Visibility follows the filtered result, so the list and clear button disappear when
        // nothing matches and reappear as soon as something does.
        if(displayList.size() < 1){
            historyList.setVisibility(View.GONE);
            clearHistoryButton.setVisibility(View.GONE);
        }else{
            historyList.setVisibility(View.VISIBLE);
            clearHistoryButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将搜索记录以JSON格式存入SharedPreferences，最新的记录放在最前面
     */
    private void saveHistory(String query) {
        String beforeSearch = historyPrefs.getString("buy", "");
        // Gson returns null for the empty default string, which is how a never-saved or cleared
        // history reaches the else branch.
        List<SearchData> searchList = gson.fromJson(beforeSearch,new TypeToken<List<SearchData>>(){}.getType());
        if(searchList != null){
             if(searchList.size() > 0){
                 // Only the first exact, case-sensitive duplicate is removed before the query goes
                 // to index 0, so stored "lamp","sofa" plus query "sofa" becomes "sofa","lamp",
                 // newest first.
                 for (int i = 0; i < searchList.size(); i++) {
                     if(query.equals(searchList.get(i).getContent())){
                         searchList.remove(i);
                         break;
                     }
                 }
                 SearchData searchData = new SearchData();
                 searchData.setContent(query);
                 searchList.add(0,searchData);
                 String listJson = gson.toJson(searchList);
                 historyPrefs.edit().putString("buy", listJson).apply();
             }
        }else{
            // With nothing stored, allHistory is empty after the last loadHistory, so appending
            // the query to it and writing it out stores a one-element list.
            SearchData searchData = new SearchData();
            searchData.setContent(query);
            allHistory.add(searchData);
            String listJson = gson.toJson(allHistory);
            historyPrefs.edit().putString("buy", listJson).apply();
        }
    }

    /**
     * 从历史记录中读取数据
     */
    public void loadHistory() {
        // Clearing first makes repeated calls replace the contents instead of appending; when the
        // stored string is empty, allHistory simply stays empty.
        if (allHistory.size() > 0){
            allHistory.clear();
        }
        String sHistory = historyPrefs.getString("buy", "");
        if (!TextUtils.isEmpty(sHistory)) {
            // Entries keep their stored order, which saveHistory writes newest first.
            List<SearchData> listHistory = gson.fromJson(sHistory,new TypeToken<List<SearchData>>(){}.getType());
            for (SearchData searchData : listHistory) {
                allHistory.add(searchData);
            }
        }
    }

    /**
     * 清除历史搜索记录
     */
    public void clearHistory() {
        // Clears every key in the eds_search_history file, not only "buy", and commit writes
        // synchronously before returning, so a following loadHistory finds no history.
        SharedPreferences.Editor editor = historyPrefs.edit();
        editor.clear();
        editor.commit();
    }
}
