package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.ui.village.farmer.mainasset.AssetArchitectureAcitivity;
import com.talravel.benefittoagritrue.ui.village.farmer.mainasset.AssetFinanceAcitivity;
import com.talravel.benefittoagritrue.ui.village.farmer.mainasset.AssetMechanicsAcitivity;
import com.talravel.benefittoagritrue.ui.village.farmer.mainasset.AssetMotorvehicleAcitivity;
import com.talravel.benefittoagritrue.ui.village.farmer.mainasset.AssetOtherAcitivity;
import com.talravel.benefittoagritrue.ui.village.farmer.mainasset.AssetRecycleAcitivity;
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
public class ListMainAssetAcitivityTest {

    @Before
    public void server() {
        BackendServer.reset();
    }

    /** Signs in and opens the survey hub of a farmer of village 101, loaded. */
    private static FinancingdemandActivity hub(String phone, String pwd, String farmerId) {
        FinancingdemandActivity hub = Ui.open(FinancingdemandActivity.class,
                FinancingdemandActivity.newIntent(Ui.signIn(phone, pwd), "101", farmerId));
        Ui.await(() -> !Ui.text(hub, R.id.tv_DataBasic).isEmpty());
        return hub;
    }

    /** Picks entry {@code index} on the option wheel the activity shows and confirms it. */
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

    /** Confirms the latest dialog (date picker, delete confirm). */
    private static void confirm() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.await(() -> !d.isShowing());
    }

    private static void saved(Activity a, int button) {
        Ui.click(a, button);
        Ui.await(a::isFinishing);
    }

    @Test
    public void eachCategorySaved_overviewShowsTotalsAndSum() {
        FinancingdemandActivity hub = hub("13800000001", "Admin123", "2");
        assertEquals("", Ui.text(hub, R.id.tv_MainAsset));
        Ui.click(hub, R.id.rl_MainAssets);
        ListMainAssetAcitivity list = Ui.next(hub, ListMainAssetAcitivity.class);

        Ui.click(list, R.id.rl_FinaceAssetsData);
        AssetFinanceAcitivity fin = Ui.next(list, AssetFinanceAcitivity.class);
        Ui.type(fin, R.id.et_FinaceMoney, "1000");
        saved(fin, R.id.bt_FinaceMoney);

        Ui.click(list, R.id.rl_ArchitectureAssetsData);
        AssetArchitectureAcitivity arch = Ui.next(list, AssetArchitectureAcitivity.class);
        Ui.click(arch, R.id.img_ArchitectureAddView);
        Ui.click(arch, R.id.rl_ArchitectureFirst);
        pick(arch, 1);
        Ui.click(arch, R.id.rl_ArchitectureSecond);
        pick(arch, 0);
        Ui.type(arch, R.id.et_ArchitectureAddress, "青石村五组");
        Ui.click(arch, R.id.rl_ArchitectureThird);
        confirm();
        Ui.type(arch, R.id.et_ArchitectureArea, "120");
        Ui.type(arch, R.id.et_ArchitecturePrice, "200000");
        assertEquals("200000", Ui.text(arch, R.id.et_ArchitectureTotal));
        saved(arch, R.id.bt_ArchitectureSave);

        Ui.click(list, R.id.rl_MechanicsAssetsData);
        AssetMechanicsAcitivity mech = Ui.next(list, AssetMechanicsAcitivity.class);
        Ui.click(mech, R.id.img_AddViewArgMachion);
        Ui.click(mech, R.id.rl_ArgMashionFirst);
        pick(mech, 2);
        Ui.click(mech, R.id.rl_ArgMashionSecond);
        confirm();
        Ui.type(mech, R.id.et_AgriculMachineryBrand, "雷沃");
        Ui.type(mech, R.id.et_AgriculMachineryNum, "2");
        Ui.type(mech, R.id.et_agriculMachineryPrice, "1500");
        Ui.click(mech, R.id.rl_ArgMashionThird);
        pick(mech, 0);
        assertEquals("3000.0", Ui.text(mech, R.id.tv_MashionTotal));
        saved(mech, R.id.bt_ArgMashionConfirm);

        Ui.click(list, R.id.rl_MotorvehicleAssetsData);
        AssetMotorvehicleAcitivity motor = Ui.next(list, AssetMotorvehicleAcitivity.class);
        Ui.click(motor, R.id.img_MotorveAddView);
        Ui.click(motor, R.id.rl_MotorveFirst);
        pick(motor, 1);
        Ui.click(motor, R.id.rl_MotorveSecond);
        confirm();
        Ui.type(motor, R.id.et_MotorveBrand, "解放");
        Ui.type(motor, R.id.et_MotorveNum, "1");
        Ui.type(motor, R.id.et_MotorvePrice, "50000");
        Ui.click(motor, R.id.rl_MotorveThird);
        pick(motor, 0);
        saved(motor, R.id.bt_MotorveConfirm);

        Ui.click(list, R.id.rl_ResycleAssetsData);
        AssetRecycleAcitivity rec = Ui.next(list, AssetRecycleAcitivity.class);
        Ui.type(rec, R.id.et_RecycleLoan, "100");
        Ui.type(rec, R.id.et_Recycleother11, "50");
        assertEquals("150.0", Ui.text(rec, R.id.tv_RecycleTotal));
        saved(rec, R.id.bt_RecycleConfirm);

        Ui.click(list, R.id.rl_OtherAssetsData);
        AssetOtherAcitivity other = Ui.next(list, AssetOtherAcitivity.class);
        Ui.type(other, R.id.et_OtherMoney, "80");
        saved(other, R.id.bt_OtherMoney);

        FinancingdemandActivity again = hub("13800000001", "Admin123", "2");
        assertEquals("已完善", Ui.text(again, R.id.tv_MainAsset));
        Ui.click(again, R.id.rl_MainAssets);
        ListMainAssetAcitivity list2 = Ui.next(again, ListMainAssetAcitivity.class);
        Ui.await(() -> Ui.text(list2, R.id.tv_AssetTotale).equals("254230.0"));
        assertEquals("200000.0", Ui.text(list2, R.id.tv_AssetArchitecture));
        assertEquals("3000.0", Ui.text(list2, R.id.tv_AssetAgriculture));
        assertEquals("150.0", Ui.text(list2, R.id.tv_AssetRecycle));
        Ui.click(list2, R.id.rl_ArchitectureAssetsData);
        AssetArchitectureAcitivity arch2 = Ui.next(list2, AssetArchitectureAcitivity.class);
        assertEquals("商铺", Ui.text(arch2, R.id.tv_ArchitectueFirst));
        assertEquals("青石村五组", Ui.text(arch2, R.id.et_ArchitectureAddress));
        Ui.click(list2, R.id.rl_MechanicsAssetsData);
        AssetMechanicsAcitivity mech2 = Ui.next(list2, AssetMechanicsAcitivity.class);
        assertEquals("收割机", Ui.text(mech2, R.id.tv_ArgMashionFirst));
        assertTrue(Ui.text(mech2, R.id.et_AgriculMachineryNum).startsWith("2"));
    }

    private static void refused(Activity a, int button, String toast) {
        ShadowToast.reset();
        Ui.click(a, button);
        Ui.awaitToast(toast);
        assertFalse(a.isFinishing());
    }

    @Test
    public void blankOrIncompleteEntries_areRefused() {
        FinancingdemandActivity hub = hub("13800000001", "Admin123", "2");
        Ui.click(hub, R.id.rl_MainAssets);
        ListMainAssetAcitivity list = Ui.next(hub, ListMainAssetAcitivity.class);
        Ui.click(list, R.id.rl_FinaceAssetsData);
        refused(Ui.next(list, AssetFinanceAcitivity.class), R.id.bt_FinaceMoney, "请填写资产净值合计");
        Ui.click(list, R.id.rl_ArchitectureAssetsData);
        AssetArchitectureAcitivity arch = Ui.next(list, AssetArchitectureAcitivity.class);
        Ui.click(arch, R.id.img_ArchitectureAddView);
        Ui.type(arch, R.id.et_ArchitecturePrice, "100");
        refused(arch, R.id.bt_ArchitectureSave, "您的信息填写不完整");
        Ui.click(list, R.id.rl_MechanicsAssetsData);
        AssetMechanicsAcitivity mech = Ui.next(list, AssetMechanicsAcitivity.class);
        Ui.click(mech, R.id.img_AddViewArgMachion);
        refused(mech, R.id.bt_ArgMashionConfirm, "您的信息填写不完整");
        Ui.click(list, R.id.rl_MotorvehicleAssetsData);
        AssetMotorvehicleAcitivity motor = Ui.next(list, AssetMotorvehicleAcitivity.class);
        Ui.click(motor, R.id.img_MotorveAddView);
        refused(motor, R.id.bt_MotorveConfirm, "您的信息填写不完整");
        Ui.click(list, R.id.rl_ResycleAssetsData);
        AssetRecycleAcitivity rec = Ui.next(list, AssetRecycleAcitivity.class);
        Ui.type(rec, R.id.et_RecycleLoan, "100");
        refused(rec, R.id.bt_RecycleConfirm, "您的信息填写不完整");
        Ui.click(list, R.id.rl_OtherAssetsData);
        refused(Ui.next(list, AssetOtherAcitivity.class), R.id.bt_OtherMoney, "您的信息填写不完整");
        assertEquals("", Ui.text(hub("13800000001", "Admin123", "2"), R.id.tv_MainAsset));
    }

    @Test
    public void deletingTheOnlyBuilding_clearsItsTotal() {
        FinancingdemandActivity hub = hub("13800000001", "Admin123", "1");
        Ui.click(hub, R.id.rl_MainAssets);
        ListMainAssetAcitivity list = Ui.next(hub, ListMainAssetAcitivity.class);
        Ui.await(() -> Ui.text(list, R.id.tv_AssetTotale).equals("298000.0"));
        Ui.click(list, R.id.rl_ArchitectureAssetsData);
        AssetArchitectureAcitivity arch = Ui.next(list, AssetArchitectureAcitivity.class);
        assertEquals("自有住房", Ui.text(arch, R.id.tv_ArchitectueFirst));
        Ui.click(arch, R.id.img_ArchitectueDelete);
        confirm();
        assertEquals(0, ((ViewGroup) arch.findViewById(R.id.rl_AddArchiecture)).getChildCount());
        saved(arch, R.id.bt_ArchitectureSave);

        FinancingdemandActivity again = hub("13800000001", "Admin123", "1");
        Ui.click(again, R.id.rl_MainAssets);
        ListMainAssetAcitivity list2 = Ui.next(again, ListMainAssetAcitivity.class);
        Ui.await(() -> Ui.text(list2, R.id.tv_AssetTotale).equals("148000.0"));
        assertEquals("0.0", Ui.text(list2, R.id.tv_AssetArchitecture));
    }

    @Test
    public void withoutEditPermission_assetScreensAreViewOnly() {
        FinancingdemandActivity hub = hub("13800000003", "Guest123", "5");
        Ui.click(hub, R.id.rl_MainAssets);
        ListMainAssetAcitivity list = Ui.next(hub, ListMainAssetAcitivity.class);
        Ui.click(list, R.id.rl_FinaceAssetsData);
        assertEquals(View.GONE, Ui.next(list, AssetFinanceAcitivity.class).findViewById(R.id.bt_FinaceMoney).getVisibility());
        Ui.click(list, R.id.rl_ArchitectureAssetsData);
        AssetArchitectureAcitivity arch = Ui.next(list, AssetArchitectureAcitivity.class);
        assertEquals(View.GONE, arch.findViewById(R.id.bt_ArchitectureSave).getVisibility());
        assertEquals(View.GONE, arch.findViewById(R.id.img_ArchitectureAddView).getVisibility());
        Ui.click(list, R.id.rl_ResycleAssetsData);
        AssetRecycleAcitivity rec = Ui.next(list, AssetRecycleAcitivity.class);
        assertEquals(View.GONE, rec.findViewById(R.id.bt_RecycleConfirm).getVisibility());
        assertFalse(rec.findViewById(R.id.et_RecycleLoan).isFocusable());
    }
}
