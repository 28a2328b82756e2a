/*
 * Fills a profile screen from a serialized Profile passed in the launching Intent. The title joins
 * a string resource with the provider name. Each text field goes through show, which hides its
 * view when the value is missing or empty. The picture loads through Picasso with a placeholder,
 * and only when an image URL is present.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.brickred.socialauth.Profile;

/**
 * Shows the profile a social provider returned: extras "provider" (its name) and "profile".
 */
public class SocialProfileActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);

		new SetOnlyFonts(this, findViewById(android.R.id.content));
		new SetActionBarFonts(this, (LinearLayout) findViewById(R.id.titleLayoutlinear));

		String provider = getIntent().getStringExtra("provider");
		// The caller must supply "profile"; every field read below dereferences it.
		Profile profile = (Profile) getIntent().getSerializableExtra("profile");

		((TextView) findViewById(R.id.textView222)).setText(getString(R.string.userprofile) + " " + provider);
		// The full name is preferred; without one, the first and last names are joined.
		show(R.id.name, profile.getFullName() != null ? profile.getFullName()
				: join(profile.getFirstName(), profile.getLastName()));
		show(R.id.displayName, profile.getDisplayName());
		show(R.id.email, profile.getEmail());
		show(R.id.location, profile.getLocation());
		show(R.id.gender, profile.getGender());
		show(R.id.language, profile.getLanguage());
		show(R.id.country, profile.getCountry());

		ImageView image = (ImageView) findViewById(R.id.imgView);
		if (profile.getProfileImageURL() != null && profile.getProfileImageURL().length() > 0) {
			Picasso.with(this).load(profile.getProfileImageURL()).placeholder(R.drawable.blank_profile).into(image);
		}
	}

	/**
	 * Trimming removes the stray space when one half is missing: ("Ana", null) gives "Ana", and
	 * two nulls give "", which show then hides.
	 */
	private static String join(String first, String last) {
		return ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
	}

	/**
	 * A field the provider did not give is hidden.
	 */
	private void show(int id, String value) {
		TextView view = (TextView) findViewById(id);
		if (value == null || value.length() == 0) {
			view.setVisibility(View.GONE);
		} else {
			view.setText(value);
		}
	}
}
