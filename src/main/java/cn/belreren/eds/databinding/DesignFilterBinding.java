/*
 * Binds the filter-dialog layout. It maps the layout's views into typed fields and routes clicks
 * on the cancel and confirm texts to the dialog's onViewClicked through one reused click listener.
 * setItem, called directly or through setVariable with id 3, stores the dialog, sets dirty bit 0x1
 * and requests a rebind, while invalidateAll sets bit 0x2. executeBindings then takes and clears
 * the flags and reapplies the listener when either bit is set. dirtyFlags is shared between the
 * setters and the binding pass, so every read and write of it happens inside synchronized(this).
 */
package cn.belreren.eds.databinding;

import cn.belreren.eds.R;

public class DesignFilterBinding extends android.databinding.ViewDataBinding {
  /**
   * {@link android.view.View.OnClickListener} using {@link cn.belreren.eds.widget.design.DesignFilterDialog}.
   */
  public static class ClickListener2 implements android.view.View.OnClickListener{
    private cn.belreren.eds.widget.design.DesignFilterDialog item;

    /**
     * Stores the dialog and returns this, or null when given null, so the caller can pass the
     * result straight to setOnClickListener and thereby remove the listener when no dialog is set.
     */
    public DesignFilterBinding.ClickListener2 withItem(cn.belreren.eds.widget.design.DesignFilterDialog value) {
        this.item = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        // Passes on the clicked view, so one listener instance can serve both the cancel and the
        // confirm text.
        this.item.onViewClicked(arg0);
    }
  }

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps layout ids to slots in the bindings array. Slots 0, 1 and 2 (root, cancel, confirm) are
    // absent here; the constructor clears those views' tags after mapping them.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.v_blank, 3);
    sViewsWithIds.put(R.id.nsv_design_filter, 4);
    sViewsWithIds.put(R.id.tv_design_filter_author, 5);
    sViewsWithIds.put(R.id.edit_design_filter_author, 6);
    sViewsWithIds.put(R.id.tv_design_filter_hottest, 7);
    sViewsWithIds.put(R.id.ngv_design_filter_hottest, 8);
    sViewsWithIds.put(R.id.tv_design_filter_time, 9);
    sViewsWithIds.put(R.id.ngv_design_filter_time, 10);
    sViewsWithIds.put(R.id.tv_design_filter_space, 11);
    sViewsWithIds.put(R.id.tv_design_filter_space_select, 12);
    sViewsWithIds.put(R.id.ngv_design_filter_space, 13);
    sViewsWithIds.put(R.id.tv_design_filter_style, 14);
    sViewsWithIds.put(R.id.tv_design_filter_style_select, 15);
    sViewsWithIds.put(R.id.ngv_design_filter_style, 16);
    sViewsWithIds.put(R.id.rl_design_filter, 17);
    sViewsWithIds.put(R.id.tv_design_filter_count, 18);
    sViewsWithIds.put(R.id.ll_design_filter_action, 19);
  }
  // views
  public final android.widget.EditText editDesignFilterAuthor;
  public final android.widget.LinearLayout actionLayout;
  private final android.widget.RelativeLayout rootLayout;
  public final cn.belreren.eds.widget.NRollGridView hottestGrid;
  public final cn.belreren.eds.widget.NRollGridView spaceGrid;
  public final cn.belreren.eds.widget.NRollGridView styleGrid;
  public final cn.belreren.eds.widget.NRollGridView timeGrid;
  public final android.support.v4.widget.NestedScrollView filterScrollView;
  public final android.widget.RelativeLayout filterLayout;
  public final android.widget.TextView authorLabel;
  public final android.widget.TextView countText;
  public final android.widget.TextView hottestLabel;
  public final android.widget.TextView cancelText;
  public final android.widget.TextView spaceLabel;
  public final android.widget.TextView spaceSelectText;
  public final android.widget.TextView styleLabel;
  public final android.widget.TextView styleSelectText;
  public final android.widget.TextView confirmText;
  public final android.widget.TextView timeLabel;
  public final android.view.View blankView;
  // variables
  private cn.belreren.eds.widget.design.DesignFilterDialog item;
  // listeners
  private DesignFilterBinding.ClickListener2 clickListener;

  /**
   * Starts as all bits set so that a binding pass before the constructor's invalidateAll would still
   * treat everything as pending.
   */
  private long dirtyFlags = -1;
  public DesignFilterBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    super(bindingComponent, root, 0);
    // 20 is the size of the bindings array, covering slots 0 to 19, where 19 is the highest slot
    // above.
    final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
    this.editDesignFilterAuthor = (android.widget.EditText) bindings[6];
    this.actionLayout = (android.widget.LinearLayout) bindings[19];
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // The root's tag is cleared here and setRootTag later attaches this binding to the root
    // instead.
    this.rootLayout.setTag(null);
    this.hottestGrid = (cn.belreren.eds.widget.NRollGridView) bindings[8];
    this.spaceGrid = (cn.belreren.eds.widget.NRollGridView) bindings[13];
    this.styleGrid = (cn.belreren.eds.widget.NRollGridView) bindings[16];
    this.timeGrid = (cn.belreren.eds.widget.NRollGridView) bindings[10];
    this.filterScrollView = (android.support.v4.widget.NestedScrollView) bindings[4];
    this.filterLayout = (android.widget.RelativeLayout) bindings[17];
    this.authorLabel = (android.widget.TextView) bindings[5];
    this.countText = (android.widget.TextView) bindings[18];
    this.hottestLabel = (android.widget.TextView) bindings[7];
    this.cancelText = (android.widget.TextView) bindings[1];
    this.cancelText.setTag(null);
    this.spaceLabel = (android.widget.TextView) bindings[11];
    this.spaceSelectText = (android.widget.TextView) bindings[12];
    this.styleLabel = (android.widget.TextView) bindings[14];
    this.styleSelectText = (android.widget.TextView) bindings[15];
    this.confirmText = (android.widget.TextView) bindings[2];
    this.confirmText.setTag(null);
    this.timeLabel = (android.widget.TextView) bindings[9];
    this.blankView = (android.view.View) bindings[3];
    setRootTag(root);
    // The first pass then runs with bit 0x2, so the click listeners are set, or cleared, even if
    // setItem is never called.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so a pending 0x1 is replaced; nothing is lost, because
        // executeBindings tests both bits with the same 0x3 mask.
        dirtyFlags = 0x2L;
    }
    // Only schedules executeBindings; the views change later, not during this call.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  public void setItem(cn.belreren.eds.widget.design.DesignFilterDialog item) {
    this.item = item;
    synchronized(this) {
      // Bit 0x1 marks the item as changed.
      dirtyFlags |= 0x1L;
    }
    // binding id of the item variable
    notifyPropertyChanged(3);
    // Without this, the new dialog would not reach the views until some other rebind happened.
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any id other than 3 returns false, telling the caller that this layout has no such variable.
    switch (variableId) {
      case 3:
        setItem((cn.belreren.eds.widget.design.DesignFilterDialog) variable);
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The layout observes no fields, so every change report is declined and triggers no rebind.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear happen under the lock, so a setter running during the pass sets fresh bits
      // and causes another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    DesignFilterBinding.ClickListener2 itemClickListener = null;
    cn.belreren.eds.widget.design.DesignFilterDialog item = this.item;

    // Example: after setItem(dialog) the flags are 0x1, or 0x3 on the first pass; the mask
    // matches, the listener is created once, then reused and pointed at the dialog. If item is
    // null, itemClickListener stays null.
    if ((dirtyFlags & 0x3L) != 0 && item != null) {
      if (clickListener == null) {
        clickListener = new DesignFilterBinding.ClickListener2();
      }
      itemClickListener = clickListener.withItem(item);
    }
    // Runs even when item is null, so setItem(null) removes the click listeners from both texts.
    if ((dirtyFlags & 0x3L) != 0) {
      this.cancelText.setOnClickListener(itemClickListener);
      this.confirmText.setOnClickListener(itemClickListener);
    }
  }
  public static DesignFilterBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // Calling equals on the literal makes a null tag count as a mismatch rather than throw; the
    // message shows the tag actually found.
    if (!"layout/layout_design_filter_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DesignFilterBinding(bindingComponent, view);
  }
}
