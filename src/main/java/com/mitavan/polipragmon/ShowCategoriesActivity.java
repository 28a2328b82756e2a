/*
 * Builds a two-level list from MainActivity1.myCategoriesList, where each distinct node.group
 * becomes a parent and that group's node.service_name values become its children. onCreate reads
 * the FROM extra and the connectivity state first, because both fill methods depend on them, and
 * setChildData must run after setGroupParents because it walks parentItems. If no parent remains,
 * the activity returns RESULT_OK with extra nodata="true" and closes instead of showing the list.
 */
package com.mitavan.polipragmon;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashSet;

public class ShowCategoriesActivity extends ExpandableListActivity {
	/**
	 * Parallel lists: childItems[i] is the ArrayList<String> of children for parentItems[i], so
	 * every removal must touch both at the same index.
	 */
	private ArrayList<String> parentItems = new ArrayList<String>();
	private ArrayList<Object> childItems = new ArrayList<Object>();
	String FROM = "";
	boolean network = true;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().findViewById(android.R.id.content).setBackgroundResource(
				R.drawable.grey_divider);
		ExpandableListView expandableList = getExpandableListView();

		expandableList.setDividerHeight(5);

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
		params.bottomMargin = 20;
		expandableList.setLayoutParams(params);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			FROM = extras.getString("FROM", "");
		}

		network = DataconState();

		setGroupParents();
		setChildData();

		// Empty when myCategoriesList yields no group outside SEARCH mode, or when offline
		// filtering removed every group.
		if (parentItems.isEmpty()) {
			Intent intent = new Intent();
			intent.putExtra("nodata", "true");
			setResult(RESULT_OK, intent);

			finish();

		} else {
			MyExpandableAdapter adapter = new MyExpandableAdapter(parentItems,
					childItems);
			adapter.setInflater(
					(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE),
					this);
			expandableList.setAdapter(adapter);
			expandableList.setOnChildClickListener(this);

			setFinishOnTouchOutside(false);
		}
	}

	public void setGroupParents() {

		ArrayList<String> temp = new ArrayList<String>();
		for (CategoriesList node : MainActivity1.myCategoriesList) {
			temp.add(node.group);
		}
		// The HashSet drops duplicate group names, so parent order follows the set's iteration
		// order, not the order of myCategoriesList.
		ArrayList<String> groups = new ArrayList<String>(new HashSet<String>(
				temp));

		// In SEARCH mode an extra first parent holding the R.string.all text is added, and
		// children are matched to it by text like any other group.
		if (FROM.equalsIgnoreCase("SEARCH")) {
			parentItems.add(getResources().getString(R.string.all));
		}

		for (String g : groups) {
			parentItems.add(g);
		}

	}

	public void setChildData() {

		ArrayList<String> child = new ArrayList<String>();

		ArrayList<String> toRemove = new ArrayList<String>();

		for (String parent : parentItems) {
			child = new ArrayList<String>();
			for (CategoriesList node : MainActivity1.myCategoriesList) {
				// Matching ignores case, so group names differing only in case each become a
				// parent and each collects the services of both spellings.
				if (parent.equalsIgnoreCase(node.group)) {
					// offline, only services without metadata are listed
					if (!network && !FROM.equalsIgnoreCase("SEARCH")) {
						if (node.metadata.equalsIgnoreCase("false"))
							child.add(node.service_name);
					} else
						child.add(node.service_name);

				}
			}

			childItems.add(child);

			if (child.isEmpty()) {
				toRemove.add(parent);
			}

		}

		// Empty groups are dropped only when offline outside SEARCH mode; otherwise parents with
		// no children stay listed.
		if (!network && !FROM.equalsIgnoreCase("SEARCH")) {

			// drop empty groups together with their child lists
			for (String tr : toRemove) {
				// The index is looked up again for each entry, which keeps the pair aligned as
				// earlier removals shift later entries.
				int index = parentItems.indexOf(tr);
				parentItems.remove(index);
				childItems.remove(index);
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Finishing without setResult leaves the result at RESULT_CANCELED.
		finish();
	}

	public boolean DataconState() {
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfoWifi = cm
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo networkInfoMobile = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			// Any exception, such as a null NetworkInfo raising NullPointerException, falls into
			// the catch and reports no connection.
			return networkInfoWifi.isConnected()
					|| networkInfoMobile.isConnected();
		} catch (Exception e) {
			return false;
		}

	}
	

}
