/*
 * Reads integers from org.json objects and reports -1 in place of an exception.
 */
package com.talnotra.xumguiyang.common.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 和json相关的工具方法
 */
public class JsonUtil {

    /**
     * @param cjson JSON对象
     * @param key   键
     * @return 键对应的整数值，键为空、不存在或解析失败时返回-1
     */
    public static int getIntOrDefault(JSONObject cjson, String key) {
        // -1 also comes back when the stored value is -1, so it can't be told apart from a missing
        // key. cjson must not be null.
        if (key == null || key.length() == 0) {
            return -1;
        }
        try {
            if (cjson.has(key)) {
                return cjson.getInt(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
