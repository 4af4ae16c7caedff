/*
 * Stores track summaries and their GPS points in two SQLite tables and serves them through content
 * URIs under Tracker.AUTHORITY. A static UriMatcher turns each URI into one of four codes, and
 * query, insert, delete, update and getType switch on that code to pick the table and, for URIs
 * ending in a number, add an id condition taken from the second path segment. All of them share
 * one TrackerRecordOpenHelper, created in onCreate, which the platform calls before the others.
 * The helper is public and static so StatsScreen can open the same database file directly. Each
 * write notifies the content resolver, so cursors that query registered on a matching URI learn of
 * the change.
 */
package com.garveVio.BikeTrackerFree;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * The ContentProvider for the Tracker
 */
public class TrackerProvider extends ContentProvider 
{
	/**
	 * Filled once in the static block below and consulted by every override to decide which table
	 * and id condition apply.
	 */
	private static final UriMatcher sUriMatcher;
	private static final String DATABASE_NAME = "tracker_app.db";
	/**
	 * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade on devices that
	 * already have the file, instead of onCreate.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * StatsScreen uses these same table names as string literals, so renaming a table here alone
	 * would leave it reading and deleting from a table that no longer exists.
	 */
	public static final String TRACKER_RECORD_TABLE_NAME = "tracker_records";
	public static final String GEOPOINT_TABLE_NAME = "geopoint_data";

	/**
	 * SQLiteQueryBuilder rewrites each requested column through these maps and rejects any name
	 * not listed, so a column added to a table must also be added to its map before query can
	 * return it.
	 */
	private static HashMap<String, String> sTrackRecordsProjectionMap;
	private static HashMap<String, String> sGeoPointsProjectionMap;

	/**
	 * Only compared with each other inside the switch statements, so they need just be distinct
	 * from one another and from UriMatcher.NO_MATCH.
	 */
	private static final int TRACKRECORDS = 1;
	private static final int TRACKRECORDS_ID = 2;
	private static final int GEOINFO_ID = 3;
	private static final int GEOINFO = 4;

	   /**
	    * _id is INTEGER PRIMARY KEY, so SQLite assigns it as the rowid and insert returns that
	    * same number. StatsScreen reads these columns by index 0 to 7 in this exact order, so
	    * reordering or inserting a column shifts what it reads.
	    */
	   private static final String TRACKER_RECORD_TABLE_CREATE =
		   "CREATE TABLE " + TRACKER_RECORD_TABLE_NAME + " (" +
	           BaseColumns._ID + " INTEGER PRIMARY KEY, " +
	           Tracker.TrackerInfo.TRACKER_STARTDATE_COLUMN + " TEXT, " + 
	           Tracker.TrackerInfo.TRACKER_DISTANCE_COLUMN + " INT, " +
	           Tracker.TrackerInfo.TRACKER_TOPSPEED_COLUMN + " INT, " +
	           Tracker.TrackerInfo.TRACKER_ENDDATE_COLUMN + " TEXT, " +
	           Tracker.TrackerInfo.TRACKER_MAX_ALTITUDE_COLUMN + " INT, " +
	           Tracker.TrackerInfo.TRACKER_MIN_ALTITUDE_COLUMN + " INT, " +
	           Tracker.TrackerInfo.TRACKER_TYPE_COLUMN + " TEXT" +
	           ");";
	   
	   /**
	    * TrackId holds the _id of the owning track row; StatsScreen deletes a track's points by
	    * this column before deleting the track itself.
	    */
	   private static final String GEOPOINT_TABLE_CREATE =
			   "CREATE TABLE " + GEOPOINT_TABLE_NAME + " (" +
		           BaseColumns._ID + " INTEGER PRIMARY KEY, " +
		           Tracker.GeoInfo.GEO_LAT_COLUMN + " TEXT, " + 
		           Tracker.GeoInfo.GEO_LONG_COLUMN + " TEXT, " +
		           Tracker.GeoInfo.GEO_ALT_COLUMN + " TEXT, " +
		           Tracker.GeoInfo.GEO_SPEED_COLUMN + " TEXT, " +
		           Tracker.GeoInfo.GEO_TRACK_ID_COLUMN + " INT " +
		           ");";

	/**
	 * Static, so all provider calls in the process share one helper; it is replaced whenever
	 * onCreate runs.
	 */
	private static TrackerRecordOpenHelper mOpenHelper;
	
	/**
	 * The inner Helper class that will actually create the database
	 */
	public static class TrackerRecordOpenHelper extends SQLiteOpenHelper
	{
		TrackerRecordOpenHelper(Context context) {
				// Every instance names the same file, so the helpers built here and in StatsScreen
				// open one database.
				super(context, DATABASE_NAME, null, DATABASE_VERSION);
			}

		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			// Runs only when the database file does not exist yet, so a table added here reaches
			// existing installs only if DATABASE_VERSION rises and onUpgrade creates it.
			db.execSQL(TRACKER_RECORD_TABLE_CREATE);
			db.execSQL(GEOPOINT_TABLE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
	}
	
	// Set up the URI matcher and the projection maps
	static {
		// With NO_MATCH an unknown URI yields -1, which reaches the default branches and throws.
		// The # pattern matches only a numeric segment, so trackrecords/abc matches nothing.
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI(Tracker.AUTHORITY, "trackrecords", TRACKRECORDS);
		sUriMatcher.addURI(Tracker.AUTHORITY, "trackrecords/#", TRACKRECORDS_ID);
		sUriMatcher.addURI(Tracker.AUTHORITY, "geoinfo/#", GEOINFO_ID);
		sUriMatcher.addURI(Tracker.AUTHORITY, "geoinfo", GEOINFO);
	
		// Identity maps: asking for Distance returns the Distance column under the same name.
		sTrackRecordsProjectionMap = new HashMap<String, String>();
		sTrackRecordsProjectionMap.put(Tracker.TrackerInfo._ID, Tracker.TrackerInfo._ID);
		sTrackRecordsProjectionMap.put(Tracker.TrackerInfo.TRACKER_STARTDATE_COLUMN, Tracker.TrackerInfo.TRACKER_STARTDATE_COLUMN);
		sTrackRecordsProjectionMap.put(Tracker.TrackerInfo.TRACKER_DISTANCE_COLUMN, Tracker.TrackerInfo.TRACKER_DISTANCE_COLUMN);
		sTrackRecordsProjectionMap.put(Tracker.TrackerInfo.TRACKER_TOPSPEED_COLUMN, Tracker.TrackerInfo.TRACKER_TOPSPEED_COLUMN);
		sTrackRecordsProjectionMap.put(Tracker.TrackerInfo.TRACKER_ENDDATE_COLUMN, Tracker.TrackerInfo.TRACKER_ENDDATE_COLUMN);
		sTrackRecordsProjectionMap.put(Tracker.TrackerInfo.TRACKER_MAX_ALTITUDE_COLUMN, Tracker.TrackerInfo.TRACKER_MAX_ALTITUDE_COLUMN);
		sTrackRecordsProjectionMap.put(Tracker.TrackerInfo.TRACKER_MIN_ALTITUDE_COLUMN, Tracker.TrackerInfo.TRACKER_MIN_ALTITUDE_COLUMN);
		sTrackRecordsProjectionMap.put(Tracker.TrackerInfo.TRACKER_TYPE_COLUMN, Tracker.TrackerInfo.TRACKER_TYPE_COLUMN);
	
		sGeoPointsProjectionMap = new HashMap<String, String>();
		sGeoPointsProjectionMap.put(Tracker.GeoInfo._ID, Tracker.GeoInfo._ID);
		sGeoPointsProjectionMap.put(Tracker.GeoInfo.GEO_LAT_COLUMN, Tracker.GeoInfo.GEO_LAT_COLUMN);
		sGeoPointsProjectionMap.put(Tracker.GeoInfo.GEO_LONG_COLUMN, Tracker.GeoInfo.GEO_LONG_COLUMN);
		sGeoPointsProjectionMap.put(Tracker.GeoInfo.GEO_ALT_COLUMN, Tracker.GeoInfo.GEO_ALT_COLUMN);
		sGeoPointsProjectionMap.put(Tracker.GeoInfo.GEO_SPEED_COLUMN, Tracker.GeoInfo.GEO_SPEED_COLUMN);
		sGeoPointsProjectionMap.put(Tracker.GeoInfo.GEO_TRACK_ID_COLUMN, Tracker.GeoInfo.GEO_TRACK_ID_COLUMN);
	}

	@Override
	public boolean onCreate() 
	{
		// Building the helper does not open the file; the first getReadableDatabase or
		// getWritableDatabase call does, which keeps provider startup cheap.
		mOpenHelper = new TrackerRecordOpenHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) 
	{
		 SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
	        switch (sUriMatcher.match(uri)) {
	        case TRACKRECORDS:
	            qb.setTables(TRACKER_RECORD_TABLE_NAME);
	            qb.setProjectionMap(sTrackRecordsProjectionMap);
	            break;

	        case TRACKRECORDS_ID:
                qb.setTables(TRACKER_RECORD_TABLE_NAME);
                qb.setProjectionMap(sTrackRecordsProjectionMap);
	            qb.appendWhere(BaseColumns._ID + "=" + uri.getPathSegments().get(1));
	            break;

	        case GEOINFO_ID:
	            qb.setTables(GEOPOINT_TABLE_NAME);
                qb.setProjectionMap(sGeoPointsProjectionMap);
	            // For geoinfo/7 the condition is TrackId=7, so the number selects every point of
	            // track 7 rather than one point row.
	            qb.appendWhere(Tracker.GeoInfo.GEO_TRACK_ID_COLUMN + "=" + uri.getPathSegments().get(1));
	            break;

	        case GEOINFO:
	            qb.setTables(GEOPOINT_TABLE_NAME);
                qb.setProjectionMap(sGeoPointsProjectionMap);
	            break;
	            
	        default:
	            throw new IllegalArgumentException("Unknown URI " + uri);
	        }

	        // If no sort order is specified use the default
	        String orderBy;
	        if (TextUtils.isEmpty(sortOrder)) {
	            // The default depends on the table chosen above: point queries sort by TrackId
	            // DESC, track queries by StartDate DESC.
	            orderBy = GEOPOINT_TABLE_NAME.equals(qb.getTables()) ? Tracker.GeoInfo.DEFAULT_SORT_ORDER : Tracker.TrackerInfo.DEFAULT_SORT_ORDER;
	        } else {
	            orderBy = sortOrder;
	        }

	        // Get the database and run the query
	        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
	        // The two nulls are groupBy and having; projection passes through the projection map
	        // set in the switch.
	        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);

	        // Tell the cursor what uri to watch, so it knows when its source data changes
	        c.setNotificationUri(getContext().getContentResolver(), uri);
	        // The caller owns the returned cursor and must close it.
	        return c;
	    }

/**
 * Insert a new tracker data record into the database
 */
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
        // Validate the requested uri
        if  (sUriMatcher.match(uri) == GEOINFO)
        {
        	ContentValues values;
        	
            // Copying keeps the defaults added below out of the caller's object; a null argument
            // starts empty, so every column then comes from the defaults.
            if (initialValues != null) {
                values = new ContentValues(initialValues);
            } else {
                values = new ContentValues();
            }

            Long now = Long.valueOf(System.currentTimeMillis());

            // Make sure that the fields are all set
            if (values.containsKey(Tracker.GeoInfo.GEO_LAT_COLUMN) == false) {
                values.put(Tracker.GeoInfo.GEO_LAT_COLUMN, now);
            }
            if (values.containsKey(Tracker.GeoInfo.GEO_LONG_COLUMN) == false) {
            		values.put(Tracker.GeoInfo.GEO_LONG_COLUMN, now);
            }
            // Missing altitude, speed and TrackId are stored as 0.
            if (values.containsKey(Tracker.GeoInfo.GEO_ALT_COLUMN) == false) {
            		values.put(Tracker.GeoInfo.GEO_ALT_COLUMN, 0);
            }
            if (values.containsKey(Tracker.GeoInfo.GEO_SPEED_COLUMN) == false) {
            		values.put(Tracker.GeoInfo.GEO_SPEED_COLUMN, 0);
            }
            if (values.containsKey(Tracker.GeoInfo.GEO_TRACK_ID_COLUMN) == false) {
        		values.put(Tracker.GeoInfo.GEO_TRACK_ID_COLUMN, 0);
            }

            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            
            	// Perform the insert
    	        long rowId = db.insert(GEOPOINT_TABLE_NAME, Tracker.GeoInfo.GEO_TRACK_ID_COLUMN , values);
    	        // SQLiteDatabase.insert returns -1 on failure, so only a positive rowid yields a
    	        // URI; otherwise control falls through to the SQLException at the end of the
    	        // method.
    	        if (rowId > 0) {
    	            // The returned URI is geoinfo/rowId; note that query reads the number in such
    	            // a URI as a TrackId, not as this point's _id.
    	            Uri geoInfoUri = ContentUris.withAppendedId(Tracker.GeoInfo.CONTENT_URI, rowId);
    	            getContext().getContentResolver().notifyChange(geoInfoUri, null);
    	            return geoInfoUri;
    	        }
    	    	        
        }else if (sUriMatcher.match(uri) == TRACKRECORDS)
        {
                	ContentValues values;
                	
                    // Same pattern as the point branch: copy the caller's values, then fill each
                    // missing column.
                    if (initialValues != null) {
                        values = new ContentValues(initialValues);
                    } else {
                        values = new ContentValues();
                    }

                    Long now = Long.valueOf(System.currentTimeMillis());

                    // Make sure that the fields are all set
                    if (values.containsKey(Tracker.TrackerInfo.TRACKER_STARTDATE_COLUMN) == false) {
                        // Start and end both default to the current epoch milliseconds, so an
                        // insert without them records a track of zero length; StatsScreen formats
                        // these columns as epoch milliseconds.
                        values.put(Tracker.TrackerInfo.TRACKER_STARTDATE_COLUMN, now);
                    }
                    if (values.containsKey(Tracker.TrackerInfo.TRACKER_ENDDATE_COLUMN) == false) {
                    		values.put(Tracker.TrackerInfo.TRACKER_ENDDATE_COLUMN, now);
                    }
                    // Numeric totals default to 0 and the type to an empty string.
                    if (values.containsKey(Tracker.TrackerInfo.TRACKER_DISTANCE_COLUMN) == false) {
                    		values.put(Tracker.TrackerInfo.TRACKER_DISTANCE_COLUMN, 0);
                    }
                    if (values.containsKey(Tracker.TrackerInfo.TRACKER_MAX_ALTITUDE_COLUMN) == false) {
                    		values.put(Tracker.TrackerInfo.TRACKER_MAX_ALTITUDE_COLUMN, 0);
                    }
                    if (values.containsKey(Tracker.TrackerInfo.TRACKER_MIN_ALTITUDE_COLUMN) == false) {
                    		values.put(Tracker.TrackerInfo.TRACKER_MIN_ALTITUDE_COLUMN, 0);
                    }
                    if (values.containsKey(Tracker.TrackerInfo.TRACKER_TOPSPEED_COLUMN) == false) {
                		values.put(Tracker.TrackerInfo.TRACKER_TOPSPEED_COLUMN, 0);
                    }
                    if (values.containsKey(Tracker.TrackerInfo.TRACKER_TYPE_COLUMN) == false) {
                		values.put(Tracker.TrackerInfo.TRACKER_TYPE_COLUMN, "");
                    }

                    SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                    
                    	// Perform the insert
            	        long rowId = db.insert(TRACKER_RECORD_TABLE_NAME, Tracker.TrackerInfo.TRACKER_TYPE_COLUMN , values);
            	        if (rowId > 0) {
            	            // The rowId in trackrecords/rowId is the value point rows must carry
            	            // in TrackId to belong to this track.
            	            Uri trackerUri = ContentUris.withAppendedId(Tracker.TrackerInfo.CONTENT_URI, rowId);
            	            getContext().getContentResolver().notifyChange(trackerUri, null);
            	            return trackerUri;
            	        }
	        }
            	        
	        // Didn't succeed so throw something
	        throw new SQLException("Failed to insert row into " + uri); 
		}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count = 0;

        // Only three codes have a case here; a plain geoinfo URI reaches the default and throws.
        switch (sUriMatcher.match(uri)) {
	        case TRACKRECORDS:
	            count = db.delete(TRACKER_RECORD_TABLE_NAME, where, whereArgs);
	            break;
	
	        case TRACKRECORDS_ID:
	            String trackRecordId = uri.getPathSegments().get(1);
	            // For trackrecords/7 with where Distance>0 the clause becomes _id=7 AND
	            // (Distance>0); the parentheses stop an OR in the caller's where from escaping the
	            // id condition.
	            count = db.delete(TRACKER_RECORD_TABLE_NAME, BaseColumns._ID + "=" + trackRecordId
	                    + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
	            break;

	        case GEOINFO_ID:
	            String geoInfoId = uri.getPathSegments().get(1);
	            // Matches TrackId, so geoinfo/7 removes every point of track 7, the same rows
	            // query returns for that URI.
	            count = db.delete(GEOPOINT_TABLE_NAME, Tracker.GeoInfo.GEO_TRACK_ID_COLUMN + "=" + geoInfoId
	                    + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
	            break;

	        default:
	            throw new IllegalArgumentException("Unknown URI " + uri);
	        }

        // Notify any observers of the change in the data set
	        getContext().getContentResolver().notifyChange(uri, null);    
	        // Observers are notified even when count is 0.
	        return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) 
	{
	        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
	        int count;
	        switch (sUriMatcher.match(uri)) {
		        case TRACKRECORDS:
		            count = db.update(TRACKER_RECORD_TABLE_NAME, values, where, whereArgs);
		            break;
	
		        case TRACKRECORDS_ID:
		            String trackRecordId = uri.getPathSegments().get(1);
		            // Same composition as in delete: the id from the path, ANDed with the caller's
		            // where in parentheses.
		            count = db.update(TRACKER_RECORD_TABLE_NAME, values, BaseColumns._ID + "=" + trackRecordId
		                    + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
		            break;
			
		        case GEOINFO_ID:
		            String geoInfoId = uri.getPathSegments().get(1);
		            // Here the number in geoinfo/n is matched against _id, so this update changes
		            // a single point row, while query and delete read the same number as a
		            // TrackId.
		            count = db.update(GEOPOINT_TABLE_NAME, values, BaseColumns._ID + "=" + geoInfoId
		                    + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
		            break;

		        // No id condition is added: the caller's where alone chooses the points, and a
		        // null where changes every row in the table.
		        case GEOINFO:
		            // if GEOINFO then apparently we want all the points
		            count = db.update(GEOPOINT_TABLE_NAME, values,where, whereArgs);
		            break;

		        default:
		            throw new IllegalArgumentException("Unknown URI " + uri);
		        }

	        // Notifies on the URI as given, whether or not any row changed.
	        getContext().getContentResolver().notifyChange(uri, null);
	        return count;	
	}

	@Override
	public String getType(Uri uri) 
	{  
	        // Returns a type for three codes only; a plain geoinfo URI reaches the default and
	        // throws.
	        switch (sUriMatcher.match(uri)) {
	        case TRACKRECORDS:
	            return Tracker.TrackerInfo.CONTENT_TYPE;

	        case TRACKRECORDS_ID:
	            return Tracker.TrackerInfo.CONTENT_ITEM_TYPE;

	        // geoinfo/n gets the directory type, in line with query returning all points of track
	        // n for that URI.
	        case GEOINFO_ID:
	            return Tracker.GeoInfo.CONTENT_TYPE;
	            
	        default:
	            throw new IllegalArgumentException("Unknown URI " + uri);
	        }
	}
}
