package com.talravel.benefittoagritrue.bean;

/**
 * data of queryVillageByVillageId: the village's basic figures. The counts are kept as text, as
 * saveVillage sends them.
 */
public class Village {
    private String villageName;
    private String totalHold;       //户数
    private String populationSize;  //人口数

    public String getVillageName() {
        return villageName;
    }

    public String getTotalHold() {
        return totalHold;
    }

    public String getPopulationSize() {
        return populationSize;
    }
}
