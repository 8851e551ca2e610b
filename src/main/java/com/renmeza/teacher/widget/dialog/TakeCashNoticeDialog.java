/*
 * Shows a notice dialog whose only wired control, the tv_enter_notice view, dismisses it.
 */
package com.renmeza.teacher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renmeza.teacher.R;

public class TakeCashNoticeDialog {
	private Dialog dialog;
	private LayoutInflater inflater;
	private View view;
	private TextView tv_enter;

	public TakeCashNoticeDialog( Context context) {

		dialog = new Dialog(context, R.style.dialog);
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.activity_dialog_takecash_notice, null);
		tv_enter = (TextView) view.findViewById(R.id.tv_enter_notice);

		dialog.setContentView(view);
	}

	/**
	 * The click listener is attached after show on every call, replacing the previous one;
	 * cancelable is never changed, so the dialog keeps the platform default.
	 */
	public void showDialog() {

		dialog.show();
		setListener();

	}

	public Window getWindow() {

		return dialog.getWindow();
	}

	public void setListener() {
		
		tv_enter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				
			}
		});
		
	}

}
