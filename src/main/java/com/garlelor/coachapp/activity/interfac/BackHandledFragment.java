/*
 * Each fragment registers itself on start with a host that implements BackHandledInterface, so the
 * host always holds the most recently started such fragment.
 */
package com.garlelor.coachapp.activity.interfac;

import android.support.v4.app.Fragment;

/** A fragment that tells its host it is the one to ask first when back is pressed. */
public abstract class BackHandledFragment extends Fragment {

	/** True when the fragment handled the back press itself. */
	public abstract boolean onBackPressed();

	@Override
	public void onStart() {
		super.onStart();
		if (getActivity() instanceof BackHandledInterface) {
			((BackHandledInterface) getActivity()).setSelectedFragment(this);
		}
	}
}
