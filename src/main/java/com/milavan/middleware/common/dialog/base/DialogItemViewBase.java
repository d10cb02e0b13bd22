/*
 * Contract for a selectable menu row: it carries its index, reports clicks to a listener by that
 * index, and exposes its root view.
 */
package com.milavan.middleware.common.dialog.base;

import android.view.View;

public interface DialogItemViewBase {
    public interface ItemViewListener {
        public void onClick(int index);
    }

    public int getMenuIndex();
    public void setMenuIndex(int index);
    public void setListener(ItemViewListener listener);
    public void setSelected(boolean bSelected);
    public boolean isSelected();
    public View getRootView();

}
