// Stand-in for Taobao APM: read-only app values recorded by the APM.
package com.taobao.application.common;

public interface IAppPreferences {
    long getLong(String key, long def);

    String getString(String key, String def);
}
