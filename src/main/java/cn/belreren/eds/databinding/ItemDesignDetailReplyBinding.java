/*
 * Binds one comment row on the design detail screen to a DesignComment. setComment, or setVariable
 * with id 5, stores the comment, sets dirty bit 1 and requests a rebind. executeBindings then
 * copies the comment's content, date text and author name into three text views. The comment is
 * not observed, so edits inside it appear only after setComment or invalidateAll. The user icon,
 * delete icon, reply bubble and reply text are found by id and left for the caller to fill and
 * wire.
 */
package cn.belreren.eds.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.models.design.DesignComment;

import com.github.library.bubbleview.BubbleLinearLayout;

public class ItemDesignDetailReplyBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;
    private static final SparseIntArray viewsWithIds;
    public final ImageView userIcon;
    public final ImageView deleteIcon;
    public final TextView contentText;
    public final TextView dateText;
    public final BubbleLinearLayout replyLayout;
    public final TextView nameText;
    public final TextView replyText;
    private final RelativeLayout rootLayout;
    private DesignComment comment;
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_design_detail_comment_user_icon, 4);
        viewsWithIds.put(R.id.iv_design_detail_del_comment, 5);
        viewsWithIds.put(R.id.ll_design_detail_reply, 6);
        viewsWithIds.put(R.id.tv_design_detail_reply, 7);
    }

    public ItemDesignDetailReplyBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed objects, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // There are eight slots: the root at 0, name at 1, date at 2 and content at 3 are found by
        // tag, and slots 4 to 7 come from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, bindingIncludes, viewsWithIds);
        this.userIcon = (ImageView) bindings[4];
        this.deleteIcon = (ImageView) bindings[5];
        this.replyLayout = (BubbleLinearLayout) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (TextView) bindings[3];
        this.contentText.setTag(null);
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.replyText = (TextView) bindings[7];
        setRootTag(root);
        this.invalidateAll();
    }

    public static ItemDesignDetailReplyBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_design_detail_reply_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDesignDetailReplyBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means rebuild everything, and executeBindings accepts it through mask 3.
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void setComment(DesignComment comment) {
        this.comment = comment;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 5 is the id that setVariable accepts for the comment.
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 5:
                setComment((DesignComment) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String content = null;
        String date = null;
        String name = null;
        // The bits are taken and cleared under the lock, so a setComment call during the pass sets
        // new bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final DesignComment comment = this.comment;
        // When the comment is null the three strings stay null, and the views are set to null
        // text, which clears whatever an earlier comment left in them.
        if ((3 & dirtyFlags) != 0 && comment != null) {
            content = comment.getTopicContent();
            date = comment.getAddDateToString();
            name = comment.getTrueName();
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.contentText, content);
            TextViewBindingAdapter.setText(this.dateText, date);
            TextViewBindingAdapter.setText(this.nameText, name);
        }
    }
}
