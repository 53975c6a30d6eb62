/*
 * Runs the older farmer collection activities under Robolectric against a reset BackendServer, as
 * an account that may edit farmers except in the last test. Each form is first refused with a
 * toast while incomplete, then saved once filled, usually saved a second time to show rows are not
 * sent again. After saving, stored() fetches the farmer record through
 * RequestInterface.queryFarmerFirstShow and the test checks the JSON sections that the saves
 * wrote. save() waits for the success toast and clears recorded toasts, so each later awaitToast
 * can only match a newer toast. rows() and only() count rows in an activity's list fields and in
 * the returned JSON.
 */
package com.talravel.benefittoagritrue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.bean.LoginData;
import com.talravel.benefittoagritrue.server.RequestInterface;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

/** The older (deprecated) collection screens: their loads and their saves for the farmer they are handed. */
@RunWith(RobolectricTestRunner.class)
public class OldCollectScreensTest {

    @Before
    public void server() {
        BackendServer.start().reset();
    }

    @Test
    public void workbench_listsEveryVillage_backAsks() {
        Ui.signIn("13800000001", "Admin123");
        ArrayList<LoginData.DataBean> userData = new ArrayList<>();
        // DataBean is an inner class, so it needs a LoginData instance; one empty bean is enough
        // for the "userData" extra.
        userData.add(new LoginData().new DataBean());
        WorkPlatActivity work = Ui.open(WorkPlatActivity.class, new Intent().putExtra("userData", userData));
        RecyclerView list = work.findViewById(R.id.recycle_viewWorkplat);
        // All 25 villages arrive at once here, without the 20-row paging of the main workbench.
        Ui.await(() -> list.getAdapter().getItemCount() == 25);
        // These labels hold the values of the list's first village row.
        assertEquals("900101001", Ui.text(work, R.id.tv_Workplatnumber));
        assertEquals("青石村", Ui.text(work, R.id.tv_Workplatvillage));
        assertEquals("0", Ui.text(work, R.id.tv_Workplatcomplete));
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        work.dispatchKeyEvent(down);
        work.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        Ui.idle();
        // Back only opens the exit prompt; the activity finishes once Ui.confirm accepts it.
        assertFalse(work.isFinishing()); // only asks
        assertEquals("确定退出益易农?", Ui.confirm());
        assertTrue(work.isFinishing());
    }

    @Test
    public void assetScreens_checkTheirInput_andSave() throws IOException {
        Ui.signIn("13800000001", "Admin123");
        // The farmerId "2" passed here is the farmer read back later with stored(assets, "2").
        CollectMainAssetAcitivity assets = Ui.open(CollectMainAssetAcitivity.class, new Intent().putExtra("farmerId", "2"));

        CollectAssetFinanceAcitivity finance = Ui.next(assets, R.id.rl_FinaceAssetsData, CollectAssetFinanceAcitivity.class);
        Ui.type(finance, R.id.et_FinaceMoney, ".");
        // A lone "." is refused with the same message an empty field gets, and refusedThenSaved
        // checks the refusal once more before typing a real amount.
        Ui.toast(finance, R.id.bt_FinaceMoney, "请填写资产净值合计");
        refusedThenSaved(finance, R.id.bt_FinaceMoney, "请填写资产净值合计", R.id.et_FinaceMoney, "1234.5");
        CollectAssetOtherAcitivity other = Ui.next(assets, R.id.rl_OtherAssetsData, CollectAssetOtherAcitivity.class);
        refusedThenSaved(other, R.id.bt_OtherMoney, "您的信息填写不完整", R.id.et_OtherMoney, "800");
        save(finance, R.id.bt_FinaceMoney);
        save(other, R.id.bt_OtherMoney);
        // rows reads the activity's private list by reflection after the second save.
        assertEquals(1, rows(finance, "fianceList")); // a second save sends one row, not both
        assertEquals(1, rows(other, "otherDataList"));
        CollectAssetRecycleAcitivity recycle = Ui.next(assets, R.id.rl_ResycleAssetsData, CollectAssetRecycleAcitivity.class);
        Ui.type(recycle, new int[]{R.id.et_RecycleLoan, R.id.et_Recycleother11}, "100", "200");
        // The card stays refused until its total label holds 300, which the test types itself
        // after filling 100 and 200; recNetCount is later checked as 300.
        refusedThenSaved(recycle, R.id.bt_RecycleConfirm, "您的信息填写不完整", R.id.tv_RecycleTotal, "300");

        // Machines: the card's total is a label nothing fills, typed here like the pickers' labels.
        CollectAssetMechanicsAcitivity machines =
                Ui.next(assets, R.id.rl_MechanicsAssetsData, CollectAssetMechanicsAcitivity.class);
        Ui.click(machines, R.id.img_AddViewArgMachion);
        Ui.click(machines, R.id.bt_ArgMashionConfirm);
        Ui.awaitToast("您的信息填写不完整");
        Ui.click(machines, R.id.rl_ArgMashionFirst);
        // The stored machineType is later expected to equal the first entry of
        // main_assetkindofmachine, the wheel's confirmed value.
        Ui.confirmWheel(machines);
        Ui.click(machines, R.id.rl_ArgMashionSecond);
        Ui.confirm();
        Ui.type(machines, new int[]{R.id.et_AgriculMachineryBrand, R.id.et_AgriculMachineryNum, R.id.et_agriculMachineryPrice,
                R.id.tv_ArgMashionThird, R.id.tv_MashionTotal}, "东方红", "1.5", "1000", "是", "2000");
        // A count of "1.5" is refused even with every other field filled; "2" is then accepted.
        Ui.toast(machines, R.id.bt_ArgMashionConfirm, "您的信息填写不完整");
        Ui.type(machines, R.id.et_AgriculMachineryNum, "2");
        save(machines, R.id.bt_ArgMashionConfirm);
        // After two saves the record still holds one machine row.
        save(machines, R.id.bt_ArgMashionConfirm);

        CollectAssetMotorvehicleAcitivity motors =
                Ui.next(assets, R.id.rl_MotorvehicleAssetsData, CollectAssetMotorvehicleAcitivity.class);
        int[] car = {R.id.tv_MotorveFirst, R.id.tv_MotorveSecond, R.id.et_MotorveBrand, R.id.et_MotorveNum,
                R.id.et_MotorvePrice, R.id.tv_MotorveThird, R.id.tv_MotorveTotal};
        Ui.click(motors, R.id.img_MotorveAddView);
        Ui.type(motors, car, "货车", "2020-1-1", "解放", "1", "90000", "是", "90000");
        save(motors, R.id.bt_MotorveConfirm);
        // Ui.addCard hands back the new card, so the second vehicle's fields are typed into it
        // rather than searched for across the activity.
        View second = Ui.addCard(motors, R.id.img_MotorveAddView, R.id.ll_MotorveAddView);
        String[] texts = {"轿车", "2021-1-1", "红旗", "1", "150000", "是", "150000"};
        for (int i = 0; i < car.length; i++) {
            Ui.type(second, car[i], texts[i]);
        }
        save(motors, R.id.bt_MotorveConfirm);

        JsonObject a = stored(assets, "2").getAsJsonObject("farmerMainAssDTO");
        assertEquals(1234.5, a.getAsJsonObject("farmerFinAss").get("count").getAsDouble(), 0.001);
        assertEquals(800, a.getAsJsonObject("farmerOtherAss").get("count").getAsInt());
        assertEquals(300, a.getAsJsonObject("farmerRecAss").get("recNetCount").getAsDouble(), 0.001);
        JsonArray machine = a.getAsJsonArray("farmerMachineAssLists");
        assertEquals(1, machine.size());
        assertEquals(machines.getResources().getStringArray(R.array.main_assetkindofmachine)[0],
                machine.get(0).getAsJsonObject().get("machineType").getAsString());
        assertEquals("解放", a.getAsJsonArray("farmerMotorAssesLists").get(0).getAsJsonObject().get("trademark").getAsString());
        // The first vehicle was saved before the second card was added, and the stored list keeps
        // both in that order.
        assertEquals(2, a.getAsJsonArray("farmerMotorAssesLists").size());
        assertEquals("红旗", a.getAsJsonArray("farmerMotorAssesLists").get(1).getAsJsonObject().get("trademark").getAsString());

        // The newer screens' cards: a lone "." leaves the total as an empty field does.
        MotorveDataView motor = new MotorveDataView(assets);
        Ui.type(motor, R.id.et_MotorveNum, "2");
        Ui.type(motor, R.id.et_MotorvePrice, "3");
        Ui.type(motor, R.id.et_MotorvePrice, ".");
        // Count 2 times price 3 gives the total 6.0, printed as a double; it still reads 6.0 after
        // the price becomes ".".
        assertEquals("6.0", Ui.text(motor, R.id.tv_MotorveTotal));
        ArgMashionDataView machine2 = new ArgMashionDataView(assets);
        Ui.type(machine2, R.id.et_AgriculMachineryNum, "2");
        Ui.type(machine2, R.id.et_agriculMachineryPrice, "3");
        Ui.type(machine2, R.id.et_agriculMachineryPrice, ".");
        assertEquals("6.0", Ui.text(machine2, R.id.tv_MashionTotal));
    }

    @Test
    public void tabScreens_showOneTabAfterRecreation() {
        oneTabAfterRecreation(CollectMainIndbetAcitivity.class, R.id.bt_FragmentFolk);
        oneTabAfterRecreation(CollectLandUseInfoAcitivity.class, R.id.bt_FragmentBusiness);
        oneTabAfterRecreation(CollectMainProductAcitivity.class, R.id.bt_FragmentAgricultural);
    }

    private static void oneTabAfterRecreation(Class<? extends FragmentActivity> cls, int secondTab) {
        ActivityController<? extends FragmentActivity> c = Robolectric.buildActivity(cls).setup();
        Ui.click(c.get(), secondTab);
        Ui.idle();
        // recreate tears the activity down and restores it, fragments included, as a configuration
        // change would.
        c.recreate();
        Ui.idle();
        // Exactly one restored fragment may be visible; counting all fragments would also include
        // the hidden ones.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream().filter(f -> !f.isHidden()).count());
    }

    @Test
    public void landUseTabs_saveFarmlandThenSidelineLand() throws IOException {
        Ui.signIn("13800000001", "Admin123");
        CollectLandUseInfoAcitivity land = Ui.open(CollectLandUseInfoAcitivity.class);
        int[] farmland = {R.id.et_PaddyFieldArea, R.id.et_PaddyFieldEvalutePrice, R.id.et_PaddyFieldTotalPrice,
                R.id.et_DryFieldArea, R.id.et_DryFieldEvalutePrice, R.id.et_DryFieldTotalPrice,
                R.id.et_OtherArea, R.id.et_OtherEvalutePrice, R.id.et_OtherTotalPrice};
        // With nothing typed, the farmland save is refused.
        Ui.click(land, R.id.bt_FramlandConfirm);
        Ui.awaitToast("您的信息填写不完整");
        // Each of the nine fields gets "10" and each of the three date rows accepts its
        // preselected date.
        fill(land, farmland, "10", R.id.rl_TimePaddyfield, R.id.rl_TimeDryfarmland, R.id.rl_TimeOthers);
        save(land, R.id.bt_FramlandConfirm);

        Ui.click(land, R.id.bt_FragmentBusiness);
        Ui.idle();
        Ui.click(land, R.id.bt_BusinessConfirm);
        Ui.awaitToast("您的信息填写不完整");
        fill(land, new int[]{R.id.et_BusinessToArea, R.id.et_BusinessToEvalutePrice, R.id.et_BusinessToTotalPrice,
                R.id.et_BusinessPondArea, R.id.et_BusinessPondEvalutePrice, R.id.et_BusinessPondTotalPrice,
                R.id.et_BusinessOtherArea, R.id.et_BusinessOtherEvalutePrice, R.id.et_BusinessOtherTotalPrice}, "5",
                R.id.rl_BusinessTimeone, R.id.rl_BusinessTimetwo, R.id.rl_BusinessTimethree);
        save(land, R.id.bt_BusinessConfirm);

        // No farmerId extra was passed, yet the saves are read back under farmer "1".
        JsonObject plant = stored(land, "1").getAsJsonObject("farmerPlantDATO");
        assertEquals(3, plant.getAsJsonArray("farmerPlowLandInfLists").size());
        String date = plant.getAsJsonArray("farmerPlowLandInfLists").get(0).getAsJsonObject().get("expirationTime").getAsString();
        // The date is expected as year-month-day, with month and day one or two digits, e.g.
        // 2024-3-1.
        assertTrue(date, date.matches("\\d{4}-\\d{1,2}-\\d{1,2}"));
        assertEquals(3, plant.getAsJsonArray("farmerSidelineLandLists").size());
        // The "5" typed into the first sideline area comes back as landArea 5.
        assertEquals(5, plant.getAsJsonArray("farmerSidelineLandLists").get(0).getAsJsonObject().get("landArea").getAsInt());
    }

    @Test
    public void productionTabs_saveOperationsThenMaterials() throws IOException {
        Ui.signIn("13800000001", "Admin123");
        CollectMainProductAcitivity product = Ui.open(CollectMainProductAcitivity.class);
        Ui.click(product, R.id.bt_FarmerProjecConfirm);
        // Saving with no project card added is refused with its own message, not the
        // incomplete-form one.
        Ui.awaitToast("请添加项目种类");
        Ui.click(product, R.id.img_AddFarmerPoject);
        Ui.type(product, new int[]{R.id.tv_ManageProjectFirst, R.id.tv_ManageProjectSecond, R.id.et_ManageProMoney,
                R.id.et_ManageAnnualOutput, R.id.et_ManageOuput, R.id.tv_ManageProjectThird, R.id.tv_ManageProjectFour},
                "种植业", "玉米", "30亩", "18000", "600", "是", "粮站");
        save(product, R.id.bt_FarmerProjecConfirm);
        // only() below expects exactly one operation row after these two saves.
        save(product, R.id.bt_FarmerProjecConfirm); // saved again, the row is not sent twice

        Ui.click(product, R.id.bt_FragmentAgricultural);
        Ui.idle();
        Ui.click(product, R.id.img_AddAgriculturalPoject);
        Ui.click(product, R.id.bt_FarmerAgriculturalConfirm);
        Ui.awaitToast("您的信息填写不完整");
        Ui.type(product, new int[]{R.id.tv_AgriculturalProjectFirst, R.id.et_AgriculProjectManufacturer, R.id.et_AgriculProjectModel,
                R.id.et_AgriculProjectPrice, R.id.et_AgriculPurchaseNum, R.id.tv_AgriculturalProThird, R.id.tv_AgriculturalProFour},
                "种子", "金穗种业", "JS-1", "25", "40", "供销社", "良好");
        save(product, R.id.bt_FarmerAgriculturalConfirm);
        save(product, R.id.bt_FarmerAgriculturalConfirm);

        JsonObject plant = stored(product, "1").getAsJsonObject("farmerMainPlantDTO");
        assertEquals("玉米", only(plant, "farmerProOpeInfLists").get("opeVarieties").getAsString());
        assertEquals(40, only(plant, "farmerAgrMatInfLists").get("buyQuantity").getAsInt());
    }

    @Test
    public void debtTabs_saveInstitutionalThenPrivateLoans() throws IOException {
        Ui.signIn("13800000001", "Admin123");
        CollectMainIndbetAcitivity debt = Ui.open(CollectMainIndbetAcitivity.class);
        Ui.click(debt, R.id.img_AddMechanism);
        Ui.type(debt, new int[]{R.id.et_OrganizaLoanName, R.id.et_organiLendName, R.id.et_OrganiMoney, R.id.et_OrganiRate,
                R.id.tv_MechanisTime, R.id.et_OrganizLoanTime, R.id.et_OrganizLoanBalance},
                "经营贷款", "示范农商行", "40000", ".", "2024-3-1", "2027-3-1", "40000");
        Ui.click(debt, R.id.bt_MechanismConfirm);
        // A rate of "." is refused, while the private loan below accepts a rate of "0".
        Ui.awaitToast("您的信息填写不完整"); // a lone "." is no rate
        Ui.type(debt, R.id.et_OrganiRate, "4.5");
        save(debt, R.id.bt_MechanismConfirm);
        save(debt, R.id.bt_MechanismConfirm);

        Ui.click(debt, R.id.bt_FragmentFolk);
        Ui.idle();
        Ui.click(debt, R.id.img_AddFolk);
        Ui.type(debt, new int[]{R.id.et_FolkLoanName, R.id.et_FolkLoanLendName, R.id.et_FolkLoanMoney, R.id.tv_FolkLoanRelationship,
                R.id.et_FolkLoanRate, R.id.tv_FolkLoanTime, R.id.et_FolkLoanTime, R.id.et_FolkLoanBalance},
                "建房借款", "李四", "10000", "朋友", "0", "2024-5-1", "2025-5-1", "10000");
        save(debt, R.id.bt_FolkConfirm);
        save(debt, R.id.bt_FolkConfirm);

        JsonObject loans = stored(debt, "1").getAsJsonObject("farmerLoanDTO");
        assertEquals("经营贷款", only(loans, "farmerAgencyAssInfLists").get("loanName").getAsString());
        assertEquals("李四", only(loans, "farmerFolkAssInfLists").get("lendName").getAsString());
    }

    @Test
    public void cardsAreAddedAndDeleted_attachmentRowsOpenTheUploads_andAFailedSaveSaysSo() {
        // This account may not edit farmers, so the final save is expected to fail.
        Ui.signIn("13800000003", "Guest123");
        CollectFamilyInsuranceAcitivity insurance = Ui.open(CollectFamilyInsuranceAcitivity.class);
        addTwoDeleteOne(insurance, R.id.iv_addview, R.id.ll_add, R.id.iv_delete);
        CollectExternalGuaranteeAcitivity guarantee = Ui.open(CollectExternalGuaranteeAcitivity.class,
                new Intent().putExtra("farmerId", "1"));
        addTwoDeleteOne(guarantee, R.id.img_ExtralGuaAddview, R.id.ll_ExtralGuarantee, R.id.img_DeleteExtralGua);

        CollectAttachDataAcitivity attach = Ui.open(CollectAttachDataAcitivity.class);
        // Tapping each attachment row must start the matching upload activity.
        Ui.next(attach, R.id.rl_VedioUpload, com.talravel.benefittoagritrue.ui.village.upload.AttachUploadVedioAcitivity.class);
        Ui.next(attach, R.id.rl_PictureUpload, com.talravel.benefittoagritrue.ui.village.upload.AttachUploadPictureAcitivity.class);

        // This user may not edit farmers: the stand-in refuses the save.
        CollectAssetOtherAcitivity other = Ui.open(CollectAssetOtherAcitivity.class, new Intent().putExtra("farmerId", "1"));
        Ui.type(other, R.id.et_OtherMoney, "800");
        Ui.click(other, R.id.bt_OtherMoney);
        Ui.awaitToast("保存失败");
    }

    private static void addTwoDeleteOne(BaseActivity a, int add, int list, int delete) {
        Ui.click(a, add);
        Ui.click(a, add);
        LinearLayout cards = a.findViewById(list);
        assertEquals(2, cards.getChildCount());
        // Deleting from the first card removes that card from the container, leaving one.
        cards.getChildAt(0).findViewById(delete).performClick();
        assertEquals(1, cards.getChildCount());
    }

    /** Types {@code text} into every field of {@code ids}, then confirms today on every date row. */
    private static void fill(BaseActivity a, int[] ids, String text, int... dates) {
        for (int id : ids) {
            Ui.type(a, id, text);
        }
        for (int date : dates) {
            Ui.click(a, date);
            // Ui.confirm accepts the date dialog that the row opened.
            Ui.confirm();
        }
    }

    /** Saving is refused first with {@code refusal}; with {@code value} typed into {@code field} it saves. */
    private static void refusedThenSaved(BaseActivity a, int button, String refusal, int field, String value) {
        Ui.click(a, button);
        Ui.awaitToast(refusal);
        Ui.type(a, field, value);
        save(a, button);
    }

    private static void save(BaseActivity a, int button) {
        Ui.click(a, button);
        Ui.awaitToast("保存成功");
        // Clearing recorded toasts keeps this success toast from satisfying the next
        // awaitToast("保存成功").
        org.robolectric.shadows.ShadowToast.reset();
    }

    /** How many rows the list field {@code field} of {@code a} holds. */
    private static int rows(Object a, String field) {
        try {
            // getDeclaredField looks only at the activity's own class, not its superclasses; a
            // missing field becomes an AssertionError.
            Field f = a.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return ((java.util.List<?>) f.get(a)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject only(JsonObject parent, String list) {
        JsonArray rows = parent.getAsJsonArray(list);
        assertEquals(1, rows.size());
        return rows.get(0).getAsJsonObject();
    }

    /** The farmer's record as the stand-in now holds it. */
    private static JsonObject stored(Context c, String farmerId) throws IOException {
        String body = Ui.get(RequestInterface.queryFarmerFirstShow(c, farmerId));
        // The farmer record sits under the response's "data" object; the callers then pick their
        // own section from it.
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }
}
