/*
 * Shows a dialog where the user types the text from a generated check-code picture. The
 * constructor inflates the layout and draws the first bitmap from the shared Code singleton, and
 * showDialog wires the buttons. On submit, the typed text is compared, ignoring case, with Code's
 * current code. On a match the owning activity is told to send its message code and the dialog
 * closes; otherwise a toast asks for input or a retry.
 */
package com.renmeza.teacher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeza.teacher.R;
import com.renmeza.teacher.tool.Code;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.user.BindPhoneNumActivity;
import com.renmeza.teacher.user.LoginActivity;
import com.renmeza.teacher.user.RegisterActivity;

public class CheckPicCodeDialog {

	private Dialog dialog;
	private View view;
	private TextView cancel,submit;
	private TextView tv_next_pic;
	private ImageView img_jjma;
	private EditText et_jjma;
	private Context mContext;
	/**
	 * Chooses which activity the submit step calls: 0 RegisterActivity, 1 LoginActivity, 2
	 * BindPhoneNumActivity. mContext must be an instance of that activity or the cast on submit
	 * fails.
	 */
	private int mType;
	
	/**
	 * @param mContext
	 * @param type 当 type == 0时，选择注册方式，当 type == 1 时，选择登录方式，当 type == 2 时，绑定手机号
	 */
	public CheckPicCodeDialog(Context mContext,int type){
		this.mContext = mContext;
		this.mType = type;
		dialog = new Dialog(mContext, R.style.dialog);
		view = LayoutInflater.from(mContext).inflate(R.layout.activity_pic_code_view, null);
		
		et_jjma = (EditText) view.findViewById(R.id.et_jjma);
		tv_next_pic = (TextView) view.findViewById(R.id.tv_next_pic);
		submit = (TextView) view.findViewById(R.id.submit);
		cancel = (TextView) view.findViewById(R.id.cancel);
		img_jjma = (ImageView) view.findViewById(R.id.img_jjma);
		
		// The first picture is drawn at construction, so the dialog opens with one; submit later
		// reads the expected text from the same Code singleton.
		img_jjma.setImageBitmap(Code.getInstance().createBitmap());
				
		dialog.setContentView(view);
	}
	
	public void showDialog(){
		dialog.show();
		// Listeners are attached only once the dialog is shown, so the buttons do nothing before
		// showDialog; showing again sets them anew, replacing the previous ones.
		setListener();
	}
	
	public Window getWindow(){
		return dialog.getWindow();
	}
	
	private void setListener(){
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		//点击刷新生成下一个图片的验证码
		tv_next_pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only the image is replaced here; submit compares against whatever
				// Code.getInstance().getCode() returns at the moment of the click.
				img_jjma.setImageBitmap(Code.getInstance().createBitmap());
			}
		});
		
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String phoneCode = et_jjma.getText().toString();//软件中输入的验证码
				String realCode = Code.getInstance().getCode();//自己生成的真正的验证码
				Log.v("silen", "realCode == "+realCode);
				Log.v("silen", "phoneCode == "+phoneCode);
				// Case is ignored, so typing abcd matches a generated ABCD. With a type other than
				// 0, 1 or 2, a match only closes the dialog.
				if(phoneCode.equalsIgnoreCase(realCode)){
					if(mType == 0){
						((RegisterActivity)mContext).sendmessagecode();
						
					}else if(mType == 1){
						((LoginActivity)mContext).sendMsg();
					}else if(mType == 2){
						((BindPhoneNumActivity)mContext).sendmessagecode();
					}
					dialog.dismiss();
				}else{
					// A wrong entry keeps the dialog open and the picture unchanged; the empty
					// check only picks which toast is shown.
					if(CommonUtils.isEmpty(et_jjma.getText().toString())){
						Toast.makeText(mContext, "请输入校验码", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mContext, "您输入的校验码错误，请重新输入", Toast.LENGTH_SHORT).show();
					}
					
				}
				
			}
		});
	}
	
}
