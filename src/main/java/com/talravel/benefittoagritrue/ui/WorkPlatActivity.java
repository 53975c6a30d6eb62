/*
 * Shows a list of villages in a RecyclerView. onCreate sets the layout and then calls initView and
 * initData in that order, because initData uses the list view that initView finds. initData binds
 * an adapter to the shared villageList and starts a POST request. The success callback copies each
 * returned village into that list and refreshes the adapter. The back key is intercepted to ask
 * for confirmation before calling BaseApplication's exit.
 */
package com.talravel.benefittoagritrue.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.adapter.WorkPlatListAdapter;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.BaseApplication;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.LoginData;
import com.talravel.benefittoagritrue.bean.VillageListData;
import com.talravel.benefittoagritrue.utils.NullStringToEmptyAdapterFactory;
import com.talravel.benefittoagritrue.utils.SPUtils;
import com.talravel.benefittoagritrue.utils.UiCompat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 工作台
 */
@Deprecated
public class WorkPlatActivity extends BaseActivity{

    private RecyclerView list_workplat;
    private Context mContext;
    private ImageButton bt_setup;
    /**
     * Toolbar helper created in initView; its constructor sets the fixed middle title.
     */
    private MainHolder mHolder;
    private AlertDialog uploadDialog;
    private TextView tv_villageLevelName;
    private TextView tv_villageLevelMobile;
    private TextView tv_villageVillageNumber;
    private TextView tv_villageFarmerNum;
    private TextView tv_villageFinishNum;
    private TextView tv_villagePercent;
    /**
     * The adapter holds this same instance and the request callback appends into it, so it must
     * never be reassigned or the list would stop seeing new rows.
     */
    List<VillageListData.DataBean> villageList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        UiCompat.setImageTransparent(this);
        setContentView(R.layout.activity_workpalt);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Sets up the toolbar holder before the other views are looked up.
        mHolder = new MainHolder(this);
        list_workplat = findViewById(R.id.recycle_viewWorkplat);
        bt_setup = findViewById(R.id.bt_setup);
        tv_villageLevelName=findViewById(R.id.tv_VillageLevelName);
        tv_villageLevelMobile=findViewById(R.id.tv_VillageLevelMobile);
        tv_villageVillageNumber =findViewById(R.id.tv_VillageVillageNumber);
        tv_villageFarmerNum=findViewById(R.id.tv_VillageFarmerNum);
        tv_villageFinishNum =findViewById(R.id.tv_VillageFinishNum);
        tv_villagePercent=findViewById(R.id.tv_VillagePercent);
    }

    @Override
    protected void initData() {
        super.initData();
        // Requires the "userData" extra: a missing extra causes a NullPointerException at
        // iterator(), and an empty list causes a NoSuchElementException at next().
        List<LoginData.DataBean> userdata= (List<LoginData.DataBean>) getIntent().getSerializableExtra("userData");
        Iterator<LoginData.DataBean> it=userdata.iterator();
        LoginData.DataBean dataBean=it.next();

        list_workplat.setLayoutManager(new LinearLayoutManager(mContext)); //创建线性布局方式
        // The adapter is attached while villageList is still empty, and the rows appear later when
        // the network callback notifies it.
        list_workplat.setAdapter(new WorkPlatListAdapter(mContext, villageList));
        createTestListData();
        bt_setup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
    private class MainHolder extends ToolbarHolder {
        MainHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("农户融资需求调查工作台"));
        }

        @Override
        public void init() {
            initTabLeft(getTextView(""), null);
        }
    }






    public class TestListData{

        public String tvNumWorkplat;
        public String tvWorkplatvillage;
        public String tvWorkplatcomplete;

        public String getTvNumWorkplat() {
            return tvNumWorkplat;
        }

        public void setTvNumWorkplat(String tvNumWorkplat) {
            this.tvNumWorkplat = tvNumWorkplat;
        }

        public String getTvWorkplatvillage() {
            return tvWorkplatvillage;
        }

        public void setTvWorkplatvillage(String tvWorkplatvillage) {
            this.tvWorkplatvillage = tvWorkplatvillage;
        }

        public String getTvWorkplatcomplete() {
            return tvWorkplatcomplete;
        }

        public void setTvWorkplatcomplete(String tvWorkplatcomplete) {
            this.tvWorkplatcomplete = tvWorkplatcomplete;
        }
    }

    /**
     * POSTs userId and token from SPUtils as query parameters, with "" when they are not stored.
     * The tag(this) call ties the request to this activity, so OkGo can cancel it by that tag.
     */
    private void createTestListData() {

        OkGo.<String>post("http://203.0.113.10/JLFarmer/searchVillageList.do?userId="+SPUtils.get(mContext,"userId","")+"&token="+SPUtils.get(mContext,"token",""))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // The Gson instance registers NullStringToEmptyAdapterFactory before
                        // parsing the body into VillageListData.
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                        VillageListData villageListData = gson.fromJson(response.body(), VillageListData.class);
                        Iterator<VillageListData.DataBean> iterator= villageListData.getData().iterator();
                        // Copies finish, villageNo, villageName and id into a new DataBean per
                        // entry. The list is appended to without being cleared first, so a second
                        // call would add every village again.
                        while (iterator.hasNext()) {
                            VillageListData.DataBean dataBean=iterator.next();
                            int finish=dataBean.getFinish();
                            String villageNo=dataBean.getVillageNo();
                            String villageName=dataBean.getVillageName();
                            int id=dataBean.getId();
                            VillageListData.DataBean dataBean1=new VillageListData.DataBean();
                            dataBean1.setVillageNo(villageNo);
                            dataBean1.setVillageName(villageName);
                            dataBean1.setFinish(finish);
                            dataBean1.setId(id);
                            villageList.add(dataBean1);
                        }
                        // Refreshes once after the whole loop rather than once per added row.
                        list_workplat.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<String> response) {

                        super.onError(response);
                    }
                });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键弹出退出提示框
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the activity is not finished directly; all
            // other keys go to the default handling.
            creatDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击返回按钮提示框
     */
    private void creatDialog(){

        // Confirming calls BaseApplication.getInstance().exit(); cancelling only dismisses the
        // dialog.
        AlertDialog.Builder builder=new AlertDialog.Builder(WorkPlatActivity.this).setMessage("确定退出益易农?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BaseApplication.getInstance().exit();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
    }
}
