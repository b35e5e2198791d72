/*
 * Empty marker type that bounds BaseView's second type parameter.
 */
package br.com.nornedex.android.cleanbase.presentation.view;

public interface BaseNavigationManager {
}
