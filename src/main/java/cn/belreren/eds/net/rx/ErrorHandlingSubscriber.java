/*
 * A plain rx Observer with the same error feedback as BaseSubscriber, minus subscription
 * registration, the no-data callback and the login-screen dialog: errors handled on the main
 * thread become toasts chosen by type. An HTTP error body is parsed as a ResponseMessage that can
 * send the user to LoginActivity. onCompleted only dismisses the optional loading dialog; an
 * Observer holds no subscription to cancel.
 */
package cn.belreren.eds.net.rx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.models.ResponseMessage;
import cn.belreren.eds.sys.AppGlobals;
import cn.belreren.eds.utils.NetworkUtil;
import cn.belreren.eds.utils.TextUtil;
import cn.belreren.eds.widget.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;

/**
 * ErrorHandlingSubscriber
 */

public abstract class ErrorHandlingSubscriber<T> implements Observer<T> {
    private LoadingDialogAction dialogAction;
    private Context context;
    private Gson gson;

    /**
     * dialogAction may be null, in which case every dismiss step does nothing.
     */
    public ErrorHandlingSubscriber(LoadingDialogAction dialogAction, Context context) {
        this.dialogAction = dialogAction;
        this.gson = new Gson();
        this.context = context;
    }

    /**
     * Leaves dialogAction null, so this observer never closes a loading dialog.
     */
    public ErrorHandlingSubscriber(Context context) {
        this.context = context;
        this.gson = new Gson();
    }

    @Override
    public void onCompleted() {
        if (dialogAction != null) {
            dialogAction.dismissDialog();
        }
    }

    /**
     * Does nothing visible when called off the main looper; the outer catch logs any failure
     * during handling and still dismisses the dialog.
     */
    @Override
    public void onError(Throwable throwable) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Offline status is checked first and overrides the throwable's own type.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    Toast.makeText(context, R.string.network_break, Toast.LENGTH_SHORT).show();

                } else {
                    // Unlike BaseSubscriber, UnknownHostException is not matched here; it is an
                    // IOException but not a SocketException, so it falls through to the message
                    // check at the end.
                    if (throwable instanceof ConnectException) {
                        Toast.makeText(context, R.string.network_busyness, Toast.LENGTH_SHORT).show();
                    } else if (throwable instanceof HttpException) {
                        try {
                            String errorBody = ((HttpException) throwable).response().errorBody().string();
                            ResponseMessage responseMessage = gson.fromJson(errorBody, ResponseMessage.class);
                            if (responseMessage != null) {

                                // Unlike BaseSubscriber, LoginActivity is started even when
                                // context is already the login screen; the activity stack is
                                // finished only when the top activity is some other class.
                                if (((HttpException) throwable).response().code() == 401 || responseMessage.getMessage().contains("")) {
                                    Activity currentActivity = AppGlobals.ActivityStack.peekActivity();
                                    if (currentActivity != null) {
                                        if (currentActivity.getClass().toString().contains("LoginActivity")) {
                                            Intent intent = new Intent(context, LoginActivity.class);
                                            intent.putExtra("login_type", "inviteCode");
                                            context.startActivity(intent);
                                        } else {
                                            AppGlobals.ActivityStack.finishAllActivity();
                                            Intent intent = new Intent(context, LoginActivity.class);
                                            intent.putExtra("login_type", "inviteCode");
                                            context.startActivity(intent);
                                        }
                                    } else {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        intent.putExtra("login_type", "inviteCode");
                                        context.startActivity(intent);
                                    }
                                }else if (responseMessage.getMessage().equals("")) {
                                    // Unlike BaseSubscriber, no noData call comes before this
                                    // return, so the toast and the dialog dismissal below are both
                                    // skipped.
                                    return;
                                }

                                // Only Chinese-text messages are shown, through ToastUtils with
                                // 2000 as the duration; there is no separate dialog for a 400 code
                                // here.
                                if (TextUtil.containsChinese(responseMessage.getMessage())) {
                                    ToastUtils.showToast(context,responseMessage.getMessage(),2000);
                                }

                            }
                        } catch (JsonSyntaxException | IOException e) {
                            // Parse failures and body read failures get different resource texts
                            // but the same log tag.
                            Log.e("CustomObserver", "CustomSubscriber onError: ", e);
                            if (e instanceof JsonSyntaxException) {
                                Toast.makeText(context, R.string.network_gson_exception, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, R.string.network_exception, Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else if (throwable instanceof SocketTimeoutException || throwable instanceof SocketException) {
                        // ConnectException is a SocketException subclass but never reaches this
                        // branch, because the first check takes it.
                        Toast.makeText(context, R.string.network_connect_time_out, Toast.LENGTH_SHORT).show();
                    }else if(throwable!=null&&TextUtil.containsChinese(throwable.getMessage())){
                        Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                throwable.printStackTrace(printWriter);

                Log.e("CustomObserver", "CustomSubscriber onError: ", throwable);

                // Closes the dialog for every handled case that did not return early.
                if (dialogAction != null) {
                    dialogAction.dismissDialog();
                }
            }
        } catch (Exception e) {
            Log.e("CustomObserver", "CustomSubscriber onError: ", e);
            if (dialogAction != null) {
                dialogAction.dismissDialog();
            }
        }
    }


}
