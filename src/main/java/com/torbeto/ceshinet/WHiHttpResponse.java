/*
 * Adapts NoHttp's request callbacks to the app's OnHiHttpListener: it shows a wait dialog while a
 * request runs and turns the server's JSON envelope into success or failure calls. onStart and
 * onFinish show and dismiss the dialog. onSucceed parses an HTTP 200 body into HttpResult and
 * routes on APICode and ErrorCode, while onFailed maps NoHttp exception types to tip messages.
 * Each callback first casts the context to Activity and returns early once that activity is
 * finishing.
 */
package com.torbeto.ceshinet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.torbeto.R;
import com.torbeto.entity.HttpResult;
import com.torbeto.net.OnHiHttpListener;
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

public class WHiHttpResponse<T> implements OnResponseListener<T> {


    private Context mContext;

    private Request<?> mRequest;


    private WaitDialog mDialog;


    private OnHiHttpListener<T> mListener;

    private boolean mIsLoading;


    public WHiHttpResponse(Context context, Request<?> request, OnHiHttpListener<T> listener, boolean canCancle, boolean isLoading) {
        mContext = context;

        mListener = listener;

        mRequest = request;

        mIsLoading = isLoading;

        // The dialog exists only when loading is requested and a context is given; cancelling it,
        // which is possible only when canCancle is true, also cancels the request.
        if (context != null && mIsLoading) {
            mDialog = new WaitDialog(context);

            mDialog.setCancelable(canCancle);

            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    mRequest.cancel();
                }
            });
        }

    }

    @Override
    public void onStart(int what) {
        // The context must be an Activity, because any other Context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) mContext;
        if (activity.isFinishing()) {
            return;
        }

        if (mIsLoading && mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void onFinish(int what) {
        Activity activity = (Activity) mContext;
        if (activity.isFinishing()) {
            return;
        }

        if (mIsLoading && mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
        Activity activity = (Activity) mContext;
        if (activity.isFinishing()) {
            return;
        }

        if (mListener != null) {
            if (response.responseCode() == 200) {
                // Assumes the request produces a String body; a request with another result type
                // makes this cast throw.
                String result = (String) response.get();
                Logger.json(result);

                HttpResult h = HttpResult.objectFromData(result);
                // With APICode "0", ErrorCode "0" leads to onSucceed and any other ErrorCode leads
                // to onFailed. Any other APICode only shows a tip and calls neither listener
                // method, and a non-200 response gets no listener call at all.
                if (h.getAPICode().equals("0")) {
                    //服务错误为0
                    if (h.getErrorCode().equals("0")) {
                        if (mListener != null) {
                            mListener.onSucceed(what, result, h.getErrorMessage());
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onFailed(what, result, h.getErrorMessage());
                        }
                    }
                } else {
                    Tip.show(mContext, "错误提示：" + "服务错误"
                            + "\n错误误码：" + h.getAPICode()
                            + "\n错误信息：" + h.getErrorMessage());
                }

            }
        }
    }

    @Override
    public void onFailed(int what, Response<T> response) {
        Activity activity = (Activity) mContext;
        if (activity.isFinishing()) {
            return;
        }

        Exception exception = response.getException();

        // Only the timeout branch also notifies the listener, passing the network-check string as
        // the result and an empty message; the other branches only show a tip.
        if (exception instanceof NetworkError) {// 网络不好
            Tip.show(mContext, R.string.error_please_check_network);
        } else if (exception instanceof TimeoutError) {// 请求超时
            Tip.show(mContext, R.string.error_timeout);
            mListener.onFailed(what, mContext.getString(R.string.error_please_check_network), "");
        } else if (exception instanceof UnKnownHostError) {// 找不到服务器

            Tip.show(mContext, R.string.error_not_found_server);
        } else if (exception instanceof URLError) {// URL是错的
            Tip.show(mContext, R.string.error_url_error);
        } else if (exception instanceof NotFoundCacheError) {
            // 这个异常只会在仅仅查找缓存时没有找到缓存时返回
            Tip.show(mContext, R.string.error_not_found_cache);
        } else if (exception instanceof ProtocolException) {
            Tip.show(mContext, R.string.error_system_unsupport_method);
        } else {
            Tip.show(mContext, R.string.error_unknow);
        }

        Logger.e("错误：" + exception.getMessage());
    }
}
