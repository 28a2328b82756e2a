/*
 * Holds the current user's campaign email, score, winner code and position; includedinwinners
 * starts as "0".
 */
package com.mitavan.polipragmon;

public class CampaignsCurrentUser
{
	String email;
	String score;
	String winnercode;
	String includedinwinners;
	String position;
	
	public CampaignsCurrentUser()
	{
		email = "";
		score = "";
		winnercode = "";
		includedinwinners = "0";
		position = "";
	}
}
