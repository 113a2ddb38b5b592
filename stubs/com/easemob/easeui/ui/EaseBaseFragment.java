/* Stand-in for EaseUI, the Easemob chat UI kit, which no registry serves: only what the app calls. */
package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dormenex.chatlibrary.R;
import com.easemob.easeui.widget.EaseTitleBar;

/** A fragment whose layout holds an EaseTitleBar with the id title_bar. */
public abstract class EaseBaseFragment extends Fragment {
	protected EaseTitleBar titleBar;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleBar = (EaseTitleBar) getView().findViewById(R.id.title_bar);
		initView();
		setUpView();
	}

	protected abstract void initView();

	protected abstract void setUpView();
}
