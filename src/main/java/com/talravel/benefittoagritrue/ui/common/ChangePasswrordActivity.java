/*
 * Lets a user reset a forgotten password by phone. Tapping the code button validates the phone
 * number and posts a request for an SMS verification code; when the reply status is "1", a
 * once-per-second countdown starts on that button. The submit button reads all four fields,
 * rejects empty or weak input with a toast, and then posts the phone, code and new password. A
 * status of "1" in that reply opens LoginActivity and closes this screen. Both replies are parsed
 * as SMSCodeData through a Gson built with NullStringToEmptyAdapterFactory, and the countdown
 * value countSeconds is shared between the handler and startCountBack.
 */
package com.talravel.benefittoagritrue.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.BaseResponse;
import com.talravel.benefittoagritrue.bean.SMSCodeData;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.utils.NullStringToEmptyAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswrordActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private EditText et_forgotMobile;
    private EditText et_forgotCode;
    private EditText et_newPassword;
    private EditText et_confirmPassword;
    private TextView tv_obtainCode;
    private Button bt_forgotCommit;
    private String mobileNum;
    private String confiedCode;
    private String newPassword;
    private String confirmPassword;
    /**
     * Building this holder in initView sets the toolbar's middle title; nothing else here reads
     * it.
     */
    private ForgetHolder mHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be set before initView, because every findViewById there looks up views
        // in this layout.
        setContentView(com.talravel.benefittoagritrue.R.layout.activity_changepassword);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mHolder = new ForgetHolder(this);
        et_forgotMobile = (EditText) findViewById(com.talravel.benefittoagritrue.R.id.et_ForgotMobile);
        et_forgotCode = (EditText) findViewById(com.talravel.benefittoagritrue.R.id.et_ForgotCode);
        et_newPassword = (EditText) findViewById(com.talravel.benefittoagritrue.R.id.et_NewPassword);
        et_confirmPassword = (EditText) findViewById(com.talravel.benefittoagritrue.R.id.et_ConfirmPassword);
        tv_obtainCode = (TextView) findViewById(com.talravel.benefittoagritrue.R.id.tv_ObtainCode);
        bt_forgotCommit = (Button) findViewById(com.talravel.benefittoagritrue.R.id.bt_ForgotCommit);

    }

    /**
     * Listeners are attached here rather than in initView, so this must run after initView has
     * assigned the views.
     */
    @Override
    protected void initData() {
        super.initData();
        tv_obtainCode.setOnClickListener(this);
        bt_forgotCommit.setOnClickListener(this);
    }

    /**
     * The phone number is appended to the query string as typed, after trimming in onClick. The
     * listener overrides the raw-string onSuccess and calls super first.
     */
    private void requestVerifyCode(String mobile) {

        ((PostRequest) OkGo.post("http://203.0.113.1/JLFarmer/getVerityCode.do?phone=" + mobile).tag(this))
                .execute(new BaseRequestListener<BaseResponse>(this, BaseResponse.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        String body = response.body();

                        Gson gson = new GsonBuilder()
                                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                                .create();
                        // A status of "1" means the code was sent and the countdown begins. Any
                        // other status shows the server's msg text, which is parsed from the same
                        // body a second time.
                        if (gson.fromJson(body, SMSCodeData.class).getStatus().equals("1")) {
                            startCountBack();
                        } else {
                            Toast.makeText(mContext,gson.fromJson(body, SMSCodeData.class).getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // One listener serves both clickable views, so the view id picks the action.
        switch (v.getId()) {
            case com.talravel.benefittoagritrue.R.id.tv_ObtainCode:
                // The value is trimmed, so surrounding spaces don't make an otherwise valid number
                // fail isMobileNO.
                String mobileNumber = et_forgotMobile.getText().toString().trim();
                checkMobileAndRequestCode(mobileNumber);
                break;
            case com.talravel.benefittoagritrue.R.id.bt_ForgotCommit:
                // All four values are stored in fields before any check runs. Each check below
                // shows its own toast and returns at the first failure, so only one message
                // appears per tap.
                mobileNum = et_forgotMobile.getText().toString().trim();
                confiedCode = et_forgotCode.getText().toString().trim();
                newPassword = et_newPassword.getText().toString().trim();
                confirmPassword = et_confirmPassword.getText().toString().trim();
                if ("".equals(mobileNum)) {
                    Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_LONG).show();
                    return;
                } else if ("".equals(confiedCode)) {
                    Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_LONG).show();
                    return;
                } else if ("".equals(confiedCode)) {
                    Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_LONG).show();
                    return;

                } else if ("".equals(newPassword)) {
                    Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_LONG).show();
                    return;
                } else if (newPassword.length() < 6) {
                    Toast.makeText(mContext, "密码至少6位,且不超过20位", Toast.LENGTH_LONG).show();
                    return;
                } else if (!LoginActivity.isPasswordNO(newPassword)) {
                    Toast.makeText(mContext, "密码必须包含数字和大小写字母", Toast.LENGTH_LONG).show();
                    return;
                } else if (!newPassword.equals(confirmPassword)) {
                    Toast.makeText(mContext, "新密码需保持一致", Toast.LENGTH_LONG).show();
                    return;
                }
                // This line is reached only when every check above has passed.
                changePassword(mobileNum,confiedCode,newPassword);
                break;
        }
    }


    /**
     * Posts form fields mobile, verity and newPwd. A plain StringCallback handles the reply, so no
     * BaseRequestListener handling applies to it.
     */
    private void changePassword(String mobile, String confyCode, String newpassword) {
        ((PostRequest) OkGo.post("http://203.0.113.1/JLFarmer/forgetPassword.do").tag(this))
                .params("mobile", mobile)
                .params("verity", confyCode)
                .params("newPwd", newpassword)
                .execute(new StringCallback() {
                    @Override

                    public void onSuccess(Response<String> response) {


                        String body = response.body();
                        Log.d("onsdsaddsadsadsa", "onSuccess: " + body);
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                                .create();

                        SMSCodeData smsCodeData = gson.fromJson(body, SMSCodeData.class);
                        // The literal-first equals also yields false, not an exception, if the
                        // status is null. On success the toast still shows the server's msg.
                        if ("1".equals(smsCodeData.getStatus())) {
                            Toast.makeText(mContext, smsCodeData.getMsg(), Toast.LENGTH_LONG).show();
                            startActivity(new Intent(mContext, LoginActivity.class));
                            // The screen is finished after LoginActivity starts, so pressing back
                            // from login doesn't return to this form.
                            finish();
                        } else {
                            Toast.makeText(mContext, smsCodeData.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Seconds left before a new code can be requested. The handler counts it down from 60 and sets
     * it back to 60 once it reaches 0.
     */
    private int countSeconds = 60;
    /**
     * Validation happens before any network call, so an empty or malformed number never reaches
     * the server.
     */
    private void checkMobileAndRequestCode(String mobile) {

        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(mContext, "手机号码不能为空",
                    Toast.LENGTH_SHORT).show();
        } else if (!isMobileNO(mobile)) {
            Toast.makeText(mContext, "请输入正确的手机号码",
                    Toast.LENGTH_SHORT).show();
        } else {
            requestVerifyCode(mobile);
        }
    }

    /**
     * Matches exactly 11 digits: a three-digit prefix from the listed ranges, then 8 digits. For
     * example, "13812345678" matches as "138" plus "12345678", while "12345678901" fails on the
     * prefix.
     */
    public static boolean isMobileNO(String tel) {
        Pattern p = Pattern.compile("^(13[0-9]|15([0-3]|[5-9])|14[5,7,9]|17[1,3,5,6,7,8]|18[0-9])\\d{8}$");
        Matcher m = p.matcher(tel);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    /**
     * Each message 0 is one tick. It decrements the count, shows it, and schedules the next tick
     * 1000 ms later. The tick that finds 0 restores the text and re-enables the button. Starting
     * from 60, the first tick shows 59 at once and the reset comes about 60 seconds later.
     */
    private Handler mCountHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (countSeconds > 0) {
                        --countSeconds;
                        tv_obtainCode.setText("(" + countSeconds + ")s后获取");
                        mCountHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        countSeconds = 60;
                        tv_obtainCode.setText("重新获取");
                        tv_obtainCode.setEnabled(true);
                    }
                    break;
            }
        }
    };

    /**
     * Runs on the UI thread because it is called from a network callback. Disabling the button
     * stops repeat requests during the countdown, and the first tick is sent with no delay.
     */
    private void startCountBack() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_obtainCode.setText(countSeconds + "");
                tv_obtainCode.setEnabled(false);
                mCountHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Toolbar holder whose only job here is to put the screen title in the middle slot.
     */
    private class ForgetHolder extends ToolbarHolder {

        ForgetHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("忘记密码"));
        }
    }
}
