package com.brileto.sntfmobile.model;

/**
 * One search: departure and arrival station ids, the date, and the time window of departures.
 */
public class SearchQuery {

	private String gareDepart;
	private String gareArrivee;
	private String dateDepart;
	private String heureMin;
	private String heureMax;

	/**
	 * Callers pass the hours as HHmm, from "0000" to "2359" for a whole day, and the date as
	 * dd/MM/yyyy.
	 */
	public SearchQuery(String gareDepart, String gareArrivee, String dateDepart, String heureMin, String heureMax) {
		this.gareDepart = gareDepart;
		this.gareArrivee = gareArrivee;
		this.dateDepart = dateDepart;
		this.heureMin = heureMin;
		this.heureMax = heureMax;
	}

	public String getGareDepart() {
		return gareDepart;
	}

	public String getGareArrivee() {
		return gareArrivee;
	}

	public String getDateDepart() {
		return dateDepart;
	}
}
