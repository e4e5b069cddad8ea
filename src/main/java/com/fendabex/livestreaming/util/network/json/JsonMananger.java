/*
 * Thin static wrappers over fastjson's JSON class: they turn any object into a JSON string, or
 * parse a string into one object or a list of objects of a given class.
 */
package com.fendabex.livestreaming.util.network.json;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonMananger {
    private static final String tag = "JsonMananger";

    public static String beanToJson(Object bean) {
        return JSON.toJSONString(bean);
    }

    public static <T> T jsonToBean(String jsons, Class<T> clazz) {
        return JSON.parseObject(jsons, clazz);
    }

    public static <T> List<T> jsonToList(String jsons, Class<T> clazz) {
        return JSON.parseArray(jsons, clazz);
    }

}
