/*
 * Holds one category's total requests, likes and dislikes, all as strings.
 */
package com.mitavan.polipragmon;

public class GetStats {
	
	String Category;
	String TotalRequests;
	String Likes;
	String Dislikes;
	
	
	public GetStats() {
	
	}


}
