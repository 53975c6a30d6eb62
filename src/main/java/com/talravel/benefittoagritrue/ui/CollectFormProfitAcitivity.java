package com.talravel.benefittoagritrue.ui;

import android.widget.Toast;

import com.talravel.benefittoagritrue.bean.farmer.FarmerData;
import com.talravel.benefittoagritrue.bean.farmer.ProduceUrlDTO;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.common.WebViewActivity;
import com.lzy.okgo.OkGo;

/**
 * 农户家庭利润表: reads the farmer package of the "farmerId" extra and shows the report page the
 * server produced for the farmer. The balance-sheet and score-card screens extend this one and
 * differ only in title and report.
 */
@Deprecated
public class CollectFormProfitAcitivity extends WebViewActivity {

    @Override
    protected WebData getWebData() {
        return new WebData("农户家庭利润表", null);
    }

    protected String getReportPath(ProduceUrlDTO produceUrlDTO) {
        return produceUrlDTO.farmerProfitURL;
    }

    @Override
    protected void initData() {
        super.initData();
        final String farmerId = getIntent().getStringExtra("farmerId");
        OkGo.<String>get(RequestInterface.queryFarmerFirstShow(mContext, farmerId))
                .tag(this)
                .execute(new BaseRequestListener<FarmerData>(mContext, FarmerData.class) {
                    @Override
                    public void onSuccess(FarmerData farmerData) {
                        super.onSuccess(farmerData);
                        // No produceUrlDTO until the farmer is confirmed: nothing to show.
                        if (farmerData.data == null || farmerData.data.produceUrlDTO == null) {
                            Toast.makeText(mContext, getWebData().title + "信息未生成", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            loadUrl(RequestInterface.gefarmerPropertyDebtURL(mContext,
                                    getReportPath(farmerData.data.produceUrlDTO), farmerId));
                        }
                    }
                });
    }
}
