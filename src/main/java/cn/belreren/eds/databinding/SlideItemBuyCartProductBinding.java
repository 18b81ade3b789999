/*
 * Binds a cart product row to a BuyCartProductV2. It observes the product through local field slot
 * 0, turns each property-change id into a dirty bit, and executeBindings recomputes only the
 * values whose bits are set before pushing them to the checkbox, quantity edit and three texts.
 * The checkbox is two-way: its checked state is written back to the product by selectListener
 * through setSelect. Bit 0x1 means the whole product was replaced, 0x2 to 0x20 mark single
 * properties, and 0x40 is a full invalidation. Each view's mask is 0x40 plus 0x1 plus its own bit,
 * so a remark change (0x20) refreshes only remarkText. The other views are only mapped for
 * callers.
 */
package cn.belreren.eds.databinding;

import cn.belreren.eds.R;

public class SlideItemBuyCartProductBinding extends android.databinding.ViewDataBinding {

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // These ids fill slots 6 to 32. Slots 1 to 5 (checkbox, quantity, product number, installation
    // site, remark) hold the bound views; they are located by tag and their tags are cleared in
    // the constructor.
    sViewsWithIds.put(R.id.group_left, 6);
    sViewsWithIds.put(R.id.ll_action_full_subtraction, 7);
    sViewsWithIds.put(R.id.iv_action_full_subtraction, 8);
    sViewsWithIds.put(R.id.tv_action_full_subtraction_title, 9);
    sViewsWithIds.put(R.id.tv_action_full_subtraction_more, 10);
    sViewsWithIds.put(R.id.rl_product_image, 11);
    sViewsWithIds.put(R.id.iv_buy_cart_product_image, 12);
    sViewsWithIds.put(R.id.iv_buy_product_action_icon, 13);
    sViewsWithIds.put(R.id.ll_product_discount, 14);
    sViewsWithIds.put(R.id.tv_product_discount, 15);
    sViewsWithIds.put(R.id.iv_buy_mask, 16);
    sViewsWithIds.put(R.id.iv_buy_mask_test, 17);
    sViewsWithIds.put(R.id.tv_buy_cart_product_brand, 18);
    sViewsWithIds.put(R.id.tv_buy_cart_product_param, 19);
    sViewsWithIds.put(R.id.tv_buy_cart_product_retail_price, 20);
    sViewsWithIds.put(R.id.tv_buy_cart_product_price, 21);
    sViewsWithIds.put(R.id.tv_action, 22);
    sViewsWithIds.put(R.id.tv_buy_cart_minus_one_by_one, 23);
    sViewsWithIds.put(R.id.tv_buy_cart_add_one_by_one, 24);
    sViewsWithIds.put(R.id.tv_buy_cart_product_stock, 25);
    sViewsWithIds.put(R.id.iv_buy_cart_del, 26);
    sViewsWithIds.put(R.id.tv_buy_cart_install_detail, 27);
    sViewsWithIds.put(R.id.iv_buy_cart_product_install_position, 28);
    sViewsWithIds.put(R.id.tv_buy_cart_product, 29);
    sViewsWithIds.put(R.id.tv_buy_cart_product_remark, 30);
    sViewsWithIds.put(R.id.slide_tv_collect, 31);
    sViewsWithIds.put(R.id.slide_tv_delete, 32);
  }
  // views
  public final android.widget.LinearLayout rootLayout;
  public final android.widget.CheckBox selectCheckBox;
  public final android.widget.EditText qtyEdit;
  public final android.widget.LinearLayout groupLeft;
  public final android.widget.ImageView fullSubtractionIcon;
  public final android.widget.ImageView deleteIcon;
  public final android.widget.ImageView productImageView;
  public final android.widget.ImageView installPositionIcon;
  public final android.widget.TextView maskImage;
  public final android.widget.TextView maskTestImage;
  public final android.widget.ImageView actionIcon;
  public final android.widget.LinearLayout fullSubtractionLayout;
  public final android.widget.LinearLayout discountLayout;
  public final android.widget.RelativeLayout productImageLayout;
  public final android.widget.TextView collectText;
  public final android.widget.TextView deleteText;
  public final android.widget.TextView actionText;
  public final android.widget.TextView fullSubtractionMoreText;
  public final android.widget.TextView fullSubtractionTitleText;
  public final android.widget.TextView addOneText;
  public final android.widget.TextView installDetailText;
  public final android.widget.TextView minusOneText;
  public final android.widget.TextView productText;
  public final android.widget.TextView brandText;
  public final android.widget.TextView installSiteText;
  public final android.widget.TextView productNumText;
  public final android.widget.TextView paramText;
  public final android.widget.TextView priceText;
  public final android.widget.ImageView remarkIcon;
  public final android.widget.TextView retailPriceText;
  public final android.widget.TextView stockText;
  public final android.widget.TextView remarkText;
  public final android.widget.TextView discountText;
  // variables
  private cn.belreren.eds.modelview.BuyCartProductV2 cartProduct;
  // Inverse Binding Event Handlers
  private android.databinding.InverseBindingListener selectListener = new android.databinding.InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of cartProduct.isSelect()
          boolean cartProductIsSelect = selectCheckBox.isChecked();
          // cartProduct != null
          boolean cartProductJavaLangObjectNull = false;
          cn.belreren.eds.modelview.BuyCartProductV2 cartProduct = SlideItemBuyCartProductBinding.this.cartProduct;

          // Without a product the toggle is dropped, so a click before setCartProduct cannot
          // throw.
          cartProductJavaLangObjectNull = (cartProduct) != (null);
          if (cartProductJavaLangObjectNull) {
              cartProduct.setSelect(cartProductIsSelect);
          }
      }
  };

  private long dirtyFlags = -1;
  public SlideItemBuyCartProductBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    // The 1 reserves one observed local field, the slot that updateRegistration(0, ...) and
    // onFieldChange use for the product.
    super(bindingComponent, root, 1);
    // 33 slots, 0 to 32.
    final Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.selectCheckBox = (android.widget.CheckBox) bindings[1];
    this.selectCheckBox.setTag(null);
    this.qtyEdit = (android.widget.EditText) bindings[3];
    this.qtyEdit.setTag(null);
    this.groupLeft = (android.widget.LinearLayout) bindings[6];
    this.fullSubtractionIcon = (android.widget.ImageView) bindings[8];
    this.deleteIcon = (android.widget.ImageView) bindings[26];
    this.productImageView = (android.widget.ImageView) bindings[12];
    this.installPositionIcon = (android.widget.ImageView) bindings[28];
    this.maskImage = (android.widget.TextView) bindings[16];
    this.maskTestImage = (android.widget.TextView) bindings[17];
    this.actionIcon = (android.widget.ImageView) bindings[13];
    this.fullSubtractionLayout = (android.widget.LinearLayout) bindings[7];
    this.discountLayout = (android.widget.LinearLayout) bindings[14];
    this.productImageLayout = (android.widget.RelativeLayout) bindings[11];
    this.collectText = (android.widget.TextView) bindings[31];
    this.deleteText = (android.widget.TextView) bindings[32];
    this.actionText = (android.widget.TextView) bindings[22];
    this.fullSubtractionMoreText = (android.widget.TextView) bindings[10];
    this.fullSubtractionTitleText = (android.widget.TextView) bindings[9];
    this.addOneText = (android.widget.TextView) bindings[24];
    this.installDetailText = (android.widget.TextView) bindings[27];
    this.minusOneText = (android.widget.TextView) bindings[23];
    this.productText = (android.widget.TextView) bindings[29];
    this.brandText = (android.widget.TextView) bindings[18];
    this.installSiteText = (android.widget.TextView) bindings[4];
    this.installSiteText.setTag(null);
    this.productNumText = (android.widget.TextView) bindings[2];
    this.productNumText.setTag(null);
    this.paramText = (android.widget.TextView) bindings[19];
    this.priceText = (android.widget.TextView) bindings[21];
    this.remarkIcon = (android.widget.ImageView) bindings[30];
    this.retailPriceText = (android.widget.TextView) bindings[20];
    this.stockText = (android.widget.TextView) bindings[25];
    this.remarkText = (android.widget.TextView) bindings[5];
    this.remarkText.setTag(null);
    this.discountText = (android.widget.TextView) bindings[15];
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Every mask in executeBindings includes 0x40, and 0x40 alone installs the checkbox
        // listeners, so that happens only on the first pass and after invalidateAll.
        dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  /**
   * Only id 8 is accepted; any other id returns false.
   */
  public boolean setVariable(int variableId, Object variable) {

    switch (variableId) {
      // binding id of the cartProduct variable
      case 8 :
        setCartProduct((cn.belreren.eds.modelview.BuyCartProductV2) variable);
        return true;
    }
    return false;
  }

  public void setCartProduct(cn.belreren.eds.modelview.BuyCartProductV2 cartProduct) {
      // Moves observation to the new product, so later property changes are reported from it, and
      // a null product leaves nothing observed.
      updateRegistration(0, cartProduct);
    this.cartProduct = cartProduct;
    synchronized(this) {
      // Bit 0x1 is in every view's mask, so replacing the product refreshes all bound views.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  // dirty bits: 0x2 select, 0x4 productDetail, 0x8 productQty, 0x10 installationSite, 0x20 remark
  private boolean onProductFieldChanged(cn.belreren.eds.modelview.BuyCartProductV2 cartProduct, int fieldId) {
    // Field id 0 reports that every property changed, so it maps to 0x1 just as replacing the
    // product does. Returning true makes the base class request a rebind; an unknown id returns
    // false and causes none.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
      case 7: {
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        return true;
      }
      case 14: {
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        return true;
      }
      case 15: {
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        return true;
      }
      case 16: {
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        return true;
      }
      case 17: {
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the only observed object, the product.
    switch (localFieldId) {
        case 0 :
            return onProductFieldChanged((cn.belreren.eds.modelview.BuyCartProductV2) object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Taken and cleared under the lock, so changes that arrive during the pass set fresh bits
      // for a later pass.
      this.dirtyFlags = 0;
    }
    cn.belreren.eds.modelview.BuyCartProductV2 cartProduct = this.cartProduct;
    boolean cartProductIsSelect = false;
    cn.belreren.eds.models.buy.BuyProduct cartProductProductDetail = null;
    java.lang.String cartProductInstallationSite = null;
    java.lang.String cartProductProductQtyJavaLangStringValueOfProductQty = null;
    java.lang.String cartProductProductDetailProductNum = null;
    java.lang.String cartProductRemark_1 = null;
    int cartProductProductQty1 = 0;
    boolean cartProductInstallationSiteJavaLangObjectNull = false;
    boolean cartProductRemarkJavaLangObjectNull = false;
    java.lang.String cartProductRemarkNull2EmptyCartProductRemark = null;
    java.lang.String cartProductInstallationSiteNull2EmptyCartProductInstallationSite = null;

    // 0x7f covers every bit from 0x1 to 0x40; nothing is read from the product unless at least one
    // of them is set.
    if ((dirtyFlags & 0x7fL) != 0) {

        // Example: a field-17 change sets 0x2; 0x2 & 0x43 is nonzero, so only isSelect is read and
        // only setChecked runs, since the masks 0x61, 0x45, 0x49 and 0x51 lack 0x2.
        if ((dirtyFlags & 0x43L) != 0) {
                if (cartProduct != null) {
                    cartProductIsSelect = cartProduct.isSelect();
                }
        }

        if ((dirtyFlags & 0x61L) != 0) {
                if (cartProduct != null) {
                    cartProductRemark_1 = cartProduct.getRemark();
                }
                // A null remark, which includes the case of no product, becomes an empty string
                // before it reaches remarkText.
                cartProductRemarkJavaLangObjectNull = (cartProductRemark_1) == (null);
                if((dirtyFlags & 0x61L) != 0) {
                    if(cartProductRemarkJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if(cartProductRemarkJavaLangObjectNull) {
                        cartProductRemarkNull2EmptyCartProductRemark = "";
                }
                else {
                        cartProductRemarkNull2EmptyCartProductRemark = cartProductRemark_1;
                }
        }

        if ((dirtyFlags & 0x45L) != 0) {
                if (cartProduct != null) {
                    // A missing product or product detail leaves productNum null, and that null is
                    // what productNumText receives.
                    cartProductProductDetail = cartProduct.getProductDetail();
                }
                if (cartProductProductDetail != null) {
                    cartProductProductDetailProductNum = cartProductProductDetail.getProductNum();
                }
        }

        if ((dirtyFlags & 0x49L) != 0) {
                if (cartProduct != null) {
                    // With no product the quantity stays 0, so the edit shows "0".
                    cartProductProductQty1 = cartProduct.getProductQty();
                }
                cartProductProductQtyJavaLangStringValueOfProductQty = java.lang.String.valueOf(cartProductProductQty1);
        }

        if ((dirtyFlags & 0x51L) != 0) {
                if (cartProduct != null) {
                    cartProductInstallationSite = cartProduct.getInstallationSite();
                }
                // Same as the remark: a null installation site becomes an empty string.
                cartProductInstallationSiteJavaLangObjectNull = (cartProductInstallationSite) == (null);
                if((dirtyFlags & 0x51L) != 0) {
                    if(cartProductInstallationSiteJavaLangObjectNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if(cartProductInstallationSiteJavaLangObjectNull) {
                        cartProductInstallationSiteNull2EmptyCartProductInstallationSite = "";
                }
                else {
                        cartProductInstallationSiteNull2EmptyCartProductInstallationSite = cartProductInstallationSite;
                }
        }
    }

    if ((dirtyFlags & 0x43L) != 0) {
        // The adapter leaves the checkbox alone when its state already matches, so rebinding after
        // a write-back from selectListener does not toggle it again.
        android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectCheckBox, cartProductIsSelect);
    }
    if ((dirtyFlags & 0x40L) != 0) {
        // Installed only under 0x40: no checked-change listener, plus selectListener as the
        // write-back listener.
        android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.selectCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, selectListener);
    }
    if ((dirtyFlags & 0x49L) != 0) {
        // The quantity is one-way: edits typed into qtyEdit are not copied back to the product
        // here.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.qtyEdit, cartProductProductQtyJavaLangStringValueOfProductQty);
    }
    if ((dirtyFlags & 0x51L) != 0) {
        android.databinding.adapters.TextViewBindingAdapter.setText(this.installSiteText, cartProductInstallationSiteNull2EmptyCartProductInstallationSite);
    }
    if ((dirtyFlags & 0x45L) != 0) {
        android.databinding.adapters.TextViewBindingAdapter.setText(this.productNumText, cartProductProductDetailProductNum);
    }
    if ((dirtyFlags & 0x61L) != 0) {
        // Receives the null-safe remark computed above, so it is never given null.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.remarkText, cartProductRemarkNull2EmptyCartProductRemark);
    }
  }
  public static SlideItemBuyCartProductBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // A root with a different tag, or none, raises the exception instead of being bound.
    if (!"layout/slide_item_buy_cart_product_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SlideItemBuyCartProductBinding(bindingComponent, view);
  }
}
