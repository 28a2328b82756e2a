/*
 * Feeds category names to an expandable list so the user can pick a category. parentItems gives
 * the group names, and childItems holds, at each group's index, an ArrayList<String> of its child
 * names. Picking ends the host activity with RESULT_OK, either by tapping a child or by expanding
 * the group whose name equals R.string.all. setInflater must be called before any view is
 * requested, because both view methods use the inflater and activity it stores.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class MyExpandableAdapter extends BaseExpandableListAdapter {
	
	private Activity activity;
		private ArrayList<Object> childItems;
		private LayoutInflater inflater;
		/**
		 * child is overwritten with the current group's list on each getChildView call.
		 */
		private ArrayList<String> parentItems, child;
		
		
		public MyExpandableAdapter(ArrayList<String> parents, ArrayList<Object> children) {
			this.parentItems = parents;
			this.childItems = children;
		}
		
		public void setInflater(LayoutInflater inflater,Activity activity) {
			this.inflater = inflater;
			this.activity = activity;
			
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
			
			// Unchecked cast: every element of childItems must be an ArrayList<String>, or this
			// throws.
			child = (ArrayList<String>) childItems.get(groupPosition);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.child_view, null);
				
				new SetOnlyFonts(activity, convertView);
			}
			
			TextView textView = (TextView) convertView.findViewById(R.id.textViewChild);
			textView.setText(child.get(childPosition));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent();
					
					TextView textView1 = (TextView) v;
					// The category name is always sent. The type, code, metadata and group extras
					// are added only when a loaded category's service_name matches it, ignoring
					// case, and only the first match counts.
					intent.putExtra("category", textView1.getText());
					
					for (CategoriesList mycategory : MainActivity1.myCategoriesList) {
						
						if (textView1.getText().toString().equalsIgnoreCase(mycategory.service_name)) {
						
							intent.putExtra("type", mycategory.type);
							intent.putExtra("code", mycategory.service_code);
							intent.putExtra("metadata", mycategory.metadata);
							intent.putExtra("group", parentItems.get(groupPosition));
							break;
						}
					}
					
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
			});
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return ((ArrayList<String>) childItems.get(groupPosition)).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			return parentItems.size();
		}

		@Override
		public void onGroupCollapsed(int groupPosition) {
			super.onGroupCollapsed(groupPosition);
		}

		@Override
		public void onGroupExpanded(int groupPosition) {
			super.onGroupExpanded(groupPosition);
			
			
			// Expanding the group named by R.string.all picks it at once, and only the category
			// extra is returned.
			if (parentItems.get(groupPosition).equalsIgnoreCase(activity.getResources().getString(R.string.all))) {
				
				Intent intent = new Intent();
				intent.putExtra("category", activity.getResources().getString(R.string.all));
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			
			}
			
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.parent_view, null);
				new SetOnlyFonts(activity, convertView);
			}
			
			
			CheckedTextView textView = (CheckedTextView) convertView.findViewById(R.id.textViewGroupName);
			
			textView.setText(parentItems.get(groupPosition));
			// The check mark follows the group's expanded state.
			textView.setChecked(isExpanded);
			
			ImageView image = (ImageView) convertView.findViewById(R.id.IV_group);
			
			String categoryID="";
			
			// Takes the id of the first URL entry whose localised or English name matches the
			// group name, ignoring case; an empty id means there was no match.
			for (int i=0;i<MainActivity1.myCategoriesUrls.size();i++) {
				if (parentItems.get(groupPosition).equalsIgnoreCase(MainActivity1.myCategoriesUrls.get(i).category)||parentItems.get(groupPosition).equalsIgnoreCase(MainActivity1.myCategoriesUrls.get(i).categoryEn)) {
					categoryID=MainActivity1.myCategoriesUrls.get(i).categoryID;
					break;
				}	
			}
			
		   try {
			
			if (!categoryID.equalsIgnoreCase("")) {
				
			// The icon is read from polipragmon/categoryimages/<id>.png under the app's external
			// files directory. The default drawable is shown if that file is absent, or if
			// anything throws, such as a null external directory.
			Uri filepath = Uri.fromFile(new File(activity.getBaseContext().getExternalFilesDir(null).getAbsolutePath()+"/polipragmon/categoryimages"+"/"+categoryID+".png"));
			image.setImageURI(filepath);
			File file = new File(filepath.getPath());
			if (!file.exists()) {
			    image.setImageResource(R.drawable.category_loipa);
			}
			
			} else {
				image.setImageResource(R.drawable.category_loipa);
			}
			
			}   catch (Exception e) {
			 image.setImageResource(R.drawable.category_loipa);	
			}
			
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children are not selectable; picking happens through the click listener set on each
			// child's TextView.
			return false;
		}
	}
