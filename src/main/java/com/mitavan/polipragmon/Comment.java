/*
 * Pairs a comment's text with its submission time; the no-argument constructor leaves both null.
 */
package com.mitavan.polipragmon;

public class Comment {
	
	public String CommentDescription ;
	public String WhenSubmitted ;
	
	public Comment() {	
		
	}
	
	public Comment (String commentDescription , String whenSubmitted) {
		
		this.CommentDescription = commentDescription;
		this.WhenSubmitted = whenSubmitted;
		
	}
	
}
