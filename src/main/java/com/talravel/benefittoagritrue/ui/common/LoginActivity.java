/*
 * Signs a user in with phone number and password. The login button trims both fields,
 * checkInputAndLogin validates them, and login posts the request built by RequestInterface.login
 * with a progress dialog handed to BaseRequestListener. On a parsed LoginData, the user id, first
 * role, token, name, phone and permissions are stored through User, then MainActivity opens and
 * this screen finishes. The phone field is prefilled from the stored phone. isMobileNO and
 * isPasswordNO are static, so ChangePasswrordActivity reuses the password rule.
 */
package com.talravel.benefittoagritrue.ui.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.bean.LoginData;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.MainActivity;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.talravel.benefittoagritrue.utils.ToastUtils;
import com.talravel.benefittoagritrue.utils.UiCompat;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView tv_loginHead;
    private EditText eidt_Phone;
    private EditText edit_Pwd;
    private Button but_login;
    private TextView eidt_forgotPwd;
    private String userinfomsg;
    private String usersuccess;
    private PopupWindow mPopupWindow;
    private Button getyanzhengma1;
    private int countSeconds = 60;
    /**
     * Starts as true, and checkInputAndLogin calls login only while it is true. No code in this
     * class assigns it another value.
     */
    private boolean isNeedRequet = true;
    private EditText mobile_login;
    private String mobileNum;
    private String passwordNum;
    private List<LoginData.DataBean> data;

    /**
     * Lets callers open this screen without building the intent themselves.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        UiCompat.setImageTransparent(this);
        setContentView(com.talravel.benefittoagritrue.R.layout.activity_login);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        tv_loginHead = (TextView) findViewById(com.talravel.benefittoagritrue.R.id.tv_LoginHead);
        eidt_Phone = (EditText) findViewById(com.talravel.benefittoagritrue.R.id.edit_Phone);
        edit_Pwd = (EditText) findViewById(com.talravel.benefittoagritrue.R.id.edit_Password);
        but_login = (Button) findViewById(com.talravel.benefittoagritrue.R.id.but_Login);
        but_login.setOnClickListener(this);
        eidt_forgotPwd = (TextView) findViewById(com.talravel.benefittoagritrue.R.id.eidt_ForgotPwd);


    }

    @Override
    protected void initData() {
        super.initData();

        // Prefills the last stored phone number and places the cursor at the end of it using the
        // text length.
        String loginName = User.getInstance().getPhone(mContext);
        eidt_Phone.setText(loginName);
        Editable text_mobile = eidt_Phone.getText();

        eidt_Phone.setSelection(text_mobile.length());



        // The reset screen opens on top of this one without finishing it.
        eidt_forgotPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent changePwdIntent = new Intent(LoginActivity.this, ChangePasswrordActivity.class);
                startActivity(changePwdIntent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.talravel.benefittoagritrue.R.id.but_Login:
                mobileNum = eidt_Phone.getText().toString().trim();
                passwordNum = edit_Pwd.getText().toString().trim();
                checkInputAndLogin(mobileNum, passwordNum);
                break;
        }
    }

    /**
     * The dialog is created here and passed to the listener. On success it is dismissed explicitly
     * just before this screen finishes.
     */
    public void login(String username, String password) {
        final ProgressDialog dialog = DialogUtils.creat(this, "登录中...");

        ((PostRequest) OkGo.post(RequestInterface.login(username, password)).tag(this))
                .execute(new BaseRequestListener<LoginData>(this, LoginData.class, dialog) {
                    @Override
                    public void onSuccess(LoginData loginData) {
                        super.onSuccess(loginData);
                        try {

                            // The writes run in order. If a later field is null, for example
                            // data.user, the writes already made stay in place, including the
                            // login flag set to true.
                            User.getInstance().setIsLogin(mContext, true);
                            User.getInstance().setUserId(mContext,loginData.data.user.id);
                            // Only the first role is used. An empty roles list throws
                            // IndexOutOfBoundsException, which the catch below turns into a toast.
                            User.getInstance().setRoleId(mContext, loginData.data.roles.get(0).enname);
                            User.getInstance().setRoleName(mContext, loginData.data.roles.get(0).name);
                            User.getInstance().setToken(mContext, loginData.data.token);
                            User.getInstance().setUserName(mContext, loginData.data.user.name);
                            User.getInstance().setPhone(mContext, loginData.data.user.loginName);
                            User.getInstance().setUserpermissions(mContext, loginData.data.userPermissions);

                            startActivity(MainActivity.newIntent(mContext));
                            dialog.dismiss();
                            finish();
                        } catch (NullPointerException | IndexOutOfBoundsException e) {
                            e.printStackTrace();
                            ToastUtils.show(mContext);
                        }

                    }
                });
    }

    /**
     * The checks run in order and show one toast at the first failure. For example, "13812345678"
     * with "Abc123" passes every check: the password is 6 characters and has a digit, a lowercase
     * and an uppercase letter.
     */
    private void checkInputAndLogin(String mobile,String password) {

        if (TextUtils.isEmpty(mobile)) {
            Log.e("tag", "mobile=" + mobile);
            Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_LONG).show();
        } else if (!isMobileNO(mobile)) {
            Toast.makeText(mContext, "请输入正确的手机号码",
                    Toast.LENGTH_LONG).show();
        } else if("".equals(password)){
            Toast.makeText(mContext,"密码不能为空",Toast.LENGTH_LONG).show();

        }else if( password.length()<6){
            Toast.makeText(mContext, "密码至少6位", Toast.LENGTH_LONG).show();

        }else if(!isPasswordNO(password)){
            Toast.makeText(mContext, "密码必须包含数字和大小写字母", Toast.LENGTH_LONG).show();


        }else if (isNeedRequet){
            // Passes the fields that onClick just assigned, which hold the same trimmed values as
            // the parameters.
            login(mobileNum, passwordNum);

        }


    }

    /**
     * Same 11-digit prefix rule as the copy in ChangePasswrordActivity.
     */
    public static boolean isMobileNO(String tel) {
        Pattern p = Pattern.compile("^(13[0-9]|15([0-3]|[5-9])|14[5,7,9]|17[1,3,5,6,7,8]|18[0-9])\\d{8}$");
        Matcher m = p.matcher(tel);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    /**
     * The three lookaheads require at least one digit, one lowercase and one uppercase ASCII
     * letter. The body then allows any 6 to 20 characters except line terminators. For example,
     * "Abc123" matches, "abc123" fails, and any 21-character string fails.
     */
    public static boolean isPasswordNO(String password){
        Pattern p=Pattern.compile("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{6,20}$");
        Matcher m = p.matcher(password);
        System.out.println(m.matches()+ "---");
        return m.matches();
    }
}
