/*
 * Holds one service request as plain text fields, such as status, location, dates, reporter
 * contact details and service code, with package-level access and no logic.
 */
package com.mitavan.polipragmon;

public class RequestList  {

	String title;
	String lat;
	String lon;
	String status;
	String address;
	String media_url;
	String service_request_id;
	String updated_datetime;
	String POST_last_name;
	String POST_first_name;
	String POST_phone;
	String POST_email;
	String POST_address_string;
	String description;
	String agency_responsible;
	String requested_datetime;
	String detailed_status;
	String service_notice;
	String expected_datetime;
	String status_notes;
	String service_name;
	String service_code;
	String Attributes;

	
	public RequestList() {
	}


}
