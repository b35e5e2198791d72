package br.com.nornedex.android.cleanbase.presentation.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import br.com.nornedex.android.cleanbase.R;

import com.google.common.base.Preconditions;

/**
 * RootTab, funcionara como o controller de backStack de um tab.
 */
public class RootTabFragment extends Fragment
        implements FragmentManager.OnBackStackChangedListener {

    /**
     * Null until onCreateView. Before then, the hide and show animations are skipped.
     */
    private FrameLayout mRootFrame;
    private BaseFragment mInitialFragment;

    /**
     * The initial fragment is kept in a field, not in the arguments Bundle, so only instances
     * built here have one; a recreated tab restores its child fragments instead.
     */
    public static RootTabFragment createInstance(BaseFragment initialFragment) {
        RootTabFragment fragment = new RootTabFragment();
        fragment.mInitialFragment = Preconditions.checkNotNull(initialFragment, "InitialFragment cannot be null!");
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_roottab, container, false);

        mRootFrame = (FrameLayout) root.findViewById(R.id.fragment_roottab_main);

        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The initial fragment is committed without addToBackStack, so it forms the bottom of this
        // tab's stack. backPressed returns false once only it remains, and reset pops back to it.
        // A tab recreated by the system has no initial fragment: its stack comes back with its state.
        if (mInitialFragment != null) {
            addDefaultFragment(mInitialFragment);
        }
    }

    /**
     * Coloca um novo fragment no backstack e muda a view atual pelo novo fragment
     * @param newFragment
     */
    public void addFragment(BaseFragment newFragment) {
        // The outgoing fragment is notified first. willAppear on the new fragment is called right
        // after commit, which runs asynchronously, so the new fragment may not have a view yet.
        if (getCurrentFragment() != null) {
            getCurrentFragment().willDisappear();
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_transition_forward_enter,
                R.anim.fragment_transition_forward_exit,
                R.anim.fragment_transition_pop_enter,
                R.anim.fragment_transition_pop_exit);
        // Each push is one back-stack entry, so one backPressed undoes exactly one addFragment.
        ft.addToBackStack(null);
        ft.add(R.id.fragment_roottab_main, newFragment);
        ft.commit();

        newFragment.willAppear();
    }

    /**
     * Substitui o fragment atual pelo novo a ser passado como parametro
     * @param newFragment
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void replaceFragment(BaseFragment newFragment) {
        // Activity.isDestroyed needs API 17. With no host or a destroyed host, the call does
        // nothing.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (getCurrentFragment() != null) {
                getCurrentFragment().willDisappear();
            }
            // A pushed top is popped first, so the new fragment takes its place on the back stack.
            boolean pushed = getChildFragmentManager().popBackStackImmediate();

            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.fragment_transition_forward_enter,
                    R.anim.fragment_transition_forward_exit,
                    R.anim.fragment_transition_pop_enter,
                    R.anim.fragment_transition_pop_exit);
            if (pushed) {
                ft.addToBackStack(null);
            }
            ft.remove(getCurrentFragment());
            ft.replace(R.id.fragment_roottab_main, newFragment);
            ft.commit();
            // Runs the replace now, so getCurrentFragment already returns newFragment. The replace
            // stands in the popped entry's place, so the stack depth is unchanged.
            getChildFragmentManager().executePendingTransactions();

            newFragment.willAppear();
        }
    }

    private void addDefaultFragment(BaseFragment defaultFragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.fragment_roottab_main, defaultFragment);
        ft.commit();
    }

    public void willBeHidden() {
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.willDisappear();
        }

        if (mRootFrame != null) {
            Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fragment_transition_forward_exit);
            mRootFrame.startAnimation(fadeOut);
        }
    }

    public void willBeShown() {
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.willAppear();
        }

        if (mRootFrame != null) {
            Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fragment_transition_forward_enter);
            mRootFrame.startAnimation(fadeIn);
        }
    }

    public boolean backPressed() {
        // Only addFragment entries are counted. The initial fragment is never part of this count.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getCurrentFragment().willDisappear();
            getChildFragmentManager().popBackStack();
            // popBackStack is asynchronous. The listener fires once when the pop completes, calls
            // willAppear on the revealed fragment, then removes itself.
            getChildFragmentManager().addOnBackStackChangedListener(this);
            return true;
        }
        return false;
    }

    public boolean refresh() {
        BaseFragment currentFragment = getCurrentFragment();

        if (currentFragment != null) {
            return currentFragment.refresh();
        }
        return false;
    }

    /**
     * Esse metodo ira limpar todo o stack e retornar ao initialFragment deste RootTabFragment
     */
    public void reset() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getCurrentFragment().willDisappear();
            getChildFragmentManager().addOnBackStackChangedListener(this);
            // A null name with INCLUSIVE pops every entry, leaving only the initial fragment.
            // willAppear reaches it through onBackStackChanged.
            getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Topmost fragment in the container, or null when it is empty. The cast assumes only
     * BaseFragments are added there.
     */
    private BaseFragment getCurrentFragment() {
        return (BaseFragment) getChildFragmentManager().findFragmentById(R.id.fragment_roottab_main);
    }

    @Override
    public void onBackStackChanged() {
        if (getCurrentFragment() != null) {
            getCurrentFragment().willAppear();
        }
        getChildFragmentManager().removeOnBackStackChangedListener(this);
    }

    /**
     * Called through the adapter's onResume and onPause. Only the visible top fragment is
     * notified.
     */
    public void willAppear() {
        if (getCurrentFragment() != null) {
            getCurrentFragment().willAppear();
        }
    }

    public void willDisappear() {
        if (getCurrentFragment() != null) {
            getCurrentFragment().willDisappear();
        }
    }
}
