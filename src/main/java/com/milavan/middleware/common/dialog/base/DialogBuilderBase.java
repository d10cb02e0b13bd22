/*
 * Holds a dialog created at construction and builds its view lazily from the subclass's
 * genDialogView on the first show, so the view must be configured before that; later shows reuse
 * the same view.
 */
package com.milavan.middleware.common.dialog.base;

import android.content.Context;

public abstract class DialogBuilderBase {
    protected Context ctx;
    protected DialogBase dlg;
    protected DialogViewBase zpbDialgView;

    public DialogBuilderBase(Context context,int width){
        this.ctx = context;
        dlg = new DialogBase(ctx,width);
    }

    public DialogBase show() {
        if (zpbDialgView == null) {
            zpbDialgView = genDialogView(); // 子类实现的抽象方法
            zpbDialgView.attachToDialog(dlg);
        }
        dlg.show();
        return dlg;
    }

    public abstract DialogViewBase genDialogView();
}
