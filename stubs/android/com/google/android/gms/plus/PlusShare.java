/* Stand-in for Google+ (shut down; not served): builds a plain text share intent. */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;

public class PlusShare {
    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND);

        public Builder(Activity activity) { }
        public Builder setText(String text) { intent.putExtra(Intent.EXTRA_TEXT, text); return this; }
        public Builder setType(String type) { intent.setType(type); return this; }
        public Intent getIntent() { return intent; }
    }
}
