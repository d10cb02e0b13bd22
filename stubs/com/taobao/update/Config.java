// Stand-in for the update SDK: update check settings.
package com.taobao.update;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class Config {

    public static final List<String> blackDialogActivity = new ArrayList<>();

    public final Application application;
    public String group;
    public String appName;
    public String ttid;
    public boolean forceInstallAfaterDownload;

    public Config(Application application) {
        this.application = application;
    }
}
