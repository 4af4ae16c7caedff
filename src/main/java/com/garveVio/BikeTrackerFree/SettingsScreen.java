/*
 * Settings screen. Its standard and metric buttons write the int "Units" into the private
 * preferences file "MyPreferences", 1 for standard and 0 for metric, and confirm with a dialog.
 * ShowStats later reads that key and treats any value except 0 as standard, so standard also
 * applies when nothing was ever saved. The on, off, mile and minutes buttons change no setting.
 * Each of them shows the same upgrade dialog, whose positive button opens the store listing
 * through an ACTION_VIEW intent.
 */
package com.garveVio.BikeTrackerFree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class SettingsScreen extends Activity {
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain all six button ids used below; a missing one makes findViewById
        // return null and the following setOnClickListener throw.
        setContentView(R.layout.settings);
        
        Button standardButton = (Button)findViewById(R.id.standardButton);

        standardButton.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	// 1 is written for standard, although ShowStats would already show standard for
		    	// any value other than 0, including an unset key.
		    	int myvar = 1;
		    	// File name and key must match exactly what ShowStats reads, or its lookup falls
		    	// back to -1 and displays standard units.
		    	SharedPreferences prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
		    	SharedPreferences.Editor editor = prefs.edit();
		    	editor.putInt("Units", myvar);
		    	// commit writes synchronously, so the value is stored before the dialog appears;
		    	// its boolean result is not checked.
		    	editor.commit();
		    	
		    	final AlertDialog.Builder adb = new AlertDialog.Builder(SettingsScreen.this); 
	            adb.setTitle("Success");  
	            adb.setMessage("Set unit preference to Standard"); 
	            // The only button has a null listener, so "Ok" just closes the dialog.
	            adb.setNegativeButton("Ok", null);  	  	            
	            adb.show();    	    
		    }
        });
        
        Button metricButton = (Button)findViewById(R.id.metricButton);

        metricButton.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	// 0 is the single value ShowStats reads as metric.
		    	int myvar = 0;
		    	SharedPreferences prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
		    	SharedPreferences.Editor editor = prefs.edit();
		    	editor.putInt("Units", myvar);
		    	editor.commit();
		    	
		    	final AlertDialog.Builder adb = new AlertDialog.Builder(SettingsScreen.this); 
	            adb.setTitle("Success");  
	            adb.setMessage("Set unit preference to Metric"); 
	            adb.setNegativeButton("Ok", null);  	  	            
	            adb.show();    
		    	
		    	 
		    }
        });
        
        Button onButton = (Button)findViewById(R.id.onButton);

        // This button and the three below store nothing; each builds an identical upgrade prompt.
        onButton.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	final AlertDialog.Builder adb = new AlertDialog.Builder(SettingsScreen.this);  
	            adb.setTitle("Upgrade?");  
	            adb.setMessage("This feature is only available in the Pro version. Would you like to upgrade to Bike Ride Tracker+? It includes unlimited tracks, graphing, voice summary while running, pause/resume, tracks that are color coded by speed, and no ads.");  
	            adb.setNegativeButton("No Thanks", null);  
	            // The positive button views the store listing through a market URI; "No Thanks"
	            // has a null listener and only dismisses.
	            adb.setPositiveButton("Upgrade", new AlertDialog.OnClickListener() {  
	              	public void onClick(DialogInterface dialog, int which) {  
	               		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);  
	                intent.setData(Uri.parse("market://details?id=com.garveVio.BikeTracker"));  
	                startActivity(intent); }  
	            });  
	            adb.show();    	    
		    }
        });
        
        Button offButton = (Button)findViewById(R.id.offButton);

        // Same prompt as the on button, with no preference change.
        offButton .setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	final AlertDialog.Builder adb = new AlertDialog.Builder(SettingsScreen.this);  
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
        
        Button mileButton = (Button)findViewById(R.id.mileButton);

        // Same upgrade prompt again; no unit setting is written.
        mileButton.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	final AlertDialog.Builder adb = new AlertDialog.Builder(SettingsScreen.this);  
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
        
        Button minutesButton = (Button)findViewById(R.id.minutesButton);

        // The last of the four identical upgrade prompts.
        minutesButton.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	final AlertDialog.Builder adb = new AlertDialog.Builder(SettingsScreen.this);  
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
        
    }
}
