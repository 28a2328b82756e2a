/*
 * Holds a payment profile as 11 blocks of 6 fields. The name, value, id and YPOXREVTIKO arrays run
 * in parallel and are indexed [block][field], with one BLOCK_CHECKED flag per block.
 */
package com.mitavan.polipragmon;

public class GetPersonalizeProfilePayments {
	
	int NUMBER_OF_FIELDS_PER_BLOCK;
	String email;	
	String firstname;	
	String lastname;
	String[][] FIELDS_NAMES;
	String[][] FIELDS_VALUES;
	String[][] FIELDS_IDS;
	boolean[] BLOCK_CHECKED;
	String[][] YPOXREVTIKO;
	
	/**
	 * NUMBER_OF_FIELDS_PER_BLOCK is not set here and stays 0 until assigned.
	 */
	public GetPersonalizeProfilePayments() {
	
		FIELDS_NAMES = new String[11][6];
		FIELDS_VALUES = new String[11][6];
		FIELDS_IDS = new String[11][6];
		YPOXREVTIKO = new String[11][6];
		BLOCK_CHECKED = new boolean[11];
	}

}
