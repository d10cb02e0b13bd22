/*
 * Provides a Weex component whose native view is a TextView and which accepts a tel property,
 * showing the number as text that carries a tel: URL span. The four constructors only forward to
 * the matching WXComponent constructors. initComponentHostView creates and styles the view, and
 * setTel replaces its text.
 */
package com.milavan.middleware.common.weex.extend.compontent;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

public class RichText extends WXComponent<TextView> {
    public RichText(WXSDKInstance instance, WXVContainer parent, String type, boolean lazy, BasicComponentData basicComponentData) {
        super(instance, parent, type, lazy, basicComponentData);
    }

    public RichText(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData basicComponentData) {
        super(instance, parent, lazy, basicComponentData);
    }

    public RichText(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public RichText(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    protected TextView initComponentHostView(@NonNull Context context) {
        TextView result = new TextView(context);
        // The size is given in scaled pixels, so 30 follows the user's font scale; the text is
        // black whatever the component's style says.
        result.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
        result.setTextColor(Color.BLACK);
        return result;
    }

    @WXComponentProp(name = "tel")
    public void setTel(String tel){
        SpannableString sp = new SpannableString(tel);
        // The span covers the whole string, from 0 to its length; for "12345" the link target is
        // "tel:12345". SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted at either edge is not
        // part of the link.
        sp.setSpan(new URLSpan("tel:" + tel),  0, tel.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // getHostView gives the TextView made in initComponentHostView, and this call replaces any
        // earlier text.
        getHostView().setText(sp);
    }
}
