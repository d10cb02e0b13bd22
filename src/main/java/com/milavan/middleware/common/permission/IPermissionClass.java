/*
 * Supplies the fragment class that Permission.getCls returns instead of its stored one.
 */
package com.milavan.middleware.common.permission;

public interface IPermissionClass {

    Class<?> getFragmentClass();

}
