/*
 * Lets the user pick up to five personality labels from 46 check boxes, then either hands the
 * comma-joined choice back to the caller or saves it to the server. The type_str extra holds an
 * earlier choice, which initData uses to pre-check matching boxes. The skepttype extra picks the
 * mode: "1" returns the string as the result extra character, and "2" sends it through
 * UpdateTeacherInfo and, on success, stores it in the LOGIN_INFO preferences. Four check-change
 * listeners share the counter i to enforce the cap and recolour label text. chk must be built in
 * initView before initData reads it.
 */
package com.renmeza.teacher.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.MyToast;

import org.json.JSONObject;

public class CharacterChooseActivity extends BaseActivity{
	
	private APIHttp mApiHttp;
	
	/**
	 * Used only as the result code given to setResult in mode 1, so the caller receives 0 along
	 * with the character extra.
	 */
	private static int REQUEST_CODE_PICK_CHARACTER = 0;
	
	private RelativeLayout charaterchoosebackBtn;       // 返回
	private RelativeLayout charaterchoosecommit_layout; // 保存
	private TextView charaterchoosecommit_tv;
	
	private CheckBox btn1;
	private CheckBox btn2;
	private CheckBox btn3;
	private CheckBox btn4;
	private CheckBox btn5;
	private CheckBox btn6;
	private CheckBox btn7;
	private CheckBox btn8;
	private CheckBox btn9;
	private CheckBox btn10;
	private CheckBox btn11;
	private CheckBox btn12;
	private CheckBox btn13;
	private CheckBox btn14;
	private CheckBox btn15;
	private CheckBox btn16;
	private CheckBox btn17;
	private CheckBox btn18;
	private CheckBox btn19;
	private CheckBox btn20;
	private CheckBox btn21;
	private CheckBox btn22;
	private CheckBox btn23;
	private CheckBox btn24;
	private CheckBox btn25;
	private CheckBox btn26;
	private CheckBox btn27;
	private CheckBox btn28;
	private CheckBox btn29;
	private CheckBox btn30;
	private CheckBox btn31;
	private CheckBox btn32;
	private CheckBox btn33;
	private CheckBox btn34;
	private CheckBox btn35;
	private CheckBox btn36;
	private CheckBox btn37;
	private CheckBox btn38;
	private CheckBox btn39;
	private CheckBox btn40;
	private CheckBox btn41;
	private CheckBox btn42;
	private CheckBox btn43;
	private CheckBox btn44;
	private CheckBox btn45;
	private CheckBox btn46;
	
	/**
	 * Holds the same boxes in btn1 to btn46 order; initData walks it to pre-check saved labels.
	 */
	CheckBox[] chk;
	
	/**
	 * Reused for every commit; afterwards it holds the labels of the checked boxes in box order,
	 * comma-separated with no trailing comma.
	 */
	private StringBuilder sb = new StringBuilder("");
	
	/**
	 * Starts as the type_str extra, the earlier selection used for pre-checking, and in mode 2 is
	 * replaced by the new selection before it is sent and stored; initData calls contains on it,
	 * so it has to be non-null.
	 */
	private String str_save = "";
	
	/**
	 * Only "1" and "2" are handled; any other value leaves the layout's button text in place and
	 * makes a non-empty commit do nothing.
	 */
	private String skepttype = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_characterchoose);
		
		init();
	}
	
	@Override
	protected void initView() {
		super.initView();
		
		mApiHttp = new APIHttp(mContext);
		
		charaterchoosebackBtn = (RelativeLayout) findViewById(R.id.charaterchoosebackBtn);
		charaterchoosecommit_layout = (RelativeLayout) findViewById(R.id.charaterchoosecommit_layout);
		charaterchoosecommit_tv = (TextView)findViewById(R.id.charaterchoosecommit_tv);
		
		str_save = getIntent().getStringExtra("type_str");
		System.out.println("str_save = "+str_save);
		
		// getStringExtra gives null when the extra is absent, so every launch of this screen has
		// to supply skepttype.
		skepttype = getIntent().getStringExtra("skepttype");
		if (skepttype.equals("1")) {
			charaterchoosecommit_tv.setText(R.string.complete);
		}else if (skepttype.equals("2")){
			charaterchoosecommit_tv.setText(R.string.tv_save);
		}
		
		btn1 = (CheckBox) findViewById(R.id.btn1);
		btn2 = (CheckBox) findViewById(R.id.btn2);
		btn3 = (CheckBox) findViewById(R.id.btn3);
		btn4 = (CheckBox) findViewById(R.id.btn4);
		btn5 = (CheckBox) findViewById(R.id.btn5);
		btn6 = (CheckBox) findViewById(R.id.btn6);
		btn7 = (CheckBox) findViewById(R.id.btn7);
		btn8 = (CheckBox) findViewById(R.id.btn8);
		btn9 = (CheckBox) findViewById(R.id.btn9);
		btn10 = (CheckBox) findViewById(R.id.btn10);
		btn11 = (CheckBox) findViewById(R.id.btn11);
		btn12 = (CheckBox) findViewById(R.id.btn12);
		btn13 = (CheckBox) findViewById(R.id.btn13);
		btn14 = (CheckBox) findViewById(R.id.btn14);
		btn15 = (CheckBox) findViewById(R.id.btn15);
		btn16 = (CheckBox) findViewById(R.id.btn16);
		btn17 = (CheckBox) findViewById(R.id.btn17);
		btn18 = (CheckBox) findViewById(R.id.btn18);
		btn19 = (CheckBox) findViewById(R.id.btn19);
		btn20 = (CheckBox) findViewById(R.id.btn20);
		btn21 = (CheckBox) findViewById(R.id.btn21);
		btn22 = (CheckBox) findViewById(R.id.btn22);
		btn23 = (CheckBox) findViewById(R.id.btn23);
		btn24 = (CheckBox) findViewById(R.id.btn24);
		btn25 = (CheckBox) findViewById(R.id.btn25);
		btn26 = (CheckBox) findViewById(R.id.btn26);
		btn27 = (CheckBox) findViewById(R.id.btn27);
		btn28 = (CheckBox) findViewById(R.id.btn28);
		btn29 = (CheckBox) findViewById(R.id.btn29);
		btn30 = (CheckBox) findViewById(R.id.btn30);
		btn31 = (CheckBox) findViewById(R.id.btn31);
		btn32 = (CheckBox) findViewById(R.id.btn32);
		btn33 = (CheckBox) findViewById(R.id.btn33);
		btn34 = (CheckBox) findViewById(R.id.btn34);
		btn35 = (CheckBox) findViewById(R.id.btn35);
		btn36 = (CheckBox) findViewById(R.id.btn36);
		btn37 = (CheckBox) findViewById(R.id.btn37);
		btn38 = (CheckBox) findViewById(R.id.btn38);
		btn39 = (CheckBox) findViewById(R.id.btn39);
		btn40 = (CheckBox) findViewById(R.id.btn40);
		btn41 = (CheckBox) findViewById(R.id.btn41);
		btn42 = (CheckBox) findViewById(R.id.btn42);
		btn43 = (CheckBox) findViewById(R.id.btn43);
		btn44 = (CheckBox) findViewById(R.id.btn44);
		btn45 = (CheckBox) findViewById(R.id.btn45);
		btn46 = (CheckBox) findViewById(R.id.btn46);
		
		// Order here must match btn1 to btn46; the labels appended in onClick depend on which
		// field is checked, not on this array.
		chk = new CheckBox[] { btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8,
				btn9, btn10, btn11,btn12,btn13, btn14, btn15, btn16, btn17, btn18,
				btn19, btn20, btn21,btn22,btn23,btn24, btn25, btn26, btn27, btn28, btn29,
				btn30, btn31, btn32,btn33,btn34,btn35,btn36,btn37,btn38,btn39,btn40,btn41,btn42,btn43,btn44,btn45,
				btn46};
	}

	@Override
	public void onClick(View v) {
		if (v == charaterchoosecommit_layout) {// 提交
			// rebuild the selection from scratch on every commit
			sb.setLength(0);
			// Labels are appended in fixed box order, not in the order the user ticked them; these
			// literals must equal each box's displayed text, or initData will not find them when
			// the string comes back as type_str.
			if(btn1.isChecked()){
				sb.append("外向").append(",");
			}
			if(btn2.isChecked()){
				sb.append("开朗").append(",");
			}
			if(btn3.isChecked()){
				sb.append("活泼").append(",");
			}
			if(btn4.isChecked()){
				sb.append("热情").append(",");
			}
			if(btn5.isChecked()){
				sb.append("豁达").append(",");
			}
			if(btn6.isChecked()){
				sb.append("幽默").append(",");
			}
			if(btn7.isChecked()){
				sb.append("健谈").append(",");
			}
			if(btn8.isChecked()){
				sb.append("机敏").append(",");
			}
			if(btn9.isChecked()){
				sb.append("兴奋").append(",");
			}
			if(btn10.isChecked()){
				sb.append("风趣").append(",");
			}
			
			if(btn11.isChecked()){
				sb.append("积极").append(",");
			}
			if(btn12.isChecked()){
				sb.append("有趣").append(",");
			}
			if(btn13.isChecked()){
				sb.append("稳重").append(",");
			}
			if(btn14.isChecked()){
				sb.append("果断").append(",");
			}
			if(btn15.isChecked()){
				sb.append("深沉").append(",");
			}
			if(btn16.isChecked()){
				sb.append("坚强").append(",");
			}
			if(btn17.isChecked()){
				sb.append("率直").append(",");
			}
			if(btn18.isChecked()){
				sb.append("毅力").append(",");
			}
			if(btn19.isChecked()){
				sb.append("严肃").append(",");
			}
			if(btn20.isChecked()){
				sb.append("忠诚").append(",");
			}
			if(btn21.isChecked()){
				sb.append("勇敢").append(",");
			}
			if(btn22.isChecked()){
				sb.append("执著").append(",");
			}
			if(btn23.isChecked()){
				sb.append("无畏").append(",");
			}
			
			if(btn24.isChecked()){
				sb.append("耿直").append(",");
			}
			if(btn25.isChecked()){
				sb.append("成熟").append(",");
			}
			if(btn26.isChecked()){
				sb.append("独立").append(",");
			}
			if(btn27.isChecked()){
				sb.append("豪爽").append(",");
			}
			if(btn28.isChecked()){
				sb.append("坦率").append(",");
			}
			if(btn29.isChecked()){
				sb.append("自信").append(",");
			}
			
			if(btn30.isChecked()){
				sb.append("自立").append(",");
			}
			if(btn31.isChecked()){
				sb.append("沉着").append(",");
			}
			if(btn32.isChecked()){
				sb.append("体贴").append(",");
			}
			if(btn33.isChecked()){
				sb.append("沉静").append(",");
			}
			if(btn34.isChecked()){
				sb.append("乐观").append(",");
			}
			if(btn35.isChecked()){
				sb.append("善良").append(",");
			}
			
			if(btn36.isChecked()){
				sb.append("真诚").append(",");
			}
			if(btn37.isChecked()){
				sb.append("可亲").append(",");
			}
			if(btn38.isChecked()){
				sb.append("友爱").append(",");
			}
			if(btn39.isChecked()){
				sb.append("务实").append(",");
			}
			if(btn40.isChecked()){
				sb.append("谨慎").append(",");
			}
			if(btn41.isChecked()){
				sb.append("忠心").append(",");
			}
			if(btn42.isChecked()){
				sb.append("知足").append(",");
			}
			if(btn43.isChecked()){
				sb.append("容忍").append(",");
			}
			if(btn44.isChecked()){
				sb.append("满足").append(",");
			}
			if(btn45.isChecked()){
				sb.append("勤劳").append(",");
			}
			if(btn46.isChecked()){
				sb.append("和气").append(",");
			}
			
			// Drops the trailing comma: with btn2 and btn13 checked, sb is "开朗,稳重," and becomes
			// "开朗,稳重". It is skipped when nothing was checked, since deleteCharAt(-1) would throw.
			if (sb.toString()!=null && !sb.toString().equals("")) {
				sb.deleteCharAt(sb.length() - 1);
			}
			
			// Nothing checked: warn and stay on the screen; neither mode runs.
			if (sb.toString().equals("")) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "最少选取一个", Toast.LENGTH_SHORT);
			}else {
				
				// Mode 1 hands the string back without contacting the server.
				if (skepttype.equals("1")) {
					Intent intent = new Intent();
					intent.putExtra("character", sb.toString());
					CharacterChooseActivity.this.setResult(REQUEST_CODE_PICK_CHARACTER, intent);
					finish();
				}else if (skepttype.equals("2")){
					
					// Mode 2 copies the new selection into str_save, which the server call sends
					// and the success handler writes to preferences.
					if (!isEmpty(sb.toString())) {
						str_save = sb.toString();
					}
					if (isEmpty(str_save)) {
						MyToast.myTosat(mContext, R.drawable.tip_warning, "请选择性格之后再保存", Toast.LENGTH_SHORT);
					}else {
						// The screen stays open until the server answers and closes only on
						// success.
						UpdateTeacherInfo();
					}
				}
			}
		} else if (v == charaterchoosebackBtn) {
			// Back closes without setResult, so a caller in mode 1 gets no character extra.
			finish();
		}
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		
		charaterchoosecommit_layout.setOnClickListener(this);
		charaterchoosebackBtn.setOnClickListener(this);
		
		btn1.setOnCheckedChangeListener(checkChange1);
		btn2.setOnCheckedChangeListener(checkChange1);
		btn3.setOnCheckedChangeListener(checkChange1);
		btn4.setOnCheckedChangeListener(checkChange1);
		btn5.setOnCheckedChangeListener(checkChange1);
		btn6.setOnCheckedChangeListener(checkChange1);
		btn7.setOnCheckedChangeListener(checkChange1);
		btn8.setOnCheckedChangeListener(checkChange1);
		btn9.setOnCheckedChangeListener(checkChange1);
		btn10.setOnCheckedChangeListener(checkChange1);
		btn11.setOnCheckedChangeListener(checkChange1);
		btn12.setOnCheckedChangeListener(checkChange1);
		
		btn13.setOnCheckedChangeListener(checkChange2);
		btn14.setOnCheckedChangeListener(checkChange2);
		btn15.setOnCheckedChangeListener(checkChange2);
		btn16.setOnCheckedChangeListener(checkChange2);
		btn17.setOnCheckedChangeListener(checkChange2);
		btn18.setOnCheckedChangeListener(checkChange2);
		btn19.setOnCheckedChangeListener(checkChange2);
		btn20.setOnCheckedChangeListener(checkChange2);
		btn21.setOnCheckedChangeListener(checkChange2);
		btn22.setOnCheckedChangeListener(checkChange2);
		btn23.setOnCheckedChangeListener(checkChange2);
		
		btn24.setOnCheckedChangeListener(checkChange3);
		btn25.setOnCheckedChangeListener(checkChange3);
		btn26.setOnCheckedChangeListener(checkChange3);
		btn27.setOnCheckedChangeListener(checkChange3);
		btn28.setOnCheckedChangeListener(checkChange3);
		btn29.setOnCheckedChangeListener(checkChange3);
		btn30.setOnCheckedChangeListener(checkChange3);
		btn31.setOnCheckedChangeListener(checkChange3);
		btn32.setOnCheckedChangeListener(checkChange3);
		btn33.setOnCheckedChangeListener(checkChange3);
		btn34.setOnCheckedChangeListener(checkChange3);
		
		btn35.setOnCheckedChangeListener(checkChange4);
		btn36.setOnCheckedChangeListener(checkChange4);
		btn37.setOnCheckedChangeListener(checkChange4);
		btn38.setOnCheckedChangeListener(checkChange4);
		btn39.setOnCheckedChangeListener(checkChange4);
		btn40.setOnCheckedChangeListener(checkChange4);
		btn41.setOnCheckedChangeListener(checkChange4);
		btn42.setOnCheckedChangeListener(checkChange4);
		btn43.setOnCheckedChangeListener(checkChange4);
		btn44.setOnCheckedChangeListener(checkChange4);
		btn45.setOnCheckedChangeListener(checkChange4);
		btn46.setOnCheckedChangeListener(checkChange4);
		
	}
	
	/**
	 * Number of boxes currently checked, shared by all four listeners so the cap of five counts
	 * across every group rather than per group; it starts at 0 and is kept in step only through
	 * these listeners.
	 */
	int i = 0;
	
	/**
	 * Listener for btn1 to btn12: checked boxes get white text and unchecked ones go back to
	 * orange_new. The other three listeners differ only in the unchecked colour and the log tag.
	 */
	CompoundButton.OnCheckedChangeListener checkChange1 = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			if (isChecked) {
				// Over the cap the box is unchecked again at once. CompoundButton does not call
				// the listener again for a change made inside it, so i keeps the true count.
				if(i >= 5){
					buttonView.setChecked(false);
					MyToast.myTosat(mContext, R.drawable.tip_warning, "最多选取5个", Toast.LENGTH_SHORT);
				}else{
					i++;
					buttonView.setTextColor(getResources().getColor(R.color.white));
				}
			} else {
				// Each uncheck frees one slot; with five checked, unchecking one drops i to 4 so
				// another box can be checked.
				i--;
				System.out.println("活泼  "+i);
				buttonView.setTextColor(getResources().getColor(R.color.orange_new));
			}
		}
	};
	
	/**
	 * Listener for btn13 to btn23, with the same cap logic; unchecked text goes back to
	 * text_power.
	 */
	CompoundButton.OnCheckedChangeListener checkChange2 = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			if (isChecked) {
				if(i >= 5){
					buttonView.setChecked(false);
					MyToast.myTosat(mContext, R.drawable.tip_warning, "最多选取5个", Toast.LENGTH_SHORT);
				}else{
					i++;
					buttonView.setTextColor(getResources().getColor(R.color.white));
				}
			} else {
				i--;
				System.out.println("力量  "+i);
				buttonView.setTextColor(getResources().getColor(R.color.text_power));
			}
		}
	};
	
	/**
	 * Listener for btn24 to btn34; unchecked text goes back to text_perfect.
	 */
	CompoundButton.OnCheckedChangeListener checkChange3 = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			if (isChecked) {
				if(i >= 5){
					buttonView.setChecked(false);
					MyToast.myTosat(mContext, R.drawable.tip_warning, "最多选取5个", Toast.LENGTH_SHORT);
				}else{
					i++;
					buttonView.setTextColor(getResources().getColor(R.color.white));
				}
			} else {
				buttonView.setTextColor(getResources().getColor(R.color.text_perfect));
				i--;
				System.out.println("完美  "+i);
			}
		}
	};
	
	/**
	 * Listener for btn35 to btn46; unchecked text goes back to text_placid.
	 */
	CompoundButton.OnCheckedChangeListener checkChange4 = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			if (isChecked) {
				if(i >= 5){
					buttonView.setChecked(false);
					MyToast.myTosat(mContext, R.drawable.tip_warning, "最多选取5个", Toast.LENGTH_SHORT);
				}else{
					i++;
					buttonView.setTextColor(getResources().getColor(R.color.white));
				}
			} else {
				buttonView.setTextColor(getResources().getColor(R.color.text_placid));
				i--;
				System.out.println("平和  "+i);
			}
		}
	};
	
	@Override
	protected void initData() {
		// Pre-checks each box whose text occurs in str_save, using a substring test on the joined
		// string, so separators and order there do not matter. If the listeners are already
		// attached, each setChecked goes through them, raising i and whitening the text, and a
		// sixth match is unchecked again just like a user tap.
		for (int j = 0; j < chk.length; j++) {
			if (str_save.contains(chk[j].getText().toString())) {
				chk[j].setChecked(true);
			}
		}
	}
	
	/**
	 * 老师个人信息修改
	 */
	private void UpdateTeacherInfo(){
		// Apart from the user key, only str_save carries data; the other arguments are empty
		// strings. The request completes asynchronously through the Volley listeners below.
		mApiHttp.UpdateTeacherInfo(UserUtil.getUserKey(mContext), "", "", "", "", "", "", "", str_save, "", "", "", "",new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// optString yields an empty string when issign is missing, so an absent flag
				// counts as failure.
				if (response.optString("issign").equals("true")) {
					// Storing selfcharacter keeps the local login info in line with the server;
					// commit writes synchronously before the screen closes.
					SharedPreferences sharedPreferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("selfcharacter", str_save);
					editor.commit();
					
					finish();
					toast("修改成功");
				}else {
					toast("修改失败");
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network or server error is only logged: no toast appears, and the screen stays
				// open with the selection intact so the user can try again.
				Log.v("silen", "error = "+error.getMessage());
			}
		});
	}
}
