/*
 * Switches fragments inside a container view, tagging each fragment with its class's toString() so
 * later calls find the existing instance instead of making another. showFragment adds new
 * fragments and hides whichever fragment it last showed. replaceFragment swaps the container
 * content and records the change on the back stack. The find, hide and remove helpers work on
 * fragments looked up by tag. Every transaction commits while allowing state loss.
 */
package com.ralrinex.library.support;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment Navigator<br>
 * 
 */
public final class FragmentNavigator {

	/**
	 * The last fragment returned by showFragment, and the one the next showFragment hides;
	 * replaceFragment, hideFragment and hideFragments don't update it.
	 */
	private Fragment currentFragment;
	private FragmentManager fragmentManager;

	/**
	 * Uses the child manager, so fragments are nested inside the given fragment.
	 */
	public FragmentNavigator(Fragment fragment) {
		fragmentManager = fragment.getChildFragmentManager();
	}

	public FragmentNavigator(FragmentActivity activity) {
		fragmentManager = activity.getSupportFragmentManager();
	}

	/**
	 * show fragment
	 * 
	 * @param containerViewId
	 * @param fragmentClass
	 */
	@SuppressWarnings("unchecked")
	public final Fragment showFragment(int containerViewId,
			Class<? extends Fragment> fragmentClass) {
		boolean crateFragment;
		Fragment fragment;
		// The tag is the text "class " followed by the class's full name, the same key used when
		// adding below.
		fragment = fragmentManager.findFragmentByTag(fragmentClass.toString());
		if (fragment == null) {
			crateFragment = true;
			try {
				// newInstance needs a public no-argument constructor; if it throws, the exception
				// is only printed and fragment stays null.
				fragment = fragmentClass.newInstance();
				fragment.setArguments(null);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} else {
			crateFragment = false;
			// An already visible fragment becomes current and is returned without any transaction.
			if (fragment.isVisible()) {
				currentFragment = fragment;
				return fragment;
			}
		}

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (crateFragment) {
			// Only newly created fragments are added, tagged by class, with fade animations for
			// enter, exit and both pop directions; a found but hidden fragment is just shown.
			if (!fragment.isAdded()) {
				transaction.setCustomAnimations(android.R.anim.fade_in,
						android.R.anim.fade_out, android.R.anim.fade_in,
						android.R.anim.fade_out);
				transaction.add(containerViewId, fragment,
						fragmentClass.toString());
			}
		}

		// The previous fragment is hidden rather than removed, so it stays in the manager with its
		// state and can be shown again later.
		if (currentFragment != null) {
			transaction.hide(currentFragment);
		}

		transaction.show(fragment);

		// Lets the switch commit after the host has saved its state, at the cost of losing the
		// change if that state is restored.
		transaction.commitAllowingStateLoss();
		currentFragment = fragment;
		return currentFragment;
	}

	/**
	 * replace fragment
	 * 
	 * @param containerViewId
	 * @param fragmentClass
	 */
	@SuppressWarnings("unchecked")
	public final Fragment replaceFragment(int containerViewId,
			Class<? extends Fragment> fragmentClass, Bundle bundle) {
		boolean crateFragment;
		Fragment fragment;
		fragment = fragmentManager.findFragmentByTag(fragmentClass.toString());
		if (fragment == null) {
			crateFragment = true;
			try {
				fragment = fragmentClass.newInstance();
				// Arguments are set only on the new instance, before it is attached.
				fragment.setArguments(bundle);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} else {
			crateFragment = false;
			// A non-empty bundle replaces the existing fragment's arguments, or sets them if there
			// are none.
			if (bundle != null && !bundle.isEmpty()) {
				if (fragment.getArguments() == null) {
					fragment.setArguments(new Bundle(bundle));
				} else {
					// Clearing and refilling keeps the same Bundle object the fragment already
					// holds.
					fragment.getArguments().clear();
					fragment.getArguments().putAll(bundle);
				}
			}
			// A visible fragment receives only the argument update and no transaction.
			if (fragment.isVisible()) {
				return fragment;
			}
		}

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// New fragments get the class tag so later lookups find them; an existing fragment
		// replaces the container content with no tag passed.
		if (crateFragment) {
			transaction.setCustomAnimations(android.R.anim.fade_in,
					android.R.anim.fade_out, android.R.anim.fade_in,
					android.R.anim.fade_out);
			transaction.replace(containerViewId, fragment,
					fragmentClass.toString());
		} else {
			transaction.replace(containerViewId, fragment);
		}
		// The back-stack entry lets a back press undo the replace.
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
		return fragment;
	}

	/**
	 * hide the fragment
	 * 
	 * @param fragmentClass
	 */
	@SuppressWarnings("unchecked")
	public final Fragment hideFragment(Class<? extends Fragment> fragmentClass) {
		Fragment fragment;
		fragment = fragmentManager.findFragmentByTag(fragmentClass.toString());
		// When no fragment carries the class tag, a new untagged instance is created, passed to
		// hide and returned.
		if (fragment == null) {
			try {
				fragment = fragmentClass.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.hide(fragment);
		transaction.commitAllowingStateLoss();
		return fragment;
	}

	public final FragmentManager getFragmentManager() {
		return fragmentManager;
	}

	@SuppressWarnings("unchecked")
	public final void removeFragments(Class<? extends Fragment>... fragmentClass) {
		// One transaction covers all classes; classes with no tagged fragment are skipped, and an
		// empty argument list commits an empty transaction.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (Class<? extends Fragment> class1 : fragmentClass) {
			Fragment fragment = fragmentManager.findFragmentByTag(class1
					.toString());
			if (fragment != null) {
				transaction.remove(fragment);
			}
		}
		transaction.commitAllowingStateLoss();
	}

	@SuppressWarnings("unchecked")
	public final Fragment findFragment(Class<? extends Fragment> fragmentClass) {
		// Returns null if no fragment of that class was added with its class tag.
		return fragmentManager.findFragmentByTag(fragmentClass.toString());
	}

	/**
	 * 隐藏指定的Fragment
	 */
	@SuppressWarnings("unchecked")
	public final void hideFragments(Class<? extends Fragment>... fragmentClass) {
		// Does not change currentFragment, so the next showFragment still hides whichever fragment
		// it last recorded.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (Class<? extends Fragment> class1 : fragmentClass) {
			Fragment fragment = fragmentManager.findFragmentByTag(class1
					.toString());
			if (fragment != null) {
				transaction.hide(fragment);
			}
		}
		transaction.commitAllowingStateLoss();
	}

}
