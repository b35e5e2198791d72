/*
 * Exposes a host's toolbar and app bar layout to callers.
 */
package br.com.nornedex.android.utils.toolbar;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;

public interface ToolbarHostManager {

    Toolbar getToolbar();

    AppBarLayout getAppBarLayout();

}
