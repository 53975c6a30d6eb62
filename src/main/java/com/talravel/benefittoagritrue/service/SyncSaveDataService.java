/*
 * Sends survey data that was saved while offline to the server once, in the background. Each
 * handled intent reads the offline map from SPUtils. If its "saveSurveyInfo" entry is non-empty,
 * the entry is URL-encoded as UTF-8 and posted with OkGo to the address built by
 * RequestInterface.saveSurveyInfotURL. On success the entry is overwritten with an empty string,
 * so later runs skip it, and a toast is shown. IntentService runs onHandleIntent on its own worker
 * thread, one intent at a time.
 */
package com.talravel.benefittoagritrue.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.talravel.benefittoagritrue.bean.SaveBasicSuccessData;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class SyncSaveDataService extends IntentService {
    public SyncSaveDataService() {
        // Used to name the worker thread, important only for debugging.
        super("SyncSaveDataService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Map<String, String> mOffLineDAta = SPUtils.getOffLineDAta(this);
        Log.d("saveSurveyInfo===", "" + mOffLineDAta.size());
        if (mOffLineDAta != null && mOffLineDAta.size() > 0) {

            String saveSurveyInfo = mOffLineDAta.get("saveSurveyInfo");
            // An empty value is what onSuccess writes after a sent upload, so this check keeps the
            // same data from being posted twice.
            if (saveSurveyInfo != null && !saveSurveyInfo.equals("")) {
                String saveSurveyInfoencode = null;
                try {
                    // The encoded text goes into the request address, so reserved characters are
                    // escaped: a space becomes "+" and "&" becomes "%26".
                    saveSurveyInfoencode = URLEncoder.encode(saveSurveyInfo, "utf-8");
                    sysSurveyInfoData(saveSurveyInfoencode);                //同步农户概况
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void sysSurveyInfoData(String encodedSurveyInfo) {
        // Tagging with the service lets OkGo cancel this request by tag.
        PostRequest<SaveBasicSuccessData> request = OkGo.<SaveBasicSuccessData>post(RequestInterface.saveSurveyInfotURL(this, encodedSurveyInfo)).tag(this);
        request.execute(new BaseRequestListener<SaveBasicSuccessData>(
                this,
                SaveBasicSuccessData.class
        ) {
            @Override
            public void onSuccess(SaveBasicSuccessData commBackData) {
                super.onSuccess(commBackData);
                SPUtils.put(getApplicationContext(), "saveSurveyInfo", ""); // sent: not again at the next start
                Toast.makeText(getApplicationContext(), "农户概况保存成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
