package br.com.nornedex.android.bottomnav.component;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import br.com.nornedex.android.bottomnav.R;
import br.com.nornedex.android.bottomnav.component.model.BottomNavigationItem;
import br.com.nornedex.android.bottomnav.component.model.BottomNavigationToAHBottomNavigationItemMapper;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.google.common.base.Preconditions;

import java.util.ArrayList;

@CoordinatorLayout.DefaultBehavior(AHBottomNavigationBehavior.class)
public class BottomNavigation extends FrameLayout implements AHBottomNavigation.OnTabSelectedListener {

    private AHBottomNavigation bottomNavigation;
    private OnTabSelectedListener listener;
    private Context context;

    public BottomNavigation(Context context) {
        super(context);
        this.context = context;
        setupView();
        setupBottomNav();
    }

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupView();
        setupBottomNav();
    }

    public BottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupView();
        setupBottomNav();
    }

    private void setupView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the layout is added into this FrameLayout, and root is
        // this view.
        View root = inflater.inflate(R.layout.bottomnav_component, this, true);

        this.bottomNavigation = (AHBottomNavigation) root.findViewById(R.id.bottom_navigation);
        // Selection events from the inner view are routed through this class's onTabSelected.
        this.bottomNavigation.setOnTabSelectedListener(this);

        // Children are not clipped to this view's bounds or padding.
        setClipToPadding(false);
        setClipChildren(false);
        ViewCompat.setElevation(this, getResources().getDimension(R.dimen.bottom_navigation_elevation));
    }

    /**
     * This relies on bottomNavigation having been assigned by setupView, so every constructor must
     * call setupView first.
     */
    private void setupBottomNav() {
        bottomNavigation.setForceTint(true);
    }

    public void setColorMode(boolean isColored) {
        bottomNavigation.setColored(isColored);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        bottomNavigation.setBackgroundColor(color);
    }

    public void setActiveColor(@ColorInt int color) {
        bottomNavigation.setAccentColor(color);
    }

    public void setInactiveColor(@ColorInt int color) {
        bottomNavigation.setInactiveColor(color);
    }

    /**
     * This uses the one-argument overload, which does not pass false. Use
     * setActiveItemWithoutCallback to change the tab silently.
     */
    public void setActiveItem(int position) {
        bottomNavigation.setCurrentItem(position);
    }

    public void addItem(@NonNull BottomNavigationItem item) {
        Preconditions.checkNotNull(item, "Item cannot be null!");
        AHBottomNavigationItem ahItem = BottomNavigationToAHBottomNavigationItemMapper.mapBottomNavigationToAHBottomNavigationItem(item);
        bottomNavigation.addItem(ahItem);
    }

    public void addItems(@NonNull ArrayList<BottomNavigationItem> items) {
        Preconditions.checkNotNull(items, "Item list cannot be null!");
        ArrayList<AHBottomNavigationItem> ahItems = BottomNavigationToAHBottomNavigationItemMapper.mapBottomNavigationListToAHBottomNavigationItemList(items);
        bottomNavigation.addItems(ahItems);
    }

    public void removeAllItems() {
        bottomNavigation.removeAllItems();
    }

    public void removeItem(int itemPosition) {
        bottomNavigation.removeItemAtIndex(itemPosition);
    }

    public void setOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        this.listener = Preconditions.checkNotNull(listener, "OnTabSelectedListener cannot be null!");
    }

    public void setNotificationBackground(Drawable background) {
        this.bottomNavigation.setNotificationBackground(background);
    }

    public void setNotificationBackgroundColor(@ColorInt int color) {
        this.bottomNavigation.setNotificationBackgroundColor(color);
    }

    public void setNotificationTextColor(@ColorInt int color) {
        this.bottomNavigation.setNotificationTextColor(color);
    }

    public void setNotificationMarginLeft(int activeMargin, int inactiveMargin) {
        this.bottomNavigation.setNotificationMarginLeft(activeMargin, inactiveMargin);
    }

    public void setNotificationTypeface(@NonNull Typeface typeface) {
        this.bottomNavigation.setNotificationTypeface(Preconditions.checkNotNull(typeface, "Typeface cannot be null!"));
    }

    public void setNotification(String notification, int itemPosition) {
        this.bottomNavigation.setNotification(notification, itemPosition);
    }

    public void hideBottomNavigation() {
        hideBottomNavigation(true);
    }

    public void showBottomNavigation() {
        restoreBottomNavigation(true);
    }

    public void setBehaviorTranslationEnabled(boolean enabled) {
        this.bottomNavigation.setBehaviorTranslationEnabled(enabled);
        // A new behavior is created only when none is attached. An existing behavior, such as the
        // default from the class annotation, is left unchanged.
        if (getBehavior() == null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) getLayoutParams();
            params.setBehavior(new AHBottomNavigationBehavior(enabled));
        }
    }

    @SuppressWarnings("unchecked")
    private AHBottomNavigationBehavior getBehavior() {
        // The parent must be a CoordinatorLayout and the view must already have layout params.
        // Otherwise the cast throws ClassCastException, or the getBehavior call throws
        // NullPointerException.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) getLayoutParams();
        return (AHBottomNavigationBehavior) params.getBehavior();
    }

    /**
     * This mirrors hideBottomNavigation. It brings the view back to translationY 0, through the
     * behavior if there is one, or by a direct animation otherwise.
     */
    private void restoreBottomNavigation(boolean withAnimation) {
        AHBottomNavigationBehavior bottomNavigationBehavior = getBehavior();
        bottomNavigation.restoreBottomNavigation();
        if (bottomNavigationBehavior != null) {
            bottomNavigationBehavior.resetOffset(this, withAnimation);
        } else {
            ViewCompat.animate(this)
                    .translationY(0)
                    .setInterpolator(new LinearOutSlowInInterpolator())
                    .setDuration(withAnimation ? 300 : 0)
                    .start();
        }
    }

    /**
     * With a behavior, the behavior moves the view. Without one, the view slides down by the
     * bottom_navigation_height dimension in pixels, over 300 ms or instantly.
     */
    private void hideBottomNavigation(boolean withAnimation) {
        AHBottomNavigationBehavior bottomNavigationBehavior = getBehavior();
        int bottomNavigationHeight = getResources().getDimensionPixelSize(R.dimen.bottom_navigation_height);
        bottomNavigation.hideBottomNavigation();
        if (bottomNavigationBehavior != null) {
            bottomNavigationBehavior.hideView(this, bottomNavigationHeight, withAnimation);
        } else {
            ViewCompat.animate(this)
                    .translationY(bottomNavigationHeight)
                    .setInterpolator(new LinearOutSlowInInterpolator())
                    .setDuration(withAnimation ? 300 : 0)
                    .start();
        }
    }

    @Override
    public boolean onTabSelected(int position, boolean wasSelected) {
        // Taps that arrive before setOnTabSelectedListener has been called throw
        // NullPointerException here, because no listener is set by default.
        Preconditions.checkNotNull(listener, "OnTabSelectedListener must be set and not null!");
        listener.onTabSelected(position, wasSelected);
        // This always returns true, whatever the listener does.
        return true;
    }

    /**
     * Passing false suppresses the selection callback, so the listener is not notified.
     */
    public void setActiveItemWithoutCallback(int position) {
        bottomNavigation.setCurrentItem(position, false);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, boolean wasSelected);
    }
}
