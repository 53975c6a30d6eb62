/*
 * Write-side counterpart of the building row: setters fill the inherited fields, converting
 * amounts from BigDecimal to double, and farmerId ties the row to its farmer.
 */
package com.talravel.benefittoagritrue.bean;

import com.talravel.benefittoagritrue.bean.farmer.FarmerMainAssDTOBean;

import java.math.BigDecimal;

/**
 * 建筑类资产: one building row to save, with the names of the row the server sends back.
 */
public class AssetBuildingData extends FarmerMainAssDTOBean.FarmerBuildAssListsBean {

    /**
     * Public, so it can also be set without the setter.
     */
    public int farmerId;

    public void setBuildType(String buildType) {
        this.buildType = buildType;
    }

    public void setBuildStructure(String buildStructure) {
        this.buildStructure = buildStructure;
    }

    public void setHouseLocation(String houseLocation) {
        this.houseLocation = houseLocation;
    }

    public void setBuildYear(String buildYear) {
        this.buildYear = buildYear;
    }

    public void setFloorArea(double floorArea) {
        this.floorArea = floorArea;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        // doubleValue can round a long decimal, for example 0.1 becomes the nearest double; a null
        // price throws NullPointerException.
        this.buyPrice = buyPrice.doubleValue();
    }

    public void setBuildNetRea(BigDecimal buildNetRea) {
        this.buildNetRea = buildNetRea.doubleValue();
    }

    public void setFarmerId(int farmerId) {
        this.farmerId = farmerId;
    }
}
