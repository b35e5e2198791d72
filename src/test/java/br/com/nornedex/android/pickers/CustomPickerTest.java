/*
 * Drives CustomPicker from the test layout: a tap on its clickable view opens an AlertDialog list
 * of items, and choosing an item fills the field and closes the dialog. The tests also cover the
 * dialog title from layout or default, out-of-range indexes, required-field errors and disabled
 * pickers. Every test starts with the same three items. The tap helper returns the dialog only
 * while it is showing, so a null result means no dialog opened.
 */
package br.com.nornedex.android.pickers;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import br.com.nornedex.android.R;
import br.com.nornedex.android.Widgets;
import br.com.nornedex.android.edittexts.CustomLabelEditTextCaption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomPickerTest {

    private AppCompatActivity activity;
    private CustomPicker picker;

    @Before
    public void setUp() {
        activity = Widgets.show();
        picker = (CustomPicker) activity.findViewById(R.id.test_picker);
        picker.setItems(Arrays.asList("Feminino", "Masculino", "Outro"));
    }

    /**
     * ShadowDialog keeps the latest dialog even after it is dismissed, so the isShowing check is
     * needed to tell a real open from a stale one.
     */
    private AlertDialog tap(CustomPicker view) {
        view.findViewById(R.id.component_custom_picker_clickable_view).performClick();
        Widgets.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void tapOpensDialogAndChoiceFillsTheField() {
        AlertDialog dialog = tap(picker);
        // "Sexo" comes from the test layout's picker; three items give three list rows.
        assertEquals("Sexo", title(dialog));
        ListView list = dialog.getListView();
        assertEquals(3, list.getAdapter().getCount());

        // Choosing index 1 closes the dialog, writes "Masculino" into the field, records index 1,
        // and makes the required picker valid.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Widgets.idle();
        assertFalse(dialog.isShowing());
        assertEquals("Masculino", picker.getText());
        assertEquals(1, picker.getSelectedItemIndex());
        assertEquals("Masculino", picker.getSelectedItemString());
        assertTrue(picker.validate());

        dialog = tap(picker);
        // Reopening shows the earlier choice checked, and a new click replaces the field text.
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        list = dialog.getListView();
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("Outro", picker.getText());
    }

    @Test
    public void dialogTitleDefaultsWithoutAttribute() {
        // A picker built in code has no title attribute, so the dialog uses the default title
        // string.
        CustomPicker plain = new CustomPicker(activity);
        ((android.view.ViewGroup) picker.getParent()).addView(plain);
        plain.setItems(Arrays.asList("A", "B"));
        assertEquals(activity.getString(R.string.custom_picker_default_dialog_title), title(tap(plain)));
    }

    @Test
    public void indexOutsideItemsChangesNothing() {
        // The male default sets index 1; indexes 3 and -1 fall outside the three items and leave
        // both text and index unchanged.
        picker.setMaleDefaultOptionPicker();
        assertEquals("Masculino", picker.getText());
        picker.setSelectedItemIndex(3);
        picker.setSelectedItemIndex(-1);
        assertEquals("Masculino", picker.getText());
        assertEquals(1, picker.getSelectedItemIndex());
        picker.setFemaleDefaultOptionPicker();
        assertEquals("Feminino", picker.getSelectedItemString());
    }

    @Test
    public void requiredEmptyPickerFailsAndChoiceClearsTheError() {
        // With nothing chosen, the selected string is null and validation fails, which puts the
        // inner field into STATE_INVALID.
        assertNull(picker.getSelectedItemString());
        assertFalse(picker.validate());
        CustomLabelEditTextCaption field = (CustomLabelEditTextCaption) picker.findViewById(R.id.component_custom_picker_edit_text);
        assertEquals(CustomLabelEditTextCaption.STATE_INVALID, field.getState());

        // setError writes the message into the inner field's caption and shows its error view.
        picker.setError(true, "Escolha um");
        TextView caption = (TextView) field.findViewById(R.id.component_custom_edit_text_view_caption);
        assertEquals("Escolha um", caption.getText().toString());
        View errorView = field.findViewById(R.id.component_custom_edit_text_error_view);
        assertEquals(View.VISIBLE, errorView.getVisibility());

        AlertDialog dialog = tap(picker);
        // Choosing index 0 with a null view still selects "Feminino" and hides the error once the
        // animation is finished.
        dialog.getListView().performItemClick(null, 0, 0);
        Widgets.finishAnimation(errorView);
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals("Feminino", picker.getText());
    }

    @Test
    public void disabledPickerIgnoresTaps() {
        // A disabled picker opens no dialog and leaves the text empty.
        picker.setEnabled(false);
        assertNull(tap(picker));
        assertEquals("", picker.getText());

        // Disabled through the TQ_enabled attribute, the picker still accepts focus, but no dialog
        // is ever created in this test.
        CustomPicker declared = new CustomPicker(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.TQ_enabled, "false").build());
        ((android.view.ViewGroup) picker.getParent()).addView(declared);
        assertTrue(declared.requestFocus());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
