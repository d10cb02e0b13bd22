package com.milavan.android.mblib.model;

/**
 * Kind of node (site) the user works at.
 */
public enum MBNodeTypeEnum {
    ALLOT, SITE, TRANSFER
}
