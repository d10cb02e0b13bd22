package com.milavan.sdk.top.model;

import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.content.UrlEncodedFormBody;
import com.milavan.sdk.top.ITopSign;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * A TOP request: the method name, the @HttpParam fields as parameters, the system parameters and
 * the signature. T is the type the "<method>_response" object of the reply is parsed into (String:
 * the whole reply).
 */
public abstract class ApiParam<T> extends AbstractRequest<String> {

    /** Key of the reply object: the method without "taobao.", dots as underscores, "_response". */
    public String responseKey;

    private final Map<String, String> extraMap = new HashMap<>();

    private String appKey;

    private TreeMap<String, String> builtParams;

    public abstract String methodName();

    /** Values that travel with the request to its handlers, not to the server. */
    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * System parameters plus the model's parameters, signed with topSign when given. A request
     * without its own URI is sent to serverUrl.
     */
    public TreeMap<String, String> buildParams(String serverUrl, ITopSign topSign) throws Exception {
        if (getUri() == null) {
            setUri(serverUrl);
        }
        responseKey = methodName().replace("taobao.", "").replace('.', '_') + "_response";
        TreeMap<String, String> params = new TreeMap<>(getModelParams());
        params.put("method", methodName());
        if (appKey != null) {
            params.put("app_key", appKey);
        }
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("format", "json");
        params.put("v", "2.0");
        params.put("sign_method", "md5");
        if (topSign != null) {
            String sign = topSign.sign(params);
            if (sign != null) {
                params.put("sign", sign);
            }
        }
        builtParams = params;
        return params;
    }

    @Override
    protected HttpBody createHttpBody() {
        return new UrlEncodedFormBody(builtParams);
    }

    @Override
    public boolean isFieldsAttachToUrl() {
        return false;
    }

    /** T of the nearest generic superclass that names it. */
    public Type getResultType() {
        for (Class<?> type = getClass(); type != null; type = type.getSuperclass()) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(argument instanceof java.lang.reflect.TypeVariable)) {
                    return argument;
                }
            }
        }
        return String.class;
    }
}
