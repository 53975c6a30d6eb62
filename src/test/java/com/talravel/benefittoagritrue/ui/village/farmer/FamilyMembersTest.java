package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.bean.farmer.FarmerFamilyMemInfListsBean;
import com.talravel.benefittoagritrue.ui.MainActivity;
import com.talravel.benefittoagritrue.ui.OtherPeopleDataView;
import com.talravel.benefittoagritrue.widget.WheelView;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** J10: family members, opened from the survey hub. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMembersTest {

    @Before
    public void server() {
        BackendServer.start().reset();
    }

    @Test
    public void familyMembers_saveThenShowAgainFromHub() {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        ActivityController<FinancingdemandActivity> hub = hub(main, "2");
        assertEquals("", Ui.text(hub.get(), R.id.tv_FamilyNum));
        ListFamilyNumAcitivity a = section(hub.get());

        // Typing part of the profile name offers to copy the profile's name and ID.
        Ui.type(a, R.id.et_FamilyName, "李秀");
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("同步农户概况身份信息", ((TextView) popup.getContentView()).getText().toString());
        popup.getContentView().performClick();
        assertEquals("李秀英", Ui.text(a, R.id.et_FamilyName));
        assertEquals("900101198511230046", Ui.text(a, R.id.et_FamilyIDNumber));

        pick(a, a.findViewById(R.id.rl_FamNumRelationship), 0);
        pick(a, a.findViewById(R.id.rl_Maritalstatus), 1);
        pick(a, a.findViewById(R.id.rl_DegreeofEducation), 2);
        pick(a, a.findViewById(R.id.rl_Creditdefaultrecord), 2);
        pick(a, a.findViewById(R.id.rl_EmploymentSituation), 1);
        pick(a, a.findViewById(R.id.rl_WillingnesstoGoOut), 1);
        pick(a, a.findViewById(R.id.rl_RecommendOrnot), 0);
        date(a.findViewById(R.id.rl_TimAarrangement), 2025, 2, 1);
        Ui.type(a, R.id.et_FamilyCredit, "收成不好");
        Ui.type(a, R.id.et_FamilyBadLoan, "1200.456");
        assertEquals("有逾期", Ui.text(a, R.id.tv_Creditdefaultrecord));
        assertEquals("2025-3-1", Ui.text(a, R.id.tv_TimeArrangement));

        Ui.click(a, R.id.img_AddOtherpeople);
        OtherPeopleDataView m = fill(a, member(a, 0), "张伟", "90010120100101003x");
        pick(a, m.findViewById(R.id.rl_MemberPromise), 1);
        Ui.click(a, R.id.bt_FamNumConfirm);
        Ui.awaitToast("保存成功");
        assertTrue(a.isFinishing());

        hub.pause().resume();
        Ui.await(() -> "已完善".equals(Ui.text(hub.get(), R.id.tv_FamilyNum)));
        ListFamilyNumAcitivity again = section(hub.get());
        assertEquals("李秀英", Ui.text(again, R.id.et_FamilyName));
        assertEquals("有逾期", Ui.text(again, R.id.tv_Creditdefaultrecord));
        assertEquals("1200.46", Ui.text(again, R.id.et_FamilyBadLoan));
        assertEquals("2025-3-1", Ui.text(again, R.id.tv_TimeArrangement));
        assertEquals(1, ((LinearLayout) again.findViewById(R.id.ll_AddViewMember)).getChildCount());
        OtherPeopleDataView shown = member(again, 0);
        assertEquals("张伟", shown.getMemberName());
        assertEquals("儿子", shown.getMemberRelation());
        assertEquals("无记录", shown.getMemberPromise());
        assertEquals("外出务工", shown.getMemberEmployment());
        assertEquals("2025-3-1", shown.getMemberArrange());
    }

    @Test
    public void familyMembers_checksDeleteAndNoNetwork() {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        ListFamilyNumAcitivity a = section(hub(main, "1").get());
        assertEquals("王建国", Ui.text(a, R.id.et_FamilyName));

        // 违约原因 is required for the head of household; work unit and time are not.
        Ui.type(a, R.id.et_FamilyCompany, "");
        Ui.type(a, R.id.tv_TimeArrangement, "");
        Ui.click(a, R.id.bt_FamNumConfirm);
        Ui.awaitToast("您的户主信息填写不完整");
        Ui.type(a, R.id.et_FamilyCredit, "无");
        Ui.type(a, R.id.et_FamilyIDNumber, "90010119780312001");
        Ui.click(a, R.id.bt_FamNumConfirm);
        Ui.awaitToast("户主的身份证号格式不正确");
        Ui.type(a, R.id.et_FamilyIDNumber, "900101197803120017");

        OtherPeopleDataView spouse = member(a, 0);
        Ui.click(a, R.id.bt_FamNumConfirm);
        Ui.awaitToast("家庭成员1的信息填写不完整");
        ((TextView) spouse.findViewById(R.id.et_MemberReason)).setText("无");
        ((TextView) spouse.findViewById(R.id.et_MemberIDNum)).setText("12345");
        Ui.click(a, R.id.bt_FamNumConfirm);
        Ui.awaitToast("家庭成员1的身份证号格式不正确");

        // A second card; deleting the first renumbers it.
        Ui.click(a, R.id.img_AddOtherpeople);
        assertEquals("2", ((TextView) member(a, 1).findViewById(R.id.tv_MemberFamilyTitle)).getText().toString());
        spouse.findViewById(R.id.img_DeleteMemberFamily).performClick();
        assertEquals("确定要删除当前选项？", confirm());
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.ll_AddViewMember)).getChildCount());
        assertEquals("1", ((TextView) member(a, 0).findViewById(R.id.tv_MemberFamilyTitle)).getText().toString());
        member(a, 0).findViewById(R.id.img_DeleteMemberFamily).performClick();
        confirm();

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Ui.click(a, R.id.bt_FamNumConfirm);
        Ui.awaitToast("没有网络，稍后重试");
    }

    @Test
    public void familyMembers_readOnlyWithoutEditPermission() {
        MainActivity main = Ui.signIn("13800000003", "Guest123");
        ArrayList<FarmerFamilyMemInfListsBean> rows = new ArrayList<>();
        for (String name : new String[]{"刘德明", "刘小红"}) {
            FarmerFamilyMemInfListsBean b = new FarmerFamilyMemInfListsBean();
            b.name = name;
            rows.add(b);
        }
        ListFamilyNumAcitivity a = Ui.open(ListFamilyNumAcitivity.class,
                ListFamilyNumAcitivity.newIntent(main, rows, 5, "刘德明", "900201196807070011"));
        assertEquals("刘德明", Ui.text(a, R.id.et_FamilyName));
        assertEquals(View.GONE, a.findViewById(R.id.bt_FamNumConfirm).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_addviewotherpeople).getVisibility());
        assertFalse(a.findViewById(R.id.et_FamilyName).isFocusable());
        assertFalse(a.findViewById(R.id.rl_FamNumRelationship).isClickable());
        OtherPeopleDataView member = member(a, 0);
        assertEquals("刘小红", member.getMemberName());
        assertEquals(View.GONE, member.findViewById(R.id.img_DeleteMemberFamily).getVisibility());
        assertFalse(member.findViewById(R.id.et_MemberName).isFocusable());
        assertFalse(member.findViewById(R.id.rl_MemberRelation).isClickable());
    }

    private static ActivityController<FinancingdemandActivity> hub(Activity from, String farmerId) {
        ActivityController<FinancingdemandActivity> hub = Robolectric.buildActivity(FinancingdemandActivity.class,
                FinancingdemandActivity.newIntent(from, "101", farmerId)).setup();
        Ui.await(() -> "已完善".equals(Ui.text(hub.get(), R.id.tv_DataBasic)));
        return hub;
    }

    private static ListFamilyNumAcitivity section(FinancingdemandActivity hub) {
        Ui.click(hub, R.id.rl_FamilyNum);
        return Ui.next(hub, ListFamilyNumAcitivity.class);
    }

    private static OtherPeopleDataView member(Activity a, int i) {
        return (OtherPeopleDataView) ((ViewGroup) a.findViewById(R.id.ll_AddViewMember)).getChildAt(i);
    }

    private static OtherPeopleDataView fill(FragmentActivity a, OtherPeopleDataView m, String name, String id) {
        ((TextView) m.findViewById(R.id.et_MemberName)).setText(name);
        ((TextView) m.findViewById(R.id.et_MemberIDNum)).setText(id);
        ((TextView) m.findViewById(R.id.et_MemberReason)).setText("无");
        ((TextView) m.findViewById(R.id.et_MemberBalance)).setText("0");
        pick(a, m.findViewById(R.id.rl_MemberRelation), 4);
        pick(a, m.findViewById(R.id.rl_MemberMarriage), 0);
        pick(a, m.findViewById(R.id.rl_MemberCulture), 1);
        pick(a, m.findViewById(R.id.rl_MemberEmployment), 1);
        pick(a, m.findViewById(R.id.rl_MemberGoout), 0);
        pick(a, m.findViewById(R.id.rl_MemberRecommend), 0);
        date(m.findViewById(R.id.rl_MemberTimeArrange), 2025, 2, 1);
        return m;
    }

    /** Taps a picker row, turns the option wheel to entry {@code index} and confirms. */
    private static void pick(FragmentActivity a, View row, int index) {
        int before = wheels(a);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, wheels(a));
        WheelDialogFragment dialog = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof WheelDialogFragment) {
                dialog = (WheelDialogFragment) f;
            }
        }
        ((WheelView) dialog.getView().findViewById(R.id.wheel_view)).setValue(index);
        dialog.getView().findViewById(R.id.btn_wheel_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int wheels(FragmentActivity a) {
        int n = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            n += f instanceof WheelDialogFragment ? 1 : 0;
        }
        return n;
    }

    /** Taps a date row and sets the date picker to the given day (month from 0). */
    private static void date(View row, int year, int month, int day) {
        row.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        datePicker(dialog.getWindow().getDecorView()).updateDate(year, month, day);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the latest alert (the delete question) and returns its message. */
    private static String confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static DatePicker datePicker(View v) {
        if (v instanceof DatePicker) {
            return (DatePicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DatePicker p = datePicker(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
