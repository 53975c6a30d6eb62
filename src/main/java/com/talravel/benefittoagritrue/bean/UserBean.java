/*
 * Holds a user profile as public String fields, with isNewRecord and admin as primitive booleans
 * that read false when never set. LoginData.DataBean.user uses this type.
 */
package com.talravel.benefittoagritrue.bean;

public class UserBean {

        public String no;//工号
        public String email;
        public String phone;
        public String mobile;//电话
        public String loginFlag;
        public String photo;
        public String loginIp;
        public String loginDate;
        public String createDate;
        public String remarks;
        public String id;//ID
        public String name;//姓名
        public String loginName;
        public String oldLoginDate;
        public String oldLoginIp;
        public String updateDate;
        public boolean isNewRecord;
        public String roleNames;
        public boolean admin;
        public String userType;
}
