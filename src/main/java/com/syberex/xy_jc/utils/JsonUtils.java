package com.syberex.xy_jc.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    /**
     * The object (map, list, bean) as a JSON string.
     */
    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
