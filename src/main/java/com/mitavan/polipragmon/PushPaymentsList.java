/*
 * Holds one payment entry's values as strings; currency starts empty, paidonce and ebill start at
 * "0", and active starts at "1".
 */
package com.mitavan.polipragmon;

public class PushPaymentsList {

String recid;
String title;
String description;
String datein;
String foreas;
String ammount;
String expirydate;
String currency="";
String dateto;
String datefrom;
String address;
String invoiceurl;
String owner;
String paidonce="0";
String payIdentity;
String active="1";
String ebill="0";

	public PushPaymentsList()
	{
	}
}
