/*
 * Keeps the running Application in a static field set in onCreate, so code without a Context can
 * reach it, and opens one shared ORMLite database helper on the first getDb call.
 */
package com.brileto.sntfmobile;

import android.app.Application;

import com.brileto.sntfmobile.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

public class SNTFMobileApp extends Application {

	private static SNTFMobileApp instance;

	public static SNTFMobileApp getInstance() {
		return instance;
	}

	private DatabaseHelper db;

	public DatabaseHelper getDb() {

		if (db == null) {
			db = OpenHelperManager.getHelper(getApplicationContext(), DatabaseHelper.class);
		}

		return db;
	}

	@Override
	public void onCreate() {

		super.onCreate();
		instance = this;
	}
}
