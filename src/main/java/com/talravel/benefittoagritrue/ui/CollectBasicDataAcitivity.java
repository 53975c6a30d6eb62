/*
 * Loads one farmer's basic profile from the server and shows it in the form inflated from
 * activity_famerdata. onCreate binds the views in initView before initData, because the request
 * callback writes straight into those fields. initData reads the farmerId extra and sends a POST
 * carrying that id plus the current user's id and token from the User singleton. It parses the
 * reply with Gson into QueryFarmerBasicData. Tapping the certificate row opens
 * UploadCertificatesActivity for the same farmer; initJsonData loads a city.json asset into
 * jsonObject, and onActivityResult reads a CityInfoBean returned under request code 50.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.bean.QueryFarmerBasicData;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.ui.village.upload.UploadCertificatesActivity;
import com.talravel.benefittoagritrue.utils.NullStringToEmptyAdapterFactory;
import com.talravel.benefittoagritrue.widget.WheelView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lljjcoder.citylist.bean.CityInfoBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 采集基础数据
 */
@Deprecated
public class CollectBasicDataAcitivity extends BaseActivity implements View.OnClickListener {
    private ImageButton bt_basicback;
    private Button bt_basicDataConfirm;
    private RelativeLayout rl_uploadCertificaty, rl_maritalStatus, rl_healthStatus, rl_degreeEducation, rl_peopleNum,
            rl_laborNum, rl_honoraryTitle, rl_honor, rl_politicalOutlook, rl_networkStatus, rl_creditRating, rl_ratingTime,
            rl_evaluationInstitution,rl_address;
    private EditText et_idName, et_idGender, et_idRace, et_idNumber, et_idBirthday, et_idAddress, et_basicMobile,et_nowAddress,
            et_evaluatInstiation;
    private TextView tv_maritalStatus, tv_healthStatus, tv_degreeEducation, tv_peopleNum, tv_laborNum, tv_honoraryTitle, tv_honor,
            tv_politicalOutlook, tv_networkStatus, tv_creditrating, tv_ratingTime, tv_evaluationInstitution, tv_nowAddress;
    /**
     * Set to this activity in onCreate before initView runs; used as the Context for the user
     * lookups, toasts and intents.
     */
    private Context mContext;
    //搜索
    private String provinceName;
    private String areaName;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private Button set, bt_AddressBasicData;
    private String[] allProv;
    private ArrayAdapter<String> provinceAdapter;
    private ArrayAdapter<String> cityAdapter;
    private ArrayAdapter<String> areaAdapter;
    private Map<String, String[]> cityMap = new HashMap<String, String[]>();
    private Map<String, String[]> areaMap = new HashMap<String, String[]>();
    private String[] allSpinList;
    private String allAddress;
    private String address;
    private boolean isAutoSelect = true;
    private Boolean isFirstLoad = true;
    private Boolean ifSetFirstAddress = true;
    /**
     * Holds the parsed city.json asset once initJsonData succeeds; it stays null if that method
     * never ran or threw before assigning it.
     */
    private JSONObject jsonObject;
    private int TAG_BASIC;
    /**
     * Parsed from the farmerId string extra in initData and forwarded as an int to the certificate
     * upload screen.
     */
    private int farmerId;
    private ImageButton img_whetherVillageCadres;
    private boolean isChecked = false;
    private int resultCode = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famerdata);
        mContext = this;
        // initView must run before initData so every field the network callback fills is already
        // bound; otherwise the callback would call setText on null references.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Each row is looked up and registered with this activity as its click listener, so
        // onClick later dispatches on the clicked view's id.
        rl_uploadCertificaty = (RelativeLayout) findViewById(R.id.rl_uploadCertificaty);
        rl_uploadCertificaty.setOnClickListener(this);
        rl_maritalStatus = (RelativeLayout) findViewById(R.id.rl_MaritalStatus);
        rl_maritalStatus.setOnClickListener(this);
        rl_healthStatus = (RelativeLayout) findViewById(R.id.rl_HealthStatus);
        rl_healthStatus.setOnClickListener(this);
        rl_degreeEducation = (RelativeLayout) findViewById(R.id.rl_DegreeEducation);
        rl_degreeEducation.setOnClickListener(this);
        rl_peopleNum = (RelativeLayout) findViewById(R.id.rl_PeopleNum);
        rl_peopleNum.setOnClickListener(this);
        rl_laborNum = (RelativeLayout) findViewById(R.id.rl_LaborNum);
        rl_laborNum.setOnClickListener(this);
        rl_honoraryTitle = (RelativeLayout) findViewById(R.id.rl_HonoraryTitle);
        rl_honoraryTitle.setOnClickListener(this);
        rl_honor = (RelativeLayout) findViewById(R.id.rl_Honor);
        rl_honor.setOnClickListener(this);
        rl_politicalOutlook = (RelativeLayout) findViewById(R.id.rl_PoliticalOutlook);
        rl_politicalOutlook.setOnClickListener(this);
        rl_networkStatus = (RelativeLayout) findViewById(R.id.rl_NetworkStatus);
        rl_networkStatus.setOnClickListener(this);
        rl_creditRating = (RelativeLayout) findViewById(R.id.rl_CreditRating);
        rl_creditRating.setOnClickListener(this);
        rl_ratingTime = (RelativeLayout) findViewById(R.id.rl_RatingTime);
        rl_ratingTime.setOnClickListener(this);
        rl_evaluationInstitution = (RelativeLayout) findViewById(R.id.rl_EvaluationInstitution);
        rl_evaluationInstitution.setOnClickListener(this);
        rl_address = (RelativeLayout) findViewById(R.id.rl_Address);
        rl_address.setOnClickListener(this);

        //idcard验证
        et_idName = (EditText) findViewById(R.id.et_IDName);
        et_idGender = (EditText) findViewById(R.id.et_IDGender);
        et_idRace = (EditText) findViewById(R.id.et_IDRace);
        et_idNumber = (EditText) findViewById(R.id.et_IDNumber);
        et_idBirthday = (EditText) findViewById(R.id.et_IDBirthday);
        et_idAddress = (EditText) findViewById(R.id.et_IDAddress);
        et_basicMobile = (EditText) findViewById(R.id.et_BasicMobile);
        et_nowAddress = (EditText) findViewById(R.id.et_nowAddress);
        et_evaluatInstiation = (EditText) findViewById(R.id.et_EvaluatInstiation);

        tv_maritalStatus = (TextView) findViewById(R.id.tv_MaritalStatus);
        tv_healthStatus = (TextView) findViewById(R.id.tv_HealthStatus);
        tv_degreeEducation = (TextView) findViewById(R.id.tv_DegreeEducation);
        tv_peopleNum = (TextView) findViewById(R.id.tv_PeopleNum);
        tv_laborNum = (TextView) findViewById(R.id.tv_LaborNum);
        tv_honoraryTitle = (TextView) findViewById(R.id.tv_HonoraryTitle);
        tv_honor = (TextView) findViewById(R.id.tv_Honor);
        tv_politicalOutlook = (TextView) findViewById(R.id.tv_PoliticalOutlook);
        tv_networkStatus = (TextView) findViewById(R.id.tv_NetworkStatus);
        tv_creditrating = (TextView) findViewById(R.id.tv_Creditrating);
        tv_ratingTime = (TextView) findViewById(R.id.tv_RatingTime);
        // Uses the et_EvaluatInstiation id, the same id bound to et_evaluatInstiation, so both
        // fields point at one view and the rating agency written later lands in that edit box.
        tv_evaluationInstitution = (TextView) findViewById(R.id.et_EvaluatInstiation);
        tv_nowAddress = (TextView) findViewById(R.id.tv_NowAddress);

        img_whetherVillageCadres = (ImageButton) findViewById(R.id.img_WhetherVillageCadres);
        img_whetherVillageCadres.setOnClickListener(this);

        bt_basicDataConfirm = (Button) findViewById(R.id.bt_BasicDataConfirm);
        bt_basicDataConfirm.setOnClickListener(this);
        }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // The launching intent must carry farmerId as a decimal string; a missing or non-numeric
        // extra makes Integer.parseInt throw before any request is sent.
        farmerId = Integer.parseInt(intent.getStringExtra("farmerId"));
        // The farmer id, user id and token all travel as query parameters on the POST URL; no
        // parameters are added to the request body here.
        String searchFarmerBasicDataURL = "http://203.0.113.10/JLFarmer/searchFarmerProfileInf.do?farmerId="+farmerId+"&userId="+User.getInstance().getUserId(mContext)+"&"+ "token="+User.getInstance().getToken(mContext);//农户基础资料
         // The request is tagged with this activity, which lets OkGo cancel it by that tag.
         OkGo.<String>post(searchFarmerBasicDataURL)//
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // A new Gson is built for each reply with NullStringToEmptyAdapterFactory
                        // registered, so every type Gson parses here is first offered to that
                        // factory.
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                        QueryFarmerBasicData data = gson.fromJson(body, QueryFarmerBasicData.class);
                        String msg = data.getMsg();
                        String status = data.getStatus();
                        // A status of exactly "0" counts as failure and only shows a toast; any
                        // other value, null included, goes on to fill the form from
                        // data.getData().
                        if ("0".equals(status)) {
                            Toast.makeText(CollectBasicDataAcitivity.this.mContext, "查询失败", Toast.LENGTH_SHORT).show();
                        } else {
                            // Server fields map one-to-one onto the form: identity card values go
                            // to the edit boxes, and enumerated choices such as marital, health
                            // and education status go to the text views beside their rows.
                            et_idName.setText(data.getData().getFarmerName());
                            et_idNumber.setText(data.getData().getIdCardNum());
                            et_idGender.setText(data.getData().getSex());
                            et_idRace.setText(data.getData().getNation());
                            et_idBirthday.setText(data.getData().getBirthday());
                            et_idAddress.setText(data.getData().getIdCardAdd());
                            et_basicMobile.setText(data.getData().getPhoneNum());
                            tv_maritalStatus.setText(data.getData().getMaritalStatus());
                            tv_healthStatus.setText(data.getData().getHealthStatus());
                            tv_degreeEducation.setText(data.getData().getEducationalLevel());
                            tv_peopleNum.setText(data.getData().getFamilySize());
                            tv_laborNum.setText(data.getData().getWorkForceSize());
                            tv_maritalStatus.setText(data.getData().getMaritalStatus());
                            et_nowAddress.setText(data.getData().getResidenceAddres());
                            tv_honoraryTitle.setText(data.getData().getHonourLevel());
                            tv_honor.setText(data.getData().getHonourName());
                            tv_honor.setText(data.getData().getHonourName());
                            // The village-cadre switch is always drawn with the switchon image
                            // here, whatever the response holds.
                            img_whetherVillageCadres.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.switchon));//村级干部
                            tv_politicalOutlook.setText(data.getData().getPoliticsStatus());
                            tv_networkStatus.setText(data.getData().getNetworkStatus());
                            tv_creditrating.setText(data.getData().getCreditRating());
                            tv_ratingTime.setText(data.getData().getRatingTime());
                            tv_evaluationInstitution.setText(data.getData().getRatingAgencies());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only the base callback's error handling runs; the form keeps whatever
                        // text it had before.
                        super.onError(response);
                    }
                });
    }



    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the certificate row is the one case handled.
        switch (v.getId()) {
                //上传证件
            case R.id.rl_uploadCertificaty:
                Intent certificatesCommitIntent = new Intent(mContext, UploadCertificatesActivity.class);
                // The id goes out as an int under the key "farmerIdd", so
                // UploadCertificatesActivity must read that exact key with an int getter.
                certificatesCommitIntent.putExtra("farmerIdd", farmerId);
                startActivity(certificatesCommitIntent);
                break;
        }
    }

 /**
  * Reads the bundled city.json asset as GB2312 text and parses it into jsonObject; any I/O,
  * encoding or JSON error is printed and leaves jsonObject as it was.
  */
 private void initJsonData() {
        StringBuffer sb = new StringBuffer();
        try {
            InputStream is = getAssets().open("city.json");
            int len = -1;
            // The buffer is sized from is.available(), and each chunk that read returns is decoded
            // on its own and appended to sb.
            byte[] by = new byte[is.available()];
            while ((len = is.read(by)) != -1) {
                sb.append(new String(by, 0, len, "gb2312"));
            }
            is.close();
            jsonObject = new JSONObject(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 50 with RESULT_OK and a non-null intent; every other result is
        // ignored.
        if (requestCode == 50) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The picked city arrives as a Parcelable CityInfoBean under the "cityinfo"
                    // extra key; a null value skips the block.
                    CityInfoBean cityInfo = data.getExtras().getParcelable("cityinfo");
                    if(cityInfo != null){
                        cityInfo.getName();
                        cityInfo.getLongitude();
                        cityInfo.getLatitude();
                    }
                }
            }
        }
    }
}
