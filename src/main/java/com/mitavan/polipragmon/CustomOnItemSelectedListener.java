/*
 * Item-selection listener whose two callbacks are empty, so selecting an item or losing the
 * selection does nothing.
 */
package com.mitavan.polipragmon;

import android.view.View;
import android.widget.AdapterView;

public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener   {

	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	
}
