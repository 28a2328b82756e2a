/*
 * Finds the municipality that covers the device's last known location and makes it current, then
 * serves as the menu for the screens that depend on it. The flow runs findForea, then
 * GetForeaAsyncTask, then selectForea (directly, or through chooseForea when several match), then
 * setForeaUrls and ConnectedForeaAsyncTask, which redraws the menu and routes any stored push.
 * State is shared through the static FOREAS and the static lists, which other screens read, and
 * through the "ContactInfoSettings" preferences, which hold the login type, the token and the
 * pending push. One ViewFlipper holds the menu, report list, single report and statistics pages,
 * and Back steps from the report to the list, then to the menu, and only then leaves.
 */
package com.mitavan.polipragmon;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The home screen after login, as a guest or from a push: finds the municipality (FOREAS) of the
 * device location, holds it and the lists the other screens share, and opens those screens. Its
 * own pages: the menu, a list of reports, one report, and the user's statistics.
 */
public class MainActivity1 extends FragmentActivity {

	/**
	 * Holds the current municipality. onCreate replaces it with a fresh object, and selectForea
	 * replaces it again. Code here treats a null jurisdiction_id as "none chosen yet".
	 */
	public static GetForea FOREAS = new GetForea();

	/**
	 * Filled by ConnectedForeaAsyncTask, from the server or from the database when offline.
	 * showOnMap reads it to turn a report's service_code into its category group.
	 */
	public static ArrayList<CategoriesList> myCategoriesList = new ArrayList<CategoriesList>();
	/**
	 * Holds the category groups with their icon and marker addresses. It is filled beside
	 * myCategoriesList, and showOnMap and legend read it.
	 */
	public static ArrayList<UrlsOfCategory> myCategoriesUrls = new ArrayList<UrlsOfCategory>();
	/**
	 * The rest client fills this on a by-id fetch. GetReportsAsyncTask copies it after the call
	 * and clears it when the user has no reports.
	 */
	public static ArrayList<RequestList> myRequestsList = new ArrayList<RequestList>();
	/**
	 * The rest client fills this on an all-reports fetch, and GetReportsAsyncTask copies it so
	 * that a later fetch does not change the list on screen.
	 */
	public static ArrayList<RequestList> AllRequestsList = new ArrayList<RequestList>();
	/**
	 * Static like the lists above, so there is one per process and they outlive this activity
	 * instance.
	 */
	public static ArrayList<PushList> myPushList = new ArrayList<PushList>();
	public static ArrayList<PushPaymentsList> myPushPaymentsList = new ArrayList<PushPaymentsList>();
	public static ArrayList<PushPaymentsList> myPayoffsList = new ArrayList<PushPaymentsList>();
	public static ArrayList<DoseisList> myDoseisList = new ArrayList<DoseisList>();
	public static ArrayList<DoseisList> myOneDosologioList = new ArrayList<DoseisList>();
	public static ArrayList<CampaignsList> myCampaignsListActive = new ArrayList<CampaignsList>();
	public static ArrayList<CampaignsList> myCampaignsListInactive = new ArrayList<CampaignsList>();

	/** The "type" of a push, as the server sends it: which screen the push opens. */
	static final String PUSH_NOTIFICATION = "notification", PUSH_BILL = "bill", PUSH_INSTALMENT = "instalment",
			PUSH_CAMPAIGN = "campaign", PUSH_REPORT = "report";

	/**
	 * Child positions inside flipview. The layout's children must come in this order for
	 * setDisplayedChild and onBackPressed to show the right page.
	 */
	static final int MENU = 0, LIST = 1, REPORT = 2, STATS = 3;
	/**
	 * Request code for the category search. onActivityResult tests it before the photo codes, so
	 * it must differ from UploadActivityRest.CAMERA and GALLERY.
	 */
	static final int SEARCH = 1;

	/** A report's state, as its marker's file name ends: RECEIVED, IN_PROCESS, or anything else. */
	static final String[] STATES = {"_open", "_inprogress", "_closed"};

	/** While this screen lives, a returning network sends the queued reports. */
	NetworkBroadcastReceiver networkReceiver = new NetworkBroadcastReceiver();

	/**
	 * One dialog shared by the tasks. Each task shows it in onPreExecute and dismisses it in
	 * onPostExecute.
	 */
	ProgressDialog Progressdialog;

	/**
	 * The "ContactInfoSettings" preferences. Keys read or written here: LOGINTYPE, NOTICE (the
	 * token), ACTIVE, FROM_PUSH with the PUSH_* fields, PASSWORD, and the INTERNAL_* profile
	 * fields.
	 */
	SharedPreferences settings;

	/**
	 * title shows the municipality's name, offline its city (or the "none yet" notice), and
	 * numberreports the size of the list on screen.
	 */
	TextView title, offline, numberreports;

	ViewFlipper flipview;

	/** The page of one report: its ids are also those of the list's rows, so they are looked up in it. */
	View reportpage;

	/**
	 * Dismissing this dialog commits the choice, whichever way it is closed.
	 */
	ShowForeisDialog foreis_dialog;

	/**
	 * Set only when the user is sent to the location settings, so that onResume repeats the lookup
	 * once on return.
	 */
	boolean retryOnResume = false;

	/** The reports on the list page, and which list it is. */
	ArrayList<RequestList> shownReports = new ArrayList<RequestList>();
	/**
	 * Must be set before a fetch starts: showList reads it when the task finishes to decide on the
	 * search bar and the map. showReport reads it to decide whether feedback is offered.
	 */
	boolean showingMine = false;

	/**
	 * Set by showReport before its details task is built. Likes, feedback and comments all go
	 * against this report's id.
	 */
	RequestList currentReport;

	/** The all-reports page's map: a marker a report. */
	GoogleMap map;

	/** The photo picked on the profile form, null while the old one stays. */
	Bitmap profilephoto;
	/**
	 * The image view of the profile form that is currently open. onActivityResult puts a picked
	 * photo into it.
	 */
	ImageView profilephotoview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order below matters: the views must be found before any task can post results into
		// them, and the preferences must be loaded before findForea calls isGuest.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main1);

		// Applies the app's fonts to the whole content view and to the title bar.
		new SetOnlyFonts(this, findViewById(android.R.id.content));
		new SetActionBarFonts(this, (LinearLayout) findViewById(R.id.titleLayoutlinear));

		Progressdialog = MyCustomProgressDialog.ctor(MainActivity1.this);

		title = (TextView) findViewById(R.id.textView222);
		offline = (TextView) findViewById(R.id.offline);
		numberreports = (TextView) findViewById(R.id.numberreports);
		flipview = (ViewFlipper) findViewById(R.id.flipview);
		reportpage = findViewById(R.id.reportpage);

		((ListView) findViewById(R.id.listreports)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows map one to one, in order, onto shownReports because showList builds one row
				// per report. The clicked position is therefore also the report's index.
				showReport(shownReports.get(position));
			}
		});

		// Opened from a push, the process may be new: the login screen never ran.
		if (MainActivity.context == null) {
			MainActivity.context = getApplicationContext();
		}
		// Recorded as false as soon as this screen starts.
		MainActivity.firsttime = false;

		((MyMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				map = googleMap;
				// Each marker's tag is the RequestList set in showOnMap, so a tap opens that
				// report. Returning true consumes the click, so the map does not also run its
				// default centring and info window.
				map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
					@Override
					public boolean onMarkerClick(Marker marker) {
						showReport((RequestList) marker.getTag());
						return true;
					}
				});
			}
		});

		// Paired with the unregisterReceiver call in onDestroy. The receiver is live for the whole
		// life of this instance.
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		settings = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);
		// leave() sets this back to false.
		settings.edit().putBoolean("ACTIVE", true).commit();

		// Starts from a fresh object so that a municipality from an earlier session is not shown.
		// The menu is then drawn for that empty object until a lookup replaces it.
		FOREAS = new GetForea();
		showForeaButtons();
		findForea();
	}

	@Override
	protected void onDestroy() {
		// Balances the registration made in onCreate. Leaving it out would leak the receiver when
		// the activity is destroyed.
		unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A push tapped while this screen is open: IntroActivity has stored it.
		if (FOREAS.jurisdiction_id != null) {
			routePush();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (retryOnResume) {
			// Cleared before the retry, so it is set again only if the user is sent back to the
			// settings.
			retryOnResume = false;
			findForea();
		}
	}

	boolean isGuest() {
		// A missing LOGINTYPE counts as a guest, and the comparison ignores case.
		return settings.getString("LOGINTYPE", "Guest").equalsIgnoreCase("Guest");
	}

	String token() {
		// Returns "" when no token is stored.
		return settings.getString("NOTICE", "");
	}

	// ========================= the municipality =========================

	/**
	 * Looks up the municipalities whose area holds the device location; without a location the
	 * user is sent to the location settings.
	 */
	private void findForea() {

		Location location = null;
		LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
		try {
			// Tries the network provider first, then GPS. A provider is asked only while no fix
			// has been found and only if it is enabled, so a null fix from the network falls
			// through to GPS.
			for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
				if (location == null && lm.isProviderEnabled(provider)) {
					location = lm.getLastKnownLocation(provider);
				}
			}
		} catch (SecurityException e) {
			// Without the location permission, the lookup behaves as if there were no fix, and the
			// settings alert is shown.
			location = null;
		}

		if (location == null) {
			GPSAlert();
		} else {
			// Latitude goes first and longitude second, matching params[0] and params[1] in
			// doInBackground.
			new GetForeaAsyncTask().execute(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
		}
	}

	private class GetForeaAsyncTask extends AsyncTask<String, Void, ArrayList<GetForea>> {

		@Override
		protected void onPreExecute() {
			Progressdialog.show();
		}

		@Override
		protected ArrayList<GetForea> doInBackground(String... params) {
			// Guests send an empty token. Signed-in users send theirs.
			return RestClientSSLCitysdk.connectgetForea(MainActivity.UrlFindForea, getBaseContext(), params[0], params[1], isGuest() ? "" : token());
		}

		@Override
		protected void onPostExecute(ArrayList<GetForea> result) {
			Progressdialog.dismiss();

			// Status and list are judged together. "204", or "200" with no rows, means no
			// municipality covers the point; any other status is an error; "200" with one row
			// selects it at once; "200" with, say, three rows opens the chooser.
			if (MainActivity.StatusofResponse.equals("204") || (MainActivity.StatusofResponse.equals("200") && result.isEmpty())) {
				showAlert(getResources().getString(R.string.noforeainregion));
			} else if (!MainActivity.StatusofResponse.equals("200")) {
				showAlert(getResources().getString(R.string.errorgetreqs));
			} else if (result.size() == 1) {
				selectForea(result.get(0));
			} else {
				chooseForea(result);
			}
		}
	}

	/**
	 * Lets the user pick one of several municipalities; OK takes the row picked, or the first.
	 */
	private void chooseForea(final ArrayList<GetForea> foreis) {

		ArrayList<foreasname> names = new ArrayList<foreasname>();
		for (GetForea f : foreis) {
			// Uses the first name when ForeasLanguage1Main contains the device language code,
			// otherwise the second. For example, a device in "el" with ForeasLanguage1Main "el"
			// shows ForeasName.
			names.add(new foreasname(f.ForeasLanguage1Main.contains(Locale.getDefault().getLanguage()) ? f.ForeasName : f.ForeasName2));
		}
		// A one-element array, so the anonymous listeners can change the chosen index. It stays 0
		// if the user never taps a row.
		final int[] selected = {0};

		foreis_dialog = new ShowForeisDialog(MainActivity1.this);
		foreis_dialog.show();

		final foreasnameAdapter adapter = new foreasnameAdapter(MainActivity1.this, R.layout.foreas_row_view, names);
		ListView list = (ListView) foreis_dialog.findViewById(R.id.listview);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selected[0] = position;
				// Marks the tapped row in the adapter and redraws the list, so the choice is
				// visible before the dialog is closed.
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
			}
		});

		foreis_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs on every dismissal, so closing the dialog without tapping still selects the
				// first municipality.
				selectForea(foreis.get(selected[0]));
			}
		});
	}

	/**
	 * Makes the municipality current: its service addresses all hang off its two base URLs.
	 */
	void selectForea(GetForea foreas) {

		FOREAS = foreas;
		// The endpoints must be built before the connect task runs, because that task reads
		// UrlPutConnectedForea and UrlGetServices.
		setForeaUrls(FOREAS);

		// Uses the same language rule as chooseForea for the name in the title bar.
		title.setText(FOREAS.ForeasLanguage1Main.contains(Locale.getDefault().getLanguage()) ? FOREAS.ForeasName : FOREAS.ForeasName2);

		new ConnectedForeaAsyncTask().execute();
	}

	static void setForeaUrls(GetForea f) {

		// Every endpoint is plain concatenation, so both base URLs must end with their path
		// separator. Open311 resources hang off Url311 and the others off UrlExtended311. Entries
		// ending in "=" expect an id or a token appended by the caller; for example, UrlGetStats +
		// token().
		String ext = f.UrlExtended311;
		String open311 = f.Url311;

		f.UrlGetServices = open311 + "services.json";
		f.UrlGetRequests = open311 + "requests.json";
		f.UrlGetRequest = open311 + "requests.json?service_request_id=";
		f.UrlGetRequestofaUser = ext + "myrequests.json?token=";
		f.UrlGetUserofRequest = ext + "userofrequest.json?request_id=";
		f.UrlGetStats = ext + "stats.json?token=";
		f.UrlGetBadges = ext + "badges.json?token=";
		f.UrlGetLikesDislikes = ext + "likes.json";
		f.UrlSendLikeDislike = ext + "likes.json";
		f.UrlGetComments = ext + "comments.json";
		f.UrlSendComment = ext + "comments.json";
		f.UrlGetFeedback = ext + "feedback.json?request_id=";
		f.UrlSendFeedback = ext + "feedback.json";
		f.UrlGetPushes = ext + "pushes.json?token=";
		f.UrlSendPushvalue = ext + "push.json";
		f.UrlGetPushesPayments = ext + "bills.json?token=";
		f.UrlGetPayoffs = ext + "payoffs.json?token=";
		f.UrlGetDoseisPayments = ext + "doseis.json";
		f.UrlSendEbillvalue = ext + "ebill.json";
		f.UrlPutPaymentOk = ext + "paymentok.json";
		f.UrlPersonalizeProfileGetPayments = ext + "identificationpayments.json?token=";
		f.UrlPersonalizePutPayments = ext + "identificationpayments.json";
		f.UrlGetCheckOrthotitaToForeaERP = ext + "erpcheck.json";
		f.UrlPutClickorVideoView = ext + "adaction.json";
		f.UrlGetCampaigns = ext + "campaigns.json?token=";
		f.UrlPutConnectedForea = ext + "connected.json";
		f.UrlPutUserSessionDuration = ext + "sessionduration.json";
	}

	/**
	 * Refreshes the municipality's services, then loads its categories and their images (kept in
	 * the database for offline use), then opens the screen of a waiting push.
	 */
	private class ConnectedForeaAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Tells the municipality that this user has connected, before its data is loaded.
			RestClientSSLCitysdk.connectputConnectedForea(FOREAS.UrlPutConnectedForea, getBaseContext(), FOREAS.jurisdiction_id, token());

			ArrayList<CategoriesList> categories = RestClientSSLCitysdk.connectgetCategories(FOREAS.UrlGetServices, getBaseContext());
			ArrayList<UrlsOfCategory> urls = RestClientSSLCitysdk.connectgetImagesForea(FOREAS.UrlExtended311 + "categoryimages.json", getBaseContext());

			// One writable connection serves both the category tables and the group table, and it
			// is closed after the image loop.
			SQLiteDatabase db = new RequestIDDatabaseHelper(getApplicationContext()).getWritableDatabase();
			if (!categories.isEmpty()) {
				// A non-empty server list replaces only this jurisdiction's stored rows. Rows kept
				// for other municipalities stay.
				db.delete("CATEGORIES", "JURISDICTION_ID=?", new String[]{FOREAS.jurisdiction_id});
				for (CategoriesList c : categories) {
					ContentValues values = new ContentValues();
					values.put("service_code", c.service_code);
					values.put("service_name", c.service_name);
					values.put("description", c.description);
					values.put("metadata", c.metadata);
					values.put("type", c.type);
					values.put("keywords", c.keywords);
					values.put("JURISDICTION_ID", FOREAS.jurisdiction_id);
					values.put("catgroup", c.group);
					db.insert("CATEGORIES", null, values);
				}
			} else {
				// Offline: the categories stored the last time.
				Cursor cursor = db.rawQuery("SELECT service_code, service_name, description, metadata, type, keywords, catgroup"
						+ " FROM CATEGORIES WHERE JURISDICTION_ID=?", new String[]{FOREAS.jurisdiction_id});
				while (cursor.moveToNext()) {
					CategoriesList c = new CategoriesList();
					c.service_code = cursor.getString(0);
					c.service_name = cursor.getString(1);
					c.description = cursor.getString(2);
					c.metadata = cursor.getString(3);
					c.type = cursor.getString(4);
					c.keywords = cursor.getString(5);
					c.group = cursor.getString(6);
					categories.add(c);
				}
				cursor.close();
			}

			// Images go under the app's external files directory. mkdirs leaves an existing folder
			// as it is.
			File folder = new File(getExternalFilesDir(null) + "/polipragmon/categoryimages");
			folder.mkdirs();
			for (UrlsOfCategory u : urls) {
				// Deleting before inserting keeps one row per group id when the same groups arrive
				// again.
				db.delete("CATEGORIES_GROUP_IDS", "group_id=?", new String[]{u.categoryID});
				ContentValues values = new ContentValues();
				values.put("group_id", u.categoryID);
				values.put("group_name", u.category);
				values.put("group_name_en", u.categoryEn);
				db.insert("CATEGORIES_GROUP_IDS", null, values);
				// The group's icon, then its map marker for each report state.
				String[] markers = {u.marker, u.markerMapOpen, u.markerMapInProgress, u.markerMapClosed};
				for (int m = 0; m < markers.length; m++) {
					try {
						InputStream in = new URL(markers[m]).openStream();
						// Index 0 is saved as the plain group icon; indexes 1 to 3 take the STATES
						// suffixes. For group id "7" the files are "7.png", "7_open.png",
						// "7_inprogress.png" and "7_closed.png", the names that showOnMap and
						// legend build.
						FileOutputStream out = new FileOutputStream(new File(folder, u.categoryID + (m == 0 ? "" : STATES[m - 1]) + ".png"));
						byte[] buffer = new byte[4096];
						// read returns -1 at end of stream, which ends the copy. Each pass writes
						// only the n bytes just read.
						for (int n; (n = in.read(buffer)) > 0; ) {
							out.write(buffer, 0, n);
						}
						out.close();
						in.close();
					} catch (Exception e) {
						// the adapters fall back to their default icon
					}
				}
			}
			db.close();

			// The shared lists are refilled in place rather than replaced, so any screen that
			// holds a reference to them sees the new contents.
			myCategoriesList.clear();
			myCategoriesList.addAll(categories);
			myCategoriesUrls.clear();
			myCategoriesUrls.addAll(urls);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The push is routed only after the categories are loaded, so the screen it opens
			// finds this municipality's lists filled.
			showForeaButtons();
			routePush();
		}
	}

	/**
	 * Shows the municipality's name and the entries for the services it offers.
	 */
	private void showForeaButtons() {
		// No jurisdiction_id means no municipality. The city line then shows the "none yet" notice
		// and every service entry is hidden.
		boolean found = FOREAS.jurisdiction_id != null;
		offline.setText(!found ? getString(R.string.noforeayet)
				: FOREAS.ForeasLanguage1Main.contains(Locale.getDefault().getLanguage()) ? FOREAS.ForeasCity : FOREAS.ForeasCity2);
		// These screens read the municipality, so they wait for one.
		for (int id : new int[]{R.id.allreportsBut, R.id.myreportsBut, R.id.mystatsBut, R.id.pushesBut, R.id.aboutBut}) {
			findViewById(id).setVisibility(found ? View.VISIBLE : View.GONE);
		}
		// Each feature has its own flag: reports need "1", payments any value except "0", RSS and
		// chatbot a non-empty address, and ERP needs "1" plus a signed-in user.
		findViewById(R.id.newreport).setVisibility(found && FOREAS.hasrequests.equals("1") ? View.VISIBLE : View.GONE);
		findViewById(R.id.paymentsBut).setVisibility(found && !FOREAS.haspayments.equals("0") ? View.VISIBLE : View.GONE);
		findViewById(R.id.campaignsBut).setVisibility(found && FOREAS.hascampaign ? View.VISIBLE : View.GONE);
		findViewById(R.id.rssBut).setVisibility(found && !FOREAS.rss.equals("") ? View.VISIBLE : View.GONE);
		findViewById(R.id.chatbotBut).setVisibility(found && !FOREAS.chatbot.equals("") ? View.VISIBLE : View.GONE);
		findViewById(R.id.erpBut).setVisibility(found && FOREAS.ERP.equals("1") && !isGuest() ? View.VISIBLE : View.GONE);
	}

	// ========================= pushes =========================

	/**
	 * Opens the screen of the push IntroActivity stored (the notification, bill, instalment,
	 * campaign or report), then forgets the push.
	 */
	void routePush() {
		// IntroActivity stores a push by setting FROM_PUSH. Without the flag, there is nothing to
		// route.
		if (!settings.getBoolean("FROM_PUSH", false)) {
			return;
		}
		String type = settings.getString("PUSH_TYPE", "");
		String id = settings.getString("PUSH_ID", "");
		String url311 = settings.getString("PUSH_URL311", "");
		String urlextended = settings.getString("PUSH_URLEXTENDED311", "");
		String jurid = settings.getString("PUSH_JURID", "");
		String jurid311 = settings.getString("PUSH_JURID311", "");
		Intent intent = null;

		// The item is fetched from the municipality that pushed it.
		if (type.equals(PUSH_NOTIFICATION)) {
			intent = new Intent(this, MyPushesActivity.class);
		} else if (type.equals(PUSH_BILL)) {
			intent = new Intent(this, MyPaymentsActivity.class);
		} else if (type.equals(PUSH_INSTALMENT)) {
			intent = new Intent(this, MyPaymentsActivity.class).putExtra("DOSOLOGIO", "1");
		} else if (type.equals(PUSH_CAMPAIGN)) {
			intent = new Intent(this, MyCampaignKartelaActivity.class);
		} else if (type.equals(PUSH_REPORT)) {
			// A report push shows the single reported item as the user's own, with no search bar
			// and no map. Passing a non-null jurisdiction sends the task down the by-id path with
			// the ready-made URL.
			showingMine = true;
			new GetReportsAsyncTask(url311 + "requests.json?service_request_id=" + id, jurid311).execute();
		}

		// All push fields are cleared before anything opens, so a later onNewIntent or task finish
		// cannot route the same push twice.
		settings.edit().putBoolean("FROM_PUSH", false).putString("PUSH_ID", "").putString("PUSH_TYPE", "")
				.putString("PUSH_URL311", "").putString("PUSH_URLEXTENDED311", "").putString("PUSH_JURID311", "")
				.putString("PUSH_JURID", "").putString("PUSH_EMAIL", "").commit();

		// A report push (shown by its task) or an unknown type leaves intent null, so no screen is
		// started.
		if (intent != null) {
			startActivity(intent.putExtra("ID_FROM_PUSH", id).putExtra("JURID_FROM_PUSH", jurid).putExtra("URL_FROM_PUSH", urlextended));
		}
	}

	// ========================= the other screens =========================

	private void open(Class<?> screen) {
		startActivity(new Intent(MainActivity1.this, screen));
		// Every menu entry opens its screen with the same pair of transition animations.
		overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
	}

	public void newreport(View view) {
		open(UploadActivityRest.class);
	}

	public void showpushes(View view) {
		open(MyPushesActivity.class);
	}

	public void showpayments(View view) {
		open(MyPaymentsActivity.class);
	}

	public void showcampaigns(View view) {
		open(MyCampaignsListActivity.class);
	}

	public void showrss(View view) {
		open(RSSActivity.class);
	}

	public void showsettings(View view) {
		open(SettingsActivity.class);
	}

	public void showabout(View view) {
		open(AboutActivity.class);
	}

	public void showchatbot(View view) {
		// Passes the municipality's chatbot address to the web screen.
		startActivity(new Intent(this, WebViewActivity.class).putExtra("TYPOS", "1000").putExtra("CHATBOT_URL", FOREAS.chatbot));
	}

	public void showerp(View view) {
		// Passes the jurisdiction and the user's token to the web screen.
		startActivity(new Intent(this, WebViewActivity.class).putExtra("TYPOS", "2000")
				.putExtra("JUR_ID", FOREAS.jurisdiction_id).putExtra("TOKEN", token()));
	}

	// ========================= reports =========================

	public void showallreports(View view) {
		// Clearing the flag shows the search bar and the map. A null jurisdiction selects the
		// all-reports fetch.
		showingMine = false;
		new GetReportsAsyncTask(FOREAS.UrlGetRequests, null).execute();
	}

	public void showmyreports(View view) {
		showingMine = true;
		// A null URL tells the task to gather the user's report ids first.
		new GetReportsAsyncTask(null, FOREAS.jurisdiction_id_open311).execute();
	}

	public void search(View view) {
		// The category picked comes back to onActivityResult under SEARCH.
		startActivityForResult(new Intent(this, ShowCategoriesActivity.class).putExtra("FROM", "SEARCH"), SEARCH);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SEARCH && resultCode == RESULT_OK) {
			String code = data.getStringExtra("code");
			// With no code the full list is fetched again. A code such as "12" filters with
			// UrlGetRequests + "?service_code=12". showingMine keeps its last value here.
			new GetReportsAsyncTask(code == null ? FOREAS.UrlGetRequests : FOREAS.UrlGetRequests + "?service_code=" + code, null).execute();
		} else if ((requestCode == UploadActivityRest.CAMERA || requestCode == UploadActivityRest.GALLERY) && resultCode == RESULT_OK) {
			// Reads the photo through the same "photofromcameraprofile" file that editProfile
			// passed to choosePhoto. A null result leaves the old photo in place.
			profilephoto = UploadActivityRest.photoOf(this, requestCode, data, UploadActivityRest.photoFile(this, "photofromcameraprofile"));
			if (profilephoto == null) {
				showAlert(getString(R.string.problemphoto));
			} else {
				profilephotoview.setImageBitmap(profilephoto);
			}
		}
	}

	/**
	 * Fetches reports: all of the municipality's (jurisdiction null), or the ones asked for by
	 * their ids in url; with url null, the user's own (guests keep theirs in the RequestID table).
	 */
	private class GetReportsAsyncTask extends AsyncTask<Void, Void, ArrayList<RequestList>> {

		/**
		 * The pair picks the path: jurisdiction null fetches all reports from url; url null
		 * gathers the user's ids; both set fetch url as given.
		 */
		String url, jurisdiction;

		GetReportsAsyncTask(String url, String jurisdiction) {
			this.url = url;
			this.jurisdiction = jurisdiction;
		}

		@Override
		protected void onPreExecute() {
			Progressdialog.show();
		}

		@Override
		protected ArrayList<RequestList> doInBackground(Void... params) {
			if (jurisdiction == null) {
				RestClientSSLCitysdk.connectgetRequestsALL(url, getBaseContext(), true);
				// Returns a copy, so the next fetch into AllRequestsList cannot change the list on
				// screen.
				return new ArrayList<RequestList>(AllRequestsList);
			}
			if (url == null) {
				ArrayList<String> ids = new ArrayList<String>();
				// Guests have their ids stored locally, by jurisdiction. Signed-in users ask the
				// server with their token.
				if (isGuest()) {
					SQLiteDatabase db = new RequestIDDatabaseHelper(getApplicationContext()).getReadableDatabase();
					Cursor cursor = db.rawQuery("SELECT SUB_ID FROM RequestID WHERE CITY=?", new String[]{FOREAS.jurisdiction_id});
					while (cursor.moveToNext()) {
						ids.add(cursor.getString(0));
					}
					cursor.close();
					db.close();
				} else {
					for (GetRequestIds r : RestClientSSLCitysdk.connectgetMyRequestIds(FOREAS.UrlGetRequestofaUser + token(), getBaseContext())) {
						ids.add(r.RequestID);
					}
				}
				// With no ids, no request is sent: the shared list is cleared and an empty list is
				// shown.
				if (ids.isEmpty()) {
					myRequestsList.clear();
					return new ArrayList<RequestList>();
				}
				// The ids are comma-joined onto the single-request address. Ids 5 and 9 give
				// "...requests.json?service_request_id=5,9".
				url = FOREAS.UrlGetRequest + TextUtils.join(",", ids);
			}
			RestClientSSLCitysdk.connectgetRequest(url, getBaseContext(), jurisdiction);
			return new ArrayList<RequestList>(myRequestsList);
		}

		@Override
		protected void onPostExecute(ArrayList<RequestList> result) {
			Progressdialog.dismiss();
			// The result is used whether it came from the all, the mine or the by-id path.
			showList(result);
		}
	}

	private void showList(ArrayList<RequestList> list) {
		// Kept so that list clicks can index into it.
		shownReports = list;
		ArrayList<Report> rows = new ArrayList<Report>();
		for (RequestList r : list) {
			// One row per report, in the same order. A missing media_url becomes "".
			rows.add(new Report(null, r.service_name, r.description, r.requested_datetime, "",
					r.media_url == null ? "" : r.media_url, r.detailed_status, "", "", r.service_request_id));
		}
		numberreports.setText(getString(R.string.numberofreports) + " : " + rows.size());
		// Search applies only to the municipality-wide list, so it is hidden on the user's own
		// list.
		findViewById(R.id.searchbar).setVisibility(showingMine ? View.GONE : View.VISIBLE);
		((ListView) findViewById(R.id.listreports)).setAdapter(new ReportsAdapter(this, R.layout.profilereports_row_view, rows));
		if (!showingMine) {
			// Markers are drawn for the all-reports and search lists, not for the user's own.
			showOnMap(list);
		}
		flipview.setDisplayedChild(LIST);
	}

	/** Each report with a place stands on the map, with its category group's marker for its state. */
	private void showOnMap(ArrayList<RequestList> list) {
		// Removes the previous list's markers before the new ones are added.
		map.clear();
		for (RequestList r : list) {
			// A report with an empty latitude or longitude gets no marker but stays on the list.
			if (r.lat.length() == 0 || r.lon.length() == 0) {
				continue;
			}
			String group = "", id = "";
			// Looks up the category group by service_code. The last match wins, and with no match
			// the group stays "".
			for (CategoriesList c : myCategoriesList) {
				if (c.service_code.equals(r.service_code)) {
					group = c.group;
				}
			}
			// A group matches by either its local or its English name, ignoring case. With no
			// match the id stays "", so the file path holds only the state suffix.
			for (UrlsOfCategory u : myCategoriesUrls) {
				if (group.equalsIgnoreCase(u.category) || group.equalsIgnoreCase(u.categoryEn)) {
					id = u.categoryID;
				}
			}
			// RECEIVED is tested first and IN_PROCESS next; any other status counts as closed. A
			// status containing the IN_PROCESS text in group "7" uses "7_inprogress.png".
			String state = r.detailed_status.contains(getString(R.string.RECEIVED)) ? STATES[0]
					: r.detailed_status.contains(getString(R.string.IN_PROCESS)) ? STATES[1] : STATES[2];
			map.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(r.lat), Double.parseDouble(r.lon))).title(r.service_name)
					.icon(BitmapDescriptorFactory.fromPath(getExternalFilesDir(null) + "/polipragmon/categoryimages/" + id + state + ".png"))).setTag(r);
		}
	}

	/** The map legend: each category group's marker for each report state. */
	public void legend(View view) {
		// The dialog is shown first, so its content view exists when its list is looked up below.
		ShowMapHelpLegendDialog dialog = new ShowMapHelpLegendDialog(this);
		dialog.show();
		// Parallel to STATES: the label at index s names the state whose marker file ends with
		// STATES[s].
		String[] states = {getString(R.string.RECEIVED), getString(R.string.IN_PROCESS), getString(R.string.PROCESSED)};
		ArrayList<CampaignListRow> rows = new ArrayList<CampaignListRow>();
		for (UrlsOfCategory u : myCategoriesUrls) {
			for (int s = 0; s < STATES.length; s++) {
				CampaignListRow row = new CampaignListRow();
				// description carries the marker file's base name, and points carries the text
				// label. For id "7" and s = 1, these are "7_inprogress" and "group: in-process
				// text".
				row.description = u.categoryID + STATES[s];
				row.points = (FOREAS.ForeasLanguage1Main.contains(Locale.getDefault().getLanguage()) ? u.category : u.categoryEn) + ": " + states[s];
				rows.add(row);
			}
		}
		((ListView) dialog.findViewById(R.id.listview)).setAdapter(new LegendAdapter(this, R.layout.legend_row_view, rows));
	}

	// ========================= one report =========================

	void showReport(RequestList report) {
		// Must be set before the details task is built, because that task reads the report's id
		// when it is created.
		currentReport = report;
		((TextView) reportpage.findViewById(R.id.title)).setText(report.service_name);
		((TextView) reportpage.findViewById(R.id.description)).setText(report.description);
		((TextView) reportpage.findViewById(R.id.state)).setText(report.detailed_status + " " + report.requested_datetime + "\n" + report.status_notes);
		((TextView) reportpage.findViewById(R.id.user)).setText("");
		((TextView) reportpage.findViewById(R.id.feedbackview)).setText("");
		// Feedback is offered only on the user's own list and only when signed in.
		reportpage.findViewById(R.id.feedbacklayout).setVisibility(showingMine && !isGuest() ? View.VISIBLE : View.GONE);
		flipview.setDisplayedChild(REPORT);
		new ReportDetailsAsyncTask().execute();
	}

	/** Likes and dislikes, who reported it, and the reporter's feedback. */
	private class ReportDetailsAsyncTask extends AsyncTask<Void, Void, Void> {

		GetLikesDislikes likes;
		GetUserofRequest user;
		GetFeedback feedback;
		/**
		 * Captured when the task is built, so a later change of currentReport does not mix two
		 * reports' details.
		 */
		String id = currentReport.service_request_id;

		@Override
		protected Void doInBackground(Void... params) {
			// The three requests run one after another on the same background thread.
			likes = RestClientSSLCitysdk.connectgetLikesDislikes(FOREAS.UrlGetLikesDislikes, getBaseContext(), FOREAS.ApiKey_forea, id);
			user = RestClientSSLCitysdk.connectgetUserOfRequest(FOREAS.UrlGetUserofRequest + id, getBaseContext(), FOREAS.ApiKey_forea, FOREAS.jurisdiction_id);
			feedback = RestClientSSLCitysdk.connectgetFeedback(FOREAS.UrlGetFeedback + id, getBaseContext());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Each part is shown only if its request returned something. Otherwise the fields keep
			// what showReport put there.
			if (likes != null) {
				((TextView) reportpage.findViewById(R.id.like)).setText(likes.likes);
				((TextView) reportpage.findViewById(R.id.dislike)).setText(likes.dislikes);
			}
			if (user != null) {
				((TextView) reportpage.findViewById(R.id.user)).setText("1".equals(user.Anonymous) || user.DisplayName == null
						? getString(R.string.anonymoususer) : user.DisplayName);
			}
			// Shown as the rank out of 5, then the comment, for example "4/5 fine".
			if (feedback != null && feedback.Rank != null) {
				((TextView) reportpage.findViewById(R.id.feedbackview)).setText(feedback.Rank + "/5 " + feedback.Comment);
			}
		}
	}

	public void like(View view) {
		// Sends the value "1" for a like.
		putLike("1");
	}

	public void dislike(View view) {
		// Sends the value "0" for a dislike.
		putLike("0");
	}

	private void putLike(final String value) {
		// Guests are refused before any request is made.
		if (isGuest()) {
			showAlert(getString(R.string.youareguest));
			return;
		}
		new SendAsyncTask() {
			protected String send() {
				return RestClientSSLCitysdk.connectputLikeDislike(FOREAS.UrlSendLikeDislike, getBaseContext(), token(), currentReport.service_request_id, value);
			}
		}.execute();
	}

	public void sendfeedback(View view) {
		// The rating is truncated to a whole number: 3.5 stars is sent as "3".
		final String rank = String.valueOf((int) ((RatingBar) reportpage.findViewById(R.id.rank)).getRating());
		final String comment = ((EditText) reportpage.findViewById(R.id.feedbacktext)).getText().toString();
		new SendAsyncTask() {
			protected String send() {
				return RestClientSSLCitysdk.connectputFeedBack(FOREAS.UrlSendFeedback, getBaseContext(), token(), currentReport.service_request_id, comment, rank);
			}
		}.execute();
	}

	/** Sends something about the current report, then shows the report again. */
	private abstract class SendAsyncTask extends AsyncTask<Void, Void, String> {

		protected abstract String send();

		@Override
		protected String doInBackground(Void... params) {
			return send();
		}

		@Override
		protected void onPostExecute(String result) {
			// "0" means the server refused the send. The details are reloaded either way, so the
			// counts match the server.
			if (result.equals("0")) {
				showAlert(getString(R.string.errorinternalsignup));
			}
			new ReportDetailsAsyncTask().execute();
		}
	}

	public void comments(View view) {
		final ShowCommentsDialog dialog = new ShowCommentsDialog(this);
		dialog.show();
		// Fills the list as soon as the dialog opens. Each successful post reloads it again.
		loadComments(dialog);
		dialog.findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guests may read comments but not post them.
				if (isGuest()) {
					showAlert(getString(R.string.youareguest));
					return;
				}
				final EditText text = (EditText) dialog.findViewById(R.id.editTxt);
				final String comment = text.getText().toString();
				new AsyncTask<Void, Void, String>() {
					protected String doInBackground(Void... params) {
						return RestClientSSLCitysdk.connectputComment(FOREAS.UrlSendComment, getBaseContext(), token(), currentReport.service_request_id, comment);
					}

					protected void onPostExecute(String result) {
						// On failure, the typed text stays so the user can retry.
						if (result.equals("0")) {
							showAlert(getString(R.string.errorinternalsignup));
							return;
						}
						// Clears the box and reloads, so the new comment shows in the server's
						// order.
						text.setText("");
						loadComments(dialog);
					}
				}.execute();
			}
		});
	}

	private void loadComments(final ShowCommentsDialog dialog) {
		new AsyncTask<Void, Void, ArrayList<Comment>>() {
			protected ArrayList<Comment> doInBackground(Void... params) {
				return RestClientSSLCitysdk.connectgetComments(FOREAS.UrlGetComments, getBaseContext(), FOREAS.ApiKey_forea, currentReport.service_request_id);
			}

			protected void onPostExecute(ArrayList<Comment> comments) {
				((ListView) dialog.findViewById(R.id.listview)).setAdapter(new CommentsAdapter(MainActivity1.this,
						R.layout.doseis_row_view, comments.toArray(new Comment[comments.size()])));
			}
		}.execute();
	}

	// ========================= statistics =========================

	public void showstats(View view) {
		// Statistics belong to an account, so guests are stopped before any request.
		if (isGuest()) {
			showAlert(getString(R.string.youareguest));
			return;
		}
		new AsyncTask<Void, Void, Void>() {
			ArrayList<GetStats> stats;
			ArrayList<GetBadges> badges;

			protected void onPreExecute() {
				Progressdialog.show();
			}

			protected Void doInBackground(Void... params) {
				// Both requests use the token, so each returns only this user's figures.
				stats = RestClientSSLCitysdk.connectgetStats(FOREAS.UrlGetStats + token(), getBaseContext());
				badges = RestClientSSLCitysdk.connectgetBadges(FOREAS.UrlGetBadges + token(), getBaseContext());
				return null;
			}

			protected void onPostExecute(Void result) {
				Progressdialog.dismiss();
				String text = "";
				// Adds one block of four lines per statistics entry. Successive blocks are joined
				// with no separator.
				for (GetStats s : stats) {
					text += getString(R.string.totalrequests) + ": " + s.TotalRequests + "\n" + getString(R.string.categoryrequests) + ": " + s.Category
							+ "\n" + getString(R.string.likesreceived) + ": " + s.Likes + "\n" + getString(R.string.dislikesreceived) + ": " + s.Dislikes;
				}
				((TextView) findViewById(R.id.statsview)).setText(text);
				((ListView) findViewById(R.id.listbadges)).setAdapter(new badgesAdapter(MainActivity1.this, R.layout.badges_row_view, badges));
				// The page is switched only after both lists are bound, so it never shows
				// half-filled.
				flipview.setDisplayedChild(STATS);
			}
		}.execute();
	}

	// ========================= the account =========================

	/**
	 * Email users edit their profile or change their password; social users see the profile the
	 * server keeps for them.
	 */
	public void account(View view) {
		// Three kinds of login: Guest is refused, Social only views its server profile, and any
		// other type may edit its profile or change its password.
		String logintype = settings.getString("LOGINTYPE", "Guest");
		if (logintype.equalsIgnoreCase("Guest")) {
			showAlert(getString(R.string.youareguest));
		} else if (logintype.equalsIgnoreCase("Social")) {
			new AsyncTask<Void, Void, GetProfileSocial>() {
				protected GetProfileSocial doInBackground(Void... params) {
					return RestClientSSLCitysdk.connectgetSocialUserProfile(MainActivity.UrlSocialProfileGet + token(), getBaseContext());
				}

				protected void onPostExecute(GetProfileSocial p) {
					if (p == null) {
						showAlert(getString(R.string.errorsocialget));
					} else {
						// Empty or missing fields are left out. Name "A", email null, location ""
						// and phone "1" show as "A\n1".
						showAlertok(join("\n", p.name, p.email, p.location, p.phone));
					}
				}
			}.execute();
		} else {
			new AlertDialog.Builder(this).setTitle(R.string.account)
					.setItems(new CharSequence[]{getString(R.string.editprofile), getString(R.string.changepassword)}, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Index 0 is the first item (edit profile); any other index changes
							// the password.
							if (which == 0) {
								editProfile();
							} else {
								changePassword();
							}
						}
					}).show();
		}
	}

	private static String join(String separator, String... values) {
		ArrayList<String> shown = new ArrayList<String>();
		for (String v : values) {
			// Skips null and empty values, so no blank lines or doubled separators appear.
			if (v != null && v.length() > 0) {
				shown.add(v);
			}
		}
		return TextUtils.join(separator, shown);
	}

	private EditText field(LinearLayout form, int hint, String value, int inputType) {
		// Adds the field to the form and returns it, so the Save handler can read it later.
		EditText edit = new EditText(this);
		edit.setHint(hint);
		edit.setText(value);
		edit.setInputType(inputType);
		form.addView(edit);
		return edit;
	}

	private void editProfile() {
		new AsyncTask<Void, Void, GetProfileInternal>() {
			protected GetProfileInternal doInBackground(Void... params) {
				return RestClientSSLCitysdk.connectgetInternalUserProfile(MainActivity.UrlInternalProfileGet + token(), getBaseContext());
			}

			protected void onPostExecute(final GetProfileInternal profile) {
				if (profile == null) {
					showAlert(getString(R.string.errorsocialget));
					return;
				}
				LinearLayout form = new LinearLayout(MainActivity1.this);
				form.setOrientation(LinearLayout.VERTICAL);
				final EditText first = field(form, R.string.firstname, profile.firstname, InputType.TYPE_CLASS_TEXT);
				final EditText last = field(form, R.string.lastname, profile.lastname, InputType.TYPE_CLASS_TEXT);
				final EditText place = field(form, R.string.location, profile.location, InputType.TYPE_CLASS_TEXT);
				final EditText phone = field(form, R.string.contactphone, profile.phone, InputType.TYPE_CLASS_PHONE);
				// Cleared for each new form, so a photo picked on an earlier form is not uploaded
				// again.
				profilephoto = null;
				profilephotoview = new ImageView(MainActivity1.this);
				profilephotoview.setImageResource(R.drawable.selector_photo);
				if (profile.userimageurl != null && profile.userimageurl.length() > 0) {
					// A stored profile image replaces the placeholder, scaled to 135 by 135
					// pixels.
					Picasso.with(MainActivity1.this).load(profile.userimageurl).resize(135, 135).into(profilephotoview);
				}
				profilephotoview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The picked photo returns through onActivityResult under the CAMERA or
						// GALLERY code.
						UploadActivityRest.choosePhoto(MainActivity1.this, UploadActivityRest.photoFile(MainActivity1.this, "photofromcameraprofile"));
					}
				});
				form.addView(profilephotoview);
				new AlertDialog.Builder(MainActivity1.this).setTitle(R.string.editprofile).setView(form)
						.setNegativeButton(R.string.cancel, null)
						.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The edits are written into the fetched profile object, so fields
								// this form does not show keep their server values when it is sent
								// back.
								profile.firstname = first.getText().toString();
								profile.lastname = last.getText().toString();
								profile.location = place.getText().toString();
								profile.phone = phone.getText().toString();
								new UpdateProfileAsyncTask().execute(profile);
							}
						}).show();
			}
		}.execute();
	}

	private class UpdateProfileAsyncTask extends AsyncTask<GetProfileInternal, Void, String> {

		GetProfileInternal profile;

		@Override
		protected String doInBackground(GetProfileInternal... params) {
			profile = params[0];
			// The photo is uploaded only when one was picked on this form. The flag tells the rest
			// client whether to include it.
			return RestClientSSLCitysdk.connectputUpdateProfile(MainActivity.UrlInternalUpdate, profile, getBaseContext(), profilephoto, profilephoto != null, token());
		}

		@Override
		protected void onPostExecute(String result) {
			// "0" means the update failed, so the locally stored names are left as they were.
			if (result.equals("0")) {
				showAlert(getString(R.string.errorinternalsignup));
				return;
			}
			// Stores the saved names and phone locally as well.
			settings.edit().putString("INTERNAL_FNAME", profile.firstname).putString("INTERNAL_SNAME", profile.lastname)
					.putString("INTERNAL_PHONE", profile.phone).commit();
			showAlertok(getString(R.string.profileupdated));
		}
	}

	private void changePassword() {
		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		// Masks what is typed in all three fields.
		int password = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		final EditText old = field(form, R.string.oldpassword, "", password);
		final EditText newer = field(form, R.string.newpassword, "", password);
		final EditText verify = field(form, R.string.verifypassword, "", password);
		new AlertDialog.Builder(this).setTitle(R.string.changepassword).setView(form)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						final String newpassword = newer.getText().toString();
						// Checked before any request: a new password of five characters, such as
						// "abc12", is rejected, and so is one that differs from the verification
						// field.
						if (newpassword.length() < 6) {
							showAlert(getString(R.string.wrongpasswordlenght));
						} else if (!newpassword.equals(verify.getText().toString())) {
							showAlert(getString(R.string.wrongverifypassword));
						} else {
							final String oldpassword = old.getText().toString();
							new AsyncTask<Void, Void, String>() {
								protected String doInBackground(Void... params) {
									return RestClientSSLCitysdk.connectputChangePassword(MainActivity.UrlChangePassword, getBaseContext(), oldpassword, newpassword, token());
								}

								protected void onPostExecute(String result) {
									// The server's "0" is read as a wrong old password. On
									// success, the stored PASSWORD follows the change.
									if (result.equals("0")) {
										showAlert(getString(R.string.wrongoldpassword));
									} else {
										settings.edit().putString("PASSWORD", newpassword).commit();
										showAlertok(getString(R.string.passwordchanged));
									}
								}
							}.execute();
						}
					}
				}).show();
	}

	// ========================= leaving =========================

	public void logout(View view) {

		// leave() must run first: it reads the token into the session report before NOTICE is
		// removed here.
		leave();
		settings.edit().remove("NOTICE").commit();
		Intent intent = new Intent(MainActivity1.this, MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP returns to an existing login screen and closes the screens
		// above it, instead of stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back steps from the report to the list, then from any other page to the menu. Only on
		// the menu does it end the session and close the screen.
		if (flipview.getDisplayedChild() == REPORT) {
			flipview.setDisplayedChild(LIST);
		} else if (flipview.getDisplayedChild() != MENU) {
			flipview.setDisplayedChild(MENU);
		} else {
			leave();
			super.onBackPressed();
		}
	}

	/**
	 * Ends the session: IntroActivity no longer routes pushes here, and a signed-in user's session
	 * length in minutes goes to the municipality.
	 */
	private void leave() {

		// Written first, so that even a guest or an unsent session stops pushes being routed here.
		settings.edit().putBoolean("ACTIVE", false).commit();

		// Nothing is sent without a recorded login time or a duration endpoint, or for a guest.
		if (MainActivity.USER_SESSION_DATETIME_LOGIN == null || FOREAS.UrlPutUserSessionDuration == null || isGuest()) {
			return;
		}
		long minutes = 0;
		try {
			// kk is the hour from 1 to 24. A login at 10:00:00 ended at 10:45:30 gives 2730000 ms
			// / 60000 = 45 whole minutes. If parsing fails, 0 minutes is sent.
			Date login = new SimpleDateFormat("dd/MM/yyyy kk:mm:ss").parse(MainActivity.USER_SESSION_DATETIME_LOGIN);
			minutes = (System.currentTimeMillis() - login.getTime()) / 60000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared so that a second call in the same session sends nothing more.
		MainActivity.USER_SESSION_DATETIME_LOGIN = null;

		// The values are copied on the calling thread, so the later removal of the token and the
		// finishing of this screen do not change what is sent.
		final String url = FOREAS.UrlPutUserSessionDuration;
		final String token = token();
		final String duration = String.valueOf(minutes);
		// Fire and forget on the shared pool: the screen does not wait for the reply and does not
		// read it.
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				RestClientSSLCitysdk.connectputUserDuration(url, getApplicationContext(), token, duration);
			}
		});
	}

	// ========================= alerts =========================

	private void showAlert(String letter) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity1.this);
		builder.setTitle(getResources().getString(R.string.Error));
		// The user must press Ok; touching outside the dialog does not close it.
		builder.setCancelable(false);
		builder.setMessage(letter);
		builder.setPositiveButton("Ok", null);
		builder.show();
	}

	private void showAlertok(String letter) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity1.this);
		// Same shape as showAlert, but titled as information rather than as an error.
		builder.setTitle(getResources().getString(R.string.information));
		builder.setCancelable(false);
		builder.setMessage(letter);
		builder.setPositiveButton("Ok", null);
		builder.show();
	}

	void GPSAlert() {
		AlertDialog.Builder builder3 = new AlertDialog.Builder(MainActivity1.this);
		builder3.setTitle(getResources().getString(R.string.selectprovider));
		builder3.setMessage(getResources().getString(R.string.makeyourchoice))
				.setCancelable(false)
				.setPositiveButton(R.string.gpsornetwork, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Set before the settings open, so onResume retries the lookup when the
						// user comes back.
						retryOnResume = true;
						startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				});
		builder3.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling leaves the screen without a municipality until it is created again.
				dialog.cancel();
			}
		});
		builder3.create().show();
	}
}
