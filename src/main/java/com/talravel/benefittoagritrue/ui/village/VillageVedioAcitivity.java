/*
 * Shows the video list for one village and lets the user go on to upload another video. onCreate
 * reads the village id, builds the holder and fires one GET; its success callback fills the
 * RecyclerView. The holder's upload row starts the upload screen for request 500. A 500/200 result
 * refetches the list and also passes the same result back to this screen's caller. The village id
 * field is shared by the fetch and the upload launch, so it must be set before either runs.
 */
package com.talravel.benefittoagritrue.ui.village;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.adapter.VillageVedioAdapter;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.VillageVideoMesgInfo;
import com.talravel.benefittoagritrue.bean.farmer.VillageVideoMesgInfoData;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.village.upload.VillageUploadVedioAcitivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

public class VillageVedioAcitivity extends BaseActivity {

    private Context mContext;
    private VillageVedioHolder mHolder;
    private List<VillageVideoMesgInfo> list;
    private String villageId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_villagevedio);
        mContext = this;
        mHolder = new VillageVedioHolder(this);
        // The key is "villageIdd", the same one the village info screen puts; getStringExtra
        // returns null when it is absent, replacing the "" default.
        villageId = getIntent().getStringExtra("villageIdd");
        getVedioDataList();
    }

    private void getVedioDataList() {

        // Each call, including the reload after an upload, builds the URL again and issues a new
        // request; the list arrives later in the OkGo callback, not here.
        String url = RequestInterface.queryVillageVideoMesg(mContext,villageId);
        OkGo.<VillageVideoMesgInfoData>get(url)
                .tag(this)
                .execute(new BaseRequestListener<VillageVideoMesgInfoData>(mContext, VillageVideoMesgInfoData.class) {
                    @Override
                    public void onSuccess(VillageVideoMesgInfoData villageVideoMesgInfoData) {
                        super.onSuccess(villageVideoMesgInfoData);
                        list = villageVideoMesgInfoData.data;
                        // A new LinearLayoutManager is attached on every successful load, before
                        // the size check, so the list has a layout manager even when no adapter
                        // gets set.
                        mHolder.rv_VillageVedioList.setLayoutManager(new LinearLayoutManager(mContext));
                        // A null or empty list leaves the current adapter untouched: nothing is
                        // shown after the first load, and after a reload the rows from the earlier
                        // load stay on screen.
                        if (list != null && list.size() > 0) {
                            //设置数据
                            mHolder.adapter = new VillageVedioAdapter(mContext, list);
                            //设置Adapter
                            mHolder.rv_VillageVedioList.setAdapter(mHolder.adapter);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An upload (request 500, result 200 with vedioUrl) reloads the list and is handed on to
        // VillageBaseInfoActivity, which started this screen with the same codes.
        if (requestCode == 500 && resultCode == 200) {
            // setResult comes first so the upload result is recorded for the caller while this
            // screen stays open; the list then reloads so it includes the new video.
            setResult(resultCode, data);
            getVedioDataList();
        }
    }

    private class VillageVedioHolder extends ToolbarHolder implements View.OnClickListener {

        private RelativeLayout rl_village_vedio;

        private RecyclerView rv_VillageVedioList;
        private VillageVedioAdapter adapter = null;

        VillageVedioHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("村视频上传"));

            this.rl_village_vedio = (RelativeLayout) findViewById(R.id.rl_village_vedio);
            this.rv_VillageVedioList = (RecyclerView) findViewById(R.id.rv_VillageVedioList);

            rl_village_vedio.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_village_vedio:
                    Intent vedioUploadIntent = new Intent(VillageVedioAcitivity.this, VillageUploadVedioAcitivity.class);
                    // The id is passed on under the same "villageIdd" key that this screen reads
                    // in onCreate.
                    vedioUploadIntent.putExtra("villageIdd",villageId);
                    startActivityForResult(vedioUploadIntent, 500);
                    break;
                default:
                    break;
            }
        }
    }
}
