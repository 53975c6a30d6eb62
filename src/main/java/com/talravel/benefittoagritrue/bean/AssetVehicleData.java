package com.talravel.benefittoagritrue.bean;

import com.talravel.benefittoagritrue.bean.farmer.FarmerMainAssDTOBean;

import java.math.BigDecimal;

/**
 * 机动车资产: one motor-vehicle row to save. The row the server sends back keeps count and amounts
 * as text, so they are stored as text here too.
 */
public class AssetVehicleData extends FarmerMainAssDTOBean.FarmerMotorAssesListsBean {

    public void setMotorType(String motorType) {
        this.motorType = motorType;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public void setTrademark(String trademark) {
        this.trademark = trademark;
    }

    public void setMotorCount(int motorCount) {
        this.motorCount = String.valueOf(motorCount);
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice.toPlainString();
    }

    public void setNormalUse(String normalUse) {
        this.normalUse = normalUse;
    }

    public void setNetReaCount(BigDecimal netReaCount) {
        this.netReaCount = netReaCount.toPlainString();
    }

    public void setFarmerId(int farmerId) {
        this.farmerId = farmerId;
    }
}
