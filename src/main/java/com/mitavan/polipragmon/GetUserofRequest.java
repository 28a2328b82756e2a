/*
 * Holds the display name of a request's user and whether the request was anonymous.
 */
package com.mitavan.polipragmon;

public class GetUserofRequest {

	public String DisplayName;
	public String Anonymous;	
	public GetUserofRequest() {
		
	}

}
