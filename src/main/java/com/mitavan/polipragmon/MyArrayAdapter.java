/*
 * Array adapter that reapplies the app fonts to every item view it returns; it casts the
 * framework's view to TextView, so the layout resource must have a TextView as its root.
 */
package com.mitavan.polipragmon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class MyArrayAdapter extends ArrayAdapter {
	Context context;

	public MyArrayAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
	}

	@Override
	public TextView getView(int position, View convertView, ViewGroup parent) {

		TextView view = (TextView) super.getView(position, convertView, parent);
		new SetOnlyFonts(context, view);

		return view;
	}

	@Override
	public TextView getDropDownView(int position, View convertView,
			ViewGroup parent) {
		// Built with super.getView, so drop-down items use the same layout as the closed item
		// rather than a separate drop-down resource.
		TextView view = (TextView) super.getView(position, convertView, parent);
		new SetOnlyFonts(context, view);

		return view;
	}
}
