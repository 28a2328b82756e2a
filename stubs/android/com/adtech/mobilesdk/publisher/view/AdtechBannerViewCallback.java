/* Stand-in for the ADTECH mobile ads SDK (an ad service, not served): lets the app's ad code run; no ad is ever shown. */
package com.adtech.mobilesdk.publisher.view;

import com.adtech.mobilesdk.publisher.ErrorCause;

public abstract class AdtechBannerViewCallback {
    public void onCustomMediation() { }
    public void onAdLeave() { }
    public void onAdSuspend() { }
    public void onAdResume() { }
    public void onAdSuccess() { }
    public void onAdFailure(ErrorCause cause) { }
    public BannerResizeBehavior onAdWillResize(BannerResizeProperties properties) { return null; }
    public void onAdDidResize(BannerResizeProperties properties) { }
    public boolean shouldInterceptLandingPageOpening(String url, OpenLandingPageListener.NonModalLandingPageHandlerCallback callback) { return false; }
}
