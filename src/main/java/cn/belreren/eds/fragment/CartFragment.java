/*
 * Shows the shopping cart. Each time the fragment resumes it fetches the cart groups, draws them
 * through BuyCartLayout, and keeps the selection flags on the group and product objects in
 * cartList. The totals, checkout, favorite, delete and PDF actions all read those flags. Layout
 * callbacks change quantity, selection, remark or install site, call the matching service, patch
 * cartList and then call refreshTotal. refreshTotal redraws the price and count and saves the
 * total quantity for the bottom-bar badge. The select-all checkbox uses its tag to tell a user tap
 * from a setChecked call made by code.
 */
package cn.belreren.eds.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.buy.OrderSubmitActivity;
import cn.belreren.eds.activity.mine.PdfPreviewActivity;
import cn.belreren.eds.adapter.buy.BuyCartLayout;
import cn.belreren.eds.adapter.buy.BuyCartProductsAdapter;
import cn.belreren.eds.api.CartApi;
import cn.belreren.eds.api.DesignApi;
import cn.belreren.eds.api.GeneralApi;
import cn.belreren.eds.api.OrderApi;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.models.OperatorService;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.buy.BuyCart;
import cn.belreren.eds.models.buy.BuyCartPrint;
import cn.belreren.eds.models.buy.BuyCartProduct;
import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.models.randomheart.ConditionSelectionBean;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.utils.AppUtils;
import cn.belreren.eds.widget.DeleteDialog;
import cn.belreren.eds.widget.EditProductInstallPositionDialog;
import cn.belreren.eds.widget.EditProductNumDialog;
import cn.belreren.eds.widget.EditProductRemarkDialog;
import cn.belreren.eds.widget.ExitSubmitOrderDialog;
import cn.belreren.eds.widget.ToastUtils;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * A platform Fragment whose views ButterKnife binds in onCreateView. Every handler below expects
 * those bindings and an attached Activity, because several handlers cast context to Activity to
 * reach views outside this fragment.
 */
public class CartFragment extends Fragment {

	@BindView(R.id.rl_mine_cart_main_layout)
	RelativeLayout mainLayout;
	@BindView(R.id.sv_cart_list)
	ScrollView cartScrollView;
	@BindView(R.id.lv_cart)
	LinearLayout cartListView;
	@BindView(R.id.toolbar_cart)
	Toolbar toolbar;
	@BindView(R.id.tv_buy_cart_edit)
	TextView editTextView;
	@BindView(R.id.ll_buy_cart_action)
	LinearLayout actionLinearLayout;
	@BindView(R.id.chk_cart_all)
	CheckBox selectAllCheckBox;
	@BindView(R.id.tv_cart_totalprice)
	TextView totalPriceView;
	@BindView(R.id.tv_cart_commodity)
	TextView commodity;
	@BindView(R.id.ll_buy_submit_action)
	LinearLayout submitLinearLayout;
	@BindView(R.id.btn_cart_check)
	Button checkButton;

	@BindView(R.id.btn_buy_cart_add_all_favorite)
	Button addAllFavorite;

	@BindView(R.id.btn_buy_cart_del_all)
	Button delAllCart;

	@BindView(R.id.btn_buy_cart_export_pdf) Button buyCartExportPDF;

	private final String CART_TITLE = "购物车";

	private Context context;
	private AppUtils screenHelper;
	private DesignApi conditionService;
	private CartApi cartService;
	private OrderApi productService;
	private GeneralApi operatorService;
	private ProductApi favoriteService;

	private BuyCartLayout cartAdapter;
	/**
	 * Groups of cart products. The select flags on these model objects are the only record of what
	 * is checked. Load and delete replace the whole list, and every layout callback indexes it by
	 * group and product position.
	 */
	private List<BuyCart> cartList;
	/**
	 * Options for the install-site dialog. The list stays null until loadConditionSelections
	 * returns, and while it is null, tapping install site opens nothing.
	 */
	private List<ConditionSelectionBean> conditionList;
	/**
	 * Inflated again on every setupEmptyView. Each copy is swapped in and out of mainLayout
	 * against cartScrollView.
	 */
	private LinearLayout emptyCartView;
	private TextView cartCountView;
	private LoadingDialogAction loadingHelper;
	private SharedPreferences cartPrefs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_buy_cart, container, false);
		ButterKnife.bind(this, view);
		context = getActivity();
		// Each service gets its own RetrofitClient instance.
		conditionService = (new RetrofitClient()).createService(DesignApi.class);
		favoriteService = (new RetrofitClient()).createService(ProductApi.class);
		cartService = (new RetrofitClient()).createService(CartApi.class);
		productService = (new RetrofitClient()).createService(OrderApi.class);
		operatorService = (new RetrofitClient()).createService(GeneralApi.class);
		loadingHelper = new LoadingDialogAction(context);
		screenHelper = new AppUtils(context, 0.2f);

		// The condition options load once per view creation, not on every resume like the cart
		// itself.
		loadConditionSelections();
		return view;
	}

	/**
	 * Reads the quantity string that saveCartCount stored and shows it on the badge in the hosting
	 * activity's layout. For example, a saved "5" shows the badge with 5, and "0" hides it.
	 */
	private void updateCartCount() {
		SharedPreferences cartCountPrefs = context.getSharedPreferences("eds_cart_num", Context.MODE_PRIVATE);
		String cartCount = cartCountPrefs.getString("cartCount", "0");
		cartCountView = (TextView) ((Activity) context).findViewById(R.id.tv_cart_product_num);
		if (!cartCount.equals("0")) {
			cartCountView.setVisibility(View.VISIBLE);
			cartCountView.setText(String.valueOf(cartCount));
		} else {
			cartCountView.setVisibility(View.GONE);
		}
	}

	private void setupEmptyView() {
		// The previous empty view is removed before it is replaced, so no stale copy stays
		// attached to mainLayout.
		mainLayout.removeView(emptyCartView);
		emptyCartView = (LinearLayout) LinearLayout.inflate(context, R.layout.layout_no_order_tips, null);
		TextView noDataTip = (TextView) emptyCartView.findViewById(R.id.tv_order_no_tip1);
		ImageView noDataImage = (ImageView) emptyCartView.findViewById(R.id.iv_order_no_tip);
		Button otherOrderBtn = (Button) emptyCartView.findViewById(R.id.btn_orderno_other);
		noDataTip.setText(getString(R.string.buy_cart_no_product));
		noDataImage.setImageResource(R.drawable.icon_no_data);
		// The empty-state button switches to the buy tab by simulating a click on the activity's
		// bottom-bar button.
		otherOrderBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((Activity) context).findViewById(R.id.rdoBtn_bottombar_buy).performClick();
			}
		});
		// The checkout listener is set here rather than through @OnClick, so it is set again on
		// every resume. A selected product with a zero status or no stock blocks checkout with a
		// dialog; otherwise submitOrder runs.
		checkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!canSubmitOrder()) {
					final DeleteDialog dialog = new DeleteDialog(context);
					dialog.show();
					dialog.setTitleText("选中的产品包含库存不足或已下架产品，请移除后提交");
					dialog.setListener(new DeleteDialog.DeleteDialogListener() {
						@Override
						public void onClick(int checkPosition) {
							dialog.dismiss();
						}
					});
				} else {
					submitOrder();
				}
			}
		});

		// This starts the asynchronous load. onResume resets cartList afterwards, and the load's
		// onNext replaces it when the response arrives.
		loadCartList();
	}

	/*
	 * 验证用户选中的购物车所有产品是否有下架产品或者库存不足情况
	 * 有：提示：选中的产品包含库存不足或已下架产品，请移除后提交；
	 * 否：提交订单
	 */
	private boolean canSubmitOrder() {
		// Only selected products block submission. Either an BelreRenStatus of 0 or a stock of 0 or
		// less is enough to return false.
		for (BuyCart buyCart : cartList) {
			List<BuyCartProduct> productList = new ArrayList<>();
            for(BuyCartProduct buyCartProduct : buyCart.getProducts()){
                // For example, a selected product with stock 0 returns false, while an unselected
                // product with stock 0 is ignored.
                if(buyCartProduct.isSelect() && (buyCartProduct.getProductDetail().getBelreRenStatus() == 0 || buyCartProduct.getProductDetail().getStock() <= 0)) {
                    return false;
                }
            }
		}

		return true;
	}

	/**
	 * A tag of true means the next checked change came from the user, so the new state is pushed
	 * into every group and product. A tag of false marks a change made by code, so the listener
	 * only resets the tag to true. refreshTotal runs in both cases.
	 */
	private void setupSelectAllListener() {
		if (cartList != null) {
			// The tag starts as true so that the first user tap propagates.
			selectAllCheckBox.setTag(true);
			selectAllCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if ((Boolean) selectAllCheckBox.getTag()) {
						for (BuyCart buyCart : cartList) {
							buyCart.setSelect(isChecked);
							for (BuyCartProduct buyCartProduct : buyCart.getProducts()) {
								buyCartProduct.setSelect(isChecked);
							}
						}
						if(cartAdapter != null && cartList != null) {
							// Passing null as the adapter asks BuyCartLayout to refresh its
							// product lists for the new state.
							cartAdapter.refreshAdapters(isChecked, null);
						}
					} else {
						selectAllCheckBox.setTag(true);
					}
					refreshTotal();
				}
			});
		}
	}

	/**
	 * Edit toggles between the action bar (favorite, delete, export) and the submit bar, and the
	 * label swaps between its finish and edit texts. The favorite and delete buttons first count
	 * the selected cart ids. If there are none they show a toast; otherwise they open a confirm
	 * dialog.
	 */
	@OnClick({R.id.tv_buy_cart_edit, R.id.btn_buy_cart_add_all_favorite, R.id.btn_buy_cart_del_all, R.id.btn_buy_cart_export_pdf})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_buy_cart_edit:
				if (actionLinearLayout.getVisibility() == View.GONE) {
					actionLinearLayout.setVisibility(View.VISIBLE);
					submitLinearLayout.setVisibility(View.GONE);
					editTextView.setText("完成");
				} else {
					actionLinearLayout.setVisibility(View.GONE);
					submitLinearLayout.setVisibility(View.VISIBLE);
					editTextView.setText("编辑");
				}
				break;

			case R.id.btn_buy_cart_add_all_favorite:
				// This list is only used to check that at least one product is selected;
				// addSelectedToFavorite builds its own ids.
				List tempList = new ArrayList();
				for (BuyCart buyCart : cartList) {
					for (BuyCartProduct buyCartProduct : buyCart.getProducts()) {
						if (buyCartProduct.isSelect()) {
							tempList.add(buyCartProduct.getCartId());
						}
					}
				}
				if (tempList.size() > 0) {
					// The overridden exit() sends the favorite request and then closes the dialog
					// if it is still showing.
					final ExitSubmitOrderDialog dialog = new ExitSubmitOrderDialog(context, 0.8f) {
						@Override
						public void exit() {
							addSelectedToFavorite();
							if (isShowing()) {
								dismiss();
							}
						}
					};
					dialog.show();
					dialog.setViewText(context.getString(R.string.buy_cart_rect_select_title),
							context.getString(R.string.buy_cart_edit_cancel),
							context.getString(R.string.buy_cart_edit_sure));
				} else {
					ToastUtils.showToast(context, "请勾选需要收藏的产品", 1300);
				}
				break;

			case R.id.btn_buy_cart_del_all:
				List tempList1 = new ArrayList();
				for (BuyCart buyCart : cartList) {
					for (BuyCartProduct buyCartProduct : buyCart.getProducts()) {
						if (buyCartProduct.isSelect()) {
							tempList1.add(buyCartProduct.getCartId());
						}
					}
				}
				if (tempList1.size() > 0) {
					// The overridden exit() sends the bulk delete and then closes the dialog.
					final ExitSubmitOrderDialog dialog = new ExitSubmitOrderDialog(context, 0.8f) {
						@Override
						public void exit() {
							deleteSelectedCarts();
							if (isShowing()) {
								dismiss();
							}
						}
					};
					dialog.show();
					dialog.setViewText(context.getString(R.string.buy_cart_del_select_title),
							context.getString(R.string.buy_cart_edit_cancel),
							context.getString(R.string.buy_cart_edit_sure));
				} else {
					ToastUtils.showToast(context, "请勾选需要删除的产品", 1300);
				}
				break;

			// 导出pdf
			case R.id.btn_buy_cart_export_pdf:
				exportPdf();
				break;
			default:
				break;
		}
	}

	/**
	 * The tag is set to false before setChecked(false) so that the listener left from the last
	 * load skips propagation and clears no selections. The listener then resets the tag to true.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setupEmptyView();
		cartList = new ArrayList<>();
		selectAllCheckBox.setTag(false);
		selectAllCheckBox.setChecked(false);
	}

	/*
	 * 加载购物车商品
	 */
	private void loadCartList() {
		// A non-empty result becomes cartList. The scroll view is re-added if showEmptyCart
		// removed it earlier, and the adapter is rebuilt. A null or empty result switches to the
		// empty UI. Both paths then install the select-all listener, with cartList non-null.
		cartService.getCartItems().doOnSubscribe(loadingHelper).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<List<BuyCart>>(loadingHelper, context) {
			@Override
			public void onNext(List<BuyCart> data) {
				if (data != null && data.size() > 0) {
					cartList = data;
					mainLayout.removeView(emptyCartView);
					if (cartScrollView.getParent() == null) {
						mainLayout.addView(cartScrollView);
					}
					initCartAdapter();
				} else {
					cartList = new ArrayList<>();
					showEmptyCart();
				}
				setupSelectAllListener();
			}
		});
	}

	private void loadConditionSelections() {
		// The condition list is only stored when the result is non-null, so a null reply keeps the
		// earlier list.
		conditionService.getSceneTab("011", "0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<List<ConditionSelectionBean>>(context) {
			@Override
			public void onNext(List<ConditionSelectionBean> conditions) {
				if (conditions != null) {
					conditionList = conditions;
				}
			}
		});
	}

	/**********************************************************************************
	 *
	 *	添加收藏 - 【选中的】
	 *
	 **********************************************************************************/
	private void addSelectedToFavorite() {
		// Unlike delete, this sends product ids (not cart ids) under "productIds", then shows the
		// server's message as a toast. The cart itself is not reloaded.
		Map<String, List<String>> params = new HashMap<>();
		List<String> productIds = new ArrayList<>();
		for (BuyCart buyCart : cartList) {
			for (BuyCartProduct buyCartProduct : buyCart.getProducts()) {
				if (buyCartProduct.isSelect()) {
					productIds.add(buyCartProduct.getProductId());
				}
			}
		}
		params.put("productIds", productIds);
		favoriteService.addGoodsToCart(params)
				.doOnSubscribe(loadingHelper)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<ResponseMessage>(loadingHelper, context) {
					@Override
					public void onNext(ResponseMessage message) {
						ToastUtils.showToast(context, message.getMessage(), 1300);
					}
				});
	}

	/*
	* 删除所有已经被选中的产品
	*/
	private void deleteSelectedCarts() {
		// Sends the selected cart ids under "cartIds". On success the whole cart is fetched again.
		// refreshTotal runs at once on the emptied list, so price, count and badge read zero until
		// a later refresh.
		Map<String, List<String>> params = new HashMap<>();
		List<String> productIds = new ArrayList<>();
		for (BuyCart buyCart : cartList) {
			for (BuyCartProduct buyCartProduct : buyCart.getProducts()) {
				if (buyCartProduct.isSelect()) {
					productIds.add(buyCartProduct.getCartId());
				}
			}
		}
		params.put("cartIds", productIds);
		cartService.deleteCartItems(params)
				.doOnSubscribe(loadingHelper)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<ResponseMessage>(loadingHelper, context) {
					@Override
					public void onNext(ResponseMessage data) {
						cartList = new ArrayList<>();
						loadCartList();
						refreshTotal();
					}
				});
	}

	// 购物车为空时的ui
	private void showEmptyCart() {
		// Both views are removed before the empty view is added, so neither is attached twice. The
		// empty view fills the space below the toolbar.
		totalPriceView.setText("￥:0.0");
		selectAllCheckBox.setChecked(false);
		mainLayout.removeView(cartScrollView);
		mainLayout.removeView(emptyCartView);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar_cart);
		emptyCartView.setBackgroundResource(R.drawable.bg_top_line);
		mainLayout.addView(emptyCartView, layoutParams);
	}

	private void initCartAdapter() {
		// Each callback looks up cartList by the group and product positions that BuyCartLayout
		// reports, so the layout's order must match cartList.
		cartAdapter = new BuyCartLayout(context, cartList, cartListView) {

			// 加减产品数量
			@Override
			public void onQuantityFocusChanged(int cartPosition, int productPosition, EditText quantity, boolean add) {
				// The model and the text field take the result of adjustQuantity right away. When
				// the step goes out of bounds, that result is the unchanged quantity.
				int newQuantity = adjustQuantity(cartList.get(cartPosition).getProducts().get(productPosition), add, quantity);
				cartList.get(cartPosition).getProducts().get(productPosition).setProductQty(newQuantity);
				quantity.setText(String.valueOf(newQuantity));
			}

			@Override
			public void onQuantityChanged(int position, int which, EditText quantityEditText) {
				showQuantityDialog(cartList.get(position).getProducts().get(which), quantityEditText);
			}

			@Override
			public void onProductCheckChanged(int cartPosition, int productPosition, boolean isChecked, BuyCartProductsAdapter adapter) {
				CartFragment.this.onProductCheckChanged(cartPosition, productPosition, isChecked, adapter);
			}

			// 添加购物车单个商品收藏
			@Override
			public void onCollectProduct(int groupPos, int childPos) {
				// Favorites this one product by its product id, not its cart id.
				addProductToFavorite(cartList.get(groupPos).getProducts().get(childPos).getProductId());
			}

			// 删除单个商品
			@Override
			public void onDeleteProduct(final int groupPos, final int childPos) {
				final ExitSubmitOrderDialog dialog = new ExitSubmitOrderDialog(context, 0.8f)  {
					@Override
					public void exit() {
						// The dialog is passed in so that the delete chain can dismiss it when the
						// request ends.
						deleteCartProduct(groupPos, childPos, this);
						if (isShowing()) {
							dismiss();
						}
					}
				};
				dialog.show();
				dialog.setViewText(context.getString(R.string.buy_cart_del_title),
						context.getString(R.string.buy_cart_edit_cancel),
						context.getString(R.string.buy_cart_edit_sure));
			}

			@Override
			public void onSelectionChanged(final String cartId, final TextView textView, int position) {
				// Position 2 edits the install site and position 0 edits the remark. Any other
				// position does nothing.
				if (position == 2) { // 安装位置
					String key = "";
					if (conditionList != null) {
						for (BuyCart buyCart : cartList) {
							for (BuyCartProduct buyCartProduct : buyCart.getProducts()) {
								// The dialog is preloaded with the install site of the product
								// whose cart id matches.
								if (buyCartProduct.getCartId().equals(cartId)) {
									key = buyCartProduct.getInstallationSite();
									break;
								}
							}
						}
						final EditProductInstallPositionDialog editDialog = new EditProductInstallPositionDialog(context, conditionList, key) {
							@Override
							public void selectAction(String title) {
								if (!TextUtils.isEmpty(title)) {
									// A single trailing comma is stripped. For example, "A,B,"
									// becomes "A,B". Only non-empty titles reach the server.
									String temp = title.substring(title.length() - 1, title.length());
									if (temp.equals(",")) {
										title = title.substring(0, title.length() - 1);
									}
									updateInstallSite(cartId, title, textView);
								}
							}
						};
						editDialog.show();
						// Clearing these window flags lets the dialog take focus and show the soft
						// keyboard.
						editDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
						editDialog.showData();
					}

				} else if (position == 0) {  // 增加备注
					final EditProductRemarkDialog editDialog = new EditProductRemarkDialog(context, 0.80f, cartId, EditProductRemarkDialog.PRODUCT_REMARK) {
						@Override
						public void save(String text, String id, int remarkType) {
							if(remarkType == EditProductRemarkDialog.PRODUCT_REMARK ) { // 备注
								// The label changes before the server call. The model is updated
								// only after the server replies with status 200.
								textView.setText(text);
								updateRemark(id, text );
							}
							if (isShowing()) {
								dismiss();
							}
						}
					};
					editDialog.show();
					String remark = textView.getText().toString();
					// A label that still shows the default remark placeholder is not copied into
					// the dialog as remark text.
					if(!remark.equals(context.getString(R.string.buy_order_remark))) {
						editDialog.setRemarkDetail(remark);
					}
					editDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				}
			}
		};
	}

	/**********************************************************************************
	 *
	 * 修改安装位置
	 *
	 **********************************************************************************/
	private void updateInstallSite(final String cartId, final String key, final TextView textView) {
		// Only a reply with status 200 changes anything. It then writes the site into the matching
		// model, refreshes the product list and updates the label.
		Map<String,String> params = new HashMap<>();
		params.put("cartId", cartId);
		params.put("installationSite",key);
		productService.modifyInstallationSite(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseMessage>(context) {
			@Override
			public void onNext(ResponseMessage data) {
				if(data.getStatus() == 200) {
					for(BuyCart buyCart : cartList) {
						for(BuyCartProduct buyCartProduct : buyCart.getProducts()) {
							if(cartId.equals(buyCartProduct.getCartId())) {
								buyCartProduct.setInstallationSite(key);
								cartAdapter.productsAdapter.notifyDataSetChanged();
								textView.setText(key);
								break;
							}
						}
					}
				}
			}
		});
	}


	/**********************************************************************************
	 *
	 * 修改产品备注
	 *
	 **********************************************************************************/
	private void updateRemark(final String cartId, final String desc) {
		// Like updateInstallSite, this applies the remark to the model only on status 200. The
		// label was already set by the dialog.
		Map<String,String> params = new HashMap<>();
		params.put("cartId", cartId);
		params.put("remark",desc);
		productService.modifyProductDesc(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseMessage>(context) {
			@Override
			public void onNext(ResponseMessage data) {
				if(data.getStatus() == 200) {
					for(BuyCart buyCart : cartList) {
						for(BuyCartProduct buyCartProduct : buyCart.getProducts()) {
							if(cartId.equals(buyCartProduct.getCartId())) {
								buyCartProduct.setRemark(desc);
								cartAdapter.productsAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
			}
		});
	}


	/**********************************************************************************
	 *
	 * 购物车单个商品添加收藏
	 *
	 **********************************************************************************/
	private void addProductToFavorite(String productId) {
		favoriteService.addFavoriteGoods(productId)
				.doOnSubscribe(loadingHelper)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<ResponseMessage>(loadingHelper, context) {
					@Override
					public void onNext(ResponseMessage data) {
						// The confirmation toast only shows for a non-null reply.
						if (data != null) {
							ToastUtils.showResToast(context, R.string.tip_add_product_favorite, 1300);
						}
					}
				});
	}

	/*
	* productsAdapter 产品选中回调
	*
	 */
	private void onProductCheckChanged(int cartPosition, int productPosition, boolean isChecked, BuyCartProductsAdapter adapter) {
		// The group flag turns true only when every product in the group is selected. The loop
		// stops at the first unselected product, and a group with no products stays false. The
		// adapters are refreshed when all are selected, or when a selected group loses a product.
		cartList.get(cartPosition).getProducts().get(productPosition).setSelect(isChecked);
		boolean allProductSelected = false;
		for (BuyCartProduct cartProduct : cartList.get(cartPosition).getProducts()) {
			if (!cartProduct.isSelect()) {
				allProductSelected = false;
				break;
			} else {
				allProductSelected = true;
			}
		}
		if (allProductSelected) {
			cartList.get(cartPosition).setSelect(true);
			cartAdapter.refreshAdapters(true, adapter);
		} else {
			if (cartList.get(cartPosition).isSelect()) {
				cartList.get(cartPosition).setSelect(false);
				cartAdapter.refreshAdapters(false, adapter);
			}
		}
		syncSelectAllCheckBox();
		refreshTotal();
		// If syncSelectAllCheckBox set the tag to false but the checked state did not change, no
		// listener call reset it. This line does, so the next user tap on select-all propagates
		// again.
		selectAllCheckBox.setTag(true);
	}

	// 弹出加减数量框
	private void showQuantityDialog(final BuyCartProduct product, final EditText quantity) {
		// The dialog is given the current quantity and the stock as its bounds. On confirm it
		// sends the new quantity to the server.
		EditProductNumDialog dialog = new EditProductNumDialog(context, product.getProductQty(), product.getProductDetail().getStock()) {
			@Override
			public void onQuantityConfirmed(int quantityNum) {
				updateProductQuantity(product.getProductId(), quantityNum, quantity);
			}
		};
		dialog.show();
		// The dialog is three quarters of the screen width; for example, 1080 px gives 810 px.
		dialog.getWindow().setLayout((screenHelper.getScreenWidth() * 3) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	// 加减产品数量
	private int adjustQuantity(BuyCartProduct product, boolean add, EditText quantity) {
		// Steps the quantity by one and keeps it within 1 to stock; a request is sent only when
		// the result is inside that range. For example, quantity 3 with stock 3 plus one gives 4,
		// which is reverted to 3 with a toast. Quantity 1 minus one gives 0, which is reverted to
		// 1 with a toast.
		int newQuantity = 0;
		newQuantity = product.getProductQty();
		if (add) {
			newQuantity += 1;
		} else {
			newQuantity -= 1;
		}
		if (newQuantity > product.getProductDetail().getStock()) {
			newQuantity -= 1;
			ToastUtils.showToast(context, getString(R.string.buy_cart_stock_less), 1300);
		} else if (newQuantity < 1) {
			newQuantity += 1;
			ToastUtils.showToast(context, getString(R.string.buy_cart_stock_less_one), 1300);
		} else {
			updateProductQuantity(product.getProductDetail().getProductId(), newQuantity, quantity);
		}
		return newQuantity;
	}

	// 加减产品数量
	private void updateProductQuantity(final String productId, final int quantityNum, final EditText quantity) {
		// Sends the absolute quantity as "count" to addToCart. On success it sets the text field
		// and every cart entry with the same product id, then recomputes the totals.
		Map<String, Object> params = new HashMap<>();
		params.put("productId", productId);
		params.put("count", quantityNum);

		cartService.addToCart(params)
				.doOnSubscribe(loadingHelper)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<ResponseMessage>(loadingHelper, context) {
					@Override
					public void onNext(ResponseMessage data) {
						quantity.setText(String.valueOf(quantityNum));
						for (BuyCart buyCart : cartList) {
							for (BuyCartProduct buyCartProduct : buyCart.getProducts()) {
								if (productId.equals(buyCartProduct.getProductId())) {
									buyCartProduct.setProductQty(quantityNum);
								}
							}
						}
						refreshTotal();
					}
				});
	}
	/*
	* 删除购物车中的单个商品
	*/
	private void deleteCartProduct(final int cartPosition, final int productPosition, final ExitSubmitOrderDialog dialog) {
		// Deletes one cart entry by its cart id. doOnTerminate dismisses the confirm dialog after
		// success or error.
		Map<String, List<String>> params = new HashMap<>();
		List<String> productIds = new ArrayList<>();
		productIds.add(cartList.get(cartPosition).getProducts().get(productPosition).getCartId());
		params.put("cartIds", productIds);

		cartService.deleteCartItems(params)
				.doOnSubscribe(loadingHelper)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnTerminate(new Action0() {
					@Override
					public void call() {
						dialog.dismiss();
					}
				})
				.subscribeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<ResponseMessage>(loadingHelper, context) {
					@Override
					public void onNext(ResponseMessage data) {
						// The product is removed from the model first. removeCartSection is then
						// told whether the group is now empty, and an empty cart switches to the
						// empty UI.
						cartList.get(cartPosition).getProducts().remove(productPosition);
						if (cartList.get(cartPosition).getProducts().size() <= 0) {
							cartAdapter.removeCartSection(cartPosition, true);
						} else {
							cartAdapter.removeCartSection(cartPosition, false);
						}
						boolean hasProduct = hasAnyProduct();
						if (!hasProduct) {
							showEmptyCart();
						}
						refreshTotal();
					}
				});
	}

	/**
	 * The box is checked only when every group and every product in it is selected; an empty
	 * cartList also leaves it checked. When unchecking, the tag is set to false first so that the
	 * listener does not clear every selection.
	 */
	private void syncSelectAllCheckBox() {
		boolean isOrderSelected = true;
		for (BuyCart order : cartList) {
			if (!order.isSelect()) {
				isOrderSelected = false;
				break;
			}

			boolean isAllSelected = true;
			for (BuyCartProduct cartProduct : order.getProducts()) {
				if (!cartProduct.isSelect()) {
					isAllSelected = false;
					break;
				}
			}

			if (!isAllSelected) {
				isOrderSelected = false;
				break;
			}
		}

		if (!isOrderSelected) {
			selectAllCheckBox.setTag(false);
			selectAllCheckBox.setChecked(false);
		} else {
			selectAllCheckBox.setTag(true);
			selectAllCheckBox.setChecked(true);
		}
	}

	/**
	 * The badge count sums the units of all products, while the price and item count use only
	 * selected ones. For example, a selected product with quantity 2 at 10.5 plus an unselected
	 * one with quantity 1 shows "￥：21.00" and "2件", and stores 3 for the badge.
	 */
	private void refreshTotal() {
		int productNum = 0;
		int commodityNum = 0;
		double totalPrice = 0D;
		DecimalFormat df = new DecimalFormat("#0.00");

		if (cartList != null && cartList.size() > 0) {
			productNum = 0;
			totalPrice = 0;
			commodityNum = 0;
			for (BuyCart order : cartList) {
				for (BuyCartProduct product : order.getProducts()) {
					productNum += product.getProductQty();
					if (product.isSelect()) {
						commodityNum += product.getProductQty();
						totalPrice += product.getProductDetail().getMMallSalePrice() * product.getProductQty();
					}
				}
			}
		}
		totalPriceView.setText(String.format("￥：%s", df.format(totalPrice)));
		commodity.setText(String.format("%s件", commodityNum));
		saveCartCount(productNum);
		updateCartCount();
	}

	/**
	 * Shows a toast when nothing is selected, so callers only need to stop on false.
	 */
	private boolean hasSelectedProduct() {
		boolean hasSelect = false;
		for (BuyCart order : cartList) {
			for (BuyCartProduct product : order.getProducts()) {
				if (product.isSelect()) {
					hasSelect = true;
				}
			}
		}
		if (!hasSelect) {
			ToastUtils.showToast(context, getString(R.string.buy_cart_select_check_product), 1300);
		}
		return hasSelect;
	}

	// 执行去结算
	private void submitOrder() {
		if (!hasSelectedProduct()) {
			return;
		}
		String json = buildSelectedCartJson();
		Intent intent = new Intent(context, OrderSubmitActivity.class);
		intent.putExtra("cartProducts", json);
		startActivity(intent);
	}

	/**
	 * Each group that has selections gets its product list replaced by only the selected products
	 * before the group is added. Groups without selections are left out. The groups in cartList
	 * are changed in place; the reload on the next resume fetches a fresh list.
	 */
	private String buildSelectedCartJson() {
		Gson gson = new Gson();
		List<BuyCart> carts = new ArrayList<>();
		for (BuyCart order : cartList) {
			List<BuyCartProduct> products = new ArrayList<>();
			for (BuyCartProduct product : order.getProducts()) {
				if (product.isSelect()) {
					products.add(product);
				}
			}
			if (products.size() > 0) {
				order.getProducts().clear();
				order.setProducts(products);
				carts.add(order);
			}
		}
		return gson.toJson(carts);
	}

	/**
	 * Builds the print model from the operator's dealer details and the selected products. Remark,
	 * quantity, install site and sale price are copied onto each product's detail object. For
	 * example, 2 units at 10.5 give a total of 21.0. With nothing selected it returns null.
	 */
	private String buildPrintJson(OperatorService data) {
		Gson gson = new Gson();
		BuyCartPrint cartPrint = new BuyCartPrint();
		cartPrint.setServerName(data.getDealerCompany());
		cartPrint.setServerAddr(data.getDealerAddress());
		cartPrint.setServerTel(data.getDealerTel());
		cartPrint.setInviteCode(data.getInvitationCode());
		cartPrint.setProducts(new ArrayList());
		int productQuantity;
		productQuantity = 0;
		float totalPrice = 0;
		for (BuyCart order : cartList) {
			for (BuyCartProduct product : order.getProducts()) {
				if (product.isSelect()) {
					BuyProduct temp = product.getProductDetail();
					temp.setRemark(product.getRemark());
					temp.setProductQty(product.getProductQty());
					temp.setInstallPosition(product.getInstallationSite());
					temp.setDealerPurchasePrice(product.getProductDetail().getMMallSalePrice());
					temp.setStrdealerPurchasePrice(product.getProductDetail().getMMallSalePrice());
					productQuantity += temp.getProductQty();
					totalPrice += temp.getProductQty() * product.getProductDetail().getMMallSalePrice();
					cartPrint.getProducts().add(temp);
				}
			}
		}
		cartPrint.setHtmlPrice(totalPrice);
		String json = null;
		if (!cartPrint.getProducts().isEmpty()) {
			cartPrint.setOrderPageCount(productQuantity);
			cartPrint.setOrderPagePrice(totalPrice);
			json = gson.toJson(cartPrint);
		}
		return json;
	}

	private void saveCartCount(int productNum) {
		// commit() writes the count synchronously, so updateCartCount, which runs right after,
		// reads the new value.
		cartPrefs = context.getSharedPreferences("eds_cart_num", Context.MODE_PRIVATE);
		if (cartPrefs != null) {
			SharedPreferences.Editor editor = cartPrefs.edit();
			editor.putString("cartCount", String.valueOf(productNum));
			editor.commit();
		}
	}

	/**
	 * True as soon as any group still holds a product; groups emptied by single deletes do not
	 * count.
	 */
	private boolean hasAnyProduct() {
		for (BuyCart order : cartList) {
			if (order.getProducts().size() > 0) {
				return true;
			}
		}
		return false;
	}


	/**********************************************************************************
	 *
	 * CartFragment中的pdf 点击事件请求
	 *
	 **********************************************************************************/
	private void exportPdf() {
		// Fetches the operator details first, because the print JSON needs them. A null JSON,
		// which means nothing is selected, shows a toast instead of opening the preview.
		operatorService.getCarrierOperator()
				.doOnSubscribe(loadingHelper)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<OperatorService>(loadingHelper, context) {
					@Override
					public void onNext(OperatorService data) {
						String json = buildPrintJson(data);
						if (!TextUtils.isEmpty(json)) {
							Intent intent = new Intent(context, PdfPreviewActivity.class);
							intent.putExtra("cartData",json);
							startActivity(intent);
						} else {
							Toast.makeText(context, "请勾选产品",Toast.LENGTH_SHORT).show();
						}
					}
				});
	}


}
