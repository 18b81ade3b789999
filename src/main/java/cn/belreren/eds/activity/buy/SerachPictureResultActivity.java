/*
 * Shows the result of a picture search that arrives as JSON in the intent and offers two ways to
 * search again. Cropping the picture uploads the cropped part and replaces the list in the same
 * adapter. The more button swaps the result panel for a keyword panel whose history is read from
 * and written to shared preferences. Only one panel is visible at a time, toggled by the buttons
 * in onClick, and a keyword search saves the query at the front of the history and opens
 * ProductFilterActivityV2.
 */
package cn.belreren.eds.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.adapter.buy.SearchHistoryAdapter;
import cn.belreren.eds.adapter.buy.SearchPictureResultAdapter;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.models.SearchListView;
import cn.belreren.eds.models.buy.SearchData;
import cn.belreren.eds.models.buy.SearchPicture;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.utils.FileUtils;
import cn.belreren.eds.widget.SmoothSwipeLinearLayout;
import cn.belreren.eds.widget.design.CropImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 以图搜图结果：上方显示所拍图片，下方是相似商品列表；更多按钮打开关键字搜索（与购买页共用搜索记录）
 */
public class SerachPictureResultActivity extends BaseActivity {

    @BindView(R.id.iv_search_picture)
    CropImageView ivPicture;
    @BindView(R.id.iv_search_result_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_search_result_more)
    ImageView ivMore;
    @BindView(R.id.tv_search_result)
    TextView tv;
    @BindView(R.id.tl_search_result)
    TabLayout tablayout;
    @BindView(R.id.rv_search_result)
    RecyclerView rvResult;
    @BindView(R.id.ll_result)
    SmoothSwipeLinearLayout llResult;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.lv_history)
    SearchListView lvHistory;
    @BindView(R.id.btn_clear_history)
    Button btnClearHistory;
    @BindView(R.id.iv_delete_search)
    ImageView ivDeleteSearch;

    private Context context;
    private Gson gson;
    /**
     * The "eds_search_history" file; the history list is stored under key "buy" as a Gson JSON
     * array.
     */
    private SharedPreferences historyPrefs;
    /**
     * Filled only by loadHistory, so it reflects the saved history as it was when the keyword
     * panel was last opened or cleared.
     */
    private List<SearchData> histories;
    private SearchHistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_picture_result);
        ButterKnife.bind(this);
        context = this;
        gson = new Gson();
        // Mode 0 is Context.MODE_PRIVATE.
        historyPrefs = getSharedPreferences("eds_search_history", 0);
        showResult();
        initSearch();
    }

    /**
     * extras: search_Picture 搜索结果的JSON，path 搜索用的图片（本地路径或网址）
     */
    private void showResult() {
        // The crop view draws only the bitmap handed to it, and hands back each crop: the cropped part is searched again.
        Glide.with(context).load(getIntent().getStringExtra("path")).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                ivPicture.setCropBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight());
            }
        });
        // A missing or non-matching extra, or a result without productPics, leaves products as an
        // empty list, so the count shows 0 and nothing is listed.
        SearchPicture searchPicture = gson.fromJson(getIntent().getStringExtra("search_Picture"), SearchPicture.class);
        List<SearchPicture.ResultBean.ProductPicsBean> products = new ArrayList<>();
        if (searchPicture != null && searchPicture.getResult() != null && searchPicture.getResult().getProductPics() != null) {
            products = searchPicture.getResult().getProductPics();
        }
        tv.setText(String.format(getString(R.string.buy_search_picture_result_count), products.size()));
        // Declared final so that the click listener and the crop callback, which both outlive this
        // method, can use the same adapter.
        final SearchPictureResultAdapter resultAdapter = new SearchPictureResultAdapter(context, products);
        resultAdapter.setOnItemClickListener(new SearchPictureResultAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // The footer row has no product behind it.
                if (position < 0 || position >= resultAdapter.getProducts().size()) {
                    return;
                }
                Intent intent = new Intent(context, BuyProductDetailActivity.class);
                // Reading from getProducts rather than the first list keeps clicks correct after a
                // crop search has replaced the products.
                intent.putExtra("productId", resultAdapter.getProducts().get(position).getProductId());
                startActivity(intent);
            }
        });
        rvResult.setLayoutManager(new LinearLayoutManager(context));
        rvResult.setAdapter(resultAdapter);
        // Each finished crop is written to a file and sent as a multipart part named "image" with
        // the file's name, and its result replaces the list and count. The upload runs on the io
        // scheduler and the result is handled on the main thread.
        ivPicture.cropListener = new CropImageView.OnCropListener() {
            @Override
            public void onCropComplete(Bitmap clippingBitmap) {
                File cropped = FileUtils.saveBitmap(clippingBitmap, 80);
                new RetrofitClient().createService(ProductApi.class)
                        .searchByPicture(MultipartBody.Part.createFormData("image", cropped.getName(),
                                RequestBody.create(MediaType.parse("multipart/form-data"), cropped)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<SearchPicture>(context) {
                            @Override
                            public void onNext(SearchPicture found) {
                                // A response without a result or without productPics keeps the
                                // current list and count.
                                if (found.getResult() != null && found.getResult().getProductPics() != null) {
                                    resultAdapter.setProducts(found.getResult().getProductPics());
                                    resultAdapter.notifyDataSetChanged();
                                    tv.setText(String.format(getString(R.string.buy_search_picture_result_count), found.getResult().getProductPics().size()));
                                }
                            }
                        });
            }
        };
    }

    private void initSearch() {
        histories = new ArrayList<>();
        // The history adapter starts over an empty list, and loadHistory fills that same list
        // later.
        historyAdapter = new SearchHistoryAdapter(context, histories);
        lvHistory.setAdapter(historyAdapter);
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Searching a history entry again moves it to the front of the saved history.
                search(((SearchData) historyAdapter.getItem(position)).getContent());
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a search, and returning true consumes it; other
                // editor actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_search_result_cancel, R.id.iv_search_result_more, R.id.tv_search_cancel, R.id.btn_clear_history, R.id.iv_delete_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_result_cancel:
                finish();
                break;
            case R.id.iv_search_result_more:
                // History is reread each time the panel opens, so searches saved elsewhere since
                // the last open are shown.
                loadHistory();
                llResult.setVisibility(View.GONE);
                llSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_search_cancel:
                llSearch.setVisibility(View.GONE);
                llResult.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_delete_search:
                etSearch.setText("");
                break;
            case R.id.btn_clear_history:
                // Removing the key clears the shared history, and the reload then hides the
                // history title, list and clear button.
                historyPrefs.edit().remove("buy").apply();
                loadHistory();
                break;
        }
    }

    /**
     * 读取购买页的搜索记录（最新的在前）
     */
    private void loadHistory() {
        // The list the adapter was built with is cleared and refilled in place rather than
        // replaced. A missing key gives "", which leaves the list empty.
        histories.clear();
        String json = historyPrefs.getString("buy", "");
        if (!TextUtils.isEmpty(json)) {
            List<SearchData> stored = gson.fromJson(json, new TypeToken<List<SearchData>>() {
            }.getType());
            histories.addAll(stored);
        }
        historyAdapter.notifyDataSetChanged();
        // The title, list and clear button share one visibility and are hidden when there is no
        // history.
        int visibility = histories.isEmpty() ? View.GONE : View.VISIBLE;
        tvHistory.setVisibility(visibility);
        lvHistory.setVisibility(visibility);
        btnClearHistory.setVisibility(visibility);
    }

    /**
     * 记下搜索词（移到最前面）并打开商品列表
     */
    private void search(String query) {
        // An empty query is ignored and saves nothing. The editor path trims before calling, so a
        // query of only spaces is ignored too.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // The new query goes first and any earlier equal entry is dropped: history [b, a, c]
        // searched with "a" is saved as [a, b, c]. The list has no length limit.
        List<SearchData> saved = new ArrayList<>();
        saved.add(new SearchData().setContent(query));
        for (SearchData data : histories) {
            if (!query.equals(data.getContent())) {
                saved.add(data);
            }
        }
        // Only the stored JSON changes; the histories list in memory keeps its old order until
        // loadHistory runs again.
        historyPrefs.edit().putString("buy", gson.toJson(saved)).apply();
        Intent intent = new Intent(context, ProductFilterActivityV2.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("input", query);
        // The query travels as a HashMap, which is Serializable, under "parms" with key "input",
        // alongside the "search" extra.
        intent.putExtra("parms", map);
        intent.putExtra("search", "search");
        startActivity(intent);
    }
}
