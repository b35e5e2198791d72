/*
 * Runs the tabbed screen under Robolectric and checks that each of its three tabs keeps its own
 * fragment stack inside a BottomNavViewPager. The tests cover tab taps, pushes, back presses,
 * pages that return a result, replacement, pause and resume, and recreation. setUp builds a fresh,
 * resumed activity before every test. The helpers tap a tab, read the fragment on top of a tab's
 * container, and empty the event logs. Each Page logs strings such as "appear", "disappear" and
 * "refresh" in its events list, and the tests compare these lists. Most actions are followed by
 * Widgets.idle() before the assertions run.
 */
package br.com.nornedex.android.cleanbase;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import br.com.nornedex.android.R;
import br.com.nornedex.android.Widgets;
import br.com.nornedex.android.bottomnav.viewpager.BottomNavViewPager;
import br.com.nornedex.android.cleanbase.Screens.Page;
import br.com.nornedex.android.cleanbase.presentation.activity.NavigationResultListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TabScreenTest {

    /**
     * Kept so that tests can pause, resume or recreate the same activity after setup.
     */
    private ActivityController<Screens.Tabs> controller;
    private Screens.Tabs screen;
    private BottomNavViewPager pager;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so its views and root
        // pages exist before any test body runs.
        controller = Robolectric.buildActivity(Screens.Tabs.class).setup();
        screen = controller.get();
        pager = (BottomNavViewPager) screen.findViewById(R.id.test_pager);
        Widgets.idle();
    }

    /**
     * Clicks the child at the given index of the tab container that Widgets.tabs finds in the test
     * bottom navigation view, so 0 is the first tab.
     */
    private void tapTab(int position) {
        Widgets.tabs(screen.findViewById(R.id.test_bottom_nav)).getChildAt(position).performClick();
        Widgets.idle();
    }

    /**
     * A root page's parent fragment holds the tab's stack, so this returns whatever is now in that
     * tab's main container: the root itself, or the page pushed over it.
     */
    private Fragment top(Page root) {
        return root.getParentFragment().getChildFragmentManager().findFragmentById(R.id.fragment_roottab_main);
    }

    /**
     * Empties only the root pages' logs, so the next assertions see only events raised after this
     * point; pushed pages keep their own lists.
     */
    private void clear() {
        for (Page root : screen.roots) {
            root.events.clear();
        }
    }

    @Test
    public void eachTabShowsItsPageAndKeepsItsOwnStack() {
        // The pager adapter and the bottom navigation must agree on three tabs.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((AHBottomNavigation) screen.findViewById(R.id.bottom_navigation)).getItemsCount());
        // Before any navigation, every tab's top fragment is its own root page.
        for (Page root : screen.roots) {
            assertSame(root, top(root));
        }
        // The bottom navigation's CoordinatorLayout params must carry AHBottomNavigationBehavior.
        assertTrue(((CoordinatorLayout.LayoutParams) screen.findViewById(R.id.test_bottom_nav).getLayoutParams()).getBehavior()
                instanceof AHBottomNavigationBehavior);
        clear();

        // Tapping index 1 moves the pager and the selection together; the root of tab 0 logs
        // exactly one "disappear" and the root of tab 1 logs exactly one "appear".
        tapTab(1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, screen.getSelectedTab());
        assertEquals(Collections.singletonList("disappear"), screen.roots[0].events);
        assertEquals(Collections.singletonList("appear"), screen.roots[1].events);

        // The push lands on the selected tab (1), while tab 0 still shows its root.
        Page second = new Page();
        screen.navigateToView(second, Screens.PRESENTER);
        Widgets.idle();
        assertSame(second, top(screen.roots[1]));
        assertSame(screen.roots[0], top(screen.roots[0]));

        // The first back press pops only the pushed page. The tab 1 root logs appear, disappear
        // (when covered) and appear again (when revealed). The pushed page logs appear then
        // disappear, and the activity keeps running.
        screen.onBackPressed();
        Widgets.idle();
        assertSame(screen.roots[1], top(screen.roots[1]));
        assertEquals(Arrays.asList("appear", "disappear", "appear"), screen.roots[1].events);
        assertEquals(Arrays.asList("appear", "disappear"), second.events);
        assertFalse(screen.isFinishing());

        // With only root pages left, back finishes the activity.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reselectingATabRefreshesItsTopOrResetsToTheRoot() {
        // Both pages are pushed onto tab 0, which is selected at start, so the stack becomes root,
        // second, third.
        Page second = new Page();
        Page third = new Page();
        screen.navigateToView(second, Screens.PRESENTER);
        screen.navigateToView(third, Screens.PRESENTER);
        Widgets.idle();

        // While the top page has refreshes set, reselecting its tab keeps that page on top and
        // adds "refresh" as its last event.
        third.refreshes = true;
        tapTab(0);
        assertSame(third, top(screen.roots[0]));
        assertEquals("refresh", third.events.get(third.events.size() - 1));

        // With refreshes off, reselecting pops back to the root. The root logs one "appear", and
        // the page in between is no longer added.
        third.refreshes = false;
        clear();
        tapTab(0);
        assertSame(screen.roots[0], top(screen.roots[0]));
        assertEquals(Collections.singletonList("appear"), screen.roots[0].events);
        assertFalse(second.isAdded());
    }

    @Test
    public void resultPagePopsThenHandsItsResultToTheCaller() {
        Page picker = new Page();
        // A one-slot array lets the anonymous listener store the bundle it receives where the test
        // can read it.
        final Bundle[] received = new Bundle[1];
        Bundle passed = new Bundle();
        passed.putInt("max", 3);
        screen.navigateToViewForResult(picker, Screens.PRESENTER, passed, new NavigationResultListener() {
            public void OnNavigationResult(Bundle data) {
                received[0] = data;
            }
        });
        Widgets.idle();
        assertSame(picker, top(screen.roots[0]));
        // The bundle passed to navigateToViewForResult becomes the pushed page's arguments.
        assertEquals(3, picker.getArguments().getInt("max"));

        Bundle result = new Bundle();
        result.putString("cor", "verde");
        // finish(result) pops the picker and hands its bundle to the caller's listener; afterwards
        // tab 0 shows its root again and the activity is still alive.
        picker.finish(result);
        Widgets.idle();
        assertEquals("verde", received[0].getString("cor"));
        assertSame(screen.roots[0], top(screen.roots[0]));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void replaceSwapsATabsTopAndPauseResumeReachIt() {
        Page other = new Page();
        // Tab 2 is not selected, yet its top is replaced, and the check runs without idling, so
        // the swap is visible at once and the new page has already appeared.
        screen.replaceFragmentAtIndex(other, 2);
        assertSame(other, top(screen.roots[2]));
        assertTrue(other.events.contains("appear"));

        // Stack on tab 0 is root plus a pushed page; replacing swaps that pushed page rather than
        // adding a level, so one back press returns to the root.
        screen.navigateToView(new Page(), Screens.PRESENTER);
        Widgets.idle();
        screen.replaceFragmentAtIndex(other = new Page(), 0);
        assertSame(other, top(screen.roots[0]));
        screen.onBackPressed();
        Widgets.idle();
        assertSame(screen.roots[0], top(screen.roots[0]));

        clear();
        // Pausing and resuming reach the selected tab's top page, here root 0, which logs
        // "disappear" then "appear".
        controller.pause().resume();
        assertEquals(Arrays.asList("disappear", "appear"), screen.roots[0].events);
    }

    @Test
    public void recreatedScreenRestoresEachTabsStack() {
        screen.navigateToView(new Page(), Screens.PRESENTER);
        Widgets.idle();
        // recreate() yields a new activity instance, so screen must be reassigned; the restored
        // tab still has two levels, so the first back pops and only the second finishes.
        screen = controller.recreate().get();
        Widgets.idle();
        screen.onBackPressed();
        Widgets.idle();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loadingSnackbarFabAndToolbarComeFromTheScreen() {
        View loading = screen.findViewById(R.id.test_loading);
        // The loading view belongs to the activity layout and toggles between VISIBLE and GONE,
        // not INVISIBLE.
        screen.roots[0].showLoading();
        assertEquals(View.VISIBLE, loading.getVisibility());
        screen.roots[0].hideLoading();
        assertEquals(View.GONE, loading.getVisibility());

        // A page's toolbar and app bar are the activity's own views, not copies.
        assertSame(screen.findViewById(R.id.test_toolbar), screen.roots[0].getToolbar());
        assertSame(screen.findViewById(R.id.test_app_bar), screen.roots[0].getAppBarLayout());
        assertNotNull(screen.getSupportActionBar());
        assertTrue(screen.roots[0].getFABHelper().isFABShown());

        // LENGTH_INDEFINITE keeps the snackbar up, so its text view can still be found in the
        // decor view after idling.
        screen.roots[0].showSnackbar("Atualizado", android.support.design.widget.Snackbar.LENGTH_INDEFINITE);
        Widgets.idle();
        assertNotNull(screen.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text));
    }
}
