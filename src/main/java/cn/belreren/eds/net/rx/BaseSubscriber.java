/*
 * Base for RxJava subscribers of network requests: subclasses supply onNext, while this class
 * registers each subscriber with SubscriptionUtils, closes an optional loading dialog when the
 * stream ends and turns errors into user feedback. onError acts only on the main thread and sorts
 * the throwable into no network, connection or host failure, HTTP error, socket timeout or other,
 * giving each its own toast or dialog. For an HTTP error the body is parsed as a ResponseMessage,
 * which can send the user to LoginActivity or end quietly through noData. Pass the
 * LoadingDialogAction used with compose so that the dialog it shows on subscribe is the one closed
 * here.
 */
package cn.belreren.eds.net.rx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.sys.AppGlobals;
import cn.belreren.eds.utils.NetworkUtil;
import cn.belreren.eds.utils.SubscriptionUtils;
import cn.belreren.eds.utils.TextUtil;
import cn.belreren.eds.widget.NoneNetWorkDialog;
import cn.belreren.eds.widget.TipDialog;
import cn.belreren.eds.widget.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * BaseSubscriber
 */

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    private static final String TAG = "ezg_exception";
    /**
     * Null when the context-only constructor is used, or when null is passed; every dismiss step
     * then does nothing.
     */
    private LoadingDialogAction dialogAction;
    private Context mContext;
    private Gson mGson;
    private NoneNetWorkDialog dialog;
    /**
     * Registry that each new subscriber adds itself to during construction.
     */
    private SubscriptionUtils subscriptionUtils;

    public BaseSubscriber(Context context) {
        subscriptionUtils = SubscriptionUtils.getInstance();
        this.mContext = context;
        this.mGson = new Gson();
        subscriptionUtils.register(this);
    }

    /**
     * A null dialogAction leaves the field null, which behaves the same as the context-only
     * constructor.
     */
    public BaseSubscriber(LoadingDialogAction dialogAction, Context context) {
        subscriptionUtils = SubscriptionUtils.getInstance();
        if (dialogAction != null) this.dialogAction = dialogAction;
        this.mGson = new Gson();
        this.mContext = context;
        subscriptionUtils.register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Unsubscribes before closing the dialog so no further events reach this subscriber; error
     * paths close the dialog in onError instead.
     */
    @Override
    public void onCompleted() {
        unsubscribe();
        if (dialogAction != null) {
            dialogAction.dismissDialog();
        }
    }

    /**
     * Closes the loading dialog and nothing else; onError calls it from the HTTP error branch just
     * before returning, which skips the toast, the log and the later dismissal.
     */
    public void noData() {
        if (dialogAction != null) {
            dialogAction.dismissDialog();
        }
    }


    /**
     * Feedback is given only when called on the main looper; on any other thread the throwable is
     * neither shown nor logged and the dialog stays open.
     */
    @Override
    public void onError(Throwable throwable) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // The connectivity check comes first, so while offline even an HTTP or timeout
                // error shows only the network_break text.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, R.string.network_break, Toast.LENGTH_SHORT).show();

                } else {
                    if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
                        Toast.makeText(mContext, R.string.network_busyness, Toast.LENGTH_SHORT).show();
                    } else if (throwable instanceof HttpException) {
                        try {
                            // string() reads the whole error body of the failed response and can
                            // throw IOException, which the catch below turns into the
                            // network_exception toast.
                            String errorBody = ((HttpException) throwable).response().errorBody().string();
                            ResponseMessage responseMessage = mGson.fromJson(errorBody, ResponseMessage.class);
                            if (responseMessage != null) {

                                // Login redirect: if the top activity is a LoginActivity, a new
                                // login screen starts only when mContext is not one; if the top is
                                // some other activity, the whole activity stack is finished before
                                // starting it; with an empty stack the same mContext check
                                // applies. The class-name checks cast mContext to Activity, and
                                // any class whose name contains LoginActivity matches.
                                if (((HttpException) throwable).response().code() == 401 || responseMessage.getMessage().contains("")) {
                                    Activity currentActivity = AppGlobals.ActivityStack.peekActivity();
                                    if (currentActivity != null) {
                                        if (currentActivity.getClass().toString().contains("LoginActivity")) {
                                            if (!((Activity) mContext).getClass().toString().contains("LoginActivity")) {
                                                Intent intent = new Intent(mContext, LoginActivity.class);
                                                intent.putExtra("login_type", "inviteCode");
                                                mContext.startActivity(intent);
                                            }
                                        } else {
                                            AppGlobals.ActivityStack.finishAllActivity();
                                            Intent intent = new Intent(mContext, LoginActivity.class);
                                            intent.putExtra("login_type", "inviteCode");
                                            mContext.startActivity(intent);
                                        }
                                    } else {
                                        if (!((Activity) mContext).getClass().toString().contains("LoginActivity")) {
                                            Intent intent = new Intent(mContext, LoginActivity.class);
                                            intent.putExtra("login_type", "inviteCode");
                                            mContext.startActivity(intent);
                                        }
                                    }
                                } else if (responseMessage.getMessage().equals("")) {
                                    noData();
                                    return;
                                }

                                // Only messages containing Chinese text reach the user; others are
                                // dropped after the login handling above.
                                if (TextUtil.containsChinese(responseMessage.getMessage())) {
                                    String messageS = responseMessage.getMessage();
                                    String messageCode = messageS.substring(messageS.indexOf("") + 1, messageS.indexOf("") + 4);

                                    // A 400 code while mContext is the login screen gets a
                                    // TipDialog holding the full message; any other case shows the
                                    // message through ToastUtils with 2000 as its duration.
                                    if ("400".equals(messageCode) && ((Activity) mContext).getClass().toString().contains("LoginActivity")) {
                                        TipDialog tipDialog = new TipDialog(mContext);
                                        tipDialog.show();
                                        tipDialog.setMessage(responseMessage.getMessage());
                                    } else {
                                        ToastUtils.showToast(mContext, responseMessage.getMessage(), 2000);
                                    }
                                }


                            }
                        } catch (JsonSyntaxException | IOException e) {
                            // A body that is not valid ResponseMessage JSON gets the
                            // network_gson_exception text; a failure while reading the body gets
                            // network_exception.
                            Log.e(TAG, "CustomSubscriber onError: ", e);
                            if (e instanceof JsonSyntaxException) {
                                Toast.makeText(mContext, R.string.network_gson_exception, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, R.string.network_exception, Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else if (throwable instanceof SocketTimeoutException || throwable instanceof SocketException) {
                        // Reached for timeouts and other socket errors; ConnectException also
                        // extends SocketException but the first branch takes it.
                        Toast.makeText(mContext, R.string.network_connect_time_out, Toast.LENGTH_SHORT).show();
                    } else if (throwable.getMessage() != null && TextUtil.containsChinese(throwable.getMessage())) {
                        // Other throwables show their own message only when it contains Chinese
                        // text; the rest give no toast.
                        Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                throwable.printStackTrace(printWriter);

                Log.e(TAG, "CustomSubscriber onError: ", throwable);

                // Reached by every branch except the early return after noData, which has already
                // closed the dialog.
                if (dialogAction != null) {
                    dialogAction.dismissDialog();
                }
            }
        } catch (Exception e) {
            // Catches failures in the handling itself, such as a ClassCastException when mContext
            // is not an Activity or a NullPointerException from a missing message, then logs them
            // and still closes the dialog.
            Log.e(TAG, "CustomSubscriber onError: ", e);
            if (dialogAction != null) {
                dialogAction.dismissDialog();
            }
        }

    }

    public LoadingDialogAction getDialogAction() {
        return dialogAction;
    }


    private void showNoneNetWorkDialog() {
        Observable<Object> observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                if (!dialog.isShowing()) {
                    dialog = new NoneNetWorkDialog(mContext);
                    dialog.show();

                    dialog.setActionListener(new NoneNetWorkDialog.NetworkActionListener() {
                        @Override
                        public void onNetworkAction(int type, boolean isNetworkAvailable) {
                            // Type 0 with the network back restarts the activity's own intent,
                            // type 0 still offline shows the refresh spinner, and any other type
                            // opens the airplane mode settings screen.
                            if (type == 0) {
                                if (isNetworkAvailable) {
                                    Intent intent = ((Activity) mContext).getIntent();
                                    mContext.startActivity(intent);
                                } else {
                                    showRefreshDialog();
                                }

                            } else {
                                Intent wifiSettingsIntent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                                mContext.startActivity(wifiSettingsIntent);
                            }
                        }
                    });

                }
            }
        });
        // Subscribing on the main thread runs the body there, as Android requires for showing
        // dialogs.
        observable.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Shows a spinner and, when the three-second timer fires on the main thread, dismisses it if
     * it is still showing.
     */
    private void showRefreshDialog() {
        SpotsDialog dialog = new SpotsDialog(mContext);
        dialog.show();
        Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((Action1<Long>) (Long aLong) -> {
            if (dialog != null && dialog.isShowing() && Looper.myLooper() == Looper.getMainLooper()) {
                dialog.dismiss();
            }
        });
    }

}
