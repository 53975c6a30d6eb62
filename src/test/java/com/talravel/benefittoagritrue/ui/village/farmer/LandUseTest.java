/*
 * Drives the two-tab land-use screen, farmland first and sideline land second. Each land type has
 * a switch that shows its fields and puts them under the save-time checks. The tests cover a full
 * save for farmer "2" reopened from the hub, the per-type check messages, and offline saves that
 * leave the fields editable. They also check a final save that leaves both land lists out of the
 * stored record, and a read-only guest view opened from an intent. Ui.date takes a zero-based
 * month, so each date shown is one month later than its argument.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.bean.farmer.FarmerPlantDATOBean;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.MainActivity;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;

/** Farmland and sideline land, opened from the survey hub. */
@RunWith(RobolectricTestRunner.class)
public class LandUseTest {

    @Before
    public void server() {
        // Farmer "2" must start with an empty land-use label, which the reset before each test
        // provides.
        BackendServer.start().reset();
    }

    @Test
    public void landUse_saveBothTabsThenShowAgainFromHub() {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        ActivityController<FinancingdemandActivity> hub = Ui.hub(main, "2");
        assertEquals("", Ui.text(hub.get(), R.id.tv_LandUse));
        ListLandUseInfoAcitivity a = section(hub.get());

        // Paddy fields stay hidden until their switch is turned on.
        assertEquals(View.GONE, a.findViewById(R.id.ll_paddy).getVisibility());
        Ui.click(a, R.id.imgv_switchWaterland);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_paddy).getVisibility());
        Ui.type(a, R.id.et_PaddyFieldArea, "12.5");
        // Month 11 is December, giving "2030-12-31" when the screen is reopened.
        Ui.date(a.findViewById(R.id.rl_TimePaddyfield), 2030, 11, 31);
        Ui.type(a, R.id.et_PaddyFieldEvalutePrice, "60000");
        Ui.type(a, R.id.et_PaddyFieldTotalPrice, "45000.555");
        Ui.click(a, R.id.bt_FramlandConfirm);
        Ui.awaitToast("保存成功");
        // Saving the first tab moves on to the sideline-land tab.
        Ui.awaitShown(a, R.id.bt_BusinessConfirm);
        // The activity stays open after the first tab's save; only the second tab's save finishes
        // it.
        assertFalse(a.isFinishing());

        Ui.click(a, R.id.imgv_switchPond);
        Ui.type(a, R.id.et_BusinessPondArea, "2");
        Ui.date(a.findViewById(R.id.rl_BusinessTimetwo), 2028, 5, 30);
        Ui.type(a, R.id.et_BusinessPondEvalutePrice, "15000");
        Ui.type(a, R.id.et_BusinessPondTotalPrice, "9000");
        Ui.click(a, R.id.bt_BusinessConfirm);
        Ui.await(a::isFinishing);

        hub.pause().resume();
        Ui.await(() -> "已完善".equals(Ui.text(hub.get(), R.id.tv_LandUse)));
        ListLandUseInfoAcitivity again = section(hub.get());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_paddy).getVisibility());
        // Only switched-on types come back visible: paddy was saved, while dry land was never
        // switched on.
        assertEquals(View.GONE, again.findViewById(R.id.ly_dryLand).getVisibility());
        assertEquals("12.5", Ui.text(again, R.id.et_PaddyFieldArea));
        assertEquals("2030-12-31", Ui.text(again, R.id.tv_TimePaddyfield));
        // The contract price typed as "45000.555" is shown rounded to "45000.56"; whole values
        // such as the pond's "15000" come back as "15000.0".
        assertEquals("45000.56", Ui.text(again, R.id.et_PaddyFieldTotalPrice));
        Ui.click(again, R.id.bt_FragmentBusiness);
        // The tab switch settles only after Ui.idle, so the pond views are read after it.
        Ui.idle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ly_pondLand).getVisibility());
        assertEquals("2028-6-30", Ui.text(again, R.id.tv_BusinessTimetwo));
        assertEquals("15000.0", Ui.text(again, R.id.et_BusinessPondEvalutePrice));
    }

    @Test
    public void landUse_checksOfSwitchedOnTypes() {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        ListLandUseInfoAcitivity a = section(Ui.hub(main, "2").get());
        Ui.click(a, R.id.imgv_switchWaterland);
        Ui.click(a, R.id.bt_FramlandConfirm);
        // Paddy checks run in a fixed order: area, expiry time, evaluation price, then contract
        // price. Each message appears only after the field before it is filled.
        Ui.awaitToast("水田面积不能为空");
        Ui.type(a, R.id.et_PaddyFieldArea, "3");
        Ui.click(a, R.id.bt_FramlandConfirm);
        Ui.awaitToast("水田到期时间不能为空");
        Ui.date(a.findViewById(R.id.rl_TimePaddyfield), 2030, 0, 1);
        Ui.click(a, R.id.bt_FramlandConfirm);
        Ui.awaitToast("水田土地评估价不能为空");
        Ui.type(a, R.id.et_PaddyFieldEvalutePrice, "1");
        Ui.click(a, R.id.bt_FramlandConfirm);
        Ui.awaitToast("水田承包价不能为空");
        Ui.type(a, R.id.et_PaddyFieldTotalPrice, ".");
        Ui.click(a, R.id.bt_FramlandConfirm);
        Ui.awaitToast("您的信息填写不完整"); // a lone "." is no number
        Ui.type(a, R.id.et_PaddyFieldTotalPrice, "1");
        // With paddy complete, switching dry land on makes its empty area the next failure.
        Ui.click(a, R.id.imgv_switchDryland);
        Ui.click(a, R.id.bt_FramlandConfirm);
        Ui.awaitToast("旱田面积不能为空");
        // Switched off again, its empty fields are no longer checked.
        Ui.click(a, R.id.imgv_switchDryland);
        Ui.click(a, R.id.imgv_switchOtherone);
        Ui.click(a, R.id.bt_FramlandConfirm);
        Ui.awaitToast("其他面积不能为空");

        Ui.click(a, R.id.bt_FragmentBusiness);
        Ui.idle();
        Ui.click(a, R.id.imgv_switchWoodland);
        Ui.type(a, R.id.et_BusinessToArea, "1");
        Ui.click(a, R.id.bt_BusinessConfirm);
        // Woodland keeps the same order: its area is filled, so the missing expiry time is
        // reported.
        Ui.awaitToast("林地到期时间不能为空");
        Ui.click(a, R.id.imgv_switchWoodland);
        Ui.click(a, R.id.imgv_switchOthertwo);
        // The second other type gets its date, area and evaluation price, which leaves only its
        // contract price missing.
        Ui.date(a.findViewById(R.id.rl_BusinessTimethree), 2030, 0, 1);
        Ui.type(a, R.id.et_BusinessOtherArea, "1");
        Ui.type(a, R.id.et_BusinessOtherEvalutePrice, "1");
        Ui.click(a, R.id.bt_BusinessConfirm);
        Ui.awaitToast("其他承包价不能为空");
        Ui.type(a, R.id.et_BusinessOtherTotalPrice, ".");
        Ui.click(a, R.id.bt_BusinessConfirm);
        Ui.awaitToast("您的信息填写不完整");
    }

    @Test
    public void landUse_confirmedOffline_staysEditable_andTheNextSaveSendsOnlyWhatIsOn() throws IOException {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        ListLandUseInfoAcitivity a = section(Ui.hub(main, "2").get());
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current NetworkInfo is kept so it can be restored after each offline attempt.
        NetworkInfo online = cm.getActiveNetworkInfo();
        Ui.click(a, R.id.imgv_switchWaterland);
        Ui.type(a, new int[]{R.id.et_PaddyFieldArea, R.id.et_PaddyFieldEvalutePrice, R.id.et_PaddyFieldTotalPrice}, "3", "1", "1");
        Ui.date(a.findViewById(R.id.rl_TimePaddyfield), 2030, 0, 1);
        shadowOf(cm).setActiveNetworkInfo(null);
        Ui.toast(a, R.id.bt_FramlandConfirm, "没有网络，稍后重试");
        // The failed offline save leaves the paddy fields focusable, so they can still be edited.
        assertTrue(a.findViewById(R.id.et_PaddyFieldArea).isFocusable());
        // Back online, the paddy field is switched off again before saving.
        shadowOf(cm).setActiveNetworkInfo(online);
        // With paddy switched off, the farmland tab is saved with no type on, and that save still
        // succeeds.
        Ui.click(a, R.id.imgv_switchWaterland);
        Ui.toast(a, R.id.bt_FramlandConfirm, "保存成功");
        Ui.awaitShown(a, R.id.bt_BusinessConfirm);

        Ui.click(a, R.id.imgv_switchPond);
        Ui.type(a, new int[]{R.id.et_BusinessPondArea, R.id.et_BusinessPondEvalutePrice, R.id.et_BusinessPondTotalPrice}, "2", "1", "1");
        Ui.date(a.findViewById(R.id.rl_BusinessTimetwo), 2030, 0, 1);
        shadowOf(cm).setActiveNetworkInfo(null);
        Ui.toast(a, R.id.bt_BusinessConfirm, "没有网络，稍后重试");
        assertTrue(a.findViewById(R.id.et_BusinessPondArea).isFocusable());
        shadowOf(cm).setActiveNetworkInfo(online);
        // The pond is switched off in the same way before the business save, so nothing is on in
        // either tab.
        Ui.click(a, R.id.imgv_switchPond);
        Ui.click(a, R.id.bt_BusinessConfirm);
        Ui.await(a::isFinishing);

        // Reads the stored record for farmer "2" through the first-show query. Neither land list
        // key is present, so the switched-off types left no list behind.
        JsonObject plant = JsonParser.parseString(Ui.get(RequestInterface.queryFarmerFirstShow(a, "2"))).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("farmerPlantDATO");
        assertFalse(plant.toString(), plant.has("farmerPlowLandInfLists") || plant.has("farmerSidelineLandLists"));
    }

    @Test
    public void landUse_readOnlyWithoutEditPermission() {
        MainActivity main = Ui.signIn("13800000003", "Guest123");
        FarmerPlantDATOBean land = new FarmerPlantDATOBean();
        land.farmerPlowLandInfLists = new ArrayList<>();
        FarmerPlantDATOBean.FarmerPlowLandInfListsBean dry = new FarmerPlantDATOBean.FarmerPlowLandInfListsBean();
        dry.projectName = "旱田";
        // A landArea of 8 is shown as "8.0".
        dry.landArea = 8;
        land.farmerPlowLandInfLists.add(dry);
        ListLandUseInfoAcitivity a = Ui.open(ListLandUseInfoAcitivity.class, ListLandUseInfoAcitivity.newIntent(main, land, 5));
        assertEquals("8.0", Ui.text(a, R.id.et_DryFieldArea));
        assertEquals(View.GONE, a.findViewById(R.id.bt_FramlandConfirm).getVisibility());
        assertFalse(a.findViewById(R.id.et_DryFieldArea).isFocusable());
        assertFalse(a.findViewById(R.id.imgv_switchWaterland).isClickable());
        Ui.click(a, R.id.bt_FragmentBusiness);
        Ui.idle();
        assertEquals(View.GONE, a.findViewById(R.id.bt_BusinessConfirm).getVisibility());
        assertFalse(a.findViewById(R.id.imgv_switchPond).isClickable());
        // No sideline rows were given, so the pond section stays hidden on the business tab.
        assertEquals(View.GONE, a.findViewById(R.id.ly_pondLand).getVisibility());
    }

    private static ListLandUseInfoAcitivity section(FinancingdemandActivity hub) {
        // Unlike the section helpers in the other files, this one calls Ui.idle before returning
        // the screen.
        ListLandUseInfoAcitivity a = Ui.next(hub, R.id.rl_LandUse, ListLandUseInfoAcitivity.class);
        Ui.idle();
        return a;
    }
}
