/*
 * Holds a title and a date string, both null until assigned.
 */
package com.mitavan.polipragmon;

public class Getseconduserdet {
	
	String title;
	String date;

	public Getseconduserdet() {		
	}

}
