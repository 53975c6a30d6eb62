/*
 * Holds one farmer's spending, split into six per-category amounts (plantOut through consumeOut)
 * plus a total, outCount, and linked to the farmer by farmerId. Every field is BigDecimal or
 * Integer, and every setter stores its argument as given. Nothing trims, validates or recomputes
 * the total from the parts.
 */
package com.talravel.benefittoagritrue.bean;

import java.math.BigDecimal;

public class OutputFamilyData {
    private Integer id;

    private BigDecimal plantOut;

    private BigDecimal farmOut;

    private BigDecimal manageOut;

    private BigDecimal loanInterestOut;

    private BigDecimal medicaOut;

    private BigDecimal consumeOut;

    /**
     * The total is its own field, not derived. If a caller sets two categories to 100 and 50,
     * outCount stays unchanged until setOutCount(150) is called.
     */
    private BigDecimal outCount;

    private Integer farmerId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BigDecimal getPlantOut() {
        return plantOut;
    }

    public void setPlantOut(BigDecimal plantOut) {
        this.plantOut = plantOut;
    }

    public BigDecimal getFarmOut() {
        return farmOut;
    }

    public void setFarmOut(BigDecimal farmOut) {
        this.farmOut = farmOut;
    }

    public BigDecimal getManageOut() {
        return manageOut;
    }

    public void setManageOut(BigDecimal manageOut) {
        this.manageOut = manageOut;
    }

    public BigDecimal getLoanInterestOut() {
        return loanInterestOut;
    }

    public void setLoanInterestOut(BigDecimal loanInterestOut) {
        this.loanInterestOut = loanInterestOut;
    }

    public BigDecimal getMedicaOut() {
        return medicaOut;
    }

    public void setMedicaOut(BigDecimal medicaOut) {
        this.medicaOut = medicaOut;
    }

    public BigDecimal getConsumeOut() {
        return consumeOut;
    }

    public void setConsumeOut(BigDecimal consumeOut) {
        this.consumeOut = consumeOut;
    }

    public BigDecimal getOutCount() {
        return outCount;
    }

    public void setOutCount(BigDecimal outCount) {
        this.outCount = outCount;
    }

    public Integer getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(Integer farmerId) {
        this.farmerId = farmerId;
    }
}
