/*
 * Opens the SQLite file SNTFMobile.db through ORMLite, with a single table mapped from Trajet, and
 * hands out a cached DAO for it. Raising DATABASE_VERSION makes onUpgrade drop the table and
 * create it again, so cached journeys are discarded rather than migrated. SQL errors during create
 * or upgrade are swallowed.
 */
package com.brileto.sntfmobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brileto.sntfmobile.model.Trajet;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "SNTFMobile.db";

	private static final int DATABASE_VERSION = 1;

	private Dao<Trajet, Integer> trajetsDAO;

	public DatabaseHelper(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {

		try {
			TableUtils.createTable(connectionSource, Trajet.class);
		} catch (SQLException ignored) {
			// We won't handle exceptions for now.
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			TableUtils.dropTable(connectionSource, Trajet.class, true);
			onCreate(sqLiteDatabase, connectionSource);
		} catch (SQLException ignored) {
			// We won't handle exceptions for now.
		}
	}

	/**
	 * The DAO is built on the first call and the same instance is returned afterwards.
	 */
	public Dao<Trajet, Integer> getTrajetDAO() throws SQLException {

		if (trajetsDAO == null) {
			trajetsDAO = getDao(Trajet.class);

		}

		return trajetsDAO;
	}
}
