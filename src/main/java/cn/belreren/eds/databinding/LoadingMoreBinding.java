/*
 * Wraps the loading-more layout: it maps the root, the progress bar and the text into fields and
 * binds no data. It uses the same dirty-flag protocol with the single bit 0x1, and executeBindings
 * only clears that bit, so hasPendingBindings reports false after the first pass. bind accepts
 * only a root carrying this layout's tag.
 */
package cn.belreren.eds.databinding;

import cn.belreren.eds.R;

public class LoadingMoreBinding extends android.databinding.ViewDataBinding {

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The progress bar and the text take slots 1 and 2 by id; the root fills slot 0.
    sViewsWithIds.put(R.id.pb_loading, 1);
    sViewsWithIds.put(R.id.tv_loading_text, 2);
  }
  // views
  private final android.widget.LinearLayout rootLayout;
  public final android.widget.ProgressBar progressBar;
  public final android.widget.TextView loadingText;

  private long dirtyFlags = -1;
  public LoadingMoreBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    super(bindingComponent, root, 0);
    // Three slots, 0 to 2.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.progressBar = (android.widget.ProgressBar) bindings[1];
    this.loadingText = (android.widget.TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough because a full invalidation is the only thing this binding
        // tracks.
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
      // Clearing the flags is the whole effect of a pass here; the views are never written.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
  public static LoadingMoreBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // A root with any other tag, including none, raises the exception.
    if (!"layout/layout_loading_more_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LoadingMoreBinding(bindingComponent, view);
  }
}
