/*
 * Builds log reports for login, user actions and durable events, and hands them to MBClient or
 * MBTrace. Before each report model is created, setupCommonBuilder fills its builder with the
 * current user's id, the selected distribution center's id, a node type and a cp code. Action
 * reports also carry a list of waybill numbers and an action feature whose extend map is filled
 * from key/value varargs. The login, action and stop paths catch any Exception and print it. The
 * start, args and count methods pass the event name straight to MBTrace without a try block.
 */
package com.milavan.middleware.common.md;

import android.text.TextUtils;

import com.milavan.android.mblib.biz.MBClient;
import com.milavan.android.mblib.biz.trace.MBTrace;
import com.milavan.android.mblib.model.MBNodeTypeEnum;
import com.milavan.android.mblib.model.feature.MBActionLogFeature;
import com.milavan.android.mblib.model.feature.MBBaseFeature;
import com.milavan.android.mblib.model.put.MBPutInfoModel;
import com.milavan.middleware.common.entity.user.DistCenter;
import com.milavan.middleware.common.entity.user.UserData;
import com.milavan.middleware.common.entity.user.UserInfo;
import com.milavan.middleware.common.entity.user.UserManager;
import com.milavan.middleware.common.md.modal.MBActionType;
import com.milavan.middleware.common.md.modal.MBDurarbleEventType;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩呗上报日志
 */

public class MBManager {

    /**
     * 上报登录信息
     */
    public static void reportLoginInfo() {
        // Any exception while building or sending is printed and swallowed here, so a failing
        // login report does not reach the caller.
        try {
            MBPutInfoModel.LoginPutBuilder builder = new MBPutInfoModel.LoginPutBuilder();
            setupCommonBuilder(builder);
            doReport(builder.create());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报操作日志
     *
     * @param actionType
     * @param mailNo
     */
    public static void reportActionInfo(MBActionType actionType, String mailNo, Object... extendArgs) {
        // A null action type sends nothing, while a null or empty mailNo still sends the report,
        // with an empty waybill list rather than one holding an empty string.
        if (actionType == null) {
            return;
        }
        List<String> mailNoList = new ArrayList<>();
        if (!TextUtils.isEmpty(mailNo)) {
            mailNoList.add(mailNo);
        }
        // The feature is keyed by the enum's numeric code, e.g. DISPATCHING_SIGN gives 10030003.
        MBActionLogFeature feature = new MBActionLogFeature(actionType.getCode());
        setupFeatureExtend(feature, extendArgs);
        reportActionInfo(feature, mailNoList);
    }

    /**
     * 上报操作日志
     *
     * @param feature
     * @param mailNo
     */
    public static void reportActionInfo(MBActionLogFeature feature, String mailNo) {
        // Same single-waybill wrapping as the overload above, for callers that have already built
        // their own feature and extend entries.
        List<String> mailNoList = new ArrayList<>();
        if (!TextUtils.isEmpty(mailNo)) {
            mailNoList.add(mailNo);
        }
        reportActionInfo(feature, mailNoList);
    }

    /**
     * 上报操作日志
     *
     * @param feature
     * @param mailNoList
     */
    public static void reportActionInfo(MBActionLogFeature feature, List<String> mailNoList) {
        // Action reports go out through MBTrace.sendEvent, while login reports go through MBClient
        // directly in doReport.
        try {
            MBPutInfoModel.ActionPutBuilder builder = new MBPutInfoModel.ActionPutBuilder();
            builder.setFeature(feature).addWaybills(mailNoList);
            setupCommonBuilder(builder);
            MBTrace.sendEvent(builder.create());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null model is dropped silently, and the two extra arguments to reportMBInfo are always
     * passed as null.
     */
    private static void doReport(MBPutInfoModel mod) {
        if (mod != null) {
            MBClient.instance().reportMBInfo(mod, null, null);
        }
    }

    /**
     * Worked example: ("postman_id", 7, 5, "x") has length 4, so index 0 puts postman_id=7 and
     * index 1 skips the pair (5, "x") because its key is not a String; fewer than two args returns
     * at once.
     */
    public static void setupFeatureExtend(MBBaseFeature feature, Object... extendArgs) {
        if (feature == null || extendArgs == null || extendArgs.length < 2) {
            return;
        }

        // extendArgs are key/value pairs; a trailing key without value is ignored
        for (int index = 0, len = extendArgs.length; index * 2 < len; index++) {
            if (index * 2 + 1 >= len) {
                break;
            }
            Object key = extendArgs[index * 2];
            Object value = extendArgs[index * 2 + 1];
            // A null value is still stored; only a null, empty or non-String key causes its pair
            // to be skipped.
            if (key instanceof String && !TextUtils.isEmpty((String) key)) {
                feature.putExtend((String) key, value);
            }
        }
    }

    public static final String EVENT_COLD_BOOT = "cold_boot";

    /**
     * Missing user data, user info or selected center returns the builder without common fields,
     * and the caller still creates and sends the report.
     */
    private static MBPutInfoModel.Builder setupCommonBuilder(MBPutInfoModel.Builder builder) {
        UserData userData = UserManager.getUserData();
        if (userData == null) {
            return builder;
        }
        UserInfo userInfo = userData.getUserInfo();
        DistCenter distCenter = UserManager.getSelectDistCenter();
        if (userInfo == null || distCenter == null) {
            return builder;
        }
        String cpCode = "", nodeId = "";
        String uid = "";
        MBNodeTypeEnum nodeType = null;
        // Appending to an empty string turns the user id and center id into their string forms for
        // the builder.
        uid += userInfo.getUserId();
        nodeId += distCenter.getId();

        // Product id mapping: 0 gives ALLOT with cpCode left as "", 1 gives SITE and 2 gives
        // TRANSFER, both with the user's cpCode, and any other id gives a null cpCode and a null
        // node type.
        switch (distCenter.getProductId()) {
            case 0:
                nodeType = MBNodeTypeEnum.ALLOT;
                break;
            case 1:
                cpCode = userInfo.getCpCode();
                nodeType = MBNodeTypeEnum.SITE;
                break;
            case 2:
                cpCode = userInfo.getCpCode();
                nodeType = MBNodeTypeEnum.TRANSFER;
                break;
            default:
                cpCode = null;
                break;
        }

        // Fields are set on the same builder object the caller holds, so the caller's own create()
        // call sees them.
        builder.setCpCode(cpCode).setNodeId(nodeId).setNodeType(nodeType).setUid(uid).create();
        return builder;
    }

    /**
     * 开始Event
     *
     * @param event
     * @param type
     */
    public static void startDurableEvent(String event, MBDurarbleEventType type) {
        // A null type is sent as code 0, e.g. SCAN is sent as 10002.
        MBTrace.startDurableEvent(event, type == null ? 0L : type.getCode());
    }

    /**
     * 结束event
     *
     * @param event
     */
    public static void stopDurableEvent(String event) {
        try {
            MBPutInfoModel.DurablePutBuilder builder = new MBPutInfoModel.DurablePutBuilder();
            setupCommonBuilder(builder);
            // Stopping attaches the common user and center fields, which the start call does not
            // send.
            MBTrace.stopDurableEvent(event, builder.create());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 以上一次计数结束event
     *
     * @param event
     */
    public static void stopDurableEventUseLastCount(String event) {
        try {
            MBPutInfoModel.DurablePutBuilder builder = new MBPutInfoModel.DurablePutBuilder();
            setupCommonBuilder(builder);
            // Same common fields as stopDurableEvent, but handed to
            // MBTrace.stopDurableEventUseLastCount instead.
            MBTrace.stopDurableEventUseLastCount(event, builder.create());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Event扩展参数
     *
     * @param event
     * @param key
     * @param value
     */
    public static void putDurableEventArgs(String event, String key, Object value) {
        // No try block here, so any exception thrown by MBTrace reaches the caller.
        MBTrace.putDurableEventArgs(event, key, value);
    }

    /**
     * Event计数
     *
     * @param event
     */
    public static void countDurableEvent(String event) {
        // Like putDurableEventArgs, this forwards the event name with no common fields and no
        // exception handling.
        MBTrace.countDurableEvent(event);
    }
}
