package com.mitavan.polipragmon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The home screen after login, as a guest or from a push: finds the municipality (FOREAS) of the
 * device location, holds it and the lists the other screens share, and opens those screens.
 */
public class MainActivity1 extends Activity {

	public static GetForea FOREAS = new GetForea();

	public static ArrayList<CategoriesList> myCategoriesList = new ArrayList<CategoriesList>();
	public static ArrayList<UrlsOfCategory> myCategoriesUrls = new ArrayList<UrlsOfCategory>();
	public static ArrayList<RequestList> myRequestsList = new ArrayList<RequestList>();
	public static ArrayList<RequestList> AllRequestsList = new ArrayList<RequestList>();
	public static ArrayList<PushList> myPushList = new ArrayList<PushList>();
	public static ArrayList<PushPaymentsList> myPushPaymentsList = new ArrayList<PushPaymentsList>();
	public static ArrayList<PushPaymentsList> myPayoffsList = new ArrayList<PushPaymentsList>();
	public static ArrayList<DoseisList> myDoseisList = new ArrayList<DoseisList>();
	public static ArrayList<DoseisList> myOneDosologioList = new ArrayList<DoseisList>();
	public static ArrayList<CampaignsList> myCampaignsListActive = new ArrayList<CampaignsList>();
	public static ArrayList<CampaignsList> myCampaignsListInactive = new ArrayList<CampaignsList>();

	ProgressDialog Progressdialog;

	SharedPreferences settings;

	TextView title, offline;

	ShowForeisDialog foreis_dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main1);

		new SetOnlyFonts(this, findViewById(android.R.id.content));
		new SetActionBarFonts(this, (LinearLayout) findViewById(R.id.titleLayoutlinear));

		Progressdialog = MyCustomProgressDialog.ctor(MainActivity1.this);

		title = (TextView) findViewById(R.id.textView222);
		offline = (TextView) findViewById(R.id.offline);

		// Opened from a push, the process may be new: the login screen never ran.
		if (MainActivity.context == null) {
			MainActivity.context = getApplicationContext();
		}
		MainActivity.firsttime = false;

		settings = getSharedPreferences("ContactInfoSettings", 0);
		settings.edit().putBoolean("ACTIVE", true).commit();

		showForeaButtons();
		findForea();
	}

	/**
	 * Looks up the municipalities whose area holds the device location; without a location the
	 * user is sent to the location settings.
	 */
	private void findForea() {

		Location location = null;
		LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
		try {
			for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
				if (location == null && lm.isProviderEnabled(provider)) {
					location = lm.getLastKnownLocation(provider);
				}
			}
		} catch (SecurityException e) {
			location = null;
		}

		if (location == null) {
			GPSAlert();
		} else {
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
			String token = settings.getString("LOGINTYPE", "Guest").equalsIgnoreCase("Guest") ? "" : settings.getString("NOTICE", "");
			return RestClientSSLCitysdk.connectgetForea(MainActivity.UrlFindForea, getBaseContext(), params[0], params[1], token);
		}

		@Override
		protected void onPostExecute(ArrayList<GetForea> result) {
			Progressdialog.dismiss();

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
			names.add(new foreasname(f.ForeasName));
		}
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
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
			}
		});

		foreis_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				selectForea(foreis.get(selected[0]));
			}
		});
	}

	/**
	 * Makes the municipality current: its service addresses all hang off its two base URLs.
	 */
	void selectForea(GetForea foreas) {

		FOREAS = foreas;
		setForeaUrls(FOREAS);

		title.setText(FOREAS.ForeasLanguage1Main.contains(Locale.getDefault().getLanguage()) ? FOREAS.ForeasName : FOREAS.ForeasName2);

		new ConnectedForeaAsyncTask().execute();
	}

	static void setForeaUrls(GetForea f) {

		String ext = f.UrlExtended311;
		String open311 = f.Url311;

		f.UrlPutConnectedForea = ext + "connected.json";
		f.UrlPutUserSessionDuration = ext + "sessionduration.json";
	}

	private class ConnectedForeaAsyncTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			return RestClientSSLCitysdk.connectputConnectedForea(FOREAS.UrlPutConnectedForea, getBaseContext(),
					FOREAS.jurisdiction_id, settings.getString("NOTICE", ""));
		}

		@Override
		protected void onPostExecute(String result) {
			showForeaButtons();
		}
	}

	/**
	 * Shows the name of the current municipality, or that none is found yet.
	 */
	private void showForeaButtons() {
		offline.setText(FOREAS.jurisdiction_id == null ? getString(R.string.noforeayet) : FOREAS.ForeasCity);
	}

	// ========================= leaving =========================

	public void logout(View view) {

		leave();
		Intent intent = new Intent(MainActivity1.this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
		finish();
	}

	@Override
	public void onBackPressed() {
		leave();
		super.onBackPressed();
	}

	/**
	 * Ends the session: IntroActivity no longer routes pushes here, and a signed-in user's session
	 * length in minutes goes to the municipality.
	 */
	private void leave() {

		settings.edit().putBoolean("ACTIVE", false).commit();

		if (MainActivity.USER_SESSION_DATETIME_LOGIN == null || FOREAS.UrlPutUserSessionDuration == null
				|| settings.getString("LOGINTYPE", "Guest").equalsIgnoreCase("Guest")) {
			return;
		}
		long minutes = 0;
		try {
			Date login = new SimpleDateFormat("dd/MM/yyyy kk:mm:ss").parse(MainActivity.USER_SESSION_DATETIME_LOGIN);
			minutes = (System.currentTimeMillis() - login.getTime()) / 60000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		MainActivity.USER_SESSION_DATETIME_LOGIN = null;

		final String url = FOREAS.UrlPutUserSessionDuration;
		final String token = settings.getString("NOTICE", "");
		final String duration = String.valueOf(minutes);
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
						startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				});
		builder3.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder3.create().show();
	}
}
