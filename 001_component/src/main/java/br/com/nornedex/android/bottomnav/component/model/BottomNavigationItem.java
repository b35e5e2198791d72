/*
 * Holds the title, tint color and icon of one bottom navigation entry, which the mapper reads
 * through the getters when converting it to the library's item type.
 */
package br.com.nornedex.android.bottomnav.component.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

public class BottomNavigationItem {

    private String mTitle;
    /**
     * Color.GRAY is kept when the two-argument constructor is used; the three-argument constructor
     * and setColor overwrite it with any int, unchecked.
     */
    private int mColor = Color.GRAY;
    private Drawable mDrawable;

    /**
     * Title and drawable are checked in field order, so a null title throws NullPointerException
     * before the drawable is examined.
     */
    public BottomNavigationItem(@NonNull String title, @NonNull Drawable drawable) {
        this.mTitle = Preconditions.checkNotNull(title, "Title cannot be null!");
        this.mDrawable = Preconditions.checkNotNull(drawable, "Drawable cannot be null");
    }

    public BottomNavigationItem(@NonNull String title, @ColorInt int color, @NonNull Drawable drawable) {
        this.mTitle = Preconditions.checkNotNull(title, "Title cannot be null!");
        this.mColor = color;
        this.mDrawable = Preconditions.checkNotNull(drawable, "Drawable cannot be null");
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = Preconditions.checkNotNull(title, "Title cannot be null!");
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(@ColorInt int color) {
        this.mColor = color;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public void setDrawable(Drawable drawable) {
        this.mDrawable = Preconditions.checkNotNull(drawable, "Drawable cannot be null");
    }
}
