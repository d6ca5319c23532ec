package com.brileto.sntfmobile.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brileto.sntfmobile.TestSupport;
import com.brileto.sntfmobile.model.SearchQuery;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class SearcheTrainTest {

	private static final SearchQuery ALGER_BLIDA = new SearchQuery("ALG", "BLI", "15/12/2026", "0000", "2359");

	/**
	 * The first check needs nothing listening on the railway.url port.
	 */
	@Test
	public void failedAnswersGiveNullAndTablelessOnesNoTrain() throws Exception {
		// The site down.
		assertNull(new SearcheTrain().searchTrains(ALGER_BLIDA));

		// A page without a result table, as the site answers for a date that does not exist: no train.
		HttpServer site = TestSupport.startSite();
		try {
			// 31/02/2026 is not a date, so the answer has no result table. The result is an empty
			// list, not null.
			assertEquals(0, new SearcheTrain().searchTrains(new SearchQuery("ALG", "BLI", "31/02/2026", "0000", "2359")).size());
		} finally {
			site.stop(0);
		}

		// An answer other than 200, even one that holds a result table.
		byte[] page = ("<table class=\"sntf_trajet\"><tr></tr><tr></tr><tr><td>1</td><td>T</td><td>Alger</td>"
				+ "<td>06:00</td><td>Blida</td><td>07:00</td></tr></table>").getBytes(StandardCharsets.UTF_8);
		// Binds the port the app posts to, after the first server has stopped, so the request
		// reaches this handler.
		HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), TestSupport.sitePort()), 0);
		failing.createContext("/", exchange -> {
			exchange.sendResponseHeaders(500, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		failing.start();
		try {
			assertNull(new SearcheTrain().searchTrains(ALGER_BLIDA));
		} finally {
			failing.stop(0);
		}
	}
}
