/*
 * Simple notice dialog with one confirm button. showDialog makes it non-cancelable, so back and
 * outside touches do not close it. The confirm button or dismissDialog is then the only way out,
 * unless setCancelable(true) is called after showing.
 */
package com.renmeza.teacher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renmeza.teacher.R;

public class JinpaiDialog implements View.OnClickListener{

	private Dialog dialog;
	private LayoutInflater inflater;//获取Layout

	private Button sureBtn;
	private View view;
	private TextView promtTxt;

	
	public JinpaiDialog(Context mContext){
		dialog = new Dialog(mContext, R.style.dialog);
		inflater = LayoutInflater.from(mContext);
		view = inflater.inflate(R.layout.dialog_gold, null);
		sureBtn = (Button) view.findViewById(R.id.sureBtn);
		promtTxt = (TextView)view.findViewById(R.id.promtTxt);
			
		sureBtn.setOnClickListener(this);
		dialog.setContentView(view);
	}
	
	public void showDialog(){
		// This runs on every show, so a setCancelable(true) made before showDialog is overridden.
		dialog.setCancelable(false);
		dialog.show();
	}
	
	@Override
	public void onClick(View v) {
	
		if(v == sureBtn){
			dismissDialog();
		}
	}
	
	public void dismissDialog(){
		dialog.dismiss();
	}
	
	public boolean isShow(){
		return dialog.isShowing();
	}
	
	public Dialog getDialog(){
		return this.dialog;
	}
	
	public void setCancelable(boolean is)
	{
		dialog.setCancelable(is);
	}
}
