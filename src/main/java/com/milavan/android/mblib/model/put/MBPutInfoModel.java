/*
 * A report record built through one of three builders, each of which fixes its type. toJson
 * flattens it for MBClient: it adds the feature code and extend values only when a feature is set,
 * and always adds the waybill list. The creation time is taken when the builder is made, not when
 * create() is called.
 */
package com.milavan.android.mblib.model.put;

import com.milavan.android.mblib.model.MBNodeTypeEnum;
import com.milavan.android.mblib.model.feature.MBBaseFeature;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One record to report: its type (login, action, durable), who reported it (cp code, node, uid),
 * and for actions the feature and waybills.
 */
public class MBPutInfoModel {

    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_ACTION = "action";
    public static final String TYPE_DURABLE = "durable";

    private String type;
    private String cpCode;
    private String nodeId;
    private MBNodeTypeEnum nodeType;
    private String uid;
    private MBBaseFeature feature;
    private final List<String> waybills = new ArrayList<>();
    /**
     * Fixed when the model is constructed, which happens as its builder is created.
     */
    private final long time = System.currentTimeMillis();

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public MBBaseFeature getFeature() {
        return feature;
    }

    /**
     * The live list; additions made through it appear in later JSON.
     */
    public List<String> getWaybills() {
        return waybills;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("cpCode", cpCode);
            json.put("nodeId", nodeId);
            // Null fields are left out, since JSONObject.put with a null value removes the key.
            json.put("nodeType", nodeType == null ? null : nodeType.name());
            json.put("uid", uid);
            json.put("time", time);
            if (feature != null) {
                json.put("featureCode", feature.getCode());
                JSONObject extend = new JSONObject();
                // Extend values are copied at call time, so later putExtend calls affect only
                // later JSON.
                for (Map.Entry<String, Object> e : feature.getExtend().entrySet()) {
                    extend.put(e.getKey(), e.getValue());
                }
                json.put("extend", extend);
            }
            json.put("waybills", new JSONArray(waybills));
        } catch (JSONException ignored) {
        }
        return json;
    }

    public abstract static class Builder {
        /**
         * Each builder owns one model and hands out that same instance from every create(), so
         * setter calls after create() still change it.
         */
        protected final MBPutInfoModel model = new MBPutInfoModel();

        protected Builder(String type) {
            model.type = type;
        }

        /**
         * Returns Builder, so in a chain ActionPutBuilder's own setters must come before the
         * shared ones.
         */
        public Builder setCpCode(String cpCode) {
            model.cpCode = cpCode;
            return this;
        }

        public Builder setNodeId(String nodeId) {
            model.nodeId = nodeId;
            return this;
        }

        public Builder setNodeType(MBNodeTypeEnum nodeType) {
            model.nodeType = nodeType;
            return this;
        }

        public Builder setUid(String uid) {
            model.uid = uid;
            return this;
        }

        public MBPutInfoModel create() {
            return model;
        }
    }

    public static class LoginPutBuilder extends Builder {
        public LoginPutBuilder() {
            super(TYPE_LOGIN);
        }
    }

    public static class DurablePutBuilder extends Builder {
        public DurablePutBuilder() {
            super(TYPE_DURABLE);
        }
    }

    public static class ActionPutBuilder extends Builder {
        public ActionPutBuilder() {
            super(TYPE_ACTION);
        }

        public ActionPutBuilder setFeature(MBBaseFeature feature) {
            model.feature = feature;
            return this;
        }

        /**
         * Appends, keeping duplicates and earlier waybills; a null list is ignored.
         */
        public ActionPutBuilder addWaybills(List<String> mailNos) {
            if (mailNos != null) {
                model.waybills.addAll(mailNos);
            }
            return this;
        }
    }
}
