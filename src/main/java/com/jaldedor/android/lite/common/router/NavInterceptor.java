/*
 * Logs each routed navigation that reaches this interceptor as one "source ==> destination" line
 * and starts a timing step for the destination, then lets the navigation continue. A caller may
 * attach the launching Context as the postcard tag. process reads that Context to name the source
 * page and clears the tag. getPageDescription supplies a readable page label for both ends of the
 * line.
 */
package com.jaldedor.android.lite.common.router;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.jaldedor.android.lite.common.monitor.StepTimeCalculator;
import com.jaldedor.android.lite.common.tlog.XNLog;
import com.jaldedor.android.lite.router.internal.PageMeta;

/**
 * The priority value decides where this interceptor sits in ARouter's interceptor chain.
 */
@Interceptor(priority = 1)
public class NavInterceptor implements IInterceptor {

    private final static String NAV_TAG = "XN_Navigation";

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        StringBuilder builder = new StringBuilder();
        builder.append("路由跳转");

        Context source = null;

        // The tag is cleared after it is read, so the source Context is not carried further on the
        // postcard.
        if (postcard.getTag() != null && postcard.getTag() instanceof Context) {
            source = (Context) postcard.getTag();
            postcard.setTag(null);
        }

        if (source != null) {
            Class<?> sourceClz = source.getClass();

            // Example: a source class MainActivity annotated with desc "Home" appends
            // "[MainActivity:Home]".
            builder.append("[" + sourceClz.getSimpleName() + ":" + getPageDescription(sourceClz) + "]");
        } else {
            builder.append("[ unknown ]");
        }

        Class<?> destination = postcard.getDestination();

        if (destination != null) {
            builder.append("==>[" + destination.getSimpleName() + ":" + getPageDescription(destination) + "]");
            //路由跳转耗时统计
            StepTimeCalculator.beginCalculate(destination.getSimpleName());
        } else {
            builder.append("--->[ unknown ]");
        }
        XNLog.i(NAV_TAG, builder.toString());

        // The postcard is always passed on and never interrupted, so this interceptor only
        // observes navigation and never blocks it.
        callback.onContinue(postcard);
    }

    private String getPageDescription(@NonNull Class<?> clazz) {

        PageMeta pageMeta = clazz.getAnnotation(PageMeta.class);

        if (pageMeta != null) {
            String desc = pageMeta.desc();

            if (!TextUtils.isEmpty(desc)) {
                return desc;
            }
        }

        // Used when there is no PageMeta or its desc is empty, so an unannotated class Foo is
        // logged as "Foo:Foo".
        return clazz.getSimpleName();
    }

    @Override
    public void init(Context context) {

    }
}
