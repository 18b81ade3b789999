/*
 * Maps data binding layouts in both directions and names binding ids. getDataBinder turns a layout
 * resource id into its binding by calling that binding class's static bind with the inflated root
 * and the component. getLayoutId turns a root view tag into the layout id, and convertBrIdToString
 * turns a numeric variable id into its name through the InnerBrLookup table. The two switches
 * cover the same twenty layouts, so a layout added to one must also be added to the other. Unknown
 * input never throws: it yields null for bindings and names, and 0 for layout ids.
 */
package android.databinding;

import android.view.View;

import cn.belreren.eds.R;
import cn.belreren.eds.databinding.ActivityDesignDetailBinding;
import cn.belreren.eds.databinding.DesignFilterBinding;
import cn.belreren.eds.databinding.DesignListEmptyBinding;
import cn.belreren.eds.databinding.FragmentBuyCartTwoBinding;
import cn.belreren.eds.databinding.FragmentBuyV2Binding;
import cn.belreren.eds.databinding.FragmentDesignListV2Binding;
import cn.belreren.eds.databinding.ItemBrandActionProductBinding;
import cn.belreren.eds.databinding.ItemBrandProductBinding;
import cn.belreren.eds.databinding.ItemBuyCartBinding;
import cn.belreren.eds.databinding.ItemDesignDetailProductBinding;
import cn.belreren.eds.databinding.ItemDesignDetailReplyBinding;
import cn.belreren.eds.databinding.ItemDesignListBinding;
import cn.belreren.eds.databinding.ItemDesignOptionBinding;
import cn.belreren.eds.databinding.ItemHeaderBrandGroupBinding;
import cn.belreren.eds.databinding.LoadingMoreBinding;
import cn.belreren.eds.databinding.NoOrderTipsBinding;
import cn.belreren.eds.databinding.ProductFilterItemBinding;
import cn.belreren.eds.databinding.ProductItemBinding;
import cn.belreren.eds.databinding.PublicPopupWindowBinding;
import cn.belreren.eds.databinding.SlideItemBuyCartProductBinding;

/**
 * The app's layout-to-binding table, which the data binding compiler would generate: DataBindingUtil
 * asks it for the binding class of a layout id, and for the layout id of a root tag
 * ("layout/&lt;name&gt;_0").
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 15;

    public DataBinderMapper() {
    }

    /**
     * Only a layout listed here gets a binding; any other id, including 0 from a failed tag
     * lookup, falls through to the null at the end. The binding class is chosen per case and does
     * not always follow the layout name: item_design_list_v2 binds with ItemDesignListBinding, and
     * activity_buy_productfilter_rvtwo and rvone bind with ProductFilterItemBinding and
     * ProductItemBinding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_design_detail:
                return ActivityDesignDetailBinding.bind(view, bindingComponent);
            case R.layout.layout_design_filter:
                return DesignFilterBinding.bind(view, bindingComponent);
            case R.layout.design_list_empty:
                return DesignListEmptyBinding.bind(view, bindingComponent);
            case R.layout.fragment_buy_cart_two:
                return FragmentBuyCartTwoBinding.bind(view, bindingComponent);
            case R.layout.fragment_buy_v2:
                return FragmentBuyV2Binding.bind(view, bindingComponent);
            case R.layout.fragment_design_list_v2:
                return FragmentDesignListV2Binding.bind(view, bindingComponent);
            case R.layout.item_brand_action_product:
                return ItemBrandActionProductBinding.bind(view, bindingComponent);
            case R.layout.item_brand_product_binding:
                return ItemBrandProductBinding.bind(view, bindingComponent);
            case R.layout.item_buy_cart:
                return ItemBuyCartBinding.bind(view, bindingComponent);
            case R.layout.item_design_detail_product:
                return ItemDesignDetailProductBinding.bind(view, bindingComponent);
            case R.layout.item_design_detail_reply:
                return ItemDesignDetailReplyBinding.bind(view, bindingComponent);
            case R.layout.item_design_list_v2:
                return ItemDesignListBinding.bind(view, bindingComponent);
            case R.layout.item_design_option_rv:
                return ItemDesignOptionBinding.bind(view, bindingComponent);
            case R.layout.item_header_brand_group:
                return ItemHeaderBrandGroupBinding.bind(view, bindingComponent);
            case R.layout.layout_loading_more:
                return LoadingMoreBinding.bind(view, bindingComponent);
            case R.layout.layout_no_order_tips:
                return NoOrderTipsBinding.bind(view, bindingComponent);
            case R.layout.activity_buy_productfilter_rvtwo:
                return ProductFilterItemBinding.bind(view, bindingComponent);
            case R.layout.activity_buy_productfilter_rvone:
                return ProductItemBinding.bind(view, bindingComponent);
            case R.layout.public_popup_window:
                return PublicPopupWindowBinding.bind(view, bindingComponent);
            case R.layout.slide_item_buy_cart_product:
                return SlideItemBuyCartProductBinding.bind(view, bindingComponent);
        }
        // Null signals that the layout has no binding in this table.
        return null;
    }

    /**
     * None of the app's binding layouts has a merge root, so there is no binding for several root
     * views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Tags are matched exactly, so only the "_0" root tag of each layout resolves. For example,
     * "layout/item_buy_cart_0" gives R.layout.item_buy_cart, while "layout/item_buy_cart_1" or a
     * tag in different case gives 0.
     */
    int getLayoutId(String tag) {
        // A view without a tag is answered with 0 before the switch, because a switch on a null
        // String throws NullPointerException.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_design_detail_0":
                return R.layout.activity_design_detail;
            case "layout/layout_design_filter_0":
                return R.layout.layout_design_filter;
            case "layout/design_list_empty_0":
                return R.layout.design_list_empty;
            case "layout/fragment_buy_cart_two_0":
                return R.layout.fragment_buy_cart_two;
            case "layout/fragment_buy_v2_0":
                return R.layout.fragment_buy_v2;
            case "layout/fragment_design_list_v2_0":
                return R.layout.fragment_design_list_v2;
            case "layout/item_brand_action_product_0":
                return R.layout.item_brand_action_product;
            case "layout/item_brand_product_binding_0":
                return R.layout.item_brand_product_binding;
            case "layout/item_buy_cart_0":
                return R.layout.item_buy_cart;
            case "layout/item_design_detail_product_0":
                return R.layout.item_design_detail_product;
            case "layout/item_design_detail_reply_0":
                return R.layout.item_design_detail_reply;
            case "layout/item_design_list_v2_0":
                return R.layout.item_design_list_v2;
            case "layout/item_design_option_rv_0":
                return R.layout.item_design_option_rv;
            case "layout/item_header_brand_group_0":
                return R.layout.item_header_brand_group;
            case "layout/layout_loading_more_0":
                return R.layout.layout_loading_more;
            case "layout/layout_no_order_tips_0":
                return R.layout.layout_no_order_tips;
            case "layout/activity_buy_productfilter_rvtwo_0":
                return R.layout.activity_buy_productfilter_rvtwo;
            case "layout/activity_buy_productfilter_rvone_0":
                return R.layout.activity_buy_productfilter_rvone;
            case "layout/public_popup_window_0":
                return R.layout.public_popup_window;
            case "layout/slide_item_buy_cart_product_0":
                return R.layout.slide_item_buy_cart_product;
        }
        // 0 is the no-layout answer for any tag outside the table. Android never assigns 0 as a
        // resource id, so it cannot be mistaken for a real layout.
        return 0;
    }

    /**
     * The id is used directly as an index into sKeys: 3 gives "activity", 19 gives "listener", and
     * both 4 and 11 give "fragment".
     */
    String convertBrIdToString(int id) {
        // Negative ids and ids from 20 upward return null instead of throwing
        // ArrayIndexOutOfBoundsException. The bound is read from the array, so it follows the
        // table's length.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // Slots 1, 2 and 12 hold null, so an id inside the range can still return null.
        return InnerBrLookup.sKeys[id];
    }

    /**
     * The variable and property ids that the binding classes and observable models notify, by
     * number.
     */
    private static class InnerBrLookup {
        /**
         * Position is the meaning: index 0 is "_all" and each later index stands for one id.
         * Inserting or removing an entry shifts every id after it.
         */
        static String[] sKeys = new String[]{
            "_all",
            null,
            null,
            "activity",
            "fragment",
            "comment",
            "mode",
            "installationSite",
            "cartProduct",
            "likeTimes",
            "plazaMode",
            "fragment",
            null,
            "product",
            "productDetail",
            "productQty",
            "remark",
            "select",
            "shareTimes",
            "listener"};
    }
}
