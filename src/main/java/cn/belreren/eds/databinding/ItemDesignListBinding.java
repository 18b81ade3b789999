/*
 * Binds one entry of the design list to a PlazaListMode. Only its remark, like and share counts
 * are written, into three text views. All other views, such as the author icon, detail image and
 * products list, are found by id and left for the caller. setPlazaMode, or setVariable with id 10,
 * stores the model, registers it as observed slot 0 and sets dirty bit 1. Later property changes
 * on the model arrive through onFieldChange and set narrower bits, so executeBindings rebuilds
 * only the count that changed.
 */
package cn.belreren.eds.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.models.design.PlazaListMode;
import cn.belreren.eds.widget.RoundImageView;

public class ItemDesignListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;
    private static final SparseIntArray viewsWithIds;
    public final FrameLayout iconContainer;
    public final RelativeLayout itemHead;
    public final LinearLayout headLayout;
    public final RelativeLayout remarkLayout;
    public final ImageView shareFlag;
    public final RoundImageView authorIcon;
    public final ImageView lockIcon;
    public final TextView authorText;
    public final ImageView commentIcon;
    public final ImageView detailImage;
    public final RelativeLayout commentLayout;
    public final RelativeLayout praiseLayout;
    public final RelativeLayout shareLayout;
    public final RecyclerView productsList;
    public final TextView remarkCountText;
    public final TextView likeCountText;
    public final TextView shareCountText;
    private final RelativeLayout rootLayout;
    public final ImageView praiseIcon;
    public final TextView commentText;
    public final ImageView shareIcon;
    public final TextView schemeText;
    public final TextView publishTimeText;
    /**
     * Holds the model last given to setPlazaMode and may be null; the counts then show 0.
     */
    private PlazaListMode plazaMode;
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.design_ll_head, 4);
        viewsWithIds.put(R.id.design_item_head, 5);
        viewsWithIds.put(R.id.design_icon_containers, 6);
        viewsWithIds.put(R.id.item_list_iv_author_icon, 7);
        viewsWithIds.put(R.id.design_share_flage, 8);
        viewsWithIds.put(R.id.design_scheme, 9);
        viewsWithIds.put(R.id.item_list_tv_author, 10);
        viewsWithIds.put(R.id.design_publish_time, 11);
        viewsWithIds.put(R.id.item_list_iv_lock, 12);
        viewsWithIds.put(R.id.design_rl_remark, 13);
        viewsWithIds.put(R.id.item_list_tv_comment, 14);
        viewsWithIds.put(R.id.iv_design_list_detail_image, 15);
        viewsWithIds.put(R.id.rv_design_list_products, 16);
        viewsWithIds.put(R.id.rl_design_praise, 17);
        viewsWithIds.put(R.id.iv_design_praise, 18);
        viewsWithIds.put(R.id.rl_design_comment, 19);
        viewsWithIds.put(R.id.iv_design_comment, 20);
        viewsWithIds.put(R.id.rl_design_share, 21);
        viewsWithIds.put(R.id.iv_design_share, 22);
    }

    public ItemDesignListBinding(DataBindingComponent bindingComponent, View root) {
        // 1 observed object: the model that setPlazaMode registers in slot 0.
        super(bindingComponent, root, 1);
        // There are 23 slots: the root at 0, like count at 1, remark count at 2 and share count at
        // 3 are found by tag, and slots 4 to 22 come from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, bindingIncludes, viewsWithIds);
        this.iconContainer = (FrameLayout) bindings[6];
        this.itemHead = (RelativeLayout) bindings[5];
        this.headLayout = (LinearLayout) bindings[4];
        this.publishTimeText = (TextView) bindings[11];
        this.remarkLayout = (RelativeLayout) bindings[13];
        this.schemeText = (TextView) bindings[9];
        this.shareFlag = (ImageView) bindings[8];
        this.authorIcon = (RoundImageView) bindings[7];
        this.lockIcon = (ImageView) bindings[12];
        this.authorText = (TextView) bindings[10];
        this.commentText = (TextView) bindings[14];
        this.commentIcon = (ImageView) bindings[20];
        this.detailImage = (ImageView) bindings[15];
        this.praiseIcon = (ImageView) bindings[18];
        this.shareIcon = (ImageView) bindings[22];
        (this.rootLayout = (RelativeLayout) bindings[0]).setTag(null);
        this.commentLayout = (RelativeLayout) bindings[19];
        this.praiseLayout = (RelativeLayout) bindings[17];
        this.shareLayout = (RelativeLayout) bindings[21];
        this.productsList = (RecyclerView) bindings[16];
        this.remarkCountText = (TextView) bindings[2];
        this.remarkCountText.setTag(null);
        this.likeCountText = (TextView) bindings[1];
        this.likeCountText.setTag(null);
        this.shareCountText = (TextView) bindings[3];
        this.shareCountText.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    public static ItemDesignListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag carries the layout name item_design_list_v2, so only views inflated
        // from that layout pass the check.
        if (!"layout/item_design_list_v2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDesignListBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // 8 is the top bit, and every mask in executeBindings includes it, so all three counts
            // are rebuilt. Plain assignment drops any bits that were set before.
            this.dirtyFlags = 8;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 10:
                this.setPlazaMode((PlazaListMode) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setPlazaMode(PlazaListMode plazaMode) {
        // Registering before storing lets change notices from the new model reach
        // onPlazaModeChanged. It replaces whatever object was registered in slot 0 before.
        this.updateRegistration(0, plazaMode);
        this.plazaMode = plazaMode;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 10 is the same id under which setVariable accepts the model.
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onPlazaModeChanged((PlazaListMode) object, fieldId);
            default:
                return false;
        }
    }

    // Dirty bits: 1 = whole model, 2 = like count, 4 = share count, 8 = everything
    private boolean onPlazaModeChanged(PlazaListMode plazaMode, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole model changed. It sets bit 1, which all three counts
            // test.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            // Field 9 dirties only the like count: bit 2 is in mask 0xB but not in 0x9 or 0xD.
            case 9:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            // Field 18 dirties only the share count, through mask 0xD.
            case 18:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            // Other fields feed no bound view, so false asks the base class for no rebind.
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String remarkCountStr = null;
        String likeCountStr = null;
        String shareCountStr = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the bits under the lock means a notice that arrives during the pass sets
            // fresh bits and leads to another pass.
            this.dirtyFlags = 0;
        }
        final PlazaListMode plazaMode = this.plazaMode;
        // 0xF is the union of all four bits, so this block runs whenever any bit is set.
        if ((0xF & dirtyFlags) != 0) {
            // 0xB is 8, 2 and 1 together, so the like count is rebuilt on invalidateAll, a
            // whole-model change or a like-count change. For example, dirtyFlags 4 gives 4 & 0xB =
            // 0, so this block is skipped.
            if ((0xB & dirtyFlags) != 0) {
                int likeTimes = 0;
                if (plazaMode != null) {
                    likeTimes = plazaMode.getLikeTimes();
                }
                likeCountStr = String.valueOf(likeTimes);
            }
            // 0x9 is 8 and 1 together. The remark count has no bit of its own, so it is rebuilt
            // only on a whole-model change or invalidateAll.
            if ((0x9 & dirtyFlags) != 0) {
                int remarkTimes = 0;
                if (plazaMode != null) {
                    remarkTimes = plazaMode.getRemarkTimes();
                }
                remarkCountStr = String.valueOf(remarkTimes);
            }
            // 0xD is 8, 4 and 1 together. For example, dirtyFlags 2 gives 2 & 0xD = 0, so the
            // share count is not rebuilt.
            if ((0xD & dirtyFlags) != 0) {
                int shareTimes = 0;
                if (plazaMode != null) {
                    shareTimes = plazaMode.getShareTimes();
                }
                shareCountStr = String.valueOf(shareTimes);
            }
        }
        // Each write reuses the mask that computed its string. Otherwise a count left null in this
        // pass would blank a view that had not changed.
        if ((0x9 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.remarkCountText, remarkCountStr);
        }
        if ((0xB & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.likeCountText, likeCountStr);
        }
        if ((0xD & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.shareCountText, shareCountStr);
        }
    }
}
