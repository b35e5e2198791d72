/*
 * Lets a fragment hand a result Bundle to one registered listener; setting another listener
 * replaces the first.
 */
package br.com.nornedex.android.cleanbase.presentation.view;

import android.os.Bundle;

public abstract class BaseFragmentForResult extends BaseFragment {

    protected FragmentResultListener mResultListener;

    public void setResultListener(FragmentResultListener resultListener) {
        this.mResultListener = resultListener;
    }

    /**
     * Without a listener the result is dropped silently, and nothing here removes the fragment.
     */
    protected void finishWithResult(Bundle resultBundle) {
        if (mResultListener != null) {
            mResultListener.OnFragmentResult(resultBundle);
        }
    }

    /**
     * Definicao da interface de retorno de um fragment para result
     */
    public interface FragmentResultListener {
        void OnFragmentResult(Bundle resultBundle);
    }
}
