package com.brileto.sntfmobile.model;

/**
 * The stations: their names as the railway's site writes them in its results, and the site's ids
 * for the same stations, in the same order.
 */
public final class Gare {

	public static final String[] GARES = { "Alger", "Agha", "El Harrach", "Blida", "Chlef", "Oran",
			"Thenia", "Tizi Ouzou", "Bouira", "Setif", "Constantine", "Annaba" };

	/**
	 * The id at index i belongs to GARES[i]. The screens map between the two by position.
	 */
	public static final String[] GARES_IDS = { "ALG", "AGH", "EHR", "BLI", "CHL", "ORN",
			"THE", "TZO", "BOU", "SET", "CNS", "ANB" };
}
