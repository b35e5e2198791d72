/*
 * A plain EditText subclass that adds only an optional custom typeface and a dimmed look when
 * disabled.
 */
package br.com.nornedex.android.edittexts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import br.com.nornedex.android.utils.typeface.TypefaceHelper;

/**
 * Provides a form field with typeface, no validation, or other EditView functionality.
 *
 */
public class CustomSimpleEditText extends EditText {

    public CustomSimpleEditText(Context context) {
        super(context);
    }

    public CustomSimpleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSimpleEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null or empty name leaves the current typeface untouched; otherwise the font is looked up
     * through the shared TypefaceHelper instance with this view's context.
     */
    public void setNewTypeFace(String fontName) {
        if (fontName != null && !fontName.equals("")) {
            setTypeface(TypefaceHelper.getInstance().getFont(fontName, getContext()));
        }
    }

    /**
     * Calls super first, so the enabled state changes before the alpha is updated.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only this field dims: 1.0 when enabled, 0.5 when disabled.
        this.setAlpha(enabled ? 1.0f : 0.5f);

    }
}
