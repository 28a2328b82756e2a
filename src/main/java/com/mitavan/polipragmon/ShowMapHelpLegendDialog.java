/*
 * A title-less Dialog that shows R.layout.showmaphelplegenddialog at full width, applies
 * SetOnlyFonts to its content root, and dismisses on the R.id.closeload button or the back key.
 */
package com.mitavan.polipragmon;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

public class ShowMapHelpLegendDialog extends Dialog implements View.OnClickListener {

	Button btn;

	public ShowMapHelpLegendDialog(Context context) {
		super(context);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.showmaphelplegenddialog);
		// Full width with height wrapped to the content; done after setContentView so the size
		// applies to the window holding the inflated layout.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		View v = getWindow().findViewById(android.R.id.content);
		new SetOnlyFonts(getContext(), v);

		btn = (Button) findViewById(R.id.closeload);

		btn.setOnClickListener((android.view.View.OnClickListener) this);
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
