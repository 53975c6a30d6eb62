/*
 * Edits a village's basic figures (name, household count and population) and saves them. onCreate
 * reads the village id and identifier from the Intent and fetches the current record, which the
 * holder writes into its fields. The video row opens the video list for request 500, and a 200
 * result brings back a "vedioUrl" extra that is kept in a field. The commit button first copies
 * the trimmed field text into the holder, then checks that something was entered. Only then does
 * it post the save, which toasts the server message and closes the screen.
 */
package com.talravel.benefittoagritrue.ui.village.details;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.BaseResponse;
import com.talravel.benefittoagritrue.bean.Village;
import com.talravel.benefittoagritrue.bean.VillageData;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.village.VillageVedioAcitivity;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class VillageBaseInfoActivity extends BaseActivity {

    private Context mContext;

    private VillageBaseInfoHolder mHolder;
    private String viode_Url = "";

    private String vedioUrl = "";
    private String villageId = "";
    private String identifier = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_villagebasic);
        mContext = this;
        mHolder = new VillageBaseInfoHolder(this);
        villageId = getIntent().getStringExtra("villageId");
        // Both extras come from the details screen's launch Intent; either one is null if the
        // caller did not set it.
        identifier = getIntent().getStringExtra("identifier");

        getVillageData();
    }


    private void saveData(String villagePeopleNum,String villageFamilyNum, String videoUrl,String identifier,String villageId) {
        ProgressDialog dialog = DialogUtils.creat(mContext, "保存中...");
        // The village name is read from the holder, so getInfo must have run before this call; the
        // people and family counts come in as arguments.
        String url = RequestInterface.saveVillageInfo(mContext,mHolder.villageName,villagePeopleNum,villageFamilyNum,identifier,villageId);
        OkGo.<BaseResponse>post(url)
                .tag(this)
                .execute(new BaseRequestListener<BaseResponse>(mContext, BaseResponse.class, dialog) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        super.onSuccess(baseResponse);
                        Toast.makeText(mContext, baseResponse.msg, Toast.LENGTH_SHORT).show();
                        // Closing here returns to the details screen that started this one, and
                        // that screen refetches the section statuses in its onResume.
                        finish();
                    }
                });
    }

    private void getVillageData() {
        String url = RequestInterface.obtainVillageMsg(mContext,villageId);
        OkGo.<VillageData>get(url)
                .tag(this)
                .execute(new BaseRequestListener<VillageData>(this, VillageData.class) {

                    @Override
                    public void onSuccess(VillageData villageData) {
                        super.onSuccess(villageData);
                        // 展示已更改数据
                        mHolder.initViewData(villageData.data);
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 500:
                if (resultCode == 200) {
                    Bundle bundle = data.getExtras();
                    // The URL was put by the upload screen and forwarded unchanged by
                    // VillageVedioAcitivity's setResult; any other result code leaves vedioUrl as
                    // it was.
                    vedioUrl = (String) bundle.get("vedioUrl");
                }
                break;
        }
    }
    private class VillageBaseInfoHolder extends ToolbarHolder implements View.OnClickListener {

        private Button bt_villageCommit;
        private RelativeLayout rl_villageVedio;
        private TextView et_villageName;//村名
        private EditText et_villagePeopleNum;
        private EditText et_villageFamilyNum;
        private String villageName;
        private String villagePeopleNum;
        private String villageFamilyNum;


        VillageBaseInfoHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("村基本信息"));
            this.bt_villageCommit = (Button) findViewById(R.id.bt_VillageCommit);
            this.rl_villageVedio = (RelativeLayout) findViewById(R.id.rl_VillageVedio);
            this.et_villageName = (TextView) findViewById(R.id.et_VillageName);
            this.et_villageFamilyNum = (EditText) findViewById(R.id.et_VillageFamilyNum);
            this.et_villagePeopleNum = (EditText) findViewById(R.id.et_VillagePeopleNum);

            initListener();
        }
        void initListener() {
            rl_villageVedio.setOnClickListener(this);
            bt_villageCommit.setOnClickListener(this);

        }
        void initViewData(Village village) {
            et_villageName.setText(village.getVillageName());
            // Appending "" turns the count getters' values into text for the edit fields.
            et_villageFamilyNum.setText(village.getTotalHold()+ "");
            et_villagePeopleNum.setText(village.getPopulationSize()+"");
        }
        void getInfo() {
            // Runs right before the check on every commit, so the strings always hold the current
            // text in the fields rather than the values loaded from the record.
            villageName = et_villageName.getText().toString().trim();
            villageFamilyNum = et_villageFamilyNum.getText().toString().trim();
            villagePeopleNum = et_villagePeopleNum.getText().toString().trim();

        }
        //判断输入情况
        boolean isConfrimInfo() {
            //如果 村人口数，户数，视频都为空,并给出提示
            if (TextUtils.isEmpty(villageFamilyNum) && TextUtils.isEmpty(villagePeopleNum)&& vedioUrl.equals("")) {
                // Reached only when both counts are empty after trimming and no video URL has come
                // back. For example, people "120" with family "" and no video still passes.
                // Whitespace-only entries count as empty because getInfo trims them.
                Toast.makeText(mContext, "没有可提交的内容", Toast.LENGTH_LONG).show();
                return false;
            } else {
                return true;
            }
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_VillageVedio: {
                    Bundle extras = getIntent().getExtras();
                    // This local shadows the field but holds the value under the same "villageId"
                    // key read in onCreate; it is forwarded as "villageIdd", the key the video
                    // list reads.
                    String villageId =extras.getString("villageId");

                    Intent vedioListIntent = new Intent(mContext, VillageVedioAcitivity.class);
                    vedioListIntent.putExtra("villageIdd",villageId);

                    startActivityForResult(vedioListIntent, 500);
                    break;
                }
                case R.id.bt_VillageCommit:
                    // Order matters: getInfo fills the strings that isConfrimInfo and saveData
                    // read. Without it the check would see the values from the previous tap, or
                    // null on the first tap.
                    getInfo();
                    if (isConfrimInfo()) {
                        saveData(villagePeopleNum, villageFamilyNum, vedioUrl,identifier,villageId);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
