/*
 * Shows the About screen for the organisation held in MainActivity1.FOREAS. Contact fields are
 * filled from either its primary-language or its second set of values, empty fields are hidden,
 * and the logo is loaded with Picasso. onCreate also sets up a location-aware ad banner and then
 * starts AdVideoActivity on top. The banner loads in onResume and stops in onPause, and a failure
 * hides it for good. A Google API client with the Plus API connects in onStart and disconnects in
 * onStop, and the +1 button is initialised again on every resume. Other handlers show a rating
 * dialog, open a web view, report banner clicks on a background thread and fetch social contacts.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import org.brickred.customui.ContactActivity;
import org.brickred.socialauth.Contact;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

public class AboutActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Page address handed to the +1 button in onResume.
	 */
	String URL = "https://play.google.com/store/apps/details?id=com.mitavan.polipragmon";
	/**
	 * Package name appended to the market URI in the rating dialog.
	 */
	String APP_PNAME = "com.mitavan.polipragmon";
	Context mContext = this;
	int PLUS_ONE_REQUEST_CODE = 0;
	TextView foreas;
	TextView foreasname;
    TextView foreascountry;
	TextView foreasregion;
    TextView foreascity;
	TextView foreasemail;
	TextView foreasphone;
	TextView foreascontact;
	
	ImageView foreaslogo;
	RelativeLayout relativeLayout;
	
	GoogleApiClient mGoogleApiClient;
	PlusOneButton mPlusOneButton;
	private AdtechBannerView adtechView;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		// Fonts are applied to the whole content view and then separately to the title bar layout.
		View root = findViewById(android.R.id.content);
		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.titleLayoutlinear);
		new SetOnlyFonts(this, root);
		new SetActionBarFonts(this, titleLayout);
		// check if google play services is installed on device
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// On failure an error dialog is shown but setup goes on, so the API client below is still
		// built.
		if (status != ConnectionResult.SUCCESS) {
			// if the google play services is unavailable, get error dialog
			GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
			
		} 
		
		// Built here and connected in onStart; the callbacks registered on this activity do
		// nothing.
		mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN).build();
		mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
		Button rateButton = (Button) findViewById(R.id.rate_app_button);
		rateButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				showRateDialog(AboutActivity.this);
			}

		});
		
		foreas = (TextView) findViewById(R.id.offline);
		foreasname = (TextView) findViewById(R.id.foreasname);
	    foreascountry = (TextView) findViewById(R.id.foreascountry);
		foreasregion = (TextView) findViewById(R.id.foreasregion);
	    foreascity = (TextView) findViewById(R.id.foreascity);
		foreasemail = (TextView) findViewById(R.id.foreasemail);
		foreasphone = (TextView) findViewById(R.id.foreasphone);
		foreascontact = (TextView) findViewById(R.id.foreascontact);
		foreaslogo = (ImageView) findViewById(R.id.foreaslogo);
		
		
		// Email and phone have no language variants, so they are set before the language branch.
		foreasemail.setText(MainActivity1.FOREAS.Foreasemail);
		foreasphone.setText(MainActivity1.FOREAS.Foreasphone);
		// A URL of five characters or fewer counts as absent. For example, an empty string has
		// length 0 and the logo is set to GONE so it takes no space.
		if (MainActivity1.FOREAS.ForeasLogoUrl.length() > 5) {
			Picasso.with(this).load(MainActivity1.FOREAS.ForeasLogoUrl)
			.fit()
			.into(foreaslogo);  
		} else {
			foreaslogo.setVisibility(View.GONE);
		}
		
		// The device language code, such as "en", is tested with contains, so it matches anywhere
		// inside the primary-language field. When it does not match, the second set of fields is
		// used.
		String language = Locale.getDefault().getLanguage();
		if (MainActivity1.FOREAS.ForeasLanguage1Main.contains(language)) {
			foreas.setText(MainActivity1.FOREAS.ForeasName);
			foreasname.setText(MainActivity1.FOREAS.ForeasName);
			foreascountry.setText(MainActivity1.FOREAS.ForeasCountry);
			foreasregion.setText(MainActivity1.FOREAS.region);
	        foreascity.setText(MainActivity1.FOREAS.ForeasCity);
			foreascontact.setText(MainActivity1.FOREAS.Foreascontactperson);
		} else {
			foreas.setText(MainActivity1.FOREAS.ForeasName2);
			foreasname.setText(MainActivity1.FOREAS.ForeasName2);
			foreascountry.setText(MainActivity1.FOREAS.ForeasCountry2);
			foreasregion.setText(MainActivity1.FOREAS.region2);
	        foreascity.setText(MainActivity1.FOREAS.ForeasCity2);
			foreascontact.setText(MainActivity1.FOREAS.Foreascontactperson2);
		}
		
		// Each field that the chosen branch left empty is set to GONE; the header view foreas is
		// never hidden.
		if (foreasname.getText().toString().equalsIgnoreCase("")) {
			foreasname.setVisibility(View.GONE);
		}
		if (foreascountry.getText().toString().equalsIgnoreCase("")) {
			foreascountry.setVisibility(View.GONE);
		}
		if (foreasregion.getText().toString().equalsIgnoreCase("")) {
			foreasregion.setVisibility(View.GONE);
		}
		if (foreascity.getText().toString().equalsIgnoreCase("")) {
			foreascity.setVisibility(View.GONE);
		}
		if (foreascontact.getText().toString().equalsIgnoreCase("")) {
			foreascontact.setVisibility(View.GONE);
		}
		if (foreasemail.getText().toString().equalsIgnoreCase("")) {
			foreasemail.setVisibility(View.GONE);
		}
		if (foreasphone.getText().toString().equalsIgnoreCase("")) {
			foreasphone.setVisibility(View.GONE);
		}
		
		
		
		// Only configures the banner; the ad is requested in onResume, which runs after onCreate.
		ShowAd();

		// The video activity is started each time onCreate runs, so the About screen sits
		// underneath it.
		Intent adIntent = new Intent(this, AdVideoActivity.class);
		startActivity(adIntent);
		overridePendingTransition(R.anim.activity_transition_in,
				R.anim.activity_transition_out);
	}
	
	
	/**
	 * Sets the banner's configuration and callback and a location filter for the ad library; no ad
	 * is loaded here.
	 */
	private void ShowAd() {
		
		adtechView = (AdtechBannerView) findViewById(R.id.geolocation_banner);

        
        
        final AdtechAdConfiguration adConfiguration = new AdtechAdConfiguration("Polipragmon");
        // The organisation's jurisdiction id is used as the ad alias.
        adConfiguration.setAlias(MainActivity1.FOREAS.jurisdiction_id);
        adConfiguration.setDomain("a.adtech.de");
        adConfiguration.setNetworkId(1370);
        adConfiguration.setSubnetworkId(1);

        adtechView.setAdConfiguration(adConfiguration);  
        adtechView.setViewCallback(adTechViewCallback);
        

        final Criteria criteria = new Criteria();
        // These are static settings on BaseConfiguration, so they apply across the process and not
        // only to this banner.
        BaseConfiguration.setLocationReportingMode(LocationReportingMode.SDK);
        // A new Criteria sets no provider requirements; 5 * 1000L evaluates to 5000.
        BaseConfiguration.setLocationFilter(new LocationFilter(5 * 1000L, 10F, criteria));
	}

	

	@Override
	public void onConnected(Bundle connectionHint) {}

	@Override
	public void onConnectionSuspended(int cause) {}
	

	@Override
	public void onConnectionFailed(ConnectionResult result) {}

	@Override
	protected void onStart() {
		super.onStart();
		// connect your client when the activity starts.
		mGoogleApiClient.connect();
	}

	@Override
	protected void onResume() {
		// The field is null after onAdFailure clears it, so a failed banner is never requested
		// again on later resumes.
		if(adtechView != null) {
            adtechView.load();
        }

		super.onResume();
		
		// refresh the state of the +1 button each time the activity receives
		// focus.
		mPlusOneButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
	}

    @Override
    public void onPause() {
        // Stopped before super.onPause, and skipped once a failure has cleared the field.
        if(adtechView != null) {
            adtechView.stop();
        }

        super.onPause();
    }

	
	@Override
	protected void onStop() {
		super.onStop();
		// disconnect your client when the activity stops.
		mGoogleApiClient.disconnect();
	}

	/**
	 * Builds the dialog in code: a message, then a rate button and a decline button stacked
	 * vertically. The mContext parameter shadows the field of the same name.
	 */
	public void showRateDialog(final Context mContext) {

		String app_name = getResources().getString(R.string.app_name);
		final Dialog dialog = new Dialog(mContext);

		dialog.setTitle(getResources().getString(R.string.rateme2));

		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(mContext);
		tv.setText(getResources().getString(R.string.ifyou));
		// TextView.setWidth takes pixels, so the message is 240 pixels wide.
		tv.setWidth(240);
		tv.setPadding(4, 0, 4, 10);
		ll.addView(tv);

		Button b1 = new Button(mContext);
		b1.setText(getResources().getString(R.string.rate1));
		b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the store listing through the market scheme and then closes the dialog.
				mContext.startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id="
								+ APP_PNAME)));
				dialog.dismiss();

			}
		});
		ll.addView(b1);

		Button b2 = new Button(mContext);
		b2.setText(getResources().getString(R.string.nothanks));
		b2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ll.addView(b2);

		dialog.setContentView(ll);
		dialog.show();
	}
	
	
	/**
	 * Public with a single View argument, which is the signature Android needs for an onClick
	 * attribute in layout XML; the TYPOS extra is passed as the string "3".
	 */
	public void showsmartslogo(View v) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("TYPOS", "3");
		startActivity(intent);
		overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);

	}

	
	
	/**
	 * Reports a banner click or a video view to the server. The first argument is adClick and the
	 * second is videoView, and the jurisdiction id and stored NOTICE token are sent with them.
	 */
	private class PutClickorViewAsyncTask extends AsyncTask<String, String, Void> {
		 
		boolean getNotice = false;
	     
	    @Override
	    protected void onPreExecute() {
	    }
	
	    @Override
	    protected Void doInBackground(String... updatedCodes) {
	        // At least two arguments are needed; with fewer, this index throws before the try
	        // block is reached.
	        String adClick = updatedCodes[0];
	        String videoView = updatedCodes[1];
	        
	        try {
	        	// An empty token is sent when NOTICE has never been stored.
	        	SharedPreferences settings = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);
				String notice = settings.getString("NOTICE", "");
				
				// For a click the query ends as ?jurisdiction_id=J&videoview=0&adclick=1&token=T.
				// Any exception is caught here and the task ends quietly.
				getNotice = RestClientSSLCitysdk.SendBannerClickAction(MainActivity1.FOREAS.UrlPutClickorVideoView
						+ "?jurisdiction_id="+ MainActivity1.FOREAS.jurisdiction_id
						+ "&videoview="+ videoView 
						+ "&adclick="+ adClick
						+ "&token="+ notice, getBaseContext());
				
			} catch (Exception e) {
			}
            
	        return null;
	    }
	
	    @Override
	    protected void onPostExecute(Void result) {
	    }
	}
	
	
	/**
	 * Arguments "1" and "0" mean one ad click and no video view.
	 */
	private void SendBannerClickAction () {
		new PutClickorViewAsyncTask().execute("1", "0");
	}
	
	
	private AdtechBannerViewCallback adTechViewCallback = new AdtechBannerViewCallback() {

	        @Override
	        public void onCustomMediation() {

	        }

	        @Override
	        public void onAdLeave() {
	        	// Leaving the app through the banner is counted as a click.
	        	SendBannerClickAction();
	        }

	        @Override
	        public void onAdSuspend() {

	        }

	        @Override
	        public void onAdResume() {

	        }

	        @Override
	        public boolean shouldInterceptLandingPageOpening(final String url, final OpenLandingPageListener.NonModalLandingPageHandlerCallback listener) {

	            return false;
	        }

	        @Override
	        public void onAdSuccess() {
	        	
	        }

	        @Override
	        public void onAdFailure(final ErrorCause errorCause) {
	        	// Stops, hides and drops the banner, so onResume and onPause skip it from then on.
	        	if(adtechView != null) {
	                adtechView.stop();
	                adtechView.setVisibility(View.GONE);
	                adtechView = null;
	            }
	        }

	        @Override
	        public BannerResizeBehavior onAdWillResize(final BannerResizeProperties bannerResizeProperties) {

	            return null;
	        }

	        @Override
	        public void onAdDidResize(final BannerResizeProperties bannerResizeProperties) {

	        }
	    };
		
	    
	public void onConnected() {
		
	}
	public void onDisconnected() {
		
	}
	
	/**
	 * Fetches contacts only when the stored login type is Social and the provider is "1" or "2";
	 * otherwise it does nothing. The request goes through the shared adapter in
	 * Social_Networks_CustomUI, and the results arrive in ContactDataListener.
	 */
	public void GetSocialFriends(View v) {
        
        SharedPreferences settings = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);
        String provider = settings.getString("PROVIDER", "");
        String logintype = settings.getString("LOGINTYPE", "");
        if (logintype.equalsIgnoreCase("Social") && (provider.equalsIgnoreCase("1") || provider.equalsIgnoreCase("2"))) {
        	Social_Networks_CustomUI.adapter.getContactListAsync(new ContactDataListener());
        }
         
    }
	
	private final class ContactDataListener implements
	SocialAuthListener<List<Contact>> {

		@Override
		public void onExecute(String providerName,
				List<Contact> contactsList) {
			Log.d("Praeda", "Receiving friends Data");
			// A null or empty list is only logged. The cast needs the list's runtime type to be
			// Serializable; otherwise it throws ClassCastException.
			if (contactsList != null && contactsList.size() > 0) {

				Intent intent = new Intent(
						AboutActivity.this,
						ContactActivity.class);
				intent.putExtra("provider", providerName);
				intent.putExtra("contact", (Serializable) contactsList);
				
				startActivity(intent);
			} else {
				Log.d("Praeda", "Contact List Empty");
			}
		}

		/**
		 * Errors are ignored, so a failed fetch shows nothing.
		 */
		@Override
		public void onError(SocialAuthError e) {

		}
	}
}
