// Stand-in for litesuits-http: callbacks of one request, called on the thread that executes it.
package com.litesuits.http.listener;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

public class HttpListener<T> {
    public void onStart(AbstractRequest<T> request) {
    }

    public void onSuccess(T result, Response<T> response) {
    }

    public void onFailure(HttpException e, Response<T> response) {
    }
}
