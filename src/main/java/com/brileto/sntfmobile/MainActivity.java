/*
 * Fills both spinners from Gare.GARES and, on search, starts ResultsActivity with the chosen
 * stations turned into ids and the picked date as text. A spinner position indexes both Gare.GARES
 * and Gare.GARES_IDS, so those two arrays must keep the same order and length.
 */
package com.brileto.sntfmobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockActivity;
import com.brileto.sntfmobile.model.Gare;

import java.util.Locale;

/**
 * The launcher: picks the departure and arrival stations and the date, then opens the results.
 */
public class MainActivity extends SherlockActivity {

	private Spinner spinnerDepart;
	private Spinner spinnerArrivee;
	private DatePicker datePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		spinnerDepart = (Spinner) findViewById(R.id.spinnerDepart);
		spinnerArrivee = (Spinner) findViewById(R.id.spinnerArrivee);
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		// Both spinners use the same names array, so a given position means the same station in
		// either one.
		spinnerDepart.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Gare.GARES));
		spinnerArrivee.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Gare.GARES));

		findViewById(R.id.buttonSearch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MainActivity.this, ResultsActivity.class);
				// The selected position indexes GARES_IDS directly. For example, position 5 sends
				// ORN, as MainActivityTest checks.
				intent.putExtra(ResultsActivity.DEPART, Gare.GARES_IDS[spinnerDepart.getSelectedItemPosition()]);
				intent.putExtra(ResultsActivity.ARRIVEE, Gare.GARES_IDS[spinnerArrivee.getSelectedItemPosition()]);
				// The site reads the date as dd/MM/yyyy.
				intent.putExtra(ResultsActivity.DATE, String.format(Locale.US, "%02d/%02d/%04d",
						datePicker.getDayOfMonth(), datePicker.getMonth() + 1, datePicker.getYear()));
				// DatePicker months start at 0, so the month is sent plus one. The year is padded
				// to four digits, so 7 January 2026 becomes 07/01/2026.
				startActivity(intent);
			}
		});
	}
}
