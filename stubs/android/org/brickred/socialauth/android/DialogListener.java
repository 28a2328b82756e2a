/* Stand-in for socialauth-android (a sign-in service, not rebuilt): signs in the account that the run hands it, and cancels when none is set. */
package org.brickred.socialauth.android;

import android.os.Bundle;

public interface DialogListener {
    void onComplete(Bundle values);
    void onError(SocialAuthError error);
    void onCancel();
    void onBack();
}
