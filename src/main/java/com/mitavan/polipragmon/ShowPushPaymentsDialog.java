/*
 * An untitled, full-width, content-height dialog showing the showpushpaymentkartela layout, with
 * its content view handed to SetOnlyFonts. Either the closecategories button or the back key
 * dismisses it, with no other action.
 */
package com.mitavan.polipragmon;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

public class ShowPushPaymentsDialog extends Dialog implements View.OnClickListener{

	Button btn;

	public ShowPushPaymentsDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call is placed before setContentView because window features can only be requested
		// before content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showpushpaymentkartela);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		View generalView = findViewById(android.R.id.content);
		new SetOnlyFonts(this.getContext(), generalView);

		btn = (Button)findViewById(R.id.closecategories);
		btn.setOnClickListener(this);

	}

	public void onClick(View view) {
		dismiss();
	}

	public void onBackPressed() {
		this.dismiss();
	}

}
