/*
 * Describes one farmland asset for a farmer: project name, land area, expiration time, two
 * BigDecimal price values and a flag. Only the project name setter trims; the others store what
 * they are given.
 */
package com.talravel.benefittoagritrue.bean;

import java.math.BigDecimal;

/**
 * 农田资产
 */

public class FarmLandData {
    private Integer id;

    private String projectName;   //入规项目名称

    private Double landArea;     //土地面积

    private Integer farmerId;

    private Integer flag;

    /**
     * Plain text, not parsed as a date.
     */
    private String expirationTime;

    private BigDecimal landAsslPrice;

    private BigDecimal landConPrice;

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public BigDecimal getLandAsslPrice() {
        return landAsslPrice;
    }

    public void setLandAsslPrice(BigDecimal landAsslPrice) {
        // Stored as given, including null.
        this.landAsslPrice = landAsslPrice;
    }

    public BigDecimal getLandConPrice() {
        return landConPrice;
    }

    public void setLandConPrice(BigDecimal landConPrice) {
        this.landConPrice = landConPrice;
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        // Trims whitespace and keeps null, so " a " becomes "a".
        this.projectName = projectName == null ? null : projectName.trim();
    }

    public Double getLandArea() {
        return landArea;
    }

    /**
     * Double allows null for an unset area; arithmetic on it can carry binary rounding, unlike the
     * BigDecimal prices.
     */
    public void setLandArea(Double landArea) {
        this.landArea = landArea;
    }

    public Integer getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(Integer farmerId) {
        this.farmerId = farmerId;
    }
}
