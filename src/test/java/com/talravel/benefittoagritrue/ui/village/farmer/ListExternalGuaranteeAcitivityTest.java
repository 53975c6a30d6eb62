package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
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
public class ListExternalGuaranteeAcitivityTest {

    @Before
    public void server() {
        BackendServer.reset();
    }

    private static FinancingdemandActivity hub(String phone, String pwd, String farmerId) {
        FinancingdemandActivity hub = Ui.open(FinancingdemandActivity.class,
                FinancingdemandActivity.newIntent(Ui.signIn(phone, pwd), "101", farmerId));
        Ui.await(() -> !Ui.text(hub, R.id.tv_DataBasic).isEmpty());
        return hub;
    }

    private static ListExternalGuaranteeAcitivity guarantees(FinancingdemandActivity hub) {
        Ui.click(hub, R.id.rl_ExternalGuarantee);
        return Ui.next(hub, ListExternalGuaranteeAcitivity.class);
    }

    private static void confirm() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.await(() -> !d.isShowing());
    }

    private static void set(View card, int id, String text) {
        ((TextView) card.findViewById(id)).setText(text);
    }

    /** Adds a card; {@code complete} false leaves its creditor blank. */
    private static void card(ListExternalGuaranteeAcitivity a, String vouchee, boolean complete) {
        Ui.click(a, R.id.img_ExtralGuaAddview);
        ViewGroup cards = a.findViewById(R.id.ll_ExtralGuarantee);
        View card = cards.getChildAt(cards.getChildCount() - 1);
        set(card, R.id.et_TheInsured, vouchee);
        set(card, R.id.et_Guarantee, "李秀英");
        set(card, R.id.et_Creditor, complete ? "示范农商行" : "");
        card.findViewById(R.id.rl_PeopleOfGua).performClick();
        WheelDialogFragment[] w = new WheelDialogFragment[1];
        Ui.await(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof WheelDialogFragment && f.isAdded() && !f.isRemoving()) w[0] = (WheelDialogFragment) f;
            return w[0] != null;
        });
        ((WheelView) w[0].getView().findViewById(R.id.wheel_view)).setValue(1);
        w[0].getView().findViewById(R.id.btn_wheel_right).performClick();
        Ui.await(() -> !w[0].isAdded());
        card.findViewById(R.id.rl_DateOfGua).performClick();
        confirm();
        set(card, R.id.et_GuaranteeBalance, "20000");
    }

    private static void toast(ListExternalGuaranteeAcitivity a, int id, String text) {
        ShadowToast.reset();
        Ui.click(a, id);
        Ui.await(() -> ShadowToast.showedToast(text)); // a save's own toast may follow at once
    }

    @Test
    public void guaranteeSaved_shownAgainAndHubComplete() {
        FinancingdemandActivity hub = hub("13800000001", "Admin123", "2");
        assertEquals("", Ui.text(hub, R.id.tv_ExtralGue));
        ListExternalGuaranteeAcitivity a = guarantees(hub);
        Ui.click(a, R.id.imgv_SwitchExtral);
        card(a, "王小二", true);
        Ui.click(a, R.id.bt_ExtralGuaConfirm);
        Ui.await(a::isFinishing);

        FinancingdemandActivity again = hub("13800000001", "Admin123", "2");
        assertEquals("已完善", Ui.text(again, R.id.tv_ExtralGue));
        ListExternalGuaranteeAcitivity shown = guarantees(again);
        assertEquals("王小二", Ui.text(shown, R.id.et_TheInsured));
        String type = shown.getResources().getStringArray(R.array.main_methodofgua)[1];
        assertEquals(type, Ui.text(shown, R.id.tv_PeopleOfGua));
        assertEquals("20000.0", Ui.text(shown, R.id.et_GuaranteeBalance));
    }

    @Test
    public void switch_emptyAndIncompleteCards() {
        ListExternalGuaranteeAcitivity a = guarantees(hub("13800000001", "Admin123", "2"));
        toast(a, R.id.img_ExtralGuaAddview, "请选择有担保记录");
        Ui.click(a, R.id.imgv_SwitchExtral);
        toast(a, R.id.bt_ExtralGuaConfirm, "请添加信息，再进行保存！");
        assertEquals("", Ui.text(hub("13800000001", "Admin123", "2"), R.id.tv_ExtralGue));
        assertFalse(a.isFinishing());

        card(a, "王小二", true);
        card(a, "赵六", false);
        toast(a, R.id.bt_ExtralGuaConfirm, "您的信息填写不完整");
        Ui.await(a::isFinishing); // the complete card is still sent
        ListExternalGuaranteeAcitivity shown = guarantees(hub("13800000001", "Admin123", "2"));
        assertEquals(1, ((ViewGroup) shown.findViewById(R.id.ll_ExtralGuarantee)).getChildCount());
        assertEquals("王小二", Ui.text(shown, R.id.et_TheInsured));
    }

    @Test
    public void deletedCard_isGoneAfterSaving() {
        ListExternalGuaranteeAcitivity a = guarantees(hub("13800000001", "Admin123", "3"));
        assertEquals("张志明", Ui.text(a, R.id.et_TheInsured));
        Ui.click(a, R.id.img_DeleteExtralGua);
        confirm();
        Ui.click(a, R.id.bt_ExtralGuaConfirm);
        Ui.await(a::isFinishing);
        ListExternalGuaranteeAcitivity shown = guarantees(hub("13800000001", "Admin123", "3"));
        assertEquals(0, ((ViewGroup) shown.findViewById(R.id.ll_ExtralGuarantee)).getChildCount());
    }

    @Test
    public void withoutEditPermission_viewOnly() {
        ListExternalGuaranteeAcitivity a = guarantees(hub("13800000003", "Guest123", "5"));
        assertEquals(View.GONE, a.findViewById(R.id.bt_ExtralGuaConfirm).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.img_ExtralGuaAddview).getVisibility());
    }
}
