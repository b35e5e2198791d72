/*
 * Sets up a labelled, captioned input for email addresses by answering
 * CustomLabelEditTextCaption's hooks with the EMAIL form type and email-specific regex, caption,
 * placeholder and icon resources. Unlike the CPF field, it sets no mask and adds no extra
 * validation step.
 */
package br.com.nornedex.android.edittexts;

import android.content.Context;
import android.util.AttributeSet;

public class EmailLabelEditTextCaption extends CustomLabelEditTextCaption {

    public EmailLabelEditTextCaption(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    public EmailLabelEditTextCaption(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public EmailLabelEditTextCaption(Context context) {
        super(context);
        setup();
    }

    private void setup() {
    }

    @Override
    public int getFormType() {
        return EMAIL;
    }

    /**
     * Returns the id of the regex string, not the pattern itself, so it must be resolved through
     * resources before use.
     */
    @Override
    public int getValidationRegexRes() {
        return R.string.validation_email_regex;
    }

    @Override
    public int getErrorCaptionTextRes() {
        return R.string.validation_email_error_caption;
    }

    @Override
    public int getInputPlaceholderTextRes() {
        return R.string.email_input_placeholder;
    }

    @Override
    public int getClearBtnDrawableId() {
        return R.drawable.ic_clear;
    }

    @Override
    public int getCheckDrawableId() {
        return R.drawable.ic_check;
    }

    @Override
    public int getErrorCaptionDrawableId() {
        return R.drawable.ic_textfield_error;
    }
}
