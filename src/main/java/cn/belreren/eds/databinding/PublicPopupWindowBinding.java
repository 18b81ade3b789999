/*
 * Binds a popup with three text entries. One shared click listener forwards clicks on any entry to
 * the PopupClickHandler given to setListener, which is binding id 19. No view is located by id, so
 * all four slots are filled through the views' tags, which the constructor then clears. Dirty bit
 * 0x1 marks a new handler and 0x2 a full invalidation. executeBindings takes and clears the flags
 * under the object lock, then sets the listener on all three texts, or clears it when the handler
 * is null.
 */
package cn.belreren.eds.databinding;

public class PublicPopupWindowBinding extends android.databinding.ViewDataBinding {
  /**
   * {@link android.view.View.OnClickListener} using {@link cn.belreren.eds.widget.design.DesignPopupWindow.PopupClickHandler}.
   */
  public static class ClickListener2 implements android.view.View.OnClickListener{
    private cn.belreren.eds.widget.design.DesignPopupWindow.PopupClickHandler listener;

    /**
     * Stores the handler and returns null when it is null, so the binding pass can clear the
     * texts' listeners with the result directly.
     */
    public PublicPopupWindowBinding.ClickListener2 withListener(cn.belreren.eds.widget.design.DesignPopupWindow.PopupClickHandler value) {
        this.listener = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        // The clicked view is passed on, so the handler can tell the three entries apart by it.
        this.listener.handleClick(arg0);
    }
  }

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // No view needs an id lookup here; every mapped view is reached through its tag.
    sViewsWithIds = null;
  }
  // views
  private final android.widget.LinearLayout rootLayout;
  public final android.widget.TextView firstText;
  public final android.widget.TextView secondText;
  public final android.widget.TextView thirdText;
  // variables
  private cn.belreren.eds.widget.design.DesignPopupWindow.PopupClickHandler listener;
  // listeners
  private PublicPopupWindowBinding.ClickListener2 clickListener;

  private long dirtyFlags = -1;
  public PublicPopupWindowBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    super(bindingComponent, root, 0);
    // Four slots: the root and three texts.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Field names run opposite to slot order: firstText is slot 3 and thirdText is slot 1.
    this.firstText = (android.widget.TextView) bindings[3];
    this.firstText.setTag(null);
    this.secondText = (android.widget.TextView) bindings[2];
    this.secondText.setTag(null);
    this.thirdText = (android.widget.TextView) bindings[1];
    this.thirdText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is the full invalidation; it replaces any pending 0x1, which is harmless since
        // both are tested with the 0x3 mask.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  public void setListener(cn.belreren.eds.widget.design.DesignPopupWindow.PopupClickHandler listener) {
    this.listener = listener;
    synchronized(this) {
      // Bit 0x1 marks the handler as changed.
      dirtyFlags |= 0x1L;
    }
    // binding id of the listener variable
    notifyPropertyChanged(19);
    // Schedules the pass that moves the new handler onto the three texts.
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only id 19 is accepted; any other id returns false.
    switch (variableId) {
      case 19:
        setListener((cn.belreren.eds.widget.design.DesignPopupWindow.PopupClickHandler) variable);
        return true;
    }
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
      // Taking and clearing under the lock keeps a concurrent setListener from losing its bit.
      this.dirtyFlags = 0;
    }
    cn.belreren.eds.widget.design.DesignPopupWindow.PopupClickHandler listener = this.listener;
    PublicPopupWindowBinding.ClickListener2 listenerClickListener = null;

    // Example: after setListener(handler) the flags are 0x1, the mask 0x3 matches, and the single
    // ClickListener2 is created on first use and pointed at the handler.
    if ((dirtyFlags & 0x3L) != 0 && listener != null) {
      if (clickListener == null) {
        clickListener = new PublicPopupWindowBinding.ClickListener2();
      }
      listenerClickListener = clickListener.withListener(listener);
    }
    // All three texts receive the same instance, or null when no handler is set.
    if ((dirtyFlags & 0x3L) != 0) {
      this.firstText.setOnClickListener(listenerClickListener);
      this.secondText.setOnClickListener(listenerClickListener);
      this.thirdText.setOnClickListener(listenerClickListener);
    }
  }
  public static PublicPopupWindowBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // Throws when the root's tag is missing or belongs to another layout.
    if (!"layout/public_popup_window_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new PublicPopupWindowBinding(bindingComponent, view);
  }
}
