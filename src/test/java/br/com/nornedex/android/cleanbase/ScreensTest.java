/*
 * Robolectric tests of the base screens through the subclasses in Screens. They cover fragment
 * hosting, lifecycle callbacks to the fragment, snackbars, and finishing with a result that also
 * carries the start intent's extras. They also cover result routing, the failure when no fragment
 * is given, back and drawer navigation, loading and placeholder toggles, and the helpers' failures
 * when a fragment sits in a plain activity. Tests that step through the lifecycle keep the
 * ActivityController, so pause, resume and destroy can be driven in order.
 */
package br.com.nornedex.android.cleanbase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import br.com.nornedex.android.R;
import br.com.nornedex.android.Widgets;
import br.com.nornedex.android.cleanbase.presentation.activity.NavigationResultListener;
import br.com.nornedex.android.cleanbase.presentation.view.BaseFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * A type with a public constructor taking a View, which getPlaceholder and getToolbar build
     * around the view they find. The field lets tests compare that view by identity.
     */
    public static class Wrapper {
        final View view;

        public Wrapper(View view) {
            this.view = view;
        }
    }

    private static boolean showsText(Activity activity, String text) {
        // Runs one second of the main looper so a snackbar's show or hide work finishes. The
        // result is false when no snackbar text view exists or its text differs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View view = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return view != null && text.equals(((TextView) view).getText().toString());
    }

    @Test
    public void singleFragmentScreenHostsItsFragmentAndFinishesWithItsResult() {
        ActivityController<Screens.Single> controller = Robolectric.buildActivity(Screens.Single.class,
                new Intent().putExtra("origem", "menu")).setup();
        Screens.Single screen = controller.get();
        assertSame(screen.page, screen.getSupportFragmentManager().findFragmentById(R.id.test_container));
        // Exactly one fragment is present, so setup adds the screen's fragment only once.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());
        assertSame(screen.findViewById(R.id.test_toolbar), screen.getToolbar());
        assertSame(screen.findViewById(R.id.test_app_bar), screen.getAppBarLayout());
        assertTrue(screen.getFABHelper().isFABShown());
        assertNotNull(screen.getCountingIdlingResource());
        // Setup leaves the page with a single "appear". Pausing adds "disappear" and resuming adds
        // "appear" again.
        assertEquals(Arrays.asList("appear"), screen.page.events);

        controller.pause();
        controller.resume();
        assertEquals(Arrays.asList("appear", "disappear", "appear"), screen.page.events);

        screen.showSnackbar("Salvo", Snackbar.LENGTH_INDEFINITE);
        assertTrue(showsText(screen, "Salvo"));
        // The fragment-side snackbar has an action. hideSnackbar removes it, so its text is no
        // longer found.
        screen.page.showSnackbar("Desfeito", "OK", 0, null, Snackbar.LENGTH_INDEFINITE);
        assertTrue(showsText(screen, "Desfeito"));
        screen.page.hideSnackbar();
        assertFalse(showsText(screen, "Desfeito"));

        Bundle result = new Bundle();
        result.putString("escolha", "azul");
        // Finishing through the fragment sets RESULT_OK. The result intent holds both the bundle's
        // "escolha" and the start extra "origem".
        screen.page.finish(result);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent data = shadowOf(screen).getResultIntent();
        assertEquals("azul", data.getStringExtra("escolha"));
        assertEquals("menu", data.getStringExtra("origem"));

        // Destroying the activity clears its FAB helper, so getFABHelper returns null afterwards.
        controller.destroy();
        assertNull(screen.getFABHelper());
    }

    @Test
    public void onlyOkResultsOfTheWatchedRequestReachTheListener() {
        // The listener watches request 7. A cancelled result for 7 and an OK result for 8 are both
        // dropped, so received stays null.
        Screens.Single screen = Robolectric.buildActivity(Screens.Single.class).setup().get();
        final Bundle[] received = new Bundle[1];
        screen.setResultListener(new NavigationResultListener() {
            public void OnNavigationResult(Bundle data) {
                received[0] = data;
            }
        }, 7);
        Intent data = new Intent().putExtra("id", 3);
        screen.startActivityForResult(new Intent("a"), 7);
        shadowOf(screen).receiveResult(new Intent("a"), Activity.RESULT_CANCELED, data);
        screen.startActivityForResult(new Intent("x"), 8);
        shadowOf(screen).receiveResult(new Intent("x"), Activity.RESULT_OK, data);
        assertNull(received[0]);

        screen.startActivityForResult(new Intent("y"), 7);
        shadowOf(screen).receiveResult(new Intent("y"), Activity.RESULT_OK, data);
        // Only an OK result for 7 hands the listener the intent's extras, here with id 3.
        assertEquals(3, received[0].getInt("id"));

        screen.startActivityForResult(new Intent("z"), 7);
        // An OK result for 7 with no intent still calls the listener, now with a null bundle,
        // which replaces the earlier value.
        shadowOf(screen).receiveResult(new Intent("z"), Activity.RESULT_OK, null);
        assertNull(received[0]);

        // A request started by the fragment returns to the fragment's own onActivityResult with
        // its request code 5 intact.
        screen.page.startActivityForResult(new Intent("p"), 5);
        shadowOf(screen).receiveResult(new Intent("p"), Activity.RESULT_OK, data);
        assertTrue(screen.page.events.contains("result 5"));
    }

    @Test
    public void missingFragmentStopsTheScreen() {
        try {
            // When getFragment returns null, setup throws an NPE with this exact message, and fail
            // runs only if no exception arises.
            Robolectric.buildActivity(NoFragment.class).setup();
            fail();
        } catch (NullPointerException e) {
            assertEquals("Should setup fragment!", e.getMessage());
        }
    }

    /**
     * Only getFragment changes, so every other id comes from Single.
     */
    public static class NoFragment extends Screens.Single {
        public android.support.v4.app.Fragment getFragment() { return null; }
    }

    @Test
    public void backScreenShowsATintedBackIconThatGoesBackAndToggledLoading() {
        Screens.Back screen = Robolectric.buildActivity(Screens.Back.class).setup().get();
        Toolbar toolbar = screen.getToolbar();
        assertNotNull(toolbar.getNavigationIcon());
        View loading = screen.findViewById(R.id.test_loading);

        // Loading is shown through the fragment and hidden through the activity, and both act on
        // the same test_loading view.
        screen.page.showLoading();
        assertEquals(View.VISIBLE, loading.getVisibility());
        screen.hideLoading();
        assertEquals(View.GONE, loading.getVisibility());

        // Tapping the tinted back icon finishes the screen.
        Screens.tapNavigationIcon(toolbar);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void drawerOpensFromTheToolbarAndBackClosesItFirst() {
        ActivityController<Screens.Drawer> controller = Robolectric.buildActivity(Screens.Drawer.class).setup();
        Screens.Drawer screen = controller.get();
        DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.test_drawer_layout);
        // The Menu is placed in the drawer container, the status bar takes the screen's colour,
        // and setup reports one "resume".
        assertSame(screen.findViewById(R.id.test_drawer_container), screen.menu.getParent());
        assertEquals(android.graphics.Color.BLUE, ((ColorDrawable) drawer.getStatusBarBackgroundDrawable()).getColor());
        assertEquals(Arrays.asList("resume"), screen.menu.events);

        // The toolbar icon opens the drawer, and drawFrames lets the slide finish before the
        // check.
        Screens.tapNavigationIcon(screen.getToolbar());
        Screens.drawFrames(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // The first back press only closes the open drawer. The screen does not finish, and the
        // Menu records "closed".
        screen.onBackPressed();
        Screens.drawFrames(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(screen.isFinishing());
        assertEquals(Arrays.asList("resume", "closed"), screen.menu.events);

        // Resuming again reports "resume". With the drawer already closed, back now finishes the
        // screen.
        controller.pause().resume();
        assertEquals(Arrays.asList("resume", "closed", "resume"), screen.menu.events);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fragmentReachesTheHostAndItsPlaceholder() {
        Screens.Back screen = Robolectric.buildActivity(Screens.Back.class).setup().get();
        BaseFragment page = screen.page;
        View placeholder = screen.findViewById(R.id.test_placeholder);
        page.showPlaceholder();
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        page.hidePlaceholder();
        assertEquals(View.GONE, placeholder.getVisibility());
        // getPlaceholder and getToolbar build the given type around the host's view. A type
        // without a View constructor, such as String, throws a RuntimeException whose message ends
        // as checked.
        assertSame(placeholder, page.getPlaceholder(Wrapper.class).view);
        assertSame(screen.getToolbar(), page.getToolbar(Wrapper.class).view);
        assertSame(screen.getToolbar(), page.getToolbar());
        assertSame(screen.getAppBarLayout(), page.getAppBarLayout());
        assertSame(screen.getFABHelper(), page.getFABHelper());
        try {
            page.getPlaceholder(String.class);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().endsWith("must have a constructor that receives a View"));
        }
    }

    @Test
    public void fragmentHelpersThrowWhereTheHostLacksThemAndSkipSnackbars() {
        // The host is a plain AppCompatActivity, not a library screen, so the fragment's
        // host-dependent helpers have nothing to use.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Screens.Page page = new Screens.Page();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The snackbar calls return without throwing and show nothing.
        page.showSnackbar("Oi", Snackbar.LENGTH_SHORT);
        page.hideSnackbar();
        assertFalse(showsText(host, "Oi"));
        // Each helper must throw with its own message, collected in order. One that does not throw
        // leaves null in its slot, and the list comparison then fails.
        String[] messages = new String[4];
        try { page.showLoading(); } catch (RuntimeException e) { messages[0] = e.getMessage(); }
        try { page.getFABHelper(); } catch (RuntimeException e) { messages[1] = e.getMessage(); }
        try { page.getToolbar(); } catch (RuntimeException e) { messages[2] = e.getMessage(); }
        try { page.getAppBarLayout(); } catch (RuntimeException e) { messages[3] = e.getMessage(); }
        assertEquals(Arrays.asList("The host activity has no loading!", "The host activity has no FAB",
                "The host activity has no Toolbar", "The host activity has no AppBarLayout"), Arrays.asList(messages));
    }
}
