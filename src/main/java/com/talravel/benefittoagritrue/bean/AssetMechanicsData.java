/*
 * Holds one farm-machinery asset record for a farmer: type, model, count, purchase price and year,
 * plus normalUse, netRea, flag and farmerId. Three of the four string setters trim their input;
 * buyYear and the numeric fields are stored as given.
 */
package com.talravel.benefittoagritrue.bean;

import java.math.BigDecimal;

/**
 * 农机资产     资产——>农机资产
 */
public class AssetMechanicsData {
    /**
     * Boxed Integer fields start as null, so an unset id or count can be told apart from 0.
     */
    private Integer id;

    private String machineType;   //农机类型

    private String machineTm;     //型号

    private Integer machineCount; //购置数量

    /**
     * BigDecimal holds the price as an exact decimal value, without binary floating-point
     * rounding.
     */
    private BigDecimal buyPrice;     //购入价格

    private String normalUse;

    private BigDecimal netRea;

    private Integer farmerId;

    private Integer flag;

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    /**
     * Stores the year string exactly as passed, without trimming.
     */
    public void setBuyYear(String buyYear) {
        this.buyYear = buyYear;
    }

    private String buyYear;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMachineType() {
        return machineType;
    }

    public void setMachineType(String machineType) {
        // Trims leading and trailing whitespace; null stays null, and input such as "  " is stored
        // as an empty string.
        this.machineType = machineType == null ? null : machineType.trim();
    }

    public String getMachineTm() {
        return machineTm;
    }

    public void setMachineTm(String machineTm) {
        this.machineTm = machineTm == null ? null : machineTm.trim();
    }

    public Integer getMachineCount() {
        return machineCount;
    }

    public void setMachineCount(Integer machineCount) {
        this.machineCount = machineCount;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getNormalUse() {
        return normalUse;
    }

    public void setNormalUse(String normalUse) {
        this.normalUse = normalUse == null ? null : normalUse.trim();
    }

    public BigDecimal getNetRea() {
        return netRea;
    }

    public void setNetRea(BigDecimal netRea) {
        this.netRea = netRea;
    }

    public Integer getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(Integer farmerId) {
        this.farmerId = farmerId;
    }
}
