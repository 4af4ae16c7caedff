package com.garveVio.BikeTrackerFree;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherActivityShowsTheHomeScreensFourButtons() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(RunTrackerActivity.class.getName(), launch.getComponent().getClassName());

        RunTrackerActivity home = Robolectric.buildActivity(RunTrackerActivity.class, launch).setup().get();
        assertEquals("Record", ((Button) home.findViewById(R.id.record)).getText().toString());
        assertEquals("Stats", ((Button) home.findViewById(R.id.stats)).getText().toString());
        assertEquals("Settings", ((Button) home.findViewById(R.id.settings)).getText().toString());
        assertEquals("Go Pro", ((Button) home.findViewById(R.id.go_pro_button)).getText().toString());
    }
}
