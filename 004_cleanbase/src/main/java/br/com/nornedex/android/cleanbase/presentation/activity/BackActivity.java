/*
 * Adds a back-arrow toolbar and a loading overlay on top of BaseActivity. onCreate lets
 * BaseActivity inflate the layout and find the toolbar. It then sets the subclass icon, tints it
 * with the subclass color and routes its click to onBackPressed. Last, it looks up the loading
 * container. showLoading and hideLoading only switch that container between VISIBLE and GONE, so
 * they rely on onCreate having run.
 */
package br.com.nornedex.android.cleanbase.presentation.activity;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import br.com.nornedex.android.cleanbase.presentation.view.LoadingHandler;
import br.com.nornedex.android.utils.drawable.DrawableHelper;

import static com.google.common.base.Preconditions.checkNotNull;

public abstract class BackActivity extends BaseActivity implements LoadingHandler{

    private FrameLayout mLoadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come first: getToolbar returns null until BaseActivity has found the toolbar inside
        // super.onCreate, and the layout holding the loading container is only set there.
        super.onCreate(savedInstanceState);
        setupToolbar();
        setupView();
    }

    private void setupToolbar() {
        Toolbar toolbar = getToolbar();

        toolbar.setNavigationIcon(checkNotNull(getBackButtonIcon(), "Should setup back button icon!"));
        // The tint goes on the drawable just set, so it must follow setNavigationIcon; the tinted
        // copy that tintDrawable returns replaces it.
        toolbar.setNavigationIcon(DrawableHelper.tintDrawable(toolbar.getNavigationIcon(), this, getBackButtonColorRes()));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupView() {
        mLoadingView = (FrameLayout) findViewById(checkNotNull(getLoadingViewContainerId(), "LoadingViewContainer id cannot be null!"));
    }

    @Override
    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @IdRes
    public abstract int getLoadingViewContainerId();

    @DrawableRes
    public abstract int getBackButtonIcon();

    @ColorRes
    public abstract int getBackButtonColorRes();

}
