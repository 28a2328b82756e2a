/*
 * Retries the app's pending report traffic, which is kept in three SQLite tables: TmpRequest holds
 * reports not yet submitted, Tokens holds submissions that got a token instead of a request id,
 * and TmpRequestUserDetails holds request ids whose user link still has to be uploaded. Each run
 * of onHandleIntent raises every row's tries count, drops and announces rows past the limit, then
 * works through the tables in that order, deleting whatever the server accepted. Earlier passes
 * insert into later tables (saveTokenDetails, saveRequestUserDetails, CopyTokenToUserDetails), so
 * those rows are retried later in the same run. The SUCCESS flags and deletion lists are shared
 * across passes and decide the closing notifications. On Android O and later, onCreate also runs
 * the service in the foreground and re-arms an alarm that starts it again an hour later.
 */
package com.mitavan.polipragmon;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SendPendingReportsService extends IntentService {
    public static final String TAG = "GCM Demo";
    private NotificationManager mNotificationManager;
    private android.graphics.Bitmap myimage = null;
    /**
     * Bitmap of the current report's photo, filled by getimage and read by the upload step. It is
     * only read when getimage returned true for the same row, so a bitmap left over from an
     * earlier row is never sent.
     */
    private Bitmap imagefortransfer = null;
    /**
     * Reset at the start of every run and then overwritten by each report or user-detail outcome,
     * so at the end it holds the result of the last one processed. It is combined with the
     * emptiness checks to decide on the "all pending sent" notification.
     */
    boolean SUCCESS = false;
    /**
     * Same idea as SUCCESS, but only for the token polling pass.
     */
    boolean SUCCESS_TOKEN = false;
    /**
     * Limit on the tries column. Because the counts are raised before the check and the test is
     * strict, a row whose count goes from 10 to 11 in this run is purged before any send attempt.
     */
    int NumberOfTries = 10;
    /**
     * Sent reports: date holds the row's _Image key used for the delete, and title holds
     * _SUB_Name, which also names the photo file to remove. The rows are deleted only after the
     * cursor is closed, and the list is cleared afterwards because it is an instance field.
     */
    ArrayList<Getseconduserdet> fordelete = new ArrayList<>();
    /**
     * RequestIDs whose user details were uploaded, deleted from TmpRequestUserDetails after that
     * pass.
     */
    ArrayList<String> fordeleteSecondPost = new ArrayList<>();
    /**
     * Url_token values that resolved to a request id, deleted from Tokens after the polling pass.
     */
    ArrayList<String> fordeleteTokens = new ArrayList<>();
    /**
     * Helper created at construction with the service as its context; every pass in onHandleIntent
     * uses the one writable database from it.
     */
    RequestIDDatabaseHelper mDatabase = new RequestIDDatabaseHelper(SendPendingReportsService.this);
    public SendPendingReportsService() {
        super("SendPendingReportsService");
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time, so the passes below never
     * overlap with another run of this method.
     */
    @Override
    protected void onHandleIntent(Intent intent) {


        SQLiteDatabase database = mDatabase.getWritableDatabase();
        ContentValues values;
        ArrayList<String> deletelist = new ArrayList<>();
        ArrayList<String> deletelisttoken = new ArrayList<>();
        ArrayList<String> deletelistrequest = new ArrayList<>();
        ArrayList<String> notificationtextlist = new ArrayList<>();
        SUCCESS = false;
        SUCCESS_TOKEN = false;

        // Counting the attempt first means that a row failing on every run reaches the limit after
        // a fixed number of runs, even when the network call itself throws.
        database.execSQL("UPDATE TmpRequest SET tries = tries +1");
        database.execSQL("UPDATE Tokens SET tries = tries +1");
        database.execSQL("UPDATE TmpRequestUserDetails SET tries = tries +1");

        // Purge pass for unsent reports; it collects keys and summaries first because rows are not
        // deleted while the cursor is open.
        Cursor cursor = database.rawQuery("SELECT tries,_Image,_SUB_Summary from TmpRequest", null);
        if (cursor.moveToFirst()) {

            for (int p = 0; p < cursor.getCount(); p++) {

                if (cursor.getInt(cursor.getColumnIndex("tries")) > NumberOfTries) {
                    deletelist.add(cursor.getString(cursor.getColumnIndex("_Image")));
                    notificationtextlist.add(cursor.getString(cursor.getColumnIndex("_SUB_Summary")));

                }

                cursor.moveToNext();
            }
        }
        cursor.close();
        // One notification per dropped report, showing its summary after the localized prefix.
        for (String item : notificationtextlist) {
            String text = getResources().getString(R.string.requestsDeleted) + " : " + item;
            sendNotification(text);
        }

        // The delete uses _Image as the key, so any rows sharing that value are removed together.
        for (String item : deletelist) {
            database.delete("TmpRequest", "_Image=?",
                    new String[]{item});
        }
        // The lists are reused by the next purge pass, so they are emptied here.
        deletelist.clear();
        notificationtextlist.clear();
        // Purge pass for tokens; the notification shows the Token column and the delete uses
        // Url_token as the key.
        cursor = database.rawQuery("SELECT tries,Url_token,Token from Tokens", null);
        if (cursor.moveToFirst()) {

            for (int p = 0; p < cursor.getCount(); p++) {

                if (cursor.getInt(cursor.getColumnIndex("tries")) > NumberOfTries) {
                    deletelisttoken.add(cursor.getString(cursor.getColumnIndex("Url_token")));
                    notificationtextlist.add(cursor.getString(cursor.getColumnIndex("Token")));

                }

                cursor.moveToNext();
            }

        }

        cursor.close();
        for (String item : notificationtextlist) {
            String text = getResources().getString(R.string.tokensDeleted) + " : " + item;
            sendNotification(text);
        }

        for (String item : deletelisttoken) {
            database.delete("Tokens", "Url_token=?",
                    new String[]{item});
        }

        deletelisttoken.clear();
        notificationtextlist.clear();

        // Purge pass for pending user links, where RequestID is both the delete key and the
        // notification text.
        cursor = database.rawQuery("SELECT tries,RequestID from TmpRequestUserDetails", null);
        if (cursor.moveToFirst()) {

            for (int p = 0; p < cursor.getCount(); p++) {

                if (cursor.getInt(cursor.getColumnIndex("tries")) > NumberOfTries) {
                    deletelistrequest.add(cursor.getString(cursor.getColumnIndex("RequestID")));
                    notificationtextlist.add(cursor.getString(cursor.getColumnIndex("RequestID")));

                }

                cursor.moveToNext();
            }

        }

        cursor.close();

        for (String item : notificationtextlist) {
            String text = getResources().getString(R.string.userrelationwithrequestsDeleted) + " : " + item;
            sendNotification(text);
        }


        for (String item : deletelistrequest) {
            database.delete("TmpRequestUserDetails", "RequestID=?",
                    new String[]{item});
        }
        deletelistrequest.clear();
        notificationtextlist.clear();


        // Main send pass. The selected columns have to include every column that getRequest and
        // getimage read, because getColumnIndex returns -1 for a missing column.
        cursor = database.rawQuery("SELECT Attributes,POST_phone,POST_last_name,POST_first_name,POST_email" +
                ",Anonymous,UserType,Token,_Image,_SUB_Name,_SUB_Category,_SUB_Type,_SUB_Summary,_SUB_Address," +
                "_SUB_FreeText3,_SUB_FreeText2,Url311,UrlExtended311,ApiKey,CITY,UserEmailOrDisplayName,Jurisdiction_id_open311,media_url from TmpRequest", null);
        if (cursor.moveToFirst()) {

            for (int p = 0; p < cursor.getCount(); p++) {
                RequestList tmppost = new RequestList();
                String Anonymous = null;
                String Token;
                String UserType = null;
                boolean imageExist = false;
                String extendedApiKey = "API_KEY_PLACEHOLDER";
                // Builds the request body from the row's non-null columns.
                tmppost = getRequest(cursor);
                if (!cursor.isNull(cursor.getColumnIndex("Anonymous"))) {


                    Anonymous = cursor.getString(cursor.getColumnIndex("Anonymous"));
                }


                if (!cursor.isNull(cursor.getColumnIndex("UserType"))) {

                    UserType = cursor.getString(cursor.getColumnIndex("UserType"));

                }

                Token = null;
                if (!cursor.isNull(cursor.getColumnIndex("Token"))) {


                    Token = cursor.getString(cursor.getColumnIndex("Token"));
                }


                String mediaurl = cursor.getString(cursor.getColumnIndex("media_url"));
                // A photo is read from disk only when no media URL has been stored, which means
                // null or "0". Otherwise the stored URL that getRequest copied is sent as it is.
                if (mediaurl == null || mediaurl.equals("0")) {

                    imageExist = getimage(cursor);
                }


                // Stays empty when anything below throws, so none of the outcome branches match
                // and the report is kept for the next run.
                String REQUEST_FINAL_WCF = "";
                String SUBMISSION_IDFINAL = "0";


                try {


                    String url = cursor.getString(cursor.getColumnIndex("Url311"));
                    url = url + "requests.json";
                    String apikey = cursor.getString(cursor.getColumnIndex("ApiKey"));
                    String jurisdiction = cursor.getString(cursor.getColumnIndex("Jurisdiction_id_open311"));
                    String CITY = cursor.getString(cursor.getColumnIndex("CITY"));

                    // True by default so that reports without a photo go straight to the submit
                    // step.
                    boolean imageSent = true;
                    if (imageExist) {

                        try {
                            String imageUrlURL = cursor.getString(cursor.getColumnIndex("UrlExtended311"));
                            imageUrlURL = imageUrlURL + "sendonlyimage.json";
                            // Uploads the bitmap to the extended endpoint, and the returned URL
                            // becomes the report's media_url for the submit call.
                            String imageurl = RestClientSSLCitysdk.connectputimageextended(imageUrlURL, getBaseContext(), imagefortransfer, imageExist, extendedApiKey, CITY);

                            tmppost.media_url = imageurl;
                        } catch (Exception d) {
                            // without its image the request is not sent this time
                            imageSent = false;
                        }

                    }

                    if (imageSent) {
                        try {



                            // The submit response is classified by substring in this order: "0"
                            // means error, then "blackbox", then "token", then "service". A
                            // response containing both "blackbox" and "token" is therefore handled
                            // as blackbox.
                            String response = RestClientSSLCitysdk.connectputnoimage(url, tmppost, getBaseContext(), apikey, jurisdiction);

                            if (response.equals("0")) {
                                REQUEST_FINAL_WCF = "error";

                            } else if (response.contains("blackbox")) {
                                REQUEST_FINAL_WCF = "blackbox";

                            } else if (response.contains("token")) {
                                REQUEST_FINAL_WCF = "token";

                                try {
                                    // The response is expected to be comma separated with the
                                    // value second. For example, "token,T1" with jurisdiction J
                                    // gives the URL Url311 + "tokens/T1.json?jurisdiction_id=J".
                                    String[] TokenList = response.split("\\,");
                                    response = TokenList[1];

                                    String url_token = cursor.getString(cursor.getColumnIndex("Url311"));
                                    url_token = url_token + "tokens/" + response + ".json";

                                    // The query parameter is only added when a jurisdiction id is
                                    // set.
                                    if (!jurisdiction.equalsIgnoreCase("")) {

                                        url_token = url_token + "?jurisdiction_id=" + jurisdiction;
                                    }

                                    UserDetailsofRequest savePost = new UserDetailsofRequest();
                                    savePost.Token = Token;
                                    savePost.RequestTypeID = tmppost.service_code;
                                    savePost.Anonymous = Anonymous;
                                    String citynamelocal = cursor.getString(cursor.getColumnIndex("CITY"));
                                    String Url311Local = cursor.getString(cursor.getColumnIndex("Url311"));
                                    String UrlExtended311Local = cursor.getString(cursor.getColumnIndex("UrlExtended311"));
                                    String UserEmailOrDisplayName = cursor.getString(cursor.getColumnIndex("UserEmailOrDisplayName"));
                                    // The report's UserType is stored as LoginType, so that the
                                    // polling pass later knows whether to keep the id locally or
                                    // link it to a user.
                                    saveTokenDetails(UserType, url_token, savePost, database, citynamelocal, Url311Local, UrlExtended311Local
                                            , apikey, UserEmailOrDisplayName);
                                } catch (Exception t) {
                                    // the request still counts as sent with a token
                                }
                            } else if (response.contains("service")) {
                                try {
                                    // "service,42" becomes "42". Without a comma, indexing [1]
                                    // throws, and the catch keeps the whole response as the id.
                                    String[] IDList = response.split("\\,");
                                    response = IDList[1];
                                } catch (Exception f) {
                                    // keep the whole response as the request id
                                }
                                SUBMISSION_IDFINAL = response;
                                REQUEST_FINAL_WCF = "service";
                            }

                        } catch (Exception w) {
                            // the request stays pending for the next run
                        }
                    }

                } catch (Exception e) {
                    // the request stays pending for the next run
                }


                // For an accepted report, the row and its photo are queued for deletion whatever
                // happens to the user link afterwards.
                if (REQUEST_FINAL_WCF.equalsIgnoreCase("service")) {
                    SUCCESS = true;
                    Getseconduserdet todelete = new Getseconduserdet();
                    todelete.date = cursor.getString(cursor.getColumnIndex("_Image"));
                    todelete.title = cursor.getString(cursor.getColumnIndex("_SUB_Name"));

                    fordelete.add(todelete);

                    // Guests, or rows with no user type, keep the request id locally in RequestID
                    // together with the current date-time and city, instead of linking it to an
                    // account.
                    if (UserType == null || UserType.equalsIgnoreCase("Guest")) {
                        DateFormat dateFormat = DateFormat.getDateTimeInstance();
                        Calendar cal = Calendar.getInstance();
                        String date = dateFormat.format(cal.getTime());

                        values = new ContentValues();

                        values.put("SUB_ID", SUBMISSION_IDFINAL);
                        values.put("Date", date);
                        values.put("CITY", cursor.getString(cursor.getColumnIndex("CITY")));
                        database.insert("RequestID", null, values);
                    } else {
                        UserDetailsofRequest savePost = new UserDetailsofRequest();
                        savePost.Token = Token;
                        savePost.RequestID = SUBMISSION_IDFINAL;
                        savePost.RequestTypeID = tmppost.service_code;
                        savePost.Anonymous = Anonymous;
                        String urllocal = cursor.getString(cursor.getColumnIndex("UrlExtended311"));
                        urllocal = urllocal + "matchuserrequest.json";


                        String city = cursor.getString(cursor.getColumnIndex("CITY"));
                        // Registered users get the request id matched to their details on the
                        // extended endpoint.
                        String successmatchuserrequest = RestClientSSLCitysdk.connectputUserDetails(urllocal, getBaseContext(), savePost, extendedApiKey, city);

                        // A "0" reply queues the link in TmpRequestUserDetails, and the
                        // user-details pass further down in this same run retries it.
                        if (successmatchuserrequest.equals("0")) {

                            SUCCESS = false;



                            saveRequestUserDetails(savePost, database, cursor.getString(cursor.getColumnIndex("CITY")),
                                    cursor.getString(cursor.getColumnIndex("Url311")), cursor.getString(cursor.getColumnIndex("UrlExtended311"))
                                    , extendedApiKey, cursor.getString(cursor.getColumnIndex("UserEmailOrDisplayName")));
                        } else {
                            SUCCESS = true;


                        }

                    }
                } else if (REQUEST_FINAL_WCF.equalsIgnoreCase("error")) {

                    // On an error the report is not queued for deletion, so it is sent again on
                    // the next run until its tries run out.
                    SUCCESS = false;
                } else if (REQUEST_FINAL_WCF.equalsIgnoreCase("blackbox")) {
                    // Blackbox replies remove the report without storing any request id.
                    SUCCESS = true;
                    Getseconduserdet todelete = new Getseconduserdet();
                    todelete.date = cursor.getString(cursor.getColumnIndex("_Image"));
                    todelete.title = cursor.getString(cursor.getColumnIndex("_SUB_Name"));

                    fordelete.add(todelete);
                } else if (REQUEST_FINAL_WCF.equalsIgnoreCase("token")) {
                    // Token replies remove the report; the token row saved above carries it on to
                    // the polling pass.
                    SUCCESS = true;
                    Getseconduserdet todelete = new Getseconduserdet();
                    todelete.date = cursor.getString(cursor.getColumnIndex("_Image"));
                    todelete.title = cursor.getString(cursor.getColumnIndex("_SUB_Name"));

                    fordelete.add(todelete);
                }


                cursor.moveToNext();
            }
        }
        cursor.close();

        // Deletes sent reports only after their cursor is closed, then removes each report's
        // photo, <_SUB_Name>.jpg, from the app's external files folder.
        for (Getseconduserdet item : fordelete) {
            database.delete("TmpRequest", "_Image=?",
                    new String[]{item.date});

            String name = item.title + ".jpg";

            String state = Environment.getExternalStorageState();
            boolean writeable = false;

            // Read-only and all other storage states leave writeable false, so the photo is then
            // kept.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                writeable = true;
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                writeable = false;
            }

            if (writeable == true) {
                File mediaStorageDir = new File(getExternalFilesDir(null) + "/polipragmon");
                // The file is deleted only when the folder can be written; any exception is
                // printed and the loop goes on to the next report.
                if (mediaStorageDir.canWrite()) {
                    File file = new File(mediaStorageDir, name);

                    try {
                        if (file.exists()) {

                            file.delete();

                        }
                    } catch (Exception t) {

                        t.printStackTrace();
                    }
                }
            }
        }
        fordelete.clear();

        // Polling pass. It also covers tokens that the send pass inserted moments earlier in this
        // run.
        cursor = database.rawQuery("SELECT Token,RequestTypeID,Anonymous,Url311,UrlExtended311,ApiKey,CITY,UserEmailOrDisplayName,LoginType,Url_token from Tokens", null);
        if (cursor.moveToFirst()) {

            for (int p = 0; p < cursor.getCount(); p++) {
                String LoginType;
                String REQUEST_FINAL_WCF = "0";
                String Url_token = cursor.getString(cursor.getColumnIndex("Url_token"));
                LoginType = cursor.getString(cursor.getColumnIndex("LoginType"));
                // The lookup returns "0" when no request id is available yet; any other value is
                // taken as the request id.
                REQUEST_FINAL_WCF = RestClientSSLCitysdk.connectgetServiceRequestIdFromToken(Url_token, getBaseContext());


                if (REQUEST_FINAL_WCF.equals("0")) {
                    SUCCESS_TOKEN = false;
                } else {
                    SUCCESS_TOKEN = true;
                    fordeleteTokens.add(Url_token);
                    // Same guest/registered split as in the send pass, this time using the
                    // LoginType stored with the token.
                    if (LoginType == null || LoginType.equalsIgnoreCase("Guest")) {
                        DateFormat dateFormat = DateFormat.getDateTimeInstance();
                        Calendar cal = Calendar.getInstance();

                        String date = dateFormat.format(cal.getTime());
                        values = new ContentValues();

                        values.put("SUB_ID", REQUEST_FINAL_WCF);
                        values.put("Date", date);
                        values.put("CITY", cursor.getString(cursor.getColumnIndex("CITY")));
                        database.insert("RequestID", null, values);
                    } else {
                        // Copies the token row into TmpRequestUserDetails with the new id, and the
                        // next pass uploads it in this same run.
                        CopyTokenToUserDetails(REQUEST_FINAL_WCF, cursor, database);


                    }
                }

                cursor.moveToNext();
            }
        }
        cursor.close();
        for (String item : fordeleteTokens) {
            database.delete("Tokens", "Url_token=?",
                    new String[]{item});
        }
        fordeleteTokens.clear();
        // Upload pass for pending user links. A "0" reply keeps the row for the next run, and any
        // other reply queues its RequestID for deletion.
        cursor = database.rawQuery("SELECT Token,RequestID,RequestTypeID,Anonymous,Url311,UrlExtended311,ApiKey,CITY,UserEmailOrDisplayName from TmpRequestUserDetails", null);
        if (cursor.moveToFirst()) {

            for (int p = 0; p < cursor.getCount(); p++) {
                UserDetailsofRequest savePost = new UserDetailsofRequest();
                String Token = cursor.getString(cursor.getColumnIndex("Token"));
                String RequestID = cursor.getString(cursor.getColumnIndex("RequestID"));
                String RequestTypeID = cursor.getString(cursor.getColumnIndex("RequestTypeID"));
                String Anonymous = cursor.getString(cursor.getColumnIndex("Anonymous"));
                savePost.Token = Token;
                savePost.RequestID = RequestID;
                savePost.RequestTypeID = RequestTypeID;
                savePost.Anonymous = Anonymous;
                String urllocal = cursor.getString(cursor.getColumnIndex("UrlExtended311"));
                urllocal = urllocal + "matchuserrequest.json";
                String CITY = cursor.getString(cursor.getColumnIndex("CITY"));
                // Uses the same fixed key string as the send pass, not the row's stored ApiKey.
                String successmatchuserrequest = RestClientSSLCitysdk.connectputUserDetails(urllocal, getBaseContext(), savePost, "API_KEY_PLACEHOLDER", CITY);
                if (successmatchuserrequest.equals("0")) {
                    SUCCESS = false;
                } else {
                    SUCCESS = true;

                    fordeleteSecondPost.add(RequestID);


                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        for (String item : fordeleteSecondPost) {
            database.delete("TmpRequestUserDetails", "RequestID=?",
                    new String[]{item});
        }
        fordeleteSecondPost.clear();
        cursor = database.rawQuery("SELECT POST_phone,POST_last_name,POST_first_name,POST_email" +
                ",Anonymous,UserType,Token,_Image,_SUB_Name,_SUB_Category,_SUB_Type,_SUB_Summary,_SUB_Address," +
                "_SUB_FreeText3,_SUB_FreeText2 from TmpRequest", null);
        // moveToFirst returns false on an empty result, so these three flags say whether each
        // table still holds rows after all passes.
        boolean notempty = cursor.moveToFirst();
        cursor.close();
        cursor = database.rawQuery("SELECT Token from Tokens", null);
        boolean notemptytoken = cursor.moveToFirst();
        cursor.close();

        cursor = database.rawQuery("SELECT Token from TmpRequestUserDetails", null);
        boolean notempty2 = cursor.moveToFirst();

        cursor.close();


        // Announces full success only when the last outcome succeeded and both the report and
        // user-link tables are empty; leftover tokens do not block it.
        if (SUCCESS && !notempty && !notempty2) {
            sendNotification(getResources().getString(R.string.pendingok));
        }

        // Tokens get their own notification once the last poll succeeded and no tokens remain.
        if (SUCCESS_TOKEN && !notemptytoken) {
            sendNotification(getResources().getString(R.string.tokensok));
        }


        // Release the wake lock held by the receiver.
        NetworkBroadcastReceiver.completeWakefulIntent(intent);

        // The Handler is bound to the looper of the thread running this method, and it calls
        // stopSelf one minute (60000 ms) later.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                SendPendingReportsService.this.stopSelf();
            }
        };

        handler.postDelayed(r, 60000);


    }

    /**
     * Posts one notification for msg; tapping it opens IntroActivity with the text in the
     * "NotificationMessage" extra. CLEAR_TOP with SINGLE_TOP reuses a running IntroActivity
     * instead of stacking a new one.
     */
    private void sendNotification(String msg) {
        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent;
        Intent intent = new Intent(this,IntroActivity.class);
        intent.putExtra( "NotificationMessage", msg );
        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
        // The request code and the notification id both come from the current millisecond (0–999).
        // A notification posted with an id already in use replaces the earlier one, and
        // FLAG_UPDATE_CURRENT puts the new extra on a matching PendingIntent.
        contentIntent = PendingIntent.getActivity(this, Calendar.getInstance().get(Calendar.MILLISECOND), intent,PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder;
        // From Android O a notification must belong to a channel; the builder constructor binds
        // CHAN_ID, and the shared channel is created here on first use with high importance.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            Log.i("Praeda","android 8");

            final String CHAN_ID = "default_channel_id";

            builder =  new Notification.Builder(this,CHAN_ID)
                    .setSmallIcon(R.drawable.ic_logo_icon2_transparent)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setStyle(new Notification.BigTextStyle().bigText(msg))
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentText(msg);
            builder.setContentIntent(contentIntent);
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel chan = notificationManager.getNotificationChannel(CHAN_ID);

            if (chan == null) {
                chan = new NotificationChannel(CHAN_ID, "Default Channel", NotificationManager.IMPORTANCE_HIGH);
                chan.setLightColor(Color.GREEN);
                chan.enableVibration(true);
                notificationManager.createNotificationChannel(chan);
                builder.setChannelId(CHAN_ID);
            }
        } else {

            // Before O, the channel-less builder is used with the same content.
            builder =
                    new Notification.Builder(this)
                            .setSmallIcon(R.drawable.ic_logo_icon2_transparent)
                            .setContentTitle(getResources().getString(R.string.app_name))
                            .setStyle(new Notification.BigTextStyle().bigText(msg))
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setContentText(msg);

            builder.setContentIntent(contentIntent);
        }

        mNotificationManager.notify(Calendar.getInstance().get(Calendar.MILLISECOND), builder.build());
    }


    /**
     * Maps the report row onto the request body, copying only non-null columns: _SUB_Summary goes
     * to description, _SUB_Category to service_code, _SUB_FreeText2 to lon and _SUB_FreeText3 to
     * lat. Null columns leave the RequestList field as constructed. The cursor must contain every
     * column named here.
     */
    private RequestList getRequest(Cursor cursor) {
        RequestList tmppost = new RequestList();
        if (!cursor.isNull(cursor.getColumnIndex("Attributes"))) {
            tmppost.Attributes = cursor.getString(cursor.getColumnIndex("Attributes"));

        }
        if (!cursor.isNull(cursor.getColumnIndex("media_url"))) {
            tmppost.media_url = cursor.getString(cursor.getColumnIndex("media_url"));

        }
        if (!cursor.isNull(cursor.getColumnIndex("_SUB_Summary"))) {
            tmppost.description = cursor.getString(cursor.getColumnIndex("_SUB_Summary"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("_SUB_Category"))) {
            tmppost.service_code = cursor.getString(cursor.getColumnIndex("_SUB_Category"));

        }

        if (!cursor.isNull(cursor.getColumnIndex("_SUB_Address"))) {
            tmppost.POST_address_string = cursor.getString(cursor.getColumnIndex("_SUB_Address"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("_SUB_FreeText2"))) {
            tmppost.lon = cursor.getString(cursor.getColumnIndex("_SUB_FreeText2"));
        }

        if (!cursor.isNull(cursor.getColumnIndex("_SUB_FreeText3"))) {
            tmppost.lat = cursor.getString(cursor.getColumnIndex("_SUB_FreeText3"));
        }


        if (!cursor.isNull(cursor.getColumnIndex("POST_email"))) {
            tmppost.POST_email = cursor.getString(cursor.getColumnIndex("POST_email"));
        }
        if (!cursor.isNull(cursor.getColumnIndex("POST_first_name"))) {
            tmppost.POST_first_name = cursor.getString(cursor.getColumnIndex("POST_first_name"));

        }
        if (!cursor.isNull(cursor.getColumnIndex("POST_last_name"))) {
            tmppost.POST_last_name = cursor.getString(cursor.getColumnIndex("POST_last_name"));

        }

        if (!cursor.isNull(cursor.getColumnIndex("POST_phone"))) {
            tmppost.POST_phone = cursor.getString(cursor.getColumnIndex("POST_phone"));

        }
        return tmppost;
    }


    /**
     * Loads <_SUB_Name>.jpg from the app's external polipragmon folder into imagefortransfer,
     * accepting mounted or read-only storage. It returns true only when the file exists and
     * decodes to a bitmap; otherwise the report is sent without a photo.
     */
    private boolean getimage( Cursor cursor) {

        String state = Environment.getExternalStorageState();
        boolean readable = false;

        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            readable = true;
        }

        if (readable == true) {
            String name = cursor.getString(cursor.getColumnIndex("_SUB_Name")) + ".jpg";

            String mediafolder = getExternalFilesDir(null) + "/polipragmon/" + name;
            File fileExist = new File(mediafolder);
            if (fileExist.exists()) {
                android.graphics.BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                imagefortransfer = BitmapFactory.decodeFile(fileExist.getAbsolutePath());
                if (imagefortransfer != null) {

                    return true;
                }

            }
        }

        return false;
    }

    /**
     * Queues a user link for the upload pass in onHandleIntent. The caller supplies the request
     * id, type, token and anonymity through upt, and the endpoint data through the other
     * arguments.
     */
    public static void saveRequestUserDetails(UserDetailsofRequest upt, SQLiteDatabase database,
                                       String CITYcurrentlocal, String Url311, String UrlExtended311
            , String ApiKey, String UserEmailOrDisplayName) {
        ContentValues values = new ContentValues();
        values.put("Token", upt.Token);
        values.put("RequestID", upt.RequestID);
        values.put("RequestTypeID", upt.RequestTypeID);
        values.put("Anonymous", upt.Anonymous);
        values.put("CITY", CITYcurrentlocal);
        values.put("UserEmailOrDisplayName", UserEmailOrDisplayName);
        values.put("Url311", Url311);
        values.put("UrlExtended311", UrlExtended311);
        values.put("ApiKey", ApiKey);
        database.insert("TmpRequestUserDetails", null, values);
    }

    /**
     * Stores a token for the polling pass; Url_token is the full lookup URL built by the caller,
     * and LoginType later picks the guest or registered path.
     */
    public static void saveTokenDetails(String LoginType, String Url_token, UserDetailsofRequest upt, SQLiteDatabase database,
                                 String CITYcurrentlocal, String Url311, String UrlExtended311
            , String ApiKey, String UserEmailOrDisplayName) {
        ContentValues values = new ContentValues();
        values.put("LoginType", LoginType);
        values.put("Url_token", Url_token);
        values.put("Token", upt.Token);
        values.put("RequestTypeID", upt.RequestTypeID);
        values.put("Anonymous", upt.Anonymous);
        values.put("CITY", CITYcurrentlocal);
        values.put("UserEmailOrDisplayName", UserEmailOrDisplayName);
        values.put("Url311", Url311);
        values.put("UrlExtended311", UrlExtended311);
        values.put("ApiKey", ApiKey);

        database.insert("Tokens", null, values);
    }

    /**
     * The cursor must sit on a Tokens row that selects Token, RequestTypeID, Anonymous, CITY,
     * UserEmailOrDisplayName, Url311, UrlExtended311 and ApiKey; the polling query does.
     */
    public void CopyTokenToUserDetails(String SUBMISSION_IDFINAL, Cursor cursor, SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("Token", cursor.getString(cursor.getColumnIndex("Token")));
        values.put("RequestID", SUBMISSION_IDFINAL);
        values.put("RequestTypeID", cursor.getString(cursor.getColumnIndex("RequestTypeID")));
        values.put("Anonymous", cursor.getString(cursor.getColumnIndex("Anonymous")));
        values.put("CITY", cursor.getString(cursor.getColumnIndex("CITY")));
        values.put("UserEmailOrDisplayName", cursor.getString(cursor.getColumnIndex("UserEmailOrDisplayName")));
        values.put("Url311", cursor.getString(cursor.getColumnIndex("Url311")));

        values.put("UrlExtended311", cursor.getString(cursor.getColumnIndex("UrlExtended311")));

        values.put("ApiKey", cursor.getString(cursor.getColumnIndex("ApiKey")));

        database.insert("TmpRequestUserDetails", null, values);
    }

    /**
     * Work happens only on Android O and later, where the service must go to the foreground and
     * carry a notification shortly after being started.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            String msg = getString(R.string.service_running) + " " + getString(R.string.pendingreports);

            Notification.Builder builder;


            Log.i("Praeda","android 8");

            final String CHAN_ID = "default_channel_id";

            builder =  new Notification.Builder(this,CHAN_ID)
                    .setSmallIcon(R.drawable.ic_logo_icon2_transparent)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setStyle(new Notification.BigTextStyle().bigText(msg))
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentText(msg);
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel chan = notificationManager.getNotificationChannel(CHAN_ID);

            if (chan == null) {
                chan = new NotificationChannel(CHAN_ID, "Default Channel", NotificationManager.IMPORTANCE_HIGH);
                chan.setLightColor(Color.GREEN);
                chan.enableVibration(true);
                notificationManager.createNotificationChannel(chan);
                builder.setChannelId(CHAN_ID);
            }

            ComponentName serviceComponent = new ComponentName(getPackageName(), SendPendingReportsService.class.getName());

            final int JOB_ID = 0;

            // Request code 0 with the explicit component identifies the service's one restart
            // alarm, so the cancel before it leaves a single pending alarm that is moved to one
            // hour (3600000 ms) after each creation.
            PendingIntent pendingIntent = PendingIntent.getService(this, JOB_ID, new Intent(this, SendPendingReportsService.class).setComponent(serviceComponent), 0);
            AlarmManager dAlarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
            dAlarmManager.cancel(pendingIntent);
            long firstTime = System.currentTimeMillis(); // when the first dAlarm is activated
            firstTime += 3600000;
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                // From M, setExactAndAllowWhileIdle lets the alarm fire even while the device is
                // idle; older versions use the plain RTC_WAKEUP alarm.
                dAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, firstTime, pendingIntent);
            } else {
                dAlarmManager.set(AlarmManager.RTC_WAKEUP, firstTime, pendingIntent);
            }

            // Uses the same millisecond-based id scheme as sendNotification for the foreground
            // notification.
            startForeground(Calendar.getInstance().get(Calendar.MILLISECOND), builder.build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the foreground notification that onCreate posted on the same versions.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) stopForeground(true);
    }
}
