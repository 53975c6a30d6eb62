package com.talravel.benefittoagritrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the backend stand-in and the app the way a launcher would, under Robolectric, and prints the screen:
 *   mvn -q test -Dtest=RunApp                  (launcher activity from the manifest)
 *   mvn -q test -Dtest=RunApp -Dactivity=com.talravel.benefittoagritrue.ui.common.SetUpActivity
 * Not matched by surefire's default includes, so `mvn verify` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        BackendServer.start();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        String name = System.getProperty("activity");
        if (name != null && !name.isEmpty()) {
            intent = new Intent().setClassName(pkg, name);
        }
        if (intent == null) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest; pass -Dactivity=<class>");
        }
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            Activity a = c.get();
            System.out.println("=== started " + cls.getName() + " (app " + a.getApplication().getClass().getName()
                    + ", os.arch " + System.getProperty("os.arch") + ")");
            System.out.println("title: " + a.getTitle());
            for (String t : Screens.texts(a.getWindow().getDecorView())) {
                System.out.println("  " + t);
            }
            System.out.println("screenshot: " + Screens.capture(a.getWindow().getDecorView(), "run-app"));
        }
    }
}
