/*
 * Detail screen for one saved track, passed in as a TrackerItem under the intent extra
 * "TrackerObj". From the track's start and end times and its distance it derives the duration, the
 * average speed and the pace. Every figure is shown in mph, miles and feet, or in kph, km and
 * metres, depending on the "Units" preference. It then loads the track's rows from geopoint_data,
 * converts them to GeoPoints and draws them on a MapView as a red line through an inner overlay,
 * centred on the first point. The Stats and Map buttons swap which of the table and the map is
 * visible. The graph button only shows an upgrade prompt, and a banner ad is created at startup
 * and destroyed in onDestroy.
 */
package com.garveVio.BikeTrackerFree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ShowStats extends MapActivity {
	
	
    /**
     * Filled by getAllPoints with one speed per stored point, in the same order as geoPointsArray.
     */
    ArrayList<Double> speedArray = new ArrayList<Double>();
	/**
	 * Replaced in onCreate by getAllPoints' result; MyOverlay reads it on every draw.
	 */
	ArrayList <GeoPoint> geoPointsArray = new ArrayList<GeoPoint>();
	/**
	 * Must be set before getAllPoints runs, since its id builds the query.
	 */
	StatsScreen.TrackerItem track; //this is the track we are displaying
	private MapView mapView;
    private List<Overlay> mapOverlays;	
    
    private AdView adView;
   
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	        setContentView(R.layout.showstats);   
	        
	        // The ad view is built in code and added into the banner container; onDestroy releases
	        // it.
	        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	 		LinearLayout layout = (LinearLayout)findViewById(R.id.banner);
	 		layout.addView(adView);
	 		AdRequest adRequest = new AdRequest();
	 		adView.loadAd(adRequest);
	         
	        TableLayout statsTable = (TableLayout)findViewById(R.id.tableLayout1);
	     
	        RelativeLayout mapLayout  = (RelativeLayout)findViewById(R.id.mapLayout);    
	        // The table starts visible and the map hidden; GONE also removes the hidden view from
	        // layout, so the visible one takes its space.
	        mapLayout.setVisibility(View.GONE);
	        statsTable.setVisibility(View.VISIBLE);
	        
	        Button statsButton = (Button)findViewById(R.id.statsButton);

	    	statsButton.setOnClickListener(new OnClickListener() {
	    	   	public void onClick(View v) {
	    	   		TableLayout statsTable = (TableLayout)findViewById(R.id.tableLayout1);
		        	     
		            RelativeLayout mapLayout  = (RelativeLayout)findViewById(R.id.mapLayout);    
		            // Stats shows the table and hides the map.
		            mapLayout.setVisibility(View.GONE);
		            statsTable.setVisibility(View.VISIBLE);
	    		}
	    	});
	    	 Button mapButton = (Button)findViewById(R.id.mapButton);

		    	mapButton.setOnClickListener(new OnClickListener() {
		    	   	public void onClick(View v) {
		    	   		TableLayout statsTable = (TableLayout)findViewById(R.id.tableLayout1);
			        	     
			            RelativeLayout mapLayout  = (RelativeLayout)findViewById(R.id.mapLayout);    
			            // Map is the inverse: map shown, table hidden.
			            mapLayout.setVisibility(View.VISIBLE);
			            statsTable.setVisibility(View.GONE);
		    	   	}
		    	});
		        
		    	
		    	 Button graphButton = (Button)findViewById(R.id.graphButton);
		       

		    	graphButton.setOnClickListener(new OnClickListener() {
		    	   	public void onClick(View v) {
		    	   		// The graph button opens no graph; it offers the upgrade, with the same
		    	   		// store intent as the other screens.
		    	   		final AlertDialog.Builder adb = new AlertDialog.Builder(ShowStats.this);  
		    	         adb.setTitle("Upgrade?");  
		    	         adb.setMessage("This feature is only available in the Pro version. Would you like to upgrade to Bike Ride Tracker+? It includes unlimited tracks, graphing, voice summary while running, pause/resume, tracks that are color coded by speed, and no ads.");  
		    	         adb.setNegativeButton("No Thanks", null);  
		    	         adb.setPositiveButton("Upgrade", new AlertDialog.OnClickListener() {  
		    	        	            public void onClick(DialogInterface dialog, int which) {  
		    	        		             Intent intent = new Intent(android.content.Intent.ACTION_VIEW);  
		    	        		             intent.setData(Uri.parse("market://details?id=com.garveVio.BikeTracker"));  
		    	        		             startActivity(intent); }  
		    	        	        });  
		    	         adb.show();    	    		        
		    	   	}
		    	});
	    	   
	    	   
	        Intent i = getIntent();
			// The starting intent must carry a TrackerItem under this key; without it track is
			// null and the next line throws.
			track = (StatsScreen.TrackerItem)i.getSerializableExtra("TrackerObj");
 
	        // Milliseconds. Example: 3,725,400 ms gives 3725 s, then 62 min 5 s, then 1 h 2 min,
	        // shown as "01:02:05".
	        long deltaTime = track.endTime - track.startTime;
		 	String timeString;
		 	double averageSpeed;
		    
		    
		    NumberFormat nf = NumberFormat.getInstance();
		    nf.setMaximumFractionDigits(2);
		    nf.setMinimumFractionDigits(2);
		    
		    //AverageSpeed = m/s
		    long seconds = deltaTime / 1000;
		    int secondsPart = (int)seconds;
		    int minutes = 0;
		    int hours = 0;
		    
		    // For values up to 59 the division would give 0 anyway, so the guards only skip work;
		    // hours are not capped.
		    if (secondsPart > 59){
		    	minutes = secondsPart / 60;
		    	secondsPart = secondsPart % 60;
		    }
		    if (minutes > 59){
		    	hours = minutes / 60;
		    	minutes = minutes % 60;
		    }
		   
		    // This is distance in metres over whole seconds, because deltaTime/1000 truncates
		    // first. Example: 5000 m in 1,250,700 ms gives 5000/1250 = 4.0 m/s, shown as 8.95 mph
		    // or 14.40 kph. A track under one second shows an average of 0.
		    averageSpeed = seconds > 0 ? track.distance / seconds : 0;
		    // %02d pads to two digits; 100 hours or more simply prints three digits.
		    timeString = String.format("%02d:%02d:%02d", hours, minutes, secondsPart);
		    
		    TextView mText = (TextView)findViewById(R.id.timeValue);  	
		    mText.setText(timeString);
		    
		 	//read the unit preference; anything but metric counts as standard
			
			SharedPreferences prefs = 
			    getSharedPreferences("MyPreferences", MODE_PRIVATE);
			
			boolean isStandard; //1 - standard, 0 - metric
			
			// An unset key returns -1 and therefore standard; only a stored 0 selects metric.
			if (prefs.getInt("Units",-1) == 0)
				isStandard = false;
			else
				isStandard = true;
			
			 //standard units - set values to standard
		    if (isStandard){		     
		    	//m/s = 2.23693629 mph
		    	mText = (TextView)findViewById(R.id.maxSpeedValue);  	
			    // Top speed is in m/s; 10 m/s becomes 22.37 mph.
			    mText.setText(nf.format(track.topSpeed * 2.23693629));
			    
			    mText = (TextView)findViewById(R.id.avgSpeedValue);   	
			    mText.setText(nf.format(averageSpeed * 2.23693629));
			    
			    //meters to miles 0.000621371192
			    mText = (TextView)findViewById(R.id.distanceValue);  
			    // Metres to miles: 5000 m becomes 3.11.
			    mText.setText(nf.format(track.distance* 0.000621371192));
			    
			    //getting pace - time per mile
			    deltaTime = seconds;
			    // Seconds per mile. Example: 1250 s over 3.1069 mi gives 402.3, cast to 402, then
			    // 6 min 42 s, shown as "06:42". With zero distance the division gives Infinity,
			    // which the cast clamps to Integer.MAX_VALUE; if the seconds are also zero the
			    // result is NaN, which casts to 0.
			    double pacetime = (double)deltaTime / (track.distance * 0.000621371192);
			    int pace_seconds = (int)pacetime;
			    int pace_minutes = 0;    
			    
			    // Minutes are not split into hours, so 3700 s per mile shows as "61:40".
			    if (pace_seconds > 59){
			    	pace_minutes = pace_seconds / 60;
			    	pace_seconds = pace_seconds % 60;
			    }
			    
			    String pace = String.format("%02d:%02d", pace_minutes, pace_seconds);
			    mText = (TextView)findViewById(R.id.paceValue);
			    mText.setText(pace);    
			    
			    
			  //formating text
			    nf.setMaximumFractionDigits(0);
			    nf.setMinimumFractionDigits(0);
			    
			    //meters  (1)meter = 3.2808399 ft.    
			    mText = (TextView)findViewById(R.id.maxAltValue);  
			    // Metres to feet: 100 m is 328.08 ft, shown as "328".
			    mText.setText(nf.format(track.maxAltitude * 3.2808399));
			    
			    mText = (TextView)findViewById(R.id.maxAltUnits);  
				mText.setText("(ft)");    
			
			    mText = (TextView)findViewById(R.id.distanceUnits);  
				mText.setText("(mi)");   
			    
			    mText = (TextView)findViewById(R.id.maxSpeedUnits);  
				mText.setText("(mph)");    
			    
			    mText = (TextView)findViewById(R.id.avgSpeedUnits);  
				mText.setText("(mph)");    
			    
			    mText = (TextView)findViewById(R.id.paceUnits);  
				mText.setText("(min/mi)");    
				
			    
		 	} 
		    else //we have metric
		    {
		    	//setting speed
		    	
		    	//m/s = 3.6 km/h
		    	mText = (TextView)findViewById(R.id.maxSpeedValue);  	
			    // 10 m/s shows as 36.00 kph.
			    mText.setText(nf.format(track.topSpeed * 3.6));
			    
			    mText = (TextView)findViewById(R.id.avgSpeedValue);   
			    //m/s = 3.6 km/h
			    mText.setText(nf.format(averageSpeed * 3.6));
			    
			    //setting distance
			    
			    //Set the distance value to kilometers (1m = 0.001km)
			    mText = (TextView)findViewById(R.id.distanceValue);  
			    // 5000 m shows as 5.00 km.
			    mText.setText(nf.format(track.distance * 0.001));
			    
			    //getting pace - set the pace min/km.  distance / 1000 m/km.
			    deltaTime = seconds;
			    // Seconds per kilometre: 1250 s over 5 km gives 250, so 4 min 10 s, shown as
			    // "04:10".
			    double pacetime = (double)deltaTime / (track.distance * 0.001);
			    int pace_seconds = (int)pacetime;
			    int pace_minutes = 0;    
			    
			    if (pace_seconds > 59){
			    	pace_minutes = pace_seconds / 60;
			    	pace_seconds = pace_seconds % 60;
			    }
			    
			    String pace = String.format("%02d:%02d", pace_minutes, pace_seconds);
			    mText = (TextView)findViewById(R.id.paceValue);
			    mText.setText(pace);    

			    //setting elevation
			    //formating text
			    nf.setMaximumFractionDigits(0);
			    nf.setMinimumFractionDigits(0);
			    
			    //metric - elevation is already in meters
				mText = (TextView)findViewById(R.id.maxAltValue);  
			    // Altitude is stored in metres, so it is shown unconverted.
			    mText.setText(nf.format(track.maxAltitude));
			    
			    mText = (TextView)findViewById(R.id.maxAltUnits);  
				mText.setText("(m)"); 
				
				mText = (TextView)findViewById(R.id.distanceUnits);  
				mText.setText("(km)");   
			    
			    mText = (TextView)findViewById(R.id.maxSpeedUnits);  
				mText.setText("(kph)");    
			    
			    mText = (TextView)findViewById(R.id.avgSpeedUnits);  
				mText.setText("(kph)");    
			    
			    mText = (TextView)findViewById(R.id.paceUnits);  
				mText.setText("(min/km)");    

		        
		    }

	        
		    //setup the map view, initialize stuff and get data points

			
			geoPointsArray = getAllPoints();
			
			mapView = (MapView) findViewById(R.id.mapview);
	        mapView.setBuiltInZoomControls(true);
	        
	        mapOverlays = mapView.getOverlays();
	        
	         
	        // Added once; the map calls its draw method on each redraw.
	        mapOverlays.add(new MyOverlay());
	        
	        // With no points the map keeps its default centre and zoom; otherwise it animates to
	        // the first recorded point at zoom 17.
	        if (geoPointsArray.size() >= 1){

	        	GeoPoint gP1 = geoPointsArray.get(0); 
	        
	        	MapController mapController = mapView.getController();
		        mapController.animateTo(gP1);
		        mapController.setZoom(17);
	        }
			
		        
		    }
	    
	 /**
	  * A non-static inner class, so it reads the activity's geoPointsArray directly on each draw.
	  */
	 class MyOverlay extends com.google.android.maps.Overlay{
		    @Override
		    public void draw(Canvas canvas, MapView mapv, boolean shadow)
		    {
		       super.draw(canvas, mapv, shadow);
		        
		        //Paint for drawing a portion of a line
		        Paint mPaint = new Paint();
			    mPaint.setDither(true);
			    // Red, 3 px wide, with round joins and caps, so consecutive segments meet without
			    // visible gaps.
			    mPaint.setColor(Color.RED);
			    mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			    mPaint.setStrokeJoin(Paint.Join.ROUND);
			    mPaint.setStrokeCap(Paint.Cap.ROUND);
			    mPaint.setStrokeWidth(3);
		        
		        Projection projection = mapv.getProjection();
		        
		          
		        //draw a segment between each pair of consecutive points
		        for (int i = 0; i < geoPointsArray.size(); i++) {
		        	// Each step pairs i with i+1, so the last index has no partner; n points give
		        	// n-1 segments, and 0 or 1 points draw nothing.
		        	if (i == geoPointsArray.size()-1){
		        		break;
		        	} 		        	
		        	
		        	GeoPoint gP1 = geoPointsArray.get(i); 
		        	GeoPoint gP2 = geoPointsArray.get(i+1); 

		        	
		        	Point p1 = new Point();
		        	Point p2 = new Point();
		        	Path path = new Path();
		            
		        	// Points are converted to pixels on every draw call, with this draw's projection.
		        	projection.toPixels(gP1, p1);
		        	projection.toPixels(gP2, p2);
		        
		        	// Each segment is a separate two-point path drawn from p2 back to p1; the
		        	// direction does not change how it looks.
		        	path.moveTo(p2.x, p2.y);
		            path.lineTo(p1.x,p1.y);        
		        	
		        	 canvas.drawPath(path, mPaint);
		        	
		        	
	        }
		        
		     }
 	}
	    
	 
	    /**
	     * MapActivity requires this answer; false reports that no route is being displayed.
	     */
	    protected boolean isRouteDisplayed() {
	            return false;
	    }

	    
	    @Override
	    public void onDestroy() {
	        // The ad view is released before the activity's own teardown.
	        if (adView != null) {
	              adView.destroy();
	        }
	        super.onDestroy();
	    }
	    
	    
	    /**
	     * Reads the points of the current track in database order. It takes latitude from column
	     * 1, longitude from column 2, speed from column 4 and the track id from column 5, and
	     * turns the degrees into GeoPoint's integer microdegrees.
	     */
	    public ArrayList<GeoPoint> getAllPoints() {	
			
			ArrayList<GeoPoint> myPoints = new ArrayList<GeoPoint>();
				
			TrackerProvider.TrackerRecordOpenHelper mOpenHelper = new TrackerProvider.TrackerRecordOpenHelper(this);
		    SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
		    
		    String whereClause = "TrackId=";
		    // track.id is an int, so the clause reads like "TrackId=7" with no quoting.
		    whereClause +=  Integer.toString(track.id);

		    Cursor c = mDb.query("geopoint_data", null, whereClause, null, null, null, null);
		    // On an empty result isAfterLast is already true, the loop is skipped and an empty
		    // list is returned.
		    c.moveToFirst();
		    					
		    while(!c.isAfterLast()){
		    	int trackId = c.getInt(5);//trackID
		    	
		    	// Repeats the where clause's filter row by row, using column 5 as the track id.
		    	if (trackId == track.id){  //only add points in this track
		    		float lat = c.getFloat(1);
			    	float lgt = c.getFloat(2);
			    	
			    	// Degrees times 1e6, truncated to int: 51.5 becomes 51500000.
			    	GeoPoint gp = new GeoPoint((int)(lat*1e6),(int)(lgt*1e6));
			    	myPoints.add(gp);
			    	
			    	speedArray.add(c.getDouble(4));
		    	}
		    	
		    	c.moveToNext();
		    }
		    // The cursor and database are closed before returning; the list holds only the
		    // GeoPoint objects built above.
		    c.close();
			mDb.close();
			
			return myPoints;
	    } 
	    
	        

		    
}
