/*
 * Holds one trip both as an ORMLite row of table trajet and as a Parcelable, so the same object
 * can be stored and passed between components in an Intent or Bundle. The no-argument constructor
 * serves ORMLite and code that fills a new trip through its setters. The private Parcel
 * constructor reads the fields back in exactly the order writeToParcel writes them.
 */
package com.brileto.sntfmobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A cached trip: one train between two stations, with its times.
 */
@DatabaseTable(tableName = "trajet")
public class Trajet implements Parcelable {

	/**
	 * The database assigns id on insert, so a Trajet built in code keeps 0 until it is saved.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String gareDepart;
	@DatabaseField
	private String gareArrivee;
	@DatabaseField
	private String numeroTrain;
	@DatabaseField
	private String typeTrain;
	@DatabaseField
	private String heureDepart;
	@DatabaseField
	private String heureArrivee;

	public Trajet() {
	}

	/**
	 * Reads id first, then the six strings in the same order writeToParcel wrote them. Since all
	 * six are strings, swapping two reads would silently exchange fields rather than fail.
	 */
	private Trajet(Parcel in) {
		id = in.readInt();
		gareDepart = in.readString();
		gareArrivee = in.readString();
		numeroTrain = in.readString();
		typeTrain = in.readString();
		heureDepart = in.readString();
		heureArrivee = in.readString();
	}

	public static final Parcelable.Creator<Trajet> CREATOR = new Parcelable.Creator<Trajet>() {
		@Override
		public Trajet createFromParcel(Parcel in) {
			return new Trajet(in);
		}

		@Override
		public Trajet[] newArray(int size) {
			return new Trajet[size];
		}
	};

	@Override
	public int describeContents() {
		// No field holds a file descriptor, so there are no special contents to report.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Any field added here must also be read at the same position in the Parcel constructor.
		out.writeInt(id);
		out.writeString(gareDepart);
		out.writeString(gareArrivee);
		out.writeString(numeroTrain);
		out.writeString(typeTrain);
		out.writeString(heureDepart);
		out.writeString(heureArrivee);
	}

	public String getGareDepart() {
		return gareDepart;
	}

	public void setGareDepart(String gareDepart) {
		this.gareDepart = gareDepart;
	}

	public String getGareArrivee() {
		return gareArrivee;
	}

	public void setGareArrivee(String gareArrivee) {
		this.gareArrivee = gareArrivee;
	}

	public String getNumeroTrain() {
		return numeroTrain;
	}

	public void setNumeroTrain(String numeroTrain) {
		this.numeroTrain = numeroTrain;
	}

	public String getTypeTrain() {
		return typeTrain;
	}

	public void setTypeTrain(String typeTrain) {
		this.typeTrain = typeTrain;
	}

	public String getHeureDepart() {
		return heureDepart;
	}

	public void setHeureDepart(String heureDepart) {
		this.heureDepart = heureDepart;
	}

	public String getHeureArrivee() {
		return heureArrivee;
	}

	public void setHeureArrivee(String heureArrivee) {
		this.heureArrivee = heureArrivee;
	}
}
