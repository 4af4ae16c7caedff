package com.garveVio.BikeTrackerFree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.garveVio.BikeTrackerFree.TrackerProvider.TrackerRecordOpenHelper;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lists every saved track newest first. A tap opens ShowStats for that track, and a long press
 * asks before deleting it.
 */
public class StatsScreen extends Activity
{
	/**
	 * Set in onCreate to the most recently created instance of this screen.
	 */
	public static Activity mThis = null;
	private AdView adView;
	LazyAdapter adapter;
    ListView listView;
    /**
     * Positions reported by the list view are used directly as indexes into this list, so it must
     * hold the rows in the adapter's order.
     */
    List<TrackerItem> tracks;
	List <String> trackDates;
	    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stats);
        
     // Create the adView        
	    adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
      
	    // Lookup the banner LinearLayout
	    LinearLayout layout = (LinearLayout)findViewById(R.id.banner);

	    // Add the adView to it
	    layout.addView(adView);

	    // Initiate a generic request to load it with an ad
	    AdRequest adRequest = new AdRequest();
	    adView.loadAd(adRequest);
        
      mThis = this;
      
      // Get all the tracks
      tracks = getAllTracks();

      // Get the ListView
      listView = (ListView)findViewById(R.id.mylist);

      // Assign the list View to the Adapter
      adapter = new LazyAdapter(this, tracks);
	      
      // Set Long Click
      listView.setLongClickable(true);

      // Set the ListView adapter
      listView.setAdapter(adapter);

      // Set the OnClickListener
      listView.setOnItemClickListener(new OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view,
    	          int position, long id) {
    	        // Create the intent to show the Tracker Stats screen
    	      Intent myIntent = new Intent (StatsScreen.this, ShowStats.class);
    	         		  		  
    	      // TrackerItem is Serializable, which is what lets the whole record travel as an
    	      // Intent extra.
    	      myIntent.putExtra("TrackerObj", tracks.get(position));
    	      myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	      startActivity(myIntent);
    	      }
      });
      
      // Set the OnLongClickListener
      listView.setOnItemLongClickListener(new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> av, View v, final int pos, long id) {
			AlertDialog.Builder adb=new AlertDialog.Builder(StatsScreen.this);
		    adb.setTitle("Delete?");
		    adb.setMessage("Are you sure you want to delete this track?");
		    final int positionToRemove = pos;
		    adb.setNegativeButton("Cancel", null);
		    adb.setPositiveButton("Ok", new AlertDialog.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		      // A Track was deleted
		      // Figure out which track to delete
		    TrackerItem trackToDelete = tracks.get(positionToRemove);
		      
		      // delete the track from the database
		    deleteTrack (trackToDelete);
		      
		      // Reset the adapters
		    setMyAdapter ();
		    
		      }});
		      adb.show();

			// Returning true consumes the long press, so it is not also handled as a plain click.
			return true;
		}

      });
    }
    
    @Override
	public void onDestroy() {
		// Destroy the AdView
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
    
    /**
     * Rebuilds the track list from the database and installs a fresh adapter over it. The old list
     * and the old adapter are cleared before they are replaced.
     */
    public void setMyAdapter ()
    {
    	tracks.clear();
  	  	tracks = getAllTracks();	
  	  	
		adapter.clear();
		
		// Assign the list View to the Adapter
	    adapter = new LazyAdapter(this, tracks);

		listView.setAdapter(adapter);
    }
    
    /**
     * Works on the SQLite file directly rather than through TrackerProvider, so no content change
     * notification is sent. The track's points are removed first, then its record.
     */
    public void deleteTrack (TrackerItem track)
    {
    	// declare an object of TrackerRecordOpenHelper
		TrackerRecordOpenHelper trackerHelper = new TrackerRecordOpenHelper (this);
		SQLiteDatabase trackerDatabase;
		
		// Open the Connection to the Database
        trackerDatabase = trackerHelper.getWritableDatabase();
        
        // Create the Tracker Query Strings
    	String startRecordString = "TrackId=" + Integer.toString(track.id);
    	// The id is an int, so building the clause by concatenation gives text such as "_id=42".
    	String recordString = "_id=" + Integer.toString(track.id);
        
        // Delete the track's points, then the track record
        trackerDatabase.delete("geopoint_data", startRecordString, null);
        trackerDatabase.delete("tracker_records", recordString, null);

        // Close the Database
        trackerDatabase.close();
        
     // Close the helper
        trackerHelper.close();
		
    }
    
    /**
     * Formats epoch milliseconds in the default time zone. The pattern used below has "HH", a
     * 24-hour clock, so 13:05:00 and 01:05:00 print apart.
     */
    public static String getDate(long milliSeconds, String dateFormat)
    {
      // Create a DateFormatter object for displaying date in specified format.
      DateFormat formatter = new SimpleDateFormat(dateFormat);
     
      // Create a calendar object that will convert the date and time value in milliseconds to date. 
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(milliSeconds);
      return formatter.format(calendar.getTime());
    }


	/**
	 * Plain holder for one tracker_records row. startDate and endDate are display strings made
	 * from startTime and endTime, which hold the raw milliseconds.
	 */
	public static class TrackerItem implements Serializable 
	{
		int id;
	    String startDate;
	    double distance;
	    double topSpeed;
	    String endDate;
	    double maxAltitude;
	    double minAltitude;
	    String type;
	    long startTime;
	    long endTime;
	}
	

	/**
	 * Returns every track record, newest StartDate first. An empty table gives an empty list. The
	 * cursor, database and helper are all closed before returning.
	 */
	public List<TrackerItem> getAllTracks() {
	    List<TrackerItem> tracks = new ArrayList<TrackerItem>();
	    
	 // declare an object of TrackerRecordOpenHelper
			TrackerRecordOpenHelper trackerHelper = new TrackerRecordOpenHelper (this);
			SQLiteDatabase trackerDatabase;
			
			// Open the Connection to the Database
	        trackerDatabase = trackerHelper.getWritableDatabase();
	        
	    // A null projection returns the columns in CREATE TABLE order, which the indexes below
	    // rely on: 0 _id, 1 StartDate, 2 Distance, 3 TopSpeed, 4 EndDate, 5 MaxAltitude, 6
	    // MinAltitude, 7 Type.
	    Cursor cursor = trackerDatabase.query ("tracker_records", null, null, null, null, null, "StartDate DESC");
	    
	    // looping through all rows and adding to list
	    if (cursor.moveToFirst()) 
	    {
	        do {
	        	TrackerItem myTrack = new TrackerItem();
	        	myTrack.id = cursor.getInt(0);
	        	myTrack.startDate = getDate(cursor.getLong(1), "MM/dd/yyyy HH:mm:ss");
	        	myTrack.distance = cursor.getDouble(2);
	        	myTrack.topSpeed = cursor.getDouble(3);
	        	myTrack.endDate = getDate(cursor.getLong(4), "MM/dd/yyyy HH:mm:ss");
	        	myTrack.maxAltitude = cursor.getDouble(5);
	        	myTrack.minAltitude = cursor.getDouble(6);
	        	myTrack.type = cursor.getString(7);
	        	// Column 1 is read twice: once formatted for display above, and here as raw
	        	// milliseconds.
	        	myTrack.startTime = cursor.getLong(1);
	        	myTrack.endTime = cursor.getLong(4);
	            tracks.add(myTrack);
	        } while (cursor.moveToNext());
	    }

	    // Close the cursor
	    cursor.close();
	        
	    // Close the Database
	    trackerDatabase.close();
	        
	    // Close the helper
	    trackerHelper.close();
	    
	    // return track list
	    return tracks;
	}
	
	private Tracker.TrackerInfo cursorToTrack (Cursor cursor) 
	{
		return null;
	}
	
}
