package com.talravel.benefittoagritrue.bean;

public class MainListBean {
    /**
     * id : 6
     * identifier : 6
     * villageName : 农户
     * villageNo : 123456
     * households : 2558
     * finish : 1
     */

    public String id;
    public String identifier;//乡镇，区县等行政识别码
    public String villageName;//村名
    public String villageNo;//村编号
    /**
     * Both are int, but the sample sends them quoted ("2558", "1"). A non-numeric value cannot
     * map. Missing keys give 0.
     */
    public int  households;//农户数量
    public int  finish;//完成情况
}
