package com.milavan.sdk.user.api;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpParam;

/**
 * Asks for the number of unfinished pickup orders (page index and size as for the order list).
 */
@HttpMethod(HttpMethods.Post)
public class QueryUnfinishOrderCountParam extends ApiBaseParam<QueryUnfinishOrderCountResponse> {

    @HttpParam("page_index")
    public int page_index;

    @HttpParam("page_size")
    public int page_size;

    public QueryUnfinishOrderCountParam(int pageIndex, int pageSize) {
        this.page_index = pageIndex;
        this.page_size = pageSize;
    }

    @Override
    public String methodName() {
        return "milavan.member.wireless.courier.queryunfinishordercount";
    }
}
