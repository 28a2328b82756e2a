/*
 * Plays a pre-roll video ad with top and bottom companion banners in an AdtechVideoView, and picks
 * the ad alias from the device language and MainActivity1.FOREAS.jurisdiction_id. onCreate
 * configures the view, registers the media and ad listeners, adds the loading and percentage
 * overlays and the buttons, then starts playback. The progress callback writes the watched
 * percentage into countDownView as text, and onLinearAdStopped reads that text back to decide
 * whether to report a full view, so that view is state shared by the two callbacks. Clicks and
 * full views are posted in the background by PutClickorViewAsyncTask. Skip, stop, error and a zero
 * duration each close the activity, while setFullscreen moves the player between the inline layout
 * and the window content.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adtech.mobilesdk.publisher.vast.AdType;
import com.adtech.mobilesdk.publisher.vast.AdtechVideoConfiguration;
import com.adtech.mobilesdk.publisher.vast.AdtechVideoView;
import com.adtech.mobilesdk.publisher.vast.CompanionView;
import com.adtech.mobilesdk.publisher.vast.CompanionViewListener;
import com.adtech.mobilesdk.publisher.vast.NonLinearConfiguration;
import com.adtech.mobilesdk.publisher.vast.VideoViewListener;
import com.adtech.mobilesdk.publisher.vast.model.creatives.CompanionAds;
import com.adtech.mobilesdk.publisher.view.OpenLandingPageListener;

import java.util.List;
import java.util.Locale;

/**
 * Plays a video ad in an {@link AdtechVideoView} together with its companion
 * ads and reports clicks and full views to the server.
 */
public class AdVideoActivity extends Activity {
	private static final String URL_PROGRESSIVE = "http://devimages.apple.com/iphone/samples/bipbop/bipbopall.m3u8";

	/**
	 * The ad player; setFullscreen detaches it and reattaches it to a different parent.
	 */
	private AdtechVideoView videoView;
	/**
	 * Fixed id given to the percentage overlay in initCustomCountDownView.
	 */
	private static final int COUNTDOWN_VIEW_ID = 6344667;
	/**
	 * Filled by showCompanionAd and emptied when the linear ad stops or fails.
	 */
	private RelativeLayout bottomCompanionLayout;
	private RelativeLayout topCompanionLayout;
	/**
	 * Shows text such as "80%"; onLinearAdStopped parses this text, so its format must stay a
	 * number followed by "%".
	 */
	private TextView countDownView;
	private ImageView closeFullscreenButton;
	/**
	 * Last orientation seen, so onConfigurationChanged toggles fullscreen only when the
	 * orientation really changes.
	 */
	private int oldOrientation = 0;

	ImageView loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_ads);

		// Seeded with the current orientation, so a configuration change that does not rotate the
		// screen leaves the layout as it is.
		oldOrientation = getResources().getConfiguration().orientation;
		videoView = (AdtechVideoView) findViewById(R.id.videoAd);
		bottomCompanionLayout = (RelativeLayout) findViewById(R.id.companion_bottom_container);
		topCompanionLayout = (RelativeLayout) findViewById(R.id.companion_top_container);

		AdtechVideoConfiguration videoConfiguration = new AdtechVideoConfiguration("Polipragmon");
		// A pre-roll plus top and bottom companions, which are the two positions that
		// showCompanionAd places in containers.
		videoConfiguration.setLinearAdTypes(AdType.PRE_ROLL, AdType.COMPANION_TOP, AdType.COMPANION_BOTTOM);
			
		videoConfiguration.setNetworkId(1370);
		videoConfiguration.setSubnetworkId(1);
				/*
				 * Ad-Tech alias depends on the jurisdiction and the device language
				 */
				if (Locale.getDefault().getLanguage().equalsIgnoreCase("el"))
				{
					
					// A Greek device language ("el") selects the VIDEOEL alias; every other
					// language falls back to VIDEOEN.
					videoConfiguration.setAlias(MainActivity1.FOREAS.jurisdiction_id+"VIDEOEL");
				}
				else
				{
					videoConfiguration.setAlias(MainActivity1.FOREAS.jurisdiction_id+"VIDEOEN");
				}

		videoConfiguration.setDomain("a.adtech.de");
		// The SDK countdown is off; the custom overlay shows the watched percentage instead.
		videoConfiguration.setLinearAdCountdownEnabled(false);
		videoView.setVideoConfiguration(videoConfiguration);

		NonLinearConfiguration nonLinearConfiguration = new NonLinearConfiguration();
		nonLinearConfiguration.setDuration(30);
		nonLinearConfiguration.setStartTime(5);
		nonLinearConfiguration.setSecondsUntilDismissible(5);
		nonLinearConfiguration.setPlacement(NonLinearConfiguration.Placement.BOTTOM);
		nonLinearConfiguration.setPercentOfMargin(25);

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				// The listener is not guaranteed to run on the UI thread, so the check and
				// finish() are posted there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
							// Media that prepares with zero duration closes the activity at once.
							if(videoView.getDuration() == 0){
								finish();
							}
					}
				});
			}
		});

		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(AdVideoActivity.this, "VideoPlayer completed.", Toast.LENGTH_SHORT).show();
					}					
				});
			}			
		});
		
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						finish();
						overridePendingTransition(R.anim.activity_transition_in,R.anim.activity_transition_out);
					}					
				});
				// Returning true marks the error as handled, so MediaPlayer does not go on to call
				// the completion listener.
				return true;
			}			
		});
		
		videoView.setVideoViewListener(new VideoViewListener() {

			@Override
			public void onAdsPrepared() {
				
			}

			@Override
			public void onAdPodStarted(AdType adType, int size) {
				
				((RelativeLayout) findViewById(R.id.relativetitleLayout)).setVisibility(View.GONE);
				// The title bar is hidden and the player shown only once an ad pod starts.
				videoView.setVisibility(View.VISIBLE);
				
			}

			@Override
			public void onAdPodProgress(AdType adType, int progress, int duration) {
				
			}

			@Override
			public void onAdPodStopped(AdType adType) {
				

			}

			/**
			 * This is triggered when the user skips the linear ad. Closes the
			 * activity.
			 */
			@Override
			public void onLinearSkipped(AdType VideoSkipped) {
				finish();
				overridePendingTransition(R.anim.activity_transition_in,R.anim.activity_transition_out);
				
			}

			@Override
			public boolean shouldInterceptLandingPageOpening(String sourceUrl, OpenLandingPageListener.NonModalLandingPageHandlerCallback nonModalAdhandlerCallback) {
				// Reports a click (adclick=1), then returns false so the landing page opening is
				// not intercepted.
				SendVideoClickAction();
				return false;
			}

			
			/**
			 * This is triggered as soon as the video is loaded and we are
			 * passed a list of {@link CompanionView} which are associated with
			 * the video state and which we should display.
			 */
			@Override
			public void onLinearAdStarted(AdType type, List<CompanionView> companionView,
					CompanionAds.Required bothCompanionRequired) {
				
				// The linear ad is always forced to landscape.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reveals the percentage overlay, which stays hidden from
                        // initCustomCountDownView until an ad starts.
                        countDownView.setVisibility(View.VISIBLE);
                    }
                });
                for (CompanionView cv : companionView) {
                    // Each companion goes to the container that matches its own ad type.
                    showCompanionAd(cv.getAdType(), cv);
                }
			}

			/**
			 * This is triggered when the video stops. Removes the companion
			 * ads, reports a full view when at least 75% was watched and
			 * closes the activity.
			 */
			@Override
			public void onLinearAdStopped(AdType completedVideo) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
						countDownView.setVisibility(View.GONE);
						    // Companions are removed before the activity closes, on both branches
						    // below.
						    topCompanionLayout.removeAllViews();
						    bottomCompanionLayout.removeAllViews();
						    
						    // Expects the text written by onAdProgressChanged, such as "80%",
						    // which becomes 80 once the sign is removed; no text yet counts as 0.
						    String percent = countDownView.getText().toString().replace("%", "");
						    int watched = percent.equals("") ? 0 : Integer.valueOf(percent);
						    // Threshold example: 45000 of 60000 gives 75 and is reported as a full
						    // view; 44000 of 60000 gives 73 and closes without a report.
						    if(watched >= 75){
						    	SendVideoViewAll();
						    	finish();
								overridePendingTransition(R.anim.activity_transition_in,R.anim.activity_transition_out);
						    }else{
						    	finish();
								overridePendingTransition(R.anim.activity_transition_in,R.anim.activity_transition_out);
						    }
				        }
				});

			}
			
			@Override
			public void onLinearAdError(AdType adType) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {																			        
				        // On an error the companions are cleared and the activity closes without
				        // sending any report.
				        topCompanionLayout.removeAllViews();
				        bottomCompanionLayout.removeAllViews();
				        finish();
				        overridePendingTransition(R.anim.activity_transition_in,R.anim.activity_transition_out);
			        }
			 });

				
			}


			@Override
			public void onAdProgressChanged(AdType vastAdType, final int currentVideoPosition, final int duration) {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// Brought to the front on every tick so the overlay stays above the other
						// children of videoView.
						countDownView.bringToFront();
						
						//Calculate Percentage 
						int getPersentValue = 0;
						// A zero duration would divide by zero, so it shows 0% instead.
						if(duration == 0){
							getPersentValue = 0;							
						}else{
							// Integer division truncates: position 30000 of duration 90000 gives
							// 3000000 / 90000 = 33.
							getPersentValue = ((currentVideoPosition * 100) / duration);
						}
						countDownView.setText(getPersentValue+"%");
						
					}
				});
			}

		});

		// The overlays are added as children of videoView before play(), so they exist when the
		// first callbacks arrive.
		initCustomLoadingView();
		initCustomCountDownView();
		initPlaybackBtns();
		initCloseFullscreenButton();

		videoView.setVideoURI("http");
		
		loadingView = new ImageView(this);
		loadingView.setBackgroundResource(R.drawable.splash_screen);
		videoView.setLoadingView(loadingView);
		videoView.play();
	}

	/**
	 * As soon as we have defined the {@link AdtechVideoView} in our layout we
	 * can programmatically insert a loading view to the video container.
	 * 
	 * This loading view will be shown to the user each time the video loading
	 * occurs.
	 */
	private void initCustomLoadingView() {
		CustomProgressBar progressBar = new CustomProgressBar(getApplicationContext());

		videoView.setLoadingView(progressBar);
	}

	/**
	 * Adds a view on top of the video that shows the watched percentage.
	 */
	private void initCustomCountDownView() {
		countDownView = new TextView(this);
		// ARGB value: alpha 0x88 gives a half-transparent black behind the white text.
		countDownView.setBackgroundColor(0x88000000);
		countDownView.setTextColor(Color.WHITE);
		countDownView.setTextSize(15);
		// Hidden until onLinearAdStarted shows it.
		countDownView.setVisibility(View.GONE);
		countDownView.setId(COUNTDOWN_VIEW_ID);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Added inside videoView, so the overlay moves with the player when setFullscreen
		// reparents it.
		videoView.addView(countDownView, params);
	}

	/**
	 * Creates a hidden exit icon over the video; setFullscreen shows it only in fullscreen, and a
	 * click returns to the inline layout.
	 */
	private void initCloseFullscreenButton() {
		closeFullscreenButton = new ImageView(getApplicationContext());
		closeFullscreenButton.setBackgroundResource(R.drawable.fullscreen_exit);
		closeFullscreenButton.setVisibility(View.GONE);
		closeFullscreenButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setFullscreen(false);
			}
		});

		// RelativeLayout sizes and margins are raw pixels: a 40x40 icon set 10 from the left and
		// 40 from the top.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(40, 40);
		params.setMargins(10, 40, 0, 0);
		videoView.addView(closeFullscreenButton, params);
	}

	/**
	 * These are controller buttons.
	 */
	private void initPlaybackBtns() {
		Button zoom_in = (Button) findViewById(R.id.zoom_in);
		zoom_in.setHapticFeedbackEnabled(true);
		zoom_in.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				setFullscreen(true);
			}
		});

		Button play = (Button) findViewById(R.id.play);
		play.setHapticFeedbackEnabled(true);
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

				// Pressing while playing stops first and then calls play again, instead of only
				// calling play.
				if (videoView.isPlaying()) {
					videoView.stop();
				}
				videoView.play();
			}
		});

		Button pause = (Button) findViewById(R.id.pause);
		pause.setHapticFeedbackEnabled(true);
		pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				videoView.pause();
			}
		});

		Button stop = (Button) findViewById(R.id.stop);
		stop.setHapticFeedbackEnabled(true);
		stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				videoView.stop();
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Playback resumes when the user comes back to the activity after it was stopped.
		videoView.play();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is stopped when the activity is destroyed.
		videoView.stop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape expands to fullscreen and any other orientation returns inline, but only if
		// the orientation differs from the last one stored.
		if (oldOrientation != newConfig.orientation) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setFullscreen(true);
			} else {
				setFullscreen(false);
			}
			oldOrientation = newConfig.orientation;
		}
	}

	/**
	 * Expanding the {@link AdtechVideoView} to fullscreen is very easily done
	 * by removing it from it's current parent and reattaching it to the content
	 * of the activity. This will force it to fill the parent view, in this case
	 * the Activity, and thus become fullscreen.
	 */
	private void setFullscreen(boolean fullScreen) {
		// Paused before it is detached and played again after it is reattached.
		videoView.pause();
		ViewGroup viewGroup = (ViewGroup) videoView.getParent();
		if (viewGroup != null) {
			// A view can have only one parent; addView below would throw IllegalStateException if
			// the old parent still held it.
			viewGroup.removeView(videoView);
		}
		if (fullScreen) {
			// android.R.id.content is the window's root content FrameLayout, so the player then
			// fills the activity.
			ViewGroup fullscreenView = (FrameLayout) findViewById(android.R.id.content);
			fullscreenView.addView(videoView);
			closeFullscreenButton.setVisibility(View.VISIBLE);
		} else {
			ViewGroup inlineView = (LinearLayout) findViewById(R.id.video_view_layout);
			inlineView.addView(videoView);
			closeFullscreenButton.setVisibility(View.GONE);
		}
		videoView.play();
	}

	/**
	 * This is called when the onLinearAdStarted method from the
	 * {@link VideoViewListener} is triggered. For each type we receieve we need
	 * to insert it into the correct location on the screen. Clicks on the
	 * companion ads are reported through the {@link CompanionViewListener}.
	 */
	private void showCompanionAd(final AdType type, final CompanionView companionView) {
		// Companion clicks go through SendBannerClickAction, and returning false does not
		// intercept the landing page.
		companionView.setCompanionViewListener(new CompanionViewListener() {

			@Override
			public boolean shouldInterceptLandingPageOpening(String sourceUrl) {
				
				SendBannerClickAction();
				return false;
					
			}
		});

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RelativeLayout container = null;

				// Top and bottom companions use their own containers; any type not listed returns
				// without adding a view.
				switch (type) {
				case COMPANION_TOP:
					container = topCompanionLayout;
					break;
				case COMPANION_BOTTOM:
					container = bottomCompanionLayout;
					break;
				case COMPANION_RIGHT:
				case COMPANION_LEFT:
					break;
				default:
					return;
				}

				// Sized from the companion's own layout params and centred; -1 is
				// RelativeLayout.TRUE for addRule.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(companionView
						.getLayoutParams().width, companionView.getLayoutParams().height);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				// Cleared first, so each container holds one companion at a time.
				container.removeAllViews();
				container.addView(companionView, params);
			}
		});
	}
	
	
	//Exec Async Task to Send Click Action and View Action
	private class PutClickorViewAsyncTask extends AsyncTask<String, String, Void>
	{
		/**
		 * Holds the result of the send call.
		 */
		boolean getNotice = false;
		
		@Override
		protected void onPreExecute()
		{
		}
		

		@Override
		protected Void doInBackground(String... params)
		{

			// params[0] is the adclick flag and params[1] is the videoview flag, each "1" or "0"
			// as passed by the Send methods.
			String adclick = params[0];
			String videoview = params[1];
			
			// Any exception from reading preferences or sending is caught and dropped, so a failed
			// report is silent and does not affect the activity.
			try
			{

				SharedPreferences sp = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);
				// The token comes from the "ContactInfoSettings" preferences under "NOTICE", and
				// is an empty string when missing.
				String token = sp.getString("NOTICE", "");
				
				
				// Both flags, the jurisdiction id and the token are appended as query parameters
				// to the configured URL.
				getNotice = RestClientSSLCitysdk.SendBannerClickAction(MainActivity1.FOREAS.UrlPutClickorVideoView + "?jurisdiction_id="+MainActivity1.FOREAS.jurisdiction_id+"&videoview="+videoview+"&adclick="+adclick+"&token="+token, AdVideoActivity.this.getBaseContext());
			}
			catch (Exception e)
			{

			}
			return null;
		}


		@Override
		protected void onPostExecute(Void result)
		{
		}
	}
	/**
	 * Companion banner click: adclick=1, videoview=0.
	 */
	private void SendBannerClickAction() {
		new PutClickorViewAsyncTask().execute(new String[] {"1" ,"0"});
	}
	
	/**
	 * A video click sends the same flags as SendBannerClickAction.
	 */
	private void SendVideoClickAction() {
		new PutClickorViewAsyncTask().execute(new String[] {"1" ,"0"});
	}

	/**
	 * Full view: adclick=0, videoview=1; this is called only when at least 75% was watched.
	 */
	private void SendVideoViewAll() {
		new PutClickorViewAsyncTask().execute(new String[] {"0" ,"1"});
	}
	

}
