/* Stand-in for the ADTECH mobile ads SDK (an ad service, not served): lets the app's ad code run; no ad is ever shown. */
package com.adtech.mobilesdk.publisher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.adtech.mobilesdk.publisher.ErrorCause;
import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;

/** Loading answers "no ad" through the callback, as the real banner does when nothing is served. */
public class AdtechBannerView extends FrameLayout {
    private AdtechBannerViewCallback callback;

    public AdtechBannerView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setAdConfiguration(AdtechAdConfiguration configuration) { }
    public void setViewCallback(AdtechBannerViewCallback callback) { this.callback = callback; }
    public void load() { if (callback != null) callback.onAdFailure(ErrorCause.NO_AD); }
    public void stop() { }
}
