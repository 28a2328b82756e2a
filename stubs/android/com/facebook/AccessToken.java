/* Stand-in for the Facebook Login SDK (a sign-in service, not rebuilt): signs in the account that the run hands it, and cancels when none is set. */
package com.facebook;

import org.json.JSONObject;

/** A token for one signed-in account; the account's /me fields travel with it. */
public class AccessToken {
    /** The account the user logs in with on the login screen; set by the run, null = the user cancels. */
    public static JSONObject account;
    static AccessToken current;

    final JSONObject me;

    public AccessToken(JSONObject me) { this.me = me; }

    public static AccessToken getCurrentAccessToken() { return current; }
    public static void setCurrentAccessToken(AccessToken token) { current = token; }
    public boolean isExpired() { return false; }
}
