/*
 * Shows a menu with two rows that each open an upload screen, one for video and one for pictures.
 * initView binds both rows and registers this activity as their click listener, and onClick starts
 * the matching activity. The class is marked deprecated.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.ui.village.upload.AttachUploadPictureAcitivity;
import com.talravel.benefittoagritrue.ui.village.upload.AttachUploadVedioAcitivity;

@Deprecated
public class CollectAttachDataAcitivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;
    private ImageButton imgbt_UploadPic_back;//返回按钮
    //上传视频模块
    private RelativeLayout rl_vedioUpload;
    //上传照片模块
    private RelativeLayout rl_pictureUpload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_uploadpictrueandvedio);
        initView();
        initData();
    }
    @Override
    protected void initView() {
        super.initView();
        //上传视频
        rl_vedioUpload=(RelativeLayout)findViewById(R.id.rl_VedioUpload);
        rl_vedioUpload.setOnClickListener(this);
        //上传照片
        rl_pictureUpload=(RelativeLayout)findViewById(R.id.rl_PictureUpload);
        rl_pictureUpload.setOnClickListener(this);
    }
    @Override
    protected void initData() {
        super.initData();

    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.rl_VedioUpload:
                // Both targets are started with a bare intent, so they receive no farmer or record
                // identifier from this screen.
                Intent VedioUploadIntent=new Intent(mContext,AttachUploadVedioAcitivity.class);
                startActivity(VedioUploadIntent);
                break;
            case R.id.rl_PictureUpload:
                Intent pictureUploadIntent=new Intent(mContext,AttachUploadPictureAcitivity.class);
                startActivity(pictureUploadIntent);
                break;
            // Any other clicked view falls through to here and does nothing.
            default:
                break;
        }
    }
}
