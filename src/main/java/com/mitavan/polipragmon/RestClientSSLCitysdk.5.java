package com.mitavan.polipragmon;

import android.content.Context;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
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

/**
 * RestClientSSLCitysdk class is responsible for communicating with restful API provided by citysdk and gets the required data
 *
 */
public class RestClientSSLCitysdk {

	/***
	 * connectgetFeedback method is responsible for communicating with restful API of getfeedback and provides the response regarding get feedback from the server
	 * @param api  linked with getfeedback
	 * @param context 
	 * @return the GetFeedback bean containing data received
	 */

	public static GetFeedback connectgetFeedback(String api, Context context) {

		String jurisdiction_id = MainActivity1.FOREAS.jurisdiction_id;

		String URL = "";
		// If api already has a query string, the id is joined with '&', otherwise it starts one
		// with '?'. For example "a/b?x=1" becomes "a/b?x=1&jurisdiction_id=J".
		if (api.contains("?")) {
			URL = api + "&jurisdiction_id=" + jurisdiction_id;
		} else {
			URL = api + "?jurisdiction_id=" + jurisdiction_id;
		}

		HttpClient client = new DefaultHttpClient();
		// The SSL client is used whenever "https" appears anywhere in the URL, not only in the
		// scheme.
		if (URL.contains("https")) {
			client = RestClientSSLHttpClient.sslClient(client);
		}

		HttpParams httpParameters = client.getParams();
		// Both the connect and the read timeouts are 10000 ms, that is 10 seconds.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);

		GetFeedback feedback = null;

		try {

			HttpGet getRequest = new HttpGet(URL);
			getRequest.addHeader("apikey", MainActivity.ApiKey);

			/** The response variable is containing the response received from the request 
			 * and response is an object of the class HttpResponse that handles HTTP request and  			
			 * response objects
			*/

			HttpResponse response = client.execute(getRequest);

			/** HttpEntities in apache/http represent the "payload" of HTTP 
			 * response messages and consists of information for content header
			 */

			HttpEntity entity = response.getEntity();
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();

			/**  checking that data has arrived or not */
			if (entity != null && statusCode == 200) {
				// "0" means a 200 reply with a body arrived. It rises to "1" if a RequestID is
				// seen, and "2" marks any other reply. An exception leaves whatever value was set
				// last.
				MainActivity.StatusofResponse = "0";

				InputStream instream = entity.getContent();					
				String result = convertStreamToString(instream);
				JSONObject object = null;

				JSONArray jArray = new JSONArray(result);

				for (int i = 0; i < jArray.length(); i++) {
					object = jArray.getJSONObject(i);
					JSONArray names = object.names();
					// toJSONArray(names) returns the values in the same order as names, so index j
					// pairs each name with its own value.
					JSONArray values = object.toJSONArray(names);

					// A new bean is made for every array element, so only the fields of the last
					// element survive. An empty array leaves feedback null.
					feedback = new GetFeedback();

					for (int j = 0; j < values.length(); j++) {
						// Field names are matched case-insensitively in the GET parsers. The
						// PUT/POST parsers match "Notice" and "Status" exactly.
						if (names.getString(j).equalsIgnoreCase("Comment")) {
							feedback.Comment = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("DateIN")) {
							feedback.DateIN = values.getString(j);

							// Dates longer than one character are rewritten from
							// "yyyy-MM-dd'T'kk:mm:ss" to "dd/MM/yyyy kk:mm". The seconds are
							// dropped and kk keeps the 1-24 hour form. A value of zero or one
							// character is kept exactly as received.
							if (feedback.DateIN.length() > 1) {
								Date d = null;
								try {
									d = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss").parse(feedback.DateIN);
								} catch (ParseException e) {
									e.printStackTrace();
								}
								feedback.DateIN = new SimpleDateFormat("dd/MM/yyyy kk:mm").format(d);

							}
						} else if (names.getString(j).equalsIgnoreCase("Rank")) {
							feedback.Rank = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("RequestID")) {
							feedback.RequestID = values.getString(j);
							// Once any element carries a RequestID, the status stays "1" for the
							// rest of the loop, even if later elements lack one.
							MainActivity.StatusofResponse = "1";
						}
					}

				}

				instream.close();

			} else {
				MainActivity.StatusofResponse = "2";
			}

		} catch (Exception e) {

		}

		// Returns null when the request fails, the reply is not 200, or the array is empty.
		return feedback;
	}

	
	/***
	 * connectgetStats method is responsible for communicating with restful API of get stats and provides the response regarding get stats from the server
	 * @param api  linked with get stats
	 * @param context 
	 * @return the an array list of GetStats beans containing data received
	 */

	public static ArrayList<GetStats> connectgetStats(String api, Context context) {

		String jurisdiction_id = MainActivity1.FOREAS.jurisdiction_id;
		String URL_API = "";
		if (api.contains("?")) {
			URL_API = api + "&jurisdiction_id=" + jurisdiction_id;
		} else {
			URL_API = api + "?jurisdiction_id=" + jurisdiction_id;
		}

		// The list is created before the request, so callers get an empty list, never null, on
		// failure. Elements added before an exception stay in it.
		ArrayList<GetStats> stats = new ArrayList<GetStats>();

		HttpClient client = new DefaultHttpClient();
		if (URL_API.contains("https")) {
			client = RestClientSSLHttpClient.sslClient(client);
		}

		HttpParams httpParameters = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);

		try {
			HttpGet getRequest = new HttpGet(URL_API);
			getRequest.addHeader("apikey", MainActivity.ApiKey);
			HttpResponse response = client.execute(getRequest);
			HttpEntity entity = response.getEntity();

			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();

			
			/**  checking that data has arrived or not */
			if (entity != null && statusCode == 200) {

				InputStream instream = entity.getContent();
				String result = convertStreamToString(instream);

				JSONObject object = null;

				JSONArray jArray = new JSONArray(result);

				for (int i = 0; i < jArray.length(); i++) {
					object = jArray.getJSONObject(i);
					JSONArray names = object.names();
					JSONArray values = object.toJSONArray(names);

					GetStats stat = new GetStats();

					for (int j = 0; j < values.length(); j++) {
						if (names.getString(j).equalsIgnoreCase("UserCategReqs")) {
							stat.Category = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("UserTotalReqs")) {
							stat.TotalRequests = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("UserLikes")) {
							stat.Likes = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("UserDislikes")) {
							stat.Dislikes = values.getString(j);
						}

					}

					// Every array element adds one bean, even if none of its names matched, so
					// such a bean keeps its default field values.
					stats.add(stat);
				}

				instream.close();
			}

		} catch (Exception e) {
		}

		return stats;

	}


	/***
	 * connectputPush method is responsible for communicating with restful API of put push and provides the response regarding put push from the server
	 * @param api  linked with put push
	 * @param context 
	 * @param Token
	 * @param Value
	 * @param PlatformID
	 * @param PushTag
	 * @return the status of push notifications
	 */
	public static String connectputPush(String api, Context context, String Token, String Value, String PlatformID, String PushTag) {
		// "0" is the failure value. It is returned unless a 200 reply carries a "Notice" and a
		// "Status" of "200".
		String result = "0";

		String URL_API = api;

		HttpClient client = new DefaultHttpClient();
		if (URL_API.contains("https")) {
			client = RestClientSSLHttpClient.sslClient(client);
		}

		HttpParams httpParameters = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		// Writes wait up to 20 seconds for the reply, twice the 10-second read timeout of the GET
		// calls.
		HttpConnectionParams.setSoTimeout(httpParameters, 20000);

		try {
			String respStatus = "S";
			HashMap<String, String> parameters = new HashMap<String, String>();
			// The jurisdiction id travels in the form body here, not in the query string.
			parameters.put("jurisdiction_id", MainActivity1.FOREAS.jurisdiction_id);
			parameters.put("Token", Token);
			parameters.put("Value", Value);
			parameters.put("PlatformID", PlatformID);
			parameters.put("PushTag", PushTag);

			HttpPut httpPUT = new HttpPut(URL_API);

			Simple_x_www_form_urlencoded_Entity param = new Simple_x_www_form_urlencoded_Entity();
			httpPUT.setHeader("Accept", "application/json");
			httpPUT.setHeader("apikey", MainActivity.ApiKey);
			httpPUT.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");

			String key;
			String val;
			// Keys come in HashMap iteration order, so the field order in the body is not fixed.
			// The third addPart argument is true only for the last key.
			Object[] keyset = parameters.keySet().toArray();
			int count = 0;
			while (count < keyset.length) {
				key = keyset[count].toString();
				val = parameters.get(key);
				count++;
				if (count != keyset.length)
					param.addPart(key, val, false);
				else
					param.addPart(key, val, true);
			}

			httpPUT.setEntity(param);

			HttpResponse response = client.execute(httpPUT);

			int statusCode = response.getStatusLine().getStatusCode();

			/**  checking that data has arrived or not */
			if (response != null && statusCode == 200) {
				HttpEntity entity1 = response.getEntity();

				InputStream instream = entity1.getContent();
				String res = convertStreamToString(instream);
				JSONArray jArray = new JSONArray(res);

				for (int i = 0; i < jArray.length(); i++) {
					JSONObject object1 = jArray.getJSONObject(i);
					JSONArray names1 = object1.names();
					JSONArray values1 = object1.toJSONArray(names1);

					for (int j = 0; j < values1.length(); j++) {
						if (names1.getString(j).equals("Notice")) {
							// If several elements carry "Notice", the last one wins.
							result = values1.getString(j);
						} else if (names1.getString(j).equals("Status")) {
							respStatus = values1.getString(j);
						}
					}
				}

				// Status is compared as a string, ignoring case. If no "Status" field arrives it
				// stays "S", which also forces "0". This call expects "200", while the user
				// details and duration calls expect "201".
				if (!respStatus.equalsIgnoreCase("200")) {
					result = "0";
				}

				if (result.equals("0")) {

				}

				instream.close();
			}

		} catch (Exception e) {
		}

		return result;

	}

	

	/***
	 * connectgetBadges method is responsible for communicating with restful API of get badges and provides the response regarding get badges from the server
	 * @param api  linked with get badges
	 * @param context 
	 * @return the an array list of GetBadges beans containing data received
	 */

	public static ArrayList<GetBadges> connectgetBadges(String api, Context context) {
		String jurisdiction_id = MainActivity1.FOREAS.jurisdiction_id;
		String URL_API = "";
		if (api.contains("?")) {
			URL_API = api + "&jurisdiction_id=" + jurisdiction_id;
		} else {
			URL_API = api + "?jurisdiction_id=" + jurisdiction_id;
		}

		ArrayList<GetBadges> badges = new ArrayList<GetBadges>();

		HttpClient client = new DefaultHttpClient();
		if (URL_API.contains("https")) {
			client = RestClientSSLHttpClient.sslClient(client);
		}

		HttpParams httpParameters = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);

		try {

			HttpGet getRequest = new HttpGet(URL_API);
			getRequest.addHeader("apikey", MainActivity.ApiKey);
			HttpResponse response = client.execute(getRequest);
			HttpEntity entity = response.getEntity();

			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();

			/**  checking that data has arrived or not */
			if (entity != null && statusCode == 200) {
				// This call marks success with "200" and failure with "400", unlike the
				// "0"/"1"/"2" codes of connectgetFeedback.
				MainActivity.StatusofResponse = "200";

				InputStream instream = entity.getContent();
				String result = convertStreamToString(instream);
				JSONObject object = null;

				JSONArray jArray = new JSONArray(result);

				for (int i = 0; i < jArray.length(); i++) {
					object = jArray.getJSONObject(i);
					JSONArray names = object.names();
					JSONArray values = object.toJSONArray(names);

					GetBadges badge = new GetBadges();

					for (int j = 0; j < values.length(); j++) {
						if (names.getString(j).equalsIgnoreCase("DevotedIMG")) {
							badge.DevotedIMG = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("DislikeIMG")) {
							badge.DislikeIMG = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("FamousIMG")) {
							badge.FamousIMG = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("SocialIMG")) {
							badge.SocialIMG = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("WorkerIMG")) {
							badge.WorkerIMG = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("Year")) {
							badge.Year = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("Month")) {
							badge.Month = values.getString(j);
						}
					}

					// One badge is added per array element, in server order.
					badges.add(badge);
				}

				instream.close();
			} else {
				MainActivity.StatusofResponse = "400";
			}

		} catch (Exception e) {

		}

		return badges;

	}


	/***
	 * connectputUserDetails method is responsible for communicating with restful API of put user detail and provides the response regarding put user detail from the server
	 * @param api  linked with put user detail
	 * @param context 
	 * @param userdetails is an object of UserDetailsofRequest type passed
	 * @param apiKey  passed
	 * @param JURISDICTION_ID
	 * @return the status of put operation
	 */


	public static String connectputUserDetails(String api, Context context, UserDetailsofRequest userdetails, String apiKey,
			String JURISDICTION_ID) {
		// Returns "0" unless the server answers 200 with a "Status" of "201". Otherwise it returns
		// the "Notice" text.
		String result = "0";

		String URL_API = api;

		HttpClient client = new DefaultHttpClient();
		if (URL_API.contains("https")) {
			client = RestClientSSLHttpClient.sslClient(client);
		}

		HttpParams httpParameters = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20000);

		try {
			String respStatus = "S";
			HashMap<String, String> parameters = new HashMap<String, String>();
			// The jurisdiction id and API key come from the parameters here, not from the
			// MainActivity statics.
			parameters.put("jurisdiction_id", JURISDICTION_ID);
			parameters.put("Token", userdetails.Token);
			parameters.put("RequestID", userdetails.RequestID);
			parameters.put("RequestTypeID", userdetails.RequestTypeID);
			parameters.put("Anonymous", userdetails.Anonymous);

			// This request is sent as an HTTP POST.
			HttpPost httpPUT = new HttpPost(URL_API);

			Simple_x_www_form_urlencoded_Entity param = new Simple_x_www_form_urlencoded_Entity();
			httpPUT.setHeader("Accept", "application/json");
			httpPUT.setHeader("apikey", apiKey);
			httpPUT.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");

			String key;
			String val;
			Object[] keyset = parameters.keySet().toArray();
			int count = 0;
			while (count < keyset.length) {
				key = keyset[count].toString();
				val = parameters.get(key);
				count++;
				if (count != keyset.length)
					param.addPart(key, val, false);
				else
					param.addPart(key, val, true);
			}

			httpPUT.setEntity(param);

			HttpResponse response = client.execute(httpPUT);

			int statusCode = response.getStatusLine().getStatusCode();

			/**  checking that data has arrived or not */
			if (response != null && statusCode == 200) {
				HttpEntity entity1 = response.getEntity();

				InputStream instream = entity1.getContent();
				String res = convertStreamToString(instream);
				JSONArray jArray = new JSONArray(res);

				for (int i = 0; i < jArray.length(); i++) {
					JSONObject object1 = jArray.getJSONObject(i);
					JSONArray names1 = object1.names();
					JSONArray values1 = object1.toJSONArray(names1);

					for (int j = 0; j < values1.length(); j++) {
						if (names1.getString(j).equals("Notice")) {
							result = values1.getString(j);
						} else if (names1.getString(j).equals("Status")) {
							respStatus = values1.getString(j);
						}
					}
				}

				// The user details call requires "201", not "200", in the reply body.
				if (!respStatus.equalsIgnoreCase("201")) {
					result = "0";
				}

				if (result.equals("0")) {

				}

				instream.close();
			}

		} catch (Exception e) {
		}

		return result;

	}

	/***
	 * connectgetUserOfRequest method is responsible for communicating with restful API of get user and provides the response regarding get user from the server
	 * @param api  linked with get user
	 * @param context 
	 * @param apiKey sent in the apikey header
	 * @param JURISDICTION_ID
	 * @return the GetUserofRequest bean containing data received from request
	 */


	public static GetUserofRequest connectgetUserOfRequest(String api, Context context, String apiKey, String JURISDICTION_ID) {

		// The jurisdiction id is taken from the JURISDICTION_ID parameter rather than
		// MainActivity1.FOREAS.
		String URL_API = "";
		if (api.contains("?")) {
			URL_API = api + "&jurisdiction_id=" + JURISDICTION_ID;
		} else {
			URL_API = api + "?jurisdiction_id=" + JURISDICTION_ID;
		}

		HttpClient client = new DefaultHttpClient();
		if (URL_API.contains("https")) {
			client = RestClientSSLHttpClient.sslClient(client);
		}

		HttpParams httpParameters = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
		GetUserofRequest user = null;

		try {
			HttpGet getRequest = new HttpGet(URL_API);
			getRequest.addHeader("apikey", apiKey);
			HttpResponse response = client.execute(getRequest);
			HttpEntity entity = response.getEntity();

			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();

			/**  checking that data has arrived or not */
			if (entity != null && statusCode == 200) {
				// "200" is set before parsing, so a later JSON failure still leaves "200" in
				// place.
				MainActivity.StatusofResponse = "200";

				InputStream instream = entity.getContent();
				String result = convertStreamToString(instream);
				JSONObject object = null;

				JSONArray jArray = new JSONArray(result);

				for (int i = 0; i < jArray.length(); i++) {
					object = jArray.getJSONObject(i);
					JSONArray names = object.names();
					JSONArray values = object.toJSONArray(names);

					// Only the last array element's fields are returned. An empty array or any
					// failure returns null.
					user = new GetUserofRequest();

					for (int j = 0; j < values.length(); j++) {
						if (names.getString(j).equalsIgnoreCase("Anonymous")) {
							user.Anonymous = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("DisplayName")) {
							user.DisplayName = values.getString(j);
						}
					}

				}

				instream.close();
			} else {
				MainActivity.StatusofResponse = "400";
			}

		} catch (ClientProtocolException e) {
			// network and parse errors leave the response status unchanged
		} catch (IOException e) {

		} catch (JSONException e) {

		} catch (Exception e) {
			// Only exceptions other than the three above reach here, for example a runtime
			// exception, and they mark the response "400".
			MainActivity.StatusofResponse = "400";
		}

		return user;
	}


	/***
	 * connectgetMyRequestIds method is responsible for communicating with restful API of get request and provides the response regarding get request from the server
	 * @param api  linked with get request
	 * @param context 
	 * @return the an array list of GetRequestIds beans containing data received for requests
	 */

	public static ArrayList<GetRequestIds> connectgetMyRequestIds(String api, Context context) {

		String jurisdiction_id = MainActivity1.FOREAS.jurisdiction_id;

		String URL_API = "";
		if (api.contains("?")) {
			URL_API = api + "&jurisdiction_id=" + jurisdiction_id;
		} else {
			URL_API = api + "?jurisdiction_id=" + jurisdiction_id;
		}
		ArrayList<GetRequestIds> requestids = new ArrayList<GetRequestIds>();

		HttpClient client = new DefaultHttpClient();
		if (URL_API.contains("https")) {
			client = RestClientSSLHttpClient.sslClient(client);
		}

		HttpParams httpParameters = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);

		try {

			HttpGet getRequest = new HttpGet(URL_API);
			getRequest.addHeader("apikey", MainActivity.ApiKey);
			HttpResponse response = client.execute(getRequest);
			HttpEntity entity = response.getEntity();

			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();

			/**  checking that data has arrived or not */
			if (entity != null && statusCode == 200) {
				// As in connectgetUserOfRequest, "200" is set before parsing, so a parse failure
				// keeps it.
				MainActivity.StatusofResponse = "200";

				InputStream instream = entity.getContent();
				String result = convertStreamToString(instream);
				JSONObject object = null;

				JSONArray jArray = new JSONArray(result);

				for (int i = 0; i < jArray.length(); i++) {
					object = jArray.getJSONObject(i);
					JSONArray names = object.names();
					JSONArray values = object.toJSONArray(names);

					GetRequestIds requestid = new GetRequestIds();

					for (int j = 0; j < values.length(); j++) {
						if (names.getString(j).equalsIgnoreCase("Anonymous")) {
							requestid.Anonymous = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("DateIn")) {
							requestid.DateIn = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("RequestID")) {
							requestid.RequestID = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("RequestTypeID")) {
							requestid.RequestTypeID = values.getString(j);
						}

					}

					requestids.add(requestid);

				}

				instream.close();
			} else {
				MainActivity.StatusofResponse = "400";
			}

		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		} catch (JSONException e) {

		} catch (Exception e) {
			// Runtime exceptions reset the status to "400". Network and JSON errors leave it as
			// last set.
			MainActivity.StatusofResponse = "400";
		}

		// Elements parsed before an exception stay in the returned list.
		return requestids;

	}


	/***
	 * connectputUserDuration method is responsible for communicating with restful API of put user duration and provides the response regarding put user duration from the server
	 * @param api  linked with put user duration
	 * @param context 
	 * @param Token
	 * @param Duration
	 * @return the status of put duration operation
	 */

	public static String connectputUserDuration(String api, Context context, String Token, String Duration) {
		String result = "0";

		// The jurisdiction id goes into the form body, not the URL.
		String JURISDICTION_ID = MainActivity1.FOREAS.jurisdiction_id;
		String URL_API = api;

		HttpClient client = new DefaultHttpClient();
		if (URL_API.contains("https")) {
			client = RestClientSSLHttpClient.sslClient(client);
		}

		HttpParams httpParameters = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20000);

		try {
			String respStatus = "S";
			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("jurisdiction_id", JURISDICTION_ID);
			parameters.put("Token", Token);
			// The duration is sent under the key "minutes".
			parameters.put("minutes", Duration);

			HttpPost httpPUT = new HttpPost(URL_API);

			Simple_x_www_form_urlencoded_Entity param = new Simple_x_www_form_urlencoded_Entity();
			httpPUT.setHeader("Accept", "application/json");
			httpPUT.setHeader("apikey", MainActivity.ApiKey);
			httpPUT.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");

			String key;
			String val;
			Object[] keyset = parameters.keySet().toArray();
			int count = 0;
			while (count < keyset.length) {
				key = keyset[count].toString();
				val = parameters.get(key);
				count++;
				if (count != keyset.length)
					param.addPart(key, val, false);
				else
					param.addPart(key, val, true);
			}

			httpPUT.setEntity(param);

			HttpResponse response = client.execute(httpPUT);

			int statusCode = response.getStatusLine().getStatusCode();

			/**  checking that data has arrived or not */
			if (response != null && statusCode == 200) {
				HttpEntity entity1 = response.getEntity();

				InputStream instream = entity1.getContent();
				String res = convertStreamToString(instream);
				JSONArray jArray = new JSONArray(res);

				for (int i = 0; i < jArray.length(); i++) {
					JSONObject object1 = jArray.getJSONObject(i);
					JSONArray names1 = object1.names();
					JSONArray values1 = object1.toJSONArray(names1);

					for (int j = 0; j < values1.length(); j++) {
						if (names1.getString(j).equals("Notice")) {
							result = values1.getString(j);
						} else if (names1.getString(j).equals("Status")) {
							respStatus = values1.getString(j);
						}
					}
				}

				// Success needs a body "Status" of "201". Anything else, or no Status field, makes
				// the result "0".
				if (!respStatus.equalsIgnoreCase("201")) {
					result = "0";
				}

				if (result.equals("0")) {

				}

				instream.close();
			}

		} catch (Exception e) {
		}

		return result;

	}

}
