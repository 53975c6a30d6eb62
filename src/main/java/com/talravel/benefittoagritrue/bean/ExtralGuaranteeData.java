/*
 * Records one guarantee a farmer is involved in: the parties, guarantee type, outstanding balance
 * and expiry time, tied to the farmer by farmerId. The four party and type setters trim their
 * text; the expiry and numeric setters store values as given.
 */
package com.talravel.benefittoagritrue.bean;

import java.math.BigDecimal;

/**
 * 存在担保事项
 */
public class ExtralGuaranteeData {
    /**
     * Boxed Integer, so an unset id is null rather than 0.
     */
    private Integer id;

    private String vouchee;  //被担保人

    private String guarantor;   //担保人

    private String creditor; //债权人

    private String guaType;      //担保类型

    private BigDecimal balanceOut;  //担保余额

    private Integer farmerId;

    /**
     * Held as raw text, with no date parsing or format check.
     */
    private String guaExpTime;    //担保到期时间

    public void setGuaExpTime(String guaExpTime) {
        this.guaExpTime = guaExpTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVouchee() {
        return vouchee;
    }

    public void setVouchee(String vouchee) {
        // Trims surrounding spaces, so " abc " is stored as "abc"; null passes through as null.
        this.vouchee = vouchee == null ? null : vouchee.trim();
    }

    public String getGuarantor() {
        return guarantor;
    }

    public void setGuarantor(String guarantor) {
        this.guarantor = guarantor == null ? null : guarantor.trim();
    }

    public String getCreditor() {
        return creditor;
    }

    public void setCreditor(String creditor) {
        this.creditor = creditor == null ? null : creditor.trim();
    }

    public String getGuaType() {
        return guaType;
    }

    public void setGuaType(String guaType) {
        this.guaType = guaType == null ? null : guaType.trim();
    }

    public BigDecimal getBalanceOut() {
        return balanceOut;
    }

    public void setBalanceOut(BigDecimal balanceOut) {
        // Stored as given; a null balance stays null rather than becoming zero.
        this.balanceOut = balanceOut;
    }

    public Integer getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(Integer farmerId) {
        this.farmerId = farmerId;
    }
}
