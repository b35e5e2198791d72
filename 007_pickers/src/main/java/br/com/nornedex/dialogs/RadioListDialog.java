package br.com.nornedex.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice dialog over a list of strings. Choosing an item selects it, tells the listener
 * and closes the dialog.
 */
public class RadioListDialog {

    private static final int NO_SELECTION = -1;

    private final Context mContext;
    private final String mTitle;
    private final RadioListDialogListener mListener;
    private List<String> mItems = new ArrayList<>();
    private int mSelectedItemIndex = NO_SELECTION;
    private AlertDialog mDialog;

    public RadioListDialog(Context context, String title, RadioListDialogListener listener) {
        mContext = context;
        mTitle = title;
        mListener = listener;
    }

    public void setItems(List<String> items) {
        mItems = items;
    }

    public List<String> getItems() {
        return mItems;
    }

    /**
     * An index that is not one of the items is not taken, so the selection stays as it was.
     */
    public void setSelectedItemIndex(int index) {
        if (isItemIndex(index)) {
            mSelectedItemIndex = index;
        }
    }

    public int getSelectedItemIndex() {
        return mSelectedItemIndex;
    }

    /**
     * Null while the selected index is not one of the items.
     */
    public String getSelectedItemString() {
        return validate() ? mItems.get(mSelectedItemIndex) : null;
    }

    /**
     * True when the selected index is one of the items.
     */
    public boolean validate() {
        return isItemIndex(mSelectedItemIndex);
    }

    private boolean isItemIndex(int index) {
        return mItems != null && index >= 0 && index < mItems.size();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void showDialog() {
        CharSequence[] items = mItems == null ? new CharSequence[0] : mItems.toArray(new CharSequence[0]);
        mDialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setSingleChoiceItems(items, mSelectedItemIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSelectedItemIndex(which);
                        mListener.onOptionSelected(RadioListDialog.this, which, getSelectedItemString());
                        dialog.dismiss();
                    }
                })
                .create();
        mDialog.show();
    }

    public interface RadioListDialogListener {
        void onOptionSelected(RadioListDialog radioListDialog, int optionIndex, String optionString);
    }
}
