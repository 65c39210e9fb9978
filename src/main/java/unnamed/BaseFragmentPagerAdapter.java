/*
 * Pages are framework Fragments, all kept under one FragmentTransaction that instantiateItem and
 * destroyItem open on demand and finishUpdate commits and runs at once. A page that has been built
 * before is found again by its tag and re-attached, so getItem runs only for pages the
 * FragmentManager does not hold. setPrimaryItem moves the menu and user-visible flags to the page
 * in front.
 */
package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A PagerAdapter whose pages are framework Fragments, kept in the FragmentManager and detached
 * when they leave the pager (as support-v13's FragmentPagerAdapter does).
 */
public abstract class BaseFragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * One transaction per pager update pass; null between passes.
     */
    private FragmentTransaction transaction;
    /**
     * The page that currently has its menu and user-visible hint on.
     */
    private Fragment primaryItem;

    public BaseFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // The container must have a view id, since the tag and the add target both use it.
        // Container id 7 and position 2 give "android:switcher:7:2", which matches the fragment
        // after the activity is recreated.
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // A detached page keeps its instance and state, and attaching it rebuilds only its view.
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        }
        // A page that is not in front starts hidden, so its menu items and visible-only work stay
        // off until setPrimaryItem picks it.
        if (fragment != primaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Detach rather than remove: the fragment stays in the manager under its tag, ready for
        // instantiateItem to reuse.
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Nothing changes when the same page is set again, so the flags flip only on a real page
        // change.
        if (fragment != primaryItem) {
            if (primaryItem != null) {
                primaryItem.setMenuVisibility(false);
                primaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Allowing state loss lets a pager update still commit after the activity has saved
            // its state.
            transaction.commitAllowingStateLoss();
            transaction = null;
            // Running the transaction at once creates the fragments' views now, which
            // isViewFromObject relies on to match pages.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches the view that its fragment created.
        return ((Fragment) object).getView() == view;
    }
}
