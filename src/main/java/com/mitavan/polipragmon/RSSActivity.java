/*
 * Loads articles from the feed list in MainActivity1.FOREAS.rss on a background task, choosing
 * feeds by device language, then turns each article into a date-sorted Report row shown through
 * ReportsAdapter. Tapping a row opens that article's source link. articleList is the shared state:
 * the task fills it, and both the row builder and the row click read it. A banner ad is configured
 * in onCreate, loaded in onResume and stopped in onPause. When the user leaves the app through the
 * ad, a click report goes to a server in the background.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.adtech.mobilesdk.publisher.BaseConfiguration;
import com.adtech.mobilesdk.publisher.ErrorCause;
import com.adtech.mobilesdk.publisher.LocationFilter;
import com.adtech.mobilesdk.publisher.LocationReportingMode;
import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechBannerView;
import com.adtech.mobilesdk.publisher.view.AdtechBannerViewCallback;
import com.adtech.mobilesdk.publisher.view.BannerResizeBehavior;
import com.adtech.mobilesdk.publisher.view.BannerResizeProperties;
import com.adtech.mobilesdk.publisher.view.OpenLandingPageListener;
import com.pkmmte.pkrss.Article;
import com.pkmmte.pkrss.PkRSS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class RSSActivity extends Activity {


	String LoginType, Notice;
	ProgressDialog dialog;

	TextView textView222;
	TextView datepush,numberreports;

	
	ListView listview;

	/**
	 * Null until the first successful load builds it, so the row click listener checks it before
	 * use.
	 */
	ReportsAdapter MyReportsAdapter;	
	ArrayList<Report> pushes;
	ShowPushDialog custom_dialog;

	
	TextView title,description,foreasPush;

	private AdtechBannerView adtechView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_rss);

		View view = findViewById(android.R.id.content);
		LinearLayout titleLayoutlinear = findViewById(R.id.titleLayoutlinear);
		new SetOnlyFonts(this, view);
		new SetActionBarFonts(this,titleLayoutlinear);

		dialog = MyCustomProgressDialog.ctor(this);
		
		listview=findViewById(R.id.listreports);
		textView222=findViewById(R.id.textView222);

		numberreports=findViewById(R.id.numberreports);


		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,

									final int position, long id) {

				if(MyReportsAdapter != null){
					// The row's RequestID holds the article id as text, and showRSSArticle matches
					// it back against articleList to find the link.
					final String reqID =   MyReportsAdapter.getItem(position).RequestID;

					showRSSArticle(reqID);
				}

			}

		});



		SharedPreferences preferences = getSharedPreferences("ContactInfoSettings",
				Context.MODE_PRIVATE);

		LoginType =  preferences.getString("LOGINTYPE", "");
		Notice = preferences.getString("NOTICE", "");

		// The feed load starts first; the banner is only configured here and starts loading in
		// onResume, which runs after onCreate returns.
		loadArticles();

		ShowAd();

	}

	private void ShowAd() {

		// Stays configured but idle until onResume calls load; a failure callback later sets this
		// field to null, and then onPause and onResume skip it.
		adtechView = (AdtechBannerView) findViewById(R.id.geolocation_banner);

		// create a new AdtechAdConfiguration instance with needed parameters
		AdtechAdConfiguration config = new AdtechAdConfiguration("Polipragmon");
		config.setAlias(MainActivity1.FOREAS.jurisdiction_id);

		config.setDomain("a.adtech.de");

         config.setNetworkId(1370);
		config.setSubnetworkId(1);

		// set the config as the banner's ad configuration
		adtechView.setAdConfiguration(config);
		adtechView.setViewCallback(adTechViewCallback);

		Criteria locationCriteria = new Criteria();

		BaseConfiguration.setLocationReportingMode(LocationReportingMode.SDK);
		BaseConfiguration.setLocationFilter(new LocationFilter(5000, 10f, locationCriteria));
	}


	private void SendBannerClickAction() {
		// The two arguments become adclick and videoview in that order, so this reports adclick=1
		// and videoview=0.
		new PutClickorViewAsyncTask().execute("1","0");
	}

	@Override
	public void onBackPressed() {
		// Clearing before finish empties the list that row clicks look articles up in.
		articleList.clear();
		finish();
	}

	/**
	 * Written by the background task and read on the main thread by onPostExecute, the row builder
	 * and the click handler; each load swaps in a fresh list instead of adding to the old one.
	 */
	List<Article> articleList = new ArrayList<>();

	private void loadArticles() {

		// Runs on the shared thread pool, so it does not wait behind other AsyncTasks on the
		// serial default executor.
		new AsyncTask<Void, Void, Void>() 
		{

			protected void onPreExecute() 
			{
				// Before starting background thread Show Progress Dialog
				dialog.show();

			}

			protected Void doInBackground(Void... params) {
				articleList = new ArrayList<>();
		ArrayList<String> rsslinks=new ArrayList<>();

		// feeds prefixed with "en:" are the English ones
		String [] feeds=MainActivity1.FOREAS.rss.split("\\|");
		// Example: with rss "a|en:b", a device language listed in ForeasLanguage1Main yields [a],
		// and any other language yields [b] with its prefix removed.
		for (int j=0;j< feeds.length;j++)

			if(MainActivity1.FOREAS.ForeasLanguage1Main.contains(Locale.getDefault().getLanguage()))
			{
				if(!feeds[j].startsWith("en:"))
				{
					rsslinks.add(feeds[j]);
					Log.i("Praeda", "url=" + feeds[j]);

				}
			}
			else
			{
				if(feeds[j].startsWith("en:"))
				{
					rsslinks.add(feeds[j].replace("en:",""));
					Log.i("Praeda", "url=" + feeds[j].replace("en:",""));

				}
			}


				// Each feed is fetched synchronously; a feed that throws is logged and skipped,
				// and articles from the other feeds are still appended in feed order.
				for(String rsslink:rsslinks){

					try {
						PkRSS.setSingleton(null);
						List<Article> feedArticles= PkRSS.with(RSSActivity.this).load(rsslink).get() ;
						Log.i("Praeda", " ARTICLE size=" +feedArticles.size() );
						for (Article article:feedArticles) {

							articleList.add(article);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


			return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// The dialog is dismissed on both branches; if no feed returned an article, the
				// user gets an error alert instead of an empty list.
				if(!articleList.isEmpty())
				{
					dialog.dismiss();
					//Setup Adapter
					showMyRequestsonList();

				}
				else
				{

					dialog.dismiss();
					showAlert(getResources().getString(R.string.norsstoshow));
				}


			}

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Maps every article to a Report whose fields carry values for the adapter, then sorts the
	 * rows and binds them.
	 */
	private void showMyRequestsonList() {

		pushes = new ArrayList<>();

		numberreports.setText(getResources().getString(R.string.numberofrss)+" : " + articleList.size() );


			for (Article push:articleList) {
				Report report = new Report();
				report.icon = null;
				report.Title = push.getTitle();
				report.Description = push.getDescription();
				report.RequestID =  String.valueOf(push.getId());
				// Relative time against now at one-second granularity; for example, an article
				// from an hour ago becomes a string like "1 hour ago" in English.
				report.Submitted =  DateUtils.getRelativeTimeSpanString(push.getDate(),
								System.currentTimeMillis(),
								DateUtils.SECOND_IN_MILLIS,0).toString();

				report.State =  "";
				// RSSLIST tells ReportsAdapter to show the image, hide the category icon and give
				// the title two lines.
				report.Comments =  "RSSLIST";
				// Like carries the article date in milliseconds as text and is the sort key below.
				report.Like = String.valueOf(push.getDate());
				report.Dislike = "";
				// User carries the image URL; the adapter loads it only when it is longer than one
				// character and shows a fallback image otherwise.
				report.User = push.getImage() == null ? "" : push.getImage().toString();

				pushes.add(report);

			}


		// Sort List, newest first
		Collections.sort(pushes, new Comparator<Report>() {
			public int compare(Report lhs, Report rhs) {
				// Compares the date strings with rhs first, so larger strings sort earlier; for
				// millisecond values with the same digit count this means newest first.
				return rhs.Like.compareTo(lhs.Like);
			}
		});

		// A new adapter replaces any previous one, so the click listener reads rows from the
		// latest load.
		MyReportsAdapter = new ReportsAdapter(this,
				R.layout.profilereports_row_view, pushes);
		listview.setAdapter(MyReportsAdapter);

	}

	

	@Override
	public void onPause() {

		super.onPause();

		// stop the banner
		if (adtechView != null) {
			adtechView.stop();
		}

	}

	@Override
	protected void onResume() {
			
	    super.onResume();

	    // load the banner
	    if (adtechView != null) {
	    	adtechView.load();
	    }

	}






	private void HideKeyboard() {
		// hide keyboard
		InputMethodManager inputManager = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		IBinder windowToken = focus == null ? null : focus.getWindowToken();
		inputManager.hideSoftInputFromWindow(windowToken,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	void NetworkAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getResources().getString(R.string.nowifi3g));
		builder.setMessage(getResources().getString(R.string.enablewifi3g))
				.setPositiveButton(R.string.wifisettings, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent myIntent1 = new Intent(Settings.ACTION_WIFI_SETTINGS);

						startActivity(myIntent1);

					}
				});

		builder.setNegativeButton(R.string.thrigsettings, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
				startActivity(intent);
			}
		});

		builder.create().show();

	}

	/**
	 * True when either Wi-Fi or mobile data reports connected; any exception, such as a null
	 * NetworkInfo for a type the device lacks, makes the result false.
	 */
	public boolean DataconState() {
		// wifi
		boolean networkStateWifi = false, networkStateData = false;
		try {
			ConnectivityManager dataManager;
			dataManager = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfoWifi = dataManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo networkInfoData = dataManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			networkStateWifi = networkInfoWifi.isConnected();
			networkStateData = networkInfoData.isConnected();
		} catch (Exception e) {
			networkStateWifi = networkStateData = false;
		}
		return networkStateWifi || networkStateData ? true : false;

	}

	void GPSAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getResources().getString(R.string.selectprovider));
		builder.setMessage(getResources().getString(R.string.makeyourchoice))
				.setCancelable(false)
				.setPositiveButton(R.string.gpsornetwork, new DialogInterface.OnClickListener() {
					public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
						dialog.cancel();
					}
				});

		builder.create().show();
	}



    ///////////ERROR ALERT/////////////////////////////
    private void showAlertfinish(String info) {

		// Unlike showAlert, pressing OK here also finishes the activity, and the dialog cannot be
		// dismissed in any other way.
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle(getResources().getString(R.string.Error));
		ab.setCancelable(false);
		ab.setMessage(info);

		ab.setPositiveButton("Ok", new Dialog.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				finish();
			}

		});

		ab.show();
	}
    private void showAlert(String info) {

		// The OK handler is empty because AlertDialog buttons already dismiss the dialog on click.
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle(getResources().getString(R.string.Error));
		ab.setCancelable(false);
		ab.setMessage(info);

		ab.setPositiveButton("Ok", new Dialog.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
			}

		});

		ab.show();
	}
    private void showAlertok(String info) {

		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle(getResources().getString(R.string.information));
		ab.setCancelable(false);
		ab.setMessage(info);

		ab.setPositiveButton("Ok", new Dialog.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
			}

		});

		ab.show();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}



	/**
	 * Linear search by id text: the first matching article's source link opens in a new task
	 * through ACTION_VIEW, and an unmatched id does nothing.
	 */
	public void showRSSArticle(String subject) {
		String get_link_from_article="";

		for (final Article article:articleList) 
		{

			if(String.valueOf(article.getId()).equalsIgnoreCase(subject))
			{
				get_link_from_article = article.getSource().toString();

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(get_link_from_article));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

				break;
			}
		}

	}



	/**
	 * Only onAdLeave and onAdFailure do work; the other callbacks are empty or just return a
	 * default value.
	 */
	private AdtechBannerViewCallback adTechViewCallback = new AdtechBannerViewCallback() {
		@Override
		public boolean shouldInterceptLandingPageOpening(String arg0, OpenLandingPageListener.NonModalLandingPageHandlerCallback arg1) {
			return false;
		}

		@Override
		public void onAdSuspend() {
		}

		@Override
		public void onAdResume() {
		}

		@Override
		public void onAdSuccess() {
		}

		@Override
		public void onAdLeave() {
			// report the ad click
			SendBannerClickAction();
		}

		@Override
		public void onAdDidResize(BannerResizeProperties arg0) {
		}

		@Override
		public BannerResizeBehavior onAdWillResize(BannerResizeProperties arg0) {
			return null;
		}

		@Override
		public void onAdFailure(ErrorCause error) {
			if (adtechView != null) {
				adtechView.stop();
				adtechView.setVisibility(View.GONE);
				// Nulling the field makes onPause and onResume skip the banner from now on, so a
				// failed banner is not reloaded in this activity instance.
				adtechView = null;
			}
		}

		@Override
		public void onCustomMediation() {
		}
	};

	private boolean checkonlineofflinemode() {
    	

		boolean checkconnection = false;
    	
		if (!this.DataconState()) {
			checkconnection = false;
			return checkconnection;
		} else
			checkconnection = true;

		return checkconnection;
	}

	private String getErrorReason(int errorId) {
		String errorString = "";

		switch (errorId) {
			case 1:
				errorString = "Invalid request";
				break;
			case 2:
				errorString = "Network Error";
				break;
			case 3:
				errorString = "No fill";
				break;
			case 0:
				errorString = "Internal error";
				break;
			default:
				errorString = "";

		}

		return errorString;

	}
	/**
	 * Reports an ad click or video view in the background; errors are swallowed, and the call's
	 * return value is only kept in getNotice.
	 */
	private class PutClickorViewAsyncTask extends AsyncTask<String, String, Void> {
		boolean getNotice = false;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(String... params) {
			final String adclicked =params[0];
			final String videoview =params[1];

			try {
				SharedPreferences preferences = getSharedPreferences(
						"ContactInfoSettings", Context.MODE_PRIVATE);
				String token = preferences.getString("NOTICE", "");

				// Sends the stored NOTICE preference as the token, together with the jurisdiction
				// id and both flags, as query parameters on the configured URL.
				getNotice = RestClientSSLCitysdk.SendBannerClickAction(
						MainActivity1.FOREAS.UrlPutClickorVideoView+"?jurisdiction_id="
								+ MainActivity1.FOREAS.jurisdiction_id + "&videoview="+videoview+"&adclick="+adclicked+"&token=" + token,
						getBaseContext());
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void params) {

		}

	}

}
