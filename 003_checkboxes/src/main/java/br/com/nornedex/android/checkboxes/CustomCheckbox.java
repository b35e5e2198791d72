/*
 * Checkbox whose typeface comes from the Typeface styleable attributes passed to each constructor.
 * It uses TypefaceHelper to turn them into a font, or the platform default when no name is found,
 * and fades itself when disabled.
 */
package br.com.nornedex.android.checkboxes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import br.com.nornedex.android.utils.typeface.TypefaceHelper;

public class CustomCheckbox extends AppCompatCheckBox {

    public CustomCheckbox(Context context) {
        super(context);
        setNewTypeFace(null, 0);
    }

    public CustomCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNewTypeFace(attrs, 0);
    }

    public CustomCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNewTypeFace(attrs, defStyleAttr);
    }


    /**
     * Called from every constructor after super, so the view's context is ready. The one-argument
     * constructor passes null attrs and zero, leaving only theme defaults to supply a font name.
     */
    private void setNewTypeFace(AttributeSet attrs, int defStyleAttr){
        TypedArray attributeArray = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.Typeface,
                defStyleAttr, 0);

        String typeFaceName = TypefaceHelper.getInstance().getFontName(attributeArray, getContext().getResources());

        if (typeFaceName != null) {
            Typeface font = TypefaceHelper.getInstance().getFont(typeFaceName, getContext());
            setTypeface(font);
        } else {
            setTypeface(Typeface.DEFAULT);
        }

        // Recycled only after getFontName has been given the array, so the attribute lookup
        // finishes first.
        attributeArray.recycle();

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Disabled shows this checkbox at half opacity.
        setAlpha(enabled ? 1.0f : 0.5f);
    }
}
