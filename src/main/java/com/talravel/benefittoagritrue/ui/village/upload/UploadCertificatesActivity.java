/*
 * Lets the user choose three identity-document photos (front, back and hand-held), shows a preview
 * of each, uploads all three to an OSS bucket and hands the resulting links back to the calling
 * screen. Links passed in as picUrl1 to picUrl3 are shown first through xUtils image binding. Each
 * photo slot has its own request code, so onActivityResult knows which of realFilePath1 to
 * realFilePath3 to fill. These three fields are the state shared by onActivityResult, onClick and
 * uploadOss. Confirming requires every slot to be filled. The upload then keeps the order front,
 * back, hand-held, and saveData reads the results by index 0 to 2 into picUrl1 to picUrl3 under
 * RESULT_CERTIFICATES.
 */
package com.talravel.benefittoagritrue.ui.village.upload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.common.ChooseImgsActivity;
import com.talravel.benefittoagritrue.common.chooseimgs.ImageFloder;
import com.talravel.benefittoagritrue.ui.village.farmer.ListBasicDataAcitivity;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.xfht.aliyunoss.OssUploadListener;
import com.xfht.aliyunoss.OssUploadTaskImpl;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class UploadCertificatesActivity extends BaseActivity implements View.OnClickListener {
    public static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    private Button bt_iDcardConfirm;
    private ImageView img_iDcard_front;
    private ImageView img_iDcard_black;
    private ImageButton imgbt_selectVedio;
    private ProgressBar pb_picProgressBar;
    private ImageView img_iDcard_handin;

    private Context mContext;
    private UploadCertificatesHolder mHolder;
    /*
     * 本地图片路径
     */
    private String path;
    /*
     * 上传名
     */
    private String objectname;
    /*
     * 上传图片说明
     */
    private String objectInstruction;
    private int TAG_FARMER_ID;
    /**
     * The request codes 0, 1 and 2 come back as requestCode in onActivityResult and pick the slot
     * that a returned image fills. startCamera and the upload-mode dialog also use them.
     */
    private static final int PHOTO_REQUEST_FRONT = 0;// 从相册中选择
    private  static final int PHOTO_REQUEST_BACK = 1 ;
    private static final int PHOTO_REQUEST_HANDIN = 2;
    private static String takeCamerPath = "";
    /**
     * Built once when the class loads, from the external storage root plus a fixed subfolder.
     */
    public static String SAVED_IMAGE_DIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/AppName/camera/";
    private String realFilePath1;
    private String realFilePath2;
    private String realFilePath3;
    private  String photoUrl1  ;
    private  String photoUrl2;
    private  String photoUrl3  ;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcommit);
        mContext = this;
        mHolder = new UploadCertificatesHolder(this);

        // Each link may be null when the caller passes no such extra. It must be read before
        // initView, because initView binds these fields to the image views.
        photoUrl1  = getIntent().getStringExtra("picUrl1");
         photoUrl2 = getIntent().getStringExtra("picUrl2");
         photoUrl3 = getIntent().getStringExtra("picUrl3");

        // initView must run first, because initData registers click listeners on the views that
        // initView looks up.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        img_iDcard_front = (ImageView) findViewById(R.id.img_IDcard_Front);
        img_iDcard_black = (ImageView) findViewById(R.id.img_IDcard_Black);
        img_iDcard_handin = (ImageView) findViewById(R.id.img_IDcard_Handin);
        bt_iDcardConfirm = (Button) findViewById(R.id.bt_IDcardConfirm);
        pb_picProgressBar = (ProgressBar) findViewById(R.id.pb_PicProgressBar);
        // The failure drawable set in setIMgBitmap stands in for any link that cannot be loaded,
        // so each slot still shows a tappable image.
        setIMgBitmap(img_iDcard_front,photoUrl1);
        setIMgBitmap(img_iDcard_black,photoUrl2);
        setIMgBitmap(img_iDcard_handin,photoUrl3);
    }

    @Override
    protected void initData() {
        super.initData();
        img_iDcard_front.setOnClickListener(this);
        img_iDcard_black.setOnClickListener(this);
        bt_iDcardConfirm.setOnClickListener(this);
        img_iDcard_handin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_IDcard_Front:// 选择照片上传(前)
                // The chosen image comes back in the "result_intent_data" extra, which
                // onActivityResult reads for this request code.
                startActivityForResult(ChooseImgsActivity.newIntent(this),PHOTO_REQUEST_FRONT,null);
                break;
            case R.id.img_IDcard_Black:// 选择照片上传(背）
                startActivityForResult(ChooseImgsActivity.newIntent(this), PHOTO_REQUEST_BACK, null);
                break;
            case R.id.img_IDcard_Handin:// 选择照片上传(手持)
                startActivityForResult(ChooseImgsActivity.newIntent(this), PHOTO_REQUEST_HANDIN, null);
                break;
            case R.id.bt_IDcardConfirm:
                // The nested checks stop at the first empty slot, in the order front, back,
                // hand-held. For example, with only the front chosen the user sees the back-photo
                // toast, even if the hand-held photo is also missing.
                if(realFilePath1 != null && !realFilePath1.equals("")){
                    if(realFilePath2 != null && !realFilePath2.equals("")){
                        if(realFilePath3 != null && !realFilePath3.equals("")){
                            uploadOss();
                        }else{
                            Toast.makeText(mContext,"请选择证件手持照片", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(mContext,"请选择证件背面照片", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(mContext,"请选择证件正面照片", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 弹出对话框选择上传方式
     * @param type
     * @param activity
     */
    private void toastListAlertDialog(final int type, Activity activity) {
        // The type values 1, 2 and 3 map to the front, back and hand-held request codes. Any other
        // value starts no activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择上传方式");
        final String[] items = new String[] { "拍照", "从相册选择"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Item index 0 starts the camera, and index 1 starts a gallery pick limited to
                // images.
                switch (i) {
                    case 0:// 0表示拍照
                        if (type == 1) {
                            startCamera(PHOTO_REQUEST_FRONT);
                        }else if (type == 2){
                            startCamera(PHOTO_REQUEST_BACK);
                        }else if (type == 3){
                            startCamera(PHOTO_REQUEST_HANDIN);
                        }
                        break;
                    case 1:// 1表示从相册里选择
                        Intent intentBack = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intentBack.setType("image/*");// 图片
                        if (type == 1) {
                            startActivityForResult(intentBack, PHOTO_REQUEST_FRONT);
                        } else if (type == 2) {
                            startActivityForResult(intentBack, PHOTO_REQUEST_BACK);
                        }else if (type == 3){
                            startActivityForResult(intentBack, PHOTO_REQUEST_HANDIN);
                        }
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * The capture intent is started only when the external storage state is MEDIA_MOUNTED. The
     * request code given here comes back unchanged, so the caller's slot choice decides where the
     * result lands.
     */
    public void startCamera(int type) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断SDcard是否存在
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, type);
        } else {
            Toast.makeText(mContext,"请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The Uri variant reads through the content resolver, while the String overload below decodes
     * a file path. Apart from that, both follow the same sampling steps.
     */
    private void bitmapFactory(ImageView imageView, Uri uri) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        DisplayMetrics dm = new DisplayMetrics();
        UploadCertificatesActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The ratio is image size over screen size, rounded up. For example, 3000 over 1920 gives
        // ceil(1.5625) = 2.
        int HeightRatio = (int) Math.ceil((float) option.outHeight / height);
        int WidthRatio = (int) Math.ceil((float) option.outWidth / width);
        // 根据屏的大小和图片大小计算出缩放比例
        if (HeightRatio > 1 && WidthRatio > 1) {
            if (HeightRatio > WidthRatio) {
                option.inSampleSize = HeightRatio;
            } else {
                option.inSampleSize = WidthRatio;
            }
        }
        option.inJustDecodeBounds = false;
        try {
            // If openInputStream throws FileNotFoundException, the exception is printed and the
            // image view keeps its current image.
            Bitmap b = BitmapFactory.decodeStream(UploadCertificatesActivity.this.getContentResolver()
                    .openInputStream(uri), null, option);
            getBitmap(b);
            imageView.setImageBitmap(b);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void bitmapFactory(ImageView imageView, String filePath) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int HeightRatio = (int) Math.ceil((float) option.outHeight / height);
        int WidthRatio = (int) Math.ceil((float) option.outWidth / width);
        // 根据屏的大小和图片大小计算出缩放比例
        if (HeightRatio > 1 && WidthRatio > 1) {
            if (HeightRatio > WidthRatio) {
                option.inSampleSize = HeightRatio;
            } else {
                option.inSampleSize = WidthRatio;
            }
        }
        option.inJustDecodeBounds = false;
        try {
            // Every exception is caught here, not only file errors, so a decode failure leaves the
            // view unchanged.
            Bitmap b = BitmapFactory.decodeFile( filePath, option);
            getBitmap(b);
            imageView.setImageBitmap(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 获得缩放的bitmap
     */
    public Bitmap getBitmap(Bitmap b) {
        WindowManager windowmanager = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        int width = windowmanager.getDefaultDisplay().getWidth();
        int height = windowmanager.getDefaultDisplay().getHeight();
        float scaleWidth = (float) 1.0;
        float scaleHeight = (float) 1.0;
        if (b.getWidth() < width)
            scaleWidth = (float) width / (float) b.getWidth();
        if (b.getHeight() < height)
            scaleHeight = (float) height / (float) b.getHeight();
        if (scaleWidth > scaleHeight)
            scaleHeight = scaleWidth;
        else
            scaleWidth = scaleHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // With filtering on, the enlarged pixels are smoothed. A new bitmap is returned.
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The slot is chosen by requestCode alone. A null intent, for example after the user backs
        // out of the chooser, leaves that slot's path as it was.
        if (requestCode == PHOTO_REQUEST_FRONT) {
            if (data!= null){
                ArrayList<ImageFloder> imageFloderList = data.getParcelableArrayListExtra("result_intent_data");
                if (imageFloderList != null) {
                    // Only the first entry of the returned list is used, so the code assumes the
                    // list holds at least one item.
                    realFilePath1 =(imageFloderList.get(0).getImgpath());
                    ImageLoader.getInstance().displayImage("file://" + realFilePath1, img_iDcard_front);
                }
            }
        } else if (requestCode == PHOTO_REQUEST_BACK) {
            if (data != null) {
                ArrayList<ImageFloder> imageFloderList = data.getParcelableArrayListExtra("result_intent_data");
                if (imageFloderList != null) {
                    realFilePath2=(imageFloderList.get(0).getImgpath());
                    Logger.d("choose img-->" +realFilePath2);
                    ImageLoader.getInstance().displayImage("file://"+realFilePath2, img_iDcard_black);
                }
            }
        } else if (requestCode == PHOTO_REQUEST_HANDIN){
            if (data != null) {
                ArrayList<ImageFloder> imageFloderList = data.getParcelableArrayListExtra("result_intent_data");
                if (imageFloderList != null) {
                    realFilePath3=(imageFloderList.get(0).getImgpath());
                    Logger.d("choose img-->" +realFilePath3);
                    ImageLoader.getInstance().displayImage("file://"+realFilePath3, img_iDcard_handin);
                }
            }
        }
    }

    /**
     * 将选中的证件照片上传到OSS
     */
    private void uploadOss() {
        // The same dialog is dismissed in onFailure, and on success it is passed on to saveData.
        final ProgressDialog dialog = DialogUtils.creat(mContext, "上传中...");
        // The list order is front, back, hand-held, and saveData reads the uploaded links by index
        // in that order.
        LinkedList<String> imgPaths = new LinkedList<>();
        // onClick calls this only after all three paths pass the same checks, so the list normally
        // holds three entries.
        if(realFilePath1 != null && !realFilePath1.equals("")){
            imgPaths.add(realFilePath1);
        }
        if(realFilePath2 != null && !realFilePath2.equals("")){
            imgPaths.add(realFilePath2);
        }
        if(realFilePath3 != null && !realFilePath3.equals("")){
            imgPaths.add(realFilePath3);
        }
        OssUploadTaskImpl taskImpl=new OssUploadTaskImpl(mContext,imgPaths);
        taskImpl.setBucket("ncjrphoto");
        taskImpl.setOssUrl("https://photo-bucket.example");

        taskImpl.setOssUploadListener(new OssUploadListener() {
            @Override
            public void onSuccess(List<String> osspaths) {
                saveData(dialog, osspaths);
            }

            @Override
            public void onFailure() {
                dialog.dismiss();
                Toast.makeText(mContext,"图片上传失败", Toast.LENGTH_SHORT).show();
            }
        });
        // The callbacks run later, once the upload task reports back, so nothing after this line
        // may depend on the upload result.
        taskImpl.onStart();
    }

    /**
     * A Uri with no scheme, or with the file scheme, gives its path directly. A content Uri is
     * resolved by querying the DATA column and reading the first row. Any other scheme, or an
     * empty query, leaves path null.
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
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        path = data ;

        path.substring(path.lastIndexOf("/") + 1, path.length());
    }


    /**
     * 返回上传后的图片链接
     */
    private void saveData(ProgressDialog dialog,List<String> imgUrls) {
        // Reads indices 0 to 2 of the result list, so the list must hold at least three links.
        Toast.makeText(mContext,"上传成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("picUrl1", imgUrls.get(0));
        intent.putExtra("picUrl2", imgUrls.get(1));
        intent.putExtra("picUrl3", imgUrls.get(2));
        // RESULT_CERTIFICATES marks a successful upload. Leaving with back returns without these
        // extras.
        setResult(ListBasicDataAcitivity.RESULT_CERTIFICATES,intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Puts the title text in the middle of the toolbar that ToolbarHolder manages.
     */
    private class UploadCertificatesHolder extends ToolbarHolder {


        UploadCertificatesHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("证件上传"));
        }
    }

    /**
     * Uses a memory cache, does not ignore GIFs, and shows the jia0 drawable when loading fails.
     */
    private void setIMgBitmap(ImageView imageView, String url) {

        ImageOptions imageOptions = new ImageOptions.Builder()
                .setFailureDrawable(getResources().getDrawable(R.mipmap.jia0))
                .setFailureDrawable(getResources().getDrawable(R.mipmap.jia0))
                .setUseMemCache(true)
                .setIgnoreGif(false)
                .build();
        x.image().bind(imageView, url, imageOptions);
    }
}
