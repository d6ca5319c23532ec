/*
 * Checks that pressing search starts ResultsActivity with station ids and a zero-padded date.
 * Positions 5 and 2 select Oran and El Harrach, and month 0 is January, so the extras must be ORN,
 * EHR and 07/01/2026.
 */
package com.brileto.sntfmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.DatePicker;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void searchStartsResultsWithTheChosenIdsAndDate() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		((Spinner) activity.findViewById(R.id.spinnerDepart)).setSelection(5);
		((Spinner) activity.findViewById(R.id.spinnerArrivee)).setSelection(2);
		((DatePicker) activity.findViewById(R.id.datePicker)).updateDate(2026, 0, 7);

		activity.findViewById(R.id.buttonSearch).performClick();

		// Robolectric records the Intent passed to startActivity instead of launching it.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ResultsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("ORN", intent.getStringExtra(ResultsActivity.DEPART));
		assertEquals("EHR", intent.getStringExtra(ResultsActivity.ARRIVEE));
		assertEquals("07/01/2026", intent.getStringExtra(ResultsActivity.DATE));
	}
}
