/*
 * Lists the user roles, pairing a Chinese display label with a short code string; getName returns
 * the label and getValue the code.
 */
package com.talravel.benefittoagritrue.entity;

public enum RoleEnum {
    HR("公司管理员", "hr"), DEPT("系统管理员", "dept"), ASSISTANT("协理员", "assistant"),
    FARMERDATAMANAGER("数据采集业务管理员", "farmerDataManager"), ORGMANAGER("机构领导", "orgManager");
    private String name;
    private String value;

    private RoleEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
