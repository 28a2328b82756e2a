/*
 * Splash screen that applies the app fonts, reads push-notification extras from the launching
 * intent, and after two seconds routes to one of two main screens. A launch without FROM_PUSH
 * clears the stored push keys and opens MainActivity. A push launch saves the push details into
 * the "ContactInfoSettings" preferences, then opens MainActivity1 when the ACTIVE flag is set and
 * MainActivity otherwise. The activity finishes itself once the next screen is started. It also
 * offers a one-shot lookup of the last known device location.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IntroActivity extends Activity {
	TextView title;
	/**
	 * True only when the launching intent carried FROM_PUSH as true; stays false when the intent
	 * has no extras.
	 */
	boolean FROM_PUSH;
	/**
	 * Push details copied from intent extras; each falls back to an empty string when its key is
	 * missing, and all stay null when the intent has no extras at all.
	 */
	String PUSH_ID, PUSH_TYPE, JURID, PUSH_EMAIL, URL311, URLEXTENDED311, JURID311;
	private Messenger mServiceMessenger;
	private int mBindFlag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);
		View root = this.findViewById(android.R.id.content);
		LinearLayout contentlayout = (LinearLayout) findViewById(R.id.titleLayoutlinear);
		new SetOnlyFonts(this, root);
		new SetActionBarFonts(this, contentlayout);
		// getExtras returns null for a plain launcher start, so the fields keep their defaults and
		// FROM_PUSH stays false.
		Bundle data = getIntent().getExtras();
		if (data != null) {
			FROM_PUSH = data.getBoolean("FROM_PUSH", false);
			PUSH_ID = data.getString("PUSH_ID", "");
			PUSH_TYPE = data.getString("PUSH_TYPE", "");
			PUSH_EMAIL = data.getString("PUSH_EMAIL", "");
			URL311 = data.getString("Url311", "");
			URLEXTENDED311 = data.getString("UrlExtended311", "");
			JURID311 = data.getString("jurisdiction_id_open311", "");
			JURID = data.getString("jurisdiction_id", "");

		}

		// The Handler is created on the main thread, so the routing runnable runs on the UI thread
		// 2000 ms later, which is how long the intro layout stays visible.
		Handler h = new Handler();
		h.postDelayed(new Runnable() {

			@Override
			public void run() {

				SharedPreferences settings = getSharedPreferences(
						"ContactInfoSettings", MODE_PRIVATE);
				// ACTIVE reads as false when it was never stored, so a push on a device without
				// the flag goes to MainActivity.
				boolean activated = settings.getBoolean("ACTIVE", false);
				// Every branch that reads PUSH_ID has FROM_PUSH true, which needs extras, so
				// PUSH_ID is at least the empty string there and equalsIgnoreCase is never called
				// on null.
				if (!FROM_PUSH) {
					// Resets the push keys so a later normal start does not act on an old push;
					// the URL and jurisdiction keys keep their stored values.
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("FROM_PUSH", false);
					editor.putString("PUSH_ID", "");
					editor.putString("PUSH_TYPE", "");
					editor.putString("PUSH_EMAIL", "");
					// commit writes synchronously, so the values are stored before the next
					// activity is started.
					editor.commit();
					Intent i = new Intent(getApplicationContext(),
							MainActivity.class);
					// If the target activity is already in the task, CLEAR_TOP removes the
					// activities above it and SINGLE_TOP hands it this intent instead of creating
					// a second instance.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);
					overridePendingTransition(R.anim.activity_transition_in,
							R.anim.activity_transition_out);
					// Finishing removes the splash from the back stack, so Back from the main
					// screen does not return here.
					finish();

					// close this activity
				} else if (activated) {
					// An empty push id skips the save and leaves any previously stored push
					// values; the screen is still opened.
					if (!PUSH_ID.equalsIgnoreCase("")) {
						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean("FROM_PUSH", true);
						editor.putString("PUSH_ID", PUSH_ID);
						editor.putString("PUSH_TYPE", PUSH_TYPE);
						editor.putString("PUSH_URL311", URL311);
						editor.putString("PUSH_URLEXTENDED311", URLEXTENDED311);
						editor.putString("PUSH_JURID311", JURID311);
						editor.putString("PUSH_JURID", JURID);
						editor.putString("PUSH_EMAIL", PUSH_EMAIL);

						editor.commit();
					}
					Intent i = new Intent(getApplicationContext(),
							MainActivity1.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);
					overridePendingTransition(R.anim.activity_transition_in,
							R.anim.activity_transition_out);
					finish();
				} else {
					// Same save as the activated branch; only the target screen differs.
					if (!PUSH_ID.equalsIgnoreCase("")) {
						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean("FROM_PUSH", true);
						editor.putString("PUSH_ID", PUSH_ID);
						editor.putString("PUSH_TYPE", PUSH_TYPE);
						editor.putString("PUSH_URL311", URL311);
						editor.putString("PUSH_URLEXTENDED311", URLEXTENDED311);
						editor.putString("PUSH_JURID311", JURID311);
						editor.putString("PUSH_JURID", JURID);
						editor.putString("PUSH_EMAIL", PUSH_EMAIL);
						editor.commit();
					}

					Intent i = new Intent(getApplicationContext(),
							MainActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);
					overridePendingTransition(R.anim.activity_transition_in,
							R.anim.activity_transition_out);
					finish();

				}

			}
		}, 2000);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_intro, menu);
		return true;
	}

	/**
	 * Returns a cached fix without waiting: the network provider's last known location if it has
	 * one, else the GPS provider's, else null. Example: network enabled with no cached fix plus
	 * GPS enabled with one gives the GPS fix.
	 */
	public Location findcurrentaddress() {
		Location location = null;

		// Every callback is empty, so the result comes only from getLastKnownLocation. The
		// updates are removed before the method returns.
		LocationListener listener = new LocationListener() {

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {

			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {

			}

			@Override
			public void onLocationChanged(Location newLocation) {

			}
		};
		try {
			LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

			// getting GPS status
			boolean isGPSEnabled = lm
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// getting network status
			boolean isNetworkEnabled = lm
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (isGPSEnabled || isNetworkEnabled) {

				if (isNetworkEnabled) {
					lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
							0, 0f, listener);
					if (lm != null) {
						location = lm
								.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						if (location != null)
							return location;
					}
				}

				if (isGPSEnabled) {
					if (location == null) {
						lm.requestLocationUpdates(LocationManager.GPS_PROVIDER,
								0, 0f, listener);
						if (lm != null) {
							location = lm
									.getLastKnownLocation(LocationManager.GPS_PROVIDER);
							if (location != null)
								return location;
						}
					}
				}
			}
		} catch (Exception e) {
			// A failure, such as a SecurityException when location permission is missing, is
			// printed and the method falls through to return the location found so far.
			e.printStackTrace();

		} finally {
			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
		}

		// Reached with null when neither provider is enabled, neither has a cached fix, or an
		// exception interrupted the lookup.
		return location;
	}

}
