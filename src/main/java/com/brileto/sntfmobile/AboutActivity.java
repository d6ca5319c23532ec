package com.brileto.sntfmobile;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Shows the app's name, its version and what it does.
 */
public class AboutActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads no extras, so any intent may open this screen.
		setContentView(R.layout.activity_about);
	}
}
