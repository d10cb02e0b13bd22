/*
 * Sends typed mtop requests, either blocking through syncRequest or asynchronously through the
 * asyncRequest overloads. Every overload ends in the five-argument asyncRequest, which wraps one
 * Observable with three pieces: OnMtopSubscribe makes the blocking call, converts a success into a
 * BaseMtopResponse subclass and calls the optional background listener; MtopTransformer chooses
 * threads and fires the loading callback; MtopSubscriber delivers the result on the main thread.
 * When no class is given, the request's API supplies it, and a missing background listener becomes
 * null. The request and extra object reach every callback unchanged.
 */
package com.milavan.middleware.common.mtop;

import android.support.annotation.Nullable;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.utils.ResourceUtils;
import com.milavan.middleware.common.utils.StringUtils;
import com.milavan.middleware.mtop.AppMtopManager;
import com.milavan.middleware.mtop.BaseMtopRequest;
import com.milavan.middleware.mtop.BaseMtopResponse;
import com.milavan.umbra.UmbraApplication;
import com.milavan.umbra.common.bridge.pool.AsynEventException;

import mtopsdk.mtop.domain.MtopResponse;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AppMtopHelper {

    /**
     * Blocks the calling thread and may return null. The request must be non-null since
     * getScmProject is called on it, and the SCM project is passed along just as on the async
     * path.
     */
    @Nullable
    public static MtopResponse syncRequest(BaseMtopRequest request) {
        return AppMtopManager.syncRequest(request, request.getScmProject());
    }

    /**
     * Uses the response class declared by the request's API and no background listener; the
     * request must be non-null since getApi() is called on it.
     */
    public static <T extends MtopResponse> Subscription asyncRequest(BaseMtopRequest request,
                                                                     OnMtopResultListener listener,
                                                                     Object obj) {
        return asyncRequest(request, request.getApi().clazz(), listener, null, obj);
    }

    public static <T extends MtopResponse> Subscription asyncRequest(BaseMtopRequest request,
                                                                     Class clazz,
                                                                     OnMtopResultListener listener,
                                                                     Object obj) {
        return asyncRequest(request, clazz, listener, null, obj);
    }

    /**
     * Same default class as above, but keeps the caller's background listener.
     */
    public static <T extends MtopResponse> Subscription asyncRequest(BaseMtopRequest request,
                                                                     OnMtopResultListener listener,
                                                                     OnMtopBackgroupResultListener backgroupListener,
                                                                     Object obj) {
        return asyncRequest(request, request.getApi().clazz(), listener, backgroupListener, obj);
    }

    /**
     * Subscribes at once, which starts the request. clazz decides which BaseMtopResponse subclass
     * a successful raw response becomes, and backgroupListener, if given, sees the outcome on the
     * io thread before listener sees it on the main thread.
     */
    public static <T extends MtopResponse> Subscription asyncRequest(BaseMtopRequest request,
                                                                     Class clazz,
                                                                     OnMtopResultListener listener,
                                                                     OnMtopBackgroupResultListener backgroupListener,
                                                                     Object obj) {
        OnMtopSubscribe onSubscribe = new OnMtopSubscribe<>(request, clazz, backgroupListener, obj);
        MtopTransformer transformer = new MtopTransformer(request, listener, obj);
        MtopSubscriber subscriber = new MtopSubscriber<>(request, clazz, listener, obj);
        return Observable.create(onSubscribe)
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * Source of the stream; it runs on the io thread, so both the blocking request and the
     * background callbacks run off the main thread.
     */
    private static class OnMtopSubscribe<T extends BaseMtopResponse>
            implements Observable.OnSubscribe<BaseMtopResponse> {
        private Class<T> mResponseClass;
        private OnMtopBackgroupResultListener mMtopResultListener;
        private Object mObj;
        BaseMtopRequest mRequest;

        public OnMtopSubscribe(BaseMtopRequest request,
                               Class<T> clazz,
                               OnMtopBackgroupResultListener listener,
                               Object obj) {
            mRequest = request;
            mResponseClass = clazz;
            mMtopResultListener = listener;
            mObj = obj;
        }

        @Override
        public void call(Subscriber<? super BaseMtopResponse> subscriber) {
            // The background listener is not called here or when the response is null; it only
            // hears about responses that actually arrived.
            if (mRequest == null) {
                subscriber.onError(new MtopException(R.string.mtop_err_no_request));
                return;
            }
            MtopResponse result = AppMtopManager.syncRequest(mRequest, mRequest.getScmProject());
            if (result == null) {
                subscriber.onError(new MtopException(R.string.mtop_err_no_response));
            } else if (result.isApiSuccess()) {
                // Conversion happens on the io thread, so the main-thread subscriber receives the
                // typed object instead of the raw MtopResponse.
                BaseMtopResponse baseMtopResponse =
                        AppMtopManager.ConvertResponseToOutputResult(result, mResponseClass);
                // Called before onNext, so this work is done before the value is passed downstream
                // to the main thread.
                if (mMtopResultListener != null) {
                    mMtopResultListener.onMtopSuccessInBackgroup(baseMtopResponse, mRequest, mObj);
                }
                subscriber.onNext(baseMtopResponse);
                subscriber.onCompleted();
            } else {
                // One exception instance goes to both the background listener and onError, so both
                // sides see the same response, retCode and retMsg.
                MtopException mtopException = new MtopException(result);
                if (mMtopResultListener != null) {
                    mMtopResultListener.onMtopErrorInBackgroup(result, mRequest, mtopException, mObj);
                }
                subscriber.onError(mtopException);
            }
        }
    }

    private static class MtopTransformer
            implements Observable.Transformer<MtopResponse, MtopResponse> {
        private BaseMtopRequest mRequest;
        private OnMtopResultListener mListener;
        private Object mArg;

        public MtopTransformer(BaseMtopRequest request,
                               OnMtopResultListener listener,
                               Object arg) {
            mRequest = request;
            mListener = listener;
            mArg = arg;
        }

        @Override
        public Observable<MtopResponse> call(Observable<MtopResponse> mtopResponseObservable) {
            // The first subscribeOn puts the source on an io thread. The later
            // subscribeOn(mainThread) makes doOnSubscribe, and so onLoading, run on the main
            // thread before the request starts, and observeOn delivers every terminal event on the
            // main thread.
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

        /**
         * Runs once per subscription on the main thread, before the network call.
         */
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

    private static class MtopSubscriber<T extends BaseMtopResponse> extends Subscriber<T> {

        private BaseMtopRequest mRequest;
        private OnMtopResultListener mListener;
        private Object mArg;
        /**
         * Set by onNext to the converted response and read by onCompleted, which reports success
         * only after the stream ends.
         */
        private T mResult;
        private Class<T> mClazz;

        public MtopSubscriber(BaseMtopRequest request,
                              Class<T> clazz,
                              OnMtopResultListener<T> listener,
                              Object arg) {
            mRequest = request;
            mClazz = clazz;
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
            // The response reaches the listener only for an exception built from a failed
            // response; a string-id exception or any other throwable gives null.
            if (mListener != null && throwable instanceof MtopException) {
                mListener.onMtopError(((MtopException) throwable).getMtopResponse(), mRequest, throwable, mArg);
            } else if (mListener != null) {
                mListener.onMtopError(null, mRequest, throwable, mArg);
            }
            unsubscribe();
        }

        @Override
        public void onNext(T result) {
            onResult(result);
        }

        protected void onResult(T result) {
            mResult = result;
        }
    }

    /**
     * Either the failed response or a string resource id is set, depending on the constructor; the
     * other stays null or 0.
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
         * With a response, its retMsg is returned unless blank, otherwise its retCode; without
         * one, the resource text is returned, or null when the id is 0.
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
     * onLoading comes first, then exactly one of onMtopSuccess or onMtopError, all on the main
     * thread.
     */
    public interface OnMtopResultListener<T extends BaseMtopResponse> {
        void onLoading(BaseMtopRequest request, Object arg);
        void onMtopSuccess(T response, BaseMtopRequest request, Object arg);
        void onMtopError(MtopResponse response, BaseMtopRequest request, Throwable error, Object arg);
    }

    /**
     * Both methods run on the io thread inside OnMtopSubscribe, before the main-thread listener is
     * told, and onMtopErrorInBackgroup gets the same exception that later reaches onMtopError.
     */
    public interface OnMtopBackgroupResultListener<T extends BaseMtopResponse> {
        void onMtopSuccessInBackgroup(T response, BaseMtopRequest request, Object arg);
        void onMtopErrorInBackgroup(MtopResponse response, BaseMtopRequest request, Throwable error, Object arg);
    }
}
