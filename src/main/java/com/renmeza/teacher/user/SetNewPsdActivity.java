/*
 * Lets the logged-in user set a new password. Two fields feed a submit button that only responds
 * while both fields hold text. sendpassword checks the input in order, then sends the account
 * phone number, the stored password and the new password through APIHttp. On success it calls
 * CommonUtils.removeActivity and closes the screen; on other outcomes it shows a toast and may
 * clear the fields.
 */
package com.renmeza.teacher.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.moudle.LoginMoudle;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.EditTool;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.widget.MyToast;

import org.json.JSONObject;

/**
 * 密码修改
 */
public class SetNewPsdActivity extends BaseActivity {

	private EditText newpwd_et,commitnewpwd_et;
	private ImageView newpwd_clean,commitnewpwd_clean;
	private Button commitnewpwd_btn;
	private TextView setnewpwd_tv;
	
	/**
	 * Created in initView and used by sendpassword for the password request.
	 */
	private APIHttp mAPIHttp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setnewpsd);
		
		init();
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled here; the submit button gets its own anonymous listener
		// from the text watchers.
		if(v == backBtn){
			finish();
		}
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.setnewpwd);
		setBackBtnVisible();
		
		mAPIHttp = new APIHttp(mContext);
		
		newpwd_et = (EditText) findViewById(R.id.newpwd_et);
		commitnewpwd_et = (EditText) findViewById(R.id.commitnewpwd_et);
		newpwd_clean = (ImageView) findViewById(R.id.newpwd_clean);
		commitnewpwd_clean = (ImageView) findViewById(R.id.commitnewpwd_clean);
		commitnewpwd_btn = (Button) findViewById(R.id.commitnewpwd_btn);
		setnewpwd_tv = (TextView) findViewById(R.id.setnewpwd_tv);
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Each field is paired with its own clear icon.
		EditTool.setEditViewClearButton(newpwd_et, newpwd_clean);
		EditTool.setEditViewClearButton(commitnewpwd_et, commitnewpwd_clean);
		newpwd_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// a and b are 1 when a field has text, so (a & b) is 1 only if both are filled.
				// For example, new password "abc123" and an empty confirm field give 1 & 0 = 0, so
				// the button is disabled.
				int a = CommonUtils.isEmpty(newpwd_et)?0:1;
				int b = CommonUtils.isEmpty(commitnewpwd_et)?0:1;
				if ((a & b) == 0) {	//有输入框为空,按钮不可用
					// A null listener makes taps do nothing, and the "no" background shows that
					// state.
					commitnewpwd_btn.setOnClickListener(null);
					commitnewpwd_btn.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
				} else {
					// A new listener replaces the previous one on every text change while both
					// fields are filled.
					commitnewpwd_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							sendpassword();
						}
					});
					commitnewpwd_btn.setBackgroundResource(R.drawable.shape_loginbtu_login);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		// Uses the same rule as the first field, so typing in either field re-checks the button
		// state.
		commitnewpwd_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int a = CommonUtils.isEmpty(newpwd_et)?0:1;
				int b = CommonUtils.isEmpty(commitnewpwd_et)?0:1;
				if ((a & b) == 0) {	//有输入框为空,按钮不可用
					commitnewpwd_btn.setOnClickListener(null);
					commitnewpwd_btn.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
				} else {
					commitnewpwd_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							sendpassword();
						}
					});
					commitnewpwd_btn.setBackgroundResource(R.drawable.shape_loginbtu_login);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	@Override
	protected void initData() {
		// Displays the account phone number held by the LoginMoudle singleton, which is the same
		// value sent in the request.
		setnewpwd_tv.setText(LoginMoudle.getInstance().core_phonenum);
	}
	
	/**发送密码**/
	private void sendpassword() {
		// Each check stops at its first failure and shows one toast. The order is: empty, length,
		// allowed characters, confirm empty, then match.
		if (CommonUtils.isEmpty(newpwd_et)) {
			MyToast.myTosat(mContext, R.drawable.tip_warning, "请输入新密码", Toast.LENGTH_SHORT);
		} else if (newpwd_et.getText().toString().trim().length() < 6 || newpwd_et.getText().toString().trim().length() > 12) {
			MyToast.myTosat(mContext, R.drawable.tip_warning, "新密码不能少于6位或大于12位", Toast.LENGTH_SHORT);
		} else {
			// isPassword receives the untrimmed text, unlike the length check above.
			if (!CommonUtils.isPassword(newpwd_et.getText().toString())) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "密码只能输入英文或数字", Toast.LENGTH_SHORT);
			} else {
				if (CommonUtils.isEmpty(commitnewpwd_et)) {
					MyToast.myTosat(mContext, R.drawable.tip_warning, "请确认新密码", Toast.LENGTH_SHORT);
				} else if (!newpwd_et.getText().toString().equals(commitnewpwd_et.getText().toString())) { //两次输入密码是否一致
					MyToast.myTosat(mContext, R.drawable.tip_warning, "新密码与确认密码不一致", Toast.LENGTH_SHORT);
					// Setting the text to "" fires both watchers, which find the fields empty and
					// disable the button again.
					newpwd_et.setText("");
					newpwd_et.setHint("请输入新密码");
					commitnewpwd_et.setText("");
					commitnewpwd_et.setHint("请确认新密码");
				} else {		//发送密码
					// Sends the phone number and current password from LoginMoudle along with the
					// new password.
					mAPIHttp.sendpassword(LoginMoudle.getInstance().core_phonenum, 
							LoginMoudle.getInstance().stupassword, 
							newpwd_et.getText().toString(), 
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(JSONObject response) {
									// A false rtnStatus shows the server's rtnMsg. A true
									// rtnStatus still needs issign true to count as a successful
									// change.
									if (response.optBoolean("rtnStatus")) {
										if (response.optBoolean("issign")) {
											MyToast.myTosat(mContext, R.drawable.tip_success, "密码修改成功", Toast.LENGTH_SHORT);
											// Runs removeActivity before finish so both happen
											// only on a confirmed change.
											CommonUtils.removeActivity();
											finish();
										} else {
											MyToast.myTosat(mContext, R.drawable.tip_error, "密码修改失败", Toast.LENGTH_SHORT);
											newpwd_et.setText("");
											newpwd_et.setHint("请输入新密码");
											commitnewpwd_et.setText("");
											commitnewpwd_et.setHint("请确认新密码");
										}
									}  else {
										MyToast.myTosat(mContext, R.drawable.tip_error, response.optString("rtnMsg"), Toast.LENGTH_SHORT);
									}
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// Volley errors are only written to the devlog tag, and the
									// fields keep their contents.
									Log.v("devlog", "sendpassword error = " + error.getMessage());
								}
							});
				}
			}
		}
	}
}
