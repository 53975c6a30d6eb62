/*
 * Lets the user pick regions from a three-level tree of top-level regions, their cities and those
 * cities' areas, and returns the chosen ids to the caller. onCreate resets four stored selection
 * keys and posts a request. getAreaData turns the reply's flat record array into the tree, and a
 * handler message then has the inner holder bind it to an expandable list and install click
 * listeners. Selection lives in the beans' select flags, and only the first top-level region is
 * shown or read. The confirm button sends back either that region's id or a comma list of the
 * checked cities and areas.
 */
package com.talravel.benefittoagritrue.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.adapter.ExpandAreaSelectAdapter;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.BaseResponse;
import com.talravel.benefittoagritrue.bean.SCAegionData;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地域选择
 */
public class ExpandAreaSelectActivity extends BaseActivity {

    private Context mContext;
    /**
     * Result code passed to setResult when confirm finishes with a choice.
     */
    static final int SELECTCODERESULT = 201;
    private ExpandAreaHolder holder;
    /**
     * Stays 0 until one of the two rows is tapped; 1 means the whole region, 2 a custom pick, and
     * any value other than 1 makes confirm build the list with saveAra.
     */
    private int type;//选择类型
    /**
     * Tree built by getAreaData; null until data has loaded, and the UI and saveAra only read
     * element 0.
     */
    private List<SCAegionData> listAreas = null;
    private JSONArray areaArray = null;
    /**
     * Every record of the last parsed array as id, name and parentId strings, handed to the
     * adapter alongside the tree.
     */
    private List<Map<String, String>> listMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expandareaselect);
        mContext = this;
        holder = new ExpandAreaHolder(this);

        // These sentinels make onResume return at once: it runs right after onCreate, while
        // listAreas is still null, and a leftover value would make it index that null list.
        SPUtils.put(mContext, "areaPid", "");
        SPUtils.put(mContext, "areaSelectPid", -1);
        SPUtils.put(mContext, "areaIdNum", -1);
        SPUtils.put(mContext, "areaIdAllNum", -1);

        getAreaDataNetWork();
    }

    /**
     * 保存地域
     *
     * @return 结果地域
     */
    private String saveAra() {
        String ids = "";
        // A checked city contributes its own id and its areas are skipped; otherwise each checked
        // area contributes its id. Example: city 10 checked, and city 20 unchecked with area 21
        // checked and area 22 not, gives "10,21," before the trailing comma is cut below.
        for (int i = 0; i < listAreas.get(0).getListCity().size(); i++) {
            if (listAreas.get(0).getListCity().get(i).isSelect()) {
                ids += listAreas.get(0).getListCity().get(i).getId() + ",";
            } else {
                List<SCAegionData.CityBean.AreaBean> list = listAreas.get(0).getListCity().get(i).getListArea();
                for (int m = 0; m < list.size(); m++) {
                    if (list.get(m).isSelect()) {
                        ids += list.get(m).getId() + ",";
                    }
                }
            }
        }
        String oldIds = (String) SPUtils.get(mContext, "areaIds", "");
        // Cut the trailing comma only when something was picked; on an empty string, substring
        // would get an end index of minus one and throw.
        if (!ids.equals("")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        // A comma left at either end is dropped: AreaSelectActivity stores its ids without one.
        // Picks "5" and "7" with "11,13" stored give "5,7,11,13"; with "" stored, "5,7"; no
        // pick with "11,13" stored, "11,13".
        oldIds = ids + "," + oldIds;
        oldIds = oldIds.replaceAll("^,|,$", "").trim();
        return oldIds;
    }


    @Override
    protected void onResume() {
        super.onResume();
        String areaPid = (String) SPUtils.get(mContext, "areaPid", "");
        int selectIndex = (int) SPUtils.get(mContext, "areaSelectPid", -1);
        int areaIdNum = (int) SPUtils.get(mContext, "areaIdNum", -1);
        int areaIdAllNum = (int) SPUtils.get(mContext, "areaIdAllNum", -1);
        // Any key still at its sentinel means there is no finer choice to apply.
        if (areaPid.equals("") || selectIndex == -1 || areaIdNum == -1 || areaIdAllNum == -1) {
            return;
        }
        Log.d("1234===", "" + selectIndex);
        // selectIndex picks the city, and areaPid is matched against that city's area ids; if none
        // match, nothing changes. The keys are not reset here, so the same values are applied
        // again on every later resume.
        List<SCAegionData.CityBean.AreaBean> list1 = listAreas.get(0).getListCity().get(selectIndex).getListArea();
        for (int i = 0; i < list1.size(); i++) {
            if (list1.get(i).getId().equals(areaPid)) {
                // When the two counts are equal, the area is checked and stored areaIds is
                // cleared; otherwise the area is left unchecked and areaIdNum is stored on it with
                // setChildSelecNum.
                if (areaIdNum == areaIdAllNum) {
                    listAreas.get(0).getListCity().get(selectIndex).getListArea().get(i).setSelect(true);
                    SPUtils.put(mContext, "areaIds", "");
                } else {
                    listAreas.get(0).getListCity().get(selectIndex).getListArea().get(i).setSelect(false);
                    listAreas.get(0).getListCity().get(selectIndex).getListArea().get(i).setChildSelecNum(areaIdNum);
                }
            }
        }
        holder.adapter.notifyDataSetChanged();
    }


    /**
     * 查找子级被选中状态
     *
     * @param index 索引
     * @return 结果
     */
    private boolean allAreasSelected(int index) {
        // True only if every area of the city at index is checked. An empty list would also give
        // true, though each city that getAreaData finishes has at least a placeholder area.
        for (int m = 0; m < listAreas.get(0).getListCity().get(index).getListArea().size(); m++) {
            List<SCAegionData.CityBean.AreaBean> list = listAreas.get(0).getListCity().get(index).getListArea();
            if (!list.get(m).isSelect()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 更新子级选中状态
     *
     * @param isSelect 选中状态
     * @param index    索引
     */
    private void selectAllAreas(boolean isSelect, int index) {
        // Sets every area of the city at index to the same flag; a group click uses this to toggle
        // a whole city.
        for (int m = 0; m < listAreas.get(0).getListCity().get(index).getListArea().size(); m++) {
            listAreas.get(0).getListCity().get(index).getListArea().get(m).setSelect(isSelect);
        }
    }


    /**
     * 地域json
     */
    private void getAreaData() {
        // Builds the tree from the bundled area.json rather than the network, starting from id
        // "1", and posts the same message the request posts. A parse failure only prints the stack
        // trace and posts nothing.
        String jsonLocation = AssetJSONFile("area.json", mContext);
        try {
            JSONArray array = new JSONArray(jsonLocation);
            listAreas = getAreaData("1", array);
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 组合地域数据
     *
     * @param aream 地域
     * @param array JSONArray
     * @return List<SCAegionData>
     */
    private List<SCAegionData> getAreaData(String aream, JSONArray array) {
        listMap = new ArrayList<>();
        List<SCAegionData> list = new ArrayList<>();//region
        try {
            for (int i = 0; i < array.length(); i++) {
                // Step one moves aream from the given id to that record's parentId. Example: "3"
                // on a record with parentId "1" becomes "1", so every record whose parentId is
                // "1", "3" included, becomes a top-level region. The loop goes on after a match,
                // so a later record whose id equals the new value moves it up again. If no id
                // matches, aream is kept as given.
                if (aream.equals(array.getJSONObject(i).getString("id"))) {
                    aream = array.getJSONObject(i).getString("parentId");
                }
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                // Every record is copied into listMap, whatever its level.
                Map<String, String> map = new HashMap<>();
                map.put("id", jsonObject.getString("id"));
                map.put("name", jsonObject.getString("name"));
                map.put("parentId", jsonObject.getString("parentId"));
                listMap.add(map);
                if (jsonObject.getString("parentId").equals(aream)) {
                    SCAegionData regData = new SCAegionData();
                    regData.setId(jsonObject.getString("id"));
                    regData.setName(jsonObject.getString("name"));
                    regData.setpId(jsonObject.getString("parentId"));
                    regData.setSelect(false);
                    list.add(regData);
                }
            }

            // Step two: for each top-level region, the records whose parentId is its id become its
            // cities.
            for (int i = 0; i < list.size(); i++) {
                List<SCAegionData.CityBean> listC = new ArrayList<>();
                for (int j = 0; j < array.length(); j++) {
                    JSONObject jsonObject = array.getJSONObject(j);
                    if (jsonObject.getString("parentId").equals(list.get(i).getId())) {
                        SCAegionData.CityBean cData = (new SCAegionData()).new CityBean();
                        cData.setId(jsonObject.getString("id"));
                        cData.setName(jsonObject.getString("name"));
                        cData.setpId(jsonObject.getString("parentId"));
                        cData.setSelect(false);
                        listC.add(cData);
                    }
                }
                list.get(i).setListCity(listC);
            }

            // Step three: for each city, the records whose parentId is its id become its areas.
            // Each lookup rescans the whole array.
            for (int i = 0; i < list.size(); i++) {
                List<SCAegionData.CityBean> listC = list.get(i).getListCity();
                for (int m = 0; m < listC.size(); m++) {
                    List<SCAegionData.CityBean.AreaBean> listA = new ArrayList<>();
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject jsonObject = array.getJSONObject(j);
                        if (jsonObject.getString("parentId").equals(listC.get(m).getId())) {
                            SCAegionData.CityBean.AreaBean areaBean = (new SCAegionData()).new CityBean().new AreaBean();
                            areaBean.setId(jsonObject.getString("id"));
                            areaBean.setName(jsonObject.getString("name"));
                            areaBean.setpId(jsonObject.getString("parentId"));
                            areaBean.setSelect(false);
                            listA.add(areaBean);
                        }
                    }
                    // A city with no areas gets one area with empty id, name and pId, so it still
                    // has a child row; setAreaData keeps such a city collapsed.
                    if (listA.size() == 0) {
                        SCAegionData.CityBean.AreaBean areaBean = (new SCAegionData()).new CityBean().new AreaBean();
                        areaBean.setId("");
                        areaBean.setName("");
                        areaBean.setpId("");
                        listA.add(areaBean);
                    }
                    listC.get(m).setListArea(listA);
                }
            }
        } catch (Exception e) {
            // Any JSON error stops the build, and the part built so far is returned; it may hold
            // cities whose area list was never set.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 逐行读取JSON文件
     *
     * @param filename JSON文件
     * @param context  Context
     * @return JSON
     */
    private static String AssetJSONFile(String filename, Context context) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open(filename);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String next = "";
            // Lines are joined without their line breaks; whitespace between JSON tokens is
            // optional, so parsing is unaffected.
            while (null != (next = reader.readLine())) {
                sb.append(next);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On a missing asset or read error, whatever was read is dropped and an empty string
            // is returned, which makes the JSONArray constructor in getAreaData throw.
            sb.delete(0, sb.length());
        }
        return sb.toString().trim();
    }

    //====================网络请求=================

    /**
     * 搜索：获取地区数据
     */
    private void getAreaDataNetWork() {
        PostRequest<String> postRequest = OkGo.post(RequestInterface.getSearchAreaData(mContext));
        postRequest.tag(mContext);
        postRequest.execute(new BaseRequestListener<BaseResponse>(mContext, BaseResponse.class) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                String body = response.body();
                try {
                    // The reply must carry areaId and a data array of records with id, name and
                    // parentId. On any parse error the catch is empty, so no message is posted and
                    // the list stays unbound.
                    JSONObject jsonObject = new JSONObject(body);
                    String areaId = jsonObject.getString("areaId");
                    areaArray = jsonObject.getJSONArray("data");
                    listAreas = getAreaData(areaId, areaArray);
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                } catch (Exception e) {

                }
            }
        });
    }

//===========================Handler回调============================

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 means listAreas has just been rebuilt and must be bound to the list.
            switch (msg.what) {
                case 1:
                    holder.setAreaData();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

//===========================内部类:Holder============================

    private class ExpandAreaHolder extends ToolbarHolder implements View.OnClickListener {

        private RelativeLayout ly_areaAll;
        private RelativeLayout ly_areaOther;
        private ExpandableListView elv_areaListView;
        private ImageView tv_areaSelectAll;
        private ImageView iv_areaSelectOther;
        public ExpandAreaSelectAdapter adapter = null;
        private TextView tv_allText;

        ExpandAreaHolder(Activity activity) {
            super(activity);
            // Sets the toolbar title and a right-hand confirm button, and binds the two choice
            // rows, whose clicks go to onClick below.
            initTabMiddle(getTextView("地区选择"));
            tv_allText = (TextView) findViewById(R.id.tv_allText);
            elv_areaListView = (ExpandableListView) findViewById(R.id.elv_areaListView);
            ly_areaAll = (RelativeLayout) findViewById(R.id.ly_areaAll);
            ly_areaOther = (RelativeLayout) findViewById(R.id.ly_areaOther);
            tv_areaSelectAll = (ImageView) findViewById(R.id.tv_areaSelectAll);
            ly_areaAll.setOnClickListener(this);
            ly_areaOther.setOnClickListener(this);
            iv_areaSelectOther = (ImageView) findViewById(R.id.iv_areaSelectOther);
            initTabRight(getTextView("确定"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String ids;
                    // Confirm does nothing until data has loaded.
                    if (listAreas == null || listAreas.isEmpty()) {
                        return;
                    }
                    // type 1 sends only the first region's id; any other value, including 0 before
                    // a row is tapped, sends saveAra's merged list.
                    if (type == 1) {
                        ids = listAreas.get(0).getId();
                    } else {
                        ids = saveAra();
                    }
                    // saveAra has already merged the stored ids into the result, so clearing them
                    // here keeps them from being merged again next time.
                    SPUtils.put(mContext, "areaIds", "");//清空
                    Intent intent = new Intent();
                    intent.putExtra("areaIds", ids);
                    setResult(SELECTCODERESULT, intent);
                    finish();
                }
            });
        }

        private void setareaListViewOnClik() {
            elv_areaListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // A group click flips the city's flag and pushes it to all its areas.
                    // Returning true consumes the click, so the group neither expands nor
                    // collapses.
                    if (listAreas.get(0).getListCity().get(groupPosition).isSelect()) {
                        listAreas.get(0).getListCity().get(groupPosition).setSelect(false);
                    } else {
                        listAreas.get(0).getListCity().get(groupPosition).setSelect(true);
                    }
                    selectAllAreas(listAreas.get(0).getListCity().get(groupPosition).isSelect(), groupPosition);
                    adapter.notifyDataSetChanged();
                    return true;
                }
            });


            elv_areaListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // A child click flips that area, then recomputes the city's flag so the city
                    // is checked exactly when all its areas are.
                    if (listAreas.get(0).getListCity().get(groupPosition).getListArea().get(childPosition).isSelect()) {
                        listAreas.get(0).getListCity().get(groupPosition).getListArea().get(childPosition).setSelect(false);
                    } else {
                        listAreas.get(0).getListCity().get(groupPosition).getListArea().get(childPosition).setSelect(true);
                    }

                    if (allAreasSelected(groupPosition)) {
                        listAreas.get(0).getListCity().get(groupPosition).setSelect(true);
                    } else {
                        listAreas.get(0).getListCity().get(groupPosition).setSelect(false);
                    }
                    adapter.notifyDataSetChanged();
                    return true;
                }
            });

        }

        /**
         * 设置地域数据
         */
        private void setAreaData() {
            if (listAreas != null && listAreas.size() > 0) {
                // Each call builds a fresh adapter over the current tree.
                adapter = new ExpandAreaSelectAdapter(mContext, listAreas, listMap);
                elv_areaListView.setAdapter(adapter);
                // Expands every city except one whose only area has an empty name, that is, the
                // placeholder, so a city without areas shows as a bare row.
                for (int i = 0; i < listAreas.get(0).getListCity().size(); i++) {
                    int num = listAreas.get(0).getListCity().get(i).getListArea().size();
                    if (num == 1) {
                        String name = listAreas.get(0).getListCity().get(i).getListArea().get(0).getName();
                        if (name != null && !name.equals("")) {
                            elv_areaListView.expandGroup(i);
                        }
                    } else if (num > 0) {
                        elv_areaListView.expandGroup(i);
                    }
                }
            }
            setareaListViewOnClik();
        }


        @Override
        public void onClick(View view) {
            // ly_areaAll chooses the whole region and hides the list; ly_areaOther shows the list
            // for a custom pick. Only type and visibility change here, and the check flags in the
            // tree keep their values.
            switch (view.getId()) {
                case R.id.ly_areaAll:
                    type = 1;
                    tv_areaSelectAll.setVisibility(View.VISIBLE);
                    iv_areaSelectOther.setVisibility(View.INVISIBLE);
                    elv_areaListView.setVisibility(View.GONE);
                    break;
                case R.id.ly_areaOther:
                    type = 2;
                    iv_areaSelectOther.setVisibility(View.VISIBLE);
                    tv_areaSelectAll.setVisibility(View.INVISIBLE);
                    elv_areaListView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
