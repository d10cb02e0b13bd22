// Stand-in for AliUser login SDK: login service interface.
package com.ali.user.mobile.service;

import com.ali.user.mobile.model.LoginParam;

public interface LoginService {

    void touristLogin(String thirdId, LoginParam loginParam);
}
