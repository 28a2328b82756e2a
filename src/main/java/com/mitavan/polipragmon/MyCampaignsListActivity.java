/*
 * Shows a user's campaigns on two pages of a ViewFlipper: active ones on page 0 and inactive ones
 * on page 1. The user switches pages with the two tab buttons or, in portrait layouts, with a
 * horizontal swipe. onCreate reads the stored token and starts GetALLCampaignsAsyncTask behind a
 * progress dialog. On success the active list is built, then the inactive list, then any campaign
 * passed in from a push is opened. Rows come from MainActivity1's shared static campaign lists,
 * which onBackPressed clears. An AdTech banner is set up alongside: leaving the app through it
 * reports a click, and a load failure removes it for good.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Criteria;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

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

import java.util.ArrayList;

public class MyCampaignsListActivity extends Activity {
	/**
	 * Tab buttons whose text colours mark the page being shown: white for the current page and the
	 * app colour for the other.
	 */
	Button reports,badges;
	ListView listview,listviewhistory;
	TextView numberreports,numberreportshistory,textView222;
	ProgressDialog dialog;
	ViewFlipper flipper;
	/**
	 * Static, so every instance shares it, and it is reset to true each time onCreate runs.
	 */
	public static boolean NEW_CAMPAIGNS=true;
	/**
	 * ID_FROM_PUSH and OLD_ONLY default to empty strings, so the equalsIgnoreCase check after the
	 * lists load also works when the intent carries no extras. Notice holds the stored NOTICE
	 * preference and is appended to the campaign URL.
	 */
	String LoginType,Notice,ID_FROM_PUSH="",OLD_ONLY="";
	/**
	 * Used as scratch space: each show method replaces it with a new list, so each adapter keeps
	 * its own list.
	 */
	ArrayList<Report> campaigns;
	CampaignsListAdapter MyReportsAdapter,MyReportsAdapterhistory;
	public static boolean IS_USER_PERSONALIZED;
	/**
	 * Swipe thresholds, recomputed from ViewConfiguration and display density on every touch
	 * event.
	 */
	private float MIN_DISTANCE;
	private int VELOCITY;
	private float MAX_OFF_PATH;
	/**
	 * Position and time of the last ACTION_DOWN, kept between events so that ACTION_UP can measure
	 * the gesture.
	 */
	private float downX,downY;
	private long timeDown;
	
	// adtech banner view
	private AdtechBannerView adtechView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycampaigns);
		
		View v =  findViewById(android.R.id.content);
		LinearLayout toplayout = (LinearLayout) findViewById(R.id.titleLayoutlinear);
		new SetOnlyFonts(this, v);
		new SetActionBarFonts(this, toplayout);
		// Created once and shared: GetALLCampaignsAsyncTask shows it before the requests start and
		// dismisses it in both outcomes.
		dialog = MyCustomProgressDialog.ctor(MyCampaignsListActivity.this);
		
		listview = (ListView) findViewById(R.id.listreports);
		listviewhistory = (ListView) findViewById(R.id.listreportshistory);
		textView222 = (TextView) findViewById(R.id.textView222);
		numberreports = (TextView) findViewById(R.id.numberreports);
		numberreportshistory = (TextView) findViewById(R.id.numberreportshistory);
		
		flipper = (ViewFlipper) findViewById(R.id.flipview);
		// Page 0 is the active-campaigns page, which matches the white colour given to the reports
		// tab next.
		flipper.setDisplayedChild(0);

		reports = (Button) findViewById(R.id.reportsBut);
		badges = (Button) findViewById(R.id.badgesBut);
		reports.setTextColor(Color.parseColor("#ffffff"));

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The adapter stays null until the campaigns have loaded successfully.
				if (MyReportsAdapter!=null) {
					
					String name = MyReportsAdapter.getItem(position).Title;
					String requestid = MyReportsAdapter.getItem(position).RequestID;

					// Rows of the active list open the detail screen tagged NEW.
					showCampaignKartela(requestid,"NEW");
				}
			}
		});
		
		listviewhistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if (MyReportsAdapterhistory!=null) {
					
					String name = MyReportsAdapterhistory.getItem(position).Title;
					String requestid = MyReportsAdapterhistory.getItem(position).RequestID;

					// Rows of the inactive list open the detail screen tagged OLD.
					showCampaignKartela(requestid,"OLD");
				}
			}
		});
		
		
		// PutClickorViewAsyncTask reads the same preference file; missing keys give empty strings.
		SharedPreferences settings = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);
		LoginType    = settings.getString("LOGINTYPE", "");
		Notice       = settings.getString("NOTICE", "");
		
		Bundle extras = getIntent().getExtras();
		// Extras are optional; without them both fields keep their empty defaults.
		if (extras != null) {
			ID_FROM_PUSH    = extras.getString("ID_FROM_PUSH","");
			OLD_ONLY    = extras.getString("OLD_ONLY","");
		}

		NEW_CAMPAIGNS=true;
		GetALLCampaignsAsyncTask mGetALLCampaignsAsyncTask = new GetALLCampaignsAsyncTask();
		// Runs the two campaign requests off the UI thread; the lists are filled only later, in
		// its onPostExecute.
		mGetALLCampaignsAsyncTask.execute();
		
		// The banner is set up while the loading task runs and does not wait for it.
		ShowAd();
		
		
	}
	
	private void ShowAd() {
	
		/************************************************************************************/
		/*                                  AdTech codes                                    */
		/************************************************************************************/
        adtechView = (AdtechBannerView) findViewById(R.id.geolocation_banner);
        AdtechAdConfiguration adConfig = new AdtechAdConfiguration( "Polipragmon" );
        // The alias is the current jurisdiction id, read from MainActivity1 at setup time.
        adConfig.setAlias(MainActivity1.FOREAS.jurisdiction_id);
        adConfig.setDomain("a.adtech.de");
        adConfig.setNetworkId(1370);
        adConfig.setSubnetworkId(1);
        
        adtechView.setAdConfiguration( adConfig );
        adtechView.setViewCallback(adTechViewCallback);
        
        // location reporting for geolocated ads
        Criteria configurationCriteria = new Criteria();
        // Location reporting is handed to the SDK itself; the mode and filter are set through
        // static BaseConfiguration calls, so they hold for the SDK as a whole, not only this
        // banner.
        LocationFilter locationFilter = new LocationFilter(5000L, 10F, configurationCriteria );
        BaseConfiguration.setLocationReportingMode(LocationReportingMode.SDK);
        BaseConfiguration.setLocationFilter(locationFilter);
	}
	
	/**
	 * Only two callbacks act: a failure tears the banner down, and leaving through the ad reports
	 * a click; the others do nothing, and the resize hook returns null.
	 */
	private AdtechBannerViewCallback adTechViewCallback = new AdtechBannerViewCallback()
    {
           @Override
           public BannerResizeBehavior onAdWillResize( final BannerResizeProperties properties )
           {
              return null;
           }

           @Override
           public void onAdDidResize( final BannerResizeProperties properties )
           {
           }

           @Override
           public void onAdSuccess()
           {
          	 
           }

           @Override
           public void onAdFailure( final ErrorCause cause )
           {
              // The null check makes the teardown run once; afterwards adtechView is null, so
              // onPause and onResume no longer stop or reload the banner.
              if ( adtechView != null )
              {
                 adtechView.stop();
                 adtechView.setVisibility( View.GONE );
                 adtechView = null;
              }
              
           }

           @Override
           public void onAdSuspend()
           {
          	 
           }

           @Override
           public void onAdResume()
           {
          	 
           }

           @Override
           public void onCustomMediation()
           {
          	 
           }

           @Override
           public boolean shouldInterceptLandingPageOpening( final String url,
              final OpenLandingPageListener.NonModalLandingPageHandlerCallback callback )
           {
              
              return false;
           }

           @Override
           public void onAdLeave()
           {
        	   // Called when the user leaves the app through the ad, which this class counts as a
        	   // banner click.
        	   SendBannerClickAction();
           }
    };
    
    /**
     * Starts the report and returns at once; nothing here waits for or reacts to its outcome.
     */
    private void SendBannerClickAction() {
		
    	PutClickorViewAsyncTask putClickorViewAsyncTask = new PutClickorViewAsyncTask();
		// The argument order is adclick first, then videoview, matching flags[0] and flags[1] in
		// doInBackground.
		putClickorViewAsyncTask.execute("1","0");		
	}
	
	public void onBackPressed() {
		// These lists are static on MainActivity1, so clearing them here leaves them empty for
		// whatever reads them next.
		MainActivity1.myCampaignsListActive.clear();
		MainActivity1.myCampaignsListInactive.clear();
		finish();
	}
	
	private void showMyCampaignsonListActive() {
		 
	    // A fresh list on each call; the active adapter keeps this instance even after
	    // showMyCampaignsonListInactive reassigns campaigns.
	    campaigns = new ArrayList<Report>();
	    
	    numberreports.setText(getResources().getString(R.string.numberofcampaigns)+" : "+MainActivity1.myCampaignsListActive.size());
	    
	    int mycounter = 1;
	    
	    for (CampaignsList mCampaignsListItem : MainActivity1.myCampaignsListActive) {
	    	
	    	Report mitem = new Report();
	    	mitem.Title       = mCampaignsListItem.title;
	    	mitem.Description = mCampaignsListItem.first_gift;
	    	mitem.RequestID   = mCampaignsListItem.campaignid;
	    	mitem.Submitted   = mCampaignsListItem.startdate+" - "+mCampaignsListItem.enddate;
	    	
	    	// State holds a running number with at least two digits: item 1 becomes "01", item 9
	    	// "09" and item 10 "10"; from 100 on it simply has three digits.
	    	if (mycounter <= 9) {
	    		mitem.State   	  = "0"+mycounter;
	    	} else {
	    		mitem.State   	  = String.valueOf(mycounter);
	    	}

	    	// Comments is "0" here and "1" in the inactive list; it is the only row field the two
	    	// builders set differently.
	    	mitem.Comments    = "0";
	    	mitem.Like        = "";
	    	mitem.Dislike     = "";
	    	mitem.User        = "";

	    	mitem.icon        = null;

	    	campaigns.add(mitem);
		    mycounter++;
	    }
	    
		MyReportsAdapter  = new CampaignsListAdapter(this,R.layout.campaigns_list_row_view, campaigns);
	
		listview.setAdapter(MyReportsAdapter); 
		// Chaining fixes the order: the inactive rows are built only after the active adapter is
		// bound.
		showMyCampaignsonListInactive();
	}

	private void showMyCampaignsonListInactive() {
	    
	    campaigns = new ArrayList<Report>();
	    
	    numberreportshistory.setText(getResources().getString(R.string.numberofcampaigns)+" : "+MainActivity1.myCampaignsListInactive.size());
	    
	    int mycounter = 1;
	    
	    for (CampaignsList mCampaignsListItem : MainActivity1.myCampaignsListInactive) {
	    	
	    	Report mitem = new Report();
	    	mitem.Title       = mCampaignsListItem.title;
	    	mitem.Description = mCampaignsListItem.first_gift;
	    	mitem.RequestID   = mCampaignsListItem.campaignid;
	    	mitem.Submitted   = mCampaignsListItem.startdate+" - "+mCampaignsListItem.enddate;
	    	if (mycounter <= 9) {
	    		mitem.State   	  = "0"+mycounter;
	    	} else {
	    		mitem.State   	  = String.valueOf(mycounter);
	    	}

	    	mitem.Comments    = "1";
	    	mitem.Like        = "";
	    	mitem.Dislike     = "";
	    	mitem.User        = "";

	    	mitem.icon        = null;

	    	campaigns.add(mitem);
		    mycounter++;
	    }
	    
		MyReportsAdapterhistory  = new CampaignsListAdapter(this,R.layout.campaigns_list_row_view, campaigns);
	
		listviewhistory.setAdapter(MyReportsAdapterhistory); 
		// Runs last, once both lists are bound, so a campaign id passed in from a push opens its
		// detail screen straight away, tagged NEW_OLD rather than NEW or OLD.
		if (!ID_FROM_PUSH.equalsIgnoreCase("")) {
			showCampaignKartela(ID_FROM_PUSH,"NEW_OLD");
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// adtechView is null after an ad failure, hence the check.
		if (adtechView != null) {
			adtechView.stop();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (adtechView != null) {
			// Reloads the banner on every resume, including the first one straight after onCreate.
			adtechView.load();
		}
	}
	
	private void HideKeyboard() {
		  InputMethodManager inputManager = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE);

		    // getCurrentFocus() is null when nothing has focus; a null token is passed in that
		    // case instead of dereferencing it.
		    inputManager.hideSoftInputFromWindow( (null == getCurrentFocus()) ? null: getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	   		    
		}

	
	void NetworkAlert() {
		// Offers two shortcuts: the positive button opens the Wi-Fi settings and the negative one
		// opens the data roaming settings.
		AlertDialog.Builder dialog = new AlertDialog.Builder(MyCampaignsListActivity.this);
		
		
		dialog.setTitle(getResources().getString(R.string.nowifi3g));
				dialog.setMessage(getResources().getString(R.string.enablewifi3g)).setPositiveButton(R.string.wifisettings,new DialogInterface.OnClickListener() {
							
					public void onClick(DialogInterface dialog, int which) {
								
								Intent myIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
								startActivity(myIntent);
								
							}
						});
		
		        dialog.setNegativeButton(R.string.thrigsettings,new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						
						Intent myIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
						
						startActivity(myIntent);
						
					}
				});
		
		        AlertDialog alert = dialog.create();
		        alert.show();
		
	}
	
	
	
	
	public boolean DataconState() {

		try {
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService (
					Context.CONNECTIVITY_SERVICE);
			
			NetworkInfo wifiNetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileNetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// A connection on either Wi-Fi or mobile counts as online.
			if (wifiNetwork.isConnected() || mobileNetwork.isConnected()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {

			// Any exception is reported as offline, including a null NetworkInfo on a device that
			// lacks that network type.
			return false;
		}

	}
	
	
	
	/**
	 * Cannot be dismissed with back; the user either opens the location source settings or
	 * cancels.
	 */
	void GPSAlert() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(MyCampaignsListActivity.this);
		
		
				dialog.setTitle(getResources().getString(R.string.selectprovider));
				dialog.setMessage(getResources().getString(R.string.makeyourchoice)).setCancelable(false).setPositiveButton(R.string.gpsornetwork,new DialogInterface.OnClickListener() {
							
					public void onClick(DialogInterface dialog, int which) {
								
					startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
								
							}
						});
		
		        dialog.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();							
					}
				});
		
		        AlertDialog alert = dialog.create();
		        alert.show();
		
	}

	/**
	 * Error dialog whose only button closes the activity; the failed campaign load uses it.
	 */
	private void showAlertfinish(String body) {
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(getResources().getString(R.string.Error));
		alert.setCancelable(false);
		alert.setMessage(body);
		alert.setButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		alert.show();
	}

	/**
	 * Unlike showAlertfinish, pressing Ok here leaves the activity open.
	 */
	private void showAlert(String body) {
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(getResources().getString(R.string.Error));
		alert.setCancelable(false);
		alert.setMessage(body);
		alert.setButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		alert.show();
	}
	
	
	/**
	 * Same as showAlert, but titled as information instead of an error.
	 */
	private void showAlertok(String body) {
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(getResources().getString(R.string.information));
		alert.setCancelable(false);
		alert.setMessage(body);
		alert.setButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		alert.show();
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
	 * Passes the campaign id as ID and the caller's tag as OLD_OR_NEW; within this class the tag
	 * is NEW, OLD or NEW_OLD.
	 */
	public void showCampaignKartela(String requestid,String old_new){
		
		Intent mydetailsIntent = new Intent(this,MyCampaignKartelaActivity.class);
		mydetailsIntent.putExtra("ID", requestid);
		mydetailsIntent.putExtra("OLD_OR_NEW", old_new);
		
		startActivity(mydetailsIntent);
		overridePendingTransition(R.anim.activity_transition_in,R.anim.activity_transition_out);
	}
	
	/**
	 * Gives the same answer as DataconState: true only when Wi-Fi or mobile is connected.
	 */
	private boolean checkonlineofflinemode () {
		if (!DataconState()) {
			return false;	
		}
		return true;
	}	
	
	//for swipe to right or to left================================================
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// swiping between the pages only in the portrait layout
		if (getResources().getBoolean(R.bool.isLandscape)) {
			// In landscape the event is consumed with no swipe handling, so there pages change
			// only through the tab buttons.
			return true;
		}

		HideKeyboard();
		
		ViewConfiguration vc = ViewConfiguration.get(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The scaled paging slop is multiplied by density; MAX_OFF_PATH, twice this value, is the
		// most vertical drift a swipe may have.
		MIN_DISTANCE = vc.getScaledPagingTouchSlop() * dm.density;
		VELOCITY = vc.getScaledMinimumFlingVelocity();
		MAX_OFF_PATH = MIN_DISTANCE * 2;
		
		
		// Only DOWN and UP matter: DOWN records the start and UP decides whether the gesture was a
		// swipe; any other action falls through to return true.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN: {

			timeDown = System.currentTimeMillis();
			downX = event.getX();
			downY = event.getY();
			break;
		}

		case MotionEvent.ACTION_UP: {
			long timeUp = System.currentTimeMillis();

			float upX = event.getX();
			float upY = event.getY();

			// Positive when the finger moved left. For example, down at x=300 and up at x=100
			// gives deltaX=200, which shows the next page.
			float deltaX = downX - upX;

			float deltaXAbs = Math.abs(deltaX);

			float yFromOrigin = Math.abs(downY - upY);
			// A gesture that drifts vertically beyond MAX_OFF_PATH is not a swipe and is left
			// unhandled.
			if (yFromOrigin > MAX_OFF_PATH) {
				return false;
			} else {
				if (deltaXAbs > MIN_DISTANCE) {

					// distance covered at the minimum fling velocity during the touch
					long flingDistance = (timeUp - timeDown) * VELOCITY / 1000;

					if (deltaXAbs > MIN_DISTANCE) {

						// Example: a 200 ms touch with a minimum fling velocity of 100 px/s gives
						// flingDistance 20, so the finger must travel more than 20 px
						// horizontally, as well as more than MIN_DISTANCE.
						if (deltaXAbs > flingDistance) {
							
							if (deltaX > 0) {
							
								flipper.setInAnimation(this,R.anim.in_right);
								flipper.setOutAnimation(this,R.anim.out_left);
								// ViewFlipper wraps around, so showNext on the last page returns
								// to the first.
								flipper.showNext();
							}
							if (deltaX < 0) {
							
								flipper.setInAnimation(this,R.anim.in_left);
								flipper.setOutAnimation(this,R.anim.out_right);
								flipper.showPrevious();
								
							}
							// Recolours the tabs to match the page just shown.
							putcolors();
						

						} else {
							return false;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			}

		}
			break;

		}
		return true;
	}
		
	//===================================================
	
	
	public void putcolors() {
		
		// Only pages 0 and 1 are handled; any other index leaves the tab colours unchanged.
		int chil =flipper.getDisplayedChild();
		switch(chil) {
		  case 0:
			opencampaigns();
		    break;
		  case 1:
			openbadges();
		    break;
		}
	
	}
	
	private void opencampaigns() {
		reports.setTextColor(Color.parseColor("#ffffff"));
		badges.setTextColor(getResources().getColor(R.color.app_color_new));
		
	}
	
	private void openbadges() {
		reports.setTextColor(getResources().getColor(R.color.app_color_new));
		badges.setTextColor(Color.parseColor("#ffffff"));
		
	}
	
	/**
	 * The tab buttons switch pages with a fade rather than the slide animations used for swipes,
	 * and they set the colours directly.
	 */
	public void tab(View v) {
		
		HideKeyboard();
		
		switch (v.getId()) {
		case R.id.reportsBut:
			flipper.setInAnimation(this,android.R.anim.fade_in);
			flipper.setOutAnimation(this,android.R.anim.fade_out);
			flipper.setDisplayedChild(0);
			opencampaigns();
			break;
		
		case R.id.badgesBut:
			flipper.setInAnimation(this,android.R.anim.fade_in);
			flipper.setOutAnimation(this,android.R.anim.fade_out);
			flipper.setDisplayedChild(1);
			openbadges();
			break;
		}
	}
	
	//AsyncTask class that loads the active and inactive campaigns
	private class GetALLCampaignsAsyncTask extends AsyncTask<Void, Integer, Void>  {
		
		/**
		 * True only when both requests succeed; an exception makes it false.
		 */
		boolean getResult = false;

		public GetALLCampaignsAsyncTask () { 
			
	    }
		
		/**
		 * Runs on the UI thread before doInBackground, so the dialog is up before either request
		 * starts.
		 */
		protected void onPreExecute() {
		
			dialog.show();
			
		}
		
		protected Void doInBackground(Void... arg0) {
			    try {
			    	
			    	
			    	// Both requests share this URL: the active one uses it as is, and the inactive
			    	// one adds &old=old, with 0 or 1 as the last argument. Because &= always
			    	// evaluates its right side, the second request runs even if the first fails,
			    	// and getResult ends true only when both return true.
			    	String url = MainActivity1.FOREAS.UrlGetCampaigns+Notice;
			    	//Active 
			    	getResult = RestClientSSLCitysdk.connectgetCampaignsALLorONE(url,getBaseContext(),MainActivity1.FOREAS.jurisdiction_id,0);

			    	//InActive 
			    	getResult &= RestClientSSLCitysdk.connectgetCampaignsALLorONE(url+"&old=old",getBaseContext(),MainActivity1.FOREAS.jurisdiction_id,1);
			    	
	    		    
	    		}  catch ( Exception e) {
	    			// An exception in either request counts as a failure of the whole load.
	    			getResult = false;
	    		}
		    
			return null;
		}

		/**
		 * Back on the UI thread: the dialog is dismissed either way, then the lists are built or
		 * an error dialog closes the screen.
		 */
		protected void onPostExecute(Void result) {
			
			//after getting the campaigns
			if (getResult) {
				
				dialog.dismiss();
				showMyCampaignsonListActive();
				
			} else {
				
				dialog.dismiss();
				showAlertfinish(getResources().getString(R.string.errorgetreqs));
			}
		
		}
		
	}
	
	/**
	 * Maps codes 0 to 3 to short English reasons; any other code gives an empty string.
	 */
	private String getErrorReason(int reasonCode) {
        String reason = "";
        switch (reasonCode) {
            case 0:
                reason = "Internal error";
                break;
            case 1:
                reason = "Invalid request";
                break;
            case 2:
                reason = "Network Error";
                break;
            case 3:
                reason = "No fill";
                break;
        }
        return reason;
    }
	
	//AsyncTask class that reports a banner click or a video view
	private class PutClickorViewAsyncTask extends AsyncTask<String, String, Void>  {
		
		boolean getNotice = false;

		public PutClickorViewAsyncTask () { 
			
	    }
		
		protected void onPreExecute() {
		
		}
		
		/**
		 * Needs at least two arguments, since both are read before the try block: flags[0] is the
		 * adclick value and flags[1] the videoview value.
		 */
		protected Void doInBackground(String... flags) {
		    String adclick_value = flags[0];
		    String videoview_value = flags[1];
		    try {
		    	// The token is reread from preferences on the worker thread instead of being taken
		    	// from the activity's Notice field.
		    	SharedPreferences settings = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);
		  	  	String Notice = settings.getString("NOTICE", "");
		    	
		    	// Example: with adclick "1" and videoview "0", the query ends with
		    	// &videoview=0&adclick=1&token= followed by the stored token.
		    	String UrlPutClickorVideoViewWITHVariables = MainActivity1.FOREAS.UrlPutClickorVideoView+"?jurisdiction_id="+MainActivity1.FOREAS.jurisdiction_id+"&videoview="+videoview_value+"&adclick="+adclick_value+"&token="+Notice;
		    	getNotice = RestClientSSLCitysdk.SendBannerClickAction(UrlPutClickorVideoViewWITHVariables,getBaseContext());
		    				    	
    		    
    		}  catch ( Exception e) {
    			
    		}
		    
			return null;
		}

		protected void onPostExecute(Void result) {
		
		}
		
	}
}
