/*
 * A title-less Dialog showing R.layout.showlargeimagedialog with fonts set through SetOnlyFonts.
 * The R.id.closecategories button dismisses it, and back has no override here, so Dialog's default
 * cancel handling applies.
 */
package com.mitavan.polipragmon;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class ShowLargeImageDialog extends Dialog implements View.OnClickListener{
	
	Button btn;

	public ShowLargeImageDialog(Context context) {
		super(context);
		
	}
	
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		   
		setContentView(R.layout.showlargeimagedialog);
		
		View root = getWindow().findViewById(android.R.id.content);
		// The SetOnlyFonts instance is not kept; it is only given the content root once.
		new SetOnlyFonts(getContext(), root);
		
		btn = (Button) findViewById(R.id.closecategories);

		btn.setOnClickListener(this);
	}
 
	@Override
	public void onClick(View v) {
		dismiss();
		
	}

}
