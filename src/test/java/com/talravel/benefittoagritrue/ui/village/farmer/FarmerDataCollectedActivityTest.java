/*
 * Checks the older survey hub: tapping each of its rows must start the matching section or report
 * activity. Several sections must also show what the reset backend stores for the farmer. The
 * first test confirms that an empty farmer id closes the hub at once, and it adds and removes
 * member forms on the older family screen. The second test loads each report of the confirmed
 * farmer "3" into its WebView and fetches the same URL to find the farmer's name. It then shows
 * that farmer "1", not yet confirmed, gets a toast and a closed screen instead.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.CollectAttachDataAcitivity;
import com.talravel.benefittoagritrue.ui.CollectBasicDataAcitivity;
import com.talravel.benefittoagritrue.ui.CollectExternalGuaranteeAcitivity;
import com.talravel.benefittoagritrue.ui.CollectFamilyInsuranceAcitivity;
import com.talravel.benefittoagritrue.ui.CollectFamilyNumAcitivity;
import com.talravel.benefittoagritrue.ui.CollectFormFamilyIndbetAcitivity;
import com.talravel.benefittoagritrue.ui.CollectFormProfitAcitivity;
import com.talravel.benefittoagritrue.ui.CollectLandUseInfoAcitivity;
import com.talravel.benefittoagritrue.ui.CollectMainAssetAcitivity;
import com.talravel.benefittoagritrue.ui.CollectMainIndbetAcitivity;
import com.talravel.benefittoagritrue.ui.CollectMainProductAcitivity;
import com.talravel.benefittoagritrue.ui.CollectScoreCardAcitivity;
import com.talravel.benefittoagritrue.ui.CollectSocialEvaluteAcitivity;
import com.talravel.benefittoagritrue.ui.CollecttFamilyIncomeAcitivity;
import com.talravel.benefittoagritrue.ui.MainActivity;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older survey hub (FarmerDataCollectedActivity) and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class FarmerDataCollectedActivityTest {

    @Before
    public void server() {
        // Section contents such as farmer "1"'s name and marital status, and farmer "3"'s reports,
        // come from the seeded data that this reset restores.
        BackendServer.start().reset();
    }

    @Test
    public void rowsOpenTheFarmersSections_showingWhatIsStored() {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        // With an empty farmer id the hub finishes during launch, so a second hub is opened for
        // farmer "1".
        assertTrue(Ui.open(FarmerDataCollectedActivity.class, FarmerDataCollectedActivity.newIntent(main, "")).isFinishing());
        FarmerDataCollectedActivity hub = Ui.open(FarmerDataCollectedActivity.class,
                FarmerDataCollectedActivity.newIntent(main, "1"));

        CollectBasicDataAcitivity basic = Ui.next(hub, R.id.rl_ColectDataBasic, CollectBasicDataAcitivity.class);
        // The basic screen fills its fields after loading, so the name is polled before the other
        // fields are read.
        Ui.await(() -> Ui.text(basic, R.id.et_IDName).equals("王建国"));
        assertEquals("13912340001", Ui.text(basic, R.id.et_BasicMobile));
        assertEquals("已婚", Ui.text(basic, R.id.tv_MaritalStatus));

        CollectSocialEvaluteAcitivity social = Ui.next(hub, R.id.rl_ColectDataSocial, CollectSocialEvaluteAcitivity.class);
        Ui.await(() -> Ui.text(social, R.id.tv_SocialManagement).equals("积极配合"));
        assertEquals("好", Ui.text(social, R.id.tv_SocialTotal));

        // Farmer 1 has a head and one more member: one member form below the head's.
        CollectFamilyNumAcitivity family = Ui.next(hub, R.id.rl_ColectDataFamNum, CollectFamilyNumAcitivity.class);
        LinearLayout members = family.findViewById(R.id.ll_AddViewMember);
        // The member count is polled because the forms appear only after the stored family loads.
        Ui.await(() -> members.getChildCount() == 1);
        Ui.click(family, R.id.img_AddOtherpeople);
        Ui.click(family, R.id.img_AddOtherpeople);
        assertEquals(3, members.getChildCount());
        // On this older screen a delete removes the form at once, with no confirmation dialog to
        // answer.
        members.getChildAt(1).findViewById(R.id.img_DeleteMemberFamily).performClick();
        assertEquals(2, members.getChildCount());

        // Each pair is a hub row and the activity class its tap must start; these rows are checked
        // only for opening, not for content.
        Object[][] rows = {{R.id.rl_ColectDataLandUse, CollectLandUseInfoAcitivity.class},
                {R.id.rl_ColectDataInsurance, CollectFamilyInsuranceAcitivity.class},
                {R.id.rl_ColectDataMainProduct, CollectMainProductAcitivity.class},
                {R.id.rl_ColectDataMainAsset, CollectMainAssetAcitivity.class},
                {R.id.rl_ColectDataMainIndbet, CollectMainIndbetAcitivity.class},
                {R.id.rl_ColectDataExtral, CollectExternalGuaranteeAcitivity.class},
                {R.id.rl_ColectDataIncome, CollecttFamilyIncomeAcitivity.class},
                {R.id.rl_ColectDataAttach, CollectAttachDataAcitivity.class}};
        for (Object[] row : rows) {
            // asSubclass turns the stored Class<?> into a Class<? extends Activity> for Ui.next
            // and throws ClassCastException if a listed class is not an Activity.
            Ui.next(hub, (Integer) row[0], ((Class<?>) row[1]).asSubclass(Activity.class));
        }
    }

    @Test
    public void reportRows_showTheConfirmedFarmersReports_elseSayNotProduced() throws Exception {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        FarmerDataCollectedActivity hub = Ui.open(FarmerDataCollectedActivity.class,
                FarmerDataCollectedActivity.newIntent(main, "3"));
        Object[][] rows = {{R.id.rl_ColectDataProfitForm, CollectFormProfitAcitivity.class, "farmer/farmerProfitReport"},
                {R.id.rl_ColectDataIndebetForm, CollectFormFamilyIndbetAcitivity.class, "farmer/farmerPropertyDebtReport"},
                {R.id.rl_ColectDataScoreForm, CollectScoreCardAcitivity.class, "farmer/farmerGradeReport"}};
        for (Object[] row : rows) {
            Activity report = Ui.next(hub, (Integer) row[0], ((Class<?>) row[1]).asSubclass(Activity.class));
            // All three expected URLs are built with the same RequestInterface method; only the
            // report path changes, with farmer id "3" each time.
            String url = RequestInterface.gefarmerPropertyDebtURL(main, (String) row[2], "3");
            WebView web = report.findViewById(R.id.web_Content);
            // The URL is polled because the WebView loads after the activity starts. The page body
            // is then fetched separately with Ui.get and checked for the farmer's name.
            Ui.await(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
            assertTrue(Ui.get(url).contains("张志强"));
        }

        // Farmer 1 is not confirmed yet: no reports.
        Activity profit = Ui.open(CollectFormProfitAcitivity.class,
                new Intent(main, CollectFormProfitAcitivity.class).putExtra("farmerId", "1"));
        Ui.awaitToast("农户家庭利润表信息未生成");
        assertTrue(profit.isFinishing());
    }
}
