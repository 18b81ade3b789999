/*
 * Retrofit declarations for the order life cycle from submission to refunds, plus two edits to
 * cart rows. Order calls key on orderId except the delivery reminders, which key on orderCode, so
 * the caller must pass the matching identifier.
 */
package cn.belreren.eds.api;

import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.models.buy.BuyAliPayUrl;
import cn.belreren.eds.models.buy.BuyOrder;
import cn.belreren.eds.models.buy.BuyOrderCount;
import cn.belreren.eds.models.buy.BuyOrderRefundDetail;
import cn.belreren.eds.models.buy.BuyOrderSubmit;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 订单：下单、支付串、按状态查询、取消、确认收货、删除、提醒发货、再次购买、退款，以及购物车行的备注和安装位
 */
public interface OrderApi {

    @POST("orders")
    Observable<BuyOrderSubmit> submitOrder(@Body Map<String, Object> params);

    /**
     * status, pageIndex and pageSize are all sent as query parameters; the ints are always
     * present, so paging cannot be left out, and the argument order differs from
     * ProductApi.getBlastProducts.
     */
    @GET("orders")
    Observable<List<BuyOrder>> getOrdersByStatus(@Query("status") String status, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("orders/count")
    Observable<BuyOrderCount> getOrderCount();

    @GET("orders/{orderId}")
    Observable<BuyOrder> getOrderDetail(@Path("orderId") String orderId);

    @GET("orders/{orderId}/alipay")
    Observable<BuyAliPayUrl> getAliPayUrl(@Path("orderId") String orderId);

    /**
     * Like the other POSTs that carry only a path id, this sends an empty body.
     */
    @POST("orders/{orderId}/cancel")
    Observable<ResponseMessage> cancelOrder(@Path("orderId") String orderId);

    @POST("orders/{orderId}/receipt")
    Observable<ResponseMessage> confirmReceipt(@Path("orderId") String orderId);

    @DELETE("orders/{orderId}")
    Observable<ResponseMessage> deleteOrder(@Path("orderId") String orderId);

    /**
     * remindDeliverGoods and remindDelivery issue the same request, as do buyAgain and
     * addOrderToCart.
     */
    @POST("orders/{orderCode}/remind")
    Observable<ResponseMessage> remindDeliverGoods(@Path("orderCode") String orderCode);

    @POST("orders/{orderCode}/remind")
    Observable<ResponseMessage> remindDelivery(@Path("orderCode") String orderCode);

    @POST("orders/{orderId}/cart")
    Observable<ResponseMessage> buyAgain(@Path("orderId") String orderId);

    @POST("orders/{orderId}/cart")
    Observable<ResponseMessage> addOrderToCart(@Path("orderId") String orderId);

    /**
     * The body is a flat string map; both cart row edits use PUT.
     */
    @PUT("cart/items/remark")
    Observable<ResponseMessage> modifyProductDesc(@Body Map<String, String> params);

    @PUT("cart/items/site")
    Observable<ResponseMessage> modifyInstallationSite(@Body Map<String, String> params);

    @POST("refunds")
    Observable<ResponseMessage> applyRefund(@Body Map<String, String> params);

    /**
     * modifyRefund sends the same map shape as applyRefund, with PUT instead of POST.
     */
    @PUT("refunds")
    Observable<ResponseMessage> modifyRefund(@Body Map<String, String> params);

    /** 取消退款，回复退款单 */
    @POST("refunds/{refundId}/cancel")
    Observable<BuyOrderRefundDetail> getRefundDetail(@Path("refundId") String refundId);
}
