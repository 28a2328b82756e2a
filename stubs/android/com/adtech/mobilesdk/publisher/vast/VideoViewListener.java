/* Stand-in for the ADTECH mobile ads SDK (an ad service, not served): lets the app's ad code run; no ad is ever shown. */
package com.adtech.mobilesdk.publisher.vast;

import com.adtech.mobilesdk.publisher.vast.model.creatives.CompanionAds;
import com.adtech.mobilesdk.publisher.view.OpenLandingPageListener;

import java.util.List;

public interface VideoViewListener {
    void onAdsPrepared();
    void onAdPodStarted(AdType adType, int size);
    void onAdPodProgress(AdType adType, int progress, int duration);
    void onAdPodStopped(AdType adType);
    void onLinearSkipped(AdType adType);
    boolean shouldInterceptLandingPageOpening(String url, OpenLandingPageListener.NonModalLandingPageHandlerCallback callback);
    void onLinearAdStarted(AdType adType, List<CompanionView> companions, CompanionAds.Required required);
    void onLinearAdStopped(AdType adType);
    void onLinearAdError(AdType adType);
    void onAdProgressChanged(AdType adType, int position, int duration);
}
