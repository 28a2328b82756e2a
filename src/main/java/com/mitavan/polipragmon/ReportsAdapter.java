/*
 * Adapts a list of Report rows to list items and reuses inflated rows through a ReportHolder kept
 * in each row's tag. Each row's look depends on its Comments tag: RSSLIST shows the image and a
 * two-line title, empty Comments gets a category picture found through MainActivity1's category
 * lists, and 0, 1 and 2 pick colored bars. data is what the list shows and Alldata is the full
 * list; the filter replaces data with rows matched on Description. Tapping a row's image opens it
 * enlarged in a dialog.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class ReportsAdapter extends ArrayAdapter<Report> implements Filterable{


	Context context; 
	int layoutResourceId;   
	ArrayList<Report> data = null;
	ArrayList<Report> Alldata = null;

	public ReportsAdapter(Context context, int layoutResourceId, ArrayList<Report> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
		// Both fields start as the same list object; a filter replaces data and never clears it.
		this.Alldata = data;

	}

	/**
	 * Count and items come from data rather than the list given to the superclass, so they follow
	 * whatever the filter last published.
	 */
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Report getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position)     {         
		return position; 
	}

	public Report getItemAtPosition(int position) {
		return data.get(position);
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				if (constraint != null && constraint.length() > 0) {
					ArrayList<Report> newdata = new ArrayList<Report>();
					newdata = autocomplete(constraint.toString());
					results.values = newdata;
					results.count = newdata.size(); 
				} else {
					results.values = Alldata;
					results.count = Alldata.size(); 
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {

				// An empty result replaces data with a new empty list and invalidates, so the list
				// shows nothing until a wider filter restores rows.
				if(results!= null && results.count > 0) { 
					data = (ArrayList<Report>) results.values; 
					notifyDataSetChanged();
				}
				else { 
					data = new ArrayList<Report>();
					notifyDataSetInvalidated();
				}

			}
		};
		return filter;
	}

	private ArrayList<Report> autocomplete(String input) {
		ArrayList<Report> results = new ArrayList<Report> ();
		for(Report item : Alldata) {
			// Case-insensitive substring match on Description, so input "road" keeps a row
			// described as "Road closed"; matches keep their order from Alldata.
			if(item.Description.toLowerCase().contains(input.toLowerCase()) || input.equalsIgnoreCase("")){
				results.add(item);
			}
		}
		return results;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ReportHolder holder = null;

		// Only a new row is inflated and has its lookups cached; a recycled row brings its holder
		// in the tag, so each property set below must cover every branch to clear the previous
		// row's state.
		if(row == null)
		{
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			final View view = row;
			new SetOnlyFonts(context, view);
			holder = new ReportHolder();
			holder.imgIcon = row.findViewById(R.id.icon);
			holder.category_icon = row.findViewById(R.id.category_icon);
			holder.txtTitle = row.findViewById(R.id.text1);
			holder.txtDescription = row.findViewById(R.id.text2);
			holder.txtsubmitted = row.findViewById(R.id.text3);
			holder.txtComment = row.findViewById(R.id.text4);
			holder.txtUser = row.findViewById(R.id.user);
			holder.txtState = row.findViewById(R.id.state);
			holder.txtLike = row.findViewById(R.id.like);
			holder.txtDislike = row.findViewById(R.id.dislike);
			holder.txtRequestid =row.findViewById(R.id.requestid);

			row.setTag(holder);
		}
		else
		{
			holder = (ReportHolder)row.getTag();
		}
		Report report = data.get(position);
		// The image is visible for empty Comments or RSSLIST and hidden for any other tag.
		if(!report.Comments.equalsIgnoreCase("")) {
			if (report.Comments.equalsIgnoreCase("RSSLIST")) {
				holder.imgIcon.setVisibility(View.VISIBLE);
			} else {
				holder.imgIcon.setVisibility(View.GONE);
			}
		}else{
			holder.imgIcon.setVisibility(View.VISIBLE);

		}
        if(report.Comments.equalsIgnoreCase("PUSHLIST")||report.Comments.equalsIgnoreCase("RSSLIST")) {
			holder.category_icon.setVisibility(View.GONE);
		}else{
			holder.category_icon.setVisibility(View.VISIBLE);

		}

		if(report.Comments.equalsIgnoreCase("RSSLIST")) {
			holder.txtTitle.setSingleLine(false);
			holder.txtTitle.setLines(2);
		}else{
			holder.txtTitle.setSingleLine(true);
			holder.txtTitle.setLines(1);
		}
		// A length above one means an image URL was stored; otherwise any pending Picasso load for
		// this recycled view is cancelled so it cannot overwrite the fallback image later.
		if(report.User.length()>1) {
			Picasso.with(context)
					.load(report.User)
					.placeholder(R.drawable.download)
					.error(R.drawable.error)
					.resize(100, 100)
					.into(holder.imgIcon);
		}else {
			Picasso.with(context).cancelRequest(holder.imgIcon);
			holder.imgIcon.setImageResource(R.drawable.noimage);

		}
		holder.txtTitle.setText(report.Title);
		holder.txtDescription.setText(report.Description);
		holder.txtsubmitted.setText(report.Submitted);
		holder.txtComment.setText(report.Comments);
		holder.txtUser.setText(report.User);

		String state =   report.State;
		int color;
             if(state.contains(context.getResources().getString(R.string.RECEIVED))) {
		    	color = Color.parseColor("#32cd32");
		    }else if (state.contains(context.getResources().getString(R.string.IN_PROCESS))) {
		    	color = Color.parseColor("#ff4500");
 		    	
		    }else {
		    	color = Color.parseColor("#191970"); 
		    	
		    }

		holder.txtState.setText(report.State);
		holder.txtLike.setText(report.Like);
		holder.txtDislike.setText(report.Dislike);
		holder.txtRequestid.setText(report.RequestID);
		String category="";
		// With empty Comments, the title is looked up as a service name to get its group, and the
		// group is matched against either language's category name to get an id. The id names a
		// PNG under the app's external files directory; no match, a missing file or any exception
		// falls back to the default category image.
		if(report.Comments.equalsIgnoreCase("")) {
			// find the group of the first category matching the title
			for (CategoriesList cl : MainActivity1.myCategoriesList) {
				if (!report.Title.equalsIgnoreCase(cl.service_name))
					continue;
				category=cl.group;
				break;
			}
			String categoryID="";
			for(int k=0; k < MainActivity1.myCategoriesUrls.size(); k++){
				if (category.equalsIgnoreCase( MainActivity1.myCategoriesUrls.get(k).category) ||category.equalsIgnoreCase( MainActivity1.myCategoriesUrls.get(k).categoryEn) ) {
					categoryID=MainActivity1.myCategoriesUrls.get(k).categoryID;
					break;
				}
			}
			try {
				if(!categoryID.equalsIgnoreCase("")) {
					File f = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/polipragmon/categoryimages/" + categoryID + ".png");
					Uri uri = Uri.fromFile(f);
					holder.category_icon.setImageURI(uri);
					File mFile1 = new File(uri.getPath());
					if (!mFile1.exists() )
						holder.category_icon.setImageResource(R.drawable.category_loipa);
				}else{
					holder.category_icon.setImageResource(R.drawable.category_loipa);
				}

			} catch (Exception ex) {
				holder.category_icon.setImageResource(R.drawable.category_loipa);
			}
		}else {
			// Codes 0, 1 and 2 pick red, green and orange bars; any other non-empty tag, including
			// RSSLIST and PUSHLIST whose icon is hidden anyway, gets the default image.
			if (report.Comments.equalsIgnoreCase("0")) {
				holder.category_icon.setImageResource(R.drawable.red_bar);
			} else if (report.Comments.equalsIgnoreCase("1")) {
				holder.category_icon.setImageResource(R.drawable.green_bar);
			}else if (report.Comments.equalsIgnoreCase("2")) {
				holder.category_icon.setImageResource(R.drawable.orange_bar);
			} else {
				holder.category_icon.setImageResource(R.drawable.category_loipa);
			}
		}

		// A new listener is set on every bind, so a recycled row does not keep the previous row's
		// handler.
		holder.imgIcon.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(final View v) {
				enlargesimplephoto(v);
			}

		});

		return row;
	}

	public void enlargesimplephoto(View view) {
		// Reuses whatever drawable the row currently shows, placeholder included, rather than
		// loading the image again.
		Drawable drawable = ((android.widget.ImageView)view).getDrawable();

		final ShowLargeImageDialog custom_dialog = new ShowLargeImageDialog(context);
		// The dialog cannot be cancelled, so tapping the enlarged image is the shown way to close
		// it.
		custom_dialog.setCancelable(false);
		custom_dialog.show();
		
        ImageView thumbnails = (ImageView) custom_dialog.findViewById(R.id.icon);
        thumbnails.setImageDrawable(drawable);
        
        thumbnails.setClickable(true);
		thumbnails.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				custom_dialog.dismiss();
				
			}
		});
        	
    }
	   

	/**
	 * Holds one row's view lookups, stored in the row's tag so getView can skip findViewById when
	 * a row is reused.
	 */
	static class ReportHolder
	{

		ImageView category_icon;
		CircleImageView imgIcon;
		TextView txtTitle;
		TextView txtDescription;
		TextView txtComment;
		TextView txtUser;

		TextView txtsubmitted;
		TextView txtState;
		TextView txtLike;
		TextView txtDislike;
		TextView txtRequestid;

	}

}
