package com.mitavan.polipragmon;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Static helpers that call the web service over HTTP for social sign-up, profile lookups,
 * login and password change, and parse the JSON replies.
 */
public class RestClientSSLCitysdk {

	public static String connectputSocialSignup(String uri,Context c) {
		String result = "0";
		String status = "S";
		HttpClient httpClient = new DefaultHttpClient();
		if(uri.contains("https")){
			httpClient = RestClientSSLHttpClient.sslClient(httpClient);
		} 
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);
		try {
			
			HashMap<String, String> parameters = new HashMap<String, String>();
			SharedPreferences settings = c.getSharedPreferences("ContactInfoSettings", 0);
			String socialprovider=settings.getString("PROVIDER", "");
			
			boolean displayname_notgiven=false;
			displayname_notgiven=settings.getString("DISPLAYNAME","").equalsIgnoreCase("");
			if(!displayname_notgiven)
				parameters.put("DisplayName",settings.getString("DISPLAYNAME",""));  
			else
				parameters.put("DisplayName",settings.getString("SOCIAL_EMAIL",""));

			if(settings.getString("SOCIAL_EMAIL","")!=null && settings.getString("SOCIAL_EMAIL","").length()>0 && !settings.getString("SOCIAL_EMAIL","").equalsIgnoreCase("null"))
				parameters.put("Email",settings.getString("SOCIAL_EMAIL","")); 
			
			parameters.put("SocialID",socialprovider);
			
			if(settings.getString("SNAME","")!=null && settings.getString("SNAME","").length()>0 && !settings.getString("SNAME","").equalsIgnoreCase("null"))
				parameters.put("Name",settings.getString("SNAME","") + " " + settings.getString("FNAME",""));
			
			parameters.put("Language", Locale.getDefault().getLanguage());
			
			if(settings.getString("COUNTRY","")!=null && settings.getString("COUNTRY","").length()>0 && !settings.getString("COUNTRY","").equalsIgnoreCase("null"))
				parameters.put("Country",settings.getString("COUNTRY",""));
	
			if(settings.getString("CONTACT","")!=null && settings.getString("CONTACT","").length()>0 && !settings.getString("CONTACT","").equalsIgnoreCase("null"))
				parameters.put("PhoneNo",settings.getString("CONTACT",""));
			
			if(settings.getString("IMAGEURL","")!=null && settings.getString("IMAGEURL","").length()>0 && !settings.getString("IMAGEURL","").equalsIgnoreCase("null")){
				parameters.put("UserImgUrl",URLEncoder.encode(settings.getString("IMAGEURL",""), "utf-8"));
			}
			
			parameters.put("PlatformID", "1");

			HttpPost httpPost = new HttpPost(uri);	
			Simple_x_www_form_urlencoded_Entity entity = new Simple_x_www_form_urlencoded_Entity();
			httpPost.setHeader("Accept", "application/json");
			httpPost.setHeader("apikey",MainActivity.ApiKey);
			httpPost.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
	
			Object[] pairs = parameters.keySet().toArray();
			for (int i = 0; i < pairs.length; i++) {
				String key = pairs[i].toString();
				String value = parameters.get(key);
				if ((i + 1) != pairs.length)
					entity.addPart(key, value, false);
				else
					entity.addPart(key, value, true);
			}
	
			httpPost.setEntity(entity);

			HttpResponse response = httpClient.execute(httpPost);
			int code = response.getStatusLine().getStatusCode(); 
			if (response != null && code == 200) {
				HttpEntity httpEntity = response.getEntity();
				InputStream is = httpEntity.getContent();
				String responseString = convertStreamToString(is);
				JSONArray jsonArray = new JSONArray(responseString);
				// a failure while reading the reply keeps the notice read so far
				try {
					for (int i = 0; i < jsonArray.length(); i++) {
					    JSONObject jsonObject = jsonArray.getJSONObject(i);
						JSONArray names = jsonObject.names();
						JSONArray values = jsonObject.toJSONArray(names);
						for (int j=0;j<values.length();j++) {
							if(names.getString(j).equalsIgnoreCase("Notice")){
								result=values.getString(j);
							}
							else if(names.getString(j).equalsIgnoreCase("Status")){
								status=values.getString(j);
							}
							else if(names.getString(j).equalsIgnoreCase("PushNotKey")){
								String pushvalue=values.getString(j);
								SharedPreferences settings1 = c.getSharedPreferences("ContactInfoSettings", 0);
								SharedPreferences.Editor editor1 = settings1.edit();
								if(pushvalue.equalsIgnoreCase("0"))
									editor1.putBoolean("PUSH", false);
								else
									editor1.putBoolean("PUSH", true);
								editor1.commit();
							}
							
							else if(names.getString(j).equalsIgnoreCase("DisplayName")){
								MainActivity.CURRENT_USER_DISPLAYNAME_FROM_WEB  =values.getString(j);
							}
							else if(names.getString(j).equalsIgnoreCase("GDPRflag")){
								Social_Networks_CustomUI.OPT_IN=  values.getString(j);
								Log.i("Praeda", "GDPRflag= "+values.getString(j));
							}
						}
					}
					if(status.equalsIgnoreCase("200")||status.equalsIgnoreCase("201"))
					{result=result;}
					else{
					result="0";
					}
					if (result.equals("0")) {
					} else {
					}
					is.close();
				} catch (Exception jsone) {
					return result;
				}
			}
		} catch (Exception ce) {
			result = "0";
		}

		return result;
		
	}
	public static GetProfileSocial connectgetSocialUserProfile(String uri, Context c) {
		GetProfileSocial result = null;
		HttpClient httpClient = new DefaultHttpClient();
		if(uri.contains("https")){
			httpClient = RestClientSSLHttpClient.sslClient(httpClient);
		}
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
		try {
			HttpGet httpget = new HttpGet(uri);
			httpget.addHeader("apikey",MainActivity.ApiKey);

			HttpResponse response =httpClient.execute(httpget);
			HttpEntity httpEntity = response.getEntity();
			int code = response.getStatusLine().getStatusCode(); 
			if (httpEntity != null && code == 200) {
				InputStream is = httpEntity.getContent();
				String resstring = convertStreamToString(is);
				JSONArray jsonarray = new JSONArray(resstring);

				// a failure while reading the reply keeps the profile read so far
				try {
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsonobject = jsonarray.getJSONObject(i);

						JSONArray names = jsonobject.names();

						JSONArray values = jsonobject.toJSONArray(names);
						result = new GetProfileSocial(); 		
						for (int j=0;j<values.length();j++) {
							if(names.getString(j).equals("Name")){
								result.name = values.getString(j);
							}
							else  if(names.getString(j).equals("Email")){
								result.email = values.getString(j);
							}
							else if(names.getString(j).equals("Location")){
								result.location = values.getString(j);
							}
							else if(names.getString(j).equals("PhoneNo")){
								result.phone = values.getString(j);
							}
							else if(names.getString(j).equals("Gender")){
								result.gender = values.getString(j);
							}
							else if(names.getString(j).equals("AgeRange")){
								result.age = values.getString(j);
							}
							else if(names.getString(j).equals("UserImgUrl")){
								result.userimageurl = values.getString(j);
							}


						}
					}
					is.close();
				} catch (Exception jsone) {
					return result;
				}
			}
		} catch (Exception ce) {
		
			result = null;
		}

		return result;
	}

	public static GetProfileInternal connectgetInteralUserProfile(String uri, Context c) {
		GetProfileInternal result = null;
		HttpClient httpClient = new DefaultHttpClient();
		if(uri.contains("https")){
			httpClient = RestClientSSLHttpClient.sslClient(httpClient);
		}
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
		try {
			HttpGet httpget = new HttpGet(uri);
			httpget.addHeader("apikey",MainActivity.ApiKey);

			HttpResponse response =httpClient.execute(httpget);
			HttpEntity httpEntity = response.getEntity();
			int code = response.getStatusLine().getStatusCode(); 
			if (httpEntity != null && code == 200) {
				InputStream is = httpEntity.getContent();
				String resstring = convertStreamToString(is);
				JSONArray jsonarray = new JSONArray(resstring);
				// a failure while reading the reply keeps the profile read so far
				try {
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsonobject = jsonarray.getJSONObject(i);


						JSONArray names = jsonobject.names();

						JSONArray values = jsonobject.toJSONArray(names);

						result = new GetProfileInternal(); 		
						for (int j=0;j<values.length();j++) {
							if (names.getString(j).equalsIgnoreCase("agerange")) {
	
								
								result.age = values.getString(j);
							} else if (names.getString(j).equalsIgnoreCase("email")) {
								result.email = values.getString(j);
							} else if (names.getString(j).equalsIgnoreCase("firstname")) {
								result.firstname = values.getString(j);

							} else if (names.getString(j).equalsIgnoreCase("gender")) {
								result.gender = values.getString(j);
							}
							else if (names.getString(j).equalsIgnoreCase("Gender")) {
								result.gender = values.getString(j);
							}
							else if (names.getString(j).equalsIgnoreCase("Lastname")) {
								result.lastname = values.getString(j);
							} else if (names.getString(j).equalsIgnoreCase("location")) {
								result.location = values.getString(j);
							} else if (names.getString(j).equalsIgnoreCase("phoneno")) {
								result.phone = values.getString(j);
							} else if (names.getString(j).equalsIgnoreCase("UserImgUrl")) {
	
								result.userimageurl = values.getString(j);
							}
							else if (names.getString(j).equalsIgnoreCase("GDPRflag")) {
								MainActivity.OPT_IN=		values.getString(j) ;
								Log.i("Praeda", "GDPRflag= "+values.getString(j));
							}



						}
					}
					is.close();
				} catch (Exception jsone) {
					return result;
				}
			}
		} catch (Exception ce) {
			result = null;
		}

		return result;
	}

	public static String connectputLoginInteral(String uri, Context c,String email,String password) {
		String result = "0";
		String status = "S";
		HttpClient httpClient = new DefaultHttpClient();
		if(uri.contains("https")){
			httpClient = RestClientSSLHttpClient.sslClient(httpClient);
		} 
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);
		try {
			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("Email",email);  
			parameters.put("Password",password);  
			parameters.put("Language", Locale.getDefault().getLanguage());

			HttpPost httpPost = new HttpPost(uri);	
			Simple_x_www_form_urlencoded_Entity entity = new Simple_x_www_form_urlencoded_Entity();
			httpPost.setHeader("Accept", "application/json");
			httpPost.setHeader("apikey",MainActivity.ApiKey);
			httpPost.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
	
			Object[] pairs = parameters.keySet().toArray();
			for (int i = 0; i < pairs.length; i++) {
				String key = pairs[i].toString();
				String value = parameters.get(key);
				if ((i + 1) != pairs.length)
					entity.addPart(key, value, false);
				else
					entity.addPart(key, value, true);
			}
	
			httpPost.setEntity(entity);

			HttpResponse response = httpClient.execute(httpPost);
			int code = response.getStatusLine().getStatusCode(); 
			if (response != null && code == 200) {
				HttpEntity httpEntity = response.getEntity();
				InputStream is = httpEntity.getContent();
				String responseString = convertStreamToString(is);
				JSONArray jsonArray = new JSONArray(responseString);
				// a failure while reading the reply keeps the notice read so far
				try {
					for (int i = 0; i < jsonArray.length(); i++) {
					    JSONObject jsonObject = jsonArray.getJSONObject(i);
						JSONArray names = jsonObject.names();
						JSONArray values = jsonObject.toJSONArray(names);
						for (int j=0;j<values.length();j++) {
							if(names.getString(j).equalsIgnoreCase("Notice")){
								result=values.getString(j);
							}
							else if(names.getString(j).equalsIgnoreCase("Status")){
								status=values.getString(j);
							}
							else if(names.getString(j).equalsIgnoreCase("PushNotKey")){
								String pushvalue=values.getString(j);
								SharedPreferences settings1 = c.getSharedPreferences("ContactInfoSettings", 0);
								SharedPreferences.Editor editor1 = settings1.edit();
								if(pushvalue.equalsIgnoreCase("0"))
									editor1.putBoolean("PUSH", false);
								else
									editor1.putBoolean("PUSH", true);
								editor1.commit();
							}
							
							else if(names.getString(j).equalsIgnoreCase("DisplayName")){
								MainActivity.CURRENT_USER_DISPLAYNAME_FROM_WEB  =values.getString(j);
							}
						}
					}
					if(status.equalsIgnoreCase("200"))
					{result=result;}
					else{
					result="0";
					}
					if (result.equals("0")) {
					} else {
					}
					is.close();
				} catch (Exception jsone) {
					return result;
				}
			}
		} catch (Exception ce) {
			result = "0";
		}

		return result;
		
	}
	public static String connectputChangePassword(String uri, Context c,String oldpassword,String newpassword, String token) {
		String result = "0";
		String status = "S";
		HttpClient httpClient = new DefaultHttpClient();
		if(uri.contains("https")){
			httpClient = RestClientSSLHttpClient.sslClient(httpClient);
		} 
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);
		try {
			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("Oldpassword",oldpassword);  
			parameters.put("newpassword",newpassword);  
			parameters.put("token",token);  

			HttpPut httpPut = new HttpPut(uri);	
			Simple_x_www_form_urlencoded_Entity entity = new Simple_x_www_form_urlencoded_Entity();
			httpPut.setHeader("Accept", "application/json");
			httpPut.setHeader("apikey",MainActivity.ApiKey);
			httpPut.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
	
			Object[] pairs = parameters.keySet().toArray();
			for (int i = 0; i < pairs.length; i++) {
				String key = pairs[i].toString();
				String value = parameters.get(key);
				if ((i + 1) != pairs.length)
					entity.addPart(key, value, false);
				else
					entity.addPart(key, value, true);
			}
	
			httpPut.setEntity(entity);

			HttpResponse response = httpClient.execute(httpPut);
			int code = response.getStatusLine().getStatusCode(); 
			if (response != null && code == 200) {
				HttpEntity httpEntity = response.getEntity();
				InputStream is = httpEntity.getContent();
				String responseString = convertStreamToString(is);
				JSONArray jsonArray = new JSONArray(responseString);
				// a failure while reading the reply skips the status check and keeps the notice read so far
				try {
					for (int i = 0; i < jsonArray.length(); i++) {
					    JSONObject jsonObject = jsonArray.getJSONObject(i);
						JSONArray names = jsonObject.names();
						JSONArray values = jsonObject.toJSONArray(names);
						for (int j=0;j<values.length();j++) {
							if(names.getString(j).equals("Notice")){
								result=values.getString(j);
							}
							else if(names.getString(j).equals("Status")){
								status=values.getString(j);
							}
						}
					}
					if(status.equalsIgnoreCase("200"))
					{result=result;}
					else{
					result="0";
					}
					if (result.equals("0")) {
					} else {
					}
					is.close();
				} catch (Exception jsone) {
				}
			}
		} catch (Exception ce) {
			result = "0";
		}
		MainActivity.StatusofResponse=status;
		return result;
		
	}

}
