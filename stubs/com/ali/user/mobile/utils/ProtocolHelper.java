// Stand-in for AliUser login SDK: writes the protocol line (title and item names) into a TextView.
package com.ali.user.mobile.utils;

import android.content.Context;
import android.widget.TextView;

import com.ali.user.mobile.register.ProtocolModel;

public class ProtocolHelper {

    public static void generateProtocol(ProtocolModel model, Context context, TextView textView, String page, boolean check) {
        if (model == null || textView == null) {
            return;
        }
        StringBuilder text = new StringBuilder(model.protocolTitle == null ? "" : model.protocolTitle);
        if (model.protocolItems != null) {
            for (String name : model.protocolItems.keySet()) {
                text.append(' ').append(name);
            }
        }
        textView.setText(text.toString());
    }
}
