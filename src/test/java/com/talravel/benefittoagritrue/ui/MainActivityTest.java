/*
 * Runs MainActivity's workbench under Robolectric for three accounts against a reset
 * BackendServer, on a fixed screen size. An organisation manager sees the detailed header and
 * paged villages, an assistant sees the short header without the area filter, and a third account
 * checks the exit prompt on back. Paging is driven by two helpers: pullUp scrolls to the last
 * loaded row and advances the main looper, and pullDown calls the refresh listener that
 * SwipeRefreshLayout keeps in a private field.
 */
package com.talravel.benefittoagritrue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {

    @Before
    public void server() {
        BackendServer.start().reset();
    }

    /** Pull-up: scroll the village list to its last row. */
    private static void pullUp(MainActivity main) {
        RecyclerView rv = main.findViewById(R.id.rv_AdminWorkplat);
        // With 20 villages loaded this scrolls to index 19, the last row.
        rv.scrollToPosition(Ui.villages(main) - 1);
        // Advances the paused main looper by 100 ms so the scroll callbacks and any work they post
        // actually run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Pull-down: what the layout does once the user has dragged past the threshold. */
    private static void pullDown(MainActivity main) throws Exception {
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout_village);
        // The support library has no public getter for its refresh listener, so reflection reads
        // the private mListener.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // The spinner is turned on before onRefresh, matching the state a real drag past the
        // threshold leaves.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    @Test
    public void orgManager_pagesVillagesUnderDetailedHeader() throws Exception {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        Ui.await(() -> Ui.villages(main) == 20);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_two_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_one_view).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ly_home_select).getVisibility());
        assertEquals("机构领导", Ui.text(main, R.id.tv_AdminisOrganization));
        int[] ids = {R.id.tv_AdminTownNum, R.id.tv_AdminVillageNum, R.id.tv_AdminFarmerNum, R.id.tv_AdminAssitantNum,
                R.id.tv_AdminCopletePercent, R.id.tv_AdminCompletedNum, R.id.tv_AdminCompletingNum,
                R.id.tv_AdminUpadateNum, R.id.tv_AdminGraded, R.id.tv_AdminNotGrade};
        // Each expected text pairs by index with the view id at the same position above, e.g.
        // tv_AdminCopletePercent reads "20%".
        String[] want = {"5", "25", "5", "2", "20%", "1", "2", "2", "1", "4"};
        for (int i = 0; i < ids.length; i++) assertEquals(want[i], Ui.text(main, ids[i]));

        // Worked paging: 20 rows first, one pull-up loads 5 more to 25, a second finds nothing and
        // leaves 25, and a refresh drops back to the first 20.
        pullUp(main);
        Ui.await(() -> Ui.villages(main) == 25);
        pullUp(main);
        Ui.awaitToast("没有更多数据");
        assertEquals(25, Ui.villages(main));
        pullDown(main);
        Ui.await(() -> Ui.villages(main) == 20);
    }

    @Test
    public void assistant_seesShortHeaderWithoutAreaFilter() {
        MainActivity main = Ui.signIn("13800000002", "Assist123");
        Ui.await(() -> Ui.villages(main) == 10);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_one_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_two_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ly_home_select).getVisibility());
        assertEquals("10", Ui.text(main, R.id.tv_VillageVillageNumber));
        assertEquals("4", Ui.text(main, R.id.tv_VillageFarmerNum));
        assertEquals("1", Ui.text(main, R.id.tv_VillageFinishNum));
        // The assistant's percent shows as "25" with no sign, unlike the manager's "20%".
        assertEquals("25", Ui.text(main, R.id.tv_VillagePercent));
    }

    @Test
    public void back_asksThenStaysOrExits() {
        MainActivity main = Ui.signIn("13800000003", "Guest123");
        Ui.await(() -> Ui.villages(main) == 5);
        // The same DOWN event is reused; changeAction builds the matching UP so each press is a
        // full key press.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(down);
        main.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        Ui.idle();
        // The first press only opens the dialog; the negative button then closes it and main stays
        // open.
        assertFalse(main.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        Ui.idle();
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(down);
        main.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        // Ui.confirm hands back the dialog's message, and accepting the second prompt finishes
        // main.
        assertEquals("确定退出大农金?", Ui.confirm());
        assertTrue(main.isFinishing());
    }
}
