/*
 * Balance-sheet variant of the farmer report screen: it keeps the parent's loading flow and
 * supplies its own title and the farmerPropertyDebtURL report path.
 */
package com.talravel.benefittoagritrue.ui;

import com.talravel.benefittoagritrue.bean.farmer.ProduceUrlDTO;

/**
 * 农户家庭资产负债表
 */
@Deprecated
public class CollectFormFamilyIndbetAcitivity extends CollectFormProfitAcitivity {

    @Override
    protected WebData getWebData() {
        return new WebData("农户家庭资产负债表", null);
    }

    @Override
    protected String getReportPath(ProduceUrlDTO produceUrlDTO) {
        return produceUrlDTO.farmerPropertyDebtURL;
    }
}
