/*
 * Shows a list of Report rows with a case-insensitive search on Description and a coloured payment
 * status label. The full list is kept in Alldata, and data holds the rows currently shown. The
 * filter builds a new list from Alldata and then swaps data, and getCount, getItem and getView all
 * read data, so the whole view follows the latest search. getView reuses recycled rows through a
 * tag holder and maps the Comments codes "0" to "3" to a label and colour.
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

public class PaymentsAdapter  extends ArrayAdapter<Report>    implements Filterable
{
    /**
     * getView casts this to Activity to get its inflater, so the adapter must be built with an
     * Activity context.
     */
    Context context;
    int layoutResourceId;
    /**
     * The rows shown now. The filter replaces this reference without changing the list it held.
     */
    ArrayList<Report> data = null;
    /**
     * The unfiltered source for every search. The constructor assigns the same list object to both
     * fields, so until the first filter publishes, data and Alldata are one list.
     */
    ArrayList<Report> Alldata = null;

    /**
     * adapter for showing user payments
     * @param context
     * @param layoutResourceId
     * @param objects
     */

    public PaymentsAdapter(Context context, int layoutResourceId, ArrayList<Report> objects) {
        super(context, layoutResourceId, objects);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = objects;
        this.Alldata = objects;

    }

    @Override
    public int getCount() {
        return data.size();
    }
    @Override
    public Report getItem(int position) {
        return  data.get(position);
    }

    /**
     * Returns the same as getItem; it indexes the filtered list, not Alldata.
     */
    public Report getItemAtPosition(int position) {
        return  data.get(position);
    }

    @Override
        public Filter getFilter() {
            // A new Filter is returned on each call; it keeps no state of its own and works only
            // through the adapter's fields.
            Filter filter = new Filter()
            {
                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results)
                {
                    // Zero matches give an empty list and an invalidated notice. For example,
                    // search "xyz" with no matching Description shows no rows.
                    if (results != null && results.count > 0) {
                        data = (ArrayList<Report>) results.values;
                        notifyDataSetChanged();
                    }
                    else {
                        data = new ArrayList<Report>();
                        notifyDataSetInvalidated();
                    }
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint)
                {
                    FilterResults results = new FilterResults();
                    // A null or empty query brings back the whole list, as when the search box is
                    // cleared.
                    if (constraint != null && constraint.length() > 0)
                    {
                        ArrayList<Report> FilteredArrayNames = new ArrayList<Report>();

                        FilteredArrayNames = autocomplete(constraint.toString());

                        results.values = FilteredArrayNames;
                        results.count = FilteredArrayNames.size();
                    }
                    else{
                        // This hands over the Alldata reference itself, so after publishing, data
                        // is again the same object as Alldata.
                        results.values = Alldata;
                        results.count = Alldata.size();
                    }

                    return results;
                }
            };

            return filter;
        }

    /**
     * Lowercases both sides and tests for a substring. For example, input "RENT" matches
     * Description "House rent" because "house rent" contains "rent". The empty-input test lets
     * every row through, but performFiltering only calls this with a non-empty query.
     */
    private ArrayList<Report> autocomplete(String input) {
        ArrayList<Report> result = new ArrayList<Report>();
        for (Report autocompleteString : Alldata) {
            if (autocompleteString.Description.toLowerCase().contains(input.toLowerCase()) || input.equalsIgnoreCase("")) {
                result.add(autocompleteString);
            }
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the current filtered list, so a row's id changes when a search
        // changes the list.
        return position;
    }


    /**
     * Caches the row's TextViews in the view tag so recycled rows skip findViewById.
     */
    static class ReportHolder
    {
        TextView txtTitle;
        TextView txtComment;
        TextView txtDescription;
        TextView txtsubmitted;
        TextView txtUser;
        TextView txtState;
        TextView txtLike;
        TextView txtDislike;
        TextView txtRequestid;
        TextView ColoredText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ReportHolder holder = null;

        // A new row is inflated and its holder built only when there is no recycled view;
        // otherwise the holder stored in the tag is reused.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            new SetOnlyFonts(context,row);
            holder = new ReportHolder();
            holder.ColoredText = (TextView)row.findViewById(R.id.icon);
            holder.txtTitle = (TextView) row.findViewById(R.id.text1);
            holder.txtDescription = (TextView) row.findViewById(R.id.text2);
            holder.txtsubmitted = (TextView) row.findViewById(R.id.text3);
            holder.txtComment = (TextView) row.findViewById(R.id.text4);
            holder.txtUser = (TextView) row.findViewById(R.id.user);
            holder.txtState = (TextView) row.findViewById(R.id.state);
            holder.txtLike = (TextView) row.findViewById(R.id.like);
            holder.txtDislike = (TextView) row.findViewById(R.id.dislike);
            holder.txtRequestid = (TextView) row.findViewById(R.id.requestid);
            row.setTag(holder);
        } else {
            holder = (ReportHolder) row.getTag();
        }
        // position indexes the filtered data, matching what getCount reported.
        Report report = data.get(position);
        holder.txtTitle.setText(report.Title);
        holder.txtDescription.setText(report.Description);
        holder.txtsubmitted.setText(report.Submitted);

        holder.txtComment.setText(report.Comments);

        holder.txtUser.setText(report.User);



        String state =  report.State;
        String received = context.getResources().getString(R.string.RECEIVED);
        String inprocess = context.getResources().getString(R.string.IN_PROCESS);

        int  color = Color.parseColor("#191970");
        if(state.contains(received))
            color = Color.parseColor("#32cd32");
        else if(state.contains(inprocess))
            color = Color.parseColor("#ff4500");




        holder.txtState.setText(report.State);

        holder.txtLike.setText(report.Like);
        holder.txtDislike.setText(report.Dislike);
        holder.txtRequestid.setText(report.RequestID);


        int green = Color.parseColor("#32cd32");
        int orange = Color.parseColor("#daa520");
        int red = Color.parseColor("#ff0000");

        // Comments codes map as "0" to red notpayed, "1" to green payed, "2" orange pending and
        // "3" red expired. Any other value sets neither text nor colour, so the label keeps
        // whatever the reused row last showed.
        if(report.Comments.equalsIgnoreCase("0")){
            holder.ColoredText.setTextColor(red);
            holder.ColoredText.setText(R.string.notpayed);

        }else   {
            if(report.Comments.equalsIgnoreCase("1")) {
                holder.ColoredText.setTextColor(green);
                holder.ColoredText.setText(R.string.payed);

            }else {
                if(report.Comments.equalsIgnoreCase("2")) {
                    holder.ColoredText.setTextColor(orange);
                    holder.ColoredText.setText(R.string.pending);
                }else {

                    if (report.Comments.equalsIgnoreCase("3")) {
                        holder.ColoredText.setTextColor(red);
                        holder.ColoredText.setText(R.string.expired);
                    }
                }
            }
        }


        // The row is returned with its holder still in the tag, ready for reuse by the list.
        return row;
    }
}
