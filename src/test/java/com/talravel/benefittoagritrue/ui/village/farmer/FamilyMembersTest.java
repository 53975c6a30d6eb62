/*
 * Drives the family-members screen, a head-of-household form above a list of member cards, through
 * Robolectric against a local backend that is reset before each test. The first test fills the
 * head form for farmer "2", including the name-sync popup, adds one member, saves, and checks the
 * hub label and the reopened values. The second walks farmer "1"'s save-time checks in the order
 * the screen reports them, deletes member cards and ends offline. The third opens the screen from
 * an intent for a guest account and checks that editing is off. Picker rows are set through a
 * local pick that asserts each tap opens one more wheel dialog.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.bean.farmer.FarmerFamilyMemInfListsBean;
import com.talravel.benefittoagritrue.ui.MainActivity;
import com.talravel.benefittoagritrue.ui.OtherPeopleDataView;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Family members, opened from the survey hub. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMembersTest {

    /**
     * The tests rely on seeded farmers, such as farmer "2" with an empty family label and farmer
     * "1" with a head and one member, so the backend is reset before each one.
     */
    @Before
    public void server() {
        BackendServer.start().reset();
    }

    @Test
    public void familyMembers_saveThenShowAgainFromHub() {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        ActivityController<FinancingdemandActivity> hub = Ui.hub(main, "2");
        assertEquals("", Ui.text(hub.get(), R.id.tv_FamilyNum));
        ListFamilyNumAcitivity a = section(hub.get());

        // Typing part of the profile name offers to copy the profile's name and ID.
        Ui.type(a, R.id.et_FamilyName, "李秀");
        // Ui.popup returns the popup that the partial name opened, and its content view is a
        // TextView. Clicking it copies the full profile name "李秀英" and the profile ID into the
        // head form.
        PopupWindow popup = Ui.popup();
        assertTrue(popup.isShowing());
        assertEquals("同步农户概况身份信息", ((TextView) popup.getContentView()).getText().toString());
        popup.getContentView().performClick();
        assertEquals("李秀英", Ui.text(a, R.id.et_FamilyName));
        assertEquals("900101198511230046", Ui.text(a, R.id.et_FamilyIDNumber));

        // Each entry index goes to the row at the same position. Index 2 on rl_Creditdefaultrecord
        // is the one shown as "有逾期" just below.
        pick(a, a.findViewById(android.R.id.content), new int[]{R.id.rl_FamNumRelationship, R.id.rl_Maritalstatus,
                R.id.rl_DegreeofEducation, R.id.rl_Creditdefaultrecord, R.id.rl_EmploymentSituation,
                R.id.rl_WillingnesstoGoOut, R.id.rl_RecommendOrnot}, 0, 1, 2, 2, 1, 1, 0);
        // Month argument 2 means March because months count from 0, so the label reads "2025-3-1".
        Ui.date(a.findViewById(R.id.rl_TimAarrangement), 2025, 2, 1);
        Ui.type(a, R.id.et_FamilyCredit, "收成不好");
        Ui.type(a, R.id.et_FamilyBadLoan, "1200.456");
        assertEquals("有逾期", Ui.text(a, R.id.tv_Creditdefaultrecord));
        assertEquals("2025-3-1", Ui.text(a, R.id.tv_TimeArrangement));

        Ui.click(a, R.id.img_AddOtherpeople);
        // The member ID ends in a lowercase "x" and still passes the save-time format check.
        OtherPeopleDataView m = fill(a, member(a, 0), "张伟", "90010120100101003x");
        // Uses the single-row pick because fill leaves the promise row unset; index 1 reads back
        // as "无记录".
        pick(a, m.findViewById(R.id.rl_MemberPromise), 1);
        Ui.click(a, R.id.bt_FamNumConfirm);
        Ui.awaitToast("保存成功");
        assertTrue(a.isFinishing());

        hub.pause().resume();
        Ui.await(() -> "已完善".equals(Ui.text(hub.get(), R.id.tv_FamilyNum)));
        ListFamilyNumAcitivity again = section(hub.get());
        assertEquals("李秀英", Ui.text(again, R.id.et_FamilyName));
        assertEquals("有逾期", Ui.text(again, R.id.tv_Creditdefaultrecord));
        // The loan typed as "1200.456" is shown again rounded to two places, "1200.46".
        assertEquals("1200.46", Ui.text(again, R.id.et_FamilyBadLoan));
        assertEquals("2025-3-1", Ui.text(again, R.id.tv_TimeArrangement));
        assertEquals(1, ((LinearLayout) again.findViewById(R.id.ll_AddViewMember)).getChildCount());
        OtherPeopleDataView shown = member(again, 0);
        assertEquals("张伟", shown.getMemberName());
        // Relation index 4 set in fill is shown as "儿子", and employment index 1 as "外出务工".
        assertEquals("儿子", shown.getMemberRelation());
        assertEquals("无记录", shown.getMemberPromise());
        assertEquals("外出务工", shown.getMemberEmployment());
        assertEquals("2025-3-1", shown.getMemberArrange());
    }

    @Test
    public void familyMembers_checksDeleteAndNoNetwork() {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        ListFamilyNumAcitivity a = section(Ui.hub(main, "1").get());
        assertEquals("王建国", Ui.text(a, R.id.et_FamilyName));

        // 违约原因 is required for the head of household; work unit and time are not.
        Ui.type(a, R.id.et_FamilyCompany, "");
        Ui.type(a, R.id.tv_TimeArrangement, "");
        Ui.click(a, R.id.bt_FamNumConfirm);
        Ui.awaitToast("您的户主信息填写不完整");
        Ui.type(a, R.id.et_FamilyCredit, "无");
        // A 17-character ID is rejected with the format message; the 18-character ID typed next is
        // accepted.
        Ui.type(a, R.id.et_FamilyIDNumber, "90010119780312001");
        Ui.click(a, R.id.bt_FamNumConfirm);
        Ui.awaitToast("户主的身份证号格式不正确");
        Ui.type(a, R.id.et_FamilyIDNumber, "900101197803120017");

        // Member card 0 is farmer "1"'s second person. Its checks run only once the head form
        // passes, and the toast numbers cards from 1.
        OtherPeopleDataView spouse = member(a, 0);
        Ui.click(a, R.id.bt_FamNumConfirm);
        Ui.awaitToast("家庭成员1的信息填写不完整");
        Ui.type(spouse, R.id.et_MemberReason, "无");
        // Once its reason is filled, a five-digit ID for member 1 gives the format message instead
        // of the completeness one.
        Ui.type(spouse, R.id.et_MemberIDNum, "12345");
        Ui.click(a, R.id.bt_FamNumConfirm);
        Ui.awaitToast("家庭成员1的身份证号格式不正确");

        // A second card; deleting the first renumbers it.
        Ui.click(a, R.id.img_AddOtherpeople);
        assertEquals("2", Ui.text(member(a, 1), R.id.tv_MemberFamilyTitle));
        spouse.findViewById(R.id.img_DeleteMemberFamily).performClick();
        // Deleting needs confirming. Afterwards the remaining card's title drops from "2" to "1",
        // so titles follow position, not creation order.
        assertEquals("确定要删除当前选项？", Ui.confirm());
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.ll_AddViewMember)).getChildCount());
        assertEquals("1", Ui.text(member(a, 0), R.id.tv_MemberFamilyTitle));
        member(a, 0).findViewById(R.id.img_DeleteMemberFamily).performClick();
        Ui.confirm();

        // With every member card deleted, none of the earlier checks fails any more. Clearing the
        // active NetworkInfo then makes the save report that there is no network.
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
        // The head's name and ID come in through newIntent. 刘德明 fills the head form, and 刘小红
        // appears as member card 0.
        ListFamilyNumAcitivity a = Ui.open(ListFamilyNumAcitivity.class,
                ListFamilyNumAcitivity.newIntent(main, rows, 5, "刘德明", "900201196807070011"));
        assertEquals("刘德明", Ui.text(a, R.id.et_FamilyName));
        assertEquals(View.GONE, a.findViewById(R.id.bt_FamNumConfirm).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_addviewotherpeople).getVisibility());
        assertFalse(a.findViewById(R.id.et_FamilyName).isFocusable());
        assertFalse(a.findViewById(R.id.rl_FamNumRelationship).isClickable());
        OtherPeopleDataView member = member(a, 0);
        assertEquals("刘小红", member.getMemberName());
        // In read-only mode the member delete icon is GONE, and the add row rl_addviewotherpeople
        // is hidden as well.
        assertEquals(View.GONE, member.findViewById(R.id.img_DeleteMemberFamily).getVisibility());
        assertFalse(member.findViewById(R.id.et_MemberName).isFocusable());
        assertFalse(member.findViewById(R.id.rl_MemberRelation).isClickable());
    }

    private static ListFamilyNumAcitivity section(FinancingdemandActivity hub) {
        return Ui.next(hub, R.id.rl_FamilyNum, ListFamilyNumAcitivity.class);
    }

    private static OtherPeopleDataView member(Activity a, int i) {
        // Member cards are the children of ll_AddViewMember. The head form is not one of them:
        // after one member is added the count is 1.
        return (OtherPeopleDataView) ((ViewGroup) a.findViewById(R.id.ll_AddViewMember)).getChildAt(i);
    }

    /**
     * Fills every text field, the six picker rows in one pass and the time-arrangement date,
     * leaving the promise row to the caller. Returns the card so a call can be chained.
     */
    private static OtherPeopleDataView fill(FragmentActivity a, OtherPeopleDataView m, String name, String id) {
        Ui.type(m, R.id.et_MemberName, name);
        Ui.type(m, R.id.et_MemberIDNum, id);
        Ui.type(m, R.id.et_MemberReason, "无");
        Ui.type(m, R.id.et_MemberBalance, "0");
        pick(a, m, new int[]{R.id.rl_MemberRelation, R.id.rl_MemberMarriage, R.id.rl_MemberCulture,
                R.id.rl_MemberEmployment, R.id.rl_MemberGoout, R.id.rl_MemberRecommend}, 4, 0, 1, 1, 0, 0);
        Ui.date(m.findViewById(R.id.rl_MemberTimeArrange), 2025, 2, 1);
        return m;
    }

    /** Picks entry {@code entries[i]} on the picker row {@code rows[i]} below {@code root}. */
    private static void pick(FragmentActivity a, View root, int[] rows, int... entries) {
        for (int i = 0; i < rows.length; i++) {
            pick(a, root.findViewById(rows[i]), entries[i]);
        }
    }

    /** As Ui.pick, checking that the tap opens one more option wheel. */
    private static void pick(FragmentActivity a, View row, int index) {
        // Counting WheelDialogFragment instances before the tap and again after Ui.idle shows that
        // the tap opened exactly one new wheel before Ui.pick chooses the entry.
        int before = wheels(a);
        row.performClick();
        Ui.idle();
        assertEquals(before + 1, wheels(a));
        Ui.pick(a, index);
    }

    private static int wheels(FragmentActivity a) {
        // Counts only fragments held by the activity's support FragmentManager, not fragments
        // nested in child managers.
        int n = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            n += f instanceof WheelDialogFragment ? 1 : 0;
        }
        return n;
    }
}
