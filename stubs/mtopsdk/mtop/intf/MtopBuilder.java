// Stand-in for mtopsdk: sends one mtop request to the gateway of the local server as a form POST
// (or GET) to <server>gw/<api>/<version>/ with the fields data, ttid, appVersion, env, and returns
// the parsed MtopResponse. Network failures give retCode ANDROID_SYS_NETWORK_ERROR.
package mtopsdk.mtop.intf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.util.MtopConvert;

public class MtopBuilder {
    protected final Mtop mtopInstance;
    protected final MtopRequest request;
    protected final String ttid;
    protected final Map<String, String> requestHeaders = new HashMap<>();
    protected MethodEnum method = MethodEnum.POST;
    protected ProtocolEnum protocol = ProtocolEnum.HTTPSECURE;
    protected JsonTypeEnum jsonType = JsonTypeEnum.JSON;
    protected int wuaFlag = -1;
    protected boolean useCache;

    public MtopBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this.mtopInstance = mtop;
        this.request = request;
        this.ttid = ttid;
    }

    public MtopBuilder(Mtop mtop, IMTOPDataObject input, String ttid) {
        this(mtop, MtopConvert.inputDoToMtopRequest(input), ttid);
    }

    public MtopBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            requestHeaders.putAll(headers);
        }
        return this;
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
        return this;
    }

    /**
     * Stored but never read by syncRequest, so HTTP and HTTPSECURE reach the same URL, unlike
     * mtopsdk, where the protocol picks the URL scheme.
     */
    public MtopBuilder protocol(ProtocolEnum protocol) {
        if (protocol != null) {
            this.protocol = protocol;
        }
        return this;
    }

    public MtopBuilder setJsonType(JsonTypeEnum jsonType) {
        if (jsonType != null) {
            this.jsonType = jsonType;
        }
        return this;
    }

    public MtopBuilder useWua(int flag) {
        this.wuaFlag = flag;
        return this;
    }

    /**
     * Stored but never read by syncRequest, so the request is sent the same way with or without
     * it, unlike mtopsdk, where this turns on response caching.
     */
    public MtopBuilder useCache() {
        this.useCache = true;
        return this;
    }

    public MtopRequest getMtopRequest() {
        return request;
    }

    public MtopResponse syncRequest() {
        if (request == null || request.getApiName() == null) {
            return new MtopResponse("", "", "ANDROID_SYS_MTOP_REQUEST_NULL", "MTOP REQUEST为空");
        }
        MtopResponse response = new MtopResponse(request.getApiName(), request.getVersion(), null, null);
        HttpURLConnection connection = null;
        try {
            Map<String, String> form = new LinkedHashMap<>();
            form.put("data", request.getData() == null ? "{}" : request.getData());
            form.put("ttid", ttid == null ? "" : ttid);
            form.put("appVersion", MtopSetting.appVersion == null ? "" : MtopSetting.appVersion);
            form.put("env", mtopInstance == null ? "ONLINE" : mtopInstance.getEnvMode().name());
            String query = encode(form);
            String base = (mtopInstance == null ? Mtop.instance(null, null) : mtopInstance).getGatewayUrl()
                    + request.getApiName() + "/" + request.getVersion() + "/";
            boolean get = method == MethodEnum.GET;
            connection = (HttpURLConnection) new URL(get ? base + "?" + query : base).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(get ? "GET" : "POST");
            for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (!get) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            response.setResponseCode(code);
            response.setHeaderFields(connection.getHeaderFields());
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            response.setBytedata(in == null ? new byte[0] : readAll(in));
            response.parseJsonByte();
            if (response.getRetCode() == null) {
                response.setRetCode(code == 200 ? "ANDROID_SYS_JSONDATA_BLANK" : MtopResponse.NETWORK_ERROR);
                response.setRetMsg("HTTP " + code);
            }
        } catch (Exception e) {
            response.setRetCode(MtopResponse.NETWORK_ERROR);
            response.setRetMsg("网络错误: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    private static String encode(Map<String, String> form) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
