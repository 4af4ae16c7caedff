package com.garveVio.BikeTrackerFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    private final RunTrackerActivity home = Robolectric.buildActivity(RunTrackerActivity.class).setup().get();

    private <T extends Activity> ActivityController<T> press(int button, Class<T> type) {
        home.findViewById(button).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup();
    }

    private static AlertDialog dialog(String title) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private void assertStoreLinkStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.garveVio.BikeTracker", store.getDataString());
    }

    @Test
    public void unitButtonsStoreTheChoiceThatTheRecordScreenShows() {
        SettingsScreen settings = press(R.id.settings, SettingsScreen.class).get();
        settings.findViewById(R.id.standardButton).performClick();
        assertEquals(1, prefs.getInt("Units", -1));
        assertEquals("Set unit preference to Standard", shadowOf(dialog("Success")).getMessage().toString());
        settings.findViewById(R.id.metricButton).performClick();
        assertEquals(0, prefs.getInt("Units", -1));
        dialog("Success");

        ActivityController<RecordScreen> record = press(R.id.record, RecordScreen.class);
        assertEquals("(kph)", ((TextView) record.get().findViewById(R.id.speedUnits)).getText().toString());
        assertEquals("(km)", ((TextView) record.get().findViewById(R.id.distanceUnits)).getText().toString());
        record.pause().stop().destroy();
    }

    @Test
    public void proOnlyButtonOnlyOffersTheUpgrade() {
        SettingsScreen settings = press(R.id.settings, SettingsScreen.class).get();
        settings.findViewById(R.id.minutesButton).performClick();
        dialog("Upgrade?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertStoreLinkStarted();
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void goProOpensThePromoScreenWhoseButtonOpensTheStore() {
        PromoScreen promo = press(R.id.go_pro_button, PromoScreen.class).get();
        promo.findViewById(R.id.store_button).performClick();
        assertStoreLinkStarted();
    }
}
