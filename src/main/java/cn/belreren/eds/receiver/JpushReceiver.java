/*
 * Receives push-service broadcasts and, when the user opens a notification, turns that
 * notification's JSON extras into an Intent for one app screen. onReceive compares the intent
 * action with each JPushInterface action in turn. Registration, custom-message,
 * notification-arrival, rich-push-callback and connection-change broadcasts are only logged, and
 * so is any other action. For an opened notification, the "scene" value in the extras picks the
 * target activity and decides which extras are copied into the launch intent.
 */
package cn.belreren.eds.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.belreren.eds.activity.buy.AllBrandActivity;
import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.activity.buy.NewProductActivity;
import cn.belreren.eds.activity.buy.OrderDetailActivity;
import cn.belreren.eds.activity.buy.ProductFilterActivityV2;
import cn.belreren.eds.activity.buy.WebActivity;
import cn.belreren.eds.activity.design.DesignActivityV2;
import cn.belreren.eds.utils.TextUtil;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class JpushReceiver extends BroadcastReceiver {
    String logTag = "shopapp";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras bundle is read once here, and every branch that looks up a bundle value uses
        // it.
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.e(logTag, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.e(logTag, "[MyReceiver] 接收到推送下来的自定义消息: " + msg + "+ json = " + extras);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // The extras string is parsed as a JSON object into a map. With Gson's default Object
            // handling, JSON numbers become Double, so any value that is later cast to String must
            // be sent as a JSON string.
            String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Gson gson = new Gson();
            HashMap<String, Object> mapAll = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // A missing "scene" key gives null here, and that null is what the emptiness check
            // below receives.
            String scene = (String) mapAll.get("scene");
            Intent jpushIntent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a receiver
            // Context, which is not an Activity.
            jpushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (TextUtil.isNotEmpty(scene)) {
                switch (scene) {
                    case "BrandList":
                        jpushIntent.setClass(context, AllBrandActivity.class);
                        break;
                    case "ProductList":
                        // ProductList forwards the whole parsed map, including the scene key,
                        // under the "parms" extra; HashMap is Serializable, so it travels as a
                        // serializable extra.
                        jpushIntent.putExtra("parms", mapAll);
                        jpushIntent.setClass(context, ProductFilterActivityV2.class);
                        break;
                    case "ProductDetail":
                        // Example: the extras {"scene":"ProductDetail","productId":"123"} start
                        // BuyProductDetailActivity with the extra productId = "123".
                        jpushIntent.putExtra("productId", (String) mapAll.get("productId"));
                        jpushIntent.setClass(context, BuyProductDetailActivity.class);
                        break;
                    case "OrderDetail":
                        jpushIntent.putExtra("orderId", (String) mapAll.get("orderId"));
                        jpushIntent.setClass(context, OrderDetailActivity.class);
                        break;
                    case "ProductNew":
                        jpushIntent.setClass(context, NewProductActivity.class);
                        break;
                    // "design" and "sxp" both open DesignActivityV2 and add no extras.
                    case "design":
                        jpushIntent.setClass(context, DesignActivityV2.class);
                        break;
                    case "sxp":
                        jpushIntent.setClass(context, DesignActivityV2.class);
                        break;
                    case "WebSite":
                        // WebSite replaces the intent with a newly built one, so the NEW_TASK flag
                        // set before the switch is lost; the next line adds it again.
                        jpushIntent = new Intent(context, WebActivity.class);
                        jpushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        jpushIntent.putExtra("uri", (String) mapAll.get("uri"));
                        break;
                }
                // An unknown non-empty scene matches no case and leaves no target class set, so
                // nothing is started then.
                if (jpushIntent.getComponent() != null) {
                    context.startActivity(jpushIntent);
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.e(logTag, "[MyReceiver] 接收到推送下来的通知");
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.e(logTag, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // The connection state defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.e(logTag, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.e(logTag, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
}
