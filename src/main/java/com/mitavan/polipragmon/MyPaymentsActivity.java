/*
 * Shows a user's municipal bills across three swipeable pages: pending bills, past payments and
 * instalment plans. From a bill the user can pay by card through a web view or switch its e-bill
 * setting. Each onResume runs GetALLPushesAsyncTask, whose onPostExecute either asks the user to
 * personalize or calls showMyRequestsonList. That builder chains to the payoff and instalment
 * builders, and the last one opens any bill named in the launching intent. A bill popup stores the
 * chosen bill in CurrentPush, which the payment-method dialog, FinalizeCards and the e-bill and
 * payment-result tasks all read, so it must stay set until they finish.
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
import android.graphics.Color;
import android.location.Criteria;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class MyPaymentsActivity extends Activity {

	// Debug tag
	private static final String TAG = "Praeda";
	
	/**
	 * Login token read from the NOTICE preference in onCreate; GetALLPushesAsyncTask appends it to
	 * each of its list requests.
	 */
	String Notice;
	/**
	 * Read when the lists finish loading: false shows the EXIT prompt before any list is built,
	 * true builds the three lists straight away.
	 */
	public static boolean IS_USER_PERSONALIZED = false;

	// Intent request codes
	private static final int REQUEST_CODE_PAYMENT = 1;
	private static final int REQUEST_CODE_FUTURE_PAYMENT = 2;
	private static final int REQUEST_CODE_PROFILE_SHARING = 3;

	/**
	 * Shared progress dialog, created once in onCreate; GetALLPushesAsyncTask and
	 * PutEbillSettingAsyncTask show it in onPreExecute and dismiss it in onPostExecute.
	 */
	ProgressDialog dialog;
	/**
	 * Tab buttons for flipper pages 0, 1 and 2; the button of the shown page gets white text and
	 * the other two the app colour.
	 */
	Button reports, stats, badges;
	/**
	 * Each click listener in onCreate ignores taps while its adapter is still null, that is before
	 * the first successful load has built the lists.
	 */
	PaymentsHistoryAdapter MyReportsAdapterhistory;
	PaymentsDosologioAdapter MyReportsAdapterdoseis;
	PaymentsAdapter MyReportsAdapter;
	/**
	 * Scratch list replaced by each of the three list builders; after the chain it refers to the
	 * instalment rows, while every adapter keeps the list it was given.
	 */
	ArrayList<Report> pushes;
	EditText amountreal;
	/**
	 * Single popup shared by the pending, history and confirmation views; each of them dismisses
	 * the previous one before making a new one, so at most one is on screen.
	 */
	ShowPushPaymentsDialog custom_dialog;
	TextView boxtitle, amount, paylater, paynow, foreasPush, period,
			identity, description, title, datepush, numberreports,
			fisikoedop, TextView01, numberreportshistory,
			numberreportsdoseis, textView222;
	/**
	 * Pages 0, 1 and 2 are chosen by the reports, badges and stats buttons, by swipes, and by an
	 * instalment notification that jumps to page 2.
	 */
	ViewFlipper flipper;
	/**
	 * Bill shown in the last popup; it is never null, because the lookup starts from a fresh
	 * PushPaymentsList that a match then replaces.
	 */
	PushPaymentsList CurrentPush;
	ListView listview, listviewhistory, listviewdoseis;

	/**
	 * Swipe thresholds, recomputed on every portrait touch event from the system view
	 * configuration and the screen density.
	 */
	private int VELOCITY;
    private float MAX_OFF_PATH;
	private float MIN_DISTANCE;
	
	/**
	 * Time and position of the last ACTION_DOWN, compared with the matching ACTION_UP to decide
	 * whether the gesture was a swipe.
	 */
	private long timeDown;
	private float downX, downY;
	
	ImageButton PayPalbutton, CardButton;
	ImageView ebillicon;
	/**
	 * Realamount is the amount text accepted by the card or PayPalbutton check and later read by
	 * FinalizeCards and the confirmation page; LoginType holds the LOGINTYPE preference.
	 */
	String Realamount, LoginType;
	/**
	 * Values from the launching intent, empty when absent. A non-empty ID_FROM_PUSH opens a bill
	 * popup, or an instalment popup when DOSOLOGIO is set, once the lists load; it is then cleared
	 * so later refreshes do not reopen it.
	 */
	String ID_FROM_PUSH = "", DOSOLOGIO = "", JURID_FROM_PUSH = "", URL_FROM_PUSH = "";
	/**
	 * E-bill switch state of the open bill: the popup sets it from the bill, the toggle flips it,
	 * and PutEbillSettingAsyncTask sends it and flips it back on failure.
	 */
	boolean tgbuttonEbill = false;
	ShowSelectPaymentMethodDialog selectmethod_dialog;

	/**
	 * Dialog id passed to showDialog and handled by onCreateDialog.
	 */
	static final int EXIT = 0;
	static final int DIALOG_GAMEOVER_ID = 1;
	/**
	 * Sent as the paypalid query parameter by PutPaymentResultOkAsyncTask.
	 */
	String PAYMENT_ID = "";

	/**
	 * Banner view; onAdFailure sets it to null, so onPause and onResume skip the banner after an
	 * ad has failed.
	 */
	private AdtechBannerView adtechView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypayments);

		View v = findViewById(android.R.id.content);
		LinearLayout tLayout = (LinearLayout) findViewById(R.id.titleLayoutlinear);		
		// Applies the app fonts to the whole content view and to the title bar layout.
		new SetOnlyFonts(this, v);
		new SetActionBarFonts(this, tLayout);
		
		// Created once here and reused by both background tasks that show progress.
		dialog = MyCustomProgressDialog.ctor(this);
		listview = (ListView) findViewById(R.id.listreports);
		listviewhistory = (ListView) findViewById(R.id.listreportshistory);
		listviewdoseis = (ListView) findViewById(R.id.listreportsdoseis);
		
		textView222 = (TextView) findViewById(R.id.textView222);
		TextView01 = (TextView) findViewById(R.id.TextView01);
		numberreports = (TextView) findViewById(R.id.numberreports);
		numberreportshistory = (TextView) findViewById(R.id.numberreportshistory);
		numberreportsdoseis = (TextView) findViewById(R.id.numberreportsdoseis);

		flipper = (ViewFlipper) findViewById(R.id.flipview);
		// The screen starts on page 0, which is why only the reports button is given white text
		// below.
		flipper.setDisplayedChild(0);
		
		reports = (Button) findViewById(R.id.reportsBut);
		badges = (Button) findViewById(R.id.badgesBut);
		stats = (Button) findViewById(R.id.statsBut);
		reports.setTextColor(Color.parseColor("#ffffff"));
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				if (MyReportsAdapter != null) {
					// Pending rows carry the bill recid in RequestID, and the popup looks it up
					// again in MainActivity1.myPushPaymentsList.
					String recid = MyReportsAdapter.getItem(position).RequestID;

					showPushPopUp(recid);
				}

			}
		});

		listviewhistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				if (MyReportsAdapterhistory != null) {
					// For past payments the recid is looked up in myPayoffsList by
					// showPushPopUpHistory.
					String recid = MyReportsAdapterhistory.getItem(position).RequestID;
					showPushPopUpHistory(recid);
				}

			}
		});

		listviewdoseis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				if (MyReportsAdapterdoseis != null) {
					// Instalment rows store the payment identity in RequestID, so this popup lists
					// every instalment that shares it.
					String recid = MyReportsAdapterdoseis.getItem(position).RequestID;
					showDosologioPushPopUp(recid);
				}

			}
		});

		SharedPreferences LoginPrefs = getSharedPreferences("ContactInfoSettings",
				Context.MODE_PRIVATE);
		// Both preferences default to an empty string when missing.
		LoginType = LoginPrefs.getString("LOGINTYPE", "");
		Notice = LoginPrefs.getString("NOTICE", "");

		// Extras are absent when the screen is opened normally; the four push fields then stay
		// empty and no popup opens by itself.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			ID_FROM_PUSH = extras.getString("ID_FROM_PUSH", "");
			DOSOLOGIO = extras.getString("DOSOLOGIO", "");
			JURID_FROM_PUSH = extras.getString("JURID_FROM_PUSH", "");
			URL_FROM_PUSH = extras.getString("URL_FROM_PUSH", "");
		}
		
		
				///GET ADD FOR THIS FOREAS
				ShowAd();
	}

	/**
	 * Configures the banner with the current jurisdiction id as alias and hooks
	 * adTechViewCallback; the ad itself is only requested by load() in onResume.
	 */
	private void ShowAd() {
		adtechView = (AdtechBannerView) findViewById(R.id.geolocation_banner);
		AdtechAdConfiguration configuration = new AdtechAdConfiguration("Polipragmon");
		configuration.setAlias(MainActivity1.FOREAS.jurisdiction_id);
		configuration.setDomain("a.adtech.de");
		configuration.setNetworkId(1370);
		configuration.setSubnetworkId(1);
		adtechView.setAdConfiguration(configuration);
		adtechView.setViewCallback(adTechViewCallback);

		final Criteria criteria = new Criteria();
		// The location settings go through static BaseConfiguration calls, not through this
		// banner's own configuration object.
		BaseConfiguration.setLocationReportingMode(LocationReportingMode.SDK);
		BaseConfiguration.setLocationFilter(new LocationFilter(5000, 10f, criteria));
	}
	
	// Adtech BannerView callback
		private AdtechBannerViewCallback adTechViewCallback = new AdtechBannerViewCallback() {

			@Override
			public void onAdFailure(final ErrorCause errorCause) {
				// Stopping, hiding and nulling the view removes it from the layout and makes the
				// lifecycle hooks skip it from now on.
				if (adtechView != null) {
					adtechView.stop();
					adtechView.setVisibility(View.GONE);
					adtechView = null;
				}
			}

			@Override
			public void onAdDidResize(final BannerResizeProperties propertiesOfResized) {
			}

			@Override
			public void onAdLeave() {
				// Leaving the app through the banner is reported as an ad click:
				// SendBannerClickAction sends adclick 1 and videoview 0.
				SendBannerClickAction();

			}

			@Override
			public void onAdResume() {
			}

			@Override
			public void onAdSuccess() {
			}

			@Override
			public void onAdSuspend() {
			}

			@Override
			public void onCustomMediation() {
			}

			@Override
			public BannerResizeBehavior onAdWillResize(final BannerResizeProperties propertiesToResize) {
				return null;
			}

			@Override
			public boolean shouldInterceptLandingPageOpening(final String landingPageUrl, final OpenLandingPageListener.NonModalLandingPageHandlerCallback callback) {
				return false;
			}
			
		};
		
		private void SendBannerClickAction() {
		      // The arguments are positional: PutClickorViewAsyncTask sends the first as adclick
		      // and the second as videoview.
		      new PutClickorViewAsyncTask().execute("1","0");
		    }
	
	@Override
	  public void onBackPressed() {
	    // The four lists are static on MainActivity1, so they are emptied here before the activity
	    // finishes; onResume fetches again on the next visit.
	    MainActivity1.myPushPaymentsList.clear();
		MainActivity1.myPayoffsList.clear();
		MainActivity1.myDoseisList.clear();
		MainActivity1.myOneDosologioList.clear();
	    this.finish();
	  }
	
	/**
	 * Builds the pending-bill rows from MainActivity1.myPushPaymentsList, latest expiry first,
	 * then chains into showMyRequestsonListPayOffs. It touches views, so it runs on the UI thread,
	 * after the lists are loaded.
	 */
	private void showMyRequestsonList() {

		pushes = new ArrayList<Report>();
		// The counter shows the raw list size, taken before any sorting.
		numberreports.setText(getResources().getString(R.string.numberofpushespayments) + " : "+ MainActivity1.myPushPaymentsList.size());
		for (PushPaymentsList report : MainActivity1.myPushPaymentsList) {
			Report item = new Report();
			item.Title = report.title;
			item.Description = report.owner;
			item.RequestID = report.recid;
			item.Submitted = report.expirydate;
			item.State = report.address;
			// The adapter reads the paid state from Comments; an inactive bill (active "2")
			// overrides it with "3", so paidonce "1" with active "2" reaches the adapter as "3".
			item.Comments = report.paidonce;
			if (report.active.equalsIgnoreCase("2"))
				item.Comments = "3";
			item.Like = "";
			item.Dislike = "";
			item.User = "";
			item.icon = null;
			pushes.add(item);
		}

		// Sorts by the dd/MM/yyyy expiry text, latest first, because date1 is compared with date0.
		// A text of length 0 or 1, or one that fails to parse, stays at the epoch and sinks to the
		// end: a later expiry lists above an earlier one, and both above an empty one.
		Collections.sort(pushes, new Comparator<Report>() {
			@Override
			public int compare(Report arg0, Report arg1) {
				SimpleDateFormat sdf = null;
				Date date1 = new Date(0);
				Date date0 = new Date(0);
				int f0 = 0;
				f0 = arg1.Submitted.length();
				if (f0 > 1) {
					sdf = new SimpleDateFormat("dd/MM/yyyy");
					try {
						date1 = sdf.parse(arg1.Submitted);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				if (arg0.Submitted.length() > 1) {
					sdf = new SimpleDateFormat("dd/MM/yyyy");
					try {
						date0 = sdf.parse(arg0.Submitted);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				return date1.compareTo(date0);
			}
		});

		// The adapter keeps the list built here; the next builder reassigns pushes without
		// affecting it.
		MyReportsAdapter = new PaymentsAdapter(this, R.layout.payments_row_view, pushes);
		listview.setAdapter(MyReportsAdapter);
		
		// Continues the chain, so the three lists are always rebuilt together and in this order.
		showMyRequestsonListPayOffs();
	}
	
	/**
	 * Builds the past-payment rows from myPayoffsList, latest datein first with the same
	 * comparator rules, then chains into showMyRequestsonListDoseis.
	 */
	private void showMyRequestsonListPayOffs() {

		pushes = new ArrayList<Report>();
		numberreportshistory.setText(getResources().getString(R.string.numberofpushespayoffs) + " : "+ MainActivity1.myPayoffsList.size());
		for (PushPaymentsList report : MainActivity1.myPayoffsList) {
			Report item = new Report();
			
			// The title uses ForeasName when the device language code occurs, as a substring, in
			// ForeasLanguage1Main, and ForeasName2 otherwise.
			if (MainActivity1.FOREAS.ForeasLanguage1Main.contains(Locale.getDefault().getLanguage()))
			item.Title = MainActivity1.FOREAS.ForeasName;
			else
			item.Title = MainActivity1.FOREAS.ForeasName2;
			
			item.Submitted = report.datein;
			item.RequestID = report.recid;
			item.Description = report.owner;
			item.State = report.address;
			// Unlike the pending rows, Comments carries the payment title and User carries the
			// amount with its currency label.
			item.Comments = report.title;
			
			// A currency code of EUR, in any letter case, gets the localized euro string; any
			// other code is appended as is, so an amount of 12.50 in USD shows "12.50 USD".
			if (MainActivity1.FOREAS.PAYMENT_SYSTEM_currency.equalsIgnoreCase("EUR"))
				item.User = report.ammount + " " + getString(R.string.euro);
			else
				item.User = report.ammount + " " + MainActivity1.FOREAS.PAYMENT_SYSTEM_currency;
			
			item.Like = "";
			item.Dislike = "";
			item.icon = null;
			pushes.add(item);
		}

		// Same ordering as the pending list, applied to datein: latest first, empty or unparsable
		// dates last.
		Collections.sort(pushes, new Comparator<Report>() {
			@Override
			public int compare(Report arg0, Report arg1) {
				SimpleDateFormat sdf = null;
				Date date1 = new Date(0);
				Date date0 = new Date(0);
				int f0 = 0;
				f0 = arg1.Submitted.length();
				if (f0 > 1) {
					sdf = new SimpleDateFormat("dd/MM/yyyy");
					try {
						date1 = sdf.parse(arg1.Submitted);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				if (arg0.Submitted.length() > 1) {
					sdf = new SimpleDateFormat("dd/MM/yyyy");
					try {
						date0 = sdf.parse(arg0.Submitted);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				return date1.compareTo(date0);
			}
		});

		MyReportsAdapterhistory = new PaymentsHistoryAdapter(this, R.layout.payments_history_row_view, pushes);
		listviewhistory.setAdapter(MyReportsAdapterhistory);
		
		showMyRequestsonListDoseis();
	}

	/**
	 * Builds the instalment rows from myDoseisList, earliest expiry first, then opens the bill or
	 * instalment popup requested by the launching intent.
	 */
	private void showMyRequestsonListDoseis() {
		if (MainActivity1.myDoseisList.isEmpty()) {

		}
		pushes = new ArrayList<Report>();
		numberreportsdoseis.setText(getResources().getString(R.string.numberofpushesdoseis) + " : "+ MainActivity1.myDoseisList.size());
		for (DoseisList report : MainActivity1.myDoseisList) {
			Report item = new Report();
			if (MainActivity1.FOREAS.ForeasLanguage1Main.contains(Locale.getDefault().getLanguage()))
			item.Title = MainActivity1.FOREAS.ForeasName;
			else
			item.Title = MainActivity1.FOREAS.ForeasName2;	
			
			item.Submitted = report.expiryDate;
			// RequestID holds payIdentity, so several instalments of one plan appear as separate
			// rows that all open the same popup.
			item.RequestID = report.payIdentity;
			item.Description = report.owner;
			item.State = report.address;
			item.Comments = "PUSHLIST";
			item.Like = "";
			item.Dislike = "";
			item.User = "";
			item.icon = null;
			pushes.add(item);
		}

		// Unlike the other two lists, this comparator returns date0.compareTo(date1): rows run
		// from earliest to latest, and rows with an empty or unparsable date come first.
		Collections.sort(pushes, new Comparator<Report>() {
			@Override
			public int compare(Report arg0, Report arg1) {
				SimpleDateFormat sdf = null;
				Date date1 = new Date(0);
				Date date0 = new Date(0);
				int f0 = 0;
				f0 = arg1.Submitted.length();
				if (f0 > 1) {
					sdf = new SimpleDateFormat("dd/MM/yyyy");
					try {
						date1 = sdf.parse(arg1.Submitted);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				if (arg0.Submitted.length() > 1) {
					sdf = new SimpleDateFormat("dd/MM/yyyy");
					try {
						date0 = sdf.parse(arg0.Submitted);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

				return date0.compareTo(date1);
			}
		});

		MyReportsAdapterdoseis = new PaymentsDosologioAdapter(this, R.layout.payments_dosologio_row_view, pushes);
		listviewdoseis.setAdapter(MyReportsAdapterdoseis);

		// This runs only after all three lists exist, because the popups look the id up in them.
		// Without DOSOLOGIO the id is a pending bill recid; with it, the id is a payment identity
		// for the instalment popup.
		if (!ID_FROM_PUSH.equalsIgnoreCase("")) {
			if (DOSOLOGIO.equalsIgnoreCase("")) {
				showPushPopUp(ID_FROM_PUSH);
				ID_FROM_PUSH = "";
			} else {
				// The jump to page 2 needs three flipper pages; with fewer, the id is cleared
				// without opening anything.
				if (flipper.getChildCount() == 3) {
					flipper.setDisplayedChild(2);
					reports.setTextColor(getResources().getColor(R.color.app_color_new));
					badges.setTextColor(getResources().getColor(R.color.app_color_new));
					stats.setTextColor(Color.parseColor("#ffffff"));
					showDosologioPushPopUp(ID_FROM_PUSH);
				}
				// Cleared in both branches so that the next onResume refresh does not open the
				// popup again.
				ID_FROM_PUSH = "";
			}
		}
	}

	/**
	 * Routes the user to registration: guests get an alert and offline users the network prompt.
	 * ERP "0" or empty opens PersonalizePaymentsActivity, and ERP "1" opens the registration page
	 * in a browser with the token. Any other ERP value does nothing.
	 */
	public void Personalize() {
		SharedPreferences LoginPrefs = getSharedPreferences(
				"ContactInfoSettings", Context.MODE_PRIVATE);
		if (LoginPrefs.getString("LOGINTYPE", "").equalsIgnoreCase("Guest")) {

			showAlert(getResources().getString(R.string.youareguest));

		} else {
			// ONLINE OR OFFLINE MODE
			boolean onoffline = checkonlineofflinemode();
			if (!onoffline) {
				NetworkAlert();
				return;
			}

			if (MainActivity1.FOREAS.ERP.equalsIgnoreCase("0") || MainActivity1.FOREAS.ERP.equalsIgnoreCase("")) {
				Intent intent = new Intent(this, PersonalizePaymentsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
			} else if (MainActivity1.FOREAS.ERP.equalsIgnoreCase("1")) {
				String notice = LoginPrefs.getString("NOTICE", "");
				// No separator is added: base B, jurisdiction J and token T give "BJ?token=T".
				String url = MainActivity1.FOREAS.ERP_REGISTRATION_URL + MainActivity1.FOREAS.jurisdiction_id + "?token=" + notice;
				Intent intent1 = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
				// NEW_TASK opens the viewer in its own task.
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				startActivity(intent1);
			}
		}

	}
	
	@Override
	public void onPause() {
	  super.onPause();

	  // The banner is stopped while the activity is hidden and loaded again in onResume.
	  if(adtechView != null) {
		    adtechView.stop();          
		  }	  
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// On every return to the front the banner reloads and all three lists are fetched again,
		// so what is shown follows the server after any change.
		if(adtechView != null) {
		    adtechView.load();          		  
		  }
		new GetALLPushesAsyncTask().execute();
	}

	/**
	 * Uses the focused view's window token; when nothing has focus, a null token is passed
	 * instead.
	 */
	private void HideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);

		inputMethodManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null
				: getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Offers Wi-Fi settings on the positive button and data roaming settings on the negative one;
	 * it only opens settings and does not retry the action.
	 */
	void NetworkAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.nowifi3g));
		builder.setMessage(getResources().getString(R.string.enablewifi3g))
				.setPositiveButton(R.string.wifisettings,
						new DialogInterface.OnClickListener() {
							public void onClick(
									@SuppressWarnings("unused") final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								Intent callGPSSettingIntent = new Intent(
										android.provider.Settings.ACTION_WIFI_SETTINGS);
								startActivity(callGPSSettingIntent);
							}
						});
		builder.setNegativeButton(R.string.thrigsettings,
				new DialogInterface.OnClickListener() {
					public void onClick(
							@SuppressWarnings("unused") final DialogInterface dialog,
							@SuppressWarnings("unused") final int id) {
						Intent callGPSSettingIntent = new Intent(
								android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS);
						startActivity(callGPSSettingIntent);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * True when either Wi-Fi or mobile data reports connected. Any exception while querying, for
	 * example when getNetworkInfo returns null, turns into false.
	 */
	public boolean DataconState() {
		boolean result = false;
		try {
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mMobile = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			result = mWifi.isConnected() || mMobile.isConnected();
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Not cancelable, so the user has to choose between location settings and cancel.
	 */
	void GPSAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.selectprovider));
		builder.setMessage(getResources().getString(R.string.makeyourchoice))
				.setCancelable(false)
				.setPositiveButton(R.string.gpsornetwork,
						new DialogInterface.OnClickListener() {
							public void onClick(
									@SuppressWarnings("unused") final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								Intent callGPSSettingIntent = new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivity(callGPSSettingIntent);
							}
						});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							@SuppressWarnings("unused") final int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Error alert whose OK button closes the whole activity.
	 */
	private void showAlertfinish(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.Error));
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.show();
	}

	/**
	 * Error-titled alert closed only by its OK button; used for guest, validation, paid-state and
	 * load errors.
	 */
	private void showAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.Error));
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();
	}

	/**
	 * Same as showAlert, but with the information title.
	 */
	private void showAlertok(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.information));
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();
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
	 * Opens a read-only popup for a past payment: the pay buttons and several labels are hidden,
	 * the close button is shown, and the record is looked up by recid in myPayoffsList.
	 */
	public void showPushPopUpHistory(String recids) {
		if (null != custom_dialog) {
			if (custom_dialog.isShowing()) {
				custom_dialog.dismiss();
			}
		}
		String recid = recids;
		custom_dialog = new ShowPushPaymentsDialog(MyPaymentsActivity.this);
		custom_dialog.setCancelable(false);
		custom_dialog.show();

		paylater = (TextView) custom_dialog.findViewById(R.id.answerlater);
		paynow = (TextView) custom_dialog.findViewById(R.id.answernow);
		paynow.setVisibility(View.GONE);		
		paylater.setVisibility(View.GONE);		
		final Button closecategories = (Button) custom_dialog
				.findViewById(R.id.closecategories);
		closecategories.setVisibility(View.VISIBLE);
		
		TextView TextView10 = (TextView) custom_dialog.findViewById(R.id.TextView10);
		TextView TextView20 = (TextView) custom_dialog.findViewById(R.id.TextView20);
		TextView TextView15 = (TextView) custom_dialog.findViewById(R.id.TextView15);
		TextView10.setVisibility(View.GONE);
		TextView20.setVisibility(View.GONE);
		
		
		TextView TextView01 = (TextView) custom_dialog.findViewById(R.id.TextView01);
		TextView01.setText(getString(R.string.payoff));
		
		
		foreasPush = (TextView) custom_dialog.findViewById(R.id.foreas);
		datepush = (TextView) custom_dialog.findViewById(R.id.datepush);
		title = (TextView) custom_dialog.findViewById(R.id.title);
		description = (TextView) custom_dialog.findViewById(R.id.description);
		boxtitle = (TextView) custom_dialog.findViewById(R.id.boxtitle);
		period = (TextView) custom_dialog.findViewById(R.id.period);
		identity = (TextView) custom_dialog.findViewById(R.id.identity);
		amount = (TextView) custom_dialog.findViewById(R.id.amount);
		fisikoedop = (TextView) custom_dialog.findViewById(R.id.fisikoedop);

		// When no recid matches, the popup fills from this empty record.
		CurrentPush = new PushPaymentsList();
		for (PushPaymentsList push : MainActivity1.myPayoffsList) {
			if (push.recid.equalsIgnoreCase(recid)) {
				CurrentPush = push;
				break;
			}
		}
		
		if (MainActivity1.FOREAS.ForeasLanguage1Main.contains(Locale.getDefault().getLanguage()))
		foreasPush.setText(MainActivity1.FOREAS.ForeasName);
		else
		foreasPush.setText(MainActivity1.FOREAS.ForeasName2);
		
		title.setText(CurrentPush.title);
		description.setText(CurrentPush.description + "\n"+CurrentPush.owner + "/" +CurrentPush.address );
		datepush.setText(CurrentPush.datein);
		identity.setText(CurrentPush.payIdentity);

		// Whether the euro label is used depends on the authority's currency setting; otherwise
		// the record's own currency code is appended.
		if (MainActivity1.FOREAS.PAYMENT_SYSTEM_currency.equalsIgnoreCase("EUR"))
			amount.setText(CurrentPush.ammount + " " + getString(R.string.euro));
		else
			amount.setText(CurrentPush.ammount + " " + CurrentPush.currency);
		
		
		TextView15.setText(getString(R.string.code_plhrvmhs));
		TextView15.setVisibility(View.GONE);
		
		
		period.setText(CurrentPush.description);
		period.setVisibility(View.GONE);
		boxtitle.setVisibility(View.GONE);
		
	
		fisikoedop.setVisibility(View.GONE);
	}
	
	/**
	 * Opens the popup for a pending bill: fills it from the record whose recid matches, then wires
	 * the invoice link, the two answer buttons and the e-bill switch. Every listener reads
	 * CurrentPush only when tapped, so it acts on the bill shown last.
	 */
	public void showPushPopUp(String recids) {
		if (null != custom_dialog) {
			if (custom_dialog.isShowing()) {
				custom_dialog.dismiss();
			}
		}
		String recid = recids;
		custom_dialog = new ShowPushPaymentsDialog(MyPaymentsActivity.this);
		custom_dialog.setCancelable(false);
		custom_dialog.show();

		foreasPush = (TextView) custom_dialog.findViewById(R.id.foreas);
		datepush = (TextView) custom_dialog.findViewById(R.id.datepush);
		title = (TextView) custom_dialog.findViewById(R.id.title);
		description = (TextView) custom_dialog.findViewById(R.id.description);
		boxtitle = (TextView) custom_dialog.findViewById(R.id.boxtitle);
		period = (TextView) custom_dialog.findViewById(R.id.period);
		identity = (TextView) custom_dialog.findViewById(R.id.identity);
		amount = (TextView) custom_dialog.findViewById(R.id.amount);
		fisikoedop = (TextView) custom_dialog.findViewById(R.id.fisikoedop);

		// If no recid matches, CurrentPush is a fresh PushPaymentsList, not null. The popup then
		// shows that object's fields.
		CurrentPush = new PushPaymentsList();
		for (PushPaymentsList push : MainActivity1.myPushPaymentsList) {
			if (push.recid.equalsIgnoreCase(recid)) {
				CurrentPush = push;
				break;
			}
		}
		if (MainActivity1.FOREAS.ForeasLanguage1Main.contains(Locale.getDefault().getLanguage()))
		foreasPush.setText(MainActivity1.FOREAS.ForeasName);
		else
		foreasPush.setText(MainActivity1.FOREAS.ForeasName2);
		
		// A bill of another municipality carries that one's name.
		if (!TextUtils.isEmpty(CurrentPush.foreas) && !CurrentPush.foreas.equals(MainActivity1.FOREAS.ForeasName))
			foreasPush.setText(CurrentPush.foreas);
		title.setText(CurrentPush.title);		
		description.setText(CurrentPush.description + "\n"+CurrentPush.owner + "/" +CurrentPush.address );
		datepush.setText(CurrentPush.datein);
		
		// The box title shows the expiry date, and the period line joins datefrom and dateto with
		// a spaced dash.
		boxtitle.setText(CurrentPush.expirydate);		
		period.setText(CurrentPush.datefrom + "  -  " + CurrentPush.dateto);		
		identity.setText(CurrentPush.payIdentity);

	int color = Color.parseColor("#1e90ff");
	fisikoedop.setTextColor(color);
	// Underlined blue link text; a tap opens CurrentPush.invoiceurl through an ACTION_VIEW intent
	// in a new task.
	SpannableString content = new SpannableString(getString(R.string.envoice));
	content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
	fisikoedop.setText(content);		
	fisikoedop.setBackgroundResource(R.drawable.selector);
		fisikoedop.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String url = CurrentPush.invoiceurl;
		    Intent i = new Intent(Intent.ACTION_VIEW);
		    i.setData(Uri.parse(url));
		    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		    startActivity(i);
		}
		});	
		
		
		
		// Unlike the lists and the history popup, the euro label here depends on the bill's own
		// currency, not on the authority's setting.
		if (CurrentPush.currency.equalsIgnoreCase("EUR"))
			amount.setText(CurrentPush.ammount + " " + getString(R.string.euro));
		else
			amount.setText(CurrentPush.ammount + " " + CurrentPush.currency);

		paylater = (TextView) custom_dialog.findViewById(R.id.answerlater);
		paylater.setClickable(true);
		paylater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				custom_dialog.dismiss();
			}
		});

		paynow = (TextView) custom_dialog.findViewById(R.id.answernow);
		paynow.setClickable(true);
		paynow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The checks run in order: an inactive bill (active "2") is refused first, then
				// paidonce "1" and "2" each show their own message, and any other paidonce value
				// opens the method chooser. For example, active "1" with paidonce "0" reaches
				// SelectPaymentMethod.
				if (CurrentPush.active.equalsIgnoreCase("2")) {
					// PLIROMH AKYRI
					showAlert(getResources().getString(R.string.billnoactive));
				} else {
					if (CurrentPush.paidonce.equalsIgnoreCase("1")) {
						showAlert(getResources().getString(R.string.paidonce));
					} else if (CurrentPush.paidonce.equalsIgnoreCase("2")) {
						showAlert(getResources().getString(R.string.paidonceanamoni));

					} else {
						// The bill popup closes before the chooser opens, but CurrentPush keeps
						// the bill for the payment steps that follow.
						custom_dialog.dismiss();
						SelectPaymentMethod();
					}
				}
			}
		});

		// The e-bill row is made visible only in this popup; the history and confirmation views
		// leave it as the layout sets it.
		RelativeLayout RelativeLayoutebill =(RelativeLayout) custom_dialog.findViewById(R.id.RelativeLayoutebill);
		RelativeLayoutebill.setVisibility(View.VISIBLE);
		ebillicon = (ImageView) custom_dialog.findViewById(R.id.autoicon);
	
		
		
		// Any ebill value other than "0", "", or "1" leaves tgbuttonEbill as the previous
		// popup left it.
		if (CurrentPush.ebill.equalsIgnoreCase("0") ||CurrentPush.ebill.equalsIgnoreCase("")){
			tgbuttonEbill = false;
		} else if (CurrentPush.ebill.equalsIgnoreCase("1")){
			tgbuttonEbill = true;
		}
			
		
		if (tgbuttonEbill)
			ebillicon.setImageResource(R.drawable.onicon);
		else
			ebillicon.setImageResource(R.drawable.officon);
			
		// The switch flips only after confirmation. Yes changes the icon and tgbuttonEbill at once
		// and sends the new value; if the save fails, PutEbillSettingAsyncTask flips both back.
		ebillicon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(MyPaymentsActivity.this);
					builder.setMessage(MyPaymentsActivity.this.getResources().getString(R.string.choose))
							.setCancelable(false)
							.setIcon(R.drawable.ic_logo_icon2)
							.setTitle(getResources().getString(R.string.areyousure))

							.setPositiveButton(R.string.Yes,
									new DialogInterface.OnClickListener() {
										public void onClick(
												@SuppressWarnings("unused") final DialogInterface dialog,
												@SuppressWarnings("unused") final int id) {
											dialog.cancel();
											if (tgbuttonEbill) {
												ebillicon.setImageResource(R.drawable.officon);	
												tgbuttonEbill = false;
												sendChange(false);
											}
											else {
												ebillicon.setImageResource(R.drawable.onicon);
												tgbuttonEbill = true;
												sendChange(true);
											}
										}
									})

							.setNegativeButton(R.string.No,
									new DialogInterface.OnClickListener() {
										public void onClick(
												@SuppressWarnings("unused") final DialogInterface dialog,
												@SuppressWarnings("unused") final int id) {
											dialog.cancel();

										}
									});
					final AlertDialog alert = builder.create();
					alert.show();
				}
			});

	}
	
	/**
	 * The task takes the value to send from tgbuttonEbill, which the caller sets just before this
	 * call.
	 */
	private void sendChange(boolean value) {		
		new PutEbillSettingAsyncTask().execute();
	}
	
	/**
	 * Information alert; OK only closes it, and the activity stays open.
	 */
	private void showAlertokFINISH(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.information));
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();
	}
	/**
	 * Error-titled alert; OK only closes it, and the activity stays open.
	 */
	private void showAlertFINISH(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.Error));
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();
	}
	
	/**
	 * Returns DataconState's result unchanged.
	 */
	private boolean checkonlineofflinemode() {
		boolean onoffline = DataconState();

		if (!onoffline) {
			return false;
		} else {
			return true;
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds the EXIT prompt for showDialog: Yes runs Personalize and then finishes this
		// activity, while No builds the three lists without personalizing. Any other id yields
		// null.
		Dialog dialog = null;
		switch (id) {
		case EXIT:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					getResources().getString(R.string.nopersonalizedpayments))
					.setCancelable(false)
					.setIcon(R.drawable.ic_logo_icon2)
					.setTitle(getResources().getString(R.string.Error))

					.setPositiveButton(R.string.Yes,
							new DialogInterface.OnClickListener() {
								public void onClick(
										@SuppressWarnings("unused") final DialogInterface dialog,
										@SuppressWarnings("unused") final int id) {
									dialog.cancel();
									Personalize();
									finish();

								}
							})

					.setNegativeButton(R.string.No,
							new DialogInterface.OnClickListener() {
								public void onClick(
										@SuppressWarnings("unused") final DialogInterface dialog,
										@SuppressWarnings("unused") final int id) {
									dialog.cancel();
									// Choosing No still builds all three lists from the data
									// already loaded.
									showMyRequestsonList();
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
	 * Same routing as Personalize, with a View parameter so a view's click can call it.
	 */
	public void showLocation(View view) {
		SharedPreferences LoginPrefs = getSharedPreferences(
				"ContactInfoSettings", Context.MODE_PRIVATE);
		if (LoginPrefs.getString("LOGINTYPE", "").equalsIgnoreCase("Guest")) {

			showAlert(getResources().getString(R.string.youareguest));

		} else {
			// ONLINE OR OFFLINE MODE
			boolean onoffline = checkonlineofflinemode();
			if (!onoffline) {
				NetworkAlert();
				return;
			}

			if (MainActivity1.FOREAS.ERP.equalsIgnoreCase("0") || MainActivity1.FOREAS.ERP.equalsIgnoreCase("")) {
				Intent intent = new Intent(this, PersonalizePaymentsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
			} else if (MainActivity1.FOREAS.ERP.equalsIgnoreCase("1")) {
				String notice = LoginPrefs.getString("NOTICE", "");
				String url = MainActivity1.FOREAS.ERP_REGISTRATION_URL + MainActivity1.FOREAS.jurisdiction_id + "?token=" + notice;
				Intent intent1 = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				startActivity(intent1);
			}
		}
	}

	// SELECT METHOD OF PAYMENT
		private void SelectPaymentMethod() {
			// Opens the payment-method chooser for CurrentPush, replacing any chooser already
			// shown. Its buttons validate the amount and keep it in Realamount; the card button
			// then hands over to FinalizeCards.
			if (null != selectmethod_dialog) {
				if (selectmethod_dialog.isShowing()) {
					selectmethod_dialog.dismiss();
				}
			}

			selectmethod_dialog = new ShowSelectPaymentMethodDialog(
					MyPaymentsActivity.this);
			selectmethod_dialog.setCancelable(false);
			selectmethod_dialog.show();
			// The field is filled with the bill amount but hidden and disabled, so the user cannot
			// change what is paid, yet both buttons still read it.
			amountreal = (EditText) selectmethod_dialog
					.findViewById(R.id.amount);
			amountreal.setEnabled(false);
			amountreal.setVisibility(View.GONE);
			TextView TextView01 = (TextView) selectmethod_dialog
					.findViewById(R.id.TextView01);

			RelativeLayout RelativeLayoutpaypal = (RelativeLayout) selectmethod_dialog
					.findViewById(R.id.RelativeLayoutpaypal);

			RelativeLayout RelativeLayoutcard = (RelativeLayout) selectmethod_dialog
					.findViewById(R.id.RelativeLayoutcard);

			amountreal.setText(CurrentPush.ammount);
			amountreal.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

			// haspayments "1" keeps both methods, "2" hides the card row and "3" hides
			// RelativeLayoutpaypal; any other value leaves both rows visible.
			if (MainActivity1.FOREAS.haspayments.equalsIgnoreCase("1")) {
				// ALL METHODS CARD AND PAYPAL
			} else if (MainActivity1.FOREAS.haspayments.equalsIgnoreCase("2")) {
				// ONLY PAYPAL
				RelativeLayoutcard.setVisibility(View.GONE);
			} else if (MainActivity1.FOREAS.haspayments.equalsIgnoreCase("3")) {
				// ONLY CARD
				RelativeLayoutpaypal.setVisibility(View.GONE);
			}

			ImageView visaverified = (ImageView) selectmethod_dialog
					.findViewById(R.id.visaverified);
			visaverified.setClickable(true);
			visaverified.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(MyPaymentsActivity.this,
							WebViewActivity.class);
					// WebViewActivity gets TYPOS "4" from this logo and "5" from the other one.
					intent.putExtra("TYPOS", "4");
					startActivity(intent);
					overridePendingTransition(
							R.anim.activity_transition_in,
							R.anim.activity_transition_out);
				}

			});

			ImageView mastersecure = (ImageView) selectmethod_dialog
					.findViewById(R.id.mastersecure);
			mastersecure.setClickable(true);
			mastersecure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(MyPaymentsActivity.this,
							WebViewActivity.class);
					intent.putExtra("TYPOS", "5");
					startActivity(intent);
					overridePendingTransition(
							R.anim.activity_transition_in,
							R.anim.activity_transition_out);
				}

			});

			PayPalbutton = (ImageButton) selectmethod_dialog
					.findViewById(R.id.paypalicon);

			PayPalbutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// Accepts amounts above 0 and up to 10000: "25.50" passes, while "0", "-3" and
					// "10000.01" show the amount alert and keep the dialog open.
					Realamount = amountreal.getText().toString();
					if (Realamount.equalsIgnoreCase("")
							|| (Double.valueOf(Realamount)) <= 0
							|| (Double.valueOf(Realamount)) > 10000) {
						showAlert(getString(R.string.giverightamount));
					} else {
						selectmethod_dialog.dismiss();
					}
				}
			});

			// SELECT PAYMENT CARD
			CardButton = (ImageButton) selectmethod_dialog
					.findViewById(R.id.cardicon);
			CardButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// Same check as PayPalbutton; only when it passes does the dialog close and
					// FinalizeCards use Realamount.
					Realamount = amountreal.getText().toString();
					if (Realamount.equalsIgnoreCase("")
							|| (Double.valueOf(Realamount)) <= 0
							|| (Double.valueOf(Realamount)) > 10000) {
						showAlert(getString(R.string.giverightamount));
					} else {
						selectmethod_dialog.dismiss();
						FinalizeCards();
					}

				}
			});

		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {		
		super.onActivityResult(requestCode, resultCode, result);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	

	/**
	 * Starts the background report of a completed payment, built from PAYMENT_ID, Realamount and
	 * CurrentPush.
	 */
	private void SendPaymentOkToOurServiceforVerificationandSendingEmail() {
		new PutPaymentResultOkAsyncTask().execute();
	}

	/**
	 * Reports a completed payment with PAYMENT_ID, Realamount, and the current bill's identity and
	 * recid. CurrentPush and Realamount must still hold the paid bill when this runs.
	 */
	private class PutPaymentResultOkAsyncTask extends
			AsyncTask<Void, Void, Void> {
		/**
		 * Stays false unless the request returns true; an exception also leaves it false.
		 */
		boolean result = false;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				SharedPreferences LoginPrefs = getSharedPreferences(
						"ContactInfoSettings", Context.MODE_PRIVATE);
				// The token is read again from preferences rather than from the Notice field.
				String Notice = LoginPrefs.getString("NOTICE", "");
				// The query takes the form
				// base?jurisdiction_id=J&paypalid=P&amount=A&payidentity=I&newspaymentid=R&token=T,
				// with the values appended as they are.
				result = RestClientSSLCitysdk.connectputPaymentOkResult(

				MainActivity1.FOREAS.UrlPutPaymentOk + "?jurisdiction_id="
						+ MainActivity1.FOREAS.jurisdiction_id + "&paypalid="
						+ PAYMENT_ID + "&amount="
						+ Realamount
						+ "&payidentity=" + CurrentPush.payIdentity + "&newspaymentid=" + CurrentPush.recid + "&token=" + Notice,
						getBaseContext());
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void ResultTaskB) {
			if (result) {

			} else {

			}

		}
	}
	
	/**
	 * Saves the e-bill preference of CurrentPush from the current tgbuttonEbill value, using
	 * the shared progress dialog.
	 */
	private class PutEbillSettingAsyncTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Stays "0" if the call throws, and onPostExecute treats "0" as failure; any other
		 * returned string counts as success.
		 */
		String response = "0";
		JSONArray arraya;

		@Override
		protected void onPreExecute() {
			// The shared progress dialog covers the screen until onPostExecute dismisses it.
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				SharedPreferences LoginPrefs = getSharedPreferences(
						"ContactInfoSettings", Context.MODE_PRIVATE);
				String notice = LoginPrefs.getString("NOTICE", "");
				
				// e1 is "1" or "0", taken from the switch state at the moment the task runs in the
				// background.
				String e1 = "";
				if (tgbuttonEbill)
					e1 = "1";
				else
					e1 = "0";
				
				response = RestClientSSLCitysdk.connectputEbill(

				MainActivity1.FOREAS.UrlSendEbillvalue, getBaseContext(), notice, e1, CurrentPush.payIdentity);
			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void ResultTaskB) {
			dialog.dismiss();
			if (!response.equals("0")) {
				
				// On success the new value is written both into the matching entry of the shared
				// pending list and into CurrentPush. This keeps a reopened popup showing the saved
				// state.
				for (PushPaymentsList push : MainActivity1.myPushPaymentsList) {
					if (CurrentPush.recid.equalsIgnoreCase(push.recid)) {
						if (tgbuttonEbill) {
							push.ebill = "1";
						}
						else {
							push.ebill = "0";
						}
						break;
					}
				}

				if (tgbuttonEbill) {
					CurrentPush.ebill = "1";
				}
				else {
					CurrentPush.ebill = "0";
				}
			
				showAlertokFINISH(getResources().getString(
						R.string.settingssaved2));
			} else

			{
				showAlertFINISH(getResources().getString(
						R.string.settingsnotsaved2));
				// Flipping back restores the flag and the icon to what they were before the
				// confirmed tap.
				tgbuttonEbill = !tgbuttonEbill;
				if (tgbuttonEbill)
					ebillicon.setImageResource(R.drawable.onicon);
				else
					ebillicon.setImageResource(R.drawable.officon);
			}
		}
	}
	/**
	 * Loads the data for all three lists off the UI thread, first pulling in a bill or instalment
	 * plan from another jurisdiction when the intent points there; onPostExecute then shows the
	 * prompt or builds the lists.
	 */
	private class GetALLPushesAsyncTask extends AsyncTask<Void, Integer, Void> {
		boolean getResult = false;

		@Override
		protected void onPreExecute() {
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// Pushed by another municipality: its bill or instalments come from there, beside this one's.
				boolean elsewhere = !ID_FROM_PUSH.equals("") && !JURID_FROM_PUSH.equals("") && !JURID_FROM_PUSH.equals(MainActivity1.FOREAS.jurisdiction_id);
				// With ID_FROM_PUSH X, JURID_FROM_PUSH B, this authority A and an empty DOSOLOGIO,
				// elsewhere and bill are true and instalments false; a non-empty DOSOLOGIO gives
				// instalments instead, and matching jurisdictions make all three false.
				boolean bill = elsewhere && DOSOLOGIO.equals(""), instalments = elsewhere && !bill;
				// The foreign requests use URL_FROM_PUSH as their base and also pass
				// JURID_FROM_PUSH.
				if (bill)
					RestClientSSLCitysdk.connectgetOnePushPayment(URL_FROM_PUSH + "onebill.json?token=" + Notice + "&recid=" + ID_FROM_PUSH, getBaseContext(), JURID_FROM_PUSH);
				if (instalments)
					RestClientSSLCitysdk.connectgetOneDoseis(URL_FROM_PUSH + "onedoseis.json?token=" + Notice + "&payidentity=" + ID_FROM_PUSH, getBaseContext(), JURID_FROM_PUSH);
				// The third argument is false only when a foreign bill was fetched just before;
				// the payoff and instalment loaders always get true.
				getResult = RestClientSSLCitysdk.connectgetPushesALLPayments(
						MainActivity1.FOREAS.UrlGetPushesPayments + Notice, getBaseContext(),
						!bill);
				getResult &= RestClientSSLCitysdk.connectgetALLPayOffs(
						MainActivity1.FOREAS.UrlGetPayoffs + Notice, getBaseContext(),
						true);
				getResult &= RestClientSSLCitysdk.connectgetDoseis(
						MainActivity1.FOREAS.UrlGetDoseisPayments + "?token=" + Notice, getBaseContext(),
						true);
				// Foreign instalments in myOneDosologioList are appended after myDoseisList has
				// been loaded, so they appear in the instalment list and in its popup.
				if (instalments)
					MainActivity1.myDoseisList.addAll(MainActivity1.myOneDosologioList);
			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void ResultTaskB) {
			// getResult holds only when all three calls succeed; else the error alert shows.
			if (getResult) {
				dialog.dismiss();
				if (!IS_USER_PERSONALIZED) {
					/* This message appears if user hasn't registered yet. */
					showDialog(EXIT);
				} else {
					// The list builders run only on success; after a failure the earlier adapters
					// stay in place.
					showMyRequestsonList();
				}
			}

			else {
				dialog.dismiss();
				showAlert(getResources().getString(R.string.errorgetreqs));
			}

		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Only in portrait (isLandscape false): hides the keyboard, then treats a quick, mostly
		// horizontal drag as a page swipe. It returns false only for a rejected up event; in all
		// other cases, landscape included, it returns true.
		if (!getResources().getBoolean(R.bool.isLandscape)) {
			HideKeyboard();
			// get the distance that is required for a fling to be
			// detected
			final ViewConfiguration vc = ViewConfiguration
					.get(MyPaymentsActivity.this);

			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// For example, a scaled paging slop of 16 at density 2 gives MIN_DISTANCE 32 and
			// MAX_OFF_PATH 64.
			MIN_DISTANCE = vc.getScaledPagingTouchSlop() * metrics.density;
			VELOCITY = vc.getScaledMinimumFlingVelocity();
			MAX_OFF_PATH = MIN_DISTANCE * 2;
			
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
	            timeDown = System.currentTimeMillis();
	            downX = event.getX();
	            downY = event.getY();
	            break;
	        }
	        case MotionEvent.ACTION_UP: {
	            // does not register swipe if path is too large
	            final long currentTime = System.currentTimeMillis();
	        	final float upX = event.getX();
	            final float upY = event.getY();
	            final float deltaX = downX - upX;
	            final float xDelta = Math.abs(deltaX);
	            final float yDelta = Math.abs(downY - upY);
	            final long timeDelta = currentTime - timeDown;
	                   
	            // Drags that moved more than MAX_OFF_PATH vertically are rejected, for example 70
	            // against 64.
	            if (yDelta > MAX_OFF_PATH) { 
	            	return false;
	            }
	                
	            // Both distance and speed must pass. With VELOCITY 100 and a 200 ms gesture the
	            // speed bound is 20, so a 50 pixel drag passes against MIN_DISTANCE 32, while a 30
	            // pixel drag fails.
	            if (!(xDelta > MIN_DISTANCE
	                    && xDelta > ((timeDelta * VELOCITY) / 1000))) {
	            	return false;
	            }
	            	 // right to left swipe
		            if (deltaX > 0)
	            	{
	            		// deltaX is downX minus upX, so a positive value is a leftward drag and
	            		// shows the next page; ViewFlipper wraps from the last page to the first.
	            		flipper.setInAnimation(MyPaymentsActivity.this,
							R.anim.in_right);
						flipper.setOutAnimation(MyPaymentsActivity.this,
							R.anim.out_left);
					flipper.showNext();
	            	}
	                // left to right swipe
	                if (deltaX < 0)
	                {	
	            		// A rightward drag shows the previous page, wrapping from the first page
	            		// to the last.
	            		flipper.setInAnimation(MyPaymentsActivity.this,
							R.anim.in_left);
						flipper.setOutAnimation(MyPaymentsActivity.this,
							R.anim.out_right);
					
					flipper.showPrevious();
	                }

	            // Re-highlights the tab button that matches the page now shown.
	            putcolors();
	            break;
	        }
	        case MotionEvent.ACTION_MOVE: {
	            break;
	        }
			}
		}
		return true;
	}

	public void putcolors() {
		// Gives one button white text for pages 0 to 2; page 3 leaves all three in the app colour.
		switch (flipper.getDisplayedChild()) {
		case 0:
			reports.setTextColor(Color.parseColor("#ffffff"));
			badges.setTextColor(getResources().getColor(R.color.app_color_new));
			stats.setTextColor(getResources().getColor(R.color.app_color_new));

			break;

		case 1:
			reports.setTextColor(getResources().getColor(R.color.app_color_new));
			badges.setTextColor(Color.parseColor("#ffffff"));
			stats.setTextColor(getResources().getColor(R.color.app_color_new));
			break;

		case 2:
			reports.setTextColor(getResources().getColor(R.color.app_color_new));
			badges.setTextColor(getResources().getColor(R.color.app_color_new));
			stats.setTextColor(Color.parseColor("#ffffff"));
			break;
		case 3:
			reports.setTextColor(getResources().getColor(R.color.app_color_new));
			badges.setTextColor(getResources().getColor(R.color.app_color_new));
			stats.setTextColor(getResources().getColor(R.color.app_color_new));
			break;
		}
	}

	/**
	 * Tab click handler: picks the page from the clicked button's id with a fade and sets the same
	 * colours as putcolors.
	 */
	public void tab(View v) {
		HideKeyboard();
		int id = v.getId();
		switch (id) {

		case R.id.reportsBut:
			flipper.setInAnimation(this, android.R.anim.fade_in);
			flipper.setOutAnimation(this, android.R.anim.fade_out);
			flipper.setDisplayedChild(0);
			reports.setTextColor(Color.parseColor("#ffffff"));
			badges.setTextColor(getResources().getColor(R.color.app_color_new));
			stats.setTextColor(getResources().getColor(R.color.app_color_new));

			break;
		case R.id.badgesBut:
			flipper.setInAnimation(this, android.R.anim.fade_in);
			flipper.setOutAnimation(this, android.R.anim.fade_out);
			flipper.setDisplayedChild(1);
			reports.setTextColor(getResources().getColor(R.color.app_color_new));
			badges.setTextColor(Color.parseColor("#ffffff"));
			stats.setTextColor(getResources().getColor(R.color.app_color_new));
			break;
		case R.id.statsBut:
			flipper.setInAnimation(this, android.R.anim.fade_in);
			flipper.setOutAnimation(this, android.R.anim.fade_out);
			flipper.setDisplayedChild(2);
			reports.setTextColor(getResources().getColor(R.color.app_color_new));
			badges.setTextColor(getResources().getColor(R.color.app_color_new));
			stats.setTextColor(Color.parseColor("#ffffff"));
			break;

		}
	}
	
	/**
	 * Starts the card payment in WebViewActivity with TYPOS "10", the jurisdiction, Realamount,
	 * the bill's identity and recid, and the token. Realamount must already have passed the card
	 * button's check.
	 */
	private void FinalizeCards() {
		SharedPreferences LoginPrefs = getSharedPreferences(
				"ContactInfoSettings", Context.MODE_PRIVATE);
		String notice = LoginPrefs.getString("NOTICE", "");
		Intent intent = new Intent(MyPaymentsActivity.this,
				WebViewActivity.class);
		intent.putExtra("TYPOS", "10");
		intent.putExtra("JUR_ID", MainActivity1.FOREAS.jurisdiction_id);
		intent.putExtra("AMOUNT", Realamount);
		intent.putExtra("IDENTITY", CurrentPush.payIdentity);
		intent.putExtra("RECID", CurrentPush.recid);
		intent.putExtra("TOKEN", notice);
		startActivity(intent);
		overridePendingTransition(
				R.anim.activity_transition_in,
				R.anim.activity_transition_out);
	}

	/**
	 * Shows a payment confirmation in the shared popup, with every bill-specific field hidden;
	 * payment_id appears on the date line.
	 */
	public void showConfirmationPage(String payment_id) {
		if (null != custom_dialog) {
			if (custom_dialog.isShowing()) {
				custom_dialog.dismiss();
			}
		}
		custom_dialog = new ShowPushPaymentsDialog(MyPaymentsActivity.this);
		custom_dialog.setCancelable(false);
		custom_dialog.show();
		
		ImageView picture = (ImageView)custom_dialog.findViewById(R.id.dateicon);
		picture.setImageResource(R.drawable.selector_popup);

		paylater = (TextView) custom_dialog.findViewById(R.id.answerlater);
		paynow = (TextView) custom_dialog.findViewById(R.id.answernow);
		paynow.setVisibility(View.GONE);		
		paylater.setVisibility(View.GONE);		
		
		
		
		final Button closecategories = (Button) custom_dialog
				.findViewById(R.id.closecategories);
		closecategories.setVisibility(View.VISIBLE);	
		
		
		TextView TextView10 = (TextView) custom_dialog.findViewById(R.id.TextView10);
		TextView TextView20 = (TextView) custom_dialog.findViewById(R.id.TextView20);
		TextView TextView15 = (TextView) custom_dialog.findViewById(R.id.TextView15);
		TextView TextView03 = (TextView) custom_dialog.findViewById(R.id.TextView03);
		TextView TextView05 = (TextView) custom_dialog.findViewById(R.id.TextView05);
		
		
		TextView10.setVisibility(View.GONE);
		TextView15.setVisibility(View.GONE);
		TextView20.setVisibility(View.GONE);
		TextView03.setVisibility(View.GONE);
		TextView05.setVisibility(View.GONE);
		
		TextView TextView01 = (TextView) custom_dialog.findViewById(R.id.TextView01);
		TextView01.setText(getString(R.string.confirmation));
		
		
		foreasPush = (TextView) custom_dialog.findViewById(R.id.foreas);
		datepush = (TextView) custom_dialog.findViewById(R.id.datepush);
		title = (TextView) custom_dialog.findViewById(R.id.title);
		description = (TextView) custom_dialog.findViewById(R.id.description);
		boxtitle = (TextView) custom_dialog.findViewById(R.id.boxtitle);
		period = (TextView) custom_dialog.findViewById(R.id.period);
		identity = (TextView) custom_dialog.findViewById(R.id.identity);
		amount = (TextView) custom_dialog.findViewById(R.id.amount);
		fisikoedop = (TextView) custom_dialog.findViewById(R.id.fisikoedop);

		

		if (MainActivity1.FOREAS.ForeasLanguage1Main.contains(Locale.getDefault().getLanguage()))
		foreasPush.setText(MainActivity1.FOREAS.ForeasName);
		else
		foreasPush.setText(MainActivity1.FOREAS.ForeasName2);
		foreasPush.setVisibility(View.GONE);
		String currencypayment = "";
		if (MainActivity1.FOREAS.PAYMENT_SYSTEM_currency.equalsIgnoreCase("EUR"))
			currencypayment = getString(R.string.euro);
		else
			currencypayment = MainActivity1.FOREAS.PAYMENT_SYSTEM_currency;

		// foreasPush is hidden but still holds the name set above, so the title reads:
		// sent-payment text, Realamount, currency label, the "to" text and the authority name.
		title.setText(getString(R.string.yousentpayment) + " " + Realamount + " " + currencypayment + " " + getString(R.string.to) + " " + foreasPush.getText().toString());
		
		description.setText(getString(R.string.paymentok));
		datepush.setText(getString(R.string.paymentid) + " : " + payment_id);
		identity.setVisibility(View.GONE);

		amount.setVisibility(View.GONE);

		period.setVisibility(View.GONE);
		boxtitle.setVisibility(View.GONE);
		fisikoedop.setVisibility(View.GONE);

	}
	
	//SHOW DOSOLOGIO POPUP
	private void showDosologioPushPopUp(String payidentity) {
		// Lists every instalment whose payIdentity matches, each row showing its expiry date and
		// amount, earliest first. The meter name and address come from the last matching entry;
		// with no match both stay empty and the list is empty.
		final ShowDoseisDialog dialog1 = new ShowDoseisDialog(this);
		ArrayList<Comment> CommentlistSTATIC = null;
		CommentlistSTATIC = new ArrayList<Comment>();
		
		if (dialog1.isShowing()) {
			dialog1.dismiss();
		}
		// AlertDialog show
		dialog1.setCancelable(true);
		dialog1.show();
		ListView listloadform = (ListView) dialog1
				.findViewById(R.id.listloadform);
		TextView ydrometro = (TextView) dialog1
				.findViewById(R.id.ydrometro);
		//ADD LIST OF DOSEIS	
		String ydrometroname = "";
		String ydrometroaddress = "";
		String currency = "";
		if (MainActivity1.FOREAS.PAYMENT_SYSTEM_currency.equalsIgnoreCase("EUR"))
			currency = getString(R.string.euro);
		else
			currency = MainActivity1.FOREAS.PAYMENT_SYSTEM_currency;
		
		for (DoseisList push : MainActivity1.myDoseisList) {
			if (push.payIdentity.equalsIgnoreCase(payidentity)) {
				Comment comment = new Comment();
				comment.CommentDescription = push.expiryDate;
				comment.WhenSubmitted = push.ammount + " " + currency;
				CommentlistSTATIC.add(comment);
				ydrometroname = push.ydrometro;
				ydrometroaddress = push.address + "/" + push.owner;
			}
		}
		
		// Three header lines: meter name, payment identity, and address/owner.
		ydrometro.setText(getString(R.string.ydrometro) + " : " + ydrometroname + "\n" +  getString(R.string.taytothta) + " : " + payidentity +"\n" + ydrometroaddress);
		
		
		Collections.sort(CommentlistSTATIC, new Comparator<Comment>() {
			@Override
			public int compare(Comment arg0, Comment arg1) {
				SimpleDateFormat sdf = null;
				Date date1 = new Date(0);
				Date date0 = new Date(0);

				int f0 = 0;
				f0 = arg1.CommentDescription.length();
				if (f0 > 1) {
					sdf = new SimpleDateFormat("dd/MM/yyyy");
					try {
						date1 = (java.util.Date) sdf
								.parse(arg1.CommentDescription);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

				if (arg0.CommentDescription.length() > 1) {
					sdf = new SimpleDateFormat("dd/MM/yyyy");
					try {
						date0 = (java.util.Date) sdf
								.parse(arg0.CommentDescription);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

				// Ascending order, as in the instalment list: empty or unparsable dates count as
				// the epoch and come first.
				return date0.compareTo(date1);
			}
		});
		// The adapter receives the sorted comments as an array sized to the list.
		CommentsAdapter adapter = new CommentsAdapter(this,
		R.layout.doseis_row_view,
		CommentlistSTATIC.toArray(new Comment[CommentlistSTATIC
				.size()]));	
		listloadform.setAdapter(adapter);
	}
	
	/**
	 * Maps codes 0 to 3 to short texts; any other code returns an empty string.
	 */
	private String getErrorReason(int error) {
        String errorReason = "";
 
        switch (error) {
        case 3:
            errorReason = "No fill";
            break;
        case 2:
            errorReason = "Network Error";
            break;
        case 1:
            errorReason = "Invalid request";
            break;
        case 0:
            errorReason = "Internal error";
            break;
        }
 
        return errorReason;
    }
	
	/**
	 * Reports a banner event: params[0] is sent as the adclick flag and params[1] as the videoview
	 * flag, together with the jurisdiction and the token.
	 */
	private class PutClickorViewAsyncTask extends AsyncTask<String, String, Void> {
	    boolean result = false;

	    @Override
	    protected void onPreExecute() {
	    }

		
			@Override
			protected Void doInBackground(String... params) {
				
				String adclick = params[0];
				String videoclick = params[1];
				
				
				// Any exception is caught, leaving result false.
				try {
					SharedPreferences LoginPrefs = getSharedPreferences(
							"ContactInfoSettings", Context.MODE_PRIVATE);
					String Notice = LoginPrefs.getString("NOTICE", "");
					result = RestClientSSLCitysdk.SendBannerClickAction(

					MainActivity1.FOREAS.UrlPutClickorVideoView + "?jurisdiction_id=" + MainActivity1.FOREAS.jurisdiction_id + "&videoview=" + videoclick + "&adclick=" + adclick + "&token=" +Notice,
							getBaseContext());
				} catch (Exception e) {
				}
				return null;
			}

		@Override
		protected void onPostExecute(Void result) {
			if (this.result) {

			} else {

			}
		}
	}
}
