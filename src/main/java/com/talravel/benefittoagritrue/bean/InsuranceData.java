/*
 * Setters copy form values into the inherited row. The two money amounts, premium and insPrice, go
 * from BigDecimal to double, and expTime stays text as entered.
 */
package com.talravel.benefittoagritrue.bean;

import com.talravel.benefittoagritrue.bean.farmer.FarmerFamilyInListsBean;

import java.math.BigDecimal;

/**
 * 家庭保险: one insurance row to save, with the names of the row the server sends back.
 */
public class InsuranceData extends FarmerFamilyInListsBean {

    public void setInsType(String insType) {
        this.insType = insType;
    }

    public void setPremium(BigDecimal premium) {
        // A null amount throws NullPointerException, and the double may round long decimals.
        this.premium = premium.doubleValue();
    }

    public void setInsPrice(BigDecimal insPrice) {
        this.insPrice = insPrice.doubleValue();
    }

    public void setExpTime(String expTime) {
        this.expTime = expTime;
    }

    public void setInsurant(String insurant) {
        this.insurant = insurant;
    }

    public void setInsCompany(String insCompany) {
        this.insCompany = insCompany;
    }

    public void setFarmerId(int farmerId) {
        this.farmerId = farmerId;
    }
}
