/*
 * Inflates the more layout into the given container without attaching it and returns that view.
 * The onAttach and onActivityCreated overrides only call the superclass, so the inflated view is
 * the fragment's only state.
 */
package com.telsanix.category;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsanix.musiclot.R;

/**
 * More fragment/page
 * 
 * 
 */

public class MoreFragment extends Fragment {

	private View moreView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		moreView = inflater.inflate(R.layout.more, container, false);
		return moreView;
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

}
