/*
 * Holds one campaign action's id, name and points, which start as empty strings.
 */
package com.mitavan.polipragmon;

public class CampaignsActions
{
	String actionid;
	String actionname;
	String points;
	
	public CampaignsActions()
	{
		actionid = "";
		actionname = "";
		points = "";
	}
}
