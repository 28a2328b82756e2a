/* Stand-in for the Facebook Login SDK (a sign-in service, not rebuilt): signs in the account that the run hands it, and cancels when none is set. */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);
    void onCancel();
    void onError(FacebookException error);
}
