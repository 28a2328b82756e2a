/* Stand-in for Google sign-in (a sign-in service, not rebuilt): signs in the account that the run hands it, and cancels when none is set. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    public Intent getSignInIntent() { return new Intent(ACTION_SIGN_IN); }
    public void signOut() { GoogleSignIn.signedIn = null; }
    public void revokeAccess() { GoogleSignIn.signedIn = null; }
}
