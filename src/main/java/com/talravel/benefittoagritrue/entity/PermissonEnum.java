/*
 * Lists the permission codes the app checks, each pairing a Chinese display label with the
 * colon-separated code string that is matched against the user's stored permission list.
 */
package com.talravel.benefittoagritrue.entity;

public enum PermissonEnum {
    FARMERDATAAPP_FARMERINFO_ADD("增加农户信息", "farmerDataApp:farmerInfo:add"),
    FARMERDATAAPP_FARMERINFO_EDIT("农户信息编辑", "farmerDataApp:farmerInfo:edit"),
    FARMERDATAAPP_FARMERINFO_VIEW("农户信息查询", "farmerDataApp:fanmerInfo:view"),
    FARMERDATAAPP_FARMERCREDITINFO_VIEW("农户信用评级查看", "farmerDataApp:farmerCreditInfo:view"),
    FARMERDATAAPP_FARMERDEBTPROFITS_VIEW("农户负债表，利润表，评分卡查看", "farmerDataApp:farmerDebtProfits:view"),
    FARMERDATAAPP_VILLAGEINFO_VIEW("村信息查询", "farmerDataApp:villageInfo:view");


    private String name;
    /**
     * getValue returns this string, and User.isCheckPermissions compares it as exact text, so its
     * case and spelling must match the stored entries.
     */
    private String value;
    private PermissonEnum(String name, String value) {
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
