/*
 * Configures a labelled, captioned password input through CustomLabelEditTextCaption's hooks. It
 * uses the PASSWORD form type and password-specific regex, caption and placeholder resources, with
 * the same clear, check and error icons as the email and CPF fields.
 */
package br.com.nornedex.android.edittexts;

import android.content.Context;
import android.util.AttributeSet;

public class PasswordLabelEditTextCaption extends CustomLabelEditTextCaption {
	
	public PasswordLabelEditTextCaption(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(); 
	}
	
	public PasswordLabelEditTextCaption(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(); 
	}
	 
	public PasswordLabelEditTextCaption(Context context) {
		super(context);
		setup();
	}
	
	/**
	 * Empty, so the constructors add nothing beyond the parent's setup, and no mask or extra
	 * validation applies.
	 */
	private void setup() {
	}


    @Override
    public int getFormType() {
        return PASSWORD;
    }

    @Override
    public int getValidationRegexRes() {
        return R.string.validation_password_regex;
    }

    @Override
    public int getErrorCaptionTextRes() {
        return R.string.validation_password_error_caption;
    }

    @Override
    public int getInputPlaceholderTextRes() {
        return R.string.password_input_placeholder;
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
