/*
 * Contract a view offers its presenter: presenter and navigation manager injection, loading
 * display and an active check.
 */
package br.com.nornedex.android.cleanbase.presentation.view;

import br.com.nornedex.android.cleanbase.presentation.presenter.BasePresenter;

public interface BaseView<T extends BasePresenter, N extends BaseNavigationManager> {
    void setPresenter(T presenter);

    void showLoading();

    void hideLoading();

    boolean isActive();

    void setNavigationManager(N navigationManager);
}
