package com.mitavan.polipragmon;

import android.content.Context;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that send blocking Open311 GET requests, parse the JSON replies and either return
 * lists or fill the shared lists on MainActivity1, so every connect method has to run off the main
 * thread.
 */
public class RestClientSSLCitysdk {
    
	//Converts a UTC timestamp into the device's time zone; returns the input unchanged if it cannot be parsed.
	private static String ConvertTimeZone(String DateReceived)
	{
		String DateConverted=DateReceived;
    	try {
    		// kk is the 1-24 hour field, so midnight prints as 24 rather than 00. Z reads a
    		// numeric offset such as +0000. Example: 10:00:00+0000 on a device whose default zone
    		// is three hours ahead formats as 13:00:00, and the output carries no offset.
    		SimpleDateFormat formatRequested = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ssZ");
    	    formatRequested.setTimeZone(TimeZone.getTimeZone("UTC"));
    	    Date date = formatRequested.parse(DateReceived);
    		
    	    TimeZone tz = TimeZone.getDefault();
    	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss");
    	    sdf.setTimeZone(tz);
    	    DateConverted = sdf.format(date);
		} catch (ParseException e) {
			// On a parse failure DateConverted still holds the input, so callers get the original
			// text back rather than an empty value.
			e.printStackTrace();
		}		
		return DateConverted;
	}    
    
//This method converts the Stream of data that is collected from a HTTP request into a String.
//
private static String convertStreamToString(java.io.InputStream is) {
	// Reads with the platform default charset, which is UTF-8 on Android.
	BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	StringBuilder sb = new StringBuilder();
	String line = null;
	
	try {
		while ((line = reader.readLine()) != null) {
			// Every line, including the last, gets a trailing "\n", so original line endings are
			// not preserved. JSON parsing does not care.
			sb.append(line + "\n");
		}
	} catch (IOException e) {
		e.printStackTrace();
	} finally {
		try {
			// Closing here means the stream is already closed when callers reach their own
			// is.close().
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
    	// jurisdiction_id_open311 must not be null, since equalsIgnoreCase is called on it. An
    	// empty value sends the URL without a jurisdiction_id.
    	if (!MainActivity1.FOREAS.jurisdiction_id_open311.equalsIgnoreCase("")) {
    		String jurisdiction_id = MainActivity1.FOREAS.jurisdiction_id_open311;
    		// Appends with "&" if the URL already has a query string and with "?" otherwise. The
    		// id is added as given.
    		if (Get_Services_URL.contains("?"))
    			Get_Services_URL +="&jurisdiction_id="+jurisdiction_id;
    		else
    			Get_Services_URL +="?jurisdiction_id="+jurisdiction_id;
        }
        ArrayList<CategoriesList> Categories = new ArrayList<CategoriesList>();
          
          HttpClient client = new DefaultHttpClient();
          // The check matches "https" anywhere in the URL, not only at the start. Such URLs get
          // the client from RestClientSSLHttpClient.sslClient.
          if (Get_Services_URL.contains("https")) /* HTTPS_PROTOCOL */
          { 
        	  client = RestClientSSLHttpClient.sslClient(client);
          }
          
          // 10000 ms, i.e. 10 s, both to connect and between received packets.
          HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
          HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
              try {
                  HttpGet get = new HttpGet(Get_Services_URL);
            	  HttpResponse response = client.execute(get);
                  HttpEntity resEntity = response.getEntity();
                  int StatusCode=response.getStatusLine().getStatusCode();
	                 if (resEntity != null) {  
	                	 // Only 200 and 201 are read. Any other status, or a reply with no body,
	                	 // returns an empty list with no sign of failure.
	                	 if (StatusCode == 200 || StatusCode == 201) 
	                	 {       
	                		 InputStream is = resEntity.getContent();
	                		 String jsonfile=convertStreamToString(is);
	                		 JSONArray jArray = new JSONArray(jsonfile);
	                		 // The reply must be a top-level JSON array. Keys other than the seven
	                		 // below are ignored.
	                		 for (int i=0; i<jArray.length(); i++)
	                		 {
	                			 JSONObject rec = jArray.getJSONObject(i);
	                			 // Android's getString turns any JSON value into text, so a field
	                			 // sent as JSON null arrives as the four letters "null", not as
	                			 // "", and the defaults below do not replace it.
	                			 JSONArray json_array_names = rec.names();
	                	         // For an empty object names() returns null, and the length() call
	                	         // below then throws. The catch blocks keep whatever entries were
	                	         // already added, so the list holds only the items before that
	                	         // object.
	                	         JSONArray json_array_values = rec.toJSONArray(json_array_names);
	                	         CategoriesList Parameters = new CategoriesList();
	                			 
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
	                	        		 Parameters.metadata = json_array_values.getString(j);
	                	        	 } else if (json_array_names.getString(j).equals("type")) {
	                	        		 Parameters.type = json_array_values.getString(j);
	                	        	 }
	                	         } 
	                	         if (Parameters.service_code==null)
	                	        	 Parameters.service_code="";
	                	         if (Parameters.service_name==null)
	                	        	 Parameters.service_name="";
	                	         if (Parameters.description==null)
	                	        	 Parameters.description="";
	                	         if (Parameters.keywords==null)
	                	        	 Parameters.keywords="";
	                	         
	                	         // A missing or empty group is filed under the generalcategory
	                	         // string resource, so every category has a group name.
	                	         if (Parameters.group==null) {
	                	        	 Parameters.group=CurrentContext.getResources().getString(R.string.generalcategory);
	            	    			} else if (Parameters.group.equalsIgnoreCase("")) {
	                	        	 Parameters.group=CurrentContext.getResources().getString(R.string.generalcategory);
	            	    			}

	                	         if (Parameters.metadata==null)
	                	        	 Parameters.metadata="";
	                	         if (Parameters.type==null)
	                	        	 Parameters.type="";
    	                		 
	                	         Categories.add(Parameters);      
	                		 }
	                		 is.close();
	                	 }
	                 }
              } catch (ClientProtocolException e) {
              } catch (Exception e) {
              }     
          	// Every exception is swallowed, so callers cannot tell a network or parse failure from
          	// a server that lists no categories.
          	return Categories;
        }  

//--------------------------------------------------3 Adding parameters by CITYSDK!!!------------------------------
	//
	//Connect to the Server using a URL to get the Open311 Service Definition of a given Service Code of a Jurisdiction, parses them and returns them in a List.
	//
	public static ArrayList<Metadata> connectgetServiceDefinition(String URL_To_300_Points_Server, Context CurrentContext) {
		if (!MainActivity1.FOREAS.jurisdiction_id_open311.equalsIgnoreCase("")) {
			String jurisdiction_id = MainActivity1.FOREAS.jurisdiction_id_open311;
			
			if (URL_To_300_Points_Server.contains("?"))
				URL_To_300_Points_Server +="&jurisdiction_id="+jurisdiction_id;
			else
				URL_To_300_Points_Server +="?jurisdiction_id="+jurisdiction_id;
			
	    }
	    ArrayList<Metadata> Metadata_from_ServiceDefinition = new ArrayList<Metadata>();
	      
	      // A new client is built on each call, so no connections are shared between calls.
	      HttpClient client = new DefaultHttpClient();
	      if (URL_To_300_Points_Server.contains("https")) /* HTTPS_PROTOCOL */
	      { 
	    	  client = RestClientSSLHttpClient.sslClient(client);
	      }
	      
	      HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
	      HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
	          try {
	              HttpGet get = new HttpGet(URL_To_300_Points_Server);
	        	  HttpResponse response = client.execute(get);
	              HttpEntity resEntity = response.getEntity();
	              int StatusCode=response.getStatusLine().getStatusCode();
	                 if (resEntity != null) {  
	                	 if (StatusCode == 200 || StatusCode == 201) 
	                	 {       
	                		 InputStream is = resEntity.getContent();
	                		 String jsonFile=convertStreamToString(is);

	                		 // The reply must be an object whose "attributes" member is an array.
	                		 // getString re-serialises it and the next line parses that text
	                		 // again.
	                		 JSONObject obj = new JSONObject(jsonFile);                  
	                		 String Fachadas = obj.getString("attributes");
	                		 JSONArray jArray = new JSONArray(Fachadas);

	                		 for (int i=0; i<jArray.length(); i++)
                			 {
	                			 JSONObject rec = jArray.getJSONObject(i);
	                			 JSONArray json_array_names = rec.names();
	                	         JSONArray json_array_values = rec.toJSONArray(json_array_names);
	                	         Metadata Parameters = new Metadata();
	                			 
	                	         for (int j = 0; j<json_array_values.length(); j++)
	                	         {
	                	        	 if (json_array_names.getString(j).equals("variable")) {
	                	        		 String Title = json_array_values.getString(j);
	                	        		 // Boolean.valueOf is true only for "true" in any letter
	                	        		 // case. Any other text, including "1", gives false.
	                	        		 Parameters.variable = Boolean.valueOf(Title);
	                	        	 } else if (json_array_names.getString(j).equals("code")) {
	                	        		 Parameters.code = json_array_values.getString(j);
	                	        	 } else if (json_array_names.getString(j).equals("datatype")) {
	                	        		 Parameters.datatype = json_array_values.getString(j);	                	        		 
	                	        	 } else if (json_array_names.getString(j).equals("required")) {
	                	        		 String Actual_Status = json_array_values.getString(j);
	                	        		 Parameters.required = Boolean.valueOf(Actual_Status); 
	                	        	 } else if (json_array_names.getString(j).equals("datatype_description")) {
	                	        		 Parameters.datatype_description = json_array_values.getString(j);
	                	        	 } else if (json_array_names.getString(j).equals("order")) {
	                	        		  String Description = json_array_values.getString(j);
	                	        		  // order must be an integer in text form. Something like
	                	        		  // "2.0" throws NumberFormatException, which the generic
	                	        		  // catch swallows, so parsing stops there.
	                	        		  Parameters.order = Integer.valueOf(Description); 	                	        		 
	                	        	 } else if (json_array_names.getString(j).equals("description")) {
	                	        		  Parameters.description = json_array_values.getString(j); 
	                	        		  // Only the exact spelling "DateTime" is lowercased.
	                	        		  // Other casings pass through unchanged.
	                	        		  if (Parameters.description.contains("DateTime"))
	                	        			  Parameters.description = Parameters.description.replace("DateTime", "datetime");
	                	        	 } else if (json_array_names.getString(j).equals("values")) {
	                	        		 // Each value object adds its "key" and its "name" to
	                	        		 // separate lists. Positions in the two lists line up only
	                	        		 // when every object carries both.
	                	        		 JSONArray json_array_valuesvalues = json_array_values.getJSONArray(j);
	                	        		 
	     	                			 for (int k = 0; k<json_array_valuesvalues.length(); k++)
	     	                			 {
	     	                				 JSONObject Subobj = json_array_valuesvalues.getJSONObject(k);
	         	                			 JSONArray json_array_names_values = Subobj.names();
	         	                	         JSONArray json_array_values_values = Subobj.toJSONArray(json_array_names_values);
	         	                			 
	         	                	         for (int m = 0; m<json_array_names_values.length(); m++)
	         	                	         {
	         	                	        	if (json_array_names_values.getString(m).equals("key")) 
	                	                		 {
	                	                			 String Description_value = json_array_values_values.getString(m);
	                	                			 Parameters.key.add(Description_value);
	                	                		 }
	                	                		 else if (json_array_names_values.getString(m).equals("name")) 
	                	                		 {
	                	                			 String Description_value = json_array_values_values.getString(m);
	                	                			 Parameters.name.add(Description_value);
	                	                		 }
	         	                	         }
	     	                			 }
	                	        	 } 
	                	         }
	                	         
	                	         // variable, required and order are not defaulted here. When
	                	         // absent they keep whatever Metadata starts with.
	                	         if (Parameters.code==null)
	                	        	 Parameters.code="";
	                	         if (Parameters.datatype==null)
	                	        	 Parameters.datatype="";
	                	         if (Parameters.datatype_description==null)
	                	        	 Parameters.datatype_description="";
	                	         if (Parameters.description==null)
	                	        	 Parameters.description="";

	                	         for (String Value:Parameters.key) {
	                	         }
	                	         for (String Value:Parameters.name) {
	                	         }
	                	         
	                	         Metadata_from_ServiceDefinition.add(Parameters);      
                			 }
	                		 is.close();
	                	 }
	                 }
	          } catch (ClientProtocolException e) {
	          } catch (Exception e) {
	          }     
	      	// As with categories, failures give an empty or partly filled list, never an error.
	      	return Metadata_from_ServiceDefinition;
		}

    
//Connect to the Server using a URL to get ALL requests in a certain area, parses them and adds them to MainActivity1.AllRequestsList.
    
    public static boolean connectgetRequestsALL(String Get_All_Requests_URL,Context CurrentContext, boolean New_Search) {
    	 if (New_Search) MainActivity1.AllRequestsList.clear();
    	
    	 if (!MainActivity1.FOREAS.jurisdiction_id_open311.equalsIgnoreCase("")) {
    		String jurisdiction_id = MainActivity1.FOREAS.jurisdiction_id_open311;
    		
    		if (Get_All_Requests_URL.contains("?"))
    			Get_All_Requests_URL +="&jurisdiction_id="+jurisdiction_id;
    		else
    			Get_All_Requests_URL +="?jurisdiction_id="+jurisdiction_id;
    	 }
        boolean Connected_or_not=false;
        
        HttpClient client = new DefaultHttpClient();
        if (Get_All_Requests_URL.contains("https")) /* HTTPS_PROTOCOL */
        { 
      	  client = RestClientSSLHttpClient.sslClient(client);
    	}
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
            // 60 s read timeout, longer than the 10 s used for categories, which allows for large
            // request lists.
            HttpConnectionParams.setSoTimeout(client.getParams(), 60000);
            try {
    	        // With New_Search false, results are appended to what earlier calls left in
    	        // AllRequestsList. Because the list was cleared before the request, a new search
    	        // that fails leaves it empty.
    	        HttpGet get = new HttpGet(Get_All_Requests_URL);
                HttpResponse response = client.execute(get); //Get the response
                int StatusCode=response.getStatusLine().getStatusCode();
                HttpEntity entity = response.getEntity(); //Get the data in the entity
                // Any status other than 200 or 201, or a reply with no body, marks "400" and
                // returns false.
                if (entity != null && (StatusCode == 200||StatusCode == 201)) 
	                 { 
        			// This is set before any parsing, so a later IOException or JSONException
        			// still leaves "200" here while the method returns false. Only the generic
        			// catch at the end also sets "400".
        			MainActivity.StatusofResponse="200";	                	
                	InputStream is = entity.getContent();
                	
                	//Read the whole response and parse it as a JSON array of requests
                	String jsonfile=convertStreamToString(is);
                	// Items are added to the shared list one by one, so a parse error part way
                	// through leaves the earlier requests in AllRequestsList even though false is
                	// returned.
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
         	        		  // Coordinates stay as text, and the JSON key "long" is stored in
         	        		  // lon.
         	        		  Parameters.lat = json_array_values.getString(p); 
            	        	 } else if (json_array_names.getString(p).equals("long")) {
            	        		  Parameters.lon = json_array_values.getString(p); 
            	        	 } else if (json_array_names.getString(p).equals("media_url")) {
            	        		  Parameters.media_url = json_array_values.getString(p); 
            	        	 } else if (json_array_names.getString(p).equals("extended_attributes")) {
            	        		 // extended_attributes must be a JSON object. Anything else throws
            	        		 // JSONException and the whole call returns false.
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
            	         // A missing description is shown as the underconstruction string resource
            	         // instead of "".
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
            	         
	    				 // Matching is case-insensitive. A match replaces both title and
	    				 // service_name with the category's service_name, even when
	    				 // extended_attributes supplied a title. connectgetCategories never leaves
	    				 // service_code null, so cat.service_code is safe to call when the list
	    				 // comes from there.
	    				 for (CategoriesList cat : MainActivity1.myCategoriesList) 
						 {   
	    					 if (cat.service_code.equalsIgnoreCase(Parameters.service_code))
	    					 {
	    						 Parameters.title=cat.service_name;
	    						 Parameters.service_name=cat.service_name;
	    						 break;
	    					 }	    					
				 		 }
	    				 
	    				 //If the title is not given in an issue, then its title will be the same as the service_name for that Service code
	    				 if (Parameters.title==null)
	    					 Parameters.title=Parameters.service_name;
	    				 
            	         if (Parameters.detailed_status==null)
            	         {
            	        	 // Any status other than "open", including an empty one, counts as
            	        	 // PROCESSED.
            	        	 if (Parameters.status.equalsIgnoreCase("open"))
            	        		 Parameters.detailed_status="RECEIVED";
            	        	 else
            	        		 Parameters.detailed_status="PROCESSED";
            	         }
            	         
            	         // Only non-empty timestamps are converted. Text that does not match the
            	         // pattern is kept as received.
            	         if (!Parameters.requested_datetime.equalsIgnoreCase(""))
            	        	 Parameters.requested_datetime = ConvertTimeZone(Parameters.requested_datetime);
            	         if (!Parameters.updated_datetime.equalsIgnoreCase(""))
            	        	 Parameters.updated_datetime = ConvertTimeZone(Parameters.updated_datetime);
            	         if (!Parameters.expected_datetime.equalsIgnoreCase(""))
            	        	 Parameters.expected_datetime = ConvertTimeZone(Parameters.expected_datetime); 
            	         
            	         // service_request_id was defaulted to "" above, so only the emptiness
            	         // test below decides. Requests without an id are dropped.
            	         if (Parameters.service_request_id!=null)
            	         {
	            	    	 if (!Parameters.service_request_id.equalsIgnoreCase(""))
	            	    	 {
	            	    		 MainActivity1.AllRequestsList.add(Parameters);
	            	    	 }
            	         }
            	    }
            		is.close();
                 // true only when the status was accepted and every item parsed, even if no
                 // request was kept.
                 Connected_or_not=true;	
                }
	            else
	            	MainActivity.StatusofResponse="400";            
            } catch (ClientProtocolException e) {
                Connected_or_not=false;
            } catch (IOException e) {
                Connected_or_not=false;
            } catch (JSONException e) {
                Connected_or_not=false;
			}catch (Exception e) {
                Connected_or_not=false;
                MainActivity.StatusofResponse="400";
            }
            return Connected_or_not;
        } 

//Connect to the Server using a URL to get a particular request and stores it in MainActivity1.myRequestsList
public static boolean connectgetRequest(String Get_Single_Request_URL,Context CurrentContext,String Identifier) {
	  // Cleared before the request, so on any failure myRequestsList is empty.
	  MainActivity1.myRequestsList.clear();
			
		// Identifier is used as the jurisdiction_id here, unlike the other methods, which read
		// FOREAS. It must not be null.
		if (!Identifier.equalsIgnoreCase("")) {
	    	if (Get_Single_Request_URL.contains("?"))
		    			Get_Single_Request_URL +="&jurisdiction_id="+Identifier;
	    	else
		    			Get_Single_Request_URL +="?jurisdiction_id="+Identifier;
	    }
		
        boolean Connected_or_not=false;
        
        HttpClient client = new DefaultHttpClient();
        if (Get_Single_Request_URL.contains("https")) /* HTTPS_PROTOCOL */
        { 
      	  client = RestClientSSLHttpClient.sslClient(client);
    	}
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
            // Same 10 s connect and 60 s read limits as connectgetRequestsALL.
            HttpConnectionParams.setSoTimeout(client.getParams(), 60000);

			try {
                HttpGet get = new HttpGet(Get_Single_Request_URL);
                HttpResponse response = client.execute(get);
                HttpEntity entity = response.getEntity(); 
                int StatusCode=response.getStatusLine().getStatusCode();                    
                 if (entity != null && (StatusCode == 200||StatusCode == 201)) 
                 {       
                InputStream is = entity.getContent();
                
            	String jsonfile=convertStreamToString(is);
            	// The single request is still expected inside a JSON array. Every element with a
            	// non-empty id is added.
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
        	         
        	         // This method does no category lookup, so a missing title takes the
        	         // service_name from the reply itself.
        	         if (Parameters.title==null)
        	        	 Parameters.title=Parameters.service_name;
        	         
        	         // Same rule as for the full list: a status of "open" gives RECEIVED, anything
        	         // else gives PROCESSED.
        	         if (Parameters.detailed_status==null)
        	         {
        	        	 if (Parameters.status.equalsIgnoreCase("open"))
        	        		 Parameters.detailed_status="RECEIVED";
        	        	 else
        	        		 Parameters.detailed_status="PROCESSED";
        	         }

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
        		// Reached only when the whole array parsed. An exception part way through leaves
        		// the items added so far in myRequestsList.
        		is.close();
                Connected_or_not=true;	
                 }
               else
               {
                	// A non-200/201 status or a missing body sets "400". IOException and
                	// JSONException below leave StatusofResponse unchanged.
                	MainActivity.StatusofResponse="400";
               }
            } catch (ClientProtocolException e) {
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
}
