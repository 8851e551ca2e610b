/*
 * Lets the user enter an eight-character authorization code and has the server check it. A
 * TextWatcher keeps the clear icon and the next button in step with whether the field holds text.
 * It does this by swapping the button's click listener between null and the listener that calls
 * checkAuthcode. If the server answers with rtnStatus "true", the code is saved under LOGIN_INFO
 * and SelectNewPosterStyleActivity opens with isShowStyle "1"; any other answer shows the server's
 * rtnMsg. Tapping the apply row opens ApplyAuthorizationCodeActivity and closes this screen.
 */
package com.renmeza.teacher.my.poster;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;

import org.json.JSONObject;

/**
 * 授权码页面
 */
public class AuthorizationCodeActivity extends BaseActivity {
	private RelativeLayout layout_sq;//申请授权码
	private Button btn_next;//下一步按钮
	private ImageView clean;//清除EditText中的文本
	private EditText authcode;//输入授权码editText
	private APIHttp mApiHttp;
	private TextView apply_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authorcode);
		init();

	}

	@Override
	public void onClick(View v) {
		if (v == closeBtn) {
			finish();
		} else if(v == layout_sq){//申请授权码
			startActivitySimple(ApplyAuthorizationCodeActivity.class);
			finish();
		}else if(v == clean){
			authcode.setText("");//清空输入内容
		}

	}

	@Override
	protected void initView() {
		super.initView();
		setCloseBtnVisible();
		layout_sq = (RelativeLayout) findViewById(R.id.layout_sq);
		btn_next = (Button) findViewById(R.id.btn_next);
		clean = (ImageView) findViewById(R.id.clean);
		authcode = (EditText) findViewById(R.id.authcode);//授权码
		btn_next.setClickable(false);
		
		mApiHttp = new APIHttp(mContext);//请求网络
		apply_text = (TextView) findViewById(R.id.apply_text);
		
	}

	@Override
	protected void initListener() {
		super.initListener();
		layout_sq.setOnClickListener(this);
		// onClick has no branch for btn_next, so this registration does nothing. The button only
		// acts once the watcher installs the field listener.
		btn_next.setOnClickListener(this);
		clean.setOnClickListener(this);//清除按钮
		/*
		 * 检测EditText中是否有内容
		 */
		authcode.addTextChangedListener(new TextWatcher() {
			
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The watcher reads the field's current text rather than s. Deleting the last
				// character hides the clear icon, removes the click listener and sets the "no"
				// background. Typing any character reverses all three.
				if ("".equals(authcode.getText().toString())) {//没有内容
					clean.setVisibility(View.GONE);
					btn_next.setOnClickListener(null);//不可以点击
					btn_next.setBackgroundResource(R.drawable.shape_loginbtu_login_no);//腰圆按钮背景没有输入内容
				} else {
					clean.setVisibility(View.VISIBLE);
					btn_next.setOnClickListener(listener);//可以点击
					btn_next.setBackgroundResource(R.drawable.shape_loginbtu_login);//腰圆按钮背景输入内容
				}

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	/**
	 * The watcher installs this on btn_next only while the field has text.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			checkAuthcode();//请求网络
			
		}
	};

	@Override
	protected void initData() {
		apply_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线  
		CommonUtil.addActivity1(this);//存取本页面
	}

	private void checkAuthcode(){
		// The checks run in order: empty, then length other than 8, then isPassword. For example,
		// "abc123" passes the first check but fails the length check and shows "请输入正确授权码".
		if(isEmpty(authcode)){
			toast("请输入授权码");
		}else if(authcode.getText().length() != 8){
			toast("请输入正确授权码");
		}else if(!isPassword(authcode.getText().toString())){
			toast("授权码只能输入英文或数字");
		}else {
			// The progress indicator is cancelled in both the success and error callbacks.
			showProgress();
			mApiHttp.checkAuthcode(UserUtil.getUserKey(mContext),authcode.getText().toString(), new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject jsonObject) {
					cancelProgress();
					Log.v("silen", "jsonObject = "+jsonObject.toString());
					// optString returns "" for a missing key, so an answer without rtnStatus takes
					// the else branch.
					if(jsonObject.optString("rtnStatus").equals("true")){
						//保存授权码本地
						SharedPreferences settings = mContext.getSharedPreferences(
								"LOGIN_INFO", 0);
						// The field is read when the response arrives, so the saved value is
						// whatever text the field holds at that moment.
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("authcode",authcode.getText().toString());
						editor.commit();
						
						Intent intent = new Intent();
						intent.putExtra("isShowStyle", "1");
						intent.setClass(mContext, SelectNewPosterStyleActivity.class);
						startActivity(intent);
						finish();
					}else{
						toast(jsonObject.optString("rtnMsg"));
					}
				
				}


			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					// Errors are only logged, so the user sees the progress indicator close with
					// no message.
					cancelProgress();
					Log.v("silen", "error = "+error.getMessage());
				}
			});
		}
	}
}
