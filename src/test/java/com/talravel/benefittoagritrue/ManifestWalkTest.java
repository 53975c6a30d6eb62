/*
 * Signs in once through the login screen, then reads every activity declared in the app's
 * manifest. It opens each one with the same extras, waits for its network calls to finish, and
 * checks that the activity stays open and shows content.
 */
package com.talravel.benefittoagritrue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.talravel.benefittoagritrue.bean.LoginData;
import com.talravel.benefittoagritrue.ui.GuideActivity;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Opens every activity of the manifest, signed in, and waits for what it asks the stand-in on opening. */
@RunWith(RobolectricTestRunner.class)
public class ManifestWalkTest {

    @Test
    public void everyManifestActivityOpensWithItsLayout() throws Exception {
        BackendServer.start().reset();
        Ui.signIn("13800000001", "Admin123");
        android.app.Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Screens that read a user list get one default entry, so that list is never empty.
        ArrayList<LoginData.DataBean> userData = new ArrayList<>();
        userData.add(new LoginData().new DataBean());
        // The extras the screens read on opening (farmer 3 is confirmed, so its reports exist).
        Intent extras = new Intent().putExtra("farmerId", "3").putExtra("data_farmerId", "3")
                .putExtra("videoUrl", "http://video-bucket.example/v.mp4").putExtra("userData", userData);
        // Each activity gets its own copy of the extras, with its class set as the component.
        for (ActivityInfo info : activities) {
            Activity a = Ui.open(Class.forName(info.name).asSubclass(Activity.class),
                    new Intent(extras).setClassName(app, info.name));
            Ui.settle(null);
            assertFalse(info.name, a.isFinishing());
            // GuideActivity has no layout of its own.
            assertEquals(info.name, !(a instanceof GuideActivity),
                    ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0);
        }
        // Guards against an empty or short activity list, which would let the loop pass without
        // checking anything.
        assertTrue(activities.length > 60);
    }

}
