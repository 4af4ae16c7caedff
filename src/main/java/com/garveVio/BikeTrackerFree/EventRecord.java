/*
 * Records one run in a content provider. The no-argument constructor inserts a track row and keeps
 * its Uri. Each addData call then inserts a point row linked to that track and refreshes the
 * track's end time, altitude range and top speed. Every getter queries one column of the track Uri
 * and reads the first row, and every setter updates one column, so no statistic is held in the
 * object.
 */
package com.garveVio.BikeTrackerFree;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class EventRecord {
	private List<Location> dataPoints = new ArrayList<Location>();
	/**
	 * Written as the Type column when the no-argument constructor creates the track row.
	 */
	private String app_type = "Run";
	/**
	 * Uri of the track row that every query and update in this class targets, so it must be set
	 * before any other method is called.
	 */
	public Uri  trackId;

	// constructors
	public EventRecord(Uri trackID) {
		trackId = trackID;
	}

	public EventRecord(){
		ContentValues cv = new ContentValues();
		cv.put("Type", app_type);
		trackId = TrackerApp.ContentResolver().insert(
				Tracker.TrackerInfo.CONTENT_URI, cv);
	}

	// Add Data Point
	public void addData(Location loc) {
		ContentValues pointValues = new ContentValues();
		// The numeric _id is looked up by a separate query on the track Uri so that each point row
		// can reference its track.
		pointValues.put("TrackId", getTrackId());
		pointValues.put("Altitude", loc.getAltitude());
		pointValues.put("Latitude", loc.getLatitude());
		pointValues.put("Longitude", loc.getLongitude());
		pointValues.put("Speed", loc.getSpeed());
		TrackerApp.ContentResolver().insert(Tracker.GeoInfo.CONTENT_URI, pointValues);
		
		ContentValues updateTrackTime = new ContentValues();
		long now = System.currentTimeMillis();
		updateTrackTime.put("EndDate", now);
		TrackerApp.ContentResolver().update(trackId, updateTrackTime, null, null);
		// update the recorded altitude range
		if (loc.getAltitude()>getMaxAlt()){
			setMaxAlt(loc.getAltitude());
		} else if (loc.getAltitude()<getMinAlt()){
			setMinAlt(loc.getAltitude());
		} 
		// A stored minimum of 0 is treated as unset. With a max of 100 and a min of 0, a point at
		// 80 fails both tests above, and this line sets the minimum to 80.
		if (getMinAlt()==0)
			setMinAlt(loc.getAltitude());
		if (loc.getSpeed() > getMaxSpeed()){
			setMaxSpeed(loc.getSpeed());
		}
	}

	// Get trackid
	public int getTrackId() {
		// Called on every addData, so each stored point costs an extra query.
		Cursor c = TrackerApp.ContentResolver().query(trackId,
				new String[] { "_id" }, null, null,
				"_id");
		c.moveToFirst();
		int id = c.getInt(0);
		c.close();
		return id;
	}
	
	// Get Total Distance
	public float getTotalDistance() {
		Cursor c = TrackerApp.ContentResolver().query(trackId,
				new String[] { "Distance" }, null, null,
				"Distance");
		c.moveToFirst();
		float td = c.getFloat(0);
		c.close();
		return td;
	}
	
	public void setTotalDistance(float dist){
		ContentValues c = new ContentValues();
		c.put("Distance", dist);
		TrackerApp.ContentResolver().update(trackId, c, null, null);		
	}
	
	// Get Top Speed
		public float getMaxSpeed() {
			Cursor c = TrackerApp.ContentResolver().query(trackId,
					new String[] { "TopSpeed" }, null, null,
					"TopSpeed");
			c.moveToFirst();
			float maxSpeed = c.getFloat(0);
			c.close();
			return maxSpeed;
		}
		
		public void setMaxSpeed(float maxSpeed){
			ContentValues c = new ContentValues();
			c.put("TopSpeed", maxSpeed);
			TrackerApp.ContentResolver().update(trackId, c, null, null);		
		}
		
		// Get Max Altitude
		public long getMaxAlt() {
			Cursor c = TrackerApp.ContentResolver().query(trackId,
					new String[] { "MaxAltitude" }, null, null,
					"MaxAltitude");
			c.moveToFirst();
			long maxAlt = c.getLong(0);
			c.close();
			return maxAlt;
		}
		
		public void setMaxAlt(double maxAlt){
			ContentValues c = new ContentValues();
			c.put("MaxAltitude", maxAlt);
			TrackerApp.ContentResolver().update(trackId, c, null, null);		
		}
		
		// Get Min Altitude
		public long getMinAlt() {
			Cursor c = TrackerApp.ContentResolver().query(trackId,
					new String[] { "MinAltitude" }, null, null,
					"MinAltitude");
			c.moveToFirst();
			long minAlt = c.getLong(0);
			c.close();
			return minAlt;
		}
		
		public void setMinAlt(double minAlt){
			ContentValues c = new ContentValues();
			c.put("MinAltitude", minAlt);
			TrackerApp.ContentResolver().update(trackId, c, null, null);		
		}
}
