/*
 * Filled by the member form through setters, each writing the inherited field of the same name.
 * badLoans is the only value converted, from BigDecimal to double, and farmerId ties the row to
 * its household.
 */
package com.talravel.benefittoagritrue.bean;

import com.talravel.benefittoagritrue.bean.farmer.FarmerFamilyMemInfListsBean;

import java.math.BigDecimal;

/**
 * 家庭成员: one member row to save (flag 1 = head of household, 0 = other member), with the names of
 * the row the server sends back.
 */
public class FamilyMenberData extends FarmerFamilyMemInfListsBean {

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public void setRelship(String relship) {
        this.relship = relship;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setEduLevel(String eduLevel) {
        this.eduLevel = eduLevel;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setLoanRecord(String loanRecord) {
        this.loanRecord = loanRecord;
    }

    public void setDefaultReasons(String defaultReasons) {
        this.defaultReasons = defaultReasons;
    }

    public void setBadLoans(BigDecimal badLoans) {
        // A null amount throws NullPointerException, so a form must pass zero rather than nothing.
        // Values beyond double precision are rounded, e.g. 12345678901234567.89 loses its cents.
        this.badLoans = badLoans.doubleValue();
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public void setWorkOutsideWish(String workOutsideWish) {
        this.workOutsideWish = workOutsideWish;
    }

    public void setWorkRecommend(String workRecommend) {
        this.workRecommend = workRecommend;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public void setFarmerId(int farmerId) {
        // farmerId links the row to the farmer whose household it describes.
        this.farmerId = farmerId;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
