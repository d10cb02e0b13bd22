package com.milavan.bgx.protocol;

import com.milavan.sdk.user.entity.User;

/**
 * The signed-in courier account, registered in the ServiceContainer by the account module.
 */
public interface IAccountService {

    /**
     * The user of the given session type, or null when there is none.
     */
    User getUserWithType(String sessionType);
}
