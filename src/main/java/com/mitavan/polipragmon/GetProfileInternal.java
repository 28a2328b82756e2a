/*
 * Holds an internal account's profile: name, contact details, gender, age, location, password and
 * image URL.
 */
package com.mitavan.polipragmon;

public class GetProfileInternal {
	
	String email;
	String firstname;
	String lastname;
	String gender;
	String password;
	String age;
	String phone;
	String location;
	String userimageurl;
	
	public GetProfileInternal() {
	
	}

}
