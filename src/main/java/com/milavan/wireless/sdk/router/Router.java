/*
 * Singleton front to ARouter. build parses a path, with optional query pairs becoming string
 * extras, into a Builder that collects typed extras. route checks the hook map first, then either
 * navigates directly or, when a callback is given, routes through RouteResultActivity with the
 * callback parked in its shared map under the callback's identity hash. fragment navigates and
 * returns the target only if it is a Fragment.
 */
package com.milavan.wireless.sdk.router;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.wireless.sdk.router.builder.IBuilder;
import com.milavan.wireless.sdk.router.hook.Hook;
import com.milavan.wireless.sdk.router.ticket.RouteCallback;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Route facade over ARouter. A path may carry a query ("/a/b?k=v"), whose pairs become string
 * parameters. A dynamic hook registered for a path takes that route over. A route with a callback
 * opens its page for a result and hands the page's result bundle to the callback.
 */
public class Router {

    private static final Router INSTANCE = new Router();

    /**
     * Keyed by path; a concurrent map, so adding and looking up from different threads needs no
     * lock.
     */
    private final Map<String, Hook> mHooks = new ConcurrentHashMap<>();

    public static Router getInstance() {
        return INSTANCE;
    }

    /**
     * A later hook for the same path replaces the earlier one.
     */
    public void addDynamicHook(Hook hook) {
        // A null hook, or one with a null path, is ignored.
        if (hook != null && hook.getPath() != null) {
            mHooks.put(hook.getPath(), hook);
        }
    }

    public Hook getHook(String path) {
        return path == null ? null : mHooks.get(path);
    }

    public IBuilder build(String path) {
        return new Builder(path);
    }

    private class Builder implements IBuilder {
        private final String path;
        private final Bundle extras = new Bundle();

        Builder(String url) {
            // Example: "/a/b?k=v&n=1" gives path "/a/b" and string extras k="v", n="1"; when the
            // Uri has no path, the raw url is kept.
            Uri uri = Uri.parse(url);
            String p = uri.getPath();
            path = p == null ? url : p;
            if (uri.getQuery() != null) {
                for (String key : uri.getQueryParameterNames()) {
                    // A key repeated in the query keeps only its first value, the one
                    // getQueryParameter returns.
                    extras.putString(key, uri.getQueryParameter(key));
                }
            }
        }

        @Override
        public IBuilder paramString(String key, String value) {
            // Later params overwrite query values or earlier params with the same key, as Bundle
            // puts replace.
            extras.putString(key, value);
            return this;
        }

        @Override
        public IBuilder paramInt(String key, int value) {
            extras.putInt(key, value);
            return this;
        }

        @Override
        public IBuilder paramLong(String key, long value) {
            extras.putLong(key, value);
            return this;
        }

        @Override
        public IBuilder paramBoolean(String key, boolean value) {
            extras.putBoolean(key, value);
            return this;
        }

        @Override
        public IBuilder paramSerializable(String key, Serializable value) {
            extras.putSerializable(key, value);
            return this;
        }

        @Override
        public IBuilder paramParcelable(String key, Parcelable value) {
            extras.putParcelable(key, value);
            return this;
        }

        @Override
        public void route() {
            route(null);
        }

        @Override
        public void route(final RouteCallback callback) {
            // The lookup uses the parsed path, so a hook for "/a/b" also catches "/a/b?x=1".
            Hook hook = getHook(path);
            if (hook != null) {
                // The hook replaces navigation; a callback is told found with no bundle at once,
                // since no page opens.
                hook.hook(new Postcard(path, group(), null, extras));
                if (callback != null) {
                    callback.onResult(new RouteCallback.Result(true, null));
                }
                return;
            }
            if (callback == null) {
                ARouter.getInstance().build(path).with(extras).navigation();
                return;
            }
            // The page is opened for its result, which RouteResultActivity hands to the callback.
            RouteResultActivity.CALLBACKS.put(System.identityHashCode(callback), callback);
            // The identity hash is the key stored just above, so the result page finds this exact
            // callback object.
            ARouter.getInstance().build("/router/result").withString(RouteResultActivity.KEY_PATH, path)
                    .withBundle(RouteResultActivity.KEY_EXTRAS, extras)
                    .withInt(RouteResultActivity.KEY_CALLBACK, System.identityHashCode(callback)).navigation();
        }

        @Override
        public Fragment fragment() {
            Object target = ARouter.getInstance().build(path).with(extras).navigation();
            return target instanceof Fragment ? (Fragment) target : null;
        }

        /**
         * Example: "/a/b" splits into "", "a", "b" and gives group "a"; "a" without a leading
         * slash gives "".
         */
        private String group() {
            String[] parts = path.split("/");
            return parts.length > 1 ? parts[1] : "";
        }
    }
}
