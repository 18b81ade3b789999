/*
 * Binds the design detail screen to two inputs. One is an activity that receives clicks on six
 * views. The other is a PlazaListMode whose getters fill the title, date, author and comment
 * texts. The constructor looks up every view once through mapBindings, then calls invalidateAll so
 * the first executeBindings pass writes every value. The setters and onChangeMode OR bits into
 * mDirtyFlags under the object lock and request a rebind. executeBindings takes and clears those
 * bits, then touches only the views whose inputs changed.
 */
package cn.belreren.eds.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.design.DesignDetailActivity;
import cn.belreren.eds.models.design.PlazaListMode;
import cn.belreren.eds.widget.NRollListView;
import cn.belreren.eds.widget.RoundImageView;

public class ActivityDesignDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views that have no binding expression to their slot in the bindings
     * array. Slots 0 to 10 are not listed here; they are the views whose tags the constructor
     * clears with setTag(null).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EditText commentEdit;
    public final ImageView clickableImageFirst;
    public final ImageView clickableImageSecond;
    public final ImageView clickableImageThird;
    public final ImageView clickableImageFourth;
    public final RoundImageView userIcon;
    public final LinearLayout replyLayout;
    private final RelativeLayout rootLayout;
    public final NRollListView productList;
    public final NestedScrollView mainScrollView;
    public final RecyclerView replyRecycler;
    public final SwipeRefreshLayout refreshLayout;
    public final Toolbar toolbar;
    public final TextView dateText;
    public final TextView allReplyText;
    public final TextView clickableTextFirst;
    public final TextView commentText;
    public final TextView clickableTextSecond;
    public final TextView titleText;
    public final TextView authorNameText;
    public final View background;
    public final View divider;
    private DesignDetailActivity mActivity;
    /**
     * Created on the first pass that sees a non-null activity, then reused, so later activity
     * changes only swap its target.
     */
    private DesignDetailClickListener mDesignDetailClickListener;
    private PlazaListMode mMode;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 4.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.srl_design_detail_refresh, 12);
        sViewsWithIds.put(R.id.nsv_design_detail_main, 13);
        sViewsWithIds.put(R.id.iv_design_detail_user_icon, 14);
        sViewsWithIds.put(R.id.v_line, 15);
        sViewsWithIds.put(R.id.nlv_design_detail_products, 16);
        sViewsWithIds.put(R.id.v_bg, 17);
        sViewsWithIds.put(R.id.tv_design_detail_all_reply, 18);
        sViewsWithIds.put(R.id.rv_design_detail_reply, 19);
        sViewsWithIds.put(R.id.ll_design_detail_reply, 20);
        sViewsWithIds.put(R.id.edit_design_detail_comment, 21);
    }

    public ActivityDesignDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the count of observed objects; the mode is the only one, under
        // local field id 0.
        super(bindingComponent, root, 1);
        // 22 is the array size: the highest slot, 21 for the comment edit, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.commentEdit = (EditText) bindings[21];
        this.clickableImageFirst = (ImageView) bindings[6];
        this.clickableImageFirst.setTag(null);
        this.clickableImageSecond = (ImageView) bindings[7];
        this.clickableImageSecond.setTag(null);
        this.clickableImageThird = (ImageView) bindings[9];
        this.clickableImageThird.setTag(null);
        this.clickableImageFourth = (ImageView) bindings[1];
        this.clickableImageFourth.setTag(null);
        this.userIcon = (RoundImageView) bindings[14];
        this.replyLayout = (LinearLayout) bindings[20];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.productList = (NRollListView) bindings[16];
        this.mainScrollView = (NestedScrollView) bindings[13];
        this.replyRecycler = (RecyclerView) bindings[19];
        this.refreshLayout = (SwipeRefreshLayout) bindings[12];
        this.toolbar = (Toolbar) bindings[11];
        this.dateText = (TextView) bindings[4];
        this.dateText.setTag(null);
        this.allReplyText = (TextView) bindings[18];
        this.clickableTextFirst = (TextView) bindings[8];
        this.clickableTextFirst.setTag(null);
        this.commentText = (TextView) bindings[5];
        this.commentText.setTag(null);
        this.clickableTextSecond = (TextView) bindings[10];
        this.clickableTextSecond.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.authorNameText = (TextView) bindings[3];
        this.authorNameText.setTag(null);
        this.background = (View) bindings[17];
        this.divider = (View) bindings[15];
        // Runs after every field is assigned, because invalidateAll requests a rebind that reads
        // these fields.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits rather than adding to them; 4 is inside both the 6 and 5
            // masks, so the next pass redoes listeners and texts.
            mDirtyFlags = 4;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter until executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    public void setActivity(DesignDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        // 3 is the variable id that setVariable routes back to setActivity.
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setMode(PlazaListMode Mode) {
        // Registers the new mode as observed field 0, so its own property changes later reach
        // onFieldChange and then onChangeMode.
        this.updateRegistration(0, Mode);
        this.mMode = Mode;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 3:
                setActivity((DesignDetailActivity) variable);
                return true;
            case 6:
                setMode((PlazaListMode) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMode((PlazaListMode) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 marks the mode dirty; any other fieldId returns false and leaves the flags
     * alone.
     */
    private boolean onChangeMode(PlazaListMode Mode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a setter that runs during this
        // pass sets bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // bit 0: mode changed, bit 1: activity changed, bit 2: full rebind
        DesignDetailActivity activity = mActivity;
        java.lang.String concatString = null;
        PlazaListMode mode = mMode;
        java.lang.String dateString = null;
        DesignDetailClickListener activityOnClickListenerAndJavaLangObject = null;
        java.lang.String modeGetAuthor = null;
        java.lang.String modeGetTitle = null;
        java.lang.String modeGetSpace = null;
        java.lang.String modeGetStyle = null;
        java.lang.String modeGetRemark = null;
        String s = null;
        java.lang.String modeGetCompany = null;

        // Mask 6 covers the activity bit (2) and the full bit (4). For example, after only
        // setActivity the flags are 2: 2 & 6 = 2 re-sets the listeners, while 2 & 5 = 0 leaves the
        // texts untouched.
        if ((dirtyFlags & 6) != 0) {
            if (activity != null) {
                if (mDesignDetailClickListener == null) {
                    mDesignDetailClickListener = new DesignDetailClickListener();
                }
                // setValue returns the listener itself only for a non-null activity; with a null
                // activity the local variable stays null.
                activityOnClickListenerAndJavaLangObject = mDesignDetailClickListener.setValue(activity);
            }
        }
        // Mask 5 covers the mode bit (1) and the full bit (4). A null mode leaves every getter
        // result null, yet both format calls still run.
        if ((dirtyFlags & 5) != 0) {
            if (mode != null) {
                modeGetRemark = mode.getRemark();
                dateString = mode.getAddDateToString();
                modeGetAuthor = mode.getAuthor();
                modeGetTitle = mode.getTitle();
                modeGetSpace = mode.getSpace();
                modeGetCompany = mode.getCompany();
                modeGetStyle = mode.getStyle();
            }
            // Both templates come from string resources: author then company fill
            // design_author_name, and style, space and remark, in that order, fill
            // design_author_comment.
            concatString = String.format(this.authorNameText.getResources().getString(R.string.design_author_name), modeGetAuthor, modeGetCompany);
            s = String.format(this.commentText.getResources().getString(R.string.design_author_comment), modeGetStyle, modeGetSpace, modeGetRemark);
        }
        if ((dirtyFlags & 6) != 0) {
            // The same listener object, or null, goes on all six clickable views; null removes any
            // earlier click handler.
            this.clickableImageFirst.setOnClickListener(activityOnClickListenerAndJavaLangObject);
            this.clickableImageSecond.setOnClickListener(activityOnClickListenerAndJavaLangObject);
            this.clickableImageThird.setOnClickListener(activityOnClickListenerAndJavaLangObject);
            this.clickableImageFourth.setOnClickListener(activityOnClickListenerAndJavaLangObject);
            this.clickableTextFirst.setOnClickListener(activityOnClickListenerAndJavaLangObject);
            this.clickableTextSecond.setOnClickListener(activityOnClickListenerAndJavaLangObject);
        }
        if ((dirtyFlags & 5) != 0) {
            // The date comes from getAddDateToString and the title is shown unformatted.
            TextViewBindingAdapter.setText(this.dateText, dateString);
            TextViewBindingAdapter.setText(this.commentText, s);
            TextViewBindingAdapter.setText(this.titleText, modeGetTitle);
            TextViewBindingAdapter.setText(this.authorNameText, concatString);
        }
    }

    public static ActivityDesignDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this exact string is accepted; any other tag, null
        // included, throws a RuntimeException that names the tag.
        if (!"layout/activity_design_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDesignDetailBinding(bindingComponent, view);
    }

    /**
     * Forwards every click to the activity's onClick. A single instance serves all six views, so
     * the activity tells them apart by the View argument.
     */
    public static class DesignDetailClickListener implements View.OnClickListener {
        private DesignDetailActivity mActivity;

        public DesignDetailClickListener setValue(DesignDetailActivity activity) {
            mActivity = activity;
            return (activity == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            mActivity.onClick(view);
        }
    }
}
