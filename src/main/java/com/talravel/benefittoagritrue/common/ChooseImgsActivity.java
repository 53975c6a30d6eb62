/*
 * onCreate reads the limit, builds the toolbar and grid, then loads images once read permission is
 * granted, either at once or from the permission callback. loadImages fills the parallel folder
 * lists and shows folder 0, and choosing a spinner entry swaps the grid's list. chosenPaths is
 * shared by every folder and keeps tap order, while the grid's checks follow it by position.
 * returnResult packs chosenPaths and finishes, either after the first tap with a limit of 1 or
 * from the toolbar's confirm.
 */
package com.talravel.benefittoagritrue.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.adapter.UploadImageAdapter;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.common.chooseimgs.ImageFloder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks images from the device's pictures, shown newest first and grouped by folder. With a
 * maximum of 1 (the default) the first tapped image is returned at once; otherwise taps toggle
 * images and the toolbar's confirm returns them. The result holds the chosen paths both as
 * ImageFloder list "result_intent_data" and as String list "result".
 */
public class ChooseImgsActivity extends BaseActivity {
    /** Int extra: how many images may be chosen. */
    public static final String EXTRA_MAX_COUNT = "max_count";
    /**
     * Matched in onRequestPermissionsResult to tell this request from others.
     */
    private static final int REQUEST_READ_STORAGE = 1;

    private Context mContext;
    private Spinner sp_imgFloder;
    private GridView gv_chooseImgs;
    private int maxCount;
    /** Parallel lists: folder label and its image paths; index 0 is every image. */
    private List<String> floderNames = new ArrayList<>();
    private List<List<String>> floderImages = new ArrayList<>();
    /**
     * The list the grid currently shows; click positions index into it.
     */
    private List<String> shownPaths = new ArrayList<>();
    /**
     * Paths in the order they were tapped, kept across folder switches; an ArrayList because the
     * result extra needs one.
     */
    private ArrayList<String> chosenPaths = new ArrayList<>();

    /**
     * Adds no limit, so callers wanting more than one image must put EXTRA_MAX_COUNT themselves;
     * otherwise the default of 1 applies.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, ChooseImgsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_chooseimgs);
        // Read before the holder and initView, which both branch on maxCount; a value of 0 or less
        // behaves as 1.
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        new ChooseImgsHolder(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        sp_imgFloder = (Spinner) findViewById(R.id.sp_imgFloder);
        gv_chooseImgs = (GridView) findViewById(R.id.gv_chooseImgs);
        // In multiple mode the grid toggles a cell's check itself on each tap, before the click
        // listener runs.
        gv_chooseImgs.setChoiceMode(maxCount > 1 ? AbsListView.CHOICE_MODE_MULTIPLE : AbsListView.CHOICE_MODE_NONE);
        gv_chooseImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = shownPaths.get(position);
                if (maxCount <= 1) {
                    chosenPaths.add(path);
                    returnResult();
                } else if (!chosenPaths.remove(path)) {
                    if (chosenPaths.size() < maxCount) {
                        chosenPaths.add(path);
                    } else {
                        // The grid has already checked it.
                        gv_chooseImgs.setItemChecked(position, false);
                        Toast.makeText(mContext, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        sp_imgFloder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showFloder(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Without the permission the images load later from onRequestPermissionsResult, and the
        // grid stays empty until then.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_READ_STORAGE) {
            return;
        }
        // An empty result, as when the request is interrupted, counts as a refusal and closes the
        // page.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            Toast.makeText(mContext, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Reads every image path from MediaStore, newest first, and groups them by parent folder.
     */
    private void loadImages() {
        List<String> all = new ArrayList<>();
        Map<String, List<String>> byDir = new LinkedHashMap<>();
        // Asks only for the file-path column, sorted by modification time descending; a null
        // cursor leaves only the all-images entry, with a count of 0.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                all.add(path);
                String dir = new File(path).getParent();
                // LinkedHashMap keeps folders in the order first met, so they are ordered by their
                // newest image. For example, /sdcard/DCIM/Camera/a.jpg goes under
                // /sdcard/DCIM/Camera and is labeled Camera(n).
                if (!byDir.containsKey(dir)) {
                    byDir.put(dir, new ArrayList<String>());
                }
                byDir.get(dir).add(path);
            }
            cursor.close();
        }
        // Cleared so the lists always match the cursor just read.
        floderNames.clear();
        floderImages.clear();
        floderNames.add("全部图片(" + all.size() + ")");
        floderImages.add(all);
        for (Map.Entry<String, List<String>> entry : byDir.entrySet()) {
            floderNames.add(new File(entry.getKey()).getName() + "(" + entry.getValue().size() + ")");
            floderImages.add(entry.getValue());
        }
        ArrayAdapter<String> floderAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, floderNames);
        floderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_imgFloder.setAdapter(floderAdapter);
        showFloder(0);
    }

    /** Shows one folder's images, keeping the images chosen in other folders checked. */
    private void showFloder(int position) {
        // Setting a new adapter clears the grid's checks, which are stored by position, so the
        // loop re-checks the cells whose paths are in chosenPaths.
        shownPaths = floderImages.get(position);
        gv_chooseImgs.setAdapter(new UploadImageAdapter(mContext, shownPaths));
        for (int i = 0; i < shownPaths.size(); i++) {
            if (chosenPaths.contains(shownPaths.get(i))) {
                // In single mode setItemChecked has no effect.
                gv_chooseImgs.setItemChecked(i, true);
            }
        }
    }

    private void returnResult() {
        // Both extras list the same paths in tap order.
        ArrayList<ImageFloder> images = new ArrayList<>();
        for (String path : chosenPaths) {
            images.add(new ImageFloder(path));
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("result_intent_data", images);
        data.putStringArrayListExtra("result", chosenPaths);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ChooseImgsHolder extends ToolbarHolder {

        ChooseImgsHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("选择图片"));
            // The confirm button exists only when several images may be chosen; in single mode the
            // first tap already returns.
            if (maxCount > 1) {
                initTabRight(getTextView("确定"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty choice shows a hint and keeps the page open rather than
                        // returning nothing.
                        if (chosenPaths.isEmpty()) {
                            Toast.makeText(mContext, "请选择图片", Toast.LENGTH_SHORT).show();
                        } else {
                            returnResult();
                        }
                    }
                });
            }
        }
    }
}
