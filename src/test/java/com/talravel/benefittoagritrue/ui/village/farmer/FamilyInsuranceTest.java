/*
 * Drives the family-insurance list screen through Robolectric against a local backend that is
 * reset before each test. Two tests reach the screen from the survey hub by tapping its insurance
 * row. One saves two new cards for farmer "2", then checks the hub's status label and the reopened
 * cards. The other walks the save-time messages and card deletion for farmer "1". The third test
 * opens the screen straight from an intent for a guest account and checks that editing is switched
 * off. The helpers at the end find the screen, pick a card by index and fill one card.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.bean.farmer.FarmerFamilyInListsBean;
import com.talravel.benefittoagritrue.ui.InsuranceDataView;
import com.talravel.benefittoagritrue.ui.MainActivity;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Family insurance policies, opened from the survey hub. */
@RunWith(RobolectricTestRunner.class)
public class FamilyInsuranceTest {

    /**
     * Each test relies on seeded state, such as farmer "2" having no insurance yet (its hub label
     * starts empty), so the backend is reset before every test.
     */
    @Before
    public void server() {
        BackendServer.start().reset();
    }

    @Test
    public void insurance_saveThenShowAgainFromHub() {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        ActivityController<FinancingdemandActivity> hub = Ui.hub(main, "2");
        assertEquals("", Ui.text(hub.get(), R.id.tv_FamilyInsurance));
        ListFamilyInsuranceAcitivity a = section(hub.get());
        Ui.click(a, R.id.iv_addview);
        // Picker index 3 is the type read back as "农业保险" and index 1 the one read back as "医疗保险";
        // the next test shows index 0 as "养老保险".
        fill(a, card(a, 0), 3, "360.5", "30000");
        Ui.click(a, R.id.iv_addview);
        fill(a, card(a, 1), 1, "1200", "50000");
        Ui.click(a, R.id.btn_save);
        Ui.awaitToast("保存成功");
        assertTrue(a.isFinishing());

        // After the hub is paused and resumed, its label only turns to "已完善" later, so it is
        // polled with Ui.await instead of asserted at once.
        hub.pause().resume();
        Ui.await(() -> "已完善".equals(Ui.text(hub.get(), R.id.tv_FamilyInsurance)));
        ListFamilyInsuranceAcitivity again = section(hub.get());
        assertEquals(2, ((ViewGroup) again.findViewById(R.id.ll_add)).getChildCount());
        InsuranceDataView first = card(again, 0), second = card(again, 1);
        assertEquals("农业保险", first.getType());
        assertEquals("360.5", first.getFee());
        // The sum typed as "30000" comes back as "30000.0". The date picked as 2026, month 4, day
        // 20 shows as "2026-5-20" because the month argument counts from 0.
        assertEquals("30000.0", first.getMoney());
        assertEquals("2026-5-20", first.getTime());
        assertEquals("王芳", first.getPeople());
        assertEquals("医疗保险", second.getType());
        // Each card carries a running number in tv_AgriculOrganization, and the second card shows
        // "2".
        assertEquals("2", Ui.text(second, R.id.tv_AgriculOrganization));
    }

    @Test
    public void insurance_checksAndDelete() {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        ListFamilyInsuranceAcitivity a = section(Ui.hub(main, "1").get());
        assertEquals("农业保险", card(a, 0).getType());
        Ui.click(a, R.id.iv_addview);
        // Farmer "1" starts with one card, so the card added here is numbered "2".
        assertEquals("2", Ui.text(card(a, 1), R.id.tv_AgriculOrganization));
        Ui.click(a, R.id.btn_save);
        // A blank new card fails the completeness check first; once it is filled, a fee of "0"
        // fails the separate zero check.
        Ui.awaitToast("您的信息填写不完整");
        fill(a, card(a, 1), 0, "0", "1000");
        Ui.click(a, R.id.btn_save);
        Ui.awaitToast("保费或保险金额不能为0");

        // Deleting the first card renumbers the other; deleting both saves an empty list.
        card(a, 0).findViewById(R.id.iv_delete).performClick();
        // Ui.confirm answers the delete dialog and returns its message; the card count is checked
        // only after that.
        assertEquals("确定要删除当前选项？", Ui.confirm());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.ll_add)).getChildCount());
        assertEquals("养老保险", card(a, 0).getType());
        assertEquals("1", Ui.text(card(a, 0), R.id.tv_AgriculOrganization));
        card(a, 0).findViewById(R.id.iv_delete).performClick();
        Ui.confirm();
        Ui.click(a, R.id.btn_save);
        Ui.awaitToast("保存成功");

        // Saving with no cards still succeeds, and reopening the screen then shows no cards at
        // all.
        ListFamilyInsuranceAcitivity again = section(Ui.hub(main, "1").get());
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.ll_add)).getChildCount());
    }

    @Test
    public void insurance_readOnlyWithoutEditPermission() {
        // The guest account opens the screen directly from newIntent with one prepared row instead
        // of going through the hub.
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
        // Here the delete icon is INVISIBLE rather than GONE, while the family-members screen
        // hides its delete icon with GONE.
        assertEquals(View.INVISIBLE, card(a, 0).findViewById(R.id.iv_delete).getVisibility());
    }

    private static ListFamilyInsuranceAcitivity section(FinancingdemandActivity hub) {
        // Taps the hub's insurance row and returns the activity that the tap starts.
        return Ui.next(hub, R.id.rl_FamilyInsurance, ListFamilyInsuranceAcitivity.class);
    }

    private static InsuranceDataView card(Activity a, int i) {
        // Cards are the children of ll_add in display order; an index past the last child gives
        // null from getChildAt.
        return (InsuranceDataView) ((ViewGroup) a.findViewById(R.id.ll_add)).getChildAt(i);
    }

    /**
     * Fills every field of one card. The picker index, fee and sum vary, while the date, insured
     * person and company are fixed.
     */
    private static void fill(FragmentActivity a, InsuranceDataView card, int type, String fee, String sum) {
        Ui.pick(a, card.findViewById(R.id.rl_types), type);
        Ui.type(card, R.id.et_insureFee, fee);
        Ui.type(card, R.id.et_insureMoney1, sum);
        Ui.date(card.findViewById(R.id.rl_InsuranceDate), 2026, 4, 20);
        Ui.type(card, R.id.et_insurePepole, "王芳");
        Ui.type(card, R.id.et_insureCompany, "示范保险");
    }
}
