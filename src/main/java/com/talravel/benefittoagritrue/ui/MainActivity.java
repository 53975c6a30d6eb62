/*
 * Shows the survey workbench: a header with the signed-in user's role, name and phone, summary
 * counts that depend on the role, and a paged village list with pull-to-refresh and load-more.
 * Every load goes through loadListData. It posts the page number and the selected area ids, and on
 * success it replaces or appends to villageList, which MainAdapter shares, then refreshes the
 * summary through MainHolder. The activity and its holder share curPage, totalPage and selectIds.
 * Resume, refresh and a new area choice reset curPage to 1, while load-more advances it. Back asks
 * for confirmation before exiting the whole application.
 */
package com.talravel.benefittoagritrue.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.BaseApplication;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.MainData;
import com.talravel.benefittoagritrue.bean.MainListBean;
import com.talravel.benefittoagritrue.entity.RoleEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.common.SetUpActivity;
import com.talravel.benefittoagritrue.utils.ToastUtils;
import com.talravel.benefittoagritrue.utils.UiCompat;
import com.talravel.benefittoagritrue.widget.swipe.SCSwipeRefreshLayout;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Request code for the area picker; onActivityResult acts only when this code comes back
     * together with the picker's own result code.
     */
    private static final int SELECTCODE = 1020;

    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, MainActivity.class);
    }

    private Context mContext;
    private MainHolder mHolder;
    private AlertDialog uploadDialog;

    /**
     * Current page, counted from 1; onLoad increments it and every other path resets it to 1.
     */
    private int curPage = 1;
    /**
     * Page count from the last response; onLoad compares curPage against it, so before the first
     * response it is 0 and any load-more stops.
     */
    private int totalPage = 0;
    /**
     * Area ids from the picker, sent with every list request; empty until an area is chosen and
     * kept across refresh, paging and resume.
     */
    private String selectIds = "";

    private MainAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is changed in place and never reassigned, and
     * notifyDataSetChanged must follow each change.
     */
    private List<MainListBean> villageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        UiCompat.setImageTransparent(this);
        setContentView(R.layout.activity_adminworkpalt);
        // The holder looks its views up in the inflated layout, so it must be built after
        // setContentView, and initView needs its RecyclerView.
        mHolder = new MainHolder(this);
        initView();
    }

    /*实例化列表适配器*/
    @Override
    protected void initView() {
        adapter = new MainAdapter(mContext, villageList);
        mHolder.rv_AdminWorkplat.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*列表获取数据*/
        curPage = 1;
        loadListData(curPage, selectIds);
    }

    private void showDialog() {
        uploadDialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so back presses and outside taps don't close it; only the two buttons
        // dismiss it.
        uploadDialog.setCancelable(false);
        uploadDialog.show();
        // The custom layout is set on the dialog's window after show(), once that window exists,
        // and it replaces the builder's default content.
        uploadDialog.getWindow().setContentView(R.layout.popuwindow_upload);
        /*上传数据*/
        uploadDialog.getWindow().findViewById(R.id.but_commit).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, "上传成功", Toast.LENGTH_LONG).show();
                        uploadDialog.dismiss();
                    }
                }
        );
        /*取消数据*/
        uploadDialog.getWindow().findViewById(R.id.but_abandon).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadDialog.dismiss();
                    }
                }
        );
    }

    /*分页加载村列表数据*/
    private void loadListData(int page,String areaids) {
        // Posts the village search with the page and area ids; the tag ties the request to this
        // activity so OkGo can cancel it by tag.
        OkGo.<MainData>post(RequestInterface.searchVillageList(mContext, page, areaids))
                .tag(this)
                .execute(new BaseRequestListener<MainData>(this, MainData.class) {
                    @Override
                    public void onSuccess(MainData mainData) {
                        super.onSuccess(mainData);
                        try {
                            // totalPage is taken from every response before the list check, so
                            // onLoad always compares against the latest count.
                            totalPage = mainData.data.totalPage;
                            if (mainData.data.villageList != null) {
                                // The choice goes by the curPage field when the reply arrives, not
                                // by the page argument. Page 1 replaces the list and ends the pull
                                // indicator; any later page is appended and ends the load-more
                                // indicator. For example, a refresh sets curPage to 1, so its
                                // reply clears the earlier pages first.
                                if (curPage == 1) {
                                    villageList.clear();
                                    mHolder.swipeRefreshLayout_village.setRefreshing(false);
                                } else {
                                    mHolder.swipeRefreshLayout_village.setLoading(false);
                                }
                                villageList.addAll(mainData.data.villageList);
                                adapter.notifyDataSetChanged();
                            }

                            // The summary counts are refreshed from every successful response,
                            // whether or not it carried a list.
                            mHolder.resetView(mainData.data);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            ToastUtils.show(mContext);
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only shows the exit confirmation; the key is consumed so the screen stays open.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            creatDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*对话框*/
    private void creatDialog() {
        // The positive button exits the application through BaseApplication; the negative button
        // only closes the dialog and leaves this screen open.
        new AlertDialog.Builder(MainActivity.this)
                .setMessage("确定退出大农金?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseApplication.getInstance().exit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /*Activity回调获取行政区域再填充*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the area picker with its success code counts; any other result leaves
        // the filter and the list unchanged.
        if (requestCode == SELECTCODE && resultCode == ExpandAreaSelectActivity.SELECTCODERESULT) {
            curPage = 1;
            // Stored in the field so later refreshes, load-more and onResume keep the same area
            // filter.
            selectIds = data.getStringExtra("areaIds");
            Log.d("selectIds===",selectIds);
            // The pull indicator is shown by hand because no swipe started this reload; the page-1
            // reply turns it off.
            mHolder.swipeRefreshLayout_village.setRefreshing(true);
            loadListData(curPage, selectIds);
        }
    }

    /**
     * Binds the layout's views, fills the header from User and switches panels by role. It is also
     * the swipe layout's refresh and load listener, reading and writing the activity's paging
     * fields.
     */
    private class MainHolder extends ToolbarHolder implements SCSwipeRefreshLayout.OnLoadListener,
            SCSwipeRefreshLayout.OnRefreshListener {

    /*村列表*/
        private RecyclerView rv_AdminWorkplat;
    /*设置*/
        private ImageButton imgbt_AdminSetup;

        /*顶部*/
            /*职务*/
        private TextView tv_userRole;
            /*人名*/
        private TextView tv_adminName;
            /*电话号码*/
        private TextView tv_adminMobile;

        /*小镇个数*/
        private TextView tv_adminTownNum;

            /*村总数*/
        private TextView tv_adminVillageNum;
        /*农户总人数*/
        private TextView tv_adminFarmerNum;
        /*助理总人数*/
        private TextView tv_adminAssitantNum;

            /*完成率*/
        private TextView tv_adminCopletePercent;
            /*已完成*/
        private TextView tv_adminCompletedNum;
        /*进行中*/
        private TextView tv_adminCompletingNum;
        /*未采集*/
        private TextView tv_adminUpadateNum;
            /*已评级*/
        private TextView tv_adminGraded;
            /*未评级*/
        private TextView tv_adminNotGrade;

        private TextView tv_adminAAA;

        private TextView tv_adminAA;

        private TextView tv_adminA;

        private TextView tv_adminB;

        /*助理界面*/
        private TextView tv_villageVillageNumber;/*村总数*/
        private TextView tv_villageFarmerNum;/*农户总人数*/
        private TextView tv_villageFinishNum;/*已完成*/
        private TextView tv_villagePercent;

        private View ll_one_View;
        private View ll_two_view;

        /*下拉刷新*/
        private SCSwipeRefreshLayout swipeRefreshLayout_village;

         /*选择行政区域*/
        private final LinearLayout ly_home_select;

        MainHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("农户融资需求调查工作台"));
            rv_AdminWorkplat = (RecyclerView) findViewById(R.id.rv_AdminWorkplat);
            imgbt_AdminSetup = (ImageButton) findViewById(R.id.imgbt_AdminSetup);
            tv_userRole=(TextView)findViewById(R.id.tv_AdminisOrganization);
            tv_adminName = (TextView) findViewById(R.id.tv_AdminName);
            tv_adminMobile = (TextView) findViewById(R.id.tv_AdminMobile);

            tv_adminTownNum=(TextView)findViewById(R.id.tv_AdminTownNum);

            tv_adminVillageNum = (TextView) findViewById(R.id.tv_AdminVillageNum);
            tv_adminFarmerNum = (TextView) findViewById(R.id.tv_AdminFarmerNum);
            tv_adminAssitantNum = (TextView) findViewById(R.id.tv_AdminAssitantNum);
            tv_adminCopletePercent = (TextView) findViewById(R.id.tv_AdminCopletePercent);
            tv_adminCompletedNum = (TextView) findViewById(R.id.tv_AdminCompletedNum);
            tv_adminCompletingNum=(TextView)findViewById(R.id.tv_AdminCompletingNum);
            tv_adminUpadateNum = (TextView) findViewById(R.id.tv_AdminUpadateNum);
            tv_adminGraded = (TextView) findViewById(R.id.tv_AdminGraded);
            tv_adminNotGrade = (TextView) findViewById(R.id.tv_AdminNotGrade);
            tv_adminAAA = (TextView) findViewById(R.id.tv_AdminAAA);
            tv_adminAA = (TextView) findViewById(R.id.tv_AdminAA);
            tv_adminA = (TextView) findViewById(R.id.tv_AdminA);
            tv_adminB = (TextView) findViewById(R.id.tv_AdminB);
            rv_AdminWorkplat.setLayoutManager(new LinearLayoutManager(activity));
            // Adapter updates don't change the RecyclerView's own size, so setHasFixedSize lets it
            // skip resizing itself when items change.
            rv_AdminWorkplat.setHasFixedSize(true);

            tv_villageVillageNumber = (TextView) findViewById(R.id.tv_VillageVillageNumber);/*村总数*/
            tv_villageFarmerNum = (TextView) findViewById(R.id.tv_VillageFarmerNum);/*农户总人数*/
            tv_villageFinishNum = (TextView) findViewById(R.id.tv_VillageFinishNum);/*已完成*/
            tv_villagePercent = (TextView) findViewById(R.id.tv_VillagePercent);
            ll_one_View = findViewById(R.id.ll_one_view);
            ll_two_view = findViewById(R.id.ll_two_view);
            /*下拉刷新*/
            swipeRefreshLayout_village = (SCSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_village);
            swipeRefreshLayout_village.setOnRefreshListener(this);
            swipeRefreshLayout_village.setOnLoadListener(this);
            swipeRefreshLayout_village.setColor(R.color.j_wheel_timebtn_nor,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // BOTH turns on pull-to-refresh and load-more, which call back into onRefresh and
            // onLoad below.
            swipeRefreshLayout_village.setMode(SCSwipeRefreshLayout.Mode.BOTH);
            swipeRefreshLayout_village.setLoadNoFull(false);
            // The indicator starts on because onResume fires the first load; the page-1 reply
            // switches it off.
            swipeRefreshLayout_village.setRefreshing(true);
            swipeRefreshLayout_village.setLoading(false);
            //点击事件
            ly_home_select = (LinearLayout) findViewById(R.id.ly_home_select);
            // Opens the area picker for a result; the chosen ids come back through
            // onActivityResult under SELECTCODE.
            ly_home_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ExpandAreaSelectActivity.class);
                    startActivityForResult(intent, SELECTCODE);
                }
            });
            // Calls the holder's own initView, not the activity's, and runs last so every view it
            // touches is already bound.
            initView();
        }

        @Override
        public void init() {
            initTabLeft(getTextView(""), null);
        }

        void initView() {
            /*跳转到设置页面*/
            imgbt_AdminSetup.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, SetUpActivity.class);
                            startActivity(intent);
                        }
                    }
            );
            // Header text comes from the stored User rather than the list response, so it is set
            // once here.
            tv_userRole.setText(User.getInstance().getRoleName(activity));
            tv_adminName.setText(User.getInstance().getUserName(activity));
            tv_adminMobile.setText(User.getInstance().getPhone(activity));
            // Org managers see the second panel; every other role id, including an unknown one,
            // sees the first.
            if (TextUtils.equals(RoleEnum.ORGMANAGER.getValue(), User.getInstance().getRoleId(mContext))) {
                ll_one_View.setVisibility(View.GONE);
                ll_two_view.setVisibility(View.VISIBLE);
            } else {
                ll_two_view.setVisibility(View.GONE);
                ll_one_View.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Counts are filled only for org managers and assistants, and for those two roles the area
         * selector is shown or hidden. Any other role id leaves both panels and the selector as
         * they were.
         */
        void resetView(MainData.DataBean data) {
            if (TextUtils.equals(RoleEnum.ORGMANAGER.getValue(), User.getInstance().getRoleId(mContext))) {
                resetTwoView(data);
                ly_home_select.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(RoleEnum.ASSISTANT.getValue(), User.getInstance().getRoleId(mContext))) {
                resetOneView(data);
                ly_home_select.setVisibility(View.GONE);
            }
        }

        void resetOneView(MainData.DataBean data) {
            try {
                tv_villageVillageNumber.setText(String.valueOf(data.villageNum));/*村总数*/
                tv_villageFarmerNum.setText(String.valueOf(data.farmerNum));/*农户总人数*/
                tv_villageFinishNum.setText(String.valueOf(data.finishNum));
                // finishStatus is shown exactly as received, with no percent sign added, unlike in
                // the manager panel.
                tv_villagePercent.setText(data.finishStatus);
            } catch (NullPointerException e) {
                e.printStackTrace();
                ToastUtils.show(mContext);
            }
        }

        void resetTwoView(MainData.DataBean data) {
            try {
                tv_adminTownNum.setText(String.valueOf(data.townNum));/*小镇总数*/
                tv_adminVillageNum.setText(String.valueOf(data.villageNum));/*村总个数*/
                tv_adminFarmerNum.setText(String.valueOf(data.farmerNum));/*农户总人数*/
                tv_adminAssitantNum.setText(String.valueOf(data.managerPeople));/*助理总人数*/
                // %% is a literal percent sign, so a finishStatus of "85" is shown as "85%".
                tv_adminCopletePercent.setText(String.format("%s%%", data.finishStatus));/*完成率*/

                tv_adminCompletedNum.setText(String.valueOf(data.finishNum));/*已完成*/
                tv_adminCompletingNum.setText(String.valueOf(data.underwayNum));/*进行中*/
                tv_adminUpadateNum.setText(String.valueOf(data.unFinishNum));/*未采集*/
                tv_adminGraded.setText(String.valueOf(data.haveRating));/*已评级*/
                tv_adminNotGrade.setText(String.valueOf(data.notRating));/*未评级*/
                // A null rating block throws here after the earlier fields were already set; the
                // catch then logs it and shows the error toast.
                tv_adminAAA.setText(String.valueOf(data.rating.AAA));
                tv_adminAA.setText(String.valueOf(data.rating.AA));
                tv_adminA.setText(String.valueOf(data.rating.A));
                tv_adminB.setText(String.valueOf(data.rating.BBB));
            } catch (NullPointerException e) {
                e.printStackTrace();
                ToastUtils.show(mContext);
            }
        }

        @Override
        public void onLoad() {
            // curPage advances before the check. With totalPage 3 and curPage 3 it becomes 4,
            // nothing is requested and the no-more-data toast shows; it stays past the end until a
            // refresh, resume or area choice resets it to 1.
            curPage++;
            if (curPage <= totalPage) {
                loadListData(curPage, selectIds);
            } else {
                swipeRefreshLayout_village.setLoading(false);
                Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onRefresh() {
            // Pull-to-refresh restarts at page 1 with the current area filter, and the reply
            // replaces the list.
            curPage = 1;
            loadListData(curPage, selectIds);
        }
    }
}
