/*
 * Lists Report rows, with the same Description search and row recycling as the payments adapter,
 * but with no status label. Alldata keeps the full list, and data is the list the filter last
 * published. The filter runs performFiltering to build matches from Alldata, then publishResults
 * to swap data and notify the list. getView fills nine TextViews from the report at the given
 * position in data.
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

public class PaymentsDosologioAdapter  extends ArrayAdapter<Report>    implements Filterable
{
    /**
     * Must be an Activity, because getView casts it to get the layout inflater.
     */
    Context context;
    int layoutResourceId;
    ArrayList<Report> data = null;
    /**
     * Starts as the same list object as data; searches always read from this one and never change
     * it.
     */
    ArrayList<Report> Alldata = null;

    public PaymentsDosologioAdapter(Context context, int layoutResourceId, ArrayList<Report> objects) {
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
     * Gives the same result as getItem; the position counts within the filtered list.
     */
    public Report getItemAtPosition(int position) {
        return  data.get(position);
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter()
        {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // When there are matches, data is swapped to the new list and the list refreshes.
                // When there are none, data becomes an empty list and the list is invalidated.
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
                // A null or zero-length query publishes Alldata itself, which restores every row.
                if (constraint != null && constraint.length() > 0)
                {
                    ArrayList<Report> FilteredArrayNames = new ArrayList<Report>();

                    FilteredArrayNames = autocomplete(constraint.toString());

                    results.values = FilteredArrayNames;
                    results.count = FilteredArrayNames.size();
                }
                else{
                    results.values = Alldata;
                    results.count = Alldata.size();
                }

                return results;
            }
        };

        return filter;
    }

    /**
     * Case-insensitive substring match on Description. For example, "Dose" and "dose" both match
     * "Evening dose".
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
        // The position doubles as the id, so ids are not stable across searches.
        return position;
    }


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
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ReportHolder holder = null;

        // Views are looked up once per inflated row and kept in the tag; a recycled row reads its
        // holder back from the tag.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            new SetOnlyFonts(context,row);
            holder = new ReportHolder();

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
        // Reads from data, the filtered list, so getView must stay in step with getCount.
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





        // The raw State string is shown as it is.
        holder.txtState.setText(report.State);

        holder.txtLike.setText(report.Like);
        holder.txtDislike.setText(report.Dislike);
        holder.txtRequestid.setText(report.RequestID);


        // The returned row keeps its holder in the tag for later reuse.
        return row;
    }
}
