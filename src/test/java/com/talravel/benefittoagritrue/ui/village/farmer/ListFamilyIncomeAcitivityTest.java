/*
 * Exercises the family income and expense screen against the test backend. Each test reaches the
 * screen from the survey hub, types or reads amounts, then checks what the hub and a reopened
 * screen show after saving. Saved amounts come back as decimals, blanks come back as 0.0, and the
 * income and expense totals are sums of their fields. The backend is reset before every test, and
 * the same reset is used mid-test to end the session so that the server refuses the save.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.bean.farmer.FarmerExtAndIncomeDTOBean;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListFamilyIncomeAcitivityTest {

    /**
     * Resetting before every test keeps a record saved by one test from showing up in another
     * test's hub status or reopened fields.
     */
    @Before
    public void server() {
        BackendServer.reset();
    }

    private static ListFamilyIncomeAcitivity income(FinancingdemandActivity hub) {
        return Ui.next(hub, R.id.rl_FamilyIncome, ListFamilyIncomeAcitivity.class);
    }

    @Test
    public void incomeAndExpenses_savedWithTotalsAndBlanksAsZero() {
        FinancingdemandActivity hub = Ui.hub("13800000001", "Admin123", "2");
        // Before any save, the hub's family-income status is empty; after a successful save it
        // reads as completed, which the second hub checks.
        assertEquals("", Ui.text(hub, R.id.tv_FamilyIncome));
        ListFamilyIncomeAcitivity a = income(hub);
        // The totals row stays hidden for a farmer with no saved record and appears once a saved
        // record is shown again.
        assertEquals(View.GONE, a.findViewById(R.id.rl_IncomeTotal).getVisibility());
        Ui.type(a, R.id.et_IncomePlant, "30000");
        Ui.type(a, R.id.et_IncomeWorker, "12000.5");
        Ui.type(a, R.id.et_OutputPlant, "9000");
        Ui.type(a, R.id.et_OutputOthers, "15000");
        Ui.click(a, R.id.bt_IncomeConfirm);
        Ui.awaitToast("保存成功");
        Ui.await(a::isFinishing);

        // Signing in afresh and reopening the screen shows that the values came back from the
        // server and not from the finished screen.
        FinancingdemandActivity again = Ui.hub("13800000001", "Admin123", "2");
        assertEquals("已完善", Ui.text(again, R.id.tv_FamilyIncome));
        ListFamilyIncomeAcitivity shown = income(again);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.rl_IncomeTotal).getVisibility());
        assertEquals("30000.0", Ui.text(shown, R.id.et_IncomePlant));
        assertEquals("0.0", Ui.text(shown, R.id.et_IncomeBreed));
        // The income total is 30000 + 12000.5 = 42000.5 and the expense total is 9000 + 15000 =
        // 24000.0, while the untouched breeding income returns as 0.0.
        assertEquals("42000.5", Ui.text(shown, R.id.et_IncomeTotal));
        assertEquals("24000.0", Ui.text(shown, R.id.et_OutputTotal));
    }

    @Test
    public void loneDecimalPoint_savedAsZero() {
        ListFamilyIncomeAcitivity a = income(Ui.hub("13800000001", "Admin123", "2"));
        // A lone decimal point is not refused here; it is stored as zero, as the reopened field
        // shows.
        Ui.type(a, R.id.et_IncomePlant, ".");
        Ui.type(a, R.id.et_OutputPlant, "9000");
        Ui.click(a, R.id.bt_IncomeConfirm);
        Ui.awaitToast("保存成功");
        assertEquals("0.0", Ui.text(income(Ui.hub("13800000001", "Admin123", "2")), R.id.et_IncomePlant));
    }

    @Test
    public void expensesWithoutIncome_areShown() {
        // Only the expense part of the bean is filled, with no income data set, and the screen
        // must still show that expense.
        FarmerExtAndIncomeDTOBean dto = new FarmerExtAndIncomeDTOBean();
        dto.farmerExpendInfList = new FarmerExtAndIncomeDTOBean.FarmerExpendInfListBean();
        dto.farmerExpendInfList.plantOut = 9000;
        ListFamilyIncomeAcitivity a = Ui.open(ListFamilyIncomeAcitivity.class,
                ListFamilyIncomeAcitivity.newIntent(RuntimeEnvironment.getApplication(), dto, 2));
        assertEquals("9000.0", Ui.text(a, R.id.et_OutputPlant));
    }

    @Test
    public void refusedSave_saysSaveFailedAndStays() {
        ListFamilyIncomeAcitivity a = income(Ui.hub("13800000001", "Admin123", "2"));
        Ui.type(a, R.id.et_IncomePlant, "100");
        BackendServer.reset(); // the session ends: the server refuses the save
        Ui.click(a, R.id.bt_IncomeConfirm);
        Ui.awaitToast("保存失败");
        // A refused save must leave the screen open rather than finish it.
        assertFalse(a.isFinishing());
    }

    @Test
    public void withoutEditPermission_viewOnly() {
        // The guest account gets the screen with no confirm button and with fields that cannot
        // take focus.
        ListFamilyIncomeAcitivity a = income(Ui.hub("13800000003", "Guest123", "5"));
        assertEquals(View.GONE, a.findViewById(R.id.bt_IncomeConfirm).getVisibility());
        assertFalse(a.findViewById(R.id.et_IncomePlant).isFocusable());
    }
}
