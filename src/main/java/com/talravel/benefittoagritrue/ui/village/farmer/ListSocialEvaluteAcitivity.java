/*
 * A form screen for a farmer's social evaluation. It shows ten fields, each picked from a wheel
 * dialog, and sends them to a server as one record. Starting values come from a
 * FarmerSocialAssBean passed in the launching Intent, and the farmer id comes from a separate int
 * extra. onCreate builds the views through initView, which ends in init() to apply the edit
 * permission and fill the rows. Each row click opens a WheelDialogFragment whose confirm button
 * writes the chosen value into that row's TextView. The confirm button reads all ten TextViews
 * back, URL-encodes them as a one-element JSON list, posts them with the user id and token, and on
 * a status of "1" returns result code 9 to the caller and closes.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.BaseApplication;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.SaveSuccessData;
import com.talravel.benefittoagritrue.bean.SocialEvaluateData;
import com.talravel.benefittoagritrue.bean.farmer.FarmerSocialAssBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.utils.JsonUtil;
import com.talravel.benefittoagritrue.utils.NotEditableUtil;
import com.talravel.benefittoagritrue.utils.NullStringToEmptyAdapterFactory;
import com.talravel.benefittoagritrue.utils.ResUtil;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the ten rows and the confirm button, so every click is routed
 * through the single switch in onClick by view id.
 */
public class ListSocialEvaluteAcitivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate before initView runs, because init() needs it for the
     * permission check and the network callback needs it for toasts.
     */
    private Context mContext;
    private static final String DATA = "data";
    private static final String DATA_ID = "data_id";
    /**
     * Fallback for the farmer-id extra at submit time; the shown code never assigns it, so the
     * fallback is Java's default int, zero.
     */
    private int TAG_FARMER_ID;
    /**
     * Values shown when the screen opens, read from the DATA extra in initView; may be null, in
     * which case the rows start with whatever text the layout gives them.
     */
    private FarmerSocialAssBean mData;
    /**
     * Holds the toolbar set up by SociaEvaluteHolder; it is created first in initView so the title
     * is in place before the rows are bound.
     */
    private SociaEvaluteHolder mHolder;
    private RelativeLayout rl_socialManagement;

    private TextView tv_socialManagement;
    private RelativeLayout rl_socialDiligence;

    private TextView tv_socialDiligence;
    private RelativeLayout rl_socialRelationship;

    private TextView tv_socialRelationship;

    private RelativeLayout rl_socialRespect;
    private TextView tv_socialRespect;
    private RelativeLayout rl_socialReward;
    private TextView tv_socialReard;
    private RelativeLayout rl_socialStable;
    private TextView tv_socialSteble;
    private RelativeLayout rl_socialIllegle;
    private TextView tv_socialIllegle;
    private RelativeLayout rl_socialCustom;
    private TextView tv_socialCustom;
    private RelativeLayout rl_socialBadhabit;
    private TextView tv_socialBadhabit;
    private RelativeLayout rl_socialTotal;
    private TextView tv_socialTotal;
    private Button bt_socialEveluateConfirm;
    /**
     * Rebuilt on every submit: cleared, then given exactly one SocialEvaluateData, so the JSON
     * sent is always a one-element array.
     */
    private List<SocialEvaluateData> socialList = new ArrayList<>();
    /**
     * Kept as a field so the URL-encoded JSON built just before the request can be put into the
     * query string.
     */
    private String encodeJson;

    /**
     * Callers should start this activity with the Intent from this factory, because initView and
     * the submit path read the same DATA and DATA_ID keys that it writes.
     */
    public static Intent newIntent(Context context, FarmerSocialAssBean farmerSocialAss, int farmerId) {
        return new Intent(context, ListSocialEvaluteAcitivity.class)
                .putExtra(DATA, farmerSocialAss)
                .putExtra(DATA_ID, farmerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class is set up before the layout is inflated, and the content view must exist
        // before initView looks up any view by id.
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_socialevaluation);
        // initView runs before initData, and init() at its end fills the TextViews, so any work
        // later added to initData sees the rows already filled.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        mHolder = new SociaEvaluteHolder(this);
        // The bean is read here, before init() uses it, so its fields are ready when the rows are
        // filled.
        mData = getIntent().getParcelableExtra(DATA);
        rl_socialManagement = (RelativeLayout) findViewById(R.id.rl_SocialManagement);
        rl_socialManagement.setOnClickListener(this);
        rl_socialDiligence = (RelativeLayout) findViewById(R.id.rl_SocialDiligence);
        rl_socialDiligence.setOnClickListener(this);
        rl_socialRelationship = (RelativeLayout) findViewById(R.id.rl_SocialRelationship);
        rl_socialRelationship.setOnClickListener(this);
        rl_socialRespect = (RelativeLayout) findViewById(R.id.rl_SocialRespect);
        rl_socialRespect.setOnClickListener(this);
        rl_socialReward = (RelativeLayout) findViewById(R.id.rl_SocialReward);
        rl_socialReward.setOnClickListener(this);
        rl_socialStable = (RelativeLayout) findViewById(R.id.rl_SocialStable);
        rl_socialStable.setOnClickListener(this);
        rl_socialIllegle = (RelativeLayout) findViewById(R.id.rl_SocialIllegle);
        rl_socialIllegle.setOnClickListener(this);
        rl_socialCustom = (RelativeLayout) findViewById(R.id.rl_SocialCustom);
        rl_socialCustom.setOnClickListener(this);
        rl_socialBadhabit = (RelativeLayout) findViewById(R.id.rl_SocialBadhabit);
        rl_socialBadhabit.setOnClickListener(this);
        rl_socialTotal = (RelativeLayout) findViewById(R.id.rl_SocialTotal);
        rl_socialTotal.setOnClickListener(this);
        // The TextViews show the current value of each row; onClick writes a confirmed wheel
        // choice into them, and submit reads them back, so they are the only store of the user's
        // edits.
        tv_socialManagement = (TextView) findViewById(R.id.tv_SocialManagement);
        tv_socialDiligence = (TextView) findViewById(R.id.tv_SocialDiligence);
        tv_socialRelationship = (TextView) findViewById(R.id.tv_SocialRelationship);
        tv_socialRespect = (TextView) findViewById(R.id.tv_SocialRespect);
        tv_socialReard = (TextView) findViewById(R.id.tv_SocialReard);
        tv_socialSteble = (TextView) findViewById(R.id.tv_SocialSteble);
        tv_socialIllegle = (TextView) findViewById(R.id.tv_SocialIllegle);
        tv_socialCustom = (TextView) findViewById(R.id.tv_SocialCustom);
        tv_socialBadhabit = (TextView) findViewById(R.id.tv_SocialBadhabit);
        tv_socialTotal = (TextView) findViewById(R.id.tv_SocialTotal);
        // Even when it is hidden later, the confirm button is wired here; with the view GONE the
        // user cannot reach it.
        bt_socialEveluateConfirm = (Button) findViewById(R.id.bt_SocialEveluateConfirm);
        bt_socialEveluateConfirm.setOnClickListener(this);
        // init() is called last because it writes to every TextView and the button found above;
        // called earlier it would hit null fields.
        init();

    }

    /**
     * Adds nothing beyond the base behaviour; all data binding for this screen happens in init()
     * from initView.
     */
    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Configures the shared toolbar for this screen; constructing it is enough, since the
     * constructor does all the work.
     */
    public class SociaEvaluteHolder extends ToolbarHolder {
        SociaEvaluteHolder(Activity activity) {
            super(activity);
            // Puts the screen's title text in the middle slot of the toolbar.
            initTabMiddle(getTextView("社会评价状况"));

        }
    }

    /**
     * Hands each of the ten clickable rows to NotEditableUtil.RelativeLayoutNotClick; it is called
     * only when the user lacks the edit permission.
     */
    private void isLookOverOrNot() {
        NotEditableUtil.RelativeLayoutNotClick(rl_socialManagement);
        NotEditableUtil.RelativeLayoutNotClick(rl_socialDiligence);
        NotEditableUtil.RelativeLayoutNotClick(rl_socialRelationship);
        NotEditableUtil.RelativeLayoutNotClick(rl_socialRespect);
        NotEditableUtil.RelativeLayoutNotClick(rl_socialReward);
        NotEditableUtil.RelativeLayoutNotClick(rl_socialStable);
        NotEditableUtil.RelativeLayoutNotClick(rl_socialIllegle);
        NotEditableUtil.RelativeLayoutNotClick(rl_socialCustom);
        NotEditableUtil.RelativeLayoutNotClick(rl_socialBadhabit);
        NotEditableUtil.RelativeLayoutNotClick(rl_socialTotal);

    }

    /**
     * Two independent steps: permission decides whether the confirm button shows and whether the
     * rows pass through isLookOverOrNot, then the bean, if present, fills every row whatever the
     * permission.
     */
    private void init() {
        // The permission is checked against the farmer-info edit value of PermissonEnum; with it
        // the button is shown, without it the button is removed from layout and the rows are
        // locked.
        if (User.getInstance().isCheckPermissions(mContext,
                PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
            bt_socialEveluateConfirm.setVisibility(View.VISIBLE);
        } else {
            bt_socialEveluateConfirm.setVisibility(View.GONE);
            isLookOverOrNot();
        }
        // Each bean field feeds the TextView whose value is later sent under the matching setter,
        // for example matchGovMag fills tv_socialManagement and is read back into setMatchGovMag,
        // so the fields round-trip unchanged unless edited.
        if (mData != null) {
            tv_socialManagement.setText(mData.matchGovMag);
            tv_socialDiligence.setText(mData.dilLevel);
            tv_socialRelationship.setText(mData.neborhood);
            tv_socialRespect.setText(mData.respectOld);
            tv_socialReard.setText(mData.award);
            tv_socialSteble.setText(mData.familySit);
            tv_socialIllegle.setText(mData.breakLaw);
            tv_socialCustom.setText(mData.conHabit);
            tv_socialBadhabit.setText(mData.badHabit);
            tv_socialTotal.setText(mData.appraise);
        }

    }

    /**
     * The ten row cases share one pattern and differ only in their string array and target
     * TextView; the last case builds and sends the request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_SocialManagement:
                // Choices come from the main_socialmanagement string array, with the app's cancel
                // and sure strings as the two button labels. The three trailing flags are passed
                // exactly as in every other case.
                final WheelDialogFragment wheelViewDialogFragment1 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_socialmanagement), ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                // A new dialog and listener are made on each click, and the final local lets the
                // anonymous listener dismiss the very dialog it belongs to.
                wheelViewDialogFragment1.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String left) {
                        wheelViewDialogFragment1.dismiss();
                    }

                    // Confirming closes the dialog and puts the picked item into the management
                    // row, so that text is what submit will send as matchGovMag.
                    @Override
                    public void onClickRight(String right) {
                        wheelViewDialogFragment1.dismiss();
                        tv_socialManagement.setText(right);
                    }

                    // Scrolling the wheel only logs the value; nothing changes until the right
                    // button confirms.
                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                // Shown through the support fragment manager with an empty tag, so no lookup by
                // tag is intended here.
                wheelViewDialogFragment1.show(getSupportFragmentManager(), "");
                break;
            // Same flow, using the main_socialdiigence array; the confirmed value lands in
            // tv_socialDiligence and is sent as dilLevel.
            case R.id.rl_SocialDiligence:
                final WheelDialogFragment wheelViewDialogFragment2 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_socialdiigence), ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment2.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String left) {
                        wheelViewDialogFragment2.dismiss();
                    }

                    @Override
                    public void onClickRight(String right) {
                        wheelViewDialogFragment2.dismiss();
                        tv_socialDiligence.setText(right);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment2.show(getSupportFragmentManager(), "");
                break;
            // Same flow, using the main_socialrelationship array; the result goes to
            // tv_socialRelationship and is sent as neborhood.
            case R.id.rl_SocialRelationship:
                final WheelDialogFragment wheelViewDialogFragment3 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_socialrelationship), ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment3.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String left) {
                        wheelViewDialogFragment3.dismiss();
                    }

                    @Override
                    public void onClickRight(String right) {
                        wheelViewDialogFragment3.dismiss();
                        tv_socialRelationship.setText(right);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment3.show(getSupportFragmentManager(), "");
                break;
            // Same flow, using the main_socialrespect array; the result goes to tv_socialRespect
            // and is sent as respectOld.
            case R.id.rl_SocialRespect:
                final WheelDialogFragment wheelViewDialogFragment4 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_socialrespect), ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment4.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String left) {
                        wheelViewDialogFragment4.dismiss();
                    }

                    @Override
                    public void onClickRight(String right) {
                        wheelViewDialogFragment4.dismiss();
                        tv_socialRespect.setText(right);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment4.show(getSupportFragmentManager(), "");
                break;
            // Same flow, using the main_socialreward array; the result goes to tv_socialReard and
            // is sent as award.
            case R.id.rl_SocialReward:
                final WheelDialogFragment wheelViewDialogFragment5 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_socialreward), ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment5.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String left) {
                        wheelViewDialogFragment5.dismiss();
                    }

                    @Override
                    public void onClickRight(String right) {
                        wheelViewDialogFragment5.dismiss();
                        tv_socialReard.setText(right);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment5.show(getSupportFragmentManager(), "");
                break;
            // Same flow, using the main_socialstable array; the result goes to tv_socialSteble and
            // is sent as familySit.
            case R.id.rl_SocialStable:
                final WheelDialogFragment wheelViewDialogFragment6 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_socialstable), ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment6.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String left) {
                        wheelViewDialogFragment6.dismiss();
                    }

                    @Override
                    public void onClickRight(String right) {
                        wheelViewDialogFragment6.dismiss();
                        tv_socialSteble.setText(right);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment6.show(getSupportFragmentManager(), "");
                break;
            // Same flow, using the main_socialillegal array; the result goes to tv_socialIllegle
            // and is sent as breakLaw.
            case R.id.rl_SocialIllegle:
                final WheelDialogFragment wheelViewDialogFragment7 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_socialillegal), ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment7.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String left) {
                        wheelViewDialogFragment7.dismiss();
                    }

                    @Override
                    public void onClickRight(String right) {
                        wheelViewDialogFragment7.dismiss();
                        tv_socialIllegle.setText(right);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment7.show(getSupportFragmentManager(), "");
                break;
            // Same flow, using the main_socialcustom array; the result goes to tv_socialCustom and
            // is sent as conHabit.
            case R.id.rl_SocialCustom:
                final WheelDialogFragment wheelViewDialogFragment8 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_socialcustom), ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment8.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String left) {
                        wheelViewDialogFragment8.dismiss();
                    }

                    @Override
                    public void onClickRight(String right) {
                        wheelViewDialogFragment8.dismiss();
                        tv_socialCustom.setText(right);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment8.show(getSupportFragmentManager(), "");
                break;
            // Same flow, using the main_socialbadhabit array; the result goes to tv_socialBadhabit
            // and is sent as badHabit.
            case R.id.rl_SocialBadhabit:
                final WheelDialogFragment wheelViewDialogFragment9 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_socialbadhabit), ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment9.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String left) {
                        wheelViewDialogFragment9.dismiss();
                    }

                    @Override
                    public void onClickRight(String right) {
                        wheelViewDialogFragment9.dismiss();
                        tv_socialBadhabit.setText(right);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment9.show(getSupportFragmentManager(), "");
                break;
            // Same flow, using the main_socialtotal array; the result goes to tv_socialTotal and
            // is sent as appraise.
            case R.id.rl_SocialTotal:
                final WheelDialogFragment wheelViewDialogFragment10 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_socialtotal), ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment10.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String left) {
                        wheelViewDialogFragment10.dismiss();
                    }

                    @Override
                    public void onClickRight(String right) {
                        wheelViewDialogFragment10.dismiss();
                        tv_socialTotal.setText(right);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment10.show(getSupportFragmentManager(), "");
                break;
            case R.id.bt_SocialEveluateConfirm:
                // 每次提交只发送本次的一条评价
                socialList.clear();
                // The request is built only when all ten comparisons against "" are false; if any
                // one matches, the else branch shows a toast saying the form is incomplete, and
                // nothing is sent.
                if (!"".equals(tv_socialManagement.getText()) && !"".equals(tv_socialDiligence.getText()) && !"".equals(tv_socialRelationship.getText())
                        && !"".equals(tv_socialRespect.getText()) && !"".equals(tv_socialReard.getText()) && !"".equals(tv_socialSteble.getText())
                        && !"".equals(tv_socialIllegle.getText()) && !"".equals(tv_socialCustom.getText()) && !"".equals(tv_socialBadhabit.getText())
                        && !"".equals(tv_socialTotal.getText())) {
                    // Each value is trimmed, so surrounding spaces from the array items or the
                    // bean are not sent.
                    String management = tv_socialManagement.getText().toString().trim();
                    String diligence = tv_socialDiligence.getText().toString().trim();
                    String relationship = tv_socialRelationship.getText().toString().trim();
                    String respect = tv_socialRespect.getText().toString().trim();
                    String reward = tv_socialReard.getText().toString().trim();
                    String steble = tv_socialSteble.getText().toString().trim();
                    String illegle = tv_socialIllegle.getText().toString().trim();
                    String custom = tv_socialCustom.getText().toString().trim();
                    String badhabit = tv_socialBadhabit.getText().toString().trim();
                    String totalEvalute = tv_socialTotal.getText().toString().trim();
                    // One bean holds the whole form; its ten setters mirror the bean fields that
                    // init() used to fill the rows.
                    SocialEvaluateData socialBean = new SocialEvaluateData();
                    socialBean.setMatchGovMag(management);
                    socialBean.setDilLevel(diligence);
                    socialBean.setNeborhood(relationship);
                    socialBean.setRespectOld(respect);
                    socialBean.setAward(reward);
                    socialBean.setFamilySit(steble);
                    socialBean.setBreakLaw(illegle);
                    socialBean.setConHabit(custom);
                    socialBean.setBadHabit(badhabit);
                    socialBean.setAppraise(totalEvalute);
                    // The farmer id comes from the DATA_ID extra set by newIntent; without that
                    // extra, TAG_FARMER_ID supplies it.
                    int farmerID = getIntent().getIntExtra(DATA_ID,TAG_FARMER_ID);
                    socialBean.setFarmerId(farmerID);
                    socialList.add(socialBean);
                    // The list, not the single bean, is serialized, so the server receives a JSON
                    // array with one object.
                    String socialJson = JsonUtil.objectToString(socialList);
                    try {
                        // The JSON goes in a query parameter, so it is percent-encoded as UTF-8:
                        // for example "[" becomes %5B, a double quote becomes %22, and each
                        // Chinese character becomes three %XX groups.
                        encodeJson = URLEncoder.encode(socialJson, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String socialBase64 = Base64.encodeToString(socialJson.getBytes(), Base64.DEFAULT);
                    // The encoded list, the stored user id and the token are sent together as
                    // query parameters of one POST, with no request body built here.
                    OkGo.<String>post("http://203.0.113.10/JLFarmer/farmer/saveFarmerSocialAss.do?farmerSocialAssInfo=" + encodeJson + "&userId=" + User.getInstance().getUserId(mContext) + "&token=" + User.getInstance().getToken(mContext))
                            .tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();
                                    // A Gson built with NullStringToEmptyAdapterFactory parses the
                                    // reply into SaveSuccessData; only its status string is used
                                    // below.
                                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<SaveSuccessData>()).create();
                                    SaveSuccessData socialData = gson.fromJson(body, SaveSuccessData.class);
                                    // A status of exactly "1" means saved; any other status,
                                    // including an empty one, takes the failure toast and leaves
                                    // the screen open so the user can retry.
                                    if ("1".equals(socialData.getStatus())) {
                                        String status = socialData.getStatus();
                                        Intent intent = new Intent();
                                        intent.putExtra("statusSocial", status);
                                        // Result code 9, with the status under the "statusSocial"
                                        // extra, tells the calling screen that the social
                                        // evaluation was saved; that screen must check the same
                                        // code and key.
                                        setResult(9, intent);
                                        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                                        // The screen is closed only after setResult, so the result
                                        // code and extra reach the caller.
                                        finish();
                                    } else {
                                        // On failure the edits stay in the TextViews, and the next
                                        // tap of confirm clears socialList and rebuilds the
                                        // request from them.
                                        Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                } else {
                    // A long toast says the form is incomplete, and no request is sent.
                    Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
