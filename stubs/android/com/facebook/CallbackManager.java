/* Stand-in for the Facebook Login SDK (a sign-in service, not rebuilt): signs in the account that the run hands it, and cancels when none is set. */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
