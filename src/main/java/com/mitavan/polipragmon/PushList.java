/*
 * Holds one pushed item's values as package-private strings, with no logic.
 */
package com.mitavan.polipragmon;

public class PushList {

String recid;
String title;
String description;
String datein;
String foreas;
	public PushList()
	{
	}
}
