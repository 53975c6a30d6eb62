/*
 * Holds one loan record linked to a farmer by farmerId: loan name, amount, start and deadline
 * dates, lender name, apr, outstanding balance and a flag. Money fields use BigDecimal so amounts
 * stay exact, and apr is a Double. The two name setters trim their input, while every other setter
 * stores its argument as given.
 */
package com.talravel.benefittoagritrue.bean;

import java.math.BigDecimal;

//贷款组织数据
public class LoanOrganizationData {

    /**
     * The date is kept as plain text exactly as passed, with no trimming, parsing or format check,
     * unlike loanName and loanOrgName.
     */
    public void setLoanDate(String loanDate) {  //贷款时间
        this.loanDate = loanDate;
    }

    public void setLoanDeadline(String loanDeadline) { //贷款截止日期
        this.loanDeadline = loanDeadline;
    }

    private Integer id;

    private String loanName;

    /**
     * BigDecimal keeps amounts such as 1000.10 exact, where a double could drift; any rounding is
     * left to callers.
     */
    private BigDecimal loanMoney;

    private String loanDate;

    private String loanDeadline;

    private String loanOrgName;

    private Double apr;

    private BigDecimal balanceOut;

    private Integer farmerId;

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
        // Strips surrounding whitespace, so "  Spring loan " becomes "Spring loan". Null is stored
        // as null rather than making trim() throw.
        this.loanName = loanName == null ? null : loanName.trim();
    }

    public BigDecimal getLoanMoney() {
        return loanMoney;
    }

    public void setLoanMoney(BigDecimal loanMoney) {
        this.loanMoney = loanMoney;
    }

    public String getLoanOrgName() {
        return loanOrgName;
    }

    public void setLoanOrgName(String loanOrgName) {
        this.loanOrgName = loanOrgName == null ? null : loanOrgName.trim();
    }

    public Double getApr() {
        return apr;
    }

    public void setApr(Double apr) {
        this.apr = apr;
    }

    public BigDecimal getBalanceOut() {
        return balanceOut;
    }

    public void setBalanceOut(BigDecimal balanceOut) {
        this.balanceOut = balanceOut;
    }

    public Integer getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(Integer farmerId) {
        this.farmerId = farmerId;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }
}
