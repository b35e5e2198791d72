/*
 * Configures a labelled, captioned CPF input through CustomLabelEditTextCaption's hooks. Each
 * constructor applies the CPF mask once the parent is built, and the getters return the numeric
 * form type and the CPF regex, caption, placeholder and icon resources. An extra validation step
 * then runs the stripped number through CPFHelper.
 */
package br.com.nornedex.android.edittexts;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import br.com.nornedex.android.utils.cpf.CPFHelper;

public class CPFLabelEditTextCaption extends CustomLabelEditTextCaption {

    public CPFLabelEditTextCaption(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    public CPFLabelEditTextCaption(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public CPFLabelEditTextCaption(Context context) {
        super(context);
        setup();
    }

    /**
     * Runs in every constructor after super returns, so the mask is applied to the already built
     * parent field.
     */
    private void setup() {
        this.setMaskFormat(getResources().getString(R.string.mask_cpf));
    }

    @Override
    protected boolean performAdditionalValidation(boolean validation, Editable editable) {
        super.performAdditionalValidation(validation, editable);

        // A false result from earlier checks is returned unchanged, so CPFHelper only sees text
        // that already passed.
        if(!validation) return false;
        
        // Dots and dashes are stripped first, so "123.456.789-09" becomes "12345678909"; any other
        // character is passed through as is.
        return CPFHelper.validateCpf(
                editable
                        .toString()
                        .replace("-", "")
                        .replace(".", "")
        );
    }

    @Override
    public int getFormType() {
        return NUMBER;
    }

    @Override
    public int getValidationRegexRes() {
        return R.string.validation_cpf_regex;
    }

    @Override
    public int getErrorCaptionTextRes() {
        return R.string.validation_cpf_error_caption;
    }

    @Override
    public int getInputPlaceholderTextRes() {
        return R.string.cpf_input_placeholder;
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
