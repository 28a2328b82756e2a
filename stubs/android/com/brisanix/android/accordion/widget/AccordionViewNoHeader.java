/* Replacement for the accordion widget's AccordionViewNoHeader (not served): an AccordionView without section headers. */
package com.brisanix.android.accordion.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AccordionViewNoHeader extends AccordionView {
    public AccordionViewNoHeader(Context context, AttributeSet attrs) { super(context, attrs); }
}
