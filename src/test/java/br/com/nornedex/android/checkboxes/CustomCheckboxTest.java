/*
 * Checks two CustomCheckbox views on the test_widgets screen. The one with font attributes gets
 * the typeface TypefaceHelper loads for DejaVuSansBold.ttf, and the plain one keeps
 * Typeface.DEFAULT. Disabling a box halves only that box's alpha.
 */
package br.com.nornedex.android.checkboxes;

import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.nornedex.android.R;
import br.com.nornedex.android.Widgets;
import br.com.nornedex.android.utils.typeface.TypefaceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class CustomCheckboxTest {

    @Test
    public void fontAttributesPickTheTypefaceAndDisablingDims() {
        AppCompatActivity activity = Widgets.show();
        CustomCheckbox withFont = (CustomCheckbox) activity.findViewById(R.id.test_checkbox);
        CustomCheckbox plain = (CustomCheckbox) activity.findViewById(R.id.test_plain_checkbox);

        Typeface font = TypefaceHelper.getInstance().getFont("DejaVuSansBold.ttf", activity);
        // The assertion is on the same instance, not on equality, so the view must hold the very
        // object the helper returns for that name.
        assertSame(font, withFont.getTypeface());
        // Without this check, the first assertion could pass with both typefaces being the
        // default.
        assertNotEquals(Typeface.DEFAULT, font);
        assertEquals(Typeface.DEFAULT, plain.getTypeface());

        withFont.setEnabled(false);
        // Enabling the other box leaves this one dimmed at 0.5. The root stays at 1, so dimming
        // touches only the disabled view, and re-enabling restores 1.
        plain.setEnabled(true);
        assertEquals(0.5f, withFont.getAlpha(), 0f);
        assertEquals(1f, withFont.getRootView().getAlpha(), 0f);
        withFont.setEnabled(true);
        assertEquals(1f, withFont.getAlpha(), 0f);
    }
}
