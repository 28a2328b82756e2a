/*
 * Shows a list of foreasname names that a text query can narrow, and draws one selected row in
 * white. Alldata keeps the full list given to the constructor, while data holds whatever list the
 * last filter published; getCount, getItem and getView all read data. The filter builds its
 * matches in performFiltering and swaps data in publishResults, then notifies the list.
 * setSelectedPosition only records a position, so the colour change appears the next time rows are
 * bound.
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

public class foreasnameAdapter extends ArrayAdapter<foreasname> implements Filterable {

    ArrayList<foreasname> data = null;
    ArrayList<foreasname> Alldata = null;
    Context context;
    int layoutResourceId;
    /**
     * -1 matches no position, so no row is highlighted until a position is set.
     */
    int selectedPosition = -1;
    
    public foreasnameAdapter(Context context, int layoutResourceId, ArrayList<foreasname> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        // Both fields start as the same list. Filtering replaces data with new lists but never
        // reassigns Alldata, so an empty query brings back the full set.
        this.Alldata = data;
    }
    
    /**
     * Overridden so the count follows the filtered data list rather than the list held by the
     * superclass.
     */
    @Override
    public int getCount() {
        return this.data.size();
    }
    
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
    
    @Override
    public foreasname getItem(int position) {
        return this.data.get(position);
    }
    
    public foreasname getItemAtPosition(int position) {
        return this.data.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The id is the position in the current filtered list, so the same item can get a
        // different id after the filter changes.
        return position;
    }
    
    
    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults filterResults = new FilterResults();
                // A null or empty query returns all of Alldata. Any other query goes to
                // autocomplete, so the names Anna, Maria and Dan filtered by "an" leave Anna and
                // Dan.
                if (constraint != null && constraint.length() > 0)
                {
                    ArrayList<foreasname> tempList= new ArrayList<foreasname>();
                    
                    // search matching names
                    tempList = autocomplete(constraint.toString());
                    
                    filterResults.values = tempList;
                    filterResults.count = tempList.size();
                }
                
                else
                {
                    // add all list items
                    filterResults.values = Alldata;
                    filterResults.count = Alldata.size();
                }
                
                return filterResults;
            }
            
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results)
            {
                // When there are no results, data becomes an empty list and the list is
                // invalidated rather than just refreshed.
                if (results != null && results.count > 0)
                {
                    data = (ArrayList<foreasname>) results.values;
                    notifyDataSetChanged();
                }
                
                else
                {
                    data = new ArrayList<foreasname>();
                    notifyDataSetInvalidated();
                }
                
            }
        };
        
    }
    
    private ArrayList<foreasname> autocomplete(String input)
    {
        ArrayList<foreasname> result = new ArrayList<foreasname>();
        
        for (foreasname item : Alldata)
        {
            // Matching is a case-insensitive substring test, so "AN" matches "Dan". Every name
            // contains the empty string, so an empty input keeps all items.
            if (item.Name.toLowerCase().contains(input.toLowerCase()) || input.equalsIgnoreCase(""))
            {
                result.add(item);
            }
            
        }
        
        return result;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        View row = convertView;
        ReportHolder holder = null;
        
        // As in the other adapters, a new row is inflated and given a holder, while a recycled row
        // takes its holder from the tag.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            
		new SetOnlyFonts(context, row);
       
            holder = new ReportHolder();
            holder.txtTitle = (TextView) row.findViewById(R.id.text1);
            row.setTag(holder);
        } else {
            holder = (ReportHolder) row.getTag();
        }

        foreasname objectItem = data.get(position);
        holder.txtTitle.setText(objectItem.Name);
        
		// selectedPosition is compared with the position in the filtered list. Both branches set a
		// colour, so a recycled row never keeps the white colour of an earlier selected row.
		if(position == selectedPosition)
			holder.txtTitle.setTextColor(Color.WHITE);			
		else
			holder.txtTitle.setTextColor(Color.parseColor("#393737"));
        
        return row;
    }
    
    /**
     * Caches the row's single TextView so that rebinding skips the view lookup.
     */
    static class ReportHolder {
        TextView txtTitle;
    }
}
