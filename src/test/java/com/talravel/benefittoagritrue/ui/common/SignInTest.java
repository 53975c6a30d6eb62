/*
 * Tests signing in against a reset BackendServer: what User stores after success, how a refused
 * password is shown, and what happens when the server no longer knows the stored token. The phone
 * and password pairs used are ones the reset server accepts, and the wrong password is one it
 * refuses.
 */
package com.talravel.benefittoagritrue.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.ui.MainActivity;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void server() {
        BackendServer.start().reset();
    }

    @Test
    public void signIn_storesUserAndOpensWorkbench() {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        // Role, phone, role name and permission are read back through User with the activity as
        // context, so they reflect what sign-in saved.
        assertEquals("orgManager", User.getInstance().getRoleId(main));
        assertEquals("13800000001", User.getInstance().getPhone(main));
        assertEquals("机构领导", User.getInstance().getRoleName(main));
        assertTrue(User.getInstance().isCheckPermissions(main, "farmerDataApp:villageInfo:view"));
        assertFalse(User.getInstance().getToken(main).isEmpty());
    }

    @Test
    public void wrongPassword_showsServerMessageAndStays() {
        LoginActivity login = Ui.open(LoginActivity.class);
        Ui.type(login, R.id.edit_Phone, "13800000001");
        Ui.type(login, R.id.edit_Password, "Wrong123");
        Ui.click(login, R.id.but_Login);
        // Both fields pass the local rules, so this toast carries the server's own refusal
        // message.
        Ui.awaitToast("用户名或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void staleToken_sendsUserBackToLogin() {
        MainActivity main = Ui.signIn("13800000002", "Assist123");
        // Waiting for the village count proves the token worked before the reset makes it stale.
        Ui.await(() -> Ui.text(main, R.id.tv_VillageVillageNumber).equals("10"));
        BackendServer.reset(); // the server forgets every session: the stored token is stale
        MainActivity again = Ui.open(MainActivity.class);
        // Reopening the workbench sends a request with the stale token; the refusal closes both
        // workbench screens and opens login.
        Ui.awaitToast("登录已失效，请重新登录");
        Ui.next(again, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(again.isFinishing());
        assertFalse(User.getInstance().isLogin(main));
    }
}
