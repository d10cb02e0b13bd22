/*
 * Wraps the UT analytics default tracker to report page appearances, page names and properties,
 * spm values, and custom or control-click events. Event methods add the logged-in user's cp code
 * and user id, taken from the account service. The control-click methods also add the latest
 * location from CourierSDK. The single-argument UTControlHitBuilder constructor reads the current
 * page name from UTPageHitHelper, so it only works between pageAppear and pageDisAppear. Several
 * page methods catch and print exceptions so a tracking failure does not reach the caller.
 */
package com.milavan.sdk.common.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.milavan.bgx.protocol.IAccountService;
import com.milavan.bgx.spm.SpmManager;
import com.milavan.bgx.ware.ServiceFactory;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.user.UserUtil;
import com.milavan.sdk.user.entity.User;
import com.milavan.wireless.locus.SimpleLocation;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Map;

public class CNStatisticHelper {
    //用户登陆服务
    private static final IAccountService _loginService = ServiceFactory.getService(IAccountService.class);

    /**
     * 把这个页面加入 跳过列表
     *
     * @param activity 需要跳过的 页面
     */
    public static void skipPage(Activity activity) {

        // After this the tracker no longer reports this activity as a page on its own;
        // pageAppearOnSkip lets such a page still be reported under an explicit name.
        UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
    }

    public static void pageAppearOnSkip(Activity activity, String pageName) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity, pageName);
    }

    public static void pageDisAppear(Activity activity) {
        try {
            UTPageHitHelper.getInstance().pageDisAppear(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pageAppear(Activity activity, String pageName) {
        try {
            // The appearance is registered before the name is set, so the rename targets the
            // activity's current page record.
            UTPageHitHelper.getInstance().pageAppear(activity);
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updatePageName(Activity activity, String pageName) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updatePageSpmCnt(Activity activity) {
        try {
            Map map = new HashMap();
            // The raw Map holds one entry, "spm-cnt", with the spm value SpmManager derives for
            // this activity.
            map.put("spm-cnt", SpmManager.getCntSpm(activity));
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updatePageProperties(String key, String value) {
        try {
            // A null or empty key sends nothing, but a null value with a valid key is still put
            // and forwarded.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            Map map = new HashMap();
            map.put(key, value);
            UTPageHitHelper.getInstance().updatePageProperties(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updatePageProperties(HashMap<String, String> properties) {
        try {
            // Unlike the activity-based methods, this updates whatever page UTPageHitHelper
            // currently tracks.
            UTPageHitHelper.getInstance().updatePageProperties(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void customHit(String event) {
        // If analytics is not ready the event is dropped silently rather than throwing.
        if (null != UTAnalytics.getInstance() && null != UTAnalytics.getInstance().getDefaultTracker()) {
            //调用customHit
            UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(event);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }

    public static void customEvent(String event, Map<String, String> propertity) {
        if (null != UTAnalytics.getInstance() && null != UTAnalytics.getInstance().getDefaultTracker()) {
            //调用customHit
            UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(event);

            //增加管控属性
            User user = UserUtil.userInfo(_loginService, "type_session_default");
            // Prefers the default session user and falls back to the person session user. The
            // propertity map must be non-null and writable, because cp_name and user_id are put
            // into it and the caller sees them afterwards.
            User personUser = UserUtil.userInfo(_loginService, "type_session_person");
            if (null == user) {
                user = personUser;
            }
            // Nothing is added when there is no user or its cp code is empty. Otherwise user_id
            // comes from the person session when one exists. For example, a default user with cp
            // code "A" plus a person user gives cp_name "A" and the person user's id.
            if (null != user && !TextUtils.isEmpty(user.getCpCode())) {
                propertity.put("cp_name", user.getCpCode());
                if (null != personUser) {
                    propertity.put("user_id", personUser.getUserId());
                } else {
                    propertity.put("user_id", user.getUserId());
                }
            }
            //设置属性
            builder.setProperties(propertity);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }

    /**
     * 封装打点方法
     *
     * @param pageName 界面的名字，即想在管理后台统计的界面的名称
     * @param ctrlName 控件的名称，即想在管理后台统计的该控件的名称
     * @param customProperties 自定义属性
     */

    public static void customHit(String pageName, String ctrlName, Map<String, String> customProperties, long duration) {
        // Null names drop the hit. Empty names still reach UTControlHitBuilder, which throws
        // IllegalArgumentException, and that is not caught here.
        if (null != UTAnalytics.getInstance() && null != UTAnalytics.getInstance().getDefaultTracker()
                && null != pageName && null != ctrlName) {
            Map<String, String> properties = null;
            if (null != customProperties) {
                // The caller's map is used directly, so the user and location keys are written
                // back into it.
                properties = customProperties;
            } else {
                properties = new HashMap<String, String>();
            }
            //调用customHit
            UTControlHitBuilder builder = new UTControlHitBuilder(pageName, ctrlName);
            //增加管控属性
            User user = UserUtil.userInfo(_loginService);
            User personUser = UserUtil.userInfo(_loginService, "type_session_person");
            if (null != user && !TextUtils.isEmpty(user.getCpCode())) {
                properties.put("cp_name", user.getCpCode());
                if (null != personUser) {
                    properties.put("user_id", personUser.getUserId());
                } else {
                    properties.put("user_id", user.getUserId());
                }
            }

            //增加定位信息
            SimpleLocation location = CourierSDK.instance().getLatestLocation();
            if (null != location) {
                // Concatenating with "" turns the numeric coordinates into strings, since the
                // property map only holds strings.
                properties.put("longitude", location.getLongitude() + "");
                properties.put("latitude", location.getLatitude() + "");
            }
            //设置属性
            builder.setProperties(properties);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }

    public static void customHit(String pageName, String ctrlName, Map<String, String> customProperties) {
        customHit(pageName, ctrlName, customProperties, 0);
    }

    public static void customPageHit(String pageName, String enentId) {
        if (null != UTAnalytics.getInstance() && null != UTAnalytics.getInstance().getDefaultTracker()) {
            //调用customHit
            UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(enentId);
            //设置当前control页面的名称
            builder.setEventPage(pageName);
            // The fixed event id 2001 here differs from the 2101 that UTControlHitBuilder sets for
            // control hits.
            builder.setProperty("_field_event_id", "2001");
            //增加管控属性
            User user = UserUtil.userInfo(_loginService);
            if (null != user && !TextUtils.isEmpty(user.getCpCode())) {
                builder.setProperty("cp_name", user.getCpCode());
                // The cp code is sent twice: as its own property and inside arg2 as
                // "cp_name=<code>". For example, code "ABC" gives "cp_name=ABC".
                builder.setProperty("_field_arg2", "cp_name=" + user.getCpCode());
            }
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }

    //自定义按钮击率
    public static void customHit(String pageName, String ctrlName) {
        // The empty catch drops every failure silently, including the IllegalArgumentException the
        // builder throws for an empty page or control name.
        try {
            if (null != UTAnalytics.getInstance() && null != UTAnalytics.getInstance().getDefaultTracker()) {
                HashMap properties = new HashMap();
                //调用customHit
                UTControlHitBuilder builder = new UTControlHitBuilder(pageName, ctrlName);
                //增加管控属性
                User user = UserUtil.userInfo(_loginService);
                User personUser = UserUtil.userInfo(_loginService, "type_session_person");
                if (null != user && !TextUtils.isEmpty(user.getCpCode())) {
                    properties.put("cp_name", user.getCpCode());
                    if (null != personUser) {
                        properties.put("user_id", personUser.getUserId());
                    } else {
                        properties.put("user_id", user.getUserId());
                    }
                }

                //增加定位信息
                SimpleLocation location = CourierSDK.instance().getLatestLocation();
                if (null != location) {
                    properties.put("longitude", location.getLongitude() + "");
                    properties.put("latitude", location.getLatitude() + "");
                }

                //设置属性
                builder.setProperties(properties);
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            }
        } catch (Exception e) {
        }

    }


    public static void onWeexPageShow(Activity activity, String uri) {
        try {
            // Only the path part of the uri becomes the page name; host and query are discarded.
            String page = Uri.parse(uri).getPath();
            HashMap properties = new HashMap();
            User user = UserUtil.userInfo(_loginService, "type_session_default");
            User personUser = UserUtil.userInfo(_loginService, "type_session_person");
            if (null == user) {
                user = personUser;
            }
            if (null != user && !TextUtils.isEmpty(user.getCpCode())) {
                properties.put("cp_name", user.getCpCode());
                if (personUser != null) {
                    properties.put("user_id", personUser.getUserId());
                } else {
                    properties.put("user_id", user.getUserId());
                }
            }

            // spm-cnt is added only when SpmManager returns a non-empty value, so an empty spm
            // never overwrites the page property.
            String cntSpm = SpmManager.getCntSpm(activity);
            if (!TextUtils.isEmpty(cntSpm)) {
                properties.put("spm-cnt", cntSpm);
            }
            // A null uri is passed, so enter leaves the page URL unchanged and only sets the name
            // and properties.
            enter(activity, page, null, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Always sets the page name. Properties are applied only when the map is non-empty, and the
     * URL only when the uri is non-empty.
     */
    private static void enter(Context context, String page, String uri, Map<String, String> properties) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(context, page);
        if (null != properties && properties.size() > 0) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(context, properties);
        }
        if (!TextUtils.isEmpty(uri)) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageUrl(context, Uri.parse(uri));
        }
    }

    public static void updateNextProp(Context context, String spmStr) {
        Map map = new HashMap();
        map.put("spm-url", SpmManager.getSpm(context, spmStr));
        // These properties apply to the next page the tracker reports, carrying this page's spm as
        // that page's spm-url.
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(map);
    }

    public static void updateNextProp(Context context, Class mClass) {
        Map map = new HashMap();
        map.put("spm-url", SpmManager.getSpm(context, mClass));
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(map);
    }

    /**
     * Builds a control-click hit with page, event id 2101 and the full control name as arg1.
     */
    public static class UTControlHitBuilder extends UTHitBuilders.UTHitBuilder {

        public UTControlHitBuilder(@NonNull String pageName, @NonNull String controlName) {
            // The control name is checked before the page name, so when both are empty the
            // control-name message is thrown.
            if (TextUtils.isEmpty(controlName)) {
                throw new IllegalArgumentException("Control name can not be empty");
            }
            if (TextUtils.isEmpty(pageName)) {
                throw new IllegalArgumentException("Page name can not be empty");
            }
            String currentControlName = getFullControlName(pageName, controlName);

            super.setProperty("_field_page", pageName);
            //设置event id
            super.setProperty("_field_event_id", "2101");

            //设置argus
            super.setProperty("_field_arg1", currentControlName);
        }

        public UTControlHitBuilder(@NonNull String controlName) {
            if (TextUtils.isEmpty(controlName)) {
                throw new IllegalArgumentException("Control name can not be empty");
            }
            // The page name set through UTPageHitHelper by pageAppear must exist; otherwise
            // construction fails.
            String currentPageName = UTPageHitHelper.getInstance().getCurrentPageName();
            if (TextUtils.isEmpty(currentPageName)) {
                throw new IllegalArgumentException("Please call in at PageAppear and PageDisAppear");
            }
            // This always adds the prefix, unlike getFullControlName, so "Home" and "HomeBtn" give
            // "Home-HomeBtn".
            String currentControlName = currentPageName + "-" + controlName;

            //设置当前control页面的名称
            super.setProperty("_field_page", currentPageName);
            //设置event id
            super.setProperty("_field_event_id", "2101");
            //设置argus
            super.setProperty("_field_arg1", currentControlName);
        }

        public static String getFullControlName(String eventPage, String controlName) {
            // Adds the page prefix only if it is not already present. For example, "Home" and
            // "btn" give "Home-btn", while "Home" and "Home-btn" stay "Home-btn".
            if (!controlName.startsWith(eventPage)) {
                return eventPage + "-" + controlName;
            }
            return controlName;
        }

    }
}
