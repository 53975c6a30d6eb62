/*
 * Parses each OkGo string response into the subclass's BaseResponse type and routes it. Status "1"
 * goes to onSuccess(T), any other status goes to onFail, and transport or parse exceptions go to
 * onError(Throwable). Each of these three hooks dismisses the optional ProgressDialog when it is
 * showing, so an override that skips super leaves the dialog up. onFail also toasts the server
 * msg, and for code "1001" it calls onTokenFailure to log the user out and open LoginActivity.
 */
package com.talravel.benefittoagritrue.server;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.talravel.benefittoagritrue.bean.BaseResponse;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.ui.common.LoginActivity;
import com.talravel.benefittoagritrue.utils.NetWorkUtils;
import com.talravel.benefittoagritrue.utils.NullStringToEmptyAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

public abstract class BaseRequestListener<T extends BaseResponse> extends StringCallback {

    private static final String RESULT_SUCCESS = "1";
    private static final String RESULT_FAIL = "2000";
    private static final String RESULT_TOKEN_FAILURE = "1001";

    private Context mContext;
    private ProgressDialog mDialog;

    /**
     * Class token handed to Gson, because the erased T cannot be recovered at runtime.
     */
    private Class<T> mResult;

    public BaseRequestListener(Context context, Class<T> mResult) {
        this.mContext = context;
        this.mResult = mResult;
    }

    public BaseRequestListener(Context mContext, Class<T> mResult, ProgressDialog mDialog) {
        this.mContext = mContext;
        this.mResult = mResult;
        this.mDialog = mDialog;
    }

    @Override
    public void onSuccess(Response<String> response) {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<T>()).create();
        Logger.d("api result:", response.body());
        try {
            T json = gson.fromJson(response.body(), mResult);
            // Gson returns null for an empty body, and a reply may lack status; both cases throw a
            // NullPointerException here, which the catch turns into onError. trim lets " 1 " count
            // as success.
            if (TextUtils.equals(json.status.trim(), RESULT_SUCCESS)) {
                onSuccess(json);
            } else {
                onFail(json);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            onError(ex);
        }
    }

    @Override
    public void onError(Response<String> response) {
        // OkGo-level failures are forwarded with their exception so one handler covers both paths.
        onError(response.getException());
    }

    public void onSuccess(T json) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void onFail(T json) {
        Toast.makeText(mContext, json.msg, Toast.LENGTH_SHORT).show();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // These checks read code, not status, and they are independent; the token check also runs
        // after the msg toast.
        if (TextUtils.equals(RESULT_TOKEN_FAILURE, json.code)) {
            onTokenFailure(json);
        }
        if(TextUtils.equals(RESULT_FAIL,json.code)){
            Toast.makeText(mContext, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    public void onTokenFailure(T json) {
        User.getInstance().setIsLogin(mContext, false);
        Intent logout = new Intent(mContext, LoginActivity.class);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("bass_finish"));
        mContext.startActivity(logout);
    }

    public void onError(Throwable ex) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mContext != null) {
            // When the device is connected, the failure is blamed on the server; otherwise a
            // network message is shown.
            if (NetWorkUtils.isNetworkConnected(mContext)) {
                Toast.makeText(mContext, "Sorry,服务器开小差了", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
