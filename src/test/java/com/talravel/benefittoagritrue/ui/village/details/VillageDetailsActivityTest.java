/*
 * Tests the village survey screen: five section statuses and their colours, four questionnaire
 * rows that open web pages, the basic-figures form with its checks and save, and the village video
 * list with playback and upload. Each test resets BackendServer. shows looks through every text
 * under a screen's decor view for one ending in ": " plus the wanted text. The video test sets a
 * default uncaught-exception handler, and the @After method removes it.
 */
package com.talravel.benefittoagritrue.ui.village.details;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Screens;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.ui.SCVideoPlayActivity;
import com.talravel.benefittoagritrue.ui.common.WebViewActivity;
import com.talravel.benefittoagritrue.ui.village.ListVollageActivity;
import com.talravel.benefittoagritrue.ui.village.VillageVedioAcitivity;
import com.talravel.benefittoagritrue.ui.village.upload.VillageUploadVedioAcitivity;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

/** The village survey — statuses, questionnaires, basic figures, videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // the workbench header fills a phone screen; a tall one shows its rows
public class VillageDetailsActivityTest {
    /**
     * Statuses are compared by their shown colour as parsed ARGB ints: GREEN for finished, ORANGE
     * for unfinished.
     */
    private static final int GREEN = Color.parseColor("#259b24"), ORANGE = Color.parseColor("#ff9800");

    @Before
    public void server() {
        BackendServer.start().reset();
    }

    @Test
    public void surveyFromVillage_statusesAndQuestionnairePages() throws Exception {
        ListVollageActivity list = Ui.openVillage(Ui.signIn("13800000001", "Admin123"), 0);
        VillageDetailsActivity details = Ui.next(list, R.id._imgbt_DataInvestigation, VillageDetailsActivity.class);
        assertTrue(shows(details, "村信息调查表 - 青石村"));
        // The last status field is awaited because statuses arrive asynchronously; once it is
        // filled the others are checked too.
        Ui.await(() -> !Ui.text(details, R.id.tv_vmsg_seStatus).isEmpty());
        int[] ids = {R.id.tv_vmsg_vStatus, R.id.tv_vmsg_lfStatus, R.id.tv_vmsg_edStatus, R.id.tv_vmsg_ciStatus, R.id.tv_vmsg_seStatus};
        String[] expected = {"已完成", "已完成", "已完成", "未完成", "未完成"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], Ui.text(details, ids[i]));
            // The first three sections are finished and green, the last two unfinished and orange,
            // as in expected.
            assertEquals(i < 3 ? GREEN : ORANGE, ((TextView) details.findViewById(ids[i])).getCurrentTextColor());
        }

        String[][] rows = {{"landFarming", "土地及种养殖"}, {"economicDevelopment", "经济发展"},
                {"creditInvestment", "信贷及投资"}, {"scienceEducation", "科技文卫"}};
        int[] rowIds = {R.id.rl_LandAndBreed, R.id.rl_EconomicDevelopment, R.id.rl_CreditInvestment, R.id.rl_ScienceAndEducation};
        for (int i = 0; i < rows.length; i++) {
            // Each row opens a WebViewActivity whose loaded URL names the questionnaire page and
            // village id 101.
            WebViewActivity web = Ui.next(details, rowIds[i], WebViewActivity.class);
            String url = shadowOf((WebView) web.findViewById(R.id.web_Content)).getLastLoadedUrl();
            assertEquals("http://203.0.113.10/survey/" + rows[i][0] + ".html?villageId=101", url);
            assertTrue(shows(web, rows[i][1]));
            // The text Ui.get returns for that URL must name the village.
            assertTrue(Ui.get(url).contains("青石村"));
        }
    }

    @Test
    public void basicFigures_checkSaveRefusalAndShownAgain() {
        Ui.signIn("13800000001", "Admin123");
        // The controller is kept so the survey screen can be paused and resumed later, which
        // reloads the statuses.
        ActivityController<VillageDetailsActivity> c = Robolectric.buildActivity(VillageDetailsActivity.class,
                VillageDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), "101", "青石村", "900101001")).setup();
        VillageDetailsActivity details = c.get();
        Ui.await(() -> "已完成".equals(Ui.text(details, R.id.tv_vmsg_vStatus)));
        // The form starts with 411 households and 1520 people.
        VillageBaseInfoActivity info = openInfo(details, "411", "1520");
        // With both numbers emptied there is nothing to submit.
        type(info, "", "");
        Ui.click(info, R.id.bt_VillageCommit);
        Ui.awaitToast("没有可提交的内容");
        type(info, "1600", "1500"); // more households than people: the stand-in refuses, the screen stays
        Ui.click(info, R.id.bt_VillageCommit);
        Ui.awaitToast("总户数不能大于人口数");
        assertFalse(info.isFinishing());
        // Zero for both is accepted and saved. On return this turns the village section
        // unfinished.
        type(info, "0", "0");
        Ui.click(info, R.id.bt_VillageCommit);
        Ui.awaitToast("保存成功");
        assertTrue(info.isFinishing());

        c.pause().resume(); // back on the survey: statuses reload
        Ui.await(() -> "未完成".equals(Ui.text(details, R.id.tv_vmsg_vStatus)));
        assertEquals(ORANGE, ((TextView) details.findViewById(R.id.tv_vmsg_vStatus)).getCurrentTextColor());
        // Reopening shows the saved zeros, so the save reached the server.
        openInfo(details, "0", "0");
    }

    @Test
    public void villageVideos_listedPlayedUploadedAndListedAgain() throws Exception {
        String seeded = "http://video-bucket.example/ncjrvideo/seed/qingshi.mp4";
        // The retriever is set to fail for the listed video's URL, so any thumbnail work on it
        // throws.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(seeded, new HashMap<>()),
                new RuntimeException("setDataSource failed: status = 0x80000000")); // its host cannot be reached
        Throwable[] escaped = new Throwable[1];
        // Any exception that escapes a thread is stored in escaped and checked at the end of the
        // test.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> escaped[0] = e);
        Ui.signIn("13800000001", "Admin123");
        VillageBaseInfoActivity info = Ui.open(VillageBaseInfoActivity.class,
                new Intent().putExtra("villageId", "101").putExtra("identifier", "900101001"));
        Ui.await(() -> !Ui.text(info, R.id.et_VillageName).isEmpty());
        VillageVedioAcitivity videos = Ui.next(info, R.id.rl_VillageVedio, VillageVedioAcitivity.class);
        RecyclerView rv = videos.findViewById(R.id.rv_VillageVedioList);
        Ui.await(() -> rv.getChildCount() == 1);
        assertTrue(shows(videos, "青石村村貌") && shows(videos, "村委会门前主干道"));
        rv.getChildAt(0).performClick();
        SCVideoPlayActivity player = Ui.next(videos, SCVideoPlayActivity.class);
        // The player receives the listed video's URL unchanged.
        assertEquals(seeded, shadowOf((VideoView) player.findViewById(R.id.vv_Play)).getVideoURIString());

        VillageUploadVedioAcitivity upload = Ui.next(videos, R.id.rl_village_vedio, VillageUploadVedioAcitivity.class);
        Ui.click(upload, R.id.bt_UploadVedioConfirm);
        Ui.awaitToast("名称不能为空");
        Ui.type(upload, R.id.et_VedioNmae, "村口新桥");
        Ui.click(upload, R.id.bt_UploadVedioConfirm); // no video picked yet
        // A name alone is not enough; with no picked video the upload fails.
        Ui.awaitToast("视频上传失败");

        Ui.click(upload, R.id.imgbt_SelectVedio);
        Intent pick = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("video/*", pick.getType());
        File file = File.createTempFile("bridge", ".mp4");
        // These bytes are later compared with what the server stored for the upload.
        byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        Files.write(file.toPath(), bytes);
        // The content URI result arrives first and the file URI second; the byte check below shows
        // the file was the one uploaded.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/7"))); // no file path behind it
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The description holds an ampersand, which the video list must show back intact.
        Ui.type(upload, R.id.et_VedioInstruction, "2024年新建 & 通车");
        Ui.click(upload, R.id.bt_UploadVedioConfirm);
        Ui.await(upload::isFinishing);
        // Result code 200 marks success, and the result intent carries the stored video URL under
        // vedioUrl.
        assertEquals(200, shadowOf(upload).getResultCode());
        Intent result = shadowOf(upload).getResultIntent();
        String url = result.getStringExtra("vedioUrl");
        assertTrue(url, url.startsWith("http://video-bucket.example/ncjrvideo/"));
        // The server holds exactly the picked file's bytes at that URL.
        assertArrayEquals(bytes, BackendServer.uploaded(url));

        // Passing the upload's result back to the video list makes it show a second row.
        shadowOf(videos).receiveResult(upload.getIntent(), 200, result);
        Ui.await(() -> rv.getChildCount() == 2);
        assertTrue(shows(videos, "村口新桥") && shows(videos, "2024年新建 & 通车"));
        rv.getChildAt(1).performClick();
        player = Ui.next(videos, SCVideoPlayActivity.class);
        assertEquals(url, shadowOf((VideoView) player.findViewById(R.id.vv_Play)).getVideoURIString());

        // the uploaded video is handed back to the basic-figures screen: with both numbers empty it may still submit
        videos.finish();
        // The video list's own result is then handed to the basic-figures screen.
        shadowOf(info).receiveResult(videos.getIntent(), shadowOf(videos).getResultCode(), shadowOf(videos).getResultIntent());
        type(info, "", "");
        Ui.click(info, R.id.bt_VillageCommit);
        Ui.awaitToast("保存成功");
        assertNull(escaped[0]); // no thumbnail thread died of the unreachable video
    }

    @After
    public void handler() {
        // Clearing the handler keeps this test's catcher from hiding failures in later tests.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** Taps 村基本信息 and waits for the figures it loads. */
    private static VillageBaseInfoActivity openInfo(VillageDetailsActivity details, String households, String people) {
        // households and people are the figures the form must show once loaded.
        VillageBaseInfoActivity info = Ui.next(details, R.id.rl_VillageBasicData, VillageBaseInfoActivity.class);
        // The village name is awaited first because the figures arrive asynchronously.
        Ui.await(() -> "青石村".equals(Ui.text(info, R.id.et_VillageName)));
        assertEquals(households, Ui.text(info, R.id.et_VillageFamilyNum));
        assertEquals(people, Ui.text(info, R.id.et_VillagePeopleNum));
        return info;
    }

    private static void type(Activity a, String households, String people) {
        Ui.type(a, R.id.et_VillageFamilyNum, households);
        Ui.type(a, R.id.et_VillagePeopleNum, people);
    }

    private static boolean shows(Activity a, String text) {
        return Screens.texts(a.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith(": " + text));
    }
}
