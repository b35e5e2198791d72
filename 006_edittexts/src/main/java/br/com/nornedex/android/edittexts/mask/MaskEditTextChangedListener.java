package br.com.nornedex.android.edittexts.mask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the field's text in the mask's shape as the user types: each '#' is a place for a typed
 * character, and every other mask character is put in as it stands. With mask "###.###.###-##",
 * typing 12345678909 gives 123.456.789-09.
 */
public class MaskEditTextChangedListener implements TextWatcher {

    private static final char PLACE = '#';

    private final String mMask;
    private final EditText mEditText;
    private boolean mIsUpdating;

    public MaskEditTextChangedListener(String mask, EditText editText) {
        mMask = mask;
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mIsUpdating) {
            return;
        }
        String masked = applyMask(s.toString());
        if (!masked.equals(s.toString())) {
            mIsUpdating = true;
            mEditText.setText(masked);
            mEditText.setSelection(masked.length());
            mIsUpdating = false;
        }
    }

    /**
     * Mask characters already in the text are dropped before the typed ones are laid in again; a
     * mask character is only put in when a typed one follows it, and typing past the mask is cut.
     */
    private String applyMask(String text) {
        StringBuilder typed = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == PLACE || mMask.indexOf(c) < 0) {
                typed.append(c);
            }
        }

        StringBuilder masked = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mMask.length() && next < typed.length(); i++) {
            char m = mMask.charAt(i);
            masked.append(m == PLACE ? typed.charAt(next++) : m);
        }
        return masked.toString();
    }
}
