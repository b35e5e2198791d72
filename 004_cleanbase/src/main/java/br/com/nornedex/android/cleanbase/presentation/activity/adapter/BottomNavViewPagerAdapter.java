package br.com.nornedex.android.cleanbase.presentation.activity.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import br.com.nornedex.android.cleanbase.presentation.activity.model.BottomNavItem;
import br.com.nornedex.android.cleanbase.presentation.view.BaseFragment;
import br.com.nornedex.android.cleanbase.presentation.view.RootTabFragment;

import java.util.ArrayList;

/**
 * Adapter para o ViewPager do BottomNavigation
 */

public class BottomNavViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * One RootTabFragment per BottomNavItem, in the order of the items list. Every tabIndex below
     * is a position in this list, and an out-of-range index throws IndexOutOfBoundsException.
     */
    private ArrayList<RootTabFragment> mFragments = new ArrayList<>();

    public BottomNavViewPagerAdapter(FragmentManager fm, ArrayList<BottomNavItem> items) {
        super(fm);
        setupInitialAdapter(items);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same RootTabFragment instance for a position every time. Each tab keeps its
        // own back stack.
        return mFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A recreated screen shows the tab the system restored, so that tab takes the place of
        // the one built here.
        RootTabFragment tab = (RootTabFragment) super.instantiateItem(container, position);
        mFragments.set(position, tab);
        return tab;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * Items must not be null. An empty list gives a pager with zero pages.
     */
    private void setupInitialAdapter(@NonNull ArrayList<BottomNavItem> items) {
        for(BottomNavItem item: items) {
            RootTabFragment tab = RootTabFragment.createInstance(item.getFragment());
            mFragments.add(tab);
        }

        notifyDataSetChanged();
    }

    /**
     * Coloca o fragment no tab indicado. O fragment sera adicionado ao stack do tab
     * @param newFragment
     * @param tabIndex
     */
    public void switchFragmentOnTab(BaseFragment newFragment, int tabIndex) {
        RootTabFragment selectedTab = mFragments.get(tabIndex);
        selectedTab.addFragment(newFragment);
    }

    /**
     * Substitui o fragment no tab indicado. O fragment atual sera removido e o novo sera substituito
     * @param newFragment
     * @param tabIndex
     */
    public void replaceFragmentOnTab(BaseFragment newFragment, int tabIndex) {
        RootTabFragment tab = mFragments.get(tabIndex);
        tab.replaceFragment(newFragment);
    }

    public void hideTab(int tabIndex) {
        RootTabFragment tab = mFragments.get(tabIndex);
        tab.willBeHidden();
    }

    public void showTab(int tabIndex) {
        RootTabFragment tab = mFragments.get(tabIndex);
        tab.willBeShown();
    }

    public boolean backPressed(int tabIndex) {
        return mFragments.get(tabIndex).backPressed();
    }

    /**
     * Executa um refresh no tab indicado
     * @param tabIndex index do tab no bottombar
     */
    public void refreshTab(int tabIndex) {
        // The tab reports false when its current fragment did not refresh or when it has no
        // current fragment.
        boolean wasRefreshed = mFragments.get(tabIndex).refresh();

        // A tab that cannot refresh is cleared back to its initial fragment instead.
        if (!wasRefreshed) {
            mFragments.get(tabIndex).reset();
        }
    }

    public void onResume(int tabIndex) {
        mFragments.get(tabIndex).willAppear();
    }


    public void onPause(int tabIndex) {
        mFragments.get(tabIndex).willDisappear();
    }
}
