/*
 * Loads the user's saved home and work addresses in the background, shows them, lets the user
 * replace either one with a place picked on a map screen or clear it, and uploads the result. Both
 * background tasks share one progress dialog, and both rely on the Notice value, which onCreate
 * reads from preferences before the load starts. The two address views and the four coordinate
 * strings are shared state: the load task, the map results and the delete handlers all change
 * them, and register copies them into the outgoing profile. Request code 0 stands for home and 1
 * for work, both when the map screen is started and when its result comes back.
 */
package com.mitavan.polipragmon;

import java.util.List;
import java.util.regex.Pattern;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

public class PersonalizeActivity extends Activity
{

	/**
	 * Dialog ids for showDialog and onCreateDialog; only SIGNUPCANCEL builds a dialog, and the
	 * other two ids get null.
	 */
	static final int EXIT = 0;
	static final int DIALOG_GAMEOVER_ID = 1;
	static final int SIGNUPCANCEL = 2;
	TextView setavatar;
	ProgressDialog dialog;
	String Notice;
	String LoginType;
	TextView addressspitireal;
	TextView addressergasiareal;
	/**
	 * Coordinates are kept as strings, and an empty string means no address is set; register sends
	 * them as they stand.
	 */
	String home_location_lat = "";
	String home_location_lon = "";
	String work_location_lat = "";
	String work_location_lon = "";
	ImageView trashimageergasia;
	ImageView trashimage;
	SimpleAdapter adapter = null;
	/**
	 * Activity-level profile that register fills and hands to the upload task; the load task keeps
	 * a separate field with the same name.
	 */
	GetPersonalizeProfile PersonalizeProfile = new GetPersonalizeProfile();
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalization);

        View root = findViewById(android.R.id.content);
        LinearLayout lv = (LinearLayout)findViewById(R.id.titleLayoutlinear);
        new SetOnlyFonts(this,root);
        new SetActionBarFonts(this,lv);
		
		// One progress dialog is shared by both tasks; each task shows it in onPreExecute and
		// dismisses it in onPostExecute.
		dialog = MyCustomProgressDialog.ctor(this);
		addressspitireal = (TextView) findViewById(R.id.addressspitireal);
		addressergasiareal = (TextView) findViewById(R.id.addressergasiareal);
		trashimage = (ImageView) findViewById(R.id.trashimage);
		trashimageergasia = (ImageView) findViewById(R.id.trashimageergasia);
		
        // Notice must be read before the load task starts, because the load appends it to the URL
        // and the upload also sends it.
        SharedPreferences preferences = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);
        LoginType = preferences.getString("LOGINTYPE", "");
        Notice= preferences.getString("NOTICE", "");
        new GetInternalProfileAsyncTask().execute();
	}
	 /**
	  * Error dialog that can only be closed with Ok, which also finishes the activity; it is used
	  * when the profile cannot be loaded.
	  */
	 private void  showAlertfinish(String reason)
	    {
	    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
	     dialog.setTitle(getResources().getString(R.string.Error));
	     dialog.setCancelable(false);
	     dialog.setMessage(reason);
	     dialog.setPositiveButton("Ok",
	     new DialogInterface.OnClickListener()
	     {
	      public void onClick(DialogInterface arg0, int arg1)
	      {
	    	  PersonalizeActivity.this.finish();
	      }
	     });
	     dialog.show();
	    }
	    @Override
		public void onBackPressed()
	    {
		// Back does not leave at once; it opens the SIGNUPCANCEL confirmation built in
		// onCreateDialog.
		showDialog(SIGNUPCANCEL);
		
	    }
	/**
	 * With no connection only the network alert is shown and nothing is sent; otherwise the
	 * current view texts and coordinates go into the shared profile, and PutProfileAsyncTask
	 * reports the outcome.
	 */
	public void register(View v) {
		HideKeyboard();
		if (!DataconState()) {
			NetworkAlert();
		}
		else {
			
			PersonalizeProfile.homeaddress = addressspitireal.getText().toString();
			PersonalizeProfile.workaddress = addressergasiareal.getText().toString();
			PersonalizeProfile.homelat = home_location_lat;
			PersonalizeProfile.homelong = home_location_lon;
			PersonalizeProfile.worklat = work_location_lat;
			PersonalizeProfile.worklong = work_location_lon;

			new PutProfileAsyncTask().execute(PersonalizeProfile);
		}
	}
	private void HideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus is null when no view has focus, so a null token is passed in that case
		// instead of dereferencing it.
		inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null :
				getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	private boolean validEmail(String s) {
		final Pattern EMAIL_ADDRESS_PATTERN = Patterns.EMAIL_ADDRESS;
		return EMAIL_ADDRESS_PATTERN.matcher(s).matches();
	}
	 public static boolean isIntentAvailable(Context context, String action)
	 {
		 final PackageManager packageManager = context.getPackageManager();
		 final Intent intent = new Intent(action);
		 List<ResolveInfo> list = 
				 packageManager.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
		 // True when at least one activity resolves the action with the default category.
		 return list.size() > 0;
	 }
	/**
	 * Error dialog whose Ok button only closes it, so the user stays on the screen and can try
	 * again.
	 */
	private void  showAlert(String reason)
    {
    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
     dialog.setTitle(getResources().getString(R.string.Error));
     dialog.setCancelable(false);
     dialog.setMessage(reason);
     dialog.setPositiveButton("Ok",
     new DialogInterface.OnClickListener()
     {
      public void onClick(DialogInterface arg0, int arg1)
      {
    	  
      }
     });
     dialog.show();
    }
	/**
	 * Information dialog that only closes; it is shown when no profile exists yet.
	 */
	private void  showAlertok(String reason)
    {
    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
     dialog.setTitle(getResources().getString(R.string.information));
     dialog.setCancelable(false);
     dialog.setMessage(reason);
     dialog.setPositiveButton("Ok",
     new DialogInterface.OnClickListener()
     {
      public void onClick(DialogInterface arg0, int arg1)
      {}
     });
     dialog.show();
    }
	/**
	 * Information dialog whose Ok finishes the activity; it follows a successful upload.
	 */
	private void  showAlertokfinish(String reason)
    {
    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
     dialog.setTitle(getResources().getString(R.string.information));
     dialog.setCancelable(false);
     dialog.setMessage(reason);
     dialog.setPositiveButton("Ok",
     new DialogInterface.OnClickListener()
     {
      public void onClick(DialogInterface arg0, int arg1)
      {
    	  PersonalizeActivity.this.finish();
      }
     });
     dialog.show();
    }
	@Override
	protected void onStart() {
		super.onStart();
		 
		  // The activity is about to become visible.
		 }
		 @Override
		 protected void onStop() {
		  super.onStop();
		 }

	/**
	 * Offers the Wi-Fi settings or the data roaming settings screen.
	 */
	void NetworkAlert() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getResources().getString(R.string.nowifi3g));
		dialog.setMessage(getResources().getString(R.string.enablewifi3g));
		dialog.setPositiveButton(R.string.wifisettings,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent settingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
						startActivity(settingsIntent);
					}
				});
	   dialog.setNegativeButton( R.string.thrigsettings,
				   new DialogInterface.OnClickListener() 
		   			{
					public void onClick(DialogInterface dialog, int id) 
					{
						Intent settingsIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
						startActivity(settingsIntent);
					}
		   			});
		AlertDialog alert = dialog.create();
		alert.show();
	}
	/**
	 * Same buttons as NetworkAlert; only the title string differs.
	 */
	void NetworkAlert1() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getResources().getString(R.string.nowifi3gmust));
		dialog.setMessage(getResources().getString(R.string.enablewifi3g));
		dialog.setPositiveButton(R.string.wifisettings,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent settingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
						startActivity(settingsIntent);
					}
				});
	   dialog.setNegativeButton( R.string.thrigsettings,
				   new DialogInterface.OnClickListener() 
		   			{
					public void onClick(DialogInterface dialog, int id) 
					{
						Intent settingsIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
						startActivity(settingsIntent);
					}
		   			});
		AlertDialog alert = dialog.create();
		alert.show();
	}

	/**
	 * Same buttons as NetworkAlert again, with a third title string.
	 */
	void NetworkAlertSimpleMessage() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getResources().getString(R.string.nowifi3g2));
		dialog.setMessage(getResources().getString(R.string.enablewifi3g));
		dialog.setPositiveButton(R.string.wifisettings,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent settingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
						startActivity(settingsIntent);
					}
				});
	   dialog.setNegativeButton( R.string.thrigsettings,
				   new DialogInterface.OnClickListener() 
		   			{
					public void onClick(DialogInterface dialog, int id) 
					{
						Intent settingsIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
						startActivity(settingsIntent);
					}
		   			});
		AlertDialog alert = dialog.create();
		alert.show();
	}

	public boolean DataconState() {
		boolean connected = false;
		try {
		ConnectivityManager connMgr = 
			        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfoWifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			    			//For 3G check
			NetworkInfo networkInfo3g = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// Any exception, such as a NullPointerException when a network type has no
			// NetworkInfo, leaves connected false, so the caller acts as if offline.
			connected = networkInfoWifi.isConnected() || networkInfo3g.isConnected();
		} catch (Exception e) {
			
		}
		return connected;
	}
	/**
	 * Cannot be cancelled by touching outside; the positive button opens the location source
	 * settings.
	 */
	void GPSAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.selectprovider));
		builder.setMessage(getResources().getString(R.string.makeyourchoice))
		.setCancelable(false)
		.setPositiveButton(R.string.gpsornetwork,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		})
		.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {

		// showDialog caches what this returns for each id, so the confirmation is built once and
		// reused.
		Dialog dialog = null; 
		switch(id) {

		case EXIT: // exit app
			break;
		case DIALOG_GAMEOVER_ID:
			break;
		case SIGNUPCANCEL:
			
			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
			  builder.setMessage(getResources().getString(R.string.clearregister))
			         .setCancelable(false).setIcon(R.drawable.ic_logo_icon2)
			         .setTitle(getResources().getString(R.string.areyousure))
			         .setPositiveButton(R.string.Yes,
			          new DialogInterface.OnClickListener() 
			          {
			           public void onClick(DialogInterface dialog, int id)
			           {
			        	   // Yes finishes the activity without uploading anything.
			        	   PersonalizeActivity.this.finish();
			           }
			          })
			         .setNegativeButton(R.string.No,
			          new DialogInterface.OnClickListener() 
			          {
			           public void onClick(DialogInterface dialog, int id) 
			           {
			        	   dialog.cancel();
			           }
			          });
			
				AlertDialog alert=builder.create();
				return alert;
			}
		return dialog;
		}
	public void addressergasia(View v)
	{
		// Request code 1 marks the result as the work address in onActivityResult.
		Intent myIntent = new Intent(PersonalizeActivity.this, MapV2FindActivity.class);
		myIntent.putExtra("FROM_PERSONALIZATION", "yes");
		startActivityForResult(myIntent, 1);
	}
	public void addressspiti(View v)
	{
		// Request code 0 marks the result as the home address.
		Intent myIntent = new Intent(PersonalizeActivity.this, MapV2FindActivity.class);
		myIntent.putExtra("FROM_PERSONALIZATION", "yes");
		startActivityForResult(myIntent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code other than RESULT_OK leaves the current address and coordinates
		// unchanged.
		switch(requestCode)
		{
		case 0:
		// home address picked on the map
		if(resultCode==RESULT_OK)
		{
			// The picker must return a String extra "address" and a LatLng extra "point";
			// String.valueOf turns a latitude of 37.98 into "37.98".
			String address =(String) data.getExtras().get("address");
			LatLng point =(LatLng) data.getExtras().get("point");
			addressspitireal.setText(address);
			home_location_lat = String.valueOf(point.latitude);
			home_location_lon = String.valueOf(point.longitude);
			// The trash icon is shown so the picked address can be cleared again.
			trashimage.setVisibility(View.VISIBLE);
			
		}
		break;
		case 1:
		// work address picked on the map
		if(resultCode==RESULT_OK)
		{
			String address =(String) data.getExtras().get("address");
			LatLng point =(LatLng) data.getExtras().get("point");
			work_location_lat = String.valueOf(point.latitude);
			work_location_lon = String.valueOf(point.longitude);
			addressergasiareal.setText(address);
			trashimageergasia.setVisibility(View.VISIBLE);
		}
		break;
		}
	}
	/**
	 * Clears the text and both coordinates, so a later register sends empty strings for home.
	 */
	public void deleteaddressspiti(View v) {
		addressspitireal.setText("");
		home_location_lat = "";
		home_location_lon = "";
		trashimage.setVisibility(View.GONE);
	}
	public void deleteaddressergasia(View v)
	{
		// Same as deleteaddressspiti, but for the work address and its trash icon.
		work_location_lat = "";
		work_location_lon = "";
		addressergasiareal.setText("");
		trashimageergasia.setVisibility(View.GONE);
	}
	private class GetInternalProfileAsyncTask extends AsyncTask<Void, Void, Void> {
		
		/**
		 * Shadows the activity field; the loaded values are copied into the views and coordinate
		 * fields only, not into the activity's profile object.
		 */
		GetPersonalizeProfile PersonalizeProfile = new GetPersonalizeProfile();
		
		@Override
		protected void onPreExecute() 
		{
			dialog.show();//show the please wait progress window
		}

		@Override
		protected Void doInBackground(Void... unused) {
			// The request URL is the base URL with Notice appended directly.
			String url = MainActivity.UrlPersonalizeProfileGet+Notice;
			
			try
			{
				// An exception counts as a failed load, as a "400" from the client does.
				PersonalizeProfile = RestClientSSLCitysdk.connectgetPersonalizeUserProfile(url,PersonalizeActivity.this.getBaseContext());
			}
			catch (Exception e){
				PersonalizeProfile = null;
				MainActivity.StatusofResponse = "400";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused)
		{
			dialog.dismiss();
			// On success the loaded values replace the current ones, and each trash icon is hidden
			// only when its address is empty.
			if (PersonalizeProfile != null) 
			{
				addressspitireal.setText(PersonalizeProfile.homeaddress);
				addressergasiareal.setText(PersonalizeProfile.workaddress);
				home_location_lat = PersonalizeProfile.homelat;
				home_location_lon = PersonalizeProfile.homelong;
				work_location_lat = PersonalizeProfile.worklat;
				work_location_lon = PersonalizeProfile.worklong;
				if(PersonalizeProfile.homeaddress.equalsIgnoreCase(""))
				{
					trashimage.setVisibility(View.GONE);
				}
				if(PersonalizeProfile.workaddress.equalsIgnoreCase(""))
				{
					trashimageergasia.setVisibility(View.GONE);
				}
				
			}
			else 
			{
				// A null profile with status "400" ends the screen after the error dialog; any
				// other status with a null profile is treated as a first visit, so both icons are
				// hidden and the screen stays open.
				if(MainActivity.StatusofResponse.equalsIgnoreCase("400"))
				{
					showAlertfinish(PersonalizeActivity.this.getResources().getString(R.string.errorsocialget));
				}
				else
				{
					trashimageergasia.setVisibility(View.GONE);
					trashimage.setVisibility(View.GONE);
					showAlertok(getResources().getString(R.string.firsttimepersonalization));
				}
			}
		}
	}
		private class PutProfileAsyncTask extends AsyncTask<GetPersonalizeProfile, Void, Void> {
			
			/**
			 * "0" marks failure; it stays "0" when the call throws, because the exception is
			 * ignored.
			 */
			String getNotice = "0";
			@Override
			protected void onPreExecute() 
			{
				dialog.show();//show the please wait progress window
			}

			@Override
			protected Void doInBackground(GetPersonalizeProfile... profiles) {
				GetPersonalizeProfile PersonalizeProfile = profiles[0];

				try
				{
					getNotice= RestClientSSLCitysdk.connectputPersonalize(MainActivity.UrlPersonalizePut,PersonalizeProfile,PersonalizeActivity.this.getBaseContext(),Notice);
				}
				catch (Exception e){}
				return null;
			}

			@Override
			protected void onPostExecute(Void unused)
			{
				dialog.dismiss();
				// Any returned value other than "0" counts as success, and Ok on the following
				// dialog finishes the activity.
				if (!getNotice.equals("0")) 
				{
					showAlertokfinish(getResources().getString(R.string.personalizesubmited));
				}
				else 
				{
					showAlert(getResources().getString(R.string.errorinternalsignup));
				}
			}
		}
}
