/*
 * Runs the social sign-in screen: a list of providers where row 0 signs in through the Facebook
 * SDK, row 3 through Google Sign-In, and other rows through the SocialAuth adapter, whose
 * ResponseListener reports completed connections. Every successful connection goes the same way:
 * the row's status label turns to the sign-out text in red, the profile is written to the
 * "ContactInfoSettings" preferences, and a confirmation dialog (skipped on auto-login) calls
 * kyriomenuSocial. kyriomenuSocial runs the server sign-up task. After a successful sign-up, the
 * code either starts MainActivity1 or first asks for opt-in. The static pos, the fields
 * providerName and mDialog, and the row labels are the state these steps share. A long press opens
 * the connected provider's option list, and Events handles the chosen item.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.tasks.Task;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.brickred.customadapter.CustomAdapter;
import org.brickred.customui.ContactActivity;
import org.brickred.customui.CustomUI;
import org.brickred.socialauth.Album;
import org.brickred.socialauth.Career;
import org.brickred.socialauth.Contact;
import org.brickred.socialauth.Feed;
import org.brickred.socialauth.Photo;
import org.brickred.socialauth.Profile;
import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Social_Networks_CustomUI extends Activity
{
    /**
     * Request code of the gallery picker started by option 4 in Events; onActivityResult matches
     * it and uploads the picked image together with shareText.
     */
    private static final int SELECT_PHOTO = 100;
    /**
     * The row of the most recently connected provider, or of the row being signed out.
     * ResponseListener sets it and onSignOutClicked reads it.
     */
    public static int         pos                   = 0;
    /**
     * Replaced by a new adapter in every onCreate and handed out by getSocialAuthAdapter, so
     * callers get the adapter of the most recently created instance, or null before the first one.
     */
    public static SocialAuthAdapter adapter         = null;
    TextView                  title;
    ListView                  listview;
    /**
     * Created once in onCreate and shown while the sign-up and opt-in server tasks run; options
     * that mean nothing for a provider only call dismiss on it.
     */
    ProgressDialog            dialog;
    /**
     * Created only after a provider connects (Google, Facebook or SocialAuth path), so it is null
     * until then; the long-press handler opens no options while it is null, which lets Events and
     * the listeners show and dismiss it without a null check.
     */
    ProgressDialog            mDialog;
    List<Photo>               photosList;
    /**
     * Holds the profile most recently delivered by either profile listener; ProfileDataListener2
     * reads every stored field from it.
     */
    Profile                   profileMap;
    /**
     * Static, so a picked image outlives this instance; onActivityResult sets it from the photo
     * picker and option 4 in Events reads it.
     */
    public static Bitmap      bitmap;
    /** The text to share with the image that the photo picker returns. */
    String shareText = "";
    boolean                   status;
    /**
     * Provider name of the latest connection: "googleplus" or "facebook" when set by this class,
     * otherwise the value from the SocialAuth bundle. It selects the "<name>_array" option list
     * and the branches in Events.
     */
    String                    providerName;
    
    /**
     * Compared case-insensitively with "1" after a successful sign-up: "1" goes straight to
     * MainActivity1, and any other value shows the opt-in dialog.
     */
    public static String OPT_IN = "0";
    /**
     * Kept so that showConfirmDialog can dismiss a dialog that is still showing before it opens a
     * new one, leaving at most one opt-in dialog on screen.
     */
    ShowOPTINDialog custom_dialog;

    public static SocialAuthAdapter getSocialAuthAdapter()
    {
        return adapter;
    }
    
    /**
     * Created fresh by each facebookRealLogin call and null before the first one; onActivityResult
     * forwards every result here inside a try, so the null case is caught.
     */
    private CallbackManager callbackManager;
    private LoginManager loginManager;
    /**
     * The request code of the Google sign-in, checked in onActivityResult beside SELECT_PHOTO;
     * all results also go to the Facebook manager.
     */
    private static final int RC_SIGN_IN = 0;
    
    /**
     * Set once the auto-login path in onCreate has started. When it is true, the profile handlers
     * skip the confirmation dialog and call kyriomenuSocial directly.
     */
    boolean IS_SOCIAL_AUTO_LOGIN = false;
    /**
     * Built each time a Google sign-in starts; onSignOutClicked checks it for null before signing
     * out.
     */
    GoogleSignInClient mGoogleSignInClient;
    
    private boolean mIsResolving = false;    
    private boolean mShouldResolve = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mainsocial);
        // Touching outside the window does not close this screen when it is displayed as a
        // dialog-styled activity.
        setFinishOnTouchOutside(false);

        /* Fonts */
        final View inflatedView =findViewById(android.R.id.content);
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.titleLayoutlinear);
        new SetOnlyFonts(Social_Networks_CustomUI.this, inflatedView);
        new SetActionBarFonts(Social_Networks_CustomUI.this, titleLayout);
       
        // The progress dialog is ready before any server task can show it; the SocialAuth adapter
        // is created next with ResponseListener as its connection callback.
        dialog = MyCustomProgressDialog.ctor(Social_Networks_CustomUI.this);

        /* Authentication with SocialAuth Library - CustomUI - spec */
        adapter = new SocialAuthAdapter(new ResponseListener());

        title = (TextView) findViewById(R.id.textview);
        title.setText(R.string.app_name_social);

        /* Initilizing titles in the list view for different sites */
        listview = (ListView) findViewById(R.id.listview);
        // CustomAdapter builds the provider rows from the SocialAuth adapter; the handlers in this
        // class assume Facebook is row 0 and Google is row 3.
        listview.setAdapter(new CustomAdapter(this, adapter));

        /* Initializing Listviews listener - GOOGLE,FACEBOOK authorize here */
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long duration)
            {
                // Only rows 0 and 3 react here; for the other providers this listener does
                // nothing.
                if(position == 3)
                {
                	Log.i("Praeda", "GOOGLE PLUS CLICKED!, POS="+position);
                	// An argument of 0 selects the interactive path, which reads the row's label
                	// to decide between sign-in and sign-out.
                	doGooglePlusAuthorize(0);//CRUCIAL!
                }
                if(position == 0)
                {
                	Log.i("Praeda", "facebook CLICKED!, POS="+position);
                	doFacebookAuthorize(0);//CRUCIAL!
                }
            }
        });
        
        // A long press on a connected provider opens its options (profile, sharing, contacts...).
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                // providerName and mDialog are both set when a connection completes, so a long
                // press before any connection opens nothing and returns false so the press is not
                // consumed.
                if (providerName == null || mDialog == null) return false;
                // The option list is found by resource name; for example, providerName "facebook"
                // resolves to the array "facebook_array". The long-pressed position is not used:
                // options always follow the latest connected provider, and the chosen index
                // becomes the position passed to Events.
                String[] options = getResources().getStringArray(getResources().getIdentifier(providerName + "_array", "array", getPackageName()));
                new AlertDialog.Builder(Social_Networks_CustomUI.this)
                        .setAdapter(new DialogAdapter(Social_Networks_CustomUI.this, R.layout.provider_options, options), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface d, int which)
                            {
                                Events(which, providerName);
                            }
                        }).show();
                return true;
            }
        });

        // DO_AUTOLOGIN defaults to "NO" when the intent has no extras or lacks the key, so
        // auto-login runs only when the caller sends "YES" explicitly.
        final Bundle extras = this.getIntent().getExtras();
        String DO_AUTOLOGIN = "NO";
        if (extras != null) 
        {
        	DO_AUTOLOGIN = extras.getString("DO_AUTOLOGIN", "NO");
        }

        
        // A missing connection only raises the settings prompt; the rest of onCreate still runs.
        if(!DataconState()) NetworkAlert();

        SharedPreferences sp = getSharedPreferences("ContactInfoSettings", Context.MODE_PRIVATE);
        // Auto-login needs all three conditions: AUTOLOGIN stored as true, LOGINTYPE stored as
        // "Social", and the intent asking for it.
        if(sp.getBoolean("AUTOLOGIN", false) && sp.getString("LOGINTYPE", "Guest").equalsIgnoreCase("Social") && DO_AUTOLOGIN.equalsIgnoreCase("YES"))
        {
        	// PROVIDER is a 1-based code written by the profile handlers: "1" Facebook, "2"
        	// Twitter, "3" LinkedIn, "4" Google. For example, "4" asks the adapter for row index
        	// 3. A value that is not a number makes Integer.valueOf throw.
        	String provider = sp.getString("PROVIDER", "1");//Facebook, GooglePlus
        	// getView with a null convert view and parent builds a detached row view; only the
        	// fallback branch uses its text view.
        	View v = listview.getAdapter().getView(Integer.valueOf(provider)-1, null, null);
        	TextView tv = (TextView) v.findViewById(R.id.providerText);
        	
        	if(provider.equalsIgnoreCase("1"))//auto facebook
        	{
        		doFacebookAuthorize(1);//CRUCIAL
        	}else if(provider.equalsIgnoreCase("4"))//auto google plus
        	{
        		doGooglePlusAuthorize(1);//CRUCIAL
        	}else{//other sources become regular
            	// For providers other than Facebook and Google, this clicks the detached row's
            	// provider text view, so any click listener the adapter attached to it runs as if
            	// the user had tapped it.
            	tv.performClick();//CRUCIAL
        	}
        	IS_SOCIAL_AUTO_LOGIN = true;
        }
    }
    
    private void doGooglePlusAuthorize(int auto)
    {
    	// Auto-login skips reading the row label and starts the Google account picker at once; the
    	// result comes back to onActivityResult under RC_SIGN_IN.
    	if(auto == 1)
    	{
            mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
            return;
    	}

    	// getChildAt indexes visible children only, so the first visible position is subtracted.
    	// For example, with row 1 at the top, row 3 is child 2. Row 3 must be on screen, because
    	// an off-screen row gives null here.
    	View v = listview.getChildAt(3 - listview.getFirstVisiblePosition());
    	TextView signstatus = (TextView) v.findViewById(R.id.signstatus);
    	
        // Start with sign in.
    	
    	if(signstatus.getText().toString().equalsIgnoreCase(getString(R.string.signin)))
    	{
            mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
    	}else
    	{
    		// pos must be 3 before onSignOutClicked runs, because that value both triggers the
    		// Google sign-out and picks the row to reset.
    		pos = 3;
    		onSignOutClicked();
    	}
    }    
    
    /**
     * Signs out the row at pos, which the caller sets first: row 3 also signs out and revokes
     * Google access. The row's label is reset whatever the provider.
     */
    private void onSignOutClicked() 
    {
        // Sign out and revoke the Google access when the Google row is the one signed out.
    	if(mGoogleSignInClient != null && pos == 3)
    	{
        	// signOut and revokeAccess each return a Task that is not awaited, so the label below
        	// changes before Google confirms either call.
        	mGoogleSignInClient.signOut();
        	mGoogleSignInClient.revokeAccess();
    	}

    	// This resets the label of the row at pos: the clicked row (0 Facebook, 3 Google), or the
    	// most recently connected row for the library's other providers.
    	View v = listview.getChildAt(pos-listview.getFirstVisiblePosition());
    	TextView signstatus = (TextView) v.findViewById(R.id.signstatus);
    	// The sign-in text in green is what the click handlers compare against next time, so the
    	// following tap on this row starts a new sign-in.
    	signstatus.setText(R.string.signin);
    	signstatus.setTextColor(Color.GREEN);
    	
        showSignedOutUI();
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
	
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
    	// Every result goes to the Facebook callback manager first, because the Facebook login
    	// screen reports back through this method; the try absorbs the null manager before any
    	// Facebook login was started.
    	try{
	        callbackManager.onActivityResult(requestCode, resultCode, data);
    	}catch (Exception e) {
		}
    	super.onActivityResult(requestCode, resultCode, data);
    	
        // The picked image is decoded through UploadActivityRest.photoOf; if it returns null,
        // nothing is uploaded. mDialog exists here because the image option can only be reached
        // after a connection.
        if (requestCode == SELECT_PHOTO && resultCode == RESULT_OK) {
            bitmap = UploadActivityRest.photoOf(this, UploadActivityRest.GALLERY, data, null);
            if (bitmap != null) {
                mDialog.show();
                adapter.uploadImageAsync(shareText, "icon.png", bitmap, 0, new UploadImageListener());
            }
        }
        // The Google result is read from the returned intent; getResult throws ApiException when
        // sign-in failed or was cancelled, and the row is then left unchanged.
        if (requestCode == RC_SIGN_IN) {
            Log.i("Praeda", "has sign in success!!!");
            GoogleSignInAccount googleSignInAccount = null;

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                googleSignInAccount = task.getResult(ApiException.class);
                Log.i("Praeda", "account success!!!");
                showSignedInUI();
                // On success the Google row is marked signed in and the profile flow starts, the
                // same way other providers' connections end.
                DoActionsSameasOtherSocialNets(googleSignInAccount);
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                Log.i("Praeda", "signInResult:failed code=" + e.getStatusCode());
                showSignedOutUI();
            }
        }    	
    }
    
    /**
     * Marks the Google row (pos 3) as signed in with the sign-out text in red, records
     * "googleplus" as the provider, stores the account's profile, and then creates mDialog so the
     * option handlers have a loading dialog.
     */
    private void DoActionsSameasOtherSocialNets(GoogleSignInAccount googleSignInAccount)
    {
     pos = 3;

     // Same visible-child arithmetic as in doGooglePlusAuthorize; row 3 must be on screen.
     View v = listview.getChildAt(pos-listview.getFirstVisiblePosition());
     TextView signstatus = (TextView) v.findViewById(R.id.signstatus);
     signstatus.setText(R.string.signout);
     signstatus.setTextColor(Color.RED);
     
     providerName = "googleplus";
     
     Toast.makeText(Social_Networks_CustomUI.this, getResources().getString(R.string.connected2)+" "+"Google", Toast.LENGTH_LONG).show();

     getResources().getIdentifier(providerName + "_array", "array", getPackageName());
     
     GetGooglePlusProfile(googleSignInAccount);
     
     mDialog = new ProgressDialog(Social_Networks_CustomUI.this);
     mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
     mDialog.setMessage(getResources().getString(R.string.loading));
    }

    /**
     * Stores the Google account in the preferences. Only the name, email and photo come from the
     * account; the other keys get blanks or fixed values (GENDER "F", DOB "1"). PROVIDER "4" lets
     * a later auto-login pick row 3. A null account stores nothing and shows no dialog.
     */
    private void GetGooglePlusProfile(GoogleSignInAccount googleSignInAccount)
    {
		if (googleSignInAccount != null) 
    	{
    		String personName = googleSignInAccount.getDisplayName();
    		String imageUrl = "";
    		try{
    		// An account without a photo gives a null URI, so toString throws; the exception is
    		// caught and IMAGEURL stays empty.
    		imageUrl = googleSignInAccount.getPhotoUrl().toString();
    		}catch(Exception e){}
    		String emailAddress = googleSignInAccount.getEmail();
        	Log.i("Praeda", "get profile="+emailAddress+", "+personName+", "+imageUrl);
    		
            SharedPreferences sp = getSharedPreferences("ContactInfoSettings", Context.MODE_PRIVATE);
           	SharedPreferences.Editor editor=sp.edit();
           	editor.putString("IMAGEURL", imageUrl);
        	editor.putString("SNAME", personName);
        	editor.putString("FNAME", "");
    		editor.putString("DISPLAYNAME", "");
    		editor.putString("SOCIAL_EMAIL", emailAddress);
    		editor.putString("LOCATION", "");
    		editor.putString("GENDER", "F");
    		editor.putString("LANGUAGE", "");
    		editor.putString("COUNTRY", "");
    		editor.putString("DOB", "1");
    		editor.putString("CONTACT", "");
    		editor.putString("PROVIDER", "4");//GOOGLE==4 , FACEBOOK=1, 
        	// commit writes synchronously, so the stored profile is already in place when the
        	// dialog or kyriomenuSocial runs.
        	editor.commit();

        	String profileStr =          "" + personName;
        	
    		AlertDialog.Builder builder = new AlertDialog.Builder(Social_Networks_CustomUI.this);
        	builder.setTitle(getResources().getString(R.string.connected2)+" "+"Google");
        	builder.setMessage(profileStr);
        	builder.setCancelable(false);
        	builder.setIcon(R.drawable.googleplus);
        	// OK continues to the server sign-up; Cancel only closes the dialog and leaves the row
        	// signed in.
        	builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int id)
        		{
        			Social_Networks_CustomUI.this.kyriomenuSocial(null);
        		}
        	});
        	builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int id) {
        			dialog.cancel();
        		}
        	});
        	AlertDialog alert = builder.create();
        	// On auto-login the dialog is built but never shown, and the sign-up starts at once.
        	if(IS_SOCIAL_AUTO_LOGIN)
        	{
        		alert.dismiss();
        		kyriomenuSocial(null);
        	}else
        	{
        		alert.show();
        	}
    	}
    }

    /* Initilizing events for different contents of the list view**/
    public void Events(final int position, String providerName)
    {
        // position is the index of the chosen item in the provider's option array, so the same
        // index means different actions for different providers. Combinations with no action for a
        // provider only dismiss the progress dialog.
        switch(position)
        {
        // Option 0 loads the profile for every provider; ProfileDataListener then opens
        // SocialProfileActivity with it.
        case 0:
            /* Fetching profile for different sites **/
            mDialog.show();
            adapter.getUserProfileAsync(new ProfileDataListener());
            break;

        case 1:
            // For these four providers, option 1 fetches contacts, and ContactDataListener opens
            // ContactActivity when the list is not empty.
            if(providerName.equalsIgnoreCase("foursquare") || providerName.equalsIgnoreCase("google") || providerName.equalsIgnoreCase("flickr") || providerName.equalsIgnoreCase("instagram"))
            {
                mDialog.show();
                /* Fetching contacts for different sites **/
                adapter.getContactListAsync(new ContactDataListener());
            }
            else if(providerName.equalsIgnoreCase("runkeeper") || providerName.equalsIgnoreCase("salesforce"))
            {
                dialog.dismiss();
            }
            else if(providerName.equalsIgnoreCase("googleplus"))
            {
                // Google shares the typed text through the Google+ share intent instead of the
                // SocialAuth adapter; the dialog is shown first and the button then does the work.
                final Dialog msgDialog = new Dialog(this);
                msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                msgDialog.setContentView(R.layout.dialog);
                TextView dialogTitle = (TextView) msgDialog.findViewById(R.id.dialogTitle);
                dialogTitle.setText(getResources().getString(R.string.ShareUpdate));
                final EditText edit = (EditText) msgDialog.findViewById(R.id.editTxt);
                Button img = (Button) msgDialog.findViewById(R.id.update);
                msgDialog.show();

                img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v)
                    {
                        msgDialog.dismiss();
                        // Launch the Google+ share dialog
                        PlusShare.Builder share = new PlusShare.Builder(Social_Networks_CustomUI.this);
                        share.setText(edit.getText().toString());
                        share.setType("text/plain");
                        // Request code 22 is not matched in onActivityResult, so this result
                        // reaches only the Facebook manager and the superclass.
                        startActivityForResult(share.getIntent(), 22);
                    }
                });

            }
            else
            {
                // All other providers post the typed text as a status update, and MessageListener
                // reports whether it was posted.
                final Dialog msgDialog = new Dialog(this);
                msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                msgDialog.setContentView(R.layout.dialog);
                TextView dialogTitle = (TextView) msgDialog.findViewById(R.id.dialogTitle);
                dialogTitle.setText(getResources().getString(R.string.ShareUpdate));
                final EditText edit = (EditText) msgDialog.findViewById(R.id.editTxt);
                Button img = (Button) msgDialog.findViewById(R.id.update);
                msgDialog.show();

                img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v)
                    {
                        msgDialog.dismiss();
                        /* Updating status **/
                        adapter.updateStatus(edit.getText().toString(), new MessageListener(), false);
                    }
                });

            }
            break;

        case 2:
            // For these providers option 2 does nothing; Instagram loads feeds, and every
            // remaining provider fetches contacts.
            if(providerName.equalsIgnoreCase("foursquare") || providerName.equalsIgnoreCase("google") || providerName.equalsIgnoreCase("flickr") || providerName.equalsIgnoreCase("linkedin") || providerName.equalsIgnoreCase("twitter") || providerName.equalsIgnoreCase("facebook") || providerName.equalsIgnoreCase("googleplus"))
            {
                dialog.dismiss();
            }
            else if(providerName.equalsIgnoreCase("instagram"))
            {
                mDialog.show();
                adapter.getFeedsAsync(new FeedDataListener());
            }
            else
            {
                mDialog.show();
                /* Fetching contacts for different sites **/
                adapter.getContactListAsync(new ContactDataListener());
            }
            break;

        case 3:
            // Option 3 loads feeds for Twitter and LinkedIn and albums for Google; other providers
            // do nothing.
            if(providerName.equalsIgnoreCase("twitter") || providerName.equalsIgnoreCase("linkedin"))
            {
                mDialog.show();
                /* Calling to get feeds for twitter and linkedin only **/
                adapter.getFeedsAsync(new FeedDataListener());
            }
            else if(providerName.equalsIgnoreCase("googleplus"))
            {
                mDialog.show();
                adapter.getAlbumsAsync(new AlbumDataListener());
            }
            else
            {
                dialog.dismiss();
            }
            break;

        case 4:
            // For Facebook and Twitter, option 4 turns the text dialog into an image dialog by
            // hiding the update button and showing the load-image button.
            if(providerName.equalsIgnoreCase("facebook") || providerName.equalsIgnoreCase("twitter"))
            {
                final Dialog msgDialog = new Dialog(this);
                msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                msgDialog.setContentView(R.layout.dialog);
                msgDialog.setCancelable(true);
                TextView dialogTitle = (TextView) msgDialog.findViewById(R.id.dialogTitle);
                dialogTitle.setText(getResources().getString(R.string.ShareImage));
                final EditText edit = (EditText) msgDialog.findViewById(R.id.editTxt);
                Button img = (Button) msgDialog.findViewById(R.id.update);
                img.setVisibility(View.INVISIBLE);
                Button loadImage = (Button) msgDialog.findViewById(R.id.loadImage);
                loadImage.setVisibility(View.VISIBLE);
                msgDialog.show();

                loadImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v)
                    {
                        Intent photoPicker = new Intent(Intent.ACTION_PICK);
                        photoPicker.setType("image/*");
                        // The text is saved in shareText before the picker opens, because the
                        // upload happens later in onActivityResult, when this dialog is already
                        // gone.
                        shareText = edit.getText().toString();
                        startActivityForResult(photoPicker, SELECT_PHOTO);
                        // startActivityForResult returns at once, so this check sees the static
                        // bitmap left by an earlier pick, or null if there was none; the newly
                        // picked image is uploaded from onActivityResult.
                        if(bitmap != null)
                        {
                            mDialog.show();
                            try
                            {
                                /* Uploding Image **/
                                adapter.uploadImageAsync(edit.getText().toString(), "icon.png", bitmap, 0, new UploadImageListener());
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        msgDialog.dismiss();

                    }
                });

            }
            else if(providerName.equalsIgnoreCase("linkedin"))
            {
                // Option 4 loads career data for LinkedIn only; CareerListener opens MainActivity
                // with it.
                mDialog.show();
                adapter.getCareerAsync(new CareerListener());
            }
            else
            {
                dialog.dismiss();
            }
            break;

        case 5:
            if(providerName.equalsIgnoreCase("facebook") || providerName.equalsIgnoreCase("twitter"))
            {
                // Option 5 loads photo albums for Facebook and Twitter; AlbumDataListener opens
                // MainActivity when at least one album comes back.
                mDialog.show();
                /* Fetching Image albums for facebook and twitter */
                adapter.getAlbumsAsync(new AlbumDataListener());

            }
            else
            {
                dialog.dismiss();
            }
            break;

        case 6:
            // Option 6 posts a Facebook story built from fixed texts, with the current time in
            // milliseconds appended to the first text, plus a link and a picture address;
            // MessageListener reports the status code, and an encoding exception is only printed.
            if(providerName.equalsIgnoreCase("facebook"))
            {
                try {
					adapter.updateStory("\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd \u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd \u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd \u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd: Participation Android"
							+ System.currentTimeMillis(), 
							"Smart citizen Participation \u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd Android", 
							"\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd \u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd: 12345", 
							"\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd \u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd: test", 
							"http://www.app-home.example", 
							"http://images-host.example/images/facebook.png", new MessageListener()
					);

				} catch (UnsupportedEncodingException e2) {
					e2.printStackTrace();
				}
            }

            else
            {
                dialog.dismiss();
            }
            break;

        case 7:
            // Option 7 only dismisses the progress dialog.
            dialog.dismiss();
            break;

        }
    }
        
    /**
     * Computes whole years between the given date and today by subtracting years, then taking one
     * off if today's day of the year comes before the birth date's. For example, a birth year Y
     * with day of year 162 and today in Y+24 at day 61 gives 24 − 1 = 23. Values go to
     * Calendar.set unchanged, so month is read as Calendar's 0-based month.
     */
    private String getAge(int year, int month, int day)
    {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.set(year, month, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if(today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR))
        {
            age -= 1;
        }

        return String.valueOf(age);
    }
    
    /**
     * Starts the server sign-up if any visible row shows the sign-out text; otherwise it shows the
     * "no social login" error. Rows scrolled off screen have no child view and are skipped, so
     * only on-screen rows count.
     */
    public void kyriomenuSocial(View v)
    {
    	int i=0;
    	boolean DO_SIGNUP_SOCIAL = false;
        for(i=0;i<listview.getCount();i++)
        {
        	
        	View v1 = listview.getChildAt(i - listview.getFirstVisiblePosition());
        	if (v1 == null) continue;
        	TextView signstatus = (TextView) v1.findViewById(R.id.signstatus);
        	
        	// The first signed-in row found ends the scan; which provider it is does not matter to
        	// the sign-up.
        	if(signstatus.getText().toString().equalsIgnoreCase(getResources().getString(R.string.signout)) ) {DO_SIGNUP_SOCIAL=true;break;}
        }
        
        if( DO_SIGNUP_SOCIAL )
        {
        	new PutSocialSignupAsyncTask().execute();
        	return;
        }
        
        this.showAlert(getResources().getString(R.string.nologinsocial));
    	
    }
    
    
    /**
     * Sends the social sign-up to the server in the background while dialog is shown. getNotice
     * keeps "0" when the request throws, and "0" is read as failure. On success the task stores
     * NOTICE and LOGINTYPE "Social", then either continues to the main screen or asks for opt-in.
     */
    private class PutSocialSignupAsyncTask extends AsyncTask<Void, Void, Void>
    {
    	JSONArray array;
        String getNotice = "0";
        
        @Override
   	    protected void onPreExecute()
        {
        	dialog.show();
        }
        
    	
         @Override
         protected Void doInBackground(Void... unused) 
         {
       	        try
       			{
         		    // The request gets the sign-up URL held in MainActivity and the base context;
         		    // any exception is swallowed and leaves getNotice at "0".
         		    getNotice = RestClientSSLCitysdk.connectputSocialSignup(MainActivity.UrlSocialSignup, Social_Networks_CustomUI.this.getBaseContext());
                 } catch (Exception e)
                 {
                }
                 
                return null;
         }

         @Override
         protected void onPostExecute(Void unused)
         {
        	 dialog.dismiss();
        	 // Any reply other than "0" counts as success and is stored as NOTICE, which
        	 // UpdateOptinAsyncTask later sends back with the opt-in.
        	 if(!getNotice.equals("0"))//SIGN UP SOCIAL OK!
        	 {
             	SharedPreferences sp = getSharedPreferences("ContactInfoSettings", Context.MODE_PRIVATE);
               	SharedPreferences.Editor editor=sp.edit();
               	editor.putString("NOTICE", getNotice);
               	editor.putString("LOGINTYPE", "Social");
               	// Stores the display name that MainActivity holds in a static field, alongside the
               	// login type that start_session reads.
               	editor.putString("CURRENT_USER_DISPLAYNAME_FROM_WEB", MainActivity.CURRENT_USER_DISPLAYNAME_FROM_WEB);
               	editor.commit();
               	
               	if(OPT_IN.equalsIgnoreCase("1"))
            	{
                   	 start_session();
    				 Social_Networks_CustomUI.this.startActivity(new Intent(Social_Networks_CustomUI.this, MainActivity1.class));
                	 overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    		    	 Social_Networks_CustomUI.this.finish();
            	}else{
            		// requestId 1 makes the opt-in dialog's accept button run UpdateOptinAsyncTask
            		// instead of going straight to the main screen.
            		opt_in(1);
            	}           	 
        	 }else{//ERROR ON SOCIAL SIGNUP
        		 Social_Networks_CustomUI.this.showAlert(getResources().getString(R.string.errorsocialsignup));
        	 }

         }
    }
    
    
    /**
     * Sends the opt-in value "1" with the stored NOTICE to the opt-in URL while dialog is shown. A
     * reply other than "0" starts the session and opens MainActivity1, finishing this screen; "0",
     * or an exception that leaves it at "0", shows the sign-up error and keeps the screen open.
     */
    private class UpdateOptinAsyncTask extends AsyncTask<Void, Void, Void>
    {
    	JSONArray array;
        String getNotice = "0";

        
        @Override
   	    protected void onPreExecute()
        {
        	dialog.show();
        }
        
    	
         @Override
         protected Void doInBackground(Void... unused) 
         {
       	        try
       			{
       	        	SharedPreferences sp = getSharedPreferences("ContactInfoSettings",Context.MODE_PRIVATE);
       	        	
         		    getNotice = RestClientSSLCitysdk.connectputOptIn(MainActivity.UrlOptIn, Social_Networks_CustomUI.this.getBaseContext(), "1", sp.getString("NOTICE", ""));
                 } catch (Exception e)
                 {
                }
                 
                return null;
         }

         @Override
         protected void onPostExecute(Void unused)
         {
        	 	dialog.dismiss();
            	if(!getNotice.equals("0"))
            	{
                	Social_Networks_CustomUI.this.start_session();
                	
                	final Intent mainIntent = new Intent(Social_Networks_CustomUI.this, MainActivity1.class);
                	
				    startActivity(mainIntent);
                	overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
			    	finish();
            	}else// ERROR OPT IN 
            	{
            		Social_Networks_CustomUI.this.showAlert(getResources().getString(R.string.errorsocialsignup));
            	}

         }
    }


    
    
    /**
     * Records the login time in MainActivity's static field unless the stored login type is
     * "Guest". An empty or missing type does not count as "Guest", so the time is still recorded.
     */
    private void start_session()
    {
   		SharedPreferences sp = getSharedPreferences("ContactInfoSettings", Context.MODE_PRIVATE);
		String loginType = sp.getString("LOGINTYPE", "");
		sp.getString("NOTICE", "");
		
		if(loginType.equalsIgnoreCase("Guest")) return;
		
	    // The pattern "kk" prints the hour of day from 1 to 24, so a login just after midnight
	    // shows hour 24, not 00.
	    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy kk:mm:ss");
	    Date date = new Date();
	    
	    MainActivity.USER_SESSION_DATETIME_LOGIN = dateFormat.format(date);
    }
    
    /**
     * Shows a non-cancelable error dialog; its Ok button only closes it, so the user stays on this
     * screen.
     */
    private void showAlert(String msg)
    {
    	AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
	    builder1.setTitle(getResources().getString(R.string.Error));
		builder1.setCancelable(false);

		builder1.setMessage(msg);

		builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder1.show();    	
    }

    private void showAlertok(String msg)
    {
    	AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
	    builder1.setTitle(getResources().getString(R.string.information));
		builder1.setCancelable(false);

		builder1.setMessage(msg);

		builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				return;
			}//ok
		});
		builder1.show();    	
    }
   
    /**
     * Returns true if either the Wi‑Fi or the mobile network reports connected. getNetworkInfo can
     * return null for a network type the device lacks; the exception is caught after any earlier
     * flag was set, so a connected Wi‑Fi still yields true.
     */
    public boolean DataconState()
    {
       boolean haveConnectedWifi = false;
       boolean haveConnectedMobile = false;
       try{
           ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
           NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
           NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
           if (wifiInfo.isConnected())
           {
           	haveConnectedWifi = true;
           }
           if (mobileInfo.isConnected())
           {
           	haveConnectedMobile = true;
           }
       }catch(Exception e){}

       if (haveConnectedWifi || haveConnectedMobile)
       {
    	   return true;
       }

       return false;
    }
    
   /**
    * Offers the Wi‑Fi settings or the data roaming settings screen; this activity stays open
    * underneath, and neither choice retries the connection check.
    */
   void NetworkAlert()
   {
    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    dialogBuilder.setTitle(getResources().getString(R.string.nowifi3g));
    dialogBuilder.setMessage(getResources().getString(R.string.enablewifi3g))
        .setPositiveButton( R.string.wifisettings, new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface d, int which)
          {
        	  Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        	  Social_Networks_CustomUI.this.startActivity(intent);
          }
        });
    dialogBuilder.setNegativeButton( R.string.thrigsettings, new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface d, int which)
      {
        Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
        Social_Networks_CustomUI.this.startActivity(intent);
      }
    });
    dialogBuilder.create().show();
  } 
   
    /**
     * Passes requestId through to the dialog, where the accept button hands it to GoOnWithLogin.
     */
    private void opt_in(int requestId)
    {
    	showConfirmDialog(requestId);
    }
    
    /**
     * Shows the non-cancelable opt-in dialog. "Answer later" closes it and shows the not-done
     * alert. "Answer now" continues with requestId. The terms button opens WebViewActivity on the
     * terms page ("TYPOS" "2") without closing the dialog.
     */
    private void showConfirmDialog(final int requestId)
    {
    if(custom_dialog != null)
    	if(custom_dialog.isShowing())
    		custom_dialog.dismiss();
    
    custom_dialog = new ShowOPTINDialog(Social_Networks_CustomUI.this);       
    custom_dialog.setCancelable(false);
	custom_dialog.show();
	
	TextView tv = (TextView) custom_dialog.findViewById(R.id.terms);
	// The terms text scrolls inside its view, so long terms stay readable without resizing the
	// dialog.
	tv.setMovementMethod(new ScrollingMovementMethod());
	tv.setText(R.string.optinterms);
	
	TextView cancel = (TextView) custom_dialog.findViewById(R.id.answerlater);
	cancel.setClickable(true);
	cancel.setOnClickListener(new View.OnClickListener()
    {
    	@Override
        public void onClick(View v)
    	{
    		custom_dialog.dismiss();
    		showAlert(getResources().getString(R.string.optinnotdone));
    		return;
    	} 
    });

    TextView oknow = (TextView) custom_dialog.findViewById(R.id.answernow);
    oknow.setClickable(true);
    oknow.setOnClickListener(new View.OnClickListener()
	 {
		@Override
	    public void onClick(View v)
	 	{             
	 		// GoOnWithLogin starts its task or activity before the dialog closes; after a
	 		// successful sign-up requestId is 1, which runs the opt-in request.
	 		GoOnWithLogin(requestId);
	 		custom_dialog.dismiss();
	 	} 
	 });
	
    Button termsb = (Button) custom_dialog.findViewById(R.id.termsbutton);
	termsb.setClickable(true);
	termsb.setOnClickListener(new View.OnClickListener()
	{
	 public void onClick(View v)
	 {
		Intent i = new Intent(Social_Networks_CustomUI.this, WebViewActivity.class);
		i.putExtra("TYPOS","2");//TERMS
		startActivity(i);
	  	overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
	}
	}); 
    	
    }
    
    /**
     * requestId 1 sends the opt-in to the server first; any other value starts the session and
     * opens MainActivity1 directly, finishing this screen.
     */
    private void GoOnWithLogin(int requestId)
    {
    	if( requestId == 1)
    	{
    		new UpdateOptinAsyncTask().execute();
    	}else{
       	   start_session();
          
			final Intent mainIntent = new Intent(Social_Networks_CustomUI.this, MainActivity1.class);
		
		    startActivity(mainIntent);
        	overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
	    	finish();
    	}
    }
    
    /**
     * Auto mode (1) goes straight to the Facebook login and first tries a saved token. Interactive
     * mode reads row 0's label: the sign-in text starts a login, and any other text disconnects
     * and resets the row.
     */
    private void doFacebookAuthorize(int auto)
    {
    	if(auto == 1)
    	{
    		Log.i("Praeda", "facebook autologin sing in!!!");
    		facebookRealLogin(1);
    		return;
    	}
    	
    	// Row 0 must be on screen, because getChildAt returns null for a row that is scrolled
    	// away.
    	View v = listview.getChildAt(0 - listview.getFirstVisiblePosition());
    	TextView signstatus = (TextView) v.findViewById(R.id.signstatus);
    	
    	if(signstatus.getText().toString().equalsIgnoreCase(getString(R.string.signin)))
    	{
    		Log.i("Praeda", "facebook NO AUTOLOGIN sing in!!!");

    		facebookRealLogin(0);
    		return;
    	}else//something else, OTHER THAN SIGNIN FACEBOOK BUTTON PRESSED AT THIS TIME!!!
    	{
        	// Revokes the app's Facebook permissions and logs out, then resets the label of the
        	// Facebook row.
        	disconnectFromFacebook();
        	pos = 0;
        	onSignOutClicked();
    	}
    	
    }
    
    
    /**
     * Signs in with Facebook. In auto mode an unexpired saved token skips the login screen and
     * fetches the profile directly. Otherwise a callback is registered on the shared LoginManager
     * and the login screen asks for email and public_profile; its result returns through
     * onActivityResult into callbackManager.
     */
    private void facebookRealLogin(int auto)
    {
        // A new callback manager is made on every call, and onActivityResult forwards to whichever
        // one was made last.
        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
        
        AccessToken accessToken = null;
        boolean isLogedIn = false;
        
        if(auto == 1)
        {
        	accessToken = AccessToken.getCurrentAccessToken();
        	isLogedIn = accessToken != null && !accessToken.isExpired();
        }
        
        if(isLogedIn)
        {
        	Log.i("Praeda", "facebook AUTOLOGIN sing in!!!");
        	getFacebookProfileFromApi(accessToken);
        	return;
        }

        Log.i("Praeda", "facebook real login 3");

        // Only onSuccess moves on to the profile request; cancel and error leave the row label
        // unchanged.
        loginManager.registerCallback(callbackManager, new FacebookCallback <LoginResult> () {
            @Override
            public void onSuccess(LoginResult loginResult) {
                getFacebookProfileFromApi(loginResult.getAccessToken());

            }

            @Override
            public void onCancel() {
                Log.v("Praeda", "Facebook login ---onCancel");
                showSignedOutUI();
            }

            @Override
            public void onError(FacebookException error) {
                Log.v("Praeda", "Facebook login ----onError: " + error.getMessage());
                showSignedOutUI();
            }
        });
        loginManager.logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));        
    }
    
    /**
     * Revokes the app's permissions with a Graph API DELETE on /me/permissions/ and logs out once
     * the request completes, whatever the response. With no current token it returns at once; the
     * caller resets the row without waiting for either outcome.
     */
    public void disconnectFromFacebook()
    {
        if (AccessToken.getCurrentAccessToken() == null) {
        	Log.i("Praeda", "facebook disconnect with token=null!!!");
            return; // already logged out
        }
        Log.i("Praeda", "facebook disconnect with token no null");

        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse graphResponse) {
                    	Log.i("Praeda", "facebook disconnect successfully with token no null");
                        LoginManager.getInstance().logOut();

                    }
                }).executeAsync();
    }
    
    /**
     * Facebook counterpart of DoActionsSameasOtherSocialNets: marks row 0 signed in, records
     * "facebook" as the provider, stores the profile, then creates mDialog for the option
     * handlers.
     */
    private void FacebookDoActionsSameasOtherSocialNets(String personName,String emailAddress,String id,String imageUrl)
    {
     pos = 0;
     Log.i("Praeda", "pos="+listview.getFirstVisiblePosition());
     // Same visible-child arithmetic as the other rows; row 0 must be on screen.
     View v = listview.getChildAt(pos-listview.getFirstVisiblePosition());
     TextView signstatus = (TextView) v.findViewById(R.id.signstatus);
     signstatus.setText(R.string.signout);
     signstatus.setTextColor(Color.RED);
     
     providerName = "facebook";
     
     Toast.makeText(Social_Networks_CustomUI.this, getResources().getString(R.string.connected2)+" "+"Facebook", Toast.LENGTH_LONG).show();

     getResources().getIdentifier(providerName + "_array", "array", getPackageName());
     
     GetFacebookProfile(personName,emailAddress,id,imageUrl);
     
     mDialog = new ProgressDialog(Social_Networks_CustomUI.this);
     mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
     mDialog.setMessage(getResources().getString(R.string.loading));
    }
    
    /**
     * Stores the Facebook profile the same way as the Google one, with PROVIDER "1" for
     * auto-login. A null name stores nothing, shows no dialog, and does not start sign-up.
     */
    private void GetFacebookProfile(String personName,String emailAddress,String id,String imageUrl)
    {
    	if (personName != null) 
    	{
        	Log.i("Praeda", "facebook get profile="+emailAddress+", "+personName+", "+imageUrl);
    		
            SharedPreferences sp = getSharedPreferences("ContactInfoSettings", Context.MODE_PRIVATE);
           	SharedPreferences.Editor editor=sp.edit();
        	editor.putString("IMAGEURL", imageUrl);
        	editor.putString("SNAME", personName);
        	editor.putString("FNAME", "");
    		editor.putString("DISPLAYNAME", "");
    		editor.putString("SOCIAL_EMAIL", emailAddress);
    		
    		// An email that is null, empty or the literal text "null" is replaced: DISPLAYNAME
    		// becomes the Facebook id and SOCIAL_EMAIL the id followed by a fixed domain, so the
    		// server always receives an email-shaped value.
    		if(emailAddress==null||emailAddress.length()==0||emailAddress.equalsIgnoreCase("null"))
    		{
    			editor.putString("DISPLAYNAME", id);
    			editor.putString("SOCIAL_EMAIL", id+"@client-mail.example");
    		}
    		
    		editor.putString("LOCATION", "");
    		editor.putString("GENDER", "F");
    		editor.putString("LANGUAGE", "");
    		editor.putString("COUNTRY", "");
    		editor.putString("DOB", "1");
    		editor.putString("CONTACT", "");
    		editor.putString("PROVIDER", "1");//GOOGLE==4 , FACEBOOK=1,
        	editor.commit();

        	String profileStr =          "" + personName;
        	
    		AlertDialog.Builder builder = new AlertDialog.Builder(Social_Networks_CustomUI.this);
        	builder.setTitle(getResources().getString(R.string.connected2)+" "+"Facebook");
        	builder.setMessage(profileStr);
        	builder.setCancelable(false);
        	builder.setIcon(R.drawable.facebook);
        	builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int id)
        		{
        			Social_Networks_CustomUI.this.kyriomenuSocial(null);
        		}
        	});
        	builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int id) {
        			dialog.cancel();
        		}
        	});
        	AlertDialog alert = builder.create();
        	// On auto-login the dialog is built but never shown, and the sign-up starts at once.
        	if(IS_SOCIAL_AUTO_LOGIN)
        	{
        		alert.dismiss();
        		kyriomenuSocial(null);
        	}else
        	{
        		alert.show();
        	}
    	}
    }
    
    /**
     * Asks the Graph API for the signed-in user's fields and hands the result to
     * FacebookDoActionsSameasOtherSocialNets. A null object means the request failed, and nothing
     * happens.
     */
    private void getFacebookProfileFromApi(final AccessToken accessToken)
    {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object != null) {
                    String emailAddress = "";
                    String personName = "";
                    String imageUrl = "";
                    String id = "";
                    try {
                        // name and id are required: if either is missing, getString throws
                        // JSONException, which is caught and logged, and the row stays unchanged.
                        personName = object.getString("name");
                        id = object.getString("id");
                        // email and picture are optional; if either is missing, the inner catch
                        // leaves its value as an empty string.
                        try {
                        	emailAddress = object.getString("email");
                        }catch(Exception ee) {}
                        try {
                            JSONObject pictureObject = object.getJSONObject("picture");
                            JSONObject dataObject = pictureObject.getJSONObject("data");
                            imageUrl = dataObject.getString("url");
                        }catch(Exception e){}
                        
                        showSignedInUI();

                        FacebookDoActionsSameasOtherSocialNets(personName,emailAddress,id,imageUrl);
                    } catch (JSONException | NullPointerException e) {
                        Log.v("Praeda", "RETREIVE PROFILE AFTER Facebook login ---ERROR");
                        e.printStackTrace();
                    }
                }
            }
        });
        Bundle parameters = new Bundle();
        // picture.type(large) asks for the large profile image, whose URL the callback reads from
        // picture.data.url.
        parameters.putString("fields", "id, name, email, gender, picture.type(large), birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void showSignedOutUI()
    {
    }

    private void showSignedInUI()
    {
    }
    
    /**Adapter for the option list of a provider */
    public class DialogAdapter extends BaseAdapter
    {
        String[] drawables;
        private Drawable mIcon;
        private final Context ctx;
        private final LayoutInflater mInflater;
        String[] options;

        /**
         * The layout id argument is not stored; getView always inflates provider_options.
         */
        public DialogAdapter(Context ctx, int textViewResourceId, String[] options)
        {
            this.ctx = ctx;
            mInflater = LayoutInflater.from(this.ctx);
            this.options = options;
        }

        @Override
        public int getCount()
        {
            // One row per option string, in array order, so a row's position equals the index
            // Events receives.
            return options.length;
        }

        @Override
        public Object getItem(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the tag, so its views are not looked up
            // again.
            if(convertView == null)
            {
                convertView = mInflater.inflate(R.layout.provider_options, null);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.providerText);
                holder.icon = (ImageView) convertView.findViewById(R.id.provider);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            // position also indexes drawable_array, so that array needs at least as many entries
            // as the option list.
            String[] drawableNames = ctx.getResources().getStringArray(R.array.drawable_array);
            mIcon = ctx.getResources().getDrawable(ctx.getResources().getIdentifier(drawableNames[position], "drawable", ctx.getPackageName()));

            holder.text.setText(options[position]);

            // The icon is picked by comparing the option text: "career" as a literal, then the
            // notepad, close and user-profile strings from resources; any other text gets the
            // share icon.
            if(options[position].equalsIgnoreCase("career"))
                holder.icon.setImageResource(R.drawable.career);
            else if(options[position].equalsIgnoreCase(getResources().getString(R.string.notepad)))
                holder.icon.setImageResource(R.drawable.notepad);
            else if(options[position].equalsIgnoreCase(getResources().getString(R.string.close)))
                holder.icon.setImageResource(R.drawable.close);
            else if(options[position].equalsIgnoreCase(getResources().getString(R.string.userprofile)))
                holder.icon.setImageResource(R.drawable.profile);
            else
                holder.icon.setImageResource(R.drawable.share);

            return convertView;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        class ViewHolder
        {
            ImageView icon;
            TextView text;
        }
    }
    
    
    /**Contact Listener */
    private final class ContactDataListener implements SocialAuthListener<List<Contact>>
    {
        /* On every action completion this method is called with provider name and object. You can use instance of for handling response**/
        @Override
        public void onExecute(String providerName, List<Contact> contacts)
        {
            // The loading dialog closes before the result is checked, so an empty or null list
            // just ends quietly.
            mDialog.dismiss();

            /* Show contacts on ContactActivity */
            if(contacts != null && contacts.size() > 0)
            {
                final Intent in = new Intent(Social_Networks_CustomUI.this, ContactActivity.class);
                in.putExtra("provider", providerName);
                in.putExtra("contact", (Serializable) contacts);
                startActivity(in);
            }
        }

        @Override
        public void onError(SocialAuthError socialAuthError)
        {
            mDialog.dismiss();
        }
    }

    /**
     * Reports a status post by its HTTP status code: 200, 201 and 204 count as posted, and any
     * other code shows the not-posted toast. Errors show nothing.
     */
    private final class MessageListener implements SocialAuthListener<Integer>
    {
        @Override
        public void onExecute(String provider, Integer t)
        {
            Integer statusCode = t;
            // Comparing the Integer with int literals unboxes it, so these are value comparisons.
            if(statusCode == 200 || statusCode == 201 || statusCode == 204)
            {
                Toast.makeText(Social_Networks_CustomUI.this, getResources().getString(R.string.messageposted) + " " + provider, Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(Social_Networks_CustomUI.this, getResources().getString(R.string.messagenotposted) + " " + provider, Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onError(SocialAuthError socialAuthError)
        {
        }
    }

    /**Feed Listener */
    private final class FeedDataListener implements SocialAuthListener<List<Feed>>
    {
        @Override
        public void onExecute(String providerName, List<Feed> feeds)
        {
            mDialog.dismiss();

            // Feeds are passed to MainActivity under the "feed" extra only when at least one feed
            // came back.
            if(feeds != null && feeds.size() > 0)
            {
                final Intent in = new Intent(Social_Networks_CustomUI.this, MainActivity.class);
                in.putExtra("feed", (Serializable) feeds);

                startActivity(in);
            }
        }

        @Override
        public void onError(SocialAuthError socialAuthError)
        {
            mDialog.dismiss();
        }
    }

    /**Career Listener */
    private final class CareerListener implements SocialAuthListener<Career>
    {
        @Override
        public void onExecute(final String providerName, final Career careers)
        {
            // Career data opens MainActivity with no check on the result.
            mDialog.dismiss();
            {
                final Intent in = new Intent(Social_Networks_CustomUI.this, MainActivity.class);
                in.putExtra("provider", providerName);

                in.putExtra("career", careers);
                startActivity(in);
            }
        }

        @Override
        public void onError(SocialAuthError socialAuthError)
        {
            mDialog.dismiss();
        }

    }

    /**Album listener */
    private final class AlbumDataListener implements SocialAuthListener<List<Album>>
    {
        @Override
        public void onExecute(String providerName, List<Album> albums)
        {

            mDialog.dismiss();

            // Albums open MainActivity with the screen transition only when the list is not empty.
            if(albums != null && albums.size() > 0)
            {
                final Intent in = new Intent(Social_Networks_CustomUI.this, MainActivity.class);
                in.putExtra("album", (Serializable) albums);

                startActivity(in);
                overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);

            }
        }

        @Override
        public void onError(SocialAuthError socialAuthError)
        {
            mDialog.dismiss();
        }

    }

    /**Listener called after uploading image */
    private final class UploadImageListener implements SocialAuthListener<Integer>
    {
        @Override
        public void onExecute(String providerName, Integer status)
        {
            mDialog.dismiss();

            // Same success codes as MessageListener: 200, 201 or 204 show the uploaded toast, and
            // any other code shows the failure toast.
            if(status == 200 || status == 201 || status == 204)
            {
                Toast.makeText(Social_Networks_CustomUI.this, getResources().getString(R.string.Imageuploaded), Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(Social_Networks_CustomUI.this, getResources().getString(R.string.Imagenotuploaded), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(SocialAuthError socialAuthError)
        {
            mDialog.dismiss();
        }

    }

    /**Listener for getting profile data; stores it in the preferences */
    private final class ProfileDataListener2 implements SocialAuthListener<Profile>
    {
        /**
         * Runs after a SocialAuth connection and maps the profile to the preference keys. Which
         * getter fills each key depends on the provider name. The code then shows or skips the
         * confirmation dialog exactly as the Facebook and Google paths do.
         */
        @Override
        public void onExecute(String providerName, Profile t)
        {
            mDialog.dismiss();

            profileMap = t;
            
            SharedPreferences sp = getSharedPreferences("ContactInfoSettings", Context.MODE_PRIVATE);
        	SharedPreferences.Editor editor=sp.edit();
        	editor.putString("IMAGEURL", profileMap.getProfileImageURL());
        	// Without a full name, the first and last names go to FNAME and SNAME; with one, SNAME
        	// holds the full name and FNAME is blank.
        	if(profileMap.getFullName()==null){
        		editor.putString("FNAME", profileMap.getFirstName());
        		editor.putString("SNAME", profileMap.getLastName());
        	}else{
        		editor.putString("SNAME", profileMap.getFullName());
        		editor.putString("FNAME", "");
        	}
        	
			if(providerName.equalsIgnoreCase("twitter") || providerName.equalsIgnoreCase("myspace") ||providerName.equalsIgnoreCase("yahoo") ||providerName.equalsIgnoreCase("salesforce") ||providerName.equalsIgnoreCase("flickr") || providerName.equalsIgnoreCase("instagram"))
			{
				editor.putString("DISPLAYNAME", profileMap.getDisplayName());
			}else{
				editor.putString("DISPLAYNAME", "");
			}
			
			// Providers outside this list get the display name followed by a fixed domain as
			// SOCIAL_EMAIL.
			if(providerName.equalsIgnoreCase("facebook") ||providerName.equalsIgnoreCase("linkedin") ||providerName.equalsIgnoreCase("google") || providerName.equalsIgnoreCase("googleplus") || providerName.equalsIgnoreCase("foursquare") || providerName.equalsIgnoreCase("salesforce") ||providerName.equalsIgnoreCase("yahoo") ||providerName.equalsIgnoreCase("yammer"))
			{
				editor.putString("SOCIAL_EMAIL", profileMap.getEmail());
			}else{
				editor.putString("SOCIAL_EMAIL", profileMap.getDisplayName()+"@user-mail.example");
			}
			
			// A Facebook profile with an email that is null, empty or the text "null" falls back
			// to the validated id for both DISPLAYNAME and the generated email, overriding the two
			// values set above.
			if(providerName.equalsIgnoreCase("facebook") && (profileMap.getEmail()==null||profileMap.getEmail().length()==0||profileMap.getEmail().equalsIgnoreCase("null")))
			{
	    			editor.putString("DISPLAYNAME", profileMap.getValidatedId());
	    			editor.putString("SOCIAL_EMAIL", profileMap.getValidatedId()+"@user-mail.example");
	    	}

			
			if(providerName.equalsIgnoreCase("facebook") || providerName.equalsIgnoreCase("linkedin") || providerName.equalsIgnoreCase("myspace") || providerName.equalsIgnoreCase("runkeeper") || providerName.equalsIgnoreCase("foursquare")|| providerName.equalsIgnoreCase("yahoo") || providerName.equalsIgnoreCase("yammer"))
			{
				editor.putString("LOCATION", profileMap.getLocation());
			}else{
				editor.putString("LOCATION", "");
			}
			
			
			// Only these providers read a gender. "M", "Male" or an empty string give "M", and any
			// other non-null value gives "F"; for example "female" gives "F". A null gender or any
			// other provider gives "M".
			if(providerName.equalsIgnoreCase("facebook") || providerName.equalsIgnoreCase("runkeeper")|| providerName.equalsIgnoreCase("yahoo") || providerName.equalsIgnoreCase("foursquare"))
			{
				if(profileMap.getGender() != null)
				{
					if(profileMap.getGender().equalsIgnoreCase("M") || profileMap.getGender().equalsIgnoreCase("Male") || profileMap.getGender().equalsIgnoreCase(""))
					{
						editor.putString("GENDER", "M");
					}else{
						editor.putString("GENDER", "F");
					}
				}else{
					editor.putString("GENDER", "M");
				}
			}else{
				editor.putString("GENDER", "M");
			}
			
			if(providerName.equalsIgnoreCase("facebook") || providerName.equalsIgnoreCase("twitter") 
					|| providerName.equalsIgnoreCase("google") || providerName.equalsIgnoreCase("googleplus") 
					|| providerName.equalsIgnoreCase("salesforce") || providerName.equalsIgnoreCase("myspace")
					|| providerName.equalsIgnoreCase("yahoo")
					)
			{
				editor.putString("LANGUAGE", profileMap.getLanguage());
			}else{
				editor.putString("LANGUAGE", "");
			}
			
			if(providerName.equalsIgnoreCase("facebook") || providerName.equalsIgnoreCase("google") || providerName.equalsIgnoreCase("salesforce") || providerName.equalsIgnoreCase("flickr"))
			{
				editor.putString("COUNTRY", profileMap.getCountry());
			}else{
				editor.putString("COUNTRY", "");
			}    		
        				
			// DOB stores an age band, not a date. For example, age 25 gives "2" and age 18 gives
			// "1". Any ages at or below 18, including negative ones, give "1", and any exception
			// while computing also stores "1".
			if(profileMap.getDob() != null)
			{
				try
				{
					String getAge = getAge(profileMap.getDob().getYear(),profileMap.getDob().getMonth(),profileMap.getDob().getDay());
					if(Integer.valueOf(getAge) <= 18){
						editor.putString("DOB", "1");		 // <=18
					}else if(Integer.valueOf(getAge) >= 19 && Integer.valueOf(getAge) <= 30){
						editor.putString("DOB", "2");       // 19-30
					}else if(Integer.valueOf(getAge) >= 31 && Integer.valueOf(getAge) <= 45){
						editor.putString("DOB", "3");       // 31-45
					}else if(Integer.valueOf(getAge) >= 46 && Integer.valueOf(getAge) <= 60){
						editor.putString("DOB", "4");       // 46-60
					}else if(Integer.valueOf(getAge) > 60){
						editor.putString("DOB", "5");		// >60
					}
				}catch(Exception e){
					editor.putString("DOB", "1");
				}
			}else{
				editor.putString("DOB", "1");
			}
			
			if(profileMap.getContactInfo() != null)
			{
				// The contact map's values are stored with the collection's default text form,
				// such as "[a, b]".
				editor.putString("CONTACT", profileMap.getContactInfo().values().toString());
			}else{
				editor.putString("CONTACT", "");
			}

			// Providers other than these four leave the previously stored PROVIDER untouched, so a
			// later auto-login may use an older provider code.
			if(providerName.equalsIgnoreCase("facebook"))
			{
				editor.putString("PROVIDER", "1");//FACEBOOK=1,
			}else if(providerName.equalsIgnoreCase("twitter"))
			{
				editor.putString("PROVIDER", "2");//TWITTER=2,
			}else if(providerName.equalsIgnoreCase("linkedin"))
			{
				editor.putString("PROVIDER", "3");//LINKEDN=3,
			}else if(providerName.equalsIgnoreCase("googleplus"))
			{
				editor.putString("PROVIDER", "4");//GOOGLE PLUS=4
			}
        	
        	editor.commit();

        	String profileStr = "";
        	if(profileMap.getFullName() == null)
        		profileStr =          "" + profileMap.getFirstName() + " " + profileMap.getLastName();
        	else
        		profileStr =          "" + profileMap.getFullName();
        	
        	
        	// The dialog uses the activity's providerName, set in onComplete before the profile
        	// request, rather than the name passed to this callback. Providers without their own
        	// icon get the app logo.
        	String connectedProvider = Social_Networks_CustomUI.this.providerName;
        	int iconid = R.drawable.ic_logo_icon2;
        	if(connectedProvider.equalsIgnoreCase("facebook"))
        		iconid = R.drawable.facebook;
        	else if(connectedProvider.equalsIgnoreCase("twitter"))
        		iconid = R.drawable.twitter;
        	else if(connectedProvider.equalsIgnoreCase("linkedin"))
        		iconid = R.drawable.linkedin;
        	else if(connectedProvider.equalsIgnoreCase("googleplus"))
        		iconid = R.drawable.googleplus;
        	
    		AlertDialog.Builder builder = new AlertDialog.Builder(Social_Networks_CustomUI.this);
        	builder.setTitle(getResources().getString(R.string.connected2)+" "+connectedProvider);
        	builder.setMessage(profileStr);
        	builder.setCancelable(false);
        	builder.setIcon(iconid);
        	builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int id) {
        			//CALL LOGIN!!! IF OK
        			Social_Networks_CustomUI.this.kyriomenuSocial(null);
        		}
        	});
        	builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int id) {
        			dialog.cancel();
        		}
        	});
        	AlertDialog alert = builder.create();
        	// On auto-login the dialog is built but never shown, and the sign-up starts at once.
        	if(IS_SOCIAL_AUTO_LOGIN)
        	{
        		alert.dismiss();
        		Social_Networks_CustomUI.this.kyriomenuSocial(null);
        	}else
        	{
        		alert.show();
        	}
        }

        @Override
        public void onError(SocialAuthError socialAuthError)
        {
            mDialog.dismiss();
        }
    }
    /**
     * Listener for profileData
     */
    private final class ProfileDataListener implements SocialAuthListener<Profile>
    {
        /**
         * Shows the profile data on SocialProfileActivity
         */
        @Override
        public void onExecute(String providerName, Profile t)
        {
            // The profile is passed to SocialProfileActivity together with the provider name, so
            // the screen can show fields per provider.
            mDialog.dismiss();
            profileMap = t;
            final Intent in = new Intent(Social_Networks_CustomUI.this, SocialProfileActivity.class);
            in.putExtra("provider", providerName);
            in.putExtra("profile", profileMap);

            startActivity(in);
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);

        }

        @Override
        public void onError(SocialAuthError socialAuthError)
        {
            mDialog.dismiss();
        }
    }
    /**
     * Called when the authorization of a provider completes
     */
    private final class ResponseListener implements DialogListener
    {
        @Override
        public void onComplete(Bundle values)
        {
            /**
             * "values" bundle contains the provider name
             */
            pos = CustomUI.pos;
            
            ListView listview = Social_Networks_CustomUI.this.listview;
			// The connected row must be on screen, because getChildAt returns null for rows
			// scrolled away.
			View v = listview.getChildAt(Social_Networks_CustomUI.pos-listview.getFirstVisiblePosition());
			TextView signstatus = (TextView) v.findViewById(R.id.signstatus);
			signstatus.setText(R.string.signout);
        	signstatus.setTextColor(Color.RED);
        	
			providerName = values.getString("provider");
			
            Toast.makeText(Social_Networks_CustomUI.this, getResources().getString(R.string.connected2)+" "+providerName, Toast.LENGTH_LONG).show();

            Social_Networks_CustomUI.this.getResources().getIdentifier(providerName + "_array", "array", getPackageName());
            
            // ProfileDataListener2 stores the profile and then continues to sign-up, just as the
            // Facebook and Google paths do.
            adapter.getUserProfileAsync(new ProfileDataListener2());
            
            // mDialog is replaced on each connection, so the option handlers always show a dialog
            // created for the current provider.
            mDialog = new ProgressDialog(Social_Networks_CustomUI.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setMessage(getResources().getString(R.string.loading));
        }

        /**
         * Called when error occurs in provider
         */
        @Override
        public void onError(SocialAuthError socialAuthError)
        {
        	// A failed authorization is only printed; the row label and providerName stay as they
        	// were.
        	socialAuthError.printStackTrace();
        }

        /**
         * Called when popup window is closed
         */
        @Override
        public void onCancel()
        {
        }


        /**
         * Called when system back button is pressed on popup window dialog
         */
        @Override
        public void onBack()
        {
        }
    }

}
