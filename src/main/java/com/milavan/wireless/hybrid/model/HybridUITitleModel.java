/*
 * Title text a hybrid page asks the host to show.
 */
package com.milavan.wireless.hybrid.model;

public class HybridUITitleModel {
    public String title;
}
