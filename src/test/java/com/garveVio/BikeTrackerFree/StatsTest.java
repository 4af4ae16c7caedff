/*
 * Covers the stats list and the per-track detail screen. Before each test, two tracks are stored
 * straight through the provider, with the default time zone set to UTC so start times render the
 * same on any machine. Tests read list rows, open ShowStats for a tapped row, and count route
 * segments drawn on its map. They also delete a track by long press and repeat the figures in
 * metric units for a track with no points.
 */
package com.garveVio.BikeTrackerFree;

import static com.garveVio.BikeTrackerFree.Screens.click;
import static com.garveVio.BikeTrackerFree.Screens.dialog;
import static com.garveVio.BikeTrackerFree.Screens.next;
import static com.garveVio.BikeTrackerFree.Screens.press;
import static com.garveVio.BikeTrackerFree.Screens.text;
import static com.garveVio.BikeTrackerFree.Screens.upgrade;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;
import android.widget.ListView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private TimeZone zone;

    @Before
    public void storeTwoRides() {
        zone = TimeZone.getDefault();
        // The default time zone is JVM-wide, so the saved zone is put back after each test and
        // other tests keep their own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Older: 5000 m in 01:02:05, top 10 m/s, 150 m high, two points. Newer: 5000 m in 1250.7 s, no points.
        store(1700000000000L, 3725000, 10, 150, 45.0, 7.0, 45.001, 7.0);
        // The newer track starts 100000 s after the older one, which is why it is listed first.
        store(1700100000000L, 1250700, 4, 120);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Stores a track the way RecordScreen does: a tracker_records row and its geopoint_data rows. */
    private void store(long start, long duration, double topSpeed, double maxAltitude, double... latLongs) {
        ContentValues track = new ContentValues();
        track.put("Type", "Run");
        track.put("StartDate", start);
        track.put("EndDate", start + duration);
        // Both tracks store 5000 m, which shows as 3.11 miles (5000 * 0.000621371192 = 3.107) or
        // as 5.00 km.
        track.put("Distance", 5000);
        track.put("TopSpeed", topSpeed);
        track.put("MaxAltitude", maxAltitude);
        String id = app.getContentResolver().insert(Tracker.TrackerInfo.CONTENT_URI, track).getLastPathSegment();
        for (int i = 0; i < latLongs.length; i += 2) {
            ContentValues point = new ContentValues();
            // TrackId is the id string from the inserted track's URI, which links these points to
            // that row.
            point.put("TrackId", id);
            point.put("Latitude", latLongs[i]);
            point.put("Longitude", latLongs[i + 1]);
            app.getContentResolver().insert(Tracker.GeoInfo.CONTENT_URI, point);
        }
    }

    private StatsScreen openStats() {
        RunTrackerActivity home = Robolectric.buildActivity(RunTrackerActivity.class).setup().get();
        return press(home, R.id.stats, StatsScreen.class).get();
    }

    /**
     * Joins a row's date, duration, top speed and distance with "|", so one string comparison
     * checks the whole row.
     */
    private static String row(ListView list, int position) {
        View row = list.getChildAt(position);
        return text(row, R.id.timestamp) + "|" + text(row, R.id.timeLabel) + "|" + text(row, R.id.topSpeed)
                + "|" + text(row, R.id.distance);
    }

    private static ListView list(StatsScreen stats) {
        ListView list = (ListView) stats.findViewById(R.id.mylist);
        // populateItems lays out the adapter's rows as list children; without it getChildAt would
        // find no rows.
        shadowOf(list).populateItems();
        return list;
    }

    /** Opens ShowStats for the track at the given row, and returns its content view. */
    private static View detail(StatsScreen stats, int position) {
        shadowOf(list(stats)).performItemClick(position);
        return next(stats, ShowStats.class).get().getWindow().getDecorView();
    }

    /** Draws the map and counts the route segments its overlays draw. */
    private static int segmentsDrawn(MapView map) {
        final int[] paths = {0};
        // A Canvas that only counts drawPath calls, each taken as one route segment: two points
        // give one, no points give none.
        map.draw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                paths[0]++;
            }
        });
        return paths[0];
    }

    @Test
    public void listShowsEveryTrackNewestFirst() {
        ListView list = list(openStats());
        assertEquals(2, list.getChildCount());
        // The newer track is first: 1250.7 s shows as 00:20:50 with the fraction dropped, and 4
        // m/s * 2.23693629 = 8.95 mph.
        assertEquals("11/16/2023 02:00:00|00:20:50|8.95 mph|3.11 miles", row(list, 0));
        // 3725000 ms shows as 01:02:05, and 10 m/s gives 22.37 mph.
        assertEquals("11/14/2023 22:13:20|01:02:05|22.37 mph|3.11 miles", row(list, 1));
    }

    @Test
    public void tappedTrackShowsItsStatsMapAndUpgradeForGraph() {
        StatsScreen stats = openStats();
        // Row 1 is the older track, the only one with stored points.
        View v = detail(stats, 1);
        assertEquals("01:02:05", text(v, R.id.timeValue));
        assertEquals("22.37", text(v, R.id.maxSpeedValue));   // 10 m/s
        assertEquals("3.00", text(v, R.id.avgSpeedValue));    // 5000 m / 3725 s
        assertEquals("3.11", text(v, R.id.distanceValue));
        assertEquals("19:58", text(v, R.id.paceValue));       // 3725 s / 3.107 mi = 1198 s
        assertEquals("492", text(v, R.id.maxAltValue));       // 150 m in feet
        assertEquals("(mph)", text(v, R.id.maxSpeedUnits));
        assertEquals("(mi)", text(v, R.id.distanceUnits));
        assertEquals("(min/mi)", text(v, R.id.paceUnits));
        assertEquals("(ft)", text(v, R.id.maxAltUnits));

        v.findViewById(R.id.mapButton).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.mapLayout).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.tableLayout1).getVisibility());
        MapView map = (MapView) v.findViewById(R.id.mapview);
        // The map must centre on the first stored point, 45.0, 7.0, given in microdegrees.
        assertEquals(new Point(map.getWidth() / 2, map.getHeight() / 2),
                map.getProjection().toPixels(new GeoPoint(45000000, 7000000), null));
        assertEquals(1, segmentsDrawn(map));
        v.findViewById(R.id.statsButton).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.tableLayout1).getVisibility());

        v.findViewById(R.id.graphButton).performClick();
        // The graph button only offers the upgrade.
        upgrade();
    }

    @Test
    public void longPressDeletesTheTrackAndItsPointsOnlyOnOk() {
        StatsScreen stats = openStats();
        ListView list = list(stats);
        // The long-press listener is called directly for position 1, the older track.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        click(dialog("Delete?"), DialogInterface.BUTTON_NEGATIVE);
        // Cancel must leave both rows.
        assertEquals(2, list(stats).getChildCount());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        click(dialog("Delete?"), DialogInterface.BUTTON_POSITIVE);
        list = list(stats);
        assertEquals(1, list.getChildCount());
        assertEquals("11/16/2023 02:00:00|00:20:50|8.95 mph|3.11 miles", row(list, 0));
        // OK removes the older track and also its two points, which leaves no points at all
        // because the newer track has none.
        assertEquals(1, app.getContentResolver().query(Tracker.TrackerInfo.CONTENT_URI, null, null, null, null).getCount());
        assertEquals(0, app.getContentResolver().query(Tracker.GeoInfo.CONTENT_URI, null, null, null, "_id").getCount());
    }

    @Test
    public void metricUnitsAndATrackWithNoPoints() {
        // Metric is stored before the stats screen opens, so the list shows 4 m/s * 3.6 = 14.40
        // kph and 5.00 km.
        app.getSharedPreferences("MyPreferences", 0).edit().putInt("Units", 0).commit();
        StatsScreen stats = openStats();
        assertEquals("11/16/2023 02:00:00|00:20:50|14.40 kph|5.00 km", row(list(stats), 0));

        View v = detail(stats, 0);
        assertEquals("14.40", text(v, R.id.maxSpeedValue));   // 4 m/s
        assertEquals("14.40", text(v, R.id.avgSpeedValue));   // 5000 m / 1250 s
        assertEquals("5.00", text(v, R.id.distanceValue));
        assertEquals("04:10", text(v, R.id.paceValue));       // 1250 s / 5 km
        assertEquals("120", text(v, R.id.maxAltValue));
        assertEquals("(kph)", text(v, R.id.avgSpeedUnits));
        assertEquals("(km)", text(v, R.id.distanceUnits));
        assertEquals("(min/km)", text(v, R.id.paceUnits));
        assertEquals("(m)", text(v, R.id.maxAltUnits));
        v.findViewById(R.id.mapButton).performClick();
        // A track with no points draws no route segment.
        assertEquals(0, segmentsDrawn((MapView) v.findViewById(R.id.mapview)));
    }
}
