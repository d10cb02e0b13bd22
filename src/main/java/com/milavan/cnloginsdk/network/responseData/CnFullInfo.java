/*
 * Wrapper of the CN user info; CNSessionManager stores it as JSON in SharedPreferences when
 * caching is on.
 */
package com.milavan.cnloginsdk.network.responseData;

public class CnFullInfo {

    private CnUserInfo cnUserInfo;

    public CnUserInfo getCnUserInfo() {
        return cnUserInfo;
    }

    public void setCnUserInfo(CnUserInfo cnUserInfo) {
        this.cnUserInfo = cnUserInfo;
    }
}
