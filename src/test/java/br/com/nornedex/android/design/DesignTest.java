/*
 * Draws the design widgets into bitmaps under Robolectric's native graphics mode, so ArcView's
 * painted pixels can be read one by one. It also drives FABHelper through hide, show, click and
 * teardown. Widgets.show() supplies the activity whose layout holds both test views.
 */
package br.com.nornedex.android.design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.com.nornedex.android.R;
import br.com.nornedex.android.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesignTest {

    /**
     * Paints the view into an ARGB_8888 bitmap of its laid-out size, where an unpainted pixel
     * reads as 0. createBitmap throws if either dimension is zero, so the view must already be
     * laid out.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void arcFillsASegmentThatSpansTheWidth() {
        ArcView arc = (ArcView) Widgets.show().findViewById(R.id.test_arc);
        assertEquals(400, arc.getWidth());

        // down: the segment hangs from the top edge, whose whole width it covers
        Bitmap down = draw(arc);
        // Column 200 is the middle of the 400-pixel width, so row 45 is painted there. The two top
        // corners at x 2 and 397 are painted because the segment spans the full top edge. At row
        // 45, x 5 and x 120 fall outside the narrowing segment.
        assertEquals(Color.RED, down.getPixel(200, 45));
        assertEquals(Color.RED, down.getPixel(2, 0));
        assertEquals(Color.RED, down.getPixel(397, 0));
        assertEquals(0, down.getPixel(5, 45));
        assertEquals(0, down.getPixel(120, 45));

        // ORIENTATION_UP mirrors the shape vertically: the bottom edge (row 49) is now covered
        // near the corner, while row 5 is painted only near the centre.
        arc.setOrientation(ArcView.ORIENTATION_UP);
        arc.setForegroundColor(Color.BLUE);
        Bitmap up = draw(arc);
        assertEquals(Color.BLUE, up.getPixel(200, 5));
        assertEquals(Color.BLUE, up.getPixel(2, 49));
        assertEquals(0, up.getPixel(5, 5));

        // a radius set at run time gives a flatter arc at once, a circular segment
        arc.setRadius(1000);
        // With radius 1000, the edge column 2 is painted as high as row 30.
        assertEquals(Color.BLUE, draw(arc).getPixel(2, 30));
        arc.setOrientation(ArcView.ORIENTATION_DOWN);
        // Back in ORIENTATION_DOWN with the large radius, x 120 at row 45 is now filled although
        // it was empty with the layout radius; x 50 is still outside.
        Bitmap flat = draw(arc);
        assertEquals(Color.BLUE, flat.getPixel(120, 45));
        assertEquals(0, flat.getPixel(50, 45));
    }

    @Test
    public void fabHelperShowsHidesAndClicks() {
        AppCompatActivity activity = Widgets.show();
        FloatingActionButton fab = (FloatingActionButton) activity.findViewById(R.id.test_fab);
        final List<String> events = new ArrayList<>();
        // The helper is bound to the FAB by view id; the listener logs callbacks in order so the
        // sequence can be compared.
        FABHelper helper = new FABHelper(activity);
        helper.setupFAB(R.id.test_fab);
        helper.setFABListener(new FABHelper.FABHelperListener() {
            public void onFABClick() { events.add("click"); }
            public void onFABShown() { events.add("shown"); }
            public void onFABHidden() { events.add("hidden"); }
        });
        assertTrue(helper.isFABShown());

        helper.hideFAB();
        // Idling the main looper for a second lets the hide animation complete before the state is
        // read; the same applies to the show below.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(helper.isFABShown());
        helper.showFAB();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(helper.isFABShown());
        fab.performClick();
        assertEquals(Arrays.asList("hidden", "shown", "click"), events);

        // After onDestroy, hiding and clicking add no events and the FAB's visibility stays
        // VISIBLE, while isFABShown reports false.
        helper.onDestroy();
        helper.hideFAB();
        fab.performClick();
        assertFalse(helper.isFABShown());
        assertEquals(3, events.size());
        assertEquals(View.VISIBLE, fab.getVisibility());

        // An id of 0 matches no view, so the helper reports the FAB as not shown.
        helper.setupFAB(0);
        assertFalse(helper.isFABShown());
    }
}
