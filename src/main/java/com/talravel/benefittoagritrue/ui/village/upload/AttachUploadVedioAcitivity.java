/*
 * Lets a user pick one video, resolves it to a file path with a thumbnail, uploads it to an OSS
 * bucket, then posts its URL with a name and description. onActivityResult fills the path field
 * through getRealFilePath, and uploadOss hands that path to the upload task. Confirm runs onClick,
 * then beginupload, then uploadOss. The listener's success callback calls saveData, which sets the
 * activity result to the video URL, sends the save request and finishes on success.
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
import android.provider.MediaStore.Images.ImageColumns;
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

public class AttachUploadVedioAcitivity extends BaseActivity implements View.OnClickListener {

	private EditText et_vedioNmae;
	private ProgressBar pb_vedioProgressBar;
	private ImageButton imgbt_selectVedio;
	private Button bt_uploadVedioConfirm;
	/**
	 * Request code for the ACTION_PICK intent, matched in onActivityResult.
	 */
	private static final int PHOTO_REQUEST_GALLERY = 2;// 相册返回的标识
	private EditText et_vedioInstruction;
	private String objectname;
	/**
	 * File path of the chosen video, written by getRealFilePath and read by the thumbnail step and
	 * by uploadOss.
	 */
	private String path;
	private String objectInstruction;
	private UploadVedioHolder mHolder;
	private List<UploadVedioData> uploadVedioDataList = new ArrayList<UploadVedioData>();
	private String vedioEncode;
	private Context mContext;
	/**
	 * Never assigned, so 0 is the fallback farmer id in saveData.
	 */
	private int TAG_FARMER_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_videosupload);
		mHolder = new UploadVedioHolder(this);
		initView();
		initData();
	}

	protected void initView() {
		super.initView();
		et_vedioNmae = (EditText) findViewById(R.id.et_VedioNmae);
		et_vedioInstruction = (EditText) findViewById(R.id.et_VedioInstruction);
		bt_uploadVedioConfirm = (Button) findViewById(R.id.bt_UploadVedioConfirm);
		pb_vedioProgressBar = (ProgressBar) findViewById(R.id.pb_VedioProgressBar);
		imgbt_selectVedio = (ImageButton) findViewById(R.id.imgbt_SelectVedio);
	}

	protected void initData() {
		super.initData();
		bt_uploadVedioConfirm.setOnClickListener(this);
		imgbt_selectVedio.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbt_SelectVedio:
			// 调用手机相册
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("video/*");
			startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
			break;
		case R.id.bt_UploadVedioConfirm:
			String vedioName = et_vedioNmae.getText().toString().trim();
			String vedioExplain = et_vedioInstruction.getText().toString().trim();
			
			// Rejects empty or whitespace-only names before any upload starts.
			if (TextUtils.isEmpty(et_vedioNmae.getText().toString().trim())){
				ToastUtils.showShortToast(mContext, "名称不能为空");
				return;
			}
			
			beginupload();

		}
	}

	public void beginupload() {
		objectname = et_vedioNmae.getText().toString();
		objectInstruction = et_vedioInstruction.getText().toString();
		// Untrimmed check: a name made only of spaces passes here, but the trimmed check in
		// onClick has already stopped it.
		if (objectname == null || objectname.equals("")) {
			Toast.makeText(mContext, "文件名不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		uploadOss();

	}

	private void uploadOss() {
		final ProgressDialog dialog = DialogUtils.creat(mContext, "上传中...");
		// Queues the single path resolved from the last pick.
		OssUploadTaskImpl task = new OssUploadTaskImpl(mContext, path);
		task.setBucket("ncjrvideo");
		task.setOssUrl("http://video-bucket.example");
		task.setOssUploadListener(new OssUploadListener() {
			@Override
			public void onSuccess(List<String> osspaths) {
				// Success passes the uploaded URLs and the open dialog to saveData; failure closes
				// the dialog and shows a toast.
				saveData(dialog, osspaths);
			}

			@Override
			public void onFailure() {
				dialog.dismiss();
				Toast.makeText(mContext, "视频上传失败", Toast.LENGTH_SHORT).show();
			}
		});
		task.onStart();
	}

	private void saveData(final ProgressDialog dialog, List<String> ossUrls) {
		String vedioName = et_vedioNmae.getText().toString().trim();
		String vedioExplain = et_vedioInstruction.getText().toString().trim();
		int farmerIdd = getIntent().getIntExtra("farmerIdd", TAG_FARMER_ID);//农户的id

		UploadVedioData uplaodVedioBean = new UploadVedioData();
		uplaodVedioBean.setProName(vedioName);
		uplaodVedioBean.setVideoExplain(vedioExplain);
		// Only the first returned URL is recorded, matching the single file queued in uploadOss.
		uplaodVedioBean.setUrl(ossUrls.get(0));
		
		Intent intent = new Intent();
		intent.putExtra("vedioUrl", ossUrls.get(0));
		// Result code 200 with the vedioUrl extra is set before the request, so the caller
		// receives it when finish runs after a successful save.
		setResult(200, intent);

		uplaodVedioBean.setFarmerId(farmerIdd);
		uploadVedioDataList.clear();
		uploadVedioDataList.add(uplaodVedioBean);
		// The list is cleared and refilled each time, so the JSON holds just this one record.
		String vedioJson = JsonUtil.objectToString(uploadVedioDataList);// 把前面放进集合的数据转换成json格式
		try {
			// URL-encoded so the JSON can be placed in the request URL built by
			// RequestInterface.vedioUpload.
			vedioEncode = URLEncoder.encode(vedioJson, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String vedioUrl = RequestInterface.vedioUpload(mContext, vedioEncode);
		OkGo.<BaseResponse>post(vedioUrl)
				.tag(this)
				.execute(new BaseRequestListener<BaseResponse>(mContext, BaseResponse.class, dialog) {
					@Override
					public void onSuccess(BaseResponse baseResponse) {
						super.onSuccess(baseResponse);
						String msg = baseResponse.msg;
						String status = baseResponse.status;
						finish();
					}
				});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code is accepted here as long as data is present.
		if (requestCode == PHOTO_REQUEST_GALLERY && data != null) {
			// 得到视频的uri
			Uri uri = data.getData();
			// 获取uri的真实路径
			getRealFilePath(mContext, uri);

			// 设置视频缩略图
			try {
				MediaMetadataRetriever media = new MediaMetadataRetriever();
				// Reads a frame from the resolved file and shows it on the select button.
				media.setDataSource(path);
				Bitmap bitmap = media.getFrameAtTime();
				imgbt_selectVedio.setImageBitmap(bitmap);
				media.release();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Resolves the Uri into path: a missing or file scheme uses the Uri path, a content scheme
	 * reads the DATA column of the first row, and any other scheme leaves path null.
	 */
	public void getRealFilePath(final Context context, final Uri uri) {
		if (null == uri)
			return;
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri, new String[] { ImageColumns.DATA }, null, null,
					null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				// Closed whether or not a row was found.
				cursor.close();
			}
		}
		path = data;
		if (null != path)
			path.substring(path.lastIndexOf("/") + 1, path.length());// 获得文件名
	}
	
	/**
	 * Toolbar holder that sets this screen's middle title.
	 */
	private class UploadVedioHolder extends ToolbarHolder{
		UploadVedioHolder(Activity activity) {
			super(activity);
			initTabMiddle(getTextView("上传视频"));
		}
	}
}
