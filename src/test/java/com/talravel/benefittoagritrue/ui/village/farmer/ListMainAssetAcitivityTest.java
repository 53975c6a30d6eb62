/*
 * Drives the main-asset overview and its six category screens against the test backend. Each
 * category screen is opened from the same overview, filled in and saved, and a successful save
 * finishes it. The overview then shows per-category totals and their sum, and the hub marks the
 * section complete. Other tests check that blank, lone-point or half-filled entries are refused
 * with a toast while the screen stays open, that repeated refused saves keep a single record, that
 * vehicle prices keep their fractions in the sum, that deleting the only building clears its
 * total, and that a guest account can only view.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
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

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListMainAssetAcitivityTest {

    /**
     * A fresh backend for each test, so saved assets from one test never change another test's
     * totals.
     */
    @Before
    public void server() {
        BackendServer.reset();
    }

    /** Signs in and opens the list of a farmer's main assets from the survey hub. */
    private static ListMainAssetAcitivity assets(String phone, String pwd, String farmerId) {
        return Ui.next(Ui.hub(phone, pwd, farmerId), R.id.rl_MainAssets, ListMainAssetAcitivity.class);
    }

    /**
     * A category screen finishes itself on a successful save, so its finishing is the sign that
     * the record was accepted.
     */
    private static void saved(Activity a, int button) {
        Ui.click(a, button);
        Ui.await(a::isFinishing);
    }

    /**
     * Adds a machine or vehicle card and fills it: {@code ids} are its add button, kind picker, purchase date,
     * brand, number and price fields and its last picker, in that order; both pickers take the given entries.
     */
    private static void addMachine(FragmentActivity a, int[] ids, int kind, String brand, String number, String price, int last) {
        // The purchase date is set through its dialog and confirmed rather than typed, which is
        // why the third id is clicked before the three text fields are filled.
        Ui.click(a, ids[0]);
        Ui.pick(a, a.findViewById(ids[1]), kind);
        Ui.click(a, ids[2]);
        Ui.confirm();
        Ui.type(a, new int[]{ids[3], ids[4], ids[5]}, brand, number, price);
        Ui.pick(a, a.findViewById(ids[6]), last);
    }

    @Test
    public void eachCategorySaved_overviewShowsTotalsAndSum() {
        FinancingdemandActivity hub = Ui.hub("13800000001", "Admin123", "2");
        // The hub's asset status is empty before anything is saved for this farmer.
        assertEquals("", Ui.text(hub, R.id.tv_MainAsset));
        ListMainAssetAcitivity list = Ui.next(hub, R.id.rl_MainAssets, ListMainAssetAcitivity.class);

        // All six categories are opened from this one overview instance, which stays underneath
        // each category screen.
        AssetFinanceAcitivity fin = Ui.next(list, R.id.rl_FinaceAssetsData, AssetFinanceAcitivity.class);
        Ui.type(fin, R.id.et_FinaceMoney, "1000");
        saved(fin, R.id.bt_FinaceMoney);

        AssetArchitectureAcitivity arch = Ui.next(list, R.id.rl_ArchitectureAssetsData, AssetArchitectureAcitivity.class);
        Ui.click(arch, R.id.img_ArchitectureAddView);
        // Entry 1 of the building kind picker is the shop type, which is checked again after
        // reopening.
        Ui.pick(arch, arch.findViewById(R.id.rl_ArchitectureFirst), 1);
        Ui.pick(arch, arch.findViewById(R.id.rl_ArchitectureSecond), 0);
        Ui.type(arch, R.id.et_ArchitectureAddress, "青石村五组");
        Ui.click(arch, R.id.rl_ArchitectureThird);
        Ui.confirm();
        Ui.type(arch, R.id.et_ArchitectureArea, "120");
        Ui.type(arch, R.id.et_ArchitecturePrice, "200000");
        // The building total follows the typed price of 200000, not area times price (120 ×
        // 200000).
        assertEquals("200000", Ui.text(arch, R.id.et_ArchitectureTotal));
        saved(arch, R.id.bt_ArchitectureSave);

        AssetMechanicsAcitivity mech = Ui.next(list, R.id.rl_MechanicsAssetsData, AssetMechanicsAcitivity.class);
        addMachine(mech, new int[]{R.id.img_AddViewArgMachion, R.id.rl_ArgMashionFirst, R.id.rl_ArgMashionSecond,
                R.id.et_AgriculMachineryBrand, R.id.et_AgriculMachineryNum, R.id.et_agriculMachineryPrice,
                R.id.rl_ArgMashionThird}, 2, "雷沃", "2", "1500", 0);
        // The machinery total is number times price: 2 × 1500 = 3000.0.
        assertEquals("3000.0", Ui.text(mech, R.id.tv_MashionTotal));
        saved(mech, R.id.bt_ArgMashionConfirm);

        AssetMotorvehicleAcitivity motor = Ui.next(list, R.id.rl_MotorvehicleAssetsData, AssetMotorvehicleAcitivity.class);
        addMachine(motor, new int[]{R.id.img_MotorveAddView, R.id.rl_MotorveFirst, R.id.rl_MotorveSecond,
                R.id.et_MotorveBrand, R.id.et_MotorveNum, R.id.et_MotorvePrice, R.id.rl_MotorveThird},
                1, "解放", "1", "50000", 0);
        saved(motor, R.id.bt_MotorveConfirm);

        AssetRecycleAcitivity rec = Ui.next(list, R.id.rl_ResycleAssetsData, AssetRecycleAcitivity.class);
        Ui.type(rec, R.id.et_RecycleLoan, "100");
        Ui.type(rec, R.id.et_Recycleother11, "50");
        // The recycle total adds its two fields: 100 + 50 = 150.0.
        assertEquals("150.0", Ui.text(rec, R.id.tv_RecycleTotal));
        saved(rec, R.id.bt_RecycleConfirm);

        AssetOtherAcitivity other = Ui.next(list, R.id.rl_OtherAssetsData, AssetOtherAcitivity.class);
        Ui.type(other, R.id.et_OtherMoney, "80");
        saved(other, R.id.bt_OtherMoney);

        FinancingdemandActivity again = Ui.hub("13800000001", "Admin123", "2");
        assertEquals("已完善", Ui.text(again, R.id.tv_MainAsset));
        ListMainAssetAcitivity list2 = Ui.next(again, R.id.rl_MainAssets, ListMainAssetAcitivity.class);
        // The overall total is the sum of every category: 1000 + 200000 + 3000 + 50000 + 150 + 80
        // = 254230.0. It is waited for rather than asserted at once.
        Ui.await(() -> Ui.text(list2, R.id.tv_AssetTotale).equals("254230.0"));
        assertEquals("200000.0", Ui.text(list2, R.id.tv_AssetArchitecture));
        assertEquals("3000.0", Ui.text(list2, R.id.tv_AssetAgriculture));
        assertEquals("150.0", Ui.text(list2, R.id.tv_AssetRecycle));
        AssetArchitectureAcitivity arch2 = Ui.next(list2, R.id.rl_ArchitectureAssetsData, AssetArchitectureAcitivity.class);
        assertEquals("商铺", Ui.text(arch2, R.id.tv_ArchitectueFirst));
        assertEquals("青石村五组", Ui.text(arch2, R.id.et_ArchitectureAddress));
        AssetMechanicsAcitivity mech2 = Ui.next(list2, R.id.rl_MechanicsAssetsData, AssetMechanicsAcitivity.class);
        assertEquals("收割机", Ui.text(mech2, R.id.tv_ArgMashionFirst));
        // Only the leading digit of the machine count is checked, so both "2" and a decimal form
        // such as "2.0" pass.
        assertTrue(Ui.text(mech2, R.id.et_AgriculMachineryNum).startsWith("2"));
    }

    /**
     * Clearing earlier toasts first makes the check match this tap's message and not one left from
     * a previous attempt. A refusal must also leave the screen open.
     */
    private static void refused(Activity a, int button, String toast) {
        ShadowToast.reset();
        Ui.click(a, button);
        Ui.awaitToast(toast);
        assertFalse(a.isFinishing());
    }

    @Test
    public void blankOrIncompleteEntries_areRefused() {
        ListMainAssetAcitivity list = assets("13800000001", "Admin123", "2");
        AssetFinanceAcitivity fin = Ui.next(list, R.id.rl_FinaceAssetsData, AssetFinanceAcitivity.class);
        // Both an empty field and a lone decimal point count as no net value.
        refused(fin, R.id.bt_FinaceMoney, "请填写资产净值合计");
        Ui.type(fin, R.id.et_FinaceMoney, ".");
        refused(fin, R.id.bt_FinaceMoney, "请填写资产净值合计");
        AssetArchitectureAcitivity arch = Ui.next(list, R.id.rl_ArchitectureAssetsData, AssetArchitectureAcitivity.class);
        Ui.click(arch, R.id.img_ArchitectureAddView);
        Ui.type(arch, R.id.et_ArchitecturePrice, "100");
        // A building card with only a price filled in is incomplete, and so is one whose area is
        // just a decimal point.
        refused(arch, R.id.bt_ArchitectureSave, "您的信息填写不完整");
        Ui.pick(arch, arch.findViewById(R.id.rl_ArchitectureFirst), 1);
        Ui.pick(arch, arch.findViewById(R.id.rl_ArchitectureSecond), 0);
        Ui.type(arch, R.id.et_ArchitectureAddress, "青石村五组");
        Ui.click(arch, R.id.rl_ArchitectureThird);
        Ui.confirm();
        Ui.type(arch, R.id.et_ArchitectureArea, ".");
        refused(arch, R.id.bt_ArchitectureSave, "您的信息填写不完整");
        AssetMechanicsAcitivity mech = Ui.next(list, R.id.rl_MechanicsAssetsData, AssetMechanicsAcitivity.class);
        Ui.click(mech, R.id.img_AddViewArgMachion);
        // An added but untouched machine card blocks the save, and the same holds for a vehicle
        // card below.
        refused(mech, R.id.bt_ArgMashionConfirm, "您的信息填写不完整");
        AssetMotorvehicleAcitivity motor = Ui.next(list, R.id.rl_MotorvehicleAssetsData, AssetMotorvehicleAcitivity.class);
        Ui.click(motor, R.id.img_MotorveAddView);
        refused(motor, R.id.bt_MotorveConfirm, "您的信息填写不完整");
        AssetRecycleAcitivity rec = Ui.next(list, R.id.rl_ResycleAssetsData, AssetRecycleAcitivity.class);
        Ui.type(rec, R.id.et_RecycleLoan, "100");
        // The recycle screen also needs its other field, and replacing 50 with a lone point makes
        // it incomplete again.
        refused(rec, R.id.bt_RecycleConfirm, "您的信息填写不完整");
        Ui.type(rec, R.id.et_Recycleother11, "50");
        Ui.type(rec, R.id.et_Recycleother11, ".");
        refused(rec, R.id.bt_RecycleConfirm, "您的信息填写不完整");
        AssetOtherAcitivity other = Ui.next(list, R.id.rl_OtherAssetsData, AssetOtherAcitivity.class);
        refused(other, R.id.bt_OtherMoney, "您的信息填写不完整");
        Ui.type(other, R.id.et_OtherMoney, ".");
        refused(other, R.id.bt_OtherMoney, "您的信息填写不完整");
        // None of the refused saves reached the server, so the hub still shows the asset section
        // as not filled in.
        assertEquals("", Ui.text(Ui.hub("13800000001", "Admin123", "2"), R.id.tv_MainAsset));
    }

    @Test
    public void saveTappedAgainAfterRefusal_sendsOneRecord() {
        ListMainAssetAcitivity list = assets("13800000001", "Admin123", "2");
        AssetRecycleAcitivity rec = Ui.next(list, R.id.rl_ResycleAssetsData, AssetRecycleAcitivity.class);
        AssetOtherAcitivity other = Ui.next(list, R.id.rl_OtherAssetsData, AssetOtherAcitivity.class);
        Ui.type(rec, new int[]{R.id.et_RecycleLoan, R.id.et_Recycleother11}, "100", "50");
        Ui.type(other, R.id.et_OtherMoney, "80");
        BackendServer.reset(); // the session ends: the server refuses every save
        // Each screen is tapped twice. The lists read back by reflection must each hold one entry,
        // so a repeated tap rebuilds the record instead of appending to the earlier one.
        for (int i = 0; i < 2; i++) {
            refused(rec, R.id.bt_RecycleConfirm, "登录已失效，请重新登录");
            refused(other, R.id.bt_OtherMoney, "登录已失效，请重新登录");
        }
        assertEquals(1, ReflectionHelpers.<List<?>>getField(rec, "recycleDataList").size());
        assertEquals(1, ReflectionHelpers.<List<?>>getField(other, "otherDataList").size());
    }

    @Test
    public void vehicleTotal_keepsEachRowsFraction() {
        AssetMotorvehicleAcitivity motor = Ui.next(assets("13800000001", "Admin123", "2"),
                R.id.rl_MotorvehicleAssetsData, AssetMotorvehicleAcitivity.class);
        // Prices 9.9 and 0.5 sum to 10.4, which is passed back as "10"; dropping each row's
        // fraction first would give 9 + 0 = 9.
        for (String price : new String[]{"9.9", "0.5"}) {
            // Fields are looked up inside each new card because every card repeats the same view
            // ids.
            View card = Ui.addCard(motor, R.id.img_MotorveAddView, R.id.ll_MotorveAddView);
            Ui.pick(motor, card.findViewById(R.id.rl_MotorveFirst), 1);
            card.findViewById(R.id.rl_MotorveSecond).performClick();
            Ui.confirm();
            Ui.type(card, R.id.et_MotorveBrand, "解放");
            Ui.type(card, R.id.et_MotorveNum, "1");
            Ui.type(card, R.id.et_MotorvePrice, price);
            Ui.pick(motor, card.findViewById(R.id.rl_MotorveThird), 0);
        }
        saved(motor, R.id.bt_MotorveConfirm);
        // The vehicle screen hands its sum back in its result intent under the key "sumMotor".
        assertEquals("10", shadowOf(motor).getResultIntent().getStringExtra("sumMotor"));
    }

    @Test
    public void deletingTheOnlyBuilding_clearsItsTotal() {
        // Farmer "1" starts with saved assets totalling 298000.0, including one building of the
        // owner-occupied housing type.
        ListMainAssetAcitivity list = assets("13800000001", "Admin123", "1");
        Ui.await(() -> Ui.text(list, R.id.tv_AssetTotale).equals("298000.0"));
        AssetArchitectureAcitivity arch = Ui.next(list, R.id.rl_ArchitectureAssetsData, AssetArchitectureAcitivity.class);
        assertEquals("自有住房", Ui.text(arch, R.id.tv_ArchitectueFirst));
        Ui.click(arch, R.id.img_ArchitectueDelete);
        Ui.confirm();
        // Confirming the delete removes the card from its container at once, before any save.
        assertEquals(0, ((ViewGroup) arch.findViewById(R.id.rl_AddArchiecture)).getChildCount());
        saved(arch, R.id.bt_ArchitectureSave);

        ListMainAssetAcitivity list2 = assets("13800000001", "Admin123", "1");
        // Saving without the building takes its 150000 off the total (298000 − 150000 = 148000.0),
        // and the building total reads 0.0.
        Ui.await(() -> Ui.text(list2, R.id.tv_AssetTotale).equals("148000.0"));
        assertEquals("0.0", Ui.text(list2, R.id.tv_AssetArchitecture));
        list2.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(5, shadowOf(list2).getResultCode()); // assets remain: back hands the status on
    }

    @Test
    public void withoutEditPermission_assetScreensAreViewOnly() {
        // The guest account sees every category screen without save or add controls, and its
        // fields cannot take focus.
        ListMainAssetAcitivity list = assets("13800000003", "Guest123", "5");
        AssetFinanceAcitivity fin = Ui.next(list, R.id.rl_FinaceAssetsData, AssetFinanceAcitivity.class);
        assertEquals(View.GONE, fin.findViewById(R.id.bt_FinaceMoney).getVisibility());
        AssetArchitectureAcitivity arch = Ui.next(list, R.id.rl_ArchitectureAssetsData, AssetArchitectureAcitivity.class);
        assertEquals(View.GONE, arch.findViewById(R.id.bt_ArchitectureSave).getVisibility());
        assertEquals(View.GONE, arch.findViewById(R.id.img_ArchitectureAddView).getVisibility());
        AssetRecycleAcitivity rec = Ui.next(list, R.id.rl_ResycleAssetsData, AssetRecycleAcitivity.class);
        assertEquals(View.GONE, rec.findViewById(R.id.bt_RecycleConfirm).getVisibility());
        assertFalse(rec.findViewById(R.id.et_RecycleLoan).isFocusable());
    }
}
