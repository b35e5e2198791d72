/*
 * Presenters implement start and resume; BottomNavItem holds one per entry.
 */
package br.com.nornedex.android.cleanbase.presentation.presenter;

public interface BasePresenter {
    void start();

    void resume();
}
