/*
 * Gives views a ShadowViewDrawable background. shadow(int, int) builds a property with a 0.3dp
 * offset, a 3dp radius and the caller's color and side value. shadow(View, ...) installs such a
 * property with a caller-given color. shadowBottom, shadowTop and shadowAll use a fixed
 * translucent color, a 0.1dp offset, a 3dp radius and a transparent drawable color, and they
 * differ only in the side value. Each installer sets the background and then switches the view to
 * a software layer.
 */
package com.calrovel.util;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.calrovel.widget.ShadowViewDrawable;

public class ShadowUtil {

    /**
     * Returns a property that is not yet applied; pass it to shadow(View, ...) to install it on a
     * view.
     */
    public static ShadowViewDrawable.ShadowProperty shadow(int shadowColor, int shadowSide) {
        //先定义一个ShadowProperty 再将它设置到ShadowViewDrawable中
        return new ShadowViewDrawable.ShadowProperty()
                .setShadowColor(shadowColor)
                .setShadowDy(DrawUtil.dip2px(0.3f))
                .setShadowRadius(DrawUtil.dip2px(3))
                .setShadowSide(shadowSide);
    }

    /**
     * The color is passed straight to the ShadowViewDrawable constructor; the fixed-side methods
     * pass 0x00000000 in that place.
     */
    public static void shadow(View shadowView, ShadowViewDrawable.ShadowProperty sp, int color) {
        //再定义一个 ShadowViewDrawable 再将它设置到 background中，ShadowViewDrawable 包含 ShadowProperty

        ShadowViewDrawable sd = new ShadowViewDrawable(sp, color, 0f, 0f);

        ViewCompat.setBackground(shadowView, sd);  //这步即生效了阴影（记得一定要关闭硬件加速）
        ViewCompat.setLayerType(shadowView, View.LAYER_TYPE_SOFTWARE, null);   //关闭硬件加速
    }

    /**
     * Uses side value 0x1000, with a shadow color of 0x33333333 and a 0.1dp offset, which is
     * lighter than the 0.3dp offset from shadow(int, int).
     */
    public static void shadowBottom(View shadowView) {
        //先定义一个ShadowProperty 再将它设置到ShadowViewDrawable中
        ShadowViewDrawable.ShadowProperty sp = new ShadowViewDrawable.ShadowProperty()
                .setShadowColor(0x33333333)
                .setShadowDy(DrawUtil.dip2px(0.1f))
                .setShadowRadius(DrawUtil.dip2px(3))
                .setShadowSide(0x1000);

        //再定义一个 ShadowViewDrawable 再将它设置到 background中，ShadowViewDrawable 包含 ShadowProperty
        ShadowViewDrawable sd = new ShadowViewDrawable(sp, 0x00000000, 0f, 0f);

        ViewCompat.setBackground(shadowView, sd);  //这步即生效了阴影（记得一定要关闭硬件加速）
        ViewCompat.setLayerType(shadowView, View.LAYER_TYPE_SOFTWARE, null);   //关闭硬件加速
    }

    /**
     * The same as shadowBottom except for side value 0x0010.
     */
    public static void shadowTop(View shadowView) {
        //先定义一个ShadowProperty 再将它设置到ShadowViewDrawable中
        ShadowViewDrawable.ShadowProperty sp = new ShadowViewDrawable.ShadowProperty()
                .setShadowColor(0x33333333)
                .setShadowDy(DrawUtil.dip2px(0.1f))
                .setShadowRadius(DrawUtil.dip2px(3))
                .setShadowSide(0x0010);

        //再定义一个 ShadowViewDrawable 再将它设置到 background中，ShadowViewDrawable 包含 ShadowProperty
        ShadowViewDrawable sd = new ShadowViewDrawable(sp, 0x00000000, 0f, 0f);

        ViewCompat.setBackground(shadowView, sd);  //这步即生效了阴影（记得一定要关闭硬件加速）
        ViewCompat.setLayerType(shadowView, View.LAYER_TYPE_SOFTWARE, null);   //关闭硬件加速
    }

    /**
     * The same as shadowBottom except for side value 0x1111.
     */
    public static void shadowAll(View shadowView) {
        //先定义一个ShadowProperty 再将它设置到ShadowViewDrawable中
        ShadowViewDrawable.ShadowProperty sp = new ShadowViewDrawable.ShadowProperty()
                .setShadowColor(0x33333333)
                .setShadowDy(DrawUtil.dip2px(0.1f))
                .setShadowRadius(DrawUtil.dip2px(3))
                .setShadowSide(0x1111);

        //再定义一个 ShadowViewDrawable 再将它设置到 background中，ShadowViewDrawable 包含 ShadowProperty
        ShadowViewDrawable sd = new ShadowViewDrawable(sp, 0x00000000, 0f, 0f);

        ViewCompat.setBackground(shadowView, sd);  //这步即生效了阴影（记得一定要关闭硬件加速）
        ViewCompat.setLayerType(shadowView, View.LAYER_TYPE_SOFTWARE, null);   //关闭硬件加速
    }

}
