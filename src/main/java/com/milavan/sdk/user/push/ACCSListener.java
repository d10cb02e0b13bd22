/*
 * Handles incoming push messages. Each payload is parsed as JSON, sent to the top H5 page when one
 * exists, and then dispatched by message type to notifications, sounds, text-to-speech, a kick
 * dialog or a logout. The SDK type decides whether notifyOrderMessage, processData or both run.
 * processData first offers the payload to playVoiceGeneral, builds statistics parameters from the
 * account and location, then switches on the type. For some types it ends by storing the
 * unfinished order count in shared preferences. notificationHelper, mediaPlayer and a lazily
 * created TTSManager are shared by all handlers.
 */
package com.milavan.sdk.user.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.h5container.api.H5Page;
import com.milavan.android.log.CNLog;
import com.milavan.bgx.accsmodule.NotificationHelper;
import com.milavan.bgx.accsmodule.api.BgxPushData;
import com.milavan.bgx.accsmodule.api.IACCSListener;
import com.milavan.bgx.protocol.IAccountService;
import com.milavan.bgx.ware.ServiceFactory;
import com.milavan.middleware.common.R;
import com.milavan.one.hybrid.common.utils.TTSManager;
import com.milavan.phoenix.IntentReceiver;
import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.media.CourierMediaPlayer;
import com.milavan.sdk.common.model.DialogModel;
import com.milavan.sdk.common.model.KickedMsg;
import com.milavan.sdk.common.model.SDKType;
import com.milavan.sdk.common.model.taking.CanceledTask;
import com.milavan.sdk.common.model.taking.OrderGroup;
import com.milavan.sdk.common.model.taking.OrderTask;
import com.milavan.sdk.common.model.taking.PaiedTask;
import com.milavan.sdk.common.util.Constants;
import com.milavan.sdk.common.util.ContextUtil;
import com.milavan.sdk.common.util.H5Util;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.sdk.router.RouterPresenter;
import com.milavan.sdk.router.Routers;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.UserUtil;
import com.milavan.sdk.user.api.QueryUnfinishOrderCountParam;
import com.milavan.sdk.user.api.QueryUnfinishOrderCountResponse;
import com.milavan.sdk.user.entity.User;
import com.milavan.wireless.locus.SimpleLocation;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import workflow.Work;
import workflow.action.EndAction;

public class ACCSListener implements IACCSListener {
    private static final String TAG = "ACCSListener";
    private Context context;
    private CourierMediaPlayer mediaPlayer;

    public ACCSListener(Context context){
        this.context = context;
        mediaPlayer = new CourierMediaPlayer(context);

    }
    /**
     * Initialised when the object is built, so it is set before onData can run. showNotification
     * still checks it for null.
     */
    private NotificationHelper notificationHelper = new NotificationHelper();
    @Override
    public void onData(BgxPushData bgxPushData) throws Exception {
        // Null or empty payloads are logged and dropped before any parsing.
        if(null == bgxPushData || TextUtils.isEmpty(bgxPushData.getData())){
            CNLog.e("ACCSListener","ACCS -----------> 收到空消息list");
            return;
        }
        // A malformed payload throws JSONException here, and it propagates out of onData, which
        // declares throws Exception.
        JSONObject jsonObj = new JSONObject(bgxPushData.getData());
        // The snake_case key is tried first. The camelCase key is read only when that gives a
        // negative value, and -1 remains if neither key is present.
        int messageType = jsonObj.optInt("message_type", -1);
        if(messageType < 0){
            messageType = jsonObj.optInt("messageType", -1);
        }
        // Every payload, whatever its type, is parsed again with fastjson and sent to the topmost
        // H5 page as an "onACCSData" event wrapped with success true.
        H5Page h5Page = H5Util.getH5Service().getTopH5Page();
        if(h5Page!=null){
                com.alibaba.fastjson.JSONObject jsonMsg=new com.alibaba.fastjson.JSONObject();
                jsonMsg.put("success",true);
                jsonMsg.put("data", JSON.parseObject(bgxPushData.getData()));
                h5Page.getBridge().sendToWeb("onACCSData",jsonMsg,null);
        }
        //派件留言
        if (CourierSDK.instance().getSdkType()!=SDKType.OnlyTaking&&messageType == 30){
            notifyOrderMessage(jsonObj);

        }

        // Every SDK type except dispatch-only goes through processData, so in a full SDK a type 30
        // payload is handled by both paths.
        if (CourierSDK.instance().getSdkType()!=SDKType.OnlyDispatch)processData(messageType,jsonObj,bgxPushData.getData());

    }

    private void refreshDeliveryOrder()
    {
        // The broadcast carries only the "order_refresh" action, with no extras.
        Intent intent = new Intent();
        intent.setAction("order_refresh");
        context.sendBroadcast(intent);
    }

    private void notifyOrderMessage(JSONObject orderObject){
        try {
                // The whole push object is mapped onto DeliveryOrder by field name. Any exception
                // here, including one from the navigation chain, is only logged.
                final DeliveryOrder order = JSON.parseObject(orderObject.toString(), DeliveryOrder.class);
                if (order != null) {
                    final String content = "你有新的派件留言:" + order.getUserWord();
                    // Builds the detail route with order_id and mail_number both as query
                    // parameters and as extras, along with the parcelable order. The notification
                    // is shown only if the route resolves to a non-null intent.
                    Phoenix.navigation(context, "delivery_order_detail")
                            .appendQueryParameter("order_id", order.getOrderId())
                            .appendQueryParameter("mail_number", order.getMailNo())
                            .thenExtra()
                            .putParcelable("DeliveryOrder", order)
                            .putString("order_id", order.getOrderId())
                            .putString("mail_number", order.getMailNo())
                            .ifIntentNonNullSendTo(new IntentReceiver() {
                                @Override
                                public void onReceived(@NonNull Intent intent) {
                                    // The request code comes from the order id's hashCode, so the
                                    // same order always gets the same code.
                                    notificationHelper.showNotification(context, order.getOrderId().hashCode(), "派件留言", content, intent);
                                }
                            });
                    // The refresh broadcast is sent even when no intent was resolved.
                    refreshDeliveryOrder();
                }
            } catch (Exception e) {
            CNLog.printStackTrace(3800,e);
        }

    }

    private void processData(int messageType,JSONObject orderObject,String pushData){
        // Voice reading is attempted for every type, before and apart from the switch.
        playVoiceGeneral(messageType, orderObject, pushData);

        // 为true时查询未完成订单数
        boolean showNotification = true;
        // Used only as statistics parameters for types 11 and 12. Keys are left out when there is
        // no account service or no location.
        Map params = new LinkedHashMap();
        IAccountService accountService = ServiceFactory.getService(
                IAccountService.class);
        if (accountService != null) {
            User user = UserUtil.userInfo(accountService);
            params.put("cp_name", user.getCompany());
            params.put("user_id", user.getUserId());
        }
        SimpleLocation location = CourierSDK.instance().getLatestLocation();
        if (location != null) {
            // Coordinates are turned into strings by concatenating with an empty string.
            params.put("longitude",location.getLongitude()+"");
            params.put("latitude", location.getLatitude()+"");
        }
        String url;
        switch (messageType) {
            case 10:// 订单 推送 (group)
                // Type 10 notifies only when the group has a first task. That notification opens
                // the home route and plays the new-order sound.
                OrderGroup orderGroup = com.alibaba.fastjson.JSON.parseObject(orderObject.toString(), OrderGroup.class);
                CNLog.i(TAG,"订单 推送(group): " + orderGroup);
                if (orderGroup != null) {
                    OrderTask orderTask = orderGroup.getFirstTask();
                    if (orderTask != null) {
                        String sender = orderTask.senderUserName;
                        String packageType = orderTask.packageType;
                        if ("其他".equalsIgnoreCase(packageType)) {
                            packageType = "其他";
                        }
                        // For example, sender A and package type B give "A需要寄B，请快速响应".
                        String message = String.format("%s需要寄%s，请快速响应", sender, packageType);
                        String title = "您有新订单";
                        url = "wb_home";
                        showNotification(context, 10, title, message, url);

                        mediaPlayer.playOnNewOrder();
                    }
                }
                break;
            case 12:// 新 (group)
                // Event ids differ by type: 30010 for this append order and 30009 for company
                // orders below. Both events carry the params built above.
                CNStatisticHelper.customEvent("30010",params);
                CNLog.d(TAG,"新 (group): " + orderObject.toString());
                showNotification(context, 12,
                        "您有新订单",
                        "您有新的[追单],点击查看您的订单",
                        "taking_order_uncompleted_list");
                mediaPlayer.playOnAppendOrder();// 追单语音
                break;
            // Company orders only log and play a sound. No notification is posted, though the
            // count query still runs.
            case 11:// 新 公司派单(group)
                CNStatisticHelper.customEvent("30009",params);
                CNLog.d(TAG,"新 公司派单(group): " + orderObject.toString());
                mediaPlayer.playOnCompanyOrder();// 公司派单 语音
                break;
            // Missing or empty title, description and url each become an empty string before the
            // notification with request code 99 is shown.
            case Constants.OTHER_NOTIFICATION:// 其他通知
                showNotification = false;
                CNLog.i(TAG,"OTHER_NOTIFICATION: " + orderObject.toString());
                String description = null;
                if (orderObject.has("description")) {
                    description = orderObject.optString("description");
                }
                if (TextUtils.isEmpty(description)) description = "";
                String title = null;
                if (orderObject.has("title")) {
                    title = orderObject.optString("title");
                }
                if (TextUtils.isEmpty(title)) title = "";
                url = null;
                if (orderObject.has("url")) {
                    url = orderObject.optString("url");
                }
                if (TextUtils.isEmpty(url)) url = "";
                showNotification(context, 99,
                        title,
                        description,
                        url);
                break;
            // Uses request code 18, the same as the paid-order case, and an empty uri. The message
            // is appointment_err_msg, which optString returns as empty when the field is absent.
            case 3002: {// 自提柜投件
                CNLog.d(TAG,"自提柜直投欠款 支付: " + orderObject.toString());
                String errMsg = orderObject.optString("appointment_err_msg");
                showNotification(context, 18, "自提柜投件", errMsg, "");
                break;
            }
            case Constants.ORDER_TASK_CANCEL:// 取消(group)
                // Only cancellations that isMine accepts produce a notification and a sound. The
                // notification opens the order detail intent with request code 17.
                CanceledTask tastInfo = com.alibaba.fastjson.JSON.parseObject(orderObject.toString(),CanceledTask.class);
                CNLog.d(TAG,"任务 取消(group): " + tastInfo.toString());
                if (tastInfo.isMine()) {
                    String username = tastInfo.getCancelUserName();
                    long orderId = tastInfo.getOrderId();
                    String message = String.format("%s取消了寄件订单", username);
                    String title1 = "您的订单被取消";
                    android.content.Intent urlIntent = Routers.buildTakingOrderDetailIntent(context, String.valueOf(orderId));
                    notificationHelper.showNotification(context, 17, title1, message, urlIntent);
                    mediaPlayer.playOnCancelOrder();
                }
                break;
            case Constants.ORDER_TASK_PAIED://新 付款(group)
                CNLog.d(TAG,"订单 支付(group): " + orderObject.toString());
                PaiedTask paiedTask  = com.alibaba.fastjson.JSON.parseObject(orderObject.toString(),PaiedTask.class);
                PaiedTask.TaskInfoBean taskInfoBean = paiedTask.getTaskInfo();
                String username = taskInfoBean.getSenderUserName();
                String payValue = taskInfoBean.getRealPrice();
                String orderId = ""+taskInfoBean.getOrderId();
                String message = String.format("%s支付了寄件订单，支付金额为%s元", username,payValue);
                String title1 = "您有一个新的已支付订单";
                // A status below 40 opens the sender detail route by string; for example, order 88
                // gives "taking_sender_detail?order_id=88". A status of 40 or above opens the
                // detail intent directly, which bypasses the home-key check in showNotification.
                if(taskInfoBean.getOrderStatus()<40){
                    String urlIntent = "taking_sender_detail" + "?order_id=" + orderId;
                    showNotification(context, 18, title1, message, urlIntent);
                }else {
                    Intent urlIntent = Routers.buildTakingOrderDetailIntent(context, String.valueOf(orderId));
                    notificationHelper.showNotification(context, 18,title1, message, urlIntent);
                }
                break;
            // Type 6 shows an income notification that opens the wallet route, and skips the count
            // query.
            case 6: {
                showNotification = false;
                String content = orderObject.optString("description");
                CNLog.i(TAG,"ORDER_ALLOWANCE: " + content);
                showNotification(context, 6, "您有新的收入消息", content, "my_wallet");
                break;
            }
            case Constants.MSG_BE_KICKED: {
                showNotification = false;
                Log.d(TAG,"被踢消息 ---------->: " + orderObject.toString());
                KickedMsg kickedMsg = com.alibaba.fastjson.JSON.parseObject(orderObject.toString(), KickedMsg.class);
                String userId = null;
                if (accountService != null) {
                    User user = UserUtil.userInfo(accountService);
                    userId = user.getUserId();
                }
                // Only a kick aimed at the signed-in user, matched by id ignoring case, shows the
                // dialog and logs out. With no account service, userId stays null and nothing
                // happens.
                if (userId != null && userId.equalsIgnoreCase(kickedMsg.cnUserId)) {
                    //被踢出
                    DialogModel dialogModel = new DialogModel();
                    dialogModel.isBeKicked = true;
                    dialogModel.userDefaultButton = false;
                    dialogModel.msg = kickedMsg.message;
                    dialogModel.extraMsg = orderObject.toString();
                    dialogModel.PositiveButtonText = context.getString(R.string.sdk_dialog_sure);
                    // The dialog is requested before logout starts.
                    com.milavan.sdk.router.Routers.showDialogIfInitialised(context, dialogModel);
                    CourierSDK.instance().logout(context, null);
                }
                break;
            }case 10000: {
                showNotification = false;
                break;
            }
            // These four types, and the two reassign constants handled under default, all build
            // their notification in procssTaskMsg.
            case 20:
            case 21:
            case 31:
            case 32:
                procssTaskMsg(orderObject);
                showNotification = false;
                break;
            default:
                showNotification = false;
                // Reassign results are matched here rather than as cases. Each gets its own sound
                // after its notification.
                if (messageType == Constants.TASK_REASSIGN_FAILED) {
                    procssTaskMsg(orderObject);
                    mediaPlayer.playTaskReassignFailed();
                }else if (messageType == Constants.TASK_REASSIGN_SUCCEEDED) {
                    procssTaskMsg(orderObject);
                    mediaPlayer.playTaskReassignSucceeded();
                } else {
                    // Any other type is only logged, together with its raw payload.
                    CNLog.w(TAG,"Other MSG!!! " + pushData);
                }
                break;
            }
        if (showNotification) {
            queryUnfinishedOrderCount();
        }
    }

    /**
     * Requests the count with arguments 1 and 1 and stores it as a string under "tab_curisor_task"
     * in the private "redpoint" preferences. No error listener is attached, and apply writes the
     * value asynchronously.
     */
    private void queryUnfinishedOrderCount() {
        Work.make()
                .sub(new QueryUnfinishOrderCountParam(1, 1).startAction())
                .ui(new EndAction<TopDataWrap<QueryUnfinishOrderCountResponse>>() {
                    @Override
                    public void end(TopDataWrap<QueryUnfinishOrderCountResponse> result) {
                        //保存未完成订单数用于红点
                        int unfinishedCount = result.data.count;
                        SharedPreferences sharedPreferences = ContextUtil.getContext().getSharedPreferences("redpoint",
                                Context.MODE_PRIVATE);
                        sharedPreferences.edit().putString("tab_curisor_task", String.valueOf(unfinishedCount))
                                .apply();
                    }
                })
                .flow();
    }

    /**
     * With orderId "88" the target is "taking_order_list?orderId=88". An empty orderId leaves
     * "taking_order_list".
     */
    private void procssTaskMsg(JSONObject object)
    {
        // Reads orderId, title and messageDetail from the push. An empty title falls back to the
        // default notification title resource, and all these notifications share request code 99.
        CommonPushModel model = com.alibaba.fastjson.JSON.parseObject(object.toString(), CommonPushModel.class);
        String orderId = model.orderId;
        StringBuilder builder = new StringBuilder("taking_order_list");
        if (!TextUtils.isEmpty(orderId)) {
        builder.append("?");
        builder.append("orderId=");
        builder.append(orderId);
        }
        String title = model.title;
        String msg = model.messageDetail;

        String targetUrl = builder.toString();
        if (TextUtils.isEmpty(title)) {
        title = context.getString(R.string.cn_default_notification_title);
        }
        showNotification(context, 99, title, msg, targetUrl);
    }


        /**
         * Speaks task_info.message only when task_info.dynamic_read is true and the message is
         * non-empty. A task_info value that is not an object makes getJSONObject throw
         * JSONException, which is caught and printed.
         */
        private void playVoiceGeneral(int messageType, JSONObject jsonObject, String pushData) {
                try {
                        if (jsonObject == null || !jsonObject.has("task_info")) {
                                return;
                            }
                        JSONObject taskObj = jsonObject.getJSONObject("task_info");
                        if (taskObj == null) {
                                return;
                            }
                        // 开关
                        boolean flag = taskObj.optBoolean("dynamic_read", false);
                        String message = taskObj.optString("message", "");
                        if(flag&&!TextUtils.isEmpty(message)) {
                                // Created on first use and then reused for all later messages.
                                if (ttsManager == null) {
                                        ttsManager = new TTSManager(context);
                                    }
                                ttsManager.readText(message);
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }

        private void showNotification(Context context, int requestCode, String title, String message, String uri) {
                // Routes that RouterPresenter flags for home-key handling are replaced by
                // "wb_home" before the notification is built.
                if (RouterPresenter.isHomeKeyNeedProcess(uri)) {
                        uri = "wb_home";
                    }
                if (notificationHelper != null) {
                        notificationHelper.showNotification(context, requestCode, title, message, uri);
                    }
            }

    /**
     * Stays null until playVoiceGeneral first has text to read.
     */
    private TTSManager ttsManager;

}
