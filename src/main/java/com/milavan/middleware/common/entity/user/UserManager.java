/*
 * Holds the logged-in user's state in static fields: the login data, the dist center lists grouped
 * for display, the choice of center for each product, and session values. setUserData is the entry
 * point after a login. It fills the per-user grouped list and restores the center that was last
 * chosen. The lookups (getSelectDistCenter, getDistCenter, getDistcentersByProduct,
 * getDefaultDistCenter) read that list through currentProductId and mProductDistCenter. The
 * session, TMS product id and chosen center are kept in the security guard dynamic data store.
 * Login names, the force-login flag and the wx user id go through SPUtils, and
 * saveInfo/restoreInfo carry state through an Android Bundle.
 */
package com.milavan.middleware.common.entity.user;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.milavan.android.mblib.biz.log.MBLog;
import com.milavan.middleware.common.R;
import com.milavan.middleware.common.XCommonManager;
import com.milavan.middleware.common.cache.ReasonCache;
import com.milavan.middleware.common.config.UTUtils;
import com.milavan.middleware.common.md.MBManager;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.middleware.common.utils.SPUtils;
import com.milavan.middleware.common.utils.StringUtils;
import com.milavan.middleware.mtop.AppMtopManager;
import com.milavan.umbra.common.util.Duo;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UserManager {
    private static final int GID_SITE = 0;
    private static final int GID_DISTPATCH = 1;
    private static final int GID_TRANSCATE = 2;
    public static final int APP_TYPE_ZFB = 0;
    public static final int APP_TYPE_ZPB = 1;
    public static final int APP_TYPE_ZYB = 2;
    private static final String KEY_SESSION = "key_login_session2";
    private static final String KEY_SESSION_VALID_DATE = "key_session_valid_date";
    private static final String KEY_LOGIN_INFO = "key_login_info";
    private static final String KEY_LOGIN_USER_NAME = "key_login_user_name";
    private static final String KEY_ISAGGREGATE = "key_isaggregate";
    private static final String KEY_DISTCENTER = "key_login_distcenter";
    private static final String KEY_TMS_PRODUCT_ID = "key_login_tms_product_id";
    public static final long MAX_AUTO_LOGIN_DURATION = 14 * 24 * 60 * 60 * 1000L;
    private static final int PID_DISTPATCH = 0;
    private static final int PID_SITE = 1;
    private static final int PID_TRANSCATE = 2;
    /**
     * A separate copy of the user info set by setUserData; getUserName reads this field, while
     * getUserInfo reads through mLoginInfo.
     */
    private static UserInfo sUserInfo;
    private static UserData mLoginInfo;
    /**
     * Grouped display lists keyed by the user id string; setUserData clears the map before
     * storing, so it holds at most the current user's list.
     */
    private static ArrayMap<String, List<DistCenter>> mDists = new ArrayMap<>();
    /**
     * Set to true by setUserData on every new login, and by setSelectDistCenter when the chosen
     * center's id differs from the previous one.
     */
    public static boolean changed;
    /**
     * -1 means no product has been chosen; isEmptyProductId treats any negative value as unset,
     * and getSelectDistCenter then returns null.
     */
    private static int currentProductId = -1;

    private UserManager() {
    }

    public static boolean isEmptyProductId() {
        return currentProductId < 0;
    }

    public static int getCurrentProductId() {
        return UserManager.currentProductId;
    }

    public static void setCurrentProductId(int currentProductId) {
        UserManager.currentProductId = currentProductId;
    }

    /**
     * Linear scan for a permission on the given product; a null or empty list gives false.
     */
    private static boolean hasZYBPermission(List<Permission> permissions, int productId) {
        if (permissions == null || permissions.size() == 0) {
            return false;
        }
        for (Permission p : permissions) {
            if (p.getProductId() == productId) {
                return true;
            }
        }
        return false;
    }


    /**
     * Same scan over dist centers, looking for any entry on the given product.
     */
    private static boolean hasZYBDistCenter(List<DistCenter> distCenters, int pid) {
        if (distCenters == null || distCenters.size() == 0) {
            return false;
        }
        for (DistCenter p : distCenters) {
            if (p.getProductId() == pid) {
                return true;
            }
        }
        return false;
    }


    /**
     * Builds a "#key:value" tracking string; StringBuilder appends null values as the text "null".
     * The phone comes from the current login data, so it reads "null" until setUserData has run.
     */
    public static void setUserInfoForTrack(String securityPhone, String nick, String realName, String userId) {
        StringBuilder userInfoBuilder = new StringBuilder()
                .append("#phone:").append(mLoginInfo != null && mLoginInfo.getUserInfo() != null ? mLoginInfo.getUserInfo().getPhone() : null)
                .append("#securityPhone:").append(securityPhone)
                .append("#nick:").append(nick)
                .append("#realName:").append(realName)
                .append("#userId:").append(userId);
        mLoginUserInfo = userInfoBuilder.toString();
        MBLog.d("UserManager",mLoginUserInfo);
    }

    private static String mLoginUserInfo = null;
    public static String getLoginUserInfo() {
      return mLoginUserInfo;
    }

    /**
     * Rebuilds all dist-center state for a new login. loginInfo must be non-null, because its user
     * info is read right after the null check.
     */
    public static void setUserData(UserData loginInfo) {
        // Both caches are cleared first, so lists and per-product choices from a previous user
        // cannot survive into this login.
        mDists.clear();
        mProductDistCenter.clear();
        mLoginInfo = loginInfo;
        if (loginInfo != null) {
            sUserInfo = loginInfo.getUserInfo();
        }
        changed = true;

        String userid = String.valueOf(loginInfo.getUserInfo().getUserId());
        // When the user has permission on product 2 but no center for it, a placeholder center
        // with id -2 is appended first, so that product still gets its own header and entry in the
        // loop below.
        if (hasZYBPermission(loginInfo.getPermissions(), APP_TYPE_ZYB) && !hasZYBDistCenter(loginInfo.getDistCenters(), APP_TYPE_ZYB)) {
            //说明没有运输的数据，需要自己构造
            List<DistCenter> allcenter = mLoginInfo.getDistCenters();
            if (allcenter == null) {
                allcenter = new ArrayList<DistCenter>();
                mLoginInfo.setDistCenters(allcenter);
            }

            DistCenter dctc = new DistCenter();
            dctc.setId(-2);
            dctc.productId = APP_TYPE_ZYB;
            dctc.setName("运输");
            allcenter.add(dctc);
        }


        // Room for every entry plus one group header per product change, at most one per entry;
        // only the first count slots are filled.
        DistCenter[] group = new DistCenter[mLoginInfo.getDistCenters().size() * 2];
        DistCenter[] copy = new DistCenter[mLoginInfo.getDistCenters().size()];
        Iterator<DistCenter> itor = mLoginInfo.getDistCenters().iterator();
        DistCenter distCenter;
        Duo<Integer, String> gp = null;
        int count = 0;
        int copyCount = 0;
        int preProductId = -1;
        String name = null;
        int id = 0;
        // Restores the previous choice that saveDistCenter stored as "id:name" under a per-user
        // key; getDistcenterValue reads mLoginInfo, so this must run after the field is assigned.
        String val = getDistcenterValue();
        if (!TextUtils.isEmpty(val)) {
            String[] vals = val.split("[:]");
            // A name that contains ':' splits into more than two parts and is ignored. If the id
            // is not a number, id stays 0 and the name is kept, so only an entry with id 0 and
            // that name can match.
            if (vals != null && vals.length == 2) {
                try {
                    id = Integer.parseInt(vals[0]);
                    name = vals[1];
                } catch (Exception e) {
                    e.printStackTrace();
                    name = vals[1];
                }
            }
        }

        while (itor.hasNext()) {
            distCenter = itor.next();
            // Both id and name must match; with no saved value, name is null and equals never
            // matches.
            if (distCenter.getId() == id && distCenter.getName().equals(name)) {
                mSelectDistCenter = distCenter;
            }

            // a group header entry is inserted whenever the product changes
            while (distCenter.getProductId() != preProductId) {
                // The inner loop runs at most once per entry, because preProductId is set to the
                // entry's product on its first pass. Each header gets a group id and title from
                // getGroupTitle.
                preProductId = distCenter.getProductId();
                gp = getGroupTitle(preProductId);
                DistCenter d = new DistCenter();
                d.setGroupId(gp.m1);
                d.setName(gp.m2);
                group[count++] = d;
            }
            // gp is still null only while every entry so far has product id -1, since no header
            // has been made yet.
            if (gp != null) {
                distCenter.setGroupId(gp.m1);
            }
            group[count++] = distCenter;
            copy[copyCount++] = distCenter;
        }
        // Arrays.sort on objects is stable, so items with the same group id keep their insertion
        // order and each header stays ahead of its product's entries. For products [0,1] the array
        // goes from [H-dispatch(g1), A, H-site(g0), B] to [H-site, B, H-dispatch, A].
        Arrays.sort(copy, 0, copyCount, comparator);
        Arrays.sort(group, 0, count, comparator);
        DistCenter[] out = new DistCenter[count];
        System.arraycopy(group, 0, out, 0, count);
        // Arrays.asList gives fixed-size lists, so callers cannot add or remove entries in either
        // the grouped list or the login data's list.
        List<DistCenter> dcenters = Arrays.asList(out);
        mDists.put(userid, dcenters);
        // The login data's own list becomes the sorted copy without headers, so
        // getUserData().getDistCenters() differs from getAllDistCenter(), which includes the
        // headers.
        mLoginInfo.setDistCenters(Arrays.asList(copy));
        // In the example above, index 1 is B, the first real entry after the leading header.
        if (mSelectDistCenter == null && dcenters.size() >= 2) {
            mSelectDistCenter = dcenters.get(1);
        }
    }

    /**
     * Compares the current time with the expiry that saveSession stored.
     */
    public static boolean isSessionExpire() {
        IDynamicDataStoreComponent dynamicDataStore = SecurityGuardManager.getInstance(XCommonManager.getContext()).getDynamicDataStoreComp();
        long date = dynamicDataStore.getLong(KEY_SESSION_VALID_DATE);
        return System.currentTimeMillis() > date;
    }

    /**
     * When the server gives no positive valid date, expiry is set to now plus 14 days
     * (1,209,600,000 ms). An empty session removes both keys, so isSessionExpire and
     * getLocalSession stop seeing the old values.
     */
    public static void saveSession() {
        if (mLoginInfo == null) {
            return;
        }

        IDynamicDataStoreComponent dynamicDataStore = SecurityGuardManager.getInstance(XCommonManager.getContext()).getDynamicDataStoreComp();
        if (mLoginInfo != null && !TextUtils.isEmpty(mLoginInfo.getSession())) {
            dynamicDataStore.putString(KEY_SESSION,mLoginInfo.getSession());
            if (mLoginInfo.getValidDate() > 0) {
                dynamicDataStore.putLong(KEY_SESSION_VALID_DATE, mLoginInfo.getValidDate());
            } else {
                dynamicDataStore.putLong(KEY_SESSION_VALID_DATE,System.currentTimeMillis() + MAX_AUTO_LOGIN_DURATION);
            }
        } else {
            dynamicDataStore.removeString(KEY_SESSION);
            dynamicDataStore.removeLong(KEY_SESSION_VALID_DATE);
        }

    }

    /**
     * Reads the stored session directly, so it works before any login data is loaded into memory.
     */
    public static String getLocalSession() {
        IDynamicDataStoreComponent dynamicDataStore = SecurityGuardManager.getInstance(XCommonManager.getContext()).getDynamicDataStoreComp();
        return dynamicDataStore.getString(KEY_SESSION);
    }


    public static void clearSession() {
        IDynamicDataStoreComponent dynamicDataStore = SecurityGuardManager.getInstance(XCommonManager.getContext()).getDynamicDataStoreComp();
        dynamicDataStore.removeString(KEY_SESSION);
        dynamicDataStore.removeLong(KEY_SESSION_VALID_DATE);
    }

    /**
     * Stored in the data store, separately from the in-memory currentProductId.
     */
    public static void saveTmsProductId(int productId) {
        IDynamicDataStoreComponent dynamicDataStore = SecurityGuardManager.getInstance(XCommonManager.getContext()).getDynamicDataStoreComp();
        dynamicDataStore.putInt(KEY_TMS_PRODUCT_ID, productId);
    }

    public static int getTmsProductId() {
        IDynamicDataStoreComponent dynamicDataStore = SecurityGuardManager.getInstance(XCommonManager.getContext()).getDynamicDataStoreComp();
        return dynamicDataStore.getInt(KEY_TMS_PRODUCT_ID);
    }

    /**
     * The key ends in the user id, so each account keeps its own choice; the "id:name" value is
     * the format setUserData parses. mLoginInfo must be non-null here.
     */
    private static void saveDistCenter(DistCenter dis) {
        IDynamicDataStoreComponent dynamicDataStore = SecurityGuardManager.getInstance(XCommonManager.getContext()).getDynamicDataStoreComp();
        dynamicDataStore.putString(KEY_DISTCENTER + "_" + mLoginInfo.getUserInfo().getUserId(), dis.getId() + ":" + dis.getName());
    }

    private static String getDistcenterValue() {
        IDynamicDataStoreComponent dynamicDataStore = SecurityGuardManager.getInstance(XCommonManager.getContext()).getDynamicDataStoreComp();
        return dynamicDataStore.getString(KEY_DISTCENTER + "_" + mLoginInfo.getUserInfo().getUserId());
    }

    /**
     * Resets the in-memory login state; the stored session is removed only when delSave is true.
     * The saved center choice, the login names and currentProductId are not touched here.
     */
    public static void clear(boolean delSave) {
        mLoginInfo = null;
        sUserInfo = null;
        mSelectDistCenter = null;
        if (delSave) {
            clearSession();
        }
        ReasonCache.clearReason();
        cnsdkSession = null;
        if (mDists != null) {
            mDists.clear();
        }
        if (mProductDistCenter != null) {
            mProductDistCenter.clear();
        }

    }

    private static String cnsdkSession;

    /**
     * Once any handler is registered, this returns the value stored by setCnsdkSession instead of
     * the login data's session; the handler's own getSession is not called here.
     */
    public static String getSession() {
        if (sessionHandler != null) {
            return getCnsdkSession();
        }
        return mLoginInfo == null ? null : mLoginInfo.getSession();
    }

    private static DistCenter mSelectDistCenter;

    /**
     * Does not read mSelectDistCenter; it goes through the per-product lookup in getDistCenter
     * with currentProductId.
     */
    public static DistCenter getSelectDistCenter() {
        if (isEmptyProductId()) {
            return null;
        }
        return getDistCenter(getCurrentProductId());
    }

    /**
     * All three checks treat a missing selection as the ZPB product: with no product id set, isZpb
     * is true and isZyb and isZfb are false.
     */
    public static boolean isZpb() {
        DistCenter sdc = getSelectDistCenter();
        int pid = sdc == null ? APP_TYPE_ZPB : sdc.getProductId();
        return pid == APP_TYPE_ZPB;
    }

    public static boolean isZyb() {
        DistCenter sdc = getSelectDistCenter();
        int pid = sdc == null ? APP_TYPE_ZPB : sdc.getProductId();
        return pid == APP_TYPE_ZYB;
    }

    public static boolean isZfb() {
        DistCenter sdc = getSelectDistCenter();
        int pid = sdc == null ? APP_TYPE_ZPB : sdc.getProductId();
        return pid == APP_TYPE_ZFB;
    }

    /**
     * change is true when there was no previous choice or the ids differ; choosing the same id
     * again sets changed to false. dis must be non-null because saveDistCenter reads it, and the
     * report reads the user's login id, so login data must be loaded.
     */
    public static void setSelectDistCenter(DistCenter dis) {

        boolean change = true;
        if (mSelectDistCenter == null) {
            change = true;
        }else{
            change = mSelectDistCenter.getId() == dis.getId() ? false : true;
        }
        mSelectDistCenter = dis;
        changed = change;
        saveDistCenter(dis);
        if (mSelectDistCenter != null) {
            UTUtils.eventUtdid(AppMtopManager.getUtdid(), mSelectDistCenter.getName(), UserManager.getUserInfo().getLoginId());
            MBManager.reportLoginInfo();
        }
    }

    /**
     * The returned list includes the group headers; it is null before any login data is set.
     */
    public static List<DistCenter> getAllDistCenter() {
        if (mLoginInfo == null) {
            return null;
        }
        String userid = String.valueOf(mLoginInfo.getUserInfo().getUserId());
        return mDists.get(userid);
    }

    /**
     * The group ids that getGroupTitle sets range from 0 to 2, so the subtraction cannot overflow.
     */
    private static final Comparator comparator = new Comparator<DistCenter>() {
        @Override
        public int compare(DistCenter lhs, DistCenter rhs) {
            return lhs.getGroupId() - rhs.getGroupId();
        }
    };

    /**
     * Maps a product id to a (group id, title) pair. Group order differs from product order:
     * product 1 (site) sorts into group 0, ahead of product 0 (dispatch, group 1). Unknown product
     * ids get the site group and title.
     */
    private static Duo<Integer, String> getGroupTitle(int pid) {
        switch (pid) {
            case PID_DISTPATCH:
                return new Duo<>(GID_DISTPATCH, XCommonManager.getString(R.string.main_area_title_dispatch));
            case PID_SITE:
                return new Duo<>(GID_SITE, XCommonManager.getString(R.string.main_area_title_site));
            case PID_TRANSCATE:
                return new Duo<>(GID_TRANSCATE, XCommonManager.getString(R.string.main_area_title_transcate));
            default:
                return new Duo<>(GID_SITE, XCommonManager.getString(R.string.main_area_title_site));
        }
    }

    public static UserData getUserData() {
        return mLoginInfo;
    }

    public static UserInfo getUserInfo() {
        return mLoginInfo == null ? null : mLoginInfo.getUserInfo();
    }

    private static boolean isAggregate = false;

    public static boolean isAggregate() {
        return isAggregate;
    }

    public static void setIsAggregate(boolean isAggregated) {
        UserManager.isAggregate = isAggregated;
    }

    public static long getUserId() {
        return mLoginInfo == null || mLoginInfo.getUserInfo() == null ? 0 : mLoginInfo.getUserInfo().getUserId();
    }

    public static String getCpCode() {
        return mLoginInfo == null || mLoginInfo.getUserInfo() == null ? null : mLoginInfo.getUserInfo().getCpCode();
    }

    public static String getUserIdStr() {
        return String.valueOf(getUserId());
    }

    public static String getUserName() {
        return sUserInfo != null ? sUserInfo.getName() : null;
    }

    public static List<Permission> getPermissions() {
        return mLoginInfo == null ? null : mLoginInfo.getPermissions();
    }

    /**
     * restoreInfo reads these same three keys back.
     */
    public static void saveInfo(Bundle outState) {
        if (outState != null) {
            outState.putParcelable(KEY_LOGIN_INFO, mLoginInfo);
            outState.putParcelable(KEY_DISTCENTER, mSelectDistCenter);
            outState.putBoolean(KEY_ISAGGREGATE, isAggregate);
        }
    }

    /**
     * Fills only fields that are still null, so live state wins over the bundle; isAggregate is
     * always overwritten, and becomes false if the key is absent. mDists is not rebuilt here, so
     * getAllDistCenter stays null until setUserData runs.
     */
    public static void restoreInfo(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (mSelectDistCenter == null) {
                mSelectDistCenter = savedInstanceState.getParcelable(KEY_DISTCENTER);
            }

            if (mLoginInfo == null) {
                mLoginInfo = savedInstanceState.getParcelable(KEY_LOGIN_INFO);
            }

            isAggregate = savedInstanceState.getBoolean(KEY_ISAGGREGATE);
        }
    }

    /**
     * Keeps a most-recent-first list with no duplicates: with [a,b] stored, saving b gives [b,a].
     * Blank names are ignored.
     */
    public static void saveLoginUserName(String loginUserName) {
        if (StringUtils.isBlank(loginUserName)) {
            return;
        }
        ArrayList<String> loginUserNames = getLoginUserNames();
        if (loginUserNames.contains(loginUserName)) {
            loginUserNames.remove(loginUserName);
        }
        loginUserNames.add(0, loginUserName);
        SPUtils.instance().putStringArray(KEY_LOGIN_USER_NAME, loginUserNames.toArray(new String[loginUserNames.size()]));
    }

    public static void saveWxUserId(String wx_userid) {
        SPUtils.instance().putString("wx_userid", wx_userid);
    }

    /**
     * Stores an empty string instead of removing the key, so getWxUserId then returns "" rather
     * than null.
     */
    public static void clearWxUserId() {
        LogUtil.d("logout clear wxuserid");
        saveWxUserId("");
    }

    public static String getWxUserId() {
        return SPUtils.instance().getString("wx_userid", null);
    }

    /**
     * Replaces the whole stored list as given; a null array is ignored.
     */
    public static void saveLoginUserName(String[] loginUserNames) {
        if (loginUserNames == null) {
            return;
        }
        SPUtils.instance().putStringArray(KEY_LOGIN_USER_NAME, loginUserNames);
    }

    /**
     * Wrapped in an ArrayList because Arrays.asList is fixed-size, and saveLoginUserName removes
     * and inserts names.
     */
    public static ArrayList<String> getLoginUserNames() {
        String[] names = SPUtils.instance().getStringArray(KEY_LOGIN_USER_NAME);
        return new ArrayList<>(Arrays.asList(names));
    }

    public static String getCnsdkSession() {
        return cnsdkSession;
    }

    public static void setCnsdkSession(String sessionSDK) {
        UserManager.cnsdkSession = sessionSDK;
    }

    private static boolean emptyUser;

    public static boolean isEmptyUser() {
        return emptyUser;
    }

    public static void setEmptyUser(boolean emptyUser) {
        UserManager.emptyUser = emptyUser;
    }

    public static void setForceLogin(boolean force) {
        SPUtils.instance().putBoolean("force_login", force);
    }

    public static boolean isForceLogin() {
        return SPUtils.instance().getBoolean("force_login", false);
    }

    public static List<DistCenter> getDistcentersByProduct(int product_id) {
        return getDistcentersByProduct(product_id + "");
    }

    /**
     * Matches each entry by comparing its product id as a decimal string with the argument,
     * ignoring case. A blank argument returns the grouped list itself; otherwise the result is a
     * new LinkedList, empty when nothing is loaded.
     */
    public static List<DistCenter> getDistcentersByProduct(String product_id) {
        if (StringUtils.isBlank(product_id)) {
            return getAllDistCenter();
        }
        List<DistCenter> alls = new LinkedList<>();
        List<DistCenter> all = getAllDistCenter();
        if (all == null || all.size() == 0) {
            return alls;
        }
        DistCenter d;
        int all_size = all.size();
        for (int i = 0; i < all_size; i++) {
            d = all.get(i);
            if (d == null) {
                continue;
            }
            if (product_id.equalsIgnoreCase(d.getProductId() + "")) {
                alls.add(d);
            }
        }
        return alls;
    }


    private static Map<String, DistCenter> mProductDistCenter = new LinkedHashMap<>();

    public static void setDistCenter(int productId, DistCenter distCenter) {
        mProductDistCenter.put(productId + "", distCenter);
    }

    public static DistCenter getDistCenter(int productId) {
        return getDistCenter(productId + "");
    }

    /**
     * A choice made with setDistCenter wins; otherwise the first entry of that product in the
     * grouped list is used. Keys are decimal strings, so the int overload and "1" reach the same
     * entry.
     */
    public static DistCenter getDistCenter(String productId) {

        if (mProductDistCenter.containsKey(productId)) {
            return mProductDistCenter.get(productId);
        }
        List<DistCenter> dists = UserManager.getDistcentersByProduct(productId);
        if (dists != null && (dists != null && dists.size() > 0)) {
            return dists.get(0);
        }
        return null;
    }

    /**
     * Returns the index within the per-product filtered list, matched by id only; it is -1 when d
     * is null or there is no match.
     */
    public static int getDistCenterIndexByProduct(int product_id, DistCenter d) {
        List<DistCenter> dists = UserManager.getDistcentersByProduct(product_id);
        if (dists == null || d == null) {
            return -1;
        }
        DistCenter t;
        long t_id = 0;
        long id = d.getId();
        int dists_size = dists.size();
        for (int i = 0; i < dists_size; i++) {
            t = dists.get(i);
            if (t == null) {
                continue;
            }
            t_id = t.getId();
            if (id == t_id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Falls back to the first entry with a positive id, which skips the -2 placeholder; it returns
     * null when nothing is loaded.
     */
    public static DistCenter getDefaultDistCenter() {
        DistCenter xdist = getSelectDistCenter();
        if (xdist == null) {
            List<DistCenter> all = getAllDistCenter();
            if (all == null) {
                return xdist;
            }
            long id = 0;
            for (DistCenter d : all) {
                if (d == null) {
                    continue;
                }
                id = d.getId();
                if (id > 0) {
                    xdist = d;
                    break;
                }
            }
        }
        return xdist;
    }

    /**
     * Returns 0 when no default center is found.
     */
    public static long getDefaultDistCenterId() {
        DistCenter defaultDistCenter = getDefaultDistCenter();
        return defaultDistCenter != null ? defaultDistCenter.getId() : 0;
    }


    public interface SessionHandler {
        public String getSession();
    }

    /**
     * getSession checks only whether this is null.
     */
    static SessionHandler sessionHandler = null;

    public static void setSessionHandler(SessionHandler h) {
        sessionHandler = h;
    }
}
