/*
 * Holds one installment's owner, address, amount, ydrometro value, expiry date, installment id and
 * payment identity, all stored as strings.
 */
package com.mitavan.polipragmon;

public class DoseisList {

	String owner;
	String address;
	String ammount;
	String ydrometro;
	String expiryDate;
	String installmentID;
	String payIdentity;
	
}
