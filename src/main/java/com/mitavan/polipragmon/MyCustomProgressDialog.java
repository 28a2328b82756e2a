package com.mitavan.polipragmon;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

/**
 * The app's waiting spinner: an indeterminate ProgressDialog the user cannot cancel, showing the
 * CustomProgressBar animation in place of the platform spinner.
 */
public class MyCustomProgressDialog extends ProgressDialog {

	public static ProgressDialog ctor(Context context) {
		MyCustomProgressDialog dialog = new MyCustomProgressDialog(context);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		return dialog;
	}

	public MyCustomProgressDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(new CustomProgressBar(getContext()));
	}
}
