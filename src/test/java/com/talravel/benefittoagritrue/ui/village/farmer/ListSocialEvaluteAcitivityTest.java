package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.view.View;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.widget.WheelView;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListSocialEvaluteAcitivityTest {
    private static final int[] ROWS = {R.id.rl_SocialManagement, R.id.rl_SocialDiligence, R.id.rl_SocialRelationship,
            R.id.rl_SocialRespect, R.id.rl_SocialReward, R.id.rl_SocialStable, R.id.rl_SocialIllegle,
            R.id.rl_SocialCustom, R.id.rl_SocialBadhabit, R.id.rl_SocialTotal};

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

    private static ListSocialEvaluteAcitivity social(FinancingdemandActivity hub) {
        Ui.click(hub, R.id.rl_SocialEvaluate);
        return Ui.next(hub, ListSocialEvaluteAcitivity.class);
    }

    /** Picks the second entry on the first {@code n} pickers. */
    private static void pickRows(ListSocialEvaluteAcitivity a, int n) {
        for (int i = 0; i < n; i++) {
            Ui.click(a, ROWS[i]);
            WheelDialogFragment[] w = new WheelDialogFragment[1];
            Ui.await(() -> {
                for (Fragment f : a.getSupportFragmentManager().getFragments())
                    if (f instanceof WheelDialogFragment && f.isAdded() && !f.isRemoving()) w[0] = (WheelDialogFragment) f;
                return w[0] != null;
            });
            ((WheelView) w[0].getView().findViewById(R.id.wheel_view)).setValue(1);
            w[0].getView().findViewById(R.id.btn_wheel_right).performClick();
            Ui.await(() -> !w[0].isAdded());
        }
    }

    @Test
    public void tenPickers_savedAndShownAgain() {
        ListSocialEvaluteAcitivity a = social(hub("13800000001", "Admin123", "2"));
        pickRows(a, 10);
        Ui.click(a, R.id.bt_SocialEveluateConfirm);
        Ui.awaitToast("保存成功");
        Ui.await(a::isFinishing);

        FinancingdemandActivity again = hub("13800000001", "Admin123", "2");
        assertEquals("已完善", Ui.text(again, R.id.tv_SocialEval));
        ListSocialEvaluteAcitivity shown = social(again);
        assertEquals(a.getResources().getStringArray(R.array.main_socialmanagement)[1], Ui.text(shown, R.id.tv_SocialManagement));
        assertEquals(a.getResources().getStringArray(R.array.main_socialbadhabit)[1], Ui.text(shown, R.id.tv_SocialBadhabit));
        assertEquals(a.getResources().getStringArray(R.array.main_socialtotal)[1], Ui.text(shown, R.id.tv_SocialTotal));
    }

    @Test
    public void incompleteOrRefused_isNotSaved() {
        ListSocialEvaluteAcitivity a = social(hub("13800000001", "Admin123", "2"));
        pickRows(a, 9);
        Ui.click(a, R.id.bt_SocialEveluateConfirm);
        Ui.awaitToast("您的信息填写不完整");
        pickRows(a, 10);
        BackendServer.reset(); // the session ends: the server refuses the save
        Ui.click(a, R.id.bt_SocialEveluateConfirm);
        Ui.awaitToast("保存失败");
        assertFalse(a.isFinishing());
    }

    @Test
    public void withoutEditPermission_viewOnly() {
        ListSocialEvaluteAcitivity a = social(hub("13800000003", "Guest123", "5"));
        assertEquals(View.GONE, a.findViewById(R.id.bt_SocialEveluateConfirm).getVisibility());
        assertFalse(a.findViewById(R.id.rl_SocialTotal).isClickable());
    }
}
