package com.brileto.sntfmobile;

import static org.robolectric.Shadows.shadowOf;

import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.brileto.sntfmobile.model.Gare;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

/**
 * The app's start here, not a test: runs it in Robolectric against the site's stand-in, picks the
 * stations and date given as -Dfrom, -Dto (ids of Gare.GARES_IDS) and -Ddate (dd/MM/yyyy) on the
 * launcher, presses search and prints what both screens show. The README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

	@Test
	public void run() throws Exception {
		// Runs each AsyncTask on the calling thread, so the list is filled before it is read.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		HttpServer site = TestSupport.startSite();
		try {
			MainActivity main = Robolectric.setupActivity(MainActivity.class);
			Spinner depart = (Spinner) main.findViewById(R.id.spinnerDepart);
			Spinner arrivee = (Spinner) main.findViewById(R.id.spinnerArrivee);
			depart.setSelection(Arrays.asList(Gare.GARES_IDS).indexOf(System.getProperty("from")));
			arrivee.setSelection(Arrays.asList(Gare.GARES_IDS).indexOf(System.getProperty("to")));
			String[] date = System.getProperty("date").split("/");
			DatePicker datePicker = (DatePicker) main.findViewById(R.id.datePicker);
			// DatePicker counts months from 0, so "07/01/2026" sets month index 0.
			datePicker.updateDate(Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0]));
			System.out.println("Launcher: " + depart.getSelectedItem() + " -> " + arrivee.getSelectedItem() + ", "
					+ datePicker.getDayOfMonth() + "/" + (datePicker.getMonth() + 1) + "/" + datePicker.getYear());

			main.findViewById(R.id.buttonSearch).performClick();
			// The click only records the intent, so the results screen is built from that intent
			// here.
			ResultsActivity results = Robolectric
					.buildActivity(ResultsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
			System.out.println("Results:" + ((TextView) results.findViewById(R.id.textViewTrajet)).getText());
			System.out.print(TestSupport.rows(results));
		} finally {
			// Stops the server even when a step fails, so the port is free for the next run.
			site.stop(0);
		}
	}
}
