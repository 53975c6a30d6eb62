/*
 * Checks that the package's launch intent resolves to LoginActivity and that the login form
 * rejects bad input with a toast.
 */
package com.talravel.benefittoagritrue.ui.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherOpensLogin_andLocalChecksAnswer() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // Opening with the launch intent itself runs the screen as the launcher starts it.
        LoginActivity login = Ui.open(LoginActivity.class, launch);

        // Each row breaks one rule: empty phone, a number the phone check refuses, empty password,
        // a 3-character password, then one with no uppercase letter.
        String[][] cases = {
                {"", "Abc123", "手机号码不能为空"},
                {"12345678901", "Abc123", "请输入正确的手机号码"},
                {"13800000001", "", "密码不能为空"},
                {"13800000001", "Ab1", "密码至少6位"},
                {"13800000001", "abc1234", "密码必须包含数字和大小写字母"},
        };
        for (String[] c : cases) {
            Ui.type(login, R.id.edit_Phone, c[0]);
            Ui.type(login, R.id.edit_Password, c[1]);
            Ui.click(login, R.id.but_Login);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
    }
}
