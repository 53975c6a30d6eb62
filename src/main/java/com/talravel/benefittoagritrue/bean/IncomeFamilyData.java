/*
 * Holds one farmer's income breakdown as six BigDecimal sources plus a stored total, linked to the
 * farmer through farmerId. Every setter assigns its value unchanged.
 */
package com.talravel.benefittoagritrue.bean;

import java.math.BigDecimal;

/**
 * 收入情况
 */
public class IncomeFamilyData {
    private Integer id;
    /**
     * BigDecimal keeps each amount as an exact decimal; a null part stays null rather than
     * counting as zero.
     */
    private BigDecimal plantIn;   //种养业收入

    private BigDecimal farmIn;    //农家乐收入

    private BigDecimal manageIn;    //个体项目经营收入

    private BigDecimal subsidyIn;   //补贴收入

    private BigDecimal workIn;    //务工收入

    private BigDecimal otherIn;   //其它收入

    private BigDecimal inCount;   //收入总计

    private Integer farmerId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BigDecimal getPlantIn() {
        return plantIn;
    }

    public void setPlantIn(BigDecimal plantIn) {
        this.plantIn = plantIn;
    }

    public BigDecimal getFarmIn() {
        return farmIn;
    }

    public void setFarmIn(BigDecimal farmIn) {
        this.farmIn = farmIn;
    }

    public BigDecimal getManageIn() {
        return manageIn;
    }

    public void setManageIn(BigDecimal manageIn) {
        this.manageIn = manageIn;
    }

    public BigDecimal getSubsidyIn() {
        return subsidyIn;
    }

    public void setSubsidyIn(BigDecimal subsidyIn) {
        this.subsidyIn = subsidyIn;
    }

    public BigDecimal getWorkIn() {
        return workIn;
    }

    public void setWorkIn(BigDecimal workIn) {
        this.workIn = workIn;
    }

    public BigDecimal getOtherIn() {
        return otherIn;
    }

    public void setOtherIn(BigDecimal otherIn) {
        this.otherIn = otherIn;
    }

    public BigDecimal getInCount() {
        return inCount;
    }

    /**
     * Stored as given, because nothing here adds up the six parts. For example, with plantIn 1000,
     * workIn 500 and the rest 0, inCount keeps its old value until it is set to 1500.
     */
    public void setInCount(BigDecimal inCount) {
        this.inCount = inCount;
    }

    public Integer getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(Integer farmerId) {
        this.farmerId = farmerId;
    }
}
