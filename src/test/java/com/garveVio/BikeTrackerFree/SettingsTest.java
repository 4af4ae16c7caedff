/*
 * Uses the settings screen reached from the home screen. Each unit button writes the Units
 * preference and confirms with a "Success" dialog, and the record screen then shows labels for the
 * last choice. The minutes button only offers the upgrade and stores nothing. Go Pro opens
 * PromoScreen, whose button starts the store link.
 */
package com.garveVio.BikeTrackerFree;

import static com.garveVio.BikeTrackerFree.Screens.assertStoreLinkStarted;
import static com.garveVio.BikeTrackerFree.Screens.dialog;
import static com.garveVio.BikeTrackerFree.Screens.press;
import static com.garveVio.BikeTrackerFree.Screens.text;
import static com.garveVio.BikeTrackerFree.Screens.upgrade;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Reads the same preferences file that the third record test writes Units into.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    private final RunTrackerActivity home = Robolectric.buildActivity(RunTrackerActivity.class).setup().get();

    @Test
    public void unitButtonsStoreTheChoiceThatTheRecordScreenShows() {
        SettingsScreen settings = press(home, R.id.settings, SettingsScreen.class).get();
        settings.findViewById(R.id.standardButton).performClick();
        // The default of -1 tells "nothing stored" apart from either choice: Standard stores 1,
        // Metric stores 0.
        assertEquals(1, prefs.getInt("Units", -1));
        assertEquals("Set unit preference to Standard", shadowOf(dialog("Success")).getMessage().toString());
        settings.findViewById(R.id.metricButton).performClick();
        assertEquals(0, prefs.getInt("Units", -1));
        dialog("Success");

        // Metric was pressed last, so the record screen opened now must show kph and km.
        ActivityController<RecordScreen> record = press(home, R.id.record, RecordScreen.class);
        assertEquals("(kph)", text(record.get(), R.id.speedUnits));
        assertEquals("(km)", text(record.get(), R.id.distanceUnits));
        record.pause().stop().destroy();
    }

    @Test
    public void proOnlyButtonOnlyOffersTheUpgrade() {
        SettingsScreen settings = press(home, R.id.settings, SettingsScreen.class).get();
        settings.findViewById(R.id.minutesButton).performClick();
        upgrade();
        // An empty preference file shows that the pro-only button wrote nothing, not even Units.
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void goProOpensThePromoScreenWhoseButtonOpensTheStore() {
        PromoScreen promo = press(home, R.id.go_pro_button, PromoScreen.class).get();
        promo.findViewById(R.id.store_button).performClick();
        assertStoreLinkStarted();
    }
}
