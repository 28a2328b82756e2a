/*
 * Settings screen where a signed-in user switches auto-login and push notices on or off and
 * deletes the stored request IDs for the current jurisdiction. onCreate reads LOGINTYPE from the
 * ContactInfoSettings preferences: guests get disabled switches and an error alert, and everyone
 * else gets switch states from AUTOLOGIN and PUSH. The toggle methods change only the in-memory
 * flags and icons. savesettings writes the flags to preferences and, if a network is connected,
 * sends the push choice in PutPushSettingAsyncTask, whose result decides the closing alert.
 * Deleting goes through a confirmation dialog before it touches the RequestID table.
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
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.json.JSONArray;

public class SettingsActivity extends Activity {
	ImageView autoicon;
	ImageView pushicon;
	boolean tgbuttonAutologin;
	boolean tgbuttonPushcentral;
	ProgressDialog dialog;
	String LoginType = "";
	RelativeLayout RelativeLayoutdeletereq;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		View rootview = this.findViewById(android.R.id.content);
		LinearLayout titlelayout = (LinearLayout) findViewById(R.id.titleLayoutlinear);
		// Fonts are applied to the whole content view and then to the title layout, so both must
		// be looked up after setContentView.
		new SetOnlyFonts(this, rootview);
		new SetActionBarFonts(this, titlelayout);

		// A single progress dialog serves the whole activity and is shown and dismissed by the
		// push task.
		dialog = MyCustomProgressDialog.ctor(this);
		autoicon = (ImageView) findViewById(R.id.autoicon);
		pushicon = (ImageView) findViewById(R.id.pushicon);
		
		// The helper is created before the guest check, so the delete action also works for
		// guests.
		mDatabase=new RequestIDDatabaseHelper(this.getApplicationContext());

		LoginType = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE)
				.getString("LOGINTYPE", "Guest");
		if (LoginType.equalsIgnoreCase("Guest")){
			// guests cannot change these settings
			pushicon.setEnabled(false);
			autoicon.setEnabled(false);
			pushicon.setImageResource(R.drawable.officon);
			autoicon.setImageResource(R.drawable.officon);
			showAlert(getResources().getString(R.string.youareguest));
			
		// Returning here skips LoadPreferences, so for guests both flags stay false.
		return;}
		if (!LoginType.equalsIgnoreCase("Guest")) LoadPreferences();

	}

	
	public void savesettings(View v) {
		// Guests leave the screen without saving or sending anything.
		if (LoginType.equalsIgnoreCase("Guest")){finish();return;}
		// Preferences are written before the network check, so the local choice is kept even when
		// the server call cannot be made.
		SavePreferences();
		if (!DataconState()){NetworkAlert();return;}
		new PutPushSettingAsyncTask().execute();
	}

	public void finito(View v) {
		finish();
	}

	/**
	 * commit writes synchronously; its result is ignored and the method always returns true.
	 */
	private boolean SavePreferences() {
		SharedPreferences prefs = getSharedPreferences(
				"ContactInfoSettings", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("AUTOLOGIN", tgbuttonAutologin);
		editor.putBoolean("PUSH", tgbuttonPushcentral);
		editor.commit();
		return true;
	}

	private void LoadPreferences() {
		SharedPreferences prefs = getSharedPreferences(
				"ContactInfoSettings", MODE_PRIVATE);
		// Both settings default to off if they were never saved, and each icon is set to match its
		// flag.
		tgbuttonAutologin = prefs.getBoolean("AUTOLOGIN", false);
		tgbuttonPushcentral = prefs.getBoolean("PUSH", false);
		if (tgbuttonAutologin) autoicon.setImageResource(R.drawable.onicon);
		else autoicon.setImageResource(R.drawable.officon);
		
		if (tgbuttonPushcentral) pushicon.setImageResource(R.drawable.onicon);
		else pushicon.setImageResource(R.drawable.officon);
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sends the push setting off the UI thread; getNotice carries the outcome to onPostExecute,
	 * where "0" means failure, "1" means the guest path and any other value means success.
	 */
	private class PutPushSettingAsyncTask extends AsyncTask<Void, Void, Void> {
		String getNotice ="0";
		JSONArray array;
		protected void onPreExecute() {
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				SharedPreferences prefs = getSharedPreferences(
						"ContactInfoSettings", MODE_PRIVATE);
				// The stored NOTICE value is passed as the token argument, or an empty string if
				// none was saved.
				String token = prefs.getString("NOTICE", "");
				String notice = ((tgbuttonPushcentral) ? ("1") : ("0"));
				String enabled = "1";
				String LoginType = prefs.getString("LOGINTYPE", "");
				String status = "";
				// status names the user: the email for Internal logins, the display name for
				// Social provider "2", the social email for other Social logins, and GUEST
				// otherwise; for example, display name user1 becomes user1-PoliPragmon.
				if (LoginType.equalsIgnoreCase("Internal"))
					status = prefs.getString("EMAIL", "");
				else if (LoginType.equalsIgnoreCase("Social")) {
					if (prefs.getString("PROVIDER", "").equalsIgnoreCase("2"))
							status = prefs.getString("DISPLAYNAME", "");
					else
						status = prefs.getString("SOCIAL_EMAIL", "");
				}
				else status = ("GUEST");
				status=status + "-PoliPragmon";
				// Unlike in onCreate, a missing LOGINTYPE defaults to empty here, so the request
				// is still sent, with status GUEST-PoliPragmon; only a stored Guest value skips
				// it.
				if (LoginType.equalsIgnoreCase("Guest")){getNotice ="1";return null;}
				// Any exception here or above is swallowed and leaves getNotice at "0", which
				// leads to the not-saved alert.
				getNotice = RestClientSSLCitysdk.connectputPush(MainActivity1.FOREAS.UrlSendPushvalue,getBaseContext(),token,notice,enabled,status); 
			} catch (Exception e) {
			}
			return null;
		}

		protected void onPostExecute(Void unused){
			// Runs on the UI thread; the progress dialog is closed before any alert appears.
			dialog.dismiss();
			if (!getNotice.equals("0")){
				if (getNotice.equals("1"))showAlertokFINISH(getResources().getString(R.string.settingssavedforguest));
				else showAlertokFINISH(getResources().getString(R.string.settingssaved));
			}
			else showAlertFINISH(getResources().getString(R.string.settingsnotsaved));

			
		}

	}
	/**
	 * Information alert that closes the activity when Ok is pressed; none of the four alert
	 * helpers can be dismissed with back or an outside touch.
	 */
	private void showAlertokFINISH(String text){
		AlertDialog.Builder myAlertDialog=new AlertDialog.Builder(this);
		myAlertDialog.setTitle(getResources().getString(R.string.information));
		myAlertDialog.setCancelable(false);
		myAlertDialog.setMessage(text);
		myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();	
			}
		});
		myAlertDialog.show();
				
	}
	
	/**
	 * Information alert that leaves the activity open.
	 */
	private void showAlertok(String text){
		AlertDialog.Builder myAlertDialog=new AlertDialog.Builder(this);
		myAlertDialog.setTitle(getResources().getString(R.string.information));
		myAlertDialog.setCancelable(false);
		myAlertDialog.setMessage(text);
		myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			
			}
		});
		myAlertDialog.show();
				
	}
	
	/**
	 * Error alert that leaves the activity open.
	 */
	private void showAlert(String text){
		AlertDialog.Builder myAlertDialog=new AlertDialog.Builder(this);
		myAlertDialog.setTitle(getResources().getString(R.string.Error));
		myAlertDialog.setCancelable(false);
		myAlertDialog.setMessage(text);
		myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			
			}
		});
		myAlertDialog.show();
		
		
	}
	/**
	 * Error alert that closes the activity when Ok is pressed.
	 */
	private void showAlertFINISH(String text){
		AlertDialog.Builder myAlertDialog=new AlertDialog.Builder(this);
		myAlertDialog.setTitle(getResources().getString(R.string.Error));
		myAlertDialog.setCancelable(false);
		myAlertDialog.setMessage(text);
		myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			finish();	
			}
		});
		myAlertDialog.show();
				
	}
	public void deleteallreqreal(){
		SQLiteDatabase myDataBase = mDatabase.getWritableDatabase();
		// Deletes only the rows whose CITY equals the current jurisdiction id; the returned count
		// is shown, so 3 removed rows appear as "= 3" after the label.
		int IDsdeleted=myDataBase.delete(RequestIDDatabaseHelper.RequestIDtable, RequestIDDatabaseHelper.colCity + "=?", new String[] {MainActivity1.FOREAS.jurisdiction_id});
		showAlertok(getResources().getString(R.string.numdeleted)+" = "+String.valueOf(IDsdeleted));
		// The static request list is cleared completely as well.
		MainActivity1.myRequestsList.clear();
	}
	public void deleteallreq(View v) {
		// Uses the managed-dialog API: the activity builds the dialog in onCreateDialog the first
		// time and reuses it afterwards.
		showDialog(EXIT);
		
		
	}
	
	static final int EXIT = 0;
	static final int DIALOG_GAMEOVER_ID = 1;
	 
	@Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Only EXIT builds a dialog; any other id returns null.
        switch(id) {
        
        case EXIT:
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.areyousure))
                   .setCancelable(false)
                   .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                    		// Yes runs the delete, while No only cancels the dialog.
                    		deleteallreqreal();
                       }
                   })
                   .setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                       }
                   });
            AlertDialog alert = builder.create();
            dialog = alert;
            break;
        

        default:
            break;
        }
        return dialog;
    }


	/**
	 * Each toggle flips its flag and icon in memory only, and nothing is stored until savesettings
	 * runs.
	 */
	public void toggleautologin(View v) {
		if (this.tgbuttonAutologin){
			autoicon.setImageResource(R.drawable.officon);
			tgbuttonAutologin = false;
		}
		else {
			autoicon.setImageResource(R.drawable.onicon);
			tgbuttonAutologin = true;
		}
	}

	/**
	 * The push flag also decides whether the push task sends "1" or "0".
	 */
	public void togglepush(View v) {
		if (this.tgbuttonPushcentral) {
			pushicon.setImageResource(R.drawable.officon);
			this.tgbuttonPushcentral = false;
		}
		else {
			pushicon.setImageResource(R.drawable.onicon);
			this.tgbuttonPushcentral = true;
		}
		
	}
	
	/**
	 * Offers buttons that open the system Wi-Fi or data roaming settings; the save is not retried
	 * afterwards.
	 */
	void NetworkAlert() {
		AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
		builder3.setTitle(getResources().getString(R.string.nowifi3g));
		builder3.setMessage(getResources().getString(R.string.enablewifi3g))
				.setPositiveButton(R.string.wifisettings,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent(
										Settings.ACTION_WIFI_SETTINGS);
								startActivity(intent);
							}
						});
		builder3.setNegativeButton(R.string.thrigsettings,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(
								Settings.ACTION_DATA_ROAMING_SETTINGS);
						startActivity(intent);
					}
				});
		AlertDialog alert3 = builder3.create();
		alert3.show();
	}
	public boolean DataconState() {
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo niWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo niCellular = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		   // Returns true if either Wi-Fi or mobile data is connected; when Wi-Fi is connected,
		   // the mobile info is not checked.
		   if (niWifi.isConnected() || niCellular.isConnected()){
			return true;
		} 
			return false;
		}
		catch (Exception e) {
			// Any error, such as a device returning no info for one network type, counts as
			// offline.
			return false;
		}
	}
	
	/**
	 * Set in onCreate and used by deleteallreqreal to reach the RequestID table.
	 */
	protected RequestIDDatabaseHelper mDatabase=null;
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
