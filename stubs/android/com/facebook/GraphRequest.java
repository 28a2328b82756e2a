/* Stand-in for the Facebook Login SDK (a sign-in service, not rebuilt): signs in the account that the run hands it, and cancels when none is set. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import org.json.JSONObject;

/** Answers /me from the signed-in account, and DELETE /me/permissions by revoking the token. */
public class GraphRequest {
    public interface Callback { void onCompleted(GraphResponse response); }
    public interface GraphJSONObjectCallback { void onCompleted(JSONObject object, GraphResponse response); }

    private final AccessToken token;
    private final HttpMethod method;
    private final Callback callback;
    private GraphJSONObjectCallback meCallback;

    public GraphRequest(AccessToken token, String path, Bundle parameters, HttpMethod method, Callback callback) {
        this.token = token;
        this.method = method;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        GraphRequest request = new GraphRequest(token, "/me", null, HttpMethod.GET, null);
        request.meCallback = callback;
        return request;
    }

    public void setParameters(Bundle parameters) { }

    /** As a reply from the network, it comes after the screen has drawn its next frame. */
    public void executeAsync() {
        Choreographer.getInstance().postFrameCallback(frame -> new Handler(Looper.getMainLooper()).post(() -> {
            if (meCallback != null) {
                meCallback.onCompleted(token == null ? null : token.me, new GraphResponse());
            } else {
                if (method == HttpMethod.DELETE && AccessToken.current == token) AccessToken.current = null;
                callback.onCompleted(new GraphResponse());
            }
        }));
    }
}
