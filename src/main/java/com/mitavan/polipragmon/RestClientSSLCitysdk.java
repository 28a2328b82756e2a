/*
 * Static helpers that call a service-request server and related account, feedback and payment
 * endpoints over HTTP with the Apache client, and turn the JSON replies into the app's model
 * objects. Most methods follow one path: append jurisdiction_id to the query, build a client
 * (passed through RestClientSSLHttpClient.sslClient when the URL contains "https"), set timeouts,
 * send the request, read the whole body with convertStreamToString, then walk each JSON object by
 * pairing names() with toJSONArray(names). Results come back as return values, in static lists on
 * MainActivity1, or as a code string in MainActivity.StatusofResponse that callers read
 * afterwards. Image uploads first write the bitmap to tempimage.jpg in the app's external files
 * directory.
 */
package com.mitavan.polipragmon;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestClientSSLCitysdk {
    
	//Converts a UTC timestamp into the device's time zone; returns the input unchanged if it cannot be parsed.
	private static String ConvertTimeZone(String DateReceived)
	{
		// The input is the fallback result. If parsing throws ParseException, the caller gets the
		// timestamp text exactly as the server sent it.
		String DateConverted=DateReceived;
    	try {
    		// Z reads a numeric offset such as +0000. Example: 10:00:00+0000 on a device whose
    		// default zone is three hours ahead formats as 13:00:00, and the output carries no offset.
    		SimpleDateFormat formatRequested = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ssZ");
    	    // Text without an offset that the Z field can read fails to parse and is returned
    	    // unchanged. Fractional seconds between the seconds and the offset also stop the
    	    // parse, so such values come back as sent.
    	    formatRequested.setTimeZone(TimeZone.getTimeZone("UTC"));
    	    Date date = formatRequested.parse(DateReceived);
    		
    	    // TimeZone.getDefault is read on every call, so a change of the device zone applies
    	    // from the next conversion on.
    	    TimeZone tz = TimeZone.getDefault();
    	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    	    sdf.setTimeZone(tz);
    	    // The output uses HH (0-23) and carries no offset or zone marker, so callers get plain
    	    // local clock time that cannot be converted back without knowing the device zone.
    	    DateConverted = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}		
		return DateConverted;
	}    
    
//This method converts the Stream of data that is collected from a HTTP request into a String.
//
private static String convertStreamToString(java.io.InputStream is) {
	// InputStreamReader without a charset decodes with the platform default, which on Android is
	// UTF-8, so a reply in another encoding is misread.
	BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	StringBuilder sb = new StringBuilder();
	String line = null;
	
	try {
		// readLine strips "\n", "\r" or "\r\n" from each line and returns null only at the end of
		// the stream.
		while ((line = reader.readLine()) != null) {
			// Every line, the last one included, gets "\n" back, so the result always ends with a
			// newline when the body is non-empty. JSON parsing treats it as whitespace.
			sb.append(line + "\n");
		}
	} catch (IOException e) {
		// An IOException partway through is only printed. The text read up to that point is
		// returned, so a cut-off body shows up later as a JSONException in the caller, not here.
		e.printStackTrace();
	} finally {
		try {
			// The caller's stream is closed here in every case. The is.close() and in.close()
			// calls that callers make after parsing therefore act on a stream already closed.
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	return sb.toString();
}

//
//1. Connect to the Server using a URL to get the list of categories, parses them and returns them in a List.
//
public static ArrayList<CategoriesList> connectgetCategories(String Get_Services_URL,Context CurrentContext) {
    	// This runs before any try, so MainActivity1.FOREAS and its jurisdiction_id_open311 must
    	// be non-null or the exception reaches the caller. An empty id sends the URL with no
    	// jurisdiction filter.
    	if (!MainActivity1.FOREAS.jurisdiction_id_open311.equalsIgnoreCase("")) {
    		String jurisdiction_id = MainActivity1.FOREAS.jurisdiction_id_open311;
    		// The separator depends on whether a query already exists: a URL ending in "/services"
    		// gets "?jurisdiction_id=7", one ending in "/services?lang=en" gets
    		// "&jurisdiction_id=7". The id is appended as it stands.
    		if (Get_Services_URL.contains("?"))
    			Get_Services_URL +="&jurisdiction_id="+jurisdiction_id;
    		else
    			Get_Services_URL +="?jurisdiction_id="+jurisdiction_id;
        }
        // Returned on every path, so the result is never null.
        ArrayList<CategoriesList> Categories = new ArrayList<CategoriesList>();
          
          // Each call builds its own client, so no connection or cookie state carries over between
          // calls or between methods of this class.
          HttpClient client = new DefaultHttpClient();
          // The test is a plain substring match: any URL containing the text "https" anywhere,
          // even inside its query, goes through RestClientSSLHttpClient.sslClient.
          if (Get_Services_URL.contains("https")) /* HTTPS_PROTOCOL */
          { 
        	  client = RestClientSSLHttpClient.sslClient(client);
          }
          
          // Both limits are in milliseconds: 10 seconds to connect and 10 seconds of silence while
          // reading. Going over either throws, which the catch blocks turn into an empty list.
          HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
          HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
              try {
                  HttpGet get = new HttpGet(Get_Services_URL);
            	  HttpResponse response = client.execute(get);
                  HttpEntity resEntity = response.getEntity();
                  // Only 200 and 201 with a non-null entity are parsed. Any other reply returns
                  // the empty list and touches no shared state.
                  int StatusCode=response.getStatusLine().getStatusCode();
	                 if (resEntity != null) {  
	                	 if (StatusCode == 200 || StatusCode == 201) 
	                	 {       
	                		 InputStream is = resEntity.getContent();
	                		 String jsonfile=convertStreamToString(is);
	                		 // The body must be a top-level JSON array of category objects. An
	                		 // object, an error page or an empty body throws JSONException, which
	                		 // the last catch handles.
	                		 JSONArray jArray = new JSONArray(jsonfile);
	                		 for (int i=0; i<jArray.length(); i++)
	                		 {
	                			 JSONObject rec = jArray.getJSONObject(i);
	                			 // names() and toJSONArray(names) return two parallel arrays, so
	                			 // the name at index j belongs to the value at index j. All the
	                			 // inner loops in this class rely on this pairing.
	                			 JSONArray json_array_names = rec.names();
	                	         // For an empty object names() returns null, and the length() call
	                	         // below then throws. The catch blocks then empty the list.
	                	         JSONArray json_array_values = rec.toJSONArray(json_array_names);
	                	         CategoriesList Parameters = new CategoriesList();
	                			 
	                	         // Names not matched below are skipped. getString turns numbers
	                	         // and booleans into their text, so a numeric service_code such as
	                	         // 12 arrives as "12", and a JSON null arrives as the text "null".
	                	         for (int j = 0; j<json_array_values.length(); j++)
	                	         {
	                	        	 if (json_array_names.getString(j).equals("service_code")) {
	                	        		 Parameters.service_code = json_array_values.getString(j);
	                	        	 } else if (json_array_names.getString(j).equals("service_name")) {
	                	        		 Parameters.service_name = json_array_values.getString(j);
	                	        	 } else if (json_array_names.getString(j).equals("description")) {
	                	        		 Parameters.description = json_array_values.getString(j);
	                	        	 } else if (json_array_names.getString(j).equals("keywords")) {
	                	        		 Parameters.keywords = json_array_values.getString(j);
	                	        	 } else if (json_array_names.getString(j).equals("group")) {
	                	        		 Parameters.group = json_array_values.getString(j);	                	        		 
	                	        	 } else if (json_array_names.getString(j).equals("metadata")) {
	                	        		 // metadata is stored as text; a JSON boolean true becomes
	                	        		 // "true" and callers compare that text.
	                	        		 Parameters.metadata = json_array_values.getString(j);
	                	        	 } else if (json_array_names.getString(j).equals("type")) {
	                	        		 Parameters.type = json_array_values.getString(j);
	                	        	 }
	                	         } 
	                	         // Absent text fields become "" so list adapters and comparisons
	                	         // further on can use them without null checks.
	                	         if (Parameters.service_code==null)
	                	        	 Parameters.service_code="";
	                	         if (Parameters.service_name==null)
	                	        	 Parameters.service_name="";
	                	         if (Parameters.description==null)
	                	        	 Parameters.description="";
	                	         if (Parameters.keywords==null)
	                	        	 Parameters.keywords="";
	                	         
	                	         // Both a missing and an empty group fall back to the localized
	                	         // generalcategory string, so every category lands in some group
	                	         // when the list is shown.
	                	         if (Parameters.group==null) {
	                	        	 Parameters.group=CurrentContext.getResources().getString(R.string.generalcategory);
	            	    			} else if (Parameters.group.equalsIgnoreCase("")) {
	                	        	 Parameters.group=CurrentContext.getResources().getString(R.string.generalcategory);
	            	    			}

	                	         if (Parameters.metadata==null)
	                	        	 Parameters.metadata="";
	                	         if (Parameters.type==null)
	                	        	 Parameters.type="";
    	                		 
	                	         // Categories keep the order in which the server sent them.
	                	         Categories.add(Parameters);      
	                		 }
	                		 is.close();
	                	 }
	                 }
              } catch (ClientProtocolException e) {
              	// Clearing also discards categories already parsed before the element that failed.
              	Categories.clear();
              } catch (Exception e) {
              	Categories.clear();
              }     
          	// A network or parse failure gives an empty list, as a server that lists no categories
          	// does, never a partial one.
          	return Categories;
        }  

//--------------------------------------------------3 Adding parameters by CITYSDK!!!------------------------------
	//
	//Connect to the Server using a URL to get the Open311 Service Definition of a given Service Code of a Jurisdiction, parses them and returns them in a List.
	//
	public static ArrayList<Metadata> connectgetServiceDefinition(String Service_Definition_URL, Context CurrentContext) {
		// Same jurisdiction handling as connectgetCategories, also outside the try, so FOREAS must
		// be non-null.
		if (!MainActivity1.FOREAS.jurisdiction_id_open311.equalsIgnoreCase("")) {
			String jurisdiction_id = MainActivity1.FOREAS.jurisdiction_id_open311;
			
			if (Service_Definition_URL.contains("?"))
				Service_Definition_URL +="&jurisdiction_id="+jurisdiction_id;
			else
				Service_Definition_URL +="?jurisdiction_id="+jurisdiction_id;
			
	    }
	    // Filled only on success. A reply other than 200/201, or one without a body, returns this
	    // list empty rather than null.
	    ArrayList<Metadata> Metadata_from_ServiceDefinition = new ArrayList<Metadata>();
	      
	      HttpClient client = new DefaultHttpClient();
	      if (Service_Definition_URL.contains("https")) /* HTTPS_PROTOCOL */
	      { 
	    	  client = RestClientSSLHttpClient.sslClient(client);
	      }
	      
	      HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
	      HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
	          try {
	              HttpGet get = new HttpGet(Service_Definition_URL);
	        	  HttpResponse response = client.execute(get);
	              HttpEntity resEntity = response.getEntity();
	              int StatusCode=response.getStatusLine().getStatusCode();
	                 if (resEntity != null) {  
	                	 if (StatusCode == 200 || StatusCode == 201) 
	                	 {       
	                		 InputStream is = resEntity.getContent();
	                		 String jsonFile=convertStreamToString(is);

	                		 // The reply must be an object with an "attributes" key. A missing key
	                		 // throws JSONException and the method returns null.
	                		 JSONObject obj = new JSONObject(jsonFile);                  
	                		 // getString renders the attributes array as text, which is parsed
	                		 // again here into the same array.
	                		 JSONArray jArray = new JSONArray(obj.getString("attributes"));

	                		 for (int i=0; i<jArray.length(); i++)
                			 {
	                			 JSONObject rec = jArray.getJSONObject(i);
	                			 // An attribute object with no keys makes names() null, so
	                			 // toJSONArray gives null and the length() call below throws, and
	                			 // the whole definition becomes null.
	                			 JSONArray json_array_names = rec.names();
	                	         JSONArray json_array_values = rec.toJSONArray(json_array_names);
	                	         Metadata Parameters = new Metadata();
	                			 
	                	         for (int j = 0; j<json_array_values.length(); j++)
	                	         {
	                	        	 // Boolean.valueOf is true only for the text "true" in any
	                	        	 // letter case. "1", "yes" or a JSON null give false.
	                	        	 if (json_array_names.getString(j).equals("variable")) {
	                	        		 Parameters.variable = Boolean.valueOf(json_array_values.getString(j));
	                	        	 } else if (json_array_names.getString(j).equals("code")) {
	                	        		 Parameters.code = json_array_values.getString(j);
	                	        	 } else if (json_array_names.getString(j).equals("datatype")) {
	                	        		 Parameters.datatype = json_array_values.getString(j);	                	        		 
	                	        	 } else if (json_array_names.getString(j).equals("required")) {
	                	        		 // Same text-to-boolean rule as for variable: only "true",
	                	        		 // in any case, makes the attribute required.
	                	        		 Parameters.required = Boolean.valueOf(json_array_values.getString(j)); 
	                	        	 } else if (json_array_names.getString(j).equals("datatype_description")) {
	                	        		 Parameters.datatype_description = json_array_values.getString(j);
	                	        	 } else if (json_array_names.getString(j).equals("order")) {
	                	        		  // order must be an integer in text form. Something like
	                	        		  // "2.0" throws NumberFormatException, and the call
	                	        		  // returns null.
	                	        		  Parameters.order = Integer.valueOf(json_array_values.getString(j)); 	                	        		 
	                	        	 } else if (json_array_names.getString(j).equals("description")) {
	                	        		  Parameters.description = json_array_values.getString(j); 
	                	        		  // Only the exact casing "DateTime" is changed, every
	                	        		  // occurrence of it. "Datetime" or "DATETIME" stay as
	                	        		  // sent, so code that tests for "datetime" must see this
	                	        		  // casing.
	                	        		  if (Parameters.description.contains("DateTime"))
	                	        			  Parameters.description = Parameters.description.replace("DateTime", "datetime");
	                	        	 } else if (json_array_names.getString(j).equals("values")) {
	                	        		 // The "values" entry must be a JSON array of option
	                	        		 // objects. It is read by its position j in the parallel
	                	        		 // values array, so a non-array value throws and the
	                	        		 // method returns null.
	                	        		 JSONArray json_array_valuesvalues = json_array_values.getJSONArray(j);
	                	        		 
	     	                			 for (int k = 0; k<json_array_valuesvalues.length(); k++)
	     	                			 {
	     	                				 JSONObject Subobj = json_array_valuesvalues.getJSONObject(k);
	         	                			 JSONArray json_array_names_values = Subobj.names();
	         	                	         JSONArray json_array_values_values = Subobj.toJSONArray(json_array_names_values);
	         	                			 
	         	                	         // This loop is bounded by the names array while the
	         	                	         // loops above use the values array. Both have the
	         	                	         // same length, so either bound works.
	         	                	         for (int m = 0; m<json_array_names_values.length(); m++)
	         	                	         {
	         	                	        	if (json_array_names_values.getString(m).equals("key")) 
	                	                		 {
	                	                			 // Each option adds one entry to key and one to name.
	                	                			 // If an option lacks one of the two fields, the
	                	                			 // lists drift apart and index k no longer pairs a
	                	                			 // key with its name.
	                	                			 Parameters.key.add(json_array_values_values.getString(m));
	                	                		 }
	                	                		 else if (json_array_names_values.getString(m).equals("name")) 
	                	                		 {
	                	                			 Parameters.name.add(json_array_values_values.getString(m));
	                	                		 }
	         	                	         }
	     	                			 }
	                	        	 } 
	                	         }
	                	         
	                	         // Text fields that were absent become "". variable, required and
	                	         // order keep whatever a new Metadata starts with.
	                	         if (Parameters.code==null)
	                	        	 Parameters.code="";
	                	         if (Parameters.datatype==null)
	                	        	 Parameters.datatype="";
	                	         if (Parameters.datatype_description==null)
	                	        	 Parameters.datatype_description="";
	                	         if (Parameters.description==null)
	                	        	 Parameters.description="";

	                	         
	                	         // Attributes keep the server's order. The order field is stored
	                	         // but nothing here sorts by it.
	                	         Metadata_from_ServiceDefinition.add(Parameters);      
                			 }
	                		 is.close();
	                	 }
	                 }
	          } catch (ClientProtocolException e) {
	        	  // null marks a failed fetch, while a definition with no attributes gives an
	        	  // empty list, so callers must test for null before iterating.
	        	  return null;
	          } catch (Exception e) {
	        	  return null;
	          }     
	      	// A network or parse failure gives null, never a partly filled list.
	      	return Metadata_from_ServiceDefinition;
		}

    
//Connect to the Server using a URL to get ALL requests in a certain area, parses them and adds them to MainActivity1.AllRequestsList.
    
    public static boolean connectgetRequestsALL(String Get_All_Requests_URL,Context CurrentContext, boolean New_Search) {
    	 // With New_Search false, new entries are appended to what earlier calls left in the
    	 // shared list. The clear runs before the request, so a failed new search leaves the list
    	 // empty.
    	 if (New_Search) MainActivity1.AllRequestsList.clear();
    	
    	 // Runs outside the try, so FOREAS must be non-null here as well. An empty
    	 // jurisdiction_id_open311 sends no filter.
    	 if (!MainActivity1.FOREAS.jurisdiction_id_open311.equalsIgnoreCase("")) {
    		String jurisdiction_id = MainActivity1.FOREAS.jurisdiction_id_open311;
    		
    		if (Get_All_Requests_URL.contains("?"))
    			Get_All_Requests_URL +="&jurisdiction_id="+jurisdiction_id;
    		else
    			Get_All_Requests_URL +="?jurisdiction_id="+jurisdiction_id;
    	 }
        // Becomes true only after the whole array has been parsed; every failure path returns
        // false.
        boolean Connected_or_not=false;
        
        HttpClient client = new DefaultHttpClient();
        if (Get_All_Requests_URL.contains("https")) /* HTTPS_PROTOCOL */
        { 
      	  client = RestClientSSLHttpClient.sslClient(client);
    	}
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
            // Reads may wait up to 60 seconds without data before timing out, six times the limit
            // used for categories.
            HttpConnectionParams.setSoTimeout(client.getParams(), 60000);
            try {
    	        HttpGet get = new HttpGet(Get_All_Requests_URL);
                HttpResponse response = client.execute(get); //Get the response
                int StatusCode=response.getStatusLine().getStatusCode();
                HttpEntity entity = response.getEntity(); //Get the data in the entity
                // Success needs both a body and status 200 or 201. Anything else sets
                // StatusofResponse to "400" and returns false.
                if (entity != null && (StatusCode == 200||StatusCode == 201)) 
	                 { 
        			// Set before parsing, so a later IOException or JSONException returns false
        			// while the shared status still reads "200".
        			MainActivity.StatusofResponse="200";	                	
                	InputStream is = entity.getContent();
                	
                	//Read the whole response and parse it as a JSON array of requests
                	String jsonfile=convertStreamToString(is);
                	// The body must be a top-level array of request objects.
                	JSONArray jArray = new JSONArray(jsonfile); 
                	
            		 for (int i=0; i<jArray.length(); i++)
            		 {
            			 JSONObject rec = jArray.getJSONObject(i);
            			 JSONArray json_array_names = rec.names();
            	         JSONArray json_array_values = rec.toJSONArray(json_array_names);
            	         RequestList Parameters = new RequestList();
            			 
            	         for (int p = 0; p<json_array_values.length(); p++)
            	         {
            	        	 // Each name maps to the field of the same name, except the JSON key
            	        	 // "long", which is stored in lon.
            	        	 if (json_array_names.getString(p).equals("service_request_id")) {
            	        		 Parameters.service_request_id = json_array_values.getString(p);
            	        	 } else if (json_array_names.getString(p).equals("status_notes")) {
            	        		 Parameters.status_notes = json_array_values.getString(p);
            	        	 } else if (json_array_names.getString(p).equals("status")) {
            	        		 Parameters.status = json_array_values.getString(p);
            	        	 } else if (json_array_names.getString(p).equals("service_code")) {
            	        		 Parameters.service_code = json_array_values.getString(p);
            	        	 } else if (json_array_names.getString(p).equals("service_name")) {
            	        		 Parameters.service_name = json_array_values.getString(p);
            	        	 } else if (json_array_names.getString(p).equals("description")) {
            	        		 Parameters.description = json_array_values.getString(p);
            	        	 } else if (json_array_names.getString(p).equals("agency_responsible")) {
            	        		 Parameters.agency_responsible = json_array_values.getString(p);
            	        	 } else if (json_array_names.getString(p).equals("service_notice")) {
            	        		 Parameters.service_notice = json_array_values.getString(p);
            	        	 } else if (json_array_names.getString(p).equals("requested_datetime")) {
            	        		 Parameters.requested_datetime = json_array_values.getString(p);
            	        	 } else if (json_array_names.getString(p).equals("updated_datetime")) {
            	        		 Parameters.updated_datetime = json_array_values.getString(p);	
            	        	 } else if (json_array_names.getString(p).equals("expected_datetime")) {
            	        		  Parameters.expected_datetime = json_array_values.getString(p); 
            	        	 } else if (json_array_names.getString(p).equals("address")) {
            	        		  Parameters.address = json_array_values.getString(p); 
            	        	 } else if (json_array_names.getString(p).equals("lat")) {
         	        		  Parameters.lat = json_array_values.getString(p); 
            	        	 } else if (json_array_names.getString(p).equals("long")) {
            	        		  Parameters.lon = json_array_values.getString(p); 
            	        	 } else if (json_array_names.getString(p).equals("media_url")) {
            	        		  Parameters.media_url = json_array_values.getString(p); 
            	        	 } else if (json_array_names.getString(p).equals("extended_attributes")) {
            	        		 // extended_attributes must be a JSON object. An empty one has
            	        		 // null names, and the length() call then throws and ends the
            	        		 // whole parse.
            	        		 JSONObject Subobj = json_array_values.getJSONObject(p);
            	        		 JSONArray Subjson_array_names = Subobj.names();
            	        	     JSONArray Subjson_array_values = Subobj.toJSONArray(Subjson_array_names);
            	        	     for (int k = 0; k<Subjson_array_values.length(); k++)
            	        	     {
            	        	    	 // Only title and detailed_status are read from
            	        	    	 // extended_attributes; any other key inside it is ignored.
            	        	    	 if (Subjson_array_names.getString(k).equals("title"))
            	    	    		 {
            	    	    			 Parameters.title = Subjson_array_values.getString(k);
            	    	    		 } 
            	        	    	 else if (Subjson_array_names.getString(k).equals("detailed_status"))
            	    	    		 {
            	        	    		 Parameters.detailed_status = Subjson_array_values.getString(k);
            	    	    		 }
            	        	     }	 
            	        	 }
            	         }
            	         
            	         // Absent text fields become "" so the equalsIgnoreCase checks further
            	         // down never see null.
            	         if (Parameters.service_request_id==null)
            	        	 Parameters.service_request_id="";
            	         if (Parameters.status_notes==null)
            	        	 Parameters.status_notes="";
            	         if (Parameters.status==null)
            	        	 Parameters.status="";
            	         if (Parameters.service_code==null)
            	        	 Parameters.service_code="";
            	         if (Parameters.service_name==null)
            	        	 Parameters.service_name="";
            	         // A missing description shows the localized underconstruction text
            	         // instead of an empty string.
            	         if (Parameters.description==null)
          	    			Parameters.description= CurrentContext.getResources().getString(R.string.underconstruction);
            	         if (Parameters.agency_responsible==null)
            	        	 Parameters.agency_responsible="";
            	         if (Parameters.service_notice==null)
            	        	 Parameters.service_notice="";
            	         if (Parameters.requested_datetime==null)
            	        	 Parameters.requested_datetime="";
            	         if (Parameters.updated_datetime==null)
            	        	 Parameters.updated_datetime="";
            	         if (Parameters.expected_datetime==null)
            	        	 Parameters.expected_datetime="";
            	         if (Parameters.address==null)
            	        	 Parameters.address="";
            	         if (Parameters.lat==null)
            	        	 Parameters.lat="";
            	         if (Parameters.lon==null)
            	        	 Parameters.lon="";	            	         	            	         
            	         if (Parameters.media_url==null)
            	        	 Parameters.media_url="";
            	         
	    				 // MainActivity1.myCategoriesList must already be loaded, for example by
	    				 // connectgetCategories. If it is empty no name is replaced. Codes match
	    				 // ignoring case, and the loop stops at the first match.
	    				 for (CategoriesList cat : MainActivity1.myCategoriesList) 
						 {   
	    					 if (cat.service_code.equalsIgnoreCase(Parameters.service_code))
	    					 {
	    						 // A matching category overwrites both title and service_name,
	    						 // even a title that came from extended_attributes. This runs
	    						 // before the title fallback below, so the category name wins over
	    						 // the raw service_name.
	    						 Parameters.title=cat.service_name;
	    						 Parameters.service_name=cat.service_name;
	    						 break;
	    					 }	    					
				 		 }
	    				 
	    				 //If the title is not given in an issue, then its title will be the same as the service_name for that Service code
	    				 if (Parameters.title==null)
	    					 Parameters.title=Parameters.service_name;
	    				 
            	         // A missing detailed_status is derived from status: "open" in any case
            	         // gives "RECEIVED"; "closed", "" or any other text gives "PROCESSED".
            	         if (Parameters.detailed_status==null)
            	         {
            	        	 if (Parameters.status.equalsIgnoreCase("open"))
            	        		 Parameters.detailed_status="RECEIVED";
            	        	 else
            	        		 Parameters.detailed_status="PROCESSED";
            	         }
            	         
            	         // Empty times are skipped. Others are shifted from the server's offset to
            	         // device time by ConvertTimeZone, and a value it cannot parse stays as
            	         // sent.
            	         if (!Parameters.requested_datetime.equalsIgnoreCase(""))
            	        	 Parameters.requested_datetime = ConvertTimeZone(Parameters.requested_datetime);
            	         if (!Parameters.updated_datetime.equalsIgnoreCase(""))
            	        	 Parameters.updated_datetime = ConvertTimeZone(Parameters.updated_datetime);
            	         if (!Parameters.expected_datetime.equalsIgnoreCase(""))
            	        	 Parameters.expected_datetime = ConvertTimeZone(Parameters.expected_datetime); 
            	         
            	         // Requests without an id are dropped. A null id was already turned into
            	         // "" above, so the emptiness test alone decides.
            	         if (Parameters.service_request_id!=null)
            	         {
	            	    	 if (!Parameters.service_request_id.equalsIgnoreCase(""))
	            	    	 {
	            	    		 // Entries are added one by one, so when a later element fails,
	            	    		 // those already parsed stay in the shared list.
	            	    		 MainActivity1.AllRequestsList.add(Parameters);
	            	    	 }
            	         }
            	    }
            		// The stream was already closed by convertStreamToString.
            		is.close();
                 Connected_or_not=true;	
                }
	            else
	            	MainActivity.StatusofResponse="400";            
            } catch (ClientProtocolException e) {
                // ClientProtocolException, IOException and JSONException return false but leave
                // StatusofResponse untouched, so it may still read "200" from the line above or
                // hold the value of an earlier call.
                Connected_or_not=false;
            } catch (IOException e) {
                Connected_or_not=false;
            } catch (JSONException e) {
                Connected_or_not=false;
			}catch (Exception e) {
                Connected_or_not=false;
                // Only other runtime exceptions, such as a NullPointerException while mapping,
                // also set "400".
                MainActivity.StatusofResponse="400";
            }
            return Connected_or_not;
        } 

//Connect to the Server using a URL to get a particular request and stores it in MainActivity1.myRequestsList
public static boolean connectgetRequest(String Get_Single_Request_URL,Context CurrentContext,String Jurisdiction_ID) {
	  // The shared list is replaced on every call and is cleared even when the fetch then fails.
	  MainActivity1.myRequestsList.clear();
			
		// The jurisdiction is a parameter here, unlike the other methods, which read FOREAS. It
		// must not be null.
		if (!Jurisdiction_ID.equalsIgnoreCase("")) {
	    	if (Get_Single_Request_URL.contains("?"))
		    			Get_Single_Request_URL +="&jurisdiction_id="+Jurisdiction_ID;
	    	else
		    			Get_Single_Request_URL +="?jurisdiction_id="+Jurisdiction_ID;
	    }
		
        // Becomes true only once the whole reply has been parsed.
        boolean Connected_or_not=false;
        
        HttpClient client = new DefaultHttpClient();
        if (Get_Single_Request_URL.contains("https")) /* HTTPS_PROTOCOL */
        { 
      	  client = RestClientSSLHttpClient.sslClient(client);
    	}
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
            // Same 60-second read limit as the area list.
            HttpConnectionParams.setSoTimeout(client.getParams(), 60000);

			try {
                HttpGet get = new HttpGet(Get_Single_Request_URL);
                HttpResponse response = client.execute(get);
                HttpEntity entity = response.getEntity(); 
                int StatusCode=response.getStatusLine().getStatusCode();                    
                 // Success needs a body and 200 or 201. StatusofResponse is set only on failure,
                 // so a successful call leaves whatever an earlier call stored there.
                 if (entity != null && (StatusCode == 200||StatusCode == 201)) 
                 {       
                InputStream is = entity.getContent();
                
            	String jsonfile=convertStreamToString(is);
            	// The reply is an array even for a single request, and every element with an id is
            	// added.
            	JSONArray jArray = new JSONArray(jsonfile);                     
        		 for (int i=0; i<jArray.length(); i++)
        		{
        			 JSONObject rec = jArray.getJSONObject(i);
        			 JSONArray json_array_names = rec.names();
        	         JSONArray json_array_values = rec.toJSONArray(json_array_names);
        	         RequestList Parameters = new RequestList();
        			 
        	         for (int p = 0; p<json_array_values.length(); p++)
        	         {
        	        	 if (json_array_names.getString(p).equals("service_request_id")) {
        	        		 Parameters.service_request_id = json_array_values.getString(p);
     	    			 } else if (json_array_names.getString(p).equals("status_notes")) {
     	    				 Parameters.status_notes = json_array_values.getString(p);
     	    			 } else if (json_array_names.getString(p).equals("status")) {
     	    				 Parameters.status = json_array_values.getString(p);
     	    			 } else if (json_array_names.getString(p).equals("service_code")) {
     	    				 Parameters.service_code = json_array_values.getString(p);
     	    			 } else if (json_array_names.getString(p).equals("service_name")) {
         	    			Parameters.service_name = json_array_values.getString(p);
     	    			 } else if (json_array_names.getString(p).equals("description")) {
         	    			Parameters.description = json_array_values.getString(p);
     	    			 } else if (json_array_names.getString(p).equals("agency_responsible")) {
     	    				 Parameters.agency_responsible = json_array_values.getString(p);
     	    			 } else if (json_array_names.getString(p).equals("service_notice")) {
     	    				 Parameters.service_notice = json_array_values.getString(p);
     	    			 } else if (json_array_names.getString(p).equals("requested_datetime")) {
     	    				 Parameters.requested_datetime = json_array_values.getString(p);
     	    			 } else if (json_array_names.getString(p).equals("updated_datetime")) {
     	    				 Parameters.updated_datetime = json_array_values.getString(p);
     	    			 } else if (json_array_names.getString(p).equals("expected_datetime")) {
     	    				 Parameters.expected_datetime = json_array_values.getString(p); 
     	    			 } else if (json_array_names.getString(p).equals("address")) {
     	    				 Parameters.address = json_array_values.getString(p);
     	    			 } else if (json_array_names.getString(p).equals("lat")) {
     	    				 Parameters.lat = json_array_values.getString(p);
     	    			 } else if (json_array_names.getString(p).equals("long")) {
     	    				 Parameters.lon = json_array_values.getString(p);
     	    			 } else if (json_array_names.getString(p).equals("media_url")) {
     	    				 Parameters.media_url = json_array_values.getString(p);
     	    			 } else if (json_array_names.getString(p).equals("extended_attributes")) {
      	        		 		// extended_attributes must be an object here too; an empty one has
      	        		 		// null names and ends the parse.
      	        		 		JSONObject Subobj = json_array_values.getJSONObject(p);
      	        		 		JSONArray Subjson_array_names = Subobj.names();
      	        	     		JSONArray Subjson_array_values = Subobj.toJSONArray(Subjson_array_names);
      	        	     		for (int k = 0; k<Subjson_array_values.length(); k++)
      	        	     		{
      	        	     			if (Subjson_array_names.getString(k).equals("title"))
          	    					{
      	        	     				Parameters.title = Subjson_array_values.getString(k);
          	    					} 
      	        	     			else if (Subjson_array_names.getString(k).equals("detailed_status"))
      	    					 	{
      	        	     				Parameters.detailed_status = Subjson_array_values.getString(k);
      	    					 	}	      	        		 		
      	        	     		}
     	    			}
     	    		 }
        	         if (Parameters.service_request_id==null)
        	        	 Parameters.service_request_id="";
        	         if (Parameters.status_notes==null)
        	        	 Parameters.status_notes="";
        	         if (Parameters.status==null)
        	        	 Parameters.status="";
        	         if (Parameters.service_code==null)
        	        	 Parameters.service_code="";
        	         if (Parameters.service_name==null)
        	        	 Parameters.service_name="";
        	         // A missing description shows the localized underconstruction text, as in the
        	         // area list.
        	         if (Parameters.description==null)
      	    			 Parameters.description = CurrentContext.getResources().getString(R.string.underconstruction);
        	         if (Parameters.agency_responsible==null)
        	        	 Parameters.agency_responsible="";
        	         if (Parameters.service_notice==null)
        	        	 Parameters.service_notice="";
        	         if (Parameters.requested_datetime==null)
        	        	 Parameters.requested_datetime="";
        	         if (Parameters.updated_datetime==null)
        	        	 Parameters.updated_datetime="";
        	         if (Parameters.expected_datetime==null)
        	        	 Parameters.expected_datetime="";
        	         if (Parameters.address==null)
        	        	 Parameters.address="";
        	         if (Parameters.lat==null)
        	        	 Parameters.lat="";
        	         if (Parameters.lon==null)
        	        	 Parameters.lon="";	  
        	         if (Parameters.media_url==null)
        	        	 Parameters.media_url="";
        	         
        	         // Unlike connectgetRequestsALL there is no category lookup: a missing title
        	         // simply copies service_name.
        	         if (Parameters.title==null)
        	        	 Parameters.title=Parameters.service_name;
        	         
        	         // Same derivation as for the area list: "open" in any case gives "RECEIVED",
        	         // anything else "PROCESSED".
        	         if (Parameters.detailed_status==null)
        	         {
        	        	 if (Parameters.status.equalsIgnoreCase("open"))
        	        		 Parameters.detailed_status="RECEIVED";
        	        	 else
        	        		 Parameters.detailed_status="PROCESSED";
        	         }

        	         // Times are converted to device time only when present; unparseable values
        	         // stay as sent.
        	         if (!Parameters.requested_datetime.equalsIgnoreCase(""))
        	        	 Parameters.requested_datetime = ConvertTimeZone(Parameters.requested_datetime);
        	         if (!Parameters.updated_datetime.equalsIgnoreCase(""))
        	        	 Parameters.updated_datetime = ConvertTimeZone(Parameters.updated_datetime);
        	         if (!Parameters.expected_datetime.equalsIgnoreCase(""))
        	        	 Parameters.expected_datetime = ConvertTimeZone(Parameters.expected_datetime); 

        	         if (Parameters.service_request_id!=null)
        	         {
            	    	 if (!Parameters.service_request_id.equalsIgnoreCase(""))
            	    	 {
            	    		 MainActivity1.myRequestsList.add(Parameters);
            	    	 }
        	         }  
        		 }
        		is.close();
                // Set only after every element was parsed and the list filled.
                Connected_or_not=true;	
                 }
               else
               {
                	MainActivity.StatusofResponse="400";
               }
            } catch (ClientProtocolException e) {
            	// As in connectgetRequestsALL, these three failures leave StatusofResponse as it
            	// was; only the generic catch below sets "400".
            	Connected_or_not=false;
            } catch (IOException e) {
            	Connected_or_not=false;
            } catch (JSONException e) {
            	Connected_or_not=false;
			} catch (Exception e) {
                Connected_or_not=false;
                MainActivity.StatusofResponse="400";
            }
            return Connected_or_not;        
        }    




	
	/**
	 * Submits a new service request as multipart form data, with an optional JPEG of bitmap when
	 * image is true. Returns "service,<id>" or "token,<token>" read from the reply, " blackbox"
	 * with its leading space when a 200/201 reply carries neither, and "0" otherwise. ApiKey
	 * travels as the api_key form field and JurisdictionID, when non-empty, as jurisdiction_id.
	 */
	public static String connectputimage_citysdk311(String url, RequestList REQ, Context con, Bitmap bitmap, boolean image, String ApiKey, String JurisdictionID)
	{

		HttpPost request = null;

		HttpClient httpClient = new DefaultHttpClient();

		// Same substring test for "https" as everywhere in this class.
		if (url.contains("https"))
			httpClient = RestClientSSLHttpClient.sslClient(httpClient);

		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000); //Timeout Limit

		// Up to 20 seconds without data while reading the reply, double the limit of the simple
		// GETs, as the body may carry a photo.
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);


		FileInputStream fstrmb = null;
		BufferedInputStream bis_rf = null;
		// Starting value and the result of every early return and every failure that happens
		// before the reply is parsed.
		String STATUS_TO_RETURN ="0";

		try
		{
			if(image)
			{
				String status = Environment.getExternalStorageState();
				boolean mExternalStorageAvailable = false;
				boolean mExternalStorageWriteable = false;
				// Only MEDIA_MOUNTED allows writing. MEDIA_MOUNTED_READ_ONLY and every other state
				// end the upload with "0" below.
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
					// Toast.makeText needs a thread with a Looper. Called on one without, it
					// throws, and the outer catch then returns the same "0".
					Toast.makeText(con, "there is no SD or i can?t write to SD CARD !!!!. Maybe read only", Toast.LENGTH_LONG).show();
					return "0";
				} //if (mExternalStorageAvailable

				// The temporary image lives in a polipragmon folder inside the app's external
				// files directory; mkdir creates only that last folder, so the parent must already
				// exist.
				File directory = new File(con.getExternalFilesDir(null)+"/polipragmon");
				if (!directory.exists())
				  directory.mkdir();
				if (!directory.canWrite())
				{
					Toast.makeText(con, R.string.nowritesd, Toast.LENGTH_LONG).show();
					return "0";
				} //if (!directory.canWrite())
				// The same tempimage.jpg is written by connectputSignup, connectputUpdateProfile
				// and connectputimageextended, so each upload overwrites the previous file, and
				// two uploads running at once would share it.
				File bmpfile = new File(directory, "tempimage.jpg");




				try
				{
					FileOutputStream out = new FileOutputStream(bmpfile);
					// UploadActivityRest.gallery is a static flag set elsewhere: true gives JPEG
					// quality 90, false quality 100.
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
					// A failed compress or write returns "0" before any network call, so an older
					// tempimage.jpg is never sent.
					return "0";
				} //try - catch 
				String path = con.getExternalFilesDir(null).getPath();

				// The file just written is reopened by path, and its buffered stream is handed to
				// the media part below.
				File f_rf = new File(path + "/polipragmon/tempimage.jpg");

				fstrmb = new FileInputStream(f_rf);

				bis_rf = new BufferedInputStream(fstrmb);
			}





			// HashMap gives no fixed iteration order, so the fields reach the body in an order
			// that need not match the put calls below.
			HashMap<String, String> postparameters = new HashMap<String, String>();






			// Created before the headers are set, because the Content-type line needs this
			// entity's boundary.
			SimpleMultipartEntity entity = new SimpleMultipartEntity();


			// Date attributes are converted from "dd/MM/yyyy kk:mm" to ISO form; other values are sent as they are
			if (REQ.Attributes != null)
			{
				if (REQ.Attributes.length() > 2)
				{
					// Attributes holds one "name=value" pair per line. The length check skips
					// values of two characters or fewer.
					String[] elements = REQ.Attributes.split("\\n");
					for (int k = 0; k < elements.length; k++) 
					{
						// Both splits sit outside the inner try: a line with no "=", or with
						// nothing after it, throws ArrayIndexOutOfBoundsException and the outer
						// catch returns "0". A value containing "=" is cut at its first "=".
						String name_str =  elements[k].split("=")[0];
						String value_str =  elements[k].split("=")[1];
						try
						{
							// Seconds are appended so the "dd/MM/yyyy kk:mm" input fits the parse
							// pattern; kk is the 1-24 hour. The local clock time is converted to
							// UTC, written with the 0-23 hour, and marked with a Z.
							String date = value_str+":00";
							
						    // Text that does not fit the pattern, such as plain words or a number,
						    // throws ParseException here and is sent unchanged by the catch.
						    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm:ss");
						    Date dateobj;

						        // Parsed in the device's default zone. Example: a time of 14:30 on
						        // a device two hours ahead of UTC becomes 12:30:00 UTC and is sent
						        // as the ISO date followed by T12:30:00Z.
						        dateobj = sdf.parse(date);
						        SimpleDateFormat sdf_toSend = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
						        sdf_toSend.setTimeZone(TimeZone.getTimeZone("UTC"));

						        // Attribute parts are added before writeFirstBoundaryIfNeeds is
						        // called below, always with false as the last flag.
						        entity.addPart(name_str, sdf_toSend.format(dateobj)+"Z", false);
						}
						catch (Exception e)
						{
						
							entity.addPart(name_str, value_str, false);
						
						}
					}
				}
			}		



			// The key travels as the api_key form field here, not in the apikey header the account
			// methods use.
			postparameters.put("api_key", ApiKey);
			
			// JurisdictionID must be non-null; "" leaves jurisdiction_id out of the form.
			if (!JurisdictionID.equalsIgnoreCase("")){
				postparameters.put("jurisdiction_id", JurisdictionID);
			}
			
			// service_code and description are always sent, even when empty.
			postparameters.put("service_code", REQ.service_code);
			postparameters.put("description", REQ.description);

			// Each optional field is sent only when non-empty. Every one of these REQ fields must
			// be non-null, since length() on null throws and the outer catch returns "0".
			if(REQ.lat.length() >0)
			{
				postparameters.put("lat", REQ.lat);
			}	
			if(REQ.lon.length() >0)
			{
				// REQ.lon is sent under the name "long".
				postparameters.put("long", REQ.lon);
			}
			if(REQ.POST_address_string.length() >0)
			{
				postparameters.put("address_string", REQ.POST_address_string);
			}
			if(REQ.POST_email.length() >0)
			{
				postparameters.put("email", REQ.POST_email);
			}
			if(REQ.POST_first_name.length() >0)
			{
				postparameters.put("first_name", REQ.POST_first_name);
			}
			if(REQ.POST_last_name.length() >0)
			{
				postparameters.put("last_name", REQ.POST_last_name);
			}
			if(REQ.POST_phone.length() >0)
			{
				postparameters.put("phone", REQ.POST_phone);
			}

			request = new HttpPost(url);				
			// The reply is requested as JSON, which the parsing below expects.
			request.setHeader("Accept", "application/json");
			// The boundary named in the header must be the one the entity writes between parts, so
			// both come from the same entity object.
			request.setHeader("Content-type", "multipart/form-data; boundary=" + entity.getBoundary());

			entity.writeFirstBoundaryIfNeeds();
			Object[] keys = postparameters.keySet().toArray();


			for (int i =0; i < keys.length; i++)
			{
				String key = keys[i].toString();
				String value = postparameters.get(key);

				if (!image)
				{
					// Without an image the last text field gets true as its flag; with an image
					// every text field gets false because the media part follows.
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
				// The photo is the last part, named "media[]" with file name image.jpg and type
				// image/jpg.
				entity.addPart("media[]", "image.jpg", bis_rf,"image/jpg");
				// The file stream is closed before execute, so the upload depends on addPart
				// having taken the bytes already.
				fstrmb.close();
			}

			entity.writeLastBoundaryIfNeeds();
			request.setEntity(entity);


			//Execute and get the response.
			HttpResponse response = httpClient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();

			// Any status other than 200 or 201 returns "0" without reading the reply.
			if(statusCode == 200 || statusCode == 201)
			{
				HttpEntity r_entity = response.getEntity();
				InputStream in = r_entity.getContent();
				String temp = convertStreamToString(in);
				
				String servicereq = null;
				String token = null;
				
				
				// The reply must be a JSON array of objects; anything else throws and ends with
				// the catch below.
				JSONArray jsonArray0 = new JSONArray(temp);
				STATUS_TO_RETURN ="0";

				for (int q=0; q < jsonArray0.length(); q++)
				{
					JSONObject tmpObject = jsonArray0.getJSONObject(q);
					JSONArray names = tmpObject.names();
					JSONArray tempArray = tmpObject.toJSONArray(names);

					for (int w=0; w < tempArray.length(); w++)
					{
						// Example: [{"service_request_id":"638344","service_notice":""}] gives
						// "service,638344". When the reply carries both service_request_id and
						// token, whichever the loops visit last wins.
						if(names.getString(w).equals("service_request_id"))
						{
							servicereq=tempArray.getString(w);
							STATUS_TO_RETURN = "service,"+servicereq;
						}
						else if(names.getString(w).equals("service_notice"))
						{
							continue;
							// nothing to do here
						}
						else if (names.getString(w).equals("token"))
						{
							  token=tempArray.getString(w);
							  STATUS_TO_RETURN = "token,"+token;
						}							
					}
				}
				// A success reply with neither key returns " blackbox" with its leading space, so
				// callers must compare with that exact text.
				if (STATUS_TO_RETURN.equals("0"))
				{
					STATUS_TO_RETURN =" blackbox";
				}


				in.close();
			} // if( 200 or 201)
		}

		catch (Exception e)
		{
			// Failures are silent: the method returns whatever STATUS_TO_RETURN holds, which is
			// "0" before parsing but may already be "service,…" or "token,…" if the fault came
			// after a key was read.
			try { if (fstrmb != null) fstrmb.close(); } catch (IOException e1) {}
		} //try - catch (Exception e)
		return STATUS_TO_RETURN;
	}






	/**
	 * Sends a new service request as a URL-encoded form without a file; a picture can only be
	 * referenced through REQ.media_url. Return values follow connectputimage_citysdk311:
	 * "service,<id>", "token,<token>", " blackbox" or "0".
	 */
	public static String connectputnoimage(String url, RequestList REQ, Context con, String ApiKey, String JurisdictionID)
	{
		String STATUS_TO_RETURN ="0";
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
				// Same "name=value" line format and date conversion as connectputimage_citysdk311.
				// A line without a value throws outside the inner try, and the method returns "0".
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
						    SimpleDateFormat sdf_toSend = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
						    sdf_toSend.setTimeZone(TimeZone.getTimeZone("UTC"));
						        
						    // Attribute fields always get false as their flag; only the last key
						    // of the map below gets true.
						    entity.addPart(name_str, sdf_toSend.format(dateobj)+"Z", false);
						}
						catch(Exception e)
						{
							entity.addPart(name_str, value_str, false);
						}
					}
				}
			}		
			
	        // The key is sent in the form as api_key, as in the multipart upload.
	        postparameters.put("api_key", ApiKey);
			
			if (!JurisdictionID.equalsIgnoreCase("")){
				postparameters.put("jurisdiction_id", JurisdictionID);
			}
	        	        
			postparameters.put("service_code", REQ.service_code);
			postparameters.put("description", REQ.description);

			
			if(REQ.lat.length() >0)
			{
				postparameters.put("lat", REQ.lat);
			}	
			if(REQ.lon.length() >0)
			{
				postparameters.put("long", REQ.lon);
			}
			if(REQ.POST_address_string.length() >0)
			{
				postparameters.put("address_string", REQ.POST_address_string);
			}
			if(REQ.POST_email.length() >0)
			{
				postparameters.put("email", REQ.POST_email);
			}
			if(REQ.POST_first_name.length() >0)
			{
				postparameters.put("first_name", REQ.POST_first_name);
			}
			if(REQ.POST_last_name.length() >0)
			{
				postparameters.put("last_name", REQ.POST_last_name);
			}
			if(REQ.POST_phone.length() >0)
			{
				postparameters.put("phone", REQ.POST_phone);
			}
			// media_url, unlike the other optional fields, is checked for null before its length
			// is read.
			if (REQ.media_url != null)
			{	
				if(REQ.media_url.length() >0)
				{
					postparameters.put("media_url", REQ.media_url);
				}
			}

		request = new HttpPost(url);

		request.setHeader("Accept", "application/json");
		// The body's charset is declared as UTF-8 in the header.
		request.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
		
		Object[] keys = postparameters.keySet().toArray();


		for (int i =0; i < keys.length; i++)
		{
			String key = keys[i].toString();
			String value = postparameters.get(key);

		// The last key in the map's iteration order gets true, whichever field that happens to be.
		if (i+1 != keys.length) 
			{
				entity.addPart(key, value, false);
			}
			else
			{
				entity.addPart(key, value, true);
			}
		}

		request.setEntity(entity);

        //Execute and get the response.
		HttpResponse response = httpClient.execute(request);
		int statusCode = response.getStatusLine().getStatusCode();
		
		// Only 200 and 201 are parsed; any other status returns "0".
		if(statusCode ==200 || statusCode ==201)
		{
			HttpEntity r_entity = response.getEntity();
			InputStream in = r_entity.getContent();
			String temp = convertStreamToString(in);

			String servicereq = null;
			String token = null;
						
			JSONArray jsonArray0 = new JSONArray(temp);
			STATUS_TO_RETURN ="0";

			for (int q=0; q < jsonArray0.length(); q++)
			{

				JSONObject tmpObject = jsonArray0.getJSONObject(q);
				JSONArray names = tmpObject.names();
				JSONArray tempArray = tmpObject.toJSONArray(names);

				for (int w=0; w < tempArray.length(); w++)
				{
					// Same key rules as the multipart upload: the last service_request_id or token
					// visited decides the result.
					if(names.getString(w).equals("service_request_id"))
					{
						servicereq=tempArray.getString(w);
						STATUS_TO_RETURN = "service,"+servicereq;
					}
					else if(names.getString(w).equals("service_notice"))
					{
						continue;
						// nothing to do here
					}
					else if (names.getString(w).equals("token"))
					{
						  token=tempArray.getString(w);
						  STATUS_TO_RETURN = "token,"+token;
					}							
				}
			}
			if (STATUS_TO_RETURN.equals("0"))
			{
				STATUS_TO_RETURN =" blackbox";
			}
			in.close();


		} //200 & 201

    }
	catch (Exception e)
	{

	}


    // Any exception is swallowed. The result is "0", or the value already set when the fault came
    // after a key was read.
    return STATUS_TO_RETURN;
	}


	/**
	 * Looks up the service_request_id for a token with a GET; the caller must put the token into
	 * url. Returns the id, or "0" when the reply is not 200/201, carries no id, or fails before
	 * one is read.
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
			
			// Both a body and a 200 or 201 status are needed; otherwise "0" is returned.
			if (resEntity != null && (statusCode ==200 || statusCode ==201))
			{ 

				InputStream in = resEntity.getContent();
				String temp = convertStreamToString(in);


				JSONArray jsonArray0 = new JSONArray(temp);
				servicereq = "0";

				for (int q=0; q < jsonArray0.length(); q++)
				{
					JSONObject tmpObject = jsonArray0.getJSONObject(q);


                    JSONArray names = tmpObject.names();
                    JSONArray tempArray = tmpObject.toJSONArray(names);

					for (int w=0; w < tempArray.length(); w++)
					{
						// The key is matched ignoring case; when several elements carry one, the
						// last wins.
						if(names.getString(w).equalsIgnoreCase("service_request_id"))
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
		// A failure after an id was read still returns that id, because the empty catch keeps
		// servicereq.
		return servicereq;
	}

	/**
	 * Reads the stream to its end and Base64-encodes each read separately with Base64.DEFAULT,
	 * which adds line breaks). Chunk size follows what read returns, up to 1024 bytes; for
	 * example, 2500 bytes read as 1024, 1024 and 452 give three entries. Decode the entries one by
	 * one and join the bytes, because joining the encoded strings does not in general give one
	 * valid Base64 text.
	 */
	public static JSONArray  readBytes(InputStream inputStream) throws IOException, JSONException 
	{
		
		// each chunk read is Base64-encoded into its own array entry
		byte[] buffer = new byte[1024];
		// One entry per read call; the array is built in stream order.
		JSONArray jArray = new JSONArray();
		int index=0;
		// we need to know how may bytes were read to write them to the ByteArrayOutputStream
		int len;
		// read blocks until at least one byte is available or the end is reached, so each pass
		// encodes between 1 and 1024 bytes. An empty stream gives an empty array.
		while ((len = inputStream.read(buffer)) != -1) 
		{
			// A fresh output buffer per pass copies exactly len bytes, so a short last read
			// carries no leftover bytes from the previous pass.
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			outputStream.write(buffer, 0, len);
			String encoded = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
			// index always equals the number of entries so far, so putting at index appends.
			jArray.put(index,encoded);
			index++;
			
		}
		// The stream is left open; closing it stays with the caller.
		return jArray;
	}
	
	public static void Loglongmessage(String tempmessage)
	{
		// Each step logs all the remaining text, then recurses on what follows its first 4000
		// characters. Example: 9000 characters logs the 9000, then the last 5000, then the last
		// 1000 followed by the end marker. tempmessage must be non-null.
		if (tempmessage.length() > 4000)
	    {
	            Log.i("Praeda", tempmessage);
	            Loglongmessage(tempmessage.substring(4000));
	    }
	    else
	    {
	            Log.i("Praeda", tempmessage);
	            // The end marker is logged once, after the final piece.
	            Log.i("Praeda", "\ntelos");
	     }		
	}
	/**
	 * Writes string to filename inside the polipragmon folder of the app's external files
	 * directory, replacing any earlier contents. Failures are logged and shown as a Toast, never
	 * thrown to the caller.
	 */
	public static void writeaStringtoaFile(String filename, String string,Context con)
	{
		File sdCard = con.getExternalFilesDir (null);
		String logdir = sdCard.getAbsolutePath() + File.separator + "polipragmon";
		File dir = new File(logdir);
		// mkdir creates only the last folder and its result is not checked here; the second
		// isDirectory test inside the try turns a failure into the IOException below.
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
			// FileWriter truncates an existing file and encodes with the platform default charset.
			BufferedWriter writer = new BufferedWriter (new FileWriter(file));
			writer.write(string);
			writer.close();
		} 
		catch (IOException e) 
		{
			Log.w("Praeda", e.getMessage(), e);
			// Toast.makeText needs a thread with a Looper; on other threads this failure path
			// itself throws.
			Toast.makeText(con, e.getMessage() + " Unable to write to external storage.", Toast.LENGTH_LONG).show();
		} //try - catch
	}
	
	/**
	 * Registers a user as multipart form data with an optional photo. Returns the server's Notice
	 * when the body's Status field is "201", else "0", and copies that Status text, or "S" when
	 * none was read, into MainActivity.StatusofResponse.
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
		// "S" stays until a Status field is read, so StatusofResponse ends as "S" after a network
		// failure or a reply without one.
		String STATUS_TO_RETURN = "S";
		String Notice = "0";
		try
		{
			if(image)
			{
				// Same storage checks, temporary file and JPEG quality choice as
				// connectputimage_citysdk311.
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
					// Early returns here skip the StatusofResponse assignment at the end, so it
					// keeps its earlier value.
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
					return "0";
				} //try - catch for saving the imamge
				String path = con.getExternalFilesDir(null).getPath();

				File f_rf = new File(path + "/polipragmon/tempimage.jpg");

				fstrmb = new FileInputStream(f_rf);

				bis_rf = new BufferedInputStream(fstrmb);
			}

			HashMap<String, String> postparameters = new HashMap<String, String>();

		
      
		
	        // email and password are always sent.
	        postparameters.put("email", UserInfo.email);
	        postparameters.put("password", UserInfo.password);
			
			// UserInfo's optional fields must be non-null, since length() on null throws and the
			// catch then returns "0"; empty ones are left out.
			if(UserInfo.firstname.length() >0)
			{
				postparameters.put("firstname", UserInfo.firstname);
			}	
			if(UserInfo.lastname.length() >0)
			{
				postparameters.put("lastname", UserInfo.lastname);
			}	
			if(UserInfo.location.length() >0)
			{
				postparameters.put("location", UserInfo.location);
			}	
			if(UserInfo.phone.length() >0)
			{
				// phone is sent as "phoneno".
				postparameters.put("phoneno", UserInfo.phone);
			}
	        // PlatformID is the constant "1" in every signup from this code.
	        postparameters.put("PlatformID", "1");	
			
			  
			request = new HttpPost(url);
       
			SimpleMultipartEntity entity = new SimpleMultipartEntity();
			
			

			request.setHeader("Accept", "application/json");
		    // MainActivity.ApiKey goes in an apikey header, not as a form field as in the
		    // service-request uploads.
		    request.setHeader("apikey", MainActivity.ApiKey);



			request.setHeader("Content-type", "multipart/form-data; boundary=" + entity.getBoundary());
			entity.writeFirstBoundaryIfNeeds();
			Object[] keys = postparameters.keySet().toArray();


			for (int i =0; i < keys.length; i++)
			{
				String key = keys[i].toString();
				String value = postparameters.get(key);

				// Same last-flag rule as the other multipart uploads: with a photo every text
				// field gets false.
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
			
			// Only HTTP 200 is parsed here; a transport 201 leaves Notice at "0" while
			// StatusofResponse gets "S".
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


                    JSONArray names = tmpObject.names();
                    JSONArray tempArray = tmpObject.toJSONArray(names);

					for (int w=0; w < tempArray.length(); w++)
					{
						// Keys are matched case-sensitively: only "Notice" and "Status" count.
						if(names.getString(w).equals("Notice"))
						{
							Notice=tempArray.getString(w);
						}
						else if(names.getString(w).equals("Status"))
						{
							STATUS_TO_RETURN=tempArray.getString(w);
						}

					}

				}
				

				// the notice is only kept when the server reports status 201
				if (STATUS_TO_RETURN.equalsIgnoreCase("201"))
				{
				}
				else
				{
					// The Status inside the body decides, not the HTTP status. Example: HTTP 200
					// with Status "409" returns "0".
					Notice = "0";
				}

				
				in.close();
			} // if(200)
	     }
		 catch (Exception e)
		 {
		 }
		 // Runs after the try, so even a failed call records "S" or the Status read before the
		 // failure.
		 MainActivity.StatusofResponse = STATUS_TO_RETURN;
		 
		 return Notice;
	}



	/**
	 * Registers or signs in a social-network user from values saved in the ContactInfoSettings
	 * preferences, posting them as a URL-encoded form. Returns the Notice when the reply's Status
	 * is "200" or "201", else "0", and on the way stores the push setting, display name and GDPR
	 * flag the reply carries.
	 */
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
			SharedPreferences settings = c.getSharedPreferences("ContactInfoSettings", Context.MODE_PRIVATE);
			String socialprovider=settings.getString("PROVIDER", "");
			
			// Without a saved DISPLAYNAME the social email stands in as DisplayName.
			boolean displayname_notgiven=settings.getString("DISPLAYNAME","").equalsIgnoreCase("");
			if(!displayname_notgiven)
				parameters.put("DisplayName",settings.getString("DISPLAYNAME",""));  
			else
				parameters.put("DisplayName",settings.getString("SOCIAL_EMAIL",""));

			// getString with a default of "" never returns null here, so the filter that matters
			// is: non-empty and not the literal text "null".
			if(settings.getString("SOCIAL_EMAIL","")!=null && settings.getString("SOCIAL_EMAIL","").length()>0 && !settings.getString("SOCIAL_EMAIL","").equalsIgnoreCase("null"))
				parameters.put("Email",settings.getString("SOCIAL_EMAIL","")); 
			
			parameters.put("SocialID",socialprovider);
			
			// Name joins SNAME and FNAME with a space. An empty FNAME leaves a trailing space, and
			// an empty SNAME drops Name entirely even when FNAME is set.
			if(settings.getString("SNAME","")!=null && settings.getString("SNAME","").length()>0 && !settings.getString("SNAME","").equalsIgnoreCase("null"))
				parameters.put("Name",settings.getString("SNAME","") + " " + settings.getString("FNAME",""));
			
			// The device's language code, such as "el" or "en".
			parameters.put("Language", Locale.getDefault().getLanguage());
			
			if(settings.getString("COUNTRY","")!=null && settings.getString("COUNTRY","").length()>0 && !settings.getString("COUNTRY","").equalsIgnoreCase("null"))
				parameters.put("Country",settings.getString("COUNTRY",""));
	
			if(settings.getString("CONTACT","")!=null && settings.getString("CONTACT","").length()>0 && !settings.getString("CONTACT","").equalsIgnoreCase("null"))
				parameters.put("PhoneNo",settings.getString("CONTACT",""));
			
			if(settings.getString("IMAGEURL","")!=null && settings.getString("IMAGEURL","").length()>0 && !settings.getString("IMAGEURL","").equalsIgnoreCase("null")){
				// The image URL is percent-encoded in UTF-8 before it goes into the form.
				parameters.put("UserImgUrl",URLEncoder.encode(settings.getString("IMAGEURL",""), "utf-8"));
			}
			
			parameters.put("PlatformID", "1");

			HttpPost httpPost = new HttpPost(uri);	
			Simple_x_www_form_urlencoded_Entity entity = new Simple_x_www_form_urlencoded_Entity();
			httpPost.setHeader("Accept", "application/json");
			// The API key goes in the apikey header for this and the other account calls.
			httpPost.setHeader("apikey",MainActivity.ApiKey);
			httpPost.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
	
			Object[] pairs = parameters.keySet().toArray();
			for (int i = 0; i < pairs.length; i++) {
				String key = pairs[i].toString();
				String value = parameters.get(key);
				// The last key in the map's iteration order gets true.
				if ((i + 1) != pairs.length)
					entity.addPart(key, value, false);
				else
					entity.addPart(key, value, true);
			}
	
			httpPost.setEntity(entity);

			HttpResponse response = httpClient.execute(httpPost);
			int code = response.getStatusLine().getStatusCode(); 
			// Only HTTP 200 is parsed; other statuses return "0".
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
							// Keys are matched ignoring case.
							if(names.getString(j).equalsIgnoreCase("Notice")){
								result=values.getString(j);
							}
							else if(names.getString(j).equalsIgnoreCase("Status")){
								status=values.getString(j);
							}
							else if(names.getString(j).equalsIgnoreCase("PushNotKey")){
								String pushvalue=values.getString(j);
								SharedPreferences settings1 = c.getSharedPreferences("ContactInfoSettings", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor1 = settings1.edit();
								// A PushNotKey of "0" stores PUSH false; any other text, ""
								// included, stores true. commit writes synchronously before
								// parsing goes on.
								if(pushvalue.equalsIgnoreCase("0"))
									editor1.putBoolean("PUSH", false);
								else
									editor1.putBoolean("PUSH", true);
								editor1.commit();
							}
							
							else if(names.getString(j).equalsIgnoreCase("DisplayName")){
								// Stored in a static field for other screens to read.
								MainActivity.CURRENT_USER_DISPLAYNAME_FROM_WEB  =values.getString(j);
							}
							else if(names.getString(j).equalsIgnoreCase("GDPRflag")){
								// The flag text is kept as it stands in
								// Social_Networks_CustomUI.OPT_IN and logged.
								Social_Networks_CustomUI.OPT_IN=  values.getString(j);
								Log.i("Praeda", "GDPRflag= "+values.getString(j));
							}
						}
					}
					// Both "200" and "201" keep the Notice; any other Status, or none ("S"), turns
					// the result into "0".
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
					// Preference and static field writes made before the failure are kept.
					return result;
				}
			}
		} catch (Exception ce) {
			// Network and first-parse failures give "0".
			result = "0";
		}

		return result;
		
	}
	/**
	 * Fetches the social user's profile with the apikey header. Returns null when the reply is not
	 * a 200 with a body, when the array is empty, or when the request or first parse fails.
	 */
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
						// A new profile is made per array element, so with several elements only
						// the last one's fields survive.
						result = new GetProfileSocial(); 		
						for (int j=0;j<values.length();j++) {
							// Keys match case-sensitively here, unlike the internal profile, which
							// ignores case.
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
		
			// Any failure before parsing, such as a timeout or a body that is not an array, gives
			// null.
			result = null;
		}

		return result;
	}

	/**
	 * Fetches a user profile with the apikey header and maps it to GetProfileInternal. Returns
	 * null on failure or for an empty array; otherwise the last element's fields.
	 */
	public static GetProfileInternal connectgetInternalUserProfile(String uri, Context c) {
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

						// Same last-element rule as the social profile.
						result = new GetProfileInternal(); 		
						for (int j=0;j<values.length();j++) {
							// Keys match ignoring case; "agerange" fills age and "phoneno" fills
							// phone.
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
								// The GDPR flag goes to MainActivity.OPT_IN here, while the social
								// sign-up writes Social_Networks_CustomUI.OPT_IN.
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
			// Failures before parsing give null.
			result = null;
		}

		return result;
	}

	/**
	 * Logs in with email and password as a URL-encoded POST carrying the apikey header. Returns
	 * the Notice only when the reply's Status is exactly "200", else "0"; it also stores PUSH and
	 * the display name the reply carries.
	 */
	public static String connectputLoginInternal(String uri, Context c,String email,String password) {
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
			// The device language code goes with the credentials.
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
			// Only HTTP 200 is parsed.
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
								SharedPreferences settings1 = c.getSharedPreferences("ContactInfoSettings", Context.MODE_PRIVATE);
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
					// Unlike the social sign-up, "201" is not accepted here.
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
					// A Notice read before the failure comes back without the Status check.
					return result;
				}
			}
		} catch (Exception ce) {
			result = "0";
		}

		return result;
		
	}
	/**
	 * Changes the password with a URL-encoded PUT carrying the old and new password and the token.
	 * Returns the Notice when Status is "200", else "0", and copies the Status text, or "S" if
	 * none, into MainActivity.StatusofResponse.
	 */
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
			// token is a form field here, not a header.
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
							// Matched case-sensitively, unlike the login reply.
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
			// Network and first-parse failures give "0".
			result = "0";
		}
		// Runs on every path, failures included.
		MainActivity.StatusofResponse=status;
		return result;
		
	}



	
	/**
	 * Updates the profile of the user identified by APIToken with a multipart PUT; when
	 * twopictures is true the bitmap1 image is attached as the "media[]" part. Returns the Notice
	 * when the reply's Status is "200", else "0", and stores the Status text, or "S", in
	 * MainActivity.StatusofResponse.
	 */
	public static String connectputUpdateProfile(String url,GetProfileInternal profile,Context mycontext,Bitmap bitmap1,boolean twopictures,String APIToken) {

		String Notice = "0";
		String Status = "S";

		HttpClient httpClient = new DefaultHttpClient();
		if(url.contains("https"))httpClient = RestClientSSLHttpClient.sslClient(httpClient);
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000); 
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);
		FileInputStream filein1 = null;
		try {

			File file2 = null;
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

				// Only a fully writable mount lets the upload go on; the early "0" returns skip
				// the StatusofResponse update at the end.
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
				// A failed compress or write returns "0", so an earlier tempimage.jpg is never sent.
				try {
					myOutWriter = new FileOutputStream(filetemporary);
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
					return "0";
				}

				// The file written above is reopened by path, and reader feeds the media part.
				file2 = new File(mycontext.getExternalFilesDir(null).getPath()+"/polipragmon/tempimage.jpg");
				filein1 = new FileInputStream(file2); 
				reader = new BufferedInputStream(filein1);

			}

			HashMap<String, String> map = new HashMap<String, String>();



			// The token goes in the body as "token", alongside the apikey header.
			map.put("token", APIToken);

			// profile's optional fields must be non-null; empty ones are left out.
			if(profile.lastname.length()>0) {
				map.put("lastname", profile.lastname);
			}

			if(profile.firstname.length()>0) {
				map.put("firstname", profile.firstname);
			}

			if(profile.location.length()>0) {
				map.put("location",profile.location);
			}

			if(profile.phone.length()>0) {
				map.put("phoneno", profile.phone);
			}

			HttpPut httpput_photo_profile = new HttpPut(url);
			SimpleMultipartEntity SimpleMultiPartEntityobj = new SimpleMultipartEntity();
			httpput_photo_profile.setHeader("Accept", "application/json");
			httpput_photo_profile.setHeader("apikey", MainActivity.ApiKey);
			httpput_photo_profile.setHeader("Content-type", "multipart/form-data; boundary=" +SimpleMultiPartEntityobj.getBoundary());

			SimpleMultiPartEntityobj.writeFirstBoundaryIfNeeds();
			Object[] simplesoja = map.keySet().toArray();
			boolean lastpartisgoing=false;
			for (int i=0;i<simplesoja.length;i++) {
				String key=simplesoja[i].toString();
				String myvalue = map.get(key);
				// Same last-flag rule: true only for the last key when no image follows.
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
				// As in the other uploads, the file stream is closed before execute.
				filein1.close();
			}
			SimpleMultiPartEntityobj.writeLastBoundaryIfNeeds();

			httpput_photo_profile.setEntity(SimpleMultiPartEntityobj);
			//// Execute HTTP Put Request
			HttpResponse response = httpClient.execute(httpput_photo_profile);


			int status_code = response.getStatusLine().getStatusCode();
			// Only HTTP 200 is parsed.
			if(response!=null && status_code==200) {
				InputStream  is  =response.getEntity().getContent(); 
				String result = RestClientSSLCitysdk.convertStreamToString(is);
				JSONArray jArray = new JSONArray(result);

				// A failing element ends the parsing; the Notice read so far is kept
				try {
					for (int i=0; i < jArray.length(); i++) 
					{
						JSONObject oneObject = jArray.getJSONObject(i);
						// Pulling items from the array

						JSONArray names=oneObject.names();
						JSONArray values= oneObject.toJSONArray(names);

						for(int j=0;j<values.length();j++){
							if (names.getString(j).equals("Notice")) {
								Notice = values.getString(j);
							} else if (names.getString(j).equals("Status")) {
								Status = values.getString(j);
							}
						}
					}
					// Any Status other than "200", including none, drops the Notice.
					if(Status.equalsIgnoreCase("200")==false){
						Notice="0";
					}

					if(Notice.equals("0")){
					}

					is.close();
				} catch (Exception e) {
					e.printStackTrace();
					Notice="0";
				}

			}
		} catch (Exception ex) {

			ex.printStackTrace();
			// Also closes the image stream when the failure came before it was closed above.
			Notice="0";
			try { if (filein1 != null) filein1.close(); } catch (IOException e) {}

		}

		MainActivity.StatusofResponse=Status;

		return Notice;

	}
	
	
	
	
	
	/**
	 * Records a like or dislike for RequestID as a URL-encoded POST. Returns the Notice when the
	 * reply's Status is "201", else "0"; the finally block copies the Status text, or "S", into
	 * MainActivity.StatusofResponse.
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

			// Uses FOREAS.jurisdiction_id, not the jurisdiction_id_open311 the request-list calls
			// use. A null FOREAS throws inside the try and gives "0".
			map.put("jurisdiction_id", MainActivity1.FOREAS.jurisdiction_id);
			map.put("Token", APIToken);
			map.put("RequestID", RequestID);
			// LikeORDislike is sent as the value of Like as it stands.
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
				if(i+1!=simplesoja.length) {
					SimpleMultiPartEntityobj.addPart(key,myvalue,false);
				}
				else {
					SimpleMultiPartEntityobj.addPart(key,myvalue,true);
				}
			}

			httpPost_login.setEntity(SimpleMultiPartEntityobj);
			//// Execute HTTP Post Request
			HttpResponse response = httpClient.execute(httpPost_login);

			int status_code = response.getStatusLine().getStatusCode();

			// Only HTTP 200 is parsed.
			if(response!=null && status_code==200) {
				InputStream  is  =response.getEntity().getContent(); 
				String result = RestClientSSLCitysdk.convertStreamToString(is);
				JSONArray jArray = new JSONArray(result);

				try {
					for (int i=0; i < jArray.length(); i++) 
					{
						JSONObject oneObject = jArray.getJSONObject(i);
						// Pulling items from the array

						JSONArray names=oneObject.names();
						JSONArray values= oneObject.toJSONArray(names);

						for(int j=0;j<values.length();j++){
							if (names.getString(j).equals("Notice")) {
								Notice = values.getString(j);
							} else if (names.getString(j).equals("Status")) {
								Status = values.getString(j);
							}
						}
					}
					// Success is Status "201"; "200" counts as failure here.
					if(Status.equalsIgnoreCase("201")==false){
						Notice="0";
					}

					if(Notice.equals("0")){

					}

					is.close();
				} catch (Exception e) {
					Notice="0";
				}

			}


		} catch (Exception ex) {

			Notice="0";


		} finally {
			// Runs on every path, including exceptions.
			MainActivity.StatusofResponse=Status;

		}

		return Notice;

	}
	
	
	
	
	/**
	 * Fetches like and dislike counts, sending the ApiKey argument as the apikey header. Returns
	 * null on any failure, non-200 reply or empty array; otherwise the last element's counts as
	 * text.
	 */
	public static GetLikesDislikes connectgetLikesDislikes(String url,Context mycontext,String ApiKey,String REQUESTID) {


		String fragment1="jurisdiction_id=";
		String requestid_parameter="";
		// Example: url ending in "/likes" with REQUESTID "42" becomes
		// ".../likes?jurisdiction_id=42"; when the url already has "?", "&" is used instead.
		if(url.contains("?"))requestid_parameter ="&"+fragment1;
		else requestid_parameter ="?"+fragment1;
		String urlFINAL=url+requestid_parameter+REQUESTID;

		GetLikesDislikes result=null;

		HttpClient httpClient = new DefaultHttpClient();
		if(urlFINAL.contains("https"))httpClient = RestClientSSLHttpClient.sslClient(httpClient);
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000); 
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);

		try {

			HttpGet httpget = new HttpGet(urlFINAL);
			httpget.addHeader("apikey", ApiKey);
			HttpResponse response = httpClient.execute(httpget);
			HttpEntity httpentity = response.getEntity();

			int status_code = response.getStatusLine().getStatusCode();

			if(httpentity!=null && status_code==200) {
				InputStream  is  =httpentity.getContent(); 
				String result_string = RestClientSSLCitysdk.convertStreamToString(is);
				JSONArray jArray = new JSONArray(result_string);

				for (int i=0; i < jArray.length(); i++) 
				{
					JSONObject oneObject = jArray.getJSONObject(i);
					// Pulling items from the array

					JSONArray names=oneObject.names();
					JSONArray values= oneObject.toJSONArray(names);

					// A new object per element, so the last element's counts are returned.
					result=new GetLikesDislikes();

					for(int j=0;j<values.length();j++){
						if (names.getString(j).equalsIgnoreCase("Dislikes")) {
							result.dislikes = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("Likes")) {
							result.likes = values.getString(j);
						}
					}
				}

				is.close();
			}

		}
		catch(Exception e) {
			// Any failure gives null, even after an element was read.
			result=null;
		}

		return result;

	}
	
	
	/**
	 * Posts a comment on RequestID as a URL-encoded form. Returns the Notice when Status is "201",
	 * else "0"; it does not touch MainActivity.StatusofResponse.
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
			HttpResponse response = httpClient.execute(httpPost_login);

			int status_code = response.getStatusLine().getStatusCode();

			if(response!=null && status_code==200) {
				InputStream  is  =response.getEntity().getContent(); 
				String result = RestClientSSLCitysdk.convertStreamToString(is);
				JSONArray jArray = new JSONArray(result);

				// A failure while walking the reply keeps the Notice read so far, even before the
				// Status check has run, because the catch below leaves Notice as it is.
				try {
					for (int i=0; i < jArray.length(); i++) 
					{
						JSONObject oneObject = jArray.getJSONObject(i);
						// Pulling items from the array

						JSONArray names=oneObject.names();
						JSONArray values= oneObject.toJSONArray(names);

						for(int j=0;j<values.length();j++){
							if (names.getString(j).equals("Notice")) {
								Notice = values.getString(j);
							} else if (names.getString(j).equals("Status")) {
								Status = values.getString(j);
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
	 * Fetches the comments on a request. Always returns a list, possibly partial or empty.
	 * MainActivity.StatusofResponse becomes "200" after a full parse and "400" on a non-200 reply
	 * or any exception.
	 */
	public static ArrayList<Comment> connectgetComments(String url,Context mycontext,String ApiKey,String REQUESTID) {


		String fragment1="jurisdiction_id=";
		String requestid_parameter="";
		if(url.contains("?"))requestid_parameter ="&"+fragment1;
		else requestid_parameter ="?"+fragment1;
		// Built like connectgetLikesDislikes: REQUESTID follows "jurisdiction_id=" after "?" or
		// "&".
		String urlFINAL=url+requestid_parameter+REQUESTID;

		ArrayList<Comment> result=new ArrayList<Comment>();

		HttpClient httpClient = new DefaultHttpClient();
		if(urlFINAL.contains("https"))httpClient = RestClientSSLHttpClient.sslClient(httpClient);
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000); 
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);

		try {

			HttpGet httpget = new HttpGet(urlFINAL);
			httpget.addHeader("apikey", ApiKey);
			HttpResponse response = httpClient.execute(httpget);
			HttpEntity httpentity = response.getEntity();

			int status_code = response.getStatusLine().getStatusCode();

			if(httpentity!=null && status_code==200) {
				InputStream  is  =httpentity.getContent(); 
				String result_string = RestClientSSLCitysdk.convertStreamToString(is);
				JSONArray jArray = new JSONArray(result_string);

				for (int i=0; i < jArray.length(); i++) 
				{
					JSONObject oneObject = jArray.getJSONObject(i);
					// Pulling items from the array

					JSONArray names=oneObject.names();
					JSONArray values= oneObject.toJSONArray(names);

					// Every element becomes a comment, even one without a Comment field.
					Comment comment_single=new Comment();

					for(int j=0;j<values.length();j++){
						if (names.getString(j).equalsIgnoreCase("Comment")) {
							comment_single.CommentDescription=values.getString(j);
						} else if(names.getString(j).equalsIgnoreCase("DateIn")){
							comment_single.WhenSubmitted = values.getString(j);
							SimpleDateFormat formatter = null;
							Date dateofComment = null;
							// Values of one character or less are kept as received.
							if(comment_single.WhenSubmitted.length()>1) {
								
								try{
									// Parsing and formatting both use the default time zone, so
									// the clock time stays the same. Input yyyy-MM-ddTHH:mm:ss
									// becomes dd/MM/yyyy HH:mm, with the seconds dropped.
									formatter = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss");

									dateofComment = formatter.parse(comment_single.WhenSubmitted);
								} catch (ParseException e)
								{
									e.printStackTrace();
								}
								
								 SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
								 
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

				// Set only after every element parsed; a failure partway leaves the comments read
				// so far in result with status "400".
				MainActivity.StatusofResponse="200";

			}
			else {
				MainActivity.StatusofResponse="400";
			}

		}	
		catch(IOException imae) { MainActivity.StatusofResponse="400"; }
		catch(JSONException ex) { MainActivity.StatusofResponse="400"; }
		catch(Exception e)
		{

			MainActivity.StatusofResponse="400";

		}

		return result;

	}
	
	
	
	
	
	/**
	 * Sends a rating with a comment for RequestID as a URL-encoded POST. Returns the Notice when
	 * the reply's Status is "201", else "0", and copies the Status text into
	 * MainActivity.StatusofResponse on every path.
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
			// Field names here are lowercase "comment" and "rank", unlike "Comment" in
			// connectputComment.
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
			HttpResponse response = httpClient.execute(httpPost_login);

			int status_code = response.getStatusLine().getStatusCode();

			if(response!=null && status_code==200) {
				InputStream  is  =response.getEntity().getContent(); 
				String result = RestClientSSLCitysdk.convertStreamToString(is);
				JSONArray jArray = new JSONArray(result);

				try {
					for (int i=0; i < jArray.length(); i++) 
					{
						JSONObject oneObject = jArray.getJSONObject(i);
						// Pulling items from the array

						JSONArray names=oneObject.names();
						JSONArray values= oneObject.toJSONArray(names);

						for(int j=0;j<values.length();j++){
							if (names.getString(j).equals("Notice")) {
								Notice = values.getString(j);
							} else if (names.getString(j).equals("Status")) {
								Status = values.getString(j);
							}
						}
					}
					// Only Status "201" keeps the Notice.
					if(Status.equalsIgnoreCase("201")==false){

						Notice="0";
					}

					if(Notice.equals("0")){

					}

					is.close();
				} catch (Exception e) {
					Notice="0";
				}

			}


		} catch (Exception ex) {

			Notice="0";


		} finally {
			// Runs after success and failure alike.
			MainActivity.StatusofResponse=Status;

		}

		return Notice;

	}


/**
 * RestClientSSLCitysdk class is responsible for communicating with restful API provided by citysdk and gets the required data
 *
 */


	/***
	 * connectgetFeedback method is responsible for communicating with restful API of getfeedback and provides the response regarding get feedback from the server
	 * @param api  linked with getfeedback
	 * @param context 
	 * @return the GetFeedback bean containing data received
	 */

	public static GetFeedback connectgetFeedback(String api, Context context) {

		// Read before the try, so FOREAS must be non-null; the id is appended even when empty.
		String jurisdiction_id = MainActivity1.FOREAS.jurisdiction_id;

		String URL = "";
		if (api.contains("?")) {
			URL = api + "&jurisdiction_id=" + jurisdiction_id;
		} else {
			URL = api + "?jurisdiction_id=" + jurisdiction_id;
		}

		HttpClient client = new DefaultHttpClient();
		if (URL.contains("https")) {
			client = RestClientSSLHttpClient.sslClient(client);
		}

		HttpParams httpParameters = client.getParams();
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
				// The codes here are this method's own: "0" once a 200 with a body arrives, "1"
				// after any element carries RequestID, "2" for any other reply. An exception keeps
				// whichever was set last.
				MainActivity.StatusofResponse = "0";

				InputStream instream = entity.getContent();					
				String result = convertStreamToString(instream);
				JSONObject object = null;

				JSONArray jArray = new JSONArray(result);

				for (int i = 0; i < jArray.length(); i++) {
					object = jArray.getJSONObject(i);
					JSONArray names = object.names();
					JSONArray values = object.toJSONArray(names);

					// One object per element, so only the last element's fields come back; an
					// empty array returns null.
					feedback = new GetFeedback();

					for (int j = 0; j < values.length(); j++) {
						if (names.getString(j).equalsIgnoreCase("Comment")) {
							feedback.Comment = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("DateIN")) {
							feedback.DateIN = values.getString(j);

							// Dates longer than one character are rewritten from
							// "yyyy-MM-dd'T'kk:mm:ss" to "dd/MM/yyyy HH:mm". The seconds are
							// dropped and the hour is written 0-23. A value of zero or one
							// character, or one that does not parse, is kept exactly as received.
							if (feedback.DateIN.length() > 1) {
								Date d = null;
								try {
									d = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss").parse(feedback.DateIN);
								} catch (ParseException e) {
									e.printStackTrace();
								}
								if (d != null) feedback.DateIN = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(d);

							}
						} else if (names.getString(j).equalsIgnoreCase("Rank")) {
							feedback.Rank = values.getString(j);
						} else if (names.getString(j).equalsIgnoreCase("RequestID")) {
							feedback.RequestID = values.getString(j);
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

		// A failure partway returns the object built so far, or null.
		return feedback;
	}

	
	/***
	 * connectgetStats method is responsible for communicating with restful API of get stats and provides the response regarding get stats from the server
	 * @param api  linked with get stats
	 * @param context 
	 * @return the an array list of GetStats beans containing data received
	 */

	public static ArrayList<GetStats> connectgetStats(String api, Context context) {

		// FOREAS must be non-null, as this runs before the try.
		String jurisdiction_id = MainActivity1.FOREAS.jurisdiction_id;
		String URL_API = "";
		if (api.contains("?")) {
			URL_API = api + "&jurisdiction_id=" + jurisdiction_id;
		} else {
			URL_API = api + "?jurisdiction_id=" + jurisdiction_id;
		}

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

					// Every element becomes an entry, even one without any known key.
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

					stats.add(stat);
				}

				instream.close();
			}

		} catch (Exception e) {
		}

		// Failures are silent and do not touch MainActivity.StatusofResponse; stats parsed before
		// a fault stay in the list.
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
		// "0" unless a Notice arrives with Status "200".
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
			// FOREAS is read inside the try; a null one gives "0".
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
			Object[] keyset = parameters.keySet().toArray();
			int count = 0;
			// count is incremented before the test, so only the last key gets true. Example with
			// five keys: count runs 1 to 5, and only the fifth part is flagged.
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

				// Success here is Status "200".
				if (!respStatus.equalsIgnoreCase("200")) {
					result = "0";
				}

				if (result.equals("0")) {

				}

				instream.close();
			}

		} catch (Exception e) {
		}

		// An exception after the Notice was read returns it without the Status check.
		return result;

	}

	

	/***
	 * connectgetBadges method is responsible for communicating with restful API of get badges and provides the response regarding get badges from the server
	 * @param api  linked with get badges
	 * @param context 
	 * @return the an array list of GetBadges beans containing data received
	 */

	public static ArrayList<GetBadges> connectgetBadges(String api, Context context) {
		// FOREAS must be non-null; this runs before the try.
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
				// Set before parsing; a later exception leaves "200" and returns the badges read
				// so far.
				MainActivity.StatusofResponse = "200";

				InputStream instream = entity.getContent();
				String result = convertStreamToString(instream);
				JSONObject object = null;

				JSONArray jArray = new JSONArray(result);

				for (int i = 0; i < jArray.length(); i++) {
					object = jArray.getJSONObject(i);
					JSONArray names = object.names();
					JSONArray values = object.toJSONArray(names);

					// Every element becomes a badge; fields missing from it keep GetBadges'
					// initial values.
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

					badges.add(badge);
				}

				instream.close();
			} else {
				MainActivity.StatusofResponse = "400";
			}

		} catch (Exception e) {

		}

		// Always a list, empty on failure.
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
			// The jurisdiction comes from the argument here, not from FOREAS.
			parameters.put("jurisdiction_id", JURISDICTION_ID);
			parameters.put("Token", userdetails.Token);
			parameters.put("RequestID", userdetails.RequestID);
			parameters.put("RequestTypeID", userdetails.RequestTypeID);
			parameters.put("Anonymous", userdetails.Anonymous);

			// Sent as a POST.
			HttpPost httpPUT = new HttpPost(URL_API);

			Simple_x_www_form_urlencoded_Entity param = new Simple_x_www_form_urlencoded_Entity();
			httpPUT.setHeader("Accept", "application/json");
			// The apikey header comes from the apiKey argument, not from MainActivity.ApiKey.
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

				// Status "201" is success; anything else gives "0".
				if (!respStatus.equalsIgnoreCase("201")) {
					result = "0";
				}

				if (result.equals("0")) {

				}

				instream.close();
			}

		} catch (Exception e) {
		}

		// Silent failures keep any Notice already read.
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

		// The jurisdiction comes from the argument, appended even when empty.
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
				// Set before parsing; if the parse then throws, the status stays "200" and the
				// user read so far, or null, comes back.
				MainActivity.StatusofResponse = "200";

				InputStream instream = entity.getContent();
				String result = convertStreamToString(instream);
				JSONObject object = null;

				JSONArray jArray = new JSONArray(result);

				for (int i = 0; i < jArray.length(); i++) {
					object = jArray.getJSONObject(i);
					JSONArray names = object.names();
					JSONArray values = object.toJSONArray(names);

					// Last element wins; an empty array returns null.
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
			// Only exceptions other than the three above set "400".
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

		// FOREAS must be non-null; this runs before the try.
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
				// Set before parsing; a later JSONException leaves "200" and returns what was
				// read.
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

					// Every element is added, even one with no known key.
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
			// Only unexpected runtime failures set "400".
			MainActivity.StatusofResponse = "400";
		}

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

		// FOREAS is read outside the try and must be non-null.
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
			// Duration is sent as the "minutes" field as it stands.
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

				// Status "201" is success.
				if (!respStatus.equalsIgnoreCase("201")) {
					result = "0";
				}

				if (result.equals("0")) {

				}

				instream.close();
			}

		} catch (Exception e) {
		}

		// Silent failures keep any Notice already read.
		return result;

	}




    // Posts the location (and optional token) and reads the list of organizations
    public static ArrayList<GetForea> connectgetForea(String url, Context c, String location_latitude, String location_longitude, String token) {

        ArrayList<GetForea> myForeaList = new ArrayList<GetForea>();

        HttpClient httpclient = new DefaultHttpClient();
        if (url.contains("https")) {
            httpclient = RestClientSSLHttpClient.sslClient(httpclient);
        }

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
            // token must be non-null; "" leaves it out of the form.
            if (!token.equalsIgnoreCase(""))
                params.put("token", token);

            httppost = new HttpPost(url);

            Simple_x_www_form_urlencoded_Entity reqEntity = new Simple_x_www_form_urlencoded_Entity();

            httppost.setHeader("Accept", "application/json");
            httppost.setHeader("apikey", MainActivity.ApiKey);
            httppost.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");


            Object keys[] = params.keySet().toArray();
            // add starts at 1 and is incremented before the test, so it equals i + 2 and reaches
            // keys.length + 1 only on the last key. Example with three keys: add is 2, 3, 4, and
            // the third part gets true.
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
                // The body must be an array of organization objects; each becomes one GetForea.
                obj1 = new JSONArray(line);
                JSONArray names, values;
                for (int i = 0; i < obj1.length(); i++) {
                    JSONObject j = obj1.getJSONObject(i);
                    names = j.names();
                    values = j.toJSONArray(names);
                    GetForea foreas = new GetForea();
                    for (int j2 = 0; j2 < values.length(); j2++) {
                        // Keys match ignoring case; fields missing from the reply keep GetForea's
                        // initial values.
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
                            // Double.valueOf throws NumberFormatException on non-numeric text; the
                            // generic catch then sets "400" and the organizations parsed before it
                            // are still returned.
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
                            // paymentLive "0" selects "sandbox"; any other text, "" included,
                            // selects "live".
                            if (values.getString(j2).equalsIgnoreCase("0")) {
                                foreas.PAYMENT_SYSTEM_ENVIRONMENT = "sandbox";
                            } else {
                                foreas.PAYMENT_SYSTEM_ENVIRONMENT = "live";
                            }
                        } else if (names.getString(j2).equalsIgnoreCase("hasCampaigns")) {
                            // hasCampaigns "0" gives false; any other text gives true.
                            if (values.getString(j2).equalsIgnoreCase("0")) {
                                foreas.hascampaign = false;
                            } else {
                                foreas.hascampaign = true;
                            }
                        } else if (names.getString(j2).equalsIgnoreCase("hasrequests")) {
                            foreas.hasrequests = values.getString(j2);
                        }
                    }

                    // ForeasLanguage2Alter must be non-null at this point; when localeAlter is
                    // missing from the reply it holds GetForea's starting value.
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
                // Set only after the whole array parsed.
                MainActivity.StatusofResponse = "200";
            } else if (responseCode == 204) {
                // A 204 reply returns an empty list with status "204", which callers can tell
                // apart from a failure's "400".
                MainActivity.StatusofResponse = "204";
            } else {
                MainActivity.StatusofResponse = "400";
            }
        } catch (Exception e) {
            MainActivity.StatusofResponse = "400";
        }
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
        HttpConnectionParams.setSoTimeout(httpclient.getParams(), 10000);

        HttpGet httpget;
        HttpResponse httpresponse;
        HttpEntity entity;
        int responseCode;
        JSONArray obj1;

        try {
            httpget = new HttpGet(url);
            // Sent with the apikey header; the URL is used as given, with no jurisdiction added.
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
                        // Two separate chains run for each key; a key matches at most one name in
                        // either, so each field is set once.
                        if (names.getString(j1).equalsIgnoreCase("category")) {
                            imageUrls.category = values.getString(j1);
                        } else if (names.getString(j1).equalsIgnoreCase("categoryEn")) {
                            imageUrls.categoryEn = values.getString(j1);
                        } else if (names.getString(j1).equalsIgnoreCase("categoryID")) {
                            imageUrls.categoryID = values.getString(j1);
                        }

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
                // Set only after every category parsed.
                MainActivity.StatusofResponse = "200";
            } else
                MainActivity.StatusofResponse = "400";
        } catch (ClientProtocolException e) {
            // The three checked exceptions give "400", anything else "401".
            MainActivity.StatusofResponse = "400";
        } catch (IOException e) {
            MainActivity.StatusofResponse = "400";
        } catch (JSONException e) {
            MainActivity.StatusofResponse = "400";
        } catch (Exception e) {
            // Only exceptions not caught above land here.
            MainActivity.StatusofResponse = "401";
        }
        return MyUrlsList;
    }

    // Posts the jurisdiction id with an optional image; returns the notice when the status is 201, else "0"
    public static String connectputimageextended(String url, Context c, Bitmap result, boolean IsImageSend,
                                                 String description, String SELECTED_OPEN311) {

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
        // Holds the result: "0" until a Notice with Status "201" is read.
        String Status = "0";

        try {
            if (IsImageSend) {
                boolean mExternalStorageWriteable = false;
                String state = Environment.getExternalStorageState();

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
                // Storage missing or read-only returns "0" before any network call.
                if (!mExternalStorageWriteable) { // storage is not mounted or is read only
                    Toast.makeText(c, "there is no SD or i can?t write to SD CARD !!!!. Maybe read only", Toast.LENGTH_LONG).show();
                    return Status;
                } else {//write to SD
                    fullPath = c.getExternalFilesDir(null) + "/polipragmon";
                    dir = new File(fullPath);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    if (!dir.canWrite()) {
                        Toast.makeText(c, R.string.nowritesd,
                                Toast.LENGTH_LONG).show();
                        return Status;
                    }
                }

                File file = new File(dir, "tempimage.jpg");
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    // Same quality rule as the other uploads: 90 when UploadActivityRest.gallery
                    // is true, 100 otherwise.
                    if (UploadActivityRest.gallery)
                        result.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    else
                        result.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception err) {
                    return Status;
                }

                File mCurrentPhotoPath = new File(c.getExternalFilesDir(null).getPath() + "/polipragmon/tempimage.jpg");
                fis = new FileInputStream(mCurrentPhotoPath);
                bis = new BufferedInputStream(fis);
            }

            HashMap<String, String> params = new HashMap<String, String>();
            // SELECTED_OPEN311 is the only text field.
            params.put("jurisdiction_id", SELECTED_OPEN311);

            httppost = new HttpPost(url);

            SimpleMultipartEntity reqEntity = new SimpleMultipartEntity();
            httppost.setHeader("Accept", "application/json");
            httppost.setHeader("apikey", MainActivity.ApiKey);
            httppost.setHeader("Content-type", "multipart/form-data; boundary=" + reqEntity.getBoundary());

            reqEntity.writeFirstBoundaryIfNeeds();

            Object keys[] = params.keySet().toArray();

            for (int i = 0; i < keys.length; i++) {
                String key = keys[i].toString();
                String value = params.get(key);

                // Without an image the single text field gets true; with one it gets false and the
                // media part follows.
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
                fis.close();
            }
            reqEntity.writeLastBoundaryIfNeeds();
            httppost.setEntity(reqEntity);
            httpresponse = httpclient.execute(httppost);

            int responseCode = httpresponse.getStatusLine().getStatusCode();

            // Both 200 and 201 are parsed here.
            if (responseCode == 200 || responseCode == 201) {

                InputStream in = httpresponse.getEntity().getContent();
                String line = convertStreamToString(in);

                JSONArray obj1 = new JSONArray(line);
                JSONArray names, values;

                String responseStatus = "S";
                Status = "0";
                for (int i = 0; i < obj1.length(); i++) {
                    JSONObject j = obj1.getJSONObject(i);
                    names = j.names();
                    values = j.toJSONArray(names);

                    for (int j1 = 0; j1 < values.length(); j1++) {

                        if (names.getString(j1).equals("Notice")) {
                            Status = values.getString(j1);
                        } else if (names.getString(j1).equals("Status")) {
                            responseStatus = values.getString(j1);
                        }

                    }
                }

                // Example: Status "201" with Notice "OK" returns "OK"; Status "200" returns "0".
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
        // A failure partway through the reply returns the Notice read so far without the Status
        // check.
        return Status;
    }

    // Get the push notifications, filtered by jurisdiction when one is given
    public static boolean connectgetOnePush(String url, Context c, String recid) {

        // Clears the shared list first, so a failed call leaves it empty.
        MainActivity1.myPushList.clear();
        // recid is used as the jurisdiction filter; it must be non-null, and "" sends no filter.
        if (!recid.equalsIgnoreCase("")) {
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
                        // Keys match case-sensitively.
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
                    // Only notifications with a non-empty recid are kept.
                    if (pushnotification.recid != null && !pushnotification.recid.equalsIgnoreCase("")) {
                        MainActivity1.myPushList.add(pushnotification);
                    }
                }
                inputstream.close();
                // Success does not set MainActivity.StatusofResponse; it keeps its earlier value.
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
            // The three checked failures above return false without changing the status.
            MainActivity.StatusofResponse = "400";
        }
        return false;
    }

    // Get all push notifications of the current jurisdiction
    public static boolean connectgetPushesALL(String url, Context c, boolean clearList) {

        // With clearList false the new notifications are appended to those already in the shared
        // list.
        if (clearList) {
            MainActivity1.myPushList.clear();
        }
        String recid = "";
        // FOREAS must be non-null; this runs outside the try.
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
                // false with "400".
                MainActivity.StatusofResponse = "200";
                InputStream inputstream = entity.getContent();
                String line = convertStreamToString(inputstream);

                obj1 = new JSONArray(line);
                // The reply is an array whose first object carries isidentified and news; an empty
                // array throws JSONException here, giving false with "400".
                JSONObject jobj = obj1.getJSONObject(0);

                // isidentified "0" marks the user as not personalized; any other text as
                // personalized.
                if (jobj.getString("isidentified").equalsIgnoreCase("0")) {
                    MyPushesActivity.IS_USER_PERSONALIZED = false;
                } else {
                    MyPushesActivity.IS_USER_PERSONALIZED = true;
                }

                JSONArray names, values;
                JSONArray object2 = new JSONArray();
                try {
                    // getString turns news, whether array or text, into text that is parsed again.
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

                    // Only notifications with a non-empty recid are kept.
                    if (pushnotification.recid != null && !pushnotification.recid.equalsIgnoreCase("")) {
                        MainActivity1.myPushList.add(pushnotification);
                    }
                }

                inputstream.close();
                // The "200" set above stays.
                return true;
            } else {
                MainActivity.StatusofResponse = "400";
            }
        } catch (ClientProtocolException e) {
            MainActivity.StatusofResponse = "400";
        } catch (IOException e) {
            MainActivity.StatusofResponse = "400";
        } catch (JSONException e) {
            MainActivity.StatusofResponse = "400";
        } catch (Exception e) {
            MainActivity.StatusofResponse = "400";
        }
        return false;
    }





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
            // Only a 200 reply with a body is parsed.
            if (entity!=null && responseCode==200) {
                InputStream content = entity.getContent();

                String responseString =  convertStreamToString(content);

                JSONArray jsonArray = new JSONArray(responseString);

                for(int jsonIndex = 0; jsonIndex < jsonArray.length(); jsonIndex++) {
                    JSONObject elementObject = jsonArray.getJSONObject(jsonIndex);

                    JSONArray elementArray = elementObject.names();
                    JSONArray elementValues = elementObject.toJSONArray(elementArray);


                    // A new object per element, so the last element wins.
                    getpersonalizeprofile = new GetPersonalizeProfile();


                    for(int elementIndex = 0; elementIndex < elementValues.length(); elementIndex++) {
                        // Separate if statements instead of else-if; each key matches at most one
                        // of them.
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
                // Set only after the whole array parsed.
                MainActivity.StatusofResponse = "200";
            }else{
                MainActivity.StatusofResponse = "400";
            }
        }
        catch(IOException | JSONException e){
            // Σφάλματα δικτύου ή ανάγνωσης
            getpersonalizeprofile = null;
            MainActivity.StatusofResponse = "400";
        }
        catch(Exception e){
            // Runtime failures, such as a null entity body, land here and mark the call as failed.
            MainActivity.StatusofResponse = "400";
        }

		// Returns null when the status is not 200, the entity is null, the array is empty or
		// reading or parsing fails.
		return getpersonalizeprofile;
	}
	
	
	/**
	 * Saves the home and work addresses and coordinates from getpersonalizeprofile with a
	 * URL-encoded POST. Returns the Notice when the reply's Status is "201", else "0"; it does not
	 * change MainActivity.StatusofResponse.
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
 			// getpersonalizeprofile must be non-null; a null throws inside the try and gives "0".
 			// Null fields go into the map as they are.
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
            // This local holds the Status read from the reply and leaves
            // MainActivity.StatusofResponse untouched.
            String StatusofResponse = "S";
			
			if ((response != null) && (reponseCode == 200)) {
				
				//Ανάγνωση της απάντησης της Rest Service Call σε ένα InputStream object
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
				
				// Any Status other than "201", or none, gives "0".
				if (!StatusofResponse.equalsIgnoreCase("201")) {
					NOTICE = "0";
				}

				content.close();
			}
		} catch (Exception  e) {
		}

		// Failures are silent; a Notice read before a fault is returned without the Status check.
		return NOTICE;
	}
	

	/**
	 * Fetches the user's payment data for the current jurisdiction: names, email, fields per block
	 * and a grid of field ids, labels, values and required flags. Returns null on a non-200 reply,
	 * an empty array or an IOException or JSONException; other runtime failures return the object
	 * built so far.
	 */
	public static GetPersonalizeProfilePayments connectgetPersonalizePayments(String url,final Context context){

		GetPersonalizeProfilePayments personalizePayments = null;
		HttpResponse response = null;

        // FOREAS must be non-null; this runs before the try.
        String ForeaId= MainActivity1.FOREAS.jurisdiction_id;
        if (url.contains("?")){
            url = url +"&jurisdiction_id="+ForeaId;
        }else{
            url = url +"?jurisdiction_id="+ForeaId;
        }

        HttpClient httpclient = new DefaultHttpClient();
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

					// A new object per element, so the last element wins.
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
							// fieldscount must be integer text; other text throws
							// NumberFormatException, which the last catch handles without nulling
							// the result.
							personalizePayments.NUMBER_OF_FIELDS_PER_BLOCK=Integer.valueOf(elementValues.getString(elementIndex));
						}
						if(elementArray.getString(elementIndex).equalsIgnoreCase("fields")) {
							// "fields" is an array of objects, read as text and parsed again.
							JSONArray fieldsObject = new JSONArray(elementValues.getString(elementIndex));
							for(int propertyIndex = 0; propertyIndex < fieldsObject.length(); propertyIndex++) {

								JSONObject propertyObject = fieldsObject.getJSONObject(propertyIndex);

								JSONArray propertyArray = propertyObject.names();
								JSONArray propertyValues = propertyObject.toJSONArray(propertyArray);

								for(int propertyIndividualIndex = 0; propertyIndividualIndex < propertyValues.length(); propertyIndividualIndex++) {

									if(propertyArray.getString(propertyIndividualIndex).equalsIgnoreCase("id1")) {
										// The row is the entry's position plus one and the column
										// is the key's digit: the first entry's "text3" lands in
										// FIELDS_NAMES[1][3]. Row 0 and column 0 stay unused, and
										// the arrays need a row for every entry.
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
				// Set only after the whole reply parsed.
				MainActivity.StatusofResponse = "200";
			}else{
				MainActivity.StatusofResponse = "400";
			}

		} catch(IOException | JSONException e){
			// Σφάλματα δικτύου ή ανάγνωσης
			personalizePayments = null;
			MainActivity.StatusofResponse = "400";
		} catch(Exception e){
			MainActivity.StatusofResponse = "400";
		}

        return personalizePayments;
	}
	

	public static String connectputPersonalizePayments(String urlstring2,GetPersonalizeProfilePayments getpersonalizeprofilepayments,final Context context,String token)
	{
		// "0" unless a Notice arrives with Status "201".
		String NOTICE = "0";
		HttpClient client = new DefaultHttpClient();
		if (urlstring2.contains("https")) {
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
 			// FOREAS is read inside the try; a null one gives "0".
 			map.put("jurisdiction_id", MainActivity1.FOREAS.jurisdiction_id);
 			map.put("email", getpersonalizeprofilepayments.email);
 			map.put("firstname", getpersonalizeprofilepayments.firstname);
 			map.put("lastname", getpersonalizeprofilepayments.lastname);

			// Sends fifty fields named by row then column: FIELDS_VALUES[2][4] goes as "field24",
			// FIELDS_VALUES[10][5] as "field105". The array needs at least 11 rows and 6 columns;
			// a smaller one throws and the method returns "0".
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
				
				// Any Status other than "201" gives "0".
				if (!StatusofResponse.equalsIgnoreCase("201")) {
					NOTICE = "0";
				}

				content.close();
			}
		} catch (Exception  e) {
		}

		// StatusofResponse is not updated by this method.
		return NOTICE;
	}
	
	
	public static boolean connectgetOnePushPayment(String urlstring2,final Context context, String jurisdiction) {
        // Cleared first, so a failed call leaves the shared list empty.
        MainActivity1.myPushPaymentsList.clear();

        // An empty jurisdiction sends the request without a jurisdiction filter. A null one throws
        // before the try.
        if (!jurisdiction.equalsIgnoreCase("")){
            if (urlstring2.contains("?")){
                urlstring2 = urlstring2 +"&jurisdiction_id="+jurisdiction;
            }else{
                urlstring2 = urlstring2 +"?jurisdiction_id="+jurisdiction;
            }
        }

		HttpResponse response = null;

		HttpClient httpclient = new DefaultHttpClient();
        if(urlstring2.contains("https")){
            httpclient = RestClientSSLHttpClient.sslClient(httpclient);
        }

		HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 10000);
		HttpConnectionParams.setSoTimeout(httpclient.getParams(), 60000);

		try {
            HttpGet httpget = new HttpGet(urlstring2);
            httpget.addHeader("apikey",MainActivity.ApiKey);

			response = httpclient.execute(httpget);
			int responseCode = response.getStatusLine().getStatusCode();

			HttpEntity entity = response.getEntity();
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
                        // Some keys match exactly and others ignoring case; "coin" fills currency
                        // and "ebillflag" fills ebill.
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
                            tmp_push_pay.ammount= elementValues.getString(elementIndex);
                            // η υποδιαστολή με κόμμα γίνεται τελεία
                            tmp_push_pay.ammount = tmp_push_pay.ammount.replace(",", ".");
                        }else if (elementArray.getString(elementIndex).equals("invoiceurl")) {
                            tmp_push_pay.invoiceurl= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equals("payIdentity")) {
                            tmp_push_pay.payIdentity= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equalsIgnoreCase("coin")) {
                            tmp_push_pay.currency= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equalsIgnoreCase("paidonce")) {
                            tmp_push_pay.paidonce= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equalsIgnoreCase("active")) {
                            tmp_push_pay.active= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equalsIgnoreCase("ebillflag")) {
                            tmp_push_pay.ebill= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equalsIgnoreCase("address")) {
                            tmp_push_pay.address= elementValues.getString(elementIndex);
                        }else if (elementArray.getString(elementIndex).equalsIgnoreCase("owner")) {
                            tmp_push_pay.owner= elementValues.getString(elementIndex);
                        }
                    }
                    // Every text field missing from the reply becomes "".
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

                    // Only entries with a non-empty recid are kept.
                    if (tmp_push_pay.recid != null && !tmp_push_pay.recid.equalsIgnoreCase(""))
                        MainActivity1.myPushPaymentsList.add(tmp_push_pay);
                }
                content.close();
                // Success leaves MainActivity.StatusofResponse as it was.
                return true;
            }else{
                MainActivity.StatusofResponse = "400";
            }
		} catch (IOException | JSONException e) {
			// Σφάλματα δικτύου ή ανάγνωσης: χωρίς αλλαγή του StatusofResponse
		} catch (Exception e) {
            MainActivity.StatusofResponse = "400";
		}
		return false;
	}



	//connectgetPushesALLPayments
    public static boolean connectgetPushesALLPayments(String urlString,Context context,boolean appendData) {

        // true clears the shared list first; false appends to what earlier calls left.
        if (appendData == true) {
            MainActivity1.myPushPaymentsList.clear();

        }
        // FOREAS must be non-null; this runs outside the try.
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
            if (entity != null && (responseStatusCode == 200 || responseStatusCode == 201)) {
                // Set before parsing, so a JSONException further on returns false while the status
                // reads "200".
                MainActivity.StatusofResponse = "200";
                in = entity.getContent();

                String resultString = convertStreamToString(in);

                JSONArray jsonArray = new JSONArray(resultString);
                // The first object carries isidentified and news; an empty top-level array throws
                // here.
                JSONObject jsonObjectCopy = jsonArray.getJSONObject(0);
                //isidentified
                if (jsonObjectCopy.getString("isidentified").equalsIgnoreCase("0")) {
                    // isidentified "0" marks the user as not personalized; anything else as
                    // personalized.
                    MyPaymentsActivity.IS_USER_PERSONALIZED = false;
                } else {
                    MyPaymentsActivity.IS_USER_PERSONALIZED = true;
                }

                JSONArray jsonArrayNews = null;
                try {
                    String strnews = jsonObjectCopy.getString("news");
                    jsonArrayNews = new JSONArray(strnews);
                } catch (Exception e) {
                    // A missing or unreadable news value gives no payments but the call still
                    // returns true.
                    jsonArrayNews = new JSONArray();
                }
                for (int i = 0; i < jsonArrayNews.length(); i++) {
                    JSONObject jsonObject = jsonArrayNews.getJSONObject(i);
                    JSONArray thenames = jsonObject.names();
                    JSONArray thevalues = jsonObject.toJSONArray(thenames);

                    PushPaymentsList tmpListitem = new PushPaymentsList();
                    for (int k = 0; k < thevalues.length(); k++) {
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

                    // Only entries with a non-empty recid are kept.
                    if (tmpListitem.recid != null) {
                        if (!tmpListitem.recid.equalsIgnoreCase(""))
                            MainActivity1.myPushPaymentsList.add(tmpListitem);
                    }

                }
                in.close();
                // The "200" set above stays.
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
        Map<String, String> parameters = null;
        // Returns "1" when the reply carried any of the feature flags handled below, "0" when none
        // came or a request step failed.
        String elegxos = "0";
        JSONArray jsonArray = null;
        InputStream in = null;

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

            parameters = new HashMap<String, String>();
            parameters.put("jurisdiction_id", jurisdiction_id);
            parameters.put("token", token);



            HttpPost httpPost = new HttpPost(urlString);
            Simple_x_www_form_urlencoded_Entity form = new Simple_x_www_form_urlencoded_Entity();

            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("apikey", MainActivity.ApiKey);
            httpPost.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");

            // curpos counts from 1, so the last key in the set's iteration order gets true.
            Set set = parameters.keySet();
            int curpos = 0;
            String key = "";
            String val = "";

            for (Object obj : set) {
                curpos++;
                key = obj.toString();
                val = parameters.get(key);
                if (curpos != set.size())
                    form.addPart(key, val, false);
                else
                    form.addPart(key, val, true);
            }
            httpPost.setEntity(form);

            HttpResponse response = httpClient.execute(httpPost);
            int responseStatusCode = response.getStatusLine().getStatusCode();

            elegxos="0";
            // for result
            if (response != null) {
                // Only HTTP 200 is parsed; the reply's Status field is skipped.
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

                                if (thenames.getString(k).equals("Notice")) {
                                    notice = thevalues.getString(k);
                                } else if (thenames.getString(k).equals("Status")) {
                                    continue;
                                } else if (thenames.getString(k).equalsIgnoreCase("hasPayments")) {
                                    // Each flag is written both to the shared FOREAS object and to
                                    // the ContactInfoSettings preferences; commit writes
                                    // synchronously.
                                    MainActivity1.FOREAS.haspayments = thevalues.getString(k);
                                    SharedPreferences settings = context.getSharedPreferences("ContactInfoSettings", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("haspayments", MainActivity1.FOREAS.haspayments);
                                    editor.commit();
                                    flagsPresent = true;
                                }
                                else if(thenames.getString(k).equalsIgnoreCase("hasrequests"))
                                {
                                     MainActivity1.FOREAS.hasrequests = thevalues.getString(k);
                                     SharedPreferences settings = context.getSharedPreferences("ContactInfoSettings", Context.MODE_PRIVATE);
                                     SharedPreferences.Editor editor = settings.edit();
                                     editor.putString("hasrequests", MainActivity1.FOREAS.hasrequests);
                                     editor.commit();
                                     flagsPresent = true;
                                }
                                else if (thenames.getString(k).equalsIgnoreCase("hasCampaigns")) {
                                    // hasCampaigns "0" gives false, anything else true, saved with
                                    // putBoolean under "hascampaign".
                                    if (thevalues.getString(k).equalsIgnoreCase("0")) {
                                        MainActivity1.FOREAS.hascampaign = false;
                                    } else {
                                        MainActivity1.FOREAS.hascampaign = true;
                                    }
                                    SharedPreferences settings = context.getSharedPreferences("ContactInfoSettings", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putBoolean("hascampaign", MainActivity1.FOREAS.hascampaign);
                                    editor.commit();
                                    flagsPresent = true;

                                } else if (thenames.getString(k).equalsIgnoreCase("rss")) {
                                    MainActivity1.FOREAS.rss = thevalues.getString(k);
                                    SharedPreferences settings = context.getSharedPreferences("ContactInfoSettings", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("rss", MainActivity1.FOREAS.rss);
                                    editor.commit();
                                    flagsPresent = true;
                                } else if (thenames.getString(k).equalsIgnoreCase("chatbot")) {
                                    MainActivity1.FOREAS.chatbot = thevalues.getString(k);
                                    SharedPreferences settings = context.getSharedPreferences("ContactInfoSettings", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("chatbot", MainActivity1.FOREAS.chatbot);
                                    editor.commit();
                                    flagsPresent = true;
                                }
                                else if (thenames.getString(k).equalsIgnoreCase("erp")) {
                                    MainActivity1.FOREAS.ERP = thevalues.getString(k);
                                    SharedPreferences settings = context.getSharedPreferences("ContactInfoSettings", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();
                                    // Saved under "ERP", while the other flags use lowercase
                                    // preference keys.
                                    editor.putString("ERP", MainActivity1.FOREAS.ERP);
                                    editor.commit();
                                    flagsPresent = true;
                                }

                                else if (thenames.getString(k).equalsIgnoreCase("erp_registration_url")) {
                                    MainActivity1.FOREAS.ERP_REGISTRATION_URL = thevalues.getString(k);
                                    SharedPreferences settings = context.getSharedPreferences("ContactInfoSettings", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("erp_registration_url", MainActivity1.FOREAS.ERP_REGISTRATION_URL);
                                    editor.commit();
                                    flagsPresent = true;
                                }

                            }
                            ;
                        }
                        if (flagsPresent == true) {
                            // Set only after every element was walked without error.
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
            // Request and first-parse failures give "0".
            elegxos = "0";
        }
        return elegxos;
    }

    ////connectputERPDataforConfirmPersonalDetails
    public static String connectputERPDataforConfirmPersonalDetails(String urlString, Context context, String jurisdiction_id,String token,ArrayList<String> allusedvalues) {
        Map<String, String> parameters = null;
        String elegxos = "0";
        JSONArray jsonArray = null;
        InputStream in = null;

        // A fresh ERPData replaces the shared one before the request, so a failed call leaves an
        // empty object behind.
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

            parameters = new HashMap<String, String>();
            parameters.put("jurisdiction_id", jurisdiction_id);
            parameters.put("token", token);
            // allusedvalues must hold at least five entries; the first five go as field1 to
            // field5, and a shorter list throws and ends with "400" and "0".
            for (int i = 0; i < 5; i++) {
                parameters.put("field" + (i + 1), allusedvalues.get(i));
            }



            HttpPost httpPost = new HttpPost(urlString);
            Simple_x_www_form_urlencoded_Entity form = new Simple_x_www_form_urlencoded_Entity();

            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("apikey", MainActivity.ApiKey);
            httpPost.setHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");

            Set set = parameters.keySet();
            int curpos = 0;
            String key = "";
            String val = "";

            for (Object obj : set) {
                curpos++;
                key = obj.toString();
                val = parameters.get(key);
                if (curpos != set.size())
                    form.addPart(key, val, false);
                else
                    form.addPart(key, val, true);
            }
            httpPost.setEntity(form);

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
                    String status = "S";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        JSONArray thenames = jsonObject.names();
                        JSONArray thevalues = jsonObject.toJSONArray(thenames);
                        for (int k = 0; k < thevalues.length(); k++) {

                            if (thenames.getString(k).equalsIgnoreCase("Notice")) {
                                elegxos = thevalues.getString(k);
                                PersonalizePaymentsActivity.ERPDATAREAL.identity_details = thevalues.getString(k);
                                // Every occurrence of the text "crlf" becomes a newline, so "A
                                // crlfB" is shown on two lines.
                                PersonalizePaymentsActivity.ERPDATAREAL.identity_details=PersonalizePaymentsActivity.ERPDATAREAL.identity_details.replace("crlf","\n");
                            } else if (thenames.getString(k).equalsIgnoreCase("Status")) {
                                status = thevalues.getString(k);
                                // Status "200" sets oliki_taytopoihsh true and "201" false; any
                                // other Status leaves it as the new ERPData set it.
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
                    // Only Status "200" or "201" keeps the Notice.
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
            // Any failure marks the shared status "400" and returns the current elegxos.
            MainActivity.StatusofResponse = "400";
        }

        return elegxos;
    }


    //connectgetALLPayOffs
    public static boolean connectgetALLPayOffs(String urlString,Context context,boolean appendData) {

        // true clears the shared payoff list first; false appends.
        if (appendData == true) {
            MainActivity1.myPayoffsList.clear();

        }
        // FOREAS must be non-null; this runs outside the try.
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
            if (entity != null && (responseStatusCode == 200 || responseStatusCode == 201)) {
                MainActivity.StatusofResponse = "200";
                in = entity.getContent();

                String resultString = convertStreamToString(in);

                JSONArray jsonArray = new JSONArray(resultString);


                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    JSONArray thenames = jsonObject.names();
                    JSONArray thevalues = jsonObject.toJSONArray(thenames);
                    // Completed payments reuse PushPaymentsList: paymentSystem fills title,
                    // paymentSystemTransID description, paymentDate datein and paymentID recid.
                    PushPaymentsList tmpListitem = new PushPaymentsList();
                    for (int k = 0; k < thevalues.length(); k++) {
                        if (thenames.getString(k).equalsIgnoreCase("ammount")) {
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


                    // paidonce, active and ebill are not defaulted here and keep
                    // PushPaymentsList's initial values.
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

                    // Payments without a paymentID are dropped.
                    if(tmpListitem.recid!=null)
                    {
                        if (!tmpListitem.recid.equalsIgnoreCase(""))
                            MainActivity1.myPayoffsList.add(tmpListitem);
                    }

                }
                in.close();
                // The "200" set above stays.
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

            // A GET whose URL carries the data; the reply body is not read.
            HttpUriRequest httpPost = new HttpGet(urlString);
            httpPost.addHeader("apikey", MainActivity.ApiKey);

            HttpResponse response = httpClient.execute(httpPost);
            int responseStatusCode = response.getStatusLine().getStatusCode();

            HttpEntity entity = response.getEntity();
            // Success needs a body and status 200 or 201; the status becomes "200", else "400".
            if (entity != null && (responseStatusCode == 200 || responseStatusCode == 201)) {
                MainActivity.StatusofResponse = "200";

                return true;
            } else {
                MainActivity.StatusofResponse = "400";
            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } catch (Exception e) {
            // ClientProtocolException and IOException return false without touching the status.
            MainActivity.StatusofResponse = "400";
        }

        return false;
    }

    ////SendBannerClickAction
    public static boolean SendBannerClickAction(String urlString, Context context) {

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

            // Same pattern as connectputPaymentOkResult: a GET to the given URL, body unread.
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


	/**
	 * Loads campaigns into MainActivity1.myCampaignsListActive when isActive is 0 and into
	 * myCampaignsListInactive for any other value. Each campaign carries its gifts, actions, score
	 * list and the current user's standing.
	 */
	public static boolean connectgetCampaignsALLorONE(String url, Context context, String jurisdiction, int isActive) {
		String jsonMstr = "";
		String jurisdiction_id = jurisdiction;
		// The chosen list is cleared before the request, so a failure leaves it empty or partly
		// filled.
		if(isActive == 0){
			MainActivity1.myCampaignsListActive.clear();
		}else{
			MainActivity1.myCampaignsListInactive.clear();
		}

		// jurisdiction must be non-null; "" sends no filter.
		if (!jurisdiction_id.equalsIgnoreCase("")) {
			if (!url.contains("?")) {
				url = url + "?jurisdiction_id=" + jurisdiction_id;
			} else {
				url = url + "&jurisdiction_id=" +  jurisdiction_id;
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
				// Set before parsing; a JSONException later returns false with the status still
				// "200".
				MainActivity.StatusofResponse = "200";
				InputStream instream = entity.getContent();
				jsonMstr = convertStreamToString(instream);
				JSONArray jArray = new JSONArray(jsonMstr);
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					JSONArray names = jObject.names();
					JSONArray values = jObject.toJSONArray(names);
					CampaignsList alllistitems = new CampaignsList();
					for (int j = 0; j < values.length(); j++) {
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
					// gifts, actions, scorelist and currentUser are required; a missing key throws
					// JSONException and ends the whole load.
					String giftsstring = jObject.getString("gifts");
					JSONArray giftsArray = new JSONArray(giftsstring);
					for (int k = 0; k < giftsArray.length(); k++) {
						JSONObject cObject = giftsArray.getJSONObject(k);
						CampaignsGifts gifts = new CampaignsGifts();
						// Each gift object must carry giftid, gift and order; values are read as
						// text.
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
						// With several entries in currentUser the last one wins; an empty array
						// leaves currentUser as CampaignsList starts it.
						alllistitems.currentUser = currentUser;
					}
					// Example: a first gift "Bike" gives the localized firstgift text, a space,
					// then "Bike". Without gifts first_gift keeps its initial value.
					if (alllistitems.gifts.size() > 0)
						alllistitems.first_gift = context
								.getString(R.string.firstgift) + " "
								+ alllistitems.gifts.get(0).gift;
					// Campaigns without a campaignid are parsed but not listed.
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
	 * Posts Token, payIdentity and Value for the current jurisdiction as a URL-encoded form.
	 * Returns the Notice when the reply's Status is "200", else "0".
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
		HttpConnectionParams.setSoTimeout(httpParams, 20000);
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			// FOREAS is read inside the try; a null one gives "0".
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
				
				
				
				// Any Status other than "200", or none, gives "0".
				if (!(httpresponse_status_string.equalsIgnoreCase("200"))) {
					msg_to_be_shown = "0";
				}
				if (msg_to_be_shown.equals("0"))
					msg_to_be_shown = "0";
				instream.close();
			}
		} catch (Exception e) {
		}
		// Failures are silent and leave StatusofResponse as it was.
		return msg_to_be_shown;
	}
	/**
	 * Loads entries into MainActivity1.myDoseisList for the current jurisdiction, clearing it
	 * first when firstread is true. Every path returns explicitly, true only after the whole array
	 * parsed.
	 */
	public static boolean connectgetDoseis(String url, Context context,
			boolean firstread) {
		if (firstread) {
			MainActivity1.myDoseisList.clear();
		}
		
		
		// FOREAS must be non-null; this runs before the try.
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
						// Keys match ignoring case.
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
					// Every text field missing from the reply becomes "".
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
					// Entries with an empty ydrometro are dropped.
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
			// The three checked failures return false without touching the status; the list keeps
			// entries added before the failure.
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
	 * Like connectgetDoseis, but always clears MainActivity1.myOneDosologioList and filters by
	 * municipalityid when it is non-empty.
	 */
	public static boolean connectgetOneDoseis(String url, Context context,
			String municipalityid) {
		MainActivity1.myOneDosologioList.clear();
		// municipalityid must be non-null.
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
				// Unlike connectgetDoseis, success does not set StatusofResponse.
				InputStream instream = entity.getContent();
				String json = convertStreamToString(instream);
				JSONArray jArray = new JSONArray(json);
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					JSONArray names = jObject.names();
					JSONArray values = jObject.toJSONArray(names);
					DoseisList dososeioitem = new DoseisList();
					for (int j = 0; j < values.length(); j++) {
						// Keys match case-sensitively, except payIdentity.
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
					// Entries with an empty ydrometro are dropped.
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
	 * Sends the user's GDPR flag with a URL-encoded PUT. Returns the Notice when the reply's
	 * Status is "200", else "0"; MainActivity.StatusofResponse then holds the Status text, or "S"
	 * if none was read.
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



				// Any Status other than "200", or none, gives "0".
				if (!(httpresponse_status_string.equalsIgnoreCase("200"))) {
					msg_to_be_shown = "0";
				}
				if (msg_to_be_shown.equals("0"))
					msg_to_be_shown = "0";
				instream.close();
			}
		} catch (Exception e) {
		}
		// Runs after failures too, so "S" marks a call where no Status was read.
		MainActivity.StatusofResponse = httpresponse_status_string;
		return msg_to_be_shown;
	}
}
