/*
 * Handles the order reminder alarm set by OrderMonitor. It posts a pickup reminder notification
 * with id 101 that links to the sender detail route for the order id carried in the intent.
 */
package com.milavan.sdk.common.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milavan.bgx.accsmodule.NotificationHelper;
import com.milavan.middleware.common.R;

public class OrderNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationHelper helper = new NotificationHelper();
        String orderId = intent.getStringExtra(OrderMonitor.INTENT_KEY_ORDER_ID);
        // If the order id extra is missing, concatenation produces "order_id=null" in the route.
        helper.showNotification(context,101,"取件提醒",context.getResources().getString(R.string.cn_delay_warning),
                "taking_sender_detail?order_id="+orderId);
    }
}
