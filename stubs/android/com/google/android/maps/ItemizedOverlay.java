/* Stand-in for the old Google Maps v1 add-on (not served): lets the dead overlay code compile. */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay<Item extends OverlayItem> {
    public ItemizedOverlay(Drawable defaultMarker) { }
    protected static Drawable boundCenterBottom(Drawable marker) { return marker; }
    protected abstract Item createItem(int i);
    public abstract int size();
    protected final void populate() { }
}
