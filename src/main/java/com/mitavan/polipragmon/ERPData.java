/*
 * Holds the oliki_taytopoihsh flag, false by default, and the identity_details text.
 */
package com.mitavan.polipragmon;

public class ERPData {
	
	boolean oliki_taytopoihsh = false;	
	String identity_details;
		
	public ERPData() {
			
	}

}
