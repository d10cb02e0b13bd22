/*
 * Runs speech recognition for a screen and hands the recognized text to a listener. Each instance
 * registers itself with UmbraManager and stores the returned key under the simple class name of
 * its context, so one unRegister call releases every instance created for that screen. showVoice
 * builds the voice holder lazily and gives it this object and the two message codes. Results that
 * arrive in onHandlerResult under those codes are passed back to the holder.
 */
package com.jaldedor.android.lite.common.util;

import android.content.Context;

import com.alibaba.idst.nls.NlsListener;
import com.milavan.middleware.common.base.holder.XVoiceHolder;
import com.milavan.umbra.common.bridge.helper.UmbraManager;
import com.milavan.umbra.common.bridge.listener.IUmbraListener;
import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.milavan.umbra.common.util.Duo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecordManager implements IUmbraListener<Object, Object> {
    /**
     * Message codes for recognition results and stage updates. They are passed to initNLS and
     * matched in onHandlerResult, so the two places must agree.
     */
    private static final int WHAT_RECORD = 34952;
    private static final int WHAT_STAGE = 34953;

    /**
     * Static map shared by all instances, keyed by simple class name, so different classes with
     * the same simple name share one list. Keys stay in the list until unRegister is called for
     * that name.
     */
    private static Map<String, ArrayList<String>> activityKeymap = new HashMap<>();

    public interface IVoiceDecodeResult {
        void onVoiceDecodeResult(String result);
    }

    private IVoiceDecodeResult mVoiceDecodeResult;


    private Context mContext;

    private XVoiceHolder mVoiceHolder;

    private String mBridgeKey;

    public RecordManager(Context context) {
        mContext = context;
        // The returned key identifies this listener and is what getUmbraKey reports.
        mBridgeKey = UmbraManager.register(this);

        String activityName = context.getClass().getSimpleName();
        ArrayList<String> keyList = activityKeymap.get(activityName);
        if (null == keyList) {
            keyList = new ArrayList<>();
            activityKeymap.put(activityName, keyList);
        }
        keyList.add(mBridgeKey);
    }

    public void setVoiceDecodeResult(IVoiceDecodeResult recognizeResult) {
        mVoiceDecodeResult = recognizeResult;
    }

    public void showVoice() {
        if (null == mVoiceHolder) {
            // The listener is read when the callback fires, so setVoiceDecodeResult can be called
            // after showVoice. With no listener set, the text is dropped.
            mVoiceHolder = new XVoiceHolder() {
                @Override
                public void onVoiceSearch(String txt) {
                    if (null != mVoiceDecodeResult)
                        mVoiceDecodeResult.onVoiceDecodeResult(txt);
                }
            };
            mVoiceHolder.initNLS(mContext, WHAT_RECORD, this, WHAT_STAGE);
        }
        // Calling showVoice again while recognition is running does nothing.
        if (mVoiceHolder.isRecognizing()) return;

        mVoiceHolder.startRecognizing();
    }

    public void stopVoice() {
        if (null != mVoiceHolder && mVoiceHolder.isRecognizing()) {
            mVoiceHolder.stopRecognizing();
        }
    }


    public static void unRegister(Context context) {
       // The context must have the same simple class name as the one given to the constructors.
       // The entry is removed afterwards, so a second call finds nothing, and later instances
       // start a new list.
       String key = context.getClass().getSimpleName();
        ArrayList<String> keyList = activityKeymap.get(key);
        if (null != keyList) {
            for (String itemKey : keyList) {
                UmbraManager.unRegister(itemKey);
            }
            activityKeymap.remove(key);
        }
    }

    @Override
    public String getUmbraKey() {
        return mBridgeKey;
    }

    @Override
    public void beforeHandlerMessage(Object sender, int what) {

    }

    @Override
    public void onHandlerResult(Object sender, int what, Object result) {
        switch (what) {
            case WHAT_RECORD:
                if (null != mVoiceHolder) {
                    // The result must be a Duo holding an Integer and a RecognizedResult. If
                    // either part is null the result is dropped, and any other type throws
                    // ClassCastException.
                    Duo duo = (Duo) result;
                    if (duo.m1 != null && duo.m2 != null)
                        mVoiceHolder.onRecognizingResult((Integer) duo.m1, (NlsListener.RecognizedResult) duo.m2);
                }
                break;
            case WHAT_STAGE:
                // Stage updates are passed to the holder as a Duo, without checking their
                // contents.
                if (null != mVoiceHolder)
                    mVoiceHolder.onStageDispatch((Duo) result);
                break;
        }
    }

    @Override
    public void onError(Object sender, int what, String msg, AsynEventException execption) {

    }

    @Override
    public void onLoading(Object sender, int what) {

    }
}
