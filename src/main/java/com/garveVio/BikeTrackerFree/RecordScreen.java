/*
 * Records a bike ride from GPS fixes and shows its live statistics. Each unpaused fix goes to
 * calcSpeed, which adds to the distance, speed, altitude extremes and map trail held in fields and
 * the EventRecord. setDisplay then shows those values, and a one-second timer also calls it while
 * neither the user nor the system has paused the screen. It converts metric values to the chosen
 * units and can speak summaries through TextToSpeech. Pausing stores the elapsed milliseconds and
 * resuming shifts startTime back by that amount, writing StartDate and EndDate through the content
 * resolver; destruction releases listener, timer and speech and writes EndDate again.
 */
package com.garveVio.BikeTrackerFree;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class RecordScreen extends MapActivity  {

	
	/**
	 * Wall-clock millisecond base for the ride clock; setDisplay computes elapsed time as now
	 * minus this value, and resumeLogging moves it so paused time is skipped.
	 */
	private static Long startTime; 
	/**
	 * Recreated in onCreate; its trackId is the row updated with StartDate and EndDate, and it
	 * receives every unpaused fix and the running distance.
	 */
	public static EventRecord mEventRecord; 
	private AdView adView;
	private TextToSpeech mTts;
	/**
	 * Thresholds for the next spoken summary: currentMile is in miles or kilometres depending on
	 * units and steps by 1, currentMinute is in ride minutes and steps by 5.
	 */
	public double currentMile = 1, currentMinute = 5;
	private Timer timer1; //UI Update timer
	/**
	 * Static handle to the most recently created screen, used for view lookups in setDisplay and
	 * the click handlers.
	 */
	public static Activity mThis = null;
	/**
	 * Static ride statistics reset in onCreate: speeds in metres per second, distance and altitude
	 * in metres; the altitude extremes start at sentinels so the first accepted fix replaces both.
	 */
	public static float mCurSpeed = 0, mMaxSpeed = 0;
	public static Location mPrevLocation = null;
	private Location mobileLocation;
	public static float mTotalDistance = 0, mAltitude = 0, mMaxAltitude = -999999, mMinAltitude = 999999;
	/**
	 * Trail of accepted fixes in microdegrees, appended by calcSpeed and read by the map button
	 * and MyOverlay; speedArray gets one speed per point.
	 */
	ArrayList<GeoPoint> geoPointsArray = new ArrayList<GeoPoint>();
	ArrayList<Double> speedArray = new ArrayList<Double>();
	/**
	 * Static so setupListener registers only once; onDestroy nulls both so the next screen
	 * registers again.
	 */
	private static LocationManager mLocationManager = null;
    private static LocationListener mLocationListener = null;
    
    private MapView mapView;
	private List<Overlay> mapOverlays;
    
    /**
     * isPaused is the user pause and blocks both fix handling and timer refresh; isScreenPaused is
     * set while the activity is in the background and blocks only the timer refresh.
     */
    public boolean isPaused = false;
    public int pauseMillis = 0;
    public boolean isScreenPaused = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The layout must be set before setDisplay and the button lookups below call findViewById.
        setContentView(R.layout.record);
    	

        //setup voice capabilities
        TextToSpeech.OnInitListener ttsListen = new TextToSpeech.OnInitListener() {
			
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) mTts.setLanguage(Locale.US);
			}
		};
		
        //Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mTts = new TextToSpeech(this, ttsListen);

		//Initialize variables
        geoPointsArray.removeAll(geoPointsArray);//Clean map array
        // These statics outlive the activity, so a new screen starts a new ride from zero.
        mCurSpeed = 0; mMaxSpeed = 0; mPrevLocation = null; mTotalDistance = 0; mAltitude = 0; mMaxAltitude = -999999; mMinAltitude = 999999;
		startTime = System.currentTimeMillis();
        // Created before setDisplay, which reads the record's max speed.
        mEventRecord = new EventRecord();
        mThis = this;
        setDisplay();
       
        //Start listening
        setupListener();
        
        // First tick after one second, then every second; UpdateDisplay hands the work to the UI
        // thread.
        timer1 = new Timer();
        timer1.schedule(new UpdateDisplay(), 1000,1000); //UI Update timer settings
        
        //Ad code
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID"); // Create an Ad and add it to the View.
		LinearLayout layout = (LinearLayout)findViewById(R.id.banner); 
		layout.addView(adView);
		// Initiate a generic request to load it with an ad.
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		
		// The two handlers swap visibility so only the opposite action is offered.
		final Button pauseButton = (Button) mThis.findViewById(R.id.pauseButton);
		final Button playButton = (Button) mThis.findViewById(R.id.playButton);
		 
		 playButton.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
            	 resumeLogging();
            	 playButton.setVisibility(View.GONE);
            	 pauseButton.setVisibility(View.VISIBLE);
             }
         });
		 
		 
		 pauseButton.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
            	 pauseLogging();
            	 playButton.setVisibility(View.VISIBLE);
            	 pauseButton.setVisibility(View.GONE);
             }
         });
		 
		 //Set defaults for the buttons and layout
		 playButton.setVisibility(View.GONE);
		 pauseButton.setVisibility(View.GONE);
		 final RelativeLayout statsLayout = (RelativeLayout) mThis.findViewById(R.id.mainLayout);
    	 final RelativeLayout mapLayout = (RelativeLayout) mThis.findViewById(R.id.mapLayout);
    	 mapLayout.setVisibility(View.GONE);
    	 statsLayout.setVisibility(View.VISIBLE);
		 
		 final Button statsButton = (Button) findViewById(R.id.statsButton);
		 statsButton.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 RelativeLayout statsLayout = (RelativeLayout) mThis.findViewById(R.id.mainLayout);
		    	 RelativeLayout mapLayout = (RelativeLayout) mThis.findViewById(R.id.mapLayout);
		    	 mapLayout.setVisibility(View.GONE);
		    	 statsLayout.setVisibility(View.VISIBLE);
		     }
		 });
		//Map activity
		final Button mapButton = (Button) findViewById(R.id.mapButton);
		 mapButton.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 RelativeLayout statsLayout = (RelativeLayout) mThis.findViewById(R.id.mainLayout);
		    	 RelativeLayout mapLayout = (RelativeLayout) mThis.findViewById(R.id.mapLayout);
		    	 mapLayout.setVisibility(View.VISIBLE);
		    	 statsLayout.setVisibility(View.GONE);
		    	 // On an empty trail the map keeps its current view; otherwise it centres on the
		    	 // ride's first point at zoom level 17.
		    	 if(geoPointsArray.size() >= 1){
		    		 GeoPoint gP1 = geoPointsArray.get(0); 
		    		 MapController mapController = mapView.getController();
		    		 mapController.animateTo(gP1);
		    		 mapController.setZoom(17); 
		    	 }
		     }
		 });
		 
		 
         // Assigned after the handlers are set, which read mapView only when clicked; calcSpeed
         // also uses it from the second accepted fix on.
         mapView = (MapView) findViewById(R.id.mapview);
         mapView.setBuiltInZoomControls(true);
         mapOverlays = mapView.getOverlays();

         
    }

    
    
    /**
     * Pause logging of events, Save the time when paused.  
     */
    void pauseLogging(){
    	// For example, pausing 600000 ms after the start stores 600000 in pauseMillis.
    	isPaused = true;
    	Long now = Long.valueOf(System.currentTimeMillis());
        Long elapsedTime = now - startTime;
        // resumeLogging subtracts this from the clock, so the elapsed time carries on from this
        // value and the paused span is left out.
        pauseMillis = elapsedTime.intValue();
    }
    
    /**
     * Resume logging of events, Resumes where paused. 
     */
    void resumeLogging(){
    	isPaused = false;
    	Long now = Long.valueOf(System.currentTimeMillis());
        // Shifting startTime back by the saved elapsed time makes now - startTime equal the
        // pre-pause value. For example, paused at 600000 ms and resumed later gives elapsed 600000
        // ms again.
        startTime = now - pauseMillis; 
        // Two separate updates on the same track row: the shifted start time and the resume moment
        // as EndDate.
        ContentValues updateValues2 = new ContentValues();
		updateValues2.put("StartDate",startTime);//Save adjusted start time
		TrackerApp.ContentResolver().update(mEventRecord.trackId, updateValues2, null, null);
        ContentValues updateValues = new ContentValues();
        updateValues.put("EndDate",now.longValue());//Save current time
        TrackerApp.ContentResolver().update(mEventRecord.trackId, updateValues, null, null);
    	
    }
    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }    
    
    //When the screen is restarted    
    @Override
    public void onResume(){
    	// Clearing the flag lets the timer refresh the display again.
    	isScreenPaused = false;
    	super.onResume();

    }
   
    @Override
    public void onRestart(){
    	super.onRestart();
    }
    
    //When app is closed
    @Override
    public void onDestroy(){
    	// Stops GPS updates and clears the statics so a later screen registers a new listener.
    	if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
	        mLocationManager = null;
	        mLocationListener = null;
	    }
    	if(adView!=null){
        	adView.destroy();

        }
    	// Stopping the timer keeps UpdateDisplay from touching views after destruction.
    	timer1.cancel(); //Stop the timer that is used to update display.
    	mTts.shutdown();
    	super.onDestroy();
    	
    //Add end of ride time/date to record for time tracking.
    	  //Save end time of ride
        Long now = Long.valueOf(System.currentTimeMillis());
        ContentValues updateValues = new ContentValues();
        updateValues.put("EndDate",now.longValue());
        TrackerApp.ContentResolver().update(mEventRecord.trackId, updateValues, null, null);

    }
    
    //When user Hits Home Button or goes to another activity.
    @Override
    public void onPause() {
    	// Only the timer refresh stops here; fixes are still processed unless isPaused is set.
    	isScreenPaused = true;
        super.onPause();
    }
    
    
    
    //Timer to update the display in a thread safe manner
    class UpdateDisplay extends TimerTask{

	 	/**
	 	 * Runs on the Timer's own thread, so the refresh is posted to the UI thread, where views
	 	 * may be changed.
	 	 */
	 	public void run(){
		        runOnUiThread(new Runnable(){
	
					public void run(){
						if(!isPaused && !isScreenPaused){
	                		setDisplay();
	                	}	                		
	                }	
	        	});		       
		   }
	}
    
    
    //Put all speed, time distance, etc. here
    public void setDisplay(){
    	// Fixes arrive on the UI thread and the timer posts there too, so both refresh paths run
    	// on that thread.
    	Long now = Long.valueOf(System.currentTimeMillis());
        Long elapsedTime = now - startTime;
    	
    	
		String timeString;
		
		//Calculate Elapsed Time
		long totalSeconds = elapsedTime / 1000;
		// Example: 3725000 ms gives 3725 s, then 62 min 5 s, then 1 h 2 min, shown as 01:02:05.
		int seconds = (int) totalSeconds;
		int minutes = 0;
		int hours = 0;
    	if (seconds > 59){
			minutes = seconds / 60;
			seconds = seconds % 60;
		}
		if (minutes > 59){
			hours = minutes / 60;
			minutes = minutes % 60;
		}
		
		//Calculate Avg. speed
		double avgSpeed = totalSeconds > 0 ? mTotalDistance/totalSeconds : 0;
		
		//Calculate Max speed
		double maxSpeed = mEventRecord.getMaxSpeed();
			
		timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
		
		//Write time display
		final TextView timeValue = (TextView) mThis.findViewById(R.id.timeValue);
		timeValue.setText(timeString);
		
		
		// Two decimals for speed and distance; the same formatter is later switched to whole
		// numbers for altitude, so that order matters.
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);	
		nf.setMinimumFractionDigits(2);
		
		SharedPreferences preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
		int myvar = preferences.getInt("Units", -1);
		boolean isStandardMetric;
		// Units 0 selects kilometres, kph and metres; any other value, including the missing-key
		// default -1, selects miles, mph and feet.
		if (myvar == 0){
			isStandardMetric = false;
		} else {
			isStandardMetric = true;
		}
		// Voice defaults to 0 (off) when unset.
		myvar = preferences.getInt("Voice", 0);  
		boolean voiceOn;
		if (myvar == 0){
			voiceOn = false;
		} else {
			voiceOn = true;
		}
		// Mile_Min 0 or unset announces by distance; any other value announces every five ride
		// minutes.
		myvar = preferences.getInt("Mile_Min", 0);  
		boolean miles;
		if (myvar == 0){
			miles = true;
		} else {
			miles = false;
		}
		
		
		
		int mySpeed = 0;
		if(voiceOn){
			if(isStandardMetric){
				// 1 m/s is 2.23693629 mph or 3.6 kph; the cast drops the fraction for speech.
				mySpeed = (int) (mCurSpeed * 2.23693629);
			} else{
				mySpeed = (int) (mCurSpeed * 3.6);
			}	
		}
		
		
		if(voiceOn){
			String text = null;
			if (!miles){
				// Example: with currentMinute 5, a display at 5 total minutes speaks and moves the
				// threshold to 10; the threshold moves at most 5 per call.
				int totalMinutes = minutes + (hours*60);
				if(isStandardMetric){
					if(currentMinute <= totalMinutes){
						currentMinute = currentMinute + 5;
						if(hours > 0){
							text = String.format("Time: %d hours %d minutes %d seconds. Speed: %d miles per hour. Distance: %.02f miles", hours,minutes , seconds, mySpeed ,mTotalDistance*0.000621371192);
						} else{
							text = String.format("Time: %d minutes %d seconds. Speed: %d miles per hour. Distance: %.02f miles", minutes , seconds, mySpeed ,mTotalDistance*0.000621371192);
						}
						voiceSummary(text);
					}
				}	
				else{
					if(currentMinute <= totalMinutes){
						currentMinute = currentMinute + 5;
						if(hours > 0){
							text = String.format("Time: %d hours %d minutes %d seconds. Speed: %d kilometers per hour. Distance: %.02f kilometers", hours,minutes , seconds, mySpeed ,mTotalDistance*0.001);
						} else{
							text = String.format("Time: %d minutes %d seconds. Speed: %d kilometers per hour. Distance: %.02f kilometers", minutes , seconds, mySpeed ,mTotalDistance*0.001);
						}
						voiceSummary(text);
					}
				}

			}
				
			else{
				if(isStandardMetric){
					// Example: 1700 m is about 1.056 miles, which reaches the threshold of 1, so a
					// summary is spoken and the next comes at 2 miles.
					if(currentMile <= mTotalDistance*0.000621371192){
						currentMile = currentMile + 1;
						if(hours > 0){
							text = String.format("Time: %d hours %d minutes %d seconds. Speed: %d miles per hour. Distance: %.02f miles", hours,minutes , seconds, mySpeed ,mTotalDistance*0.000621371192);
						} else{
							text = String.format("Time: %d minutes %d seconds. Speed: %d miles per hour. Distance: %.02f miles", minutes , seconds, mySpeed ,mTotalDistance*0.000621371192);
						}
						voiceSummary(text);
					}
				} else{
					// Kilometre mode: 1000 m reaches the first threshold of 1 km.
					if(currentMile <= mTotalDistance*0.001){
						currentMile = currentMile + 1;
						if(hours > 0){
							text = String.format("Time: %d hours %d minutes %d seconds. Speed: %d kilometers per hour. Distance: %.02f kilometers", hours,minutes , seconds, mySpeed ,mTotalDistance*0.001);
						} else{
							text = String.format("Time: %d minutes %d seconds. Speed: %d kilometers per hour. Distance: %.02f kilometers", minutes , seconds, mySpeed ,mTotalDistance*0.001);
						}
						voiceSummary(text);
					}
				}			
			}
		}
    	
    	
		if(isStandardMetric){
			final TextView speedValue = (TextView) mThis.findViewById(R.id.speedValue);
			// mCurSpeed is the speed of the last accepted fix, so it holds while no new fix
			// arrives.
			speedValue.setText(nf.format(mCurSpeed*2.23693629));
			final TextView avgSpeedValue = (TextView) mThis.findViewById(R.id.avgSpeed);
			avgSpeedValue.setText("Avg:  " + nf.format(avgSpeed*2.23693629));
			final TextView distValue = (TextView) mThis.findViewById(R.id.distValue);
			distValue.setText(nf.format(mTotalDistance*0.000621371192));
			final TextView maxSpeedValue = (TextView) mThis.findViewById(R.id.maxSpeed);
			maxSpeedValue.setText("Max:  " + nf.format(maxSpeed*2.23693629));

			nf.setMaximumFractionDigits(0);	
			nf.setMinimumFractionDigits(0);
			final TextView altValue = (TextView) mThis.findViewById(R.id.altValue);
			// Metres to feet by 3.2808399; the formatter now shows whole numbers.
			altValue.setText(nf.format(mAltitude*3.2808399));
			
			final TextView altUnits = (TextView) findViewById(R.id.altitudeUnits);
			altUnits.setText("(ft)");
			final TextView distUnits = (TextView) findViewById(R.id.distanceUnits);
			distUnits.setText("(mi)");
			final TextView speedUnits = (TextView) findViewById(R.id.speedUnits);
			speedUnits.setText("(mph)");
			
		
		} else{
			
			final TextView speedValue = (TextView) mThis.findViewById(R.id.speedValue);
			speedValue.setText(nf.format(mCurSpeed*3.6));
			final TextView avgSpeedValue = (TextView) mThis.findViewById(R.id.avgSpeed);
			avgSpeedValue.setText("Avg:  " + nf.format(avgSpeed*3.6));
			final TextView distValue = (TextView) mThis.findViewById(R.id.distValue);
			distValue.setText(nf.format(mTotalDistance*0.001));
			final TextView maxSpeedValue = (TextView) mThis.findViewById(R.id.maxSpeed);
			maxSpeedValue.setText("Max:  " + nf.format(maxSpeed*3.6));
			
			nf.setMaximumFractionDigits(0);	
			nf.setMinimumFractionDigits(0);
			final TextView altValue = (TextView) mThis.findViewById(R.id.altValue);
			altValue.setText(nf.format(mAltitude));
			
			final TextView altUnits = (TextView) findViewById(R.id.altitudeUnits);
			altUnits.setText("(m)");
			final TextView distUnits = (TextView) findViewById(R.id.distanceUnits);
			distUnits.setText("(km)");
			final TextView speedUnits = (TextView) findViewById(R.id.speedUnits);
			speedUnits.setText("(kph)");
		}

    }
    
    public void voiceSummary(String text){
		// QUEUE_FLUSH drops any utterance still queued or playing, so only the newest summary is
		// heard.
		mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
    
    public void calcSpeed(Location location){
        // Fixes without an accuracy or with accuracy worse than 200 m are ignored entirely, adding
        // neither distance nor a trail point.
        if(location.hasAccuracy() && location.getAccuracy() <= 200) {	

	        // The first accepted fix only seeds the previous location and trail; distance starts
	        // accumulating from the second.
	        if (mPrevLocation == null){
	        	//initialize values
	        	mPrevLocation = location;
		        
		        float mycurrentlat = (float)location.getLatitude();
	        	float mycurrentlong = (float)location.getLongitude();
	        	// GeoPoint takes integer microdegrees, e.g. latitude 37.5 becomes 37500000; the
	        	// float cast rounds the degrees first.
	        	GeoPoint gP2 = new GeoPoint((int)(mycurrentlat * 1E6),(int)(mycurrentlong * 1E6));
	        	geoPointsArray.add(gP2);
	        	speedArray.add((double) location.getSpeed());
	        } else {
	        	//calculate speed
	        	mTotalDistance = mTotalDistance + location.distanceTo(mPrevLocation);
	            mEventRecord.setTotalDistance(mTotalDistance);  //Method keeps track of distance.
	            mCurSpeed = location.getSpeed();
	            mAltitude = (float)location.getAltitude();
	            
	        	float mycurrentlat = (float)location.getLatitude();
	    		float mycurrentlong = (float)location.getLongitude();
	    		GeoPoint gP2 = new GeoPoint((int)(mycurrentlat * 1E6),(int)(mycurrentlong * 1E6));
	    		geoPointsArray.add(gP2);
	    		speedArray.add((double) location.getSpeed());
	    		
	    		// The overlay list is emptied and one MyOverlay added per fix, so a single overlay
	    		// draws the whole trail.
	    		mapView.getOverlays().clear();
	    		mapOverlays = mapView.getOverlays();
	            mapOverlays.add(new MyOverlay());
	            
	            //update previous location
	            mPrevLocation = location;
	            
	            //check if max speed
	            if (mCurSpeed > mMaxSpeed)
	            	mMaxSpeed = mCurSpeed;
	            if (mAltitude > mMaxAltitude)
	            	mMaxAltitude = mAltitude;
	            if(mAltitude < mMinAltitude)
	            	mMinAltitude = mAltitude;
	        }
        }
    }
    
    public void setupListener(){
        // Reuses the static manager and listener if a previous screen left them set.
        if (mLocationManager == null) {
    		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    	}
        if (mLocationListener == null){
            mLocationListener = new LocationListener() {
				
				public void onStatusChanged(String provider, int status,
						Bundle extras) {
					
				}
				
				public void onProviderEnabled(String provider) {
					
				}
				
				public void onProviderDisabled(String provider) {
					
				}
				
				// Order matters: calcSpeed updates the fields, setDisplay shows them, then the raw
				// fix is stored in the record.
				public void onLocationChanged(Location location) {
					if(!isPaused){
						calcSpeed(location);
						setDisplay();
						mEventRecord.addData(location);
					}
				}
	
			 };
			 mobileLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		     //pointing my locations to the last known location
		     if(mobileLocation != null) {
		   
		     }
			 // GPS updates with a 1 ms minimum interval and 0 m minimum distance, so as many fixes
			 // as the provider delivers.
			 mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 0, mLocationListener);
        }
    }
    
/**
 * Draws the recorded trail as red round-capped lines, three pixels wide.
 */
class MyOverlay extends Overlay {
        
        public MyOverlay() {
        }
        
        @Override
        public void draw(Canvas canvas, MapView mapv, boolean shadow) {
                super.draw(canvas, mapv, shadow);                   
                
                  Paint   mPaint = new Paint();
                  mPaint.setDither(true);
                  Projection projection = mapv.getProjection();
                  mPaint.setColor(Color.RED);
                  mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                  mPaint.setStrokeJoin(Paint.Join.ROUND);
                  mPaint.setStrokeCap(Paint.Cap.ROUND);
                  mPaint.setStrokeWidth(3);
                  // Visits each consecutive pair (i, i+1); with zero or one point the loop draws
                  // nothing.
                  for (int i=0;i<geoPointsArray.size() && i!=geoPointsArray.size()-1; i++){
	                  GeoPoint gP1 = geoPointsArray.get(i);            
		              GeoPoint gP2 = geoPointsArray.get(i+1);
		              Point p1 = new Point();
	                  Point p2 = new Point();
	                  Path path = new Path();
	                  // Points are projected afresh on each draw, so the trail follows panning and
	                  // zooming.
	                  projection.toPixels(gP1, p1);
	                  projection.toPixels(gP2, p2);
	                  path.moveTo(p2.x, p2.y);
	                  path.lineTo(p1.x,p1.y);
	                  canvas.drawPath(path, mPaint);
                  }
                  
                  // Requests another draw of the map, so the overlay keeps repainting while the
                  // map is shown.
                  mapView.invalidate();
        }
  }
	
}
