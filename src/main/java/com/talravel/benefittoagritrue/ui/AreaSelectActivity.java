/*
 * Lets the user select regions whose parentId equals the "areapId" intent extra. onCreate posts a
 * request for the full region list. The success callback turns the flat "data" array into a
 * three-level tree (matching entries, their children, their grandchildren) and posts message 1 to
 * mHandler, which builds the holder with the toolbar, list and adapter. Tapping a row toggles its
 * selected flag. Save stores the comma-joined ids of the selected top-level entries, their count
 * and the total count in SPUtils, then finishes. Only the top level is listed and saved; the lower
 * levels are attached to each entry. getAreaData() builds the same tree from the bundled area.json
 * asset.
 */
package com.talravel.benefittoagritrue.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaSelectActivity extends BaseActivity {
    private Context mContext=null;
    /**
     * Top-level entries only. It stays null until a parse succeeds, and the adapter shares this
     * list object.
     */
    private List<SCAegionData> listAreasAll=null;
    private AreaSelectActivity.AreaAdapter adapter=null;
    /**
     * Parent id that picks the top level. If the extra is absent it becomes null, and since
     * equals(null) is false, no entry matches.
     */
    private String pId="";
    private AreaSelectActivity.AreaSelectHolder holder = null;
    /**
     * Recounted from zero on each save.
     */
    private int selectNum=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_areaselect);
        pId=getIntent().getStringExtra("areapId");
        mContext=this;
        //获取地区数据
        getAreaDataNetWork();
    }

    /**
     * Builds the id list by appending "id," per selected entry. Selecting ids 12 and 15 gives
     * "12,15," and then "12,15" with selectNum 2.
     */
    private String saveAra(){
        selectNum=0;
        String ids="";
        for (int i=0;i<listAreasAll.size();i++){
            if(listAreasAll.get(i).isSelect()){
                ids+=listAreasAll.get(i).getId()+",";
                selectNum++;
            }
        }
        // With nothing selected, ids stays "" and no character is cut. Otherwise the trailing
        // comma is dropped.
        if(ids!=null&&!ids.equals("")){
            ids=ids.substring(0,ids.length()-1);
        }
        SPUtils.put(mContext, "areaIds", ids);
        SPUtils.put(mContext, "areaIdNum", selectNum);
        SPUtils.put(mContext, "areaIdAllNum", listAreasAll.size());
        // The activity closes as soon as the values are stored.
        finish();
        return ids;
    }
    /**
     * AssetJSONFile returns "" when the read fails. The JSONArray constructor then throws, the
     * catch handles it, and listAreasAll keeps its earlier value.
     */
    private void getAreaData(){
        String jsonLocation = AreaSelectActivity.AssetJSONFile("area.json", mContext);
        JSONArray cityinfo = null;
        try {
            cityinfo = new JSONArray(jsonLocation);
            listAreasAll=getAreaData(pId,cityinfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Scans the whole flat array once per parent at each level, linking items by parentId. For
     * example, with A (parent P), B (parent A) and C (parent B) and pId P, A is the top entry, B
     * is its city and C is B's area.
     */
    private  List<SCAegionData> getAreaData(String pId,JSONArray cityinfo){
        List<SCAegionData> listP=new ArrayList<>();
        List<SCAegionData.CityBean> listC;
        List<SCAegionData.CityBean.AreaBean> listA;
        try {
            for(int i=0;i<cityinfo.length();i++){
                JSONObject areaInfo = cityinfo.getJSONObject(i);
                if(areaInfo.getString("parentId").equals(pId)){
                    SCAegionData regData=new SCAegionData();
                    regData.setId(areaInfo.getString("id"));
                    regData.setName(areaInfo.getString("name"));
                    regData.setpId(areaInfo.getString("parentId"));
                    regData.setSelect(false);
                    listP.add(regData);
                }
            }
            //第一层数据解析完成
            for(int i=0;i<listP.size();i++){
                listC=new ArrayList<>();
                for(int k=0;k<cityinfo.length();k++){
                    JSONObject cInfo = cityinfo.getJSONObject(k);
                    if(cInfo.getString("parentId").equals(listP.get(i).getId())){
                        SCAegionData cityBean=new SCAegionData();
                        // CityBean is an inner class, so it needs an enclosing SCAegionData
                        // instance. A throwaway one is created for that.
                        SCAegionData.CityBean cData=cityBean.new CityBean();
                        cData.setId(cInfo.getString("id"));
                        cData.setName(cInfo.getString("name"));
                        cData.setpId(cInfo.getString("parentId"));
                        cData.setSelect(false);
                        listC.add(cData);
                    }
                }
                listP.get(i).setListCity(listC);
            }
            //第2层数据解析完成
            for(int i=0;i<listP.size();i++){
                listC=listP.get(i).getListCity();
                for(int m=0;m<listC.size();m++){
                    listA=new ArrayList<>();
                    for(int kk=0;kk<cityinfo.length();kk++){
                        JSONObject aInfo = cityinfo.getJSONObject(kk);
                        if(aInfo.getString("parentId").equals(listC.get(m).getId())){
                            SCAegionData cityBean=new SCAegionData();
                            SCAegionData.CityBean cData=cityBean.new CityBean();
                            SCAegionData.CityBean.AreaBean areaBean=cData.new AreaBean();
                            areaBean.setId(aInfo.getString("id"));
                            areaBean.setName(aInfo.getString("name"));
                            areaBean.setpId(aInfo.getString("parentId"));
                            areaBean.setSelect(false);
                            listA.add(areaBean);
                        }
                    }
                    // A city with no children gets one placeholder area with empty id, name and
                    // pId, so its area list is never empty.
                    if(listA.size()==0){
                        SCAegionData cityBean=new SCAegionData();
                        SCAegionData.CityBean cData=cityBean.new CityBean();
                        SCAegionData.CityBean.AreaBean areaBean=cData.new AreaBean();
                        areaBean.setId("");
                        areaBean.setName("");
                        areaBean.setpId("");
                        listA.add(areaBean);
                    }
                    listC.get(m).setListArea(listA);
                }
            }
        }
            catch (Exception e){
                e.printStackTrace();
            }

        return listP;
    }
    /**
     * Joins the asset's lines with no line breaks, since readLine drops them, which keeps JSON
     * text valid. Any exception clears what was read and yields "".
     */
    private static String AssetJSONFile(String filename, Context context) {
        AssetManager manager = context.getAssets();
        InputStream file=null;
        BufferedReader br=null;
        StringBuilder sb = new StringBuilder();
        String line = null;
        try{
            file = manager.open(filename);
            br = new BufferedReader(new InputStreamReader(file));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sb.delete(0,sb.length());
        }
        return sb.toString().trim();
    }

    //获取地区数据
    private void getAreaDataNetWork(){
        PostRequest<BaseResponse> request = OkGo.<BaseResponse>post(RequestInterface.getSearchAreaData(mContext)).tag(mContext);
        request.execute(new BaseRequestListener<BaseResponse>(
                mContext,
                BaseResponse.class
        ) {
            @Override
            public void onSuccess(Response<String> stringResponse) {
                super.onSuccess(stringResponse);
                String dataJson = stringResponse.body();
                try{
                    JSONObject jsonObject =new JSONObject(dataJson);
                    JSONArray cityinfo=jsonObject.getJSONArray("data");

                    // Parses in the callback. The view is built later through mHandler.
                    listAreasAll=getAreaData(pId,cityinfo);
                    Log.d("selectIds===", listAreasAll.size() + "");
                    Log.d("selectIds=1==", pId);
                    Message msg=new Message();
                    msg.what=1;
                    // If the body lacks a "data" array or fails to parse, the empty catch below
                    // swallows the error and no message is sent, so the holder is not created.
                    mHandler.sendMessage(msg);
                }
                catch (Exception e){}
            }
        });
    }
    /**
     * Created while the activity is constructed, so this handler runs handleMessage on the main
     * thread. Message 1 builds the holder once the data is ready.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    holder = new AreaSelectHolder(AreaSelectActivity.this);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Sets the title, binds the list and adds the Save button. Its constructor runs only after
     * listAreasAll has been filled.
     */
    private class AreaSelectHolder extends ToolbarHolder {
        private ListView lv_areaSelect;
        AreaSelectHolder(Activity activity) {
            super(activity);
            //初始化标题
            initTabMiddle(getTextView("地区选择"));
            //获取listview
            lv_areaSelect = (ListView) findViewById(R.id.lv_areaSelect);
            //绑定数据，
            if(listAreasAll!=null&&listAreasAll.size()>0)
                adapter=new AreaSelectActivity.AreaAdapter(mContext, listAreasAll);
            // When listAreasAll is null or empty, adapter stays null and the list shows no rows.
            lv_areaSelect.setAdapter(adapter);
            //列表点击
            setListOnclick();

            //右侧按钮设置
            initTabRight(getTextView("保存"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveAra();

                }
            });
        }

        /**
         * Flips the tapped entry's flag in listAreasAll. The adapter holds the same list object,
         * so notifyDataSetChanged redraws that row's icon.
         */
        private void setListOnclick(){
            lv_areaSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    if(listAreasAll.get(i).isSelect())
                        listAreasAll.get(i).setSelect(false);
                    else listAreasAll.get(i).setSelect(true);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Shows each top-level name with one of two icons that track its selected flag.
     */
    private class AreaAdapter extends BaseAdapter {
        private Context context = null;
        private List<SCAegionData> list = null;
        private Bitmap switchoff = null;
        private Bitmap switchon = null;

        public AreaAdapter(Context mcontext, List<SCAegionData> areas) {
            context = mcontext;
            list = areas;
            // Both bitmaps are decoded once here and shared by every row.
            switchoff = BitmapFactory.decodeResource(mcontext.getResources(), R.mipmap.xuan);
            switchon = BitmapFactory.decodeResource(mcontext.getResources(), R.mipmap.xuanzhon);
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled row views, keeping their child views in a ViewHolder stored as the
         * view's tag so they are not looked up again.
         */
        public View getView(int position, View contentview, ViewGroup viewGroup) {
            AreaSelectActivity.AreaAdapter.ViewHolder holder = null;
            if (contentview == null) {
                contentview = View.inflate(context, R.layout.list_item_areaparent, null);
                holder = new AreaSelectActivity.AreaAdapter.ViewHolder();

                holder.iv_itemParent_open = (ImageView) contentview.findViewById(R.id.iv_itemParent_open);
                holder.tv_itemParent_name = (TextView) contentview.findViewById(R.id.tv_itemParent_name);
                contentview.setTag(holder);
            } else {
                holder = (AreaSelectActivity.AreaAdapter.ViewHolder) contentview.getTag();
            }
            holder.tv_itemParent_name.setText(list.get(position).getName());
            // The icon is set on every call, because a recycled row may still show the previous
            // entry's state.
            if(list.get(position).isSelect()){
                holder.iv_itemParent_open.setImageBitmap(switchon);
            }
            else {
                holder.iv_itemParent_open.setImageBitmap(switchoff);
            }
            return contentview;
        }

        class ViewHolder {
            ImageView iv_itemParent_open;
            TextView tv_itemParent_name;
        }
    }

}
