/*
 * Feeds a list of Trajet to a ListView, one row_item layout per journey, reusing recycled rows.
 * Each row shows the train number, the type, and the departure and arrival times cut to five
 * characters, with a clock icon behind both time views. The view fields are overwritten on every
 * getView call, and updateUI reads depart and arrivee from them, so it must run after they are
 * looked up.
 */
package com.brileto.sntfmobile;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrotia.android.iconicdroid.IconicFontDrawable;
import com.elrotia.android.iconicdroid.icon.FontAwesomeIcon;
import com.brileto.sntfmobile.model.Trajet;

import java.util.List;

public class TrajetAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Trajet> data;
	private Context context;
	TextView numTrain;
	TextView typeTrain;
	TextView heureDepart;
	TextView heureArrivee;

	View depart;
	View arrivee;
	public TrajetAdapter(Context context, List<Trajet> data) {
		
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = data;
	}

	@Override
	public int getCount() {
		
		return data.size();
	}

	@Override
	public Object getItem(int index) {
		return data.get(index);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View out = convertView;
		// Inflates only when there is no recycled row; false leaves attaching the view to the
		// ListView.
		if(out == null){
			out = inflater.inflate(R.layout.row_item, parent,false);
		}
		
		numTrain = (TextView) out.findViewById(R.id.textViewNumTrain);
		typeTrain = (TextView) out.findViewById(R.id.textViewTypeTrain);
		 
		depart = out.findViewById(R.id.viewTimeD);
		arrivee = out.findViewById(R.id.viewTimeA);
		 
		heureDepart = (TextView) out.findViewById(R.id.textViewHDepart);
		heureArrivee = (TextView) out.findViewById(R.id.textViewHArrivee);
		
		  Trajet currentTrajet = data.get(position);
		  
		  numTrain.setText(currentTrajet.getNumeroTrain());
		  typeTrain.setText(currentTrajet.getTypeTrain());
		  // Keeps the first five characters, so "08:15:00" becomes "08:15"; a value shorter than
		  // five characters throws StringIndexOutOfBoundsException.
		  heureDepart.setText(currentTrajet.getHeureDepart().substring(0, 5));
		  heureArrivee.setText(currentTrajet.getHeureArrivee().substring(0,5));
		  updateUI();

		return out;
	}
	
	
	private void updateUI() {
		IconicFontDrawable iconicFontDrawable = new IconicFontDrawable(context);
		
			iconicFontDrawable.setIconColor(Color.parseColor("#3B3E42"));
			iconicFontDrawable.setIcon(FontAwesomeIcon.TIME);
		
		// One drawable instance serves as the background of both time views.
		depart.setBackgroundDrawable(iconicFontDrawable);
		arrivee.setBackgroundDrawable(iconicFontDrawable);
				    }

}
