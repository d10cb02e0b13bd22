// Stand-in for litesuits-http: a request model: URI and method from @HttpUri/@HttpMethod (with
// {name} parts filled from @HttpReplace fields), parameters from its @HttpParam fields, an
// optional body and a listener.
package com.litesuits.http.request;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpReplace;
import com.litesuits.http.request.query.JsonQueryBuilder;
import com.litesuits.http.request.query.ModelQueryBuilder;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public abstract class AbstractRequest<T> {
    private String uri;
    private HttpMethods method;
    private HttpListener<T> httpListener;

    protected AbstractRequest() {
        HttpUri httpUri = getClass().getAnnotation(HttpUri.class);
        if (httpUri != null) {
            uri = httpUri.value();
        }
        HttpMethod httpMethod = getClass().getAnnotation(HttpMethod.class);
        if (httpMethod != null) {
            method = httpMethod.value();
        }
    }

    /** The URI with every {name} replaced by the value of the @HttpReplace("name") field. */
    public String getUri() {
        String result = uri;
        if (result == null) {
            return null;
        }
        for (Class<?> type = getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                HttpReplace replace = field.getAnnotation(HttpReplace.class);
                if (replace != null) {
                    try {
                        field.setAccessible(true);
                        Object value = field.get(this);
                        result = result.replace("{" + replace.value() + "}", value == null ? "" : value.toString());
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
        }
        return result;
    }

    public AbstractRequest<T> setUri(String uri) {
        this.uri = uri;
        return this;
    }

    public HttpMethods getMethod() {
        return method;
    }

    public AbstractRequest<T> setMethod(HttpMethods method) {
        this.method = method;
        return this;
    }

    public HttpListener<T> getHttpListener() {
        return httpListener;
    }

    public AbstractRequest<T> setHttpListener(HttpListener<T> httpListener) {
        this.httpListener = httpListener;
        return this;
    }

    protected HttpBody createHttpBody() {
        return null;
    }

    protected ModelQueryBuilder createQueryBuilder() {
        return new JsonQueryBuilder();
    }

    /** Whether the model's parameters go into the URL query (else only the body is sent). */
    public boolean isFieldsAttachToUrl() {
        return true;
    }

    public HttpBody getHttpBody() {
        return createHttpBody();
    }

    public LinkedHashMap<String, String> getModelParams() throws IllegalAccessException {
        return createQueryBuilder().buildPrimaryMap(this);
    }
}
