/*
 * Carries business figures in three parallel groups, water, dry and other, each with area, time,
 * evaluate and total values held as strings. The fields are public and also exposed through
 * getters and setters that read and write them unchanged, so both access paths see the same value.
 */
package com.talravel.benefittoagritrue.bean;

public class BusinessData {

    /**
     * The total is stored alongside area, time and evaluate, not computed from them; a caller that
     * updates one must update the total itself.
     */
    public String waterBusiArea;
    public String waterBusiTime;
    public String waterBusiEvaluate;
    public String waterBusiTotal;

    /**
     * Same four-field layout as the water group; only the prefix differs.
     */
    public String dryBusiArea;
    public String dryBusiTime;
    public String dryBusiEvaluate;
    public String dryBusiTotal;

    /**
     * Third group with the same layout; no field is shared between groups.
     */
    public String otherBusiArea;
    public String otherBusiTime;
    public String otherBusiEvaluate;
    public String otherBusiTotal;


    public String getWaterBusiArea() {
        return waterBusiArea;
    }

    /**
     * Setters here neither trim nor validate, so " 12 " and an empty string are kept exactly as
     * given.
     */
    public void setWaterBusiArea(String waterBusiArea) {
        this.waterBusiArea = waterBusiArea;
    }

    public String getWaterBusiTime() {
        return waterBusiTime;
    }

    public void setWaterBusiTime(String waterBusiTime) {
        this.waterBusiTime = waterBusiTime;
    }

    public String getWaterBusiEvaluate() {
        return waterBusiEvaluate;
    }

    public void setWaterBusiEvaluate(String waterBusiEvaluate) {
        this.waterBusiEvaluate = waterBusiEvaluate;
    }

    public String getWaterBusiTotal() {
        return waterBusiTotal;
    }

    /**
     * Replaces the total only; the three sibling values keep whatever they held.
     */
    public void setWaterBusiTotal(String waterBusiTotal) {
        this.waterBusiTotal = waterBusiTotal;
    }

    public String getDryBusiArea() {
        return dryBusiArea;
    }

    public void setDryBusiArea(String dryBusiArea) {
        this.dryBusiArea = dryBusiArea;
    }

    public String getDryBusiTime() {
        return dryBusiTime;
    }

    public void setDryBusiTime(String dryBusiTime) {
        this.dryBusiTime = dryBusiTime;
    }

    public String getDryBusiEvaluate() {
        return dryBusiEvaluate;
    }

    public void setDryBusiEvaluate(String dryBusiEvaluate) {
        this.dryBusiEvaluate = dryBusiEvaluate;
    }

    public String getDryBusiTotal() {
        return dryBusiTotal;
    }

    public void setDryBusiTotal(String dryBusiTotal) {
        this.dryBusiTotal = dryBusiTotal;
    }

    public String getOtherBusiArea() {
        return otherBusiArea;
    }

    public void setOtherBusiArea(String otherBusiArea) {
        this.otherBusiArea = otherBusiArea;
    }

    public String getOtherBusiTime() {
        return otherBusiTime;
    }

    public void setOtherBusiTime(String otherBusiTime) {
        this.otherBusiTime = otherBusiTime;
    }

    public String getOtherBusiEvaluate() {
        return otherBusiEvaluate;
    }

    public void setOtherBusiEvaluate(String otherBusiEvaluate) {
        this.otherBusiEvaluate = otherBusiEvaluate;
    }

    public String getOtherBusiTotal() {
        return otherBusiTotal;
    }

    public void setOtherBusiTotal(String otherBusiTotal) {
        this.otherBusiTotal = otherBusiTotal;
    }

}
