/*
 * Tests the settings screen opened from the workbench: changing the password while signed in,
 * sending feedback, the about page and logging out. Each test resets BackendServer first. settings
 * taps the workbench setup button, and change fills the old, new and confirm fields before tapping
 * confirm, so every password case follows the same steps.
 */
package com.talravel.benefittoagritrue.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.ui.MainActivity;
import com.talravel.benefittoagritrue.ui.common.set.AboutDataActivity;
import com.talravel.benefittoagritrue.ui.common.set.CrrectPasswordActivity;
import com.talravel.benefittoagritrue.ui.common.set.FeedBackActivity;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {

    @Before
    public void server() {
        BackendServer.start().reset();
    }

    private static SetUpActivity settings(MainActivity main) {
        return Ui.next(main, R.id.imgbt_AdminSetup, SetUpActivity.class);
    }

    private static void change(Activity a, String old, String pwd, String confirm) {
        // Ids and values pair in order: old, new, confirm.
        Ui.type(a, new int[]{R.id.et_CorrectOld, R.id.et_CorrectNew, R.id.et_CorrectConfirm}, old, pwd, confirm);
        Ui.click(a, R.id.bt_CrrectPwd_Confirm);
    }

    @Test
    public void changePassword_checksOldOne_thenNewOneSignsIn() {
        SetUpActivity set = settings(Ui.signIn("13800000002", "Assist123"));
        CrrectPasswordActivity change = Ui.next(set, R.id.rl_crrectpassword, CrrectPasswordActivity.class);
        // A wrong old password is refused by the server, and the screen stays open for another
        // try.
        change(change, "Wrong123", "Newpass9", "Newpass9");
        Ui.awaitToast("原密码错误");
        assertFalse(change.isFinishing());

        change(change, "Assist123", "Newpass9", "Newpass9");
        Ui.awaitToast("密码修改成功，请重新登录");
        // After success the app goes back to login and closes the change screen; the new password
        // then signs in.
        Ui.next(change, LoginActivity.class);
        assertTrue(change.isFinishing());
        Ui.signIn("13800000002", "Newpass9");
    }

    @Test
    public void changePassword_localChecks() {
        // Opened without signing in, since each case here fails before any request.
        CrrectPasswordActivity change = Ui.open(CrrectPasswordActivity.class);
        // One rule per row: empty old password, empty new one, no uppercase letter, confirmation
        // not matching.
        String[][] cases = {
                {"", "Newpass9", "Newpass9", "密码不能为空"},
                {"Assist123", "", "", "新密码不能为空"},
                {"Assist123", "newpass9", "newpass9", "密码必须包含数字和大小写字母"},
                {"Assist123", "Newpass9", "Newpass8", "输入密码不一致"},
        };
        for (String[] c : cases) {
            change(change, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(change).getNextStartedActivity());
    }

    @Test
    public void feedback_checksThenIsStored() {
        SetUpActivity set = settings(Ui.signIn("13800000002", "Assist123"));
        FeedBackActivity feedback = Ui.next(set, R.id.rl_feedback, FeedBackActivity.class);
        String text = "村列表加载有点慢，希望改进";
        // The first row fails on length, with three characters under the 10-character minimum. The
        // second fails on a 7-digit phone. Neither needs the server.
        String[][] cases = {{"太慢了", "13800000002", "问题和意见不能少于10个字"}, {text, "1380000", "请输入正确的手机号码"}};
        for (String[] c : cases) {
            Ui.type(feedback, new int[]{R.id.et_FeedBackSuggestion, R.id.et_FeedBackMobile}, c[0], c[1]);
            Ui.click(feedback, R.id.bt_FeedBack_Confirm);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Only the phone is retyped; the suggestion field still holds the valid text from the
        // second case.
        Ui.type(feedback, R.id.et_FeedBackMobile, "13800000002");
        Ui.click(feedback, R.id.bt_FeedBack_Confirm);
        Ui.awaitToast("意见反馈提交成功");
        assertTrue(feedback.isFinishing());
        // BackendServer holds exactly the one accepted suggestion, so neither refused attempt
        // reached it.
        assertEquals(List.of(text), BackendServer.feedback());
    }

    @Test
    public void about_showsVersion_logoutClosesScreensAndOpensLogin() {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        SetUpActivity set = settings(main);
        AboutDataActivity about = Ui.next(set, R.id.rl_baout, AboutDataActivity.class);
        // The about screen stays open, so the logout below has three screens to close.
        assertEquals("1.0", Ui.text(about, R.id.tv_VersionNumber));

        Ui.click(set, R.id.bt_logout);
        // The login screen opened after logout is prefilled with the phone that was signed in.
        assertEquals("13800000001", Ui.text(Ui.next(set, LoginActivity.class), R.id.edit_Phone));
        assertTrue(main.isFinishing());
        assertTrue(set.isFinishing());
        assertTrue(about.isFinishing());
        // Logout also clears the sign-in state that User stores.
        assertFalse(User.getInstance().isLogin(set));
    }
}
