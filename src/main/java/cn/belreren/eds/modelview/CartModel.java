/*
 * Runs the cart screen's server calls and dialogs. The constructor creates one Retrofit client per
 * API. Each public method then starts an RxJava call whose BaseSubscriber overrides only onNext,
 * and reacts to success by updating a BuyCartProductV2 in place, showing a toast or starting an
 * activity. The cart list goes back through a ResultCallback, and quantity changes are reported
 * through EditCartNumListener, so setListener must be called before any quantity update.
 * getPositionTab fills the scene cache that the installation-position branch of
 * editProductRemarkAction depends on. Until that cache holds a list, the branch does nothing.
 */
package cn.belreren.eds.modelview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.activity.mine.PdfPreviewActivity;
import cn.belreren.eds.api.CartApi;
import cn.belreren.eds.api.DesignApi;
import cn.belreren.eds.api.GeneralApi;
import cn.belreren.eds.api.OrderApi;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.models.OperatorService;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.buy.BuyCartPrint;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.models.randomheart.ConditionSelectionBean;
import cn.belreren.eds.net.ResultCallback;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.widget.DeleteDialog;
import cn.belreren.eds.widget.EditProductInstallPositionDialog;
import cn.belreren.eds.widget.EditProductRemarkDialog;
import cn.belreren.eds.widget.ExitSubmitOrderDialog;
import cn.belreren.eds.widget.ToastUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CartModel {

    private final static String TAG = "CartModel";

    /**
     * Stays null until setListener is called. updateProductQty calls it unconditionally after a
     * successful request.
     */
    private EditCartNumListener listener;

    public void setListener(EditCartNumListener listener) {
        this.listener = listener;
    }

    /**
     * 设计服务
     */
    private DesignApi designService;

    /**
     * 商品服务
     */
    private ProductApi productService;

    /**
     * 购物车服务
     */
    private CartApi cartService;

    /**
     * 订单服务
     */
    private OrderApi orderService;

    /**
     * 其他服务
     */
    private GeneralApi otherService;

    /**
     * 场景列表缓存
     */
    private List<ConditionSelectionBean> positionSelectTabList;

    /**
     * 对话框
     */
    private LoadingDialogAction dialogAction;
    private Context context;

    /**
     * Request codes handed to ResultCallback.handleResult so one callback can tell which result
     * arrived. showCartList passes CART_LIST_ID.
     */
    public static final int CART_LIST_ID = 0;
    public static final int CART_INSTALL_POSITION = 1;

    /**
     * 构造函数
     */
    public CartModel(Context context) {
        // Services are created once per model, each from a fresh RetrofitClient.
        designService = new RetrofitClient().createService(DesignApi.class);
        productService = new RetrofitClient().createService(ProductApi.class);
        cartService = new RetrofitClient().createService(CartApi.class);
        orderService = new RetrofitClient().createService(OrderApi.class);
        otherService = new RetrofitClient().createService(GeneralApi.class);
        // This one LoadingDialogAction is composed into most calls below and also passed to their
        // subscribers, so it is shared across requests.
        this.dialogAction = new LoadingDialogAction(context);
        this.context = context;
    }

    /**
     * 渲染购物车
     */
    public void showCartList(final ResultCallback request) {
        // The brand-grouped list is passed on unchanged with CART_LIST_ID. onError is not
        // overridden here, so failures are left to BaseSubscriber.
        cartService.getCartItemsV2().compose(dialogAction).
                subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<List<BuyCartV2>>(dialogAction, context) {
                    @Override
                    public void onNext(List<BuyCartV2> cartList) {
                        // 查询购物车成功
                        request.handleResult(cartList, CART_LIST_ID);
                    }
                });
    }

    /**
     * 获取 场景安装位
     */
    public void getPositionTab() {
        // Subscribes on the io scheduler without the loading dialog. A null result leaves the
        // previous cache in place, so positionSelectTabList stays null until a non-null list
        // arrives.
        designService.getSceneTab("011", "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<ConditionSelectionBean>>(context) {
                    @Override
                    public void onNext(List<ConditionSelectionBean> list) {
                        if (list != null) {
                            positionSelectTabList = list;
                        }
                    }
                });
    }

    /**
     * 收藏商品
     */
    public void addFavorites(String productId) {
        productService.addFavoriteGoods(productId)
                .compose(dialogAction).
                subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<ResponseMessage>(dialogAction, context) {
                    @Override
                    public void onNext(ResponseMessage response) {
                        // The toast appears for any non-null response; its status is not checked.
                        if (response != null) {
                            ToastUtils.show(context, R.string.tip_add_product_favorite, 1300);
                        }
                    }
                });
    }

    /**
     * 商品详情
     */
    public void gotoProductDetailActivity(BuyCartProductV2 buyCartProduct, ImageView removeLine, TextView stockNum) {
        // A stock of exactly 0 opens a dialog instead of the detail page. Button index 1 goes to
        // HomeActivity, and every click dismisses the dialog.
        if (buyCartProduct.getProductDetail().getStock() == 0) {
            final DeleteDialog dialog = new DeleteDialog(context);
            dialog.show();
            dialog.setTitleText("该商品已下架");
            dialog.setNegativeText("确认");
            dialog.setPositiveText("前往首页");
            dialog.setListener(new DeleteDialog.DeleteDialogListener() {
                @Override
                public void onClick(int index) {
                    if (index == 1) {
                        Intent intent = new Intent(context, HomeActivity.class);
                        context.startActivity(intent);
                    }
                    dialog.dismiss();
                }
            });
        } else {
            Intent intent = new Intent(context, BuyProductDetailActivity.class);
            intent.putExtra("productId", buyCartProduct.getProductId());
            context.startActivity(intent);
        }
    }

    /**
     *  修改数量
     */
    public void changeProductQtyAction(BuyCartProductV2 buyCartProduct, boolean isPlus) {
        // Despite its name, stock holds the proposed new quantity. For example, quantity 3 plus
        // one gives 4; if the detail's stock is 3, then 4 > 3 shows a toast and nothing is sent.
        // Minus from 1 gives 0, which hits the second toast. Only values from 1 up to the stock
        // reach updateProductQty.
        int stock = buyCartProduct.getProductQty();
        if (isPlus) {
            stock += 1;
        } else {
            stock -= 1;
        }
        if (stock > buyCartProduct.getProductDetail().getStock()) {
            ToastUtils.show(context, context.getString(R.string.buy_cart_stock_less), 1300);
        } else if (stock < 1) {
            ToastUtils.show(context, context.getString(R.string.buy_cart_stock_less_one), 1300);
        } else {
            updateProductQty(buyCartProduct, stock);
        }
    }

    /**
     * 更新商品数量
     */
    public void updateProductQty(BuyCartProductV2 buyCartProduct, int count) {
        // 增加购物车存在的商品
        Map<String, Object> params = new HashMap<String, Object>();
        // The id comes from the product detail, not the item's own productId field. count is the
        // new total quantity passed in by the caller.
        params.put("productId", buyCartProduct.getProductDetail().getProductId());
        params.put("count", count);
        cartService.addToCart(params).
                compose(dialogAction).
                subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<ResponseMessage>(dialogAction, context) {
                    @Override
                    public void onNext(ResponseMessage response) {
                        // The local quantity changes only after the server answers. The setter
                        // notifies bound views, and the listener then lets the owner react.
                        buyCartProduct.setProductQty(count);
                        listener.cartListener();

                    }
                });
    }

    /**
     * 跳转到购物车预览
     */
    public void getOperator(final List<BuyCartProductV2> listShowProduct) {
        // Operator details are fetched fresh on each preview. getPrintData returns null when
        // nothing is selected, which leads to the toast instead of the PDF screen.
        otherService.getCarrierOperator()
                .compose(dialogAction).
                subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<OperatorService>(dialogAction, context) {
                    @Override
                    public void onNext(OperatorService operatorService) {
                        String cartData = getPrintData(operatorService, listShowProduct);
                        if (!TextUtils.isEmpty(cartData)) {
                            Intent intent = new Intent(context, PdfPreviewActivity.class);
                            intent.putExtra("cartData", cartData);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "请勾选产品", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 组装数据
     */
    private String getPrintData(OperatorService operatorService, List<BuyCartProductV2> listShowProduct) {
        // Builds the JSON handed to PdfPreviewActivity, or returns null if no item is selected.
        String cartData = null;
        Gson gson = new Gson();
        BuyCartPrint cart = new BuyCartPrint();
        cart.setServerName(operatorService.getDealerCompany());
        cart.setServerAddr(operatorService.getDealerAddress());
        cart.setServerTel(operatorService.getDealerTel());
        cart.setInviteCode(operatorService.getDealerCode());
        cart.setProducts(new ArrayList<>());
        float htmlPrice = 0.00f;
        int pageCount = 0;
        // For each selected item, the item's own BuyProduct object is modified in place. It gets
        // the row's remark, quantity and site, and both purchase-price fields are set to the mall
        // sale price. pageCount sums quantities, and htmlPrice sums quantity times sale price as a
        // float. For example, two selected items, quantity 2 at 10.5 and quantity 1 at 3, give
        // pageCount 3 and htmlPrice 24.0.
        for (BuyCartProductV2 item : listShowProduct) {
            if (item.isSelect()) {
                BuyProduct buyProduct = item.getProductDetail();
                buyProduct.setRemark(item.getRemark());
                buyProduct.setProductQty(item.getProductQty());
                buyProduct.setInstallPosition(item.getInstallationSite());
                buyProduct.setDealerPurchasePrice(item.getProductDetail().getMMallSalePrice());
                buyProduct.setStrdealerPurchasePrice(item.getProductDetail().getMMallSalePrice());
                pageCount += buyProduct.getProductQty();
                htmlPrice += buyProduct.getProductQty() * item.getProductDetail().getMMallSalePrice();
                cart.getProducts().add(buyProduct);
            }
        }
        cart.setHtmlPrice(htmlPrice);
        // htmlPrice is always set, even to 0. The page totals and the JSON are produced only when
        // at least one product was added.
        if (!cart.getProducts().isEmpty()) {
            cart.setOrderPageCount(pageCount);
            cart.setOrderPagePrice(htmlPrice);
            cartData = gson.toJson(cart);
        }
        return cartData;
    }

    /**
     * 加入收藏夹
     */
    public void addSelectFavorite(List<BuyCartProductV2> buyCartProducts) {
        // Only selected items contribute ids, and each id comes from the row's productId field.
        final List<String> ids = new ArrayList<String>();
        for (BuyCartProductV2 item : buyCartProducts) {
            if (item.isSelect()) {
                ids.add(item.getProductId());
            }
        }
        if (ids.size() > 0) {
            // The request goes out only after the dialog's exit callback fires. With no selection,
            // only a toast is shown.
            final ExitSubmitOrderDialog exitSubmitOrderDialog = new ExitSubmitOrderDialog(context, 0.8f) {
                @Override
                public void exit() {
                    needFavorite(ids);
                    if (this.isShowing()) this.dismiss();
                }
            };
            exitSubmitOrderDialog.show();
            exitSubmitOrderDialog.setViewText(context.getString(R.string.buy_cart_rect_select_title),
                    context.getString(R.string.buy_cart_edit_cancel),
                    context.getString(R.string.buy_cart_edit_sure));
        } else {
            ToastUtils.show(context, "请勾选需要收藏的产品", 1300);
        }
    }

    /**
     * 批量收藏商品
     */
    private void needFavorite(List<String> ids) {
        final Map<String, List<String>> params = new HashMap<String, List<String>>();
        params.put("productIds", ids);
        // The ids are sent under the key "productIds". The server's message is shown whatever its
        // status.
        productService.addGoodsToCart(params).compose(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseMessage>(dialogAction, context) {
                    @Override
                    public void onNext(ResponseMessage message) {
                        ToastUtils.show(context, message.getMessage(), 1300);
                    }
                });
    }

    /**
     * 编辑备注
     */
    public void editProductRemarkAction(final String cartId, final BuyCartProductV2 product, int flag) {
        // flag 2 edits the installation position, and flag 0 edits the remark. Any other flag does
        // nothing. The flag-2 branch also does nothing until getPositionTab has cached a list.
        if (flag == 2) {
            if (positionSelectTabList != null) {
                String position = product.getInstallationSite();
                EditProductInstallPositionDialog positionDialog = new EditProductInstallPositionDialog(context, positionSelectTabList, position) {
                    @Override
                    public void selectAction(String position) {
                        if (!TextUtils.isEmpty(position)) {
                            // One trailing comma is stripped, so "A,B," becomes "A,B". An empty
                            // selection sends no request.
                            String last = position.substring(position.length() - 1, position.length());
                            if (last.equals(",")) {
                                position = position.substring(0, position.length() - 1);
                            }
                            editProductInstallPosition(cartId, position, product);
                        }
                    }
                };
                positionDialog.show();
                // Clearing these window flags after show lets the dialog take focus and bring up
                // the soft keyboard.
                positionDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                positionDialog.showData();
            }
        } else if (flag == 0) {
            EditProductRemarkDialog removeddialog = new EditProductRemarkDialog(context, 0.8f, cartId, EditProductRemarkDialog.PRODUCT_REMARK) {
                @Override
                public void save(String remark, String id, int remarkType) {
                    // Only the PRODUCT_REMARK type triggers a save, but the dialog is dismissed in
                    // every case.
                    if (remarkType == EditProductRemarkDialog.PRODUCT_REMARK) {
                        editOrderProductRemark(id, remark, product);
                    }
                    if (this.isShowing()) this.dismiss();
                }
            };
            removeddialog.show();
            String remarkStr = product.getRemark();
            // A remark equal to the buy_order_remark string is not prefilled, so it is treated
            // like having no remark.
            if (remarkStr != null && !remarkStr.equals(context.getString(R.string.buy_order_remark))) {
                removeddialog.setRemarkDetail(remarkStr);
            }
            removeddialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        }
    }


    /**
     * 修改安装位
     */
    private void editProductInstallPosition(String cartId, String installPosition, BuyCartProductV2 product) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("cartId", cartId);
        params.put("installationSite", installPosition);
        // Runs without the loading dialog and without subscribeOn. The item's site changes only
        // when the status is 200, and that setter notifies bound views.
        orderService.modifyInstallationSite(params).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<ResponseMessage>(context) {
                    @Override
                    public void onNext(ResponseMessage message) {
                        if (message.getStatus() == 200) {
                            product.setInstallationSite(installPosition);
                        }
                    }
                });
    }

    /**
     * 提交商品备注到服务器
     */
    private void editOrderProductRemark(String cartId, String remark, BuyCartProductV2 product) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("cartId", cartId);
        params.put("remark", remark);
        // Same pattern as the installation update: the remark is stored locally and bound views
        // are notified only on status 200.
        orderService.modifyProductDesc(params).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<ResponseMessage>(context) {
                    @Override
                    public void onNext(ResponseMessage message) {
                        if (message.getStatus() == 200) {
                            product.setRemark(remark);
                        }
                    }
                });
    }

    /**
     * Called once after each successful quantity update in updateProductQty.
     */
    public interface EditCartNumListener {
        void cartListener();
    }
}
