package com.mitavan.polipragmon;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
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
 * Static HTTP helpers for the request, token lookup and signup endpoints. Every network method
 * swallows exceptions and reports failure only through its return value.
 */
public class RestClientSSLCitysdk
{


	
	/**
	 * Posts a request as multipart/form-data, with a JPEG of the bitmap when image is true.
	 * Returns "service,<id>" or "token,<token>" from the reply, " blackbox" (leading space
	 * included) when a 200/201 reply holds neither key, and "0" on storage problems, other status
	 * codes or any exception.
	 */
	public static String connectputimage_citysdk311(String url, RequestList REQ, Context con, Bitmap bitmap, boolean image, String ApiKey, String JurisdictionID)
	{

		HttpPost request = null;

		HttpClient httpClient = new DefaultHttpClient();

		// Any URL containing "https" anywhere, not only as the scheme, gets the SSL client.
		if (url.contains("https"))
			httpClient = RestClientSSLHttpClient.sslClient(httpClient);

		// Allows 10 s to connect and 20 s between received data. Past either limit, execute throws
		// and the call returns "0".
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000); //Timeout Limit

		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);


		FileInputStream fstrmb = null;
		BufferedInputStream bis_rf = null;
		String STATUSTOREOTRN = new String();
		STATUSTOREOTRN ="0";

		try
		{
			if(image)
			{
				String status = Environment.getExternalStorageState();
				boolean mExternalStorageAvailable = false;
				boolean mExternalStorageWriteable = false;
				if (Environment.MEDIA_MOUNTED.equals(status))
				{
					mExternalStorageAvailable = mExternalStorageWriteable = true;
				}
				else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(status))
				{
					mExternalStorageAvailable = true;
					mExternalStorageWriteable = false;
				}
				else
				{
					mExternalStorageAvailable = mExternalStorageWriteable = false;
				}

				// A read-only card counts as unavailable, because the image has to be written to a
				// file before it can be sent.
				if (mExternalStorageAvailable == false || mExternalStorageWriteable == false)
				{
					Toast.makeText(con, "there is no SD or i can?t write to SD CARD !!!!. Maybe read only", Toast.LENGTH_LONG).show();
					return "0";
				} //if (mExternalStorageAvailable

				// The JPEG always goes to the same tempimage.jpg, so each upload overwrites the
				// previous one.
				File directory = new File(con.getExternalFilesDir(null)+"/polipragmon");
				if (!directory.exists())
				  directory.mkdir();
				if (!directory.canWrite())
				{
					Toast.makeText(con, R.string.nowritesd, Toast.LENGTH_LONG).show();
					return "0";
				} //if (!directory.canWrite())
				File bmpfile = new File(directory, "tempimage.jpg");




				try
				{
					FileOutputStream out = new FileOutputStream(bmpfile);
					// Gallery pictures are recompressed at quality 90, others at 100.
					if (UploadActivityRest.gallery == true)
					{
						bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
					} 
					else
					{
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					}
					out.flush();
					out.close();
				}
				catch (Exception e)
				{
				} //try - catch 
				// The file is reopened by the path it was written to. If it does not exist,
				// FileInputStream throws and the call returns "0".
				String path = con.getExternalFilesDir(null).getPath();

				File f_rf = new File(path + "/polipragmon/tempimage.jpg");

				fstrmb = new FileInputStream(f_rf);

				bis_rf = new BufferedInputStream(fstrmb);
			}





			HashMap<String, String> postparameters = new HashMap<String, String>();






			SimpleMultipartEntity entity = new SimpleMultipartEntity();


			// Date attributes are converted from "dd/MM/yyyy kk:mm" to ISO form; other values are sent as they are
			if (REQ.Attributes != null)
			{
				// Attribute text of two characters or fewer is treated as empty.
				if (REQ.Attributes.length() > 2)
				{
					String[] elements = REQ.Attributes.split("\\n");
					for (int k = 0; k < elements.length; k++) 
					{
						// Each line must be name=value. Only the text up to a second "=" is kept
						// as the value. A line without "=" throws outside the inner try, which
						// ends the whole call with "0".
						String name_str =  elements[k].split("=")[0];
						String value_str =  elements[k].split("=")[1];
						try
						{
							// Seconds are appended so the "dd/MM/yyyy kk:mm" input fits the parse
							// pattern; kk is the 1-24 hour. The local clock time is reformatted as
							// is and a literal Z is appended, with no zone conversion.
							String date = value_str+":00";
							
						    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm:ss");
						    Date dateobj;

						        dateobj = sdf.parse(date);
						        SimpleDateFormat sdf_toSend = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss");

						        entity.addPart(name_str, sdf_toSend.format(dateobj)+"Z", false);
						}
						catch (Exception e)
						{
						
							entity.addPart(name_str, value_str, false);
						
						}
					}
				}
			}		



			postparameters.put("api_key", ApiKey);
			
			// An empty jurisdiction is left out rather than sent blank.
			if (!JurisdictionID.equalsIgnoreCase("")){
				postparameters.put("jurisdiction_id", JurisdictionID);
			}
			
			postparameters.put("service_code", REQ.service_code);
			postparameters.put("description", REQ.description);

			// Empty optional fields are omitted. A null one throws here, and the call returns "0".
			if(REQ.lat.toString().length() >0)
			{
				postparameters.put("lat", REQ.lat);
			}	
			if(REQ.lon.toString().length() >0)
			{
				postparameters.put("long", REQ.lon);
			}
			if(REQ.POST_address_string.toString().length() >0)
			{
				postparameters.put("address_string", REQ.POST_address_string);
			}
			if(REQ.POST_email.toString().length() >0)
			{
				postparameters.put("email", REQ.POST_email);
			}
			if(REQ.POST_first_name.toString().length() >0)
			{
				postparameters.put("first_name", REQ.POST_first_name);
			}
			if(REQ.POST_last_name.toString().length() >0)
			{
				postparameters.put("last_name", REQ.POST_last_name);
			}
			if(REQ.POST_phone.toString().length() >0)
			{
				postparameters.put("phone", REQ.POST_phone);
			}

			request = new HttpPost(url);				
			request.setHeader("Accept", "application/json");
			request.setHeader("Content-type", "multipart/form-data; boundary=" + entity.getBoundary());

			entity.writeFirstBoundaryIfNeeds();
			// HashMap order is unspecified, so the order of fields in the body can change between
			// runs.
			Object[] keys = postparameters.keySet().toArray();


			for (int i =0; i < keys.length; i++)
			{
				String key = keys[i].toString();
				String value = postparameters.get(key);

				// Without an image, the text part at the last index is flagged as the final part.
				// With an image, the media part added below comes last instead.
				if (!image)
				{
					if (i+1 != keys.length) 
					{
						entity.addPart(key, value, false);
					}
					else
					{
						entity.addPart(key, value, true);
					}
				}
				else
				{
					entity.addPart(key, value, false);
				}
			}

			if (image)
			{
				entity.addPart("media[]", "image.jpg", bis_rf,"image/jpg");
				fstrmb.close();
			}

			entity.writeLastBoundaryIfNeeds();
			((HttpPost)request).setEntity(entity);


			//Execute and get the response.
			HttpResponse response = httpClient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();

			// Both 200 and 201 count as success. Any other status leaves "0".
			if(statusCode == 200 || statusCode == 201)
			{
				HttpEntity r_entity = response.getEntity();
				InputStream in = r_entity.getContent();
				String temp = convertStreamToString(in);
				
				String servicereq = null;
				String token = null;
				
				
				JSONArray jsonArray0 = new JSONArray(temp);
				STATUSTOREOTRN ="0";

				// Later matches overwrite earlier ones, so the last service_request_id or token
				// found across all objects is returned.
				for (int q=0; q < jsonArray0.length(); q++)
				{
					JSONObject tmpObject = jsonArray0.getJSONObject(q);
					JSONArray keys_formatter = tmpObject.names();
					JSONArray tempArray = tmpObject.toJSONArray(keys_formatter);

					for (int w=0; w < tempArray.length(); w++)
					{
						if(keys_formatter.getString(w).equals("service_request_id"))
						{
							servicereq=tempArray.getString(w);
							STATUSTOREOTRN = "service,"+servicereq;
						}
						else if(keys_formatter.getString(w).equals("service_notice"))
						{
							continue;
							// nothing to do here
						}
						else if (keys_formatter.getString(w).equals("token"))
						{
							  token=tempArray.getString(w);
							  STATUSTOREOTRN = "token,"+token;
						}							
					}
				}
				// This marks a successful reply that had neither key, so it is not mistaken for
				// failure.
				if (STATUSTOREOTRN.equals("0"))
				{
					STATUSTOREOTRN =" blackbox";
				}


				in.close();
			} // if( 200 or 201)
		}

		catch (Exception e)
		{
		} //try - catch (Exception e)
		return STATUSTOREOTRN;
	}






	/**
	 * Sends the same request as form-urlencoded, without a file; an image can only be referenced
	 * through media_url. Return values match connectputimage_citysdk311.
	 */
	public static String connectputnoimage(String url, RequestList REQ, Context con, String ApiKey, String JurisdictionID)
	{
		String STATUSTOREOTRN ="0";
		HttpPost request = null;

		HttpClient httpClient = new DefaultHttpClient();
		if (url.contains("https"))
			httpClient = RestClientSSLHttpClient.sslClient(httpClient);


		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000); //Timeout Limit
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);

		try
		{
		
			HashMap<String, String> postparameters = new HashMap<String, String>();
			Simple_x_www_form_urlencoded_Entity entity = new Simple_x_www_form_urlencoded_Entity();
			

			
			
			
			if(REQ.Attributes != null)
			{
				if (REQ.Attributes.length() > 2)
				{
					String[] elements = REQ.Attributes.split("\\n");
					for (int k = 0; k < elements.length; k++) 
					{
						String name_str =  elements[k].split("=")[0];
						String value_str =  elements[k].split("=")[1];
						try
						{
							String date = value_str+":00";
							
							SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm:ss");
							Date dateobj;
						    dateobj = sdf.parse(date);
						    SimpleDateFormat sdf_toSend = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss");
						        
						    entity.addPart(name_str, sdf_toSend.format(dateobj)+"Z", false);
						}
						catch(Exception e)
						{
							entity.addPart(name_str, value_str, false);
						}
					}
				}
			}		
			
	        postparameters.put("api_key", ApiKey);
			
			if (!JurisdictionID.equalsIgnoreCase("")){
				postparameters.put("jurisdiction_id", JurisdictionID);
			}
	        	        
			postparameters.put("service_code", REQ.service_code);
			postparameters.put("description", REQ.description);

			
			if(REQ.lat.toString().length() >0)
			{
				postparameters.put("lat", REQ.lat);
			}	
			if(REQ.lon.toString().length() >0)
			{
				postparameters.put("long", REQ.lon);
			}
			if(REQ.POST_address_string.toString().length() >0)
			{
				postparameters.put("address_string", REQ.POST_address_string);
			}
			if(REQ.POST_email.toString().length() >0)
			{
				postparameters.put("email", REQ.POST_email);
			}
			if(REQ.POST_first_name.toString().length() >0)
			{
				postparameters.put("first_name", REQ.POST_first_name);
			}
			if(REQ.POST_last_name.toString().length() >0)
			{
				postparameters.put("last_name", REQ.POST_last_name);
			}
			if(REQ.POST_phone.toString().length() >0)
			{
				postparameters.put("phone", REQ.POST_phone);
			}
			// media_url is the only optional field checked for null. It is skipped when null or
			// empty.
			if (REQ.media_url != null)
			{	
				if(REQ.media_url.length() >0)
				{
					postparameters.put("media_url", REQ.media_url);
				}
			}

		request = new HttpPost(url);

		request.setHeader("Accept", "application/json");
		request.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
		
		Object[] keys = postparameters.keySet().toArray();


		for (int i =0; i < keys.length; i++)
		{
			String key = keys[i].toString();
			String value = postparameters.get(key);

		// The final pair is flagged as the last part.
		if (i+1 != keys.length) 
			{
				entity.addPart(key, value, false);
			}
			else
			{
				entity.addPart(key, value, true);
			}
		}

		((HttpPost)request).setEntity(entity);

        //Execute and get the response.
		HttpResponse response = httpClient.execute(request);
		int statusCode = response.getStatusLine().getStatusCode();
		
		if(statusCode ==200 || statusCode ==201)
		{
			HttpEntity r_entity = response.getEntity();
			InputStream in = r_entity.getContent();
			String temp = convertStreamToString(in);

			String servicereq = null;
			String token = null;
						
			JSONArray jsonArray0 = new JSONArray(temp);
			STATUSTOREOTRN ="0";

			for (int q=0; q < jsonArray0.length(); q++)
			{

				JSONObject tmpObject = jsonArray0.getJSONObject(q);
				JSONArray keys_formatter = tmpObject.names();
				JSONArray tempArray = tmpObject.toJSONArray(keys_formatter);

				for (int w=0; w < tempArray.length(); w++)
				{
					if(keys_formatter.getString(w).equals("service_request_id"))
					{
						servicereq=tempArray.getString(w);
						STATUSTOREOTRN = "service,"+servicereq;
					}
					else if(keys_formatter.getString(w).equals("service_notice"))
					{
						continue;
						// nothing to do here
					}
					else if (keys_formatter.getString(w).equals("token"))
					{
						  token=tempArray.getString(w);
						  STATUSTOREOTRN = "token,"+token;
					}							
				}
			}
			if (STATUSTOREOTRN.equals("0"))
			{
				STATUSTOREOTRN =" blackbox";
			}
			in.close();


		} //200 & 201

    }
	catch (Exception e)
	{

	}


    return STATUSTOREOTRN;
	}


	/**
	 * GETs the URL and returns the last service_request_id found, with the key matched ignoring
	 * case. Returns "0" when the key is absent, on any status other than 200/201, or on any
	 * exception. The read timeout here is 10 s, not 20.
	 */
	public static String connectgetServiceRequestIdFromToken(String url, Context con) 
	{

		String servicereq = "0";
		HttpGet httpget = null;
		HttpResponse response1 = null;
		HttpEntity resEntity = null;


		HttpClient httpClient = new DefaultHttpClient();
		if (url.contains("https"))
			httpClient = RestClientSSLHttpClient.sslClient(httpClient);

		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000); //Timeout Limit
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);

		try 
		{

			httpget = new HttpGet(url);
			response1 = httpClient.execute(httpget);
			resEntity = response1.getEntity();
			int statusCode = response1.getStatusLine().getStatusCode();
			
			if (resEntity != null && (statusCode ==200 || statusCode ==201))
			{ 

				InputStream in = resEntity.getContent();
				String temp = convertStreamToString(in);


				JSONArray jsonArray0 = new JSONArray(temp);
				servicereq = "0";

				for (int q=0; q < jsonArray0.length(); q++)
				{
					JSONObject tmpObject = jsonArray0.getJSONObject(q);


                    JSONArray keys_formatter = tmpObject.names();
                    JSONArray tempArray = tmpObject.toJSONArray(keys_formatter);
                    new CategoriesList();

					for (int w=0; w < tempArray.length(); w++)
					{
						if(keys_formatter.getString(w).equalsIgnoreCase("service_request_id"))
						{
							servicereq=tempArray.getString(w);
						}

					}
				}

				in.close();

			} //if (resEntity != null && statusCode ==200)
		} 
		catch (Exception e)
		{			
		}
		return servicereq;
	}

	/**
	 * Reads the stream to its end and Base64-encodes each read separately with flags 0 (DEFAULT,
	 * which adds line breaks). Chunk size follows what read returns, up to 1024 bytes; for
	 * example, 2500 bytes read as 1024, 1024 and 452 give three entries. Decode the entries one by
	 * one and join the bytes, because joining the encoded strings does not in general give one
	 * valid Base64 text.
	 */
	public static JSONArray  readBytes(InputStream inputStream) throws IOException, JSONException 
	{
		
		// each chunk read is Base64-encoded into its own array entry
		byte[] buffer = new byte[1024];
		JSONArray jArray = new JSONArray();
		int xq=0;
		// we need to know how may bytes were read to write them to the ByteArrayOutputStream
		int len;
		while ((len = inputStream.read(buffer)) != -1) 
		{
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			outputStream.write(buffer, 0, len);
			String encoded = Base64.encodeToString(outputStream.toByteArray(), 0);
			jArray.put(xq,(String)encoded);
			xq++;
			
		}
		return jArray;
	}
	
	/**
	 * Each call logs all remaining text, then recurses on what follows its first 4000 characters.
	 * So 9000 characters give entries of 9000, 5000 and 1000 characters, followed by the "telos"
	 * marker.
	 */
	public static void Loglongmessage(String tempmessage)
	{
		if (tempmessage.length() > 4000)
	    {
	            Log.i("Praeda", tempmessage);
	            Loglongmessage(tempmessage.substring(4000));
	    }
	    else
	    {
	            Log.i("Praeda", tempmessage);
	            Log.i("Praeda", "\ntelos");
	     }		
	}
	/**
	 * Overwrites filename inside polipragmon in the app's external files directory; mkdir creates
	 * only that last level. Failures are logged and shown as a toast, not thrown.
	 */
	public static void writeaStringtoaFile(String filename, String string,Context con)
	{
		File sdCard = con.getExternalFilesDir (null);
		String logdir = sdCard.getAbsolutePath() + File.separator + "polipragmon";
		File dir = new File(logdir);
		if (!dir.isDirectory())
		{
			dir.mkdir(); 
		} 
		try
		{
			if (!dir.isDirectory())
			{
				throw new IOException("Unable to create directory LOGGDIR. Maybe the SD card is mounted?");
			}
			File file = new File(dir, filename);
			BufferedWriter writer = new BufferedWriter (new FileWriter(file));
			writer.write(string);
			writer.close();
		} 
		catch (IOException e) 
		{
			Log.w("Praeda", e.getMessage(), e);
			Toast.makeText(con, e.getMessage() + " Unable to write to external storage.", Toast.LENGTH_LONG).show();
		} //try - catch
	}
	
	/**
	 * Posts a signup as multipart/form-data with an optional picture. Returns the server's Notice,
	 * or "0". It also stores the reply's Status in MainActivity.StatusofResponse, which is "S"
	 * when no Status arrived or the request failed. A storage problem returns "0" before that
	 * field is set.
	 */
	public static String connectputSignup(String url,GetProfileInternal UserInfo, Context con, Bitmap bitmap, boolean image)
	{
		HttpPost request = null;
		HttpClient httpClient = new DefaultHttpClient();

		if (url.contains("https"))
			httpClient = RestClientSSLHttpClient.sslClient(httpClient);

		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000); //Timeout Limit
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);


		FileInputStream fstrmb = null;
		BufferedInputStream bis_rf = null;
		String STATUSTOREOTRN = new String();
		STATUSTOREOTRN = "S";
		String Notice = "0";
		try
		{
			if(image)
			{
				String status = Environment.getExternalStorageState();
				boolean mExternalStorageAvailable = false;
				boolean mExternalStorageWriteable = false;
				if (Environment.MEDIA_MOUNTED.equals(status))
				{
					mExternalStorageAvailable = mExternalStorageWriteable = true;
				}
				else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(status))
				{
					mExternalStorageAvailable = true;
					mExternalStorageWriteable = false;
				}
				else
				{
					mExternalStorageAvailable = mExternalStorageWriteable = false;
				}

				if (mExternalStorageAvailable == false || mExternalStorageWriteable == false)
				{
					Toast.makeText(con, "there is no SD or i can?t write to SD CARD !!!!. Maybe read only", Toast.LENGTH_LONG).show();
					return "0";
				} //if (mExternalStorageAvailable

				File directory = new File(con.getExternalFilesDir(null)+"/polipragmon");
				if (!directory.exists())
				  directory.mkdir();
				
				if (!directory.canWrite())
				{
					Toast.makeText(con, R.string.nowritesd, Toast.LENGTH_LONG).show();
					return "0";
				} //if (!directory.canWrite())
				File bmpfile = new File(directory, "tempimage.jpg");
				try
				{
					FileOutputStream out = new FileOutputStream(bmpfile);
					if (UploadActivityRest.gallery == true)
					{
						bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
					} 
					else
					{
					    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					}
					out.flush();
					out.close();
				} 
				catch (Exception e)
				{
				} //try - catch for saving the imamge
				String path = con.getExternalFilesDir(null).getPath();

				File f_rf = new File(path + "/polipragmon/tempimage.jpg");

				fstrmb = new FileInputStream(f_rf);

				bis_rf = new BufferedInputStream(fstrmb);
			}

			HashMap<String, String> postparameters = new HashMap<String, String>();

		
      
		
	        postparameters.put("email", UserInfo.email);
	        postparameters.put("password", UserInfo.password);
			
			if(UserInfo.firstname.toString().length() >0)
			{
				postparameters.put("firstname", UserInfo.firstname);
			}	
			if(UserInfo.lastname.toString().length() >0)
			{
				postparameters.put("lastname", UserInfo.lastname);
			}	
			if(UserInfo.location.toString().length() >0)
			{
				postparameters.put("location", UserInfo.location);
			}	
			if(UserInfo.phone.toString().length() >0)
			{
				// The server key for the phone is "phoneno", unlike "phone" in the request methods
				// above.
				postparameters.put("phoneno", UserInfo.phone);
			}
	        // PlatformID is always sent as "1".
	        postparameters.put("PlatformID", "1");	
			
			  
			request = new HttpPost(url);
       
			SimpleMultipartEntity entity = new SimpleMultipartEntity();
			
			

			request.setHeader("Accept", "application/json");
		    // The API key header comes from MainActivity.ApiKey, not from a parameter.
		    request.setHeader("apikey", MainActivity.ApiKey);



			request.setHeader("Content-type", "multipart/form-data; boundary=" + entity.getBoundary());
			entity.writeFirstBoundaryIfNeeds();
			Object[] keys = postparameters.keySet().toArray();


			for (int i =0; i < keys.length; i++)
			{
				String key = keys[i].toString();
				String value = postparameters.get(key);

				if (image == false)
				{
					if (i+1 != keys.length) 
					{
						entity.addPart(key, value, false);
					}
					else
					{
						entity.addPart(key, value, true);
					}
				}
				else
				{
					entity.addPart(key, value, false);
				}
			}


			if (image == true)
			{
				entity.addPart("media[]", "image.jpg", bis_rf,"image/jpg");
				fstrmb.close();
			}

			entity.writeLastBoundaryIfNeeds();
			request.setEntity(entity);
			//Execute and get the response.
			HttpResponse response = httpClient.execute(request);
			

			int statusCode = response.getStatusLine().getStatusCode();
			
			// Only 200 counts as success here; 201 leaves Notice at "0".
			if(response != null && statusCode ==200)
			{
				HttpEntity r_entity = response.getEntity();
				InputStream in = r_entity.getContent();
				String temp = convertStreamToString(in);


				JSONArray jsonArray0 = new JSONArray(temp);
				Notice ="0";

				for (int q=0; q < jsonArray0.length(); q++)
				{
					JSONObject tmpObject = jsonArray0.getJSONObject(q);


                    JSONArray keys_formatter = tmpObject.names();
                    JSONArray tempArray = tmpObject.toJSONArray(keys_formatter);

					for (int w=0; w < tempArray.length(); w++)
					{
						if(keys_formatter.getString(w).equals("Notice"))
						{
							Notice=tempArray.getString(w);
						}
						else if(keys_formatter.getString(w).equals("Status"))
						{
							// Status is read from the JSON body, not the HTTP status line. The 201
							// test below compares against this text.
							STATUSTOREOTRN=tempArray.getString(w);
						}

					}

				}
				

				// the notice is only kept when the server reports status 201
				if (STATUSTOREOTRN.equalsIgnoreCase("201"))
				{
				}
				else
				{
					Notice = "0";
				}

				
				in.close();
			} // if(200)
	     }
		 catch (Exception e)
		 {
		 }
		 // This is set even when the request failed, in which case it holds "S".
		 MainActivity.StatusofResponse = STATUSTOREOTRN;
		 
		 return Notice;
	}
}
