/*
 * Adapts NoHttp response callbacks to the app's two-method listener. It shows a wait dialog while
 * a request runs and unwraps a JSON envelope on HTTP 200. It also turns transport errors into
 * on-screen tips. The constructor builds the dialog only when a context is given and loading is
 * wanted, and cancelling the dialog cancels the request. onStart shows the dialog and onFinish
 * dismisses it. Between them, onSucceed or onFailed decides which listener method, if any, runs;
 * both do nothing once the activity is finishing.
 */
package com.torbeto.net2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.entity.HttpResult;
import com.torbeto.widget.Tip;
import com.torbeto.widget.WaitDialog;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.NotFoundCacheError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.net.ProtocolException;

/**
 * function: http相应的工具类
 */
public class HiHttpResponse<T> implements OnResponseListener<T> {

    /**
     * Context is cast to Activity in onStart, onSucceed and onFailed, so callers must pass an
     * Activity here.
     */
    private Context mContext;
    private OnHiHttpListener<T> mListener;
    private Request<?> mRequest;
    private WaitDialog mDialog;
    private boolean mIsLoading;

    /**
     * canCancle decides whether the user can cancel the dialog. If isLoading is false, no dialog
     * is built, so onStart and onFinish leave the screen untouched.
     */
    public HiHttpResponse(Context context, Request<?> request, OnHiHttpListener<T> listener, boolean canCancle, boolean isLoading) {

        mContext = context;
        mListener = listener;
        mRequest = request;
        mIsLoading = isLoading;

        if (context != null && mIsLoading) {
            mDialog = new WaitDialog(context);
            mDialog.setCancelable(canCancle);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Tying dialog cancel to the request means a user-dismissed spinner also
                    // abandons the pending call.
                    mRequest.cancel();
                }
            });
        }
    }

    /**
     * Start to request, this can be used to show the WaitDialog.
     */
    @Override
    public void onStart(int what) {
        //判断当前activity的生命周期
        Activity activity = (Activity)mContext;
        // The isFinishing check keeps a window from being shown for an activity that is already
        // closing; isShowing prevents showing the same dialog twice.
        if (activity != null && !activity.isFinishing()&&mIsLoading && mDialog != null && !mDialog.isShowing()) mDialog.show();
    }

    /**
     * Request is completed, whether the success or failure will tell you.
     */
    @Override
    public void onFinish(int what) {
        // The activity is not checked here, so the spinner is dismissed after both success and
        // failure paths.
        if (mIsLoading && mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

    /**
     * Response successfully.
     */
    @Override
    public void onSucceed(int what, Response<T> response) {
        //判断当前activity的生命周期
        Activity activity = (Activity)mContext;
        if (activity != null && !activity.isFinishing()&&mListener != null) {
            // Only status 200 carries the envelope; any other code shows a tip and reaches onFailed
            // with empty data.
            if (response.responseCode() == 200){
                // The body is cast to String, so in practice T must be a String request or this
                // line throws ClassCastException.
                String result = (String) response.get();

                Logger.json(result);

                HttpResult httpResult = HttpResult.objectFromData(result);
                // Two codes gate success: APICode "0" means the service answered, and ErrorCode
                // "0" means the operation succeeded. For example, APICode "0" with ErrorCode "5"
                // goes to onFailed with the data's toString (or "") and the server message.
                if (httpResult.getAPICode().equals("0")) {
                    if (httpResult.getErrorCode().equals("0")) {
                        if (mListener != null) {
                            Gson gson = new Gson();
                            // Data is re-serialized with Gson, so the listener always receives
                            // JSON text whatever type getData holds; an object becomes "{...}"
                            // text rather than its toString.
                            mListener.onSucceed(what, gson.toJson(httpResult.getData()), httpResult.getErrorMessage());
                        }
                    } else {
                        //失败
                        if (mListener != null) {
                            mListener.onFailed(what, httpResult.getData() == null ? "" : httpResult.getData().toString(), httpResult.getErrorMessage());
                        }
                    }
                } else {
                    //服务错误
                    Tip.show(mContext, "错误提示：服务错误\n错误误码：" + httpResult.getAPICode() + "\n错误信息：" + httpResult.getErrorMessage());
                }

            } else {
                Tip.show(mContext, R.string.error_unknow);
                // Here data is "" and msg carries the localized error text.
                mListener.onFailed(what, "", mContext.getString(R.string.error_unknow));
            }
        }
    }

    /**
     * Response failed.
     */
    @Override
    public void onFailed(int what, Response<T> response) {
        //判断当前activity的生命周期
        Activity activity = (Activity)mContext;

        if (activity != null && !activity.isFinishing()) {

            Exception exception = response.getException();
            // Of these exception branches, only TimeoutError calls the listener; every other case
            // shows a tip and the caller receives no callback.
            if (exception instanceof NetworkError) {// 请检查网络。
                Tip.show(mContext, R.string.error_please_check_network);
            } else if (exception instanceof TimeoutError) {// 请求超时，网络不好或者服务器不稳定。
                Tip.show(mContext, R.string.error_timeout);
                if (mListener != null) {
                    // Here the error text is passed as data and msg is empty.
                    mListener.onFailed(what, mContext.getString(R.string.error_timeout), "");
                }

            } else if (exception instanceof UnKnownHostError) {// 找不到服务器。
                Tip.show(mContext, R.string.error_not_found_server);
            } else if (exception instanceof URLError) {// URL是错的。
                Tip.show(mContext, R.string.error_url_error);
            } else if (exception instanceof NotFoundCacheError) {
                // 这个异常只会在仅仅查找缓存时没有找到缓存时返回。
                Tip.show(mContext, R.string.error_not_found_cache);
            } else if (exception instanceof ProtocolException) {
                Tip.show(mContext, R.string.error_system_unsupport_method);
            } else {
                Tip.show(mContext, R.string.error_unknow);
            }
            // Every failure is logged with the exception message after the tip is chosen.
            Logger.e("错误："+exception.getMessage());

        }
    }
}
