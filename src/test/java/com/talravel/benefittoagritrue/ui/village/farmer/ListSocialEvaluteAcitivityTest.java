/*
 * Tests the social evaluation screen, whose ten pickers must all be set before a save is accepted.
 * A saved record marks the hub section complete, and each chosen entry comes back as the matching
 * item of that picker's string array. A missing picker or a refused save leaves the screen open.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListSocialEvaluteAcitivityTest {
    /**
     * The ten picker rows in screen order. pickRows sets a prefix of this array, so n = 9 leaves
     * only the overall row unset.
     */
    private static final int[] ROWS = {R.id.rl_SocialManagement, R.id.rl_SocialDiligence, R.id.rl_SocialRelationship,
            R.id.rl_SocialRespect, R.id.rl_SocialReward, R.id.rl_SocialStable, R.id.rl_SocialIllegle,
            R.id.rl_SocialCustom, R.id.rl_SocialBadhabit, R.id.rl_SocialTotal};

    @Before
    public void server() {
        // A fresh backend for each test, so one test's saved evaluation does not mark the hub
        // complete for another.
        BackendServer.reset();
    }

    private static ListSocialEvaluteAcitivity social(FinancingdemandActivity hub) {
        return Ui.next(hub, R.id.rl_SocialEvaluate, ListSocialEvaluteAcitivity.class);
    }

    /** Picks the second entry on the first {@code n} pickers. */
    private static void pickRows(ListSocialEvaluteAcitivity a, int n) {
        for (int i = 0; i < n; i++) {
            Ui.pick(a, a.findViewById(ROWS[i]), 1);
        }
    }

    @Test
    public void tenPickers_savedAndShownAgain() {
        ListSocialEvaluteAcitivity a = social(Ui.hub("13800000001", "Admin123", "2"));
        pickRows(a, 10);
        Ui.click(a, R.id.bt_SocialEveluateConfirm);
        Ui.awaitToast("保存成功");
        Ui.await(a::isFinishing);

        FinancingdemandActivity again = Ui.hub("13800000001", "Admin123", "2");
        assertEquals("已完善", Ui.text(again, R.id.tv_SocialEval));
        ListSocialEvaluteAcitivity shown = social(again);
        // Expected labels are read from the same string arrays the pickers use, and index 1
        // matches the entry picked.
        assertEquals(a.getResources().getStringArray(R.array.main_socialmanagement)[1], Ui.text(shown, R.id.tv_SocialManagement));
        assertEquals(a.getResources().getStringArray(R.array.main_socialbadhabit)[1], Ui.text(shown, R.id.tv_SocialBadhabit));
        assertEquals(a.getResources().getStringArray(R.array.main_socialtotal)[1], Ui.text(shown, R.id.tv_SocialTotal));
    }

    @Test
    public void incompleteOrRefused_isNotSaved() {
        ListSocialEvaluteAcitivity a = social(Ui.hub("13800000001", "Admin123", "2"));
        // With nine of ten rows set, the save is refused as incomplete.
        pickRows(a, 9);
        Ui.click(a, R.id.bt_SocialEveluateConfirm);
        Ui.awaitToast("您的信息填写不完整");
        pickRows(a, 10);
        BackendServer.reset(); // the session ends: the server refuses the save
        Ui.click(a, R.id.bt_SocialEveluateConfirm);
        Ui.awaitToast("保存失败");
        assertFalse(a.isFinishing());
        Ui.click(a, R.id.bt_SocialEveluateConfirm); // a second tap sends this tap's record alone
        assertEquals(1, ReflectionHelpers.<List<?>>getField(a, "socialList").size());
        Ui.settle(a);
    }

    @Test
    public void withoutEditPermission_viewOnly() {
        // The total row cannot be clicked, so its picker never opens for the guest account.
        ListSocialEvaluteAcitivity a = social(Ui.hub("13800000003", "Guest123", "5"));
        assertEquals(View.GONE, a.findViewById(R.id.bt_SocialEveluateConfirm).getVisibility());
        assertFalse(a.findViewById(R.id.rl_SocialTotal).isClickable());
    }
}
