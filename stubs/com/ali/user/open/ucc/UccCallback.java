// Stand-in for AliMember (UCC) SDK: result of a trust login.
package com.ali.user.open.ucc;

import java.util.Map;

public interface UccCallback {

    void onSuccess(String userToken, Map map);

    void onFail(String site, int code, String msg);
}
