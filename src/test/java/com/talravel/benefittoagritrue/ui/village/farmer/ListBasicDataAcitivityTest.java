/*
 * Drives the farmer profile screen and its ID photo upload under Robolectric. setUp starts and
 * resets the backend, writes three picture files under two folders in a temp directory, and
 * registers a ContentProvider at the MediaStore authority that returns those paths, so the image
 * chooser lists them; read storage permission is granted. Tests go from the village list to the
 * farmer hub to the profile and fill it with the fill helper. They then check validation toasts,
 * saving, the read-only mode, and an offline save that a service sends on the next start. Results
 * between screens are handed back by hand with receiveResult.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.Ui;
import com.talravel.benefittoagritrue.common.ChooseImgsActivity;
import com.talravel.benefittoagritrue.service.SyncSaveDataService;
import com.talravel.benefittoagritrue.ui.village.ListVollageActivity;
import com.talravel.benefittoagritrue.ui.village.upload.UploadCertificatesActivity;
import com.talravel.benefittoagritrue.utils.SPUtils;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // every farmer row of the village on screen
public class ListBasicDataAcitivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Kept in the order a, b, c; index 2 is Camera/c.jpg, which the first test deletes and
     * rewrites.
     */
    private final List<File> pictures = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        BackendServer.start().reset();
        // Media.paths is static and outlives each test, so it is cleared before refilling;
        // otherwise the chooser would list every path twice.
        Media.paths.clear();
        for (String name : new String[]{"DCIM/a.jpg", "Camera/b.jpg", "Camera/c.jpg"}) {
            File f = new File(tmp.getRoot(), name);
            f.getParentFile().mkdirs();
            // Each file holds its own relative name as bytes, so an uploaded copy can be matched
            // to its source file.
            Files.write(f.toPath(), name.getBytes());
            pictures.add(f);
            Media.paths.add(f.getPath());
        }
        // Registers Media under the MediaStore authority so the chooser's picture queries are
        // answered from paths.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void addFarmerWithIdPhotos() throws Exception {
        ListVollageActivity list = Ui.village(Ui.signIn("13800000001", "Admin123"));
        Ui.click(list, R.id.bt_addfarmer);
        // The hub is built through a controller rather than Ui.next because it later needs pause,
        // newIntent and resume to receive the saved farmer's id.
        ActivityController<FinancingdemandActivity> hubController =
                Robolectric.buildActivity(FinancingdemandActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        FinancingdemandActivity hub = hubController.get();
        Ui.click(hub, R.id.rl_FamilyNum);
        // The family row is blocked until the profile has been saved.
        Ui.awaitToast("请先完善农户概况信息");
        ListBasicDataAcitivity basic = openProfile(hub);
        fill(basic, "900101199505050012");

        Ui.click(basic, R.id.rl_uploadCertificaty);
        // Peeking leaves the intent in place for Ui.next, while keeping it as the request to match
        // in receiveResult.
        Intent toUpload = shadowOf(basic).peekNextStartedActivity();
        UploadCertificatesActivity upload = Ui.next(basic, UploadCertificatesActivity.class);
        int[] slots = {R.id.img_IDcard_Front, R.id.img_IDcard_Black, R.id.img_IDcard_Handin};
        String[] missing = {"请选择证件正面照片", "请选择证件背面照片", "请选择证件手持照片"};
        // Each pass first checks that confirm names the first empty slot, then fills that slot, so
        // all three messages are seen in order.
        for (int i = 0; i < 3; i++) {
            Ui.click(upload, R.id.bt_IDcardConfirm);
            Ui.awaitToast(missing[i]);
            Ui.click(upload, slots[i]);
            Intent toChoose = shadowOf(upload).peekNextStartedActivity();
            ChooseImgsActivity choose = Ui.next(upload, ChooseImgsActivity.class);
            Spinner folders = choose.findViewById(R.id.sp_imgFloder);
            GridView grid = choose.findViewById(R.id.gv_chooseImgs);
            // Three entries: all pictures, plus one per folder (DCIM, Camera).
            assertEquals(3, folders.getCount()); // all pictures, DCIM, Camera
            // Selecting Camera leaves its two files, b and c, in the grid.
            folders.setSelection(2);
            Ui.await(() -> grid.getCount() == 2);
            grid.performItemClick(null, i % 2, 0); // b, c, b
            shadowOf(upload).receiveResult(toChoose, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        }
        // With c.jpg deleted, the upload fails. Rewriting the same bytes lets the retry succeed
        // and keeps the later byte comparison valid.
        pictures.get(2).delete();
        Ui.click(upload, R.id.bt_IDcardConfirm);
        Ui.awaitToast("图片上传失败");
        Files.write(pictures.get(2).toPath(), "Camera/c.jpg".getBytes());
        Ui.click(upload, R.id.bt_IDcardConfirm);
        Ui.awaitToast("上传成功");
        Intent photos = shadowOf(upload).getResultIntent();
        // picUrl2 carries the URL whose stored bytes are c.jpg's, the file picked in the second
        // pass.
        assertArrayEquals("Camera/c.jpg".getBytes(), BackendServer.uploaded(photos.getStringExtra("picUrl2")));
        shadowOf(basic).receiveResult(toUpload, shadowOf(upload).getResultCode(), photos);

        Ui.click(basic, R.id.bt_BasicDataConfirm);
        Ui.awaitToast("农户概况保存成功");
        hubController.pause().newIntent(shadowOf(basic).getNextStartedActivity()).resume(); // back to the hub with the new id
        Ui.await(() -> Ui.text(hub, R.id.tv_DataBasic).equals("已完善"));
        // Once the profile exists, the family row shows an empty status and opens its own screen
        // instead of toasting.
        assertEquals("", Ui.text(hub, R.id.tv_FamilyNum));
        ListBasicDataAcitivity again = openProfile(hub);
        assertEquals("赵新农", Ui.text(again, R.id.et_IDName));
        Ui.click(again, R.id.rl_uploadCertificaty);
        // The reopened profile passes the saved picUrl1 on to the certificate screen.
        assertEquals(photos.getStringExtra("picUrl1"), shadowOf(again).getNextStartedActivity().getStringExtra("picUrl1"));
        Ui.click(hub, R.id.rl_FamilyNum);
        assertEquals(ListFamilyNumAcitivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileChecksAndUnsavedIdFields() {
        Activity main = Ui.signIn("13800000001", "Admin123");
        Intent intent = ListBasicDataAcitivity.newIntent(main, null, "101", -1); // as the hub of a new farmer builds it
        ListBasicDataAcitivity basic = Ui.open(ListBasicDataAcitivity.class, intent);
        Ui.click(basic, R.id.bt_BasicDataConfirm);
        Ui.awaitToast("您的信息填写不完整");
        // Seventeen digits fail the ID format check.
        fill(basic, "90010119950505001");
        Ui.click(basic, R.id.bt_BasicDataConfirm);
        Ui.awaitToast("身份证号格式不正确");
        Ui.type(basic, R.id.et_IDNumber, "900101197803120017"); // 王建国's
        Ui.click(basic, R.id.bt_BasicDataConfirm);
        // An ID already on file is refused with a toast naming its owner, and the screen stays
        // open.
        Ui.awaitToast("该身份证号已登记（王建国）");
        assertFalse(basic.isFinishing());
        // After leaving without saving, reopening with the same intent still shows the typed name.
        basic.onBackPressed();
        assertEquals("赵新农", Ui.text(Ui.open(ListBasicDataAcitivity.class, intent), R.id.et_IDName));
    }

    @Test
    public void withoutPermissionsReadOnly() {
        ListVollageActivity list = Ui.open(ListVollageActivity.class,
                ListVollageActivity.newIntent(Ui.signIn("13800000003", "Guest123"), "111", "白沙村", "900201001"));
        FinancingdemandActivity hub = Ui.openFarmer(list, "刘德明");
        Ui.await(() -> Ui.text(hub, R.id.tv_DataBasic).equals("已完善"));
        assertEquals(View.GONE, hub.findViewById(R.id.bt_ConfirmDemand).getVisibility());
        ListBasicDataAcitivity basic = openProfile(hub);
        assertEquals("刘德明", Ui.text(basic, R.id.et_IDName));
        assertEquals(View.GONE, basic.findViewById(R.id.bt_BasicDataConfirm).getVisibility());
        assertFalse(basic.findViewById(R.id.et_IDName).isFocusable());
        assertFalse(basic.findViewById(R.id.rl_uploadCertificaty).isClickable()); // taps don't reach it
    }

    @Test
    public void offlineProfileSentAtNextStart() {
        ListVollageActivity list = Ui.village(Ui.signIn("13800000002", "Assist123"));
        Ui.click(list, R.id.bt_addfarmer);
        ListBasicDataAcitivity basic = openProfile(Ui.next(list, FinancingdemandActivity.class));
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network means the app sees no connection when saving.
        shadowOf(cm).setActiveNetworkInfo(null);
        fill(basic, "900101199505050012");
        Ui.click(basic, R.id.bt_BasicDataConfirm);
        Ui.awaitToast("没有网络，农户概况已暂存，联网后同步");
        // The offline save closes the screen and starts no service while offline.
        assertTrue(basic.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Running onCreate again relaunches the app with a network, which starts the sync service.
        app.onCreate(); // the app opens again, online
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(SyncSaveDataService.class.getName(), sync.getComponent().getClassName());
        // Robolectric does not run started services, so the service is built and its intent
        // handled here directly.
        Robolectric.buildIntentService(SyncSaveDataService.class, sync).create().handleIntent();
        Ui.awaitToast("农户概况保存成功");
        // After the sync the offline store is empty, and the farmer can be found in the reloaded
        // village list.
        assertTrue(SPUtils.getOffLineDAta(app).isEmpty());
        Ui.openFarmer(Ui.village(list), "赵新农");
    }

    private static ListBasicDataAcitivity openProfile(FinancingdemandActivity hub) {
        return Ui.next(hub, R.id.rl_BasicData, ListBasicDataAcitivity.class);
    }

    /** Fills every required field; the pickers take their first entry. */
    private static void fill(ListBasicDataAcitivity basic, String idNumber) {
        int[] fields = {R.id.et_IDName, R.id.et_IDGender, R.id.et_IDRace, R.id.et_IDNumber, R.id.et_IDBirthday,
                R.id.et_IDAddress, R.id.et_BasicMobile, R.id.et_nowAddress};
        String[] values = {"赵新农", "男", "汉族", idNumber, "1995-05-05", "青石村六组", "13912340009", "青石村六组"};
        for (int i = 0; i < fields.length; i++) {
            Ui.type(basic, fields[i], values[i]);
        }
        for (int row : new int[]{R.id.rl_MaritalStatus, R.id.rl_HealthStatus, R.id.rl_DegreeEducation, R.id.rl_PeopleNum,
                R.id.rl_LaborNum, R.id.rl_PoliticalOutlook, R.id.rl_NetworkStatus}) {
            Ui.click(basic, row);
            Ui.confirmWheel(basic);
        }
    }

    /** The device's pictures (MediaStore). */
    public static class Media extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                c.addRow(new Object[]{path});
            }
            return c;
        }

        @Override public String getType(Uri uri) { return null; }

        @Override public Uri insert(Uri uri, ContentValues v) { return null; }

        @Override public int delete(Uri uri, String s, String[] a) { return 0; }

        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
