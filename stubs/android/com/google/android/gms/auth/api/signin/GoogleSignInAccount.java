/* Stand-in for Google sign-in (a sign-in service, not rebuilt): signs in the account that the run hands it, and cancels when none is set. */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String displayName, email;
    private final Uri photoUrl;

    public GoogleSignInAccount(String displayName, String email, Uri photoUrl) {
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getDisplayName() { return displayName; }
    public String getEmail() { return email; }
    public Uri getPhotoUrl() { return photoUrl; }
}
