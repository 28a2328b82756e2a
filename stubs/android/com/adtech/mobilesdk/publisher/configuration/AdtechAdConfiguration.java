/* Stand-in for the ADTECH mobile ads SDK (an ad service, not served): lets the app's ad code run; no ad is ever shown. */
package com.adtech.mobilesdk.publisher.configuration;

public class AdtechAdConfiguration {
    public AdtechAdConfiguration(String appName) { }
    public void setAlias(String alias) { }
    public void setDomain(String domain) { }
    public void setNetworkId(int id) { }
    public void setSubnetworkId(int id) { }
}
