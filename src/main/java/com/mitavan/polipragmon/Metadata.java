/*
 * Plain data holder describing one field; both flags default to false, order to 1, and the key and
 * name lists start empty.
 */
package com.mitavan.polipragmon;

import java.util.ArrayList;

public class Metadata {
	String code;
	String datatype;
	String description;
	boolean variable = false;
	String datatype_description;
	boolean required = false;
	int order = 1;
	ArrayList<String> key = new ArrayList<String>();
	ArrayList<String> name = new ArrayList<String>();
}
