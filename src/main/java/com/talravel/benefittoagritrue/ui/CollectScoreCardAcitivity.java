/*
 * Score-card variant of the farmer report screen: it reuses the parent's loading flow with its own
 * title and the farmerGradeURL report path.
 */
package com.talravel.benefittoagritrue.ui;

import com.talravel.benefittoagritrue.bean.farmer.ProduceUrlDTO;

/**
 * 农户评分卡
 */
@Deprecated
public class CollectScoreCardAcitivity extends CollectFormProfitAcitivity {

    @Override
    protected WebData getWebData() {
        return new WebData("农户评分卡", null);
    }

    @Override
    protected String getReportPath(ProduceUrlDTO produceUrlDTO) {
        return produceUrlDTO.farmerGradeURL;
    }
}
