/*
 * Holds one organization's settings: city-center coordinates, service endpoint URLs, feature
 * switches, payment settings, region and jurisdiction ids, names, cities, countries and languages
 * in two variants, and contact details. The instance has no behavior and only carries these
 * values.
 */
package com.mitavan.polipragmon;

public class GetForea {
	
	/**
	 * The coordinates are 0.0 until assigned.
	 */
	double CityCenterLat;
	double CityCenterLon;
	String ApiKey_forea; 
	String UrlPostRequest;  
	String UrlPost2Request;  
	String UrlGetRequestofaUser; 
	String UrlGetUserofRequest; 
	String UrlGetRequests; 
	String UrlGetServices; 
	String UrlGetStats; 
	String UrlGetLikesDislikes; 
	String UrlGetComments; 
	String UrlGetFeedback; 
	String UrlSendComment; 
	String UrlSendFeedback; 
	String UrlGetRequest; 
	String UrlSendLikeDislike; 
	String UrlGetBadges; 
	String UrlPersonalizePutPayments;
	String UrlPersonalizeProfileGetPayments;
	String UrlSendPushvalue;
	String UrlSendEbillvalue;
	String UrlGetPushes;
	String UrlGetPushesPayments; 
	String UrlPutPaymentOk;
	String UrlGetDoseisPayments;
	/**
	 * Most feature switches are strings that default to "1" or "0", while hascampaign is a boolean
	 * that starts false.
	 */
	String haslocale = "1";
	String haslatlongsearch = "1";
	String haspayments = "0";
	String PAYPAL_SYSTEM_client_id;
	String PAYPAL_SYSTEM_app_id;
	String PAYMENT_SYSTEM_ENVIRONMENT;
	String PAYMENT_SYSTEM_currency = "";
	String UrlGetPayoffs;
	String UrlPutClickorVideoView;
	String UrlGetCampaigns;
	String open311IsSmarts;
	String region;
	String region2;
	boolean hascampaign = false;
	String hasrequests = "1";
	String rss = "";
	String chatbot = "";
	String UrlPutConnectedForea;
	String UrlPutUserSessionDuration;
	String Url311;
	String UrlExtended311;
	String UrlGetCheckOrthotitaToForeaERP;
	/**
	 * ERP defaults to "0", and PAYMENT_SYSTEM_currency, rss and chatbot start empty; all other
	 * string fields start null.
	 */
	String ERP = "0";
	String ERP_REGISTRATION_URL = "http://www.municipality.example/";
	String jurisdiction_id;
	String jurisdiction_id_open311;
	String OrganizationID;
	
	String CityAktina;
	String ForeasName;
	String ForeasName2;
	String ForeasCity;
	String ForeasCity2;
	String ForeasCountry;
	String ForeasCountry2;
	String ForeasLanguage1Main;
	String ForeasLanguage2Alter;
	
	String Foreasphone;
	String Foreasemail;
	String ForeasLogoUrl;
	String Foreascontactperson;
	String Foreascontactperson2;
	
	public GetForea() {
	
	}

}
