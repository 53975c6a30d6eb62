/*
 * Covers the debt screen, which holds institutional loans on its first tab and private loans on
 * its second, each behind its own on/off switch. Cards can only be added while that tab's switch
 * is on. Saving the first tab moves on to the second, and saving the second finishes the screen.
 * Tests check the round trip through the backend, the refusal messages for empty, incomplete or
 * lone-point entries, card deletion, switches turned on by loans loaded from the server, and a
 * view-only guest account.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
public class ListMainIndbetAcitivityTest {

    /**
     * A fresh backend for each test, so loans saved in one test do not appear as loaded cards in
     * another.
     */
    @Before
    public void server() {
        BackendServer.reset();
    }

    private static ListMainIndbetAcitivity debts(String phone, String pwd, String farmerId) {
        return Ui.next(Ui.hub(phone, pwd, farmerId), R.id.rl_MainIndbet, ListMainIndbetAcitivity.class);
    }

    /**
     * Fills every field of one institutional loan card, including the start time picked through
     * its dialog, so that saving it is accepted.
     */
    private static void agencyCard(ListMainIndbetAcitivity a) {
        Ui.click(a, R.id.img_AddMechanism);
        Ui.type(a, new int[]{R.id.et_OrganizaLoanName, R.id.et_OrganiMoney, R.id.et_organiLendName, R.id.et_OrganiRate},
                "种植贷款", "30000", "示范农商行", "4.5");
        Ui.click(a, R.id.rl_MechanisTime);
        Ui.confirm();
        Ui.type(a, R.id.et_OrganizLoanTime, "3年");
        Ui.type(a, R.id.et_OrganizLoanBalance, "25000");
    }

    /** Adds a private-loan card; {@code complete} false leaves its balance blank. */
    private static void folkCard(ListMainIndbetAcitivity a, String name, boolean complete) {
        // Private-loan fields are looked up inside the card just added, because several cards
        // share the same field ids.
        View card = Ui.addCard(a, R.id.img_AddFolk, R.id.ll_EmptyframentFolk);
        Ui.type(card, R.id.et_FolkLoanName, name);
        Ui.type(card, R.id.et_FolkLoanLendName, "李大山");
        Ui.type(card, R.id.et_FolkLoanMoney, "8000");
        // Entry 6 of the relationship picker is the one shown back as the brother relation after
        // saving.
        Ui.pick(a, card.findViewById(R.id.rl_FolkLoanRelationship), 6);
        Ui.type(card, R.id.et_FolkLoanRate, "0");
        card.findViewById(R.id.rl_FolkLoanTime).performClick();
        Ui.confirm();
        Ui.type(card, R.id.et_FolkLoanTime, "1年");
        Ui.type(card, R.id.et_FolkLoanBalance, complete ? "8000" : "");
    }

    /**
     * Counts the cards in a container; zero means no card was added or every card was deleted.
     */
    private static int cards(ListMainIndbetAcitivity a, int list) {
        return ((ViewGroup) a.findViewById(list)).getChildCount();
    }

    @Test
    public void bothLoanKinds_savedAndShownAgain() {
        ListMainIndbetAcitivity a = debts("13800000001", "Admin123", "2");
        // The switch is turned on first, because with it off adding a card is refused, as the next
        // test shows.
        Ui.click(a, R.id.img_SwitchJiGou);
        agencyCard(a);
        Ui.click(a, R.id.bt_MechanismConfirm);
        // Saving the first tab brings up the second tab's confirm button instead of closing the
        // screen.
        Ui.awaitShown(a, R.id.bt_FolkConfirm);
        Ui.click(a, R.id.img_SwitchMinJian);
        folkCard(a, "亲友借款", true);
        Ui.click(a, R.id.bt_FolkConfirm);
        Ui.await(a::isFinishing);

        ListMainIndbetAcitivity again = debts("13800000001", "Admin123", "2");
        assertEquals("种植贷款", Ui.text(again, R.id.et_OrganizaLoanName));
        // Amounts come back as decimals, so a typed 25000 is shown as 25000.0.
        assertEquals("25000.0", Ui.text(again, R.id.et_OrganizLoanBalance));
        Ui.click(again, R.id.bt_FragmentFolk);
        // The private-loan fields may not exist until that tab is shown, hence the wait for them
        // after switching.
        Ui.await(() -> again.findViewById(R.id.et_FolkLoanName) != null);
        assertEquals("亲友借款", Ui.text(again, R.id.et_FolkLoanName));
        assertEquals("兄弟", Ui.text(again, R.id.tv_FolkLoanRelationship));
    }

    @Test
    public void switches_andIncompleteCards() {
        ListMainIndbetAcitivity a = debts("13800000001", "Admin123", "2");
        // With the switch off, adding a card is refused and no card appears.
        Ui.toast(a, R.id.img_AddMechanism, "请选择有机构贷款");
        assertEquals(0, cards(a, R.id.ll_EmptyframentMechanism));
        Ui.click(a, R.id.img_SwitchJiGou);
        // With the switch on but no card yet, confirming asks for details.
        Ui.toast(a, R.id.bt_MechanismConfirm, "请填写详细信息再提交");
        agencyCard(a);
        // A cleared rate, or a rate that is only a decimal point, makes the card incomplete. The
        // first tab stays selected because nothing was sent.
        Ui.type(a, R.id.et_OrganiRate, "");
        Ui.toast(a, R.id.bt_MechanismConfirm, "您的信息填写不完整");
        Ui.type(a, R.id.et_OrganiRate, ".");
        Ui.toast(a, R.id.bt_MechanismConfirm, "您的信息填写不完整");
        assertTrue(a.findViewById(R.id.bt_FragmentMechanism).isSelected());

        Ui.click(a, R.id.bt_FragmentFolk);
        Ui.await(() -> a.findViewById(R.id.bt_FolkConfirm) != null);
        Ui.toast(a, R.id.img_AddFolk, "请选择有民间借款");
        Ui.click(a, R.id.img_SwitchMinJian);
        Ui.toast(a, R.id.bt_FolkConfirm, "请填写详细信息再提交");
        folkCard(a, "亲友借款", true);
        Ui.type(a, R.id.et_FolkLoanRate, ".");
        Ui.toast(a, R.id.bt_FolkConfirm, "您的信息填写不完整");
        Ui.type(a, R.id.et_FolkLoanRate, "0");
        // A second private card with an empty balance makes the whole tab incomplete, even though
        // the first card is valid again.
        folkCard(a, "邻居借款", false);
        Ui.toast(a, R.id.bt_FolkConfirm, "您的信息填写不完整");
        Ui.settle(a);
        assertFalse(a.findViewById(R.id.bt_FragmentMechanism).isSelected()); // nothing went out

        // Reopening shows no cards on either tab, which confirms that the refused saves stored
        // nothing.
        ListMainIndbetAcitivity again = debts("13800000001", "Admin123", "2");
        assertEquals(0, cards(again, R.id.ll_EmptyframentMechanism));
        Ui.click(again, R.id.bt_FragmentFolk);
        Ui.await(() -> again.findViewById(R.id.ll_EmptyframentFolk) != null);
        assertEquals(0, cards(again, R.id.ll_EmptyframentFolk));
    }

    @Test
    public void deletedCards_areGoneAfterSaving() {
        // Farmer "1" starts with one loan of each kind loaded from the server.
        ListMainIndbetAcitivity a = debts("13800000001", "Admin123", "1");
        assertEquals(1, cards(a, R.id.ll_EmptyframentMechanism));
        Ui.click(a, R.id.img_DeleteMechanism);
        Ui.confirm();
        assertEquals(0, cards(a, R.id.ll_EmptyframentMechanism));
        // The echoed loans turned each switch on; with none left it goes off before saving.
        Ui.click(a, R.id.img_SwitchJiGou);
        Ui.click(a, R.id.bt_MechanismConfirm);
        Ui.awaitShown(a, R.id.bt_FolkConfirm);
        // The single private card is deleted and the switch turned off the same way before the
        // final save.
        Ui.click(a, R.id.img_DeleteFolkLoan);
        Ui.confirm();
        Ui.click(a, R.id.img_SwitchMinJian);
        Ui.click(a, R.id.bt_FolkConfirm);
        Ui.await(a::isFinishing);

        ListMainIndbetAcitivity again = debts("13800000001", "Admin123", "1");
        assertEquals(0, cards(again, R.id.ll_EmptyframentMechanism));
        Ui.click(again, R.id.bt_FragmentFolk);
        Ui.await(() -> again.findViewById(R.id.ll_EmptyframentFolk) != null);
        assertEquals(0, cards(again, R.id.ll_EmptyframentFolk));
    }

    @Test
    public void echoedLoans_turnTheSwitchesOn_soCardsCanBeAdded() {
        // The loaded loans leave each switch on, so adding works without touching the switch and
        // each container grows from one card to two.
        ListMainIndbetAcitivity a = debts("13800000001", "Admin123", "1");
        Ui.click(a, R.id.img_AddMechanism);
        assertEquals(2, cards(a, R.id.ll_EmptyframentMechanism));
        Ui.click(a, R.id.bt_FragmentFolk);
        Ui.await(() -> a.findViewById(R.id.img_AddFolk) != null);
        Ui.click(a, R.id.img_AddFolk);
        assertEquals(2, cards(a, R.id.ll_EmptyframentFolk));
    }

    @Test
    public void withoutEditPermission_loansAreViewOnly() {
        // The guest account gets neither confirm nor add controls on either tab.
        ListMainIndbetAcitivity a = debts("13800000003", "Guest123", "5");
        assertEquals(View.GONE, a.findViewById(R.id.bt_MechanismConfirm).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.img_AddMechanism).getVisibility());
        Ui.click(a, R.id.bt_FragmentFolk);
        Ui.await(() -> a.findViewById(R.id.bt_FolkConfirm) != null);
        assertEquals(View.GONE, a.findViewById(R.id.bt_FolkConfirm).getVisibility());
        assertFalse(a.findViewById(R.id.img_AddFolk).isShown());
    }
}
