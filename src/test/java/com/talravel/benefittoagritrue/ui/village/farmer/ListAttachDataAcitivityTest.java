/*
 * Exercises the farmer attachment screens end to end under Robolectric against the test backend.
 * Each test signs in through Ui.hub, opens the attachment list from the hub, and reaches the
 * picture and video upload screens from that list. The upload helpers answer the picker launch
 * with a temp file path or URI, type a name, confirm, wait for the upload screen to finish, and
 * then hand its result back to the list through receiveResult. Robolectric does not route that
 * result between the two activities on its own, so this hand-off must happen before the list can
 * refresh. The hub is then reopened to check what the server kept.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.bean.farmer.FarmerVideAndPictureDTO;
import com.talravel.benefittoagritrue.bean.farmer.FarmerVideoInfBean;
import com.talravel.benefittoagritrue.ui.SCVideoPlayActivity;
import com.talravel.benefittoagritrue.ui.village.upload.AttachUploadPictureAcitivity;
import com.talravel.benefittoagritrue.ui.village.upload.AttachUploadVedioAcitivity;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListAttachDataAcitivityTest {
    /**
     * Image bytes written into temp files that act as the picked pictures; later assertions
     * compare the server's stored copy with this same array.
     */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Each test gets a fresh folder, so names such as a.png can be reused across tests; within one
     * test, newFile throws if the same name is created twice.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Clears server state before each test, so attachments saved by one test cannot show up in the
     * next one's hub.
     */
    @Before
    public void server() {
        BackendServer.reset();
    }

    /**
     * Taps the hub's attachment row and returns the list activity that tap started.
     */
    private static ListAttachDataAcitivity attachments(FinancingdemandActivity hub) {
        return Ui.next(hub, R.id.rl_AttachData, ListAttachDataAcitivity.class);
    }

    /**
     * Writes the bytes into a new temp file and returns its absolute path, the form the picture
     * picker's result list carries.
     */
    private String file(String name, byte[] bytes) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), bytes);
        return f.getAbsolutePath();
    }

    /** Hands {@code result} back as the answer to what {@code a} last started for a result. */
    private static void answer(Activity a, Intent result) {
        // Takes the for-result record first because receiveResult matches on the exact intent the
        // activity started for a result.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity(); // the same start, off the list Ui.next reads
        // Delivers RESULT_OK with the given data, as if the user had picked something.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    /**
     * Picks the given files, names them, confirms, and feeds the upload screen's result to the
     * list. The picker answer must come after the tap that starts it. All paths go into one
     * upload, so two paths make one list entry holding two files.
     */
    private static void uploadPictures(ListAttachDataAcitivity list, String name, String... paths) {
        AttachUploadPictureAcitivity up = Ui.next(list, R.id.rl_PictureUpload, AttachUploadPictureAcitivity.class);
        Ui.click(up, R.id.imgbt_UploadPic);
        answer(up, new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(paths))));
        Ui.type(up, R.id.et_UploadPicName, name);
        Ui.click(up, R.id.bt_UploadPicConfirm);
        // The upload runs off the main thread, and the result code and intent are only set once
        // the screen finishes.
        Ui.await(up::isFinishing);
        // Using the upload screen's own intent as the request lets Robolectric match the list's
        // pending startActivityForResult call.
        shadowOf(list).receiveResult(up.getIntent(), shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
    }

    /**
     * Rows are laid out asynchronously, so this polls until the holder at that position exists. It
     * only works for positions that actually get laid out.
     */
    private static View row(RecyclerView r, int position) {
        Ui.await(() -> r.findViewHolderForAdapterPosition(position) != null);
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The attachments the hub handed to the list screen (from the stand-in). */
    private static FarmerVideAndPictureDTO shownData(ListAttachDataAcitivity a) {
        // Reads the parcelable "data" extra the list was opened with.
        return a.getIntent().getParcelableExtra("data");
    }

    @Test
    public void picturesAndVideo_uploadedListedViewedPlayedDeleted() throws Exception {
        FinancingdemandActivity hub = Ui.hub("13800000001", "Admin123", "2");
        // Before any upload, the hub's attachment status is empty.
        assertEquals("", Ui.text(hub, R.id.tv_AttchUpload));
        ListAttachDataAcitivity list = attachments(hub);
        RecyclerView listed = list.findViewById(R.id.recycle_pictureview);
        uploadPictures(list, "住房", file("a.png", PNG));
        Ui.await(() -> listed.getAdapter().getItemCount() == 1);
        // Two files under one name add a single entry, so the count goes from 1 to 2, not 3.
        uploadPictures(list, "仓库", file("b.png", PNG), file("c.png", PNG));
        Ui.await(() -> listed.getAdapter().getItemCount() == 2);
        AttachUploadVedioAcitivity up = Ui.next(list, R.id.rl_VedioUpload, AttachUploadVedioAcitivity.class);
        Ui.click(up, R.id.imgbt_SelectVedio);
        // The video is picked as a file URI pointing to an eight-byte file; the length check
        // further down relies on that size.
        answer(up, new Intent().setData(Uri.fromFile(new File(file("v.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'})))));
        Ui.type(up, R.id.et_VedioNmae, "农田");
        Ui.click(up, R.id.bt_UploadVedioConfirm);
        Ui.await(up::isFinishing);
        shadowOf(list).receiveResult(up.getIntent(), shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
        RecyclerView listedVideos = list.findViewById(R.id.recycle_vedioview);
        Ui.await(() -> listedVideos.getAdapter().getItemCount() == 1);

        // A fresh hub reloads from the server, so the completed status shows the saved uploads
        // were kept.
        FinancingdemandActivity again = Ui.hub("13800000001", "Admin123", "2");
        assertEquals("已完善", Ui.text(again, R.id.tv_AttchUpload));
        ListAttachDataAcitivity shown = attachments(again);
        RecyclerView pictures = shown.findViewById(R.id.recycle_pictureview);
        RecyclerView videos = shown.findViewById(R.id.recycle_vedioview);
        assertEquals(2, pictures.getAdapter().getItemCount());
        FarmerVideoInfBean second = shownData(shown).farmerPictureInfLists.get(1);
        assertEquals("仓库", second.proName);
        // The entry's url field joins one uploaded URL per file with commas; index 1 is the second
        // picked file.
        String[] urls = second.url.split(",");
        assertEquals(2, urls.length);
        assertArrayEquals(PNG, BackendServer.uploaded(urls[1]));
        assertEquals("仓库", Ui.text(row(pictures, 1), R.id.tv_PicFileName));

        // Tapping the picture opens a popup viewer for that entry's files. The "1/2" counter and
        // the pager's two pages match the two URLs, starting on the first.
        row(pictures, 1).findViewById(R.id.imgv_PicUrl).performClick();
        View viewer = Ui.popup().getContentView();
        assertEquals("1/2", Ui.text(viewer, R.id.tv_imgNum));
        ViewPager pager = viewer.findViewById(R.id.detail_show_image);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        viewer.findViewById(R.id.detail_showback_image).performClick();

        assertEquals(1, videos.getAdapter().getItemCount());
        String videoUrl = shownData(shown).farmerVideoInfLists.get(0).url;
        // The server stored all eight bytes of the picked video file.
        assertEquals(8, BackendServer.uploaded(videoUrl).length);
        // Tapping a video row starts the player with the row's URL as the videoUrl extra.
        row(videos, 0).performClick();
        Intent play = shadowOf(shown).getNextStartedActivity();
        assertEquals(SCVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(videoUrl, play.getStringExtra("videoUrl"));

        // A long press shows a popup with a delete action. The video delete is confirmed by its
        // toast; the picture delete is awaited by the count dropping from 2 to 1.
        row(videos, 0).performLongClick();
        Ui.popup().getContentView().findViewById(R.id.tv_deleteAttach).performClick();
        Ui.awaitToast("删除成功");
        assertEquals(0, videos.getAdapter().getItemCount());
        row(pictures, 0).performLongClick();
        Ui.popup().getContentView().findViewById(R.id.tv_deleteAttach).performClick();
        Ui.await(() -> pictures.getAdapter().getItemCount() == 1);

        // A third hub load shows the deletions reached the server: only the second picture entry
        // and no videos remain.
        ListAttachDataAcitivity after = attachments(Ui.hub("13800000001", "Admin123", "2"));
        RecyclerView left = after.findViewById(R.id.recycle_pictureview);
        assertEquals(1, left.getAdapter().getItemCount());
        assertEquals("仓库", Ui.text(row(left, 0), R.id.tv_PicFileName));
        assertEquals(0, ((RecyclerView) after.findViewById(R.id.recycle_vedioview)).getAdapter().getItemCount());
    }

    @Test
    public void failedSaveTriedAgain_savesEachAttachmentOnce() throws Exception {
        ListAttachDataAcitivity list = attachments(Ui.hub("13800000001", "Admin123", "2"));
        AttachUploadPictureAcitivity pic = Ui.next(list, R.id.rl_PictureUpload, AttachUploadPictureAcitivity.class);
        Ui.click(pic, R.id.imgbt_UploadPic);
        answer(pic, new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(file("a.png", PNG)))));
        Ui.type(pic, R.id.et_UploadPicName, "住房");
        confirmWhileSaveFails(pic, R.id.bt_UploadPicConfirm);
        AttachUploadVedioAcitivity video = Ui.next(list, R.id.rl_VedioUpload, AttachUploadVedioAcitivity.class);
        Ui.click(video, R.id.imgbt_SelectVedio);
        answer(video, new Intent().setData(Uri.fromFile(new File(file("v.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'})))));
        Ui.type(video, R.id.et_VedioNmae, "农田");
        confirmWhileSaveFails(video, R.id.bt_UploadVedioConfirm);

        FarmerVideAndPictureDTO saved = shownData(attachments(Ui.hub("13800000001", "Admin123", "2")));
        assertEquals(1, saved.farmerPictureInfLists.size());
        assertEquals(1, saved.farmerVideoInfLists.size());
    }

    /** Taps {@code confirm} with the network gone from when the file upload ends, so the save fails; then taps it again. */
    private static void confirmWhileSaveFails(Activity up, int confirm) throws InterruptedException {
        ShadowToast.reset(); // the toast awaited below must be this save's
        Ui.click(up, confirm);
        // Waits until no thread named oss-upload is alive, so the file transfer has finished
        // before the network is cut and only the save request fails.
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> "oss-upload".equals(t.getName()))) {
            Thread.sleep(20);
        }
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes new proxied connections fail, and evicting the pool stops an open
        // keep-alive connection from still reaching the server.
        System.setProperty("http.proxyPort", "1");
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
        try {
            Ui.awaitToast("Sorry,服务器开小差了");
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // A failed save keeps the upload screen open, which is what allows the second tap.
        assertFalse(up.isFinishing());
        Ui.click(up, confirm);
        Ui.await(up::isFinishing);
    }

    @Test
    public void pictureRowBoundAgainToAnEntryWithoutUrl_showsThatEntry() {
        FarmerVideAndPictureDTO dto = new FarmerVideAndPictureDTO();
        dto.farmerPictureInfLists = new ArrayList<>(Arrays.asList(picture("住房", "http://photo-bucket.example/a.png")));
        // Opens the list directly with a hand-built DTO, bypassing the hub and the server.
        ListAttachDataAcitivity list = Ui.open(ListAttachDataAcitivity.class,
                ListAttachDataAcitivity.newIntent(RuntimeEnvironment.getApplication(), dto, 2));
        RecyclerView pictures = list.findViewById(R.id.recycle_pictureview);
        assertEquals("住房", Ui.text(row(pictures, 0), R.id.tv_PicFileName));
        list.pictureList.set(0, picture("仓库", null)); // reloaded: the server gave this entry no url
        // Forces the adapter to rebind row 0 with the replaced entry.
        pictures.getAdapter().notifyDataSetChanged();
        Ui.await(() -> "仓库".equals(Ui.text(row(pictures, 0), R.id.tv_PicFileName)));
    }

    /**
     * Builds an entry with only a name and a url set.
     */
    private static FarmerVideoInfBean picture(String name, String url) {
        FarmerVideoInfBean p = new FarmerVideoInfBean();
        p.proName = name;
        p.url = url;
        return p;
    }

    @Test
    public void blankName_failedUpload_andNoEditPermission() throws Exception {
        ListAttachDataAcitivity list = attachments(Ui.hub("13800000001", "Admin123", "2"));
        AttachUploadPictureAcitivity pic = Ui.next(list, R.id.rl_PictureUpload, AttachUploadPictureAcitivity.class);
        Ui.type(pic, R.id.et_UploadPicName, "住房");
        Ui.click(pic, R.id.bt_UploadPicConfirm); // no pictures picked yet
        Ui.awaitToast("图片上传失败");
        Ui.type(pic, R.id.et_UploadPicName, "");
        Ui.click(pic, R.id.imgbt_UploadPic);
        answer(pic, new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(tmp.getRoot() + "/gone.png"))));
        Ui.click(pic, R.id.bt_UploadPicConfirm);
        Ui.awaitToast("名称不能为空");
        Ui.type(pic, R.id.et_UploadPicName, "住房");
        Ui.click(pic, R.id.bt_UploadPicConfirm);
        Ui.awaitToast("图片上传失败");
        assertFalse(pic.isFinishing());

        AttachUploadVedioAcitivity video = Ui.next(list, R.id.rl_VedioUpload, AttachUploadVedioAcitivity.class);
        // Clears earlier toasts so the awaited one belongs to this screen.
        ShadowToast.reset();
        // On the video screen, a blank name is reported even before any video is picked.
        Ui.click(video, R.id.bt_UploadVedioConfirm);
        Ui.awaitToast("名称不能为空");
        Ui.type(video, R.id.et_VedioNmae, "农田");
        Ui.click(video, R.id.imgbt_SelectVedio);
        answer(video, new Intent().setData(Uri.parse("content://media/external/video/media/7"))); // no file path behind it
        Ui.click(video, R.id.bt_UploadVedioConfirm); // no usable video picked
        Ui.awaitToast("视频上传失败");
        assertFalse(video.isFinishing());

        // For this account, both upload rows only toast a no-permission message, and the final
        // assertion shows no screen was started.
        ListAttachDataAcitivity guest = attachments(Ui.hub("13800000003", "Guest123", "5"));
        ShadowToast.reset();
        Ui.click(guest, R.id.rl_PictureUpload);
        Ui.awaitToast("您没有编辑权限");
        ShadowToast.reset();
        Ui.click(guest, R.id.rl_VedioUpload);
        Ui.awaitToast("您没有编辑权限");
        assertNull(shadowOf(guest).getNextStartedActivity());
    }
}
