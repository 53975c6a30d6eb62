/*
 * Keeps the logged-in user's session fields in the private SharedPreferences file named by DATA,
 * behind a lazily created singleton. The object holds no user data itself: each getter opens the
 * file with the given Context and reads one key, and each setter writes one key with apply().
 * Values therefore survive restarts, and every Context of the app sees the same data. Permissions
 * are kept as one comma-joined string, written by setUserpermissions and read back by
 * isCheckPermissions.
 */
package com.talravel.benefittoagritrue.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

public class User {
    /**
     * Key names inside the DATA file; if one is renamed, values saved under the old key are no
     * longer found and the getters fall back to their defaults.
     */
    private static final String UID = "userId";
    private static final String USERNAME = "userName";
    private static final String REALNAME = "loginName";
    private static final String TOKEN = "token";
    private static final String ISLOGIN = "isLogin";
    private static final String DATA = "data";
    private static final String USERIMG = "userimg";
    private static final String ISNEWVERSION = "isNewVersion";
    private static final String PHONE = "phone";
    private static final String ROLENAME = "roleName";
    private static final String ROLEID = "roleId";
    private static final String USERPERMISSIONS = "userPermissions";


    /**
     * volatile makes a fully constructed instance visible to other threads in the double-checked
     * locking of getInstance.
     */
    private volatile static User instance;

    private User() {
    }

    /**
     * Checks once without the lock for the common case, then again inside it, so two threads
     * racing on first use still create only one instance.
     */
    public static User getInstance() {
        if (instance == null) {
            synchronized (User.class) {
                if (instance == null) instance = new User();
            }
        }
        return instance;
    }

    public String getUserId(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no id has been saved yet.
        return sp.getString(UID, "");
    }

    public void setUserId(Context mContext, String uid) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following getUserId already sees the new value.
        sp.edit().putString(UID, uid).apply();
    }

    public String getUserName(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        return sp.getString(USERNAME, "");
    }

    public void setUserName(Context mContext, String userName) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        sp.edit().putString(USERNAME, userName).apply();
    }

    public String getRealName(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        return sp.getString(REALNAME, "");
    }

    public void setRealName(Context mContext, String realName) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        sp.edit().putString(REALNAME, realName).apply();
    }

    public String getUserImg(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        return sp.getString(USERIMG, "");
    }

    public void setUserImg(Context mContext, String userImg) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        sp.edit().putString(USERIMG, userImg).apply();
    }

    public String getToken(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        return sp.getString(TOKEN, "");
    }

    public void setToken(Context mContext, String token) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        sp.edit().putString(TOKEN, token).apply();
    }

    public boolean isLogin(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install reads as logged out.
        return sp.getBoolean(ISLOGIN, false);
    }

    public void setIsLogin(Context mContext, boolean isLogin) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        sp.edit().putBoolean(ISLOGIN, isLogin).apply();
    }

    public boolean isNewVersion(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        // Unlike the other flag, this one defaults to true when the key was never written.
        return sp.getBoolean(ISNEWVERSION, true);
    }

    public void setNewVersion(Context mContext, boolean isNewVersion) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        sp.edit().putBoolean(ISNEWVERSION, isNewVersion).apply();
    }

    public String getPhone(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        return sp.getString(PHONE, "");
    }

    public void setPhone(Context mContext, String phone) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        sp.edit().putString(PHONE, phone).apply();
    }


    public String getRoleId(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        return sp.getString(ROLEID, "");
    }

    public void setRoleId(Context mContext, String roleId) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        sp.edit().putString(ROLEID, roleId).apply();
    }


    public String getRoleName(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        return sp.getString(ROLENAME, "");
    }

    public void setRoleName(Context mContext, String roleName) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        sp.edit().putString(ROLENAME, roleName).apply();
    }

    public void setUserpermissions(Context mContext, List<String> permissions) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        // Stores the list as one string, e.g. ["a:add", "a:edit"] becomes "a:add,a:edit"; it
        // replaces any earlier list rather than merging with it.
        sp.edit().putString(USERPERMISSIONS, TextUtils.join(",", permissions)).apply();
    }

    /**
     * 判断是否存在权限
     */
    public boolean isCheckPermissions(Context mContext, String permisson) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA, Context.MODE_PRIVATE);
        String permissions = sp.getString(USERPERMISSIONS, "");
        // An empty or missing entry yields false without splitting, so a user with no saved
        // permissions fails every check.
        if (!TextUtils.isEmpty(permissions)) {
            String[] result = permissions.split(",");
            for (String s: result) {
                // The match is whole-entry and case-sensitive: with "a:edit,a:view" stored,
                // "a:edit" returns true but "a:ed" returns false.
                if (TextUtils.equals(permisson, s)) {
                    return true;
                }
            }
        }
        return false;
    }

}
