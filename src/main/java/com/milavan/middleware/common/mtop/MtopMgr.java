/*
 * Gives a second way to run mtop requests as Rx observables, along with shared error types.
 * createMtopObservable combines the MtopMemCache lookup with MtopImpl.syncRequest according to a
 * CachePolicy and emits the response converted to the API's output class. requestMtop instead
 * pairs an OnMtopSubscribe, which is MtopImpl's cache-aware source, with a caller-supplied
 * transformer and an abstract MtopSubscriber. MtopException carries either a failed response or a
 * string resource id and is the error type both paths emit.
 */
package com.milavan.middleware.common.mtop;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.milavan.middleware.common.XCommonManager;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.middleware.common.utils.MD5Util;
import com.milavan.middleware.common.utils.StringUtils;
import com.milavan.middleware.mtop.AppMtopManager;
import com.milavan.middleware.mtop.MtopApi;
import com.milavan.middleware.mtop.XMtopRequest;
import com.milavan.umbra.common.bridge.pool.AsynEventException;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MtopMgr {

	//兼容mtop错误码
	public static final String RET_SUCCESS = "SUCCESS";//成功
	public final static String FAIL_BIZ_ERROR_SINGLE_OPERATION = "FAIL_BIZ_ERROR_SINGLE_OPERATION";
	public static final String RET_FAIL_BIZ_WARN_SITE_ERROR = "FAIL_BIZ_WARN_SITE_ERROR";

	/**
	 * Returns only the response's return message; null for null input, for other exception types,
	 * or for an exception built from a string id.
	 */
	public static String getErrMsgFromMtopException(Throwable ex) {
		if (ex == null) {
			return null;
		}
		if (ex != null && ex instanceof MtopException) {
			MtopException mtopEx = (MtopException) ex;
			MtopResponse mtopResult = mtopEx.getMtopResponse();
			if (mtopResult == null) {
				return null;
			} else {
				String msg = mtopResult.getRetMsg();
				LogUtil.d("responseMsg:" + msg + " code:" + mtopResult.getRetCode());
				return msg;
			}
		}
		return null;
	}


	public static Subscription createMtopSubscription(XMtopRequest req, Subscriber sub) {
		return createMtopSubscription(req, sub, CachePolicy.none);
	}

	/**
	 * The request runs on io and results arrive on the main thread.
	 */
	public static Subscription createMtopSubscription(XMtopRequest req, Subscriber sub, CachePolicy cachePolicy) {
		return createMtopObservable(req, cachePolicy)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(sub);
	}

	/**
	 * Emits a converted BaseOutDo, not the raw response; the request class must carry a MtopApi
	 * annotation naming the output class.
	 */
	public static Observable createMtopObservable(XMtopRequest req, CachePolicy cachePolicy) {
		return Observable.create(new Observable.OnSubscribe<BaseOutDo>() {
			@Override
			public void call(Subscriber<? super BaseOutDo> subscriber) {
				MtopResponse cachedResult = null;
				MtopResponse resp = null;

				String reqKey = null;
				boolean isCacheResult = false;
				boolean cacheEnable = false;
				try {
					cacheEnable = MtopMemCache.getInstence().isEnableByApi(req.API_NAME);
					if (cacheEnable) {
						LogUtil.d("MtopMemCache start " + req.API_NAME);
						reqKey = MD5Util.get32MD5(JSON.toJSONString(req));
						cachedResult = MtopMemCache.getInstence().getMtopResponse(reqKey);

						LogUtil.d("MtopMemCache get api :" + req.API_NAME + " result : " + (cachedResult != null));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}


				// Only networkFirst forces the network when a cached entry exists; none and
				// cacheFirst both use a hit directly.
				if (cachePolicy == CachePolicy.networkFirst || cachedResult == null) {
					resp = MtopImpl.syncRequest(req);
				}

				// 无网络结果，或网络失败而缓存可用时，使用缓存结果
				if (resp == null || resp.getResponseCode() != 200 && cachedResult != null && cachedResult.getResponseCode() == 200) {
					if (cachedResult != null) {
						isCacheResult = true;
					}
					resp = cachedResult;
				}


				if (resp == null) {
					subscriber.onError(new MtopException(com.milavan.middleware.common.R.string.err_network));
				} else if (resp.isApiSuccess()) {
					//put cache
					if (cacheEnable && !isCacheResult) {
						MtopMemCache.getInstence().cacheMtopResponse(reqKey, resp);
					}

					MtopApi mtopApiAnn = req.getClass().getAnnotation(MtopApi.class);
					subscriber.onNext(AppMtopManager.ConvertResponseToOutputResult(resp, mtopApiAnn.clazz()));
					subscriber.onCompleted();
				} else {
					AsynEventException ex = new MtopException(resp);
					subscriber.onError(ex);
				}
			}
		});
	}

	/**
	 * Returns null if any argument is null; onSubscribe must already hold a request, since its API
	 * annotation gives the output class.
	 */
	public static Subscription requestMtop(OnMtopSubscribe onSubscribe, Observable.Transformer transformer, MtopSubscriber subscriber) {

		if (onSubscribe == null || transformer == null || subscriber == null) {
			return null;
		}

		subscriber.mClazz = onSubscribe.mRequest.getApi().clazz();
		// A tag set earlier through setTag is kept; otherwise the request itself becomes the tag
		// passed to onResult and onError.
		if (subscriber.mObject == null) {
			subscriber.mObject = onSubscribe.mRequest;
		}
		return Observable.create(onSubscribe).compose(transformer).subscribe(subscriber);
	}

	/**
	 * Base subscriber for requestMtop: subclasses get the converted output and the tag in
	 * onResult, or the error and the tag in onError.
	 */
	public static abstract class MtopSubscriber<T extends BaseOutDo> extends Subscriber<MtopResponse> {

		protected Class<T> mClazz;
		protected Object mObject;

		public MtopSubscriber setTag(Object object) {
			mObject = object;

			return this;
		}

		@Override
		public void onCompleted() {

		}

		@Override
		public final void onError(Throwable e) {

			try {
				onError(e, mObject);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		protected abstract void onError(Throwable e, Object object);

		@Override
		public void onNext(MtopResponse rsp) {
			if (mClazz == null) {
				mClazz = getResponseClazz();
			}
			// With no class from requestMtop or getResponseClazz, it reports an MtopException with
			// no response, whose getErrorMsg is null.
			if (mClazz == null) {
				onError(new MtopException(null));
				return;
			}
			// Conversion or onResult exceptions are printed and passed to onError.
			try {
				T mtopMessage = AppMtopManager.ConvertResponseToOutputResult(rsp, mClazz);
				onResult(mtopMessage, mObject);
			} catch (Exception e) {
				e.printStackTrace();
				onError(e);
			}
		}

		protected abstract void onResult(T message, Object object);

		/**
		 * Fallback output class for subscribers used without requestMtop; override it to return
		 * one.
		 */
		public Class<T> getResponseClazz() {

			return null;
		}
	}

	/**
	 * Named alias of MtopImpl.MtopSubscribeImpl for use with requestMtop.
	 */
	public static class OnMtopSubscribe extends MtopImpl.MtopSubscribeImpl {

		public OnMtopSubscribe(XMtopRequest request) {
			super(request);
		}
	}

	/**
	 * Same thread handling as MtopImpl.MtopTransformer, but with no listener; its hooks do nothing
	 * until overridden.
	 */
	public static class MtopTransformer implements Observable.Transformer<MtopResponse, MtopResponse> {


		protected void doOnCompleted() {

		}

		protected void doOnError() {

		}

		protected void doOnFirst() {

		}


		@Override
		public Observable<MtopResponse> call(Observable<MtopResponse> tObservable) {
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
			return tObservable.subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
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
	}

	/**
	 * Read only by createMtopObservable.
	 */
	public enum CachePolicy {
		none,
		networkFirst,
		cacheFirst,
	}

	/**
	 * Error type for both request paths; the code is always -1, and the cause is either a response
	 * or a string resource id depending on the constructor used.
	 */
	public static class MtopException extends AsynEventException {

		private MtopResponse mMtopResponse;
		private int mErrStrId;

		public MtopException(MtopResponse mtopResponse) {
			super(-1);
			mMtopResponse = mtopResponse;
		}

		public MtopException(int errStrId) {
			super(-1);
			mErrStrId = errStrId;
		}

		/**
		 * Resolves in order: the response message, else the response return code; without a
		 * response, the string for the id, or null when the id is 0.
		 */
		public String getErrorMsg() {
			if (mMtopResponse == null) {
				if (mErrStrId == 0) {
					return null;
				}
				return XCommonManager.getString(mErrStrId);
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
			if (mMtopResponse != null) {
				return mMtopResponse.getRetCode();
			}
			return null;
		}

		public String getRetMsg() {
			if (mMtopResponse != null) {
				return mMtopResponse.getRetMsg();
			}
			return null;
		}

		public String getApi() {
			if (mMtopResponse != null) {
				return mMtopResponse.getApi();
			}
			return null;
		}

		public int getErrStringId() {
			return mErrStrId;
		}
	}


}
