/* Stand-in for Google sign-in (a sign-in service, not rebuilt): signs in the account that the run hands it, and cancels when none is set. */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /** The account the user signs in with on the sign-in screen; set by the run, null = the user cancels. */
    public static GoogleSignInAccount account;
    static GoogleSignInAccount signedIn;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) { return new GoogleSignInClient(); }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (account == null) return new Task<>(null, new ApiException(12501));
        signedIn = account;
        return new Task<>(account, null);
    }
}
