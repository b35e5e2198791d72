/*
 * A TextView that can take its typeface from the Typeface styleable. The constructors that receive
 * an AttributeSet read that styleable in setNewTypeFace, which passes the TypedArray to
 * TypefaceHelper to build a font name, sets the loaded font when a name comes back, and then
 * recycles the array.
 */
package br.com.nornedex.android.textviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import br.com.nornedex.android.utils.typeface.TypefaceHelper;

/**
 * TextView whose typeface comes from the Typeface attributes (TQ_font_family, TQ_font_weight and
 * TQ_font_file_extension), loaded from assets/fonts. Without them it keeps its style's typeface.
 */
public class CustomTextView extends AppCompatTextView {

    /**
     * A view built in code has no attributes, so its typeface is never replaced here.
     */
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNewTypeFace(attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNewTypeFace(attrs, defStyleAttr);
    }

    private void setNewTypeFace(AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr lets a theme attribute supply defaults for the Typeface attributes, and
        // defStyleRes 0 gives no fallback style resource.
        TypedArray attributeArray = getContext().obtainStyledAttributes(attrs, R.styleable.Typeface, defStyleAttr, 0);

        String typeFaceName = TypefaceHelper.getInstance().getFontName(attributeArray, getContext().getResources());
        // A null name leaves the typeface the view already has.
        if (typeFaceName != null) {
            setTypeface(TypefaceHelper.getInstance().getFont(typeFaceName, getContext()));
        }

        // The TypedArray is recycled only after its last read, because reading it after recycle is
        // not allowed.
        attributeArray.recycle();
    }
}
