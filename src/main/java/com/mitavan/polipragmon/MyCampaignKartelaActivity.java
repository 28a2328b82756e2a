/*
 * Shows one campaign across four ViewFlipper pages: overview, action points, gifts and ranking.
 * The campaign comes either from the static lists in MainActivity1, matched by the intent's ID and
 * OLD_OR_NEW extras, or, when a push ID is present, from GetOneCampaignsAsyncTask, which then
 * takes the first active campaign. showCampaign fills the text views and calls showLists to build
 * three sorted adapters. When the screen is not opened from a push, showCampaign also shows the
 * user's position, points, email and avatar. Tab buttons and horizontal swipes change the page and
 * recolor the four buttons so the current one is white, and showwinnerwhattodo opens the winner or
 * loser messages.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.brickred.customadapter.ImageLoader;

public class MyCampaignKartelaActivity extends Activity {
	CircleImageView avatar;
	ImageLoader imageLoader;

	/**
	 * Filled from CurrentCampaign in showCampaign; yourposition and yourpoints are only set when
	 * the screen was not opened from a push.
	 */
	TextView foreas, titlos, description, period, terms, tropos_nikiti, number, yourposition, yourpoints, titlewinners;
	
	TextView period_title;
	
	ImageButton WinnersLosersInfo;
	ListView listviewpoints, listviewgifts, listwinners;
	ProgressDialog dialog;
	ViewFlipper flipper;
	Button campaign, gifts, points, score;
	/**
	 * Built fresh in showLists, so each showCampaign call replaces all three adapters.
	 */
	CampaignKartelaAdapter MyReportsAdapterPoints, MyReportsAdapterGifts,
			MyReportsAdapterWinners;
	EditText email;
	private float initialX;
	/**
	 * Starts as an empty instance and is replaced either by the list entry whose campaignid
	 * matches or by the first active campaign after a push fetch.
	 */
	CampaignsList CurrentCampaign = new CampaignsList();
	/**
	 * Key looked up case-insensitively against campaignid in the static lists.
	 */
	String Campaign_ID = "";
	/**
	 * A non-empty value switches onCreate from the list lookup to a network fetch and makes
	 * showCampaign skip the user-specific fields.
	 */
	String Campaign_ID_From_Push = "";
	String JURID_FROM_PUSH = "";
	/**
	 * Prefix onto which GetOneCampaignsAsyncTask appends the campaign.json query.
	 */
	String URL_FROM_PUSH = "";
	String Notice;
	String LoginType;
	ImageView Trophy, stopicon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campaign_kartela);

		/** Apply the custom fonts to all views */
		View rootView = findViewById(android.R.id.content);
		LinearLayout titleLayoutlinear = (LinearLayout) findViewById(R.id.titleLayoutlinear);
		new SetOnlyFonts(MyCampaignKartelaActivity.this, rootView);
		new SetActionBarFonts(MyCampaignKartelaActivity.this, titleLayoutlinear);

		dialog = MyCustomProgressDialog.ctor(MyCampaignKartelaActivity.this);
		listviewpoints = (ListView) findViewById(R.id.listpoints);
		listviewgifts = (ListView) findViewById(R.id.listgifts);
		listwinners = (ListView) findViewById(R.id.listwinners);

		flipper = (ViewFlipper) findViewById(R.id.flipview);

		flipper.setDisplayedChild(0);
		flipper.setInAnimation(MyCampaignKartelaActivity.this,
				android.R.anim.fade_in);
		flipper.setOutAnimation(MyCampaignKartelaActivity.this,
				android.R.anim.fade_out);

		campaign = (Button) findViewById(R.id.reportsBut);
		points = (Button) findViewById(R.id.badgesBut);
		gifts = (Button) findViewById(R.id.statsBut);
		score = (Button) findViewById(R.id.notificationsBut);

		campaign.setTextColor(Color.parseColor("#ffffff"));

		foreas = (TextView) findViewById(R.id.foreas);
		number = (TextView) findViewById(R.id.number);
		titlos = (TextView) findViewById(R.id.title);
		description = (TextView) findViewById(R.id.description);
		stopicon = (ImageView) findViewById(R.id.stopicon);
		
		period_title = (TextView) findViewById(R.id.TextView15);
		
		period = (TextView) findViewById(R.id.period);
		terms = (TextView) findViewById(R.id.boxtitle);
		tropos_nikiti = (TextView) findViewById(R.id.identity);
		yourposition = (TextView) findViewById(R.id.yourposition);
		yourpoints = (TextView) findViewById(R.id.credits);
		titlewinners = (TextView) findViewById(R.id.titlekatataksi);
		WinnersLosersInfo = (ImageButton) findViewById(R.id.winners);
		Trophy = (ImageView) findViewById(R.id.trophy);
		avatar = (CircleImageView) findViewById(R.id.avatar);
		imageLoader = new ImageLoader(MyCampaignKartelaActivity.this);

		email = (EditText) findViewById(R.id.lastname2);
		// Without extras nothing is filled in and no fetch starts.
		Bundle selected = getIntent().getExtras();
		if (selected != null) {
			Campaign_ID = selected.getString("ID", "");
			Campaign_ID_From_Push = selected.getString("ID_FROM_PUSH", "");
			JURID_FROM_PUSH = selected.getString("JURID_FROM_PUSH", "");
			URL_FROM_PUSH = selected.getString("URL_FROM_PUSH", "");
			// Selects the list to search: NEW searches active only, OLD inactive only, NEW_OLD
			// active and then inactive; any other value leaves CurrentCampaign as it was. Only NEW
			// and OLD change the header text.
			String Notice = selected.getString("OLD_OR_NEW", "");

			if (Campaign_ID_From_Push.equalsIgnoreCase("")) {
				boolean hasit = false;

				if (Notice.equalsIgnoreCase("NEW")) {
					TextView createticket = (TextView) findViewById(R.id.TextView01);
					createticket.setText(R.string.newcampaign);
					for (CampaignsList drN : MainActivity1.myCampaignsListActive) {
						if (Campaign_ID.equalsIgnoreCase(drN.campaignid)) {
							CurrentCampaign = drN;
							hasit = true;
							break;
						}
					}
				} else if (Notice.equalsIgnoreCase("OLD")) {
					TextView createticket = (TextView) findViewById(R.id.TextView01);
					createticket.setText(R.string.oldcampaign);
					for (CampaignsList drN : MainActivity1.myCampaignsListInactive) {
						if (Campaign_ID.equalsIgnoreCase(drN.campaignid)) {
							CurrentCampaign = drN;
							hasit = true;
							break;
						}
					}
				} else if (Notice.equalsIgnoreCase("NEW_OLD")) {
					for (CampaignsList drN : MainActivity1.myCampaignsListActive) {
						if (Campaign_ID.equalsIgnoreCase(drN.campaignid)) {
							CurrentCampaign = drN;
							hasit = true;
							break;
						}
					}
					if (hasit == false) {
						for (CampaignsList drN : MainActivity1.myCampaignsListInactive) {
							if (Campaign_ID.equalsIgnoreCase(drN.campaignid)) {
								CurrentCampaign = drN;
								hasit = true;
								break;
							}
						}
					}
				}
				// Runs whether or not a matching campaign was found.
				showCampaign();
			} else {
				// Push path: showCampaign is called from the task's onPostExecute once the fetch
				// succeeds.
				new GetOneCampaignsAsyncTask().execute();
			}
		}
	}

	// ################## GET USER IMAGE ##############################

	URL imageURL;
	AsyncTask<URL, Void, Bitmap> imageTask;
	/**
	 * Written in doInBackground and read in onPostExecute.
	 */
	Bitmap bmImg;

	/**
	 * Downloads from the imageURL field rather than its argument and decodes through
	 * createScaledBitmapFromStream with a 100x100 box.
	 */
	public class getImage extends AsyncTask<URL, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(URL... url) {

			// With no URL the task returns null, so onPostExecute leaves the avatar unchanged.
			if (imageURL != null) {
				try {
					HttpURLConnection connection = (HttpURLConnection) imageURL
							.openConnection();
					connection.setDoInput(true);
					connection.connect();

					InputStream input = connection.getInputStream();
					bmImg = createScaledBitmapFromStream(input, 100, 100);
				} catch (IOException e) {
					e.printStackTrace();
				}

				return bmImg;

			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				avatar.setImageBitmap(bmImg);
			}
		}
	}

	/**
	 * Decodes in two passes: a bounds-only pass reads the image size, then the stream is rewound
	 * and decoded with a sample size. Non-positive limits skip the first pass and decode at full
	 * size.
	 */
	protected Bitmap createScaledBitmapFromStream(InputStream is,
			int maxWidthPx, int maxHeightPx) {
		BufferedInputStream bis = new BufferedInputStream(is, 32768);
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			if (maxWidthPx > 0 && maxHeightPx > 0) {
				// Read the bounds first, then rewind to decode a subsampled bitmap
				BitmapFactory.Options bounds = new BitmapFactory.Options();
				bounds.inJustDecodeBounds = true;
				// The mark has no practical limit, so reset() can rewind however much the bounds
				// pass reads.
				bis.mark(Integer.MAX_VALUE);
				BitmapFactory.decodeStream(bis, null, bounds);
				bis.reset();
				int width = bounds.outWidth, height = bounds.outHeight;
				// The smaller of the two ratios is used, so both sides stay at least as large as
				// the box: 400x300 into 100x100 gives min(4, 3) = 3, about 133x100. An image
				// smaller than the box gives 0, which is raised to 1, full size.
				opt.inSampleSize = Math.max(1,
						Math.min(width / maxWidthPx, height / maxHeightPx));
			}
			return BitmapFactory.decodeStream(bis, null, opt);
		} catch (IOException e) {
			// An IOException from reset is rethrown unchecked.
			throw new RuntimeException(e);
		} finally {
			// Closing the buffer also closes the stream it wraps, and the finally block runs
			// whether decoding returns or throws.
			try {
				bis.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	/**
	 * Chooses the avatar source from the LOGINTYPE preference, which defaults to Guest; Guest and
	 * any other value show no avatar. Internal downloads PHOTO_URL through getImage, and Social
	 * hands IMAGEURL to ImageLoader.
	 */
	private void getUserPhoto() {
		SharedPreferences prefs = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);
		String LOGINTYPE = prefs.getString("LOGINTYPE", "Guest");
		if (LOGINTYPE.equalsIgnoreCase("Internal")) {
			String Photo = prefs.getString("PHOTO_URL", "");
			// Values shorter than two characters, including the empty default, skip the download.
			if (Photo.length() > 1) {

				// Only the first comma-separated token is used, so "a,b" becomes "a".
				if (Photo.contains(",")) {
					String[] tokens = Photo.split("\\,");
					Photo = tokens[0];
				}

				try {
					imageURL = new URL(Photo);
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				}

				// The avatar is set in onPostExecute once the download ends.
				imageTask = new getImage().execute(imageURL);
			}
		} else if (LOGINTYPE.equalsIgnoreCase("Social")) {
			String Photo = prefs.getString("IMAGEURL", "");
			if (Photo != null && Photo.length() > 0) {
				String newImage;
				if (Photo.contains("facebook") && !Photo.contains("https")) {
					newImage = Photo.replace("http", "https");
				} else {
					newImage = Photo;
				}
				imageLoader.DisplayImage(newImage, avatar);
			}
		}
	}

	// ################## GET USER IMAGE ##############################

	private void showLists() {
		// Builds the three page lists from the campaign's actions, gifts and scores, each wrapped
		// as a CampaignListRow tagged with its Type, and sets an adapter with its own row layout
		// on each list.
		ArrayList<CampaignListRow> Actions = new ArrayList<CampaignListRow>();
		for (CampaignsActions ca : CurrentCampaign.actions) {
			final CampaignListRow row = new CampaignListRow();
			row.Type = "ACTIONS";
			row.points = ca.points;
			row.description = ca.actionname;
			Actions.add(row);
		}

		// Compares o2 with o1, so actions run from most to fewest points, as numbers.
		Collections.sort(Actions, new Comparator<CampaignListRow>() {
			@Override
			public int compare(CampaignListRow o1, CampaignListRow o2) {
				Integer p1 = Integer.valueOf(o2.points);
				Integer p2 = Integer.valueOf(o1.points);

				return p1.compareTo(p2);
			}
		});

		MyReportsAdapterPoints = new CampaignKartelaAdapter(
				MyCampaignKartelaActivity.this, R.layout.campaign_row_view,
				Actions);

		listviewpoints.setAdapter(MyReportsAdapterPoints);

		ArrayList<CampaignListRow> Gifts = new ArrayList<CampaignListRow>();
		for (CampaignsGifts ca : CurrentCampaign.gifts) {
			final CampaignListRow row = new CampaignListRow();
			row.Type = "GIFTS";
			row.points = ca.order;
			row.description = ca.gift;
			Gifts.add(row);
		}

		// Compares o1 with o2, so gifts run from lowest to highest order.
		Collections.sort(Gifts, new Comparator<CampaignListRow>() {
			@Override
			public int compare(CampaignListRow o1, CampaignListRow o2) {
				Integer p1 = Integer.valueOf(o1.points);
				Integer p2 = Integer.valueOf(o2.points);

				return p1.compareTo(p2);
			}
		});

		MyReportsAdapterGifts = new CampaignKartelaAdapter(
				MyCampaignKartelaActivity.this,
				R.layout.campaign_row_view_gifts, Gifts);

		listviewgifts.setAdapter(MyReportsAdapterGifts);

		ArrayList<CampaignListRow> Winners = new ArrayList<CampaignListRow>();
		for (CampaignsScore ca : CurrentCampaign.score) {
			final CampaignListRow row = new CampaignListRow();
			row.Type = "SCORE";
			row.points = ca.score;
			row.description = ca.email;
			Winners.add(row);
		}

		// Highest score first; Collections.sort is stable, so equal scores keep the order they had
		// in CurrentCampaign.score.
		Collections.sort(Winners, new Comparator<CampaignListRow>() {
			@Override
			public int compare(CampaignListRow o1, CampaignListRow o2) {
				Integer p1 = Integer.valueOf(o2.points);
				Integer p2 = Integer.valueOf(o1.points);

				return p1.compareTo(p2);
			}
		});

		// Prefixes each email with its rank after sorting: scores 50, 80, 20 become "1. " on the
		// 80 row, "2. " on the 50 row and "3. " on the 20 row.
		int counter = 0;
		for (int i = 0; i < Winners.size(); i++) {
			CampaignListRow element = Winners.get(i);
			counter = i + 1;
			element.description = counter + ". " + Winners.get(i).description;
		}

		MyReportsAdapterWinners = new CampaignKartelaAdapter(
				MyCampaignKartelaActivity.this,
				R.layout.campaign_row_view_ranking, Winners);

		listwinners.setAdapter(MyReportsAdapterWinners);

	}

	private void showCampaign() {
		// Lists are rebuilt before the text fields, so a repeat call refreshes all four pages.
		showLists();
		foreas.setText(CurrentCampaign.foreas);
		titlos.setText(CurrentCampaign.title);
		description.setText(CurrentCampaign.description);
		// A finalized value of "0" hides the stop icon and uses the trexousa title; any other
		// value shows the stop icon, turns the period label and text red and uses the teliki
		// title.
		if (CurrentCampaign.finalized.equalsIgnoreCase("0")){
			stopicon.setVisibility(View.GONE);
			titlewinners.setText(getString(R.string.trexousa));	
		} else {
			stopicon.setVisibility(View.VISIBLE);
			int Color_CAMPAIGN = Color.parseColor("#ff0000");		
			period_title.setTextColor(Color_CAMPAIGN);
			period.setTextColor(Color_CAMPAIGN);

			titlewinners.setText(getString(R.string.teliki));
		}
			
	
		// A non-empty campaign URL turns the ranking title into a button that opens
		// WebViewActivity with TYPOS "100" and that URL.
		if (CurrentCampaign.campaignurl.equalsIgnoreCase("") == false) {
			titlewinners.setClickable(true);
			titlewinners.setFocusable(true);
			titlewinners.setBackgroundResource(R.drawable.selector_register);
			titlewinners.setClickable(true);

			titlewinners.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(MyCampaignKartelaActivity.this,
							WebViewActivity.class);
					i.putExtra("TYPOS", "100");
					i.putExtra("APONOMH_URL", CurrentCampaign.campaignurl);
					startActivity(i);
					overridePendingTransition(R.anim.activity_transition_in,
							R.anim.activity_transition_out);
				}
			});
		}

		period.setText(CurrentCampaign.startdate + " - "
				+ CurrentCampaign.enddate);
		terms.setText(CurrentCampaign.terms);
		tropos_nikiti.setText(CurrentCampaign.winnertype);
		foreas.setText(CurrentCampaign.foreas);
		
		
		// User-specific fields are read only on the in-app path; after a push fetch currentUser is
		// not touched here.
		if (Campaign_ID_From_Push.equalsIgnoreCase("")) {

			// The trophy is made visible only for "1" and is never hidden here, so otherwise it
			// keeps its layout visibility.
			if (CurrentCampaign.currentUser.includedinwinners
					.equalsIgnoreCase("1")) {
				Trophy.setVisibility(View.VISIBLE);
			}

			WinnersLosersInfo.setVisibility(View.VISIBLE);

			yourposition.setText(CurrentCampaign.currentUser.position);
			yourpoints.setText(CurrentCampaign.currentUser.score);

			getUserPhoto();
			email.setText(CurrentCampaign.currentUser.email);

		}
	}

	/**
	 * Picks one of four outcomes from includedinwinners and finalized: a winner with finalized "0"
	 * and a non-winner with finalized "0" each get an information alert plus the winner type, a
	 * winner otherwise gets the winner dialog, and a non-winner otherwise gets the loserteliki
	 * message.
	 */
	public void showwinnerwhattodo(View view) {
		if (CurrentCampaign.currentUser.includedinwinners
				.equalsIgnoreCase("1")) {
			if (CurrentCampaign.finalized.equalsIgnoreCase("0")) {
				showAlertok(getString(R.string.winnernoteliki) + "\n\n"
						+ getString(R.string.troposnikitis) + " : "
						+ CurrentCampaign.winnertype);
			} else {
				showWinnersDialog();
			}
		} else {
			if (CurrentCampaign.finalized.equalsIgnoreCase("0")) {
				showAlertok(getString(R.string.losernoteliki) + "\n\n"
						+ getString(R.string.troposnikitis) + " : "
						+ CurrentCampaign.winnertype);
			} else {
				showAlertok(getString(R.string.loserteliki));
			}
		}
	}

	/**
	 * Reuses the ShowPushPaymentsDialog layout for winner details by relabeling its fields: period
	 * holds the contact person, boxtitle the phone, identity the address, amount the gift and
	 * fisikoedop the winner code.
	 */
	public void showWinnersDialog() {
		final ShowPushPaymentsDialog dialog = new ShowPushPaymentsDialog(this);

		if (dialog.isShowing())
			dialog.dismiss();
		dialog.setCancelable(true);

		// Shown before the lookups so the dialog's layout has been created when findViewById runs.
		dialog.show();

		TextView foreas = (TextView) dialog.findViewById(R.id.foreas);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView description = (TextView) dialog.findViewById(R.id.description);
		final TextView boxtitle = (TextView) dialog.findViewById(R.id.boxtitle);
		TextView period = (TextView) dialog.findViewById(R.id.period);
		TextView identity = (TextView) dialog.findViewById(R.id.identity);
		TextView amount = (TextView) dialog.findViewById(R.id.amount);
		TextView fisikoedop = (TextView) dialog.findViewById(R.id.fisikoedop);

		TextView TextView15 = (TextView) dialog.findViewById(R.id.TextView15);
		TextView TextView05 = (TextView) dialog.findViewById(R.id.TextView05);
		TextView TextView03 = (TextView) dialog.findViewById(R.id.TextView03);
		TextView TextView20 = (TextView) dialog.findViewById(R.id.TextView20);
		TextView TextView10 = (TextView) dialog.findViewById(R.id.TextView10);

		Button closecategories = (Button) dialog
				.findViewById(R.id.closecategories);
		closecategories.setVisibility(View.VISIBLE);

		TextView15.setText(R.string.contactperson);
		TextView20.setText(R.string.contactphone);
		TextView05.setText(R.string.contactaddress);
		TextView10.setText(R.string.winnercode);

		TextView03.setText(R.string.gift);
		ImageView Trophy = (ImageView) dialog.findViewById(R.id.dateicon);
		Trophy.setImageResource(R.drawable.trophy);

		TextView title_text = (TextView) dialog.findViewById(R.id.TextView01);
		title_text.setText(getString(R.string.winnerinfo));

		foreas.setText(CurrentCampaign.foreas);
		title.setText(CurrentCampaign.title);
		description.setText(getString(R.string.winnerteliki));

		period.setText(CurrentCampaign.contactperson);
		boxtitle.setText(CurrentCampaign.contactphone);
		// Styled as a blue, bold-italic, clickable phone link for the tap handler below.
		boxtitle.setAutoLinkMask(Linkify.PHONE_NUMBERS);
		boxtitle.setInputType(InputType.TYPE_CLASS_NUMBER);
		boxtitle.setFocusable(true);
		boxtitle.setLinksClickable(true);
		boxtitle.setTypeface(null, Typeface.BOLD_ITALIC);
		boxtitle.setTextColor(Color.parseColor("#0000ff"));
		boxtitle.setClickable(true);
		boxtitle.setBackgroundResource(R.drawable.selectorwhite);

		// Opens the dialer prefilled with the phone text; if starting the activity throws, the
		// nodial alert is shown.
		boxtitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				try {
					Intent dialIntent = new Intent(Intent.ACTION_DIAL);
					dialIntent.setData(Uri.parse("tel:"
							+ boxtitle.getText().toString()));
					startActivity(dialIntent);
				} catch (Exception e) {
					showAlert(getString(R.string.nodial));
				}
			}
		});

		identity.setText(CurrentCampaign.contactaddress);

		String msg = "";
		// Picks the gift whose order string equals the user's position, ignoring case, so position
		// "2" picks the gift with order "2"; with no match the amount stays empty.
		for (CampaignsGifts gift : CurrentCampaign.gifts) {
			if (CurrentCampaign.currentUser.position
					.equalsIgnoreCase(gift.order)) {
				msg = gift.gift;
				break;
			}
		}

		amount.setText(msg);
		fisikoedop.setText(CurrentCampaign.currentUser.winnercode);
		// The winner code is shown as plain text; links are detected but neither clickable nor
		// focusable.
		fisikoedop.setAutoLinkMask(Linkify.ALL);
		fisikoedop.setInputType(InputType.TYPE_CLASS_TEXT);
		fisikoedop.setClickable(false);
		fisikoedop.setFocusable(false);
		fisikoedop.setLinksClickable(false);
		fisikoedop.setTypeface(null, Typeface.NORMAL);

		TextView closerate = (TextView) dialog.findViewById(R.id.answerlater);
		closerate.setVisibility(View.GONE);
		TextView ratenow = (TextView) dialog.findViewById(R.id.answernow);
		ratenow.setVisibility(View.GONE);

	}

	/**
	 * Sets the list's height to the sum of its rows' measured heights plus dividers, so the list
	 * does not need to scroll: three 40 px rows with a 1 px divider give 120 + 2 = 122. Without an
	 * adapter nothing changes.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int desiredWidth = MeasureSpec.makeMeasureSpec(listView.getWidth(),
				MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		View view = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// The previous row view is passed back as the convert view so the adapter can reuse it
			// while measuring.
			view = listAdapter.getView(i, view, listView);
			if (i == 0)
				view.setLayoutParams(new LayoutParams(desiredWidth,
						LayoutParams.WRAP_CONTENT));

			view.measure(desiredWidth, MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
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
	 * With no focused view a null token is passed.
	 */
	private void HideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus() == null ? null
				: getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**
	 * Swipe thresholds, recomputed on every touch event from the current display and
	 * ViewConfiguration.
	 */
	private float MIN_DISTANCE;
	private float MAX_OFF_PATH;
	private int VELOCITY;
	private long timeDown;
	private float downX;
	private float downY;

	// Horizontal swipes switch between the flipper pages
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		HideKeyboard();
		ViewConfiguration vc = ViewConfiguration.get(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();

		final int PAGING_TOUCH_SLOP = vc.getScaledPagingTouchSlop();
		// With a paging slop of 16 and density 2, MIN_DISTANCE is 32 px and MAX_OFF_PATH 64 px.
		MIN_DISTANCE = PAGING_TOUCH_SLOP * dm.density;
		VELOCITY = vc.getScaledMinimumFlingVelocity();
		MAX_OFF_PATH = MIN_DISTANCE * 2;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			timeDown = System.currentTimeMillis();
			downX = event.getX();
			downY = event.getY();
			// Returning true on down keeps the up event coming to this method.
			return true;

		case MotionEvent.ACTION_UP:
			final long timeUp = System.currentTimeMillis();
			final float upX = event.getX();
			final float upY = event.getY();

			final float deltaX = downX - upX;
			final float deltaXAbs = Math.abs(deltaX);
			final float deltaY = downY - upY;
			final float deltaYAbs = Math.abs(deltaY);
			final long deltaTime = timeUp - timeDown;
			// A gesture that drifts vertically by more than MAX_OFF_PATH is not treated as a
			// swipe.
			if (deltaYAbs > MAX_OFF_PATH) {
				return false;
			}
			// Horizontal travel must exceed MIN_DISTANCE and the distance the minimum fling
			// velocity would cover in the elapsed time: at 100 px/s over 300 ms that is 30 px, so
			// a 50 px swipe passes.
			if (deltaXAbs > MIN_DISTANCE && deltaXAbs > deltaTime * VELOCITY
					/ 1000) {

				// A positive deltaX means the finger moved left, which goes to the next page; a
				// rightward move goes to the previous one.
				if (deltaX > 0) {
					flipper.setInAnimation(MyCampaignKartelaActivity.this,
							R.anim.in_right);
					flipper.setOutAnimation(MyCampaignKartelaActivity.this,
							R.anim.out_left);
					flipper.showNext();

				}
				if (deltaX < 0) {
					flipper.setInAnimation(MyCampaignKartelaActivity.this,
							R.anim.in_left);
					flipper.setOutAnimation(MyCampaignKartelaActivity.this,
							R.anim.out_right);
					flipper.showPrevious();

				}
				// Keeps the tab button colors in step with the page the swipe landed on.
				putcolors();
				return true;
			}
			return false;
		}
		// Other actions, such as moves, are consumed so the gesture continues.
		return true;
	}

	/**
	 * Colors the button for the displayed page, 0 to 3 for campaign, points, gifts and score,
	 * white and the other three in app_color_new.
	 */
	public void putcolors() {
		int active_yellow_color = getResources().getColor(R.color.app_color_new); 
		switch (flipper.getDisplayedChild()) {
		case 0:
			int green_color = Color.parseColor("#ffffff");
			campaign.setTextColor(green_color);
			points.setTextColor(active_yellow_color);
			gifts.setTextColor(active_yellow_color);
			score.setTextColor(active_yellow_color);
			break;
		case 1:
			green_color = Color.parseColor("#ffffff");
			campaign.setTextColor(active_yellow_color);
			points.setTextColor(green_color);
			gifts.setTextColor(active_yellow_color);
			score.setTextColor(active_yellow_color);
			break;
		case 2:
			green_color = Color.parseColor("#ffffff");
			campaign.setTextColor(active_yellow_color);
			points.setTextColor(active_yellow_color);
			gifts.setTextColor(green_color);
			score.setTextColor(active_yellow_color);
			break;
		case 3:
			green_color = Color.parseColor("#ffffff");
			campaign.setTextColor(active_yellow_color);
			points.setTextColor(active_yellow_color);
			gifts.setTextColor(active_yellow_color);
			score.setTextColor(green_color);
			break;
		}
	}

	/**
	 * Uses the clicked view's id to jump straight to the matching page with fade animations, which
	 * replace any slide animations left by a swipe, and recolors the buttons as putcolors does.
	 */
	public void tab(View view) {
		HideKeyboard();
		int active_yellow_color = getResources().getColor(R.color.app_color_new); 
		switch (view.getId()) {
		case R.id.reportsBut:
			flipper.setInAnimation(MyCampaignKartelaActivity.this,
					android.R.anim.fade_in);
			flipper.setOutAnimation(MyCampaignKartelaActivity.this,
					android.R.anim.fade_out);
			flipper.setDisplayedChild(0);
			int green_color = Color.parseColor("#ffffff");
			campaign.setTextColor(green_color);
			points.setTextColor(active_yellow_color);
			gifts.setTextColor(active_yellow_color);
			score.setTextColor(active_yellow_color);
			break;
		case R.id.badgesBut:
			flipper.setInAnimation(MyCampaignKartelaActivity.this,
					android.R.anim.fade_in);
			flipper.setOutAnimation(MyCampaignKartelaActivity.this,
					android.R.anim.fade_out);
			flipper.setDisplayedChild(1);
			green_color = Color.parseColor("#ffffff");
			campaign.setTextColor(active_yellow_color);
			points.setTextColor(green_color);
			gifts.setTextColor(active_yellow_color);
			score.setTextColor(active_yellow_color);
			break;
		case R.id.statsBut:
			flipper.setInAnimation(MyCampaignKartelaActivity.this,
					android.R.anim.fade_in);
			flipper.setOutAnimation(MyCampaignKartelaActivity.this,
					android.R.anim.fade_out);
			flipper.setDisplayedChild(2);
			green_color = Color.parseColor("#ffffff");
			campaign.setTextColor(active_yellow_color);
			points.setTextColor(active_yellow_color);
			gifts.setTextColor(green_color);
			score.setTextColor(active_yellow_color);
			break;
		case R.id.notificationsBut:
			flipper.setInAnimation(MyCampaignKartelaActivity.this,
					android.R.anim.fade_in);
			flipper.setOutAnimation(MyCampaignKartelaActivity.this,
					android.R.anim.fade_out);
			flipper.setDisplayedChild(3);
			green_color = Color.parseColor("#ffffff");
			campaign.setTextColor(active_yellow_color);
			points.setTextColor(active_yellow_color);
			gifts.setTextColor(active_yellow_color);
			score.setTextColor(green_color);
			break;
		}

	}

	/**
	 * Returns true when at least one activity resolves the bare action with MATCH_DEFAULT_ONLY.
	 */
	public static boolean isIntentAvailable(Context context, String action) {
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (resolveInfo.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Shows the progress dialog, requests the single campaign in the background and, on success,
	 * shows the first entry of MainActivity1.myCampaignsListActive.
	 */
	private class GetOneCampaignsAsyncTask extends
			AsyncTask<Void, Integer, Void> {
		boolean getResult = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			String BASE_URL = "";
			// For campaign 42 in English this appends "campaign.json?campaignid=42&lang=en" to
			// URL_FROM_PUSH.
			BASE_URL = URL_FROM_PUSH + "campaign.json?campaignid="
					+ Campaign_ID_From_Push + "&lang="
					+ Locale.getDefault().getLanguage();

			try {
				// Any exception leaves getResult false, which leads to the errorgetreqs alert.
				getResult = RestClientSSLCitysdk.connectgetCampaignsALLorONE(
						BASE_URL, getBaseContext(), JURID_FROM_PUSH, 0);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The progress dialog is dismissed on both paths before any alert.
			if (getResult) {
				dialog.dismiss();
				// A successful call with an empty active list shows nocampaigntoshow instead of a
				// campaign.
				if (MainActivity1.myCampaignsListActive.isEmpty()) {
					showAlert(getResources().getString(
							R.string.nocampaigntoshow));
				} else {
					CurrentCampaign = MainActivity1.myCampaignsListActive.get(0);
					showCampaign();
				}
			} else {
				dialog.dismiss();
				showAlert(getResources().getString(R.string.errorgetreqs));
			}
		}
	}

	/**
	 * Non-cancelable alert under the Error title; Ok only closes it.
	 */
	private void showAlert(String msg) {
		android.app.AlertDialog.Builder warning = new android.app.AlertDialog.Builder(
				MyCampaignKartelaActivity.this);
		warning.setTitle(getResources().getString(R.string.Error));
		warning.setCancelable(false);
		warning.setMessage(msg);
		warning.setPositiveButton("Ok",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		warning.show();
	}

	/**
	 * Same as showAlert but under the information title; used for the winner and loser messages.
	 */
	private void showAlertok(String msg) {
		android.app.AlertDialog.Builder warning = new android.app.AlertDialog.Builder(
				MyCampaignKartelaActivity.this);
		warning.setTitle(getResources().getString(R.string.information));
		warning.setCancelable(false);
		warning.setMessage(msg);
		warning.setPositiveButton("Ok",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		warning.show();
	}
}
