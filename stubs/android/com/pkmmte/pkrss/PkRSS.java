/* Replacement for PkRSS (not served): the entry point that loads RSS feeds. */
package com.pkmmte.pkrss;

import android.content.Context;

public class PkRSS {
    private static PkRSS singleton;

    public static void setSingleton(PkRSS pkRSS) { singleton = pkRSS; }

    public static PkRSS with(Context context) {
        if (singleton == null) singleton = new PkRSS();
        return singleton;
    }

    public RequestCreator load(String url) { return new RequestCreator(url); }
}
