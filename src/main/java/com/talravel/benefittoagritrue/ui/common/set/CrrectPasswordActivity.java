/*
 * Lets a signed-in user change their password. onClick reads the three fields, checks them in
 * order, and passes the old and new values to correctPassword, which posts them through OkGo with
 * the user's id and token. The network callback hands the raw body to mHandler, which parses it
 * with Gson into SMSCodeData. A code of "1" stores the new password under "userPassWord", closes
 * this screen and opens LoginActivity; any other code only shows the server's message. correctNew
 * is kept as a field because the handler reads it after the request completes.
 */
package com.talravel.benefittoagritrue.ui.common.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.SMSCodeData;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.ui.common.LoginActivity;
import com.talravel.benefittoagritrue.utils.NullStringToEmptyAdapterFactory;
import com.talravel.benefittoagritrue.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CrrectPasswordActivity extends BaseActivity  implements View.OnClickListener{
    private Button  bt_CrrectPwd_Confirm;
    private EditText et_correctOld,et_correctNew,et_correctConfirm ;
    private Context mContext;
    private CrrectHoler mHoler;
    private String correctConfirm,userPassword,correctOld,correctNew;

    /**
     * Created with no Looper argument, so the Handler binds to the thread that builds the
     * activity, the main thread. handleMessage therefore runs there, where Toasts and activity
     * calls are allowed.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String bodyCorrectPwd = msg.getData().getString("bodyCorrectPwd");
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
            SMSCodeData smsCodeData = gson.fromJson(bodyCorrectPwd, SMSCodeData.class);
            // Writing the check as "1".equals(...) sends a null code to the else branch instead of
            // throwing.
            if ("1".equals(smsCodeData.getCode())){
                Toast.makeText(mContext,smsCodeData.getMsg(),Toast.LENGTH_LONG).show();
                // Saves the new password locally under the same key that onClick reads from
                // SPUtils.
                SPUtils.put(mContext,"userPassWord",correctNew);
                // finish() only marks this activity to close, so the startActivity call after it
                // still opens the login screen.
                finish();
                startActivity(new Intent(mContext,LoginActivity.class));
            }else {
                Toast.makeText(mContext,smsCodeData.getMsg(),Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_correctpassword);
        mContext =this;
        initView();
        initData();

    }

    @Override
    protected void initView() {
        super.initView();
        mHoler = new CrrectHoler(this);
        bt_CrrectPwd_Confirm = (Button) findViewById(R.id.bt_CrrectPwd_Confirm);
        et_correctOld = (EditText) findViewById(R.id.et_CorrectOld);
        et_correctNew = (EditText) findViewById(R.id.et_CorrectNew);
        et_correctConfirm = (EditText) findViewById(R.id.et_CorrectConfirm);
    }

    @Override
    protected void  initData(){
        super.initData();
        // The listener is attached in initData, so initView must run first or the button field is
        // still null.
        bt_CrrectPwd_Confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bt_CrrectPwd_Confirm:
                //获取旧密码
                correctOld = et_correctOld.getText().toString().trim();
                //获取新密码
                correctNew = et_correctNew.getText().toString().trim();
                //获取确认密码
                correctConfirm = et_correctConfirm.getText().toString().trim();
                //获取SP存储的用户密码
                userPassword = (String) SPUtils.get(mContext, "userPassWord", "");
                // The checks run in order and stop at the first failure, each with its own Toast:
                // old password empty, new password empty, new password failing isPasswordNO,
                // confirmation different. For example, old "abc", new "Abc123" and confirm
                // "Abc123" pass all four and reach correctPassword, while new "abc123" stops at
                // the pattern check.
                if ("".equals(correctOld)){
                    Toast.makeText(mContext,"密码不能为空",Toast.LENGTH_LONG).show();
                }
                else if ("".equals(correctNew)){
                    Toast.makeText(mContext,"新密码不能为空",Toast.LENGTH_LONG).show();
                }
                else if (!isPasswordNO(correctNew)){
                    Toast.makeText(mContext,"密码必须包含数字和大小写字母",Toast.LENGTH_LONG).show();
                }
                else if (!correctConfirm.equals(correctNew)){
                    Toast.makeText(mContext,"输入密码不一致",Toast.LENGTH_LONG).show();
                }
                else {
                    //密码合法
                    correctPassword(correctOld,correctNew);
                }
                break;
        }
    }

    //提交新密码
    private void correctPassword(String oldPassword,String newPassword){
        // Both passwords go into the query string of a POST. Each is passed through Uri.encode so
        // characters such as & or spaces keep the query intact. userId and token come from the
        // User singleton, and only onSuccess is handled here.
        OkGo.<String>post("http://203.0.113.10/JLFarmer/farmer/changeUserPwd.do?userId="+ User.getInstance().getUserId(mContext)+
                "&token="+User.getInstance().getToken(mContext)+
                "&oldPwd="+Uri.encode(oldPassword)+
                "&newPwd="+Uri.encode(newPassword))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String bodyCorrectPwd = response.body();
                        // The body is not used in the callback; it is bundled under the key
                        // "bodyCorrectPwd", which handleMessage reads back.
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bodyCorrectPwd",bodyCorrectPwd);
                        message.setData(bundle);
                        mHandler.sendMessage(message);

                    }
                });
    }

    /**
     * Toolbar wrapper that shows "修改密码" as the title of the activity passed in.
     */
    private class CrrectHoler extends ToolbarHolder{

        CrrectHoler(Activity activity){
            super(activity);
            initTabMiddle(getTextView("修改密码"));
        }
    }

    /**
     * 判断密码合法
     */
    public static boolean isPasswordNO(String password){
        // The lookaheads require at least one digit, one lowercase and one uppercase ASCII letter
        // anywhere in the string. .{6,20} limits the whole length to 6 to 20 characters, so
        // "Abc123" matches, "abc123" fails for lack of an uppercase letter, and "Ab1" fails for
        // being too short.
        Pattern p = Pattern.compile("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{6,20}$");
        Matcher m = p.matcher(password);
        // matches() is called again on the return line; it runs the match on the same input again
        // and gives the same result.
        System.out.println(m.matches() + "---");
        return m.matches();
    }
}
