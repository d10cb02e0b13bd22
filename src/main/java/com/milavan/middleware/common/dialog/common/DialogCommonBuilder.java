/*
 * Fluent builder for the common dialog: each setter forwards to one DialogViewCommon instance and
 * returns the builder for chaining, and show hands that same instance to the base class to attach.
 * Values are stored on the view until its first show; afterwards title, content and the click
 * listener still take effect, while button texts, gravity and the title flag are no longer read.
 */
package com.milavan.middleware.common.dialog.common;

import android.content.Context;
import android.content.DialogInterface;

import com.milavan.middleware.common.dialog.base.DialogBuilderBase;
import com.milavan.middleware.common.dialog.base.DialogViewBase;

public class DialogCommonBuilder extends DialogBuilderBase {
    /**
     * Created with the builder, so setters can configure it before genDialogView is called.
     */
    DialogViewCommon dialogView = new DialogViewCommon();

    public static DialogCommonBuilder create(Context ctx){
        return new DialogCommonBuilder(ctx);
    }

    public DialogCommonBuilder(Context ctx) {
        // -1 asks DialogBase for 80% of the screen width.
        super(ctx,-1);
    }

    @Override
    public DialogViewBase genDialogView() {
        return dialogView;
    }

    public DialogCommonBuilder setTitle(String title){
        dialogView.setTitle(title);
        return this;
    }

    public DialogCommonBuilder setContent(CharSequence content){
        dialogView.setContent(content);
        return this;
    }

    public DialogCommonBuilder setClickListener(DialogInterface.OnClickListener listener){
        dialogView.setBtnClickListener(listener);
        return this;
    }

    public DialogCommonBuilder setPositiveText(CharSequence content){
        dialogView.setBtnTextPositive(content);
        return this;
    }

    public DialogCommonBuilder setNegativeText(CharSequence content){
        dialogView.setBtnTextNegative(content);
        return this;
    }

    public DialogCommonBuilder setNeturalText(CharSequence content){
        dialogView.setBtnTextNetural(content);
        return this;
    }

    public DialogCommonBuilder setCancelable(boolean cancel){
        if(dlg!=null){
            // Overrides the cancellable default set in DialogBase and applies immediately, before
            // or after show.
            dlg.setCancelable(cancel);
        }
        return this;
    }

    /**
     * 设置是否含有头部
     */
    public DialogCommonBuilder setHaveTitle(boolean have){
        dialogView.setHaveTopPart(have);
        return this;
    }

    /**
     * 设置内容字体对齐
     */
    public DialogCommonBuilder setSetContentGravity(int gravity){
        dialogView.setContentGravity(gravity);
        return this;
    }
}
