/*
 * A plain holder for an int id, a name and two byte fields.
 */
package com.mitavan.polipragmon;

public class TypesList {

	int _SUBT_ID;
	String _SUBT_Name;
	byte _TEMR_Template;
	byte _TEMR_SubjectCategory;

}
