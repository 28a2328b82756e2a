package com.mitavan.polipragmon;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The new-report screen.
 */
public class UploadActivityRest extends Activity {

	/** The attributes of the chosen category, as ShowMetadataActivity edits them. */
	public static ArrayList<Metadata> metadata = new ArrayList<Metadata>();

	/** A copy of metadata, restored when the user leaves ShowMetadataActivity without keeping. */
	public static ArrayList<Metadata> CURRENT_METADATA = new ArrayList<Metadata>();

	/** The attribute values, one "attribute[code]=value" line each. */
	public static String attributes = "";

	/** True when the photo came from the gallery. */
	public static boolean gallery = false;
}
