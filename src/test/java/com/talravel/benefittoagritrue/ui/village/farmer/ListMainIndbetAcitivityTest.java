package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.widget.WheelView;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListMainIndbetAcitivityTest {

    @Before
    public void server() {
        BackendServer.reset();
    }

    private static ListMainIndbetAcitivity debts(String phone, String pwd, String farmerId) {
        FinancingdemandActivity hub = Ui.open(FinancingdemandActivity.class,
                FinancingdemandActivity.newIntent(Ui.signIn(phone, pwd), "101", farmerId));
        Ui.await(() -> !Ui.text(hub, R.id.tv_DataBasic).isEmpty());
        Ui.click(hub, R.id.rl_MainIndbet);
        return Ui.next(hub, ListMainIndbetAcitivity.class);
    }

    private static void pick(FragmentActivity a, int index) {
        WheelDialogFragment[] w = new WheelDialogFragment[1];
        Ui.await(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof WheelDialogFragment && f.isAdded() && !f.isRemoving()) w[0] = (WheelDialogFragment) f;
            return w[0] != null;
        });
        ((WheelView) w[0].getView().findViewById(R.id.wheel_view)).setValue(index);
        w[0].getView().findViewById(R.id.btn_wheel_right).performClick();
        Ui.await(() -> !w[0].isAdded());
    }

    private static void confirm() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.await(() -> !d.isShowing());
    }

    private static void toast(ListMainIndbetAcitivity a, int id, String text) {
        ShadowToast.reset();
        Ui.click(a, id);
        Ui.await(() -> ShadowToast.showedToast(text)); // a save's own toast may follow at once
    }

    private static void agencyCard(ListMainIndbetAcitivity a) {
        Ui.click(a, R.id.img_AddMechanism);
        Ui.type(a, R.id.et_OrganizaLoanName, "种植贷款");
        Ui.type(a, R.id.et_OrganiMoney, "30000");
        Ui.type(a, R.id.et_organiLendName, "示范农商行");
        Ui.type(a, R.id.et_OrganiRate, "4.5");
        Ui.click(a, R.id.rl_MechanisTime);
        confirm();
        Ui.type(a, R.id.et_OrganizLoanTime, "3年");
        Ui.type(a, R.id.et_OrganizLoanBalance, "25000");
    }

    private static void set(View card, int id, String text) {
        ((TextView) card.findViewById(id)).setText(text);
    }

    /** Adds a private-loan card; {@code complete} false leaves its balance blank. */
    private static void folkCard(ListMainIndbetAcitivity a, String name, boolean complete) {
        Ui.click(a, R.id.img_AddFolk);
        ViewGroup cards = a.findViewById(R.id.ll_EmptyframentFolk);
        View card = cards.getChildAt(cards.getChildCount() - 1);
        set(card, R.id.et_FolkLoanName, name);
        set(card, R.id.et_FolkLoanLendName, "李大山");
        set(card, R.id.et_FolkLoanMoney, "8000");
        card.findViewById(R.id.rl_FolkLoanRelationship).performClick();
        pick(a, 6);
        set(card, R.id.et_FolkLoanRate, "0");
        card.findViewById(R.id.rl_FolkLoanTime).performClick();
        confirm();
        set(card, R.id.et_FolkLoanTime, "1年");
        set(card, R.id.et_FolkLoanBalance, complete ? "8000" : "");
    }

    private static int cards(ListMainIndbetAcitivity a, int list) {
        return ((ViewGroup) a.findViewById(list)).getChildCount();
    }

    @Test
    public void bothLoanKinds_savedAndShownAgain() {
        ListMainIndbetAcitivity a = debts("13800000001", "Admin123", "2");
        Ui.click(a, R.id.img_SwitchJiGou);
        agencyCard(a);
        Ui.click(a, R.id.bt_MechanismConfirm);
        Ui.await(() -> a.findViewById(R.id.bt_FolkConfirm) != null && a.findViewById(R.id.bt_FolkConfirm).isShown());
        Ui.click(a, R.id.img_SwitchMinJian);
        folkCard(a, "亲友借款", true);
        Ui.click(a, R.id.bt_FolkConfirm);
        Ui.await(a::isFinishing);

        ListMainIndbetAcitivity again = debts("13800000001", "Admin123", "2");
        assertEquals("种植贷款", Ui.text(again, R.id.et_OrganizaLoanName));
        assertEquals("25000.0", Ui.text(again, R.id.et_OrganizLoanBalance));
        Ui.click(again, R.id.bt_FragmentFolk);
        Ui.await(() -> again.findViewById(R.id.et_FolkLoanName) != null);
        assertEquals("亲友借款", Ui.text(again, R.id.et_FolkLoanName));
        assertEquals("兄弟", Ui.text(again, R.id.tv_FolkLoanRelationship));
    }

    @Test
    public void switches_andIncompleteCards() {
        ListMainIndbetAcitivity a = debts("13800000001", "Admin123", "2");
        toast(a, R.id.img_AddMechanism, "请选择有机构贷款");
        assertEquals(0, cards(a, R.id.ll_EmptyframentMechanism));
        Ui.click(a, R.id.img_SwitchJiGou);
        toast(a, R.id.bt_MechanismConfirm, "请填写详细信息再提交");
        agencyCard(a);
        Ui.type(a, R.id.et_OrganiRate, "");
        toast(a, R.id.bt_MechanismConfirm, "您的信息填写不完整");
        assertTrue(a.findViewById(R.id.bt_FragmentMechanism).isSelected());

        Ui.click(a, R.id.bt_FragmentFolk);
        Ui.await(() -> a.findViewById(R.id.bt_FolkConfirm) != null);
        toast(a, R.id.img_AddFolk, "请选择有民间借款");
        Ui.click(a, R.id.img_SwitchMinJian);
        toast(a, R.id.bt_FolkConfirm, "请填写详细信息再提交");
        folkCard(a, "亲友借款", true);
        folkCard(a, "邻居借款", false);
        toast(a, R.id.bt_FolkConfirm, "您的信息填写不完整");
        Ui.await(() -> a.findViewById(R.id.bt_FragmentMechanism).isSelected()); // the complete card went out

        ListMainIndbetAcitivity again = debts("13800000001", "Admin123", "2");
        assertEquals(0, cards(again, R.id.ll_EmptyframentMechanism));
        Ui.click(again, R.id.bt_FragmentFolk);
        Ui.await(() -> again.findViewById(R.id.ll_EmptyframentFolk) != null);
        assertEquals(1, cards(again, R.id.ll_EmptyframentFolk));
        assertEquals("亲友借款", Ui.text(again, R.id.et_FolkLoanName));
    }

    @Test
    public void deletedCards_areGoneAfterSaving() {
        ListMainIndbetAcitivity a = debts("13800000001", "Admin123", "1");
        assertEquals(1, cards(a, R.id.ll_EmptyframentMechanism));
        Ui.click(a, R.id.img_DeleteMechanism);
        confirm();
        assertEquals(0, cards(a, R.id.ll_EmptyframentMechanism));
        Ui.click(a, R.id.bt_MechanismConfirm);
        Ui.await(() -> a.findViewById(R.id.bt_FolkConfirm) != null && a.findViewById(R.id.bt_FolkConfirm).isShown());
        Ui.click(a, R.id.img_DeleteFolkLoan);
        confirm();
        Ui.click(a, R.id.bt_FolkConfirm);
        Ui.await(a::isFinishing);

        ListMainIndbetAcitivity again = debts("13800000001", "Admin123", "1");
        assertEquals(0, cards(again, R.id.ll_EmptyframentMechanism));
        Ui.click(again, R.id.bt_FragmentFolk);
        Ui.await(() -> again.findViewById(R.id.ll_EmptyframentFolk) != null);
        assertEquals(0, cards(again, R.id.ll_EmptyframentFolk));
    }

    @Test
    public void withoutEditPermission_loansAreViewOnly() {
        ListMainIndbetAcitivity a = debts("13800000003", "Guest123", "5");
        assertEquals(View.GONE, a.findViewById(R.id.bt_MechanismConfirm).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.img_AddMechanism).getVisibility());
        Ui.click(a, R.id.bt_FragmentFolk);
        Ui.await(() -> a.findViewById(R.id.bt_FolkConfirm) != null);
        assertEquals(View.GONE, a.findViewById(R.id.bt_FolkConfirm).getVisibility());
        assertFalse(a.findViewById(R.id.img_AddFolk).isShown());
    }
}
