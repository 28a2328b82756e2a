/*
 * Holds a score, a winner code and an email, each starting empty.
 */
package com.mitavan.polipragmon;

public class CampaignsScore {
	
	String score = "";
	String winnercode = "";
	String email = "";
	
	public CampaignsScore() {
		
	}

}
