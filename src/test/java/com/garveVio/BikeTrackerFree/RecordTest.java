/*
 * Drives recording end to end under Robolectric. The home screen's Record button opens
 * RecordScreen, and simulated GPS fixes reach it through the shadow LocationManager. Each test
 * then reads the stored track and points back from the provider and checks what the screen shows.
 * The first test covers imperial figures, the map view, teardown and the return home. The second
 * covers five stored tracks, which make Record offer the upgrade instead. The third covers fixes
 * with poor or no accuracy, which are stored but add no distance, shown in metric units.
 */
package com.garveVio.BikeTrackerFree;

import static com.garveVio.BikeTrackerFree.Screens.click;
import static com.garveVio.BikeTrackerFree.Screens.column;
import static com.garveVio.BikeTrackerFree.Screens.dialog;
import static com.garveVio.BikeTrackerFree.Screens.next;
import static com.garveVio.BikeTrackerFree.Screens.text;
import static com.garveVio.BikeTrackerFree.Screens.upgrade;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh home screen that setup
     * has already created, started and resumed.
     */
    private final ActivityController<RunTrackerActivity> home =
            Robolectric.buildActivity(RunTrackerActivity.class).setup();

    /** Presses Record on the home screen and starts what it opens; null when it opens nothing. */
    private ActivityController<RecordScreen> pressRecord() {
        home.get().findViewById(R.id.record).performClick();
        // peekNextStartedActivity leaves the intent queued so that next() can still take it. Null
        // means Record started nothing, as in the five-track case, where a dialog appears instead.
        return shadowOf(home.get()).peekNextStartedActivity() == null ? null : next(home.get(), RecordScreen.class);
    }

    /** Delivers a GPS fix on the equator at 10 degrees east plus the given longitude, then lets the main looper run. */
    private void fix(double longitude, Float accuracy, float speed, double altitude) {
        // Advances the main looper's clock by a second before each fix and runs anything posted
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(10 + longitude);
        // With no setAccuracy call the Location has no accuracy, so hasAccuracy() is false for
        // that fix.
        if (accuracy != null) location.setAccuracy(accuracy);
        location.setSpeed(speed);
        location.setAltitude(altitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadow hands the fix to registered location listeners; the idle that follows runs
        // whatever they post to the main looper.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Requires exactly one stored track, so every caller also checks that recording created no
     * extra track.
     */
    private Cursor track() {
        Cursor c = app.getContentResolver().query(Tracker.TrackerInfo.CONTENT_URI, null, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        return c;
    }

    @Test
    public void rideIsStoredAndShownThenPromoOpensOnceBackHome() throws Exception {
        ActivityController<RecordScreen> record = pressRecord();
        RecordScreen screen = record.get();
        // startTime is static, hence set(null, ...). Backdating it by 100 s fixes the elapsed
        // time, so the average is 222.639 m / 100 s = 2.226 m/s, times 2.23693629 = 4.98 mph.
        java.lang.reflect.Field startTime = RecordScreen.class.getDeclaredField("startTime");
        startTime.setAccessible(true);
        startTime.set(null, System.currentTimeMillis() - 100000); // the ride began 100 s ago

        // The count of unclosed-resource errors so far, compared after setDisplay to show that no
        // new cursor was left open.
        int unclosed = ShadowCloseGuard.getErrors().size();
        // 0.001 degree of longitude at the equator is 6378137 m * pi / 180 / 1000 = 111.3195 m.
        fix(0, 10f, 4, 100);
        fix(0.001, 10f, 5, 110);
        fix(0.002, 10f, 6, 105);
        screen.setDisplay(); // what the one-second timer does
        assertEquals(unclosed, ShadowCloseGuard.getErrors().size()); // each cursor read is closed

        Cursor t = track();
        assertEquals("Run", t.getString(t.getColumnIndexOrThrow("Type")));
        // Two equator steps of 111.3195 m give 222.639 m. TopSpeed 6 is the fastest fix, and the
        // altitudes span 100 to 110.
        assertEquals(222.639, column(t, "Distance"), 0.001);
        assertEquals(6, column(t, "TopSpeed"), 0);
        assertEquals(110, column(t, "MaxAltitude"), 0);
        assertEquals(100, column(t, "MinAltitude"), 0);
        long endDate = t.getLong(t.getColumnIndexOrThrow("EndDate"));
        assertTrue(endDate >= t.getLong(t.getColumnIndexOrThrow("StartDate")));
        Cursor points = app.getContentResolver().query(Tracker.GeoInfo.CONTENT_URI, null, null, null, "_id");
        assertEquals(3, points.getCount());
        points.moveToLast();
        assertEquals(t.getInt(t.getColumnIndexOrThrow("_id")), points.getInt(points.getColumnIndexOrThrow("TrackId")));
        assertEquals(10.002, column(points, "Longitude"), 1e-9);
        assertEquals(6, column(points, "Speed"), 0);

        View v = screen.getWindow().getDecorView();
        assertEquals("00:01:40", text(v, R.id.timeValue));
        assertEquals("13.42", text(v, R.id.speedValue));      // 6 m/s * 2.23693629
        assertEquals("Avg:  4.98", text(v, R.id.avgSpeed));   // 222.639 m / 100 s
        assertEquals("Max:  13.42", text(v, R.id.maxSpeed));
        assertEquals("0.14", text(v, R.id.distValue));        // 222.639 m * 0.000621371192
        assertEquals("344", text(v, R.id.altValue));          // 105 m * 3.2808399
        assertEquals("(mph)", text(v, R.id.speedUnits));
        assertEquals("(mi)", text(v, R.id.distanceUnits));
        assertEquals("(ft)", text(v, R.id.altitudeUnits));

        // The map button must swap the map layout in and the stats layout out; statsButton swaps
        // them back.
        v.findViewById(R.id.mapButton).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.mapLayout).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.mainLayout).getVisibility());
        MapView map = (MapView) v.findViewById(R.id.mapview);
        // Centred on the first point at zoom 17: the world is 256 * 2^17 px wide, so 0.001 degree is 93 px.
        assertEquals(new Point(map.getWidth() / 2, map.getHeight() / 2),
                map.getProjection().toPixels(new GeoPoint(0, 10000000), null));
        assertEquals(map.getWidth() / 2 + 93, map.getProjection().toPixels(new GeoPoint(0, 10001000), null).x);
        assertEquals(1, map.getOverlays().size());
        v.findViewById(R.id.statsButton).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.mainLayout).getVisibility());

        // The 2 ms pause makes the EndDate written at teardown strictly later than the one read
        // above.
        Thread.sleep(2);
        record.pause().stop().destroy();
        // Uses t's column index on a new cursor, which works because both queries use the full
        // column list in the same order.
        assertTrue(track().getLong(t.getColumnIndexOrThrow("EndDate")) > endDate);
        // Destroying the screen must shut down its text-to-speech engine.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
        home.pause().resume();
        // The first resume after a recording opens PromoScreen; the second resume must start
        // nothing.
        next(home.get(), PromoScreen.class);
        home.pause().resume();
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void fiveStoredTracksOfferTheUpgradeInsteadOfRecording() {
        for (int i = 0; i < 5; i++) {
            // Five tracks, each stored with only defaults, are enough to make Record show
            // "Upgrade?" instead of the record screen.
            app.getContentResolver().insert(Tracker.TrackerInfo.CONTENT_URI, new ContentValues());
        }
        assertNull(pressRecord());
        upgrade();

        assertNull(pressRecord());
        AlertDialog dialog = dialog("Upgrade?");
        // Cancel must close the dialog without starting any activity.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void inaccurateFixIsStoredButAddsNothingAndMetricUnitsShow() {
        // Units 0 selects metric, as the kph, km and m labels checked below show.
        app.getSharedPreferences("MyPreferences", 0).edit().putInt("Units", 0).commit();
        ActivityController<RecordScreen> record = pressRecord();
        fix(0, 10f, 4, 100);
        fix(0.001, 10f, 5, 110);
        fix(0.002, 500f, 20, 300); // worse than 200 m
        fix(0.003, null, 20, 300); // no accuracy at all

        View v = record.get().getWindow().getDecorView();
        // Only the first step of 111.3195 m counts. Even so, all four fixes are stored, including
        // the two with poor or no accuracy.
        assertEquals(111.3195, column(track(), "Distance"), 0.001);
        assertEquals(4, app.getContentResolver().query(Tracker.GeoInfo.CONTENT_URI, null, null, null, "_id").getCount());
        // The display also kept 5 m/s, so the two 20 m/s fixes changed neither the shown speed nor
        // the 110 m altitude.
        assertEquals("18.00", text(v, R.id.speedValue));      // 5 m/s * 3.6
        assertEquals("0.11", text(v, R.id.distValue));        // km
        assertEquals("110", text(v, R.id.altValue));          // m
        assertEquals("(kph)", text(v, R.id.speedUnits));
        assertEquals("(km)", text(v, R.id.distanceUnits));
        assertEquals("(m)", text(v, R.id.altitudeUnits));
        record.pause().stop().destroy();
    }
}
