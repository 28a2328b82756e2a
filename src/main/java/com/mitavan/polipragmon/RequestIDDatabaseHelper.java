package com.mitavan.polipragmon;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//Here we have a Request database helper for saving requestID's, tokens, categories and tmp request tables
	 class RequestIDDatabaseHelper extends SQLiteOpenHelper {
	 
		
		private static final String DATABASE_NAME = "RequestIDs.db";
		private static final int DATABASE_VERSION = 1;
	    
	 // Request ID table
	 static final String RequestIDtable = "RequestID";
	 // Request ID table column names
	 static final String colRequestID = "SUB_ID";
	 static final String colCity = "CITY";
	 static final String colDate = "Date";
	 	 
	 RequestIDDatabaseHelper(Context context) {
		
		//This constructor takes the Context to use to open or create the database, the name of the database,
		//      a optional cursor factory, and the database version.
		 super(context,DATABASE_NAME, null, DATABASE_VERSION);
	 }
	  
	 @Override
	 public void onCreate(SQLiteDatabase db) {
		 String CREATE_REQUESTID_TABLE = "CREATE TABLE " + RequestIDtable + " ("
	              + colRequestID + " TEXT," + colCity
	              + " TEXT," + colDate +" TEXT);";
	              
		 String CREATE_TMPREQUEST_TABLE ="CREATE TABLE TmpRequest (_Image TEXT, _SUB_Category TEXT,"+
			       		" _SUB_Name TEXT, _SUB_FreeText2 TEXT, _SUB_FreeText3 TEXT, _SUB_Summary TEXT,"+
			       		" _SUB_Type TEXT, CITY TEXT, POST_email TEXT, POST_first_name TEXT, POST_last_name TEXT," +
			       		" POST_phone TEXT, Anonymous TEXT, UserType TEXT, Token TEXT, UserEmailOrDisplayName TEXT,"+
			       		" Url311 TEXT, UrlExtended311 TEXT, ApiKey TEXT, Jurisdiction_id_open311 TEXT, "+
			       		"media_url TEXT, tries INTEGER DEFAULT 0, Attributes TEXT, _SUB_Address TEXT);";
		 
		 String CREATE_CATEGORIES_TABLE ="CREATE TABLE CATEGORIES (service_code TEXT, service_name TEXT,"+
			       		" description TEXT, metadata TEXT, type TEXT, keywords TEXT, JURISDICTION_ID TEXT,"+
			       		" catgroup TEXT);";
		 
		 String CREATE_TMPREQUEST_USER_DETAILS_TABLE ="CREATE TABLE TmpRequestUserDetails (Token TEXT, "+
			       		"RequestID TEXT, RequestTypeID TEXT, CITY TEXT, UserEmailOrDisplayName TEXT, Url311 TEXT,"+
			       		" UrlExtended311 TEXT, ApiKey TEXT, tries INTEGER DEFAULT 0, Anonymous TEXT);";
		 
		 String CREATE_TOKENS_TABLE ="CREATE TABLE Tokens (Token TEXT, LoginType TEXT, RequestTypeID TEXT,"+
			       		" CITY TEXT, UserEmailOrDisplayName TEXT, Url311 TEXT, UrlExtended311 TEXT,"+
			       		" ApiKey TEXT, Url_token TEXT, tries INTEGER DEFAULT 0, Anonymous TEXT);";
		 
		 String CREATE_CATEGORIES_GROUP_IDS_TABLE ="CREATE TABLE CATEGORIES_GROUP_IDS (group_id TEXT, group_name TEXT,"+
			       		" group_name_en TEXT);";
		 
		 
		 //executing create tables - temp request tables, catogories to be downloaded.
		 db.execSQL(CREATE_REQUESTID_TABLE);
		 db.execSQL(CREATE_TMPREQUEST_TABLE);
		 db.execSQL(CREATE_CATEGORIES_TABLE);
		 db.execSQL(CREATE_TMPREQUEST_USER_DETAILS_TABLE);			
		 db.execSQL(CREATE_TOKENS_TABLE);
		 db.execSQL(CREATE_CATEGORIES_GROUP_IDS_TABLE);
	 }
	 
	 @Override
	 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	 }
	 
	 @Override
	 public void onOpen(SQLiteDatabase db) {
   	 super.onOpen(db);
	 }

}
