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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for the profile, like, comment and feedback calls. Each call builds its own
 * DefaultHttpClient and blocks until the response arrives or a timeout hits. The String methods
 * return "0" on any failure, so callers must treat "0" as "nothing accepted".
 */
public class RestClientSSLCitysdk {
	
	/**
	 * Sends the profile fields, plus the bitmap when twopictures is true, as a multipart PUT.
	 * Returns the server Notice only when its Status is "200"; otherwise it returns "0".
	 */
	public static String connectputUpdateProfile(String url,GetProfileInternal profile,Context mycontext,Bitmap bitmap1,boolean twopictures,String APIToken) {

		// These defaults survive when the response lacks Notice or Status. A missing Status leaves
		// "S", which then forces Notice back to "0".
		String Notice = "0";
		String Status = "S";

		HttpClient httpClient = new DefaultHttpClient();
		// Any URL containing "https" anywhere gets the client from RestClientSSLHttpClient.
		// Connections time out after 10 s and reads after 20 s.
		if(url.contains("https"))httpClient = RestClientSSLHttpClient.sslClient(httpClient);
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000); 
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);
		try {

			File file2 = null;
			FileInputStream filein1 = null;
			InputStream reader = null;

			if(twopictures==true){

				String state = Environment.getExternalStorageState();
				boolean canWrite=false;
				if (Environment.MEDIA_MOUNTED.equals(state)) {
					// We can read and write the media
					canWrite = true;
				} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
					// We can only read the media
					canWrite = false;
				} else {
					// Something else is wrong. It may be one of many other states, but all we need
					//  to know is we can neither read nor write
					canWrite=false;
				}          

				// This early return skips the assignment to MainActivity.StatusofResponse at the
				// end, so the previous value stays.
				if(canWrite==false) {
					Toast.makeText(mycontext, "there is no SD or i can?t write to SD CARD !!!!. Maybe read only", Toast.LENGTH_LONG).show();
					return "0";
				}

				
				// if the folder does not exists
				File folder = new File(mycontext.getExternalFilesDir(null)+"/polipragmon");
				if (folder.exists()==false) {
					// create it
					folder.mkdir();
				}

				if(folder.canWrite()==false) {
					Toast.makeText(mycontext, R.string.nowritesd, Toast.LENGTH_LONG).show();
					return "0";
				}

				File filetemporary = new File(folder, "tempimage.jpg");

				FileOutputStream myOutWriter =null;
				// A failed compress or write is swallowed here. If no tempimage.jpg exists
				// afterwards, the FileInputStream below throws and the outer catch returns "0".
				try {
					myOutWriter = new FileOutputStream(filetemporary);
					// JPEG quality is 90 for gallery images and 100 otherwise.
					if (UploadActivityRest.gallery==true) {
						bitmap1.compress(Bitmap.CompressFormat.JPEG, 90, myOutWriter);
					}
					else {
						bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, myOutWriter);
					}
					
					myOutWriter.flush();
					myOutWriter.close();
				} catch(Exception e)
				{

				}

				// This path must match folder and filetemporary above, or the upload reads a
				// different file than the one just written.
				file2 = new File(mycontext.getExternalFilesDir(null).getPath()+"/polipragmon/tempimage.jpg");
				filein1 = new FileInputStream(file2); 
				reader = new BufferedInputStream(filein1);

			}

			HashMap<String, String> map = new HashMap<String, String>();



			map.put("token", APIToken);

			// Empty fields are left out of the request. A null field throws NullPointerException
			// here, and the outer catch turns it into "0".
			if(profile.lastname.toString().length()>0) {
				map.put("lastname", profile.lastname);
			}

			if(profile.firstname.toString().length()>0) {
				map.put("firstname", profile.firstname);
			}

			if(profile.location.toString().length()>0) {
				map.put("location",profile.location);
			}

			if(profile.phone.toString().length()>0) {
				map.put("phoneno", profile.phone);
			}

			HttpPut httpput_photo_profile = new HttpPut(url);
			SimpleMultipartEntity SimpleMultiPartEntityobj = new SimpleMultipartEntity();
			httpput_photo_profile.setHeader("Accept", "application/json");
			httpput_photo_profile.setHeader("apikey", MainActivity.ApiKey);
			httpput_photo_profile.setHeader("Content-type", "multipart/form-data; boundary=" +SimpleMultiPartEntityobj.getBoundary());

			SimpleMultiPartEntityobj.writeFirstBoundaryIfNeeds();
			// HashMap iteration order is unspecified, so parts go out in hash order, not put
			// order. The end flag lands on whichever key comes last.
			Object[] simplesoja = map.keySet().toArray();
			boolean lastpartisgoing=false;
			for (int i=0;i<simplesoja.length;i++) {
				String key=simplesoja[i].toString();
				String myvalue = map.get(key);
				// Without a picture, the last text part carries the end flag. With a picture,
				// every text part is sent as not-last, because the media[] part follows.
				if(twopictures==false) {
					if(i+1!=simplesoja.length) {
						lastpartisgoing=false;
						SimpleMultiPartEntityobj.addPart(key,myvalue,lastpartisgoing);
					}
					else {
						lastpartisgoing=true;
						SimpleMultiPartEntityobj.addPart(key,myvalue,lastpartisgoing);
					}
				}
				else {
					SimpleMultiPartEntityobj.addPart(key,myvalue,false);
				}
			}

			if(twopictures==true) {
				SimpleMultiPartEntityobj.addPart("media[]", "image.jpg", reader, "image/jpg");
				filein1.close();
			}
			SimpleMultiPartEntityobj.writeLastBoundaryIfNeeds();

			httpput_photo_profile.setEntity(SimpleMultiPartEntityobj);
			//// Execute HTTP Put Request
			HttpResponse response_ma = httpClient.execute(httpput_photo_profile);


			int status_code = response_ma.getStatusLine().getStatusCode();
			if(response_ma!=null && status_code==200) {
				InputStream  is  =response_ma.getEntity().getContent(); 
				String result = RestClientSSLCitysdk.convertStreamToString(is);
				// The body must be a JSON array of objects. Anything else throws JSONException,
				// which the outer catch turns into "0".
				JSONArray jArray = new JSONArray(result);

				// A failing element ends the parsing; the Notice read so far is kept
				try {
					for (int i=0; i < jArray.length(); i++) 
					{
						JSONObject oneObject = jArray.getJSONObject(i);
						// Pulling items from the array

						JSONArray myar=oneObject.names();
						// toJSONArray(names) returns the values in the same order as names, so
						// index j pairs each name with its value. If several objects carry Notice
						// or Status, the last one wins.
						JSONArray outputPlaces= oneObject.toJSONArray(myar);

						for(int j=0;j<outputPlaces.length();j++){
							if (myar.getString(j).equals("Notice")) {
								Notice = outputPlaces.getString(j);
							} else if (myar.getString(j).equals("Status")) {
								Status = outputPlaces.getString(j);
							}
						}
					}
					// Profile updates count as accepted only on Status "200". The like, comment
					// and feedback calls require "201".
					if(Status.equalsIgnoreCase("200")==false){
						Notice="0";
					}

					if(Notice.equals("0")){
					}

					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception ex) {

			ex.printStackTrace();
			Notice="0";

		}

		// This runs after the catch too, so a failed request still publishes whatever Status was
		// read, or "S".
		MainActivity.StatusofResponse=Status;

		return Notice;

	}
	
	
	
	
	
	/**
	 * Posts a like or dislike as a form body. Returns Notice only when Status is "201", otherwise
	 * "0".
	 */
	public static String connectputLikeDislike(String url, Context mycontext,String APIToken,String RequestID,String LikeORDislike) {

		String Notice = "0";
		String Status = "S";
		HttpClient httpClient = new DefaultHttpClient();
		if(url.contains("https"))httpClient = RestClientSSLHttpClient.sslClient(httpClient);
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000); 
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);
		try {

			HashMap<String, String> map = new HashMap<String, String>();

			map.put("jurisdiction_id", MainActivity1.FOREAS.jurisdiction_id);
			// Keys are sent exactly as spelled here; this call uses "Token", while the profile
			// call uses "token".
			map.put("Token", APIToken);
			map.put("RequestID", RequestID);
			map.put("Like", LikeORDislike);

			HttpPost httpPost_login = new HttpPost(url);
			Simple_x_www_form_urlencoded_Entity SimpleMultiPartEntityobj = new Simple_x_www_form_urlencoded_Entity();

			httpPost_login.setHeader("Accept", "application/json");
			httpPost_login.setHeader("apikey", MainActivity.ApiKey);

			httpPost_login.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
			Object[] simplesoja = map.keySet().toArray();
			for (int i=0;i<simplesoja.length;i++) {
				String key=simplesoja[i].toString();
				String myvalue = map.get(key);
				// The end flag goes only to the last key in iteration order, so exactly one part
				// is marked as final.
				if(i+1!=simplesoja.length) {
					SimpleMultiPartEntityobj.addPart(key,myvalue,false);
				}
				else {
					SimpleMultiPartEntityobj.addPart(key,myvalue,true);
				}
			}

			httpPost_login.setEntity(SimpleMultiPartEntityobj);
			//// Execute HTTP Post Request
			HttpResponse response_ma = httpClient.execute(httpPost_login);

			int status_code = response_ma.getStatusLine().getStatusCode();

			if(response_ma!=null && status_code==200) {
				InputStream  is  =response_ma.getEntity().getContent(); 
				String result = RestClientSSLCitysdk.convertStreamToString(is);
				JSONArray jArray = new JSONArray(result);

				try {
					for (int i=0; i < jArray.length(); i++) 
					{
						JSONObject oneObject = jArray.getJSONObject(i);
						// Pulling items from the array

						JSONArray myar=oneObject.names();
						JSONArray outputPlaces= oneObject.toJSONArray(myar);

						for(int j=0;j<outputPlaces.length();j++){
							if (myar.getString(j).equals("Notice")) {
								Notice = outputPlaces.getString(j);
							} else if (myar.getString(j).equals("Status")) {
								Status = outputPlaces.getString(j);
							}
						}
					}
					if(Status.equalsIgnoreCase("201")==false){
						Notice="0";
					}

					if(Notice.equals("0")){

					}

					is.close();
				} catch (Exception e) {
				}

			}


		} catch (Exception ex) {

			Notice="0";


		} finally {
			// Written in finally, so every path that reaches the request updates StatusofResponse.
			MainActivity.StatusofResponse=Status;

		}

		return Notice;

	}
	
	
	
	
	/**
	 * Fetches like and dislike counts. Returns null when the status is not 200, the array is
	 * empty, or any exception occurs.
	 */
	public static GetLikesDislikes connectgetLikesDislikes(String url,Context mycontext,String ApiKey,String REQUESTID) {


		String fragment1="jurisdiction_id=";
		String requestid_parameter="";
		if(url.contains("?"))requestid_parameter ="&"+fragment1;
		else requestid_parameter ="?"+fragment1;
		String urlFINAL=url+requestid_parameter+REQUESTID;

		GetLikesDislikes result=null;

		HttpClient httpClient = new DefaultHttpClient();
		if(urlFINAL.contains("https"))httpClient = RestClientSSLHttpClient.sslClient(httpClient);
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000); 
		// GET calls use a 10 s read timeout instead of the 20 s used by the write calls.
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);

		try {

			HttpGet httpget = new HttpGet(urlFINAL);
			httpget.addHeader("apikey", ApiKey);
			HttpResponse response_ma = httpClient.execute(httpget);
			HttpEntity httpentity = response_ma.getEntity();

			int status_code = response_ma.getStatusLine().getStatusCode();

			if(httpentity!=null && status_code==200) {
				InputStream  is  =httpentity.getContent(); 
				String result_string = RestClientSSLCitysdk.convertStreamToString(is);
				JSONArray jArray = new JSONArray(result_string);

				for (int i=0; i < jArray.length(); i++) 
				{
					JSONObject oneObject = jArray.getJSONObject(i);
					// Pulling items from the array

					JSONArray MyArray=oneObject.names();
					JSONArray outputPlaces= oneObject.toJSONArray(MyArray);

					// A new object is made per array element, so only the last element's Likes and
					// Dislikes are returned. Keys match case-insensitively.
					result=new GetLikesDislikes();

					for(int j=0;j<outputPlaces.length();j++){
						if (MyArray.getString(j).equalsIgnoreCase("Dislikes")) {
							result.dislikes = outputPlaces.getString(j);
						} else if (MyArray.getString(j).equalsIgnoreCase("Likes")) {
							result.likes = outputPlaces.getString(j);
						}
					}
				}

				is.close();
			}

		}
		catch(Exception e) {

		}

		return result;

	}
	
	
	/**
	 * Same contract as connectputLikeDislike, but this method never writes
	 * MainActivity.StatusofResponse.
	 */
	public static String connectputComment(String url, Context mycontext,String APIToken,String RequestID,String Comment) {

		String Notice = "0";
		String Status = "S";
		HttpClient httpClient = new DefaultHttpClient();
		if(url.contains("https"))httpClient = RestClientSSLHttpClient.sslClient(httpClient);
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000); 
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);
		try {

			HashMap<String, String> map = new HashMap<String, String>();

			map.put("jurisdiction_id", MainActivity1.FOREAS.jurisdiction_id);
			map.put("Token", APIToken);
			map.put("RequestID", RequestID);
			map.put("Comment", Comment);

			HttpPost httpPost_login = new HttpPost(url);
			Simple_x_www_form_urlencoded_Entity SimpleMultiPartEntityobj = new Simple_x_www_form_urlencoded_Entity();

			httpPost_login.setHeader("Accept", "application/json");
			httpPost_login.setHeader("apikey", MainActivity.ApiKey);

			httpPost_login.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
			Object[] simplesoja = map.keySet().toArray();
			for (int i=0;i<simplesoja.length;i++) {
				String key=simplesoja[i].toString();
				String myvalue = map.get(key);
				if(i+1!=simplesoja.length) {
					SimpleMultiPartEntityobj.addPart(key,myvalue,false);
				}
				else {
					SimpleMultiPartEntityobj.addPart(key,myvalue,true);
				}
			}

			httpPost_login.setEntity(SimpleMultiPartEntityobj);
			//// Execute HTTP Post Request
			HttpResponse response_ma = httpClient.execute(httpPost_login);

			int status_code = response_ma.getStatusLine().getStatusCode();

			if(response_ma!=null && status_code==200) {
				InputStream  is  =response_ma.getEntity().getContent(); 
				String result = RestClientSSLCitysdk.convertStreamToString(is);
				JSONArray jArray = new JSONArray(result);

				try {
					for (int i=0; i < jArray.length(); i++) 
					{
						JSONObject oneObject = jArray.getJSONObject(i);
						// Pulling items from the array

						JSONArray myar=oneObject.names();
						JSONArray outputPlaces= oneObject.toJSONArray(myar);

						for(int j=0;j<outputPlaces.length();j++){
							if (myar.getString(j).equals("Notice")) {
								Notice = outputPlaces.getString(j);
							} else if (myar.getString(j).equals("Status")) {
								Status = outputPlaces.getString(j);
							}
						}
					}
					if(Status.equalsIgnoreCase("201")==false){
						Notice="0";
					}

					if(Notice.equals("0")){

					}

					is.close();
				} catch (Exception e) {
				}

			}


		} catch (Exception ex) {

			Notice="0";


		}

		return Notice;

	}
	
	
	
	
	
	

	/**
	 * Returns a list that is never null. It is empty on a non-200 status, and an exception midway
	 * keeps the comments added so far.
	 */
	public static ArrayList<Comment> connectgetComments(String url,Context mycontext,String ApiKey,String REQUESTID) {


		String fragment1="jurisdiction_id=";
		String requestid_parameter="";
		if(url.contains("?"))requestid_parameter ="&"+fragment1;
		else requestid_parameter ="?"+fragment1;
		String urlFINAL=url+requestid_parameter+REQUESTID;

		ArrayList<Comment> result=new ArrayList<Comment>();

		HttpClient httpClient = new DefaultHttpClient();
		if(urlFINAL.contains("https"))httpClient = RestClientSSLHttpClient.sslClient(httpClient);
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000); 
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);

		try {

			HttpGet httpget = new HttpGet(urlFINAL);
			httpget.addHeader("apikey", ApiKey);
			HttpResponse response_ma = httpClient.execute(httpget);
			HttpEntity httpentity = response_ma.getEntity();

			int status_code = response_ma.getStatusLine().getStatusCode();

			if(httpentity!=null && status_code==200) {
				InputStream  is  =httpentity.getContent(); 
				String result_string = RestClientSSLCitysdk.convertStreamToString(is);
				JSONArray jArray = new JSONArray(result_string);

				for (int i=0; i < jArray.length(); i++) 
				{
					JSONObject oneObject = jArray.getJSONObject(i);
					// Pulling items from the array

					JSONArray MyArray=oneObject.names();
					JSONArray outputPlaces= oneObject.toJSONArray(MyArray);

					Comment comment_single=new Comment();

					for(int j=0;j<outputPlaces.length();j++){
						if (MyArray.getString(j).equalsIgnoreCase("Comment")) {
							comment_single.CommentDescription=outputPlaces.getString(j);
						} else if(MyArray.getString(j).equalsIgnoreCase("DateIn")){
							comment_single.WhenSubmitted = outputPlaces.getString(j);
							SimpleDateFormat formatter = null;
							Date dateofComment = null;
							// Strings of length 0 or 1 skip the date conversion and are kept as
							// sent.
							if(comment_single.WhenSubmitted.length()>1) {
								
								try{
									// Parsing and formatting both use the default time zone, so
									// the clock time stays the same. Input yyyy-MM-ddTHH:mm:ss
									// becomes dd/MM/yyyy kk:mm, with the seconds dropped. With kk,
									// hour 0 prints as 24.
									formatter = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss");

									dateofComment = formatter.parse(comment_single.WhenSubmitted);
								} catch (ParseException e)
								{
									e.printStackTrace();
								}
								
								 SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm");
								 
								 // An unparsable date is kept as sent
								 if (dateofComment != null) {
									 comment_single.WhenSubmitted=sdf.format(dateofComment);
								 }
									
							}

						}
					}

					result.add(comment_single);
				}

				is.close();

				// 200 is reported only after the whole array has been parsed.
				MainActivity.StatusofResponse="200";

			}
			else {
				MainActivity.StatusofResponse="400";
			}

		}	
		catch(IOException imae) { }
		catch(JSONException ex) { }
		catch(Exception e)
		{

			MainActivity.StatusofResponse="400";

		}

		return result;

	}
	
	
	
	
	
	/**
	 * Posts a comment with a rank. Note the lowercase "comment" key, unlike connectputComment.
	 * Returns Notice only on Status "201".
	 */
	public static String connectputFeedBack(String url, Context mycontext,String APIToken,String RequestID,String Comment,String rank) {

		String Notice = "0";
		String Status = "S";
		HttpClient httpClient = new DefaultHttpClient();
		if(url.contains("https"))httpClient = RestClientSSLHttpClient.sslClient(httpClient);
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000); 
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);
		try {
			
			HashMap<String, String> map = new HashMap<String, String>();
			
			map.put("jurisdiction_id", MainActivity1.FOREAS.jurisdiction_id);
			map.put("Token", APIToken);
			map.put("RequestID", RequestID);
			map.put("comment", Comment);
			map.put("rank", rank);

			HttpPost httpPost_login = new HttpPost(url);
			Simple_x_www_form_urlencoded_Entity SimpleMultiPartEntityobj = new Simple_x_www_form_urlencoded_Entity();

			httpPost_login.setHeader("Accept", "application/json");
			httpPost_login.setHeader("apikey", MainActivity.ApiKey);

			httpPost_login.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
			Object[] simplesoja = map.keySet().toArray();
			for (int i=0;i<simplesoja.length;i++) {
				String key=simplesoja[i].toString();
				String myvalue = map.get(key);
				if(i+1!=simplesoja.length) {
					SimpleMultiPartEntityobj.addPart(key,myvalue,false);
				}
				else {
					SimpleMultiPartEntityobj.addPart(key,myvalue,true);
				}
			}

			httpPost_login.setEntity(SimpleMultiPartEntityobj);
			//// Execute HTTP Post Request
			HttpResponse response_ma = httpClient.execute(httpPost_login);

			int status_code = response_ma.getStatusLine().getStatusCode();

			if(response_ma!=null && status_code==200) {
				InputStream  is  =response_ma.getEntity().getContent(); 
				String result = RestClientSSLCitysdk.convertStreamToString(is);
				JSONArray jArray = new JSONArray(result);

				try {
					for (int i=0; i < jArray.length(); i++) 
					{
						JSONObject oneObject = jArray.getJSONObject(i);
						// Pulling items from the array

						JSONArray myar=oneObject.names();
						JSONArray outputPlaces= oneObject.toJSONArray(myar);

						for(int j=0;j<outputPlaces.length();j++){
							if (myar.getString(j).equals("Notice")) {
								Notice = outputPlaces.getString(j);
							} else if (myar.getString(j).equals("Status")) {
								Status = outputPlaces.getString(j);
							}
						}
					}
					if(Status.equalsIgnoreCase("201")==false){

						Notice="0";
					}

					if(Notice.equals("0")){

					}

					is.close();
				} catch (Exception e) {
				}

			}


		} catch (Exception ex) {

			Notice="0";


		} finally {
			MainActivity.StatusofResponse=Status;

		}

		return Notice;

	}
	
	
	
}
