/*
 * Shows the train journeys between two stations on a date passed in the launching intent's extras.
 * On creation it picks the first source that has data: the list saved across recreation, then
 * journeys cached in the local database for the station pair, then a background web search through
 * SearchTask. A successful search replaces that pair's cached rows with the new ones, so the next
 * visit reads from the cache. The list on screen is kept in results, which onSaveInstanceState
 * stores so a recreated screen can show it again.
 */
package com.brileto.sntfmobile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.elrotia.android.iconicdroid.IconicFontDrawable;
import com.elrotia.android.iconicdroid.icon.FontAwesomeIcon;
import com.google.analytics.tracking.android.EasyTracker;
import com.brileto.sntfmobile.db.DatabaseService;
import com.brileto.sntfmobile.model.Gare;
import com.brileto.sntfmobile.model.SearchQuery;
import com.brileto.sntfmobile.model.Trajet;
import com.brileto.sntfmobile.web.SearcheTrain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResultsActivity extends SherlockActivity {

	private ActionBar actionBar ;
	private ListView listView;
	/**
	 * Intent extra keys; DEPART and ARRIVEE carry station ids looked up in Gare.GARES_IDS, DATE
	 * carries the travel date.
	 */
	public final static String DEPART = "depart";
	public final static String ARRIVEE = "arrivee";
	public final static String DATE = "date";
	private TextView textViewResults;
	private TextView textViewTrajet;
	private ProgressDialog progressDialog;
	
	/**
	 * Bundle key under which the displayed journey list survives recreation.
	 */
	private static final String RESULT_KEY = "result";
	/**
	 * Icon size and padding in pixels for the header drawables built in updateUI.
	 */
	private static final int BUTTON_ICON_INTRINSIC_WIDTH = 32;
	private static final int BUTTON_ICON_INTRINSIC_HEIGHT = 32;
	private static final int BUTTON_ICON_INTRINSIC_PADDING = 2;
	/**
	 * The journey list now shown; null until the saved state, the cache or a search fills it.
	 */
	private ArrayList<Trajet> results;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_results);
		actionBar = getSupportActionBar();

		actionBar.setDisplayHomeAsUpEnabled(true);
		
		String start = getIntent().getExtras().getString(DEPART);
		String reach= getIntent().getExtras().getString(ARRIVEE);
		String date = getIntent().getExtras().getString(DATE);
		
		
		// The time bounds 0000 and 2359 make the search cover the whole day.
		SearchQuery searchQuery = new SearchQuery(start , reach,date,"0000","2359");
		
		textViewResults = (TextView) findViewById(R.id.textViewLogo);
		
		
		textViewTrajet = (TextView) findViewById(R.id.textViewTrajet);
		// updateUI sets drawables on both header text views, so both must be found first.
		updateUI();
	    listView = (ListView) findViewById(R.id.listView1);

		// The cache holds station names, not ids: getGareIndex finds the id's position in
		// GARES_IDS, and the name at that same position in GARES is the one queried; an id at
		// index 3 reads GARES[3]. This query runs even when a saved list will be shown instead.
		ArrayList<Trajet> trajets = (ArrayList<Trajet>) DatabaseService.getInstance().getTrajet(Gare.GARES[getGareIndex(start)],Gare.GARES[getGareIndex(reach)]);

		
		// Branch order: saved state first, then cached rows, and only when both are absent a
		// network search.
		if(savedInstanceState!=null && savedInstanceState.containsKey(RESULT_KEY)
				&& savedInstanceState.getParcelableArrayList(RESULT_KEY) != null){
			results = savedInstanceState.getParcelableArrayList(RESULT_KEY);
			TrajetAdapter trajetAdapter = new TrajetAdapter(this,results );
			listView.setAdapter(trajetAdapter);
			// The header shows the first journey's departure and arrival stations, separated by
			// tab characters.
			textViewTrajet.setText("	"+ results.get(0).getGareDepart() + "		" + results.get(0).getGareArrivee());
			textViewTrajet.setVisibility(View.VISIBLE);
		}else if(trajets.size()>0){
		TrajetAdapter trajetAdapter = new TrajetAdapter(this,trajets );
		
		listView.setAdapter(trajetAdapter);
		textViewTrajet.setText("	"+ trajets.get(0).getGareDepart() + "		" + trajets.get(0).getGareArrivee());

		
		textViewTrajet.setVisibility(View.VISIBLE);
		results = trajets;
		}else{
			
			// The search runs off the UI thread; display and caching happen in onPostExecute.
			new SearchTask().execute(searchQuery);

		}
	}
	
	
	/**
	 * Inner task, so it writes straight into the activity's listView, textViewTrajet,
	 * progressDialog and results fields.
	 */
	class SearchTask extends AsyncTask<SearchQuery, Void, List<Trajet>>{

		SearchQuery searchQuery;
		@Override
		protected void onPreExecute() {
			// The dialog is kept in the activity field so that both onPostExecute and onDestroy
			// can dismiss it.
			progressDialog = new ProgressDialog (ResultsActivity.this);
			progressDialog.setTitle(R.string.recherche_bar);
			progressDialog.setMessage("Recherche");
			progressDialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected List<Trajet> doInBackground(SearchQuery... params) {
			
			// The query is kept so onPostExecute can clear the cache for the same station pair.
			searchQuery = params[0];
			// A null query returns null, which onPostExecute shows as a search error.
			if(searchQuery == null){
				return null;
				}else{

			SearcheTrain searcheTrain = new SearcheTrain();
			return searcheTrain.searchTrains(searchQuery);
					}
			
		}
		@Override
		protected void onPostExecute(List<Trajet> result) {
			// Three outcomes: a non-empty list is shown and cached, null shows an error, and an
			// empty list shows that no journey exists; in the last two cases the old cached rows
			// are left untouched.
			if(result != null && result.size()>0){
			TrajetAdapter adapter = new TrajetAdapter(ResultsActivity.this, result);
			listView.setAdapter(adapter);
			textViewTrajet.setText("	"+ result.get(0).getGareDepart() + "		" + result.get(0).getGareArrivee());
			// Kept so onSaveInstanceState can store it; the cast requires searchTrains to return
			// an ArrayList.
			results = (ArrayList<Trajet>) result;
			if(searchQuery != null){
				
				// Deleting the pair's old rows before saving keeps the cache from holding the same
				// journeys twice after each search.
				DatabaseService.getInstance().deleteAllTrajet(Gare.GARES[getGareIndex(searchQuery.getGareDepart())],Gare.GARES[getGareIndex(searchQuery.getGareArrivee())]);

			}
			DatabaseService.getInstance().saveAllTrajet(result);
			}else if(result == null){
				
				textViewTrajet.setText("	Erreur de recherche");
			}else{
				
				textViewTrajet.setText("	Aucun Trajet");

			}
			// Dismissed only if still showing.
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			textViewTrajet.setVisibility(View.VISIBLE);
			super.onPostExecute(result);
		}
		
	}
	
	

	@Override
	protected void onDestroy() {
		// A search still running when the screen goes, on a rotation say, would leave its dialog's
		// window behind.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// results may still be null here if no source has filled it yet; onCreate checks for null
		// before reading it back.
		outState.putParcelableArrayList(ResultsActivity.RESULT_KEY, results);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// method called whenever an item is selected from the ActionBar.
		// We check which item in the ActionBar has been selected and
		// perform the applicable action.

		switch (item.getItemId()) {

		// The up arrow enabled in onCreate closes this screen and returns to the previous one.
		case android.R.id.home:
			finish();
			return true;
		case R.id.action_about:
			showAbout();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflates the menu (adds items to action bar if present).
        getSupportMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
	

	private void showAbout() {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}
	
	
	/**
	 * Puts a white icon to the left of each header text: a table icon on textViewResults and a
	 * road icon on textViewTrajet.
	 */
	private void updateUI() {
		IconicFontDrawable iconicFontDrawable = new IconicFontDrawable(this);
		
		iconicFontDrawable.setIcon(FontAwesomeIcon.TABLE);
		iconicFontDrawable.setIconColor(Color.WHITE);
		
		iconicFontDrawable.setIntrinsicWidth(BUTTON_ICON_INTRINSIC_WIDTH); // view size in pixels
        iconicFontDrawable.setIntrinsicHeight(BUTTON_ICON_INTRINSIC_HEIGHT); // view size in pixels
        iconicFontDrawable.setIconPadding(BUTTON_ICON_INTRINSIC_PADDING); // padding in pixels
        textViewResults.setCompoundDrawablesWithIntrinsicBounds(iconicFontDrawable,
                null, null,null);
        
        
        IconicFontDrawable iconicFontDrawable1 = new IconicFontDrawable(this);
		
        
        iconicFontDrawable1.setIcon(FontAwesomeIcon.ROAD);
            iconicFontDrawable1.setIconColor(Color.WHITE);
            
            iconicFontDrawable1.setIntrinsicWidth(BUTTON_ICON_INTRINSIC_WIDTH); // view size in pixels
            iconicFontDrawable1.setIntrinsicHeight(BUTTON_ICON_INTRINSIC_HEIGHT); // view size in pixels
            iconicFontDrawable1.setIconPadding(BUTTON_ICON_INTRINSIC_PADDING); // padding in pixels
            textViewTrajet.setCompoundDrawablesWithIntrinsicBounds(iconicFontDrawable1,
                    null, null,null);
           
    }
	
	/**
	 * Returns -1 when the id is absent from GARES_IDS.
	 */
	private int getGareIndex(String gare){
		return Arrays.asList(Gare.GARES_IDS).indexOf(gare);
	}
	 @Override
	protected void onStart() {
	    super.onStart();
	    // Analytics tracking is started here and stopped in onStop, matching the activity's
	    // visible lifetime.
	    EasyTracker.getInstance(this).activityStart(this);
	  }

	  @Override
	 protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	  }
}
