/*
 * Holds a social account's profile: name, contact details, gender, age, location and image URL.
 */
package com.mitavan.polipragmon;

public class GetProfileSocial {
	
	String email;
	String name;
	String gender;
	String location;
	String age;
	String phone;
	String userimageurl;
	
	public GetProfileSocial() {
	
	}

}
