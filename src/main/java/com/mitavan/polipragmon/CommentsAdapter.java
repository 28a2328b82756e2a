/*
 * Shows an array of Comment objects as list rows, each with the comment text and its submission
 * time. getView inflates a row only when no recycled view is given. It caches the row's two
 * TextViews in a CommentHolder stored as the row's tag, then fills them from the array entry at
 * that position.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CommentsAdapter extends ArrayAdapter<Comment> {
	 
    Context context; 
    int layoutResourceId;    
    /**
     * The same array is given to the ArrayAdapter base, which supplies the row count, so positions
     * passed to getView fall inside it.
     */
    Comment[] data = null;
    
    public CommentsAdapter(Context context, int layoutResourceId, Comment[] data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	CommentHolder holder = null;
        if(convertView == null)
        {
            // The cast requires the context to be an Activity.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            // Fonts are applied only when a row is first inflated.
            new SetOnlyFonts(context,convertView);
                    
            holder = new CommentHolder();
            holder.txtCommentDescription = (TextView)convertView.findViewById(R.id.text1);
            holder.txtWhenSubmitted = (TextView)convertView.findViewById(R.id.text2);
                        
            convertView.setTag(holder);
        }
        else
        {
            holder = (CommentHolder)convertView.getTag();
        }
        
        // Both texts are overwritten on every call, so a recycled row keeps nothing from the
        // comment it showed before.
        Comment Comments = data[position];
        holder.txtCommentDescription.setText(Comments.CommentDescription);
        holder.txtWhenSubmitted.setText(Comments.WhenSubmitted);
              
        
        return convertView;
    }
    
    static class CommentHolder
    {
        TextView txtCommentDescription;
        TextView txtWhenSubmitted;
    }
}
