/*
 * Wraps the no-order tips layout: it maps the root, image, text and button into public fields for
 * callers and binds no data or listeners. Dirty bit 0x1 marks a full invalidation, which
 * executeBindings clears under the object lock, so hasPendingBindings becomes false after a pass.
 * bind rejects any root whose tag differs from this layout's tag.
 */
package cn.belreren.eds.databinding;

import cn.belreren.eds.R;

public class NoOrderTipsBinding extends android.databinding.ViewDataBinding {

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The image, text and button take slots 1 to 3 by id; the root is slot 0.
    sViewsWithIds.put(R.id.iv_order_no_tip, 1);
    sViewsWithIds.put(R.id.tv_order_no_tip1, 2);
    sViewsWithIds.put(R.id.btn_orderno_other, 3);
  }
  // views
  public final android.widget.Button orderButton;
  public final android.widget.ImageView tipImage;
  public final android.widget.LinearLayout rootLayout;
  public final android.widget.TextView tipText;

  private long dirtyFlags = -1;
  public NoOrderTipsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    super(bindingComponent, root, 0);
    // Four slots, 0 to 3.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    // No click handling is bound in this class; any handler for the button has to be set through
    // this public field.
    this.orderButton = (android.widget.Button) bindings[3];
    this.tipImage = (android.widget.ImageView) bindings[1];
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tipText = (android.widget.TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag, meaning everything must be rebound.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Nothing is written to the views; the pass only consumes the pending flag.
      this.dirtyFlags = 0;
    }
  }
  public static NoOrderTipsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // A root with a different tag, or none, raises the exception.
    if (!"layout/layout_no_order_tips_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new NoOrderTipsBinding(bindingComponent, view);
  }
}
