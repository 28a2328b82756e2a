/*
 * Fills legend list rows: each CampaignListRow's points text goes into a TextView, and its
 * description names a PNG icon loaded from the app's external files directory. Rows are recycled
 * through a holder stored as the view tag, so findViewById and font setup run only when a row is
 * first inflated.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class LegendAdapter extends ArrayAdapter<CampaignListRow> {
	Context context;
	int layoutResourceId;
	ArrayList<CampaignListRow> data = null;

	public LegendAdapter(Context context, int layoutResourceId,
			ArrayList<CampaignListRow> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		FaqHolder holder = null;

		if (row == null) {
			// The context must be an Activity, since its inflater is taken through a cast.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			new SetOnlyFonts(context, row);
			holder = new FaqHolder();

			holder.CategoryIcon = (ImageView) row.findViewById(R.id.sunimage);

			holder.txtExplain = (TextView) row.findViewById(R.id.explain);

			row.setTag(holder);
		} else {
			holder = (FaqHolder) row.getTag();
		}

		CampaignListRow legend = data.get(position);

		holder.txtExplain.setText(legend.points);
		String imagename = legend.description;
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 2 halves width and height, so a 96×96 icon decodes to 48×48 using a quarter
		// of the memory.
		options.inSampleSize = 2;
		bitmap = BitmapFactory.decodeFile(context.getExternalFilesDir(null)
				.getAbsolutePath()
				+ "/polipragmon/categoryimages/"
				+ imagename
				+ ".png", options);
		Uri imageUri = Uri.fromFile(new File(context
				.getExternalFilesDir(null).getAbsolutePath()
				+ "/polipragmon/categoryimages/" + imagename + ".png"));
		// decodeFile yields null when the file is missing or unreadable, and setting null clears
		// the icon, so a recycled row does not keep the previous row's image.
		holder.CategoryIcon.setImageBitmap(bitmap);

		return row;
	}

	static class FaqHolder {

		ImageView CategoryIcon;
		TextView txtExplain;
	}
}
