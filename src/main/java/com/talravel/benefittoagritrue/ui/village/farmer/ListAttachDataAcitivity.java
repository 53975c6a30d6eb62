/*
 * Lists the video and picture attachments of one farmer in two RecyclerViews and lets a user with
 * the edit permission add more. newIntent passes a parcelable FarmerVideAndPictureDTO and an int
 * farmer id. onCreate reads the id, then initView wires the views and adapters and copies the
 * DTO's lists into videoList and pictureList. Tapping either upload row checks the permission and
 * starts the matching upload screen for a result under one request code. When any result for that
 * code comes back, reloadAttachLists fetches the farmer again and refills both lists in place
 * before notifying their adapters.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.adapter.PictureUploadAdapter;
import com.talravel.benefittoagritrue.adapter.VedioUploadAdapter;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.farmer.FarmerData;
import com.talravel.benefittoagritrue.bean.farmer.FarmerVideAndPictureDTO;
import com.talravel.benefittoagritrue.bean.farmer.FarmerVideoInfBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.village.upload.AttachUploadPictureAcitivity;
import com.talravel.benefittoagritrue.ui.village.upload.AttachUploadVedioAcitivity;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * 农户上传图片及视频展示列表
 */
public class ListAttachDataAcitivity extends BaseActivity implements View.OnClickListener {

    private AttachDataHolder mHolder;

    private static final String DATA = "data";
    /**
     * Read from the intent in initView; it may be null, in which case both lists start empty.
     */
    private FarmerVideAndPictureDTO mData;

    private static final String DATA_ID = "data_id";
    /**
     * farmerId falls back to TAG_FARMER_ID when the DATA_ID extra is absent; that field is never
     * assigned, so the fallback is 0.
     */
    private int farmerId, TAG_FARMER_ID;

    private PictureUploadAdapter pictureUploadAdapter;
    private VedioUploadAdapter uploadAdapter;
    private RelativeLayout rl_vedioUpload, rl_pictureUpload;
    private RecyclerView recycle_vedioview, recycle_pictureview;
    private Context mContext;
    /**
     * Shared by both upload screens, so onActivityResult cannot tell them apart and reloads both
     * lists either way.
     */
    private static final int VEDIO_REQUESTCODE = 100;

    /**
     * Backing lists for the two adapters; this class only clears and refills them, and each change
     * is followed by notifyDataSetChanged on the matching adapter.
     */
    List<FarmerVideoInfBean> videoList = new ArrayList<FarmerVideoInfBean>();
    List<FarmerVideoInfBean> pictureList = new ArrayList<FarmerVideoInfBean>();

    public static Intent newIntent(Context context,
                                   FarmerVideAndPictureDTO farmerVideAndPictureDTO,
                                   int farmerId) {
        return new Intent(context, ListAttachDataAcitivity.class)
                .putExtra(DATA, farmerVideAndPictureDTO)
                .putExtra(DATA_ID, farmerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_uploadpictrueandvedio);
        // The id is read before initView. The upload taps and reloadAttachLists use this value.
        farmerId = getIntent().getIntExtra(DATA_ID, TAG_FARMER_ID);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        mHolder = new AttachDataHolder(this);
        // Read here rather than in onCreate because init, at the end of this method, needs it
        // after the adapters exist.
        mData = getIntent().getParcelableExtra(DATA);

        rl_vedioUpload = findViewById(R.id.rl_VedioUpload);
        rl_vedioUpload.setOnClickListener(this);
        rl_pictureUpload = findViewById(R.id.rl_PictureUpload);
        rl_pictureUpload.setOnClickListener(this);
        recycle_vedioview = findViewById(R.id.recycle_vedioview);
        recycle_pictureview = findViewById(R.id.recycle_pictureview);

        // Each RecyclerView gets its own LinearLayoutManager, since one manager cannot be attached
        // to two RecyclerViews; both lay out vertically, the second by the default orientation.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_vedioview.setLayoutManager(layoutManager);
        recycle_pictureview.setLayoutManager(new LinearLayoutManager(mContext));
        uploadAdapter = new VedioUploadAdapter(mContext, videoList);
        recycle_vedioview.setAdapter(uploadAdapter);
        pictureUploadAdapter = new PictureUploadAdapter(mContext, pictureList);
        recycle_pictureview.setAdapter(pictureUploadAdapter);

        init();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Copies the DTO's lists into the backing lists; a null DTO or a null list is skipped, leaving
     * that list empty. It must run after the adapters are created because it notifies them.
     */
    private void init() {
        if (mData != null) {
            if (mData.farmerVideoInfLists != null) {
                videoList.addAll(mData.farmerVideoInfLists);
                uploadAdapter.notifyDataSetChanged();
            }
            if (mData.farmerPictureInfLists != null) {
                pictureList.addAll(mData.farmerPictureInfLists);
                pictureUploadAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void reloadAttachLists() {
        // Fetches the farmer's first-show data again with farmerId turned into a String, for
        // example 42 becomes "42", so that the lists under data.farmerVideAndPictureDTO replace
        // the current rows.
        OkGo.<FarmerData>get(RequestInterface.queryFarmerFirstShow(this, String.valueOf(farmerId)))
                .tag(this)
                .execute(new BaseRequestListener<FarmerData>(this, FarmerData.class) {
                    @Override
                    public void onSuccess(FarmerData baseResponse) {
                        super.onSuccess(baseResponse);
                        // A null data, farmerVideAndPictureDTO or list throws
                        // NullPointerException, which is caught and printed; the steps after the
                        // throwing one are skipped.
                        try {
                            videoList.clear();
                            videoList.addAll(baseResponse.data.farmerVideAndPictureDTO.farmerVideoInfLists);
                            uploadAdapter.notifyDataSetChanged();
                            pictureList.clear();
                            pictureList.addAll(baseResponse.data.farmerVideAndPictureDTO.farmerPictureInfLists);
                            pictureUploadAdapter.notifyDataSetChanged();
                        } catch (NullPointerException nullException) {
                            nullException.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_VedioUpload:
                // Both rows check the FARMERDATAAPP_FARMERINFO_EDIT permission; without it only a
                // toast is shown and nothing starts. The id goes out as an int under the key
                // "farmerIdd".
                if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
                    Intent VedioUploadIntent = new Intent(mContext, AttachUploadVedioAcitivity.class);
                    VedioUploadIntent.putExtra("farmerIdd", farmerId);
                    startActivityForResult(VedioUploadIntent, VEDIO_REQUESTCODE);
                } else {
                    Toast.makeText(mContext, "您没有编辑权限", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.rl_PictureUpload:
                if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
                    Intent pictureUploadIntent = new Intent(mContext, AttachUploadPictureAcitivity.class);
                    pictureUploadIntent.putExtra("farmerIdd", farmerId);
                    startActivityForResult(pictureUploadIntent, VEDIO_REQUESTCODE);
                } else {
                    Toast.makeText(mContext, "您没有编辑权限", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Both upload screens come back here, whatever the result code; the lists are
            // fetched again so that a new row shows at once.
            case VEDIO_REQUESTCODE:
                switch (resultCode) {
                    default:
                        reloadAttachLists();
                        return;
                }
            default:
                break;
        }
    }

    /**
     * Only sets the toolbar title text; the activity itself handles the upload row clicks.
     */
    private class AttachDataHolder extends ToolbarHolder {
        AttachDataHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("上传图片及视频信息"));
        }
    }
}
