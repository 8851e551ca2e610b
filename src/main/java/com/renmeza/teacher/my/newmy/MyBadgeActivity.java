/*
 * Shows the user's score against a server-supplied list of level thresholds as a row of badges
 * over an animated progress bar, along with a list of point-earning tasks and their reward
 * amounts. initData reads the score from the launching intent and sends several requests. The
 * level-rules response fills badgeList and then drives getLevel, setProgressBarWith, drawProgress
 * with addLevelInfor, and finally runningProgress. runningProgress animates the bar from a worker
 * thread through the handler. These steps share badgeList, level, screenWith, progressWiht, RWith
 * and rWith, so their order matters. Clicks open other screens, dialogs or requests.
 */
package com.renmeza.teacher.my.newmy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvito.respones.StuLoginResponse;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.home.authentication.AuthenticationActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.moudle.MyBadgeLevelInformation;
import com.renmeza.teacher.my.poster.MyPosterActivity;
import com.renmeza.teacher.my.poster.SelectNewPosterStyleActivity;
import com.renmeza.teacher.my.setting.FeedbackActivity;
import com.renmeza.teacher.my.userinfo.UserInfoActivity;
import com.renmeza.teacher.service.ServiceSettingActivity;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.ShareRecommendDialogDolad;
import com.renmeza.teacher.tool.UploadPicTask;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.MyToast;
import com.renmeza.teacher.widget.RoundImageView;
import com.renmeza.teacher.widget.dialog.JFIntroduceDialog;
import com.renmeza.teacher.widget.dialog.QRCodeDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyBadgeActivity extends BaseActivity {
	private RelativeLayout myBadgeBack;// 返回按钮
	private RelativeLayout layout_sq_poster;// 申请海报
	private RelativeLayout layout_badge_personInfo;//个人信息完善
	private RelativeLayout layout_authention_status;// 身份认证状态
	private RelativeLayout layout_horizontal_view;//进度条横线
	private LinearLayout layout_know;//知道啦
	private LinearLayout layout_jf_introduce;//积分规则介绍
	private TextView tv_badge_sign;//签到
	private TextView tv_badge_identifi;//提交身份认证
	private TextView tv_badge_perfect;//完善个人信息
	private TextView tv_badge_update_photo;//上传生活照
	private TextView tv_badge_update_video;//上传视频
	private TextView tv_badge_apply_poster;//申请海报
	private TextView tv_badge_share_personcard;//分享个人名片

	private TextView tv_badge_share_poster;//分享海报
	private TextView tv_badge_iniv_friend;//邀请好友下载app
	private TextView tv_badge_invit_focus;//邀请被关注
	private TextView tv_badge_send_service;//发布一个服务
	private TextView tv_badge_go_order;//订单
	private TextView tv_badge_go_feddback;//反馈建议
	private ProgressBar pay_pb_view;//进度条


	/**
	 * Level rules in server order, one per badge. getLevel and runningProgress treat each
	 * integralLevelNum as an ascending integer threshold, and index i pairs with badge view i and
	 * imageIds[i].
	 */
	private List<MyBadgeLevelInformation> badgeList;
	/**进度条*/
	private LinearLayout addIconLayout;//进度条放置徽章的布局

	/**
	 * Pixel width given to both the progress bar and the badge row, set in setProgressBarWith.
	 * runningProgress divides by it to turn pixel offsets into percent steps.
	 */
	private int progressWiht = 0;//进度条动态的宽度值

	/**
	 * Holds 77dp in pixels once setProgressBarWith runs, and rWith holds 25dp. runningProgress
	 * halves both on its worker thread, so the bar width and badge margins must be computed before
	 * that thread starts.
	 */
	private int RWith;
	private int rWith;
	
	private StuLoginResponse stuLoginResponse;
	/**
	 * Rules array from the latest level response, used only as the source that badgeList is filled
	 * from.
	 */
	private JSONArray jsonArray;
	private int screenWith;
	private View badge_big_view;
	private View badge_small_view;
	private List<ImageView> badge_logo_list;
	private List<TextView> badge_exper_list;
	private List<TextView> badge_levels_list;
	/**
	 * Eight badge images, matching levelNum. addLevelInfor indexes them by rule position, so a
	 * ninth rule would run past the end.
	 */
	private int[] imageIds = new int[]{R.drawable.bagde0, R.drawable.bagde1, R.drawable.bagde2, R.drawable.bagde3,
			R.drawable.bagde4, R.drawable.bagde5, R.drawable.bagde6, R.drawable.bagde7};



	private APIHttp mApiHttp;
	/**
	 * Today's date as yyyy-MM-dd. It is both ends of the attendance query and the value that the
	 * returned rows are matched against.
	 */
	private String startDay;
	private RelativeLayout layout_badge_big_photo_logo;
	private RoundImageView rounimg_person_big_logo;

	private TextView tv_reward1;//每日签到奖励
	private TextView tv_reward2;//完成身份认证奖励
	private TextView tv_reward3;//完善个人信息奖励
	private TextView tv_reward4;//每上传个人生活照奖励
	private TextView tv_reward5;//每上传个人视频奖励
	private TextView tv_reward6;//申请海报奖励
	private TextView tv_reward7;//分享个人二维码名片奖励
	private TextView tv_reward8;//分享海报奖励
	private TextView tv_reward9;//分享下载链接奖励
	private TextView tv_reward10;//被学生用户关注奖励
	private TextView tv_reward11;//发布服务奖励
	private TextView tv_reward12;//完成订单奖励
	private TextView tv_reward13;//反馈意见奖励

	/**
	 * Parsed from the "score" intent extra in initData. A missing or non-numeric extra makes
	 * parseInt throw there.
	 */
	private int score;//积分值
	/**
	 * Number of badge views drawProgress always inflates, however many rules the server sends.
	 */
	private int levelNum = 8;//等级数


	/**判断当前的等级 */
	private int level = 0;//当前等级，从0开始
	/**
	 * Created with the activity on the main thread, so setProgress runs on the UI thread even
	 * though runningProgress posts from a worker. msg.what carries the progress value, not a
	 * message type.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            pay_pb_view.setProgress(msg.what);
        }
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init() comes from BaseActivity. initData reads views and stuLoginResponse that initView
		// sets, so initView must run first.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybadge_view);
		init();

	}


	@Override
	public void onClick(View v) {
		// Views are told apart by id. tv_badge_invit_focus is registered in initListener but has
		// no case, so its clicks change nothing.
		switch(v.getId()){
		case R.id.myBadgeBack://返回
			finish();
			break;
		case R.id.layout_jf_introduce://积分等级解释
			// The dialog is sized to the screen width less 80dp and centered. For example, 1080 px
			// minus 240 px at density 3 gives 840 px.
			DisplayMetrics dm=new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			JFIntroduceDialog dialog  = new JFIntroduceDialog(mContext);
			Window windowd = dialog.getWindow();
			windowd.setLayout(dm.widthPixels-CommonUtil.dp2px(mContext, 80), LayoutParams.WRAP_CONTENT);
			windowd.setGravity(Gravity.CENTER);
			dialog.showDialog();
			break;


		case R.id.tv_badge_sign://签到
			addDailyAttnedance();
			break;

		case R.id.tv_badge_identifi://提交身份认证
			startActivitySimple(AuthenticationActivity.class);
			break;

		case R.id.tv_badge_perfect://完善个人信息

			startActivitySimple(UserInfoActivity.class);
			break;

		// Photo opens UserInfoActivity on its photo tab (isFromBadge="1"), video on its video tab
		// ("2").
		case R.id.tv_badge_update_photo://上传生活照
			Intent intent = new Intent();
			intent.setClass(mContext, UserInfoActivity.class);
			intent.putExtra("isFromBadge", "1");
			startActivity(intent);
			break;

		case R.id.tv_badge_update_video://上传视频
			Intent intent_video = new Intent();
			intent_video.setClass(mContext, UserInfoActivity.class);
			intent_video.putExtra("isFromBadge", "2");
			startActivity(intent_video);
			break;


		case R.id.tv_badge_apply_poster://申请海报
			startActivitySimple(MyPosterActivity.class);
			break;

		case R.id.tv_badge_share_personcard://分享个人名片

			// Builds the card from the stored user name and honor title. The window wraps its
			// content and is centered.
			QRCodeDialog dialog_share = new QRCodeDialog(mContext,UserUtil.getUserName(mContext),UserUtil.getUserHonortitle(mContext),3);
			Window window = dialog_share.getWindow();
			window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);
			dialog_share.showDialog();
			break;

		case R.id.tv_badge_share_poster://分享海报
			// Reads the login snapshot taken in initView, so a poster gained after this screen
			// opened is not seen until the activity is recreated.
			if(stuLoginResponse.posterurl != null && !"".equals(stuLoginResponse.posterurl)){
				startActivitySimple(SelectNewPosterStyleActivity.class);
			}else{
					toast("您还未申请海报！");
			}
			break;


		case R.id.tv_badge_iniv_friend://邀请好友下载app
			
			getAppLogo();
			break;

		case R.id.tv_badge_send_service:
			startActivitySimple(ServiceSettingActivity.class);
			break;

		case R.id.tv_badge_go_order://前往订单
			// Broadcasts action toSetCurrentItem with current=2 instead of starting an activity,
			// then closes this screen.
			Intent intent1 = new Intent();
			intent1.putExtra("current", 2);
			intent1.setAction("toSetCurrentItem");
			sendBroadcast(intent1);
			finish();
			break;

		case R.id.tv_badge_go_feddback:
			startActivitySimple(FeedbackActivity.class);
			break;
		}
	}

	@Override
	protected void initView() {
		super.initView();


		mApiHttp = new APIHttp(mContext);
		badgeList = new ArrayList<MyBadgeLevelInformation>();
		// Login info is read once here. The share-poster click and the poster row in initData use
		// this copy, while onResume and addLevelInfor read it afresh.
		stuLoginResponse = UserUtil.getUserLoginInfo(mContext);
		myBadgeBack = (RelativeLayout) findViewById(R.id.myBadgeBack);
		layout_jf_introduce = (LinearLayout) findViewById(R.id.layout_jf_introduce);
		layout_sq_poster = (RelativeLayout) findViewById(R.id.layout_sq_poster);
		layout_badge_personInfo = (RelativeLayout) findViewById(R.id.layout_badge_personInfo);
		layout_authention_status = (RelativeLayout) findViewById(R.id.layout_authention_status);
		layout_horizontal_view = (RelativeLayout) findViewById(R.id.layout_horizontal_view);

		tv_badge_sign = (TextView) findViewById(R.id.tv_badge_sign);
		tv_badge_identifi = (TextView) findViewById(R.id.tv_badge_identifi);
		tv_badge_perfect = (TextView) findViewById(R.id.tv_badge_perfect);
		tv_badge_update_photo = (TextView) findViewById(R.id.tv_badge_update_photo);
		tv_badge_update_video = (TextView) findViewById(R.id.tv_badge_update_video);
		tv_badge_apply_poster = (TextView) findViewById(R.id.tv_badge_apply_poster);
		tv_badge_share_personcard = (TextView) findViewById(R.id.tv_badge_share_personcard);
		tv_badge_share_poster = (TextView) findViewById(R.id.tv_badge_share_poster);
		tv_badge_iniv_friend = (TextView) findViewById(R.id.tv_badge_iniv_friend);
		tv_badge_invit_focus = (TextView) findViewById(R.id.tv_badge_invit_focus);
		tv_badge_send_service = (TextView) findViewById(R.id.tv_badge_send_service);
		tv_badge_go_order = (TextView) findViewById(R.id.tv_badge_go_order);
		tv_badge_go_feddback = (TextView) findViewById(R.id.tv_badge_go_feddback);


		pay_pb_view = (ProgressBar) findViewById(R.id.pay_pb_view);
		addIconLayout = (LinearLayout) findViewById(R.id.addIconLayout);
		// drawProgress fills these three lists in badge order, one entry per inflated badge, so
		// index i in each list refers to the same badge.
		badge_logo_list = new ArrayList<ImageView>();
		badge_exper_list = new ArrayList<TextView>();
		badge_levels_list = new ArrayList<TextView>();

		tv_reward1 = (TextView) findViewById(R.id.tv_reward1);
		tv_reward2 = (TextView) findViewById(R.id.tv_reward2);
		tv_reward3 = (TextView) findViewById(R.id.tv_reward3);
		tv_reward4 = (TextView) findViewById(R.id.tv_reward4);
		tv_reward5 = (TextView) findViewById(R.id.tv_reward5);
		tv_reward6 = (TextView) findViewById(R.id.tv_reward6);
		tv_reward7 = (TextView) findViewById(R.id.tv_reward7);
		tv_reward8 = (TextView) findViewById(R.id.tv_reward8);
		tv_reward9 = (TextView) findViewById(R.id.tv_reward9);
		tv_reward10 = (TextView) findViewById(R.id.tv_reward10);
		tv_reward11 = (TextView) findViewById(R.id.tv_reward11);
		tv_reward12 = (TextView) findViewById(R.id.tv_reward12);
		tv_reward13 = (TextView) findViewById(R.id.tv_reward13);


	}


	/**
	 * 设置进度条的动态宽度处理
	 */
	private void setProgressBarWith(){

		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWith = dm.widthPixels;//当前手机的宽度，不考虑有虚拟按键的情况
		RWith = CommonUtil.dp2px(mContext, 77);//徽章的宽度
		rWith = CommonUtil.dp2px(mContext, 25);//徽章之间距离

		if(level == 0){
			// At level 0 the bar is one third of the screen per rule, plus half a screen, plus the
			// badge width less the gap. Example at 1080 px, density 3 (RWith 231, rWith 75), with
			// 8 rules: 8*1080/3 = 2880, plus 540+231-75 = 696, gives 3576.
			progressWiht = badgeList.size()*screenWith/3 + (screenWith/2 +RWith - rWith);
		}else {
			// Otherwise it is one third per rule after the first, plus twice (a third + RWith -
			// rWith). With the same numbers that is 2520 + 2*516 = 3552.
			progressWiht = (badgeList.size()-1)*screenWith/3 + (screenWith/3 +RWith - rWith)*2;
		}

		LayoutParams layoutParams = null;
		System.out.println(Build.MODEL+"获取到的信息是"+Build.DEVICE+dm.heightPixels);
		int deviceHeight = dm.heightPixels;//获取手机的高度值
		//按机型和屏幕高度决定进度条的高度
		if(Build.MODEL.equals("H60-L01")){
			layoutParams = new LayoutParams(progressWiht, 135);
		}else if(deviceHeight < 950 ){
			layoutParams = new LayoutParams(progressWiht, 100);
		}else if(deviceHeight < 1200){
			layoutParams = new LayoutParams(progressWiht, 140);
		}else if(deviceHeight < 1400){
			layoutParams = new LayoutParams(progressWiht, 140);
		}else if(deviceHeight < 2560){
			layoutParams = new LayoutParams(progressWiht, 200);
		}else if(deviceHeight >= 2560){
			layoutParams = new LayoutParams(progressWiht, 240);
		}

		// These are RelativeLayout.LayoutParams per the import, so the bar's parent is expected to
		// be a RelativeLayout.
		pay_pb_view.setLayoutParams(layoutParams);

	}




	/**
	 * 绘制进度条上面的徽章和对应的文字
	 */
	private void drawProgress() {

		// The badge row gets the same width as the bar so that badge positions line up with
		// progress percentages.
		LayoutParams layoutParams = new LayoutParams(progressWiht, LayoutParams.MATCH_PARENT);
		addIconLayout.setLayoutParams(layoutParams);

		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		// Example at 1080 px and density 3: 540 - 138 = 402 px left margin for the big badge at
		// level 0.
		int bigCicleMarginLeft = screenWith/2
				- CommonUtil.dp2px(mContext, 46);//0级时大徽章居中显示
		// Left gap before each badge, a third of the screen less two gaps. Example: 360 - 150 =
		// 210 px.
		int marginLeft = screenWith/3 - rWith*2;
		for(int i=0;i<levelNum;i++){

			// A level of -1 (score under the first threshold) matches no index, so all eight
			// badges are small and rounimg_person_big_logo is not set here.
			if(level == i){//绘制当前等级的大徽章
				View bigView = layoutInflater.inflate(R.layout.activity_badge_photo_back_big_view, null);
				LinearLayout.LayoutParams lParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if(level != 0){//非0级时大徽章与小徽章使用相同的左间距
					bigCicleMarginLeft = marginLeft;
				}
				lParams1.setMargins(bigCicleMarginLeft, 0, 0, 0);

				bigView.setLayoutParams(lParams1);
				ImageView img_badge_big_logo = (ImageView) bigView.findViewById(R.id.img_badge_big_logo);
				TextView tv_badge_big_experience = (TextView) bigView.findViewById(R.id.tv_badge_big_experience);
				TextView tv_badge_big_levels = (TextView) bigView.findViewById(R.id.tv_badge_big_levels);
				// The avatar view exists only inside the big badge, which is why addLevelInfor
				// needs this branch to have run.
				rounimg_person_big_logo = (RoundImageView) bigView.findViewById(R.id.rounimg_person_big_logo);
				layout_badge_big_photo_logo = (RelativeLayout) bigView.findViewById(R.id.layout_badge_big_photo_logo);
				badge_logo_list.add(img_badge_big_logo);
				badge_exper_list.add(tv_badge_big_experience);
				badge_levels_list.add(tv_badge_big_levels);
				addIconLayout.addView(bigView);
			}else {
				//动态的添加小徽章
				View smallView = layoutInflater.inflate(R.layout.activity_badge_photo_back_small_view, null);
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				lParams.setMargins(marginLeft, 0, 0, 0);
				smallView.setLayoutParams(lParams);
				ImageView img_badge_small_logo = (ImageView) smallView.findViewById(R.id.img_badge_small_logo);
				TextView tv_badge_small_experience = (TextView) smallView.findViewById(R.id.tv_badge_small_experience);
				TextView tv_badge_small_levels = (TextView) smallView.findViewById(R.id.tv_badge_small_levels);
				badge_logo_list.add(img_badge_small_logo);
				badge_exper_list.add(tv_badge_small_experience);
				badge_levels_list.add(tv_badge_small_levels);
				addIconLayout.addView(smallView);
			}
		}

		addLevelInfor();//为每个控件添加对应的信息
	}

	/**
	 * 改变进度条，为每个控件填充对应的信息
	 */
	private void addLevelInfor(){
		// Reads the login info again rather than using stuLoginResponse.
		CommonUtils.displayImage(UserUtil.getUserLoginInfo(mContext).studentimg,rounimg_person_big_logo);

		// Loops over the rules, not over levelNum. Badges past the rule count keep their layout
		// defaults, and more than eight rules would run past the badge lists and imageIds.
		for(int i=0;i<badgeList.size();i++){
			badge_logo_list.get(i).setBackgroundResource(imageIds[i]);
			badge_levels_list.get(i).setText(badgeList.get(i).integralLevelName);
			// integralLevelNum is a String, so setText shows the threshold text rather than
			// looking up a string resource.
			badge_exper_list.get(i).setText(badgeList.get(i).integralLevelNum);
		}

		// The score replaces the threshold label of the badge at the user's level, the level
		// getLevel found from the rules. A zero score leaves the labels as set above.
		if(score > 0){
			badge_exper_list.get(level).setText(score+"");
		}
	}


	/**
	 * 判断用户是属于第几等级
	 * @return
	 */
	private int getLevel() {

		// A score of 0 keeps the current level. A score at or above every threshold is at the top
		// level.
		if(score != 0){
			// This local is the rule count and shadows the fixed field of eight.
			int levelNum = badgeList.size();
			level = levelNum - 1;
			// Example with thresholds 0, 100, 300 and score 150: i=0 fails, i=1 fails, and 150 <
			// 300 at i=2 gives level 1. A score under the first threshold gives -1.
			for(int i=0;i<levelNum;i++){
				if(score < Integer.parseInt(badgeList.get(i).integralLevelNum)){
					level = i - 1;//在什么之间，就是属于等级-1
					break;
				}
			}
		}
		return level;
	}



	/**
	 * 动态绘制布局，为布局添加对应的控件
	 * @return
	 */
	private View getViewAdd(){

		// Inflates the small badge layout into badge_small_view, then sets 40-pixel left and right
		// margins on badge_big_view and returns it.
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		badge_small_view = layoutInflater.inflate(R.layout.activity_badge_photo_back_small_view, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(40, 0, 40, 0);
		badge_big_view.setLayoutParams(layoutParams);
		return badge_big_view;
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Every view here shares this activity as its click listener, and onClick dispatches on
		// the view id.
		myBadgeBack.setOnClickListener(this);
		tv_badge_sign.setOnClickListener(this);
		tv_badge_identifi.setOnClickListener(this);
		tv_badge_perfect.setOnClickListener(this);
		tv_badge_update_photo.setOnClickListener(this);
		tv_badge_update_video.setOnClickListener(this);
		tv_badge_apply_poster.setOnClickListener(this);
		tv_badge_share_personcard.setOnClickListener(this);
		tv_badge_share_poster.setOnClickListener(this);
		tv_badge_iniv_friend.setOnClickListener(this);
		tv_badge_invit_focus.setOnClickListener(this);
		tv_badge_send_service.setOnClickListener(this);
		tv_badge_go_order.setOnClickListener(this);
		tv_badge_go_feddback.setOnClickListener(this);
		layout_jf_introduce.setOnClickListener(this);


	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initData() {
		// Requires the launching intent to carry score as a decimal string.
		score = Integer.parseInt(getIntent().getStringExtra("score"));
		startDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		checkDailyAttendance();

		// Hides the apply-for-poster row once the stored login info has a non-empty poster URL.
		if(stuLoginResponse.posterurl != null && !"".equals(stuLoginResponse.posterurl)){
			layout_sq_poster.setVisibility(View.GONE);
		}else{
			layout_sq_poster.setVisibility(View.VISIBLE);
		}
		qryAuthStatus();

		// None of these requests is awaited. The badges and bar are built only in
		// getBadgeLevelInfo's success callback.
		getBadgeLevelInfo();//首先获取积分等级规则
		getJFReward();

	}


	/**
	 * 进度条工作的计算方式
	 */
	private void runningProgress() {

		// Runs on a worker thread so that the 80 ms sleeps do not block the UI. Only the handler
		// touches the bar.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Halving changes the shared fields, so each run halves them again. The bar and
				// badges were already sized with the full values.
				RWith = RWith/2;
				rWith = rWith/2;//半个的宽度

				int runningPersent = 0;
				// Requires at least three rules, because index 2 is read whatever the level.
				int s1 = Integer.parseInt(badgeList.get(1).integralLevelNum);
				int s2 = Integer.parseInt(badgeList.get(2).integralLevelNum);
				if(level == 0){//如果是普通用户，既是0级别用户

					// Level 0 starts at the half-screen point, expressed as a percent of the bar.
					// Example: 1080*50/3576 = 15.
					runningPersent = (screenWith*50)/progressWiht;
					Log.v("silen", "runningPersent == " + runningPersent);
					if(score != 0){
						// Adds part of a third-screen step scaled by score/s1. With halved widths
						// 115 and 37 the step is 438 px, so score 50 with s1 100 adds
						// 438*50*100/(3576*100) = 6, for 21 in all.
						runningPersent = runningPersent
								+ ((screenWith/3 + RWith - rWith)*score*100)/(progressWiht*s1);
					}
				}else if(level == 1){
					// Level 1 starts two thirds of a screen along plus the badge offset, then
					// moves on by (score-s1)/(s2-s1). Example at 1080 px with bar 3552, s1 100, s2
					// 300, score 200: 219 + 798 = 1017, and 1017*100/3552 = 28.
					runningPersent = ((screenWith*2/3 + RWith - rWith)*100)/progressWiht;
					if(score != Integer.parseInt(badgeList.get(1).integralLevelNum)){
						runningPersent = (((score -s1)*(screenWith/3 + RWith - rWith)/(s2 - s1))
								+ (screenWith*2/3 + RWith - rWith))*100/progressWiht;
					}
				}else if(level > 1){
					// Higher levels start one more third of a screen along per level, scaled the
					// same way between this level's threshold and the next one.
					int sCur = Integer.parseInt(badgeList.get(level).integralLevelNum);
					runningPersent = ((screenWith*(level+1)/3 + RWith - rWith)*100)/progressWiht;
					// At the top level there is no next threshold, so the bar stops at that
					// level's start point.
					if(level + 1 < badgeList.size() && score != sCur){
						int sNext = Integer.parseInt(badgeList.get(level + 1).integralLevelNum);
						runningPersent = (((score - sCur)*(screenWith/3 + RWith - rWith)/(sNext - sCur))
								+ (screenWith*(level+1)/3 + RWith - rWith))*100/progressWiht;
					}
				}
				
				Log.v("silen", "runningPersent == " + runningPersent);
				// Sends every step from 0 to runningPersent-1 at 80 ms each. Example: 21 steps
				// take about 1.7 s. A level of -1 leaves runningPersent at 0, so no steps are
				// sent.
				for(int i=0;i<runningPersent;i++){
					handler.sendEmptyMessage(i);
					try {
						Thread.sleep(80);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		}).start();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Rereads the login info on every resume instead of using the stuLoginResponse snapshot.
		if(UserUtil.isPerfInfoPerson(mContext, UserUtil.getUserLoginInfo(mContext).identityDesc)){
			layout_badge_personInfo.setVisibility(View.GONE);
		}else{
			layout_badge_personInfo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取积分奖励
	 */
	private void getJFReward() {

		// Network errors are ignored, leaving the reward texts as the layout set them.
		mApiHttp.rewardSearch(new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				System.out.println("获取到的奖励规则值是"+response.toString());
				// rtnStatus is compared as the string "true".
				if(response.optString("rtnStatus").equals("true")){
					tv_reward1.setText("每日签到可获得"+response.optString("reward1")+"个积分");
					// Keys do not follow row numbers: row 2 uses reward9, row 7 uses reward2, row
					// 9 uses reward11, and so on, so check the key when editing a row. A missing
					// key prints as empty text, since optString returns "".
					tv_reward2.setText("完成身份认证可获得"+response.optString("reward9")+"个积分");
					tv_reward3.setText("完善个人信息100%可获得"+response.optString("reward3")+"个积分");
					tv_reward4.setText("每上传个人生活照一张可获得"+response.optString("reward4")+"个积分");
					tv_reward5.setText("每上传个人视频一个可获得"+response.optString("reward5")+"个积分");
					tv_reward6.setText("成功申请宣传海报可获得"+response.optString("reward6")+"个积分");
					tv_reward7.setText("分享个人二维码名片到微信朋友圈、新浪微博、QQ空间、微信好友、QQ好友每个社交平台均可获得"+response.optString("reward2")+"个积分");
					tv_reward8.setText("分享海报到微信朋友圈、新浪微博、QQ空间、微信好友、QQ好友每个社交平台均可获得"+response.optString("reward7")+"个积分");
					tv_reward9.setText("分享推荐好友下载链接到微信朋友圈、新浪微博、QQ空间、微信好友、QQ好友每个社交平台均可获得"+response.optString("reward11")+"个积分");
					tv_reward10.setText("被学生用户关注一次可获得"+response.optString("reward18")+"个积分");
					tv_reward11.setText("每发布一种服务可获得"+response.optString("reward8")+"个积分");
					tv_reward12.setText("每次完成订单均可获得"+response.optString("reward14")+"个积分");
					tv_reward13.setText("反馈有关示例咨询师app的产品问题一经采纳可获得"+response.optString("reward12")+"个积分");
				}else{
					toast(response.optString("rtnMsg"));
				}
			}
		},
		new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
	}


	/**
	 * 获取积分等级规则
	 */
	private void getBadgeLevelInfo() {
		// The progress dialog is cancelled on success, on a failed status and on a network error
		// alike.
		showProgress();
		mApiHttp.myBadgeInterface(UserUtil.getUserKey(mContext),
				new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if(response.optString("rtnStatus").equals("true")){
					Log.v("silen", "response.toString() == " + response.toString());
					// Rules are appended, so badgeList must be complete before getLevel and the
					// drawing steps below read it.
					jsonArray = response.optJSONArray("integralRules");
					for(int i=0;i<jsonArray.length();i++){
						MyBadgeLevelInformation rows = new MyBadgeLevelInformation();
						rows.parseData(jsonArray.optJSONObject(i));
						badgeList.add(rows);
					}

					// The order below matters. getLevel sets level, setProgressBarWith sets
					// screenWith, progressWiht, RWith and rWith, drawProgress uses those and
					// builds the badge lists, and runningProgress reads all of them.
					level = getLevel();//得到当前用户的等级

					setProgressBarWith();
					drawProgress();//绘制进度条

					runningProgress();//控制进度条的动态
				}else{
					toast(response.optString("rtnMsg"));
				}
				cancelProgress();
			}
		},
		new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				Log.v("silen", "error = " + error.getMessage());
			}
		});
	}

	/**
	 * 查询认证状态
	 */
	private void qryAuthStatus() {
		mApiHttp.qryAuthenticationStatusList("",new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// Only a rate equal to "10" hides the authentication row. A missing rate reads as
				// "" and keeps the row shown.
				if(response.optString("rate").equals("10")){//已认证
					layout_authention_status.setVisibility(View.GONE);
				}else{
					layout_authention_status.setVisibility(View.VISIBLE);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.v("silen", "error = " + error.getMessage());
			}
		});
	}


	/**
	 * 查询用户是否当天已经签到
	 */
	private void checkDailyAttendance() {
		// Queries the single day startDay, passing it as both the start and the end of the range.
		mApiHttp.qryDailyAtten("",startDay ,startDay , new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if(response.optString("rtnStatus").equals("true")){
					JSONArray jsonArray = response.optJSONArray("rows");
					// Each row overwrites the button state, so the last row decides. With no rows
					// the button keeps its layout state.
					for(int i=0;i<jsonArray.length();i++){
						String time = jsonArray.optJSONObject(i).optString("day");
						if(time.equals(startDay)){
							tv_badge_sign.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
							tv_badge_sign.setText(R.string.have_qiandao);

						}else{
							tv_badge_sign.setBackgroundResource(R.drawable.badge_qd_back_unselected);
							tv_badge_sign.setText(R.string.sign);
						}
					}

				}else{
					toast(response.optString("rtnMsg"));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}


	/**
	 *添加用户签到
	 */
	private void addDailyAttnedance() {
		mApiHttp.addDailyAttend("", new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if(response.optString("rtnStatus").equals("true")){
					// This local shadows the score field. The points added appear only in the
					// toast, and the field and the progress bar keep their earlier values.
					String score = response.optString("addIntegralNum");
					tv_badge_sign.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
					tv_badge_sign.setText(R.string.have_qiandao);
					MyToast.myTosat(mContext, R.drawable.tip_success, "签到成功，您获得了"+score+"个积分", Toast.LENGTH_SHORT);
				}else{
					MyToast.myTosat(mContext, R.drawable.tip_warning, response.optString("rtnMsg"), Toast.LENGTH_SHORT);
				}
			}
		},
		new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
	}

	/**
	 * 得到二维码
	 */
	public void getPersonQRCode(final ImageView img_qrcode) {
		// Fills the given ImageView when the response arrives. Errors are only logged.
		mApiHttp.prieviewQRCode(UserUtil.getUserKey(mContext), new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String img_url  = response.optString("qrcodeurl");//得到二维码信息
				CommonUtils.displayImage(img_url, img_qrcode);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.v("silen", "error = " + error.getMessage());
			}
		});
	}
	
	
	/**
	 * 给控件赋值图片
	 * @param roundimg_ph 头像控件
	 */
	public void getImageV(RoundImageView roundimg_ph) {
		// An empty image path shows the bundled default photo.
		if(UserUtil.getUserLoginInfo(mContext).studentimg.equals("")){
			roundimg_ph.setImageResource(R.drawable.default_photo);
		}else{
			CommonUtil.displayImage(UserUtil.getUserLoginInfo(mContext).studentimg, roundimg_ph);
		}
	}
	
	
	/** 
	 * 获得当前屏幕的截图并调用上传图片
	 */
	@SuppressWarnings("deprecation")
	public void GetandSaveCurrentImage()   
	{        
		//构建Bitmap   
		WindowManager windowManager = getWindowManager();   
		Display display = windowManager.getDefaultDisplay();   
		int w = display.getWidth();   
		int h = display.getHeight();   
		// This bitmap is replaced by the decor view's drawing cache a few lines below, and only
		// the cache is saved.
		Bitmap Bmp = Bitmap.createBitmap( w, h, Config.ARGB_8888 );

		//获取屏幕   
		View decorview = this.getWindow().getDecorView();   
		decorview.setDrawingCacheEnabled(true);   
		Bmp =  decorview.getDrawingCache();

		try   
		{   
			// The fixed folder and file name mean each capture overwrites the previous one.
			String SavePath = getSDCardPath()+"/AndyDemo/ScreenImage";   
			File path = new File(SavePath);   
			String filepath = SavePath + "/Screen_1.png";   
			File file = new File(filepath);   
			if(!path.exists())   
			{   
				path.mkdirs();   
			}   
			if(!file.exists())   
			{   
				file.createNewFile();   
			}   
			FileOutputStream fos = null;   
			fos = new FileOutputStream(file);   
			if(null != fos)   
			{   
				// PNG is lossless, so the quality argument 90 has no effect.
				Bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);   
				fos.flush();   
				fos.close();
			}
			// The upload starts only after the file is written and closed. Any exception from
			// storage or writing is printed and skips the upload.
			UploadPicTask ta = new UploadPicTask(this, "4");
			ta.execute("","","11",filepath);
			
		}
		catch(Exception e)   
		{   
			e.printStackTrace();   
		}   
	} 
	/**
	 * 查找SD卡
	 */
	public String getSDCardPath()
	{
		// When storage is not mounted, sdcardDir stays null and toString throws
		// NullPointerException. The call in GetandSaveCurrentImage sits inside its try, so that
		// catch takes it.
		File sdcardDir = null;
		//判断sd卡是否存在
		boolean sdcardExist=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(sdcardExist)
		{                              
			sdcardDir = Environment.getExternalStorageDirectory();
		}         
		return sdcardDir.toString(); 

	}
	
	
	/**
	 * 获取APP图标并弹出推荐好友下载的分享框
	 */
	private void getAppLogo(){

		// The progress dialog stays up until either callback cancels it.
		showProgress();

		mApiHttp.getAppLogo(new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				cancelProgress();
				System.out.println("getAppLogo = " + response.toString());
				// optBoolean accepts either a JSON true or the string "true".
				if(response.optBoolean("rtnStatus")){
							// The share link carries the user's key. The dialog fills the width at
							// the bottom of the screen and slides in.
							ShareRecommendDialogDolad shareDialog = new ShareRecommendDialogDolad(mContext,response.optString("logourl"),"http://www.app-host.example/weby/phone/recommendDown_consultant.jsp?reqChannel=1&fxpersonkey=" + UserUtil.getUserKey(mContext));
							Window window = shareDialog.getWindow();
							window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
							window.setGravity(Gravity.BOTTOM);
							window.setWindowAnimations(R.style.dialog_animation_from_bottom);
							shareDialog.showDialog();

				}else{
					MyToast.myTosat(mContext, R.drawable.tip_t_error, "获取链接失败", Toast.LENGTH_SHORT);
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				Log.v("silen", "getAppLogo error = " + error.getMessage());
			}
		});
	}


}
