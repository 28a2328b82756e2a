/*
 * Holds like and dislike counts, both stored as strings.
 */
package com.mitavan.polipragmon;

public class GetLikesDislikes {
	
	String likes;
	String dislikes;

	
	public GetLikesDislikes() {
	
	}


}
