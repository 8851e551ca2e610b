/*
 * Collects the profile fields, prefilled from the stored login info, validates them in a fixed
 * order and sends them with UpdateTeacherInfo. On success it stores them locally and routes to
 * identity choice, focus choice or the main tabs. The avatar is uploaded separately as soon as it
 * is picked, and the location comes back through the PROVINCE_CITY preferences rather than as an
 * activity result. The callbacks share state through the fields studentsex, location, the two
 * codes and selfcharacter.
 */
package com.renmeza.teacher.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.respones.StuLoginResponse;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.my.poster.SelectProvinceActivity;
import com.renmeza.teacher.staticConstant.Constant;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UploadPicTask;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.dialog.IconCompDialog;

import org.json.JSONObject;

/**
 * 完善资料：头像、姓名、性别、所在地、性格、个人简介，保存后进入选身份/擅长领域/主页
 */
public class PerfectPersonalDataActivity extends BaseActivity {

	/**
	 * These codes have to match the ones IconCompDialog starts with, since onActivityResult tells
	 * results apart only by request code.
	 */
	private static final int REQUEST_CODE_PICK_IMAGE = 1;     // IconCompDialog 相册
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 2; // IconCompDialog 拍照
	private static final int REQUEST_CODE_CHARACTER = 3;

	private APIHttp mApiHttp;
	private ImageView img_person_head;
	private EditText et_person_name, et_person_brief;
	private TextView tv_sex_male, tv_sex_femal, tv_person_location, tv_person_character;
	private Button btn_person_save;

	private String studentsex = "";    // "0" 男, "1" 女
	private String location = "";
	/**
	 * Filled only by a pick made on this screen; otherwise save sends them empty, even when
	 * location was prefilled.
	 */
	private String provincecode = "", citycode = "";
	private String selfcharacter = "";
	/**
	 * Set before launching the picker, so onResume reads PROVINCE_CITY only on the return from it
	 * and not on the first start or after other screens, when the preferences may hold an older
	 * pick.
	 */
	private boolean pickingLocation = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_data_view);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.perfect_data);
		mApiHttp = new APIHttp(mContext);
		img_person_head = (ImageView) findViewById(R.id.img_person_head);
		et_person_name = (EditText) findViewById(R.id.et_person_name);
		et_person_brief = (EditText) findViewById(R.id.et_person_brief);
		tv_sex_male = (TextView) findViewById(R.id.tv_sex_male);
		tv_sex_femal = (TextView) findViewById(R.id.tv_sex_femal);
		tv_person_location = (TextView) findViewById(R.id.tv_person_location);
		tv_person_character = (TextView) findViewById(R.id.tv_person_character);
		btn_person_save = (Button) findViewById(R.id.btn_person_save);
	}

	@Override
	protected void initListener() {
		super.initListener();
		img_person_head.setOnClickListener(this);
		tv_sex_male.setOnClickListener(this);
		tv_sex_femal.setOnClickListener(this);
		tv_person_location.setOnClickListener(this);
		tv_person_character.setOnClickListener(this);
		btn_person_save.setOnClickListener(this);
	}

	/**
	 * 已有的资料先填上
	 */
	@Override
	protected void initData() {
		StuLoginResponse info = UserUtil.getUserLoginInfo(mContext);
		if (!isEmpty(info.studentimg)) {
			CommonUtils.displayImage(info.studentimg, img_person_head);
		}
		et_person_name.setText(info.studentname);
		setSex(info.studentsex);
		location = info.location;
		tv_person_location.setText(location);
		selfcharacter = info.selfcharacter;
		tv_person_character.setText(selfcharacter);
		et_person_brief.setText(info.briefintroduction);
	}

	/**
	 * Any value other than "0" or "1" is stored but leaves both options unselected; for example,
	 * "1" selects only the female option.
	 */
	private void setSex(String sex) {
		studentsex = sex;
		tv_sex_male.setSelected("0".equals(sex));
		tv_sex_femal.setSelected("1".equals(sex));
	}

	@Override
	public void onClick(View v) {
		if (v == img_person_head) {
			new IconCompDialog(this, img_person_head, mContext).showDialog();
		} else if (v == tv_sex_male) {
			setSex("0");
		} else if (v == tv_sex_femal) {
			setSex("1");
		} else if (v == tv_person_location) {
			pickingLocation = true;
			Intent intent = new Intent(mContext, SelectProvinceActivity.class);
			intent.putExtra("flag", false);
			startActivity(intent);
		} else if (v == tv_person_character) {
			Intent intent = new Intent(mContext, CharacterChooseActivity.class);
			intent.putExtra("type_str", selfcharacter);
			intent.putExtra("skepttype", "1");
			startActivityForResult(intent, REQUEST_CODE_CHARACTER);
		} else if (v == btn_person_save) {
			save();
		}
	}

	/**
	 * 选完城市回来：SelectCityActivity 把省市存在 PROVINCE_CITY
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (pickingLocation) {
			pickingLocation = false;
			SharedPreferences settings = mContext.getSharedPreferences("PROVINCE_CITY", 0);
			String provincename = settings.getString("provincename", "");
			String cityname = settings.getString("cityname", "");
			// An empty city name leaves the previous location and codes untouched.
			if (!isEmpty(cityname)) {
				provincecode = settings.getString("provincecode", "");
				citycode = settings.getString("citycode", "");
				// For example, province "A" with city "A" shows "A", while "A" with "B" shows
				// "AB".
				location = provincename.equals(cityname) ? provincename : provincename + cityname;
				tv_person_location.setText(location);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path = null;
		// The character result is taken whatever the result code is, as long as a "character"
		// extra came back.
		if (requestCode == REQUEST_CODE_CHARACTER) {
			// CharacterChooseActivity 以结果码 0 返回
			if (data != null && data.getStringExtra("character") != null) {
				selfcharacter = data.getStringExtra("character");
				tv_person_character.setText(selfcharacter);
			}
		} else if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			path = CommonUtils.getPath(mContext, data.getData());
		} else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA && resultCode == RESULT_OK) {
			path = Constant.RecentlyPhotoPath;
		}
		// path stays null for a canceled pick or shot and for other request codes, so nothing is
		// compressed or uploaded.
		if (!isEmpty(path)) {
			// 和个人信息页一样上传头像，上传成功后 studentimg 存入 LOGIN_INFO
			CommonUtils.myImageCompress(path);
			// The preview and the upload both read path after myImageCompress has run on it.
			img_person_head.setImageBitmap(BitmapFactory.decodeFile(path));
			new UploadPicTask(this, "3").execute(new String[] { "", "", "11", path });
		}
	}

	private void save() {
		final String studentname = et_person_name.getText().toString().trim();
		final String briefintroduction = et_person_brief.getText().toString().trim();
		// The avatar check reads the stored image rather than the ImageView, so a picked photo
		// counts only after its upload has finished.
		if (isEmpty(UserUtil.getUserImage(mContext))) {
			toast("请上传头像");
		} else if (isEmpty(studentname)) {
			toast("请输入姓名");
		} else if (isEmpty(studentsex)) {
			toast("请选择性别");
		} else if (isEmpty(location)) {
			toast("请选择所在地");
		} else if (isEmpty(selfcharacter)) {
			toast("请选择性格");
		} else if (isEmpty(briefintroduction)) {
			toast("请输入个人简介");
		} else {
			showProgress();
			mApiHttp.UpdateTeacherInfo(UserUtil.getUserKey(mContext), studentname, studentsex, "", "",
					provincecode, citycode, briefintroduction, selfcharacter, "", "", "", "",
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							cancelProgress();
							// issign arrives as a string compared with "true"; any other value, or
							// a missing key, shows errorMsg.
							if (response.optString("issign").equals("true")) {
								UserUtil.saveBaseInfoPerson(mContext, studentname, studentsex, location,
										selfcharacter, briefintroduction);
								goOn();
							} else {
								toast(response.optString("errorMsg"));
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On a network error the form stays open with its input intact, and
							// only a log line is written.
							cancelProgress();
							Log.v("silen", "UpdateTeacherInfo error = " + error.getMessage());
						}
					});
		}
	}

	/**
	 * 和启动页一样：没有身份先选身份，没有擅长领域（身份 "13" 除外）先选擅长领域，否则进主页
	 */
	private void goOn() {
		StuLoginResponse stulogin = UserUtil.getUserLoginInfo(mContext);
		// For example, identityDesc "13" with an empty focus goes straight to the main tabs, while
		// any other non-empty identity with an empty focus goes to focus choice.
		if (stulogin.identityDesc.equals("")) {
			startActivitySimple(IdChoiceActivity.class);
		} else if (stulogin.focus.equals("") && !stulogin.identityDesc.equals("13")) {
			startActivitySimple(SelectSchoolTypeActivity.class);
		} else {
			startActivitySimple(MainTabActivity.class);
		}
		// Finished on every branch, so Back from the next screen never returns here.
		finish();
	}
}
