// Stand-in for UT analytics: request signing, here just the app key.
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
    String getAppkey();
}
