// Stand-in for Weex SDK: base of text inputs; keeps type, autofocus and value, fires "input" on text change
// when listened to.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.view.WXEditText;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractEditComponent extends WXComponent<WXEditText> {
    private String mType = "text";
    private boolean mAutoFocus;

    public AbstractEditComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    public AbstractEditComponent(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, instanceId, isLazy, basicComponentData);
    }

    @Override
    protected WXEditText initComponentHostView(Context context) {
        return new WXEditText(context);
    }

    @Override
    public void addEvent(String type) {
        super.addEvent(type);
        if ("input".equals(type) && getHostView() != null) {
            getHostView().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("value", s.toString());
                    fireEvent("input", params);
                }
            });
        }
    }

    @WXComponentProp(name = "type")
    public void setType(String type) {
        if (type != null) {
            mType = type;
        }
    }

    @WXComponentProp(name = "autofocus")
    public void setAutofocus(boolean autofocus) {
        mAutoFocus = autofocus;
        if (autofocus && getHostView() != null) {
            getHostView().requestFocus();
        }
    }

    @WXComponentProp(name = "value")
    public void setValue(String value) {
        if (getHostView() != null) {
            getHostView().setText(value);
        }
    }
}
