/* Stand-in for Google Play services (not served): lets the app's code run here. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /**
     * In this stub it does nothing and no callback fires, unlike Play services, which connects
     * asynchronously.
     */
    public void connect() { }
    public void disconnect() { }

    public static class Builder {
        public Builder(Context context) { }
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) { return this; }
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) { return this; }
        public Builder addApi(Api api) { return this; }
        public Builder addScope(Scope scope) { return this; }
        public GoogleApiClient build() { return new GoogleApiClient(); }
    }
}
