/*
 * Runs one mtop request off the main thread with RxJava and reports the outcome to a listener on
 * the main thread. asyncRequest builds three pieces into one chain. OnMtopSubscribe makes the
 * blocking call and turns the response into either onNext plus onCompleted or an MtopException
 * error. MtopTransformer picks the threads and fires the loading callback. MtopSubscriber keeps
 * the emitted response and hands it to the listener once the stream ends. All three get the same
 * request, listener and extra object, and the extra object comes back unchanged in every listener
 * callback.
 */
package com.milavan.middleware.common.mtop;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.utils.ResourceUtils;
import com.milavan.middleware.common.utils.StringUtils;
import com.milavan.middleware.mtop.AppMtopManager;
import com.milavan.umbra.UmbraApplication;
import com.milavan.umbra.common.bridge.pool.AsynEventException;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AppMtopDynamicHelper {

    public AppMtopDynamicHelper() {
    }

    /**
     * Subscribing happens inside this call, so the request starts at once. The returned
     * Subscription can be used to cancel delivery, and a null listener is allowed because every
     * callback checks for it.
     */
    public static <T extends MtopResponse> Subscription asyncRequest(MtopRequest request,
                                                                     OnMtopResultListener listener,
                                                                     Object obj) {
        Observable.OnSubscribe onSubscribe = new OnMtopSubscribe(request, obj);
        MtopTransformer transformer = new MtopTransformer(request, listener, obj);
        MtopSubscriber subscriber = new MtopSubscriber(request, listener, obj);
        return Observable.create((Observable.OnSubscribe<MtopResponse>) onSubscribe)
                .compose(transformer)
                .subscribe(subscriber);
    }

    private static class OnMtopSubscribe implements Observable.OnSubscribe<MtopResponse> {
        private MtopRequest mRequest;
        private Object mObj;

        public OnMtopSubscribe(MtopRequest request, Object obj) {
            mRequest = request;
            mObj = obj;
        }

        @Override
        public void call(Subscriber<? super MtopResponse> subscriber) {
            // A null request fails without reaching the network layer, so the listener gets
            // onMtopError with a null response.
            if (mRequest == null) {
                subscriber.onError(new MtopException(R.string.mtop_err_no_request));
                return;
            }
            // This blocks until a response arrives, which is why the transformer puts this code on
            // the io scheduler.
            MtopResponse result = AppMtopManager.syncRequest(mRequest, null);
            if (result == null) {
                subscriber.onError(new MtopException(R.string.mtop_err_no_response));
            } else if (result.isApiSuccess()) {
                subscriber.onNext(result);
                subscriber.onCompleted();
            } else {
                subscriber.onError(new MtopException(result));
            }
        }
    }

    private static class MtopTransformer
            implements Observable.Transformer<MtopResponse, MtopResponse> {
        private MtopRequest mRequest;
        private OnMtopResultListener mListener;
        private Object mArg;

        public MtopTransformer(MtopRequest request,
                               OnMtopResultListener listener,
                               Object arg) {
            mRequest = request;
            mListener = listener;
            mArg = arg;
        }

        @Override
        public Observable<MtopResponse> call(Observable<MtopResponse> mtopResponseObservable) {
            // Operator order matters here. The first subscribeOn runs the blocking source on an io
            // thread, while the later subscribeOn(mainThread) decides where doOnSubscribe runs, so
            // onLoading fires on the main thread before the request starts. observeOn then moves
            // onNext, onCompleted and onError back to the main thread.
            return mtopResponseObservable
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            doOnFirst();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            doOnCompleted();
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            doOnError();
                        }
                    });
        }

        protected void doOnFirst() {
            if (mListener != null) {
                mListener.onLoading(mRequest, mArg);
            }
        }

        protected void doOnCompleted() {

        }

        protected void doOnError() {

        }
    }

    private static class MtopSubscriber extends Subscriber<MtopResponse> {

        private MtopRequest mRequest;
        private OnMtopResultListener mListener;
        private Object mArg;
        /**
         * Holds the value from onNext until onCompleted, because success is reported only when the
         * stream ends; OnMtopSubscribe always emits one value before completing.
         */
        private MtopResponse mResult;

        public MtopSubscriber(MtopRequest request,
                              OnMtopResultListener listener,
                              Object arg) {
            mRequest = request;
            mListener = listener;
            mArg = arg;
        }

        @Override
        public void onCompleted() {
            if (mListener != null) {
                mListener.onMtopSuccess(mResult, mRequest, mArg);
            }
            unsubscribe();
        }

        @Override
        public void onError(Throwable throwable) {
            // An exception built from a failed response passes that response on. An exception
            // built from a string id, or any other throwable, passes null, so listeners must
            // handle a null response.
            if (mListener != null && throwable instanceof MtopException) {
                mListener.onMtopError(((MtopException) throwable).getMtopResponse(), mRequest, throwable, mArg);
            } else if (mListener != null) {
                mListener.onMtopError(null, mRequest, throwable, mArg);
            }
            unsubscribe();
        }

        @Override
        public void onNext(MtopResponse result) {
            onResult(result);
        }

        protected void onResult(MtopResponse result) {
            mResult = result;
        }
    }

    /**
     * Holds either a failed response or a string resource id, depending on which constructor was
     * used; the other stays null or 0.
     */
    public static class MtopException extends AsynEventException {
        private int mErrStrId;
        private MtopResponse mMtopResponse;
        public MtopException(MtopResponse mtopResponse) {
            super(-1);
            mMtopResponse = mtopResponse;
        }

        public MtopException(int errStrId) {
            super(-1);
            mErrStrId = errStrId;
        }

        /**
         * Picks a message in this order: with a response, its retMsg unless blank, otherwise its
         * retCode; without a response, the resource text, or null when the id is 0. For example,
         * the no-response error returns the text of R.string.mtop_err_no_response.
         */
        public String getErrorMsg() {
            if (mMtopResponse == null) {
                if (mErrStrId == 0) {
                    return null;
                } else {
                    return ResourceUtils.getResString(UmbraApplication.getInstance().getApplication(), mErrStrId);
                }
            } else {
                if (!StringUtils.isBlank(mMtopResponse.getRetMsg())) {
                    return mMtopResponse.getRetMsg();
                } else {
                    return mMtopResponse.getRetCode();
                }
            }
        }

        public MtopResponse getMtopResponse() {
            return mMtopResponse;
        }

        public String getRetCode() {
            return mMtopResponse != null ? mMtopResponse.getRetCode() : null;
        }

        public String getRetMsg() {
            return mMtopResponse != null ? mMtopResponse.getRetMsg() : null;
        }

        public String getApi() {
            return mMtopResponse != null ? mMtopResponse.getApi() : null;
        }

        public int getErrStringId() {
            return mErrStrId;
        }
    }

    /**
     * onLoading comes first, then exactly one of onMtopSuccess or onMtopError, and all of them run
     * on the main thread.
     */
    public interface OnMtopResultListener {
        void onLoading(MtopRequest request, Object arg);
        void onMtopSuccess(MtopResponse response, MtopRequest request, Object arg);
        void onMtopError(MtopResponse response, MtopRequest request, Throwable error, Object arg);
    }
}
