/*
 * Lets other code ask the hosting screen to close its drawer.
 */
package br.com.nornedex.android.cleanbase.presentation.activity;

public interface DrawerManager {

    void closeDrawer();

}
