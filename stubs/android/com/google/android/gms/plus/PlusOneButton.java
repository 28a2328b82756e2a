/* Stand-in for Google+ (shut down; not served): a plain button that does nothing. */
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {
    public PlusOneButton(Context context, AttributeSet attrs) { super(context, attrs); setText("+1"); }
    public void initialize(String url, int requestCode) { }
}
