/*
 * Lists payment history Report rows with the same Description search and row recycling as the
 * other payment adapters, plus two extra columns. Alldata holds every row, and data holds the rows
 * last published by the filter. getCount, getItem and getView read only data. Each row shows the
 * report's Comments value as the payment type and its User value as the amount, as well as in
 * their usual fields.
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

public class PaymentsHistoryAdapter  extends ArrayAdapter<Report>    implements Filterable
{
    /**
     * getView casts this to Activity for its inflater, so an Activity must be passed in.
     */
    Context context;
    int layoutResourceId;
    ArrayList<Report> data = null;
    /**
     * The full list that every search starts from; the constructor sets it to the same object as
     * data.
     */
    ArrayList<Report> Alldata = null;

    public PaymentsHistoryAdapter(Context context, int layoutResourceId, ArrayList<Report> objects) {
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
     * Same as getItem, indexed within the currently filtered rows.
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
                // An empty or null result leaves an empty list and an invalidated notice rather
                // than the previous rows.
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
                // A non-empty query filters through autocomplete; otherwise Alldata is published
                // as it is.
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
     * Matches when the lowercased Description contains the lowercased input. For example, "card"
     * matches "Card payment" but not "Cash".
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
        // The id follows the position in the filtered list.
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
        /**
         * The two extra columns of this layout, bound to R.id.type and R.id.amount.
         */
        TextView PaymentType;
        TextView PaymentAmount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ReportHolder holder = null;

        // The holder with all eleven views is built only for a newly inflated row; recycled rows
        // take it from the tag.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            new SetOnlyFonts(context,row);
            holder = new ReportHolder();
            holder.PaymentType = (TextView) row.findViewById(R.id.type);
            holder.PaymentAmount =(TextView) row.findViewById(R.id.amount);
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
        // position indexes data, the list that getCount reported.
        Report report = data.get(position);
            // Comments fills the type column and User fills the amount column; the same two values
            // are written again below into txtComment and txtUser.
            holder.PaymentType.setText(report.Comments);
            holder.PaymentAmount.setText(report.User);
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





        // The State text is shown without change.
        holder.txtState.setText(report.State);

        holder.txtLike.setText(report.Like);
        holder.txtDislike.setText(report.Dislike);
        holder.txtRequestid.setText(report.RequestID);


        // The row goes back to the list with its holder tag, ready for reuse.
        return row;
    }
}
