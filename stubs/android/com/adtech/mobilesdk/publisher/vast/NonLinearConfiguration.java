/* Stand-in for the ADTECH mobile ads SDK (an ad service, not served): lets the app's ad code run; no ad is ever shown. */
package com.adtech.mobilesdk.publisher.vast;

public class NonLinearConfiguration {
    public enum Placement { TOP, BOTTOM }
    public void setDuration(int seconds) { }
    public void setStartTime(int seconds) { }
    public void setSecondsUntilDismissible(int seconds) { }
    public void setPercentOfMargin(int percent) { }
    public void setPlacement(Placement placement) { }
}
