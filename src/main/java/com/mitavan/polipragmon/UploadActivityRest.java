/*
 * Runs the new-report screen. Each choice opens another screen with startActivityForResult under
 * its own request code, and onActivityResult copies the answer into this activity's fields and
 * views. send checks the category and description, then builds a RequestList from those fields and
 * from the login details in the ContactInfoSettings preferences. It either posts the report in
 * SendRequestAsyncTask or, with no data connection, queues it in the TmpRequest table. The static
 * metadata, CURRENT_METADATA, attributes and gallery are shared with other screens and static
 * helpers, so onCreate resets them for each new report.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The new-report screen: category (and its attributes), description, photo, place and community,
 * then sending. Offline, or when sending fails, the report waits in the TmpRequest table for
 * SendPendingReportsService.
 */
public class UploadActivityRest extends FragmentActivity {

	/** The attributes of the chosen category, as ShowMetadataActivity edits them. */
	public static ArrayList<Metadata> metadata = new ArrayList<Metadata>();

	/** A copy of metadata, restored when the user leaves ShowMetadataActivity without keeping. */
	public static ArrayList<Metadata> CURRENT_METADATA = new ArrayList<Metadata>();

	/** The attribute values, one "attribute[code]=value" line each. */
	public static String attributes = "";

	/** True when the photo came from the gallery. */
	public static boolean gallery = false;

	/**
	 * Each request code must be distinct because onActivityResult switches on them; the static
	 * helpers choosePhoto and photoOf also rely on CAMERA and GALLERY.
	 */
	static final int CATEGORY = 0, METADATA = 1, GALLERY = 2, CAMERA = 3, MAP = 4, KOINOTITA = 5;

	/**
	 * These fields start as empty strings, not null, because send and queue compare them with
	 * equals and put them straight into the request.
	 */
	String code = "", type = "", categoryname = "", hasmetadata = "false";
	String lat = "", lon = "", address = "", koinotita = "";
	/**
	 * Either "0" or "1". toggleanonymous flips it, and it goes into the user details and into the
	 * queued row.
	 */
	String anonymous = "0";
	Bitmap photo;
	/**
	 * Set by queue to report plus the timestamp key; it is also the file name of the saved photo.
	 */
	String photoname;

	TextView category, attributesview, addressview, koinotitaview;
	ImageView photoview, anonymousicon;
	ProgressDialog Progressdialog;
	SharedPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload);

		new SetOnlyFonts(this, findViewById(android.R.id.content));
		new SetActionBarFonts(this, (LinearLayout) findViewById(R.id.titleLayoutlinear));

		Progressdialog = MyCustomProgressDialog.ctor(UploadActivityRest.this);
		settings = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);

		category = (TextView) findViewById(R.id.category);
		attributesview = (TextView) findViewById(R.id.attributes);
		addressview = (TextView) findViewById(R.id.address);
		koinotitaview = (TextView) findViewById(R.id.koinotita);
		photoview = (ImageView) findViewById(R.id.photo);
		anonymousicon = (ImageView) findViewById(R.id.anonymousicon);

		// The statics outlive any one screen, so values left from an earlier report are cleared
		// here.
		metadata.clear();
		CURRENT_METADATA.clear();
		attributes = "";
		gallery = false;

		// The place starts as the device location; the map can change it.
		LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
		try {
			// Network comes first, then GPS; lat.equals("") keeps the first fix found, so GPS
			// fills in only when network gave none. The view shows raw coordinates while the
			// address field stays empty until the map sets one.
			for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
				Location l = lm.isProviderEnabled(provider) ? lm.getLastKnownLocation(provider) : null;
				if (l != null && lat.equals("")) {
					lat = String.valueOf(l.getLatitude());
					lon = String.valueOf(l.getLongitude());
					addressview.setText(lat + ", " + lon);
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	// ========================= choosing =========================

	public void choosecategory(View v) {
		Intent intent = new Intent(this, ShowCategoriesActivity.class);
		intent.putExtra("FROM", "UPLOAD");
		startActivityForResult(intent, CATEGORY);
	}

	public void editattributes(View v) {
		Intent intent = new Intent(this, ShowMetadataActivity.class);
		intent.putExtra("category", categoryname);
		// Reopens the editor on values already entered, unlike the first opening from
		// GetServiceDefinitionAsyncTask, which passes no OLDVALUES.
		intent.putExtra("OLDVALUES", "true");
		startActivityForResult(intent, METADATA);
	}

	public void pickonmap(View v) {
		startActivityForResult(new Intent(this, MapV2FindActivity.class), MAP);
	}

	public void choosekoinotita(View v) {
		startActivityForResult(new Intent(this, ShowKoinotitaActivity.class), KOINOTITA);
	}

	public void toggleanonymous(View v) {
		anonymous = anonymous.equals("1") ? "0" : "1";
		anonymousicon.setImageResource(anonymous.equals("1") ? R.drawable.onoff_button_on : R.drawable.onoff_button_off);
	}

	public void takephoto(View v) {
		// The camera always writes to the same photofromcamera.jpg, overwriting the previous shot;
		// onActivityResult reads it back from that same path.
		choosePhoto(this, photoFile(this, "photofromcamera"));
	}

	/** Asks for a photo from the camera, which writes it to camerafile, or from the gallery; it comes back as CAMERA or GALLERY. */
	static void choosePhoto(final Activity activity, final File camerafile) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.choosesourceoftheimage)
				.setMessage(R.string.galleryorcamera)
				.setPositiveButton(R.string.camera, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The camera app writes the full-size image to the FileProvider URI, and
						// the write grant lets it do so.
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
								"com.mitavan.polipragmon.provider", camerafile));
						intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						activity.startActivityForResult(intent, CAMERA);
					}
				})
				.setNegativeButton(R.string.photogallery, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY);
					}
				})
				.show();
	}

	/** The photo that a CAMERA or GALLERY answer brings, or null when it cannot be read. */
	static Bitmap photoOf(Activity activity, int requestCode, Intent data, File camerafile) {
		// Side effect: the static gallery flag later makes queue compress at quality 90 instead of
		// 100.
		gallery = requestCode == GALLERY;
		if (!gallery) {
			// A missing or undecodable camera file gives null.
			return BitmapFactory.decodeFile(camerafile.getPath());
		}
		try {
			// Any failure, such as a null data Intent or an unreadable URI, returns null, and
			// setPhoto reports that to the user.
			InputStream in = activity.getContentResolver().openInputStream(data.getData());
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/** getExternalFilesDir(null)/polipragmon/<name>.jpg, where the photos of reports are kept. */
	static File photoFile(Context context, String name) {
		// mkdirs runs on every call and does nothing when the folder already exists.
		File folder = new File(context.getExternalFilesDir(null) + "/polipragmon");
		folder.mkdirs();
		return new File(folder, name + ".jpg");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled screens change nothing; every case below assumes a non-null data Intent.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case CATEGORY:
				// A "nodata" extra means the category list was empty.
				if (data.getStringExtra("nodata") != null) {
					showAlert(getString(R.string.nocategories));
					return;
				}
				categoryname = data.getCharSequenceExtra("category").toString();
				code = data.getStringExtra("code");
				type = data.getStringExtra("type");
				hasmetadata = data.getStringExtra("metadata");
				category.setText(categoryname);
				// Values of the previous category's attributes are dropped whenever a new category
				// is chosen.
				attributes = "";
				attributesview.setText("");
				attributesview.setVisibility(hasmetadata.equalsIgnoreCase("true") ? View.VISIBLE : View.GONE);
				if (hasmetadata.equalsIgnoreCase("true")) {
					new GetServiceDefinitionAsyncTask().execute();
				}
				break;
			case METADATA:
				String result = data.getStringExtra("attributes");
				// The replies "E" and "K" both clear the values and show the selection prompt.
				attributes = result.equals("E") || result.equals("K") ? "" : result;
				attributesview.setText(attributes.equals("") ? getString(R.string.selectmetadata) : attributes);
				break;
			case GALLERY:
			case CAMERA:
				setPhoto(photoOf(this, requestCode, data, photoFile(this, "photofromcamera")));
				break;
			case MAP:
				// The Parcelable LatLng that MapV2FindActivity puts under "point".
				LatLng point = (LatLng) data.getExtras().get("point");
				lat = String.valueOf(point.latitude);
				lon = String.valueOf(point.longitude);
				address = data.getStringExtra("address");
				addressview.setText(address);
				break;
			case KOINOTITA:
				koinotita = data.getCharSequenceExtra("koinotita").toString();
				koinotitaview.setText(koinotita);
				break;
		}
	}

	private void setPhoto(Bitmap bitmap) {
		if (bitmap == null) {
			showAlert(getString(R.string.problemphoto));
			return;
		}
		photo = bitmap;
		photoview.setImageBitmap(bitmap);
	}

	private class GetServiceDefinitionAsyncTask extends AsyncTask<Void, Void, ArrayList<Metadata>> {

		@Override
		protected void onPreExecute() {
			Progressdialog.show();
		}

		@Override
		protected ArrayList<Metadata> doInBackground(Void... params) {
			// Fetches services/<code>.json under the chosen endpoint; a null result counts as
			// failure.
			return RestClientSSLCitysdk.connectgetServiceDefinition(MainActivity1.FOREAS.Url311 + "services/" + code + ".json", getBaseContext());
		}

		@Override
		protected void onPostExecute(ArrayList<Metadata> result) {
			Progressdialog.dismiss();
			if (result == null) {
				showAlert(getString(R.string.errorgetreqs));
				return;
			}
			// Both lists get the same elements: metadata is the one edited, and CURRENT_METADATA
			// is what ShowMetadataActivity restores from.
			metadata.clear();
			metadata.addAll(result);
			CURRENT_METADATA.clear();
			CURRENT_METADATA.addAll(result);
			Intent intent = new Intent(UploadActivityRest.this, ShowMetadataActivity.class);
			intent.putExtra("category", categoryname);
			startActivityForResult(intent, METADATA);
		}
	}

	// ========================= sending =========================

	public void send(View v) {

		String description = ((EditText) findViewById(R.id.description)).getText().toString();
		// An empty code means no category has been chosen yet.
		if (code.equals("")) {
			showAlert(getString(R.string.choosecategory));
			return;
		}
		if (description.trim().equals("")) {
			showAlert(getString(R.string.givedescription));
			return;
		}

		// Every field is text, never null: the REST client reads each with toString().
		RequestList req = new RequestList();
		req.service_code = code;
		req.description = description;
		req.lat = lat;
		req.lon = lon;
		// Address "Main 1" with community "North" gives "Main 1, North"; if only one is set, that
		// one is used; if both are empty, the result is "".
		req.POST_address_string = koinotita.equals("") ? address : (address.equals("") ? koinotita : address + ", " + koinotita);
		req.Attributes = attributes;
		req.media_url = "";
		// The login type picks which preference keys fill the contact fields; Guest and any
		// unknown type send them empty.
		String logintype = settings.getString("LOGINTYPE", "Guest");
		if (logintype.equalsIgnoreCase("Social")) {
			req.POST_email = settings.getString("SOCIAL_EMAIL", "");
			req.POST_first_name = settings.getString("FNAME", "");
			req.POST_last_name = settings.getString("SNAME", "");
			req.POST_phone = settings.getString("CONTACT", "");
		} else if (logintype.equalsIgnoreCase("Internal")) {
			req.POST_email = settings.getString("EMAIL", "");
			req.POST_first_name = settings.getString("INTERNAL_FNAME", "");
			req.POST_last_name = settings.getString("INTERNAL_SNAME", "");
			req.POST_phone = settings.getString("INTERNAL_PHONE", "");
		} else {
			req.POST_email = req.POST_first_name = req.POST_last_name = req.POST_phone = "";
		}

		// Offline, the report is queued without any sending attempt.
		if (MainActivity.DataconState()) {
			new SendRequestAsyncTask().execute(req);
		} else {
			queue(req);
			showAlertFinish(getString(R.string.reportqueued));
		}
	}

	private class SendRequestAsyncTask extends AsyncTask<RequestList, Void, String> {

		RequestList req;

		@Override
		protected void onPreExecute() {
			Progressdialog.show();
		}

		@Override
		protected String doInBackground(RequestList... params) {
			// Kept so onPostExecute can queue the same request if the server refuses it.
			req = params[0];
			GetForea f = MainActivity1.FOREAS;
			// The photo is attached only when one was chosen.
			String reply = RestClientSSLCitysdk.connectputimage_citysdk311(f.Url311 + "requests.json", req, getBaseContext(),
					photo, photo != null, f.ApiKey_forea, f.jurisdiction_id_open311);
			// A "service,<id>" reply from a logged-in user links that id to the user's details.
			// Only when that call answers "0" are the details also saved through
			// SendPendingReportsService.
			if (reply.startsWith("service,") && !settings.getString("LOGINTYPE", "Guest").equalsIgnoreCase("Guest")) {
				UserDetailsofRequest details = userDetails(reply.split(",")[1]);
				if (RestClientSSLCitysdk.connectputUserDetails(f.UrlExtended311 + "matchuserrequest.json", getBaseContext(),
						details, f.ApiKey_forea, f.jurisdiction_id).equals("0")) {
					SQLiteDatabase db = new RequestIDDatabaseHelper(getApplicationContext()).getWritableDatabase();
					SendPendingReportsService.saveRequestUserDetails(details, db, f.jurisdiction_id, f.Url311, f.UrlExtended311,
							f.ApiKey_forea, userName());
					db.close();
				}
			}
			return reply;
		}

		@Override
		protected void onPostExecute(String reply) {
			Progressdialog.dismiss();
			GetForea f = MainActivity1.FOREAS;

			// A reply of "0" is treated like being offline: the report is queued and the user sees
			// the same message.
			if (reply.equals("0")) {
				queue(req);
				showAlertFinish(getString(R.string.reportqueued));
				return;
			}
			SQLiteDatabase db = new RequestIDDatabaseHelper(getApplicationContext()).getWritableDatabase();
			// For guests, the returned id is stored in the RequestID table together with the date
			// and city.
			if (reply.startsWith("service,") && settings.getString("LOGINTYPE", "Guest").equalsIgnoreCase("Guest")) {
				ContentValues values = new ContentValues();
				values.put("SUB_ID", reply.split(",")[1]);
				values.put("Date", DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime()));
				values.put("CITY", f.jurisdiction_id);
				db.insert("RequestID", null, values);
			} else if (reply.startsWith("token,")) {
				// Gives tokens/<token>.json, with ?jurisdiction_id=<id> appended only when an
				// Open311 jurisdiction is set.
				String url_token = f.Url311 + "tokens/" + reply.split(",")[1] + ".json";
				if (!f.jurisdiction_id_open311.equals("")) {
					url_token = url_token + "?jurisdiction_id=" + f.jurisdiction_id_open311;
				}
				// There is no request id yet, so the details carry null for it.
				SendPendingReportsService.saveTokenDetails(settings.getString("LOGINTYPE", "Guest"), url_token, userDetails(null), db,
						f.jurisdiction_id, f.Url311, f.UrlExtended311, f.ApiKey_forea, userName());
			}
			db.close();
			showAlertFinish(getString(R.string.reportsent));
		}
	}

	private UserDetailsofRequest userDetails(String requestid) {
		UserDetailsofRequest details = new UserDetailsofRequest();
		details.Token = settings.getString("NOTICE", "");
		details.RequestID = requestid;
		details.RequestTypeID = code;
		details.Anonymous = anonymous;
		return details;
	}

	private String userName() {
		String logintype = settings.getString("LOGINTYPE", "Guest");
		if (logintype.equalsIgnoreCase("Social")) {
			// Provider "2" is identified by display name and other social providers by email;
			// non-social users use EMAIL, which defaults to "Guest".
			return settings.getString("PROVIDER", "").equals("2") ? settings.getString("DISPLAYNAME", "") : settings.getString("SOCIAL_EMAIL", "");
		}
		return settings.getString("EMAIL", "Guest");
	}

	/**
	 * Keeps the report, and its photo as polipragmon/<_SUB_Name>.jpg, for SendPendingReportsService.
	 */
	void queue(RequestList req) {
		GetForea f = MainActivity1.FOREAS;
		// A 17-digit timestamp down to the millisecond, used as the row's _Image key and inside
		// the photo name.
		String key = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		photoname = "report" + key;
		if (photo != null) {
			try {
				FileOutputStream out = new FileOutputStream(photoFile(this, photoname));
				// Gallery photos are saved at quality 90 and camera photos at 100; if saving
				// fails, the row is still queued without a file.
				photo.compress(Bitmap.CompressFormat.JPEG, gallery ? 90 : 100, out);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The row also stores the current endpoint and key, so the pending service can send it
		// later. Longitude goes in _SUB_FreeText2 and latitude in _SUB_FreeText3.
		ContentValues values = new ContentValues();
		values.put("_Image", key);
		values.put("_SUB_Name", photoname);
		values.put("_SUB_Category", req.service_code);
		values.put("_SUB_Type", type);
		values.put("_SUB_Summary", req.description);
		values.put("_SUB_Address", req.POST_address_string);
		values.put("_SUB_FreeText2", req.lon);
		values.put("_SUB_FreeText3", req.lat);
		values.put("CITY", f.jurisdiction_id);
		values.put("Jurisdiction_id_open311", f.jurisdiction_id_open311);
		values.put("Url311", f.Url311);
		values.put("UrlExtended311", f.UrlExtended311);
		values.put("ApiKey", f.ApiKey_forea);
		values.put("POST_email", req.POST_email);
		values.put("POST_first_name", req.POST_first_name);
		values.put("POST_last_name", req.POST_last_name);
		values.put("POST_phone", req.POST_phone);
		values.put("Token", settings.getString("NOTICE", ""));
		values.put("UserType", settings.getString("LOGINTYPE", "Guest"));
		values.put("UserEmailOrDisplayName", userName());
		values.put("Anonymous", anonymous);
		values.put("Attributes", req.Attributes);
		SQLiteDatabase db = new RequestIDDatabaseHelper(getApplicationContext()).getWritableDatabase();
		db.insert("TmpRequest", null, values);
		db.close();
	}

	// ========================= alerts =========================

	private void showAlert(String message) {
		new AlertDialog.Builder(this).setTitle(R.string.information).setMessage(message).setPositiveButton("Ok", null).show();
	}

	/**
	 * The dialog cannot be cancelled; its Ok button closes the screen once a report has been sent
	 * or queued.
	 */
	private void showAlertFinish(String message) {
		new AlertDialog.Builder(this).setTitle(R.string.information).setMessage(message).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				}).show();
	}
}
