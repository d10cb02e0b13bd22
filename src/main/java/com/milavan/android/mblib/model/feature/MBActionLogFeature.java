package com.milavan.android.mblib.model.feature;

/**
 * An operation log feature, identified by the action code.
 */
public class MBActionLogFeature extends MBBaseFeature {

    public MBActionLogFeature(long code) {
        super(code);
    }
}
