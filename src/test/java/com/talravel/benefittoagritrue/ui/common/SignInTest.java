package com.talravel.benefittoagritrue.ui.common;

import static org.junit.Assert.assertEquals;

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
        assertEquals("orgManager", User.getInstance().getRoleId(main));
        assertEquals("13800000001", User.getInstance().getPhone(main));
    }
}
