/*
 * Loads a payments personalization profile from a web service and shows it as up to ten blocks of
 * up to five text fields, plus name and email fields. The user can check each block against a
 * remote service and then submit the whole profile. onCreate binds the views and starts
 * GetInternalProfileAsyncTask; its onPostExecute fills the name and email and calls
 * MakeFieldsGoneandPutFieldsNames, which sets up every block. Block state lives in
 * PersonalizeProfile.BLOCK_CHECKED and is shared by checkidentity, generalTextWatcher, plus,
 * DoBlockChecked and register. checkidentity stores the block index and button in fields before
 * CheckOrthotitatoForeaERPAsyncTask runs, and DoBlockChecked reads them back after the confirm
 * dialog; register validates the form and sends it with PutProfileAsyncTask.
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
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.brisanix.android.accordion.widget.AccordionView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PersonalizePaymentsActivity extends Activity 
{
	/**
	 * One progress dialog serves all three async tasks: each shows it in onPreExecute and
	 * dismisses it in onPostExecute before any alert appears.
	 */
	ProgressDialog dialog;
	/**
	 * Static, so every instance of this activity sees the same object; showConfirmDialog reads its
	 * identity_details and DoBlockChecked reads its oliki_taytopoihsh flag.
	 */
	public static ERPData ERPDATAREAL=new ERPData();
	/**
	 * Read from the ContactInfoSettings preferences in onCreate; when the fetched profile has no
	 * email, "Internal" or "Social" picks which stored keys prefill the name and email fields.
	 */
	String LoginType;
	/**
	 * Also read from preferences; it is appended to the profile GET url and passed to both the
	 * check call and the profile PUT call.
	 */
	String Notice;
	/**
	 * One accordion per block, numbered like the blocks: accordion_view_N holds block N, and plus
	 * reveals accordion N+1 from block N's avatar.
	 */
	AccordionView accordion_view_1;
	AccordionView accordion_view_2;
	AccordionView accordion_view_3;
	AccordionView accordion_view_4;
	AccordionView accordion_view_5;
	AccordionView accordion_view_6;
	AccordionView accordion_view_7;
	AccordionView accordion_view_8;
	AccordionView accordion_view_9;
	AccordionView accordion_view_10;
	/**
	 * Background of each block; it becomes the rectangle_prasino drawable when the block is
	 * checked and goes back to white when the block is cleared or edited.
	 */
	RelativeLayout RelativeLayoutAcordeon_signup1;
	RelativeLayout RelativeLayoutAcordeon_signup2;
	RelativeLayout RelativeLayoutAcordeon_signup3;
	RelativeLayout RelativeLayoutAcordeon_signup4;
	RelativeLayout RelativeLayoutAcordeon_signup5;
	RelativeLayout RelativeLayoutAcordeon_signup6;
	RelativeLayout RelativeLayoutAcordeon_signup7;
	RelativeLayout RelativeLayoutAcordeon_signup8;
	RelativeLayout RelativeLayoutAcordeon_signup9;
	RelativeLayout RelativeLayoutAcordeon_signup10;
	/**
	 * Each button's text is its state: it shows checkidentity while the block is unchecked and
	 * deleteblock once checked, and checkidentity branches on that text.
	 */
	Button check1,check2,check3,check4,check5,check6,check7,check8,check9,check10;
	EditText lastname,firstname,email;
	TextView textView222;
	/**
	 * Sized 11 by 6 so that blocks 1 to 10 and fields 1 to 5 index it directly; row 0 and column 0
	 * stay null and are never read.
	 */
	EditText[][] EditTexts=new EditText[11][6];
	/**
	 * Ids for the managed dialogs; onCreateDialog builds a dialog only for SIGNUPCANCEL and
	 * returns null for the others.
	 */
	static final int DIALOG_GAMEOVER_ID = 1;
	static final int EXIT = 0;
	static final int SIGNUPCANCEL = 2;
	SimpleAdapter adapter = null;
    /**
     * Replaced by the object returned from the GET call in GetInternalProfileAsyncTask, so view
     * code must run after that task finishes.
     */
    GetPersonalizeProfilePayments PersonalizeProfile=new GetPersonalizeProfilePayments();
    ShowERPConfirmDialog custom_dialog;
    /**
     * These three fields carry one check request from CheckOrthotita through the async task to
     * DoBlockChecked; starting a second check before the first is confirmed overwrites them.
     */
    int i_for_erp;
	Button button_for_erp;
	ArrayList<String> Values_for_check_for_erp;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalization_payments);	

		// The fonts are applied to the whole content view and to the title bar layout before any
		// text is set.
		final View view = (View)findViewById(android.R.id.content);
		LinearLayout v=(LinearLayout) findViewById(R.id.titleLayoutlinear);
		new SetOnlyFonts(PersonalizePaymentsActivity.this,view);
		new SetActionBarFonts(PersonalizePaymentsActivity.this,v);
		// Created here because GetInternalProfileAsyncTask shows it in onPreExecute, which runs at
		// the execute call below.
		dialog = MyCustomProgressDialog.ctor(this);	
		textView222 = (TextView) findViewById(R.id.textView222);
		
		accordion_view_1=(AccordionView) findViewById(R.id.accordion_view_1); 
		accordion_view_2=(AccordionView) findViewById(R.id.accordion_view_2); 
		accordion_view_3=(AccordionView) findViewById(R.id.accordion_view_3); 
		accordion_view_4=(AccordionView) findViewById(R.id.accordion_view_4); 
		accordion_view_5=(AccordionView) findViewById(R.id.accordion_view_5); 
		accordion_view_6=(AccordionView) findViewById(R.id.accordion_view_6); 
		accordion_view_7=(AccordionView) findViewById(R.id.accordion_view_7); 
		accordion_view_8=(AccordionView) findViewById(R.id.accordion_view_8); 
		accordion_view_9=(AccordionView) findViewById(R.id.accordion_view_9); 
		accordion_view_10=(AccordionView) findViewById(R.id.accordion_view_10); 
		RelativeLayoutAcordeon_signup1=(RelativeLayout) findViewById(R.id.RelativeLayoutAcordeon_signup1);
		RelativeLayoutAcordeon_signup2=(RelativeLayout) findViewById(R.id.RelativeLayoutAcordeon_signup2);
		RelativeLayoutAcordeon_signup3=(RelativeLayout) findViewById(R.id.RelativeLayoutAcordeon_signup3);
		RelativeLayoutAcordeon_signup4=(RelativeLayout) findViewById(R.id.RelativeLayoutAcordeon_signup4);
		RelativeLayoutAcordeon_signup5=(RelativeLayout) findViewById(R.id.RelativeLayoutAcordeon_signup5);
		RelativeLayoutAcordeon_signup6=(RelativeLayout) findViewById(R.id.RelativeLayoutAcordeon_signup6);
		RelativeLayoutAcordeon_signup7=(RelativeLayout) findViewById(R.id.RelativeLayoutAcordeon_signup7);
		RelativeLayoutAcordeon_signup8=(RelativeLayout) findViewById(R.id.RelativeLayoutAcordeon_signup8);
		RelativeLayoutAcordeon_signup9=(RelativeLayout) findViewById(R.id.RelativeLayoutAcordeon_signup9);
		RelativeLayoutAcordeon_signup10=(RelativeLayout) findViewById(R.id.RelativeLayoutAcordeon_signup10);
		
		check1=(Button) findViewById(R.id.check1);
		check2=(Button) findViewById(R.id.check2);
		check3=(Button) findViewById(R.id.check3);
		check4=(Button) findViewById(R.id.check4);
		check5=(Button) findViewById(R.id.check5);
		check6=(Button) findViewById(R.id.check6);
		check7=(Button) findViewById(R.id.check7);
		check8=(Button) findViewById(R.id.check8);
		check9=(Button) findViewById(R.id.check9);
		check10=(Button) findViewById(R.id.check10);
	    // Field ids are looked up by name, "field" followed by block and field number, so block 10
	    // field 3 uses "field103"; the layout must define all fifty names for the grid to be
	    // filled.
	    for(int i=1;i<=10;i++)
		{
			for(int j=1;j<=5;j++)
			{
				String fieldi = "field"+i+j;         
				int id = this.getResources().getIdentifier(fieldi, "id", this.getPackageName());
				EditTexts[i][j] = (EditText) findViewById(id);
			}
		}
	    // The title uses ForeasName when the device language code (for example "en") is contained
	    // in ForeasLanguage1Main, and ForeasName2 otherwise.
	    if(MainActivity1.FOREAS.ForeasLanguage1Main.contains(Locale.getDefault().getLanguage()))
		  textView222.setText(MainActivity1.FOREAS.ForeasName);//set forea title
	    else
	      textView222.setText(MainActivity1.FOREAS.ForeasName2);//set forea title
	    // The three profile fields are bound to these ids; the GET task writes them and register
	    // reads them.
	    lastname=(EditText) findViewById(R.id.enterpassword_signup);
	    firstname=(EditText) findViewById(R.id.verifypassword);
	    email=(EditText) findViewById(R.id.enteremail_signup);
	    // The same ContactInfoSettings file is opened again in the GET task to prefill a new
	    // profile.
	    SharedPreferences sharedPref=this.getSharedPreferences("ContactInfoSettings", Context.MODE_PRIVATE);
		LoginType=sharedPref.getString("LOGINTYPE", "");
		Notice=sharedPref.getString("NOTICE", "");
        //do network task
	    GetInternalProfileAsyncTask a=new GetInternalProfileAsyncTask();
		// The request runs in doInBackground off the UI thread; views are only touched in
		// onPostExecute once it returns.
		a.execute();
	    
	    
	}
	
    @Override
    public void onBackPressed() 
    {
       // Back does not close the screen directly: it shows the SIGNUPCANCEL dialog, and only its
       // Yes button finishes the activity.
       showDialog(SIGNUPCANCEL);
    }
    
    
    /**
     * Runs from a layout click. It checks, in order, the connection, an empty email and the email
     * format, then the rules for each block. Each failed check shows one alert and returns before
     * anything is sent.
     */
    public void register(View v)
	{
    	HideKeyboard();
        if(!DataconState())
		{
          NetworkAlert();
          return;
		}
        // An empty email is reported with noemail, so the format check below only sees non-empty
        // text.
        if(email.getText().toString().equalsIgnoreCase(""))
		{
        	showAlert(getResources().getString(R.string.noemail));
        	return;
		}
        if(!validEmail(email.getText().toString())&&!email.getText().toString().equalsIgnoreCase(""))
		{
          showAlert(getResources().getString(R.string.wrongemail));
          return;
		}
        //clear the values of fields which are not displayed
        for(int i=1;i<=10;i++)
		{
			for(int j=1;j<=5;j++)
			{
				if(j>PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK)
					PersonalizeProfile.FIELDS_VALUES[i][j]="";
			}
		}
        //do checkings!!
        //a block that is not checked must not have filled fields
        for(int i=1;i<=10;i++)
		{
        	for(int j=1;j<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;j++)
    		{
        	  if(PersonalizeProfile.BLOCK_CHECKED[i]==false)
        		if(!EditTexts[i][j].getText().toString().equalsIgnoreCase(""))
        		{
        			showAlert(getResources().getString(R.string.fieldswithoutcheck)+" ("+getResources().getString(R.string.taytopoihsh)+" "+i+")");
        			return;
        		}
    		}
		}	
        
        //capture the edittext values
        for(int i=1;i<=10;i++)
		{
        	for(int j=1;j<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;j++)
    		{
        		PersonalizeProfile.FIELDS_VALUES[i][j]=EditTexts[i][j].getText().toString();
    		}
		}
        PersonalizeProfile.email=email.getText().toString();
        PersonalizeProfile.firstname=firstname.getText().toString();
        PersonalizeProfile.lastname=lastname.getText().toString();
        // The activity's own profile object is passed as the task parameter, so the task sends
        // exactly what was just copied.
        PutProfileAsyncTask a=new PutProfileAsyncTask();
        a.execute(PersonalizeProfile);
	}
    
    /**
     * Hides the soft keyboard for the focused view; when nothing has focus a null token is passed.
     */
    private void HideKeyboard() 
	{
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus()==null?null:getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);		
	}
    
	/**
	 * Requires the whole string to match Android's Patterns.EMAIL_ADDRESS, not just a part of it.
	 */
	private boolean validEmail(String email) 
	{
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
	

	
	/**
	 * Returns true when at least one activity can handle the action with MATCH_DEFAULT_ONLY, and
	 * false when the query finds none.
	 */
	public static boolean isIntentAvailable(Context context, String action) 
	{
	    final PackageManager packageManager = context.getPackageManager();
	    final Intent intent = new Intent(action);
	    List<ResolveInfo> resolveInfo =packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
	    if (resolveInfo.size() > 0) 
	        return true;
	    return false;
	    }
    
    /**
     * Non-cancelable error alert whose Ok button only closes the alert, leaving the user on the
     * form.
     */
    private void showAlert(String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.Error));
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) {
			}
				});
		builder.show();
	}
	
    /**
     * Same error alert, but Ok finishes the activity; it is used when the screen cannot go on,
     * such as a failed profile load.
     */
    private void showAlertfinish(String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.Error));
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				finish();
			}
				});
		builder.show();
	}
    
    /**
     * Information alert that leaves the activity open after Ok.
     */
    private void showAlertok(String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.information));
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) {
			}
				});
		builder.show();
	}
    
    /**
     * Information alert that finishes the activity on Ok; it is shown after a successful profile
     * submit.
     */
    private void showAlertokfinish(String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.information));
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				PersonalizePaymentsActivity.this.finish();
			}
				});
		builder.show();
	}
    
	/**
	 * Only forwards to the superclass; the screen keeps no state to start or stop here.
	 */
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
     * Shown when register finds no connection; the buttons open the Wi-Fi settings or the data
     * roaming settings.
     */
    void NetworkAlert()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(PersonalizePaymentsActivity.this);
		builder.setTitle(getResources().getString(R.string.nowifi3g));
		builder.setMessage(getResources().getString(R.string.enablewifi3g))
		       .setPositiveButton(R.string.wifisettings, new DialogInterface.OnClickListener() 
		       {
		           public void onClick(DialogInterface dialog, int id)
		           {
					   Intent wifi = new Intent(Settings.ACTION_WIFI_SETTINGS);
	                   startActivity(wifi);
		           }
		       });
		builder.setNegativeButton(R.string.thrigsettings, new DialogInterface.OnClickListener()
		{
	           public void onClick(DialogInterface dialog, int id) 
	           {
				   Intent mobile = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
	               startActivity(mobile);
	               
	           }
	    });
		builder.create().show();
	}
	
    /**
     * Same two settings buttons as NetworkAlert, with the nowifi3gmust title.
     */
    void NetworkAlert1()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(PersonalizePaymentsActivity.this);
		builder.setTitle(getResources().getString(R.string.nowifi3gmust));
		builder.setMessage(getResources().getString(R.string.enablewifi3g))
		       .setPositiveButton(R.string.wifisettings, new DialogInterface.OnClickListener() 
		       {
		           public void onClick(DialogInterface dialog, int id)
		           {
					   Intent wifi = new Intent(Settings.ACTION_WIFI_SETTINGS);
	                   startActivity(wifi);
		           }
		       });
		builder.setNegativeButton(R.string.thrigsettings, new DialogInterface.OnClickListener()
		{
	           public void onClick(DialogInterface dialog, int id) 
	           {
				   Intent mobile = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
	               startActivity(mobile);
	               
	           }
	    });
		builder.create().show();
	}
    
    
    /**
     * Same two settings buttons again, with the nowifi3g2 title.
     */
    void NetworkAlertSimpleMessage()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(PersonalizePaymentsActivity.this);
		builder.setTitle(getResources().getString(R.string.nowifi3g2));
		builder.setMessage(getResources().getString(R.string.enablewifi3g))
		       .setPositiveButton(R.string.wifisettings, new DialogInterface.OnClickListener() 
		       {
		           public void onClick(DialogInterface dialog, int id)
		           {
					   Intent wifi = new Intent(Settings.ACTION_WIFI_SETTINGS);
	                   startActivity(wifi);
		           }
		       });
		builder.setNegativeButton(R.string.thrigsettings, new DialogInterface.OnClickListener()
		{
	           public void onClick(DialogInterface dialog, int id) 
	           {
				   Intent mobile = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
	               startActivity(mobile);
	               
	           }
	    });
		builder.create().show();
	}
	
	/**
	 * Returns true when either the Wi-Fi or the mobile network reports connected. Any exception
	 * gives false, including a null NetworkInfo on a device that lacks one of these network types.
	 */
	public boolean DataconState()
	{
	try{
		ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (wifiInfo.isConnected() || mobileInfo.isConnected())
		{      
            // device is connected
            return true;
        }

	  }
	 catch (Exception e) 
     {
	  return false;
     }
	  return false;
	}
	
    /**
     * Non-cancelable choice that opens the location source settings or simply cancels.
     */
    void GPSAlert()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(PersonalizePaymentsActivity.this);
	        builder.setTitle(getResources().getString(R.string.selectprovider));
			builder.setMessage(getResources().getString(R.string.makeyourchoice))
			.setCancelable(false)
	       .setPositiveButton(R.string.gpsornetwork, new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
				Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	            startActivity(i);
	           }
	       });
	      builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	            dialog.cancel();
	          }
	       });
	      builder.create().show();
	}
    
    /**
     * Android caches managed dialogs by id, so the SIGNUPCANCEL dialog built here is reused on
     * later back presses.
     */
    @Override
    protected Dialog onCreateDialog(int id) 
    {
        AlertDialog.Builder builder;
        switch(id) 
        {
        
        case DIALOG_GAMEOVER_ID:
            break;
            
        case SIGNUPCANCEL:
        	builder = new AlertDialog.Builder(this);
    		// Yes finishes the activity without saving anything, and No only closes the dialog.
    		builder.setMessage(getResources().getString(R.string.clearregister))
    		.setCancelable(false)
    		.setIcon(R.drawable.ic_logo_icon2)
    		.setTitle(getResources().getString(R.string.areyousure))
    		.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() 
    		{
    			public void onClick(DialogInterface dialog, int id)
    			{
					   PersonalizePaymentsActivity.this.finish();
    			}
    		})
    	      .setNegativeButton(R.string.No, new DialogInterface.OnClickListener()
    	      {
    	           public void onClick(DialogInterface dialog, int id) 
    	           {
    	            dialog.cancel();
    	          }
    	       });
    	      // Create the AlertDialog object and return it
    	      AlertDialog alertSignup = builder.create();
    	      return alertSignup;
        }
        return null;
    }
    
    /**
     * Both address buttons open MapV2FindActivity with the FROM_PERSONALIZATION extra; request
     * code 1 here and 0 below tell the two results apart in onActivityResult.
     */
    public void addressergasia(View v)
	{
		Intent send = new Intent(PersonalizePaymentsActivity.this, MapV2FindActivity.class);
		send.putExtra("FROM_PERSONALIZATION", "yes");
		startActivityForResult(send, 1);
	}
    
    public void addressspiti(View v)
	{
	  Intent send = new Intent(PersonalizePaymentsActivity.this, MapV2FindActivity.class);
	  send.putExtra("FROM_PERSONALIZATION", "yes");
      startActivityForResult(send, 0);
	}
    
    /**
     * On RESULT_OK both request codes read the "address" String and the "point" LatLng extras from
     * the returned intent into local variables.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		super.onActivityResult(requestCode, resultCode, intent);
		switch(requestCode)
		{
		  case 0:
			  if(resultCode == RESULT_OK)
			    {
				    String s= (String) intent.getExtras().get("address");
				    LatLng latlng=(LatLng) intent.getExtras().get("point");	
			    }
			  break;
		  case 1:
			  if(resultCode == RESULT_OK)
			    {
				    String s= (String) intent.getExtras().get("address");
				    LatLng latlng=(LatLng) intent.getExtras().get("point");	
			    }
		  default:
		        break;
		}
	}
    
    /**
     * The button's current text picks the action. With checkidentity text, the shown fields of
     * that block are validated and sent for checking. With any other text, a confirmation dialog
     * is shown, and Yes clears the block.
     */
    public void checkidentity(final View v)
   {  
    	final Button button=(Button) v;
		ArrayList<String> Values_for_check=new ArrayList<String>();
    	// A block's values are gathered in column order. A field whose YPOXREVTIKO entry is "1"
    	// must not be empty; an empty one stops with fields_kena before any network call.
    	if(button.getText().toString().equalsIgnoreCase(getString(R.string.checkidentity)))//checkidentity call web service to check identity
    	{
    		switch (v.getId())
    	    {
    	    // The ten cases differ only in block number: for block 3 with two shown fields, the
    	    // list becomes [field31, field32] and goes to CheckOrthotita with index 3 and this
    	    // button.
    	    case R.id.check1:
    	    	    for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
					{
						if(EditTexts[1][i].getText().toString().equalsIgnoreCase("") && PersonalizeProfile.YPOXREVTIKO[1][i]!=null && PersonalizeProfile.YPOXREVTIKO[1][i].equalsIgnoreCase("1"))
						{
							showAlert(getString(R.string.fields_kena));
							return;
						}
						Values_for_check.add(EditTexts[1][i].getText().toString());
					}
    	    	    CheckOrthotita(Values_for_check,1,button);
    	    	  break;
    	    case R.id.check2:
    	    	    for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
					{
						if(EditTexts[2][i].getText().toString().equalsIgnoreCase("") && PersonalizeProfile.YPOXREVTIKO[2][i]!=null && PersonalizeProfile.YPOXREVTIKO[2][i].equalsIgnoreCase("1"))
						{
							showAlert(getString(R.string.fields_kena));
							return;
						}
						Values_for_check.add(EditTexts[2][i].getText().toString());
					}
    	    	    CheckOrthotita(Values_for_check,2,button);
    	    	  break;
    	    case R.id.check3:
	    	    for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
				{
					if(EditTexts[3][i].getText().toString().equalsIgnoreCase("") && PersonalizeProfile.YPOXREVTIKO[3][i]!=null && PersonalizeProfile.YPOXREVTIKO[3][i].equalsIgnoreCase("1"))
					{
						showAlert(getString(R.string.fields_kena));
						return;
					}
					Values_for_check.add(EditTexts[3][i].getText().toString());
				}
	    	    CheckOrthotita(Values_for_check,3,button);
    	    	  break;
    	    case R.id.check4:
	    	    for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
				{
					if(EditTexts[4][i].getText().toString().equalsIgnoreCase("") && PersonalizeProfile.YPOXREVTIKO[4][i]!=null && PersonalizeProfile.YPOXREVTIKO[4][i].equalsIgnoreCase("1"))
					{
						showAlert(getString(R.string.fields_kena));
						return;
					}
					Values_for_check.add(EditTexts[4][i].getText().toString());
				}
	    	    CheckOrthotita(Values_for_check,4,button);
    	    	  break;
    	    case R.id.check5:
	    	    for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
				{
					if(EditTexts[5][i].getText().toString().equalsIgnoreCase("") && PersonalizeProfile.YPOXREVTIKO[5][i]!=null && PersonalizeProfile.YPOXREVTIKO[5][i].equalsIgnoreCase("1"))
					{
						showAlert(getString(R.string.fields_kena));
						return;
					}
					Values_for_check.add(EditTexts[5][i].getText().toString());
				}
	    	    CheckOrthotita(Values_for_check,5,button);
    	    	  break;
    	    case R.id.check6:
	    	    for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
				{
					if(EditTexts[6][i].getText().toString().equalsIgnoreCase("") && PersonalizeProfile.YPOXREVTIKO[6][i]!=null && PersonalizeProfile.YPOXREVTIKO[6][i].equalsIgnoreCase("1"))
					{
						showAlert(getString(R.string.fields_kena));
						return;
					}
					Values_for_check.add(EditTexts[6][i].getText().toString());
				}
	    	    CheckOrthotita(Values_for_check,6,button);
    	    	  break;
    	    case R.id.check7:
	    	    for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
				{
					if(EditTexts[7][i].getText().toString().equalsIgnoreCase("") && PersonalizeProfile.YPOXREVTIKO[7][i]!=null && PersonalizeProfile.YPOXREVTIKO[7][i].equalsIgnoreCase("1"))
					{
						showAlert(getString(R.string.fields_kena));
						return;
					}
					Values_for_check.add(EditTexts[7][i].getText().toString());
				}
	    	    CheckOrthotita(Values_for_check,7,button);
    	    	  break;
    	    case R.id.check8:
	    	    for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
				{
					if(EditTexts[8][i].getText().toString().equalsIgnoreCase("") && PersonalizeProfile.YPOXREVTIKO[8][i]!=null && PersonalizeProfile.YPOXREVTIKO[8][i].equalsIgnoreCase("1"))
					{
						showAlert(getString(R.string.fields_kena));
						return;
					}
					Values_for_check.add(EditTexts[8][i].getText().toString());
				}
	    	    CheckOrthotita(Values_for_check,8,button);
    	    	  break;
    	    case R.id.check9:
	    	    for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
				{
					if(EditTexts[9][i].getText().toString().equalsIgnoreCase("") && PersonalizeProfile.YPOXREVTIKO[9][i]!=null && PersonalizeProfile.YPOXREVTIKO[9][i].equalsIgnoreCase("1"))
					{
						showAlert(getString(R.string.fields_kena));
						return;
					}
					Values_for_check.add(EditTexts[9][i].getText().toString());
				}
	    	    CheckOrthotita(Values_for_check,9,button);
    	    	  break;
    	    case R.id.check10:
	    	    for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
				{
					if(EditTexts[10][i].getText().toString().equalsIgnoreCase("") && PersonalizeProfile.YPOXREVTIKO[10][i]!=null && PersonalizeProfile.YPOXREVTIKO[10][i].equalsIgnoreCase("1"))
					{
						showAlert(getString(R.string.fields_kena));
						return;
					}
					Values_for_check.add(EditTexts[10][i].getText().toString());
				}
	    	    CheckOrthotita(Values_for_check,10,button);
	  	      break;
    	    }//end of switch
    	}//end of id.checkidentity
    	else//deleteblock: after confirmation clear the block
    	{
    		// The delete branch changes nothing until the user confirms with Yes; No only closes
    		// the dialog.
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage(getResources().getString(R.string.areyousure))
    		.setCancelable(false)	
    		.setIcon(R.drawable.ic_logo_icon2)
    		.setTitle(getResources().getString(R.string.app_name))
    		.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
    			public void onClick(final DialogInterface dialog, int id) 
    			{
    				// v is final so this click handler can read its id later, once the dialog
    				// answer arrives.
    				switch (v.getId())
    	    		{
    			    // Clearing the text also fires generalTextWatcher, which unchecks the block;
    			    // the explicit reset here repeats that state. Block 1's accordion stays
    			    // visible, while blocks 2 to 10 hide theirs.
    			    case R.id.check1:
    			    	for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
    					{
    						EditTexts[1][i].setText("");
    					}
    			    	PersonalizeProfile.BLOCK_CHECKED[1]=false;
    	    	    	button.setText(R.string.checkidentity);
						RelativeLayoutAcordeon_signup1.setBackgroundColor(Color.WHITE);
	    			  break;
    			    case R.id.check2:
    			    	for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
    					{
    						EditTexts[2][i].setText("");
    					}
    			    	PersonalizeProfile.BLOCK_CHECKED[2]=false;
    	    	    	button.setText(R.string.checkidentity);
						RelativeLayoutAcordeon_signup2.setBackgroundColor(Color.WHITE);
						accordion_view_2.setVisibility(View.GONE);
	    			  break;
	    			case R.id.check3:
	    				for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
						{
							EditTexts[3][i].setText("");
						}
	    				PersonalizeProfile.BLOCK_CHECKED[3]=false;
	    				button.setText(R.string.checkidentity);
					    RelativeLayoutAcordeon_signup3.setBackgroundColor(Color.WHITE);
					    accordion_view_3.setVisibility(View.GONE);
	    			  break;
	    			case R.id.check4:
	    				for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
						{
							EditTexts[4][i].setText("");
						}
	    				PersonalizeProfile.BLOCK_CHECKED[4]=false;
	    				button.setText(R.string.checkidentity);
					    RelativeLayoutAcordeon_signup4.setBackgroundColor(Color.WHITE);
					    accordion_view_4.setVisibility(View.GONE);
	    			  break;
	    			case R.id.check5:
	    				for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
						{
							EditTexts[5][i].setText("");
						}
	    				PersonalizeProfile.BLOCK_CHECKED[5]=false;
	    				button.setText(R.string.checkidentity);
					    RelativeLayoutAcordeon_signup5.setBackgroundColor(Color.WHITE);
					    accordion_view_5.setVisibility(View.GONE);
	    			  break;
	    			case R.id.check6:
	    				for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
						{
							EditTexts[6][i].setText("");
						}
	    				PersonalizeProfile.BLOCK_CHECKED[6]=false;
	    				button.setText(R.string.checkidentity);
					    RelativeLayoutAcordeon_signup6.setBackgroundColor(Color.WHITE);
					    accordion_view_6.setVisibility(View.GONE);
	    			  break;
	    			case R.id.check7:
	    				for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
						{
							EditTexts[7][i].setText("");
						}
	    				PersonalizeProfile.BLOCK_CHECKED[7]=false;
	    				button.setText(R.string.checkidentity);
					    RelativeLayoutAcordeon_signup7.setBackgroundColor(Color.WHITE);
					    accordion_view_7.setVisibility(View.GONE);
	    			  break;
	    			case R.id.check8:
	    				for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
						{
							EditTexts[8][i].setText("");
						}
	    				PersonalizeProfile.BLOCK_CHECKED[8]=false;
	    				button.setText(R.string.checkidentity);
					    RelativeLayoutAcordeon_signup8.setBackgroundColor(Color.WHITE);
					    accordion_view_8.setVisibility(View.GONE);
	    			  break;
	    			case R.id.check9:
	    				for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
						{
							EditTexts[9][i].setText("");
						}
	    				PersonalizeProfile.BLOCK_CHECKED[9]=false;
	    				button.setText(R.string.checkidentity);
					    RelativeLayoutAcordeon_signup9.setBackgroundColor(Color.WHITE);
					    accordion_view_9.setVisibility(View.GONE);
	    			  break;
	    			case R.id.check10:
	    				for(int i=1;i<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;i++)
						{
							EditTexts[10][i].setText("");
						}
	    				PersonalizeProfile.BLOCK_CHECKED[10]=false;
	    				button.setText(R.string.checkidentity);
					    RelativeLayoutAcordeon_signup10.setBackgroundColor(Color.WHITE);
					    accordion_view_10.setVisibility(View.GONE);
	    			  break;
    	    		  }//end of switch
    			}
    		})
    	      .setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
    	            dialog.cancel();
    	          }
    	       });
    	      AlertDialog a1 = builder.create();
    	      a1.show();
    	}
   }//end of check identity function
    
    
    /*-------------------------------->  WEB SERVICE FOR  PERSONALIZE PROFILE <-------------------
      ----------------------------------------------------------------------------------------------*/
    private class GetInternalProfileAsyncTask extends AsyncTask<Void, Void , Void>
	{	
		
		/**
		 * Shows the progress dialog, fetches the profile in the background, then fills the form on
		 * the UI thread.
		 */
		@Override
		protected void onPreExecute() 
		{
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) 
		{
			try
			{
				String url;
			    // Notice is joined straight onto the base url with no separator or encoding, so
			    // the base url must end where that value belongs.
			    url=MainActivity1.FOREAS.UrlPersonalizeProfileGetPayments+Notice;
				// A null return from the client replaces the profile with null, which
				// onPostExecute checks before any other use.
				PersonalizeProfile = RestClientSSLCitysdk.connectgetPersonalizePayments(url,
							PersonalizePaymentsActivity.this.getBaseContext());
			}
			catch(Exception e)
			{
				// StatusofResponse is a static field on MainActivity; "400" here is what
				// onPostExecute treats as a load error.
				MainActivity.StatusofResponse = "400";
			}
			return null;
		}
         
		@Override
		protected void onPostExecute(Void result) 
		{
			// Dismissed first so that the alerts below are not hidden behind the progress dialog.
			dialog.dismiss();
			switch(1)
			 {
				case 1:
					// Null comes only from the client returning null. An exception in
					// doInBackground leaves the instance from the field initialiser in place with
					// status "400", which the load-error check below reports.
					if(PersonalizeProfile==null)//server not found
					{
						showAlertfinish(getResources().getString(R.string.erroronpaymentsystemforea));
					    return;
					}
					// A null or empty email counts as no stored profile. If the load failed, the
					// activity ends with errorsocialget; otherwise the fields are prefilled from
					// preferences by login type. A login type other than Internal or Social leaves
					// them empty but still shows the first-time message.
					if(PersonalizeProfile.email==null||PersonalizeProfile.email.equalsIgnoreCase(""))//user has no profile yet, so fill the fields based on his login type
					{
                        if(MainActivity.StatusofResponse.equalsIgnoreCase("400"))
						{
							showAlertfinish(getResources().getString(R.string.errorsocialget));
							return;
						}
						SharedPreferences sharedPref=PersonalizePaymentsActivity.this.getSharedPreferences("ContactInfoSettings", Context.MODE_PRIVATE);
                        if(LoginType.equalsIgnoreCase("Internal"))
						{
                            email.setText(sharedPref.getString("EMAIL", ""));
                            lastname.setText(sharedPref.getString("INTERNAL_SNAME", ""));
                            firstname.setText(sharedPref.getString("INTERNAL_FNAME", ""));
                            
						}
						else if(LoginType.equalsIgnoreCase("Social"))
						{
							email.setText(sharedPref.getString("SOCIAL_EMAIL", ""));
							lastname.setText(sharedPref.getString("SNAME", ""));
							firstname.setText(sharedPref.getString("FNAME", ""));
						}
						showAlertok(getResources().getString(R.string.firsttimepersonalizationpayments));
					}
					else //user not new and has a web service result, so we can show the record info in the text fields
					{
						// An existing profile fills the name and email fields from the values the
						// server returned.
						lastname.setText(PersonalizeProfile.lastname);
						firstname.setText(PersonalizeProfile.firstname);
						email.setText(PersonalizeProfile.email);
					}
				    break;
			 }
	    // Reached only when the profile is non-null, since the failure branches return first; it
	    // lays out all ten blocks from the fetched field definitions.
	    MakeFieldsGoneandPutFieldsNames();
		}	
	} 
    
    /**
     * First hides field columns above NUMBER_OF_FIELDS_PER_BLOCK in every block; with 2 fields per
     * block, columns 3 to 5 are GONE. The loops index EditTexts up to that count, so it must be at
     * most 5.
     */
    private void MakeFieldsGoneandPutFieldsNames()
	{
    	int i;
    	accordion_view_1.setSectionVisibility(0, View.VISIBLE);
		for(i=1;i<=10;i++)
		{
			for(int j=1+PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;j<=5;j++)
			{
				EditTexts[i][j].setVisibility(View.GONE);
			}
		}
		
		// check starts true and becomes false when any field whose YPOXREVTIKO entry is "1" has no
		// stored value, so a block with no such fields counts as registered. For flags ["1", null]
		// and values ["", "x"], check ends false.
		for(i=1;i<=10;i++)
		{
			boolean check=true;//is the user registered the block??
			for(int j=1;j<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;j++)
			{
				// The watcher is attached before setText below, so filling a field fires
				// onTextChanged and unchecks its block. The switch after the inner loop then
				// checks registered blocks again, so that order must be kept.
				EditTexts[i][j].addTextChangedListener(generalTextWatcher);
               if(PersonalizeProfile.YPOXREVTIKO[i][j]!=null&&PersonalizeProfile.YPOXREVTIKO[i][j].equalsIgnoreCase("1"))
               {
            	 EditTexts[i][j].setHint(PersonalizeProfile.FIELDS_NAMES[i][j]+"*");
            	 if(PersonalizeProfile.FIELDS_VALUES[i][j]==null||PersonalizeProfile.FIELDS_VALUES[i][j].equalsIgnoreCase(""))//if user dont have values in required edittext the edittex is not registered
            		 check=false;
               }
               else
               {
            	 EditTexts[i][j].setHint(PersonalizeProfile.FIELDS_NAMES[i][j]);  
               }
				// A null or empty stored value leaves the field's text as it is, and the hint
				// above shows instead.
				if(PersonalizeProfile.FIELDS_VALUES[i][j]!=null&&!PersonalizeProfile.FIELDS_VALUES[i][j].equalsIgnoreCase(""))
					EditTexts[i][j].setText(PersonalizeProfile.FIELDS_VALUES[i][j]);
			}
		    // A registered block is marked checked, its button switches to deleteblock, its
		    // background turns to the rectangle_prasino drawable, and its accordion and first
		    // section are shown.
		    if(check)//block registered
			  {
				  switch (i)
				  {
				  case 1: 
					  PersonalizeProfile.BLOCK_CHECKED[i]=true;
					  check1.setText(R.string.deleteblock);
					  RelativeLayoutAcordeon_signup1.setBackgroundResource(R.drawable.rectangle_prasino);
					  accordion_view_1.setVisibility(View.VISIBLE);
					  accordion_view_1.setSectionVisibility(0, View.VISIBLE);
					  break;
				  case 2: 
					  PersonalizeProfile.BLOCK_CHECKED[i]=true;
					  check2.setText(R.string.deleteblock);
					  RelativeLayoutAcordeon_signup2.setBackgroundResource(R.drawable.rectangle_prasino);
					  accordion_view_2.setVisibility(View.VISIBLE);
	    	    	  accordion_view_2.setSectionVisibility(0, View.VISIBLE);
					  break;
				  case 3: 
					  PersonalizeProfile.BLOCK_CHECKED[i]=true;
					  check3.setText(R.string.deleteblock);
					  RelativeLayoutAcordeon_signup3.setBackgroundResource(R.drawable.rectangle_prasino);
					  accordion_view_3.setVisibility(View.VISIBLE);
	    	    	  accordion_view_3.setSectionVisibility(0, View.VISIBLE);
					  break;
				  case 4: 
					  PersonalizeProfile.BLOCK_CHECKED[i]=true;
					  check4.setText(R.string.deleteblock);
					  RelativeLayoutAcordeon_signup4.setBackgroundResource(R.drawable.rectangle_prasino);
					  accordion_view_4.setVisibility(View.VISIBLE);
	    	    	  accordion_view_4.setSectionVisibility(0, View.VISIBLE);
					  break;
				  case 5: 
					  PersonalizeProfile.BLOCK_CHECKED[i]=true;
					  check5.setText(R.string.deleteblock);
					  RelativeLayoutAcordeon_signup5.setBackgroundResource(R.drawable.rectangle_prasino);
					  accordion_view_5.setVisibility(View.VISIBLE);
	    	    	  accordion_view_5.setSectionVisibility(0, View.VISIBLE);
					  break;
				  case 6: 
					  PersonalizeProfile.BLOCK_CHECKED[i]=true;
					  check6.setText(R.string.deleteblock);
					  RelativeLayoutAcordeon_signup6.setBackgroundResource(R.drawable.rectangle_prasino);
					  accordion_view_6.setVisibility(View.VISIBLE);
	    	    	  accordion_view_6.setSectionVisibility(0, View.VISIBLE);
					  break;
				  case 7: 
					  PersonalizeProfile.BLOCK_CHECKED[i]=true;
					  check7.setText(R.string.deleteblock);
					  RelativeLayoutAcordeon_signup7.setBackgroundResource(R.drawable.rectangle_prasino);
					  accordion_view_7.setVisibility(View.VISIBLE);
	    	    	  accordion_view_7.setSectionVisibility(0, View.VISIBLE);
					  break;
				  case 8: 
					  PersonalizeProfile.BLOCK_CHECKED[i]=true;
					  check8.setText(R.string.deleteblock);
					  RelativeLayoutAcordeon_signup8.setBackgroundResource(R.drawable.rectangle_prasino);
					  accordion_view_8.setVisibility(View.VISIBLE);
	    	    	  accordion_view_8.setSectionVisibility(0, View.VISIBLE);
					  break;
				  case 9: 
					  PersonalizeProfile.BLOCK_CHECKED[i]=true;
					  check9.setText(R.string.deleteblock);
					  RelativeLayoutAcordeon_signup9.setBackgroundResource(R.drawable.rectangle_prasino);
					  accordion_view_9.setVisibility(View.VISIBLE);
	    	    	  accordion_view_9.setSectionVisibility(0, View.VISIBLE);
					  break;
				  case 10: 
					  PersonalizeProfile.BLOCK_CHECKED[i]=true;
					  check10.setText(R.string.deleteblock);
					  RelativeLayoutAcordeon_signup10.setBackgroundResource(R.drawable.rectangle_prasino);
					  accordion_view_10.setVisibility(View.VISIBLE);
	    	    	  accordion_view_10.setSectionVisibility(0, View.VISIBLE);
					  break;
				  }//end of switch
			  }//end of check
		}//end of i loop
	}
    
    // any edit in a block's field marks that block as not checked again
    private TextWatcher generalTextWatcher = new TextWatcher() 
    {
        // Runs for every text change, including programmatic setText. The scan covers only the
        // first NUMBER_OF_FIELDS_PER_BLOCK columns, the only fields the watcher was attached to.
        // The matching block is unchecked and its button and background reset.
        public void onTextChanged(CharSequence s, int start, int before, int count) 
	    { 
    		for(int i=1;i<=10;i++)
			{
				for(int j=1;j<=PersonalizeProfile.NUMBER_OF_FIELDS_PER_BLOCK;j++)
				{
					// One watcher serves every field, so the changed block is found by matching
					// each field's own text object. The search stops at the first match.
					if(EditTexts[i][j].getText()==s)
					{		
						switch (i) 
						{
					    case 1:PersonalizeProfile.BLOCK_CHECKED[i]=false;check1.setText(R.string.checkidentity);RelativeLayoutAcordeon_signup1.setBackgroundColor(Color.WHITE);break;
					    case 2:PersonalizeProfile.BLOCK_CHECKED[i]=false;check2.setText(R.string.checkidentity);RelativeLayoutAcordeon_signup2.setBackgroundColor(Color.WHITE);break;
					    case 3:PersonalizeProfile.BLOCK_CHECKED[i]=false;check3.setText(R.string.checkidentity);RelativeLayoutAcordeon_signup3.setBackgroundColor(Color.WHITE);break;
					    case 4:PersonalizeProfile.BLOCK_CHECKED[i]=false;check4.setText(R.string.checkidentity);RelativeLayoutAcordeon_signup4.setBackgroundColor(Color.WHITE);break;
					    case 5:PersonalizeProfile.BLOCK_CHECKED[i]=false;check5.setText(R.string.checkidentity);RelativeLayoutAcordeon_signup5.setBackgroundColor(Color.WHITE);break;
					    case 6:PersonalizeProfile.BLOCK_CHECKED[i]=false;check6.setText(R.string.checkidentity);RelativeLayoutAcordeon_signup6.setBackgroundColor(Color.WHITE);break;
					    case 7:PersonalizeProfile.BLOCK_CHECKED[i]=false;check7.setText(R.string.checkidentity);RelativeLayoutAcordeon_signup7.setBackgroundColor(Color.WHITE);break;
					    case 8:PersonalizeProfile.BLOCK_CHECKED[i]=false;check8.setText(R.string.checkidentity);RelativeLayoutAcordeon_signup8.setBackgroundColor(Color.WHITE);break;
					    case 9:PersonalizeProfile.BLOCK_CHECKED[i]=false;check9.setText(R.string.checkidentity);RelativeLayoutAcordeon_signup9.setBackgroundColor(Color.WHITE);break;
					    case 10:PersonalizeProfile.BLOCK_CHECKED[i]=false;check10.setText(R.string.checkidentity);RelativeLayoutAcordeon_signup10.setBackgroundColor(Color.WHITE);break;
					    }
			    return;
					}
				}
			}
        } 
        
       // Nothing is needed before or after a change; only onTextChanged acts.
       public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	   { 
	   }  
	    
	   public void afterTextChanged(Editable s)
	   {
	   }    
    };
    
    /**
     * The avatar of block N reveals block N+1 only when block N is checked. If block N is
     * unchecked and block N+1 is not already on screen, checkfirst is shown; if block N+1 is
     * already shown, nothing happens. For avatar3 with BLOCK_CHECKED[3] true, accordion_view_4 and
     * its first section become visible.
     */
    public void plus( View v )//accordion show next when click the plus
   {
    	switch (v.getId())
    	{
    	case R.id.avatar1:
    		if(PersonalizeProfile.BLOCK_CHECKED[1])//if not registered the row don't expandable
	    		{
	    		  accordion_view_2.setSectionVisibility(0, View.VISIBLE);
	    		  accordion_view_2.setVisibility(View.VISIBLE);
	    		}
	    		else
	    			if(!accordion_view_2.isShown())
	    			  showAlert(getString(R.string.checkfirst));
    		break;
    	case R.id.avatar2:
    		if(PersonalizeProfile.BLOCK_CHECKED[2])
	    		{
	    		  accordion_view_3.setSectionVisibility(0, View.VISIBLE);
	    		  accordion_view_3.setVisibility(View.VISIBLE);
	    		}
    		else
    			if(!accordion_view_3.isShown())
    				showAlert(getString(R.string.checkfirst));
    		break;
    	case R.id.avatar3:
    		if(PersonalizeProfile.BLOCK_CHECKED[3])
	    		{
	    		  accordion_view_4.setSectionVisibility(0, View.VISIBLE);
	    		  accordion_view_4.setVisibility(View.VISIBLE);
	    		}
    		else
    			if(!accordion_view_4.isShown())
    				showAlert(getString(R.string.checkfirst));
    		break;
    	case R.id.avatar4:
    		if(PersonalizeProfile.BLOCK_CHECKED[4])
	    		{
	    		  accordion_view_5.setSectionVisibility(0, View.VISIBLE);
	    		  accordion_view_5.setVisibility(View.VISIBLE);
	    		}
    		else
    			if(!accordion_view_5.isShown())
    				showAlert(getString(R.string.checkfirst));
    		break;
    	case R.id.avatar5:
    		if(PersonalizeProfile.BLOCK_CHECKED[5])
	    		{
	    		  accordion_view_6.setSectionVisibility(0, View.VISIBLE);
	    		  accordion_view_6.setVisibility(View.VISIBLE);
	    		}
    		else
    			if(!accordion_view_6.isShown())
    				showAlert(getString(R.string.checkfirst));
    		break;
    	case R.id.avatar6:
    		if(PersonalizeProfile.BLOCK_CHECKED[6])
	    		{
	    		  accordion_view_7.setSectionVisibility(0, View.VISIBLE);
	    		  accordion_view_7.setVisibility(View.VISIBLE);
	    		}
    		else
    			if(!accordion_view_7.isShown())
    				showAlert(getString(R.string.checkfirst));
    		break;
    	case R.id.avatar7:
    		if(PersonalizeProfile.BLOCK_CHECKED[7])
	    		{
	    		  accordion_view_8.setSectionVisibility(0, View.VISIBLE);
	    		  accordion_view_8.setVisibility(View.VISIBLE);
	    		}
    		else
    			if(!accordion_view_8.isShown())
    				showAlert(getString(R.string.checkfirst));
    		break;
    	case R.id.avatar8:
    		if(PersonalizeProfile.BLOCK_CHECKED[8])
	    		{
	    		  accordion_view_9.setSectionVisibility(0, View.VISIBLE);
	    		  accordion_view_9.setVisibility(View.VISIBLE);
	    		}
    		else
    			if(!accordion_view_9.isShown())
    				showAlert(getString(R.string.checkfirst));
    		break;
    	case R.id.avatar9:
    		if(PersonalizeProfile.BLOCK_CHECKED[9])
	    		{
	    		  accordion_view_10.setSectionVisibility(0, View.VISIBLE);
	    		  accordion_view_10.setVisibility(View.VISIBLE);
	    		}
    		else
    			if(!accordion_view_10.isShown())
    				showAlert(getString(R.string.checkfirst));
    		break;
    	}
   }
    
    
    /**
     * Saves the block index, its button and the values in fields, then starts the check task,
     * which reads the values and leaves the index and button for DoBlockChecked.
     */
    private void CheckOrthotita(ArrayList<String> Values_for_check,int i_for_erp_,Button button_for_erp_)
    {
    	i_for_erp=i_for_erp_;
    	button_for_erp=button_for_erp_;
    	// The new list is replaced at once by the caller's list, so the field refers to the list
    	// built in checkidentity.
    	Values_for_check_for_erp=new ArrayList<String>();
    	Values_for_check_for_erp=Values_for_check;
    	CheckOrthotitatoForeaERPAsyncTask s=new CheckOrthotitatoForeaERPAsyncTask();
		s.execute();
	}
    
  
   
	/*-------------------------------> WEB SERVICE FOR  CHECK ORTHOTITA TO FOREA ERP<-------------------
      ----------------------------------------------------------------------------------------------*/
    private class CheckOrthotitatoForeaERPAsyncTask extends AsyncTask<Void, Void , Void>
   {	
       /**
        * Stays "0" when the call throws; onPostExecute reads "0" as not found, or as a load error
        * when the status is "400".
        */
       String getNotice="0";
       @Override
	   protected void onPreExecute()
	   {
	     dialog.show();
	   }

	   @Override
	   protected Void doInBackground(Void... arg0) 
	   {
	    	   try
	           {
	    		   // The values are copied and padded to five entries, so three values become [a,
	    		   // b, c, "", ""]; a list that already holds five is copied unchanged.
	    		   ArrayList<String> Values_for_check_for_erp_=new ArrayList<String>();
	    		   for(int i=0;i<Values_for_check_for_erp.size();i++)
	    			   Values_for_check_for_erp_.add(Values_for_check_for_erp.get(i));
	    		   for(int i=Values_for_check_for_erp.size();i<5;i++)
	    			   Values_for_check_for_erp_.add("");
	               // Sends the jurisdiction id, Notice and the five values; the returned string
	               // replaces getNotice.
	               getNotice = RestClientSSLCitysdk.connectputERPDataforConfirmPersonalDetails(MainActivity1.FOREAS.UrlGetCheckOrthotitaToForeaERP,
	            		   PersonalizePaymentsActivity.this.getBaseContext(), MainActivity1.FOREAS.jurisdiction_id,Notice,Values_for_check_for_erp_);
	           }
	           catch(Exception e)
	           {
               e.printStackTrace();
               MainActivity.StatusofResponse = "400";
	            }
	           return null;
	   } 
      
	   @Override
	   protected void onPostExecute(Void result) 
	   {
		     dialog.dismiss();
		     // Any result other than "0" opens the confirm dialog with ERPDATAREAL. A "0" with
		     // status "400" shows an error that finishes the activity, and otherwise shows
		     // notfoundyou.
		     if(!getNotice.equals("0"))
		     {
		    	 showConfirmDialog(ERPDATAREAL);
		     }
		     else
	          {
			      if(MainActivity.StatusofResponse.equalsIgnoreCase("400"))
		          {
			    	 showAlertfinish(getResources().getString(R.string.errorsocialget));
				     return;
		          }
		    	  showAlert(getResources().getString(R.string.notfoundyou));
		    	
	          }
	    }
   }//end of async task
    
    
    /**
     * Closes any confirm dialog that is still showing so that only one is open, then builds a new
     * non-cancelable one.
     */
    private void showConfirmDialog(ERPData ERPDATA) 
    {
    	 
    	if(custom_dialog != null && custom_dialog.isShowing())
    	{
    		custom_dialog.dismiss();
    	}
    	custom_dialog = new ShowERPConfirmDialog(PersonalizePaymentsActivity.this);
    
    	custom_dialog.setCancelable(false);
    	// The dialog is shown before its child views are looked up, because its content is set up
    	// on first show.
    	custom_dialog.show();
    	
    	TextView boxTitle = (TextView) custom_dialog.findViewById(R.id.boxtitle);
    	TextView period = (TextView) custom_dialog.findViewById(R.id.period);
    	
    	TextView identity = (TextView) custom_dialog.findViewById(R.id.identity);
    	TextView amount = (TextView) custom_dialog.findViewById(R.id.amount);
    	
    	TextView fisikoedop = (TextView) custom_dialog.findViewById(R.id.fisikoedop);
    	
        // The box title shows identity_details from the ERPData passed in.
        boxTitle.setText(ERPDATA.identity_details);
       

        
	    TextView answerNow = (TextView) custom_dialog.findViewById(R.id.answernow);
	    answerNow.setClickable(true);
	    // Confirming marks the stored block as checked through DoBlockChecked, then closes the
	    // dialog.
	    answerNow.setOnClickListener(new OnClickListener() 
	    {

			@Override
			public void onClick(View v) 
			{
				DoBlockChecked();
				custom_dialog.dismiss();
			}
		});

	    
	    TextView answerLater = (TextView) custom_dialog.findViewById(R.id.answerlater);
	    answerLater.setClickable(true);
	    // Declining closes the dialog and shows personalizationnotdone; the block stays unchecked,
	    // so register will reject text in it.
	    answerLater.setOnClickListener(new OnClickListener() 
	    {

			@Override
			public void onClick(View v) 
			{
				custom_dialog.dismiss();
				showAlert(getResources().getString(R.string.personalizationnotdone));
			}
		});
	    
	    


    }
    
    /**
     * Reads i_for_erp and button_for_erp from the last CheckOrthotita call: it marks that block
     * checked, switches its button to deleteblock and turns its background to the
     * rectangle_prasino drawable.
     */
    private void DoBlockChecked()
   {
	   PersonalizeProfile.BLOCK_CHECKED[i_for_erp]=true;
	   button_for_erp.setText(R.string.deleteblock);
	   switch (i_for_erp)
	   {
    	case 1:RelativeLayoutAcordeon_signup1.setBackgroundResource(R.drawable.rectangle_prasino);
		break;
    	case 2:RelativeLayoutAcordeon_signup2.setBackgroundResource(R.drawable.rectangle_prasino);
    	break;
    	case 3:RelativeLayoutAcordeon_signup3.setBackgroundResource(R.drawable.rectangle_prasino);  
    	break;
    	case 4:RelativeLayoutAcordeon_signup4.setBackgroundResource(R.drawable.rectangle_prasino);
    	break;
    	case 5:RelativeLayoutAcordeon_signup5.setBackgroundResource(R.drawable.rectangle_prasino);
    	break;
    	case 6:RelativeLayoutAcordeon_signup6.setBackgroundResource(R.drawable.rectangle_prasino);  
    	break;
    	case 7:RelativeLayoutAcordeon_signup7.setBackgroundResource(R.drawable.rectangle_prasino);
    	break;
    	case 8:RelativeLayoutAcordeon_signup8.setBackgroundResource(R.drawable.rectangle_prasino);
    	break;
    	case 9:RelativeLayoutAcordeon_signup9.setBackgroundResource(R.drawable.rectangle_prasino);
    	break;
    	case 10:RelativeLayoutAcordeon_signup10.setBackgroundResource(R.drawable.rectangle_prasino);
    	break;
	   }
	  // The success message adds a second line, olikh when ERPDATAREAL.oliki_taytopoihsh is true
	  // and merikh otherwise.
	  if(ERPDATAREAL.oliki_taytopoihsh==true)
           showAlertok(getResources().getString(R.string.personalizationdone)+'\n'+getString(R.string.olikh));
	  else
		   showAlertok(getResources().getString(R.string.personalizationdone)+'\n'+getString(R.string.merikh));
   }
    
    
    
    /*-------------------------------> WEB SERVICE FOR  PUT PROFILE <-------------------
      ----------------------------------------------------------------------------------------------*/
    private class PutProfileAsyncTask extends AsyncTask<GetPersonalizeProfilePayments, Void , Void>
	{	
        /**
         * Stays "0" when the call throws, since the exception is swallowed, so onPostExecute then
         * shows errorinternalsignup.
         */
        String getNotice="0";
		@Override
		protected void onPreExecute() 
		{
			dialog.show();
		}

		@Override
		protected Void doInBackground(GetPersonalizeProfilePayments... arg0) 
		{
			try
			{
               // The parameter is the same profile object that register just filled from the form.
               GetPersonalizeProfilePayments PersonalizeProfile_=arg0[0];
				getNotice = RestClientSSLCitysdk.connectputPersonalizePayments(MainActivity1.FOREAS.UrlPersonalizePutPayments,
						PersonalizeProfile_, PersonalizePaymentsActivity.this.getBaseContext(),Notice);
			}
			catch(Exception e)
			{
			}
			return null;
		}
        
		@Override
		protected void onPostExecute(Void result) 
		{
			dialog.dismiss();
			// Any result other than "0" counts as success, and the activity finishes when Ok is
			// pressed; "0" keeps the form open with an error.
			if(!getNotice.equals("0"))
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
