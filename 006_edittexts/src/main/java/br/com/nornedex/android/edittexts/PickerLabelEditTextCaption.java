/*
 * Adapts the captioned label edit text for picker input by overriding its resource hooks: it
 * reports the TEXT form type, the no-regex validation string, picker-specific error caption and
 * placeholder strings, and 0 for the clear-button, check and error-caption drawable ids.
 */
package br.com.nornedex.android.edittexts;

import android.content.Context;
import android.util.AttributeSet;

public class PickerLabelEditTextCaption extends CustomLabelEditTextCaption {

    /**
     * Each constructor only passes its arguments to the matching CustomLabelEditTextCaption
     * constructor and sets no state of its own.
     */
    public PickerLabelEditTextCaption(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PickerLabelEditTextCaption(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickerLabelEditTextCaption(Context context) {
        super(context);
    }

    private void setup() {
    }

    @Override
    public int getFormType() {
        return TEXT;
    }

    @Override
    public int getValidationRegexRes() {
        return R.string.validation_no_regex;
    }

    @Override
    public int getErrorCaptionTextRes() {
        return R.string.validation_picker_error_caption;
    }

    @Override
    public int getInputPlaceholderTextRes() {
        return R.string.picker_input_placeholder;
    }

    @Override
    public int getClearBtnDrawableId() {
        return 0;
    }

    @Override
    public int getCheckDrawableId() {
        return 0;
    }

    @Override
    public int getErrorCaptionDrawableId() {
        return 0;
    }
}
