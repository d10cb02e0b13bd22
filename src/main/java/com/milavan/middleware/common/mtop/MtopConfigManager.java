/*
 * Keeps the project tag in memory and writes each change to SPUtils storage; the lazily created
 * singleton loads the stored value once, defaulting to null.
 */
package com.milavan.middleware.common.mtop;

import com.milavan.middleware.common.utils.SPUtils;

public class MtopConfigManager {

    private static final String SP_KEY_PROJECT_TAG = "sp_key_project_tag";

    private String mProjectTag;

    public MtopConfigManager() {
        mProjectTag = SPUtils.instance().getString(SP_KEY_PROJECT_TAG, null);
    }

    public static MtopConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getProjectTag() {
        return mProjectTag;
    }

    /**
     * Null or blank tags are saved as "", so only a tag that was never set reads as null.
     */
    public void setProjectTag(String tag) {
        if (tag == null || tag.trim().isEmpty()) {
            tag = "";
        }
        mProjectTag = tag;
        SPUtils.instance().putString(SP_KEY_PROJECT_TAG, tag);
    }

    private static class InstanceHolder {
        static MtopConfigManager INSTANCE = new MtopConfigManager();
    }
}
