/*
 * Plain row holder: RSSActivity fills it from a feed article, using Comments as a row-kind tag,
 * Like as the date sort key and User as an image URL, and ReportsAdapter renders it.
 */
package com.mitavan.polipragmon;

import android.graphics.Bitmap;

public class Report {
	public Bitmap icon;
	public String Title;
	public String Description;

	public String Submitted;
    public String Comments;
    public String User;
	public String State;
    public String Like;
    public String Dislike;
	public String RequestID;

	public Report () {
		
	}
	
    public Report (Bitmap icon ,String title, String description,String submitted,String comments,String user,String state,String like,String dislike,String requestid) {
    	this.icon = icon;
    	this.Title = title;
    	this.Description = description;

    	this.Submitted =submitted;
		this.Comments =comments;
		this.User =user;
		this.State =state;
		this.Like =like;
		this.Dislike =dislike;
		this.RequestID=requestid;
    }

}
