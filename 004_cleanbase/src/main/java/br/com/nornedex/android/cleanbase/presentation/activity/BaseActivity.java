/*
 * Base screen that hosts a single fragment with its presenter, a toolbar, an app bar, a floating
 * action button and snackbars. onCreate asks the subclass for the fragment and presenter, inflates
 * the layout and finds the toolbar and app bar. It adds the fragment to its container unless it is
 * already added, wires fragment results, then builds the FAB helper. A result from a
 * BaseFragmentForResult finishes this activity with RESULT_OK and the returned extras. Results of
 * activities started from here go to a listener registered with a request code. onResume and
 * onPause tell a BaseFragment it will appear or disappear.
 */
package br.com.nornedex.android.cleanbase.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.test.espresso.IdlingResource;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.nornedex.android.cleanbase.domain.util.EspressoIdlingResource;
import br.com.nornedex.android.cleanbase.presentation.presenter.BasePresenter;
import br.com.nornedex.android.cleanbase.presentation.util.ActivityUtils;
import br.com.nornedex.android.cleanbase.presentation.view.BaseFragment;
import br.com.nornedex.android.cleanbase.presentation.view.BaseFragmentForResult;
import br.com.nornedex.android.cleanbase.presentation.view.SnackbarHostManager;
import br.com.nornedex.android.design.FABHelper;
import br.com.nornedex.android.utils.toolbar.ToolbarHostManager;

import static com.google.common.base.Preconditions.checkNotNull;

public abstract class BaseActivity extends AppCompatActivity
        implements BaseFragmentForResult.FragmentResultListener, FABHelper.FABHelperHostManager,
        ToolbarHostManager, SnackbarHostManager {

    private Fragment fragment;
    private FABHelper fabHelper;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private Snackbar snackbar;
    private int observedRequestCode;
    private NavigationResultListener resultListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before setupActivity runs, because setupActivity, setupFragmentResult, onResume
        // and onPause all act on this fragment.
        fragment = checkNotNull(getFragment(), "Should setup fragment!");

        // The presenter is only checked here, not kept; the subclass holds its own reference.
        checkNotNull(getPresenter(), "Should setup presenter!");

        setupActivity();
        setupFAB();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // fabHelper is created at the end of onCreate, so this relies on onCreate having
        // completed; the field is cleared afterwards.
        fabHelper.onDestroy();
        fabHelper = null;
    }

    private void setupActivity() {
        setContentView(checkNotNull(getActivityLayoutId(), "Should setup activity layout!"));
        toolbar = (Toolbar) findViewById(checkNotNull(getToolbarId(), "Should setup toolbar!"));
        appBarLayout = (AppBarLayout) findViewById(getAppBarLayoutId());

        // When getFragment returns a fragment that is already attached, adding it is skipped so
        // the container does not receive it a second time.
        if (!fragment.isAdded()) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, checkNotNull(getFragmentContainerId(), "Should setup fragment container!"));
        }

        setupFragmentResult();
    }

    private void setupFragmentResult() {
        // Only fragments that can return a result get this activity as their listener, and
        // OnFragmentResult then closes the activity.
        if (fragment instanceof BaseFragmentForResult) {
            ((BaseFragmentForResult) fragment).setResultListener(this);
        }
    }

    /**
     * Holds one listener for one request code; a later call replaces both. Until this is called
     * resultListener is null, so onActivityResult forwards nothing.
     */
    public void setResultListener(NavigationResultListener listener, int requestCode) {
        this.resultListener = listener;
        observedRequestCode = requestCode;
    }

    @Override
    public void OnFragmentResult(Bundle data) {
        // Reuses the launching intent, so its existing extras go back together with the fragment's
        // data; putExtras adds the bundle's entries and overwrites keys of the same name.
        Intent intent = getIntent();
        intent.putExtras(data);
        setResult(RESULT_OK, intent);
        // Called right after setResult, so the caller receives RESULT_OK with the merged extras.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class hands the results of a fragment's own requests to that fragment.
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only OK results for the request code registered through setResultListener, and
        // only while a listener is set. A result without data hands on null extras.
        if (requestCode == observedRequestCode && resultCode == RESULT_OK && resultListener != null) {
            resultListener.OnNavigationResult(data != null ? data.getExtras() : null);
        }
    }

    private void setupFAB() {
        fabHelper = new FABHelper(this);
        fabHelper.setupFAB(getFABId());
    }

    @VisibleForTesting
    public IdlingResource getCountingIdlingResource() {
        return EspressoIdlingResource.getIdlingResource();
    }

    public abstract Fragment getFragment();

    public abstract BasePresenter getPresenter();

    @LayoutRes
    public abstract int getActivityLayoutId();

    @IdRes
    public abstract int getFragmentContainerId();

    @IdRes
    public abstract int getToolbarId();

    @IdRes
    public abstract int getAppBarLayoutId();

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @IdRes
    public abstract int getFABId();

    @Override
    public FABHelper getFABHelper() {
        return fabHelper;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only BaseFragment subclasses get willAppear and willDisappear; other fragments rely on
        // their own lifecycle callbacks.
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).willAppear();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).willDisappear();
        }
    }

    @Override
    public void showSnackbar(String text, int duration) {
        // Anchored on the toolbar. The snackbar is kept in a field so that hideSnackbar can
        // dismiss the last one shown.
        snackbar = Snackbar.make(toolbar, text, duration);
        snackbar.show();
    }

    @Override
    public void showSnackbar(String text, String actionText, @ColorInt int actionTextColor, View.OnClickListener actionClickListener,
                             int duration) {
        snackbar = Snackbar.make(toolbar, text, duration);
        snackbar.setAction(actionText, actionClickListener);
        snackbar.setActionTextColor(actionTextColor);
        snackbar.show();
    }

    @Override
    public void hideSnackbar() {
        // The field is null until the first showSnackbar call, so hiding before any snackbar was
        // shown does nothing.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

}
