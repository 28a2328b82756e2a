/*
 * Handles Firebase Cloud Messaging for the app. On a new token it saves the token and registers it
 * with a Notification Hub. On an incoming message it turns the payload into a system notification
 * that opens IntroActivity. The hub is created only in onNewToken, and
 * sendRegistrationIdToHubBackend relies on that order. onMessageReceived copies payload values
 * into instance fields, and sendNotification then reads them back, so the two run as one step per
 * message.
 */
package com.mitavan.polipragmon;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.microsoft.windowsazure.messaging.NotificationHub;

import java.util.Calendar;
import java.util.Map;

public class GcmIntentService extends FirebaseMessagingService {
	public static final String TAG = "Praeda";
	/**
	 * Set from each payload, and null when the key is absent.
	 */
	String Id = null;
	String type = null;	
	String email = null;
	String Url311;String UrlExtended311;String jurisdiction_id_open311;String jurisdiction_id;
	String apikey;
	
	private NotificationHub hub;
	@Override
	public void onNewToken(String refreshedToken) {
		super.onNewToken(refreshedToken);
		/** INITIALIZE THE NOTIFICATION HUB **/
		hub = new NotificationHub("polipragmon",
				"Endpoint=sb://notifications.servicebus.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY",
				this);

		// Save the new token in the preferences file
		storeRegistrationId(refreshedToken);
		sendRegistrationIdToHubBackend(refreshedToken);
	}
	private void storeRegistrationId(String regId) {
	
	      SharedPreferences prefs = getSharedPreferences("ContactInfoSettings",
			        Context.MODE_PRIVATE);
	      SharedPreferences.Editor editor = prefs.edit();
	      // commit writes synchronously, so the token is saved before registration starts.
	      editor.putString("PUSH_REGISTRATION_ID", regId);
	      editor.commit();
	}
	
	private void sendRegistrationIdToHubBackend(final String regId) {
		try {
			    	
			    	String identity = "";

					SharedPreferences prefs = getSharedPreferences("ContactInfoSettings",
							Context.MODE_PRIVATE);
					
					// Choosing the identity: Internal uses EMAIL; Social uses DISPLAYNAME when
					// PROVIDER is "2" and SOCIAL_EMAIL otherwise; any other type falls to GUEST,
					// including Guest and unknown values.
					String tempLoginType = prefs.getString("LOGINTYPE", "");
					
					
					if (tempLoginType.equalsIgnoreCase("Internal")) {
						identity = prefs.getString("EMAIL", "");
					} else if (tempLoginType.equalsIgnoreCase("Social")) {
						
						if (prefs.getString("PROVIDER", "").equalsIgnoreCase("2"))
							identity = prefs.getString("DISPLAYNAME", "");
						else
							identity = prefs.getString("SOCIAL_EMAIL", "");
						
					} else {
						identity = "GUEST";
					}
			    	  
			    	// Guest registers without a tag, and an empty login type skips registration.
			    	// Every other value registers with the identity plus "-PoliPragmon". For
			    	// example, Internal with EMAIL "ann" gives "ann-PoliPragmon", and an unknown
			    	// type gives "GUEST-PoliPragmon".
			    	if (tempLoginType.equalsIgnoreCase("Guest")){ 
			    		hub.register(regId);
			    	} else if (!tempLoginType.equalsIgnoreCase(""))
			    		hub.register(regId, identity + "-PoliPragmon");

			} catch (Exception e) {
					// A failure, including one from the hub call, is only printed; the token stays
					// saved but unregistered.
					e.printStackTrace();

			}
	}
	
	

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
	    Map<String, String> data = remoteMessage.getData();

		if (remoteMessage == null) return;

		// Check if message contains a data payload.
		if ( data.size() > 0 || remoteMessage.getNotification() != null) {
			try {
				Log.d(TAG, "Received push !! ");
				// message is null when the key is missing, and it is still passed on as the
				// notification text.
				String message = data.get("message");

				Id = data.get("id");
				email = data.get("email");
				Url311 = data.get("Url311");
				UrlExtended311 = data.get("UrlExtended311");
				jurisdiction_id_open311 = data.get("jurisdiction_id_open311");
				jurisdiction_id = data.get("jurisdiction_id");

				type = data.get("type");
				// Only these four values get empty-string defaults; id, email and type stay null
				// when absent.
				if(Url311 == null) Url311 = "";
				if(UrlExtended311 == null) UrlExtended311 = "";
				if(jurisdiction_id_open311 == null) jurisdiction_id_open311 = "";
				if(jurisdiction_id == null) jurisdiction_id = "";
				sendNotification(message);
			} catch (Exception e) {
				// A failure while reading the payload or posting the notification is logged, and
				// that message is dropped.
				Log.e(TAG, "Exception: " + e.getMessage());
			}
		}
	}

	private NotificationManager mNotificationManager;
	public static int NOTIFICATION_ID = 1;

	@SuppressWarnings("deprecation")
	private void sendNotification(String msg) {
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent(
				this,
				com.mitavan.polipragmon.IntroActivity.class);
		notificationIntent.putExtra("NotificationMessage", msg);
		notificationIntent.putExtra("FROM_PUSH", true);
		notificationIntent.putExtra("PUSH_ID", Id);
		notificationIntent.putExtra("PUSH_TYPE", type);
		notificationIntent.putExtra("PUSH_EMAIL", email);
		
		notificationIntent.putExtra("Url311", Url311);
		notificationIntent.putExtra("UrlExtended311", UrlExtended311);
		notificationIntent.putExtra("jurisdiction_id_open311", jurisdiction_id_open311);
		notificationIntent.putExtra("jurisdiction_id", jurisdiction_id);
		// With CLEAR_TOP plus SINGLE_TOP, a running IntroActivity receives the new intent instead
		// of a second copy being stacked on it.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// The request code is the current millisecond within the second, 0 to 999. Under
		// FLAG_UPDATE_CURRENT, a later message that lands on the same code replaces the extras of
		// the earlier pending intent.
		PendingIntent contentIntent = PendingIntent.getActivity(this, Calendar.getInstance().get(Calendar.MILLISECOND), notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);				 
		Notification.Builder mBuilder;
		Notification.BigTextStyle bigTextStyle;
		// From API 26 a notification must name a channel, so the builder is given one here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Log.i(TAG, "android 8");
			mBuilder = new Notification.Builder(this, "default_channel_id");
			mBuilder.setSmallIcon(R.drawable.ic_logo_icon2_transparent)
					.setContentTitle(getResources().getString(R.string.app_name))
					.setStyle(bigTextStyle = new Notification.BigTextStyle().bigText(msg))
					.setAutoCancel(true)
					.setDefaults(Notification.DEFAULT_ALL)
					.setContentText(msg);
			mBuilder.setContentIntent(contentIntent);
			// The channel is created with high importance, a green light and vibration only when
			// the manager has none with this id.
			if (mNotificationManager.getNotificationChannel("default_channel_id") == null) {
				NotificationChannel notificationChannel = new NotificationChannel("default_channel_id",
						"Default Channel",
						mNotificationManager.IMPORTANCE_HIGH);

				notificationChannel.setLightColor(Color.GREEN);
				notificationChannel.enableVibration(true);
				mNotificationManager.createNotificationChannel(notificationChannel);
				mBuilder.setChannelId("default_channel_id");
			}
		} else {
			mBuilder = new Notification.Builder(this)
					.setSmallIcon(R.drawable.ic_logo_icon2_transparent)
					.setContentTitle(getResources().getString(R.string.app_name))
					.setStyle(bigTextStyle = new Notification.BigTextStyle().bigText(msg))
					.setAutoCancel(true)
					.setDefaults(Notification.DEFAULT_ALL)
					.setContentText(msg);
			mBuilder.setContentIntent(contentIntent);
		}

		Notification Notification = mBuilder.build();

			NOTIFICATION_ID++;
			// The notification id is also the millisecond within the second, so two messages
			// posted with the same value appear as one notification, the later replacing the
			// earlier.
			mNotificationManager.notify(Calendar.getInstance().get(Calendar.MILLISECOND), Notification);

		}

}
