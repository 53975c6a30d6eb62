/*
 * Drives the area picker ExpandAreaSelectActivity through Robolectric against a BackendServer that
 * is reset before each test. The helpers wait for the county list, draw a county row straight from
 * the adapter, and open a county's sub-picker (AreaSelectActivity) to tick towns and save. Each
 * test then presses 确定 and reads the comma-joined "areaIds" extra the picker returns with result
 * code 201. The first test hands that result back to MainActivity and checks the village count
 * that follows; the others cover town-only picks, a city tap, the whole area and a signed-out
 * confirm.
 */
package com.talravel.benefittoagritrue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ExpandAreaSelectActivityTest {

    /**
     * Runs before every test, so each one starts against the same freshly reset server.
     */
    @Before
    public void server() {
        BackendServer.start().reset();
    }

    /** Taps the toolbar text (确定 / 保存). */
    private static void clickText(View v, String text) {
        // contentEquals compares the CharSequence directly, so styled text still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            // The walk does not stop at the first match: every TextView in the tree with this text
            // is clicked.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
        }
    }

    private static ExpandableListView areas(Activity a) {
        ExpandableListView elv = a.findViewById(R.id.elv_areaListView);
        // The adapter is only set once the areas have loaded, so reading it earlier would give
        // null.
        Ui.await(() -> elv.getExpandableListAdapter() != null);
        return elv;
    }

    /** A county row (child of the only city) as the list would draw it. */
    private static View row(Activity a, int county) {
        // Group 0 is the single city; with a null convertView the adapter builds a fresh row from
        // its current data, so labels reflect picks made since the list was drawn.
        return areas(a).getExpandableListAdapter().getChildView(0, county, false, null, areas(a));
    }

    /** Opens the county's sub-areas, ticks the given ones, saves, and comes back to the picker. */
    private static void pickSubAreas(ActivityController<ExpandAreaSelectActivity> picker, int county, int... rows) {
        row(picker.get(), county).findViewById(R.id.ly_openChild).performClick();
        AreaSelectActivity sub = Ui.next(picker.get(), AreaSelectActivity.class);
        ListView list = sub.findViewById(R.id.lv_areaSelect);
        Ui.await(() -> list.getAdapter() != null);
        // The row index is passed as both the position and the id, with the decor view standing in
        // for the clicked row.
        for (int r : rows) list.performItemClick(sub.getWindow().getDecorView(), r, r);
        clickText(sub.getWindow().getDecorView(), "保存");
        assertTrue(sub.isFinishing());
        // Pausing and resuming the picker lets its resume work run before the caller reads row
        // labels.
        picker.pause().resume();
    }

    private static String confirm(Activity picker) {
        clickText(picker.getWindow().getDecorView(), "确定");
        assertTrue(picker.isFinishing());
        // The picker must finish with result code 201; any other code fails here before the extra
        // is read.
        assertEquals(201, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getStringExtra("areaIds");
    }

    @Test
    public void pickedAreas_reloadWorkbenchWithTheirVillages() {
        MainActivity main = Ui.signIn("13800000001", "Admin123");
        Ui.await(() -> Ui.villages(main) == 20);
        Ui.click(main, R.id.ly_home_select);
        // Robolectric records the launch instead of starting the picker, so the test builds the
        // picker from that same intent.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ExpandAreaSelectActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<ExpandAreaSelectActivity> picker =
                Robolectric.buildActivity(ExpandAreaSelectActivity.class, started.intent).setup();
        // ly_areaOther is chosen here, as opposed to ly_areaAll, which later hides the list.
        Ui.click(picker.get(), R.id.ly_areaOther);
        assertEquals("东岭县", Ui.text(row(picker.get(), 0), R.id.tv_areaChild_name));

        pickSubAreas(picker, 0, 0, 1);      // every town of 东岭县: the county counts as picked
        assertEquals("全部", Ui.text(row(picker.get(), 0), R.id.tv_areaChild_all));
        pickSubAreas(picker, 1, 0);         // only 白沙镇 of 西川县
        assertEquals("1个", Ui.text(row(picker.get(), 1), R.id.tv_areaChild_all));
        row(picker.get(), 3).findViewById(R.id.ly_openChild).performClick(); // 北山区 has no towns
        Ui.awaitToast("没有下级区域");

        String ids = confirm(picker.get());
        // Three towns were ticked (two in 东岭县, one in 西川县), yet two ids come back, because the
        // fully picked county is sent as a single id.
        assertEquals("900100,900201", ids);
        // The result is fed to main by hand because the two activities were built separately and
        // nothing carries it across.
        shadowOf(main).receiveResult(started.intent, 201, new Intent().putExtra("areaIds", ids));
        Ui.await(() -> Ui.villages(main) == 15);  // 10 villages of 东岭县 and 5 of 白沙镇
        assertEquals("15", Ui.text(main, R.id.tv_AdminVillageNum));
    }

    @Test
    public void onlyTownsPicked_sendJustTheirIds() {
        Ui.signIn("13800000001", "Admin123");
        ActivityController<ExpandAreaSelectActivity> picker =
                Robolectric.buildActivity(ExpandAreaSelectActivity.class).setup();
        pickSubAreas(picker, 0, 1);         // only 柳河镇 of 东岭县
        assertEquals("900102", confirm(picker.get()));
    }

    @Test
    public void cityTapPicksAllItsCounties_wholeAreaGivesTheTopArea() {
        Ui.signIn("13800000001", "Admin123");
        ExpandAreaSelectActivity picker = Ui.open(ExpandAreaSelectActivity.class);
        // Position 0 of the expandable list is the city's group row.
        areas(picker).performItemClick(picker.getWindow().getDecorView(), 0, 0); // the city row 示范市
        assertEquals("全部", Ui.text(row(picker, 2), R.id.tv_areaChild_all));
        assertEquals("900000", confirm(picker)); // listed once, though nothing was stored before

        picker = Ui.open(ExpandAreaSelectActivity.class);
        // Waits for the list to load before switching to the whole area.
        areas(picker);
        Ui.click(picker, R.id.ly_areaAll);
        assertEquals(View.GONE, picker.findViewById(R.id.elv_areaListView).getVisibility());
        // The whole area returns a different single id from the city tap above.
        assertEquals("890000", confirm(picker));
    }

    @Test
    public void confirmWithoutAreas_returnsNothing() {
        ExpandAreaSelectActivity picker = Ui.open(ExpandAreaSelectActivity.class); // not signed in
        Ui.awaitToast("登录已失效，请重新登录");
        clickText(picker.getWindow().getDecorView(), "确定");
        // The confirm helper is not used because it would require finishing with 201; with no
        // areas no result intent is set at all.
        assertEquals(null, shadowOf(picker).getResultIntent());
    }
}
