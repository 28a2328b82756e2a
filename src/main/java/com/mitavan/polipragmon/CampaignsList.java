/*
 * Holds one campaign's details as strings, together with its gifts, actions, score entries and the
 * current user's record. The constructor sets every text field to an empty string and finalized to
 * "0", and creates empty lists and a blank CampaignsCurrentUser, so a new instance has no null
 * members.
 */
package com.mitavan.polipragmon;

import java.util.ArrayList;

public class CampaignsList
{
	String foreas;
	String title;
	String description;
	String campaignid;
	String startdate;
	String enddate;
	String terms;
	String first_gift;
	String winnertype;
	String contactperson;
	String contactphone;
	String contactaddress;
	String campaignurl;
	
	String finalized;
	
	ArrayList<CampaignsGifts> gifts;
	ArrayList<CampaignsActions> actions;
	ArrayList<CampaignsScore> score;
	CampaignsCurrentUser currentUser;
	
	public CampaignsList()
	{
		foreas = "";
		title = "";
		description = "";
		campaignid = "";
		startdate = "";
		enddate = "";
		terms = "";
		first_gift = "";
		winnertype = "";
		contactperson = "";
		contactphone = "";
		contactaddress = "";
		campaignurl = "";
		finalized = "0";
		gifts = new ArrayList<CampaignsGifts>();
		actions = new ArrayList<CampaignsActions>();
		score = new ArrayList<CampaignsScore>();
		currentUser = new CampaignsCurrentUser();
	}
}
