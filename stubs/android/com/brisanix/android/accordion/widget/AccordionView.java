/* Replacement for the accordion widget's AccordionView (not served): a vertical layout whose children are the sections, each shown, hidden or toggled. */
package com.brisanix.android.accordion.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AccordionView extends LinearLayout {
    public AccordionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public int getSectionVisibility(int section) { return getChildAt(section).getVisibility(); }

    public void setSectionVisibility(int section, int visibility) { getChildAt(section).setVisibility(visibility); }

    public void toggleSection(int section) {
        setSectionVisibility(section, getSectionVisibility(section) == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
