package com.mitavan.polipragmon;

import android.content.Context;
import android.content.SharedPreferences;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestClientSSLCitysdk {

	//connectgetPushesALLPayments
    public static boolean connectgetPushesALLPayments(String urlString,Context context,boolean appendData) {

        // Loads the payment list for the current jurisdiction into
        // MainActivity1.myPushPaymentsList. When appendData is true the list is cleared first, so
        // the call replaces earlier results. When it is false, new items follow the existing ones.
        if (appendData == true) {
            MainActivity1.myPushPaymentsList.clear();

        }
        String jurisdiction_id = MainActivity1.FOREAS.jurisdiction_id;

        // The jurisdiction id is appended as given, after "?" or "&" depending on whether a query
        // already exists. For example, "/list" becomes "/list?jurisdiction_id=5" and "/list?p=1"
        // becomes "/list?p=1&jurisdiction_id=5".
        if (urlString.contains("?")) {
            urlString = urlString + "&jurisdiction_id=" + jurisdiction_id;
        } else {
            urlString = urlString + "?jurisdiction_id=" + jurisdiction_id;
        }
        HttpClient httpClient = new DefaultHttpClient();
        // The check matches "https" anywhere in the URL, not only as the scheme.
        if (urlString.contains("https")) {
            httpClient = RestClientSSLHttpClient.sslClient(httpClient);
        }
        // The client waits 10 s to connect and 60 s for data, because this call reads the whole
        // list in one reply.
        int timeoutConnection = 10000;
        // Set the timeout in milliseconds until a connection is established.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeoutConnection);

        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 60000;
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeoutSocket);
        // Protocol, I/O and JSON failures return false and leave StatusofResponse as it was. Only
        // other exceptions set "400".
        try {

            HttpUriRequest httpPost = new HttpGet(urlString);
            httpPost.addHeader("apikey", MainActivity.ApiKey);

            HttpResponse response = httpClient.execute(httpPost);
            int responseStatusCode = response.getStatusLine().getStatusCode();
            InputStream in = null;

            HttpEntity entity = response.getEntity();
            // Only 200 or 201 with a body counts as success. Any other status, or a reply without
            // a body, sets "400" and returns false.
            if (entity != null && (responseStatusCode == 200 || responseStatusCode == 201)) {
                MainActivity.StatusofResponse = "200";
                in = entity.getContent();

                String resultString = convertStreamToString(in);

                JSONArray jsonArray = new JSONArray(resultString);
                // The reply is an array whose first object holds both the "isidentified" flag and
                // the "news" list. An empty array or a missing "isidentified" throws a
                // JSONException here, so the method returns false while StatusofResponse keeps the
                // "200" set above.
                JSONObject jsonObjectCopy = jsonArray.getJSONObject(0);
                //isidentified
                if (jsonObjectCopy.getString("isidentified").equalsIgnoreCase("0")) {
                    MyPaymentsActivity.IS_USER_PERSONALIZED = false;
                } else {
                    MyPaymentsActivity.IS_USER_PERSONALIZED = true;
                }

                JSONArray jsonArrayNews = null;
                try {
                    // getString returns a nested array as its JSON text, so "news" may arrive as
                    // an array or as a string holding one. If it is absent or cannot be parsed,
                    // the load still succeeds with no items.
                    String strnews = jsonObjectCopy.getString("news");
                    jsonArrayNews = new JSONArray(strnews);
                } catch (Exception e) {
                    jsonArrayNews = new JSONArray();
                }
                for (int i = 0; i < jsonArrayNews.length(); i++) {
                    JSONObject jsonObject = jsonArrayNews.getJSONObject(i);
                    // names() is null for an empty object, so thevalues is null and the length
                    // call below throws. The general catch then sets "400" and the whole load
                    // returns false.
                    JSONArray thenames = jsonObject.names();
                    JSONArray thevalues = jsonObject.toJSONArray(thenames);

                    PushPaymentsList tmpListitem = new PushPaymentsList();
                    for (int k = 0; k < thevalues.length(); k++) {
                        // Keys up to "payIdentity" must match case exactly. The keys from "coin"
                        // onward are compared ignoring case, and "coin" fills currency while
                        // "ebillflag" fills ebill.
                        if (thenames.getString(k).equals("recid")) {
                            tmpListitem.recid = thevalues.getString(k);
                        }
                        else if (thenames.getString(k).equals("datein")) {
                            tmpListitem.datein = thevalues.getString(k);
                        } 
                        else if (thenames.getString(k).equals("title")) {
                            tmpListitem.title = thevalues.getString(k);

                        } 
                        else if (thenames.getString(k).equals("description")) {
                            tmpListitem.description = thevalues.getString(k);

                        } 
                        else if (thenames.getString(k).equals("foreas")) {
                            tmpListitem.foreas = thevalues.getString(k);

                        } 
                        else if (thenames.getString(k).equals("datefrom")) {
                            tmpListitem.datefrom = thevalues.getString(k);

                        } 
                        else if (thenames.getString(k).equals("dateto")) {
                            tmpListitem.dateto = thevalues.getString(k);

                        } 
                        else if (thenames.getString(k).equals("expirydate")) {
                            tmpListitem.expirydate = thevalues.getString(k);

                        } 
                        else if (thenames.getString(k).equals("ammount")) {
                            tmpListitem.ammount = thevalues.getString(k);
                            // Decimal commas become dots, so "12,50" is stored as "12.50".
                            tmpListitem.ammount = tmpListitem.ammount.replace(",", ".");

                        } 
                        else if (thenames.getString(k).equals("invoiceurl")) {
                            tmpListitem.invoiceurl = thevalues.getString(k);

                        }
                        else if (thenames.getString(k).equals("payIdentity")) {
                            tmpListitem.payIdentity = thevalues.getString(k);
                        }
                        else if (thenames.getString(k).equalsIgnoreCase("coin")) {
                            tmpListitem.currency = thevalues.getString(k);

                        }
                        else if (thenames.getString(k).equalsIgnoreCase("paidonce")) {
                            tmpListitem.paidonce = thevalues.getString(k);

                        }
                        else if (thenames.getString(k).equalsIgnoreCase("active")) {
                            tmpListitem.active = thevalues.getString(k);

                        }
                        else if (thenames.getString(k).equalsIgnoreCase("ebillflag")) {
                            tmpListitem.ebill = thevalues.getString(k);

                        }
                        else if (thenames.getString(k).equalsIgnoreCase("address")) {
                            tmpListitem.address = thevalues.getString(k);

                        }
                        else if (thenames.getString(k).equalsIgnoreCase("owner")) {
                            tmpListitem.owner = thevalues.getString(k);

                        }
                    }
                    // Every field left unset defaults to "", so readers of the list can call
                    // string methods without null checks.
                    if (tmpListitem.paidonce == null) {
                        tmpListitem.paidonce = "";
                    }
                    if (tmpListitem.active == null) {
                        tmpListitem.active = "";
                    }
                    if (tmpListitem.ebill == null) {
                        tmpListitem.ebill = "";
                    }

                    if (tmpListitem.currency == null) {
                        tmpListitem.currency = "";
                    }
                    if (tmpListitem.recid == null) {
                        tmpListitem.recid = "";
                    }

                    if (tmpListitem.datein == null) {
                        tmpListitem.datein = "";
                    }
                    if (tmpListitem.title == null) {
                        tmpListitem.title = "";
                    }
                    if (tmpListitem.description == null) {
                        tmpListitem.description = "";
                    }
                    if (tmpListitem.foreas == null) {
                        tmpListitem.foreas = "";
                    }
                    if (tmpListitem.ammount == null) {
                        tmpListitem.ammount = "";
                    }
                    if (tmpListitem.datefrom == null) {
                        tmpListitem.datefrom = "";
                    }
                    if (tmpListitem.dateto == null) {
                        tmpListitem.dateto = "";
                    }
                    if (tmpListitem.expirydate == null) {
                        tmpListitem.expirydate = "";
                    }

                    if (tmpListitem.invoiceurl == null) {
                        tmpListitem.invoiceurl = "";
                    }
                    if (tmpListitem.payIdentity == null) {
                        tmpListitem.payIdentity = "";
                    }
                    if (tmpListitem.address == null) {
                        tmpListitem.address = "";
                    }
                    if (tmpListitem.owner == null) {
                        tmpListitem.owner = "";
                    }

                    // Items without a recid are dropped. A reply made only of such items leaves
                    // the list empty and still returns true.
                    if (tmpListitem.recid != null) {
                        if (!tmpListitem.recid.equalsIgnoreCase(""))
                            MainActivity1.myPushPaymentsList.add(tmpListitem);
                    }

                }
                // The stream is closed only on this success path.
                in.close();
                return true;
            } else {
                MainActivity.StatusofResponse = "400";
            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } catch (JSONException e) {

        } catch (Exception e) {
            MainActivity.StatusofResponse = "400";
        }

        return false;
    }

    ////connectputConnectedForea
    public static String connectputConnectedForea(String urlString, Context context, String jurisdiction_id,String token) {
        // Posts jurisdiction_id and token as a form. Returns "1" only when the status is 200 and
        // the reply carries at least one recognised flag, and "0" otherwise. It returns the
        // server's notice instead if reading a reply object fails partway.
        Map<String, String> maplogin = null;
        String elegxos = "0";
        JSONArray jsonArray = null;
        InputStream in = null;

        HttpClient httpClient = new DefaultHttpClient();

        if (urlString.contains("https")) {
            httpClient = RestClientSSLHttpClient.sslClient(httpClient);
        }

        // The client waits 10 s to connect and 20 s for data, shorter than the 60 s used by the
        // list loads.
        int timeoutConnection = 10000;
        // Set the timeout in milliseconds until a connection is established.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeoutConnection);

        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 20000;
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeoutSocket);

        try {

            maplogin = new HashMap<String, String>();
            maplogin.put("jurisdiction_id", jurisdiction_id);
            maplogin.put("token", token);



            HttpPost httpPost = new HttpPost(urlString);
            Simple_x_www_form_urlencoded_Entity smbme = new Simple_x_www_form_urlencoded_Entity();

            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("apikey", MainActivity.ApiKey);
            httpPost.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");

            // HashMap iteration order is not fixed, so the parts may be sent in any order. True is
            // passed to addPart only for the last key visited.
            Set set = maplogin.keySet();
            int curpos = 0;
            String key = "";
            String val = "";

            for (Object obj : set) {
                curpos++;
                key = obj.toString();
                val = maplogin.get(key);
                if (curpos != set.size())
                    smbme.addPart(key, val, false);
                else
                    smbme.addPart(key, val, true);
            }
            httpPost.setEntity(smbme);

            HttpResponse response = httpClient.execute(httpPost);
            int responseStatusCode = response.getStatusLine().getStatusCode();

            elegxos="0";
            // for result
            if (response != null) {
                if (responseStatusCode == 200) {

                    HttpEntity entity = response.getEntity();
                    in = entity.getContent();

                    String resultString = convertStreamToString(in);
                    jsonArray = new JSONArray(resultString);
                    String notice = "0";
                    boolean flagsPresent = false;
                    try {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            JSONArray thenames = jsonObject.names();
                            JSONArray thevalues = jsonObject.toJSONArray(thenames);
                            for (int k = 0; k < thevalues.length(); k++) {

                                // "Notice" is matched case-sensitively, unlike the flag keys
                                // below.
                                if (thenames.getString(k).equals("Notice")) {
                                    notice = thevalues.getString(k);
                                } else if (thenames.getString(k).equals("Status")) {
                                    continue;
                                } else if (thenames.getString(k).equalsIgnoreCase("hasPayments")) {
                                    MainActivity1.FOREAS.haspayments = thevalues.getString(k);
                                    // Each flag is written both to FOREAS and to the
                                    // "ContactInfoSettings" preferences in private mode (0). Each
                                    // key is committed synchronously on its own, so flags saved
                                    // before a later failure stay stored.
                                    SharedPreferences settings = context.getSharedPreferences("ContactInfoSettings", 0);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("haspayments", MainActivity1.FOREAS.haspayments);
                                    editor.commit();
                                    flagsPresent = true;
                                }
                                else if(thenames.getString(k).equalsIgnoreCase("hasrequests"))
                                {
                                     MainActivity1.FOREAS.hasrequests = thevalues.getString(k);
                                     SharedPreferences settings = context.getSharedPreferences("ContactInfoSettings", 0);
                                     SharedPreferences.Editor editor = settings.edit();
                                     editor.putString("hasrequests", MainActivity1.FOREAS.hasrequests);
                                     editor.commit();
                                     flagsPresent = true;
                                }
                                else if (thenames.getString(k).equalsIgnoreCase("hasCampaigns")) {
                                    // Only "0" turns the campaign flag off. Any other value,
                                    // including an empty string, turns it on.
                                    if (thevalues.getString(k).equalsIgnoreCase("0")) {
                                        MainActivity1.FOREAS.hascampaign = false;
                                    } else {
                                        MainActivity1.FOREAS.hascampaign = true;
                                    }
                                    SharedPreferences settings = context.getSharedPreferences("ContactInfoSettings", 0);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putBoolean("hascampaign", MainActivity1.FOREAS.hascampaign);
                                    editor.commit();
                                    flagsPresent = true;

                                } else if (thenames.getString(k).equalsIgnoreCase("rss")) {
                                    MainActivity1.FOREAS.rss = thevalues.getString(k);
                                    SharedPreferences settings = context.getSharedPreferences("ContactInfoSettings", 0);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("rss", MainActivity1.FOREAS.rss);
                                    editor.commit();
                                    flagsPresent = true;
                                } else if (thenames.getString(k).equalsIgnoreCase("chatbot")) {
                                    MainActivity1.FOREAS.chatbot = thevalues.getString(k);
                                    SharedPreferences settings = context.getSharedPreferences("ContactInfoSettings", 0);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("chatbot", MainActivity1.FOREAS.chatbot);
                                    editor.commit();
                                    flagsPresent = true;
                                }
                                else if (thenames.getString(k).equalsIgnoreCase("erp")) {
                                    MainActivity1.FOREAS.ERP = thevalues.getString(k);
                                    SharedPreferences settings = context.getSharedPreferences("ContactInfoSettings", 0);
                                    SharedPreferences.Editor editor = settings.edit();
                                    // The value matched as "erp" is stored under the preference
                                    // key "ERP".
                                    editor.putString("ERP", MainActivity1.FOREAS.ERP);
                                    editor.commit();
                                    flagsPresent = true;
                                }

                                else if (thenames.getString(k).equalsIgnoreCase("erp_registration_url")) {
                                    MainActivity1.FOREAS.ERP_REGISTRATION_URL = thevalues.getString(k);
                                    SharedPreferences settings = context.getSharedPreferences("ContactInfoSettings", 0);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("erp_registration_url", MainActivity1.FOREAS.ERP_REGISTRATION_URL);
                                    editor.commit();
                                    flagsPresent = true;
                                }

                            }
                            ;
                        }
                        // Without any recognised flag the result stays "0", even on a 200 reply.
                        if (flagsPresent == true) {
                            elegxos = "1";
                        }
                    } catch (Exception e) {
                        // a malformed reply returns the server's notice instead
                        return notice;
                    }
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                }
            }

        } catch (Exception e) {
            // A body that is not a JSON array, or a network failure, ends here and yields "0".
            elegxos = "0";
        }
        return elegxos;
    }

    ////connectputERPDataforConfirmPersonalDetails
    public static String connectputERPDataforConfirmPersonalDetails(String urlString, Context context, String jurisdiction_id,String token,ArrayList<String> allusedvalues) {
        Map<String, String> maplogin = null;
        String elegxos = "0";
        JSONArray jsonArray = null;
        InputStream in = null;

        // ERPDATAREAL is replaced before the request. After any failure it therefore holds a fresh
        // ERPData rather than the previous result.
        PersonalizePaymentsActivity.ERPDATAREAL = new ERPData();


        HttpClient httpClient = new DefaultHttpClient();

        if (urlString.contains("https")) {
            httpClient = RestClientSSLHttpClient.sslClient(httpClient);
        }
        int timeoutConnection = 10000;
        // Set the timeout in milliseconds until a connection is established.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeoutConnection);

        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 20000;
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeoutSocket);
        try {

            maplogin = new HashMap<String, String>();
            maplogin.put("jurisdiction_id", jurisdiction_id);
            maplogin.put("token", token);
            // allusedvalues needs at least five entries, sent as field1 to field5. A shorter list
            // throws, which sets "400" and returns "0".
            for (int i = 0; i < 5; i++) {
                maplogin.put("field" + (i + 1), allusedvalues.get(i));
            }



            HttpPost httpPost = new HttpPost(urlString);
            Simple_x_www_form_urlencoded_Entity smbme = new Simple_x_www_form_urlencoded_Entity();

            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("apikey", MainActivity.ApiKey);
            httpPost.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");

            Set set = maplogin.keySet();
            int curpos = 0;
            String key = "";
            String val = "";

            for (Object obj : set) {
                curpos++;
                key = obj.toString();
                val = maplogin.get(key);
                if (curpos != set.size())
                    smbme.addPart(key, val, false);
                else
                    smbme.addPart(key, val, true);
            }
            httpPost.setEntity(smbme);

            HttpResponse response = httpClient.execute(httpPost);
            int responseStatusCode = response.getStatusLine().getStatusCode();

            elegxos="0";
            // for result
            if (response != null) {
                // A non-200 reply returns "0" and does not touch StatusofResponse.
                if (responseStatusCode == 200) {

                    HttpEntity entity = response.getEntity();
                    in = entity.getContent();

                    String resultString = convertStreamToString(in);
                    jsonArray = new JSONArray(resultString);
                    String status = "S";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        JSONArray thenames = jsonObject.names();
                        JSONArray thevalues = jsonObject.toJSONArray(thenames);
                        for (int k = 0; k < thevalues.length(); k++) {

                            if (thenames.getString(k).equalsIgnoreCase("Notice")) {
                                // The notice text becomes the return value. When the reply has
                                // several objects, the last "Notice" wins.
                                elegxos = thevalues.getString(k);
                                PersonalizePaymentsActivity.ERPDATAREAL.identity_details = thevalues.getString(k);
                                // Literal "crlf" markers become line breaks, so "Line1crlfLine2"
                                // becomes "Line1" and "Line2" on separate lines.
                                PersonalizePaymentsActivity.ERPDATAREAL.identity_details=PersonalizePaymentsActivity.ERPDATAREAL.identity_details.replace("crlf","\n");
                            } else if (thenames.getString(k).equalsIgnoreCase("Status")) {
                                status = thevalues.getString(k);
                                // Status "200" sets oliki_taytopoihsh true and "201" sets it
                                // false. Any other value leaves the ERPData default.
                                if (status.equalsIgnoreCase("200")) {
                                    PersonalizePaymentsActivity.ERPDATAREAL.oliki_taytopoihsh = true;
                                } else {
                                    if (status.equalsIgnoreCase("201")) {
                                        PersonalizePaymentsActivity.ERPDATAREAL.oliki_taytopoihsh = false;
                                    }
                                }
                            }
                        }
                        ;
                    }
                    MainActivity.StatusofResponse = "200";
                    // Without a Status of 200 or 201, the notice is dropped and "0" is returned.
                    // This includes the case where no Status key arrives and status stays "S".
                    if (!status.equalsIgnoreCase("200") && !status.equalsIgnoreCase("201")
                            ) {
                        elegxos = "0";
                    }

                        if (elegxos.equals("0")) {

                        } else {

                        }
                    in.close();
                }
            }

        } catch (Exception e) {
            // A failure after a notice was read still returns that notice, now with
            // StatusofResponse "400".
            MainActivity.StatusofResponse = "400";
        }

        return elegxos;
    }


    //connectgetALLPayOffs
    public static boolean connectgetALLPayOffs(String urlString,Context context,boolean appendData) {

        // Follows the same clearing rule as the payments load: true replaces the list, false
        // appends to it.
        if (appendData == true) {
            MainActivity1.myPayoffsList.clear();

        }
        String jurisdiction_id = MainActivity1.FOREAS.jurisdiction_id;
        if (urlString.contains("?")) {
            urlString = urlString + "&jurisdiction_id=" + jurisdiction_id;
        } else {
            urlString = urlString + "?jurisdiction_id=" + jurisdiction_id;
        }
        HttpClient httpClient = new DefaultHttpClient();
        if (urlString.contains("https")) {
            httpClient = RestClientSSLHttpClient.sslClient(httpClient);
        }
        int timeoutConnection = 10000;
        // Set the timeout in milliseconds until a connection is established.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeoutConnection);

        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 60000;
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeoutSocket);
        try {

            HttpUriRequest httpPost = new HttpGet(urlString);
            httpPost.addHeader("apikey", MainActivity.ApiKey);

            HttpResponse response = httpClient.execute(httpPost);
            int responseStatusCode = response.getStatusLine().getStatusCode();
            InputStream in = null;

            HttpEntity entity = response.getEntity();
            // A 200 or 201 reply with a body sets "200". Anything else sets "400" and returns
            // false.
            if (entity != null && (responseStatusCode == 200 || responseStatusCode == 201)) {
                MainActivity.StatusofResponse = "200";
                in = entity.getContent();

                String resultString = convertStreamToString(in);

                JSONArray jsonArray = new JSONArray(resultString);


                // Here the top-level array holds the payoff objects directly, with no wrapper
                // object. All key names are compared ignoring case.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    JSONArray thenames = jsonObject.names();
                    JSONArray thevalues = jsonObject.toJSONArray(thenames);
                    PushPaymentsList tmpListitem = new PushPaymentsList();
                    for (int k = 0; k < thevalues.length(); k++) {
                        // Payoffs reuse the PushPaymentsList shape: paymentSystem goes to title,
                        // paymentSystemTransID to description, paymentDate to datein, and
                        // paymentID to recid.
                        if (thenames.getString(k).equalsIgnoreCase("ammount")) {
                            // Unlike the payments load, amounts here keep their decimal comma.
                            tmpListitem.ammount = thevalues.getString(k);
                        } 
                        else if (thenames.getString(k).equalsIgnoreCase("payIdentity")) {
                            tmpListitem.payIdentity = thevalues.getString(k);
                        } 
                        else if (thenames.getString(k).equalsIgnoreCase("paymentSystem")) {
                            tmpListitem.title = thevalues.getString(k);
                        } 
                        else if (thenames.getString(k).equalsIgnoreCase("paymentSystemTransID")) {
                            tmpListitem.description = thevalues.getString(k);
                        } 
                        else if (thenames.getString(k).equalsIgnoreCase("paymentDate")) {
                            tmpListitem.datein = thevalues.getString(k);
                        }
                        else if (thenames.getString(k).equalsIgnoreCase("paymentID")) {
                            tmpListitem.recid = thevalues.getString(k);
                        }
                        else if (thenames.getString(k).equalsIgnoreCase("address")) {
                            tmpListitem.address = thevalues.getString(k);
                        }
                        else if (thenames.getString(k).equalsIgnoreCase("owner")) {
                            tmpListitem.owner = thevalues.getString(k);
                        }
                    }


                    // paidonce, active and ebill are never set or defaulted in this load.
                    if (tmpListitem.currency == null) {
                        tmpListitem.currency = "";
                    }
                    if (tmpListitem.recid == null) {
                        tmpListitem.recid = "";
                    }

                    if (tmpListitem.datein == null) {
                        tmpListitem.datein = "";
                    }
                    if (tmpListitem.title == null) {
                        tmpListitem.title = "";
                    }
                    if (tmpListitem.description == null) {
                        tmpListitem.description = "";
                    }
                    if (tmpListitem.foreas == null) {
                        tmpListitem.foreas = "";
                    }
                    if (tmpListitem.ammount == null) {
                        tmpListitem.ammount = "";
                    }
                    if (tmpListitem.datefrom == null) {
                        tmpListitem.datefrom = "";
                    }
                    if (tmpListitem.dateto == null) {
                        tmpListitem.dateto = "";
                    }
                    if (tmpListitem.expirydate == null) {
                        tmpListitem.expirydate = "";
                    }

                    if (tmpListitem.invoiceurl == null) {
                        tmpListitem.invoiceurl = "";
                    }
                    if (tmpListitem.payIdentity == null) {
                        tmpListitem.payIdentity = "";
                    }
                    if (tmpListitem.address == null) {
                        tmpListitem.address = "";
                    }
                    if (tmpListitem.owner == null) {
                        tmpListitem.owner = "";
                    }

                    // Payoffs without a paymentID are dropped, and the call still returns true.
                    if(tmpListitem.recid!=null)
                    {
                        if (!tmpListitem.recid.equalsIgnoreCase(""))
                            MainActivity1.myPayoffsList.add(tmpListitem);
                    }

                }
                in.close();
                return true;
            } else {
                MainActivity.StatusofResponse = "400";
            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } catch (JSONException e) {

        } catch (Exception e) {
            MainActivity.StatusofResponse = "400";
        }

        return false;
    }

    ////connectputPaymentOkResult
    public static boolean connectputPaymentOkResult(String urlString, Context context) {

        // Sends a GET and never reads the body. Success needs a 200 or 201 that has an entity, so
        // a reply without a body counts as failure and sets "400".
        HttpClient httpClient = new DefaultHttpClient();
        if (urlString.contains("https")) {
            httpClient = RestClientSSLHttpClient.sslClient(httpClient);
        }
        int timeoutConnection = 10000;
        // Set the timeout in milliseconds until a connection is established.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeoutConnection);

        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 60000;
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeoutSocket);
        try {

            HttpUriRequest httpPost = new HttpGet(urlString);
            httpPost.addHeader("apikey", MainActivity.ApiKey);

            HttpResponse response = httpClient.execute(httpPost);
            int responseStatusCode = response.getStatusLine().getStatusCode();

            HttpEntity entity = response.getEntity();
            if (entity != null && (responseStatusCode == 200 || responseStatusCode == 201)) {
                MainActivity.StatusofResponse = "200";

                return true;
            } else {
                MainActivity.StatusofResponse = "400";
            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } catch (Exception e) {
            MainActivity.StatusofResponse = "400";
        }

        return false;
    }

    ////SendBannerClickAction
    public static boolean SendBannerClickAction(String urlString, Context context) {

        // Behaves like connectputPaymentOkResult: a GET whose body is ignored, true only for 200
        // or 201 with an entity. Protocol and I/O errors return false and leave StatusofResponse
        // unchanged.
        HttpClient httpClient = new DefaultHttpClient();
        if (urlString.contains("https")) {
            httpClient = RestClientSSLHttpClient.sslClient(httpClient);
        }
        int timeoutConnection = 10000;
        // Set the timeout in milliseconds until a connection is established.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeoutConnection);

        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 60000;
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeoutSocket);
        try {

            HttpUriRequest httpPost = new HttpGet(urlString);
            httpPost.addHeader("apikey", MainActivity.ApiKey);

            HttpResponse response = httpClient.execute(httpPost);
            int responseStatusCode = response.getStatusLine().getStatusCode();

            HttpEntity entity = response.getEntity();
            if (entity != null && (responseStatusCode == 200 || responseStatusCode == 201)) {
                MainActivity.StatusofResponse = "200";

                return true;
            } else {
                MainActivity.StatusofResponse = "400";
            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } catch (Exception e) {
            MainActivity.StatusofResponse = "400";
        }

        return false;
    }


}
