package com.brileto.sntfmobile;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brileto.sntfmobile.db.DatabaseService;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Path;

import site.TimetableSite;

/**
 * Starts the site's stand-in where the build points SearcheTrain, reads the results list, and drops
 * the database of the last test's application.
 */
public final class TestSupport {

	public static int sitePort() {
		// The server must listen on the port the app posts to, which is taken from the railway.url
		// property.
		return URI.create(System.getProperty("railway.url")).getPort();
	}

	public static HttpServer startSite() throws IOException {
		return TimetableSite.start(sitePort(), Path.of("stubs/site/timetable.txt"));
	}

	/** Each row as "number type departure arrival", as the list shows it. */
	public static String rows(ResultsActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing no recycled view builds every row, including rows a real ListView would not
			// lay out.
			View row = list.getAdapter().getView(i, null, list);
			for (int id : new int[] { R.id.textViewNumTrain, R.id.textViewTypeTrain, R.id.textViewHDepart,
					R.id.textViewHArrivee }) {
				rows.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.textViewHArrivee ? "\n" : " ");
			}
		}
		return rows.toString();
	}

	public static void resetDatabase() {
		if (DatabaseService.instance != null) {
			// Releases the helper before dropping the instance, so the finished test's helper does
			// not stay open.
			OpenHelperManager.releaseHelper();
			DatabaseService.instance = null;
		}
	}
}
