/*
 * Routes and interceptors go into static collections shared by all navigations and guarded by the
 * class lock, so register them before navigating. A Navigation builds the URI, and resolve runs it
 * through intercept and then findTarget. The match becomes an Intent that carries the query
 * parameters, the extras bundle and the URL as first built. A web page ends instead at the
 * observer, and only start calls it.
 */
package com.milavan.phoenix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * URL router: a navigation passes the interceptors in order, then goes to the activity its route
 * names, or to the web observer for http(s) URLs and routes that lead to one.
 */
public class Phoenix {
    /**
     * Holds the URL as the Navigation built it, before any interceptor rewrote it; getOriginKey
     * reads it back.
     */
    public static final String EXTRA_ORIGIN_KEY = "phoenix_origin_key";

    /**
     * Keyed by handle name, so a later addTarget with the same name replaces the earlier route;
     * insertion order is kept for getTargets.
     */
    private static final Map<String, Target> TARGETS = new LinkedHashMap<>();
    /**
     * Run in the order they were added.
     */
    private static final List<Interceptor> INTERCEPTORS = new ArrayList<>();
    /**
     * Only start hands pages to it; while it is null, web targets are dropped silently.
     */
    private static HttpTargetFoundObserver sHttpObserver;

    public static synchronized void addTarget(Target target) {
        TARGETS.put(target.getHandleName(), target);
    }

    public static synchronized void addInterceptor(Interceptor interceptor) {
        INTERCEPTORS.add(interceptor);
    }

    public static void setHttpTargetFoundObserver(HttpTargetFoundObserver observer) {
        sHttpObserver = observer;
    }

    public static synchronized Collection<Target> getTargets() {
        // A copy, so callers can iterate it without holding the class lock.
        return new ArrayList<>(TARGETS.values());
    }

    public static Navigation navigation(Context context, String url) {
        return new Navigation(context, url);
    }

    /**
     * The URL the activity was navigated to by, or null.
     */
    @Nullable
    public static String getOriginKey(Activity activity) {
        Intent intent = activity.getIntent();
        return intent == null ? null : intent.getStringExtra(EXTRA_ORIGIN_KEY);
    }

    /**
     * Each interceptor gets the chain the previous one returned, and the first abort ends the
     * loop, so later interceptors never see that request.
     */
    private static synchronized Chain intercept(Uri uri) {
        Chain chain = new Chain(uri);
        for (Interceptor interceptor : INTERCEPTORS) {
            chain = interceptor.intercept(chain);
            if (chain.isAborted()) {
                break;
            }
        }
        return chain;
    }

    private static synchronized Target findTarget(Uri uri) {
        String full = uri.toString();
        int q = full.indexOf('?');
        Target target = TARGETS.get(q < 0 ? full : full.substring(0, q));
        return target != null ? target : TARGETS.get(full);
    }

    private static boolean isHttp(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static class Navigation {
        private final Context context;
        private final Uri.Builder builder;
        private final Bundle extras = new Bundle();
        private int flags;

        Navigation(Context context, String url) {
            this.context = context;
            // A null URL is parsed as the empty string.
            this.builder = Uri.parse(url == null ? "" : url).buildUpon();
        }

        public Navigation appendQueryParameter(String key, String value) {
            builder.appendQueryParameter(key, value);
            return this;
        }

        public Navigation setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Extras thenExtra() {
            return new Extras(this);
        }

        /**
         * The intent of the activity the URL leads to; null when an interceptor stopped it, no
         * route matches, or it leads to a web page.
         */
        @Nullable
        public Intent getIntent() {
            return resolve(false);
        }

        public void start() {
            Intent intent = resolve(true);
            if (intent != null) {
                // startActivity from a non-Activity context needs a new task.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }

        /**
         * Unlike start, this never calls the web observer.
         */
        public void ifIntentNonNullSendTo(IntentReceiver receiver) {
            Intent intent = resolve(false);
            if (intent != null) {
                receiver.onReceived(intent);
            }
        }

        private Intent resolve(boolean handleHttp) {
            Uri origin = builder.build();
            Chain chain = intercept(origin);
            if (chain.isAborted()) {
                return null;
            }
            Uri uri = chain.request();
            Target target = findTarget(uri);
            // Without a route the request itself is checked, so a plain http link still reaches
            // the observer.
            String page = target != null ? target.getPageUrl() : uri.toString();
            if (isHttp(page)) {
                if (handleHttp && sHttpObserver != null) {
                    // For a route the request's query is appended to the route's web URL; a raw
                    // http request is passed unchanged.
                    sHttpObserver.onHandleURL(context, target != null ? appendQuery(page, uri) : page, null);
                }
                // Web pages never yield an intent, so getIntent also returns null for them.
                return null;
            }
            if (target == null) {
                return null;
            }
            Intent intent = new Intent();
            intent.setClassName(context, page);
            intent.setData(uri);
            // Each query parameter becomes a String extra holding its first value, decoded.
            for (String key : uri.getQueryParameterNames()) {
                intent.putExtra(key, uri.getQueryParameter(key));
            }
            // Added after the query loop, so a bundle entry overrides a query value with the same
            // key, and the origin key added next overrides both.
            intent.putExtras(extras);
            intent.putExtra(EXTRA_ORIGIN_KEY, origin.toString());
            // setFlags replaces all flags; start's NEW_TASK is added afterwards with addFlags, so
            // it survives.
            if (flags != 0) {
                intent.setFlags(flags);
            }
            return intent;
        }

        private static String appendQuery(String page, Uri uri) {
            String query = uri.getEncodedQuery();
            return query == null ? page : page + (page.contains("?") ? "&" : "?") + query;
        }
    }

    /**
     * Writes into the Navigation's own bundle, and the terminal methods only forward, so these
     * extras go into every intent that navigation resolves.
     */
    public static class Extras {
        private final Navigation navigation;

        Extras(Navigation navigation) {
            this.navigation = navigation;
        }

        public Extras putString(String key, String value) {
            navigation.extras.putString(key, value);
            return this;
        }

        public Extras putLong(String key, long value) {
            navigation.extras.putLong(key, value);
            return this;
        }

        public Extras putParcelable(String key, Parcelable value) {
            navigation.extras.putParcelable(key, value);
            return this;
        }

        public void start() {
            navigation.start();
        }

        public void ifIntentNonNullSendTo(IntentReceiver receiver) {
            navigation.ifIntentNonNullSendTo(receiver);
        }

        @Nullable
        public Intent getIntent() {
            return navigation.getIntent();
        }
    }
}
