/*
 * Covers the call screen with a dark layout while the proximity sensor reads near, and swallows
 * every touch on it.
 */
package com.ralrinex.client.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;

import com.ralrinex.R;

public class CallToDarkFragment extends Fragment implements OnTouchListener {
	
	public CallToDarkFragment() {
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savInstanceState) {
		
		View inflatedView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_call_dark, container, false);
		inflatedView.setOnTouchListener(this);
		
		return inflatedView;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning true consumes each touch event, so taps on the dark screen trigger nothing.
		return true;
	}
}
