/*
 * Holds process-wide state for pickup reminders and for one deferred dialog, all on the lazily
 * created singleton. addOrder schedules a wall-clock alarm 120 seconds ahead for each new
 * service-type-1 order and records its id, so repeated calls do not reschedule it. removeOrder
 * cancels the alarm, and when an alarm fires OrderNotificationReceiver receives the order id. A
 * dialog is shown immediately when the app is in the foreground; otherwise it is stored, replacing
 * any earlier one, for later retrieval through hasDialog and getDialog.
 */
package com.milavan.sdk.common.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.milavan.sdk.common.model.DialogModel;
import com.milavan.sdk.common.model.Order;
import com.milavan.sdk.common.util.CPUtil;
import com.milavan.sdk.common.util.CommonUtils;
import com.milavan.sdk.common.util.ContextUtil;
import com.milavan.sdk.router.Routers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

public class OrderMonitor {

    /**
     * Order ids with a pending alarm; membership decides whether addOrder schedules and whether
     * removeOrder cancels.
     */
    private Set<String> taskSet = new HashSet<String>();//接单gotoget未操作提示

    /**
     * Never holds more than one dialog, because addDialog clears the list before adding.
     */
    private ArrayList<DialogModel> mDialogSet = new ArrayList<DialogModel>();

    public void addDialog(DialogModel model) {
        mDialogSet.clear();
        mDialogSet.add(model);
    }

    public DialogModel getDialog(){
        if(!CommonUtils.isEmpty(mDialogSet)){
            return mDialogSet.get(0);
        }
        return null;
    }

    public void showDialog(Context context,DialogModel dialog){
        if(CPUtil.isAppOnForeground(mContext)) {
            showDialogImmediately(context, dialog);
        }else{
            // When in the background the dialog is stored on the singleton, replacing any pending
            // one.
            getInstance().addDialog(dialog);
        }
    }

    public void showDialogImmediately(Context context,DialogModel dialog){
        Routers.showDialogIfInitialised(context,dialog);
        // Clearing after routing keeps a dialog shown now from being shown again later.
        getInstance().removeDialog();
    }

    public void removeDialog(){
        mDialogSet.clear();
    }

    public boolean hasDialog(){
        return !CommonUtils.isEmpty(mDialogSet);
    }

    private static OrderMonitor instance = null;

    private static final int START_MONITOR = 1;
    private static final String KEY = "key";

    private Context mContext;
    private OrderMonitor() {
        // The context is captured once at construction and used for the foreground check and all
        // alarm calls.
        mContext = ContextUtil.getContext();
    }

    public static OrderMonitor getInstance() {
        if (instance == null) {
            instance = new OrderMonitor();
        }
        return instance;
    }

    public void addOrder(Order order) {
        // Orders without an id are ignored; the order itself must be non-null.
        if (TextUtils.isEmpty(order.getOrderId())){
            return;
        }
        String key = order.getOrderId();
        // Only service type 1 gets a reminder, due 2 * 60 = 120 seconds after the order is added.
        if (!taskSet.contains(key) && order.getServiceType() == 1L) {
            OrderMonitor.setAlarm(mContext, 2 * 60,key);
            taskSet.add(key);
        }
    }

    public void removeOrder(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        String key  = orderId;
        // Unknown ids are ignored, so no cancel is attempted for orders that never got an alarm.
        if (taskSet.contains(key)) {
            taskSet.remove(key);
            OrderMonitor.cancelAlarm(mContext,key);
        }
    }

    public static final String INTENT_KEY_ORDER_ID = "intent.action.orderID";
    public static final String INTENT_KEY_IS_CANCEL = "intent.action.isCancel";

    private static PendingIntent getWarningIntent(Context context,String orderCode) {
        Intent cancel = new Intent(context, OrderNotificationReceiver.class);
        cancel.putExtra(INTENT_KEY_ORDER_ID,orderCode);
        // The order id's hash code is the request code, giving each order its own PendingIntent.
        // cancelAlarm can therefore rebuild the matching one, and FLAG_CANCEL_CURRENT replaces any
        // existing one for that order.
        return PendingIntent.getBroadcast(context, orderCode.hashCode(), cancel, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private static void cancelAlarm(Context context,String orderCode){
        AlarmManager alarm = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getWarningIntent(context,orderCode);
        alarm.cancel(pendingIntent);
    }

    private static void setAlarm(Context context, int seconds,String orderCode) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getWarningIntent(context,orderCode);
        // RTC uses wall-clock time. The trigger is now plus the given seconds, for example the
        // current time plus 120 seconds.
        Calendar cal = new GregorianCalendar();
        // 设置定时器闹钟开始时间
        cal.add(Calendar.SECOND, seconds);
        // 根据定时设置提醒
        alarm.set(AlarmManager.RTC, cal.getTimeInMillis(), pendingIntent);
    }
}
