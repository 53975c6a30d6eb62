/*
 * Holds one production or operating entry for a farmer: project type, varieties, scale, yearly and
 * per-unit output each paired with a unit string, agrIns, order source and plant details. Four
 * string setters trim their input; the remaining strings and the numbers are stored as given.
 */
package com.talravel.benefittoagritrue.bean;

/**
 * 生产经营情况
 */
public class FragmentManageDta {
    private Integer id;

    private String opeProjectType;

    private String opeVarieties;

    private String opeScale;

    /**
     * Only the number; its unit is kept separately in yearProUnit, so both must be set for the
     * value to be read fully.
     */
    private Double yearPro;

    /**
     * Pairs with unitProUnit in the same way yearPro pairs with yearProUnit.
     */
    private Double unitPro;

    private String agrIns;

    private Integer farmerId;

    private String orderFrom;

    private String opeVarietiesPlant;

    private String opeVarietiesPlantLev;

    private String unitProUnit;

    private String yearProUnit;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOpeProjectType() {
        return opeProjectType;
    }

    public void setOpeProjectType(String opeProjectType) {
        // Trims whitespace and keeps null, so "  " becomes an empty string.
        this.opeProjectType = opeProjectType == null ? null : opeProjectType.trim();
    }

    public String getOpeVarieties() {
        return opeVarieties;
    }

    public void setOpeVarieties(String opeVarieties) {
        this.opeVarieties = opeVarieties == null ? null : opeVarieties.trim();
    }

    public String getOpeScale() {
        return opeScale;
    }

    public void setOpeScale(String opeScale) {
        this.opeScale = opeScale == null ? null : opeScale.trim();
    }

    public Double getYearPro() {
        return yearPro;
    }

    public void setYearPro(Double yearPro) {
        this.yearPro = yearPro;
    }

    public Double getUnitPro() {
        return unitPro;
    }

    /**
     * Double accepts null to mark the value as unset.
     */
    public void setUnitPro(Double unitPro) {
        this.unitPro = unitPro;
    }

    public String getAgrIns() {
        return agrIns;
    }

    public void setAgrIns(String agrIns) {
        this.agrIns = agrIns == null ? null : agrIns.trim();
    }

    public Integer getFarmerId() {
        return farmerId;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        // Not trimmed, unlike the project type and variety setters above.
        this.orderFrom = orderFrom;
    }

    public void setFarmerId(Integer farmerId) {
        this.farmerId = farmerId;
    }

    public String getOpeVarietiesPlant() {
        return opeVarietiesPlant;
    }

    public void setOpeVarietiesPlant(String opeVarietiesPlant) {
        // Stored without trimming, as are opeVarietiesPlantLev and both unit strings.
        this.opeVarietiesPlant = opeVarietiesPlant;
    }

    public String getOpeVarietiesPlantLev() {
        return opeVarietiesPlantLev;
    }

    public void setOpeVarietiesPlantLev(String opeVarietiesPlantLev) {
        this.opeVarietiesPlantLev = opeVarietiesPlantLev;
    }

    public void setUnitProUnit(String unitProUnit) {
        this.unitProUnit = unitProUnit;
    }

    public String getUnitProUnit() {
        return unitProUnit;
    }

    public void setYearProUnit(String yearProUnit) {
        this.yearProUnit = yearProUnit;
    }

    public String getYearProUnit() {
        return yearProUnit;
    }
}
