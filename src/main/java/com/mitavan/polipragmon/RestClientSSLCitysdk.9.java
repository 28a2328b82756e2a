package com.mitavan.polipragmon;

import android.content.Context;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestClientSSLCitysdk {
	/**
	 * Fetches campaigns and fills the active list when isActive is 0, or the inactive list for any
	 * other value. Returns true only when a 200 or 201 body was parsed in full.
	 */
	public static boolean connectgetCampaignsALLorONE(String url, Context context, String jurisdiction, int isActive) {
		String jsonMstr = "";
		String jurisdiction_id = jurisdiction;
		// The target list is cleared before the request, so any failure leaves it empty or holding
		// only the campaigns parsed before the error.
		if(isActive == 0){
			MainActivity1.myCampaignsListActive.clear();
		}else{
			MainActivity1.myCampaignsListInactive.clear();
		}

		// An empty jurisdiction sends the URL unchanged. Otherwise the separator depends on
		// whether the URL already has a query string, e.g. "x?a=1" becomes
		// "x?a=1&jurisdiction_id=7".
		if (!jurisdiction_id.equalsIgnoreCase("")) {
			if (!url.contains("?")) {
				url = url + "?jurisdiction_id=" + jurisdiction_id;
			} else {
				url = url + "&jurisdiction_id=" +  jurisdiction_id;
			}
		}
		HttpParams httpParams = null;
		HttpClient httpclient = new DefaultHttpClient();
		// The check looks for "https" anywhere in the URL string, not only in the scheme.
		if (url.contains("https")) {
			httpclient = RestClientSSLHttpClient.sslClient(httpclient);
		}
		httpParams = httpclient.getParams();
		// These are a 10 s connect timeout and a 60 s socket read timeout.
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 60000);
		try {
			HttpGet request = new HttpGet(url);
			request.addHeader("apikey", MainActivity.ApiKey);
			HttpResponse response = httpclient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			if (entity != null && (statusCode == 200 || statusCode == 201)) {
				// This is set before the body is parsed. An IOException or JSONException after
				// this point returns false but leaves the status at "200", because only the
				// generic catch writes "400".
				MainActivity.StatusofResponse = "200";
				InputStream instream = entity.getContent();
				jsonMstr = convertStreamToString(instream);
				JSONArray jArray = new JSONArray(jsonMstr);
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					JSONArray names = jObject.names();
					// The values come back in the same order as names, so index j pairs each key
					// with its value.
					JSONArray values = jObject.toJSONArray(names);
					CampaignsList alllistitems = new CampaignsList();
					for (int j = 0; j < values.length(); j++) {
						// Unknown keys are ignored. Every key is matched case-sensitively except
						// campaignurl and finalized.
						if (names.getString(j).equals("foreas")) {
							alllistitems.foreas = values.getString(j);
						} else if (names.getString(j).equals("title")) {
							alllistitems.title = values.getString(j);
						} else if (names.getString(j).equals("description")) {
							alllistitems.description = values.getString(j);
						} else if (names.getString(j).equals("campaignid")) {
							alllistitems.campaignid = values.getString(j);
						} else if (names.getString(j).equals("startdate")) {
							alllistitems.startdate = values.getString(j);
						} else if (names.getString(j).equals("enddate")) {
							alllistitems.enddate = values.getString(j);
						} else if (names.getString(j).equals("terms")) {
							alllistitems.terms = values.getString(j);
						} else if (names.getString(j).equals("winnertype")) {
							alllistitems.winnertype = values.getString(j);
						} else if (names.getString(j).equals("contactperson")) {
							alllistitems.contactperson = values.getString(j);
						} else if (names.getString(j).equals("contactphone")) {
							alllistitems.contactphone = values.getString(j);
						} else if (names.getString(j).equals("contactaddress")) {
							alllistitems.contactaddress = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("campaignurl")) {
							alllistitems.campaignurl = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("finalized")) {
							alllistitems.finalized = values.getString(j);
						}
					}
					// getString throws if "gifts", "actions", "scorelist" or "currentUser" is
					// missing. That ends the whole parse, and the campaigns already added stay in
					// the list. The nested arrays are read as JSON text and parsed again.
					String giftsstring = jObject.getString("gifts");
					JSONArray giftsArray = new JSONArray(giftsstring);
					for (int k = 0; k < giftsArray.length(); k++) {
						JSONObject cObject = giftsArray.getJSONObject(k);
						CampaignsGifts gifts = new CampaignsGifts();
						gifts.giftid = cObject.getString("giftid");
						gifts.gift = cObject.getString("gift");
						gifts.order = cObject.getString("order");
						alllistitems.gifts.add(gifts);
					}
					String actionsstring = jObject.getString("actions");
					JSONArray actionsArray = new JSONArray(actionsstring);
					for (int k = 0; k < actionsArray.length(); k++) {
						JSONObject aObject = actionsArray.getJSONObject(k);
						CampaignsActions actions = new CampaignsActions();
						actions.actionid = aObject.getString("actionid");
						actions.actionname = aObject.getString("actionname");
						actions.points = aObject.getString("points");
						alllistitems.actions.add(actions);
					}
					String scorestring = jObject.getString("scorelist");

					JSONArray scoreArray = new JSONArray(scorestring);
					for (int k = 0; k < scoreArray.length(); k++) {
						JSONObject sObject = scoreArray.getJSONObject(k);
						CampaignsScore score = new CampaignsScore();
						score.email = sObject.getString("email");
						score.score = sObject.getString("score");
						score.winnercode = sObject.getString("winnercode");
						alllistitems.score.add(score);
					}
					String currentUserstring = jObject.getString("currentUser");

					JSONArray currentUserArray = new JSONArray(
							currentUserstring);
					// Each entry overwrites the previous one, so only the last currentUser element
					// is kept.
					for (int k = 0; k < currentUserArray.length(); k++) {
						JSONObject cObject = currentUserArray.getJSONObject(k);
						CampaignsCurrentUser currentUser = new CampaignsCurrentUser();
						currentUser.email = cObject.getString("email");
						currentUser.score = cObject.getString("score");
						currentUser.winnercode = cObject
								.getString("winnercode");
						currentUser.includedinwinners = cObject
								.getString("includedinwinners");
						currentUser.position = cObject.getString("position");
						alllistitems.currentUser = currentUser;
					}
					// The prefix comes from the resource, e.g. "<firstgift> Bike" when the first
					// gift is "Bike". It is left unset when there are no gifts.
					if (alllistitems.gifts.size() > 0)
						alllistitems.first_gift = context
								.getString(R.string.firstgift) + " "
								+ alllistitems.gifts.get(0).gift;
					// A campaign without a non-empty campaignid is dropped.
					if (alllistitems.campaignid != null
							&& !alllistitems.campaignid
									.equalsIgnoreCase("")) {
						if(isActive == 0){
							MainActivity1.myCampaignsListActive.add(alllistitems);
						}else{
							MainActivity1.myCampaignsListInactive.add(alllistitems);
						}
					}


				}
				// The stream is closed only on this success path.
				instream.close();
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
	
	

	/**
	 * Posts a payment as a form body and returns the server's Notice text. It returns "0" when the
	 * HTTP status is not 200, when Status is not "200", or when the reply has no Notice. Unlike
	 * the GET methods, it does not touch StatusofResponse.
	 */
	public static String connectputEbill(String Url, Context context,String token,String amount,String payidentity) {
		InputStream instream;
		String jsonMstr = "";
		String msg_to_be_shown = "0";
		String httpresponse_status_string = "S";
		HttpParams httpParams = null;
		HttpClient httpclient = new DefaultHttpClient();
		if (Url.contains("https")) {
			httpclient = RestClientSSLHttpClient.sslClient(httpclient);
		}
		httpParams = httpclient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		// The read timeout here is 20 s, shorter than the 60 s used by the GET calls.
		HttpConnectionParams.setSoTimeout(httpParams, 20000);
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("jurisdiction_id", MainActivity1.FOREAS.jurisdiction_id);
			params.put("Token", token);

			params.put("payIdentity", payidentity);

			params.put("Value", amount);

			HttpPost httppost = new HttpPost(Url);

			Simple_x_www_form_urlencoded_Entity requestEntity = new Simple_x_www_form_urlencoded_Entity();

			httppost.setHeader("Accept", "application/json");
			httppost.setHeader("apikey", MainActivity.ApiKey);
			httppost.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");

			// The last flag marks the final form field
			Object[] keys = params.keySet().toArray();
			// HashMap gives no fixed key order. Only the position of the last field matters, and
			// it receives the true flag.
			for (int i = 0; i < keys.length; i++) {
				String key = keys[i].toString();
				String value = params.get(key);
				if (i + 1 != keys.length) {
					requestEntity.addPart(key, value, false);
				} else {
					requestEntity.addPart(key, value, true);
				}
			}
			httppost.setEntity(requestEntity);


			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity1 = response.getEntity();
			int statusCode1 = response.getStatusLine().getStatusCode();
			if (response != null && (statusCode1 == 200 )) {
				instream = entity1.getContent();
				jsonMstr = convertStreamToString(instream);
				JSONArray jArray = new JSONArray(jsonMstr);
				// When the array holds several objects, the last Notice and the last Status seen
				// win.
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					JSONArray names = jObject.names();
					JSONArray values = jObject.toJSONArray(names);
					for (int j = 0; j < values.length(); j++) {
						if (names.getString(j).equals("Notice")) {
							msg_to_be_shown = values.getString(j);
						}
						if (names.getString(j).equals("Status")) {
							httpresponse_status_string = values.getString(j);
						}
						
					}
				}
				
				
				
				// Any Status other than "200", including the default "S" when none is sent,
				// discards the Notice.
				if (!(httpresponse_status_string.equalsIgnoreCase("200"))) {
					msg_to_be_shown = "0";
				}
				if (msg_to_be_shown.equals("0"))
					msg_to_be_shown = "0";
				instream.close();
			}
		} catch (Exception e) {
		}
		return msg_to_be_shown;
	}
	/**
	 * With firstread false, new items are appended to myDoseisList, so successive calls accumulate
	 * results. The jurisdiction comes from MainActivity1.FOREAS and is always appended, even when
	 * empty.
	 */
	public static boolean connectgetDoseis(String url, Context context,
			boolean firstread) {
		if (firstread) {
			MainActivity1.myDoseisList.clear();
		}
		
		
		String jurisdiction_id = MainActivity1.FOREAS.jurisdiction_id;
		if (!url.contains("?")) {
			url = url + "?jurisdiction_id=" + jurisdiction_id;
		} else {
			url = url
					+ "&jurisdiction_id=" + jurisdiction_id;
		}
		HttpParams httpParams = null;
		HttpClient httpclient = new DefaultHttpClient();
		if (url.contains("https")) {
			httpclient = RestClientSSLHttpClient.sslClient(httpclient);
		}
		httpParams = httpclient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 60000);
		try {

			HttpGet request = new HttpGet(url);
			request.addHeader("apikey", MainActivity.ApiKey);
			HttpResponse response = httpclient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			if (entity != null && (statusCode == 200 || statusCode == 201)) {
				MainActivity.StatusofResponse = "200";
				InputStream instream = entity.getContent();
				String json = convertStreamToString(instream);
				JSONArray jArray = new JSONArray(json);
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					JSONArray names = jObject.names();
					JSONArray values = jObject.toJSONArray(names);
					DoseisList dososeioitem = new DoseisList();
					for (int j = 0; j < values.length(); j++) {
						// Keys here are matched without regard to case.
						if (names.getString(j).equalsIgnoreCase("ammount")) {
							dososeioitem.ammount = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase(
								"installmentID")) {
							dososeioitem.installmentID = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase(
								"ydrometro")) {
							dososeioitem.ydrometro = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase(
								"expiryDate")) {
							dososeioitem.expiryDate = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("owner")) {
							dososeioitem.owner = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase(
								"address")) {
							dososeioitem.address = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase(
								"payIdentity")) {
							dososeioitem.payIdentity = values.getString(j);
						}
					}
					// Missing fields are normalized to "", so the rest of the app sees no null
					// strings from this parse.
					if (dososeioitem.ammount == null) {
						dososeioitem.ammount = "";
					}
					if (dososeioitem.address == null) {
						dososeioitem.address = "";
					}
					if (dososeioitem.expiryDate == null) {
						dososeioitem.expiryDate = "";
					}
					if (dososeioitem.installmentID == null) {
						dososeioitem.installmentID = "";
					}
					if (dososeioitem.owner == null) {
						dososeioitem.owner = "";
					}
					if (dososeioitem.ydrometro == null) {
						dososeioitem.ydrometro = "";
					}
					if (dososeioitem.payIdentity == null) {
						dososeioitem.payIdentity = "";
					}
					// An item with an empty ydrometro is dropped. After the normalization above,
					// the null test can no longer be true.
					if (dososeioitem.ydrometro != null
							&& !dososeioitem.ydrometro.equalsIgnoreCase("")) {
						MainActivity1.myDoseisList.add(dososeioitem);
					}
				}
				instream.close();
				return true;
			} else {
				MainActivity.StatusofResponse = "400";
				return false;
			}
		} catch (ClientProtocolException e) {
			return false;
		} catch (IOException e) {
			return false;
		} catch (JSONException e) {
			return false;
		} catch (Exception e) {
			MainActivity.StatusofResponse = "400";
			return false;
		}
	}

	/**
	 * The list is always cleared first. On success this method never sets StatusofResponse to
	 * "200", so it keeps whatever value an earlier call left.
	 */
	public static boolean connectgetOneDoseis(String url, Context context,
			String municipalityid) {
		MainActivity1.myOneDosologioList.clear();
		String jurisdiction_id = municipalityid;
		if (!jurisdiction_id.equalsIgnoreCase("")) {
			if (!url.contains("?")) {
				url = url + "?jurisdiction_id=" + jurisdiction_id;
			} else {
				url = url
						+ "&jurisdiction_id=" + jurisdiction_id;
			}

		}
		HttpParams httpParams = null;
		HttpClient httpclient = new DefaultHttpClient();
		if (url.contains("https")) {
			httpclient = RestClientSSLHttpClient.sslClient(httpclient);
		}
		httpParams = httpclient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 60000);
		try {

			HttpGet request = new HttpGet(url);
			request.addHeader("apikey", MainActivity.ApiKey);
			HttpResponse response = httpclient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			if (entity != null && (statusCode == 200 || statusCode == 201)) {
				InputStream instream = entity.getContent();
				String json = convertStreamToString(instream);
				JSONArray jArray = new JSONArray(json);
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					JSONArray names = jObject.names();
					JSONArray values = jObject.toJSONArray(names);
					DoseisList dososeioitem = new DoseisList();
					for (int j = 0; j < values.length(); j++) {
						// Keys are matched case-sensitively here except payIdentity, unlike
						// connectgetDoseis.
						if (names.getString(j).equals("installmentID")) {
							dososeioitem.installmentID = values.getString(j);
						} else if (names.getString(j).equals("ammount")) {
							dososeioitem.ammount = values.getString(j);
						} else if (names.getString(j).equals("ydrometro")) {
							dososeioitem.ydrometro = values.getString(j);
						} else if (names.getString(j).equals("expiryDate")) {
							dososeioitem.expiryDate = values.getString(j);
						} else if (names.getString(j).equals("owner")) {
							dososeioitem.owner = values.getString(j);
						} else if (names.getString(j).equals("address")) {
							dososeioitem.address = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase(
								"payIdentity")) {
							dososeioitem.payIdentity = values.getString(j);
						}
					}
					if (dososeioitem.installmentID == null) {
						dososeioitem.installmentID = "";
					}
					if (dososeioitem.ammount == null) {
						dososeioitem.ammount = "";
					}
					if (dososeioitem.ydrometro == null) {
						dososeioitem.ydrometro = "";
					}
					if (dososeioitem.expiryDate == null) {
						dososeioitem.expiryDate = "";
					}
					if (dososeioitem.owner == null) {
						dososeioitem.owner = "";
					}
					if (dososeioitem.address == null) {
						dososeioitem.address = "";
					}
					if (dososeioitem.payIdentity == null) {
						dososeioitem.payIdentity = "";
					}
					if (dososeioitem.ydrometro != null
							&& !dososeioitem.ydrometro.equalsIgnoreCase("")) {
						MainActivity1.myOneDosologioList.add(dososeioitem);
					}
				}
				instream.close();
				return true;
			} else {
				MainActivity.StatusofResponse = "400";
				return false;
			}
		} catch (ClientProtocolException e) {
			return false;
		} catch (IOException e) {
			return false;
		} catch (JSONException e) {
			return false;
		} catch (Exception e) {
			MainActivity.StatusofResponse = "400";
			return false;
		}
	}

	/**
	 * Sends the gdpr flag and token as a form-encoded PUT. It returns the Notice text only when
	 * the reply's Status is "200", and "0" otherwise.
	 */
	public static String connectputOptIn(String Url, Context context,String gdpr_flag,String token) {
		InputStream instream;
		String msg_to_be_shown = "0";
		String jsonMstr = "";
		String httpresponse_status_string = "S";
		HttpParams httpParams = null;
		HttpClient httpclient = new DefaultHttpClient();
		if (Url.contains("https")) {
			httpclient = RestClientSSLHttpClient.sslClient(httpclient);
		}
		httpParams = httpclient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 20000);
		try {
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("gdprflag", gdpr_flag);
			params.put("token", token);

			HttpPut httpput = new HttpPut(Url);

			Simple_x_www_form_urlencoded_Entity requestEntity = new Simple_x_www_form_urlencoded_Entity();

			httpput.setHeader("Accept", "application/json");
			httpput.setHeader("apikey", MainActivity.ApiKey);
			httpput.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");

			// The last flag marks the final form field
			Object[] keys = params.keySet().toArray();
			for (int i = 0; i < keys.length; i++) {
				String key = keys[i].toString();
				String value = params.get(key);
				if (i + 1 != keys.length) {
					requestEntity.addPart(key, value, false);
				} else {
					requestEntity.addPart(key, value, true);
				}
			}
			httpput.setEntity(requestEntity);


			HttpResponse response = httpclient.execute(httpput);
			HttpEntity entity1 = response.getEntity();
			int statusCode1 = response.getStatusLine().getStatusCode();
			if (response != null && (statusCode1 == 200 )) {
				instream = entity1.getContent();
				jsonMstr = convertStreamToString(instream);
				JSONArray jArray = new JSONArray(jsonMstr);
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					JSONArray names = jObject.names();
					JSONArray values = jObject.toJSONArray(names);
					for (int j = 0; j < values.length(); j++) {
						if (names.getString(j).equals("Notice")) {
							msg_to_be_shown = values.getString(j);
						}
						if (names.getString(j).equals("Status")) {
							httpresponse_status_string = values.getString(j);
						}

					}
				}



				if (!(httpresponse_status_string.equalsIgnoreCase("200"))) {
					msg_to_be_shown = "0";
				}
				if (msg_to_be_shown.equals("0"))
					msg_to_be_shown = "0";
				instream.close();
			}
		} catch (Exception e) {
		}
		// StatusofResponse receives the Status string from the reply, or "S" when no Status was
		// read because of a non-200 response or an exception.
		MainActivity.StatusofResponse = httpresponse_status_string;
		return msg_to_be_shown;
	}
	

}
