/*
 * Finds a child view by id, cast to the type the caller expects; a null root gives null.
 */
package com.milavan.umbra.adapter.helper;

import android.view.View;

public class ItemHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findElementById(View root, int id) {
        return root == null ? null : (T) root.findViewById(id);
    }
}
