/*
 * Serializes any object to a JSON string with a fresh default Gson.
 */
package com.talravel.benefittoagritrue.utils;

import com.google.gson.Gson;

public class JsonUtil {

    /**
     * 对象转 JSON 字符串，属性名即字段名
     */
    public static String objectToString(Object object) {
        return new Gson().toJson(object);
    }
}
