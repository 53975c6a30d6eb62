/*
 * Holds one farmer's idle-asset record: an id, three BigDecimal amounts (folkBorr, otherAss,
 * recNetCount) and the owning farmerId. Every setter stores its value unchanged.
 */
package com.talravel.benefittoagritrue.bean;

import java.math.BigDecimal;

/**
 * 闲置资产     资产——>闲置资产
 */
public class AssetRecycleData {
    private Integer id;

    private BigDecimal folkBorr;

    private BigDecimal otherAss;

    private BigDecimal recNetCount;

    private Integer farmerId;

    /**
     * Boxed Integer fields default to null, so an unset id can be told apart from 0.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BigDecimal getFolkBorr() {
        return folkBorr;
    }

    public void setFolkBorr(BigDecimal folkBorr) {
        this.folkBorr = folkBorr;
    }

    public BigDecimal getOtherAss() {
        return otherAss;
    }

    public void setOtherAss(BigDecimal otherAss) {
        this.otherAss = otherAss;
    }

    public BigDecimal getRecNetCount() {
        return recNetCount;
    }

    public void setRecNetCount(BigDecimal recNetCount) {
        this.recNetCount = recNetCount;
    }

    public Integer getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(Integer farmerId) {
        this.farmerId = farmerId;
    }
}
