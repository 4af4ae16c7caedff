package com.garveVio.BikeTrackerFree;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * Promotes the paid version. Its store button opens the same store link as the upgrade dialogs.
 */
public class PromoScreen extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promo);

		Button storeButton = (Button)findViewById(R.id.store_button);

		storeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.garveVio.BikeTracker"));
				startActivity(intent);
			}
		});
	}
}
