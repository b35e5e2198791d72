/*
 * Holds one bottom navigation entry: its title, color, icon, fragment and presenter, all fixed at
 * construction since no setters exist. The view pager adapter wraps each item's fragment in its
 * own RootTabFragment, one tab per item in list order.
 */
package br.com.nornedex.android.cleanbase.presentation.activity.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import br.com.nornedex.android.cleanbase.presentation.presenter.BasePresenter;
import br.com.nornedex.android.cleanbase.presentation.view.BaseFragment;

import com.google.common.base.Preconditions;

public class BottomNavItem {

    private String mTitle;
    /**
     * Overwritten by both constructors; gray reaches an item only through the four-argument one.
     */
    private int mColor = Color.GRAY;
    private Drawable mDrawable;
    private BaseFragment mFragment;
    private BasePresenter mPresenter;


    public BottomNavItem(@NonNull String title,
                         @NonNull Drawable drawable,
                         @NonNull BaseFragment fragment,
                         @NonNull BasePresenter presenter) {
        // Delegates with Color.GRAY, so both constructors run the same null checks.
        this(title, Color.GRAY, drawable, fragment, presenter);
    }

    public BottomNavItem(@NonNull String title, @ColorInt int color,
                         @NonNull Drawable drawable,
                         @NonNull BaseFragment fragment,
                         @NonNull BasePresenter presenter) {
        // checkNotNull throws NullPointerException with the given message on a null argument, so
        // no half-built item is returned; color is an int and needs no check.
        mTitle = Preconditions.checkNotNull(title, "Title cannot be null!");
        mColor = color;
        mDrawable = Preconditions.checkNotNull(drawable, "Drawable cannot be null!");
        mFragment = Preconditions.checkNotNull(fragment, "Fragment cannot be null!");
        mPresenter = Preconditions.checkNotNull(presenter, "Presenter cannot be null!");
    }


    public String getTitle() {
        return mTitle;
    }

    public int getColor() {
        return mColor;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public BaseFragment getFragment() {
        return mFragment;
    }

    public BasePresenter getPresenter() {
        return mPresenter;
    }
}
