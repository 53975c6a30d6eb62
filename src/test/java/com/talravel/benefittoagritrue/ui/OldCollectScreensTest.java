package com.talravel.benefittoagritrue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.bean.LoginData;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/** The older (deprecated) collection screens: their loads and their saves, which always go to farmer 1. */
@RunWith(RobolectricTestRunner.class)
public class OldCollectScreensTest {

    @Before
    public void server() {
        BackendServer.start().reset();
    }

    @Test
    public void workbench_listsTheFirstVillage() {
        Ui.signIn("13800000001", "Admin123");
        ArrayList<LoginData.DataBean> userData = new ArrayList<>();
        userData.add(new LoginData().new DataBean());
        WorkPlatActivity work = Ui.open(WorkPlatActivity.class, new Intent().putExtra("userData", userData));
        RecyclerView list = work.findViewById(R.id.recycle_viewWorkplat);
        Ui.await(() -> list.getChildCount() == 1);
        assertEquals("900101001", Ui.text(work, R.id.tv_Workplatnumber));
        assertEquals("青石村", Ui.text(work, R.id.tv_Workplatvillage));
        assertEquals("0", Ui.text(work, R.id.tv_Workplatcomplete));
    }

    @Test
    public void assetScreens_checkTheirInput_andSave() throws IOException {
        Ui.signIn("13800000001", "Admin123");
        CollectMainAssetAcitivity assets = Ui.open(CollectMainAssetAcitivity.class);

        Ui.click(assets, R.id.rl_FinaceAssetsData);
        CollectAssetFinanceAcitivity finance = Ui.next(assets, CollectAssetFinanceAcitivity.class);
        Ui.click(finance, R.id.bt_FinaceMoney);
        Ui.awaitToast("请填写资产净值合计");
        Ui.type(finance, R.id.et_FinaceMoney, "1234.5");
        save(finance, R.id.bt_FinaceMoney);

        Ui.click(assets, R.id.rl_OtherAssetsData);
        CollectAssetOtherAcitivity other = Ui.next(assets, CollectAssetOtherAcitivity.class);
        Ui.click(other, R.id.bt_OtherMoney);
        Ui.awaitToast("您的信息填写不完整");
        Ui.type(other, R.id.et_OtherMoney, "800");
        save(other, R.id.bt_OtherMoney);

        Ui.click(assets, R.id.rl_ResycleAssetsData);
        CollectAssetRecycleAcitivity recycle = Ui.next(assets, CollectAssetRecycleAcitivity.class);
        Ui.type(recycle, R.id.et_RecycleLoan, "100");
        Ui.type(recycle, R.id.et_Recycleother11, "200");
        Ui.click(recycle, R.id.bt_RecycleConfirm);
        Ui.awaitToast("您的信息填写不完整");
        Ui.type(recycle, R.id.tv_RecycleTotal, "300");
        save(recycle, R.id.bt_RecycleConfirm);

        // Machines: the card's total is a label nothing fills, typed here like the pickers' labels.
        Ui.click(assets, R.id.rl_MechanicsAssetsData);
        CollectAssetMechanicsAcitivity machines = Ui.next(assets, CollectAssetMechanicsAcitivity.class);
        Ui.click(machines, R.id.img_AddViewArgMachion);
        Ui.click(machines, R.id.bt_ArgMashionConfirm);
        Ui.awaitToast("您的信息填写不完整");
        Ui.click(machines, R.id.rl_ArgMashionFirst);
        pickWheel(machines);
        Ui.click(machines, R.id.rl_ArgMashionSecond);
        pickDate();
        Ui.type(machines, R.id.et_AgriculMachineryBrand, "东方红");
        Ui.type(machines, R.id.et_AgriculMachineryNum, "2");
        Ui.type(machines, R.id.et_agriculMachineryPrice, "1000");
        Ui.type(machines, R.id.tv_ArgMashionThird, "是");
        Ui.type(machines, R.id.tv_MashionTotal, "2000");
        save(machines, R.id.bt_ArgMashionConfirm);

        Ui.click(assets, R.id.rl_MotorvehicleAssetsData);
        CollectAssetMotorvehicleAcitivity motors = Ui.next(assets, CollectAssetMotorvehicleAcitivity.class);
        Ui.click(motors, R.id.img_MotorveAddView);
        Ui.type(motors, R.id.tv_MotorveFirst, "货车");
        Ui.type(motors, R.id.tv_MotorveSecond, "2020-1-1");
        Ui.type(motors, R.id.et_MotorveBrand, "解放");
        Ui.type(motors, R.id.et_MotorveNum, "1");
        Ui.type(motors, R.id.et_MotorvePrice, "90000");
        Ui.type(motors, R.id.tv_MotorveThird, "是");
        Ui.type(motors, R.id.tv_MotorveTotal, "90000");
        save(motors, R.id.bt_MotorveConfirm);

        JsonObject a = stored(assets).getAsJsonObject("farmerMainAssDTO");
        assertEquals(1234.5, a.getAsJsonObject("farmerFinAss").get("count").getAsDouble(), 0.001);
        assertEquals(800, a.getAsJsonObject("farmerOtherAss").get("count").getAsInt());
        assertEquals(300, a.getAsJsonObject("farmerRecAss").get("recNetCount").getAsDouble(), 0.001);
        JsonArray machine = a.getAsJsonArray("farmerMachineAssLists");
        assertEquals(1, machine.size());
        assertEquals(machines.getResources().getStringArray(R.array.main_assetkindofmachine)[0],
                machine.get(0).getAsJsonObject().get("machineType").getAsString());
        assertEquals("解放", a.getAsJsonArray("farmerMotorAssesLists").get(0).getAsJsonObject().get("trademark").getAsString());
    }

    @Test
    public void landUseTabs_saveFarmlandThenSidelineLand() throws IOException {
        Ui.signIn("13800000001", "Admin123");
        CollectLandUseInfoAcitivity land = Ui.open(CollectLandUseInfoAcitivity.class);
        int[] farmland = {R.id.et_PaddyFieldArea, R.id.et_PaddyFieldEvalutePrice, R.id.et_PaddyFieldTotalPrice,
                R.id.et_DryFieldArea, R.id.et_DryFieldEvalutePrice, R.id.et_DryFieldTotalPrice,
                R.id.et_OtherArea, R.id.et_OtherEvalutePrice, R.id.et_OtherTotalPrice};
        fill(land, farmland, "10");
        for (int date : new int[]{R.id.rl_TimePaddyfield, R.id.rl_TimeDryfarmland, R.id.rl_TimeOthers}) {
            Ui.click(land, date);
            pickDate();
        }
        save(land, R.id.bt_FramlandConfirm);

        Ui.click(land, R.id.bt_FragmentBusiness);
        shadowOf(Looper.getMainLooper()).idle();
        fill(land, new int[]{R.id.et_BusinessToArea, R.id.et_BusinessToEvalutePrice, R.id.et_BusinessToTotalPrice,
                R.id.et_BusinessPondArea, R.id.et_BusinessPondEvalutePrice, R.id.et_BusinessPondTotalPrice,
                R.id.et_BusinessOtherArea, R.id.et_BusinessOtherEvalutePrice, R.id.et_BusinessOtherTotalPrice}, "5");
        for (int date : new int[]{R.id.rl_BusinessTimeone, R.id.rl_BusinessTimetwo, R.id.rl_BusinessTimethree}) {
            Ui.click(land, date);
            pickDate();
        }
        save(land, R.id.bt_BusinessConfirm);

        JsonObject plant = stored(land).getAsJsonObject("farmerPlantDATO");
        assertEquals(3, plant.getAsJsonArray("farmerPlowLandInfLists").size());
        String date = plant.getAsJsonArray("farmerPlowLandInfLists").get(0).getAsJsonObject().get("expirationTime").getAsString();
        assertTrue(date, date.matches("\\d{4}-\\d{1,2}-\\d{1,2}"));
        assertEquals(3, plant.getAsJsonArray("farmerSidelineLandLists").size());
        assertEquals(5, plant.getAsJsonArray("farmerSidelineLandLists").get(0).getAsJsonObject().get("landArea").getAsInt());
    }

    @Test
    public void productionTabs_saveOperationsThenMaterials() throws IOException {
        Ui.signIn("13800000001", "Admin123");
        CollectMainProductAcitivity product = Ui.open(CollectMainProductAcitivity.class);
        Ui.click(product, R.id.bt_FarmerProjecConfirm);
        Ui.awaitToast("请添加项目种类");
        Ui.click(product, R.id.img_AddFarmerPoject);
        Ui.type(product, R.id.tv_ManageProjectFirst, "种植业");
        Ui.type(product, R.id.tv_ManageProjectSecond, "玉米");
        Ui.type(product, R.id.et_ManageProMoney, "30亩");
        Ui.type(product, R.id.et_ManageAnnualOutput, "18000");
        Ui.type(product, R.id.et_ManageOuput, "600");
        Ui.type(product, R.id.tv_ManageProjectThird, "是");
        Ui.type(product, R.id.tv_ManageProjectFour, "粮站");
        save(product, R.id.bt_FarmerProjecConfirm);

        Ui.click(product, R.id.bt_FragmentAgricultural);
        shadowOf(Looper.getMainLooper()).idle();
        Ui.click(product, R.id.img_AddAgriculturalPoject);
        Ui.click(product, R.id.bt_FarmerAgriculturalConfirm);
        Ui.awaitToast("您的信息填写不完整");
        Ui.type(product, R.id.tv_AgriculturalProjectFirst, "种子");
        Ui.type(product, R.id.et_AgriculProjectManufacturer, "金穗种业");
        Ui.type(product, R.id.et_AgriculProjectModel, "JS-1");
        Ui.type(product, R.id.et_AgriculProjectPrice, "25");
        Ui.type(product, R.id.et_AgriculPurchaseNum, "40");
        Ui.type(product, R.id.tv_AgriculturalProThird, "供销社");
        Ui.type(product, R.id.tv_AgriculturalProFour, "良好");
        save(product, R.id.bt_FarmerAgriculturalConfirm);

        JsonObject plant = stored(product).getAsJsonObject("farmerMainPlantDTO");
        assertEquals("玉米", only(plant, "farmerProOpeInfLists").get("opeVarieties").getAsString());
        assertEquals(40, only(plant, "farmerAgrMatInfLists").get("buyQuantity").getAsInt());
    }

    @Test
    public void debtTabs_saveInstitutionalThenPrivateLoans() throws IOException {
        Ui.signIn("13800000001", "Admin123");
        CollectMainIndbetAcitivity debt = Ui.open(CollectMainIndbetAcitivity.class);
        Ui.click(debt, R.id.img_AddMechanism);
        Ui.type(debt, R.id.et_OrganizaLoanName, "经营贷款");
        Ui.type(debt, R.id.et_organiLendName, "示范农商行");
        Ui.type(debt, R.id.et_OrganiMoney, "40000");
        Ui.type(debt, R.id.et_OrganiRate, "4.5");
        Ui.type(debt, R.id.tv_MechanisTime, "2024-3-1");
        Ui.type(debt, R.id.et_OrganizLoanTime, "2027-3-1");
        Ui.type(debt, R.id.et_OrganizLoanBalance, "40000");
        save(debt, R.id.bt_MechanismConfirm);

        Ui.click(debt, R.id.bt_FragmentFolk);
        shadowOf(Looper.getMainLooper()).idle();
        Ui.click(debt, R.id.img_AddFolk);
        Ui.type(debt, R.id.et_FolkLoanName, "建房借款");
        Ui.type(debt, R.id.et_FolkLoanLendName, "李四");
        Ui.type(debt, R.id.et_FolkLoanMoney, "10000");
        Ui.type(debt, R.id.tv_FolkLoanRelationship, "朋友");
        Ui.type(debt, R.id.et_FolkLoanRate, "0");
        Ui.type(debt, R.id.tv_FolkLoanTime, "2024-5-1");
        Ui.type(debt, R.id.et_FolkLoanTime, "2025-5-1");
        Ui.type(debt, R.id.et_FolkLoanBalance, "10000");
        save(debt, R.id.bt_FolkConfirm);

        JsonObject loans = stored(debt).getAsJsonObject("farmerLoanDTO");
        assertEquals("经营贷款", only(loans, "farmerAgencyAssInfLists").get("loanName").getAsString());
        assertEquals("李四", only(loans, "farmerFolkAssInfLists").get("lendName").getAsString());
    }

    @Test
    public void cardsAreAddedAndDeleted_attachmentRowsOpenTheUploads_andAFailedSaveSaysSo() {
        Ui.signIn("13800000003", "Guest123");
        CollectFamilyInsuranceAcitivity insurance = Ui.open(CollectFamilyInsuranceAcitivity.class);
        addTwoDeleteOne(insurance, R.id.iv_addview, R.id.ll_add, R.id.iv_delete);
        CollectExternalGuaranteeAcitivity guarantee = Ui.open(CollectExternalGuaranteeAcitivity.class,
                new Intent().putExtra("farmerId", "1"));
        addTwoDeleteOne(guarantee, R.id.img_ExtralGuaAddview, R.id.ll_ExtralGuarantee, R.id.img_DeleteExtralGua);

        CollectAttachDataAcitivity attach = Ui.open(CollectAttachDataAcitivity.class);
        Ui.click(attach, R.id.rl_VedioUpload);
        Ui.next(attach, com.talravel.benefittoagritrue.ui.village.upload.AttachUploadVedioAcitivity.class);
        Ui.click(attach, R.id.rl_PictureUpload);
        Ui.next(attach, com.talravel.benefittoagritrue.ui.village.upload.AttachUploadPictureAcitivity.class);

        // This user may not edit farmers: the stand-in refuses the save.
        CollectAssetOtherAcitivity other = Ui.open(CollectAssetOtherAcitivity.class);
        Ui.type(other, R.id.et_OtherMoney, "800");
        Ui.click(other, R.id.bt_OtherMoney);
        Ui.awaitToast("保存失败");
    }

    private static void addTwoDeleteOne(BaseActivity a, int add, int list, int delete) {
        Ui.click(a, add);
        Ui.click(a, add);
        LinearLayout cards = a.findViewById(list);
        assertEquals(2, cards.getChildCount());
        cards.getChildAt(0).findViewById(delete).performClick();
        assertEquals(1, cards.getChildCount());
    }

    private static void fill(BaseActivity a, int[] ids, String text) {
        for (int id : ids) {
            Ui.type(a, id, text);
        }
    }

    private static void save(BaseActivity a, int button) {
        Ui.click(a, button);
        Ui.awaitToast("保存成功");
        org.robolectric.shadows.ShadowToast.reset();
    }

    /** Confirms the option wheel the last tap opened, at its first entry. */
    private static void pickWheel(BaseActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        WheelDialogFragment wheel = (WheelDialogFragment) fragments.get(fragments.size() - 1);
        wheel.getDialog().findViewById(R.id.btn_wheel_right).performClick();
    }

    /** Confirms the date dialog the last tap opened, at today. */
    private static void pickDate() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject only(JsonObject parent, String list) {
        JsonArray rows = parent.getAsJsonArray(list);
        assertEquals(1, rows.size());
        return rows.get(0).getAsJsonObject();
    }

    /** Farmer 1's record as the stand-in now holds it. */
    private static JsonObject stored(Context c) throws IOException {
        try (okhttp3.Response r = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder()
                .url(RequestInterface.queryFarmerFirstShow(c, "1")).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
