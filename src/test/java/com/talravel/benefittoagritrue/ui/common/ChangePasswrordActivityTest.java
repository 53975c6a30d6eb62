/*
 * Robolectric tests for the forgot-password screen reached from the login screen. They cover
 * requesting an SMS code and its countdown, resetting the password with the code the backend last
 * issued, server refusals, and the field checks made before any request. Each test starts from a
 * reset BackendServer, so account 13800000002 still has Assist123. openFromLogin and fill wrap the
 * Ui helpers so every case goes through the same taps.
 */
package com.talravel.benefittoagritrue.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswrordActivityTest {

    /**
     * Resetting before every test keeps a password changed by one test out of the next, which the
     * old-password sign-in below relies on.
     */
    @Before
    public void server() {
        BackendServer.start().reset();
    }

    private static ChangePasswrordActivity openFromLogin() {
        return Ui.next(Ui.open(LoginActivity.class), R.id.eidt_ForgotPwd, ChangePasswrordActivity.class);
    }

    private static void fill(ChangePasswrordActivity a, String phone, String code, String pwd, String confirm) {
        // Ids and strings pair up in order, so fill takes phone, code, new password and
        // confirmation in that order, then taps commit.
        Ui.type(a, new int[]{R.id.et_ForgotMobile, R.id.et_ForgotCode, R.id.et_NewPassword, R.id.et_ConfirmPassword},
                phone, code, pwd, confirm);
        Ui.click(a, R.id.bt_ForgotCommit);
    }

    @Test
    public void smsCodeResetsPassword_thenNewOneSignsIn() {
        ChangePasswrordActivity forgot = openFromLogin();
        Ui.type(forgot, R.id.et_ForgotMobile, "13800000002");
        Ui.click(forgot, R.id.tv_ObtainCode);
        // The label counting down from 59 shows that the countdown started, which needs an
        // accepted code request.
        Ui.await(() -> Ui.text(forgot, R.id.tv_ObtainCode).equals("(59)s后获取"));
        assertFalse(forgot.findViewById(R.id.tv_ObtainCode).isEnabled()); // no second code mid-count
        // Advancing the main looper by 61 seconds runs every pending countdown tick without real
        // waiting, so the label reaches its end text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", Ui.text(forgot, R.id.tv_ObtainCode));
        assertTrue(forgot.findViewById(R.id.tv_ObtainCode).isEnabled());

        // The code is taken from BackendServer, so the reset uses exactly what was sent to that
        // phone.
        fill(forgot, "13800000002", BackendServer.lastSmsCode("13800000002"), "New&pass9#", "New&pass9#");
        Ui.awaitToast("密码重置成功，请重新登录");
        Ui.next(forgot, LoginActivity.class);
        Ui.signIn("13800000002", "New&pass9#"); // signs in with URL-reserved characters too
    }

    @Test
    public void serverRefusals_unknownPhoneAndWrongCode() {
        ChangePasswrordActivity forgot = openFromLogin();
        Ui.type(forgot, R.id.et_ForgotMobile, "13900000009");
        Ui.click(forgot, R.id.tv_ObtainCode);
        Ui.awaitToast("该手机号未注册");
        // The label keeps its first text because no countdown starts after the refusal.
        assertEquals("获取验证码", Ui.text(forgot, R.id.tv_ObtainCode));

        fill(forgot, "13800000002", "123456", "Newpass9", "Newpass9"); // no code was issued for it
        Ui.awaitToast("验证码错误");
        assertNull(shadowOf(forgot).getNextStartedActivity()); // stays to try again
        assertFalse(forgot.isFinishing());
        Ui.signIn("13800000002", "Assist123"); // the old password still holds
    }

    @Test
    public void localChecks() {
        // Opened directly rather than from login, since none of these cases reaches the server.
        ChangePasswrordActivity forgot = Ui.open(ChangePasswrordActivity.class);
        String[][] code = {{"", "手机号码不能为空"}, {"16600000000", "请输入正确的手机号码"}};
        for (String[] c : code) {
            Ui.type(forgot, R.id.et_ForgotMobile, c[0]);
            Ui.click(forgot, R.id.tv_ObtainCode);
            // The toast is read at once, without awaiting, because these checks run on the tap
            // itself.
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // Each row breaks one field and keeps the rest valid: empty phone, empty code, empty
        // password, 3 characters where at least 6 are needed, no uppercase letter, then
        // confirmation differing in its last digit.
        String[][] cases = {
                {"", "1234", "Abc123", "Abc123", "手机号码不能为空"},
                {"13800000002", "", "Abc123", "Abc123", "验证码不能为空"},
                {"13800000002", "1234", "", "", "密码不能为空"},
                {"13800000002", "1234", "Ab1", "Ab1", "密码至少6位,且不超过20位"},
                {"13800000002", "1234", "abcdef1", "abcdef1", "密码必须包含数字和大小写字母"},
                {"13800000002", "1234", "Abc123", "Abc124", "新密码需保持一致"},
        };
        for (String[] c : cases) {
            fill(forgot, c[0], c[1], c[2], c[3]);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused cases may open another screen.
        assertEquals(null, shadowOf(forgot).getNextStartedActivity());
    }
}
