// Stand-in for mtopsdk: the gateway's answer: HTTP code, headers, body bytes, and the ret code and
// message parsed from the body's "ret" array ("CODE::message").
package mtopsdk.mtop.domain;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class MtopResponse {
    public static final String SUCCESS = "SUCCESS";
    public static final String NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private byte[] bytedata;
    private JSONObject dataJsonObject;
    private int responseCode;
    private Map<String, List<String>> headerFields;

    public MtopResponse() {
    }

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    /** Reads api, v, ret and data from the body; a body that is no JSON leaves them as they are. */
    public void parseJsonByte() {
        if (bytedata == null || bytedata.length == 0) {
            return;
        }
        try {
            JSONObject body = new JSONObject(new String(bytedata, StandardCharsets.UTF_8));
            api = body.optString("api", api);
            v = body.optString("v", v);
            JSONArray ret = body.optJSONArray("ret");
            if (ret != null && ret.length() > 0) {
                String[] parts = ret.getString(0).split("::", 2);
                retCode = parts[0];
                retMsg = parts.length > 1 ? parts[1] : "";
            }
            dataJsonObject = body.optJSONObject("data");
        } catch (Exception e) {
            retCode = "ANDROID_SYS_JSONDATA_PARSE_ERROR";
            retMsg = e.getMessage();
        }
    }

    public boolean isApiSuccess() {
        return SUCCESS.equals(retCode);
    }

    public boolean isSessionInvalid() {
        return "FAIL_SYS_SESSION_EXPIRED".equals(retCode) || "ERR_SID_INVALID".equals(retCode);
    }

    public boolean isNetworkError() {
        return retCode != null && retCode.startsWith(NETWORK_ERROR);
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    /** The ret array as the gateway gives it: one "CODE::message" entry. */
    public String[] getRet() {
        return retCode == null ? new String[0] : new String[]{retCode + "::" + (retMsg == null ? "" : retMsg)};
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    public void setHeaderFields(Map<String, List<String>> headerFields) {
        this.headerFields = headerFields;
    }

    @Override
    public String toString() {
        return "MtopResponse[api=" + api + ",v=" + v + ",retCode=" + retCode + ",retMsg=" + retMsg
                + ",responseCode=" + responseCode + ",data=" + dataJsonObject + "]";
    }
}
