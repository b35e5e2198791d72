/*
 * Tints a drawable with a colour resource resolved through the given context.
 */
package br.com.nornedex.android.utils.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableHelper {

    public static Drawable tintDrawable(Drawable drawable, Context context, @ColorRes int colorResId) {
        // The tint goes on the drawable returned by wrap, which is the one callers must use
        // afterwards.
        Drawable drawableTinted = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawableTinted, ContextCompat.getColor(context, colorResId));
        return drawableTinted;
    }

}
