/*
 * Handles NoHttp request callbacks for the app and passes the results on to an OnHiHttpListener.
 * If loading is requested, a wait dialog is shown in onStart and dismissed in onFinish, and
 * cancelling the dialog cancels the request. On HTTP 200 the body is parsed as an HttpResult
 * envelope. When APICode and ErrorCode are both "0" the listener's onSucceed gets the data, when
 * only ErrorCode is nonzero onFailed gets it, and when APICode is nonzero a tip is shown.
 * Transport failures are mapped to tip messages by exception type. mContext is cast to Activity,
 * so it must be one.
 */
package com.torbeto.net;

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

public class HiHttpResponse<T> implements OnResponseListener<T> {
    private Context mContext;
    private Request<?> mRequest;
    private WaitDialog mDialog;
    private OnHiHttpListener<T> mListener;
    /**
     * Controls both showing and dismissing the wait dialog.
     */
    private boolean mIsLoading;


    public HiHttpResponse(Context context, Request<?> request, OnHiHttpListener<T> listener,
                          boolean canCancle, boolean isLoading) {
        this.mContext = context;
        this.mListener = listener;
        this.mRequest = request;
        this.mIsLoading = isLoading;

        // mDialog stays null when there is no context or loading is off, which is why later calls
        // check it for null.
        if (context != null && isLoading) {
            mDialog = new WaitDialog(context);
            mDialog.setCancelable(canCancle);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Runs only if the user can cancel the dialog (canCancle true) and does so,
                    // and it stops the request the dialog is waiting on.
                    mRequest.cancel();
                }
            });
        }
    }

    @Override
    public void onStart(int what) {
        // mContext must be an Activity here. Without one, or once it is finishing, nothing is shown,
        // though a dialog already showing is still dismissed in onFinish.
        Activity activity = (Activity) mContext;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mIsLoading) {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    @Override
    public void onFinish(int what) {
        if (mIsLoading) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void onSucceed(int what, Response<T> objectResponse) {
        Activity activity = (Activity) mContext;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mListener != null) {
            // Only HTTP 200 carries the envelope. Any other code shows a tip and reaches onFailed
            // with empty data.
            if (objectResponse.responseCode() == 200) {
                // The cast requires the request to produce a String body; any other response type
                // throws ClassCastException here.
                String s = (String) objectResponse.get();

                Logger.json(s);
                HttpResult httpResult = HttpResult.objectFromData(s);
                // A nonzero APICode only shows a tip, and neither listener method is called.
                if (httpResult.getAPICode().equals("0")) {
                    if (httpResult.getErrorCode().equals("0")) {
                        if (mListener != null) {
                            // The data is serialized back to JSON with Gson, so the listener
                            // always receives a JSON string that it can parse into its own type.
                            mListener.onSucceed(what, new Gson().toJson(httpResult.getData()), httpResult.getErrorMessage());
                        }
                    } else {
                        if (mListener != null) {
                            // In the error branch the data is passed as toString() text rather
                            // than JSON, or as "" when it is null.
                            mListener.onFailed(what, httpResult.getData() != null ? httpResult.getData().toString() : "", httpResult.getErrorMessage());
                        }
                    }
                } else {
                    Tip.show(mContext, "错误提示：服务错误\n错误误码：" + httpResult.getAPICode() + "\n错误信息：" + httpResult.getErrorMessage());

                }
            } else {
                Tip.show(mContext, R.string.error_unknow);
                mListener.onFailed(what, "", mContext.getString(R.string.error_unknow));
            }
        }

    }

    @Override
    public void onFailed(int what, Response<T> objectResponse) {
        Activity activity = (Activity) mContext;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Exception exception = objectResponse.getException();// 错误异常

        if (exception instanceof NetworkError) {// 网络不好
            Tip.show(mContext, R.string.error_please_check_network);

        } else if (exception instanceof TimeoutError) {// 请求超时
            Tip.show(mContext, R.string.error_timeout);
            if (mListener != null) {
                // Only the timeout branch notifies the listener. It passes the string resource id
                // as decimal digits, not the message text, and leaves the message empty.
                mListener.onFailed(what, String.valueOf(R.string.error_timeout), "");
            }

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
