package com.milavan.middleware.common.base.holder;

import com.milavan.middleware.common.base.MFragment;

/**
 * What travels between two fragments for a fragment-for-result: the asking fragment and its
 * request code one way, the result code and data back.
 */
public class FragmentBundle {

    private MFragment srcFragment;
    private int requestCode;
    private int resultCode;
    private Object result;

    public MFragment getSrcFragment() {
        return srcFragment;
    }

    public void setSrcFragment(MFragment srcFragment) {
        this.srcFragment = srcFragment;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
