/*
 * Holds a request id, its type id, its anonymity value and its entry date, all as strings.
 */
package com.mitavan.polipragmon;

public class GetRequestIds {
	String RequestID;
	String RequestTypeID;
	String Anonymous;
	String DateIn;  
	
	public GetRequestIds() {
	
	}

}
