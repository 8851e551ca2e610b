/*
 * Two-choice dialog for the poster style screen. Cancel just closes it, while the style row closes
 * it and then asks the host activity to change the poster style. Listeners are set in showDialog,
 * so clicks are wired only after the first show.
 */
package com.renmeza.teacher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.renmeza.teacher.R;
import com.renmeza.teacher.my.poster.SelectNewPosterStyleActivity;

public class ChgPosterStyleDialog {

	private Dialog dialog;
	private View view;
	private RelativeLayout layout_chg_cancel,layout_chg_style;
	
	/**
	 * Must be a SelectNewPosterStyleActivity, because the style click casts it without a check.
	 */
	private Context mContext;
	
	public ChgPosterStyleDialog(Context cxt){
		this.mContext = cxt;
		dialog = new Dialog(cxt, R.style.dialog);
		view = LayoutInflater.from(cxt).inflate(R.layout.chg_poster_style_view, null);
		layout_chg_style = (RelativeLayout) view.findViewById(R.id.layout_chg_style);
		layout_chg_cancel = (RelativeLayout) view.findViewById(R.id.layout_chg_cancel);
		dialog.setContentView(view);
	}
	
	public void showDialog(){
		dialog.show();
		setListener();
	}
	
	public Window getWindow(){
		return dialog.getWindow();
	}
	
	public void setListener(){
		layout_chg_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		
		layout_chg_style.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog is dismissed before the activity call, so it is already closed while
				// chgPosterStyleInfo runs.
				dialog.dismiss();
				//调用选择新的样式的接口
				((SelectNewPosterStyleActivity)mContext).chgPosterStyleInfo();
			}
		});
	}
}
