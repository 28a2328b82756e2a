/*
 * A title-less Dialog that shows R.layout.showdoseisdialog, hands its content root to
 * SetOnlyFonts, and dismisses on the R.id.closecategories button or the back key.
 */
package com.mitavan.polipragmon;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class ShowDoseisDialog extends Dialog implements View.OnClickListener{
	
	Button btn;

	public ShowDoseisDialog(Context context) {
		super(context);
		
	}
	
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		   
		setContentView(R.layout.showdoseisdialog);
		
		View v = getWindow().findViewById(android.R.id.content);
		new SetOnlyFonts(getContext(), v);
		
		
		// The layout must contain R.id.closecategories; otherwise findViewById returns null and
		// the next line throws.
		btn = (Button) findViewById(R.id.closecategories);

		btn.setOnClickListener(this);
	}
 
	@Override
	public void onClick(View v) {
		dismiss();
		
	}
	
	@Override
	public void onBackPressed() {
		dismiss();
	}

}
