// Stand-in for litesuits-http: a query builder that writes non-simple values as JSON.
package com.litesuits.http.request.query;

import com.alibaba.fastjson.JSON;

public class JsonQueryBuilder extends ModelQueryBuilder {
    @Override
    protected String buildSencondaryValue(Object value) {
        return JSON.toJSONString(value);
    }
}
