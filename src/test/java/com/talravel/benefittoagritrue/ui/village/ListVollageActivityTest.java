/*
 * Tests one village's farmer list reached from the workbench: header counts, row contents and
 * paging, search by name or phone, the filter popup, and what each role may see or open. Each test
 * resets BackendServer. names reads the name in every row now laid out in the RecyclerView, so
 * comparisons cover rows on screen, not all the adapter's data. post adds data on the same server,
 * appending the signed-in user's id and token.
 */
package com.talravel.benefittoagritrue.ui.village;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.ui.MainActivity;
import com.talravel.benefittoagritrue.ui.village.farmer.FinancingdemandActivity;
import com.talravel.benefittoagritrue.widget.swipe.SCSwipeRefreshLayout;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A village's farmers — header, list and paging, search, filter, permissions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // the workbench header fills a phone screen; a tall one shows its rows
public class ListVollageActivityTest {
    /**
     * The farmers the reset server lists for the first village, in the order the unfiltered list
     * shows them.
     */
    private static final List<String> ALL = Arrays.asList("王建国", "李秀英", "张志强", "陈美兰");

    @Before
    public void server() {
        BackendServer.start().reset();
    }

    @Test
    public void villageFromWorkbench_showsCountsFarmersAndPagesToTheEnd() throws Exception {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        // Seventeen added to the four already listed gives 21. Each id card number ends in 10+i,
        // so the added numbers run from 10 to 26 and no two are the same.
        for (int i = 0; i < 17; i++) { // 21 farmers: two pages of 20
            // Each request carries a one-element JSON array. URL encoding keeps its quotes, braces
            // and Chinese names intact in the query string.
            String json = "[{\"villageId\":\"101\",\"farmerName\":\"新农户" + i + "\",\"idCardNum\":\"9001011990010100" + (10 + i) + "\"}]";
            post(main, "farmer/saveSurveyInfo.do?farmerProfileInf=" + URLEncoder.encode(json, "UTF-8"));
        }
        ListVollageActivity list = Ui.openVillage(main, 0);
        // The farmer count is awaited first because the header loads asynchronously; the other
        // figures are read only after it.
        Ui.await(() -> "21".equals(Ui.text(list, R.id.tv_villagefarmer)));
        assertEquals("青石村", Ui.text(list, R.id.tv_villgaeName));
        // Finished, ongoing, rated and unrated counts; 1 rated plus 20 unrated makes the 21
        // farmers.
        assertEquals(Arrays.asList("1", "2", "1", "20"), Arrays.asList(Ui.text(list, R.id.tv_villageFinish),
                Ui.text(list, R.id.tv_villageOngoing), Ui.text(list, R.id.tv_rated), Ui.text(list, R.id.tv_notrate)));
        RecyclerView rv = list.findViewById(R.id.recycle_view);
        // Both conditions matter: 20 items means the first page arrived, and more than three
        // children means rows are laid out for names to read.
        Ui.await(() -> rv.getAdapter().getItemCount() == 20 && rv.getChildCount() > 3);
        assertEquals(ALL, names(list).subList(0, 4));
        // The third row is 张志强, the one farmer the filter test below finds rated and finished.
        View zhang = rv.getChildAt(2);
        assertEquals("9001010010003", Ui.text(zhang, R.id.tv_numfarmerlist));
        assertEquals("BBB", Ui.text(zhang, R.id.tv_aaafaermerlist));
        assertEquals("100%", Ui.text(zhang, R.id.tv_integrityfaermerlist));

        rv.scrollBy(0, 100000); // pull up at the end of the list: page 2
        // 21 items means the second page held only the one remaining farmer.
        Ui.await(() -> rv.getAdapter().getItemCount() == 21);
        rv.scrollBy(0, 100000); // and again: past the last page
        Ui.awaitToast("暂时没有更多了");
        // The last laid-out row is the last farmer added, so the extra pull added nothing.
        assertEquals("新农户16", names(list).get(rv.getChildCount() - 1));
        assertEquals(21, rv.getAdapter().getItemCount());
    }

    @Test
    public void search_byNameOrPhone_noMatch_andClearing() {
        ListVollageActivity list = Ui.openVillage(Ui.signIn("13800000001", "Admin123"), 0);
        Ui.await(() -> names(list).equals(ALL));
        Ui.click(list, R.id.imgv_Editsearch); // the box never tapped, so nothing has focus: nothing to search
        assertEquals(ALL, names(list));
        shadowOf(list).setCurrentFocus(list.findViewById(R.id.et_search)); // the user taps into the box
        String[][] cases = {{"李", "李秀英"}, {"13912340004", "陈美兰"}};
        for (String[] c : cases) {
            Ui.type(list, R.id.et_search, c[0]);
            Ui.click(list, R.id.imgv_Editsearch);
            // Each search replaces the list: one matches part of a name, one matches a full phone
            // number.
            Ui.await(() -> names(list).equals(Arrays.asList(c[1])));
        }
        Ui.type(list, R.id.et_search, "赵六");
        Ui.click(list, R.id.imgv_Editsearch);
        Ui.awaitToast("未搜索到相关内容");
        Ui.await(() -> names(list).isEmpty());
        SCSwipeRefreshLayout pull = list.findViewById(R.id.swipeRefreshLayout_farmer);
        pull.setRefreshing(true); // pulled down: the search runs again and again finds nothing
        // Clearing old toasts makes the wait below prove a new toast from the refresh, not the
        // earlier one.
        ShadowToast.reset();
        list.onRefresh();
        Ui.await(() -> ShadowToast.showedToast("未搜索到相关内容"));
        // The refresh indicator must stop even when the search finds nothing.
        assertFalse(pull.isRefreshing());
        // Emptying the box alone brings the full list back, without tapping search.
        Ui.type(list, R.id.et_search, "");
        Ui.await(() -> names(list).equals(ALL));
    }

    @Test
    public void filterPopup_ratingProgressAndReset() {
        ListVollageActivity list = Ui.openVillage(Ui.signIn("13800000001", "Admin123"), 0);
        Ui.await(() -> names(list).equals(ALL));
        String[][] cases = { // rating, progress (after 重置), the farmers left
                {"已评级", null, "张志强"}, {null, "已完成", "张志强"}, {null, "进行中", "王建国,陈美兰"},
                {"未评级", "待更新", "李秀英"}, {null, null, String.join(",", ALL)}};
        // Each round taps reset first, so choices never carry over from the last round. The final
        // row picks nothing and expects all four farmers.
        for (String[] c : cases) {
            Ui.click(list, R.id.rl_PopuwindownShaxuan);
            PopupWindow popup = Ui.popup();
            assertTrue(popup.isShowing());
            View content = popup.getContentView();
            content.findViewById(R.id.btn_reset).performClick();
            for (String choice : new String[]{c[0], c[1]}) {
                // Radio buttons are found by their text, so a case's label must match the popup's
                // label exactly.
                if (choice != null) Ui.find(content, RadioButton.class, r -> choice.contentEquals(r.getText())).performClick();
            }
            content.findViewById(R.id.bt_PopuwindownConfirm).performClick();
            assertTrue(!popup.isShowing());
            Ui.settle(null); // two cases in a row leave the same farmers: wait for this answer, not the last one
            Ui.await(() -> String.join(",", names(list)).equals(c[2]));
        }
    }

    @Test
    public void permissions_buttonsRatingAndFinishedFarmers() {
        // For the guest account the first village lists only 刘德明, and the add, survey and rating
        // views are hidden.
        ListVollageActivity guest = Ui.openVillage(Ui.signIn("13800000003", "Guest123"), 0);
        Ui.await(() -> names(guest).equals(Arrays.asList("刘德明")));
        assertEquals(View.GONE, guest.findViewById(R.id.bt_addfarmer).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id._imgbt_DataInvestigation).getVisibility());
        assertEquals(View.GONE, row(guest, 0).findViewById(R.id.ll_pingji_view).getVisibility());

        MainActivity main = Ui.signIn("13800000001", "Admin123");
        ListVollageActivity list = Ui.openVillage(main, 0);
        Ui.await(() -> names(list).equals(ALL));
        assertEquals(View.VISIBLE, list.findViewById(R.id.bt_addfarmer).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id._imgbt_DataInvestigation).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.ll_pingji_view).getVisibility());
        row(list, 0).performClick(); // unfinished: opens without a status
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(FinancingdemandActivity.class.getName(), open.getComponent().getClassName());
        // Extras carry the farmer id and village id; the status extra is left out for an
        // unfinished farmer.
        assertEquals("1", open.getStringExtra("data_id"));
        assertEquals("101", open.getStringExtra("data_village_id"));
        assertNull(open.getStringExtra("data_farmer_info_status"));
        row(list, 2).performClick(); // finished: opens with status "1"
        open = shadowOf(list).getNextStartedActivity();
        assertEquals("3", open.getStringExtra("data_id"));
        assertEquals("1", open.getStringExtra("data_farmer_info_status"));

        // a role without farmerDataApp:fanmerInfo:view
        User.getInstance().setUserpermissions(list, Arrays.asList("farmerDataApp:farmerInfo:add",
                "farmerDataApp:farmerInfo:edit", "farmerDataApp:farmerCreditInfo:view"));
        // Without the view permission, a finished farmer is refused with a toast and nothing
        // opens, while the unfinished one in row 0 still opens.
        row(list, 2).performClick();
        assertEquals("暂无查询权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        row(list, 0).performClick();
        assertEquals("1", shadowOf(list).getNextStartedActivity().getStringExtra("data_id"));
    }

    private static View row(ListVollageActivity list, int i) {
        // i counts laid-out children, not adapter positions, so it matches list order only while
        // the first item is at the top.
        return ((RecyclerView) list.findViewById(R.id.recycle_view)).getChildAt(i);
    }

    /** Names in the farmer rows on screen. */
    private static List<String> names(ListVollageActivity list) {
        RecyclerView rv = list.findViewById(R.id.recycle_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(Ui.text(rv.getChildAt(i), R.id.tv_namefarmerlist));
        }
        return out;
    }

    /** Calls the stand-in as the signed-in user, expecting success. */
    private static void post(Context c, String path) throws Exception {
        // userId and token are appended with &, so path must already carry a query string.
        URL url = new URL("http://203.0.113.10/JLFarmer/" + path + "&userId=" + User.getInstance().getUserId(c)
                + "&token=" + User.getInstance().getToken(c));
        HttpURLConnection h = (HttpURLConnection) url.openConnection();
        h.setRequestMethod("POST");
        try (InputStream in = h.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The body is the failure message, so a refusal shows what the server answered.
            assertTrue(body, body.contains("\"status\":\"1\""));
        }
    }
}
