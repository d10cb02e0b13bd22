/*
 * A callback that a Permission only stores and returns through setFilter and getFilter.
 */
package com.milavan.middleware.common.permission;

import android.os.Bundle;

public interface IPermissionFilter {

    boolean onActionFilter(Object action, Permission permission, Bundle bundle);

}
