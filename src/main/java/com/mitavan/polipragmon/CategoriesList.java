/*
 * Plain record of a service category: code, name, description, metadata, type, keywords and group.
 */
package com.mitavan.polipragmon;

public class CategoriesList {

	String service_code;
	String service_name;
	String description;
	String metadata;
	String type;
	String keywords;
	String group;
	
}
