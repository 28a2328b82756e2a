/*
 * Holds one campaign gift's id, text and order, which start as empty strings.
 */
package com.mitavan.polipragmon;

public class CampaignsGifts
{
	String giftid;
	String gift;
	String order;
	
	public CampaignsGifts()
	{
		giftid = "";
		gift = "";
		order = "";
	}
}
