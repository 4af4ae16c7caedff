/*
 * Exercises the track content provider through the application's ContentResolver. Helpers insert a
 * track, insert points linked to it by TrackId, and query one track's points through a URI ending
 * in that track's id. The tests check that stored values read back, that insert fills in defaults
 * for null or empty values, that a numbered URI limits query, update and delete to one track, and
 * that an unknown path is refused with IllegalArgumentException.
 */
package com.garveVio.BikeTrackerFree;

import static com.garveVio.BikeTrackerFree.Screens.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
    // What EventRecord and RecordScreen use to reach the provider.
    private final ContentResolver resolver = TrackerApp.ContentResolver();

    /**
     * Sets only Type and returns the new row's URI. Its last segment is the row id, which point()
     * and points() use.
     */
    private Uri track(String type) {
        ContentValues values = new ContentValues();
        values.put("Type", type);
        return resolver.insert(Tracker.TrackerInfo.CONTENT_URI, values);
    }

    /**
     * The track id is parsed from the end of the track URI, so each point is linked to that track
     * row.
     */
    private void point(Uri track, double altitude, double speed) {
        ContentValues values = new ContentValues();
        values.put("TrackId", ContentUris.parseId(track));
        values.put("Latitude", 45.0);
        values.put("Longitude", 7.0);
        values.put("Altitude", altitude);
        values.put("Speed", speed);
        resolver.insert(Tracker.GeoInfo.CONTENT_URI, values);
    }

    /**
     * Adding the track id to the points URI asks for that track's points only; the third test
     * checks that another track's points are left out.
     */
    private Cursor points(Uri track) {
        return resolver.query(Uri.withAppendedPath(Tracker.GeoInfo.CONTENT_URI, track.getLastPathSegment()),
                null, null, null, null);
    }

    @Test
    public void trackAndItsPointsReadBack() {
        Uri ride = track("Run");
        point(ride, 120.5, 4.5);
        point(ride, 130, 5.5);

        Cursor c = resolver.query(ride, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("Run", c.getString(c.getColumnIndexOrThrow("Type")));
        c = points(ride);
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals(45.0, column(c, "Latitude"), 0);
        assertEquals(120.5, column(c, "Altitude"), 0);
        assertEquals(4.5, column(c, "Speed"), 0);
        // Only the second point has Speed above 5, so the single projected row holds altitude 130
        // and speed 5.5.
        c = resolver.query(Tracker.GeoInfo.CONTENT_URI, new String[] {"Altitude", "Speed"}, "Speed > 5", null, null);
        c.moveToFirst();
        assertEquals(130, c.getDouble(0), 0);
        assertEquals(5.5, c.getDouble(1), 0);
    }

    @Test
    public void insertFillsInTheDefaults() {
        long before = System.currentTimeMillis();
        // A null map for the track and an empty one for the point mean every column read below is
        // a default filled in on insert.
        Uri ride = resolver.insert(Tracker.TrackerInfo.CONTENT_URI, null);
        resolver.insert(Tracker.GeoInfo.CONTENT_URI, new ContentValues());
        long after = System.currentTimeMillis();

        Cursor c = resolver.query(ride, null, null, null, null);
        c.moveToFirst();
        long start = c.getLong(c.getColumnIndexOrThrow("StartDate"));
        // StartDate must be the time of the insert, so it falls between the two clock readings,
        // and EndDate is expected to equal it.
        assertTrue(start >= before && start <= after);
        assertEquals(start, c.getLong(c.getColumnIndexOrThrow("EndDate")));
        for (String zero : new String[] {"Distance", "TopSpeed", "MaxAltitude", "MinAltitude"}) {
            assertEquals(zero, 0, column(c, zero), 0);
        }
        assertEquals("", c.getString(c.getColumnIndexOrThrow("Type")));
        c = resolver.query(Tracker.GeoInfo.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        assertEquals(0, column(c, "Altitude"), 0);
        assertEquals(0, column(c, "Speed"), 0);
        assertEquals(0, column(c, "TrackId"), 0);
    }

    @Test
    public void numberedUrisSelectOneTrackAndUnknownOnesAreRefused() {
        Uri first = track("Run");
        Uri second = track("Ride");
        point(first, 100, 1);
        point(second, 200, 2);
        point(second, 210, 3);

        ContentValues distance = new ContentValues();
        distance.put("Distance", 42);
        // The update goes through the first track's numbered URI, so it must report exactly one
        // row and leave the second track's Distance at 0.
        assertEquals(1, resolver.update(first, distance, null, null));
        Cursor c = resolver.query(second, null, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Ride", c.getString(c.getColumnIndexOrThrow("Type")));
        assertEquals(0, column(c, "Distance"), 0);

        c = points(second);
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals(ContentUris.parseId(second), c.getLong(c.getColumnIndexOrThrow("TrackId")));
        // Deleting through the second track's points URI removes its two points and returns that
        // count, while the first track keeps its one point.
        assertEquals(2, resolver.delete(Uri.withAppendedPath(Tracker.GeoInfo.CONTENT_URI, second.getLastPathSegment()), null, null));
        assertEquals(1, points(first).getCount());
        assertEquals(Tracker.TrackerInfo.CONTENT_ITEM_TYPE, resolver.getType(first));

        try {
            // The path "rides" is not one the provider matches, so query must throw; reaching fail
            // means it did not.
            resolver.query(Uri.parse("content://" + Tracker.AUTHORITY + "/rides"), null, null, null, null);
            fail("an unknown URI was queried");
        } catch (IllegalArgumentException expected) {
        }
    }
}
