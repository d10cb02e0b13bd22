/*
 * Empty marker interface that bounds which observer types a login observable may hold.
 */
package com.jaldedor.android.lite.common.login.internal;

public interface InnerObserver {

}
