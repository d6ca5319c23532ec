/*
 * Drives ResultsActivity through Robolectric with the three extras MainActivity sends, using the
 * date 15/12/2026. It checks the list rows, the header and the trip cache held by DatabaseService.
 * Tests that need the site start TimetableSite on the port the build configures, then stop it
 * before asserting. After each test the database helper is released so the next test starts with
 * an empty cache.
 */
package com.brileto.sntfmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brileto.sntfmobile.db.DatabaseService;
import com.brileto.sntfmobile.model.Trajet;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {

	@Before
	public void runSearchesInline() {
		// Makes each AsyncTask run at once on the calling thread, so a search has finished when
		// setup returns. A test may replace this executor again, as the recreate test does.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		// Without this, the DatabaseService singleton would carry the previous test's helper and
		// its stored rows into the next test.
		TestSupport.resetDatabase();
	}

	private static ActivityController<ResultsActivity> open(String depart, String arrivee) {
		Intent intent = new Intent()
				.putExtra(ResultsActivity.DEPART, depart)
				.putExtra(ResultsActivity.ARRIVEE, arrivee)
				.putExtra(ResultsActivity.DATE, "15/12/2026");
		return Robolectric.buildActivity(ResultsActivity.class, intent).setup();
	}

	private static String header(ResultsActivity activity) {
		TextView header = (TextView) activity.findViewById(R.id.textViewTrajet);
		assertEquals(View.VISIBLE, header.getVisibility());
		// Collapses whitespace so that a padded header or one spread over lines compares as
		// single-spaced words. For example, "Alger\n Blida " becomes "Alger Blida".
		return header.getText().toString().trim().replaceAll("\\s+", " ");
	}

	private static Trajet trajet(String numero, String depart, String heureDepart, String arrivee, String heureArrivee) {
		Trajet trajet = new Trajet();
		trajet.setNumeroTrain(numero);
		trajet.setTypeTrain("Banlieue");
		trajet.setGareDepart(depart);
		trajet.setHeureDepart(heureDepart);
		trajet.setGareArrivee(arrivee);
		trajet.setHeureArrivee(heureArrivee);
		return trajet;
	}

	@Test
	public void listsCachedTripsWithoutTheSite() {
		DatabaseService.getInstance().saveAllTrajet(Arrays.asList(
				trajet("B101", "Alger", "06:00:00", "Blida", "07:00:00"),
				trajet("B103", "Alger", "12:00:00", "Blida", "13:00:00"),
				trajet("B102", "Blida", "07:30:00", "Alger", "08:30:00")));

		ResultsActivity activity = open("ALG", "BLI").get();

		assertEquals("B101 Banlieue 06:00 07:00\nB103 Banlieue 12:00 13:00\n", TestSupport.rows(activity));
		assertEquals("Alger Blida", header(activity));
	}

	@Test
	public void searchesTheSiteThenListsFromTheCache() throws Exception {
		HttpServer site = TestSupport.startSite();
		ResultsActivity activity;
		try {
			activity = open("ALG", "BLI").get();
		} finally {
			// The site is stopped right after setup, so the later assertions can only see what
			// that first search produced.
			site.stop(0);
		}
		String expected = "1001 Grandes Lignes 06:15 07:05\n1003 Grandes Lignes 15:30 16:20\n"
				+ "B101 Banlieue 06:00 07:00\nB103 Banlieue 12:00 13:00\n";
		assertEquals(activity.getString(R.string.recherche_bar), shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		assertEquals(expected, TestSupport.rows(activity));
		assertEquals("Alger Blida", header(activity));
		// All four trains returned by the site must now be stored under the station names.
		assertEquals(4, DatabaseService.getInstance().getTrajet("Alger", "Blida").size());

		// A second opening with the site stopped must list the same rows, which can only come from
		// the cache.
		assertEquals(expected, TestSupport.rows(open("ALG", "BLI").get()));
	}

	@Test
	public void aSearchLeftRunningByARecreateIsCachedOnce() throws Exception {
		List<Runnable> searches = new ArrayList<>();
		// Queues the searches instead of running them, so the recreate happens while the first
		// activity's search is still pending.
		ShadowPausedAsyncTask.overrideExecutor(searches::add);
		HttpServer site = TestSupport.startSite();
		try {
			open("ALG", "BLI").recreate();
			// Runs every queued search, then drains the main looper for their follow-up work. Four
			// rows rather than eight shows the trips were stored only once despite the recreate.
			searches.forEach(Runnable::run);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			site.stop(0);
		}
		assertEquals(4, DatabaseService.getInstance().getTrajet("Alger", "Blida").size());
	}

	@Test
	public void showsNoTripWhenTheSiteHasNoTrain() throws Exception {
		HttpServer site = TestSupport.startSite();
		try {
			// Expects the Aucun Trajet header when the site finds no train for this pair.
			assertEquals("Aucun Trajet", header(open("ORN", "ANB").get()));
		} finally {
			site.stop(0);
		}
	}

	@Test
	public void aboutOpensAboutActivityAndUpClosesResults() {
		ResultsActivity activity = open("ALG", "BLI").get();
		// Lets pending main-looper work finish before the menu is used.
		shadowOf(Looper.getMainLooper()).idle();

		shadowOf(activity).clickMenuItem(R.id.action_about);
		Intent about = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		// Creates the started AboutActivity from that Intent, showing it can be built and shown.
		Robolectric.buildActivity(AboutActivity.class, about).setup();

		// android.R.id.home is the action bar's Up item, and pressing it must finish
		// ResultsActivity.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void recreateKeepsTheListWithoutANewSearch() throws Exception {
		HttpServer site = TestSupport.startSite();
		ActivityController<ResultsActivity> controller;
		try {
			controller = open("AGH", "TZO");
		} finally {
			site.stop(0);
		}
		String expected = TestSupport.rows(controller.get());
		assertEquals("B201 Banlieue 05:45 07:45\n", expected);
		// With the cache emptied and the site already stopped, rows shown after the recreate
		// cannot come from either source.
		DatabaseService.getInstance().deleteAllTrajet("Agha", "Tizi Ouzou");

		controller.recreate();

		assertEquals(expected, TestSupport.rows(controller.get()));
		assertEquals("Agha Tizi Ouzou", header(controller.get()));
	}
}
