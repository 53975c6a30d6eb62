/*
 * Tests the production screen, whose first tab lists production operations and whose second lists
 * agricultural materials, each as cards in a container. Saving the operations tab moves on to the
 * materials tab, and saving the materials then finishes the screen. Saving materials first instead
 * returns to operations, whose save closes the screen. Other tests cover variety choices that
 * depend on the chosen category, refusals for incomplete cards, delete confirmation, a read-only
 * view built from a bean passed in the intent, and a recreated screen that shows one tab.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.bean.farmer.FarmerMainPlantDTOBean;
import com.talravel.benefittoagritrue.fragment.AgriculturalFragment;
import com.talravel.benefittoagritrue.fragment.ManagementFragment;
import com.talravel.benefittoagritrue.ui.FragmentAgriculturalDataView;
import com.talravel.benefittoagritrue.ui.FragmentManageDataView;
import com.talravel.benefittoagritrue.ui.MainActivity;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Production operations and agricultural materials, opened from the survey hub. */
@RunWith(RobolectricTestRunner.class)
public class MainProductionTest {

    /**
     * Unlike the other test classes, this one starts the backend before resetting it.
     */
    @Before
    public void server() {
        BackendServer.start().reset();
    }

    @Test
    public void production_saveBothTabsThenShowAgainFromHub() {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        // The hub is kept as a controller so it can be paused and resumed later, after which its
        // production status is expected to read as complete.
        ActivityController<FinancingdemandActivity> hub = Ui.hub(main, "2");
        assertEquals("", Ui.text(hub.get(), R.id.tv_MainProduct));
        ListMainProductAcitivity a = section(hub.get());

        Ui.click(a, R.id.img_AddFarmerPoject);
        // Card 0 is the operation just added, since farmer "2" has no saved operations.
        FragmentManageDataView op = op(a, 0);
        // Category 1 and variety 2 are the entries that come back as vegetable growing (hectares)
        // and chili pepper.
        Ui.pick(a, op.findViewById(R.id.rl_ManageProjectFirst), 1);
        Ui.pick(a, op.findViewById(R.id.rl_ManageProjectSecond), 2);
        Ui.pick(a, op.findViewById(R.id.rl_ManageProjectTechnology), 0);
        Ui.pick(a, op.findViewById(R.id.rl_ManageProjectVarieties), 1);
        Ui.type(op, R.id.et_ManageProMoney, "3公顷");
        Ui.type(op, R.id.et_ManageAnnualOutput, "45");
        ((Spinner) op.findViewById(R.id.sp_yearProUnit)).setSelection(1);
        Ui.type(op, R.id.et_ManageOuput, "15");
        ((Spinner) op.findViewById(R.id.sp_outProUnit)).setSelection(2);
        Ui.pick(a, op.findViewById(R.id.rl_ManageProjectThird), 0);
        Ui.pick(a, op.findViewById(R.id.rl_ManageProjectFour), 1);
        Ui.click(a, R.id.bt_FarmerProjecConfirm);
        Ui.awaitToast("保存成功");
        // Saving the first tab moves on to the materials tab.
        Ui.awaitShown(a, R.id.img_AddAgriculturalPoject);

        Ui.click(a, R.id.img_AddAgriculturalPoject);
        FragmentAgriculturalDataView mat = mat(a, 0);
        Ui.pick(a, mat.findViewById(R.id.rl_AgriculturalProjectFirst), 1);
        Ui.type(mat, R.id.et_AgriculProjectManufacturer, "丰禾化工");
        Ui.type(mat, R.id.et_AgriculProjectModel, "复合肥");
        Ui.type(mat, R.id.et_AgriculProjectPrice, "150.5");
        Ui.type(mat, R.id.et_AgriculPurchaseNum, "20");
        ((Spinner) mat.findViewById(R.id.sp_buyUnit)).setSelection(2);
        Ui.pick(a, mat.findViewById(R.id.rl_AgriculturalProjectThird), 1);
        Ui.pick(a, mat.findViewById(R.id.rl_AgriculturalProFour), 0);
        Ui.click(a, R.id.bt_FarmerAgriculturalConfirm);
        Ui.await(a::isFinishing);

        // Pausing and resuming the same hub lets it show the saved section as complete without
        // signing in again.
        hub.pause().resume();
        Ui.await(() -> "已完善".equals(Ui.text(hub.get(), R.id.tv_MainProduct)));
        ListMainProductAcitivity again = section(hub.get());
        FragmentManageDataView shown = op(again, 0);
        assertEquals("蔬菜种植（公顷）", shown.getProType());
        assertEquals("辣椒", shown.getManageVariety());
        assertEquals("改良品种", shown.getVirtity());
        // The annual output typed as 45 returns as 45.0, while the material price and count keep
        // their typed form.
        assertEquals("45.0", shown.getAnnualOutput());
        assertEquals("1", shown.getYearProUnit());
        assertEquals("2", shown.getOutProUnit());
        assertEquals("否", shown.getOrder());
        Ui.click(again, R.id.bt_FragmentAgricultural);
        Ui.idle();
        FragmentAgriculturalDataView material = mat(again, 0);
        assertEquals("化肥", material.getArgType());
        assertEquals("150.5", material.getunitPrice());
        assertEquals("20", material.getPurchaseNum());
        assertEquals("2", material.getBuyUnit());
        assertEquals("供销社", material.getPurchaseChannel());
    }

    @Test
    public void production_varietiesFollowCategory_checksDeleteAndTabOrder() {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        ListMainProductAcitivity a = section(Ui.hub(main, "1").get());
        // Farmer "1" already has one operation card, so the added card is number 2, as its title
        // shows.
        assertEquals("水稻", op(a, 0).getManageVariety());
        Ui.click(a, R.id.img_AddFarmerPoject);
        FragmentManageDataView added = op(a, 1);
        assertEquals("2", Ui.text(added, R.id.tv_ManageProjectTitle));
        // No category yet: the variety row offers nothing.
        added.findViewById(R.id.rl_ManageProjectSecond).performClick();
        Ui.idle();
        // Tapping the variety row before a category is chosen opens no wheel.
        assertNull(Ui.wheel(a));
        // Category 9 is aquatic products, whose varieties are fish, shrimp, crab and other.
        Ui.pick(a, added.findViewById(R.id.rl_ManageProjectFirst), 9);
        assertEquals("水产类", added.getProType());
        added.findViewById(R.id.rl_ManageProjectSecond).performClick();
        Ui.idle();
        assertArrayEquals(new String[]{"鱼", "虾", "蟹", "其他"}, Ui.wheel(a).getDisplayedValues());
        // Closing the wheel by its left button leaves the variety unset, so the save is refused as
        // incomplete.
        Ui.wheel(a).getRootView().findViewById(R.id.btn_wheel_left).performClick();
        Ui.idle();
        Ui.click(a, R.id.bt_FarmerProjecConfirm);
        Ui.awaitToast("您的信息填写不完整");
        added.findViewById(R.id.img_DeleteManageProject).performClick();
        // Deleting asks for confirmation first, and after confirming only the loaded card remains.
        assertEquals("确定要删除当前选项？", Ui.confirm());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.ll_EmptyframentManage)).getChildCount());

        Ui.click(a, R.id.bt_FragmentAgricultural);
        Ui.idle();
        assertEquals("丰禾化工", mat(a, 0).getManufacturer());
        Ui.click(a, R.id.img_AddAgriculturalPoject);
        Ui.click(a, R.id.bt_FarmerAgriculturalConfirm);
        Ui.awaitToast("您的信息填写不完整");
        // The incomplete material card is removed the same way, leaving the one loaded material.
        mat(a, 1).findViewById(R.id.img_DeleteAgrProject).performClick();
        Ui.confirm();
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.ll_EmptyframentAgricultural)).getChildCount());
        // Materials saved first: back to the operations tab, whose save then closes the screen.
        Ui.click(a, R.id.bt_FarmerAgriculturalConfirm);
        Ui.await(() -> a.findViewById(R.id.bt_FarmerProjecConfirm).isShown());
        // Saving materials first must not finish the screen.
        assertFalse(a.isFinishing());
        Ui.click(a, R.id.bt_FarmerProjecConfirm);
        Ui.await(a::isFinishing);
    }

    @Test
    public void production_readOnlyWithoutEditPermission() {
        MainActivity main = Ui.signIn("13800000003", "Guest123");
        // One operation and one material are built by hand, so the screen is opened straight from
        // an intent without going through the hub.
        FarmerMainPlantDTOBean dto = new FarmerMainPlantDTOBean();
        dto.farmerProOpeInfLists = new ArrayList<>();
        FarmerMainPlantDTOBean.FarmerProOpeInfListsBean o = new FarmerMainPlantDTOBean.FarmerProOpeInfListsBean();
        o.opeProjectType = "禽类（亩）";
        dto.farmerProOpeInfLists.add(o);
        dto.farmerAgrMatInfLists = new ArrayList<>();
        FarmerMainPlantDTOBean.FarmerAgrMatInfListsBean m = new FarmerMainPlantDTOBean.FarmerAgrMatInfListsBean();
        m.agrMatType = "饲料";
        dto.farmerAgrMatInfLists.add(m);
        ListMainProductAcitivity a = Ui.open(ListMainProductAcitivity.class, ListMainProductAcitivity.newIntent(main, dto, 5));
        Ui.idle();
        assertEquals("禽类（亩）", op(a, 0).getProType());
        assertEquals(View.GONE, a.findViewById(R.id.bt_FarmerProjecConfirm).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.img_AddFarmerPoject).getVisibility());
        assertEquals(View.GONE, op(a, 0).findViewById(R.id.img_DeleteManageProject).getVisibility());
        // Read-only cards cannot be clicked or focused, and their delete icons are hidden.
        assertFalse(op(a, 0).findViewById(R.id.rl_ManageProjectFirst).isClickable());
        assertFalse(op(a, 0).findViewById(R.id.et_ManageProMoney).isFocusable());
        Ui.click(a, R.id.bt_FragmentAgricultural);
        Ui.idle();
        assertEquals("饲料", mat(a, 0).getArgType());
        assertEquals(View.GONE, a.findViewById(R.id.bt_FarmerAgriculturalConfirm).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.img_AddAgriculturalPoject).getVisibility());
        assertEquals(View.GONE, mat(a, 0).findViewById(R.id.img_DeleteAgrProject).getVisibility());
        assertFalse(mat(a, 0).findViewById(R.id.et_AgriculProjectModel).isFocusable());
        assertFalse(mat(a, 0).findViewById(R.id.rl_AgriculturalProjectFirst).isClickable());
    }

    @Test
    public void production_recreatedOnSecondTab_showsOneTab() {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        ActivityController<ListMainProductAcitivity> c = Robolectric.buildActivity(ListMainProductAcitivity.class,
                ListMainProductAcitivity.newIntent(main, new FarmerMainPlantDTOBean(), 2)).setup();
        Ui.click(c.get(), R.id.bt_FragmentAgricultural);
        Ui.idle();
        c.recreate();
        Ui.idle();
        // After recreation, only one of the two tab fragments may be visible.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> (f instanceof ManagementFragment || f instanceof AgriculturalFragment) && !f.isHidden()).count());
    }

    /**
     * Reaches the production screen from the hub's production row; every caller then reads or adds
     * cards on it.
     */
    private static ListMainProductAcitivity section(FinancingdemandActivity hub) {
        ListMainProductAcitivity a = Ui.next(hub, R.id.rl_MainProduction, ListMainProductAcitivity.class);
        Ui.idle();
        return a;
    }

    /**
     * Operation cards are the direct children of the operations container, in the order they were
     * added.
     */
    private static FragmentManageDataView op(Activity a, int i) {
        return (FragmentManageDataView) ((ViewGroup) a.findViewById(R.id.ll_EmptyframentManage)).getChildAt(i);
    }

    /**
     * Material cards are the direct children of the materials container, in the order they were
     * added.
     */
    private static FragmentAgriculturalDataView mat(Activity a, int i) {
        return (FragmentAgriculturalDataView) ((ViewGroup) a.findViewById(R.id.ll_EmptyframentAgricultural)).getChildAt(i);
    }
}
