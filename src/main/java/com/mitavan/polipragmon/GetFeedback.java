/*
 * Holds a feedback rank, comment text, request id and entry date, all as strings.
 */
package com.mitavan.polipragmon;

public class GetFeedback {
	
	String Rank;
	String Comment;
	String RequestID;
	String DateIN; 
	
	public GetFeedback() {
	
	}

}
