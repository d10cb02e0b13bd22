/*
 * Runs mtop requests synchronously or as Rx observables and routes their outcome to an umbra
 * listener. syncRequest does the network call with optional tag and common headers, plus tracing
 * and logging. MtopSubscribeImpl wraps it with an optional in-memory cache and turns null or
 * failed responses into MtopMgr.MtopException. MtopTransformer moves the work to the io scheduler,
 * delivers on the main thread and fires onLoading first, and MtopSubscriberImpl converts the
 * response to the API's output class for the listener. The requestMtop overloads wire these
 * together and return the Subscription, or null when required arguments are missing.
 */
package com.milavan.middleware.common.mtop;

import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.middleware.common.XCommonManager;
import com.milavan.middleware.common.config.Config;
import com.milavan.middleware.common.config.UTUtils;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.middleware.common.utils.MD5Util;
import com.milavan.middleware.common.utils.StringUtils;
import com.milavan.middleware.mtop.AppMtopManager;
import com.milavan.middleware.mtop.XMtopRequest;
import com.milavan.umbra.common.bridge.helper.UmbraAsynStub;
import com.milavan.umbra.common.bridge.listener.IUmbraListener;
import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MtopImpl {

    /**
     * Extra headers added to every request that takes the tagged path in syncRequest; static and
     * shared, so set it before requests start. It is read only when logging is on and a tag
     * exists.
     */
    public static Map<String, String> commonHeaders;

    /**
     * Blocks the calling thread, so call it off the main thread as MtopSubscribeImpl does. Returns
     * null when the underlying call returns null, and the trace end then records an empty return
     * code.
     */
    @Nullable
    public static MtopResponse syncRequest(XMtopRequest mtopRequest) {

        UTUtils.traceMtopRequestStart(mtopRequest.API_NAME);
        String msgTag = MtopConfigManager.getInstance().getProjectTag();
        // A ProjectTag on the request class wins over the configured project tag.
        ProjectTag projectTag = mtopRequest.getClass().getAnnotation(ProjectTag.class);
        if (projectTag != null) {
            msgTag = projectTag.tag();
        }
        boolean showLog = Config.showLog();
        MtopResponse response;
        LogUtil.d("printmtop:(showLog,tag) = " + showLog + "," + msgTag);
        // The custom builder with headers and POST is used only when logging is on and a tag is
        // known; otherwise the default manager call handles the request.
        if (showLog && !TextUtils.isEmpty(msgTag)) {
            Mtop mtop = AppMtopManager.getMTop();
            MtopBuilder mtopBuilder = new MtopBuilder(mtop, mtopRequest, mtop.getTtid());

            //给每一个mtop请求加上项目标识header，以及通用header
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("EagleEye-UserData", msgTag);

            Map<String, String> header = commonHeaders;
            if (header != null) {
                // Common headers are added after the tag, so a common entry named
                // EagleEye-UserData replaces the tag.
                headerMap.putAll(header);
            }
            mtopBuilder.headers(headerMap);
            mtopBuilder.reqMethod(MethodEnum.POST);
            response = mtopBuilder.syncRequest();
        } else {

            response = AppMtopManager.syncRequest(mtopRequest);
        }

        String sessionStr = XCommonManager.getSession();
        // Only the first eight characters go to the trace, e.g. a session "abcdef123456" is sent
        // as "abcdef12"; a blank session becomes the literal marker text.
        sessionStr = StringUtils.isBlank(sessionStr) ? "session == null" : sessionStr.substring(0, Math.min(sessionStr.length(), 8));

        UTUtils.traceMtopRequestEnd(mtopRequest.API_NAME, (null == response ? "" : response.getRetCode()), sessionStr);

        printReqRes(mtopRequest, response);
        return response;
    }


    /**
     * Logs request and response only when logging is on; a request that Gson cannot serialize is
     * logged as an empty string instead of failing the call.
     */
    private static void printReqRes(IMTOPDataObject req, MtopResponse response) {
        if (Config.showLog()) {
            Gson gson = new Gson();
            String reqJsonStr = "";
            try {
                reqJsonStr = gson.toJson(req);
            } catch (Throwable e) {
                LogUtil.printErr(e);
            }
            String resJsonStr = AppMtopManager.ConvertResponseToString(response);

            LogUtil.d("printmtop:__________________________________");
            LogUtil.d("printmtop:request:" + reqJsonStr);
            LogUtil.d("printmtop:reponse:" + resJsonStr);
            LogUtil.d("printmtop:__________________________________");
        }
    }

    /**
     * Returns null without subscribing when the request is null. The same listener feeds both the
     * transformer, for onLoading, and the subscriber, for result or error.
     */
    public static Subscription requestMtop(final int what, final XMtopRequest mObject, IUmbraListener stub) {

        if (mObject == null) {
            return null;
        }
        MtopSubscriberImpl subscriber = new MtopSubscriberImpl<>(what, stub);
        // The output class comes from the request's API annotation and is used later by
        // afterExecute to convert the response.
        subscriber.mClazz = mObject.getApi().clazz();
        subscriber.mObject = mObject;
        return Observable.create(new MtopSubscribeImpl(mObject)).compose(new MtopTransformer(what, stub).setObject(mObject)).subscribe(subscriber);
    }

    /**
     * Shared threading policy: upstream runs on io, downstream events arrive on the main thread,
     * and onLoading fires before the request starts.
     */
    public static class MtopTransformer implements Observable.Transformer<Object, Object> {

        UmbraAsynStub mStub;
        Object mObject;
        int mWhat;

        public MtopTransformer() {
        }

        public MtopTransformer(final int what, IUmbraListener listener) {
            mWhat = what;
            mStub = new UmbraAsynStub(listener);
        }

        @Override
        public Observable<Object> call(Observable<Object> tObservable) {
            // Already on the main thread, so onLoading is fired right away at compose time, before
            // subscribe.
            if (Looper.getMainLooper().equals(Looper.myLooper())) {
                doOnFirst();
                return tObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                doOnCompleted();
                            }
                        }).doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                doOnError();
                            }
                        });
            }
            // From another thread, doOnSubscribe sits under subscribeOn(mainThread), so the
            // loading callback runs on the main thread at subscription while the inner
            // subscribeOn(io) keeps the request itself on io.
            return tObservable
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            doOnFirst();
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            doOnCompleted();
                        }
                    }).doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            doOnError();
                        }
                    });
        }

        public MtopTransformer setObject(Object object) {

            mObject = object;
            return this;
        }

        protected void doOnFirst() {

            //开启加载中。
            if (mStub != null && mStub.getUmbraListener() != null) {
                mStub.getUmbraListener().onLoading(mObject, mWhat);
            }
        }

        /**
         * Empty hooks for subclasses; they run on the main thread after observeOn.
         */
        protected void doOnCompleted() {

        }

        protected void doOnError() {

        }
    }

    /**
     * Produces the MtopResponse for one request: from the memory cache if it is enabled for the
     * API, else from syncRequest, then emits the success or an MtopException.
     */
    public static class MtopSubscribeImpl implements Observable.OnSubscribe<MtopResponse> {

        protected XMtopRequest mRequest;

        public MtopSubscribeImpl(XMtopRequest request) {

            mRequest = request;
        }

        @Override
        public void call(final Subscriber<? super MtopResponse> subscriber) {

            // A null request is reported as a network error rather than thrown.
            if (mRequest == null) {
                subscriber.onError(new MtopMgr.MtopException(com.milavan.middleware.common.R.string.err_network));
                return;
            }
            boolean cacheEnable = false;
            MtopResponse cachedResult = null;
            boolean isCacheResult = false;
            String reqKey = null;
            try {
                cacheEnable = MtopMemCache.getInstence().isEnableByApi(mRequest.API_NAME);
                if (cacheEnable) {
                    LogUtil.d("MtopMemCache start " + mRequest.API_NAME);
                    // The cache key is the MD5 of the request's fastjson form, so two requests
                    // with equal serialized fields share an entry.
                    reqKey = MD5Util.get32MD5(JSON.toJSONString(mRequest));
                    cachedResult = MtopMemCache.getInstence().getMtopResponse(reqKey);
                    isCacheResult = (cachedResult != null);
                    LogUtil.d("MtopMemCache get api :" + mRequest.API_NAME + " result: " + isCacheResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (cachedResult == null) {
                cachedResult = syncRequest(mRequest);
            }
            // Null covers both a network call that returned null and no result at all.
            if (cachedResult == null) {
                subscriber.onError(new MtopMgr.MtopException(com.milavan.middleware.common.R.string.err_network));
            } else if (cachedResult.isApiSuccess()) {
                //put cache
                if (cacheEnable && !isCacheResult) {
                    MtopMemCache.getInstence().cacheMtopResponse(reqKey, cachedResult);
                }
                subscriber.onNext(cachedResult);
                subscriber.onCompleted();
            } else {

                // API failures carry the response so listeners can read its return code and
                // message.
                AsynEventException bizEx = new MtopMgr.MtopException(cachedResult);
                subscriber.onError(bizEx);
            }
        }

    }

    /**
     * Builds a default MtopSubscribeImpl for the request.
     */
    public static Subscription requestMtop(final XMtopRequest mObject, MtopSubscriberImpl subscriber) {

        return requestMtop(mObject, new MtopSubscribeImpl(mObject), subscriber);
    }

    /**
     * Returns null when the subscriber or request is null. The transformer reuses the subscriber's
     * what and listener, so loading, result and error all reach the same listener.
     */
    public static Subscription requestMtop(final XMtopRequest mObject, MtopSubscribeImpl sub, MtopSubscriberImpl subscriber) {

        if (subscriber == null || mObject == null) {
            return null;
        }

        subscriber.mClazz = mObject.getApi().clazz();
        subscriber.mObject = mObject;
        // A sub created with a null request is given this request; one already set is kept even if
        // it differs.
        if (sub.mRequest == null) {
            sub.mRequest = mObject;
        }
        return Observable.create(sub).compose(new MtopTransformer(subscriber.mWhat, subscriber.mStub.getUmbraListener()).setObject(mObject)).subscribe(subscriber);
    }

    /**
     * An MtopException with a response yields its message or, if that is blank, its return code;
     * any other exception type, or a blank result, yields defaultMsg.
     */
    public static String getMtopResponseMessage(AsynEventException bizEx, String defaultMsg) {

        String msg = bizEx instanceof MtopMgr.MtopException ? ((MtopMgr.MtopException) bizEx).getErrorMsg() : null;
        return StringUtils.isBlank(msg) ? defaultMsg : msg;
    }

    /**
     * Terminal subscriber that forwards to the umbra listener, calling beforeHandlerMessage first
     * in both onNext and onError.
     */
    public static class MtopSubscriberImpl<T extends BaseOutDo> extends Subscriber<MtopResponse> {

        Object mObject;
        int mWhat;
        UmbraAsynStub mStub;
        Class<T> mClazz;

        public MtopSubscriberImpl(final int what, IUmbraListener stub) {

            mWhat = what;
            mStub = new UmbraAsynStub(stub);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            try {

                IUmbraListener listener = mStub.getUmbraListener();
                if (listener != null) {
                    listener.beforeHandlerMessage(mObject, mWhat);
                    // Non-mtop throwables are wrapped in an AsynEventException with the original
                    // attached, so the listener always receives an AsynEventException.
                    AsynEventException ex = e instanceof MtopMgr.MtopException ? (AsynEventException) e : new AsynEventException("").setCatchException(e);
                    listener.onError(mObject, mWhat, "", ex);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onNext(MtopResponse rsp) {
            try {
                final IUmbraListener listener = mStub.getUmbraListener();
                if (listener != null) {
                    listener.beforeHandlerMessage(mObject, mWhat);
                    listener.onHandlerResult(mObject, mWhat, afterExecute(rsp));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        /**
         * Conversion step run inside onNext; override it to change what onHandlerResult receives.
         */
        protected Object afterExecute(MtopResponse mtopMessage) {

            return AppMtopManager.ConvertResponseToOutputResult(mtopMessage, mClazz);
        }
    }
}
