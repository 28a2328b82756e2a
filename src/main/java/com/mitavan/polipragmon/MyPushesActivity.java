/*
 * Shows the push notifications of the current municipality as a list, reloaded on every resume,
 * with a popup for a single notification and an ad banner above it. onResume starts
 * GetALLPushesAsyncTask, whose background step fills the shared MainActivity1.myPushList through
 * RestClientSSLCitysdk. Its onPostExecute then either asks a non-personalized user to personalize
 * (dialog EXIT) or builds the sorted list in showMyRequestsonList. The extras ID_FROM_PUSH,
 * JURID_FROM_PUSH and URL_FROM_PUSH, read in onCreate, may add one notification from another
 * jurisdiction to the fetch and make the list open that notification once. An ad failure hides the
 * banner, and an ad leave reports a click through PutClickorViewAsyncTask.
 */
package com.mitavan.polipragmon;

import android.annotation.TargetApi;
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class MyPushesActivity extends Activity{

	/**
	 * Read from ContactInfoSettings in onCreate. Notice is appended as the token to every push
	 * URL, so it has to be loaded before onResume starts the task.
	 */
	String LoginType,Notice;
	/**
	 * Static and only read in this class; when false, onPostExecute shows the EXIT personalization
	 * prompt before any list.
	 */
	public static boolean IS_USER_PERSONALIZED = false;
	ProgressDialog dialog;
	ShowPushDialog custom_dialog;
	/**
	 * An empty string means the screen was not opened from a notification. ID_FROM_PUSH is cleared
	 * after its popup is shown, so later resumes do not reopen it.
	 */
	String ID_FROM_PUSH ="", JURID_FROM_PUSH = "", URL_FROM_PUSH = "";
	static final int DIALOG_GAMEOVER_ID = 1;
	/**
	 * Dialog id handled by onCreateDialog; showDialog lets the Activity create this dialog once
	 * and reuse it.
	 */
	static final int EXIT = 0;

	TextView numberreports,textView222;
	ArrayList<Report> pushes;
	/**
	 * Stays null until the first list is built, which is why the item click listener checks it.
	 */
	ReportsAdapter MyReportsAdapter;
	ListView listview;

	TextView foreasPush,datepush,title,description;

	@TargetApi(11)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypushes);

		View root = findViewById(android.R.id.content);
		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.titleLayoutlinear);

		new SetOnlyFonts(MyPushesActivity.this, root);
		new SetActionBarFonts(MyPushesActivity.this, titleLayout);
		// Shown by the task's onPreExecute and dismissed on both result paths of onPostExecute.
		dialog = MyCustomProgressDialog.ctor(MyPushesActivity.this);

		listview = (ListView) findViewById(R.id.listreports);
		textView222 = (TextView) findViewById(R.id.textView222);
		numberreports = (TextView) findViewById(R.id.numberreports);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) 
			{		
				// Taps that arrive before any list was built are ignored.
				if(MyReportsAdapter!=null)
				{
					// For pushes, the row's RequestID holds the push recid, which showPushPopUp
					// looks up again in the shared list.
					String pushid= MyReportsAdapter.getItem(position).RequestID;
					showPushPopUp(pushid);

				}

			}
		});


		SharedPreferences settings5 = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);
		LoginType = settings5.getString("LOGINTYPE","");
		Notice = settings5.getString("NOTICE","");

		Bundle extras = getIntent().getExtras();
		// Missing keys fall back to "", which counts as no notification tapped.
		if (extras !=null)
		{
			ID_FROM_PUSH = extras.getString("ID_FROM_PUSH", "");
			JURID_FROM_PUSH = extras.getString("JURID_FROM_PUSH", "");
			URL_FROM_PUSH = extras.getString("URL_FROM_PUSH", "");

		}

		// Only configures the banner; onResume, which always follows onCreate, calls load().
		ShowAd();

	}


	private void ShowAd(){

		// Set to null by onAdFailure, after which onPause and onResume leave the banner alone.
		adtechView = (AdtechBannerView) findViewById(R.id.geolocation_banner);

		AdtechAdConfiguration adConfiguration = new AdtechAdConfiguration("Polipragmon");
		// Uses the current jurisdiction id as the alias, so MainActivity1.FOREAS must already be
		// set when this screen is created.
		adConfiguration.setAlias(MainActivity1.FOREAS.jurisdiction_id);
		adConfiguration.setDomain("a.adtech.de");
		adConfiguration.setNetworkId(1370);
		adConfiguration.setSubnetworkId(1);
		adtechView.setAdConfiguration(adConfiguration);
		adtechView.setViewCallback(adTechViewCallback);

		Criteria selectionCriteria = new Criteria();
		// Location for ads is gathered by the SDK itself, filtered with a default Criteria.
		BaseConfiguration.setLocationReportingMode(LocationReportingMode.SDK);
		BaseConfiguration.setLocationFilter(new LocationFilter(5000L, 10.0f, selectionCriteria));

	}

	private AdtechBannerView adtechView;

	/**
	 * Only two of these callbacks act: failure removes the banner, and leaving through the ad
	 * counts as a click.
	 */
	private AdtechBannerViewCallback adTechViewCallback = new AdtechBannerViewCallback() {

		@Override
		public void onAdFailure(ErrorCause error) {

			// The first failure nulls the field, so any further failures do nothing.
			if (adtechView != null) {
				adtechView.stop();
				adtechView.setVisibility(View.GONE);
				adtechView = null;
			}
		}

		@Override
		public void onAdSuccess() {
		}

		@Override
		public void onAdSuspend() {
		}

		@Override
		public void onAdResume() {
		}

		@Override
		public void onAdLeave() {

			SendBannerClickAction();

		}

		@Override
		public void onAdDidResize(BannerResizeProperties properties) {
		}

		@Override
		public BannerResizeBehavior onAdWillResize(
				BannerResizeProperties properties) {

			BannerResizeBehavior resizeBehavior = null;
			return resizeBehavior;
		}

		@Override
		public boolean shouldInterceptLandingPageOpening(String landingPageUrl,
				OpenLandingPageListener.NonModalLandingPageHandlerCallback callback) {
			return false;
		}

		@Override
		public void onCustomMediation() {
		}
	};

	private void SendBannerClickAction() {

		// The task reads params[0] as adclick and params[1] as videoview, so this call reports one
		// click and no video view.
		new PutClickorViewAsyncTask().execute(new String[] {"1","0"});

	}


	public void onBackPressed() 
	{

		// Empties the shared list that the task filled, so stale pushes do not remain after this
		// screen closes.
		MainActivity1.myPushList.clear();
		finish();
	}

	private class GetALLPushesAsyncTask extends AsyncTask<Void, Integer, Void> {
		/**
		 * Stays false when the background step throws, which leads onPostExecute to the error
		 * alert.
		 */
		boolean getResult = false;

		@Override
		protected void onPreExecute() {
			dialog.show();
		};

		@Override
		protected Void doInBackground(Void... arg0) {
			// Any exception from either request is swallowed and leaves getResult false.
			try
			{
				// Pushed by another municipality: its notification comes from there, beside this one's.
				boolean elsewhere = !ID_FROM_PUSH.equals("") && !JURID_FROM_PUSH.equals("") && !JURID_FROM_PUSH.equals(MainActivity1.FOREAS.jurisdiction_id);
				// Example: ID_FROM_PUSH "42", JURID_FROM_PUSH "7" and a current jurisdiction "3"
				// give elsewhere = true, and the extra request goes to URL_FROM_PUSH +
				// "onepush.json?token=" + Notice + "&recid=42" before the full list request.
				if (elsewhere)
					RestClientSSLCitysdk.connectgetOnePush(URL_FROM_PUSH + "onepush.json?token=" + Notice + "&recid=" + ID_FROM_PUSH, getBaseContext(), JURID_FROM_PUSH);
				// The third argument is !elsewhere, which tells the full list request whether a
				// foreign notification was already fetched. Only this call's result decides
				// success.
				getResult = RestClientSSLCitysdk.connectgetPushesALL(MainActivity1.FOREAS.UrlGetPushes+Notice,getBaseContext(),!elsewhere);

			}catch(Exception e){}


			return null;

		}

		@Override
		protected void onPostExecute(Void result1) {

			if(getResult==true ){

				dialog.dismiss();
				// Even after a successful fetch, a non-personalized user first sees the EXIT
				// prompt. Its No button still shows the list.
				if(!IS_USER_PERSONALIZED){
					showDialog(EXIT);
				}else{
					if(MainActivity1.myPushList.isEmpty()){
						showAlert(getResources().getString(R.string.nopushestoshow));
					}else{
						showMyRequestsonList();
					}
				}

			}
			else
			{
				dialog.dismiss();
				showAlert(getResources().getString(R.string.errorgetreqs));

			}

		}
	}


	private void showMyRequestsonList() 
	{

		// Rebuilt from the shared list on each call, so every resume replaces the rows entirely.
		pushes = new ArrayList<Report>();
		numberreports.setText(getResources().getString(R.string.numberofpushes)+" : "+MainActivity1.myPushList.size());

		for(PushList push: MainActivity1.myPushList){
			Report report = new Report();

			report.Title = push.title;
			report.Description = push.description;
			report.RequestID = push.recid;
			report.Submitted = push.datein;
			report.State = "";
			report.Comments = "PUSHLIST";
			report.Like = "";
			report.Dislike = "";
			report.User = "";
			report.icon = null;

			pushes.add(report);
		}

		// Newest first: the arguments are compared in reverse order. Dates use the dd/MM/yyyy
		// format, so "05/03/2014" is the 5th of March; a date that does not parse counts as the
		// oldest.
		Collections.sort(pushes,new Comparator<Report>() {
			@Override
			public int compare(Report report0, Report report1) 
			{			
				Date date0 = new Date(0),date1 = new Date(0);


				// Strings shorter than two characters are not parsed and keep the epoch, just like
				// a failed parse.
				if(report1.Submitted.length()>1)
				{
					try 
					{
						date1 = new SimpleDateFormat("dd/MM/yyyy").parse(report1.Submitted);
					} 
					catch (ParseException e) 
					{
						e.printStackTrace();
					}	
				}


				if(report0.Submitted.length()>1)
				{

					try 
					{
						date0 = new SimpleDateFormat("dd/MM/yyyy").parse(report0.Submitted);

					} catch (ParseException e) 
					{
						e.printStackTrace();
					}	
				}



				// Example: report0 "01/02/2014" and report1 "05/03/2014" make date1 the later
				// date, so the result is positive and report1 comes first.
				return	date1.compareTo(date0);

			}
		});

		// Set only after sorting, so list positions match the sorted order used by the click
		// listener.
		MyReportsAdapter = new ReportsAdapter(MyPushesActivity.this, R.layout.profilereports_row_view, pushes);
		listview.setAdapter(MyReportsAdapter);



		// Opens the notification the screen was started for, then clears its id. The next resume
		// reruns the task and this method, and must not open it again.
		if(!ID_FROM_PUSH.equalsIgnoreCase("")){
			showPushPopUp(ID_FROM_PUSH);
			ID_FROM_PUSH = "";
		}

	}

	/**
	 * Guests only get an alert. Without a connection the user gets the settings prompt; otherwise
	 * PersonalizeActivity opens.
	 */
	public void Personalize()
	{

		SharedPreferences settings5 = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);
		String LoginType = settings5.getString("LOGINTYPE","");
		if(LoginType.equalsIgnoreCase("Guest"))
		{
			showAlert(getResources().getString(R.string.youareguest));			
		}
		else
		{

			if(!checkonlineofflinemode())
			{
				NetworkAlert();

			}
			else
			{	
				startActivity(new Intent(MyPushesActivity.this, PersonalizeActivity.class));
				overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
			}

		}

	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Null after an ad failure, in which case there is no banner to stop or reload.
		if (adtechView != null) {
			adtechView.stop();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (adtechView != null) {			
			adtechView.load();

		}

		// Runs on the first resume after onCreate and on every return to this screen, so the list
		// is fetched again each time.
		new GetALLPushesAsyncTask().execute();
	}

	@TargetApi(11)
	private void HideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view, a null window token is passed.
		imm.hideSoftInputFromWindow(getCurrentFocus()==null?null:getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	void NetworkAlert() 
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(MyPushesActivity.this);
		builder.setTitle(getResources().getString(R.string.nowifi3g));
		builder.setMessage(getResources().getString(R.string.enablewifi3g))
		.setPositiveButton(R.string.wifisettings, new DialogInterface.OnClickListener() 
		{		       
			public void onClick(final DialogInterface dialog, final int id) 
			{
				final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
				startActivity(intent);			    	

			}
		});

		builder.setNegativeButton(R.string.thrigsettings, new DialogInterface.OnClickListener()
		{
			public void onClick(final DialogInterface dialog, final int id) 
			{
				final Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
				startActivity(intent);

			}
		});

		final AlertDialog alert = builder.create();

		alert.show();
	}

	/**
	 * Returns true when either Wi-Fi or mobile data is connected. Any exception, such as a null
	 * NetworkInfo on a device without that network type, counts as no connection.
	 */
	public boolean DataconState()
	{
		boolean flag;
		try 
		{
			final ConnectivityManager conn =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo networkInfoWifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			final NetworkInfo networkInfoMobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			flag= !(networkInfoWifi.isConnected() || networkInfoMobile.isConnected());

		} 
		catch (final Exception e) 
		{
			flag = true;
		}

		// flag means "no connection", so the result is its negation.
		return !flag;
	}

	void GPSAlert() 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(MyPushesActivity.this);
		builder.setTitle(getResources().getString(R.string.selectprovider));
		builder.setMessage(getResources().getString(R.string.makeyourchoice))
		.setCancelable(false)
		.setPositiveButton(R.string.gpsornetwork, new DialogInterface.OnClickListener() 
		{		       
			public void onClick(final DialogInterface dialog, final int id) 
			{
				final Intent intent = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(intent);			    	

			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
		{
			public void onClick(final DialogInterface dialog, final int id) 
			{
				dialog.cancel();
			}
		});

		final AlertDialog alert = builder.create();

		alert.show();
	}

	/**
	 * Unlike showAlert, pressing OK also finishes the activity.
	 */
	private void showAlertfinish(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MyPushesActivity.this);
				builder.setTitle(getResources().getString(R.string.Error));
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton("Ok",        
				new DialogInterface.OnClickListener() {        
			public void onClick(DialogInterface dialog, int whichButton) {
				finish();

			}
		});
		builder.show();
	}

	/**
	 * Error-titled alert that can only be closed with OK, which does nothing else.
	 */
	private void showAlert(String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(MyPushesActivity.this);
		builder.setTitle(getResources().getString(R.string.Error));
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton("Ok",        
				new DialogInterface.OnClickListener() {        
			public void onClick(DialogInterface dialog, int whichButton) {


			}
		});
		builder.show();

	}

	/**
	 * Same as showAlert but with the information title.
	 */
	private void showAlertok(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MyPushesActivity.this);
		builder.setTitle(getResources().getString(R.string.information));
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton("Ok",        
				new DialogInterface.OnClickListener() {        
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		builder.show();
	}


	@Override
	protected void onStart() 
	{
		super.onStart();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	}


	/**
	 * Dismisses any popup still showing, so at most one is open at a time.
	 */
	public void showPushPopUp(String pushID){

		if(custom_dialog!=null)
			if(custom_dialog.isShowing()){
				custom_dialog.dismiss();
			}

		custom_dialog = new ShowPushDialog(MyPushesActivity.this);
		custom_dialog.setCancelable(false);
		custom_dialog.show();

		foreasPush = (TextView)custom_dialog.findViewById(R.id.foreas);
		datepush = (TextView) custom_dialog.findViewById(R.id.datepush);
		title = (TextView) custom_dialog.findViewById(R.id.title);
		description = (TextView) custom_dialog.findViewById(R.id.description);

		PushList push = new PushList();
		// The recid match ignores case and stops at the first hit. If nothing matches, a fresh
		// PushList is displayed instead.
		for(PushList p : MainActivity1.myPushList){
			if(p.recid.equalsIgnoreCase(pushID)){
				push = p;
				break;
			}
		}

		// Uses ForeasName when the device language is in ForeasLanguage1Main, otherwise
		// ForeasName2.
		if(MainActivity1.FOREAS.ForeasLanguage1Main.contains(Locale.getDefault().getLanguage()))
			foreasPush.setText(MainActivity1.FOREAS.ForeasName);
		else
			foreasPush.setText(MainActivity1.FOREAS.ForeasName2);

		// A notification of another municipality carries that one's name.
		if (!TextUtils.isEmpty(push.foreas) && !push.foreas.equals(MainActivity1.FOREAS.ForeasName))
			foreasPush.setText(push.foreas);
		title.setText(push.title);
		description.setText(push.description);
		datepush.setText(push.datein);


	}


	/**
	 * Same result as DataconState: true only when Wi-Fi or mobile data is connected.
	 */
	private boolean checkonlineofflinemode(){

		if(!DataconState())
		{
			return false;
		}

		return true;
	}


	/**
	 * Only EXIT builds a dialog; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder builder;
		switch(id) 
		{
		case EXIT:
			builder = new AlertDialog.Builder(MyPushesActivity.this);
			builder.setMessage(getResources().getString(R.string.nopersonalizedgeneral))
			.setCancelable(false)
			.setIcon(R.drawable.ic_logo_icon2)
			.setTitle(getResources().getString(R.string.Error))
			.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() 
			{
				public void onClick(final DialogInterface dialog, final int id)
				{
					dialog.cancel();
					// Personalize may only show an alert (guest or offline), but finish() runs
					// right after it in every case.
					Personalize();
					finish();		

				}
			})
			.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() 
			{
				public void onClick(final DialogInterface dialog, final int id)
				{
					dialog.cancel();

					// Declining personalization falls through to the same outcome as a
					// personalized user: the no-pushes alert or the list.
					if(MainActivity1.myPushList.isEmpty()){
						showAlert(getResources().getString(R.string.nopushestoshow));
					}else{
						showMyRequestsonList();
					}

				}
			});

			dialog = builder.create();

			break;

		default:
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Takes a View so it can serve as a click handler. It runs the same guest, connection and
	 * PersonalizeActivity steps as Personalize.
	 */
	public void showLocation(View v) {

		SharedPreferences settings5 = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);
		String LoginType = settings5.getString("LOGINTYPE","");
		if(LoginType.equalsIgnoreCase("Guest"))
		{
			showAlert(getResources().getString(R.string.youareguest));			
		}
		else
		{

			if(!checkonlineofflinemode())
			{
				NetworkAlert();

			}
			else
			{	
				startActivity(new Intent(MyPushesActivity.this, PersonalizeActivity.class));
				overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
			}

		}



	}

	private String getErrorReason(int errorCode) {



		String errorReason = "";

		switch (errorCode) {

		case 0:

			errorReason = "Internal error";

			break;

		case 1:

			errorReason = "Invalid request";

			break;

		case 2:

			errorReason = "Network Error";

			break;

		case 3:

			errorReason = "No fill";

			break;



		default:

			break;

		}

		return errorReason;

	}

	/**
	 * Reports one ad event to the server. execute must get two strings: the adclick value first
	 * and the videoview value second.
	 */
	private class PutClickorViewAsyncTask extends
	AsyncTask<String, String, Void> {

		boolean getNotice = false;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(String... params) {

			String adClick = params[0];
			String videoView = params[1];

			try {
				// The token is read again from preferences here instead of using the Notice field.
				SharedPreferences settings5 = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);
				String token = settings5.getString("NOTICE", "");
				// Example: params {"1","0"} build UrlPutClickorVideoView + "?jurisdiction_id=" +
				// the current id + "&videoview=0&adclick=1&token=" + token. Any exception is
				// swallowed.
				getNotice = RestClientSSLCitysdk.SendBannerClickAction(MainActivity1.FOREAS.UrlPutClickorVideoView+"?jurisdiction_id="+MainActivity1.FOREAS.jurisdiction_id+"&videoview="+videoView+"&adclick="+adClick+"&token="+token,getBaseContext());
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void params) {
			if (getNotice == true) {

			} else {

			}

		}

	}

}
