/*
 * Lets the user pick a video from the gallery, shows a frame of it on the picker button, and
 * uploads the file to an OSS video bucket once a name has been entered. After the upload succeeds,
 * the video's name, explanation and OSS link go to a server URL built by
 * RequestInterface.villageVedioUpload with the villageIdd extra. The OSS link is then returned
 * under "vedioUrl" with result code 200. The path field is set by getRealFilePath in
 * onActivityResult and is read later by uploadOss, so the gallery pick must come before the
 * confirm button.
 */
package com.talravel.benefittoagritrue.ui.village.upload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import com.talravel.benefittoagritrue.utils.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.BaseResponse;
import com.talravel.benefittoagritrue.bean.UploadVedioData;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.talravel.benefittoagritrue.utils.JsonUtil;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.xfht.aliyunoss.OssUploadListener;
import com.xfht.aliyunoss.OssUploadTaskImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class VillageUploadVedioAcitivity extends BaseActivity implements View.OnClickListener {
    private Button bt_uploadVedioConfirm;
    private ImageButton imgbt_selectVedio;
    private ProgressBar pb_vedioProgressBar;
    private Context mContext;
    private UploadVedioHolder mHolder;
    /*
     * 本地视频路径
     */
    private String path;
    /*
     * 上传名
     */
    private String objectname;
    /*
     * 上传视频说明
     */
    private String objectInstruction;
    private int TAG_FARMER_ID;
    private EditText et_vedioNmae;
    private EditText et_vedioInstruction;
    private String vedioEncode;

    /**
     * Each successful upload adds one entry to this list during the life of this activity
     * instance. The whole list is turned into JSON in saveData.
     */
    private List<UploadVedioData> uploadVedioDataList = new ArrayList<UploadVedioData>();
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_videosupload);
        mHolder = new UploadVedioHolder(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        et_vedioNmae= (EditText) findViewById(R.id.et_VedioNmae);
        et_vedioInstruction= (EditText) findViewById(R.id.et_VedioInstruction);
        bt_uploadVedioConfirm = (Button) findViewById(R.id.bt_UploadVedioConfirm);
        pb_vedioProgressBar = (ProgressBar) findViewById(R.id.pb_VedioProgressBar);
        imgbt_selectVedio = (ImageButton) findViewById(R.id.imgbt_SelectVedio);
    }

    @Override
    protected void initData() {
        super.initData();
        bt_uploadVedioConfirm.setOnClickListener(this);
        imgbt_selectVedio.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbt_SelectVedio:// 选择视频上传
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("video/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                break;
            case R.id.bt_UploadVedioConfirm:
                String vedioName = et_vedioNmae.getText().toString().trim();
                String vedioExplain = et_vedioInstruction.getText().toString().trim();
                // The trimmed name is checked here, so a name made only of spaces is rejected
                // before beginupload checks the untrimmed text again.
                if(TextUtils.isEmpty(et_vedioNmae.getText().toString().trim())){
                    ToastUtils.showShortToast(mContext, "名称不能为空");
                }else {
                    beginupload();
                }
                break;
            default:
                break;
        }
    }

    public void beginupload() {
        // The name and explanation are stored untrimmed in objectname and objectInstruction.
        objectname = et_vedioNmae.getText().toString();
        objectInstruction = et_vedioInstruction.getText().toString();

        if (objectname != null && !objectname.equals("")) {
            uploadOss();
        } else {
            Toast.makeText(mContext, "文件名不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadOss() {
        final ProgressDialog dialog = DialogUtils.creat(mContext, "上传中...");
        // path holds the file resolved from the last gallery pick.
        OssUploadTaskImpl taskImpl=new OssUploadTaskImpl(mContext,path);
        taskImpl.setBucket("ncjrvideo");
        taskImpl.setOssUrl("https://video-bucket.example");
        taskImpl.setOssUploadListener(new OssUploadListener() {
            @Override
            public void onSuccess(List<String> osspaths) {
                saveData(dialog, osspaths);
            }

            @Override
            public void onFailure() {
                dialog.dismiss();
                Toast.makeText(mContext,"视频上传失败", Toast.LENGTH_SHORT).show();
            }
        });
        taskImpl.onStart();
    }

    /**
     * Post网络请求提交视频信息，成功后返回视频链接
     */
    private void saveData(ProgressDialog dialog,List<String> ossUrls) {
        String vedioName = et_vedioNmae.getText().toString().trim();
        String vedioExplain = et_vedioInstruction.getText().toString().trim();
        getIntent().getIntExtra("farmerIdd", TAG_FARMER_ID);
        UploadVedioData uplaodVedioBean = new UploadVedioData();
        uplaodVedioBean.setProName(vedioName);
        uplaodVedioBean.setVideoExplain(vedioExplain);
        uplaodVedioBean.setUrl(ossUrls.get(0));
        uploadVedioDataList.add(uplaodVedioBean);
        String vedioJson = JsonUtil.objectToString(uploadVedioDataList);
        try {
            vedioEncode = URLEncoder.encode(vedioJson, "utf-8");
            // The name and explanation are URL-encoded twice. For example, a space becomes "+"
            // after the first pass and "%2B" after the second.
            vedioName = URLEncoder.encode(URLEncoder.encode(vedioName, "UTF-8"), "UTF-8");
            vedioExplain = URLEncoder.encode(URLEncoder.encode(vedioExplain, "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //webService调用Post网络请求
        String villageIdd = getIntent().getExtras().getString("villageIdd");
        String vedioUrl = RequestInterface.villageVedioUpload(mContext, villageIdd, vedioName, vedioExplain, ossUrls.get(0));
        // The progress dialog is passed to BaseRequestListener. tag(this) lets OkGo cancel the
        // request by this tag.
        OkGo.<BaseResponse>post(vedioUrl).tag(this).execute(new BaseRequestListener<BaseResponse>(mContext, BaseResponse.class, dialog) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // super.onSuccess runs before the result is set and the activity closes.
                super.onSuccess(baseResponse);
                Intent intent =new Intent();
                intent.putExtra("vedioUrl",ossUrls.get(0));
                // The caller receives result code 200 with the OSS link of the uploaded video.
                setResult(200,intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                Uri uri = data.getData();
                // Sets the path field as a side effect. The retriever below then reads that path.
                getRealFilePath(mContext, uri);

                try {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    // An IllegalArgumentException from the retriever is caught below, and the
                    // button keeps its previous image.
                    media.setDataSource(path);// 本地视频的路径

                    Bitmap bitmap = media.getFrameAtTime();
                    imgbt_selectVedio.setImageBitmap(bitmap);
                    media.release();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        // The superclass handler is called for every request code, after the video case has been
        // handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class UploadVedioHolder extends ToolbarHolder {
        UploadVedioHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("上传视频"));
        }
    }

    /**
     * Same resolution as in the certificates screen. The DATA constant is the shared "_data"
     * column name, so the query also works for video content Uris.
     */
    public void getRealFilePath(final Context context, final Uri uri ) {
        if ( null == uri ) return ;
        final String scheme = uri.getScheme();
        String data = null ;
        if ( scheme == null )
            data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
            Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                cursor.close();
            }
        }
        path = data ;

        if ( null != path ) path.substring(path.lastIndexOf("/") + 1, path.length());
    }
}
