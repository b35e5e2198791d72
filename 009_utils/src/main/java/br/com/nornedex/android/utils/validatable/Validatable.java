/*
 * Lets a component validate itself and expose its view.
 */
package br.com.nornedex.android.utils.validatable;

import android.view.View;

public interface Validatable {

    boolean validate();
    View getView();

}
