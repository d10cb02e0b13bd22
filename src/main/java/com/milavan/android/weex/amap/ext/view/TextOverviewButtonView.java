/*
 * Shows the AMap navigation overview button's two states as rendered text. Text color, size and
 * the two labels are fields. recreateBmp draws each label onto its own bitmap and passes the pair
 * to reDrawBackground. Each constructor calls the empty initCustom hook after the superclass has
 * been set up.
 */
package com.milavan.android.weex.amap.ext.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.amap.api.navi.view.OverviewButtonView;
import com.milavan.middleware.common.utils.ScreenUtils;

public class TextOverviewButtonView extends OverviewButtonView {

    //默认属性：文字颜色
    private int mTextColor = Color.parseColor("#FFA000");
    //默认属性：文字大小dp
    private float mTextSize = 16;

    //默认的查看全览
    private String mOverviewEnable = "查看全览";

    //默认的取消全览
    private String mOverviewDisable = "取消全览";

    public TextOverviewButtonView(Context context) {
        super(context);
        initCustom();
    }


    public TextOverviewButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustom();
    }

    public TextOverviewButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCustom();
    }

    /**
     * Runs last in every constructor, so a subclass override sees this class's fields set but not
     * its own field initializers.
     */
    protected void initCustom(){

    }
    private void recreateBmp(){
        // The enable label's bitmap is passed first and the disable label's second.
        reDrawBackground(createBitmapFromText(mOverviewEnable,mTextSize,mTextColor),
                createBitmapFromText(mOverviewDisable,mTextSize,mTextColor));
    }

    private Bitmap createBitmapFromText(String text,float textSizeDp,int color){

        TextPaint paint = new TextPaint();
        float textSizePx = ScreenUtils.dpToPx(getContext(),textSizeDp);
        paint.setTextSize(textSizePx);
        paint.setColor(color);
        paint.setAntiAlias(true);

        // Two pixels are added to each dimension; if dpToPx gives 48px, the bitmap is 50px tall.
        float textWidth = paint.measureText(text) + 2;
        float textHeight = textSizePx + 2;


        Bitmap bitmap = Bitmap.createBitmap((int)textWidth,(int)textHeight, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        // Centers the font box vertically. With top -44, bottom 12 and height 50: (50-12-44)/2 =
        // -3, minus top gives a baseline at 41.
        float textPosY = (int) ((textHeight - paint.getFontMetricsInt().bottom + paint.getFontMetricsInt().top)/2 - paint.getFontMetricsInt().top);
        canvas.drawText(text,0,textPosY,paint);

        return bitmap;
    }
}
