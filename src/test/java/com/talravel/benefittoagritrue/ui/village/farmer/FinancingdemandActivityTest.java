/*
 * Exercises the newer farmer hub, reached from the village list by farmer name. The tests cover
 * confirming a complete farmer, refusing confirmation while any section is blank, and tapping
 * report rows before any reports exist. After a successful confirmation the report rows become
 * visible, and they lead to a WebViewActivity whose page holds the farmer's totals. Each test
 * starts from the seeded backend, reset beforehand.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.ui.common.WebViewActivity;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // every farmer row of the village on screen
public class FinancingdemandActivityTest {

    @Before
    public void server() {
        BackendServer.start().reset();
    }

    @Test
    public void confirmCompleteFarmer_thenReportsOpen() throws Exception {
        Activity main = Ui.signIn("13800000001", "Admin123");
        FinancingdemandActivity hub = Ui.openFarmer(Ui.village(main), "王建国");
        // The section labels fill in after loading, so one of them is polled before the hub is
        // used.
        Ui.await(() -> Ui.text(hub, R.id.tv_SocialEval).equals("已完善"));
        // Report rows stay hidden until the farmer has been confirmed.
        assertEquals(View.GONE, hub.findViewById(R.id.rl_FormProfit).getVisibility());
        Ui.click(hub, R.id.bt_ConfirmDemand);
        // The confirm button opens a dialog, and only that dialog's confirm button submits; the
        // hub then finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_Popuweindow_Confirm).performClick();
        Ui.await(hub::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("提交成功"));

        FinancingdemandActivity done = Ui.openFarmer(Ui.village(main), "王建国");
        Ui.await(() -> done.findViewById(R.id.rl_FormProfit).getVisibility() == View.VISIBLE);
        WebViewActivity web = Ui.next(done, R.id.rl_FormProfit, WebViewActivity.class);
        String page = Ui.get(shadowOf((WebView) web.findViewById(R.id.web_Content)).getLastLoadedUrl());
        assertTrue(page, page.contains("王建国") && page.contains("100500.00")); // the seeded incomes summed
    }

    @Test
    public void confirmRefusedWhileSectionsBlank() {
        FinancingdemandActivity hub = Ui.openFarmer(Ui.village(Ui.signIn("13800000001", "Admin123")), "陈美兰");
        Ui.await(() -> Ui.text(hub, R.id.tv_LandUse).equals("已完善"));
        // This farmer's insurance label is still empty, and that is enough to block confirmation.
        assertEquals("", Ui.text(hub, R.id.tv_FamilyInsurance));
        Ui.click(hub, R.id.bt_ConfirmDemand);
        Ui.awaitToast("还有未完善的项，不能提交");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The latest dialog may be null when no dialog was ever created, so both outcomes count as
        // none shown.
        assertTrue(confirm == null || !confirm.isShowing());
    }

    @Test
    public void reportRowsBeforeReportsExist() {
        Activity main = Ui.signIn("13800000001", "Admin123");
        // as the farmer list opens a farmer it shows finished; this one is not confirmed yet
        FinancingdemandActivity hub = Ui.open(FinancingdemandActivity.class, FinancingdemandActivity.newIntent(main, "101", "1", "1"));
        // Waits for the score-card row to appear before tapping, since report rows start hidden.
        Ui.await(() -> hub.findViewById(R.id.rl_ScoreCard).getVisibility() == View.VISIBLE);
        Ui.click(hub, R.id.rl_FormProfit);
        Ui.awaitToast("农户家庭利润表信息未生成");
        Ui.click(hub, R.id.rl_FormFamilyIndbet);
        Ui.awaitToast("农户家庭资产负债表信息未生成");
        Ui.click(hub, R.id.rl_ScoreCard);
        Ui.awaitToast("农户评分卡信息未生成");
        // getNextStartedActivity is null, so none of the three taps started a report screen.
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
    }
}
