/*
 * Main menu screen. On creation it registers a GPS listener whose callbacks do nothing. It then
 * wires four buttons, and each one records a code in goingToActivity before starting its screen.
 * The record button first counts the saved rows in tracker_records. At five or more it offers the
 * upgrade instead; otherwise it stops the GPS updates and opens RecordScreen. When the user
 * returns from recording, onResume sees code 1 and opens PromoScreen, and every onResume resets
 * the code.
 */
package com.garveVio.BikeTrackerFree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class RunTrackerActivity extends Activity {
    
	/**
	 * Set to the newest instance in onCreate; the record handler passes it as the Context for the
	 * database helper.
	 */
	public static Activity mThis = null;
	
	/**
	 * Only the value 1 changes behaviour, in onResume; the other codes are stored but never read,
	 * and -1 means no tracked screen was opened.
	 */
	int goingToActivity = -1;  //Record = 1, Settings = 2, Stats = 3, Promo = 4;
	private LocationManager mLocationManager;
	private LocationListener mLocationListener;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mThis = this;
        
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
        
        //keeps GPS updates running until recording starts
        
		
		mLocationManager =  (LocationManager)  
		getSystemService(Context.LOCATION_SERVICE);
			
		// Each callback is empty, so incoming fixes are dropped; the registration alone keeps the
		// GPS provider delivering updates.
		mLocationListener = new LocationListener() {
			public void onLocationChanged(Location location) {
			};
			public void onProviderDisabled(String provider){
			}
			public void onProviderEnabled(String provider){
			}
			public void onStatusChanged(String provider, int status, 
			Bundle extras){
			}
		};
					
				
		// A minimum time of 1 ms and distance of 0 ask for updates as often as the provider gives
		// them; the same listener object must later be passed to removeUpdates, hence the field.
		mLocationManager.requestLocationUpdates( 
		LocationManager.GPS_PROVIDER, 1, 0, mLocationListener);
		
        
        
        setContentView(R.layout.main);
        
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeResource(getResources(), R.drawable.splashscreen, options);
        
        Button mRecordButton = (Button)findViewById(R.id.record);

    	mRecordButton.setOnClickListener(new OnClickListener() {
    	    public void onClick(View v) {
    	    	
    	    	//check the number of items in the database - if 5 or more ask to upgrade to pro
    	    	int numberTracks = 0;
    			// The query is only used for its row count; cursor, database and helper are all
    			// closed before any dialog or activity starts.
    			TrackerProvider.TrackerRecordOpenHelper mOpenHelper = new TrackerProvider.TrackerRecordOpenHelper(mThis);
    	        SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
    	        
    	        Cursor c = mDb.query("tracker_records", null, null, null, null, null, "StartDate DESC");
    	        numberTracks = c.getCount();
    	        c.close();
    	        mDb.close();
    	        mOpenHelper.close();
    	        
    	        // Example: with 4 saved tracks recording starts; the fifth save makes the count 5,
    	        // and later presses show this dialog.
    	        if (numberTracks >= 5){
    	        	final AlertDialog.Builder adb = new AlertDialog.Builder(RunTrackerActivity.this);
    	            adb.setTitle("Upgrade?");  
    	            adb.setMessage("The free version of Run Tracker is limited to saving 5 tracks. Would you like to upgrade to Bike Ride Tracker+? It includes unlimited tracks, graphing, voice summary while running, pause/resume, tracks that are color coded by speed, and no ads. (You can delete old tracks with a long click in Stats if you wish).");  
    	            // A null listener means "No Thanks" only dismisses the dialog.
    	            adb.setNegativeButton("No Thanks", null);  
    	            adb.setPositiveButton("Upgrade", new AlertDialog.OnClickListener() {  
    	              	public void onClick(DialogInterface dialog, int which) {  
    	               		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);  
    	                intent.setData(Uri.parse("market://details?id=com.garveVio.BikeTracker"));  
    	                startActivity(intent); }  
    	            });  
    	            adb.show(); 
    	        } else {
    	        	// Updates stop here, or when this screen is destroyed. Opening settings, stats or
    	        	// promo leaves them running.
    	        	mLocationManager.removeUpdates(mLocationListener);
    	        	// Set before startActivity so that onResume sees 1 when the user comes back
    	        	// from recording.
    	        	goingToActivity = 1;
    	        	Intent myIntent = new Intent(RunTrackerActivity.this, RecordScreen.class);    	        	
    	        	startActivity(myIntent);  
    	        }
    	    }
    	});
    	
        Button mSettingsButton = (Button)findViewById(R.id.settings);

        mSettingsButton.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	goingToActivity = 2;
		    	 Intent myIntent = new Intent(RunTrackerActivity.this, SettingsScreen.class);
		    	 startActivity(myIntent);    	    
		   }
        });
		
        Button mStatsButton = (Button)findViewById(R.id.stats);

        mStatsButton .setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	goingToActivity = 3;
		    	 Intent myIntent = new Intent(RunTrackerActivity.this, StatsScreen.class); 
		    	 startActivity(myIntent);    	    
		    }
        });
        
        Button mProButton = (Button)findViewById(R.id.go_pro_button);

        mProButton.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	goingToActivity = 4;
		    	 Intent myIntent = new Intent(RunTrackerActivity.this, PromoScreen.class); 
		    	 startActivity(myIntent);    	    
		    }
        });
    }
    
    @Override
	public void onPause() {	
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// Returning from recording opens PromoScreen; the reset below means coming back from that
		// promo shows nothing more.
		if (goingToActivity == 1){
			Intent myIntent = new Intent(this, PromoScreen.class);
			startActivity(myIntent);
		}
		// Also runs on the first resume after onCreate, when the value is already -1.
		goingToActivity = -1;
		super.onResume();
	}

	@Override
	public void onDestroy() {
		mLocationManager.removeUpdates(mLocationListener);
		super.onDestroy();
	}
	
}
