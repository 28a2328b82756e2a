/*
 * Holds home and work addresses with their latitude and longitude, all as strings.
 */
package com.mitavan.polipragmon;

public class GetPersonalizeProfile {
	
	String homeaddress;
	String workaddress;
	String homelat;
	String homelong;
	String worklat;
	String worklong;

	
	public GetPersonalizeProfile() {
	
	}

}
