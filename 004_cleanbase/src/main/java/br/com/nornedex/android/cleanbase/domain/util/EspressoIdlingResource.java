package br.com.nornedex.android.cleanbase.domain.util;

import android.support.test.espresso.IdlingResource;
import android.support.test.espresso.idling.CountingIdlingResource;

/**
 * The app's idling resource, for UI tests that wait while work is under way.
 */
public class EspressoIdlingResource {

    private static final String RESOURCE = "GLOBAL";

    private static CountingIdlingResource mCountingIdlingResource = new CountingIdlingResource(RESOURCE);

    public static IdlingResource getIdlingResource() {
        return mCountingIdlingResource;
    }
}
