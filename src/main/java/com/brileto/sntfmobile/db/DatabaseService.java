/*
 * Singleton wrapping the Trajet DAO, used as a cache of journeys keyed by station pair. It takes
 * its DAO from the application's helper when the instance is first built, so
 * SNTFMobileApp.onCreate must already have run. Every method swallows SQLException: queries then
 * return an empty list and writes do nothing.
 */
package com.brileto.sntfmobile.db;

import com.brileto.sntfmobile.SNTFMobileApp;
import com.brileto.sntfmobile.model.Trajet;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseService {

	public static DatabaseService instance;
	private Dao<Trajet, Integer> trajetsDAO;
	private DatabaseHelper db = SNTFMobileApp.getInstance().getDb();

	public static DatabaseService getInstance() {

		if (instance == null) {
			instance = new DatabaseService();
		}

		return instance;
	}

	/**
	 * If getTrajetDAO throws, trajetsDAO stays null.
	 */
	private DatabaseService() {

		try {
			trajetsDAO = db.getTrajetDAO();
		} catch (SQLException e) {

		}
	}

	public void deleteTrajet(Trajet trajet) {

		try {
			trajetsDAO.delete(trajet);
		} catch (SQLException e) {
		}
	}

	public void saveTrajet(Trajet trajet) {

		try {
			trajetsDAO.create(trajet);
		} catch (SQLException e) {
		}
	}
	
	/**
	 * A failure stops the loop: earlier rows stay saved and later rows are skipped.
	 */
	public void saveAllTrajet(List<Trajet> trajets) {

		try {
			for(Trajet trajet : trajets){
				trajetsDAO.create(trajet);

			}
		} catch (SQLException e) {
		}
	}
	public List<Trajet> getAllTrajets() {
		
		List<Trajet> result = new ArrayList<Trajet>();


		try {
			result = trajetsDAO.queryForAll();
		} catch (SQLException e) {
		}


		return result;
	}
	
	/**
	 * Matches rows whose gareDepart and gareArrivee columns both equal the given station names.
	 */
	public List<Trajet> getTrajet(String trajetDepart,String trajetArrivee) {
		
		List<Trajet> result = new ArrayList<Trajet>();


		try {
			QueryBuilder<Trajet, Integer> queryBuilder = trajetsDAO.queryBuilder();
			
			Where<Trajet, Integer> where = queryBuilder.where();

			where.eq("gareDepart",trajetDepart).and().eq("gareArrivee",trajetArrivee);
	
			result = queryBuilder.query();
		} catch (SQLException e) {
		}


		return result;
	}
	
	
	public void updateTrajet(Trajet trajet){
		
		try {
			trajetsDAO.update(trajet);
		} catch (SQLException e) {
		}
	}
	
	/**
	 * Removes every row for that station pair in a single delete statement.
	 */
	public void deleteAllTrajet(String depart , String arrivee) {
		

		try {
			 DeleteBuilder<Trajet, Integer> deleteBuilder = trajetsDAO.deleteBuilder();
			 
			Where<Trajet, Integer> where = deleteBuilder.where();
			

			 where.eq("gareDepart",depart).and().eq("gareArrivee",arrivee);

			 deleteBuilder.delete();
		} catch (SQLException e) {
		}
	}
}
