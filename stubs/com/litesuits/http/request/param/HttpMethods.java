// Stand-in for litesuits-http: HTTP methods of a request.
package com.litesuits.http.request.param;

public enum HttpMethods {
    Get, Post, Put, Delete, Head
}
