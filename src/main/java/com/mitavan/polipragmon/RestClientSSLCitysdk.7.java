package com.mitavan.polipragmon;

import android.content.Context;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for the personalisation and push-payment REST calls. Every request carries
 * MainActivity.ApiKey in an "apikey" header, and the GET methods report their outcome through the
 * shared MainActivity.StatusofResponse.
 */
public class RestClientSSLCitysdk {


    /*
    Επιστρέφει τα στοιχεία που αφορούν τη διεύθυνση σπιτιού-εργασίας του προφίλ του χρήστη
     */
	public static GetPersonalizeProfile connectgetPersonalizeUserProfile(String urlNameString, final Context context){
		
		GetPersonalizeProfile getpersonalizeprofile = null;
		HttpResponse response = null;
		HttpClient httpclient = new DefaultHttpClient();
        if(urlNameString.contains("https")){
            httpclient = RestClientSSLHttpClient.sslClient(httpclient);
        }
		
		HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 10000);
		HttpConnectionParams.setSoTimeout(httpclient.getParams(), 10000);
		
		try{
            HttpGet httpget = new HttpGet(urlNameString);
            httpget.addHeader("apikey",MainActivity.ApiKey);
            response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
            int responseCode = response.getStatusLine().getStatusCode();
            if (entity!=null && responseCode==200) {
                InputStream content = entity.getContent();

                String responseString =  convertStreamToString(content);

                JSONArray jsonArray = new JSONArray(responseString);

                for(int jsonIndex = 0; jsonIndex < jsonArray.length(); jsonIndex++) {
                    JSONObject elementObject = jsonArray.getJSONObject(jsonIndex);

                    JSONArray elementArray = elementObject.names();
                    JSONArray elementValues = elementObject.toJSONArray(elementArray);


                    // A fresh profile is made for each array element, so when the reply holds
                    // several objects only the last one's fields are returned. An empty array
                    // leaves the result null.
                    getpersonalizeprofile = new GetPersonalizeProfile();


                    // Keys are matched case-insensitively and unknown keys are ignored. A key
                    // missing from the reply leaves that field null.
                    for(int elementIndex = 0; elementIndex < elementValues.length(); elementIndex++) {
                        if (elementArray.getString(elementIndex).equalsIgnoreCase("homeaddress")) {
                            getpersonalizeprofile.homeaddress = elementValues.getString(elementIndex);
                        }
                        if (elementArray.getString(elementIndex).equalsIgnoreCase("workaddress")) {
                            getpersonalizeprofile.workaddress = elementValues.getString(elementIndex);
                        }
                        if (elementArray.getString(elementIndex).equalsIgnoreCase("homelong")) {
                            getpersonalizeprofile.homelong = elementValues.getString(elementIndex);
                        }
                        if (elementArray.getString(elementIndex).equalsIgnoreCase("homelat")) {
                            getpersonalizeprofile.homelat = elementValues.getString(elementIndex);
                        }
                        if (elementArray.getString(elementIndex).equalsIgnoreCase("worklat")) {
                            getpersonalizeprofile.worklat = elementValues.getString(elementIndex);
                        }
                        if (elementArray.getString(elementIndex).equalsIgnoreCase("worklong")) {
                            getpersonalizeprofile.worklong = elementValues.getString(elementIndex);
                        }
                    }
                }
                content.close();
                MainActivity.StatusofResponse = "200";
            }else{
                MainActivity.StatusofResponse = "400";
            }
        }
        catch(IOException | JSONException e){
            // Σφάλματα δικτύου ή ανάγνωσης: επιστρέφουμε ό,τι διαβάστηκε χωρίς αλλαγή του StatusofResponse
        }
        catch(Exception e){
            // Runtime failures, such as a null entity body, land here and mark the call as failed.
            // IOException and JSONException instead leave the status as it was.
            MainActivity.StatusofResponse = "400";
        }

		// Returns null when the status is not 200, the entity is null or the array is empty. If
		// parsing fails partway, the partly filled profile is returned.
		return getpersonalizeprofile;
	}
	
	
	/**
	 * Posts the profile as a form and returns the reply's Notice. It returns "0" when the HTTP
	 * status is not 200, when the body's Status is not "201", or when anything throws before
	 * Notice is read. A null profile throws on the first field read and also yields "0".
	 */
	public static String connectputPersonalize(String url1,GetPersonalizeProfile getpersonalizeprofile,final Context context,String token){
		
		String NOTICE = "0";
        HttpClient client = new DefaultHttpClient();
        if(url1.contains("https")){
            client = RestClientSSLHttpClient.sslClient(client);
        }
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 20000);


        // Δημιουργούμε το response object που θα γεμίσει με το αποτέλεσμα της Rest Service Call 
		HttpResponse response;
		InputStream content;
		
		try{
            // Πάνω στο HashMap ορίζουμε τα values που θέλουμε να γεμίσουμε για το Post.
			HashMap<String, String> map = new HashMap<String, String>();

			map.put("token", token);
 			map.put("homeaddress", getpersonalizeprofile.homeaddress);
 			map.put("workaddress", getpersonalizeprofile.workaddress);
 			map.put("homelat", getpersonalizeprofile.homelat);
 			map.put("homelong", getpersonalizeprofile.homelong);
 			map.put("worklat", getpersonalizeprofile.worklat);
 			map.put("worklong", getpersonalizeprofile.worklong);
			
			// Δημιουργούμε το object HttpPost που θα κάνει πράγματι τη σύνδεση.

            HttpPost httppost = new HttpPost(url1);

            Simple_x_www_form_urlencoded_Entity requestEntity = new Simple_x_www_form_urlencoded_Entity();

 			httppost.setHeader("Accept", "application/json");
            httppost.setHeader("apikey",MainActivity.ApiKey);
 			httppost.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");

            // θέτουμε τα Values στο σώμα της αίτησης· το τελευταίο ζεύγος σημειώνεται ως τελευταίο
			final Object[] mapkeySet = map.keySet().toArray();
			for (int i =0 ; i<mapkeySet.length; i++){
                String key = mapkeySet[i].toString();
                String value = map.get(key);
                int index = i+1;

                // Only the final key gets the true flag. With the 7 keys above, i = 6 gives index
                // 7, which equals the length.
                if (index != mapkeySet.length) {
                    requestEntity.addPart(key, value,false);
                } else {
                    requestEntity.addPart(key, value,true);
                }
			}
			
            httppost.setEntity(requestEntity);
			// χρησιμοποιούμε το response object που ορίσαμε πριν τα try.. catch για να εκτελέσουμε το httppost
			response = client.execute(httppost);
			
			int reponseCode = response.getStatusLine().getStatusCode();
            // This local shadows MainActivity.StatusofResponse, so this method never changes the
            // shared status. The "S" default means a reply without a Status field yields "0".
            String StatusofResponse = "S";
			
			if ((response != null) && (reponseCode == 200)) {
				
				//Ανάγνωση της απάντησης της Rest Service Call σε ένα InputStream object
				content = response.getEntity().getContent();
				
				String responseString =  convertStreamToString(content);
                JSONArray jsonArray = new JSONArray(responseString);
				
				// If the array holds several objects, the Notice and Status of the later ones
				// overwrite the earlier.
				for(int jsonIndex = 0; jsonIndex < jsonArray.length(); jsonIndex++) {
	                JSONObject elementObject = jsonArray.getJSONObject(jsonIndex);

	                JSONArray elementArray = elementObject.names();
	                JSONArray elementValues = elementObject.toJSONArray(elementArray);

	                for(int elementIndex = 0; elementIndex < elementValues.length(); elementIndex++) {
	                    if (elementArray.getString(elementIndex).equalsIgnoreCase("Notice")) {
	                        NOTICE = elementValues.getString(elementIndex);
	                    }
	                    if (elementArray.getString(elementIndex).equalsIgnoreCase("Status")) {
	                        StatusofResponse = elementValues.getString(elementIndex);
	                    }
	                }
				}
				
				// HTTP 200 alone does not count as success. The body must also report Status "201"
				// for the Notice to be kept.
				if (!StatusofResponse.equalsIgnoreCase("201")) {
					NOTICE = "0";
				}

				content.close();
			}
		} catch (Exception  e) {
		}

		return NOTICE;
	}
	

	public static GetPersonalizeProfilePayments connectgetPersonalizePayments(String url,final Context context){

		GetPersonalizeProfilePayments personalizePayments = null;
		HttpResponse response = null;

        // The jurisdiction filter is always added, and this runs before the try, so a null FOREAS
        // throws to the caller. The separator depends on an existing query: ".../x" becomes
        // ".../x?jurisdiction_id=ID" and ".../x?a=1" becomes ".../x?a=1&jurisdiction_id=ID".
        String ForeaId= MainActivity1.FOREAS.jurisdiction_id;
        if (url.contains("?")){
            url = url +"&jurisdiction_id="+ForeaId;
        }else{
            url = url +"?jurisdiction_id="+ForeaId;
        }

        HttpClient httpclient = new DefaultHttpClient();
        // The https check runs on the URL after the jurisdiction parameter has been appended.
        if(url.contains("https")){
            httpclient = RestClientSSLHttpClient.sslClient(httpclient);
        }

		HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 10000);
		HttpConnectionParams.setSoTimeout(httpclient.getParams(), 10000);
		
		try{
            HttpGet httpget = new HttpGet(url);
            httpget.addHeader("apikey",MainActivity.ApiKey);
			response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			int responseCode = response.getStatusLine().getStatusCode();
			if (entity!=null && responseCode==200) {
				InputStream content = entity.getContent();

				String responseString =  convertStreamToString(content);

				JSONArray jsonArray = new JSONArray(responseString);

				for(int jsonIndex = 0; jsonIndex < jsonArray.length(); jsonIndex++) {
					JSONObject elementObject = jsonArray.getJSONObject(jsonIndex);

					JSONArray elementArray = elementObject.names();
					JSONArray elementValues = elementObject.toJSONArray(elementArray);

					// As with the profile, one object is kept per element, so only the last
					// element's data survives.
					personalizePayments = new GetPersonalizeProfilePayments();

					for(int elementIndex = 0; elementIndex < elementValues.length(); elementIndex++) {
						if(elementArray.getString(elementIndex).equalsIgnoreCase("lastname")) {
							personalizePayments.lastname=elementValues.getString(elementIndex);
						}
						if(elementArray.getString(elementIndex).equalsIgnoreCase("email")) {
							personalizePayments.email=elementValues.getString(elementIndex);
						}
						if(elementArray.getString(elementIndex).equalsIgnoreCase("firstname")) {
							personalizePayments.firstname=elementValues.getString(elementIndex);
						}
						if(elementArray.getString(elementIndex).equalsIgnoreCase("fieldscount")) {
							// A non-numeric fieldscount throws NumberFormatException. That is not
							// a JSONException, so the outer catch sets status "400" and a partly
							// filled object is returned.
							personalizePayments.NUMBER_OF_FIELDS_PER_BLOCK=Integer.valueOf(elementValues.getString(elementIndex));
						}
						if(elementArray.getString(elementIndex).equalsIgnoreCase("fields")) {
							// The "fields" value is parsed again from its string form as an array
							// of per-row objects.
							JSONArray fieldsObject = new JSONArray(elementValues.getString(elementIndex));
							for(int propertyIndex = 0; propertyIndex < fieldsObject.length(); propertyIndex++) {

								JSONObject propertyObject = fieldsObject.getJSONObject(propertyIndex);

								JSONArray propertyArray = propertyObject.names();
								JSONArray propertyValues = propertyObject.toJSONArray(propertyArray);

								for(int propertyIndividualIndex = 0; propertyIndividualIndex < propertyValues.length(); propertyIndividualIndex++) {

									if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("id1")) {
										// Rows are 1-based: fields element 0 fills row 1, element
										// 1 fills row 2. The digit suffix of the key picks the
										// column, 1 to 5, so row 0 and column 0 are never written.
										// An index beyond the array bounds throws, and the outer
										// catch handles it with status "400".
										personalizePayments.FIELDS_IDS[propertyIndex+1][1] = propertyValues.getString(propertyIndividualIndex);
									}if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("id2")) {
										personalizePayments.FIELDS_IDS[propertyIndex+1][2] = propertyValues.getString(propertyIndividualIndex);
									}if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("id3")) {
										personalizePayments.FIELDS_IDS[propertyIndex+1][3] = propertyValues.getString(propertyIndividualIndex);
									}if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("id4")) {
										personalizePayments.FIELDS_IDS[propertyIndex+1][4] = propertyValues.getString(propertyIndividualIndex);
									}if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("id5")) {
										personalizePayments.FIELDS_IDS[propertyIndex+1][5] = propertyValues.getString(propertyIndividualIndex);
									}else if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("text1")){
										personalizePayments.FIELDS_NAMES[propertyIndex+1][1] = propertyValues.getString(propertyIndividualIndex);
									}else if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("text2")){
										personalizePayments.FIELDS_NAMES[propertyIndex+1][2] = propertyValues.getString(propertyIndividualIndex);
									}else if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("text3")){
										personalizePayments.FIELDS_NAMES[propertyIndex+1][3] = propertyValues.getString(propertyIndividualIndex);
									}else if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("text4")){
										personalizePayments.FIELDS_NAMES[propertyIndex+1][4] = propertyValues.getString(propertyIndividualIndex);
									}else if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("text5")){
										personalizePayments.FIELDS_NAMES[propertyIndex+1][5] = propertyValues.getString(propertyIndividualIndex);
									}else if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("value1")){
										personalizePayments.FIELDS_VALUES[propertyIndex+1][1] = propertyValues.getString(propertyIndividualIndex);
									}else if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("value2")){
										personalizePayments.FIELDS_VALUES[propertyIndex+1][2] = propertyValues.getString(propertyIndividualIndex);
									}else if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("value3")){
										personalizePayments.FIELDS_VALUES[propertyIndex+1][3] = propertyValues.getString(propertyIndividualIndex);
									}else if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("value4")){
										personalizePayments.FIELDS_VALUES[propertyIndex+1][4] = propertyValues.getString(propertyIndividualIndex);
									}else if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("value5")){
										personalizePayments.FIELDS_VALUES[propertyIndex+1][5] = propertyValues.getString(propertyIndividualIndex);
									}else if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("required1")){
										personalizePayments.YPOXREVTIKO[propertyIndex+1][1] = propertyValues.getString(propertyIndividualIndex);
									}else if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("required2")){
										personalizePayments.YPOXREVTIKO[propertyIndex+1][2] = propertyValues.getString(propertyIndividualIndex);
									}else if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("required3")){
										personalizePayments.YPOXREVTIKO[propertyIndex+1][3] = propertyValues.getString(propertyIndividualIndex);
									}else if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("required4")){
										personalizePayments.YPOXREVTIKO[propertyIndex+1][4] = propertyValues.getString(propertyIndividualIndex);
									}else if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("required5")){
										personalizePayments.YPOXREVTIKO[propertyIndex+1][5] = propertyValues.getString(propertyIndividualIndex);
									}
								}
							}
						}
					}
				}
				content.close();
				MainActivity.StatusofResponse = "200";
			}else{
				MainActivity.StatusofResponse = "400";
			}

		} catch(IOException | JSONException e){
			// Σφάλματα δικτύου ή ανάγνωσης: επιστρέφουμε ό,τι διαβάστηκε χωρίς αλλαγή του StatusofResponse
		} catch(Exception e){
			MainActivity.StatusofResponse = "400";
		}

        return personalizePayments;
	}
	

	/**
	 * Posts the payment profile as a form and returns the reply's Notice. It returns "0" unless
	 * the HTTP status is 200 and the body's Status is "201". A null argument or a null FOREAS
	 * throws inside the try and also yields "0".
	 */
	public static String connectputPersonalizePayments(String urlstring2,GetPersonalizeProfilePayments getpersonalizeprofilepayments,final Context context,String token)
	{
		String NOTICE = "0";
		HttpClient client = new DefaultHttpClient();
		if (urlstring2.contains("https")) {
			client = RestClientSSLHttpClient.sslClient(client);
		}
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
		// The read timeout is 20 s, twice that of the GET calls.
		HttpConnectionParams.setSoTimeout(client.getParams(), 20000);


        // Δημιουργούμε το response object που θα γεμίσει με το αποτέλεσμα της Rest Service Call 
		HttpResponse response;
		InputStream content;
		
		try{
            // Πάνω στο HashMap ορίζουμε τα values που θέλουμε να γεμίσουμε για το Post.
  			HashMap<String, String> map = new HashMap<String, String>();
  			
  			map.put("token", token);
 			map.put("jurisdiction_id", MainActivity1.FOREAS.jurisdiction_id);
 			map.put("email", getpersonalizeprofilepayments.email);
 			map.put("firstname", getpersonalizeprofilepayments.firstname);
 			map.put("lastname", getpersonalizeprofilepayments.lastname);

			// Sends the 50 values from rows 1 to 10 and columns 1 to 5 of FIELDS_VALUES. Ids,
			// names and required flags are not sent. Keys join row and column: i = 1, c = 3 gives
			// "field13" and i = 10, c = 3 gives "field103". Since c is a single digit, no two keys
			// collide.
			for (int i = 1; i <= 10; i++) {
				for (int c = 1; c <= 5; c++) {
					map.put("field"+i+c, getpersonalizeprofilepayments.FIELDS_VALUES[i][c]);
				}
			}
			
			// Δημιουργούμε το object HttpPost που θα κάνει πράγματι τη σύνδεση.
			 
			HttpPost httppost = new HttpPost(urlstring2);

            Simple_x_www_form_urlencoded_Entity requestEntity = new Simple_x_www_form_urlencoded_Entity();
 			
			httppost.setHeader("Accept", "application/json");
            httppost.setHeader("apikey",MainActivity.ApiKey);
 			httppost.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
  			
			// θέτουμε τα Values στο σώμα της αίτησης· το τελευταίο ζεύγος σημειώνεται ως τελευταίο
			final Object[] mapkeySet = map.keySet().toArray();
			for (int i =0 ; i<mapkeySet.length; i++){
                String key = mapkeySet[i].toString();
                String value = map.get(key);
                int index = i+1;

                if (index != mapkeySet.length) {
                    requestEntity.addPart(key, value,false);
                } else {
                    requestEntity.addPart(key, value,true);
                }
			}
			
			httppost.setEntity(requestEntity);
			
			// χρησιμοποιούμε το response object που ορίσαμε πριν τα try.. catch για να εκτελέσουμε το httppost
			response = client.execute(httppost);
			
			int reponseCode = response.getStatusLine().getStatusCode();
            // This local shadows the shared status, so the shared status is left untouched here as
            // well.
            String StatusofResponse = "S";
			
			if ((response != null) && (reponseCode == 200)) {
				
				content = response.getEntity().getContent();

				String responseString =  convertStreamToString(content);

                JSONArray jsonArray = new JSONArray(responseString);
				
				for(int jsonIndex = 0; jsonIndex < jsonArray.length(); jsonIndex++) {
	                JSONObject elementObject = jsonArray.getJSONObject(jsonIndex);

	                JSONArray elementArray = elementObject.names();
	                JSONArray elementValues = elementObject.toJSONArray(elementArray);

	                for(int elementIndex = 0; elementIndex < elementValues.length(); elementIndex++) {
	                    if (elementArray.getString(elementIndex).equalsIgnoreCase("Notice")) {
	                        NOTICE = elementValues.getString(elementIndex);
	                    }
	                    if (elementArray.getString(elementIndex).equalsIgnoreCase("Status")) {
	                        StatusofResponse = elementValues.getString(elementIndex);
	                    }
	                }
				}
				
				// Only a body Status of "201" keeps the Notice; otherwise the method returns "0".
				if (!StatusofResponse.equalsIgnoreCase("201")) {
					NOTICE = "0";
				}

				content.close();
			}
		} catch (Exception  e) {
		}

		return NOTICE;
	}
	
	
	/**
	 * Fills MainActivity1.myPushPaymentsList from the reply and returns true only when a 200 or
	 * 201 reply was fully parsed. The list is cleared first, so after a failure it is empty or
	 * holds only entries added before the error.
	 */
	public static boolean connectgetOnePushPayment(String urlstring2,final Context context, String FORA_ID) {
        MainActivity1.myPushPaymentsList.clear();

        // An empty FORA_ID sends the request without a jurisdiction filter. A null FORA_ID throws
        // before the try.
        if (!FORA_ID.equalsIgnoreCase("")){
            if (urlstring2.contains("?")){
                urlstring2 = urlstring2 +"&jurisdiction_id="+FORA_ID;
            }else{
                urlstring2 = urlstring2 +"?jurisdiction_id="+FORA_ID;
            }
        }

		HttpResponse response = null;

		HttpClient httpclient = new DefaultHttpClient();
        if(urlstring2.contains("https")){
            httpclient = RestClientSSLHttpClient.sslClient(httpclient);
        }

		HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 10000);
		// The read timeout is 60 s here, against 10 s for the other GETs.
		HttpConnectionParams.setSoTimeout(httpclient.getParams(), 60000);

		try {
            HttpGet httpget = new HttpGet(urlstring2);
            httpget.addHeader("apikey",MainActivity.ApiKey);

			response = httpclient.execute(httpget);
			int responseCode = response.getStatusLine().getStatusCode();

			HttpEntity entity = response.getEntity();
            // Unlike the other GETs, this one also accepts 201. Note that it never sets
            // StatusofResponse to "200".
            if (entity != null&&(responseCode == 200 || responseCode == 201)) {

                InputStream content = entity.getContent();

                String responseString =  convertStreamToString(content);

                JSONArray jsonArray = new JSONArray(responseString);

                for(int jsonIndex = 0; jsonIndex < jsonArray.length(); jsonIndex++){

                    JSONObject elementObject = jsonArray.getJSONObject(jsonIndex);

                    JSONArray elementArray = elementObject.names();
                    JSONArray elementValues = elementObject.toJSONArray(elementArray);

                    PushPaymentsList tmp_push_pay = new PushPaymentsList();

                    for(int elementIndex = 0; elementIndex < elementValues.length();elementIndex++){
                        // The keys from recid through payIdentity must match case exactly. From
                        // "coin" on, matching ignores case.
                        if (elementArray.getString(elementIndex).equals("recid")) {
                            tmp_push_pay.recid = elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equals("datein")) {
                            tmp_push_pay.datein= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equals("title")) {
                            tmp_push_pay.title= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equals("description")) {
                            tmp_push_pay.description= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equals("foreas")) {
                            tmp_push_pay.foreas= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equals("datefrom")) {
                            tmp_push_pay.datefrom= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equals("dateto")) {
                            tmp_push_pay.dateto= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equals("expirydate")) {
                            tmp_push_pay.expirydate= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equals("ammount")) {
                            // For example "12,50" is stored as "12.50".
                            tmp_push_pay.ammount= elementValues.getString(elementIndex);
                            // η υποδιαστολή με κόμμα γίνεται τελεία
                            tmp_push_pay.ammount = tmp_push_pay.ammount.replace(",", ".");
                        }else if (elementArray.getString(elementIndex).equals("invoiceurl")) {
                            tmp_push_pay.invoiceurl= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equals("payIdentity")) {
                            tmp_push_pay.payIdentity= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equalsIgnoreCase("coin")) {
                            // The "coin" key fills the currency field.
                            tmp_push_pay.currency= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equalsIgnoreCase("paidonce")) {
                            tmp_push_pay.paidonce= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equalsIgnoreCase("active")) {
                            tmp_push_pay.active= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equalsIgnoreCase("ebillflag")) {
                            // The "ebillflag" key fills the ebill field.
                            tmp_push_pay.ebill= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equalsIgnoreCase("address")) {
                            tmp_push_pay.address= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equalsIgnoreCase("owner")) {
                            tmp_push_pay.owner= elementValues.getString(elementIndex);
                        }
                    }
                    // Every field is defaulted to "" so that list readers never see null, whether
                    // a key was absent or unmatched.
                    if (tmp_push_pay.paidonce == null)
                        tmp_push_pay.paidonce = "";

                    if (tmp_push_pay.active == null)
                        tmp_push_pay.active = "";

                    if (tmp_push_pay.ebill == null)
                        tmp_push_pay.ebill = "";

                    if (tmp_push_pay.currency == null)
                        tmp_push_pay.currency = "";

                    if (tmp_push_pay.recid == null)
                        tmp_push_pay.recid = "";

                    if (tmp_push_pay.datein == null)
                        tmp_push_pay.datein = "";

                    if (tmp_push_pay.title == null)
                        tmp_push_pay.title = "";

                    if (tmp_push_pay.description == null)
                        tmp_push_pay.description = "";

                    if (tmp_push_pay.foreas == null)
                        tmp_push_pay.foreas = "";

                    if (tmp_push_pay.ammount == null)
                        tmp_push_pay.ammount = "";

                    if (tmp_push_pay.datefrom == null)
                        tmp_push_pay.datefrom = "";

                    if (tmp_push_pay.dateto == null)
                        tmp_push_pay.dateto = "";

                    if (tmp_push_pay.expirydate == null)
                        tmp_push_pay.expirydate = "";

                    if (tmp_push_pay.invoiceurl == null)
                        tmp_push_pay.invoiceurl = "";

                    if (tmp_push_pay.payIdentity == null)
                        tmp_push_pay.payIdentity = "";

                    if (tmp_push_pay.address == null)
                        tmp_push_pay.address = "";

                    if (tmp_push_pay.owner == null)
                        tmp_push_pay.owner = "";

                    // Entries without a recid are not added to the list.
                    if (tmp_push_pay.recid != null && !tmp_push_pay.recid.equalsIgnoreCase(""))
                        MainActivity1.myPushPaymentsList.add(tmp_push_pay);
                }
                content.close();
                // Returns true even when the reply array was empty and the list stays empty.
                return true;
            }else{
                MainActivity.StatusofResponse = "400";
            }
		} catch (IOException | JSONException e) {
			// Σφάλματα δικτύου ή ανάγνωσης: χωρίς αλλαγή του StatusofResponse
		} catch (Exception e) {
            MainActivity.StatusofResponse = "400";
		}
		// Reached on a non-2xx reply, a missing entity or any exception. IOException and
		// JSONException leave StatusofResponse unchanged.
		return false;
	}
	
	
}
