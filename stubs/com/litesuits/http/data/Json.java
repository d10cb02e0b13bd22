// Stand-in for litesuits-http: the JSON converter (fastjson).
package com.litesuits.http.data;

import com.alibaba.fastjson.JSON;

public class Json {
    private static final Json INSTANCE = new Json();

    public static Json get() {
        return INSTANCE;
    }

    public String toJson(Object src) {
        return JSON.toJSONString(src);
    }
}
