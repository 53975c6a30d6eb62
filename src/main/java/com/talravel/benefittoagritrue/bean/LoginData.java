/*
 * Maps the login response. data carries the role id, a list of role objects, a token, the user
 * profile as UserBean and a list of permission strings, matching the sample keys above.
 */
package com.talravel.benefittoagritrue.bean;

import java.util.List;

public class LoginData extends BaseResponse {


    /**
     * roles : [{"name":"新功能测试","enname":"test","sysData":"0","useable":"1","roleType":"assignment","dataScope":"1","remarks":"新功能测试","officeIds":"","menuIds":"","id":"1","isNewRecord":true}]
     * roleId : 1
     * userPermissions : ["Debt_queryAdd","Debt_queryAdd:manager","Debt_queryAdd:process","Debt_queryAdd:view"]
     */

    public DataBean data;

    /**
     * This is a non-static inner class, so every DataBean instance is tied to an enclosing
     * LoginData instance. user reuses the shared UserBean type rather than a nested one.
     */
    public class DataBean {
        public String roleId;//角色ID
        public List<RolesBean> roles;
        public String token;
        public UserBean user;//用户信息
        /**
         * Plain strings as in the sample, where a base permission is followed by colon-suffixed
         * variants of it.
         */
        public List<String> userPermissions;//用户权限列表

        /**
         * All fields are Strings except isNewRecord, matching the quoted values in the sample
         * role.
         */
        public class RolesBean {
            /**
             * name : 新功能测试
             * enname : test
             * sysData : 0
             * useable : 1
             * roleType : assignment
             * dataScope : 1
             * remarks : 新功能测试
             * officeIds :
             * menuIds :
             * id : 1
             * isNewRecord : true
             */

            public String name;
            public String enname;
            public String sysData;
            public String useable;
            public String roleType;
            public String dataScope;
            public String remarks;
            public String officeIds;
            public String menuIds;
            public String id;
            /**
             * This is a primitive boolean, so it reads false when never set. The sample sends
             * true.
             */
            public boolean isNewRecord;
        }
    }
}
