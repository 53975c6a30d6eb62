package com.talravel.benefittoagritrue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.talravel.benefittoagritrue.ui.MainActivity;
import com.talravel.benefittoagritrue.ui.common.LoginActivity;
import com.talravel.benefittoagritrue.ui.village.ListVollageActivity;
import com.talravel.benefittoagritrue.ui.village.farmer.FinancingdemandActivity;
import com.talravel.benefittoagritrue.widget.WheelView;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Test helpers: drive screens, wait for the stand-in's answers on the main looper. */
public final class Ui {
    private Ui() {}

    /** Runs the main looper until {@code done} holds, for at most 15 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    /** Waits for {@code from} to start an activity of {@code cls} and opens it with that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return open(cls, started[0]);
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Signs in through the login screen and returns the workbench it opens. */
    public static MainActivity signIn(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edit_Phone, phone);
        type(login, R.id.edit_Password, password);
        click(login, R.id.but_Login);
        return next(login, MainActivity.class);
    }

    /** Runs what the main looper has queued. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the view {@code id} of {@code a} is on screen. */
    public static void awaitShown(Activity a, int id) {
        await(() -> a.findViewById(id) != null && a.findViewById(id).isShown());
    }

    /** Taps {@code id} and waits for {@code text} among the toasts shown since (another may follow at once). */
    public static void toast(Activity a, int id, String text) {
        ShadowToast.reset();
        click(a, id);
        await(() -> ShadowToast.showedToast(text));
    }

    /** Taps {@code id} on {@code from} and opens the activity of {@code cls} that it starts. */
    public static <T extends Activity> T next(Activity from, int id, Class<T> cls) {
        click(from, id);
        return next(from, cls);
    }

    /** Taps {@code add} and returns the card it appends to the list {@code list}. */
    public static View addCard(Activity a, int add, int list) {
        click(a, add);
        ViewGroup cards = a.findViewById(list);
        return cards.getChildAt(cards.getChildCount() - 1);
    }

    /** Types into the field {@code id} below {@code root} (a card). */
    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Types {@code texts} into the fields {@code ids}, in order. */
    public static void type(Activity a, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            type(a, ids[i], texts[i]);
        }
    }

    /** The text of the view {@code id} below {@code root} (a card). */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Signs in and opens the survey hub of a farmer of village 101, once its profile status has loaded. */
    public static FinancingdemandActivity hub(String phone, String password, String farmerId) {
        FinancingdemandActivity hub = open(FinancingdemandActivity.class,
                FinancingdemandActivity.newIntent(signIn(phone, password), "101", farmerId));
        await(() -> !text(hub, R.id.tv_DataBasic).isEmpty());
        return hub;
    }

    /** Opens the survey hub of a farmer of village 101, once its profile shows 已完善; the controller pauses and resumes it. */
    public static ActivityController<FinancingdemandActivity> hub(Activity from, String farmerId) {
        ActivityController<FinancingdemandActivity> hub = Robolectric.buildActivity(FinancingdemandActivity.class,
                FinancingdemandActivity.newIntent(from, "101", farmerId)).setup();
        await(() -> "已完善".equals(text(hub.get(), R.id.tv_DataBasic)));
        return hub;
    }

    /** How many villages the workbench's list holds. */
    public static int villages(MainActivity main) {
        return ((RecyclerView) main.findViewById(R.id.rv_AdminWorkplat)).getAdapter().getItemCount();
    }

    /** Taps the given row of the workbench's village list. */
    public static ListVollageActivity openVillage(MainActivity main, int row) {
        RecyclerView rv = main.findViewById(R.id.rv_AdminWorkplat);
        await(() -> rv.getChildCount() > row);
        rv.getChildAt(row).performClick();
        return settle(next(main, ListVollageActivity.class));
    }

    /** Opens the farmer list of village 101 (青石村) directly. */
    public static ListVollageActivity village(Activity from) {
        return settle(open(ListVollageActivity.class, ListVollageActivity.newIntent(from, "101", "青石村", "900101001")));
    }

    /** Waits until no call is running and its answer has been handled (an answer may start another call); returns {@code a}. */
    public static <T> T settle(T a) {
        for (int i = 0; i < 3; i++) {
            await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        }
        idle();
        return a;
    }

    /** Taps the farmer's row in the village's list. */
    public static FinancingdemandActivity openFarmer(ListVollageActivity list, String name) {
        RecyclerView rv = list.findViewById(R.id.recycle_view);
        View[] row = new View[1];
        await(() -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (Screens.texts(rv.getChildAt(i)).stream().anyMatch(t -> t.endsWith(": " + name))) {
                    row[0] = rv.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        return next(list, FinancingdemandActivity.class);
    }

    /** The wheel of the option dialog {@code a} shows now, or null. */
    public static WheelView wheel(FragmentActivity a) {
        WheelDialogFragment shown = wheelDialog(a);
        return shown == null ? null : (WheelView) shown.getView().findViewById(R.id.wheel_view);
    }

    /** Taps a picker row, turns the option wheel to entry {@code index} and confirms. */
    public static void pick(FragmentActivity a, View row, int index) {
        row.performClick();
        pick(a, index);
    }

    /** Turns the option wheel {@code a} shows (once it shows) to entry {@code index} and confirms. */
    public static void pick(FragmentActivity a, int index) {
        await(() -> wheel(a) != null);
        wheel(a).setValue(index);
        confirmWheel(a);
    }

    /** Confirms the option wheel {@code a} shows (once it shows) at its entry and waits for it to close. */
    public static void confirmWheel(FragmentActivity a) {
        WheelDialogFragment[] w = new WheelDialogFragment[1];
        await(() -> (w[0] = wheelDialog(a)) != null);
        w[0].getView().findViewById(R.id.btn_wheel_right).performClick();
        await(() -> !w[0].isAdded());
    }

    private static WheelDialogFragment wheelDialog(FragmentActivity a) {
        WheelDialogFragment shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof WheelDialogFragment && f.isAdded() && !f.isRemoving()) {
                shown = (WheelDialogFragment) f;
            }
        }
        return shown;
    }

    /** Taps a date row and sets the date picker to the given day (month from 0). */
    public static void date(View row, int year, int month, int day) {
        row.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, DatePicker.class, p -> true).updateDate(year, month, day);
        confirm();
    }

    /** Confirms the latest alert (a question, a date) and returns its message. */
    public static String confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        await(() -> !dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The popup window shown last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The first view of type {@code cls} at or below {@code v} (depth first) that {@code test} accepts, or null. */
    public static <T extends View> T find(View v, Class<T> cls, Predicate<T> test) {
        if (cls.isInstance(v) && test.test(cls.cast(v))) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Fetches {@code url} (through the stand-in) and returns its body. */
    public static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
