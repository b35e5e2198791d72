/*
 * Robolectric helpers shared by the widget tests. show builds a fully set-up activity with the
 * test layout, tabs finds the tab row inside a bottom navigation, finishAnimation pushes a view's
 * animation to its end, and idle runs all pending main-looper work so that posted view work is
 * done before the assertions.
 */
package br.com.nornedex.android;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * An app screen that shows the layout test_widgets, laid out.
 */
public final class Widgets {

    public static AppCompatActivity show() {
        // setup() takes the activity through create, start and resume before the content view is
        // set.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.test_widgets);
        // Runs the work that inflating and laying out posted, so callers see views in their final
        // state.
        idle();
        return activity;
    }

    /**
     * The tab views of the AHBottomNavigation inside a BottomNavigation, laid out.
     */
    public static ViewGroup tabs(View bottomNavigation) {
        // Drains the main looper first, so views built by posted work are in place before the
        // search.
        idle();
        ViewGroup inner = (ViewGroup) bottomNavigation.findViewById(R.id.bottom_navigation);
        // The first LinearLayout child is taken as the tab row. If there is none, an
        // AssertionError fails the test.
        for (int i = 0; i < inner.getChildCount(); i++) {
            if (inner.getChildAt(i) instanceof LinearLayout) {
                return (ViewGroup) inner.getChildAt(i);
            }
        }
        throw new AssertionError("no tabs");
    }

    /**
     * Runs a view's animation to its end.
     */
    public static void finishAnimation(View view) {
        Animation animation = view.getAnimation();
        long now = AnimationUtils.currentAnimationTimeMillis();
        // The first call starts the animation at now. The second asks for a time past offset plus
        // duration, so the end state is applied. For example, with offset 0 and duration 300 that
        // time is now + 301.
        animation.getTransformation(now, new Transformation());
        animation.getTransformation(now + animation.getStartOffset() + animation.getDuration() + 1, new Transformation());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
