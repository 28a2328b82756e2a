package com.mitavan.polipragmon;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * These are static helpers that call REST endpoints, parse JSON arrays into model objects and
 * report outcomes through MainActivity.StatusofResponse or their return value.
 */
public class RestClientSSLCitysdk {

    // Posts the location (and optional token) and reads the list of organizations
    public static ArrayList<GetForea> connectgetForea(String url, Context c, String location_latitude, String location_longitude, String token) {

        ArrayList<GetForea> myForeaList = new ArrayList<GetForea>();

        HttpClient httpclient = new DefaultHttpClient();
        // The test matches "https" anywhere in the URL, not only in the scheme.
        if (url.contains("https")) {
            httpclient = RestClientSSLHttpClient.sslClient(httpclient);
        }

        // The connect timeout is 10 s; reads may stall up to 20 s.
        HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 10000);//Timeout Limit
        HttpConnectionParams.setSoTimeout(httpclient.getParams(), 20000);

        HttpPost httppost;
        HttpResponse httpresponse;
        int responseCode;
        JSONArray obj1;
        try {

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("latitude", location_latitude);
            params.put("longitude", location_longitude);
            // token must be non-null. An empty token leaves the "token" field out of the form.
            if (!token.equalsIgnoreCase(""))
                params.put("token", token);

            httppost = new HttpPost(url);

            Simple_x_www_form_urlencoded_Entity reqEntity = new Simple_x_www_form_urlencoded_Entity();

            httppost.setHeader("Accept", "application/json");
            httppost.setHeader("apikey", MainActivity.ApiKey);
            httppost.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");


            // The last key must be flagged true. add runs ahead of i by two after its increment,
            // so the test hits only at the final key. With 3 keys, add becomes 2, 3, 4 and only 4
            // == 3 + 1 passes. HashMap order is unspecified, so the flagged key can be any of
            // them.
            Object keys[] = params.keySet().toArray();
            int add = 1;
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i].toString();
                String value = params.get(key);
                add++;
                if (add != keys.length + 1)
                    reqEntity.addPart(key, value, false);
                else
                    reqEntity.addPart(key, value, true);
            }
            httppost.setEntity(reqEntity);
            httpresponse = httpclient.execute(httppost);
            responseCode = httpresponse.getStatusLine().getStatusCode();

            //Checking response
            if (httpresponse != null && responseCode == 200) {
                InputStream in = httpresponse.getEntity().getContent();
                String line = convertStreamToString(in);
                // The body must be a top-level JSON array. Anything else throws and is reported as
                // "400".
                obj1 = new JSONArray(line);
                JSONArray names, values;
                for (int i = 0; i < obj1.length(); i++) {
                    JSONObject j = obj1.getJSONObject(i);
                    // names() and toJSONArray(names) give parallel arrays, so index j2 pairs each
                    // key with its value. An empty object makes names() null and ends the parse in
                    // the catch.
                    names = j.names();
                    values = j.toJSONArray(names);
                    GetForea foreas = new GetForea();
                    for (int j2 = 0; j2 < values.length(); j2++) {
                        // Keys match case-insensitively. Unknown keys are skipped, and absent keys
                        // leave the GetForea default.
                        if (names.getString(j2).equalsIgnoreCase("open311IsSmarts")) {
                            foreas.open311IsSmarts = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("OrganizationID")) {
                            foreas.OrganizationID = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("localeMain")) {
                            foreas.ForeasLanguage1Main = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("localeAlter")) {
                            foreas.ForeasLanguage2Alter = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("logoURL")) {
                            foreas.ForeasLogoUrl = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("jurisdiction_id")) {
                            foreas.jurisdiction_id = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("open311jurisdiction_id")) {
                            foreas.jurisdiction_id_open311 = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("latitude")) {
                            // A non-numeric or JSON-null coordinate makes Double.valueOf throw.
                            // The whole response then ends as "400".
                            foreas.CityCenterLat = Double.valueOf(values.getString(j2));
                        } else if (names.getString(j2).equalsIgnoreCase("longitude")) {
                            foreas.CityCenterLon = Double.valueOf(values.getString(j2));
                        } else if (names.getString(j2).equalsIgnoreCase("radius")) {
                            foreas.CityAktina = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("OrganizationName")) {
                            foreas.ForeasName = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("OrganizationName2")) {
                            foreas.ForeasName2 = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("country")) {
                            foreas.ForeasCountry = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("country2")) {
                            foreas.ForeasCountry2 = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("region")) {
                            foreas.region = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("region2")) {
                            foreas.region2 = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("city")) {
                            foreas.ForeasCity = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("city2")) {
                            foreas.ForeasCity2 = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("email")) {
                            foreas.Foreasemail = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("phone")) {
                            foreas.Foreasphone = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("contactPerson")) {
                            foreas.Foreascontactperson = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("contactPerson2")) {
                            foreas.Foreascontactperson2 = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("Open311url")) {
                            foreas.Url311 = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("open311extendedurl")) {
                            foreas.UrlExtended311 = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("apikey")) {
                            foreas.ApiKey_forea = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("haslatlongsearch")) {
                            foreas.haslatlongsearch = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("haslocale")) {
                            foreas.haslocale = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("haspayments")) {
                            foreas.haspayments = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("rss")) {
                            foreas.rss = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("chatbot")) {
                            foreas.chatbot = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("erp")) {
                            foreas.ERP = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("erp_registration_url")) {
                            foreas.ERP_REGISTRATION_URL = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("coin")) {
                            foreas.PAYMENT_SYSTEM_currency = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("client_id")) {
                            foreas.PAYPAL_SYSTEM_client_id = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("app_id")) {
                            foreas.PAYPAL_SYSTEM_app_id = values.getString(j2);
                        } else if (names.getString(j2).equalsIgnoreCase("paymentLive")) {
                            // Only the exact string "0" selects sandbox. Any other value,
                            // including an empty one, selects live.
                            if (values.getString(j2).equalsIgnoreCase("0")) {
                                foreas.PAYMENT_SYSTEM_ENVIRONMENT = "sandbox";
                            } else {
                                foreas.PAYMENT_SYSTEM_ENVIRONMENT = "live";
                            }
                        } else if (names.getString(j2).equalsIgnoreCase("hasCampaigns")) {
                            // As with paymentLive, anything other than "0" enables campaigns.
                            if (values.getString(j2).equalsIgnoreCase("0")) {
                                foreas.hascampaign = false;
                            } else {
                                foreas.hascampaign = true;
                            }
                        } else if (names.getString(j2).equalsIgnoreCase("hasrequests")) {
                            foreas.hasrequests = values.getString(j2);
                        }
                    }

                    // This runs after every key is read, so the main-language values fill the *2
                    // fields whatever the key order in the JSON.
                    if (foreas.ForeasLanguage2Alter.equalsIgnoreCase("")) {//no alternate language: reuse the main-language values
                        foreas.ForeasCity2 = foreas.ForeasCity;
                        foreas.Foreascontactperson2 = foreas.Foreascontactperson;
                        foreas.ForeasCountry2 = foreas.ForeasCountry;
                        foreas.ForeasName2 = foreas.ForeasName;
                        foreas.region2 = foreas.region;
                    }
                    myForeaList.add(foreas);
                }
                in.close();
                // Results are reported as the strings "200", "204" or "400" in a shared static. A
                // 204 leaves the list empty.
                MainActivity.StatusofResponse = "200";
            } else if (responseCode == 204) {
                MainActivity.StatusofResponse = "204";
            } else {
                MainActivity.StatusofResponse = "400";
            }
        } catch (Exception e) {
            // Timeouts, network errors and parse errors all map to "400".
            MainActivity.StatusofResponse = "400";
        }
        // The list is returned even on failure, empty or partly filled. Callers should read
        // StatusofResponse to tell an error from an empty result.
        return myForeaList;
    }

    // Get the category list with its marker images
    public static ArrayList<UrlsOfCategory> connectgetImagesForea(String url,
                                                                  Context c) {

        ArrayList<UrlsOfCategory> MyUrlsList = new ArrayList<UrlsOfCategory>();

        HttpClient httpclient = new DefaultHttpClient();
        if (url.contains("https")) {
            httpclient = RestClientSSLHttpClient.sslClient(httpclient);
        }

        // Setting up parameters
        HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 10000);//Timeout Limit
        // Both timeouts are 10 s for this request.
        HttpConnectionParams.setSoTimeout(httpclient.getParams(), 10000);

        HttpGet httpget;
        HttpResponse httpresponse;
        HttpEntity entity;
        int responseCode;
        JSONArray obj1;

        // ClientProtocolException extends IOException, so its catch must stay before the
        // IOException one.
        try {
            httpget = new HttpGet(url);
            httpget.addHeader("apikey", MainActivity.ApiKey);

            // Execute HTTP Get Request
            httpresponse = httpclient.execute(httpget);
            entity = httpresponse.getEntity();

            responseCode = httpresponse.getStatusLine().getStatusCode();
            // Checking response
            if (entity != null && responseCode == 200) {

                InputStream inputstream = entity.getContent();
                String line = convertStreamToString(inputstream);

                obj1 = new JSONArray(line);
                JSONArray names, values;

                for (int i = 0; i < obj1.length(); i++) {
                    JSONObject j = obj1.getJSONObject(i);
                    names = j.names();
                    values = j.toJSONArray(names);

                    UrlsOfCategory imageUrls = new UrlsOfCategory();

                    for (int j1 = 0; j1 < values.length(); j1++) {
                        if (names.getString(j1).equalsIgnoreCase("category")) {
                            imageUrls.category = values.getString(j1);
                        } else if (names.getString(j1).equalsIgnoreCase("categoryEn")) {
                            imageUrls.categoryEn = values.getString(j1);
                        } else if (names.getString(j1).equalsIgnoreCase("categoryID")) {
                            imageUrls.categoryID = values.getString(j1);
                        }

                        // This is a separate chain from the one above. A key matches at most one
                        // name, so the split does not change the result.
                        if (names.getString(j1).equalsIgnoreCase("marker")) {
                            imageUrls.marker = values.getString(j1);
                        } else if (names.getString(j1).equalsIgnoreCase("markerMapClosed")) {
                            imageUrls.markerMapClosed = values.getString(j1);
                        } else if (names.getString(j1).equalsIgnoreCase("markerMapInProgress")) {
                            imageUrls.markerMapInProgress = values.getString(j1);
                        } else if (names.getString(j1).equalsIgnoreCase("markerMapOpen")) {
                            imageUrls.markerMapOpen = values.getString(j1);
                        }
                    }
                    MyUrlsList.add(imageUrls);
                }

                inputstream.close();
                MainActivity.StatusofResponse = "200";
            } else
                MainActivity.StatusofResponse = "400";
        } catch (ClientProtocolException e) {
            // protocol error: ignored
        } catch (IOException e) {
            // network error: ignored
        } catch (JSONException e) {
            // malformed response: ignored
        } catch (Exception e) {
            // Only exceptions not caught above land here. Protocol, network and JSON errors leave
            // StatusofResponse as an earlier call set it, so a stale "200" can remain after this
            // method fails.
            MainActivity.StatusofResponse = "401";
        }
        return MyUrlsList;
    }

    // Posts the jurisdiction id with an optional image; returns the notice when the status is 201, else "0"
    public static String connectputimageextended(String url, Context c, Bitmap result, boolean IsImageSend,
                                                 String description, String SELECTED_OPEN311) {

        // The result is "0" on any failure; otherwise it is the server's notice text.
        HttpClient httpclient = new DefaultHttpClient();

        if (url.contains("https")) {
            httpclient = RestClientSSLHttpClient.sslClient(httpclient);
        }

        // Setting up parameters
        HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 10000);//Timeout Limit
        HttpConnectionParams.setSoTimeout(httpclient.getParams(), 20000);

        BufferedInputStream bis = null;
        FileInputStream fis = null;

        HttpPost httppost;
        HttpResponse httpresponse;
        String Status = "0";

        try {
            if (IsImageSend) {
                boolean mExternalStorageWriteable = false;
                String state = Environment.getExternalStorageState();

                // Only MEDIA_MOUNTED counts as writable. A read-only or absent medium aborts the
                // upload with a toast.
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    // We can read and write the media
                    mExternalStorageWriteable = true;
                } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                    // We can only read the media
                    mExternalStorageWriteable = false;
                } else {
                    // Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
                    mExternalStorageWriteable = false;
                }
                String fullPath;
                File dir;
                if (!mExternalStorageWriteable) { // storage is not mounted or is read only
                    Toast.makeText(c, "there is no SD or i can?t write to SD CARD !!!!. Maybe read only", Toast.LENGTH_LONG).show();
                    return Status;
                } else {//write to SD
                    fullPath = c.getExternalFilesDir(null) + "/polipragmon";
                    dir = new File(fullPath);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    // mkdir can fail without throwing; this check turns that into a toast and a
                    // "0" result.
                    if (!dir.canWrite()) {
                        Toast.makeText(c, R.string.nowritesd,
                                Toast.LENGTH_LONG).show();
                        return Status;
                    }
                }

                // Every call writes the same file name and overwrites the previous image.
                File file = new File(dir, "tempimage.jpg");
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    // Gallery images are stored at JPEG quality 90, all others at 100.
                    if (UploadActivityRest.gallery)
                        result.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    else
                        result.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception err) {
                    // ignored: the file is read back below
                }

                // This reopens the path written above. If no file exists there, opening throws and
                // the method returns "0".
                File mCurrentPhotoPath = new File(c.getExternalFilesDir(null).getPath() + "/polipragmon/tempimage.jpg");
                fis = new FileInputStream(mCurrentPhotoPath);
                bis = new BufferedInputStream(fis);
            }

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("jurisdiction_id", SELECTED_OPEN311);

            httppost = new HttpPost(url);

            SimpleMultipartEntity reqEntity = new SimpleMultipartEntity();
            httppost.setHeader("Accept", "application/json");
            httppost.setHeader("apikey", MainActivity.ApiKey);
            // The header's boundary must match the one the entity writes, so it is taken from
            // reqEntity rather than built here.
            httppost.setHeader("Content-type", "multipart/form-data; boundary=" + reqEntity.getBoundary());

            // Order matters: first boundary, then text parts, then the image, then the last
            // boundary, and only then setEntity.
            reqEntity.writeFirstBoundaryIfNeeds();

            Object keys[] = params.keySet().toArray();

            for (int i = 0; i < keys.length; i++) {
                String key = keys[i].toString();
                String value = params.get(key);

                // When an image follows, no text part is flagged last, because the media[] part
                // comes after them. With the single jurisdiction_id key and no image, i + 1 == 1
                // flags it true.
                if (!IsImageSend)
                    if (i + 1 != keys.length)
                        reqEntity.addPart(key, value, false);
                    else
                        reqEntity.addPart(key, value, true);
                else
                    reqEntity.addPart(key, value, false);
            }

            if (IsImageSend) {
                reqEntity.addPart("media[]", "image.jpg", bis, "image/jpg");
                // fis is closed before execute, so the image content has to be taken in by
                // addPart. bis wraps fis and is not closed on its own.
                fis.close();
            }
            reqEntity.writeLastBoundaryIfNeeds();
            httppost.setEntity(reqEntity);
            httpresponse = httpclient.execute(httppost);

            int responseCode = httpresponse.getStatusLine().getStatusCode();

            if (responseCode == 200 || responseCode == 201) {

                InputStream in = httpresponse.getEntity().getContent();
                String line = convertStreamToString(in);

                JSONArray obj1 = new JSONArray(line);
                JSONArray names, values;

                String responseStatus = "S";
                Status = "0";
                // If several objects carry "Notice" or "Status", the last one read wins.
                for (int i = 0; i < obj1.length(); i++) {
                    JSONObject j = obj1.getJSONObject(i);
                    names = j.names();
                    values = j.toJSONArray(names);

                    for (int j1 = 0; j1 < values.length(); j1++) {

                        // Key matching here is case-sensitive, unlike connectgetForea.
                        if (names.getString(j1).equals("Notice")) {
                            Status = values.getString(j1);
                        } else if (names.getString(j1).equals("Status")) {
                            responseStatus = values.getString(j1);
                        }

                    }
                }

                // An HTTP 200 or 201 is not enough. The notice is kept only if the body's own
                // "Status" field equals "201". Because responseStatus starts as "S", a body
                // without "Status" always yields "0".
                if (!responseStatus.equalsIgnoreCase("201")) {
                    Status = "0";
                }
                if (Status.equals("0")) {

                }
                in.close();
            } else {
                Status = "0";
            }

        } catch (Exception e) {
            // the current Status is returned
        }
        return Status;
    }

    // Get the push notifications, filtered by jurisdiction when one is given
    public static boolean connectgetOnePush(String url, Context c, String recid) {

        // The shared list is cleared before the request, so any failure leaves it empty.
        MainActivity1.myPushList.clear();
        // recid must not be null. This check runs outside the try, so a null reaches the caller as
        // an exception after the list has already been cleared.
        if (!recid.equalsIgnoreCase("")) {
            // The separator depends on whether a query is already present: "…/p" becomes
            // "…/p?jurisdiction_id=5", and "…/p?a=1" becomes "…/p?a=1&jurisdiction_id=5".
            if (url.contains("?")) {
                url = url + "&jurisdiction_id=" + recid;
            } else {
                url = url + "?jurisdiction_id=" + recid;
            }
        }

        HttpClient httpclient = new DefaultHttpClient();

        if (url.contains("https")) {
            httpclient = RestClientSSLHttpClient.sslClient(httpclient);
        }
        // Setting up parameters
        HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 10000);//Timeout Limit
        // Reads may wait up to 60 s.
        HttpConnectionParams.setSoTimeout(httpclient.getParams(), 60000);

        HttpGet httpget;
        HttpResponse httpresponse;

        int responseCode;
        JSONArray obj1;

        try {
            httpget = new HttpGet(url);
            httpget.addHeader("apikey", MainActivity.ApiKey);

            httpresponse = httpclient.execute(httpget);
            responseCode = httpresponse.getStatusLine().getStatusCode();
            HttpEntity entity = httpresponse.getEntity();

            if (entity != null && (responseCode == 200 || responseCode == 201)) {

                InputStream inputstream = entity.getContent();
                String line = convertStreamToString(inputstream);

                obj1 = new JSONArray(line);
                JSONArray names, values;

                for (int i = 0; i < obj1.length(); i++) {
                    JSONObject j = obj1.getJSONObject(i);
                    names = j.names();
                    values = j.toJSONArray(names);

                    PushList pushnotification = new PushList();

                    for (int j1 = 0; j1 < values.length(); j1++) {
                        if (names.getString(j1).equals("recid")) {
                            pushnotification.recid = values.getString(j1);
                        } else if (names.getString(j1).equals("datein")) {
                            pushnotification.datein = values.getString(j1);
                        } else if (names.getString(j1).equals("title")) {
                            pushnotification.title = values.getString(j1);
                        } else if (names.getString(j1).equals("description")) {
                            pushnotification.description = values.getString(j1);
                        } else if (names.getString(j1).equals("foreas")) {
                            pushnotification.foreas = values.getString(j1);
                        }
                    }
                    // Missing fields become "", so consumers can call string methods without null
                    // checks. Entries without a recid are then dropped.
                    if (pushnotification.recid == null) {
                        pushnotification.recid = "";
                    }
                    if (pushnotification.datein == null) {
                        pushnotification.datein = "";
                    }
                    if (pushnotification.title == null) {
                        pushnotification.title = "";
                    }
                    if (pushnotification.description == null) {
                        pushnotification.description = "";
                    }
                    if (pushnotification.foreas == null) {
                        pushnotification.foreas = "";
                    }
                    if (pushnotification.recid != null && !pushnotification.recid.equalsIgnoreCase("")) {
                        MainActivity1.myPushList.add(pushnotification);
                    }
                }
                inputstream.close();
                // true means the body parsed; the list may still be empty. On false,
                // StatusofResponse changes only for a non-2xx reply or an unexpected exception.
                return true;
            } else {
                MainActivity.StatusofResponse = "400";
            }
        } catch (ClientProtocolException e) {
            // protocol error: ignored
        } catch (IOException e) {
            // network error: ignored
        } catch (JSONException e) {
            // malformed response: ignored
        } catch (Exception e) {
            MainActivity.StatusofResponse = "400";
        }
        return false;
    }

    // Get all push notifications of the current jurisdiction
    public static boolean connectgetPushesALL(String url, Context c, boolean clearList) {

        // With clearList false, new entries are appended to existing ones with no duplicate check.
        if (clearList) {
            MainActivity1.myPushList.clear();
        }
        String recid = "";
        // MainActivity1.FOREAS must be non-null before the call. Its jurisdiction_id is always
        // appended verbatim, so an empty id gives "jurisdiction_id=".
        recid = MainActivity1.FOREAS.jurisdiction_id;

        if (url.contains("?")) {
            url = url + "&jurisdiction_id=" + recid;
        } else {
            url = url + "?jurisdiction_id=" + recid;
        }

        HttpClient httpclient = new DefaultHttpClient();
        if (url.contains("https")) {
            httpclient = RestClientSSLHttpClient.sslClient(httpclient);
        }

        HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 10000);//Timeout Limit
        HttpConnectionParams.setSoTimeout(httpclient.getParams(), 60000);

        HttpGet httpget;
        HttpResponse httpresponse;
        int responseCode;
        JSONArray obj1;
        try {
            httpget = new HttpGet(url);
            httpget.addHeader("apikey", MainActivity.ApiKey);
            httpresponse = httpclient.execute(httpget);
            responseCode = httpresponse.getStatusLine().getStatusCode();
            HttpEntity entity = httpresponse.getEntity();

            if (entity != null && (responseCode == 200 || responseCode == 201)) {

                // The status is set to "200" before parsing. A JSONException further on returns
                // false but leaves "200" in place.
                MainActivity.StatusofResponse = "200";
                InputStream inputstream = entity.getContent();
                String line = convertStreamToString(inputstream);

                obj1 = new JSONArray(line);
                // The body must be an array whose first object holds "isidentified" and "news". An
                // empty array or a missing "isidentified" throws JSONException, and the method
                // returns false with IS_USER_PERSONALIZED unchanged.
                JSONObject jobj = obj1.getJSONObject(0);

                // Only "0" marks the user as not personalized.
                if (jobj.getString("isidentified").equalsIgnoreCase("0")) {
                    MyPushesActivity.IS_USER_PERSONALIZED = false;
                } else {
                    MyPushesActivity.IS_USER_PERSONALIZED = true;
                }

                JSONArray names, values;
                JSONArray object2 = new JSONArray();
                try {
                    // "news" is read with getString and parsed again. This accepts either a nested
                    // array, whose text getString returns, or a string holding an array. If it is
                    // missing or unparsable, the list stays empty and the method still returns
                    // true.
                    String s = jobj.getString("news");
                    object2 = new JSONArray(s);
                } catch (Exception e) {
                    // no news: the list stays empty
                }

                for (int i = 0; i < object2.length(); i++) {
                    JSONObject j = object2.getJSONObject(i);
                    names = j.names();
                    values = j.toJSONArray(names);

                    PushList pushnotification = new PushList();

                    for (int j1 = 0; j1 < values.length(); j1++) {
                        if (names.getString(j1).equals("recid")) {
                            pushnotification.recid = values.getString(j1);
                        } else if (names.getString(j1).equals("datein")) {
                            pushnotification.datein = values.getString(j1);
                        } else if (names.getString(j1).equals("title")) {
                            pushnotification.title = values.getString(j1);
                        } else if (names.getString(j1).equals("description")) {
                            pushnotification.description = values.getString(j1);
                        } else if (names.getString(j1).equals("foreas")) {
                            pushnotification.foreas = values.getString(j1);
                        }
                    }
                    if (pushnotification.recid == null) {
                        pushnotification.recid = "";
                    }
                    if (pushnotification.datein == null) {
                        pushnotification.datein = "";
                    }
                    if (pushnotification.title == null) {
                        pushnotification.title = "";
                    }
                    if (pushnotification.description == null) {
                        pushnotification.description = "";
                    }
                    if (pushnotification.foreas == null) {
                        pushnotification.foreas = "";
                    }

                    if (pushnotification.recid != null && !pushnotification.recid.equalsIgnoreCase("")) {
                        MainActivity1.myPushList.add(pushnotification);
                    }
                }

                inputstream.close();
                return true;
            } else {
                MainActivity.StatusofResponse = "400";
            }
        } catch (ClientProtocolException e) {
            // protocol error: ignored
        } catch (IOException e) {
            // network error: ignored
        } catch (JSONException e) {
            // malformed response: ignored
        } catch (Exception e) {
            MainActivity.StatusofResponse = "400";
        }
        return false;
    }

}
