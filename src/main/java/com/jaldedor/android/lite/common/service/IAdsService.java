/*
 * Ad service contract that ServiceFactory resolves through ARouter as an IXNService. The loaders
 * fill a given container view and return an RxJava Disposable that the caller keeps to dispose the
 * load. Expose and click reporting are separate calls.
 */
package com.jaldedor.android.lite.common.service;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.milavan.wireless.task.Action;
import com.jaldedor.android.lite.common.model.ad.AdImageModel;

import io.reactivex.disposables.Disposable;

public interface IAdsService extends IXNService {

    Disposable loadImageAds(ViewGroup container, boolean featureImage);

    void reportAdsExpose(String adsCode);

    Disposable loadNoticeAds(LinearLayout container, boolean vipScrollNotice);

    void reportAdsClick(String targetUrl);

    Disposable loadHomePopImage(ViewGroup container, boolean noSplash);

    void removeHomeUpdates();

    /**
     * Unlike the other loaders, the splash result is delivered to the Action callback rather than
     * into a container view.
     */
    Disposable loadSplashImage(Action<AdImageModel> action);

    String getAdsModuleTaskName();

    Disposable loadBusinessImageAds(ViewGroup container, boolean vipScrollImage);

    Disposable loadBusinessPopImage(ViewGroup container, boolean noSplash);
}
