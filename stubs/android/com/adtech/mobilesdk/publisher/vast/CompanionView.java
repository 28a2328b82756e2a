/* Stand-in for the ADTECH mobile ads SDK (an ad service, not served): lets the app's ad code run; no ad is ever shown. */
package com.adtech.mobilesdk.publisher.vast;

import android.content.Context;
import android.view.View;

public class CompanionView extends View {
    private final AdType adType;

    public CompanionView(Context context, AdType adType) { super(context); this.adType = adType; }
    public AdType getAdType() { return adType; }
    public void setCompanionViewListener(CompanionViewListener listener) { }
}
