package com.talravel.benefittoagritrue.bean;

import com.talravel.benefittoagritrue.bean.farmer.FarmerMainAssDTOBean;

import java.math.BigDecimal;

/**
 * 金融资产: the farmer's net financial assets to save, the amount the server sends back as
 * farmerFinAss, plus the farmer it belongs to.
 */
public class AssetFianceData extends FarmerMainAssDTOBean.FarmerFinAssBean {

    public int farmerId;

    public void setCount(BigDecimal count) {
        this.count = count.doubleValue();
    }

    public void setFarmerId(int farmerId) {
        this.farmerId = farmerId;
    }
}
