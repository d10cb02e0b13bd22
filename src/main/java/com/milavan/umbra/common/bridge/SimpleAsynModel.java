/*
 * Runs one task in the background and hands its outcome to a listener on the main thread.
 * onLoading is called on the calling thread before the task is submitted. The task then runs on
 * UmbraTPoolManager's single thread, and its result or exception is posted to the main looper,
 * where beforeHandlerMessage comes before onHandlerResult or onError.
 */
package com.milavan.umbra.common.bridge;

import android.os.Handler;
import android.os.Looper;

import com.milavan.umbra.common.bridge.helper.UmbraAsynStub;
import com.milavan.umbra.common.bridge.listener.IUmbraListener;
import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.milavan.umbra.common.bridge.pool.UmbraTPoolManager;

/**
 * Runs one task in the background and reports loading, then beforeHandlerMessage and the result or
 * error, to the listener on the main thread, with the input as sender.
 */
public class SimpleAsynModel {

    public interface ISimpleTask<I, O> {
        O doTask(I input) throws Exception;
    }

    public static <I, O> void doTask(final int what, IUmbraListener listener, final I input,
                                     final ISimpleTask<I, O> task) {
        // The stub is made before the task runs, so a registered listener is looked up by its key
        // only at delivery time, and a page that unregistered meanwhile gets nothing.
        final UmbraAsynStub stub = new UmbraAsynStub(listener);
        final Handler handler = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onLoading(input, what);
        }
        UmbraTPoolManager.submitHideTask(new Runnable() {
            @Override
            public void run() {
                try {
                    final O out = task.doTask(input);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            IUmbraListener l = stub.getUmbraListener();
                            if (l != null) {
                                l.beforeHandlerMessage(input, what);
                                l.onHandlerResult(input, what, out);
                            }
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            IUmbraListener l = stub.getUmbraListener();
                            if (l != null) {
                                l.beforeHandlerMessage(input, what);
                                // String.valueOf turns a null message into the text "null", so the
                                // exception always has a message; the thrown exception is kept
                                // through setCatchException.
                                l.onError(input, what, e.getMessage(),
                                        new AsynEventException(String.valueOf(e.getMessage())).setCatchException(e));
                            }
                        }
                    });
                }
            }
        });
    }
}
