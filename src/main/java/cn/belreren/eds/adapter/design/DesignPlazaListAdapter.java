/*
 * Fills a RecyclerView with design works and adds one extra row at the end. That row is a
 * load-more footer, or an empty-state row whose button opens the design screen when there are no
 * works. Each work row shows author, comment, image, a horizontal strip of its products, and like,
 * share and detail actions; in mode 2 it also offers a popup that changes the work's public state
 * or deletes it behind a confirmation dialog. Requests go out through the ClickListener, which is
 * handed the row holder and reports back through its onResponse. Opening a work's detail registers
 * the holder on StatusUpdateBus, and the event it then receives adjusts the counts and unregisters
 * it.
 */
package cn.belreren.eds.adapter.design;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.belreren.eds.R;
import cn.belreren.eds.databinding.DesignListEmptyBinding;
import cn.belreren.eds.databinding.ItemDesignListBinding;
import cn.belreren.eds.databinding.LoadingMoreBinding;
import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.activity.design.DesignActivityV2;
import cn.belreren.eds.activity.design.DesignDetailActivity;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.activity.index.RegisterCheckInvitationActivity;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.models.design.ClickListener;
import cn.belreren.eds.models.design.PlazaListMode;
import cn.belreren.eds.models.design.UpdateStatus;
import cn.belreren.eds.modelview.PlazaOrWorksModel;
import cn.belreren.eds.sys.TinkerLaucherApplication;
import cn.belreren.eds.utils.Listener;
import cn.belreren.eds.utils.StatusUpdateBus;
import cn.belreren.eds.utils.TextUtil;
import cn.belreren.eds.widget.DeleteDialog;
import cn.belreren.eds.widget.NotLoginDialog;
import cn.belreren.eds.widget.design.DesignPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class DesignPlazaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private NotLoginDialog loginDialog;
    private Context context;
    private List<PlazaListMode> items;
    private ClickListener clickListener;
    /**
     * Footer state read by LoadingViewHolder: -2 loading, -3 nothing more, -4 hidden. The starting
     * -1 matches none of these, so the footer stays as inflated until a state is set.
     */
    private int footerState = -1;
    /**
     * Value 2 turns on the popup actions, and any value other than 1 shows the public icon by
     * share state. The value is also passed to the detail screen as its type.
     */
    private int mode;
    /**
     * When this equals 1, every ensureLogin call shows the login prompt and blocks the action.
     */
    private int loginRequirement;
    /**
     * Replaced on each item bind, so it refers to the adapter of the row bound most recently.
     */
    private DesignProductAdapter productAdapter;

    public DesignPlazaListAdapter(Context context, int mode, int loginRequirement) {
        this.context = context;
        this.mode = mode;
        this.loginRequirement = loginRequirement;
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list gives type 3; getItemCount is then 1, so that single row is the
        // empty-state view.
        if (this.items == null || (this.items != null && this.items.size() < 1)) {
            return 3;
        }
        // The last position is the footer (type 2) and all others are works (type 1). With 5 works
        // the count is 6, positions 0 to 4 are type 1 and position 5 is type 2.
        return position + 1 == getItemCount()
                ? 2
                : 1;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 执行需登陆操作前判断是否登陆
     */
    private boolean ensureLogin() {
        // Decides from loginRequirement alone. Value 1 shows the dialog, wires its buttons and
        // returns false so the caller skips its action; any other value returns true at once.
        if (loginRequirement == 1) {
            loginDialog = new NotLoginDialog(context);
            loginDialog.show();
            loginDialog.setLoginActionListener(new NotLoginDialog.LoginActionListener() {
                @Override
                public void onLoginAction(int flag) {
                    if (loginDialog.isShowing()) {
                        loginDialog.dismiss();
                    }
                    // The dialog is dismissed first. Flag 0 then opens the login screen and any
                    // other flag opens the invitation check screen.
                    if (flag == 0) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, RegisterCheckInvitationActivity.class);
                        context.startActivity(intent);
                    }
                    TinkerLaucherApplication.backActivity = 1000;// 标记backActivity
                }
            });
            return false;
        }
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 2 inflates the footer, type 3 the empty-state layout, and any other type the work
        // row.
        if (viewType == 2) {
            LoadingMoreBinding binding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_loading_more, parent, false);
            holder = new LoadingViewHolder(binding.getRoot());
        } else if (viewType == 3) {
            DesignListEmptyBinding binding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.design_list_empty, parent, false);
            holder = new EmptyViewHolder(binding.getRoot());
        } else {
            ItemDesignListBinding binding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_design_list_v2, parent, false);
            holder = new PlazaItemViewHolder(binding.getRoot());
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class rather than view type. items.get is reached only for work
        // rows, which always sit below the list size because the last row is never a work.
        if (holder instanceof PlazaItemViewHolder) {
            ((PlazaItemViewHolder) holder).bindItem(items.get(position), position);
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).updateLoadingState();
        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).setupCreateButton();
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer or, when there is no list, for the empty-state view.
        return items != null ? items.size() + 1 : 1;
    }

    public void setFooterState(int state) {
        this.footerState = state;
        // The footer is always the last row, so rebinding that position reapplies the new state.
        notifyItemChanged(getItemCount() - 1);
    }

    public int getFooterState() {
        return footerState;
    }

    public void setItems(List<PlazaListMode> items) {
        // Empties the previously held list, which may be one a caller still holds, then keeps the
        // passed list itself rather than a copy. Nothing is notified here, so the caller must
        // refresh the view.
        this.items.clear();
        this.items = items;
    }

    public void addItems(List<PlazaListMode> items) {
        // This is the current footer position, so new works are inserted just before it. With 5
        // works the index is 5; adding 3 fills positions 5 to 7 and the footer moves to 8.
        int index = getItemCount() - 1;
        this.items.addAll(items);
        notifyItemRangeInserted(index, items.size());
    }

    /**
     * The code tells which request finished; onResponse matches it against the PlazaOrWorksModel
     * ids.
     */
    public interface ResponseCallback {
        void onResponse(ResponseMessage message, int code);
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingMoreBinding binding;
        ProgressBar progressBar;
        TextView statusText;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            progressBar = binding.progressBar;
            statusText = binding.loadingText;
        }

        /**
         * Any state other than the three handled leaves the views as they were, including those of
         * a recycled footer.
         */
        private void updateLoadingState() {
            switch (footerState) {
                case -2:
                    itemView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    statusText.setText("正在加载...");
                    break;
                case -3:
                    itemView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    statusText.setText("没有更多内容了");
                    break;
                case -4:
                    itemView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        DesignListEmptyBinding binding;


        public EmptyViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * Wired again on each bind; the button starts the design screen from the adapter's
         * context.
         */
        private void setupCreateButton() {
            binding.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DesignActivityV2.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * 作品实体
     */
    private class PlazaItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ResponseCallback, Listener {
        private ItemDesignListBinding binding;
        private PlazaListMode item;
        private ImageView publicIcon;
        private ImageView moreButton;
        private RecyclerView productList;
        /**
         * Adapter position captured at bind time and used for share, the detail screen, deletion
         * and rebinding. It is refreshed only when the row is bound again.
         */
        private int position;
        /**
         * Set only when the detail screen is opened; applyUpdate relies on it to unregister.
         */
        private StatusUpdateBus statusManager;

        public PlazaItemViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            publicIcon = binding.shareFlag;
            // The view bound as lockIcon serves as the popup trigger in mode 2 and is hidden
            // otherwise.
            moreButton = binding.lockIcon;
            productList = binding.productsList;
            // A tap on the row itself reaches onClick's default branch and opens the detail
            // screen.
            view.setOnClickListener(this);
        }

        private void bindItem(final PlazaListMode data, final int pos) {
            this.position = pos;
            this.item = data;
            // Pushes the item into the layout's binding variable and flushes pending bindings at
            // once, before the views are set by hand below.
            binding.setVariable(10, data);
            binding.executePendingBindings();
            ImageLoader.displayDesignPhoto(data.getHeadImage(), binding.authorIcon);
            binding.schemeText.setText(data.getTitle());
            binding.publishTimeText.setText(data.getAddDateToString());
            String content = String.format(context.getString(R.string.design_author_comment), data.getStyle(), data.getSpace(), data.getRemark());
            // End index for the second highlight: one past the position TextUtil.indexOfNth
            // returns for n = 2, so the span includes that character. If it returned 9, the
            // primary color would cover indices 4 through 9.
            int keyEndIndex = 1 + TextUtil.indexOfNth(content, "#", 2);
            SpannableString span = new SpannableString(content);
            // The first two characters take the tip color, and indices from 4 up to keyEndIndex
            // take the primary color; both ranges rest on the layout of the formatted string
            // resource.
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTip)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), 4, keyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.commentText.setText(span);
            binding.authorText.setText(String.format(context.getString(R.string.design_author_name), data.getAuthor(), data.getCompany()));
            ImageLoader.displayWebp(data.getImgPath(), binding.detailImage);
            // A null product list becomes an empty one, so the adapter and the visibility check
            // below still work. A fresh adapter is made on every bind.
            productAdapter = new DesignProductAdapter(context, data.getProductDetails() == null ? new ArrayList<BuyProduct>() : data.getProductDetails());
            productAdapter.setOnItemClickListener(new DesignProductAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(context, BuyProductDetailActivity.class);
                    // This position is the product's index in the inner list, not the row position
                    // field.
                    intent.putExtra("productId", data.getProductDetails().get(position).getProductId());
                    context.startActivity(intent);
                }
            });
            // A new horizontal layout manager is set on each bind along with the new adapter.
            LinearLayoutManager layout = new LinearLayoutManager(context);
            layout.setOrientation(LinearLayoutManager.HORIZONTAL);
            productList.setLayoutManager(layout);
            productList.setAdapter(productAdapter);
            // Hides the product strip when it is empty and shows it otherwise, so a reused row that
            // had been hidden is made visible again.
            productList.setVisibility(productAdapter.getItemCount() <= 0 ? View.GONE : View.VISIBLE);
            if (mode == 2) {
                // A new popup is made on each bind and captured by the click listener below, so
                // each bound row toggles its own popup.
                final DesignPopupWindow popup = new DesignPopupWindow(context);
                popup.update();
                moreButton.setVisibility(View.VISIBLE);
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.toggleAtView(view);
                    }
                });
                popup.setListener(new DesignPopupWindow.PopupActionListener() {
                    @Override
                    public void onAction(final int action) {
                        // The confirmation dialog's title follows the popup action: each of
                        // actions 1, 2 and 3 sets its own string resource, and any other action
                        // leaves the title unset.
                        final DeleteDialog deleteDialog = new DeleteDialog(context);
                        deleteDialog.show();
                        if (1 == action) {
                            deleteDialog.setTitleText(context.getString(R.string.design_show_my_work));
                        } else if (2 == action) {
                            deleteDialog.setTitleText(context.getString(R.string.design_hidden_my_work));
                        } else if (3 == action) {
                            deleteDialog.setTitleText(context.getString(R.string.design_delete_my_work));
                        }

                        deleteDialog.setListener(new DeleteDialog.DeleteDialogListener() {
                            @Override
                            public void onClick(int flag) {
                                // The dialog is dismissed before the login check, so a blocked
                                // action still closes it.
                                if (deleteDialog.isShowing()) deleteDialog.dismiss();
                                if (ensureLogin()) {
                                    // Only flag 1 sends a request. Action 1 asks for the share
                                    // change only when the share flag is 0, and action 2 only when
                                    // it is 1; every other case, including a flag other than 1,
                                    // shows that action's toast. Action 3 deletes on flag 1 and
                                    // otherwise does nothing.
                                    switch (action) {
                                        case 1:
                                            if (1 == flag && data.getIsShareToGround() == 0) {
                                                // Both directions call the same updateShare;
                                                // onResponse works out the new state from the share
                                                // flag held before the call.
                                                clickListener.updateShare(data.getSchemeId(), PlazaItemViewHolder.this);
                                            } else {
                                                Toast.makeText(context, "您当前状态已经为公开", Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                        case 2:
                                            if (1 == flag && data.getIsShareToGround() == 1) {
                                                clickListener.updateShare(data.getSchemeId(), PlazaItemViewHolder.this);
                                            } else {
                                                Toast.makeText(context, "您当前状态已经为私有", Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                        case 3:
                                            if (1 == flag) clickListener.deleteMyWork(data.getSchemeId(), PlazaItemViewHolder.this);
                                            break;
                                    }
                                }
                            }
                        });
                    }
                });
            } else {
                moreButton.setVisibility(View.GONE);
            }
            // Both branches set the icon, so a recycled row never keeps another work's like state.
            if (data.getIsAleadyLike() == 1) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.praise_well);
                binding.praiseIcon.setImageDrawable(drawable);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.praise);
                binding.praiseIcon.setImageDrawable(drawable);
            }
            // Three areas share onClick, which dispatches by view id. The praise and share ids
            // have their own branches, and every other id, including the whole row, opens the
            // detail screen.
            binding.praiseLayout.setOnClickListener(this);
            binding.commentLayout.setOnClickListener(this);
            binding.shareLayout.setOnClickListener(this);

            // In mode 1 the public icon's visibility is left untouched.
            if (1 != mode) {
                if (data.getIsShareToGround() == 1) {// 当前已分享
                    publicIcon.setVisibility(View.VISIBLE);
                } else {// 当前未分享
                    publicIcon.setVisibility(View.GONE);
                }
            }

        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_design_praise:
                    if (ensureLogin()) {
                        // An already liked work only shows a toast; no request is sent.
                        if (item.getIsAleadyLike() == 1) {
                            Toast.makeText(context, "您已经点赞过了", Toast.LENGTH_SHORT).show();
                        } else {
                            clickListener.designClickListener(item.getSchemeId(), this);
                        }
                    }
                    break;
                case R.id.rl_design_share:
                    if (ensureLogin()) {
                        clickListener.shareOnClick(position, this);
                    }
                    break;
                default:
                    Intent intent = new Intent(context, DesignDetailActivity.class);
                    intent.putExtra("schemeId", item.getSchemeId());
                    intent.putExtra("type", mode);
                    intent.putExtra("position", position);
                    // Registers on the bus before starting the detail screen, so an event
                    // delivered while the holder is registered reaches applyUpdate, which then
                    // unregisters.
                    statusManager = StatusUpdateBus.getInstance();
                    statusManager.register(this);
                    context.startActivity(intent);
                    break;
            }
        }

        @Override
        public void onResponse(ResponseMessage responseMessage, int state) {
            switch (state) {
                case PlazaOrWorksModel.LIKE_ID:
                    // A message of exactly "1" means the like was accepted, so the icon and the
                    // local like count change. Any other message shows the already-liked toast.
                    if (responseMessage.getMessage().equals("1")) {
                        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.praise_well);
                        binding.praiseIcon.setImageDrawable(drawable);
                        item.setLikeTimes(item.getLikeTimes() + 1);
                        Toast.makeText(context, "您点赞了" + item.getAuthor(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "您已经赞过了" + item.getAuthor(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case PlazaOrWorksModel.UPDATE_SHARE_ID:
                    // The result is read against the share flag held before the request. A public
                    // work that succeeds becomes private, a private one that succeeds becomes
                    // public, and a failure leaves the icon matching the old state; success also
                    // asks the listener to refresh the public data.
                    if (item.getIsShareToGround() == 1) {// 当前已经共开
                        if (responseMessage.getMessage().equals("成功")) {// 转为私有
                            publicIcon.setVisibility(View.GONE);
                            item.setIsShareToGround(0);
                            clickListener.refreshPublicData();
                        } else {
                            publicIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (responseMessage.getMessage().equals("成功")) {
                            publicIcon.setVisibility(View.VISIBLE);
                            item.setIsShareToGround(1);
                            clickListener.refreshPublicData();
                        } else {
                            publicIcon.setVisibility(View.GONE);
                        }
                    }
                    break;
                case PlazaOrWorksModel.DELETE_ID:
                    // Deletion counts only with the expected success message and status 200. The
                    // work then leaves the list, and the rows from this position on are rebound so
                    // each holder picks up its new position; any other non-null response shows its
                    // message.
                    if (responseMessage != null && responseMessage.getMessage().equals("删除成功") && responseMessage.getStatus() == 200) {
                        items.remove(position);
                        DesignPlazaListAdapter.this.notifyItemRemoved(position);
                        DesignPlazaListAdapter.this.notifyItemRangeChanged(position, getItemCount());
                    } else if (responseMessage != null) {
                        Toast.makeText(context, responseMessage.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case PlazaOrWorksModel.SHARE_ID:
                    // Only the success message shows the toast and raises the local share count by
                    // one.
                    if (responseMessage.getMessage().equals("成功")) {
                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                        item.setShareTimes(item.getShareTimes() + 1);
                    }
                    break;
            }
        }

        @Override
        public void onEvent(Object event) {
            // Bus events are cast to UpdateStatus before applyUpdate handles them.
            applyUpdate((UpdateStatus) event);
        }

        /**
         * Applies counts reported back after the detail screen. Any positive praise count marks
         * the work liked and adds exactly one like, while comment and share counts are added in
         * full; a comment count of 2 on a work with 5 makes 7.
         */
        public void applyUpdate(UpdateStatus status) {
            if (status.getPraiseTimes() > 0) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.praise_well);
                binding.praiseIcon.setImageDrawable(drawable);
                item.setLikeTimes(item.getLikeTimes() + 1);
                item.setIsAleadyLike(1);
            }
            if (status.getCommentTimes() > 0) {
                item.setRemarkTimes(item.getRemarkTimes() + status.getCommentTimes());
            }
            if (status.getShareTimes() > 0) {
                item.setShareTimes(item.getShareTimes() + status.getShareTimes());
            }
            // Rebinds this row so the new counts and icon are taken from the updated item.
            DesignPlazaListAdapter.this.notifyItemChanged(position);
            // Unregistering here means only the first event after the detail screen was opened is
            // applied.
            statusManager.unregister(this);
        }
    }

}
