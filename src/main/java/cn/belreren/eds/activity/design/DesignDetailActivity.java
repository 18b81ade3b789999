/*
 * Shows one design scheme (its picture, author icon, linked products and comment thread) and lets
 * the user like it, comment or reply, add products to the cart, edit it, preview the picture and
 * share it. loadDetail fetches the scheme with its remarks and bindDetail pushes the result into
 * the data-bound layout and adapters; every write action (comment, reply, delete, like) ends by
 * calling loadDetail again so the screen reflects the server. Most user actions first pass through
 * checkLogin, which relies on loginType being read in onResume. Likes, new topics and completed
 * shares are counted locally and posted as one UpdateStatus through EventBus when the screen
 * finishes.
 */
package cn.belreren.eds.activity.design;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.BaseActivity;
import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.activity.index.RegisterCheckInvitationActivity;
import cn.belreren.eds.adapter.design.DesignCommentAdapter;
import cn.belreren.eds.adapter.design.DesignProductAdapter2;
import cn.belreren.eds.api.CartApi;
import cn.belreren.eds.api.DesignApi;
import cn.belreren.eds.databinding.ActivityDesignDetailBinding;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.DesignListModel;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.models.design.DesignComment;
import cn.belreren.eds.models.design.PlazaListMode;
import cn.belreren.eds.models.design.UpdateStatus;
import cn.belreren.eds.net.RetrofitServiceFactory;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.sys.TinkerLaucherApplication;
import cn.belreren.eds.utils.DesignShareHelper;
import cn.belreren.eds.utils.EventBus;
import cn.belreren.eds.utils.ShareHelper;
import cn.belreren.eds.widget.DeleteDialog;
import cn.belreren.eds.widget.NotLoginDialog;
import cn.belreren.eds.widget.ToastUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Registered as a share-platform listener, so onComplete, onError and onCancel receive share
 * results.
 */
public class DesignDetailActivity extends BaseActivity implements PlatformActionListener {

    /**
     * Scheme id from the launching intent; used to load the detail and to count shares, while
     * likes and comments use the id returned by the server.
     */
    private String schemeId;
    private ActivityDesignDetailBinding binding;
    private Context context;
    /**
     * Screen mode from the "type" extra, 9 when absent; only the value 2 shows the edit button and
     * lets openDesignEditor launch the editor.
     */
    private int detailType;
    private NotLoginDialog loginDialog;
    /**
     * Value 1 makes checkLogin block the action with a login dialog; any other value, including
     * the default 0, lets it through.
     */
    private int loginType;
    private DesignApi designService;

    /**
     * praiseCount, commentCount and shareCount count only what happened on this screen since
     * onCreate; a refresh does not reset them, and finish reports them.
     */
    private int praiseCount;
    private int commentCount;


    private PopupWindow sharePopup;
    private View sharePopupView;
    private ImageView shareImageSelector;
    private TextView shareWebText;
    private TextView shareImageText;
    /**
     * 0 shares the scheme as a web page through ShareHelper, and 1 shares the image through
     * DesignShareHelper. The value resets to 0 each time the popup opens, matching the web
     * option drawn highlighted.
     */
    private int shareTarget = 0;

    private DesignProductAdapter2 productAdapter;
    private DesignCommentAdapter topicAdapter;

    /**
     * The pending reply target of this screen only. It is cleared after each send and when the
     * hardware keyboard is hidden.
     */
    private String replyTopicId = "";
    private int shareCount;

    /**
     * Null until the first load succeeds, so handlers that read it assume the detail has arrived.
     */
    private PlazaListMode designDetail;
    private EventBus statusUploader;
    private CartApi cartService;
    /**
     * Shared by every detail load: passed both to doOnSubscribe and to the subscriber.
     */
    private LoadingDialogAction loadingTransformer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupViews, since the toolbar and refresh listener come
        // from it.
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_design_detail);
        context = this;

        designService = new RetrofitServiceFactory().createService(DesignApi.class);
        cartService = new RetrofitServiceFactory().createService(CartApi.class);

        loadingTransformer = new LoadingDialogAction(context);

        schemeId = getIntent().getStringExtra("schemeId");

        // 9 is only a fallback that is not 2, so a launch without the extra gets the read-only
        // layout.
        detailType = getIntent().getIntExtra("type", 9);

        statusUploader = EventBus.getInstance();

        setupViews();
    }

    @Override
    protected void onResume() {
        // Read on every resume rather than in onCreate, so coming back from the login or
        // activation screen updates what checkLogin sees.
        SharedPreferences preferences = getSharedPreferences("eds_lognoType",
                Context.MODE_PRIVATE);

        loginType = preferences.getInt("lognoType", 0);
        super.onResume();
    }


    private void setupViews() {
        initToolbar();
        loadDetail();
        binding.refreshLayout.setOnRefreshListener(this::refreshDetail);
    }

    /**
     * The spinner is stopped right away instead of after the response; the load itself runs under
     * the loading dialog.
     */
    final void refreshDetail() {
        prepareRefresh();
        binding.refreshLayout.setRefreshing(false);
        loadDetail();
    }

    /**
     * A refresh rebuilds the comment list, so a reply aimed at a topic of the old list is dropped
     * and the next send starts a new topic.
     */
    private void prepareRefresh() {
        replyTopicId = "";
    }

    private void initToolbar() {
        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    final void onNavigationClick(View toolbar) {
        finish();
    }

    private void loadDetail() {
        // Every call rebuilds the whole screen through bindDetail, which is how comments, replies
        // and deletions become visible.
        designService.getSchemeAndRemark(schemeId)
                .doOnSubscribe(loadingTransformer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(loadingTransformer, context) {
                    @Override
                    public void onNext(Object o) {
                        onDetailLoaded((PlazaListMode) o);
                    }

                    public void onDetailLoaded(PlazaListMode response) {
                        // A null response leaves the previous detail and bindings untouched.
                        if (response != null) {
                            designDetail = response;
                            binding.setMode(designDetail);
                            binding.setActivity(DesignDetailActivity.this);
                            bindDetail();
                        }
                    }
                });
    }

    private void bindDetail() {

        // Only switches the icon on; a scheme not yet liked keeps whatever icon the layout or an
        // earlier like set.
        if (designDetail.getIsAleadyLike() == 1) {
            binding.clickableImageThird.setImageResource(R.drawable.praise_well);
        }

        if (detailType == 2) {
            binding.clickableTextFirst.setVisibility(View.VISIBLE);
        } else {
            binding.clickableTextFirst.setVisibility(View.GONE);
        }

        ImageLoader.displayDesignPhoto(designDetail.getHeadImage(), binding.userIcon);
        ImageLoader.displayWebpDefault(designDetail.getImgPath(), binding.clickableImageFirst);

        // The product adapter is built only for a non-empty list, so a reload that returns no
        // products keeps the previous adapter on the list.
        if (designDetail != null
                && designDetail.getProductDetails() != null
                && designDetail.getProductDetails().size() > 0) {
            productAdapter = new DesignProductAdapter2(context, designDetail.getProductDetails(), this::onAddToCartClick);
            binding.productList.setAdapter(productAdapter);
            binding.productList.setOnItemClickListener(this::onProductItemClick);
        }


        // A new comment adapter is created on every load from the fresh topic list, replacing the
        // old one.
        topicAdapter =
                new DesignCommentAdapter(context, designDetail.getTopicList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.replyRecycler.setLayoutManager(layoutManager);
        binding.replyRecycler.setAdapter(topicAdapter);
        // Turned off so the list scrolls with the surrounding layout instead of on its own.
        binding.replyRecycler.setNestedScrollingEnabled(false);

        topicAdapter.setListener(new DesignCommentAdapter.OnCommentActionListener() {
            @Override
            public void onDelete(final DesignComment comment) {
                final DeleteDialog dialog = new DeleteDialog(DesignDetailActivity.this);
                // The dialog is shown before its title and listener are set.
                dialog.show();
                dialog.setTitleText(getString(R.string.design_delete_comment));
                dialog.setListener(new DeleteDialog.DeleteDialogListener() {
                    @Override
                    public void onClick(int type) {
                        switch (type) {
                            // Type 0 only closes the dialog; type 1 deletes, but when checkLogin
                            // fails the dialog stays open under the login dialog.
                            case 0:
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                break;
                            case 1:
                                if (checkLogin()) {
                                    deleteComment(comment);
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                                break;
                        }
                    }
                });
            }

            @Override
            public void onReply(View view, String topicId) {
                if (checkLogin()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggling brings up the soft keyboard; the stored topic id turns the next
                    // send into a reply to that topic.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    replyTopicId = topicId;
                    binding.commentEdit.requestFocus();
                }
            }
        });
    }

    /**
     * Passed to the product adapter as its add-to-cart callback, so each row's button lands here
     * with its product.
     */
    final void onAddToCartClick(BuyProduct item) {
        if (checkLogin()) {
            addToCart(item.getProductId());
        }
    }

    /**
     * The position indexes the same product list the adapter was built from, so both must stay in
     * step.
     */
    final void onProductItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, BuyProductDetailActivity.class);
        intent.putExtra("productId", designDetail.getProductDetails().get(position).getProductId());
        startActivity(intent);
    }

    /**
     * Bound from the layout through binding.setActivity; every branch, including the picture
     * preview, needs checkLogin to pass first.
     */
    public void onClick(View view) {
        if (checkLogin()) {
            switch (view.getId()) {
                case R.id.iv_design_detail_share:
                    showSharePopup();
                    break;
                // Tapping the picture and the edit button both go to openDesignEditor, which does
                // nothing unless detailType is 2.
                case R.id.iv_design_detail_pic:
                    openDesignEditor();
                    break;
                case R.id.iv_design_detail_pic_enlarge: //图片预览
                    openPicPreview();
                    break;
                case R.id.tv_design_detail_edit:
                    openDesignEditor();
                    break;
                case R.id.iv_design_detail_praise:
                    praiseDesign(designDetail.getSchemeId());
                    break;
                case R.id.tv_design_detail_send:
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // sendComment reads replyTopicId synchronously, so it must be cleared only
                    // after this call or a reply would be sent as a new topic.
                    sendComment(designDetail.getSchemeId());
                    replyTopicId = "";

                    break;
            }
        }
    }

    private void openPicPreview() {
        Intent intent = new Intent(context, DesignDetailPicShowActivity.class);
        intent.putExtra("pic_path", designDetail.getImgPath());
        startActivity(intent);
    }

    private void openDesignEditor() {
        if (detailType == 2) {
            Intent intent = new Intent(context, DesignActivityV2.class);
            // The scheme's editable data is wrapped in DesignListModel and handed over as a JSON
            // string, since the extra carries text only.
            String data = new Gson().toJson(new DesignListModel(designDetail.getDataDetail()));
            intent.putExtra("design_data", data);
            startActivity(intent);
        }
    }

    /**
     * Returns true to let the caller proceed; otherwise it shows a dialog and returns false, and
     * the caller simply drops the action.
     */
    private boolean checkLogin() {
        if (loginType == 1) {
            loginDialog = new NotLoginDialog(context);
            loginDialog.show();
            loginDialog.setLoginActionListener(new NotLoginDialog.LoginActionListener() {
                @Override
                public void onLoginAction(int loginType) {
                    if (loginDialog.isShowing()) {
                        loginDialog.dismiss();
                    }
                    if (loginType == 0) {//用户登陆
                        Intent intent = new Intent(DesignDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {//激活账号
                        Intent intent = new Intent(context, RegisterCheckInvitationActivity.class);
                        startActivity(intent);
                    }
                    // Both choices leave the same 1000 marker in the application-wide backActivity
                    // field.
                    TinkerLaucherApplication.backActivity = 1000;
                }
            });

            return false;
        }

        return true;
    }

    private void sendComment(String schemeId) {
        Map<String, Object> map = new HashMap<>();
        Editable content = binding.commentEdit.getText();
        // Empty input sends nothing and does not reload; the caller still clears the reply target.
        if (!TextUtils.isEmpty(content)) {
            // The text is encoded with TextEncoder before it is put in either request body.
            String string = cn.belreren.eds.utils.TextEncoder.encode(content.toString());

            // With a reply target the text goes to that topic as a remark; otherwise it starts a
            // new topic on this scheme.
            if (!TextUtils.isEmpty(replyTopicId)) {
                map.put("remarkContent", string);
                map.put("topicId", replyTopicId);
                designService.sendRemark(map)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber(context) {
                            @Override
                            public void onNext(Object o) {
                                onResponse((ResponseMessage) o);
                            }

                            public void onResponse(ResponseMessage response) {
                                // A reply does not change commentCount; only a new topic does.
                                reloadAndClearInput();
                            }
                        });
            } else {
                map.put("topicContent", string);
                map.put("schemeId", schemeId);
                designService.sendTopic(map)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber(context) {
                            @Override
                            public void onNext(Object o) {
                                onResponse((ResponseMessage) o);
                            }

                            public void onResponse(ResponseMessage response) {
                                // Counted after any response that reaches onNext, whatever the
                                // message says.
                                commentCount++;
                                reloadAndClearInput();
                            }
                        });
            }
        }
    }

    private void deleteComment(DesignComment comment) {
        designService.deleteSchemeTopic(comment.getTopicId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        onResponse((ResponseMessage) o);
                    }

                    // The server's message is shown as is, and commentCount is not lowered for the
                    // deleted topic.
                    public void onResponse(ResponseMessage response) {
                        ToastUtils.show(context, response.getMessage());
                        reloadAndClearInput();
                    }
                });
    }

    private void praiseDesign(String schemeId) {
        designService.addSchemeLike(schemeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        onResponse((ResponseMessage) o);
                    }

                    public void onResponse(ResponseMessage response) {
                        // A message of exactly "0" takes the first branch and changes nothing; any
                        // other message, including an empty one, swaps the icon and counts a like.
                        if (!TextUtils.isEmpty(response.getMessage()) && response.getMessage().equals("0")) {
                            ToastUtils.show(context, "你已经点过啦");
                        } else {
                            ToastUtils.show(context, "赞赞赞");
                            binding.clickableImageThird.setImageResource(R.drawable.praise_well);
                            praiseCount++;
                        }
                    }
                });
    }

    /**
     * Reload runs first and the input is cleared at once, without waiting for the reload to
     * finish.
     */
    private void reloadAndClearInput() {
        loadDetail();
        binding.commentEdit.setText("");
    }

    private void addToCart(String productId) {
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        cartService.addToCart(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        onResponse((ResponseMessage) o);
                    }

                    public void onResponse(ResponseMessage response) {
                        ToastUtils.show(context, response.getMessage(), 1300);
                        // The cart count is kept locally as a string: with "3" stored, status 200
                        // turns it into 4 and saves "4"; other statuses only show the message.
                        if (response.getStatus() == 200) {
                            SharedPreferences preferences = getSharedPreferences("eds_cart_num",
                                    Context.MODE_PRIVATE);
                            // "0" is the starting value when nothing has been stored yet.
                            String cartCount = preferences.getString("cartCount", "0");
                            int i = Integer.valueOf(cartCount) + 1;
                            saveCartCount(String.valueOf(i));
                        }
                    }
                });
    }

    /**
     * Writes the cart count under the same file and key addToCart reads.
     */
    private void saveCartCount(String num) {
        SharedPreferences preferences = getSharedPreferences("eds_cart_num",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("cartCount", num);
        editor.apply();
        editor.commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 2 equals Configuration.HARDKEYBOARDHIDDEN_YES.
        if (newConfig.hardKeyboardHidden == 2) {
            replyTopicId = "";
        }
    }

    public void showSharePopup() {
        // Path, scheme id and invitation id are captured when the popup opens, so later reloads do
        // not change what this popup shares.
        final String designPicPath = designDetail.getImgPath();
        final String designSchemeId = designDetail.getSchemeId();
        final String invitationId = designDetail.getCurrentInvitationId();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view and popup are built on each call, so the fields below always point at the
        // latest popup.
        sharePopupView = layoutInflater.inflate(R.layout.share_design_popu, null);
        // Full-screen and focusable, so the popup takes touch input while it is open.
        sharePopup = new PopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 点击外部消失
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        sharePopup.setBackgroundDrawable(dw);
        sharePopup.setAnimationStyle(R.style.popupAnimation);
        //分享
        TextView mTVShare = (TextView) sharePopupView.findViewById(R.id.tv_share);
        //取消
        TextView mTVCancel = (TextView) sharePopupView.findViewById(R.id.tv_cancel);
        //qq好友分享
        TextView mTVShareQq = (TextView) sharePopupView.findViewById(R.id.tv_design_share_qq);

        mTVCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sharePopup.dismiss();
            }
        });

        mTVShareQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Web-page sharing gets the scheme id and invitation id; image sharing gets only
                // the picture path plus shareTarget.
                if (shareTarget == 0) {
                    ShareHelper.shareSchemeToQQ(designSchemeId, DesignDetailActivity.this, designPicPath, invitationId);
                } else {
                    DesignShareHelper.shareDesignToQQ(designPicPath,
                            DesignDetailActivity.this, shareTarget, null);
                }
            }
        });

        //微信好友分享
        TextView mTVShareWeChatFriend = (TextView) sharePopupView.findViewById(R.id.tv_design_share_we_chat_friend);
        mTVShareWeChatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (shareTarget == 0) {
                    ShareHelper.shareSchemeToWechatMoments(designSchemeId, DesignDetailActivity.this, designPicPath, invitationId);
                } else {
                    DesignShareHelper.shareDesignToWechatMoments(designPicPath,
                            DesignDetailActivity.this, shareTarget, null);
                }
            }
        });

        TextView mTVShareWeChat = (TextView) sharePopupView.findViewById(R.id.tv_design_share_we_chat);
        mTVShareWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (shareTarget == 0) {
                    ShareHelper.shareSchemeToWechat(designSchemeId, DesignDetailActivity.this, designPicPath, invitationId);
                } else {
                    DesignShareHelper.shareDesignToWechat(designPicPath,
                            DesignDetailActivity.this, shareTarget, null);
                }
            }
        });

        //保存到本地
        TextView mTVShareSaveToLocate = (TextView) sharePopupView.findViewById(R.id.tv_design_share_save_locate);
        mTVShareSaveToLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Toast.makeText(context, "已成功保存该方案", Toast.LENGTH_SHORT).show();
                sharePopup.dismiss();
            }
        });

        // Both text views must be assigned before the first highlightShareOption call, which
        // restyles both of them.
        shareImageText = (TextView) sharePopupView.findViewById(R.id.tv_design_share_image);
        shareImageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                highlightShareOption(shareImageText, R.drawable.design_share_image_select);
                shareTarget = 1;
                shareImageSelector.setImageResource(R.drawable.icon_select_line_2);
            }
        });

        shareWebText = (TextView) sharePopupView.findViewById(R.id.tv_design_share_web);
        // Each open starts on the web option, whatever was chosen last time.
        highlightShareOption(shareWebText, R.drawable.design_share_web_select);
        shareTarget = 0;
        shareWebText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                highlightShareOption(shareWebText, R.drawable.design_share_web_select);
                shareTarget = 0;
                shareImageSelector.setImageResource(R.drawable.icon_select_line_1);
            }
        });

        // Assigned after the option listeners are set but before the popup appears, so it is in
        // place by the time any option can be tapped.
        shareImageSelector = (ImageView) sharePopupView.findViewById(R.id.iv_line);

        sharePopup.showAtLocation(mTVShare, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Resets both options to their plain icons and dark text, then gives the chosen one its
     * selected icon and red text.
     */
    private void highlightShareOption(TextView textView, int iconRes) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.design_share_web);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        shareWebText.setTextColor(Color.parseColor("#222222"));
        shareWebText.setCompoundDrawables(null, drawable, null, null);

        Drawable drawable2 = ContextCompat.getDrawable(context, R.drawable.design_share_image);
        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(),
                drawable2.getIntrinsicHeight());
        shareImageText.setTextColor(Color.parseColor("#222222"));
        shareImageText.setCompoundDrawables(null, drawable2, null, null);

        // The selected icon is sized with the plain web icon's intrinsic width and height, not its
        // own.
        Drawable drawable3 = ContextCompat.getDrawable(context, iconRes);
        drawable3.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, drawable3, null, null);
        textView.setTextColor(Color.parseColor("#D23232"));
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Counts the share against the scheme id from the intent, not the one in designDetail.
        designService.addShareTimes(schemeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        onResponse((ResponseMessage) o);
                    }

                    public void onResponse(ResponseMessage response) {
                        // Only this exact message closes the popup and increments shareCount; any
                        // other reply is ignored.
                        if (response.getMessage().equals("成功")) {
                            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                            sharePopup.dismiss();
                            shareCount++;
                        }
                    }
                });
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    public void onBackPressed() {
        // finish posts the status.
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Reports the counts gathered on this screen, so whoever listens on EventBus can update
        // its list entry without reloading it.
        UpdateStatus status = new UpdateStatus();
        status.setPraiseTimes(praiseCount);
        status.setCommentTimes(commentCount);
        status.setShareTimes(shareCount);
        statusUploader.post(status);

        super.finish();
    }
}
