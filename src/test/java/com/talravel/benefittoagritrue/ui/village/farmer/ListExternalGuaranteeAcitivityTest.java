/*
 * Drives the external guarantee screen under Robolectric against a backend reset before each test.
 * The card helper adds one card and fills its fields, choosing picker entry 1 and confirming the
 * date dialog. Tests check that a saved card comes back and marks the hub complete, and that the
 * switch must be on before cards can be added or saved. They also cover blank or malformed fields,
 * deleting a loaded card after the session expires, and a view-only account.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListExternalGuaranteeAcitivityTest {

    @Before
    public void server() {
        BackendServer.reset();
    }

    private static ListExternalGuaranteeAcitivity guarantees(FinancingdemandActivity hub) {
        return Ui.next(hub, R.id.rl_ExternalGuarantee, ListExternalGuaranteeAcitivity.class);
    }

    /** Adds a card; {@code complete} false leaves its creditor blank. */
    private static void card(ListExternalGuaranteeAcitivity a, String vouchee, boolean complete) {
        // Adds a card through the add button into the card container and returns the new card
        // view.
        View card = Ui.addCard(a, R.id.img_ExtralGuaAddview, R.id.ll_ExtralGuarantee);
        Ui.type(card, R.id.et_TheInsured, vouchee);
        Ui.type(card, R.id.et_Guarantee, "李秀英");
        Ui.type(card, R.id.et_Creditor, complete ? "示范农商行" : "");
        // Picks entry 1 of the guarantee-method picker; the reload test compares against entry 1
        // of main_methodofgua.
        Ui.pick(a, card.findViewById(R.id.rl_PeopleOfGua), 1);
        card.findViewById(R.id.rl_DateOfGua).performClick();
        // Confirms the date dialog, keeping its default date.
        Ui.confirm();
        Ui.type(card, R.id.et_GuaranteeBalance, "20000");
    }

    @Test
    public void guaranteeSaved_shownAgainAndHubComplete() {
        FinancingdemandActivity hub = Ui.hub("13800000001", "Admin123", "2");
        assertEquals("", Ui.text(hub, R.id.tv_ExtralGue));
        ListExternalGuaranteeAcitivity a = guarantees(hub);
        // Turns the switch on first; with it off, the add button only toasts.
        Ui.click(a, R.id.imgv_SwitchExtral);
        card(a, "王小二", true);
        Ui.click(a, R.id.bt_ExtralGuaConfirm);
        Ui.await(a::isFinishing);

        FinancingdemandActivity again = Ui.hub("13800000001", "Admin123", "2");
        assertEquals("已完善", Ui.text(again, R.id.tv_ExtralGue));
        ListExternalGuaranteeAcitivity shown = guarantees(again);
        assertEquals("王小二", Ui.text(shown, R.id.et_TheInsured));
        String type = shown.getResources().getStringArray(R.array.main_methodofgua)[1];
        assertEquals(type, Ui.text(shown, R.id.tv_PeopleOfGua));
        // The balance typed as 20000 is shown as 20000.0 after reloading from the server.
        assertEquals("20000.0", Ui.text(shown, R.id.et_GuaranteeBalance));
    }

    @Test
    public void switch_emptyAndIncompleteCards() {
        ListExternalGuaranteeAcitivity a = guarantees(Ui.hub("13800000001", "Admin123", "2"));
        Ui.toast(a, R.id.img_ExtralGuaAddview, "请选择有担保记录");
        Ui.click(a, R.id.imgv_SwitchExtral);
        // With the switch on but no card, saving is refused and the hub status stays empty.
        Ui.toast(a, R.id.bt_ExtralGuaConfirm, "请添加信息，再进行保存！");
        assertEquals("", Ui.text(Ui.hub("13800000001", "Admin123", "2"), R.id.tv_ExtralGue));
        assertFalse(a.isFinishing());

        card(a, "王小二", true);
        card(a, "赵六", false);
        Ui.toast(a, R.id.bt_ExtralGuaConfirm, "您的信息填写不完整");
        View second = ((ViewGroup) a.findViewById(R.id.ll_ExtralGuarantee)).getChildAt(1);
        Ui.type(second, R.id.et_Creditor, "示范农商行");
        // A lone "." is not a usable balance, so the card still counts as incomplete.
        Ui.type(second, R.id.et_GuaranteeBalance, ".");
        Ui.toast(a, R.id.bt_ExtralGuaConfirm, "您的信息填写不完整");
        assertFalse(Ui.settle(a).isFinishing()); // nothing is sent
        ListExternalGuaranteeAcitivity shown = guarantees(Ui.hub("13800000001", "Admin123", "2"));
        assertEquals(0, ((ViewGroup) shown.findViewById(R.id.ll_ExtralGuarantee)).getChildCount());
    }

    @Test
    public void deletedCard_isGoneAfterSaving() {
        // This farmer starts with one saved card.
        ListExternalGuaranteeAcitivity a = guarantees(Ui.hub("13800000001", "Admin123", "3"));
        assertEquals("张志明", Ui.text(a, R.id.et_TheInsured));
        BackendServer.reset(); // the session ends: the server refuses the first save
        Ui.toast(a, R.id.bt_ExtralGuaConfirm, "登录已失效，请重新登录");
        // Signing in again renews the session while the guarantee screen stays open, so the retry
        // uses the same screen.
        Ui.signIn("13800000001", "Admin123");
        Ui.click(a, R.id.img_DeleteExtralGua);
        Ui.confirm();
        // The switch shows on for the loaded card: with no card left, it must be turned off first.
        Ui.toast(a, R.id.bt_ExtralGuaConfirm, "请添加信息，再进行保存！");
        Ui.click(a, R.id.imgv_SwitchExtral);
        Ui.click(a, R.id.bt_ExtralGuaConfirm);
        Ui.await(a::isFinishing);
        ListExternalGuaranteeAcitivity shown = guarantees(Ui.hub("13800000001", "Admin123", "3"));
        assertEquals(0, ((ViewGroup) shown.findViewById(R.id.ll_ExtralGuarantee)).getChildCount());
    }

    @Test
    public void withoutEditPermission_viewOnly() {
        // For this account, both the save and add controls are hidden.
        ListExternalGuaranteeAcitivity a = guarantees(Ui.hub("13800000003", "Guest123", "5"));
        assertEquals(View.GONE, a.findViewById(R.id.bt_ExtralGuaConfirm).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.img_ExtralGuaAddview).getVisibility());
    }
}
