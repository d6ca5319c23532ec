/*
 * Checks that DatabaseService lists and deletes trips only when both departure and arrival match.
 * Trips 1 and 5 are the only Alger to Oran rows. Trip 3 is the reverse, and 2 and 4 share only one
 * station, so all three must survive the delete. The asserted lists also expect rows back in the
 * order they were saved.
 */
package com.brileto.sntfmobile.db;

import static org.junit.Assert.assertEquals;

import com.brileto.sntfmobile.TestSupport;
import com.brileto.sntfmobile.model.Trajet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseServiceTest {

	@After
	public void tearDown() {
		TestSupport.resetDatabase();
	}

	/**
	 * Reduces trips to a list string of train numbers such as [1, 5], so one assertion compares
	 * both content and order.
	 */
	private static String numbers(List<Trajet> trajets) {
		List<String> numbers = new ArrayList<>();
		for (Trajet trajet : trajets) {
			numbers.add(trajet.getNumeroTrain());
		}
		return numbers.toString();
	}

	@Test
	public void queriesAndDeletesMatchBothStations() {
		DatabaseService service = DatabaseService.getInstance();
		String[][] trips = { { "1", "Alger", "Oran" }, { "2", "Alger", "Blida" }, { "3", "Oran", "Alger" },
				{ "4", "Blida", "Oran" }, { "5", "Alger", "Oran" } };
		for (String[] trip : trips) {
			Trajet trajet = new Trajet();
			trajet.setNumeroTrain(trip[0]);
			trajet.setGareDepart(trip[1]);
			trajet.setGareArrivee(trip[2]);
			service.saveTrajet(trajet);
		}

		assertEquals("[1, 5]", numbers(service.getTrajet("Alger", "Oran")));

		service.deleteAllTrajet("Alger", "Oran");
		assertEquals("[]", numbers(service.getTrajet("Alger", "Oran")));
		assertEquals("[2, 3, 4]", numbers(service.getAllTrajets()));
	}
}
