/*
 * Wraps a Dialog styled with dialog_submit that shows the dialog_sign layout. It takes its message
 * from a string resource and the submit area's background from a drawable, and callers then show,
 * dismiss or query it.
 */
package com.renmeza.teacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeza.teacher.R;

/**签到Dialog**/
public class SignDialog implements View.OnClickListener{
	
	private Dialog dialog;
	private LayoutInflater inflater;
	private View view;
	private TextView dialog_tv;
	private LinearLayout submit_layout;

	/**
	 * resId must be a string resource id and sbmitid a drawable resource id.
	 */
	public SignDialog(Context mContext, int resId, int sbmitid) {
		dialog = new Dialog(mContext, R.style.dialog_submit);
		inflater = LayoutInflater.from(mContext);
		view = inflater.inflate(R.layout.dialog_sign, null);
		dialog_tv = (TextView) view.findViewById(R.id.dialog_tv);
		submit_layout = (LinearLayout) view.findViewById(R.id.submit_layout);
		dialog_tv.setText(resId);
		submit_layout.setBackgroundResource(sbmitid);
		dialog.setContentView(view);
	}
	
	public void showDialog() {
		// Showing always makes the dialog cancelable again, so an earlier setCancelable(false) is
		// lost unless it is called after showDialog.
		dialog.setCancelable(true);
		dialog.show();
	}
	
	public void dismissDialog() {
		dialog.dismiss();
	}

	public boolean isShow() {
		return dialog.isShowing();
	}
	
	public Dialog getDialog() {
		return dialog;
	}
	
	public void setCancelable(boolean is) {
		dialog.setCancelable(is);
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
}
