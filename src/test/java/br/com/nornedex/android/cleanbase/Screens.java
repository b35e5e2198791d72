/*
 * Minimal subclasses of the library's screen base classes, used by ScreensTest and built on test
 * layouts. Single hosts one Page. Back adds a tinted back icon and a loading view. Drawer adds a
 * drawer that holds a Menu view, and Tabs gives three Pages as bottom-navigation roots. Page and
 * Menu record the callbacks they receive in events, so tests can check which callbacks the base
 * classes make and in what order. Two static helpers stand in for frame drawing and toolbar taps,
 * which Robolectric does not do by itself.
 */
package br.com.nornedex.android.cleanbase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import br.com.nornedex.android.R;
import br.com.nornedex.android.cleanbase.presentation.activity.BackActivity;
import br.com.nornedex.android.cleanbase.presentation.activity.BaseActivity;
import br.com.nornedex.android.cleanbase.presentation.activity.BaseActivityFragment;
import br.com.nornedex.android.cleanbase.presentation.activity.DrawerActivity;
import br.com.nornedex.android.cleanbase.presentation.activity.model.BottomNavItem;
import br.com.nornedex.android.cleanbase.presentation.presenter.BasePresenter;
import br.com.nornedex.android.cleanbase.presentation.view.BaseFragmentForResult;

/**
 * An app's screens and fragments built on the library, all on the layout test_screen.
 */
public final class Screens {

    /**
     * One presenter with empty start and resume is shared by every screen, so presenter calls have
     * no effect on what the tests observe.
     */
    public static final BasePresenter PRESENTER = new BasePresenter() {
        public void start() { }
        public void resume() { }
    };

    public static class Page extends BaseFragmentForResult {
        public final List<String> events = new ArrayList<>();
        /**
         * This is the value refresh hands back. It stays false unless a test sets it.
         */
        public boolean refreshes;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.test_page, container, false);
        }

        public void willAppear() { events.add("appear"); }
        public void willDisappear() { events.add("disappear"); }
        public boolean refresh() { events.add("refresh"); return refreshes; }
        public int getPlaceholderViewContainerId() { return R.id.test_placeholder; }
        /**
         * Public entry point so tests can finish the host through finishWithResult.
         */
        public void finish(Bundle result) { finishWithResult(result); }
        /**
         * Records the request code, so a test can tell which result reached the fragment.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) { events.add("result " + requestCode); }
    }

    public static class Single extends BaseActivity {
        /**
         * The fragment is made together with the screen and kept in a public field, so tests can
         * check by identity that the activity hosts it.
         */
        public Page page = new Page();
        public Fragment getFragment() { return page; }
        public BasePresenter getPresenter() { return PRESENTER; }
        public int getActivityLayoutId() { return R.layout.test_screen; }
        public int getFragmentContainerId() { return R.id.test_container; }
        public int getToolbarId() { return R.id.test_toolbar; }
        public int getAppBarLayoutId() { return R.id.test_app_bar; }
        public int getFABId() { return R.id.test_fab; }
    }

    public static class Back extends BackActivity {
        public Page page = new Page();
        public Fragment getFragment() { return page; }
        public BasePresenter getPresenter() { return PRESENTER; }
        public int getActivityLayoutId() { return R.layout.test_screen; }
        public int getFragmentContainerId() { return R.id.test_container; }
        public int getToolbarId() { return R.id.test_toolbar; }
        public int getAppBarLayoutId() { return R.id.test_app_bar; }
        /**
         * Back gives 0 as its FAB id, where the other screens give test_fab.
         */
        public int getFABId() { return 0; }
        public int getLoadingViewContainerId() { return R.id.test_loading; }
        /**
         * The back icon and the colour resource used to tint it. The test checks only that a
         * navigation icon is present.
         */
        public int getBackButtonIcon() { return R.drawable.ic_clear; }
        public int getBackButtonColorRes() { return R.color.color_focus; }
    }

    /**
     * Plain view used as drawer content. It records "closed" and "resume" as the drawer activity
     * reports them.
     */
    public static class Menu extends FrameLayout implements DrawerActivity.DrawerStateListener {
        public final List<String> events = new ArrayList<>();
        public Menu(Context context) { super(context); }
        public void onDrawerClosed() { events.add("closed"); }
        public void onResume() { events.add("resume"); }
    }

    public static class Drawer extends DrawerActivity {
        public Page page = new Page();
        public Menu menu;
        public Fragment getFragment() { return page; }
        public BasePresenter getPresenter() { return PRESENTER; }
        /**
         * The drawer screen uses its own layout, which holds the drawer layout and drawer
         * container ids returned below.
         */
        public int getActivityLayoutId() { return R.layout.test_drawer_screen; }
        public int getFragmentContainerId() { return R.id.test_container; }
        public int getToolbarId() { return R.id.test_toolbar; }
        public int getAppBarLayoutId() { return R.id.test_app_bar; }
        public int getFABId() { return R.id.test_fab; }
        /**
         * Blue is asserted on the drawer's status bar background.
         */
        public int getStatusBarBackgroundColor() { return Color.BLUE; }
        public int getDrawerLayoutId() { return R.id.test_drawer_layout; }
        public int getDrawerContainerId() { return R.id.test_drawer_container; }
        public int getDrawerMenuIcon() { return R.drawable.ic_check; }
        public BasePresenter getDrawerPresenter() { return PRESENTER; }

        @SuppressWarnings("unchecked")
        public Menu getDrawerView() {
            // The Menu is created on first call and cached, so every call returns the same view
            // and the test can read it through the menu field.
            if (menu == null) {
                menu = new Menu(this);
            }
            return menu;
        }
    }

    public static class Tabs extends BaseActivityFragment {
        /**
         * One Page per tab. getNavigationItems wraps each in a BottomNavItem titled "Aba", with a
         * gray icon and the shared presenter.
         */
        public final Page[] roots = {new Page(), new Page(), new Page()};
        public int getLoadingViewContainerId() { return R.id.test_loading; }
        public int getActivityLayoutId() { return R.layout.test_screen; }
        public int getToolbarId() { return R.id.test_toolbar; }
        public int getAppBarLayoutId() { return R.id.test_app_bar; }
        public int getViewPagerId() { return R.id.test_pager; }
        public int getBottomNavViewId() { return R.id.test_bottom_nav; }
        public int getFABId() { return R.id.test_fab; }
        public boolean isBottomNavigationColoredMode() { return false; }
        public boolean isBehaviorTranslationEnabled() { return true; }

        public ArrayList<BottomNavItem> getNavigationItems() {
            ArrayList<BottomNavItem> items = new ArrayList<>();
            for (Page root : roots) {
                items.add(new BottomNavItem("Aba", new ColorDrawable(Color.GRAY), root, PRESENTER));
            }
            return items;
        }
    }

    /**
     * Robolectric draws no frames: this runs a second of them for a view that scrolls or settles
     * while it is drawn.
     */
    public static void drawFrames(View view) {
        // Sixty steps of 16 ms come to 960 ms, about one second at 60 frames per second.
        // computeScroll after each step lets a view that moves by a scroller, such as a
        // DrawerLayout settling, advance as if frames were drawn.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            view.computeScroll();
        }
    }

    /**
     * Taps the toolbar's navigation icon.
     */
    public static void tapNavigationIcon(Toolbar toolbar) {
        // Every ImageButton child is clicked. The toolbar's navigation button is found this way,
        // so if there is more than one ImageButton, all of them are clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }
}
