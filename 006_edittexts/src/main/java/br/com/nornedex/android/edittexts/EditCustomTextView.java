/*
 * Extends CustomTextView without changing its constructors, adding only a hook that names the font
 * file extension resource.
 */
package br.com.nornedex.android.edittexts;

import android.content.Context;
import android.util.AttributeSet;

import br.com.nornedex.android.textviews.CustomTextView;

public class EditCustomTextView extends CustomTextView {

    private void init() {
    }

    public EditCustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EditCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditCustomTextView(Context context) {
        super(context);
    }

    private void setupCaption() {

    }

    /**
     * Returns a string resource id, not the extension text, so callers must resolve it through
     * resources.
     */
    public int getFontFileExtensionResource(){
        return R.string.font_file_extension;
    }


}
