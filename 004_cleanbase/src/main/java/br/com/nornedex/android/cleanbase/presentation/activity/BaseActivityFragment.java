/*
 * Base screen that shows one ViewPager page per bottom navigation tab, together with a toolbar, a
 * loading overlay, a FAB and snackbars. onCreate runs its steps in a fixed order. It inflates the
 * layout and finds the toolbar and app bar, then finds the loading, pager and bottom bar views.
 * Next it adds one tab per item and builds the pager adapter from the same item list, and last the
 * FAB. Tab selection, navigation, back presses and resume/pause all act on the adapter at the
 * pager's current item. navigateToView swaps the fragment on the current tab, and onBackPressed
 * lets the adapter handle a back press for that tab before the activity does.
 */
package br.com.nornedex.android.cleanbase.presentation.activity;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import br.com.nornedex.android.bottomnav.component.BottomNavigation;
import br.com.nornedex.android.bottomnav.component.model.BottomNavigationItem;
import br.com.nornedex.android.bottomnav.viewpager.BottomNavViewPager;
import br.com.nornedex.android.cleanbase.presentation.activity.adapter.BottomNavViewPagerAdapter;
import br.com.nornedex.android.cleanbase.presentation.activity.model.BottomNavItem;
import br.com.nornedex.android.cleanbase.presentation.presenter.BasePresenter;
import br.com.nornedex.android.cleanbase.presentation.view.BaseFragment;
import br.com.nornedex.android.cleanbase.presentation.view.BaseFragmentForResult;
import br.com.nornedex.android.cleanbase.presentation.view.LoadingHandler;
import br.com.nornedex.android.cleanbase.presentation.view.SnackbarHostManager;
import br.com.nornedex.android.design.FABHelper;
import br.com.nornedex.android.utils.toolbar.ToolbarHostManager;

import java.util.ArrayList;

import static com.google.common.base.Preconditions.checkNotNull;

public abstract class BaseActivityFragment extends AppCompatActivity implements LoadingHandler, BottomNavigation.OnTabSelectedListener,
        FABHelper.FABHelperHostManager, ToolbarHostManager, SnackbarHostManager {

    private FrameLayout mLoadingView;
    private BottomNavViewPager mViewPager;
    private BottomNavViewPagerAdapter mViewPagerAdapter;
    protected BottomNavigation mBottomNavigation;
    private ArrayList<BottomNavItem> mBottomNavItems;

    private FABHelper mFABHelper;

    /**
     * Makes onResume skip the adapter call on the first resume after onCreate, and forward it on
     * every later resume.
     */
    private boolean isFirstTime = true;

    private Toolbar mToolbar;
    private AppBarLayout mAppBarLayout;

    private Snackbar mSnackbar;

    /**
     * Index of the tab last switched to by a new selection; reselecting a tab leaves it unchanged.
     * Starts at 0, the first item.
     */
    protected int selectedTab = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
        setupView();
        // setupView must run before both of these, because they use the views it finds.
        // setupViewPager must follow setupBottomNavigation, because it reads mBottomNavItems,
        // which is filled there.
        setupBottomNavigation();
        setupViewPager();
        setupFAB();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mFABHelper is created at the end of onCreate, so this relies on onCreate having
        // completed; the field is cleared afterwards.
        mFABHelper.onDestroy();
        mFABHelper = null;
    }

    private void setupFAB() {
        mFABHelper = new FABHelper(this);
        mFABHelper.setupFAB(getFABId());
    }

    private void setupActivity() {
        setContentView(checkNotNull(getActivityLayoutId(), "Should setup activity layout!"));
        mToolbar = (Toolbar) findViewById(checkNotNull(getToolbarId(), "Should setup toolbar!"));
        // Unlike BaseActivity, this class also installs the toolbar as the support action bar.
        setSupportActionBar(mToolbar);
        mAppBarLayout = (AppBarLayout) findViewById(getAppBarLayoutId());
    }

    private void setupView() {
        mLoadingView = (FrameLayout) findViewById(checkNotNull(getLoadingViewContainerId(), "LoadingViewContainer id cannot be null!"));
        mViewPager = (BottomNavViewPager) findViewById(checkNotNull(getViewPagerId(), "ViewPager id cannot be null!"));
        mBottomNavigation = (BottomNavigation) findViewById(checkNotNull(getBottomNavViewId(), "BottomNavigationView id cannot be null!"));
    }

    private void setupBottomNavigation() {
        mBottomNavItems = checkNotNull(getNavigationItems(), "BottomNavItems cannot be null!");
        mBottomNavigation.setColorMode(isBottomNavigationColoredMode());
        mBottomNavigation.setBehaviorTranslationEnabled(isBehaviorTranslationEnabled());

        // Tabs are added in list order and the adapter gets the same list, so tab position i
        // matches page i; this lets onTabSelected pass a tab position straight to the pager.
        for (BottomNavItem item : mBottomNavItems) {
            mBottomNavigation.addItem(new BottomNavigationItem(item.getTitle(), item.getColor(), item.getDrawable()));
        }

        mBottomNavigation.setOnTabSelectedListener(this);
    }

    private void setupViewPager() {
        mViewPagerAdapter = new BottomNavViewPagerAdapter(getSupportFragmentManager(), mBottomNavItems);
        mViewPager.setAdapter(mViewPagerAdapter);
        // A limit equal to the item count keeps every page alive off screen. With 4 tabs, up to 4
        // pages on each side of the current one are retained, so the pager does not tear down any
        // tab's page when switching.
        mViewPager.setOffscreenPageLimit(mBottomNavItems.size());
    }

    @Override
    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onTabSelected(int position, boolean wasSelected) {
        // Tapping the tab already shown asks the adapter to refresh it instead of switching. For a
        // new tab, the outgoing page is hidden before the pager moves, the move has no animation,
        // and then the incoming page is shown. For example, going from tab 0 to tab 2 calls
        // hideTab(0), setCurrentItem(2, false) and then showTab(2).
        if (wasSelected) {
            mViewPagerAdapter.refreshTab(mViewPager.getCurrentItem());
        } else {
            selectedTab = position;
            mViewPagerAdapter.hideTab(mViewPager.getCurrentItem());
            mViewPager.setCurrentItem(position, false);
            mViewPagerAdapter.showTab(position);
        }
    }

    public void navigateToView(@NonNull BaseFragment newView, @NonNull BasePresenter newPresenter) {
        // Only newView reaches the adapter, which puts it on the tab currently shown in the pager.
        checkNotNull(newView);
        checkNotNull(newPresenter);

        mViewPagerAdapter.switchFragmentOnTab(newView, mViewPager.getCurrentItem());
    }

    public void navigateToViewForResult(@NonNull BaseFragmentForResult newView, @NonNull BasePresenter newPresenter,
                                        Bundle passedData, @NonNull final NavigationResultListener resultCallback) {
        // The caller's data becomes the new fragment's arguments, and its result goes to
        // resultCallback instead of to this activity.
        newView.setArguments(passedData);
        newView.setResultListener(new BaseFragmentForResult.FragmentResultListener() {
            @Override
            public void OnFragmentResult(Bundle data) {
                // onBackPressed runs first, so the adapter handles the back press for the current
                // tab before resultCallback receives the data.
                onBackPressed();
                resultCallback.OnNavigationResult(data);
            }
        });

        navigateToView(newView, newPresenter);
    }

    @Override
    public void onBackPressed() {
        // When the adapter reports that it handled the back press on the current tab, the default
        // activity handling is skipped.
        if (!mViewPagerAdapter.backPressed(mViewPager.getCurrentItem())) {
            super.onBackPressed();
        }
    }

    @IdRes
    public abstract int getLoadingViewContainerId();

    @LayoutRes
    public abstract int getActivityLayoutId();

    @IdRes
    public abstract int getToolbarId();

    @IdRes
    public abstract int getAppBarLayoutId();

    @IdRes
    public abstract int getViewPagerId();

    @IdRes
    public abstract int getBottomNavViewId();

    @IdRes
    public abstract int getFABId();

    public FABHelper getFABHelper() {
        return mFABHelper;
    }

    public abstract boolean isBottomNavigationColoredMode();

    public abstract boolean isBehaviorTranslationEnabled();

    public abstract ArrayList<BottomNavItem> getNavigationItems();

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return mAppBarLayout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is told to resume the current page only on resumes after the first one.
        if (!isFirstTime) {
            mViewPagerAdapter.onResume(mViewPager.getCurrentItem());
        }
        isFirstTime = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unlike onResume, every pause is forwarded to the current page.
        mViewPagerAdapter.onPause(mViewPager.getCurrentItem());
    }

    @Override
    public void showSnackbar(String text, int duration) {
        // Anchored on the toolbar. The snackbar is kept in a field so that hideSnackbar can
        // dismiss the last one shown.
        mSnackbar = Snackbar.make(mToolbar, text, duration);
        mSnackbar.show();
    }

    @Override
    public void showSnackbar(String text, String actionText, @ColorInt int actionTextColor,
                             View.OnClickListener actionClickListener, int duration) {
        mSnackbar = Snackbar.make(mToolbar, text, duration);
        mSnackbar.setAction(actionText, actionClickListener);
        mSnackbar.setActionTextColor(actionTextColor);
        mSnackbar.show();
    }

    @Override
    public void hideSnackbar() {
        // The field is null until the first showSnackbar call, so hiding before any snackbar was
        // shown does nothing.
        if (mSnackbar != null) {
            mSnackbar.dismiss();
        }
    }

    /**
     * Takes an explicit tab index in item-list positions rather than the pager's current item,
     * unlike navigateToView.
     */
    public void replaceFragmentAtIndex(BaseFragment fragment, int index) {
        mViewPagerAdapter.replaceFragmentOnTab(fragment, index);
    }

    /**
     * Returns the last newly selected tab, or 0 if no tab was selected yet; only onTabSelected
     * updates it.
     */
    public int getSelectedTab() {
        return selectedTab;
    }

}
