/*
 * Shows Report entries as list rows and filters them by a text query matched against each
 * description. The adapter keeps two references: Alldata is the full list it was built with, and
 * data is the list currently shown. getCount, getItem and getView all read data, so filtering
 * works by changing which list data points to. The filter from getFilter finds matches in
 * performFiltering through autocomplete and installs them in publishResults. getView inflates a
 * row once, caches its TextViews in a ReportHolder tag and fills them from the Report at that
 * position.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

public class CampaignsListAdapter extends ArrayAdapter<Report> implements Filterable {
	Context context; 
    int layoutResourceId;    
    /**
     * The list currently displayed. It starts as the same object as Alldata, and the filter
     * replaces it rather than editing it.
     */
    ArrayList<Report> data = null;
    /**
     * The full unfiltered list. Every search runs over it, so clearing the query brings back all
     * reports.
     */
    ArrayList<Report> Alldata = null;  
 
    public CampaignsListAdapter(Context context, int layoutResourceId, ArrayList<Report> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.Alldata = data;
    }
    /**
     * Overridden so the row count follows the filtered list rather than the list the base
     * ArrayAdapter was given.
     */
    public int getCount() {
    	return data.size();
    }
    public Report getItem(int position) {
    	return data.get(position);
    }
    public Report getItemAtPosition(int position) {
    	return data.get(position);
    }
    /**
     * Row ids are plain positions, so after each filter change the same id can name a different
     * report.
     */
    public long getItemId(int position) {
        return position;
    }    
    @Override
    public android.widget.Filter getFilter(){
    	
    	return new Filter(){

			@Override
			protected FilterResults performFiltering(CharSequence arg0) {
				FilterResults filterResults = new FilterResults();
				// A null or empty query skips matching and shows all reports.
				if(arg0 != null &&arg0.length()>0){
					
					
					ArrayList<Report> newlist = new ArrayList<Report>();
					// Example: the query "Park" over the descriptions "City park bench" and
					// "Broken road" yields one report, because both sides are lowercased before
					// contains is checked.
					newlist = autocomplete(arg0.toString());
					
					
					filterResults.values = newlist;
					filterResults.count = newlist.size();
					
					
					
				}else {

					
					// Hands back the full list object itself, so data and Alldata become the same
					// list again.
					filterResults.values = Alldata;
					filterResults.count = Alldata.size();
					
				}
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence arg0,
					FilterResults filterResults) {
				// Zero matches go to the else branch, so the list shows no rows instead of keeping
				// the previous results.
				if(filterResults != null && filterResults.count > 0){
					data = (ArrayList<Report>) filterResults.values;
					// The list view then calls getCount and getView again against the new data.
					notifyDataSetChanged();
				}else {
					// data may be the same list as Alldata, so replace it instead of clearing it
					data = new ArrayList<Report>();
					notifyDataSetInvalidated();
				}
			
			}};
    }
    
    /**
     * Walks Alldata in order and collects each report whose Description contains the input,
     * ignoring case. The result is a fresh list, and duplicates in Alldata stay duplicated.
     */
    private ArrayList<Report> autocomplete(String input){
    	
    	ArrayList<Report> resultlist = new ArrayList<Report>();
    	
		for (Report report : Alldata) {			
		
			
			
				if((report.Description.toLowerCase().contains(input.toLowerCase())) || (input.equalsIgnoreCase(""))){
					
					resultlist.add(report);
					
					
				}
				
			
		}
    	
		return resultlist;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	ReportHolder holder = null;
    	String state = "";
    	int stateColor = -1;
    	
        if(convertView == null)
        {
            // The cast requires the adapter to be built with an Activity context.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            // Fonts are applied only when a row is first inflated, and recycled rows keep them.
            new SetOnlyFonts(context,convertView);
                    
            holder = new ReportHolder();
           
            holder.Type = (TextView)convertView.findViewById(R.id.type);
            holder.Number = (TextView)convertView.findViewById(R.id.number);
            holder.txtTitle = (TextView)convertView.findViewById(R.id.text1);
            holder.txtDescription = (TextView)convertView.findViewById(R.id.text2);
            holder.txtsubmitted = (TextView)convertView.findViewById(R.id.text3);
            holder.txtComment = (TextView)convertView.findViewById(R.id.text4);
            holder.txtUser = (TextView)convertView.findViewById(R.id.user);
            holder.txtState = (TextView)convertView.findViewById(R.id.state);           
            holder.txtLike = (TextView)convertView.findViewById(R.id.like);
            holder.txtDislike = (TextView)convertView.findViewById(R.id.dislike);
            holder.txtRequestid = (TextView)convertView.findViewById(R.id.requestid);          
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups on
            // later calls.
            convertView.setTag(holder);
            
        }
        else
        {
            holder = (ReportHolder)convertView.getTag();
        }
        
        // The position indexes the filtered list, the same list getCount reports on.
        Report report = data.get(position);
        
        holder.txtTitle.setText(report.Title);
        holder.txtDescription.setText(report.Description);
        holder.txtsubmitted.setText(report.Submitted);
        holder.txtComment.setText(report.Comments); 
        holder.txtUser.setText(report.User);
        state = report.State;
        if(state.contains(context.getResources().getString(R.string.RECEIVED))){
        	stateColor = Color.parseColor("#32cd32");
        }else if(state.contains(context.getResources().getString(R.string.IN_PROCESS))){
        	stateColor = Color.parseColor("#ff4500");
        }else{
        	stateColor = Color.parseColor("#191970");
        }
        holder.Number.setText(report.State);      
        holder.txtLike.setText(report.Like);
        holder.txtDislike.setText(report.Dislike);
        holder.txtRequestid.setText(report.RequestID);
        // Only "0" and "1" set Type; other values leave it empty.
        if(report.Comments.equalsIgnoreCase("0")){
        	holder.Type.setTextColor(Color.GREEN);
        	holder.Type.setText(R.string.active);
        }else if(report.Comments.equalsIgnoreCase("1")){
        	holder.Type.setTextColor(Color.RED);
        	holder.Type.setText(R.string.inactive);
        } else {
        	holder.Type.setText("");
        }
        
        return convertView;
    }
    
    /**
     * Holds the TextViews found for one row, so getView can refill a recycled row without
     * searching its layout again.
     */
    static class ReportHolder
    {
        TextView txtTitle;
        TextView txtDescription;
        TextView txtsubmitted;
        TextView txtComment;
        TextView txtUser;
        TextView txtState;
        TextView txtLike;
        TextView txtDislike;
        TextView txtRequestid;
        TextView Number;
        TextView Type;
    }
    	
}
