package br.com.nornedex.android.edittexts;

import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.nornedex.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EmailLabelEditTextCaptionTest {

    @Test
    public void layoutFieldValidatesAddresses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.test_email_field);
        EmailLabelEditTextCaption field = (EmailLabelEditTextCaption) activity.findViewById(R.id.test_email);

        field.setText("ana@example.com");
        assertTrue(field.validate());
        assertEquals(CustomLabelEditTextCaption.STATE_VALID, field.getState());

        field.setText("ana@example");
        assertFalse(field.validate());
        assertEquals(CustomLabelEditTextCaption.STATE_INVALID, field.getState());
    }
}
