package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.bean.farmer.FarmerFamilyInListsBean;
import com.talravel.benefittoagritrue.ui.InsuranceDataView;
import com.talravel.benefittoagritrue.ui.MainActivity;
import com.talravel.benefittoagritrue.widget.WheelView;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** J12: family insurance policies, opened from the survey hub. */
@RunWith(RobolectricTestRunner.class)
public class FamilyInsuranceTest {

    @Before
    public void server() {
        BackendServer.start().reset();
    }

    @Test
    public void insurance_saveThenShowAgainFromHub() {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        ActivityController<FinancingdemandActivity> hub = hub(main, "2");
        assertEquals("", Ui.text(hub.get(), R.id.tv_FamilyInsurance));
        ListFamilyInsuranceAcitivity a = section(hub.get());
        Ui.click(a, R.id.iv_addview);
        fill(a, card(a, 0), 3, "360.5", "30000");
        Ui.click(a, R.id.iv_addview);
        fill(a, card(a, 1), 1, "1200", "50000");
        Ui.click(a, R.id.btn_save);
        Ui.awaitToast("保存成功");
        assertTrue(a.isFinishing());

        hub.pause().resume();
        Ui.await(() -> "已完善".equals(Ui.text(hub.get(), R.id.tv_FamilyInsurance)));
        ListFamilyInsuranceAcitivity again = section(hub.get());
        assertEquals(2, ((ViewGroup) again.findViewById(R.id.ll_add)).getChildCount());
        InsuranceDataView first = card(again, 0), second = card(again, 1);
        assertEquals("农业保险", first.getType());
        assertEquals("360.5", first.getFee());
        assertEquals("30000.0", first.getMoney());
        assertEquals("2026-5-20", first.getTime());
        assertEquals("王芳", first.getPeople());
        assertEquals("医疗保险", second.getType());
        assertEquals("2", ((TextView) second.findViewById(R.id.tv_AgriculOrganization)).getText().toString());
    }

    @Test
    public void insurance_checksAndDelete() {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        ListFamilyInsuranceAcitivity a = section(hub(main, "1").get());
        assertEquals("农业保险", card(a, 0).getType());
        Ui.click(a, R.id.iv_addview);
        assertEquals("2", ((TextView) card(a, 1).findViewById(R.id.tv_AgriculOrganization)).getText().toString());
        Ui.click(a, R.id.btn_save);
        Ui.awaitToast("您的信息填写不完整");
        fill(a, card(a, 1), 0, "0", "1000");
        Ui.click(a, R.id.btn_save);
        Ui.awaitToast("保费或保险金额不能为0");

        // Deleting the first card renumbers the other; deleting both saves an empty list.
        card(a, 0).findViewById(R.id.iv_delete).performClick();
        assertEquals("确定要删除当前选项？", confirm());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.ll_add)).getChildCount());
        assertEquals("养老保险", card(a, 0).getType());
        assertEquals("1", ((TextView) card(a, 0).findViewById(R.id.tv_AgriculOrganization)).getText().toString());
        card(a, 0).findViewById(R.id.iv_delete).performClick();
        confirm();
        Ui.click(a, R.id.btn_save);
        Ui.awaitToast("保存成功");

        ListFamilyInsuranceAcitivity again = section(hub(main, "1").get());
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.ll_add)).getChildCount());
    }

    @Test
    public void insurance_readOnlyWithoutEditPermission() {
        MainActivity main = Ui.signIn("13800000003", "Guest123");
        ArrayList<FarmerFamilyInListsBean> rows = new ArrayList<>();
        FarmerFamilyInListsBean b = new FarmerFamilyInListsBean();
        b.insType = "财产保险";
        rows.add(b);
        ListFamilyInsuranceAcitivity a = Ui.open(ListFamilyInsuranceAcitivity.class,
                ListFamilyInsuranceAcitivity.newIntent(main, rows, 5));
        assertEquals("财产保险", card(a, 0).getType());
        assertEquals(View.GONE, a.findViewById(R.id.btn_save).getVisibility());
        assertFalse(a.findViewById(R.id.iv_addview).isClickable());
        assertFalse(card(a, 0).findViewById(R.id.et_insureFee).isFocusable());
        assertFalse(card(a, 0).findViewById(R.id.rl_types).isClickable());
        assertEquals(View.INVISIBLE, card(a, 0).findViewById(R.id.iv_delete).getVisibility());
    }

    private static ActivityController<FinancingdemandActivity> hub(Activity from, String farmerId) {
        ActivityController<FinancingdemandActivity> hub = Robolectric.buildActivity(FinancingdemandActivity.class,
                FinancingdemandActivity.newIntent(from, "101", farmerId)).setup();
        Ui.await(() -> "已完善".equals(Ui.text(hub.get(), R.id.tv_DataBasic)));
        return hub;
    }

    private static ListFamilyInsuranceAcitivity section(FinancingdemandActivity hub) {
        Ui.click(hub, R.id.rl_FamilyInsurance);
        return Ui.next(hub, ListFamilyInsuranceAcitivity.class);
    }

    private static InsuranceDataView card(Activity a, int i) {
        return (InsuranceDataView) ((ViewGroup) a.findViewById(R.id.ll_add)).getChildAt(i);
    }

    private static void fill(FragmentActivity a, InsuranceDataView card, int type, String fee, String sum) {
        pick(a, card.findViewById(R.id.rl_types), type);
        ((TextView) card.findViewById(R.id.et_insureFee)).setText(fee);
        ((TextView) card.findViewById(R.id.et_insureMoney1)).setText(sum);
        date(card.findViewById(R.id.rl_InsuranceDate), 2026, 4, 20);
        ((TextView) card.findViewById(R.id.et_insurePepole)).setText("王芳");
        ((TextView) card.findViewById(R.id.et_insureCompany)).setText("示范保险");
    }

    /** Taps a picker row, turns the option wheel to entry {@code index} and confirms. */
    private static void pick(FragmentActivity a, View row, int index) {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WheelDialogFragment dialog = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof WheelDialogFragment) {
                dialog = (WheelDialogFragment) f;
            }
        }
        ((WheelView) dialog.getView().findViewById(R.id.wheel_view)).setValue(index);
        dialog.getView().findViewById(R.id.btn_wheel_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a date row and sets the date picker to the given day (month from 0). */
    private static void date(View row, int year, int month, int day) {
        row.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        datePicker(dialog.getWindow().getDecorView()).updateDate(year, month, day);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DatePicker datePicker(View v) {
        if (v instanceof DatePicker) {
            return (DatePicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DatePicker p = datePicker(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Confirms the latest alert (the delete question) and returns its message. */
    private static String confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
