/*
 * Map overlay whose markers come from its own list; addOverlay and clear change the list and call
 * populate so the map reads size and createItem again.
 */
package com.mitavan.polipragmon;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class RouteItemizedOverlay extends ItemizedOverlay<OverlayItem> {
	private final ArrayList<OverlayItem> mapOverlays = new ArrayList<OverlayItem>();
	private Context mContext;
	
	public RouteItemizedOverlay(Drawable marker, Context context) {
		// boundCenterBottom anchors the marker at its bottom centre, so the tip of the pin sits on
		// the point.
		super(boundCenterBottom(marker));
		mContext = context;
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mapOverlays.get(i);
	}

	@Override
	public int size() {
		return mapOverlays.size();
	}

	public void clear(){
		mapOverlays.clear();
		populate();
	}
	
	public void addOverlay(OverlayItem overlay) {
	    mapOverlays.add(overlay);
	    this.populate();
	} 
}
