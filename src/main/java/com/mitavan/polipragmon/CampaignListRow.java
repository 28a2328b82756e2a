/*
 * Plain row holding a campaign item's description, points and type as strings.
 */
package com.mitavan.polipragmon;

public class CampaignListRow
{
	String description;
	String points;
	String Type;
}
