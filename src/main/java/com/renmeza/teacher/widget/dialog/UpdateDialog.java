/*
 * Shows a non-cancelable update prompt with the version name and one text line per entry of a JSON
 * log array, while the caller decides what the update button does.
 */
package com.renmeza.teacher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeza.teacher.R;

import org.json.JSONArray;

/**
 * 升级框
 * 
 * 
 */
public class UpdateDialog {
	
	private Dialog dialog;
	private LayoutInflater inflater;
	private View view;
	private TextView update,versionNameTxt;
	private LinearLayout updateContentLayout;
	private Context context;
	
	public UpdateDialog(Context mContext,String versionName,JSONArray logArray) {
		dialog = new Dialog(mContext, R.style.dialog_submit);
		// context is stored before setUpdateContent runs because that method creates its TextViews
		// and reads the text color through it.
		context = mContext;
		inflater = LayoutInflater.from(mContext);
		view = inflater.inflate(R.layout.dialog_update, null);
		update = (TextView) view.findViewById(R.id.update);
		versionNameTxt = (TextView)view.findViewById(R.id.versionNameTxt);
		updateContentLayout = (LinearLayout)view.findViewById(R.id.updateContentLayout);
		dialog.setContentView(view);
		versionNameTxt.setText(versionName);
		setUpdateContent(logArray);
	}

	/**
	 * Appends one 14sp TextView per array element in order, using optString so a non-string
	 * element shows its string form; a null or empty array leaves the layout as inflated.
	 */
	private void setUpdateContent(JSONArray logArray){
		if(logArray != null && logArray.length()!=0){
			for(int i=0;i<logArray.length();i++){
				TextView textView = new TextView(context);
				textView.setText(logArray.optString(i));
				textView.setTextColor(context.getResources().getColor(R.color.text_dark));
				textView.setTextSize(14f);
				updateContentLayout.addView(textView);
			}
		}
	}
	
	/**
	 * Back presses and outside touches cannot close it, so dismissal depends on the listener or
	 * dismissDialog.
	 */
	public void showDialog(View.OnClickListener updateListener) {
		update.setOnClickListener(updateListener);
				dialog.setCancelable(false);
				dialog.show();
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
	
	public void setCancelable(boolean is){
		this.dialog.setCancelable(is);
	}
}
