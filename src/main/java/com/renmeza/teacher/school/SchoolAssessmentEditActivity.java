/*
 * Lets the user write a comment on one school and submit it. The school key and reneralkey arrive
 * as intent extras, the device id is read in initData, and a text watcher with a Handler keeps a
 * countdown of the 250 characters left. Pressing the send button stamps the current time into
 * evaltime and posts everything through APIHttp, and a successful reply closes the screen.
 */
package com.renmeza.teacher.school;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.widget.MyToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class SchoolAssessmentEditActivity extends BaseActivity {
	
	protected APIHttp mApiHttp;
	//输入评论内容
	private EditText comment_et;
	//剩余字数
	private TextView tv_num;
	//发表按钮
	private Button sendCommentContent_btn;

	/**
	 * Both keys are filled from intent extras in initView and sent unchanged with each submission.
	 */
	private String schoolkey = "";//学校key
	private String  reneralkey = "";//学校总评分的key
	private String evaltime = "";//评论时间
	private String deviceid = "";//设备id
	
	private SimpleDateFormat format;//格式化时间
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoolassessmentedit);
		init();
	}
	/**
	 * Back and send are told apart by comparing the view with the fields; an empty comment shows a
	 * warning and sends nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
			overridePendingTransition(R.anim.activity_from_bottom_exit, R.anim.activity_from_bottom_enter1);
		}else if(v == sendCommentContent_btn){
			if(CommonUtils.isEmpty(comment_et)){
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请输入评论", Toast.LENGTH_SHORT);
				return;
			}else{
				// The time is taken just before sending, so it records the moment of submission
				// rather than of opening the screen.
				evaltime = getDateTimeStr();
				SetSchoolEvaluate(true);
			}
		}
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.schoolassessment);
		setBackBtnVisible();
		mApiHttp = new APIHttp(mContext);
		schoolkey = getIntent().getStringExtra("schoolkey");
		reneralkey = getIntent().getStringExtra("reneralkey");
		comment_et = (EditText) findViewById(R.id.comment_et);
		tv_num = (TextView)findViewById(R.id.tv_commentNum);
		sendCommentContent_btn = (Button) findViewById(R.id.sendCommentContent_btn);
	}

	@Override
	protected void initListener() {
		super.initListener();
		sendCommentContent_btn.setOnClickListener(this);
		//获取输入框输入事件
		comment_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// An empty field resets the counter straight away; other lengths go through
				// message 17 so that handler_num does the arithmetic.
				if(comment_et.getText().length() == 0){
					tv_num.setText("250");
				}else{
					handler_num.sendEmptyMessage(17);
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
	private Handler handler_num = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 17){
				// For example, 30 characters typed gives 250 - 30 = "220".
				tv_num.setText(250 - comment_et.getText().length()+ "");
			}
			// This check runs for every message, so each edit at or past 250 characters raises the
			// toast again.
			if(comment_et.getText().length()>=250){
				toast("输入字符超过限制");
			}
		};
	};

	@Override
	protected void initData() {
		deviceid = CommonUtils.getDeviceID(mContext);
	}
	
	/**
	 * The progress dialog opened here is closed in both callbacks. Only a reply with rtnStatus
	 * true finishes the activity; a false one leaves the text in place for another try, and a
	 * network error is only logged.
	 */
	private void SetSchoolEvaluate(Boolean showProgress){
		if(showProgress) showProgress();
		mApiHttp.SetSchoolEvaluate(schoolkey, comment_et.getText().toString(), evaltime
				, reneralkey, deviceid, "", "",new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				cancelProgress();
				System.out.println("SetSchoolEvaluate = " + arg0.toString());
				if(arg0.optBoolean("rtnStatus")){
					MyToast.myTosat(mContext, R.drawable.tip_success, "评价成功", Toast.LENGTH_SHORT);
					finish();
				}else{
					MyToast.myTosat(mContext, R.drawable.tip_error, "评价失败", Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				cancelProgress();
				Log.v("silen", "error = " + arg0.getMessage());
			}
		});
	}
	
	//获取系统当前时间
	private String getDateTimeStr() {
		// The format is created once on first use and then reused; its pattern gives local 24-hour
		// time to the second.
		if (format == null) {
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
		return format.format(new Date());
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called, so only the back key gets handling here, with the same exit
        // animation as the back button, and false is returned for every key.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            overridePendingTransition(R.anim.activity_from_bottom_exit, R.anim.activity_from_bottom_enter1);
        }
        return false;
    }
	
}
