/*
 * Records one relatives-and-friends loan for a farmer: loanName, lendName, the relation, amount,
 * annual rate, outstanding balance, loan date, deadline and a flag. The name and relation setters
 * trim their input; all other values are stored unchanged.
 */
package com.talravel.benefittoagritrue.bean;

import java.math.BigDecimal;

public class LoanFolkData {
    /**
     * 亲友借款
     */


    private Integer id;

    private String loanName;

    private BigDecimal loanMoney;

    private String relWithTheBor;

    private String lendName;

    /**
     * A Double, so the rate can be null when unset; this class does not fix its scale, such as 5
     * or 0.05 for five percent.
     */
    private Double annualIntRate;

    private BigDecimal balanceOut;

    private Integer farmerId;

    /**
     * Plain text, not parsed as a date; the same holds for loanDeadline.
     */
    private String loanDate;

    private String loanDeadline;

    private Integer flag;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLoanName() {
        return loanName;
    }

    public void setLoanName(String loanName) {
        // Trims and keeps null, so " x " is stored as "x".
        this.loanName = loanName == null ? null : loanName.trim();
    }

    public BigDecimal getLoanMoney() {
        return loanMoney;
    }

    public void setLoanMoney(BigDecimal loanMoney) {
        this.loanMoney = loanMoney;
    }

    public String getRelWithTheBor() {
        return relWithTheBor;
    }

    public void setRelWithTheBor(String relWithTheBor) {
        this.relWithTheBor = relWithTheBor == null ? null : relWithTheBor.trim();
    }

    public Double getAnnualIntRate() {
        return annualIntRate;
    }

    public void setAnnualIntRate(Double annualIntRate) {
        this.annualIntRate = annualIntRate;
    }

    public BigDecimal getBalanceOut() {
        return balanceOut;
    }

    public void setBalanceOut(BigDecimal balanceOut) {
        // Kept separately from loanMoney; nothing here derives one from the other.
        this.balanceOut = balanceOut;
    }

    public String getLendName() {
        return lendName;
    }

    public void setLendName(String lendName) {
        this.lendName = lendName == null ? null : lendName.trim();
    }

    public Integer getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(Integer farmerId) {
        this.farmerId = farmerId;
    }

    public void setLoanDate(String loanDate) {
        this.loanDate = loanDate;
    }

    public void setLoanDeadline(String loanDeadline) {
        this.loanDeadline = loanDeadline;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }
}
