/* Stand-in for socialauth-android (a sign-in service, not rebuilt): signs in the account that the run hands it, and cancels when none is set. */
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {
    void onExecute(String provider, T t);
    void onError(SocialAuthError error);
}
