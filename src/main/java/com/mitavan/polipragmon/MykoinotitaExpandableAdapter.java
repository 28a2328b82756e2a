/*
 * Lets the user pick an entry from a two-level list and returns it to the activity that started
 * the host activity. Group titles come from parentItems, and the children of group i are the
 * ArrayList<String> at index i of childItems. Tapping a child returns its text as the extra
 * "koinotita"; expanding the group whose title equals R.string.all returns the extra "category"
 * instead. Both paths set RESULT_OK and finish the host activity. setInflater must be called
 * before the list draws, because views are inflated and result actions run through the stored
 * inflater and activity.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MykoinotitaExpandableAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private ArrayList<String> parentItems ;
	private ArrayList<String> child;
	private ArrayList<Object> childItems;
	private Activity activity;

	/**
	 * parents and children must have the same length and order. Each element of children must be
	 * an ArrayList<String>, or the casts in getChildView and getChildrenCount throw.
	 */
	public MykoinotitaExpandableAdapter(  ArrayList<String> parents, ArrayList<Object> children )
	{
		this.parentItems = parents;
		this.childItems = children;



	}

	

	public void setInflater(LayoutInflater inflater, Activity activity)
	{
		this.inflater = inflater;
		this.activity=activity;

	}

	/**
	 * Returns null, and every id is 0. Rows read childItems and parentItems directly.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) 
	{
		return null;
	}

	@Override	
	public long getChildId(int groupPosition, int childPosition) 
	{
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,	boolean isLastChild, View convertView, ViewGroup parent) 
	{
		// Overwrites the shared child field on each call; it is used only within this call.
		child = (ArrayList<String>) childItems.get(groupPosition);
		TextView textView = null;
		// Fonts are applied only to newly inflated rows; recycled rows already have them.
		if(convertView==null)
		{
			convertView = inflater.inflate(R.layout.child_view, null);
			new SetOnlyFonts(activity,convertView);
		}

		textView = (TextView) convertView.findViewById(R.id.textViewChild);
		textView.setText(child.get(childPosition));

		// The listener reads the text at tap time, so a recycled row returns whatever it currently
		// shows.
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TextView tv = (TextView)v;

				Intent returnIntent = new Intent();

				// The extra holds the row's CharSequence, not a String built from it.
				returnIntent.putExtra("koinotita",tv.getText());

				activity.setResult(Activity.RESULT_OK,returnIntent);

				activity.finish();

			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) 
	{
		// Throws if groupPosition has no matching entry in childItems.
		return ((ArrayList<String>) childItems.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) 
	{
		return null;
	}

	@Override
	public int getGroupCount() 
	{
		return parentItems.size();
	}

	@Override
	public void onGroupCollapsed(int groupPosition) 
	{
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) 
	{		
		super.onGroupExpanded(groupPosition);
		String title = parentItems.get(groupPosition);

		// Compared case-insensitively with the localized "all" string. Expanding that group ends
		// the picker at once, without showing its children.
		if(title.equalsIgnoreCase(activity.getResources().getString(R.string.all)))
		{			
			Intent returnIntent = new Intent();

			returnIntent.putExtra("category",activity.getResources().getString(R.string.all));
			activity.setResult(Activity.RESULT_OK,returnIntent);
			activity.finish();
		}
	}

	@Override
	public long getGroupId(int groupPosition) 
	{		
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) 
	{

		CheckedTextView textView = null;	
		ImageView imgV = null;

		if(convertView==null)
		{
			convertView = inflater.inflate(R.layout.parent_view, null);
			new SetOnlyFonts(activity,convertView);
		}

		textView = (CheckedTextView) convertView.findViewById(R.id.textViewGroupName);
		textView.setText(parentItems.get(groupPosition));
		// The check mark mirrors whether the group is expanded.
		textView.setChecked(isExpanded);

		imgV =  (ImageView)convertView.findViewById(R.id.IV_group);
		imgV.setImageResource(R.drawable.category_loipa);

		return convertView;

	}

	@Override
	public boolean hasStableIds() 
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) 
	{
		// Children are not selectable by the list, so a pick only happens through the text view's
		// own click listener.
		return false;
	}

}
