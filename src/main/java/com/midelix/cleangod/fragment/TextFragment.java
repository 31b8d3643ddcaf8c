/*
 * Shows one string in a text view. newInstance stores the string in both a field and the arguments
 * Bundle, onCreate reloads it from the Bundle, and onCreateView puts it into the inflated layout's
 * R.id.textView.
 */
package com.midelix.cleangod.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midelix.cleangod.R;

@SuppressLint("ValidFragment")
public class TextFragment extends Fragment {

	/**
	 * Set by newInstance and also put in the arguments Bundle, so it is restored in onCreate
	 * when the fragment is recreated.
	 */
	private String text;

	public static TextFragment newInstance(String text){

		// The Bundle copy lets the system rebuild the fragment with its no-argument constructor
		// and still get the text.
		TextFragment fragment = new TextFragment();
		fragment.text = text;
		Bundle args = new Bundle();
		args.putString("text", text);
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			text = getArguments().getString("text");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null parent means the layout root's own layout parameters are dropped, and the
		// container decides the sizing.
		View v = inflater.inflate(R.layout.fragment_text, null);
		((TextView) v.findViewById(R.id.textView)).setText(text);
		return v;
	}
}
