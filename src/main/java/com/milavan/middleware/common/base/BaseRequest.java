/*
 * Base for network requests that stamps each new request with the selected distribution center id,
 * the user session, device and app details, and the app version. Both constructors read these
 * values from UserManager, XCommonManager and PackageUtils at creation time. A request built
 * before any center is selected therefore carries site id 0.
 */
package com.milavan.middleware.common.base;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.milavan.middleware.common.XCommonManager;
import com.milavan.middleware.common.entity.user.UserManager;
import com.milavan.middleware.common.mtop.SecurityData;
import com.milavan.middleware.common.utils.LogUtil;
import com.milavan.middleware.common.utils.NetworkUtil;
import com.milavan.middleware.common.utils.PackageUtils;
import com.milavan.middleware.mtop.XMtopRequest;

public abstract class BaseRequest extends XMtopRequest {

    public String permissionCode = null;

    public SecurityData securityData;

    public String appVersion;

    public int appVersionCode;

    public String appType;

    public long disSiteId = 0L;

    public BaseRequest() {
        // The site id must be set before addSecurityLogInfo runs, because that method copies it
        // into station_id. With no selected center it stays 0, and station_id becomes "0".
        if (UserManager.getSelectDistCenter() != null) {
            setDisSiteId(UserManager.getSelectDistCenter().getId());
        }
        setSession(UserManager.getSession());
        addSecurityLogInfo();
        addVersionInfo();
    }

    public BaseRequest(String permissionCode) {
        if (UserManager.getSelectDistCenter() != null) {
            setDisSiteId(UserManager.getSelectDistCenter().getId());
        }
        addSecurityLogInfo();

        setSession(UserManager.getSession());
        // The permission code is set only by this constructor; the default constructor leaves it
        // null.
        setPermissionCode(permissionCode);
        addVersionInfo();
    }

    public void addVersionInfo(){
        this.appVersion = PackageUtils.getAppVersionInfo().appVersion;
        this.appVersionCode = PackageUtils.getAppVersionInfo().appVersionCode;
        this.appType = PackageUtils.getAppVersionInfo().appType;
    }

    public void addSecurityLogInfo() {
        try {
            String mpackage = "";
            SecurityData securityData = new SecurityData();
            // Without a context, the MAC address and application name stay unset, and only
            // source_type and station_id are filled.
            if (XCommonManager.getContext() != null) {
                securityData.source_mac = NetworkUtil.getInstance(XCommonManager.getContext()).getWifiMacAddress();

                ApplicationInfo applicationInfo = XCommonManager.getContext().getApplicationInfo();
                if (applicationInfo != null) {
                    mpackage = applicationInfo.packageName;
                    if (!TextUtils.isEmpty(mpackage)) {
                        // The application name is the last part of the package name, so
                        // "com.example.app" gives "app". A name with no dot, or whose only dot
                        // comes first, leaves it unset.
                        int index = mpackage.lastIndexOf(".");
                        if (index > 0) {
                            securityData.source_application = mpackage.substring(index + 1);
                        }
                    }

                }
            }
            securityData.source_type = "android";
            securityData.station_id = String.valueOf(getDisSiteId());
            // Assigned only after every field is filled. If anything throws, the error is logged
            // and securityData keeps its previous value, which is null when this is called from a
            // constructor.
            this.securityData = securityData;
        } catch (Exception ex) {
            LogUtil.printErr(ex);
        }
    }

    public String getPermissionCode() {
        return permissionCode;
    }

    public void setPermissionCode(String permissionCode) {
        this.permissionCode = permissionCode;
    }

    public long getDisSiteId() {
        return disSiteId;
    }

    public void setDisSiteId(long disSiteId) {
        this.disSiteId = disSiteId;
    }

}
