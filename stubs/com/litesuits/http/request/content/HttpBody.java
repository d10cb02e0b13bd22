// Stand-in for litesuits-http: the body of a request: content type and bytes.
package com.litesuits.http.request.content;

public abstract class HttpBody {
    public abstract String getContentType();

    public abstract byte[] getBytes();
}
