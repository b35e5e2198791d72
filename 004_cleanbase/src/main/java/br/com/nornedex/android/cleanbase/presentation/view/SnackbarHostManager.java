/*
 * Host activity contract for snackbars; BaseFragment's snackbar calls do nothing when the host
 * doesn't implement it.
 */
package br.com.nornedex.android.cleanbase.presentation.view;

import android.support.annotation.ColorInt;
import android.view.View;

public interface SnackbarHostManager {
    void showSnackbar(String text, int duration);

    void showSnackbar(String text, String actionText, @ColorInt int actionTextColor,
                      View.OnClickListener clickListener, int duration);

    void hideSnackbar();
}
