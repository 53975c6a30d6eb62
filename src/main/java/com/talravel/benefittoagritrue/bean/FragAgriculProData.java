/*
 * Setters copy form values into the inherited row fields. unitPrice goes from BigDecimal to
 * double, buyQuantity stays a whole number, and farmerId ties the row to its farmer.
 */
package com.talravel.benefittoagritrue.bean;

import com.talravel.benefittoagritrue.bean.farmer.FarmerMainPlantDTOBean;

import java.math.BigDecimal;

/**
 * 农资情况: one agricultural-material row to save, with the names of the row the server sends back.
 */
public class FragAgriculProData extends FarmerMainPlantDTOBean.FarmerAgrMatInfListsBean {

    public void setAgrMatType(String agrMatType) {
        this.agrMatType = agrMatType;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        // Price and quantity are kept apart, so a total such as 2.5 × 4 = 10.0 is not stored here;
        // a null price throws NullPointerException.
        this.unitPrice = unitPrice.doubleValue();
    }

    public void setBuyQuantity(int buyQuantity) {
        this.buyQuantity = buyQuantity;
    }

    public void setBuyUnit(String buyUnit) {
        this.buyUnit = buyUnit;
    }

    public void setBuyChannel(String buyChannel) {
        this.buyChannel = buyChannel;
    }

    public void setUsingEffect(String usingEffect) {
        this.usingEffect = usingEffect;
    }

    public void setFarmerId(int farmerId) {
        this.farmerId = farmerId;
    }
}
