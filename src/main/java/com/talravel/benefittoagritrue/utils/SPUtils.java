/*
 * Stores and reads typed values in the private preferences file "data". The value's type on write,
 * or the default's type on read, picks the accessor, and anything that is not an Integer, Boolean,
 * Long or Float is kept as its toString text. getOffLineDAta reads the pending survey entry back
 * through get.
 */
package com.talravel.benefittoagritrue.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SPUtils {
    // 与 entity.User 同一个文件，登录时存入的 userId、token 在这里才能读到
    private static final String FILE_NAME = "data";
    // 离线保存、联网后由 SyncSaveDataService 上传的农户概况
    private static final String OFF_LINE_SURVEY_INFO = "saveSurveyInfo";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Other types, e.g. a Double 1.5, are stored as the string "1.5", so reading them back
            // needs a String default.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply() writes to disk in the background, while get sees the new value at once.
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // A null default reads the string with a null fallback. A key stored under a different
        // type than the default makes the typed getter throw ClassCastException.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    /**
     * 待同步的离线数据，没有时返回空 Map（不会返回 null）
     */
    public static Map<String, String> getOffLineDAta(Context context) {
        Map<String, String> data = new HashMap<>();
        String surveyInfo = (String) get(context, OFF_LINE_SURVEY_INFO, "");
        // An empty string, which is also the result when the key is absent, counts as no pending
        // data.
        if (!TextUtils.isEmpty(surveyInfo)) {
            data.put(OFF_LINE_SURVEY_INFO, surveyInfo);
        }
        return data;
    }
}
