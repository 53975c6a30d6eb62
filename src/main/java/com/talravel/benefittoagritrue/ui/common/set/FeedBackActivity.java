/*
 * Collects feedback text and a mobile number, checks them in onClick, and has feedBack post them
 * with the user's id and token through OkGo. The response is parsed directly in the OkGo callback
 * with Gson into SMSCodeData. A status of "1" shows a success Toast and closes the screen;
 * anything else shows a failure Toast. The button listener is set in initView, so initData does
 * nothing beyond the base call.
 */
package com.talravel.benefittoagritrue.ui.common.set;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.SMSCodeData;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.utils.NullStringToEmptyAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private FeedBackHolder mHolder;
    private Button bt_feedBack_confirm;
    private EditText et_feedBackSuggestion, et_feedBackMobile;
    private Context mContext;
    private String suggestion, feedBackMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);
        mContext = this;
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        mHolder = new FeedBackHolder(this);
        bt_feedBack_confirm = (Button) findViewById(R.id.bt_FeedBack_Confirm);
        bt_feedBack_confirm.setOnClickListener(this);
        et_feedBackSuggestion = (EditText) findViewById(R.id.et_FeedBackSuggestion);
        et_feedBackMobile = (EditText) findViewById(R.id.et_FeedBackMobile);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_FeedBack_Confirm:
                //获取反馈意见
                suggestion = et_feedBackSuggestion.getText().toString().trim();
                feedBackMobile = et_feedBackMobile.getText().toString().trim();
                // The text is checked first: after trimming it needs at least 10 characters, and
                // an empty string, with length 0, fails the same way. Only text that passes
                // reaches the phone-number check.
                if ("".equals(suggestion) || suggestion.length() < 10) {
                    Toast.makeText(mContext, "问题和意见不能少于10个字", Toast.LENGTH_LONG).show();
                } else if (isMobileNO(feedBackMobile)) {
                    //发送反馈意见
                    feedBack(suggestion, feedBackMobile);
                } else {
                    // Reached when the text is long enough but isMobileNO rejects the number,
                    // including when the field is empty.
                    Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Accepts exactly 11 digits: a three-digit prefix from the listed groups followed by \d{8}.
     * For example, 13812345678 matches as "138" plus eight digits. 12012345678 fails because no
     * alternative starts with "12", and the 15 group skips 154.
     */
    public static boolean isMobileNO(String tel) {
        Pattern p = Pattern.compile("^(13[0-9]|15([0-3]|[5-9])|14[5,7,9]|17[1,3,5,6,7,8]|18[0-9])\\d{8}$");
        Matcher m = p.matcher(tel);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    private void feedBack(String feedBackContent, String mobile) {
        // The feedback text goes through Uri.encode, while the mobile number is appended
        // unencoded. By this point it has passed isMobileNO, so it holds only digits.
        OkGo.<String>post("http://203.0.113.10/JLFarmer/farmer/feedback.do?userId=" + User.getInstance().getUserId(mContext) +
                "&token=" + User.getInstance().getToken(mContext) +
                "&feedbackCont=" + Uri.encode(feedBackContent) +
                "&moblie=" + mobile)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>())
                                .create();

                        SMSCodeData smsCodeData = gson.fromJson(body, SMSCodeData.class);
                        // Success is read from getStatus() here, not getCode() as on the password
                        // screen. Fixed Toast texts are shown in place of the server's message.
                        if ("1".equals(smsCodeData.getStatus())) {
                            Toast.makeText(mContext, "意见反馈提交成功", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(mContext, "意见反馈提交失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Toolbar wrapper that shows "意见反馈" as the title of the activity passed in.
     */
    private class FeedBackHolder extends ToolbarHolder {
        FeedBackHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("意见反馈"));
        }
    }
}
