/*
 * Right title-bar item a hybrid page asks for: its text and icon.
 */
package com.milavan.wireless.hybrid.model;

public class HybridUIRightBarModel {
    public String title;
    public String icon;
}
