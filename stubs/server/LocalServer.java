// Stand-in for the app's backend servers: one local HTTP server (JDK httpserver) with the endpoints
// the app calls, working on the data file stubs/server/data.json:
//   POST /member/login                      sign in (loginId with password or smsCode; type sim or tourist) -> session
//   POST /member/sms                        sends a login code to a number (kept for the login; the text goes to log "sms")
//   POST /member/session                    whether the sign-in service still knows a session (sid)
//   POST /h5/combasic/h5/homepage/route     home route of the signed-in user (signature + session checked; its page a full URL here)
//   any  /h5/...                            other app API paths listed in the data file (signature checked)
//   POST /gw/<api>/<version>/               mtop gateway ({api, v, ret, data})
//   POST /router/rest                       TOP router (app key and signature checked)
//   POST /log/<store>                       log upload, kept in memory
//   POST /upload/<name>, GET /files/<name>  file upload and download
//   GET  /orange/config                     the config groups the app reads
//   GET  /update/check?version=             whether a version newer than the given one is out
//   GET  /jaldedor-web/...                  H5 pages listed in the data file
// The app finds it through the system property "xn.server" (see start).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LocalServer {
    public static final String SETTING = "xn.server";
    static final String DATA_FILE = "stubs/server/data.json";

    private static HttpServer server;
    private static JSONObject data;
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> LOGS = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> SIGNED_UP = new ConcurrentHashMap<>();

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) and points the setting at it. */
    public static synchronized String start(int port) throws IOException {
        if (server != null) {
            stop();
        }
        data = JSON.parseObject(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", LocalServer::handle);
        server.start();
        String base = baseUrl();
        System.setProperty(SETTING, base);
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        SESSIONS.clear();
        LOGS.clear();
        FILES.clear();
        SMS_CODES.clear();
        SIGNED_UP.clear();
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Log lines uploaded to a store. */
    public static List<String> logs(String store) {
        List<String> lines = LOGS.get(store);
        return lines == null ? Collections.<String>emptyList() : lines;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body = readAll(exchange.getRequestBody());
            if (path.equals("member/login")) {
                json(exchange, login(params(exchange, body)));
            } else if (path.equals("member/sms")) {
                json(exchange, sendSms(params(exchange, body).get("mobile")));
            } else if (path.equals("member/session")) {
                String userId = userOf(params(exchange, body).get("sid"));
                json(exchange, userId == null ? fail("XNU-1001", "Session失效") : ok(userId));
            } else if (path.startsWith("gw/")) {
                json(exchange, mtop(path, params(exchange, body)));
            } else if (path.endsWith("router/rest")) {
                json(exchange, top(params(exchange, body)));
            } else if (path.startsWith("log/")) {
                LOGS.computeIfAbsent(path.substring(4), k -> Collections.synchronizedList(new ArrayList<>()))
                        .add(new String(body, StandardCharsets.UTF_8));
                json(exchange, ok(null));
            } else if (path.startsWith("upload/")) {
                String name = path.substring(7);
                FILES.put(name, body);
                JSONObject result = new JSONObject();
                result.put("url", baseUrl() + "files/" + name);
                json(exchange, ok(result));
            } else if (path.equals("orange/config")) {
                json(exchange, data.getJSONObject("orange"));
            } else if (path.equals("update/check")) {
                json(exchange, update(params(exchange, body).get("version")));
            } else if (path.startsWith("files/") && FILES.containsKey(path.substring(6))) {
                send(exchange, 200, "application/octet-stream", FILES.get(path.substring(6)));
            } else if (data.getJSONObject("pages").containsKey(path)) {
                send(exchange, 200, "text/html; charset=utf-8",
                        data.getJSONObject("pages").getString(path).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("h5/")) {
                json(exchange, appApi(exchange, path, params(exchange, body)));
            } else {
                send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Makes a 6-digit code for the number and keeps it for its login; the text goes to the log "sms". */
    private static JSONObject sendSms(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return fail("XNU-1004", "请输入手机号");
        }
        String code = String.valueOf(100000 + new SecureRandom().nextInt(900000));
        SMS_CODES.put(mobile, code);
        LOGS.computeIfAbsent("sms", k -> Collections.synchronizedList(new ArrayList<>())).add(mobile + " " + code);
        System.out.println("SMS to " + mobile + ": " + code);
        return ok(null);
    }

    /**
     * Password login of a listed account; SMS code (the one sent to loginId), one-key ("sim", the
     * number the carrier vouched for) or tourist (loginId is the device's third-party id) sign-in
     * of a number or device, which signs up one not listed yet.
     */
    private static JSONObject login(Map<String, String> params) {
        String loginId = String.valueOf(params.get("loginId"));
        String type = params.containsKey("smsCode") ? "sms" : params.getOrDefault("type", "password");
        if (type.equals("sms") && !SMS_CODES.remove(loginId, params.get("smsCode"))) {
            return fail("XNU-1003", "验证码错误");
        }
        JSONObject found = null;
        for (Object item : data.getJSONArray("accounts")) {
            JSONObject account = (JSONObject) item;
            if (type.equals("password") ? account.getString("loginId").equals(loginId)
                    && account.getString("password").equals(params.get("password"))
                    : !type.equals("tourist") && account.getString("mobile").equals(loginId)) {
                found = account;
            }
        }
        if (found == null && type.equals("password")) {
            return fail("XNU-1002", "账号或密码错误");
        }
        if (found == null) {
            found = SIGNED_UP.computeIfAbsent(type.equals("tourist") ? "tourist_" + loginId : loginId, nick -> {
                JSONObject account = new JSONObject();
                account.put("userId", String.valueOf(3300000001L + SIGNED_UP.size()));
                account.put("nick", nick);
                account.put("mobile", type.equals("tourist") ? null : loginId);
                return account;
            });
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(sid, found.getString("userId"));
        JSONObject result = new JSONObject();
        result.put("sid", sid);
        result.put("userId", found.getString("userId"));
        result.put("nick", found.getString("nick"));
        result.put("mobile", found.getString("mobile"));
        result.put("alipayAccount", found.getString("alipayAccount"));
        result.put("alipayId", found.getString("alipayId"));
        return ok(result);
    }

    /** The latest version, and whether it is newer than the given one (dotted numbers). */
    private static JSONObject update(String version) {
        JSONObject latest = data.getJSONObject("update");
        String[] mine = (version == null ? "" : version).split("\\.");
        String[] theirs = latest.getString("version").split("\\.");
        int order = 0;
        for (int i = 0; i < Math.max(mine.length, theirs.length) && order == 0; i++) {
            order = Integer.compare(part(theirs, i), part(mine, i));
        }
        JSONObject result = (JSONObject) latest.clone();
        result.put("url", baseUrl() + latest.getString("url"));
        result.put("hasUpdate", order > 0);
        return ok(result);
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user of a session; the app sends the member session with the prefix "cn". */
    static String userOf(String session) {
        if (session == null || session.isEmpty()) {
            return null;
        }
        String user = SESSIONS.get(session);
        if (user == null && session.startsWith("cn")) {
            user = SESSIONS.get(session.substring(2));
        }
        return user;
    }

    private static JSONObject appApi(HttpExchange exchange, String path, Map<String, String> params) {
        String signature = exchange.getRequestHeaders().getFirst("signature");
        if (signature == null || !signature.equals(sign(params))) {
            return fail("XNN-7001", "签名错误");
        }
        if (path.equals("h5/combasic/h5/homepage/route")) {
            String userId = userOf(exchange.getRequestHeaders().getFirst("sessionId"));
            if (userId == null) {
                return fail("XNU-1001", "Session失效");
            }
            JSONObject route = data.getJSONObject("homeRoutes").getJSONObject(userId);
            if (route != null && !route.getString("routeUrl").isEmpty()) {
                route = (JSONObject) route.clone();
                route.put("routeUrl", baseUrl() + route.getString("routeUrl"));
            }
            return route == null ? fail("XNB-2001", "未入驻") : ok(route);
        }
        JSONObject result = data.getJSONObject("api").getJSONObject(path);
        return result == null ? fail("XNN-4004", "接口不存在: " + path) : ok(result);
    }

    /** The app's signature rule: sorted scalar values, the secret, MD5 hex, Base64. */
    static String sign(Map<String, String> params) {
        StringBuilder source = new StringBuilder();
        for (String value : new TreeMap<>(params).values()) {
            boolean structured = value.contains("{") || value.contains("[") || value.contains("}") || value.contains("]");
            source.append(structured ? "" : value);
        }
        source.append(data.getString("signSecret"));
        String hex = hex(md5(source.toString()), false);
        return Base64.getEncoder().encodeToString(hex.getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject mtop(String path, Map<String, String> params) {
        String[] parts = path.split("/");
        String api = parts.length > 1 ? parts[1] : "";
        JSONObject result = new JSONObject();
        result.put("api", api);
        result.put("v", parts.length > 2 ? parts[2] : "");
        JSONObject answer = data.getJSONObject("mtop").getJSONObject(api);
        if (answer == null) {
            result.put("ret", JSONArray.parseArray("[\"FAIL_SYS_API_NOT_FOUNDED::API不存在\"]"));
            result.put("data", new JSONObject());
        } else {
            // an entry may give its own ret, e.g. a business code the app treats as success
            String ret = answer.getString("ret");
            result.put("ret", JSONArray.parseArray("[\"" + (ret == null ? "SUCCESS::调用成功" : ret) + "\"]"));
            JSONObject out = (JSONObject) answer.clone();
            String request = params.get("data");
            if (request != null && request.startsWith("{")) {
                out.put("request", JSON.parseObject(request));
            }
            result.put("data", out);
        }
        return result;
    }

    private static JSONObject top(Map<String, String> params) {
        String secret = data.getJSONObject("topApps").getString(params.get("app_key"));
        if (secret == null) {
            return topError(29, "Invalid app Key", "isv.appkey-not-exists");
        }
        TreeMap<String, String> signed = new TreeMap<>(params);
        signed.remove("sign");
        if (!topSign(secret, signed).equals(params.get("sign"))) {
            return topError(25, "Invalid signature", "isv.invalid-signature");
        }
        String method = params.get("method");
        JSONObject answer = method == null ? null : data.getJSONObject("top").getJSONObject(method);
        if (answer == null) {
            return topError(22, "Invalid method", "isv.method-not-exist");
        }
        JSONObject result = new JSONObject();
        result.put(method.replace('.', '_').replace("taobao_", "") + "_response", answer);
        return result;
    }

    /** TOP signature: MD5 of secret + sorted key/value pairs + secret, upper-case hex. */
    public static String topSign(String secret, TreeMap<String, String> params) {
        StringBuilder source = new StringBuilder(secret);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            source.append(entry.getKey()).append(entry.getValue());
        }
        source.append(secret);
        return hex(md5(source.toString()), true);
    }

    private static JSONObject topError(int code, String msg, String subCode) {
        JSONObject error = new JSONObject();
        error.put("code", code);
        error.put("msg", msg);
        error.put("sub_code", subCode);
        error.put("sub_msg", msg);
        JSONObject result = new JSONObject();
        result.put("error_response", error);
        return result;
    }

    private static JSONObject ok(Object result) {
        JSONObject response = new JSONObject();
        response.put("success", true);
        response.put("errorCode", "");
        response.put("errorMsg", "");
        response.put("data", result);
        return response;
    }

    private static JSONObject fail(String code, String msg) {
        JSONObject response = new JSONObject();
        response.put("success", false);
        response.put("errorCode", code);
        response.put("errorMsg", msg);
        return response;
    }

    /** Query, form or JSON-object parameters of a request, as strings. */
    private static Map<String, String> params(HttpExchange exchange, byte[] body) throws IOException {
        Map<String, String> params = new TreeMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, Object> entry : JSON.parseObject(text).entrySet()) {
                params.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        } else {
            parseForm(text, params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] md5(String source) {
        try {
            return MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes, boolean upper) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(upper ? "%02X" : "%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static void json(HttpExchange exchange, JSONObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("EagleEye-TraceId", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
