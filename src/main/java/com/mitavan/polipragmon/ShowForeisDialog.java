/*
 * A title-less Dialog filling the screen with R.layout.showforeisdialog, with fonts applied
 * through SetOnlyFonts. The R.id.closeload button is the only way to dismiss it, because back is
 * swallowed.
 */
package com.mitavan.polipragmon;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

public class ShowForeisDialog extends Dialog implements View.OnClickListener{
	
	Button btn;

	public ShowForeisDialog(Context context) {
		super(context);
		
	}
	
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		   
		setContentView(R.layout.showforeisdialog);
		// Both dimensions are MATCH_PARENT, so the dialog window takes the full available width
		// and height instead of wrapping its layout.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		View v = getWindow().findViewById(android.R.id.content);
		new SetOnlyFonts(getContext(), v);
		
		
		btn = (Button) findViewById(R.id.closeload);

		btn.setOnClickListener(this);
	}
 
	@Override
	public void onClick(View v) {
		
		
		dismiss();
		
	}
	
	@Override
	public void onBackPressed() {
		// back is ignored; the dialog closes only through its button
	}

}
