package com.garveVio.BikeTrackerFree;

import android.app.Application;
import android.content.ContentResolver;

/**
 * The Application named in the manifest. Hands out the application's ContentResolver, so that
 * EventRecord and RecordScreen reach TrackerProvider from anywhere.
 */
public class TrackerApp extends Application {
	private static TrackerApp mThis = null;

	@Override
	public void onCreate() {
		super.onCreate();
		mThis = this;
	}

	public static ContentResolver ContentResolver() {
		return mThis.getContentResolver();
	}
}
