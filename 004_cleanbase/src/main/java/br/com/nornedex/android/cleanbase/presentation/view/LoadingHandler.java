/*
 * Host activity contract; BaseFragment's loading calls throw when the host lacks it.
 */
package br.com.nornedex.android.cleanbase.presentation.view;

public interface LoadingHandler {
    void showLoading();

    void hideLoading();
}
