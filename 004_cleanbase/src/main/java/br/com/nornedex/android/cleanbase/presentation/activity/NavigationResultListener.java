/*
 * Receives the data, possibly null, returned by a navigation for result.
 */
package br.com.nornedex.android.cleanbase.presentation.activity;

import android.os.Bundle;

public interface NavigationResultListener {
    void OnNavigationResult(Bundle data);
}
