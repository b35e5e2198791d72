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
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationBehavior;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.google.common.base.Preconditions;

import java.util.ArrayList;

/**
 * Inside a CoordinatorLayout this view uses AHBottomNavigationBehavior unless the layout params
 * name another behavior.
 */
@CoordinatorLayout.DefaultBehavior(AHBottomNavigationBehavior.class)
public class BottomNavigation extends FrameLayout implements AHBottomNavigation.OnTabSelectedListener {

    private AHBottomNavigation mBottomNavigation;
    private Context mContext;
    private OnTabSelectedListener mListener;

    public BottomNavigation(Context context) {
        super(context);
        mContext = context;
        // setupView must run before setupBottomNav because it assigns mBottomNavigation, which
        // setupBottomNav dereferences.
        setupView();
        setupBottomNav();
    }

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupView();
        setupBottomNav();
    }

    public BottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        setupView();
        setupBottomNav();
    }

    private void setupView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view, so the lookup below searches the
        // children just added.
        View root = inflater.inflate(R.layout.bottomnav_component, this, true);

        mBottomNavigation = (AHBottomNavigation) root.findViewById(R.id.bottom_navigation);
        mBottomNavigation.setOnTabSelectedListener(this);

        // The top padding equals the elevation dimension; turning off clipping lets the child draw
        // into that strip.
        this.setClipToPadding(false);
        this.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.bottom_navigation_elevation), 0, 0);
    }

    private void setupBottomNav() {
        mBottomNavigation.setForceTint(true);
    }

    /**
     * Register a {@linkplain OnTabSelectedListener callback} to be invoked when this view is tab selected.
     * @param listener The callback that will run
     * @throws NullPointerException if the given OnTabSelectedListener is null
     */
    public void setOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        mListener = Preconditions.checkNotNull(listener, "OnTabSelectedListener cannot be null!");
    }

    /**
     * Add an item to the Bottom Navigation.
     * @param item object containing an item information
     * @throws NullPointerException if a given bottom item is null
     */
    public void addItem(@NonNull BottomNavigationItem item) {
        // Checked here so a null item fails with this message before the mapper dereferences it.
        Preconditions.checkNotNull(item, "Item cannot be null!");
        AHBottomNavigationItem ahItem = BottomNavigationToAHBottomNavigationItemMapper.mapBottomNavigationToAHBottomNavigationItem(item);

        mBottomNavigation.addItem(ahItem);
    }

    /**
     * Add items to the Bottom Navigation
     * @param items an ArrayList of objects containing items information
     * @throws NullPointerException if a given ArrayList is null
     */
    public void addItems(@NonNull ArrayList<BottomNavigationItem> items) {
        // Only the list itself is checked; a null element throws NullPointerException inside the
        // mapper instead.
        Preconditions.checkNotNull(items, "Item list cannot be null!");
        ArrayList<AHBottomNavigationItem> ahItems = BottomNavigationToAHBottomNavigationItemMapper.mapBottomNavigationListToAHBottomNavigationItemList(items);

        mBottomNavigation.addItems(ahItems);
    }

    /**
     * Remove all items from the Bottom Navigation
     */
    public void removeAllItems() {
        mBottomNavigation.removeAllItems();
    }

    /**
     * Remove an item at an specific position from the Bottom Navigation
     * @param itemPosition position of item to be removed starting on 0
     */
    public void removeItem(int itemPosition) {
        mBottomNavigation.removeItemAtIndex(itemPosition);
    }

    /**
     * Sets the background color.
     * @param color color int
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        mBottomNavigation.setDefaultBackgroundColor(color);
    }

    /**
     * Sets the active color.
     * @param color color int
     */
    public void setActiveColor(@ColorInt int color) {
        mBottomNavigation.setAccentColor(color);
    }

    /**
     * Sets the inactive color.
     * @param color color int
     */
    public void setInactiveColor(@ColorInt int color) {
        mBottomNavigation.setInactiveColor(color);
    }

    /**
     * Sets whether the bottom navigation is colored.
     * @param isColored true to enable colored mode
     */
    public void setColorMode(boolean isColored) {
        mBottomNavigation.setColored(isColored);
    }

    /**
     * Forces to select the item at a specific position
     * @param position position of item to be selected starting on 0
     */
    public void setActiveItem(int position) {
        mBottomNavigation.setCurrentItem(position);
    }

    /**
     * Sets the notification background.
     * @param background drawable for a notification
     */
    public void setNotificationBackground(Drawable background) {
        mBottomNavigation.setNotificationBackground(background);
    }

    /**
     * Sets the notification background color.
     * @param color color int
     */
    public void setNotificationBackgroundColor(@ColorInt int color) {
        mBottomNavigation.setNotificationBackgroundColor(color);
    }

    /**
     * Sets the notification text color.
     * @param color color int
     */
    public void setNotificationTextColor(@ColorInt int color) {
        mBottomNavigation.setNotificationTextColor(color);
    }

    /**
     * Sets the notification offset.
     * @param activeOffset desired left offset in pixels
     * @param inactiveOffset desired inactive offset in pixels
     */
    public void setNotificationMarginLeft(int activeOffset, int inactiveOffset) {
        mBottomNavigation.setNotificationMarginLeft(activeOffset, inactiveOffset);
    }

    /**
     * Sets the notification Typeface.
     * @param typeface font Typeface for notification text
     * @throws NullPointerException if a given Typeface is null
     */
    public void setNotificationTypeface(@NonNull Typeface typeface) {
        mBottomNavigation.setNotificationTypeface(Preconditions.checkNotNull(typeface, "Typeface cannot be null!"));
    }

    /**
     * Sets a notification.
     * @param notification value can be something like "", "1", "2", "3", etc
     * @param itemPosition position of item to receive a notification starting on 0
     */
    public void setNotification(String notification, int itemPosition) {
        mBottomNavigation.setNotification(notification, itemPosition);
    }

    public void hideBottomNavigation() {
        hideBottomNavigation(true);
    }

    public void showBottomNavigation() {
        restoreBottomNavigation(true);
    }

    public void setBehaviorTranslationEnabled(boolean enabled) {
        mBottomNavigation.setBehaviorTranslationEnabled(enabled);
        // A new behavior is created only when none is attached and the parent is a CoordinatorLayout.
        // An existing behavior, such as the default from the class annotation, is left unchanged.
        if (getBehavior() == null && getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) getLayoutParams();
            params.setBehavior(new AHBottomNavigationBehavior(enabled));
        }
    }

    @SuppressWarnings("unchecked")
    private AHBottomNavigationBehavior getBehavior() {
        // Outside a CoordinatorLayout, or before the view has layout params, there is no behavior.
        if (!(getLayoutParams() instanceof CoordinatorLayout.LayoutParams)) {
            return null;
        }
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) getLayoutParams();
        return (AHBottomNavigationBehavior) params.getBehavior();
    }

    /**
     * This mirrors hideBottomNavigation. It brings the view back to translationY 0, through the
     * behavior if there is one, or by a direct animation otherwise.
     */
    private void restoreBottomNavigation(boolean withAnimation) {
        AHBottomNavigationBehavior bottomNavigationBehavior = getBehavior();
        mBottomNavigation.restoreBottomNavigation();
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
        mBottomNavigation.hideBottomNavigation();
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

    /**
     * Passing false suppresses the selection callback, so the listener is not notified.
     */
    public void setActiveItemWithoutCallback(int position) {
        mBottomNavigation.setCurrentItem(position, false);
    }

    /**
     * Selecting a tab before setOnTabSelectedListener has been called throws NullPointerException
     * here.
     */
    @Override
    public boolean onTabSelected(int position, boolean wasSelected) {
        Preconditions.checkNotNull(mListener, "OnTabSelectedListener must be set and not null!");
        mListener.onTabSelected(position, wasSelected);

        // Always reports true to AHBottomNavigation, whatever the listener did.
        return true;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, boolean wasSelected);
    }
}
