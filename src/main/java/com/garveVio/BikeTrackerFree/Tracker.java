package com.garveVio.BikeTrackerFree;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Convenience definitions for TrackerProvider
 */
public class Tracker 
{
	   // Prevent the Tracker class from being instantiated
	   // Note: that it matters since it is only a collection of static classes and variables

	private Tracker() {}
	
	/**
	 * Every CONTENT_URI below is built from this constant, and TrackerProvider registers its URI
	 * patterns under the same value, so the two always agree.
	 */
	public static final String AUTHORITY = "com.garveVio.BikeTrackerFree.TrackerProvider";
	
	
	/**
	 * Column names for tracker_records. _ID comes from BaseColumns and is "_id".
	 */
	public static final class TrackerInfo implements BaseColumns
	{
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/trackrecords");
		/**
		 * Passed straight into ORDER BY, so the newest StartDate comes first.
		 */
		public static final String DEFAULT_SORT_ORDER = "StartDate DESC";
		public static final String TRACKER_STARTDATE_COLUMN = "StartDate";
		public static final String TRACKER_DISTANCE_COLUMN = "Distance";
		public static final String TRACKER_TOPSPEED_COLUMN = "TopSpeed";
		public static final String TRACKER_ENDDATE_COLUMN = "EndDate";
		public static final String TRACKER_MAX_ALTITUDE_COLUMN = "MaxAltitude";
		public static final String TRACKER_MIN_ALTITUDE_COLUMN = "MinAltitude";
		public static final String TRACKER_TYPE_COLUMN = "Type";
	    
	    public static final String CONTENT_TYPE = "com.garveVio.BikeTrackerFree/TrackRecord";

	    /**
	     * The MIME type of a single track record
	     */
	    public static final String CONTENT_ITEM_TYPE = "com.garveVio.BikeTrackerFree.item/TrackRecord";

	    // This class should not be instantiated
	    private TrackerInfo()
	       {
		   }
	}

	/**
	 * Column names for geopoint_data. TrackId holds the _id of the tracker_records row that a
	 * point belongs to.
	 */
	public static final class GeoInfo implements BaseColumns
	{
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/geoinfo");
		public static final String GEO_LAT_COLUMN = "Latitude";
		public static final String GEO_LONG_COLUMN = "Longitude";
		public static final String GEO_ALT_COLUMN = "Altitude";
		public static final String GEO_SPEED_COLUMN = "Speed";
		public static final String GEO_TRACK_ID_COLUMN = "TrackId";
		/**
		 * This resolves to "TrackId DESC".
		 */
		public static final String DEFAULT_SORT_ORDER = GEO_TRACK_ID_COLUMN + " DESC";
	    
	    public static final String CONTENT_TYPE = "com.garveVio.BikeTrackerFree/geopoint";

	    /**
	     * The MIME type of a single GeoPoint
	     */
	    public static final String CONTENT_ITEM_TYPE = "com.garveVio.BikeTrackerFree.item/geopoint";

	    // This class should not be instantiated
	    private GeoInfo()
	       {
		   }
	}
	
}
