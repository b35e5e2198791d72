/*
 * Shows or hides the soft keyboard for whichever view has focus in an activity, either at once or
 * after a 300 ms delay. It can also make a dialog open with the keyboard already showing.
 */
package br.com.nornedex.android.utils.keyboard;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardHelper {

    public static void hideKeyboard(Context context) {
        // The context must be an Activity; when no view has focus, nothing happens.
        View view = ((Activity) context).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context) {
        View view = ((Activity) context).getCurrentFocus();
        if (view != null) {
            InputMethodManager keyboard = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(view, 0);
        }
    }

    public static void showKeyboardDelayed(final Context context) {
        View view = ((Activity) context).getCurrentFocus();
        if (view != null) {
            // When the delay ends, showKeyboard looks up the focused view again, so it acts on
            // whatever has focus at that moment.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(context);
                }
            }, 300);
        }
    }

    public static void showKeyboardForAlertDialog(AlertDialog alertDialog) {
        // The keyboard is requested whenever this dialog's window gains focus.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


}
