package com.garveVio.BikeTrackerFree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the tests do on the app's screens as a user would. */
final class Screens {
    private Screens() {
    }

    /** Presses a button and starts the screen that it opened, which must be of the given type. */
    static <T extends Activity> ActivityController<T> press(Activity from, int button, Class<T> type) {
        from.findViewById(button).performClick();
        return next(from, type);
    }

    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup();
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The dialog on screen, which must have the given title. */
    static AlertDialog dialog(String title) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses Upgrade on the "Upgrade?" dialog and checks that the paid version's store page opened. */
    static void upgrade() {
        click(dialog("Upgrade?"), DialogInterface.BUTTON_POSITIVE);
        assertStoreLinkStarted();
    }

    static void assertStoreLinkStarted() {
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.garveVio.BikeTracker", store.getDataString());
    }

    static double column(Cursor c, String name) {
        return c.getDouble(c.getColumnIndexOrThrow(name));
    }
}
