/*
 * Lets a user pick several images, shows them in a grid, uploads them to an OSS bucket, then posts
 * the returned URLs with a name and description to a save endpoint. A gallery result arrives in
 * onActivityResult and fills pathList, which both the grid adapter and uploadOss read. Pressing
 * confirm runs onClick, then beginupload, then uploadOss. The upload listener's success callback
 * passes the returned URLs to saveData, which builds the record and closes the activity once the
 * post succeeds. The progress dialog created in uploadOss ends either in the failure toast branch
 * or in the save request's listener.
 */
package com.talravel.benefittoagritrue.ui.village.upload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.adapter.UploadImageAdapter;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.BaseResponse;
import com.talravel.benefittoagritrue.bean.UplaodPictureData;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.talravel.benefittoagritrue.utils.ImageSelecUtils;
import com.talravel.benefittoagritrue.utils.JsonUtil;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.xfht.aliyunoss.OssUploadListener;
import com.xfht.aliyunoss.OssUploadTaskImpl;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AttachUploadPictureAcitivity extends BaseActivity implements View.OnClickListener {

	private EditText et_uploadPicName;
	private ProgressBar pb_picProgressBar;
	private ImageButton imgbt_uploadPic;
	private Button bt_uploadPicConfirm;
	/**
	 * Request code handed to the image selector and matched in onActivityResult.
	 */
	private static final int PHOTO_REQUEST_GALLERY = 2;// 相册返回的标识
	private EditText et_uploadPicInstruc;
	private List<File> uploadFiles = new ArrayList<File>();
	private String objectname;
	private String path;
	private String fileName;
	private String objectInstruction;
	private String fileInstruction;
	private String uploadPicEncode;
	private UploadPictureHolder mHolder;
	/**
	 * Cleared and refilled on every save, so the serialized list always carries exactly one
	 * record.
	 */
	private List<UplaodPictureData> uploadPicDataList = new ArrayList<UplaodPictureData>();
	private Context mContext;
	private String picJsonEncode;
	/**
	 * Paths from the last gallery result; a new selection replaces the list rather than appending
	 * to it.
	 */
	private List<String> pathList = new ArrayList<String>();
	/**
	 * Never assigned, so 0 is the fallback farmer id in saveData when the intent lacks farmerIdd.
	 */
	private int TAG_FARMER_ID;
	private GridView gridView;
	private TextView tvIntro;
	private static final int REQUEST_CODE_SELECT_IMG = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_pictureupload);
		mHolder = new UploadPictureHolder(this);
		initView();
		initData();
	}

	protected void initView() {
		et_uploadPicName = (EditText) findViewById(R.id.et_UploadPicName);
		et_uploadPicInstruc = (EditText) findViewById(R.id.et_UploadPicInstruc);
		pb_picProgressBar = (ProgressBar) findViewById(R.id.pb_AttachPicProgressBar);
		imgbt_uploadPic = (ImageButton) findViewById(R.id.imgbt_UploadPic);
		bt_uploadPicConfirm = (Button) findViewById(R.id.bt_UploadPicConfirm);
		bt_uploadPicConfirm.setOnClickListener(this);
		tvIntro = (TextView) findViewById(R.id.tv_upload_intro);
		gridView = (GridView) findViewById(R.id.gridView);
	}

	/**
	 * These reads happen once at start-up; the upload itself reads the fields again in beginupload
	 * and saveData, so text typed later is what gets sent.
	 */
	protected void initData() {
		imgbt_uploadPic.setOnClickListener(this);
		fileName = et_uploadPicName.getText().toString();
		fileInstruction = et_uploadPicInstruc.getText().toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbt_UploadPic:
			ImageSelecUtils.selectImage(this, true, 20,
					PHOTO_REQUEST_GALLERY);
			break;
		case R.id.bt_UploadPicConfirm:
			// The trimmed check rejects names such as "   ", which the untrimmed check in
			// beginupload would let through.
			if (TextUtils.isEmpty(et_uploadPicName.getText().toString().trim())) {
				ToastUtils.showShortToast(mContext, "名称不能为空");
				return;
			}
			beginupload();

			break;

		default:
			break;
		}

	}

	/**
	 * Captures name and description, then starts the OSS upload; an empty name stops here without
	 * any message.
	 */
	public void beginupload() {
		objectname = et_uploadPicName.getText().toString();
		objectInstruction = et_uploadPicInstruc.getText().toString();
		if (objectname == null || objectname.equals("")) {
			return;
		}
		uploadOss();
	}

	private void uploadOss() {
			final ProgressDialog dialog = DialogUtils.creat(mContext, "上传中...");
			// The task gets its own LinkedList holding the currently selected paths.
			LinkedList<String> imgPaths=new LinkedList<>();
			imgPaths.addAll(pathList);
			OssUploadTaskImpl task = new OssUploadTaskImpl(mContext,
					imgPaths);
			task.setBucket("ncjrphoto");
			task.setOssUrl("http://photo-bucket.example");
			// On success the returned OSS paths and the still-open dialog go to saveData; on
			// failure the dialog is closed here and a toast reports it.
			task.setOssUploadListener(new OssUploadListener() {
				@Override
				public void onSuccess(List<String> osspaths) {
					saveData(dialog, osspaths);
				}

				@Override
				public void onFailure() {
					dialog.dismiss();
					Toast.makeText(mContext, "图片上传失败", Toast.LENGTH_SHORT).show();
				}
			});
			task.onStart();

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an accepted result with data is used, so a cancelled selection leaves the button,
		// intro and grid as they were.
		if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == Activity.RESULT_OK && null != data) {
			pathList = data
					.getStringArrayListExtra("result");
			// Swaps the add-picture button and intro text for the grid of chosen images.
			imgbt_uploadPic.setVisibility(View.GONE);
			tvIntro.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			// 根据list来生成视图列表
			gridView.setAdapter(new UploadImageAdapter(mContext, pathList));
			if (data != null) {
				// Each path is resolved in turn, so the path field ends up holding the result for
				// the last entry only.
				for (String path : pathList) {
					Uri uri = Uri.parse(path);
					// 获取uri的真实路径
					getRealFilePath(mContext, uri);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Resolves a Uri into the path field: a missing or file scheme uses the Uri path, a content
	 * scheme reads the DATA column of the first row, and any other scheme leaves null.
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
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { ImageColumns.DATA }, null, null, null);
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
		path.substring(path.lastIndexOf("/") + 1, path.length());// 获得文件名
	}

	private void saveData(final ProgressDialog dialog, List<String> imgUrls) {
		// With no URLs there is nothing to record, so no save request is sent.
		if (imgUrls == null || imgUrls.size() < 1) {
			return;
		}
		String picExplain = et_uploadPicInstruc.getText().toString().trim();
		String picName = et_uploadPicName.getText().toString().trim();
		// The farmer id comes from the launching intent, defaulting to TAG_FARMER_ID.
		int farmerIdd = getIntent().getIntExtra("farmerIdd", TAG_FARMER_ID);// 农户的id

		UplaodPictureData uplaodPicBean = new UplaodPictureData();
		 uplaodPicBean.setProName(picName);
		 uplaodPicBean.setPictureExplain(picExplain);
		uplaodPicBean.setFarmerId(farmerIdd);
		 Logger.d("img upload:" + TextUtils.join(",", imgUrls));
		// All OSS URLs go into one field, comma-joined: uploads a and b become "a,b".
		uplaodPicBean.setUrl(TextUtils.join(",", imgUrls));
		uploadPicDataList.clear();
		uploadPicDataList.add(uplaodPicBean);

		String picDataJson = JsonUtil.objectToString(uploadPicDataList);
		String uploadPicJson = JsonUtil.objectToString(uploadFiles);
		// 把前面放进集合的数据转换成json格式
		try {
			// URL-encoding lets the JSON travel as a query parameter: braces and quotes become
			// percent escapes and spaces become "+".
			uploadPicEncode = URLEncoder.encode(picDataJson, "utf-8");
			picJsonEncode = URLEncoder.encode(uploadPicJson, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The encoded picture record, user id and token are carried as query parameters.
		final String url = "http://203.0.113.10/JLFarmer/farmer/savePictureInfo.do?"
				+ "pictureInfo="
				+ uploadPicEncode
				+ "&userId="
				+ User.getInstance().getUserId(mContext)
				+ "&token="
				+ User.getInstance().getToken(mContext);

		// The request is tagged with this activity, the dialog is handed to the listener, and a
		// successful response closes the screen.
		OkGo.<BaseResponse> post(url).tag(this)
		        .execute(new BaseRequestListener<BaseResponse>(mContext, BaseResponse.class, dialog) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        super.onSuccess(baseResponse);
                        finish();
                    }
                });
	}

	/**
	 * Toolbar holder that sets this screen's middle title.
	 */
	private class UploadPictureHolder extends ToolbarHolder {

		UploadPictureHolder(Activity activity) {
			super(activity);
			initTabMiddle(getTextView("上传图片"));
		}

	}
}
