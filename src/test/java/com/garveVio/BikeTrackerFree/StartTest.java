/*
 * Checks that the launch intent opens RunTrackerActivity, that its four buttons are labelled, and
 * that it holds one location listener while alive and none once destroyed.
 */
package com.garveVio.BikeTrackerFree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherActivityShowsTheHomeScreensFourButtons() {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager resolves the launch intent from the manifest's launcher entry, so
        // this checks the manifest.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(RunTrackerActivity.class.getName(), launch.getComponent().getClassName());

        // The home screen is built with that launch intent, so it starts as a launcher would start
        // it.
        ActivityController<RunTrackerActivity> controller = Robolectric.buildActivity(RunTrackerActivity.class, launch).setup();
        RunTrackerActivity home = controller.get();
        assertEquals("Record", ((Button) home.findViewById(R.id.record)).getText().toString());
        assertEquals("Stats", ((Button) home.findViewById(R.id.stats)).getText().toString());
        assertEquals("Settings", ((Button) home.findViewById(R.id.settings)).getText().toString());
        assertEquals("Go Pro", ((Button) home.findViewById(R.id.go_pro_button)).getText().toString());

        // The GPS is kept warm while the home screen lives, and let go when it is left.
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertEquals(1, shadowOf(gps).getLocationUpdateListeners().size());
        controller.pause().stop().destroy();
        // Zero only if the listener is removed by the time the activity is destroyed.
        assertEquals(0, shadowOf(gps).getLocationUpdateListeners().size());
    }
}
