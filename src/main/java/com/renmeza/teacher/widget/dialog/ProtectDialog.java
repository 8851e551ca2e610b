/*
 * Notice dialog whose body text links to ProtectPlanActivity. The constructor fills the layout
 * string's format placeholder with an amount and colors a fixed character range. It also makes the
 * final ten characters a colored clickable link that closes the dialog and opens that activity.
 * The dialog is non-cancelable once shown, so only the confirm button or the link closes it.
 */
package com.renmeza.teacher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.school.ProtectPlanActivity;

public class ProtectDialog implements View.OnClickListener{

	private Dialog dialog;
	private LayoutInflater inflater;//获取Layout

	private Button sureBtn;
	private View view;
	private TextView protectTxt;

	
	public ProtectDialog(final Context mContext){
		dialog = new Dialog(mContext, R.style.dialog);
		inflater = LayoutInflater.from(mContext);
		view = inflater.inflate(R.layout.dialog_protect, null);
		sureBtn = (Button) view.findViewById(R.id.sureBtn);
		protectTxt = (TextView)view.findViewById(R.id.protectTxt);
		
		String protextStr = protectTxt.getText().toString();
		// The layout text is used as a format string, so it must hold a placeholder that accepts
		// this string argument.
		protectTxt.setText(String.format(protextStr, "10000元"));
		
		SpannableStringBuilder  sp=new SpannableStringBuilder(protectTxt.getText().toString());   
		// Characters 23 to 28 get the first color, since end index 29 is exclusive. The formatted
		// text must be at least 29 characters long or setSpan throws.
		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#f25b42")), 23, 29,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
		// The clickable span covers the last ten characters: for a 40-character text that is
		// indices 30 to 39. A click dismisses the dialog before starting the activity.
		sp.setSpan(new ClickableSpan() {  
            @Override
            public void onClick(View widget) {   
            	dismissDialog();
            	Intent intent = new Intent();
            	intent.setClass(mContext, ProtectPlanActivity.class);
            	mContext.startActivity(intent);
            }  
       }, protectTxt.getText().toString().length()-10,protectTxt.getText().toString().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		
	   // The same last ten characters are colored. EXCLUSIVE_INCLUSIVE lets the color extend over
	   // text inserted at the end.
	   sp.setSpan(new ForegroundColorSpan(Color.parseColor("#0dbc58")), protectTxt.getText().toString().length()-10,protectTxt.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
		
       protectTxt.setText(sp);
       // Without LinkMovementMethod the TextView would not route touches to the ClickableSpan.
       protectTxt.setMovementMethod(LinkMovementMethod.getInstance()); 
			
		sureBtn.setOnClickListener(this);
		dialog.setContentView(view);
	}
	
	public void showDialog(){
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
