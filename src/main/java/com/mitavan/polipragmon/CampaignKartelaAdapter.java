/*
 * Binds CampaignListRow items to list rows that show each item's points and description, and
 * reuses inflated rows through a holder kept in the row's tag.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CampaignKartelaAdapter extends ArrayAdapter<CampaignListRow>
{
	Context context;
	int layoutResourceId;
	ArrayList<CampaignListRow> data = null;

	public CampaignKartelaAdapter(Context context, int layoutResourceId, ArrayList<CampaignListRow> data)
	{
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		FaqHolder holder = null;

		if (row == null)
		{
			// The context is cast to Activity, so the adapter must be built with an Activity
			// context.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			// Set Font
			new SetOnlyFonts(context, row);

			holder = new FaqHolder();
			holder.txtCredits = (TextView) row.findViewById(R.id.credits);
			holder.txtExplain= (TextView) row.findViewById(R.id.explain);

			row.setTag(holder);
		}
		else
		{

			// A recycled row already carries its holder, so no findViewById lookups are repeated.
			holder = (FaqHolder) row.getTag();
		}

		// Reads from the same list that was passed to the ArrayAdapter constructor.
		CampaignListRow item = data.get(position);

		holder.txtCredits.setText(item.points);
		holder.txtExplain.setText(item.description);

		return row;
	}

	static class FaqHolder
	{
		TextView txtCredits, txtExplain;

	}

}
