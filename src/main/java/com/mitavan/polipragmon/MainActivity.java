/*
 * Runs the app's start screen: a login page and a signup page held in one ViewFlipper, plus the
 * permission, push and connectivity checks around them. onCreate binds the views and then takes
 * one of two routes to autologinnew: on newer platforms it asks for runtime permissions, and the
 * success path leads there; on older platforms it calls autologinnew directly. autologinnew either
 * replays stored credentials through kyriomenuLogin or hands off to the social login activity. A
 * login chains GetLoginAsyncTask, which obtains a token, into GetInternalProfileAsyncTask, which
 * stores profile fields and then opens MainActivity1 or first asks for opt-in. Signup checks the
 * form in register, shows the opt-in dialog and sends the profile with PutProfileAsyncTask. The
 * "ContactInfoSettings" preferences file carries credentials, login type and token between these
 * steps.
 */
package com.mitavan.polipragmon;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.brisanix.android.accordion.widget.AccordionView;
import com.brisanix.android.accordion.widget.AccordionViewNoHeader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

/**
 * Screen with two flipper pages: child 0 is the login page with a collapsible credentials section,
 * and the next child is the signup form. Most buttons reach the public methods taking a View;
 * several of them call each other with a null view to mark an automatic call.
 */
public class MainActivity extends Activity {


    /**
     * Static so the static checkonlineofflinemode can dim them. They are assigned in onCreate, and
     * that method uses them without a null check, so it needs onCreate to have run first.
     */
    public static RelativeLayout socialLoginLayout;
    public static RelativeLayout loginLayout;


    /**
     * One progress dialog is shared by all four network tasks. It is shown in
     * GetLoginAsyncTask.onPreExecute and stays up while GetInternalProfileAsyncTask runs; on the
     * success path that second task dismisses it, so the spinner covers both requests.
     */
    ProgressDialog Progressdialog;

    /**
     * Read in PutProfileAsyncTask's failure branch, where the value "2" selects the duplicate-user
     * message. This class only reads it.
     */
    public  static String StatusofResponse;

   /**
    * Ties the requestPermissions calls in checkPermission to the matching case in
    * onRequestPermissionsResult.
    */
   private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    /**
     * Explains why permissions are needed, then requests them through okListener. The dialog
     * cannot be dismissed by touching outside, so the user must pick OK, Cancel (which closes the
     * activity) or the settings button.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(MainActivity.this)
                .setMessage(message+"\n\n"+getString(R.string.permissions_donot_ask_help))
                .setPositiveButton("OK", okListener)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                       // Restores firsttime before finishing, so a later creation of the activity
                       // still reaches autologinnew through PermissionsGrantedAll.
                       firsttime=true;

                        finish();
                    }
                })
                .setNeutralButton(R.string.opensettings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent myIntent = new Intent();
                        myIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        myIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(myIntent);

                        // Runs as soon as the settings screen is launched, not when the user
                        // returns from it. The missing permissions are therefore checked again
                        // straight away.
                        checkPermission();

                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }



    /**
     * Gathers every one of the seven permissions not yet granted. Labels go into permissionsNeeded
     * only for those where addPermission reports that no rationale should be shown. Example:
     * CAMERA and ACCESS_FINE_LOCATION are missing and never asked for; both get labels, the
     * explanation dialog shows, and OK requests both. When nothing is missing, it goes straight to
     * PermissionsGrantedAll.
     */
    private void checkPermission() {


        List<String> permissionsNeeded = new ArrayList<>();

        final List<String> permissionsList = new ArrayList<>();
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION))
            permissionsNeeded.add(getString(R.string.location));
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_COARSE_LOCATION))
            permissionsNeeded.add(getString(R.string.location));
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add(getString(R.string.camera));
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add(getString(R.string.storage));
        if (!addPermission(permissionsList, Manifest.permission.GET_ACCOUNTS))
            permissionsNeeded.add(getString(R.string.contacts));
        if (!addPermission(permissionsList, Manifest.permission.CALL_PHONE))
            permissionsNeeded.add(getString(R.string.phoneobligate));
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add(getString(R.string.phoneobligate));



        // permissionsList holds every missing permission; permissionsNeeded only decides whether
        // the explanation dialog comes before the system request.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {

                // Builds a comma-separated list of labels. Both location permissions, and both
                // phone permissions, add the same label, so it can repeat, e.g. "<needgrant>
                // location, location, camera".
                String message = getString(R.string.needgrant) + " " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++) {
                    message = message + ", " + permissionsNeeded.get(i);
                }

                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                ActivityCompat.requestPermissions(MainActivity.this, permissionsList.toArray(new String[permissionsList.size()]),
                                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);

                            }
                        });

            } else {

                ActivityCompat.requestPermissions(MainActivity.this, permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        } else {

            PermissionsGrantedAll();
        }
    }



    /**
     * Adds the permission to the list whenever it is not granted. It returns false only when it is
     * not granted and the platform says no rationale should be shown (never asked yet, or denied
     * for good). It returns true when granted, or when missing with a rationale expected.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {

        if (ContextCompat.checkSelfPermission(MainActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {

            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permission))
                return false;
        }

        return true;
    }


    /**
     * Starts from a map where all seven permissions count as granted, then overwrites the entries
     * that were part of this request. Permissions granted earlier, and so left out of the request,
     * still pass the check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {


            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {



                Map<String, Integer> perms = new HashMap<>();

                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.GET_ACCOUNTS, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);



                // Pairs each requested name with its result by index. An empty result, as the
                // platform delivers when the request is interrupted, leaves every default in place
                // and so takes the all-granted branch.
                for(int i=0;i<permissions.length;i++){

                    perms.put(permissions[i], grantResults[i]);

                }

                // Every one of the seven must be granted before automatic login may run. A single
                // denial takes the else branch.
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED

                        ) {

                    PermissionsGrantedAll();
                } else {

                    Toast.makeText(MainActivity.this, R.string.grangall, Toast.LENGTH_LONG).show();

                   // Asks again, so the toast and the request repeat until everything is granted
                   // or the user picks Cancel in the explanation dialog.
                   checkPermission();
                }

            }
            break;
            default: {

                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            break;
        }
    }


    public static String ApiKey = "YOUR_API_KEY";

    public static final String EXTRA_MESSAGE = "message";

    /**
     * Login time of the current non-guest session, written by start_session. The format is
     * day/month/year with a 1–24 hour ("kk").
     */
    public static String USER_SESSION_DATETIME_LOGIN;

    TextView foreas;


    /**
     * Static because the static checkonlineofflinemode recolours it.
     */
    static TextView signup;

    static TextView offline;

    /**
     * Static, so it survives recreation of the activity within the process. It gates autologinnew
     * in PermissionsGrantedAll and in onCreate's pre-M branch. The Cancel button and the exit
     * dialog set it back to true.
     */
    public static boolean firsttime = true;

    TextView textView222;

    TextView emailMessage, passwordMessage;

    Button register;

    EditText enteremail;
    EditText enterpassword;

    EditText enteremail_signup;
    EditText enterpassword_signup;
    EditText verifypassword;
    EditText firstname;
    EditText lastname;
    EditText location;
    EditText phone;

    RelativeLayout RelativeLayoutAcordeon1;

    ViewFlipper flipview;

    String urlstring;

    URL activeUrl;

    String filename;

    AsyncTask<Void, Void, Void> mRegisterTask;


    /**
     * Created in onCreate from the application context.
     */
    protected RequestIDDatabaseHelper mDatabase = null;

    SharedPreferences prefs;

    private String SENDER_ID = "YOUR_SENDER_ID";
    /**
     * Request code handed to the Play services error dialog. onActivityResult has no case for it,
     * so its result falls to the default branch.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Registration id handed to the notification hub in sendRegistrationIdToBackend.
     */
    String regid;
    TextView mDisplay;
    final static String TAG = "Praeda";
    TextView setavatar;


    ImageView autoicon;


    /**
     * Key for the app versionCode saved next to the registration id, so getRegistrationId can
     * discard an id stored by another version.
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";
    public static final String PROPERTY_REG_ID = "registration_id";

    /**
     * Thread-safe counter.
     */
    AtomicInteger msgId = new AtomicInteger();

    /**
     * Application context, set in onCreate. DataconState reads it; if it is still null, the call
     * inside that method's try throws and DataconState reports offline.
     */
    static Context context;
    AlarmManager alarmManager;

    private Menu menu;

    /**
     * Filled by addLocation. findNearestCity appends its two points on every call, so repeated
     * calls add duplicates.
     */
    ArrayList<Location> CityLocations = new ArrayList<Location>();

    /**
     * Copied into the preferences under the same key after a successful login. This class never
     * sets it to anything but the empty string.
     */
    public static String CURRENT_USER_DISPLAYNAME_FROM_WEB = "";


    Spinner spinnerAge;
    ArrayAdapter<CharSequence> adapter;

    String choice1 = null;
    String choice2 = null;
    CircleImageView avatar;

    /**
     * Set true when a gallery or camera result produced a bitmap; doclearsignup resets it.
     */
    boolean gallery = false;

    private static final String LOG_TAG = "BannerAdListener";

    /**
     * Flipped by toggleautologin, which also swaps the on/off icon. register reads it as the
     * gender choice: false gives "M", true gives "F". doclearsignup resets it to false.
     */
    boolean tgbuttonGender;

    /**
     * myimage holds the 135×135 copy shown in the avatar view. imagefortransfer keeps the larger
     * decoded bitmap that PutProfileAsyncTask uploads.
     */
    private Bitmap myimage = null, imagefortransfer = null;

    /**
     * Signup profile filled in by register and sent by PutProfileAsyncTask through
     * GoOnWithLogin(0). GetInternalProfileAsyncTask declares its own field of the same name, which
     * hides this one inside that task.
     */
    GetProfileInternal ProfileInternal = new GetProfileInternal();

    /**
     * Holds the avatar bitmap, or a fallback icon, picked in register. This class only assigns it.
     */
    Bitmap puttingimage = null;

    /**
     * True once a gallery or camera result returned OK. deletephoto uses it to choose between
     * clearing the avatar and picking a new one, and PutProfileAsyncTask passes it with the
     * upload.
     */
    private boolean _taken;


    // The system property polipragmon.server (e.g. "http://127.0.0.1:8080/") points both API hosts
    // at another server, such as the replacement server of the tests and the start command.
    static String UrlExtended311USERS = System.getProperty("polipragmon.server", "https://services.civicapp.example/") + "open311extended/api/";


    /**
     * Static for checkonlineofflinemode. Section 0 holds the login email and password fields that
     * onBackPressed and showcredentials open and close.
     */
    static AccordionViewNoHeader accordion_view;

    /**
     * Created in onCreate; only sendRegistrationIdToBackend uses it.
     */
    private NotificationHub hub;


    //social
    public static String UrlSocialSignup = UrlExtended311USERS + "socialnew.json";

    /**
     * Ends in "token=", so the caller must append a token. GetInternalProfileAsyncTask does the
     * same with the stored NOTICE for UrlInternalProfileGet.
     */
    public static String UrlSocialProfileGet = UrlExtended311USERS + "socialnew.json?token=";

    //community
    public static String UrlInternalSignup = UrlExtended311USERS + "registernew.json";

    /**
     * GetInternalProfileAsyncTask appends the stored NOTICE token to this prefix.
     */
    public static String UrlInternalProfileGet = UrlExtended311USERS + "registernew.json?token=";

    public static String UrlLoginInternal = UrlExtended311USERS + "loginnew.json";

    public static String UrlChangePassword = UrlExtended311USERS + "changepasswordnew.json";

    /**
     * Same address as UrlInternalSignup.
     */
    public static String UrlInternalUpdate = UrlExtended311USERS + "registernew.json";

    public static String UrlPersonalizeProfileGet = UrlExtended311USERS + "identificationnew.json?token=";

    public static String UrlPersonalizePut = UrlExtended311USERS + "identificationnew.json";


    public static String UrlOptIn = UrlExtended311USERS + "gdpr.json";

    /**
     * GetInternalProfileAsyncTask goes straight to MainActivity1 only when this is "1"; any other
     * value shows the opt-in dialog first. This class only reads it.
     */
    public static String OPT_IN = "0";


    /**
     * Built from the same server property as UrlExtended311USERS, but with its own path rather
     * than that prefix.
     */
    public static String UrlFindForea = System.getProperty("polipragmon.server", "https://services.civicapp.example/") + "requestsautoregister/api/endpointuser/json";

    /**
     * Dialog ids for showDialog, built in onCreateDialog. Ids with no case there make
     * onCreateDialog return null.
     */
    static final int SIGNUPCANCEL = 2;
    static final int SYNC = 3;
    static final int EXIT = 0;

    static final int DIALOG_GAMEOVER_ID = 1;


    static final int FINDFOREA = 4;
    static final int FINDFOREANOENDPOINTTOREGION = 5;



    /**
     * The order matters. Views, the static context and the hub are all set up before the
     * permission check, because that check can reach autologinnew at once. autologinnew writes
     * into enteremail and calls kyriomenuLogin, which needs the static views and context.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        // Turns on crash report collection for this install.
        crashlytics.setCrashlyticsCollectionEnabled(true);



        // =============================== Font for views ===============================================================
        View root = findViewById(android.R.id.content);

        LinearLayout ll_title = (LinearLayout) findViewById(R.id.titleLayoutlinear);


        // The instance is discarded, so only the constructor's work on the content root is used.
        // The same holds for the title-bar call below.
        new SetOnlyFonts(this, root);

        new SetActionBarFonts(this, ll_title);


        // =============================== End of Font for views ============================================================


        Progressdialog = MyCustomProgressDialog.ctor(MainActivity.this);


        mDatabase = new RequestIDDatabaseHelper(getApplicationContext());


        //get the view of social layout
        socialLoginLayout = (RelativeLayout) findViewById(R.id.loginlayoutsocial);

        //get the view of community layout
        loginLayout = (RelativeLayout) findViewById(R.id.loginlayout);

        foreas = (TextView) findViewById(R.id.offline);

        signup = (TextView) findViewById(R.id.signup);

        offline = (TextView) findViewById(R.id.offline);

        textView222 = (TextView) findViewById(R.id.textView222);

        setavatar = (TextView) findViewById(R.id.setavatar);


        accordion_view = (AccordionViewNoHeader) findViewById(R.id.accordion_view);


        flipview = (ViewFlipper) findViewById(R.id.flipview);

        // Starts on the login page. onBackPressed treats child 0 as the login page and any other
        // child as signup.
        flipview.setDisplayedChild(0);


        //enter email for autologin
        enteremail = ((EditText) accordion_view.findViewById(R.id.enteremail));


        enterpassword = ((EditText) accordion_view.findViewById(R.id.enterpassword));


        enteremail_signup = (EditText) findViewById(R.id.enteremail_signup);

        emailMessage = (TextView) findViewById(R.id.emailMessage);

        enterpassword_signup = (EditText) findViewById(R.id.enterpassword_signup);

        passwordMessage = (TextView) findViewById(R.id.passwordMessage);

        verifypassword = (EditText) findViewById(R.id.verifypassword);

        AccordionView accordion_view_signup = (AccordionView) findViewById(R.id.accordion_view_signup);

        firstname = (EditText) accordion_view_signup.findViewById(R.id.firstname);

        lastname = (EditText) accordion_view_signup.findViewById(R.id.lastname);

        location = (EditText) accordion_view_signup.findViewById(R.id.location);

        phone = (EditText) accordion_view_signup.findViewById(R.id.phone);

        spinnerAge = (Spinner) accordion_view_signup.findViewById(R.id.spinnerAge);

        autoicon = (ImageView) findViewById(R.id.autoicon);


        // Age choices for signup. register turns the selected position into a 1-based number
        // string.
        ArrayAdapter<CharSequence> spinnerAgeadapter = ArrayAdapter.createFromResource(this, R.array.age_arrays, R.layout.spinner_item3);
        spinnerAgeadapter.setDropDownViewResource(R.layout.spinner_dropdown_item3);
        spinnerAge.setAdapter(spinnerAgeadapter);

        ArrayAdapter<CharSequence> genderAdapter = ArrayAdapter.createFromResource(this, R.array.gender_arrays, R.layout.spinner_item3);
        genderAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item3);


        avatar = (CircleImageView) accordion_view_signup.findViewById(R.id.avatar);


        register = (Button) findViewById(R.id.register);


        // Must come before anything that reaches DataconState, which reads this static context.
        MainActivity.context = getApplicationContext();




        // Push registration client. Only sendRegistrationIdToBackend uses it.
        hub = new NotificationHub("YOUR_HUB_NAME", "Endpoint=sb://your-namespace.servicebus.windows.net/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY", this);




        // The result is ignored here; the call matters only for the error dialog it may show.
        checkPlayServices();



        // Runtime permissions exist from Android 6.0 (API 23). Older platforms grant them at
        // install, so automatic login can run at once when firsttime is set.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {




            checkPermission();

        }else{

            if (firsttime){

                autologinnew();

            }


        }



    }


    /**
     * Reached from checkPermission when nothing is missing, and from onRequestPermissionsResult
     * when all seven are granted. Automatic login only runs while firsttime is true.
     */
    private  void PermissionsGrantedAll(){



        if (firsttime) {

            autologinnew();
        }


    }




    /**
     * Returns true only when Play services reports SUCCESS. For a recoverable error it also shows
     * the system dialog. Because onResume calls it as well, the dialog can come back each time the
     * screen resumes.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }


    /**
     * Returns "" when no id is stored, or when it was stored under another app version. The
     * Integer.MIN_VALUE default makes an entry without a stored version fail the comparison
     * against an ordinary versionCode.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {

            return "";
        }
        // A registration ID stored by another app version is not used
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }


    /**
     * A private preferences file named after this class, kept apart from "ContactInfoSettings".
     */
    private SharedPreferences getGCMPreferences(Context context) {

        return getSharedPreferences(MainActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }


    /**
     * Reads versionCode from the app's own package info. The lookup failing for the app's own
     * package is turned into an unchecked exception.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }


    /**
     * Exceptions from the hub are printed and swallowed, so the caller cannot tell whether
     * registration succeeded.
     */
    private void sendRegistrationIdToBackend() {
        try {
            hub.register(regid,"user@mail.example-civicapp");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }


    /**
     * Writes the id and the current versionCode together, so getRegistrationId can discard the id
     * after an upgrade. commit writes synchronously before returning.
     */
    private void storeRegistrationId(Context context, String regid) {
        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regid);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();

        // also kept in the shared settings for the other activities
        SharedPreferences settings2 = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);
        SharedPreferences.Editor editor2 = settings2.edit();

        editor2.putString("PUSH_REGISTRATION_ID", regid);

        editor2.commit();

    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Runs on every return to the screen. The dimming and the Play services check therefore follow
     * changes the user makes elsewhere, e.g. turning on Wi-Fi from NetworkAlert's settings button.
     */
    @Override
    public void onResume() {
        super.onResume();



        checkPlayServices();


        checkonlineofflinemode();


    }



    @Override
    public void onPause() {
        super.onPause();


    }




    /**
     * Refreshes the screen and reports connectivity in one call. Callers use the result to block
     * network actions. Offline: the login areas drop to half opacity and the signup link turns
     * dark grey. Online: full opacity and the accent colour.
     */
    public static boolean checkonlineofflinemode() {

        if ((!DataconState())) {

            socialLoginLayout.setAlpha(0.5f);
            loginLayout.setAlpha(0.5f);
            accordion_view.setAlpha(0.5f);

            signup.setTextColor(Color.DKGRAY);

            return false;
        } else {


            socialLoginLayout.setAlpha(1f);

            loginLayout.setAlpha(1f);

            accordion_view.setAlpha(1f);

            int intColor = Color.parseColor("#3991ad");

            signup.setTextColor(intColor);

            return true;

        }


    }

    /**
     * Parses decimal degree strings; a non-numeric value throws NumberFormatException. The
     * Location has an empty provider name.
     */
    public void addLocation(String lat, String lon) {
        Location loc = new Location("");
        loc.setLatitude(Double.parseDouble(lat));
        loc.setLongitude(Double.parseDouble(lon));
        CityLocations.add(loc);
    }


    /**
     * Keeps the shortest rounded distance in metres. With no current fix it stays 0. Otherwise it
     * starts at 100,000,000 and is lowered by each stored point: distances of 1234.6 m and
     * 2,000,000.2 m round to 1235 and 2000000, leaving 1235.
     */
    public void findNearestCity() {

        Location currentlocation=null;

        int smallest=0;

        currentlocation=findcurrentaddress();

        addLocation("38.899935", "22.435799");
        addLocation("60.170014", "24.938466"); //helsinki


        if (currentlocation != null) {
             smallest = 100000000;
            for (int i = 0; i < CityLocations.size(); i++) {
                int distance = Math.round(currentlocation.distanceTo(CityLocations.get(i)));
                if (distance < smallest) {
                    smallest = distance;
                }
            }

        }

    }



    /**
     * Registers a listener that ignores updates, only to prompt the providers, then reads the last
     * known fix: network first, GPS if that is empty. The finally block removes the listener on
     * every path, including the early returns. The result is null when both providers are off,
     * neither has a cached fix, or a call throws, e.g. without location permission.
     */
    public Location findcurrentaddress(){

        Location myLocation = null;

        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };

        try {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

            // getting GPS status
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);


            // getting network status
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers disabled, nothing is requested and null is returned.
            if (isGPSEnabled || isNetworkEnabled) {

                // First get location from Network Provider
                if (isNetworkEnabled) {
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                    if (locationManager != null) {
                        myLocation = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (myLocation != null) {
                            return myLocation;
                        }
                    }

                }

                if (isGPSEnabled) {
                    if (myLocation == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER, 0, 0,
                                locationListener);
                        if (locationManager != null) {
                            myLocation = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (myLocation != null) {
                                return myLocation;
                            }
                        }
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(locationListener);
        }

        return myLocation;

    }




    /**
     * Network provider only. It returns the last known network fix, or null when there is none.
     */
    public Location findcurrentaddressold(){

        Location myLocation = null;



        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);

        // create a Criteria object
        Criteria criteria = new Criteria();

        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        LocationListener mlocListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };
        lm.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER, 0, 0, mlocListener);

        myLocation = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        return myLocation;

    }



    /**
     * Only the sync item is handled; it opens the SYNC dialog to compose an email.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.sync:
                showDialog(SYNC);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Throws with the error_config message formatted with the given name when the reference is
     * null.
     */
    private void checkNotNull(Object reference, String name) {
        if (reference == null) {
            throw new NullPointerException(
                    getString(R.string.error_config, name));
        }
    }


    /**
     * Marks the session as a guest before opening the main screen. start_session skips guests, and
     * autologinnew does nothing for them. commit finishes before startActivity, so the next screen
     * sees the values.
     */
    public void kyriomenuGuest(View view) {


        SharedPreferences settings3 = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);
        SharedPreferences.Editor editor3 = settings3.edit();

        editor3.putString("EMAIL", "Guest");
        editor3.putString("LOGINTYPE", "Guest");

        editor3.commit();

        Intent intent = new Intent(MainActivity.this, MainActivity1.class);

        startActivity(intent);
        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);

    }




    /**
     * Used through showDialog. The platform builds each id once and reuses the dialog on later
     * calls.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case EXIT:

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage(getResources().getString(R.string.exit))
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_logo_icon2)
                        .setTitle(getResources().getString(R.string.app_name))
                        .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            // Restores firsttime so the next creation of the activity attempts
                            // automatic login again.
                            firsttime = true;

                            MainActivity.this.finish();

                            }
                        })
                        .setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                // create the AlertDialog object and return it
                return dialog = builder.create();


            case SIGNUPCANCEL:

                AlertDialog.Builder builder2 = new AlertDialog.Builder(MainActivity.this);
                builder2.setMessage(getResources().getString(R.string.clearregister))
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_logo_icon2)
                        .setTitle(getResources().getString(R.string.areyousure))
                        .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                // Clears the signup form, then animates back to the login page and
                                // empties the login fields too.
                                doclearsignup();

                                flipview.setInAnimation(MainActivity.this, R.anim.in_left);
                                flipview.setOutAnimation(MainActivity.this, R.anim.out_right);
                                // ViewFlipper wraps around after its last child, so the same
                                // showNext that signup uses to move forward brings the user back
                                // here.
                                flipview.showNext();

                                enteremail.setText("");
                                enterpassword.setText("");

                            }
                        })
                        .setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                // create the AlertDialog object and return it
                return dialog = builder2.create();


            case SYNC:

                AlertDialog.Builder builder4 = new AlertDialog.Builder(MainActivity.this);
                builder4.setMessage(getResources().getString(R.string.sendemail))
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_logo_icon2)
                        .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setType("text/plain");
                                // The recipient is a static field of MainActivity1. The chooser
                                // lets the user pick the mail app.
                                i.putExtra(Intent.EXTRA_EMAIL, new String[]{MainActivity1.FOREAS.Foreasemail});
                                i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.comemail));
                                i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.bodytext));
                                startActivity(Intent.createChooser(i, getResources().getString(R.string.sendmail)));
                            }
                        })
                        .setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.cancel();

                            }
                        });
                // create the AlertDialog object and return it
                return dialog = builder4.create();


        }
        return dialog;
    }


    /**
     * Back on the login page first closes an open credentials section, and only asks to exit when
     * it is already closed. On the signup page it asks whether to discard the form.
     */
    @Override
    public void onBackPressed() {


        if (flipview.getDisplayedChild() == 0) {

        if (accordion_view.getSectionVisibility(0) == View.VISIBLE) {
        accordion_view.toggleSection(0);
        } else {
        showDialog(EXIT);
        }


        } else {


        showDialog(SIGNUPCANCEL);


        }

        }



    /**
     * Error dialog that cannot be dismissed by touching outside. Its button has no action beyond
     * closing the dialog.
     */
    private void showAlert(String letter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(getResources().getString(R.string.Error));
        builder.setCancelable(false);
        builder.setMessage(letter);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {


            }
        });

        builder.show();
    }// showAlert


    /**
     * Same as showAlert, but with the information title.
     */
    private void showAlertok(String letter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(getResources().getString(R.string.information));
        builder.setCancelable(false);
        builder.setMessage(letter);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {


            }
        });

        builder.show();
    }// showAlertok


    /**
     * Offers the Wi-Fi settings screen or the roaming/mobile data settings screen. NetworkAlert1
     * and NetworkAlertSimpleMessage below differ from this one only in their title text.
     */
    void NetworkAlert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        builder.setTitle(getResources().getString(R.string.nowifi3g));

        builder.setMessage(getResources().getString(R.string.enablewifi3g))
                .setPositiveButton(R.string.wifisettings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);

                    }
                });

        builder.setNegativeButton(R.string.thrigsettings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                startActivity(intent);


            }
        });




        // Create the AlertDialog object and show it
        builder.create().show();

    }

    void NetworkAlert1() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);

        builder1.setTitle(getResources().getString(R.string.nowifi3gmust));

        builder1.setMessage(getResources().getString(R.string.enablewifi3g))
                .setPositiveButton(R.string.wifisettings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);

                    }
                });

        builder1.setNegativeButton(R.string.thrigsettings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                startActivity(intent);

            }
        });

        // Create the AlertDialog object and show it
        builder1.create().show();

    }

    void NetworkAlertSimpleMessage() {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(MainActivity.this);

        builder2.setTitle(getResources().getString(R.string.nowifi3g2));

        builder2.setMessage(getResources().getString(R.string.enablewifi3g))
                .setPositiveButton(R.string.wifisettings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);

                    }
                });

        builder2.setNegativeButton(R.string.thrigsettings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                startActivity(intent);

            }
        });

        // Create the AlertDialog object and show it
        builder2.create().show();

    }


    /**
     * True when either Wi-Fi or mobile data is connected. The || stops after a connected Wi-Fi, so
     * a device with no mobile network info still reports true on Wi-Fi. With Wi-Fi off, calling a
     * null mobile entry throws, and the catch reports false. A null context also ends in false.
     */
    public static boolean DataconState() {


        try {

            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean isconnected = wifi.isConnected() || mobile.isConnected();
            return isconnected;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Sends the user to the location source settings. The dialog cannot be dismissed by touching
     * outside, so Cancel is the other way out.
     */
    void GPSAlert() {
        AlertDialog.Builder builder3 = new AlertDialog.Builder(MainActivity.this);

        builder3.setTitle(getResources().getString(R.string.selectprovider));

        builder3.setMessage(getResources().getString(R.string.makeyourchoice))
                .setCancelable(false)
                .setPositiveButton(R.string.gpsornetwork, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);

                    }
                });

        builder3.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Create the AlertDialog object and show it
        builder3.create().show();

    }



    /**
     * Blocked while offline. A null view comes from autologinnew and asks the social screen to log
     * in by itself ("YES"); a button tap passes "NO".
     */
    public void sociallogin(View view) {


        if (!checkonlineofflinemode()) {
            NetworkAlert();
        } else {


        // a null view means the call came from the automatic login
        if (view==null){

            Intent intent = new Intent(MainActivity.this, Social_Networks_CustomUI.class);
            intent.putExtra("DO_AUTOLOGIN", "YES");
            startActivity(intent);
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);

        }else{



            Intent intent = new Intent(MainActivity.this, Social_Networks_CustomUI.class);
            intent.putExtra("DO_AUTOLOGIN", "NO");
            startActivity(intent);
            overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);

        }



        }
    }


    /**
     * With no focused view, a null window token is passed.
     */
    private void HideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        imm.hideSoftInputFromWindow(view == null ? null : view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


    }

    public void hidekeayboard(View view) {

        HideKeyboard();

    }

    /**
     * Also called with a null view from autologinnew, after the stored credentials have been put
     * into the fields. The checks run in order: offline, then an empty field, then email format.
     * Only a well-formed email starts GetLoginAsyncTask.
     */
    public void kyriomenuLogin(View view) {

        HideKeyboard();

        //=========== check if online or offline ================================
        if (!checkonlineofflinemode()) {
            NetworkAlert();

        } else {

            if ((enteremail.getText().toString()).equalsIgnoreCase("") || (enterpassword.getText().toString()).equalsIgnoreCase("")) {

                showAlert(getResources().getString(R.string.nostoixeiaeisodou));

            } else if (validEmail(enteremail.getText().toString()) || (enteremail.getText().toString()).equalsIgnoreCase("")) {

                new GetLoginAsyncTask().execute();

            } else {

                showAlert(getResources().getString(R.string.wrongemail));

            }


        }

    }//kyriomenuLogin(View view) {


    private void start_session() {

        SharedPreferences settings4 = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);
        String logintype = settings4.getString("LOGINTYPE", "");


        if (!logintype.equalsIgnoreCase("Guest")) {

            //save the starting time for session
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm:ss");
            // Recorded for every login type except "Guest", including an empty or missing
            // LOGINTYPE.
            USER_SESSION_DATETIME_LOGIN = sdf.format(new Date());


        }


    }


    /**
     * Uses the platform's email pattern; an empty string does not match.
     */
    private boolean validEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    /**
     * Moves to the signup page with right-to-left animations, but only while online.
     */
    public void signup(View view) {


        if (!checkonlineofflinemode()) {
            NetworkAlert();

        } else {
            flipview.setInAnimation(this, R.anim.in_right);
            flipview.setOutAnimation(this, R.anim.out_left);
            flipview.showNext();

        }


    }



    /**
     * Validates in order: email and password present, email well formed, password at least 6
     * characters, confirmation present, at least 6 characters and equal. Example: "abc12" fails
     * the length check; "abc123" confirmed as "abc124" fails confirmation. It then copies the form
     * into ProfileInternal and shows the opt-in dialog. The profile is sent only if the user
     * answers there.
     */
    public void register(View view) {

        HideKeyboard();



        //=========== check if online or offline ================================
        if (!checkonlineofflinemode()) {
            NetworkAlert();


        } else {


            if ((enteremail_signup.getText().toString()).equalsIgnoreCase("") || (enterpassword_signup.getText().toString()).equalsIgnoreCase("")) {

                showAlert(getResources().getString(R.string.noemailorpas));


            } else if (validEmail(enteremail_signup.getText().toString()) || (enteremail_signup.getText().toString()).equalsIgnoreCase("")) {


                //======================= check if password length is ok ======================
                if (!(enterpassword_signup.getText().toString()).equalsIgnoreCase("")) {


                    // Passwords shorter than 6 characters are rejected before the confirmation
                    // field is looked at.
                    if (enterpassword_signup.getText().toString().length() < 6) {
                        showAlert(getResources().getString(R.string.wrongpasswordlenght));
                        return;
                    }


                }
                //======================= end of check if password length is ok ======================


                if ((verifypassword.getText().toString()).equalsIgnoreCase("") || verifypassword.getText().toString().length() < 6 || !(verifypassword.getText().toString()).equals(enterpassword_signup.getText().toString())) {

                    showAlert(getResources().getString(R.string.wrongverifypassword));
                    return;
                }


                ProfileInternal.email = enteremail_signup.getText().toString();
                // Takes the confirmation field; the check above has already required it to equal
                // the password.
                ProfileInternal.password=verifypassword.getText().toString();


                ProfileInternal.firstname = firstname.getText().toString();
                ProfileInternal.lastname = lastname.getText().toString();
                ProfileInternal.location = location.getText().toString();
                ProfileInternal.phone = phone.getText().toString();


                // the on/off toggle of the signup form selects the gender
                if (!tgbuttonGender) {

                    ProfileInternal.gender = "M";

                } else {

                    ProfileInternal.gender = "F";
                }


                // The spinner position is 0-based, so the first entry is sent as "1".
                ProfileInternal.age = String.valueOf(spinnerAge.getSelectedItemPosition() + 1);


                try {

                    // If the avatar drawable is not a BitmapDrawable, the cast throws and the
                    // photo_icon bitmap is used.
                    puttingimage = ((BitmapDrawable) avatar.getDrawable()).getBitmap();

                } catch (Exception e) {

                    puttingimage = ((BitmapDrawable) getResources().getDrawable(R.drawable.photo_icon)).getBitmap();
                }


                // 0 marks the signup path; answering the dialog then runs PutProfileAsyncTask.
                opt_in(0);


            } else {

                showAlert(getResources().getString(R.string.wrongemail));

            }


        }


    }// end of function register(view view)


    /**
     * Resets the signup page to its start state: fields empty, toggle off, first age entry,
     * default avatar, and no pending image or image flags.
     */
    void doclearsignup() {

        enteremail_signup.setText("");
        enterpassword_signup.setText("");
        verifypassword.setText("");
        firstname.setText("");
        lastname.setText("");
        location.setText("");
        phone.setText("");
        tgbuttonGender=false;



        autoicon.setImageResource(R.drawable.onoff_button_off);
        spinnerAge.setSelection(0);


        //remove the images
        _taken = false;
        avatar.setImageDrawable(getResources().getDrawable(R.drawable.selector_photo));

        gallery = false;
        myimage = null;
        imagefortransfer = null;


    }// end of function doclearsignup


    /**
     * Asks before discarding the form; a Yes also returns to the login page.
     */
    public void cancel(View view) {

        HideKeyboard();

        showDialog(SIGNUPCANCEL);

    }


    /**
     * Asks for an email in a dialog. With a well-formed address, the reset button shows the
     * thank-you message and then calls resetpassword.
     */
    public void forgot(View view) {

        AlertDialog.Builder alert2 = new AlertDialog.Builder(MainActivity.this);
        alert2.setTitle(getResources().getString(R.string.emailtext));

        // Set an EditText view to get user input

        final EditText input = new EditText(MainActivity.this);

        alert2.setView(input);

        input.setHint(R.string.enteremail);
        input.setHintTextColor(Color.GRAY);

        alert2.setPositiveButton(getResources().getString(R.string.resetpassword2), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {


                String email = input.getText().toString();


                if (validEmail(input.getText().toString()) || input.getText().toString() == "") {

                    showAlertok(getResources().getString(R.string.thankyou));
                    resetpassword(email);


                } else {

                    showAlert(getResources().getString(R.string.wrongemail));

                }


            }
        });

        alert2.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Canceled.

            }
        });

        alert2.show();


    }// end of forgot function


    private void resetpassword(String email) {

    }// end function resetpassword(String email)


//TERMS

    public void termsOLD(View view) {

        Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
        intent.putExtra("TYPOS", "1");
        startActivity(intent);
        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);


    }


    /**
     * Both buttons open WebViewActivity: the positive one with TYPOS "1", the negative one with
     * TYPOS "2". terms2 and the opt-in dialog's terms button open "2" directly.
     */
    public void terms(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        builder.setTitle(getResources().getString(R.string.choose));

        builder.setMessage(getResources().getString(R.string.terms))
                .setIcon(R.drawable.ic_logo_icon2)
                .setPositiveButton(R.string.termsuse, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                        intent.putExtra("TYPOS", "1");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);

                    }
                });
        builder.setNegativeButton(R.string.termsignup, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("TYPOS", "2");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);

            }
        });

        builder.show();

    }


    public void terms2(View view) {

        Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
        intent.putExtra("TYPOS", "2");
        startActivity(intent);
        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);

    }


    /**
     * Acts as a toggle together with onActivityResult. With an image set, it clears it and
     * restores the "set avatar" label; otherwise it opens the source chooser.
     */
    public void deletephoto(View view) {

        if (_taken) {

            _taken = false;
            avatar.setImageDrawable(getResources().getDrawable(R.drawable.selector_photo));
            setavatar.setText(R.string.setavatar);
        } else {
            takephoto(null);
        }

    }

    /**
     * Camera leads to getpicture (request code 1); gallery leads to gallery() (request code 0).
     * onActivityResult handles both codes.
     */
    public void takephoto(View view) {


        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        builder.setTitle(getResources().getString(R.string.choosesourceoftheimage));

        builder.setMessage(getResources().getString(R.string.galleryorcamera))
                .setIcon(R.drawable.ic_photo)
                .setPositiveButton(R.string.camera, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        getpicture();


                    }
                });

        builder.setNegativeButton(R.string.photogallery, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                gallery();

            }
        });

        builder.show();


    }

    /**
     * Path the camera writes to. getpicture sets it before launching the camera, and
     * onActivityResult case 1 reads it back.
     */
    String pathforcamera;

    /**
     * Lets any app that supplies images return one; the result comes back as request code 0.
     */
    public void gallery() {

        Intent gintent = new Intent();
        gintent.setType("image/*");
        gintent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(gintent, 0);


    }


    /**
     * Needs an app that handles image capture and mounted external storage; when storage is not
     * mounted it returns without a message. Any previous photo file is deleted first, so an
     * existing file after the result can only be the new shot.
     */
    public void getpicture() {

        if (isIntentAvailable(MainActivity.this, MediaStore.ACTION_IMAGE_CAPTURE)) {

            // the photo is only taken when the external storage can be written
            String state = Environment.getExternalStorageState();
            if (!Environment.MEDIA_MOUNTED.equals(state)) {

                return;
            }


            // App-specific external folder; mkdir is enough because getExternalFilesDir already
            // points at an existing parent.
            File folder = new File(MainActivity.this.getExternalFilesDir(null) + "/polipragmon");
            if (!folder.exists()) {
                folder.mkdir();
            }

            if (folder.canWrite()) {

                File destSD = new File(folder, "photofromcameraprofile.jpg");

                try {
                    if (destSD.exists()) {
                        destSD.delete();
                    }
                    pathforcamera = MainActivity.this.getExternalFilesDir(null)+"/polipragmon/photofromcameraprofile.jpg";

                    File imageFile = new File(pathforcamera);

                    Intent callCameraApplicationIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The authority string has to match the FileProvider declared for the app, or
                    // getUriForFile throws.
                    Uri photoURI = FileProvider.getUriForFile(getBaseContext(), "com.mitavan.polipragmon.provider", imageFile);

                    callCameraApplicationIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                    startActivityForResult(callCameraApplicationIntent, 1);


                } catch (Exception e) {


                }


            } else {

                Toast.makeText(getBaseContext(), R.string.cantwriteimageinsd, Toast.LENGTH_LONG).show();


            }


        } else {

            showAlert(getResources().getString(R.string.nocamera));

        }

    }// end of getpicture()


    /**
     * True when at least one activity matches the action under MATCH_DEFAULT_ONLY.
     */
    public static boolean isIntentAvailable(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> resolveInfo =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);

        return resolveInfo.size() > 0;
    }// end of isIntentAvailable(Context context, String action)


    /**
     * First treats the URI as a documents URI whose id looks like "type:id". For example
     * "image:42" gives "42", which is then looked up by _ID in the media store. If getDocumentId
     * or the split throws, e.g. for a plain content URI or an id without a colon, it queries the
     * URI itself. It returns the DATA column of the first row, or null when no cursor was
     * obtained.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = null;
        try {
            String wholeID = DocumentsContract.getDocumentId(contentUri);
            String id = wholeID.split(":")[1];
            String[] column = { MediaStore.Images.Media.DATA };
            String sel = MediaStore.Images.Media._ID + "=?";
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{ id }, null);
        } catch (Exception e) {
            try {
                cursor = this.getContentResolver().query(contentUri, projection, null, null, null);
            } catch (Exception ee) {}
        }
        try {
            // An empty cursor makes getString throw an exception this catch does not handle;
            // onActivityResult's own catch then shows the photo error.
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }// end of getRealPathFromURI(Uri contentUri)


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;

    }



    /**
     * Request 0 is a gallery pick and request 1 a camera shot. Other result codes leave the avatar
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {
            case 0:


                if (resultCode == RESULT_OK) {
                    try {

                        _taken = true;


                        String realPath;

                        realPath = getRealPathFromURI(data.getData());


                        BitmapFactory.Options options = new BitmapFactory.Options();

                        // Decodes at a quarter of each dimension, e.g. 4000×3000 becomes 1000×750.
                        // That bitmap is kept for upload before the 135×135 display copy is made.
                        options.inSampleSize = 4;

                        options.inPurgeable = true;

                        myimage = BitmapFactory.decodeFile(realPath, options);
                        imagefortransfer = myimage;

                        if (myimage != null) {

                            myimage = Bitmap.createScaledBitmap(myimage, 135, 135, false);
                            avatar.setImageBitmap(myimage);
                            gallery = true;


                            // The avatar label switches to delete, which deletephoto relies on
                            // together with _taken.
                            setavatar.setText(R.string.deleteavatar);


                        } else {
                            // error handling
                            showAlert(getResources().getString(R.string.problemphoto));

                        }


                    } catch (Exception e) {
                        showAlert(getResources().getString(R.string.problemphoto));
                    }

                }


                break;
            case 1:
                if (resultCode == RESULT_OK) {


                    try {

                        _taken = true;

                        File file = new File(pathforcamera);

                        // If the camera wrote the file, it is decoded. Otherwise the small
                        // thumbnail in the result's "data" extra is used.
                        if (file.exists()) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            options.inPurgeable = true;

                            // image path to bitmap
                            myimage = BitmapFactory.decodeFile(pathforcamera, options);


                        }else{

                            myimage = (Bitmap) data.getExtras().get("data");


                        }


                        imagefortransfer = myimage;

                        if (myimage != null) {

                            // The display copy is scaled to a fixed 135×135; imagefortransfer
                            // still refers to the unscaled bitmap.
                            myimage = Bitmap.createScaledBitmap(myimage, 135, 135, false);

                            avatar.setImageBitmap(myimage);
                            gallery = true;
                            setavatar.setText(R.string.deleteavatar);


                        } else {
                            // error handling
                            showAlert(getResources().getString(R.string.problemphoto));

                        }


                    } catch (Exception e) {
                        showAlert(getResources().getString(R.string.problemphoto));

                    }

                }


                break;
            default:
                break;
        }
    }




    /**
     * Kept so showConfirmDialog can close a dialog that is still showing before it opens a new
     * one.
     */
    ShowOPTINDialog custom_dialog;





    /**
     * Reads the automatic-login settings. A missing LOGINTYPE counts as "Internal" here, so
     * AUTOLOGIN alone takes the internal path. Launches caused by a push are checked first: they
     * log in only when the push's address matches the stored account. The & on booleans evaluates
     * both sides but gives the same result as &&.
     */
    private void autologinnew() {



        //get credentials if needed

        SharedPreferences settings = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);

        boolean autologin = settings.getBoolean("AUTOLOGIN",false);

        boolean internalautologin = ((autologin) & (settings.getString("LOGINTYPE", "Internal").equalsIgnoreCase("Internal")));

        boolean socialautologin = ((settings.getBoolean("AUTOLOGIN",false)) & (settings.getString("LOGINTYPE", "Internal").equalsIgnoreCase("Social")));

        boolean all_autologins = internalautologin | socialautologin;


        // Here the LOGINTYPE default is "Guest", unlike in the other reads. A guest keeps an empty
        // push_email, so it matches only an empty PUSH_EMAIL. The comparison ignores case.
        if (settings.getBoolean("FROM_PUSH",false)){



            String results="";

            String push_email="";

            String login_type=settings.getString("LOGINTYPE", "Guest");

            if (login_type.equalsIgnoreCase("Internal")){

                push_email=settings.getString("EMAIL", "");

            }else if(login_type.equalsIgnoreCase("Guest")){



            } else if (login_type.equalsIgnoreCase("Social")){

                push_email=settings.getString("SOCIAL_EMAIL", "");


            }


            // the push must belong to the user who logs in automatically
            if (all_autologins & (settings.getString("PUSH_EMAIL","").equalsIgnoreCase(push_email))) {


                if (internalautologin) {

                    // Fills the login fields with the stored credentials so kyriomenuLogin(null)
                    // runs the normal validation and request.
                    enteremail.setText(settings.getString("EMAIL", ""));
                    enterpassword.setText(settings.getString("PASSWORD", ""));
                    kyriomenuLogin(null);
                } else {

                    sociallogin(null); // Social
                }


            }else{

                // Removes the service's mail domain from the stored push address, so the alert
                // names only the rest of the account.
                String part_of_user = (settings.getString("PUSH_EMAIL", "")).replace("@civicapp.example", "");

                results = getResources().getString(R.string.connectwithrightuser) + part_of_user;

                showAlert(results);
            }



        } else if ((settings.getBoolean("AUTOLOGIN",false)) & (settings.getString("LOGINTYPE", "Internal").equalsIgnoreCase("Internal"))) {

            enteremail.setText(settings.getString("EMAIL", ""));
            enterpassword.setText(settings.getString("PASSWORD", ""));
            kyriomenuLogin(null);


        } else if ((settings.getBoolean("AUTOLOGIN",false)) & (settings.getString("LOGINTYPE", "Internal").equalsIgnoreCase("Social"))) {

            sociallogin(null); //social


        } else if((settings.getBoolean("AUTOLOGIN",false))){

           // Guests are left on the login screen.
           if(settings.getString("LOGINTYPE", "Internal").equalsIgnoreCase("Guest")){


           }

        }



    }// autologinnew(







    /**
     * Flips tgbuttonGender and swaps the icon to match. register reads the same flag for gender.
     */
    public void toggleautologin(View view) {


        if (tgbuttonGender) {
            autoicon.setImageResource(R.drawable.onoff_button_off);
            tgbuttonGender = false;
        } else {
            autoicon.setImageResource(R.drawable.onoff_button_on);
            tgbuttonGender = true;
        }


    }

    /**
     * A result of "0" means failure, and getNotice stays "0" when the request throws. Any other
     * value is treated as the session token.
     */
    private class GetLoginAsyncTask extends AsyncTask<Void, Void, Void> {


        JSONArray array;
        /**
         * async task instance for processing the login
         */

        String getNotice = "0";

        @Override
        protected void onPreExecute() {

            Progressdialog.show();

        }


        @Override
        protected Void doInBackground(Void... params) {


            try {


                // Sends the typed email and password to the login endpoint and returns the token,
                // or "0".
                getNotice = RestClientSSLCitysdk.connectputLoginInternal(UrlLoginInternal, getBaseContext(), enteremail.getText().toString(), enterpassword.getText().toString());



            } catch (Exception e) {


            }

            return null;

        }// end of doInBackground(Void... params)


        @Override
        protected void onPostExecute(Void result) {


            // On success, the credentials, login type and token are stored before the profile task
            // runs. That task reads NOTICE from these preferences, so the commit has to come
            // first. The progress dialog stays open until it finishes.
            if (!getNotice.equals("0")) {

                SharedPreferences settings2 = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = settings2.edit();

                editor2.putString("EMAIL", enteremail.getText().toString());
                editor2.putString("PASSWORD", enterpassword.getText().toString());
                editor2.putString("LOGINTYPE", "Internal");
                editor2.putString("NOTICE", getNotice);
                editor2.putString("CURRENT_USER_DISPLAYNAME_FROM_WEB", CURRENT_USER_DISPLAYNAME_FROM_WEB);

                editor2.commit();


                new GetInternalProfileAsyncTask().execute();


            } else {

                Progressdialog.dismiss();

                showAlert(getResources().getString(R.string.nostoixeiaeisodou));


            }



        }// end of onPostExecute(Void result)

    }// end of asynctask


    /**
     * Fetches the profile with the stored token and saves the name, phone and photo fields. It
     * then opens the main screen or asks for opt-in. Its own ProfileInternal field hides the
     * activity's field of the same name.
     */
    private class GetInternalProfileAsyncTask extends AsyncTask<Void, Void, Void> {


        JSONArray array;
        /**
         * async task instance for processing the profile
         */

        GetProfileInternal ProfileInternal = new GetProfileInternal();

        @Override
        protected void onPreExecute() {


        }


        @Override
        protected Void doInBackground(Void... params) {


            try {


                SharedPreferences settings2 = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);


                // Appends the token saved by GetLoginAsyncTask to the profile address.
                ProfileInternal = RestClientSSLCitysdk.connectgetInternalUserProfile(UrlInternalProfileGet + settings2.getString("NOTICE", ""), getBaseContext());


            } catch (Exception e) {
                // null here sends onPostExecute to the error alert.
                ProfileInternal = null;

            }

            return null;

        }


        @Override
        protected void onPostExecute(Void result) {


            Progressdialog.dismiss();


            if (ProfileInternal != null) {

                SharedPreferences.Editor editor2 = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE).edit();


                // A null or empty name is stored as "", so readers always find a string for these
                // two keys.
                if (ProfileInternal.lastname != null && ProfileInternal.lastname.length() > 0) {

                    editor2.putString("INTERNAL_SNAME", ProfileInternal.lastname);

                } else {

                    editor2.putString("INTERNAL_SNAME", "");
                }

                if (ProfileInternal.firstname != null && ProfileInternal.firstname.length() > 0) {


                    editor2.putString("INTERNAL_FNAME", ProfileInternal.firstname);
                } else {

                    editor2.putString("INTERNAL_FNAME", "");
                }


                // Phone and photo URL are stored as returned. A null value makes putString remove
                // the key.
                editor2.putString("INTERNAL_PHONE", ProfileInternal.phone);
                editor2.putString("PHOTO_URL", ProfileInternal.userimageurl);

                editor2.commit();


                // Opt-in given: the session is recorded and the main screen opens. Otherwise the
                // dialog runs with 1, and answering it sends UpdateOptinAsyncTask.
                if (OPT_IN.equalsIgnoreCase("1")){

                    start_session();
                    Intent intent1 = new Intent(MainActivity.this, MainActivity1.class);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);

                }else{

                    opt_in(1);

                }


            } else {

                showAlert(getResources().getString(R.string.nostoixeiaeisodou));
            }
        }// end of onPostExecute(Void result)

    }// end of asynctask



    /**
     * Uploads the profile passed as the first argument, with the transfer bitmap and the _taken
     * flag. The result follows the same convention as the login task: "0" means failure, anything
     * else is the new token.
     */
    private class PutProfileAsyncTask extends AsyncTask<GetProfileInternal, Void, Void> {


        JSONArray array;
        /**
         * async task instance for sending the signup profile
         */

        String getNotice = "0";

        @Override
        protected void onPreExecute() {

            Progressdialog.show();

        }


        @Override
        protected Void doInBackground(GetProfileInternal... params) {

            GetProfileInternal ProfileInternal = params[0];


            try {

                getNotice = RestClientSSLCitysdk.connectputSignup(UrlInternalSignup,ProfileInternal, getBaseContext() ,imagefortransfer,_taken);


            } catch (Exception e) {

            }

            return null;

        }// end of doInBackground(GetProfileInternal... params)


        @Override
        protected void onPostExecute(Void result) {


            Progressdialog.dismiss();


            if (!getNotice.equals("0")) {

                SharedPreferences settings5 = MainActivity.this.getSharedPreferences(
                        "ContactInfoSettings", MODE_PRIVATE);

                SharedPreferences.Editor editor5 = settings5.edit();

                // Set the values to Strings.
                editor5.putString("NOTICE", getNotice);

                //Commit the edits.
                editor5.commit();


                // Copies the new credentials to the login page. This must run before
                // doclearsignup, which empties the signup fields being read.
                enteremail.setText(enteremail_signup.getText().toString());
                enterpassword.setText(enterpassword_signup.getText().toString());


                doclearsignup();

                flipview.setInAnimation(MainActivity.this, R.anim.in_left);
                flipview.setOutAnimation(MainActivity.this, R.anim.out_right);
                flipview.showNext();


                // Opens the credentials section so the copied email and password are shown for the
                // user to log in.
                accordion_view.toggleSection(0);


            } else {

               // "2" picks the duplicate-account message; any other status gets the general signup
               // error.
               if(StatusofResponse.equalsIgnoreCase("2")){

                   showAlert(getResources().getString(R.string.doubleuser));

               }else{

                   showAlert(getResources().getString(R.string.errorinternalsignup));
               }



            }


        }// end of onPostExecute(Void result)


    }// end of asynctask








    /**
     * Opens or closes the login credentials section.
     */
    public void showcredentials(View view) {

        accordion_view.toggleSection(0);

    }

    /**
     * putget 0 comes from register (signup) and 1 from GetInternalProfileAsyncTask (after login).
     */
    private void opt_in(int putget) {

        showConfirmDialog(putget);

    }


    private void showConfirmDialog(final int putget) {

        // Closes any dialog still showing, so only one opt-in dialog is open at a time.
        if (custom_dialog != null && custom_dialog.isShowing()) {
            custom_dialog.dismiss();
        }

        custom_dialog = new ShowOPTINDialog(MainActivity.this);
        custom_dialog.setCancelable(false);
        custom_dialog.show();


        //-------------- findViewById() must be called from custom_dialog -------------//
        TextView terms = (TextView) custom_dialog.findViewById(R.id.terms);
        // Scrolling movement lets long terms text scroll inside its view.
        terms.setMovementMethod(new ScrollingMovementMethod());
        terms.setText(R.string.optinterms);


        TextView answerlater = (TextView) custom_dialog.findViewById(R.id.answerlater);
        answerlater.setClickable(true);
        answerlater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Answering later sends nothing. Neither the signup profile nor the opt-in is
                // sent, and the user stays on this screen.
                custom_dialog.dismiss();
                showAlert(getResources().getString(R.string.optinnotdone));

            }
        });


        TextView answernow = (TextView) custom_dialog.findViewById(R.id.answernow);
        answernow.setClickable(true);
        answernow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Starts the matching request before the dialog closes; putget was fixed when the
                // dialog was built.
                GoOnWithLogin(putget);


                custom_dialog.dismiss();

            }
        });


        Button termsbutton = (Button) custom_dialog.findViewById(R.id.termsbutton);
        termsbutton.setClickable(true);
        termsbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opens the signup terms over the dialog; the dialog stays open underneath.
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("TYPOS", "2");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);


            }
        });




    }


    // 1 updates the opt-in after a login, anything else sends the signup profile
    private void GoOnWithLogin(int putget) {

        // PutProfileAsyncTask gets the activity's ProfileInternal that register has just filled
        // in.
        if (putget==1) {

            new UpdateOptinAsyncTask().execute();


        }else{

            new PutProfileAsyncTask().execute(ProfileInternal);

        }



    }

    /**
     * Sends opt-in value "1" with the stored token. A result other than "0" records the session
     * and opens the main screen.
     */
    private class UpdateOptinAsyncTask extends AsyncTask<Void, Void, Void> {


        JSONArray array;
        /**
         * async task instance for sending the opt-in answer
         */

        String getNotice = "0";

        @Override
        protected void onPreExecute() {

            Progressdialog.show();

        }


        @Override
        protected Void doInBackground(Void... params) {


            try {

                SharedPreferences settings4 = getSharedPreferences("ContactInfoSettings", MODE_PRIVATE);

                String notice = settings4.getString("NOTICE", "");


                // NOTICE was stored by GetLoginAsyncTask on the login path that leads here.
                getNotice = RestClientSSLCitysdk.connectputOptIn(UrlOptIn, getBaseContext(), "1", notice);


            } catch (Exception e) {


            }

            return null;

        }// end of doInBackground(Void... params)


        @Override
        protected void onPostExecute(Void result) {

            Progressdialog.dismiss();


            if (!getNotice.equals("0")) {

                    start_session();
                    Intent intent1 = new Intent(MainActivity.this, MainActivity1.class);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);

            } else {


                showAlert(getResources().getString(R.string.errorsocialsignup));


            }


        }// end of onPostExecute(Void result)

    }// end of asynctask



    private void MultipleChoicesDialog() {

    }


    /**
     * Maps codes 0 to 3 to short English reasons, e.g. 2 gives "Network Error". Any other code
     * gives "".
     */
    private String getErrorReason(int errorCode) {

        String errorReason = "";

        switch (errorCode) {
            case 0:
                errorReason = "Internal error";
                break;
            case 1:
                errorReason = "Invalid request";
                break;
            case 2:
                errorReason = "Network Error";
                break;
            case 3:
                errorReason = "No fill";
                break;
        }

        return errorReason;
    }

}
