/*
 * Drives the labelled text fields from the test layout: the email, password and CPF variants, plus
 * a simple field and a picker field created in code. Each test checks validation, the visual state
 * (divider colour, text colour, error view, clear button), input filters, masks or key handling.
 * The helpers resolve colour resources and find a field's inner views by their component ids. The
 * last test calls CPFHelper directly on raw digit strings.
 */
package br.com.nornedex.android.edittexts;

import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.nornedex.android.R;
import br.com.nornedex.android.Widgets;
import br.com.nornedex.android.utils.cpf.CPFHelper;

import static br.com.nornedex.android.edittexts.CustomLabelEditTextCaption.STATE_FOCUS;
import static br.com.nornedex.android.edittexts.CustomLabelEditTextCaption.STATE_INVALID;
import static br.com.nornedex.android.edittexts.CustomLabelEditTextCaption.STATE_RESET;
import static br.com.nornedex.android.edittexts.CustomLabelEditTextCaption.STATE_VALID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LabelEditTextCaptionTest {

    private AppCompatActivity activity;
    private EmailLabelEditTextCaption email;
    private PasswordLabelEditTextCaption password;
    private CPFLabelEditTextCaption cpf;

    @Before
    public void setUp() {
        // Widgets.show() gives a new activity for every test, so field text and state never carry
        // over between tests.
        activity = Widgets.show();
        email = (EmailLabelEditTextCaption) activity.findViewById(R.id.test_email);
        password = (PasswordLabelEditTextCaption) activity.findViewById(R.id.test_password);
        cpf = (CPFLabelEditTextCaption) activity.findViewById(R.id.test_cpf);
    }

    /**
     * Resolves against the activity so that the colours compare equal to those the widget applied.
     */
    private int color(int res) {
        return ContextCompat.getColor(activity, res);
    }

    private View child(CustomLabelEditTextCaption field, int id) {
        return field.findViewById(id);
    }

    /**
     * The divider's background must be a ColorDrawable; any other drawable type would make this
     * cast fail.
     */
    private int dividerColor(CustomLabelEditTextCaption field) {
        return ((ColorDrawable) child(field, R.id.component_custom_edit_text_bottom_divider).getBackground()).getColor();
    }

    @Test
    public void layoutFieldValidatesAddresses() {
        // A complete address validates to STATE_VALID, while "ana@example", which has no dot after
        // the @, is rejected with STATE_INVALID.
        email.setText("ana@example.com");
        assertTrue(email.validate());
        assertEquals(STATE_VALID, email.getState());

        email.setText("ana@example");
        assertFalse(email.validate());
        assertEquals(STATE_INVALID, email.getState());
    }

    @Test
    public void statesRecolourTextAndDividerAndShowCaptionOrCheck() {
        // The input layout's hint is the label with a trailing asterisk.
        assertEquals("E-mail*", ((TextInputLayout) child(email, R.id.component_custom_edit_text_view_input_layout)).getHint().toString());
        View errorView = child(email, R.id.component_custom_edit_text_error_view);
        View button = child(email, R.id.component_custom_edit_text_clear_btn);

        // An empty email fails validation: the divider and text switch to color_error and the
        // error view is shown.
        assertFalse(email.validate());
        assertEquals(STATE_INVALID, email.getState());
        assertEquals(color(R.color.color_error), dividerColor(email));
        assertEquals(color(R.color.color_error), email.getEditText().getCurrentTextColor());
        assertEquals(View.VISIBLE, errorView.getVisibility());

        email.setText("ana@example.com");
        assertTrue(email.validate());
        assertEquals(color(R.color.color_valid), dividerColor(email));
        assertEquals(color(R.color.color_valid), email.getEditText().getCurrentTextColor());
        // In the valid state the clear button's view stays visible but cannot be clicked.
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(button.isClickable());
    }

    @Test
    public void focusShowsClearButtonAndFocusLossValidates() {
        email.setText("ana@");
        // Focus sets STATE_FOCUS and the focus colour on the divider, even though "ana@" is
        // incomplete.
        email.getEditText().requestFocus();
        assertEquals(STATE_FOCUS, email.getState());
        assertEquals(color(R.color.color_focus), dividerColor(email));
        View button = child(email, R.id.component_custom_edit_text_clear_btn);
        assertEquals(View.VISIBLE, button.getVisibility());

        // Moving focus to another field validates the email, and "ana@" is marked invalid.
        password.getEditText().requestFocus();
        assertEquals(STATE_INVALID, email.getState());

        email.getEditText().requestFocus();
        // With focus back on the field, the same button clears the text to an empty string.
        button.performClick();
        assertEquals("", email.getText());
    }

    @Test
    public void emptyFieldPassesOnlyWhenNotRequiredAndListenerAgrees() {
        // An empty password passes and stays in STATE_RESET.
        assertTrue(password.validate());
        assertEquals(STATE_RESET, password.getState());

        // A validator listener returning false makes validate fail whether the field is empty or
        // filled.
        password.setValidatorListener(new CustomLabelEditTextCaption.IEditTextValidator() {
            @Override
            public boolean validate() {
                return false;
            }
        });
        assertFalse(password.validate());
        password.setText("secret123");
        assertFalse(password.validate());

        // Removing the listener restores the field's own check, which accepts empty text but
        // rejects "abc".
        password.setValidatorListener(null);
        assertTrue(password.validate());
        password.setText("abc");
        assertFalse(password.validate());
    }

    @Test
    public void forceErrorShowsAndClearsTheError() {
        email.setText("ana@example.com");
        View errorView = child(email, R.id.component_custom_edit_text_error_view);
        // Forcing an error shows the error view even though the address is valid; the view only
        // reaches GONE once its hide animation is finished.
        email.setForceError(true);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        email.setForceError(false);
        Widgets.finishAnimation(errorView);
        assertEquals(View.GONE, errorView.getVisibility());
    }

    @Test
    public void enterReachesKeyListener() {
        // One-slot counter that the anonymous listener can increment.
        final int[] presses = {0};
        email.setKeyListener(new CustomLabelEditTextCaption.IKeyListener() {
            @Override
            public void onEnterPressed() {
                presses[0]++;
            }
        });
        EditText editText = email.getEditText();
        // The ENTER down event is consumed, and the full down-up pair calls onEnterPressed exactly
        // once.
        assertTrue(editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(1, presses[0]);
    }

    @Test
    public void inputTypeMaxLengthAndAlphabetFilter() {
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD,
                password.getEditText().getInputType());
        // A max length of 4 truncates "abcdef" to "abcd" rather than rejecting it.
        password.setMaxLength(4);
        password.setText("abcdef");
        assertEquals("abcd", password.getText());

        // With ALPHABET_ONLY and a max length of 0, "ab1" ends up entirely empty, not just missing
        // the digit, while the 7-character "Ana Luz" with its space is kept whole.
        password.setFormType(CustomLabelEditTextCaption.ALPHABET_ONLY);
        password.setMaxLength(0);
        password.setText("ab1");
        assertEquals("", password.getText());
        password.setText("Ana Luz");
        assertEquals("Ana Luz", password.getText());

        // NO_SUGGESTIONS leaves the input in the text class; only the class bits are compared.
        password.setFormType(CustomLabelEditTextCaption.NO_SUGGESTIONS);
        password.setEnabled(true);
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT, password.getEditText().getInputType() & android.text.InputType.TYPE_MASK_CLASS);
    }

    @Test
    public void disablingASimpleFieldDimsOnlyIt() {
        CustomSimpleEditText field = new CustomSimpleEditText(activity);
        ((android.view.ViewGroup) email.getParent()).addView(field);
        field.setEnabled(false);
        // Disabling the simple field halves its own alpha and leaves the root view at full alpha.
        assertEquals(0.5f, field.getAlpha(), 0f);
        assertEquals(1f, field.getRootView().getAlpha(), 0f);
    }

    @Test
    public void textFieldDropsInvalidCharactersOnceFocused() {
        PickerLabelEditTextCaption field = new PickerLabelEditTextCaption(activity);
        ((android.view.ViewGroup) email.getParent()).addView(field);
        // After focus, the text field drops '<', '>' and ';' from "Ana<b>;" and keeps the letters,
        // giving "Anab".
        field.getEditText().requestFocus();
        field.setText("Ana<b>;");
        assertEquals("Anab", field.getText());
    }

    @Test
    public void maskShapesTypedText() {
        password.setFormType(CustomLabelEditTextCaption.NUMBER);
        // Each '#' takes the next digit in order: "1199998888" fills all ten slots. "119" stops
        // after the last typed digit, giving "(11) 9".
        password.setMaskFormat("(##) ####-####");
        password.setText("1199998888");
        assertEquals("(11) 9999-8888", password.getText());
        password.setText("119");
        assertEquals("(11) 9", password.getText());
    }

    @Test
    public void cpfIsMaskedAndCheckedByItsDigits() {
        // Eleven digits are shown as ###.###.###-## while getCleanText returns only the digits;
        // validity depends on the digits, not on the formatting.
        cpf.setText("12345678909");
        assertEquals("123.456.789-09", cpf.getText());
        assertEquals("12345678909", cpf.getCleanText());
        assertTrue(cpf.validate());

        cpf.setText("12345678908");
        assertEquals("123.456.789-08", cpf.getText());
        assertFalse(cpf.validate());

        // Seven digits are too few to validate.
        cpf.setText("1234567");
        assertFalse(cpf.validate());
    }

    @Test
    public void cpfHelperChecksBothDigits() {
        // The first value passes. Changing the tenth digit (2 to 3) or the eleventh (5 to 6)
        // fails, as do a 10-digit string and eleven repeated 1s.
        assertTrue(CPFHelper.validateCpf("52998224725"));
        assertFalse(CPFHelper.validateCpf("52998224735"));
        assertFalse(CPFHelper.validateCpf("52998224726"));
        assertFalse(CPFHelper.validateCpf("5299822472"));
        assertFalse(CPFHelper.validateCpf("11111111111"));
    }
}
