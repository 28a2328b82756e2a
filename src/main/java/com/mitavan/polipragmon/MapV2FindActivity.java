/*
 * Lets the user tap a point on a map and hands that point back to the caller with a readable
 * address. The map click listener is installed once the map is ready. It stores the tapped point
 * and its address in fields and enables OK, and register copies those same fields into the result
 * Intent. Each later tap overwrites the earlier point and address.
 */
package com.mitavan.polipragmon;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

/**
 * Map screen on which the user taps a point: a home or work address (FROM_PERSONALIZATION=yes)
 * or the place of a report. OK returns the "address" and the "point" (LatLng).
 */
public class MapV2FindActivity extends FragmentActivity {

	LatLng point;
	String address;
	TextView addressview;
	Button okbutton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);

		new SetOnlyFonts(this, findViewById(android.R.id.content));
		new SetActionBarFonts(this, (LinearLayout) findViewById(R.id.titleLayoutlinear));

		Bundle extras = getIntent().getExtras();
		// Only the text yes, in any letter case, picks the personalization title; missing extras
		// or any other value picks the report-location title.
		boolean personalization = extras != null && "yes".equalsIgnoreCase(extras.getString("FROM_PERSONALIZATION"));
		((TextView) findViewById(R.id.textView222)).setText(personalization ? R.string.personalization : R.string.reportlocation);

		addressview = (TextView) findViewById(R.id.addressspitireal);
		okbutton = (Button) findViewById(R.id.register);
		// Stays disabled until the first tap has filled point and address, so OK is not offered
		// while both are still null.
		okbutton.setEnabled(false);

		// The cast requires the fragment declared under R.id.map in the layout to be a
		// MyMapFragment.
		MyMapFragment map = (MyMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		map.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
					@Override
					public void onMapClick(LatLng latLng) {
						point = latLng;
						// findAddress never returns null, so the address view and the result
						// always get some text.
						address = findAddress(latLng);
						addressview.setText(address);
						okbutton.setEnabled(true);
					}
				});
			}
		});
	}

	/**
	 * The street address of the point, or its coordinates when the geocoder knows none.
	 */
	private String findAddress(LatLng latLng) {
		try {
			// Asks the geocoder for at most one match and uses only its first address line.
			List<Address> found = new Geocoder(this, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1);
			if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) {
				return found.get(0).getAddressLine(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Used when the geocoder throws, finds nothing or gives no first line; for example
		// 37.9838, 23.7275 becomes "37.983800, 23.727500", and Locale.US keeps the dot as the
		// decimal separator whatever the device locale is.
		return String.format(Locale.US, "%.6f, %.6f", latLng.latitude, latLng.longitude);
	}

	public void register(View v) {
		Intent result = new Intent();
		result.putExtra("address", address);
		// LatLng is Parcelable, so it travels as an extra; UploadActivityRest reads it back under
		// the key "point".
		result.putExtra("point", point);
		setResult(RESULT_OK, result);
		finish();
	}
}
