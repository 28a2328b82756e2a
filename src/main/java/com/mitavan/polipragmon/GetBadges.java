/*
 * Holds five badge image strings together with a month and a year.
 */
package com.mitavan.polipragmon;

public class GetBadges {
	
	String SocialIMG;
	String WorkerIMG;
	String DevotedIMG;
	String FamousIMG;
	String DislikeIMG;
	String Month;
	String Year;
	
	public GetBadges() {
	
	}

}
