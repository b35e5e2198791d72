/*
 * Robolectric tests of the BottomNavigation wrapper, each checked against the AHBottomNavigation
 * it holds under R.id.bottom_navigation. Items become tab views, and both tab taps and
 * setActiveItem reach the listener. Colour and badge settings land on the inner view. Hiding works
 * through the coordinator behaviour and without it. Null arguments fail with fixed messages. setUp
 * gives each test a fresh screen from Widgets.show and registers a listener that records every
 * callback.
 */
package br.com.nornedex.android.bottomnav;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.com.nornedex.android.R;
import br.com.nornedex.android.Widgets;
import br.com.nornedex.android.bottomnav.component.BottomNavigation;
import br.com.nornedex.android.bottomnav.component.model.BottomNavigationItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationTest {

    private BottomNavigation navigation;
    private AHBottomNavigation inner;
    /**
     * Each listener call is stored as "position:wasSelected", so both the order of calls and
     * repeat taps can be checked.
     */
    private final List<String> taps = new ArrayList<>();

    @Before
    public void setUp() {
        navigation = (BottomNavigation) Widgets.show().findViewById(R.id.test_bottom_nav);
        inner = (AHBottomNavigation) navigation.findViewById(R.id.bottom_navigation);
        // The listener is set before any item exists, so the first tap in every test is recorded.
        navigation.setOnTabSelectedListener(new BottomNavigation.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, boolean wasSelected) {
                taps.add(position + ":" + wasSelected);
            }
        });
    }

    private BottomNavigationItem item(String title) {
        // Colour and icon are fixed, and the tests look only at counts, positions, colours set on
        // the wrapper, and badges.
        return new BottomNavigationItem(title, Color.BLUE, new ColorDrawable(Color.GRAY));
    }

    private ViewGroup tabs() {
        // The tab row is looked up on each call rather than kept, so it matches the items as they
        // stand after every change.
        return Widgets.tabs(navigation);
    }

    @Test
    public void itemsShowAsTabsAndTapsReachTheListener() {
        navigation.addItem(item("Início"));
        navigation.addItems(new ArrayList<>(Arrays.asList(item("Busca"), item("Perfil"))));
        // One addItem and one addItems of two together give three tabs.
        assertEquals(3, tabs().getChildCount());
        navigation.setBackgroundColor(0xFFFFF3E0);

        // The first tap on position 2 selects a new tab and records "2:false". The second tap on
        // the same tab records "2:true". The background colour set on the wrapper is read from the
        // inner view.
        tabs().getChildAt(2).performClick();
        assertEquals(0xFFFFF3E0, ((ColorDrawable) inner.getBackground()).getColor());
        tabs().getChildAt(2).performClick();
        assertEquals(Arrays.asList("2:false", "2:true"), taps);
        assertEquals(2, inner.getCurrentItem());

        // setActiveItemWithoutCallback moves the selection without adding to taps, while
        // setActiveItem(1) adds "1:false".
        navigation.setActiveItemWithoutCallback(0);
        assertEquals(0, inner.getCurrentItem());
        navigation.setActiveItem(1);
        assertEquals(Arrays.asList("2:false", "2:true", "1:false"), taps);

        // Removing position 2 leaves two items, and removeAllItems leaves none.
        navigation.removeItem(2);
        assertEquals(2, inner.getItemsCount());
        navigation.removeAllItems();
        assertEquals(0, inner.getItemsCount());
    }

    @Test
    public void coloursAndBadges() {
        navigation.addItems(new ArrayList<>(Arrays.asList(item("Início"), item("Busca"), item("Perfil"))));
        // The wrapper's active colour is the inner view's accent colour.
        navigation.setActiveColor(Color.RED);
        navigation.setInactiveColor(Color.DKGRAY);
        assertEquals(Color.RED, inner.getAccentColor());
        assertEquals(Color.DKGRAY, inner.getInactiveColor());
        navigation.setColorMode(true);
        assertTrue(inner.isColored());

        navigation.setNotificationTextColor(Color.WHITE);
        navigation.setNotificationBackgroundColor(Color.MAGENTA);
        navigation.setNotificationTypeface(Typeface.MONOSPACE);
        navigation.setNotificationMarginLeft(4, 2);
        // The badge text "3" goes on position 1. It is read from tab 1 through the library's own
        // view id, together with the colour and typeface set just before.
        navigation.setNotification("3", 1);
        TextView badge = (TextView) tabs().getChildAt(1).findViewById(com.aurelhubert.ahbottomnavigation.R.id.bottom_navigation_notification);
        assertEquals("3", badge.getText().toString());
        assertEquals(Color.WHITE, badge.getCurrentTextColor());
        assertEquals(Typeface.MONOSPACE, badge.getTypeface());
    }

    @Test
    public void hideAndShowThroughTheBehavior() {
        // With translation enabled, the wrapper's CoordinatorLayout params carry an
        // AHBottomNavigationBehavior. Hide and show are then seen through inner.isHidden after the
        // looper runs.
        navigation.setBehaviorTranslationEnabled(true);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) navigation.getLayoutParams();
        assertTrue(params.getBehavior() instanceof AHBottomNavigationBehavior);
        navigation.hideBottomNavigation();
        Widgets.idle();
        assertTrue(inner.isHidden());
        navigation.showBottomNavigation();
        Widgets.idle();
        assertEquals(false, inner.isHidden());
    }

    @Test
    public void hideAndShowByTranslationWithoutBehavior() {
        ((CoordinatorLayout.LayoutParams) navigation.getLayoutParams()).setBehavior(null);
        navigation.hideBottomNavigation();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        int height = navigation.getResources().getDimensionPixelSize(R.dimen.bottom_navigation_height);
        assertEquals(height, navigation.getTranslationY(), 0.5f);
        navigation.showBottomNavigation();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0f, navigation.getTranslationY(), 0.5f);

        // The wrapper is moved into a plain FrameLayout, so its parent is no longer a
        // CoordinatorLayout. Even with behaviour translation turned on, hiding must still move it
        // down by the full height.
        android.view.ViewGroup parent = (android.view.ViewGroup) navigation.getParent();
        parent.removeView(navigation);
        android.widget.FrameLayout plain = new android.widget.FrameLayout(parent.getContext());
        plain.addView(navigation);
        parent.addView(plain);
        navigation.setBehaviorTranslationEnabled(true);
        navigation.hideBottomNavigation();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(height, navigation.getTranslationY(), 0.5f);
    }

    @Test
    public void nullArgumentsThrowWithTheirMessage() {
        // Each message must match exactly. The last case shows that BottomNavigationItem checks
        // its title in the constructor.
        expectNpe("Item cannot be null!", new Runnable() { public void run() { navigation.addItem(null); } });
        expectNpe("Item list cannot be null!", new Runnable() { public void run() { navigation.addItems(null); } });
        expectNpe("OnTabSelectedListener cannot be null!", new Runnable() { public void run() { navigation.setOnTabSelectedListener(null); } });
        expectNpe("Typeface cannot be null!", new Runnable() { public void run() { navigation.setNotificationTypeface(null); } });
        expectNpe("Title cannot be null!", new Runnable() { public void run() { new BottomNavigationItem(null, new ColorDrawable()); } });
    }

    /**
     * fail throws an AssertionError rather than an NPE, so it escapes the catch and names the call
     * that did not throw.
     */
    private void expectNpe(String message, Runnable call) {
        try {
            call.run();
            fail(message);
        } catch (NullPointerException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
