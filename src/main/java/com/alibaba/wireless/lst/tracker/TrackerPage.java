package com.alibaba.wireless.lst.tracker;

import java.util.Map;

/**
 * A page as the tracker sees it: its spm, name and extra properties.
 */
public interface TrackerPage {

    String getSpm();

    String getPageName();

    Map<String, String> getProperties();
}
