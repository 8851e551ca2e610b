/*
 * Shows a non-cancelable message dialog whose text and background come from resource IDs given to
 * the constructor; the caller closes it through dismissDialog.
 */
package com.renmeza.teacher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeza.teacher.R;

public class SignDialog implements View.OnClickListener {
	
	private Dialog dialog;
	private LayoutInflater inflater;
	private View view;
	private TextView dialog_tv;
	private LinearLayout submit_layout;
	
	/**
	 * stringId goes to setText and submitbgId becomes the background of submit_layout, so both
	 * must be valid resource IDs; the content is fixed once built.
	 */
	public SignDialog(Context mContext,int stringId,int submitbgId) {
		dialog = new Dialog(mContext, R.style.dialog_submit);
		inflater = LayoutInflater.from(mContext);
		view = inflater.inflate(R.layout.dialog_sign, null);
		dialog_tv = (TextView) view.findViewById(R.id.dialog_tv);
		submit_layout = (LinearLayout) view.findViewById(R.id.submit_layout);
		dialog_tv.setText(stringId);
		submit_layout.setBackgroundResource(submitbgId);
		dialog.setContentView(view);
	}

	public void showDialog() {
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onClick(View arg0) {
		
		
	}

	public void dismissDialog() {
		dialog.dismiss();
	}

	public boolean isShow() {
		return dialog.isShowing();
	}

	public Dialog getDialog(){
		return this.dialog;
	}
	
	/**
	 * showDialog always sets cancelable to false, so this only holds when called after showDialog.
	 */
	public void setCancelable(boolean is){
		this.dialog.setCancelable(is);
	}
}
