/*
 * Shows the farmers of one village in a paged, pull-to-refresh list, with a header of village
 * counts, a keyword search box and a popup filter. The village id and name arrive as intent
 * extras. The list is fetched either by the plain village-list request or by the search request,
 * and the shared filterId field decides which one refresh and load-more use: -1 means the plain
 * list, any other value means search. Both response handlers read the shared curPage field; on
 * page 1 they replace farmerList, otherwise they append to it, then notify the adapter that
 * displays that same list. totalPage, taken from each response's pageCount, bounds how far
 * load-more can go.
 */
package com.talravel.benefittoagritrue.ui.village;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.VillageDataBean;
import com.talravel.benefittoagritrue.bean.VillageListBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.CategoryView;
import com.talravel.benefittoagritrue.ui.village.details.VillageDetailsActivity;
import com.talravel.benefittoagritrue.ui.village.farmer.FinancingdemandActivity;
import com.talravel.benefittoagritrue.utils.NullStringToEmptyAdapterFactory;
import com.talravel.benefittoagritrue.utils.SPUtils;
import com.talravel.benefittoagritrue.widget.swipe.SCSwipeRefreshLayout;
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
 * 村子内的农户列表
 */
public class ListVollageActivity extends BaseActivity implements View.OnClickListener, SCSwipeRefreshLayout.OnRefreshListener, SCSwipeRefreshLayout.OnLoadListener {
    private VollageHolder mHolder;
    private static final String DATA_ID = "data_id";
    private static final String DATA_NAME = "data_name";
    private static final String DATA_IDENTIFIER = "data_identifier";
    private RecyclerView list_village;
    /**
     * Backing list handed to the adapter in initView; it is cleared and refilled in place, so it
     * must stay the same instance the adapter holds.
     */
    List<VillageListBean.DataBean> farmerList = new ArrayList<>();//吧数据添加到这里面
    private RelativeLayout bt_addfarmer,rl_popuwindownShaxuan;
    private FramerListAdapter adapter;
    private Context mContext;
    private PopupWindow popupWindow;
    private RelativeLayout rl_searchcontent;
    private TextView tv_rated,tv_notrate,tv_rating,tv_popuwindownShaixuan,tv_villgaeName,tv_villagefarmer;
    private TextView tv_villageFinish,tv_villageOngoing;
    private CategoryView categoryView;
    private ImageView imgv_popuwindownShaixuan,imgv_editsearch;
    private List<String> rateOptions = new ArrayList();
    private List<String> progressOptions = new ArrayList();
    /**
     * Label used by the rate filter group; it is sent as the search filterInfo text and is put
     * back to this value by the reset button and by a keyword search.
     */
    private String rateFilter = "全部";
    /**
     * Progress label from the popup; the confirm button maps it to filterId. Both this empty start
     * value and the reset value fall to filterId 3.
     */
    private String progressFilter = "";
    private boolean isCancle = false;
    private int m_ClickNum  = 0;
    private String villageId;
    private String villageName;
    private SCSwipeRefreshLayout swipeRefreshLayout_farmer;
    private EditText etSearch;
    private String searchContent;
    private String identifier="";
    /**
     * Page currently requested, starting at 1. Response handlers check this field, not their page
     * argument, to choose between replacing and appending rows.
     */
    private int curPage = 1;
    /**
     * Page count from the last response; onLoad stops paging once curPage would pass it.
     */
    private int totalPage = 0;
    /**
     * -1 selects the plain village list. 0, 1, 2 and 3 select the search request and are sent as
     * its filter value.
     */
    private int filterId = -1;
    private ImageButton imgbt_dataInvestigation;
    private String filterInfo = "全部";
    private static final int ERROR_ID = -1;

    /**
     * Builds the launch intent without an identifier extra, so onCreate reads null into identifier
     * for screens started this way.
     */
    public static Intent newIntent(Context context, String villageId, String villageName) {
        return new Intent(context, ListVollageActivity.class)
                .putExtra(DATA_ID, villageId)
                .putExtra(DATA_NAME, villageName);
    }

    /**
     * Same as the two-argument form, but also carries the identifier that is later forwarded to
     * the village details screen.
     */
    public static Intent newIntent(Context context, String villageId, String villageName,String identifier) {
        return new Intent(context, ListVollageActivity.class)
                .putExtra(DATA_ID, villageId)
                .putExtra(DATA_NAME, villageName)
                .putExtra(DATA_IDENTIFIER, identifier);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famerlist);
        mContext = this;

        Intent intent = getIntent();
        // The extras must be read before initView, because initView passes villageId to the
        // adapter.
        villageId = intent.getStringExtra(DATA_ID);
        villageName = intent.getStringExtra(DATA_NAME);
        identifier = intent.getStringExtra(DATA_IDENTIFIER);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        mHolder=new VollageHolder(this);
        list_village = (RecyclerView) findViewById(R.id.recycle_view);
        bt_addfarmer = (RelativeLayout) findViewById(R.id.bt_addfarmer);
        bt_addfarmer.setOnClickListener(this);
        imgbt_dataInvestigation = (ImageButton) findViewById(R.id._imgbt_DataInvestigation);
        imgbt_dataInvestigation.setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.et_search);
        rl_popuwindownShaxuan = (RelativeLayout)findViewById(R.id.rl_PopuwindownShaxuan);
        rl_popuwindownShaxuan.setOnClickListener(this);
        imgv_editsearch = (ImageView)findViewById(R.id.imgv_Editsearch);
        imgv_editsearch.setOnClickListener(this);
        tv_villgaeName = (TextView)findViewById(R.id.tv_villgaeName);
        tv_villagefarmer = (TextView)findViewById(R.id.tv_villagefarmer);
        tv_villageFinish = (TextView)findViewById(R.id.tv_villageFinish);
        tv_villageOngoing = (TextView)findViewById(R.id.tv_villageOngoing);
        tv_rated = (TextView)findViewById(R.id.tv_rated);
        tv_notrate = (TextView)findViewById(R.id.tv_notrate);
        tv_rating = (TextView)findViewById(R.id.tv_rating);
        tv_popuwindownShaixuan = (TextView)findViewById(R.id.tv_PopuwindownShaixuan);
        imgv_popuwindownShaixuan = (ImageView)findViewById(R.id.imgv_PopuwindownShaixuan);
        rl_searchcontent = (RelativeLayout)findViewById(R.id.rl_searchcontent);
        swipeRefreshLayout_farmer = (SCSwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout_farmer);
        swipeRefreshLayout_farmer.setOnRefreshListener(this);
        swipeRefreshLayout_farmer.setOnLoadListener(this);
        // The first colour is an app resource and the others are framework colours, used for the
        // refresh indicator.
        swipeRefreshLayout_farmer.setColor(R.color.j_wheel_timebtn_nor,android.R.color.holo_green_light,android.R.color.holo_orange_light,android.R.color.holo_red_light);
        // BOTH enables pull-down refresh (onRefresh) and pull-up load (onLoad) on the same layout.
        swipeRefreshLayout_farmer.setMode(SCSwipeRefreshLayout.Mode.BOTH);
        swipeRefreshLayout_farmer.setLoadNoFull(false);
        swipeRefreshLayout_farmer.setRefreshing(false);
        swipeRefreshLayout_farmer.setLoading(false);
        // The adapter wraps farmerList directly, so later clear and addAll calls on that list show
        // up after notifyDataSetChanged.
        adapter = new FramerListAdapter(mContext, farmerList);
        adapter.setmVillageId(villageId);

        list_village.setAdapter(adapter);
        // The popup and its listeners are built once here. The option lists are added to only in
        // initPopuWindow, so they hold one copy of each label.
        initPopuWindow();
        initUserPermisson();
    }

    /**
     * 判断用户权限
     */
    private void initUserPermisson() {
        //判断新增权限
        if (!User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_ADD.getValue())) {
            bt_addfarmer.setVisibility(View.GONE);
            // With the add button gone, the list gets fresh MATCH_PARENT params with zero margins
            // so it takes the whole area. These params replace any RelativeLayout rules set on it
            // in the layout file.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, 0, 0);
            swipeRefreshLayout_farmer.setLayoutParams(lp);
        }
        if (!User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_VILLAGEINFO_VIEW.getValue())) {
            imgbt_dataInvestigation.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The header counts are requested once per creation, while the farmer list itself is
        // loaded in onResume.
        refreshVillageInfo();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Together with SOFT_INPUT_STATE_HIDDEN, this keeps the keyboard from opening when the
        // screen first shows.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        list_village.setLayoutManager(layoutManager);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search box returns the screen to plain list mode at page 1.
                // onResume's setText("") passes through here as well.
                if (TextUtils.equals("",etSearch.getText().toString())) {
                    curPage = 1;
                    filterId = -1;
                    loadFarmerList(curPage);
                }
            }
        });
    }

    /**
     * 刷新头部村子的数据信息
     */
    private void refreshVillageInfo() {
        // The user id, token and village id are appended to the query string as they are, with no
        // URL encoding.
        OkGo.<String>post("http://203.0.113.10/JLFarmer/farmer/searchVillageInf.do?userId=" + User.getInstance().getUserId(mContext) + "&token=" + User.getInstance().getToken(mContext) + "&villageId=" + villageId)//
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String body = response.body();
                        // Registers the app's null-string adapter factory so string fields that
                        // arrive as null are read as empty strings.
                        GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory());
                        Gson gson = gsonBuilder.create();

                        VillageDataBean villageDataBean = gson.fromJson(body, VillageDataBean.class);

                        // A response code of "2000" is treated as a server failure and only shows
                        // a toast. Any other non-null bean fills the header.
                        if (villageDataBean != null && "2000".equals(villageDataBean.getCode())) {
                            Toast.makeText(mContext,"服务器异常，稍后重试",Toast.LENGTH_SHORT).show();
                        } else if (villageDataBean != null){
                            String msg = villageDataBean.getMsg();
                            tv_villgaeName.setText(villageName);
                            // getData() is called once per count, so a response without data would
                            // throw here.
                            int farmerNums  = villageDataBean.getData().getFarmerNums();
                            int finishNums  = villageDataBean.getData().getFinishNums();
                            int unFinishNums = villageDataBean.getData().getUnFinishNums();
                            int haveRating = villageDataBean.getData().getHaveRating();
                            int notRating = villageDataBean.getData().getNotRating();
                            int underwayNums = villageDataBean.getData().getUnderwayNums();
                            tv_villagefarmer.setText(String.valueOf(farmerNums));
                            tv_villageFinish.setText(String.valueOf(finishNums));
                            tv_villageOngoing.setText(String.valueOf(underwayNums));
                            tv_rated.setText(String.valueOf(haveRating));
                            tv_notrate.setText(String.valueOf(notRating));
                        }
                    }

                });
    }

    private void loadFarmerList(final int page) {

        // Requests one page of this village's farmers. The URL is built by RequestInterface from
        // the stored user and the page number.
        OkGo.<String>post(RequestInterface.obtainVillageList(mContext,villageId, page))       // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory());
                        Gson gson = gsonBuilder.create();

                        VillageListBean villageListBean = gson.fromJson(body, VillageListBean.class);

                        try {
                            // A null bean, which Gson returns for an empty body, throws here and
                            // ends up in the NullPointerException catch below.
                            totalPage = villageListBean.pageCount;
                            if (villageListBean.data != null) {
                                // The branch uses the curPage field at the time the response
                                // arrives. Page 1 ends the refresh indicator and drops old rows;
                                // later pages end the load indicator and keep them.
                                if (curPage == 1) {
                                    swipeRefreshLayout_farmer.setRefreshing(false);
                                    farmerList.clear();
                                } else {
                                    swipeRefreshLayout_farmer.setLoading(false);
                                }
                                farmerList.addAll(villageListBean.data);
                                adapter.notifyDataSetChanged();
                            } else {
                                // With no data, both indicators are stopped and the rows already
                                // shown are left in place.
                                swipeRefreshLayout_farmer.setRefreshing(false);
                                swipeRefreshLayout_farmer.setLoading(false);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }


                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_addfarmer:
                //添加农户
                startActivity(FinancingdemandActivity.newIntent(mContext,villageId));

                break;

            case R.id._imgbt_DataInvestigation:
                //数据汇总
                startActivity(VillageDetailsActivity.newIntent(mContext,villageId,villageName,identifier));

                break;
            case R.id.imgv_Editsearch:
                //search
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                // Whitespace is trimmed, and an empty result sends no request.
                searchContent = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(searchContent)) {
                    try {
                        // A keyword search always starts at page 1 with the rate filter reset to
                        // "全部" and filterId 3, so later refresh and load-more go through the
                        // search request.
                        curPage = 1;
                        filterInfo = "全部";
                        filterId = 3;
                        searchVollageList(searchContent,filterInfo,filterId,curPage);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.rl_PopuwindownShaxuan:
                //shaixuan
                m_ClickNum = m_ClickNum + 1;
                // Highlights the filter label and icon while the popup is open. The popup's
                // dismiss listener restores them.
                tv_popuwindownShaixuan.setTextColor(Color.parseColor("#149b5e"));
                imgv_popuwindownShaixuan.setImageDrawable(getResources().getDrawable(R.mipmap.shaixuanax));

                popupWindow.showAsDropDown(rl_searchcontent);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Each time the screen comes to the foreground it drops back to plain list mode at page 1,
        // so an active search or filter is not kept.
        curPage = 1;
        filterId = -1;
        loadFarmerList(curPage);
        // This also fires the search box watcher, which sees empty text and repeats the page-1
        // list load.
        etSearch.setText("");
        // These stored keys are overwritten with empty strings on every resume.
        SPUtils.put(mContext,"urlFont","");
        SPUtils.put(mContext,"urlBack","");
        SPUtils.put(mContext,"urlHandin","");

        //清除活体临时数据
        // 农户姓名
        SPUtils.put(mContext,"picName","");
        // 农户姓别
        SPUtils.put(mContext, "picGender", "");
        // 民族
        SPUtils.put(mContext, "picRace", "");
        // 身份证号
        SPUtils.put(mContext, "picIDNumber", "");
        // 生日
        SPUtils.put(mContext, "picBirthday", "");
        // 住址
        SPUtils.put(mContext, "picAddress", "");
        super.onResume();
    }

    private void searchVollageList(String content, String filterInfo, int filter, int pageNo) throws UnsupportedEncodingException {
        // Both values are URL-encoded twice. For example, a space becomes "+" after the first pass
        // and "%2B" after the second.
        String encodedContent = URLEncoder.encode(URLEncoder.encode(content, "UTF-8"), "UTF-8");
        String encodedFilterInfo = URLEncoder.encode(URLEncoder.encode(filterInfo, "UTF-8"), "UTF-8");

        // Unlike loadFarmerList, this uses a GET request. BaseRequestListener passes an already
        // parsed VillageListBean to onSuccess.
        OkGo.<VillageListBean>get(RequestInterface.searchFromList(mContext,encodedContent,villageId,encodedFilterInfo,filter,pageNo))       // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .execute(new BaseRequestListener<VillageListBean>(this, VillageListBean.class){
                    @Override
                    public void onSuccess(VillageListBean villageListBean) {
                        totalPage = villageListBean.pageCount;
                        // No data means no match. The list is emptied on any page, both indicators
                        // stop, and a "nothing found" toast is shown.
                        if (villageListBean.data == null) {
                            farmerList.clear();
                            adapter.notifyDataSetChanged();
                            swipeRefreshLayout_farmer.setRefreshing(false);
                            swipeRefreshLayout_farmer.setLoading(false);
                            Toast.makeText(mContext,"未搜索到相关内容",Toast.LENGTH_SHORT).show();
                        } else {
                            // Same page rule as loadFarmerList: page 1 replaces the rows and stops
                            // refreshing, later pages append and stop loading.
                            if (curPage == 1) {
                                farmerList.clear();
                                swipeRefreshLayout_farmer.setRefreshing(false);
                            } else {
                                swipeRefreshLayout_farmer.setLoading(false);
                            }
                            farmerList.addAll(villageListBean.data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void searchFileterList(String rate,String progress) {
        // Sends the stored user id and token, and the callbacks do nothing with the reply. The
        // rate and progress arguments are not used in the request.
        OkGo.<String>post("http://203.0.113.10/JLFarmer/search.do?userId=" + SPUtils.get(mContext,"userId","")+ "&token=" + SPUtils.get(mContext,"token",""))//
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                    }
                });
    }


    /**
     * 初始化popuwindow
     */
    private void initPopuWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_select, null);
        // The popup is created focusable. The empty BitmapDrawable background, combined with
        // outside-touchable, lets a touch outside the popup dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_popuwindownShaixuan.setTextColor(Color.parseColor("#7d7d7d"));
                imgv_popuwindownShaixuan.setImageDrawable(getResources().getDrawable(R.mipmap.shaixuan));
            }
        });

        //获取popuwindown控件
        Button btnReset = (Button) contentView.findViewById(R.id.btn_reset);
        Button bt_Popuweindow_Confirm = (Button) contentView.findViewById(R.id.bt_PopuwindownConfirm);
        categoryView = (CategoryView) contentView.findViewById(R.id.category);

        // The options are added in a fixed order: rate labels first, then progress labels. The
        // confirm handler compares against these same strings.
        rateOptions.add("已评级");
        rateOptions.add("未评级");

        progressOptions.add("已完成");
        progressOptions.add("进行中");
        progressOptions.add("待更新");

        categoryView.add(rateOptions);
        categoryView.add(progressOptions);

        categoryView.setOnClickCategoryListener(new CategoryView.OnClickCategoryListener() {
            @Override
            public void click(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                // The two radio groups are told apart by their tags. A group with any other tag
                // changes neither filter.
                String tag = (String) group.getTag();
                if ("RATE_GROUP".equals(tag)) {
                    rateFilter = rb.getText().toString();
                } else if ("PROGRESS_GROUP".equals(tag)) {
                    progressFilter = rb.getText().toString();
                }
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only clears the checks and the stored labels. No request is sent until
                // confirm is pressed.
                categoryView.resetCheck();
                rateFilter = "全部";
                progressFilter = "全部";
            }
        });

        bt_Popuweindow_Confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进行赛选
                popupWindow.dismiss();
                curPage = 1;
                // The current search box text is combined with the chosen filters, so a filter can
                // be applied on top of a keyword.
                searchContent = etSearch.getText().toString().trim();
                try {
                    // Progress label to filterId: "全部" gives 3, "已完成" gives 1, "进行中" gives 2,
                    // "待更新" gives 0, and anything else, such as the empty start value, gives 3.
                    // For example, choosing "进行中" sends filterId 2 with the current rateFilter
                    // text.
                    if (TextUtils.equals("全部", progressFilter)) {
                        filterId = 3;
                        searchVollageList(searchContent,rateFilter,filterId,curPage);
                    } else if (TextUtils.equals("已完成", progressFilter)) {
                        filterId = 1;
                        searchVollageList(searchContent, rateFilter, filterId, curPage);
                    } else if (TextUtils.equals("进行中", progressFilter)) {
                        filterId = 2;
                        searchVollageList(searchContent, rateFilter, filterId, curPage);
                    } else if (TextUtils.equals("待更新", progressFilter)) {
                        filterId = 0;
                        searchVollageList(searchContent, rateFilter, filterId, curPage);
                    } else {
                        filterId = 3;
                        searchVollageList(searchContent, rateFilter, filterId, curPage);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        curPage = 1;
        // A pull-down refresh re-runs whichever request is active, chosen by filterId, always from
        // page 1.
        if (filterId == -1) {
            loadFarmerList(curPage);
        } else {
            try {
                searchVollageList(searchContent, rateFilter, filterId, curPage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoad() {
        // The page is advanced before the bound check. With totalPage 3 and curPage 3, curPage
        // becomes 4, no request is sent, and the "no more" toast is shown.
        curPage = curPage + 1;
        if (curPage <= totalPage) {
            if (filterId == -1) {
                loadFarmerList(curPage);
            } else {
                try {
                    searchVollageList(searchContent,rateFilter,filterId,curPage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(mContext, "暂时没有更多了", Toast.LENGTH_SHORT).show();
            // Stops the load indicator here, since no response will arrive to stop it.
            swipeRefreshLayout_farmer.setLoading(false);
        }
    }

    /**
     * Toolbar holder for this screen; its only job is to put the title text in the middle of the
     * toolbar.
     */
    private class VollageHolder extends ToolbarHolder {

        VollageHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("村农户列表"));
        }
    }

}
