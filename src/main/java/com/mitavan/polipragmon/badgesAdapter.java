/*
 * Binds a list of GetBadges records to rows that show a month/year label and five badge
 * thumbnails, reusing each inflated row through a holder kept in its tag. Each thumbnail loads its
 * string through Picasso at 80x80 pixels, or shows the noimage drawable when the string is too
 * short. Tapping a thumbnail calls enlargesimplephoto with that slot's number, 1 to 5, which opens
 * a dialog for that badge. The context must be an Activity, because rows are inflated through its
 * layout inflater.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class badgesAdapter extends ArrayAdapter<GetBadges> {

    /**
     * getView reads rows straight from this reference by position rather than through getItem, so
     * it must stay the list passed to the constructor.
     */
    ArrayList<GetBadges> data = null;
    Context context;
    int layoutResourceId;

	public badgesAdapter(Context context, int layoutResourceId,
			ArrayList<GetBadges> data) {
		super(context, layoutResourceId, data);
		
		 this.layoutResourceId = layoutResourceId;
		 this.context = context;
		 this.data = data;
		
		}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        BadgeHolder holder = null;

		// Only a new row is inflated and given a holder. A recycled row reuses the holder from its
		// tag, so the six findViewById lookups run once per row view, not once per bind.
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			new SetOnlyFonts(context, row);

			holder = new BadgeHolder();
			holder.txtBadgerowDescription = (TextView) row
					.findViewById(R.id.text1);
			holder.imgAvatar1 = (ImageView) row.findViewById(R.id.avatar1);
			holder.imgAvatar2 = (ImageView) row.findViewById(R.id.avatar2);
			holder.imgAvatar3 = (ImageView) row.findViewById(R.id.avatar3);
			holder.imgAvatar4 = (ImageView) row.findViewById(R.id.avatar4);
			holder.imgAvatar5 = (ImageView) row.findViewById(R.id.avatar5);

			row.setTag(holder);
		} else {
			holder = (BadgeHolder) row.getTag();
		}
		
		GetBadges mybadges= data.get(position);
		
		// A Month of 3 and a Year of 2015 give the label 3/2015.
		holder.txtBadgerowDescription.setText(mybadges.Month +"/" + mybadges.Year);
		
		// An image loads only when the string has two or more characters. An empty or
		// one-character value shows noimage, and a null value throws here.
		if (mybadges.DevotedIMG.length() > 1){
			Picasso.with(context)
		    .load(mybadges.DevotedIMG)
		    .resize(80, 80)
		    .into(holder.imgAvatar1);
			} else {
			// A recycled ImageView may still have a Picasso load pending from its previous row.
			// Cancelling it stops that late image from replacing the noimage drawable set on the
			// next line.
			Picasso.with(context).cancelRequest(holder.imgAvatar1);
			holder.imgAvatar1.setImageResource(R.drawable.noimage);
			}
				
		if (mybadges.DislikeIMG.length() > 1){
			Picasso.with(context)
		    .load(mybadges.DislikeIMG)
		    .resize(80, 80)
		    .into(holder.imgAvatar2);
			} else {
			Picasso.with(context).cancelRequest(holder.imgAvatar2);
			holder.imgAvatar2.setImageResource(R.drawable.noimage);
			}
		
		if (mybadges.FamousIMG.length() > 1){
			Picasso.with(context)
		    .load(mybadges.FamousIMG)
		    .resize(80, 80)
		    .into(holder.imgAvatar3);
			} else {
			Picasso.with(context).cancelRequest(holder.imgAvatar3);
			holder.imgAvatar3.setImageResource(R.drawable.noimage);
			}
		
		if (mybadges.SocialIMG.length() > 1){
			Picasso.with(context)
		    .load(mybadges.SocialIMG)
		    .resize(80, 80)
		    .into(holder.imgAvatar4);
			} else {
			Picasso.with(context).cancelRequest(holder.imgAvatar4);
			holder.imgAvatar4.setImageResource(R.drawable.noimage);
			}
		
		if (mybadges.WorkerIMG.length() > 1){
			Picasso.with(context)
		    .load(mybadges.WorkerIMG)
		    .resize(80, 80)
		    .into(holder.imgAvatar5);
			} else {
			Picasso.with(context).cancelRequest(holder.imgAvatar5);
			holder.imgAvatar5.setImageResource(R.drawable.noimage);
			}

			// Listeners are set again on every bind, replacing the old ones. Each passes a fixed
			// slot number rather than this row's data, so a slot always opens the same badge,
			// whatever the row.
			holder.imgAvatar1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						enlargesimplephoto(v, 1);
				}
			});
			
			holder.imgAvatar2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						enlargesimplephoto(v, 2);
				}
			});
			
			holder.imgAvatar3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						enlargesimplephoto(v, 3);
				}
			});
			
			holder.imgAvatar4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						enlargesimplephoto(v, 4);
				}
			});
			
			holder.imgAvatar5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						enlargesimplephoto(v, 5);
				}
			});

        return row;
    }
	
	/**
	 * Caches the five thumbnails and the label of one row so that rebinding skips the view
	 * lookups.
	 */
	static class BadgeHolder
    {
		ImageView imgAvatar1;
		ImageView imgAvatar2;
		ImageView imgAvatar3;
		ImageView imgAvatar4;
		ImageView imgAvatar5;		
        TextView txtBadgerowDescription;
    }
	
	// Shows the tapped badge (1..5) in a dialog that closes when its image is tapped.
	public void enlargesimplephoto(View image, int badgenumber) {

		final ShowLargeImageDialogBadges custom_dialog = new ShowLargeImageDialogBadges(context);
		// With cancel turned off, the back key and outside taps leave the dialog open; the
		// listener set below is the only way shown to close it.
		custom_dialog.setCancelable(false);
		custom_dialog.show();

		ImageView badge = (ImageView) custom_dialog.findViewById(R.id.icon);
		
		TextView title = (TextView) custom_dialog.findViewById(R.id.title);
		TextView winner = (TextView) custom_dialog.findViewById(R.id.winnerorno);
		
		
		// A badgenumber outside 1 to 5 matches no branch, so the title, text and image keep the
		// values the dialog layout gives them.
		if (badgenumber==1){
			title.setText(R.string.devoted);
			winner.setText(R.string.youarewinner);
			badge.setImageResource(R.drawable.devoted);
		}
		else if (badgenumber==2){
			title.setText(R.string.dislike);
			winner.setText(R.string.youarewinner);
			badge.setImageResource(R.drawable.dislike);
		}
		else if (badgenumber==3){
			title.setText(R.string.famous);
			winner.setText(R.string.youarewinner);
			badge.setImageResource(R.drawable.famous);
		}
		else if (badgenumber==4){
			title.setText(R.string.social);
			winner.setText(R.string.youarewinner);
			badge.setImageResource(R.drawable.social);
		}
		else if (badgenumber==5){
			title.setText(R.string.worker);
			winner.setText(R.string.youarewinner);
			badge.setImageResource(R.drawable.worker);
		}
		
		// The listener can capture custom_dialog because it is final, and tapping the enlarged
		// badge dismisses the dialog.
		badge.setClickable(true);
		badge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				custom_dialog.dismiss();
			}
		});
		
	}
	
}
