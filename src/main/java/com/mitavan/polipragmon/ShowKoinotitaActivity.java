/*
 * Shows a fixed two-level list. setGroupParents adds five hard-coded parent strings and
 * setChildData adds five hard-coded child lists in the same order, so the list at childItems index
 * i belongs to the parent at parentItems index i. onCreate styles the ExpandableListView, reads
 * the FROM extra, fills both lists and always attaches a MykoinotitaExpandableAdapter.
 */
package com.mitavan.polipragmon;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ExpandableListView;

import java.util.ArrayList;

public class ShowKoinotitaActivity extends ExpandableListActivity {
	/**
	 * Parallel lists: parentItems gets 5 entries and childItems gets 5 lists, so adding or
	 * reordering a group needs the matching change in both fill methods.
	 */
	private ArrayList<String> parentItems = new ArrayList<String>();
	private ArrayList<Object> childItems = new ArrayList<Object>();
	String FROM = "";
	boolean network = true;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().findViewById(android.R.id.content).setBackgroundResource(
				R.drawable.organisations_popup_background);
		ExpandableListView expandableList = getExpandableListView();

		expandableList.setDividerHeight(0);

		expandableList.setGroupIndicator(null);

		expandableList.setClickable(true);

		expandableList.setSelector(R.drawable.transparent);

		android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
				android.widget.FrameLayout.LayoutParams.FILL_PARENT,
				android.widget.FrameLayout.LayoutParams.FILL_PARENT);
		params.topMargin = 30;
		params.gravity = 14;
		params.leftMargin = 20;
		params.rightMargin = 20;
		// Margins are raw pixels, and with no bottomMargin set the bottom margin keeps its default
		// of 0.
		expandableList.setLayoutParams(params);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			FROM = extras.getString("FROM", "");
		}

		// Both methods append rather than replace, so calling them again would duplicate every
		// group.
		setGroupParents();
		setChildData();

		MykoinotitaExpandableAdapter adapter = new MykoinotitaExpandableAdapter(parentItems,
					childItems);
			adapter.setInflater(
					(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE),
					this);
			expandableList.setAdapter(adapter);
			// Child clicks are delivered to this activity's onChildClick.
			expandableList.setOnChildClickListener(this);

			// Touches outside the window do not finish the activity.
			setFinishOnTouchOutside(false);
	}

	public void setGroupParents() {

		// Each parent string also appears verbatim in its own child list.
		parentItems.add("ËÁÌÉÅÙÍ");
		parentItems.add("ÃÏÑÃÏÐÏÔÁÌÏÕ");
		parentItems.add("ËÅÉÁÍÏÊËÁÄÉÏÕ");
		parentItems.add("ÕÐÁÔÇÓ");
		parentItems.add("ÐÁÕËÉÁÍÇÓ");

	}

	public void setChildData() {

		ArrayList<String> child = new ArrayList<String>();

		child = new ArrayList<String>();
		child.add("ËÁÌÉÅÙÍ");
		child.add("ÑÏÄÉÔÓÁÓ");
		child.add("ÓÔÁÕÑÏÕ");
		child.add("ÁÃ.ÐÁÑÁÓÊÅÕÇÓ");
		child.add("ÁÍÈÇËÇÓ");
		child.add("ÄÉÂÑÇÓ");
		child.add("ÈÅÑÌÏÐÕËÙÍ");
		child.add("ÊÁËÁÌÁÊÉÏÕ");
		child.add("ÊÏÌÌÁÔÏÓ");
		child.add("ÊÙÓÔÁËÅÎÉÏÕ");
		child.add("ËÕÃÁÑÉÁÓ");
		child.add("Ì.ÂÑÕÓÇÓ");
		child.add("ÖÑÁÍÔÆÇ");
		// The child list sizes are 13, 13, 5, 18 and 1, in the parent order set above.
		childItems.add(child);
		
		
		child = new ArrayList<String>();
		child.add("ÁËÅÐÏÓÐÉÔÙÍ");
		child.add("ÂÁÑÄÁÔÙÍ");
		child.add("ÃÏÑÃÏÐÏÔÁÌÏÕ");
		child.add("ÄÁÌÁÓÔÁÓ");
		child.add("ÄÅËÖÉÍÏÕ");
		child.add("ÄÕÏ ÂÏÕÍÙÍ");
		child.add("ÅËÅÕÈÅÑÏ×ÙÑÉÏÕ");
		child.add("ÇÑÁÊËÅÉÁÓ");
		child.add("ÊÏÕÌÁÑÉÔÓÉÏÕ");
		child.add("ÌÏÓ×Ï×ÙÑÉÏÕ");
		child.add("ÍÅÏÕ ÊÑÉÊÅËÏÕ");
		child.add("ÏÉÔÇÓ");
		child.add("ÓÊÁÌÍÏÕ");
		childItems.add(child);

		child = new ArrayList<String>();
		child.add("ÁÌÏÕÑÉÏÕ");
		child.add("ÆÇËÅÕÔÏÕ");
		child.add("ËÅÉÁÍÏÊËÁÄÉÏÕ");
		child.add("ÌÏÓ×ÏÊÁÑÕÁÓ");
		child.add("ÓÔÉÑÖÁÊÁÓ");
		childItems.add(child);

		child = new ArrayList<String>();
		child.add("ÁÌÁËÙÔÁÓ");
		child.add("ÁÑÃÕÑÏ×ÙÑÉÏÕ");
		child.add("ÂÁÓÉËÉÊÙÍ");
		child.add("ÄÁÖÍÇÓ");
		child.add("ÊÁÑÕÁÓ");
		child.add("ÊÁÓÔÁÍÉÁÓ");
		child.add("ÊÏÌÐÏÔÁÄÙÍ");
		child.add("ËÁÄÉÊÏÕ");
		child.add("ËÏÕÔÑÙÍ ÕÐÁÔÇÓ");
		child.add("ËÕ×ÍÏÕ");
		child.add("ÌÅÎÉÁÔÙÍ");
		child.add("ÌÅÓÏ×ÙÑÉÏÕ");
		child.add("ÍÅÏ×ÙÑÉÏÕ");
		child.add("ÐÅÑÉÓÔÅÑÉÏÕ");
		child.add("ÐÕÑÃÏÕ");
		child.add("ÑÏÄÙÍÉÁÓ");
		child.add("ÓÕÊÁÓ");
		child.add("ÕÐÁÔÇÓ");
		childItems.add(child);

		child = new ArrayList<String>();
		child.add("ÐÁÕËÉÁÍÇÓ");
		childItems.add(child);
	}

	@Override
	public void onBackPressed() {
		// Back finishes without setResult, so a caller waiting for a result sees RESULT_CANCELED.
		finish();
	}

	public boolean DataconState() {
		// Returns true if either the Wi-Fi or the mobile NetworkInfo is connected; any exception,
		// including a null NetworkInfo, gives false.
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfoWifi = cm
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo networkInfoMobile = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			return networkInfoWifi.isConnected()
					|| networkInfoMobile.isConnected();
		} catch (Exception e) {
			return false;
		}

	}

}
