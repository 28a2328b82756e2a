package com.mitavan.polipragmon;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

/**
 * Dialog that edits one attribute of a report; MyExpandableAdapterMetadata shows the input that
 * fits the attribute's datatype and replaces the listener of closeload.
 */
public class ShowAttributeDialog extends Dialog implements View.OnClickListener{
	
	Button btn;

	public ShowAttributeDialog(Context context) {
		super(context);
		
	}
	
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		   
		setContentView(R.layout.showattributedialog);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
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
		dismiss();
	}

}
