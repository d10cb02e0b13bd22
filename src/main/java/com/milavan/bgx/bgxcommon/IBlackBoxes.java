package com.milavan.bgx.bgxcommon;

import java.util.TreeMap;

/**
 * Signs the sorted request parameters of an app key.
 */
public interface IBlackBoxes {
    String sign(String appKey, TreeMap<String, String> params);
}
