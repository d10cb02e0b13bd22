/*
 * Counts a click for page performance monitoring by turning a View into a page name and a view
 * description and passing both to PagePerformance. The page name is the PageMeta annotation's desc
 * on the View's Context class, falling back to that class's simple name. The description is the
 * content description, falling back to the resource entry name of the view's id.
 */
package com.jaldedor.android.lite.common.tlog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jaldedor.android.lite.common.monitor.page.PagePerformance;
import com.jaldedor.android.lite.router.internal.PageMeta;

public class ViewClickCounter {

    public static void click(View view){

        //格式化界面、控件信息
        String pageName = getPageName(view);
        String viewMsg = getViewDescription(view);

        //监控点击数据信息
        click(pageName,viewMsg);
    }

    /**
     * 监控按钮点击数据
     */
    public static void click(String pageName, String viewMsg){
        // Null names become empty strings before counting.
        PagePerformance.countViewClick(pageName==null?"":pageName, viewMsg==null?"":viewMsg);
    }

    /**
     * Needs a non-null view; returns the literal "null" only when the view has no Context.
     */
    public static String getPageName(View view){
        String pageName = "null";
        Context ctx = view.getContext();
        if (ctx != null) {
            PageMeta pageMeta = ctx.getClass().getAnnotation(PageMeta.class);
            if (pageMeta == null) {
                pageName = ctx.getClass().getSimpleName();
            } else {
                pageName = pageMeta.desc();
            }
        }

        return pageName;
    }


    /**
     * get android widget desc by contend desc. if it's null, then get it by resource entry name
     *
     * @return which can represent this view
     */
    public static String getViewDescription(View view) {
        String description = "";
        if (view == null) {
            return description;
        }
        CharSequence contentDesc = view.getContentDescription();
        if (!TextUtils.isEmpty(contentDesc)) {
            description = contentDesc.toString();
        } else {
            description = getResourceEntryName(view);
        }

        return description;
    }

    private static String getResourceEntryName(View view) {
        String resourceEntryName = "";
        try {
            // Resources throws for an id it cannot resolve, for example a view with no id set;
            // that case yields an empty string.
            resourceEntryName = view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
        }

        return resourceEntryName;
    }

    public static void checkViewDescription(View view){
    }

}
