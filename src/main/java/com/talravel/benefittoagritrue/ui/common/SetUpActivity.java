/*
 * Settings screen with three rows and a logout button, all handled by one onClick that switches on
 * the view id. The rows open CrrectPasswordActivity, FeedBackActivity and AboutDataActivity on top
 * of this screen, leaving it in place. Logout clears the login flag in User, calls
 * sendBassFinshBroadcastReceiver and then starts LoginActivity.
 */
package com.talravel.benefittoagritrue.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.ui.common.set.AboutDataActivity;
import com.talravel.benefittoagritrue.ui.common.set.CrrectPasswordActivity;
import com.talravel.benefittoagritrue.ui.common.set.FeedBackActivity;

/**
 * 修改密码，意见反馈，关于我们
 */
public class SetUpActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private Button bt_logout;
    private RelativeLayout rl_crrectpassword;
    private RelativeLayout rl_baout;
    private RelativeLayout rl_feedback;
    private SettingHolder mHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_setup);
        initView();
        initData();

    }

    @Override
    protected void initView() {
        super.initView();
        // Creating the holder sets the toolbar title. The base initView runs first, and the holder
        // is built before the row views are looked up.
        mHolder = new SettingHolder(this);
        rl_crrectpassword = (RelativeLayout) findViewById(R.id.rl_crrectpassword);
        rl_baout = (RelativeLayout) findViewById(R.id.rl_baout);
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        bt_logout = (Button) findViewById(R.id.bt_logout);
        rl_crrectpassword.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_baout.setOnClickListener(this);
        bt_logout.setOnClickListener(this);


    }


    /**
     * Each case only starts a screen or logs out. None of them finishes this activity directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_crrectpassword:
                Intent intentCrrectPwd = new Intent(mContext, CrrectPasswordActivity.class);
                startActivity(intentCrrectPwd);
                break;
            case R.id.rl_feedback:
                Intent intentFeedBack = new Intent(mContext, FeedBackActivity.class);
                startActivity(intentFeedBack);
                break;
            case R.id.rl_baout:
                startActivity(new Intent(mContext, AboutDataActivity.class));

                break;
            // The login flag is cleared before LoginActivity starts, and the broadcast is sent
            // before the start call. This screen itself is not finished by this case.
            case R.id.bt_logout:
                User.getInstance().setIsLogin(mContext, false);
                Intent logoutIntent = new Intent(mContext, LoginActivity.class);
                sendBassFinshBroadcastReceiver();
                startActivity(logoutIntent);
                break;
        }
    }

    /**
     * Toolbar holder that only puts the settings title in the middle slot.
     */
    private class SettingHolder extends ToolbarHolder {

        SettingHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("设置"));
        }

    }
}
