/*
 * Robolectric tests, drawn with native graphics, check the app's utility helpers: currency text
 * per locale, string-to-int parsing, drawable tinting, soft keyboard show and hide, typeface
 * caching, vertical expand and collapse, and a rotation animation. Most tests build their own
 * activity, so they share no state except the JVM default locale, which the currency test puts
 * back.
 */
package br.com.nornedex.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Locale;

import br.com.nornedex.android.R;
import br.com.nornedex.android.Widgets;
import br.com.nornedex.android.utils.animations.RotationEffectHelper;
import br.com.nornedex.android.utils.drawable.DrawableHelper;
import br.com.nornedex.android.utils.expandcollapsehelper.ExpandCollapseVerticallyHelper;
import br.com.nornedex.android.utils.formatter.StringToIntMapper;
import br.com.nornedex.android.utils.keyboard.SoftKeyboardHelper;
import br.com.nornedex.android.utils.presentation.CurrencyUtils;
import br.com.nornedex.android.utils.typeface.TypefaceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode lets drawing really fill bitmap pixels, which the tint test reads back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {

    @Test
    public void currencyTextFollowsTheLocale() {
        // The default locale is global to the JVM, so it is saved here and restored in finally
        // even when an assertion fails.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("pt", "BR"));
            // The pt-BR format may put a non-breaking space after the symbol; turning it into a
            // plain space keeps the expected text free of that choice.
            assertEquals("R$ 1.234,50", CurrencyUtils.format(1234.5).replace('\u00a0', ' '));
            Locale.setDefault(Locale.US);
            assertEquals("$1,234.50", CurrencyUtils.format(1234.5));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void stringToInt() {
        assertEquals(42, StringToIntMapper.map("42"));
        assertEquals(-7, StringToIntMapper.map("-7"));
        try {
            StringToIntMapper.map("4.2");
            // Reached only if a decimal string is accepted; the parser must throw
            // NumberFormatException instead.
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void tintColoursTheDrawable() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Drawable tinted = DrawableHelper.tintDrawable(new ColorDrawable(Color.WHITE), activity, R.color.color_error);
        // A ColorDrawable paints only inside its bounds, so without a 4x4 box nothing would reach
        // the bitmap.
        tinted.setBounds(0, 0, 4, 4);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        tinted.draw(new Canvas(bitmap));
        // The centre pixel must be exactly the error colour, so the tint replaces the white rather
        // than blending with it.
        assertEquals(activity.getResources().getColor(R.color.color_error), bitmap.getPixel(2, 2));
    }

    @Test
    public void keyboardShowsAndHidesForTheFocusedView() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        // The shadow makes getCurrentFocus return the field, giving the keyboard helpers a focused
        // view to act on.
        shadowOf(activity).setCurrentFocus(field);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        SoftKeyboardHelper.showKeyboard(activity);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        SoftKeyboardHelper.hideKeyboard(activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        SoftKeyboardHelper.showKeyboardDelayed(activity);
        // The delayed call posts its work to the main looper, so nothing shows until 300 ms of
        // looper time pass; the test expects a delay of no more than that.
        assertFalse(shadowOf(imm).isSoftInputVisible());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void typefacesLoadOnceFromAssetsFonts() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TypefaceHelper helper = TypefaceHelper.getInstance();
        // Both calls give the same instance, so the font is loaded once and cached; a null name
        // falls back to Typeface.DEFAULT.
        assertSame(helper.getFont("DejaVuSansBold.ttf", activity), helper.getFont("DejaVuSansBold.ttf", activity));
        assertSame(android.graphics.Typeface.DEFAULT, helper.getFont(null, activity));
    }

    @Test
    public void expandOpensAndCollapseHidesTheView() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TextView view = new TextView(activity);
        view.setText("Detalhes");
        view.setVisibility(View.GONE);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);

        ExpandCollapseVerticallyHelper helper = new ExpandCollapseVerticallyHelper();
        helper.setAnimationDuration(200);
        helper.expand(view);
        assertEquals(View.VISIBLE, view.getVisibility());
        // Expand starts the animation from a height of 1 pixel and ends it back at WRAP_CONTENT.
        assertEquals(1, view.getLayoutParams().height);
        assertEquals(200, view.getAnimation().getDuration());
        Widgets.finishAnimation(view);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view.getLayoutParams().height);

        helper.collapse(view);
        Widgets.finishAnimation(view);
        assertEquals(View.GONE, view.getVisibility());

        ExpandCollapseVerticallyHelper byHeight = new ExpandCollapseVerticallyHelper();
        byHeight.setDefaultHeight(300);
        float density = activity.getResources().getDisplayMetrics().density;
        // Duration is the default height in pixels divided by density, that is the height in dp:
        // at density 2, 300 px gives 150 ms.
        assertEquals((int) (300 / density), byHeight.getAnimationDuration(new View(activity)));
    }

    @Test
    public void rotationTurnsFromTheRotatedToTheInitialAngle() {
        View view = new View(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        // Laying the view out at 10x10 gives the rotation a real size to turn about.
        view.layout(0, 0, 10, 10);
        RotationEffectHelper.rotateView(view, 0, 180);
        Animation animation = view.getAnimation();
        assertTrue(animation instanceof RotateAnimation);
        assertEquals(200, animation.getDuration());
        assertTrue(animation.getFillAfter());

        animation.initialize(10, 10, 10, 10);
        Transformation start = new Transformation();
        // At time 0 the transform holds the starting angle.
        animation.getTransformation(0, start);
        float[] corner = {0, 0};
        start.getMatrix().mapPoints(corner);
        // Turning (0,0) by 180 degrees about the centre (5,5) lands on (10,10), so the animation
        // starts at the rotated 180 and turns back toward 0.
        assertEquals(10f, corner[0], 0.01f);
        assertEquals(10f, corner[1], 0.01f);
    }
}
