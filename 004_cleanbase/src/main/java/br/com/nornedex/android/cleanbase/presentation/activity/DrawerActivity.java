/*
 * Adds a navigation drawer to BaseActivity. After BaseActivity's onCreate has inflated the layout,
 * it finds the DrawerLayout, sets its status bar color and listens for drawer events. It also puts
 * the subclass's drawer view into the drawer container, then sets a toolbar navigation icon that
 * opens the drawer from the start edge. The drawer view also acts as a state listener: it is told
 * when the drawer closes and on each onResume. Back closes an open drawer instead of leaving the
 * screen.
 */
package br.com.nornedex.android.cleanbase.presentation.activity;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import br.com.nornedex.android.cleanbase.presentation.presenter.BasePresenter;

import static com.google.common.base.Preconditions.checkNotNull;

public abstract class DrawerActivity extends BaseActivity implements DrawerManager, DrawerLayout.DrawerListener {

    private DrawerLayout mDrawerLayout;
    private DrawerStateListener mDrawerStateListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run first, because it sets the content view and the toolbar that setupDrawer and
        // setupToolbar look up.
        super.onCreate(savedInstanceState);
        setupDrawer();
        setupToolbar();
    }

    private void setupToolbar() {
        Toolbar toolbar = getToolbar();

        toolbar.setNavigationIcon(checkNotNull(getDrawerMenuIcon(), "Should setup drawer menu icon!"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    private void setupDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(checkNotNull(getDrawerLayoutId(), "DrawerLayout id cannot be null!"));
        mDrawerLayout.setStatusBarBackgroundColor(checkNotNull(getStatusBarBackgroundColor(), "Status bar color cannot be null!"));
        mDrawerLayout.addDrawerListener(this);

        View drawerView = checkNotNull(getDrawerView(), "Should setup drawer view!");
        ViewGroup container = (ViewGroup) findViewById(checkNotNull(getDrawerContainerId(), "Should setup drawer container"));
        container.addView(drawerView);

        // The drawer view doubles as the state listener, which the type bound on getDrawerView
        // permits.
        mDrawerStateListener = checkNotNull(getDrawerView(), "DrawerView cannot be null!");

        checkNotNull(getDrawerPresenter(), "Should setup drawer presenter!");
    }

    @Override
    public void closeDrawer() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        mDrawerStateListener.onDrawerClosed();
    }

    /**
     * Only closing is passed on to the drawer view; sliding, opening and state changes are
     * ignored.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    public interface DrawerStateListener {

        void onDrawerClosed();

        void onResume();
    }

    public abstract int getStatusBarBackgroundColor();

    @IdRes
    public abstract int getDrawerLayoutId();

    @IdRes
    public abstract int getDrawerContainerId();

    @DrawableRes
    public abstract int getDrawerMenuIcon();

    /**
     * One object must be both the drawer's content view and its DrawerStateListener, because
     * setupDrawer uses it in both roles.
     */
    public abstract <T extends View & DrawerStateListener> T getDrawerView();

    public abstract BasePresenter getDrawerPresenter();

    @Override
    protected void onResume() {
        super.onResume();
        // mDrawerStateListener is set during onCreate, which runs before any onResume.
        mDrawerStateListener.onResume();
    }

    @Override
    public void onBackPressed() {
        // An open drawer consumes the back press; only with the drawer closed does BaseActivity's
        // handling run.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

}
