/* Stand-in for the ADTECH mobile ads SDK (an ad service, not served): lets the app's ad code run; no ad is ever shown. */
package com.adtech.mobilesdk.publisher.vast;

public class AdtechVideoConfiguration {
    public AdtechVideoConfiguration(String appName) { }
    public void setLinearAdTypes(AdType... types) { }
    public void setNetworkId(int id) { }
    public void setSubnetworkId(int id) { }
    public void setDomain(String domain) { }
    public void setAlias(String alias) { }
    public void setLinearAdCountdownEnabled(boolean enabled) { }
}
