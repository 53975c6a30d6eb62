package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Screens;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.ui.common.WebViewActivity;
import com.talravel.benefittoagritrue.ui.village.ListVollageActivity;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
        FinancingdemandActivity hub = openFarmer(village(main), "王建国");
        Ui.await(() -> Ui.text(hub, R.id.tv_SocialEval).equals("已完善"));
        assertEquals(View.GONE, hub.findViewById(R.id.rl_FormProfit).getVisibility());
        Ui.click(hub, R.id.bt_ConfirmDemand);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_Popuweindow_Confirm).performClick();
        Ui.await(hub::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("提交成功"));

        FinancingdemandActivity done = openFarmer(village(main), "王建国");
        Ui.await(() -> done.findViewById(R.id.rl_FormProfit).getVisibility() == View.VISIBLE);
        Ui.click(done, R.id.rl_FormProfit);
        WebViewActivity web = Ui.next(done, WebViewActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.web_Content)).getLastLoadedUrl();
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("王建国") && page.contains("100500.00")); // the seeded incomes summed
    }

    @Test
    public void confirmRefusedWhileSectionsBlank() {
        FinancingdemandActivity hub = openFarmer(village(Ui.signIn("13800000001", "Admin123")), "陈美兰");
        Ui.await(() -> Ui.text(hub, R.id.tv_LandUse).equals("已完善"));
        assertEquals("", Ui.text(hub, R.id.tv_FamilyInsurance));
        Ui.click(hub, R.id.bt_ConfirmDemand);
        Ui.awaitToast("还有未完善的项，不能提交");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm == null || !confirm.isShowing());
    }

    @Test
    public void reportRowsBeforeReportsExist() {
        Activity main = Ui.signIn("13800000001", "Admin123");
        // as the farmer list opens a farmer it shows finished; this one is not confirmed yet
        FinancingdemandActivity hub = Ui.open(FinancingdemandActivity.class, FinancingdemandActivity.newIntent(main, "101", "1", "1"));
        Ui.await(() -> hub.findViewById(R.id.rl_ScoreCard).getVisibility() == View.VISIBLE);
        Ui.click(hub, R.id.rl_FormProfit);
        Ui.awaitToast("农户家庭利润表信息未生成");
        Ui.click(hub, R.id.rl_FormFamilyIndbet);
        Ui.awaitToast("农户家庭资产负债表信息未生成");
        Ui.click(hub, R.id.rl_ScoreCard);
        Ui.awaitToast("农户评分卡信息未生成");
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
    }

    private static ListVollageActivity village(Activity main) {
        return Ui.open(ListVollageActivity.class, ListVollageActivity.newIntent(main, "101", "青石村", "900101001"));
    }

    /** Taps the farmer's row in the village's list. */
    static FinancingdemandActivity openFarmer(ListVollageActivity list, String name) {
        RecyclerView rv = list.findViewById(R.id.recycle_view);
        View[] row = new View[1];
        Ui.await(() -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (Screens.texts(rv.getChildAt(i)).stream().anyMatch(t -> t.endsWith(": " + name))) {
                    row[0] = rv.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        return Ui.next(list, FinancingdemandActivity.class);
    }
}
