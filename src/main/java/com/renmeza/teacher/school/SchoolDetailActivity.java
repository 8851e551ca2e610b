/*
 * Shows one school's detail screen: each onResume asks the server for the school detail and for
 * the user's authentication status, and the detail reply then triggers a request for the school's
 * evaluations. parserSchoolDetialJSON fills the header, tags, reward rows, description, signup
 * state and the campus image pager, and saves schoolye and shareMoney for the share check. A
 * scheduled task advances the image pager every five seconds through mhandler, and
 * ImagePageChangeListener keeps currentItem and the position counter in step. Scroll-view moves
 * are turned into an alpha value from 0 to 255 that handlerY applies to the title bar. Every
 * button click goes through onClick, which reads the state those replies have set.
 */
package com.renmeza.teacher.school;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.SchoolAssessmentAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.moudle.SchoolComment;
import com.renmeza.teacher.staticConstant.Constant;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.ShareDetailDialog;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.MyToast;
import com.renmeza.teacher.widget.RoundImageView;
import com.renmeza.teacher.widget.SignDialog;
import com.renmeza.teacher.widget.dialog.JinpaiDialog;
import com.renmeza.teacher.widget.dialog.ProtectDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lint suppression covers the anonymous Handler subclasses mhandler and handlerY, which are
 * declared as fields of this activity.
 */
@SuppressLint("HandlerLeak")
public class SchoolDetailActivity extends BaseActivity{
	/**
	 * Created in initView, and every server call below goes through it, so no request may start
	 * before initView has run.
	 */
	private APIHttp mAPIHttp;
	//签约布局
	private LinearLayout quqianyue_layout;
	//左上角关闭按钮，顶部标题栏
	private ImageView  titalBarClose_btn;
	private TextView titalBarSchoolName_tv;
	//学校logo
	private RoundImageView  image_schoolbadge;
	//学校名称
	private TextView tv_schoolname;  
	//学校类别
	private LinearLayout schooltype_layout;
	//简介
	private TextView briefinfo_tv;
	//学校性质
	private TextView property_tv;
	//招生层次
	private TextView levelname_tv;
	//分享奖励
	private TextView sharemoney_tv;
	private LinearLayout sharemoney_layout;
	//分享文案
	private TextView sharemoeny_wenan_tv;
	//点击奖励
	private TextView visitmoney_tv;
	private LinearLayout visitmoney_layout;
	//点击奖励文案
	private  RelativeLayout visit_wenan_layout;
	private TextView visit_wenan_tv;
	private RelativeLayout visit_wenan_layout1;
	private TextView visit_wenan_tv1;
	
	private LinearLayout jianzhang_layout;
	private TextView enddate_tv;
	//简介
	private TextView description_tv;
	private LinearLayout arrow_layout;
	//综合实力评分
	private TextView allaroundscore_tv;
	//收起箭头
	private ImageView iv_arrow;
	private RoundImageView finish_btn;
	private RelativeLayout layout_finish_btn;
	//招生简章
	private RelativeLayout classmates_layout;
	//招生计划
	private RelativeLayout zhaoshengplay_layout;
	private ListView schoolcomment_listview;
	//评论总数目
	private TextView comment_tv;
	//去签约
	private TextView quqianyue_tv;
	//分享签约
	private LinearLayout share_qianyue_layout;
	//缩放滚动
	private RelativeLayout titlebar_layout;
	private ScrollView schooldetial_scrollview;
	/**
	 * flipperChange_tv shows the 1-based position of the current campus image and flipperTotal_tv
	 * shows the image count.
	 */
	private TextView flipperChange_tv,flipperTotal_tv;
	/**
	 * The adapter receives this same list object in initData, which clears and refills it in place
	 * rather than replacing it.
	 */
	private List<SchoolComment> schoolAssessmentList=new ArrayList<SchoolComment>();
	//评论布局
	private RelativeLayout comment_layout;
	private SchoolAssessmentAdapter schoolAssessmentAdapter;
	/**
	 * schoolkey comes from the launching intent; the other strings start empty and are overwritten
	 * by each detail response.
	 */
	private String schoolkey="",reneralkey="", schoolname="", schoolnature="",description="";
	/**
	 * Rebuilt by setViewPager; ViewPagerTask divides by its size, so the scheduler is only created
	 * after setViewPager has filled it.
	 */
	private ArrayList<View> imageViewsList;
	/**
	 * campusscenery and img_intro are parallel lists: index i of each comes from the same element
	 * of the campusscenery JSON array.
	 */
	private ArrayList<String> campusscenery=new ArrayList<String>();
	private ArrayList<String> img_intro=new ArrayList<String>();
	private	ViewPager viewPager;
	/**
	 * evalTotalNum is the comment count from the evaluation reply; numNavigation is the image
	 * count set in setViewPager.
	 */
	private int evalTotalNum=0,numNavigation;
	private SlideImageAdapter slideImageAdapter=null;
	private SignDialog signDialog;
	// 当前图片的索引号
	private int currentItem = 0;
	/**
	 * Stays false until qryAuthenticationStatusList gets rtnStatus true, so a signup tap before
	 * that reply shows the not-passed dialog.
	 */
	private boolean authenticationstate= false;
	/**
	 * Null when the intent has no schooltype extra; later checks use isEmpty or "11".equals so a
	 * null value takes the non-"11" branch.
	 */
	private String schooltype="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init(), because initView looks up every view in it.
		setContentView(R.layout.activity_schooldetail);
		init();
	}
	@Override
	public void onClick(View v) {
		// Without authentication the dialog's submit button only dismisses it; with authentication
		// the signup request is sent directly.
		if(v == quqianyue_layout) {
			if (!authenticationstate) {
				signDialog = new SignDialog(mContext,R.string.unpass,R.color.white);
				signDialog.setCancelable(true);
				signDialog.showDialog();
				TextView submit = (TextView) signDialog.getDialog().findViewById(R.id.submit);
				submit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						signDialog.dismissDialog();
					}
				});
			}else {
				
				addSignupDetail();
			}			
		}else if(v == titalBarClose_btn) {
			finish();
		}else if(v == arrow_layout) {
			// flag true means the description is expanded; a tap collapses it to five ellipsized
			// lines with the down arrow, and the next tap shows every line with the up arrow.
			if(flag) {
				description_tv.setEllipsize(TextUtils.TruncateAt.END);
				description_tv.setMaxLines(5);
				iv_arrow.setBackgroundResource(R.drawable.sch_arrow_down);
				flag=false;
			}else {
				description_tv.setMaxLines(Integer.MAX_VALUE);
				description_tv.setEllipsize(null);
				iv_arrow.setBackgroundResource(R.drawable.sch_arrow_up);
				flag=true;
			}
		}else if(v == classmates_layout) {
			Intent intent=new Intent();
			intent.putExtra("schoolkey", schoolkey);
			intent.setClass(mContext, ZhaoShengJianZhangActivity.class);
			startActivity(intent);
		}else if(v == zhaoshengplay_layout){
			Intent intent=new Intent();
			intent.putExtra("schoolkey", schoolkey);
			intent.setClass(mContext, EnrollmentPlanActivity.class);
			// With CLEAR_TOP, an EnrollmentPlanActivity already in the task is brought forward and
			// the activities above it are finished, instead of a second copy being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(v == comment_layout){
			Intent intent=new Intent();
			intent.setClass(mContext, SchoolAssessmentActivity.class);
			intent.putExtra("schoolkey", schoolkey);
			intent.putExtra("reneralkey", reneralkey);
			startActivity(intent);
		}else if(v == shareschooldetial_layout){
			System.out.println("获取到的院校余额是"+schoolye);
			// schoolye and shareMoney stay null until the first detail reply, and isEmpty treats
			// null as empty, so a tap before then does nothing. Otherwise both are parsed as
			// doubles: schoolye "3.5" with shareMoney "5" gives the toast, while "10" with "5"
			// opens the share dialog. A value that is not a number makes parseDouble throw
			// NumberFormatException.
			if(TextUtils.isEmpty(schoolye)||TextUtils.isEmpty(shareMoney)) {
				return;
			}
			//判断院校余额不足是否可以分享或跳过签约分享
			if(Double.parseDouble(schoolye)<0||Double.parseDouble(schoolye)<Double.parseDouble(shareMoney)) {
				toast("账户余额不足，无法分享");
				return;
			}else{
				// Constant.UK is set to a new value each time, just before the share dialog is
				// built.
				createUK();
				ShareDetailDialog ssDialog = new ShareDetailDialog(mContext,logo,schoolkey,schoolname);
				Window window = ssDialog.getWindow();
				// The dialog fills the width, sits at the bottom of the screen and uses the
				// slide-from-bottom animation style.
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.BOTTOM);
				window.setWindowAnimations(R.style.dialog_animation_from_bottom);// 添加动画
				ssDialog.showDialog();
			}
		}else if(v == jinpai_layout) {
			JinpaiDialog jpDialog = new JinpaiDialog(mContext);
			jpDialog.showDialog();
		}else if(v == baozhenjin_layout) {
			ProtectDialog pdialog = new ProtectDialog (mContext);
			pdialog.showDialog();
		}
	}
	@SuppressLint("SimpleDateFormat")
	private void createUK() {
		// The timestamp pattern gives 14 digits. The random part is (int) of a value in [0,
		// 900000), so 0 to 899999, plus 100000, which always gives six digits. UK is therefore 20
		// characters.
		String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		int random_num = (int) (Math.random()* 900000) + 100000;
		Constant.UK=time+random_num;
	}
	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.app_name);
		mAPIHttp = new APIHttp(mContext);
		// getStringExtra returns null when the extra is absent, and schoolkey is then sent as-is
		// in every request.
		schoolkey=getIntent().getStringExtra("schoolkey");
		schooltype=getIntent().getStringExtra("schooltype");
		quqianyue_layout=(LinearLayout) findViewById(R.id.quqianyue_layout);
		titalBarClose_btn=(ImageView) findViewById(R.id.titalBarClose_btn);
		titalBarSchoolName_tv=(TextView) findViewById(R.id.titalBarSchoolName_tv);
		image_schoolbadge=(RoundImageView) findViewById(R.id.image_schoolbadge);
		tv_schoolname=(TextView) findViewById(R.id.tv_schoolname);
		schooltype_layout=(LinearLayout) findViewById(R.id.schooltype_layout);
		briefinfo_tv=(TextView) findViewById(R.id.briefinfo_tv);
		property_tv=(TextView) findViewById(R.id.property_tv);
		levelname_tv=(TextView) findViewById(R.id.levelname_tv);
		sharemoney_tv=(TextView) findViewById(R.id.sharemoney_tv);
		visitmoney_tv=(TextView) findViewById(R.id.visitmoney_tv);
		jp_bzj_layout = (LinearLayout) findViewById(R.id.jp_bzj_layout);
		jinpai_layout = (LinearLayout) findViewById(R.id.jinpai_layout);
		baozhenjin_layout =  (LinearLayout) findViewById(R.id.baozhenjin_layout);
		sharemoney_wenan_layout=(RelativeLayout) findViewById(R.id.sharemoney_wenan_layout);
		visitmoney_tv= (TextView) findViewById(R.id.visitmoney_tv);
		visitmoney_layout= (LinearLayout) findViewById(R.id.visitmoney_layout);
		sharemoney_layout= (LinearLayout) findViewById(R.id.sharemoney_layout);
		sharemoeny_wenan_tv=(TextView) findViewById(R.id.sharemoeny_wenan_tv);
		visit_wenan_layout = (RelativeLayout) findViewById(R.id.visit_wenan_layout);
		visit_wenan_tv= (TextView) findViewById(R.id.visit_wenan_tv);
		jianzhang_layout = (LinearLayout) findViewById(R.id.jianzhang_layout);
		enddate_tv=(TextView) findViewById(R.id.enddate_tv);
		description_tv=(TextView) findViewById(R.id.description_tv);
		arrow_layout=(LinearLayout) findViewById(R.id.arrow_layout);
		allaroundscore_tv=(TextView) findViewById(R.id.allaroundscore_tv);
		iv_arrow=(ImageView) findViewById(R.id.iv_arrow);
		finish_btn=(RoundImageView) findViewById(R.id.finish_btn);
		classmates_layout=(RelativeLayout) findViewById(R.id.classmates_layout);
		zhaoshengplay_layout=(RelativeLayout) findViewById(R.id.zhaoshengplay_layout);
		schoolcomment_listview=(ListView) findViewById(R.id.schoolcomment_listview);	
		comment_tv=(TextView) findViewById(R.id.comment_tv);
		quqianyue_tv=(TextView) findViewById(R.id.quqianyue_tv);
		share_qianyue_layout = (LinearLayout) findViewById(R.id.share_qianyue_layout);
		titlebar_layout=(RelativeLayout) findViewById(R.id.titlebar_layout);
		schooldetial_scrollview=(ScrollView) findViewById(R.id.schooldetial_scrollview);
		flipperChange_tv=(TextView) findViewById(R.id.flipperChange_tv);
		flipperTotal_tv=(TextView) findViewById(R.id.flipperTotal_tv);
		viewPager=(ViewPager) findViewById(R.id.schooldetial_viewpager);
		comment_layout=(RelativeLayout) findViewById(R.id.comment_layout);
		shareschooldetial_layout=(LinearLayout) findViewById(R.id.shareschooldetial_layout);
		layout_property_tv=(LinearLayout)findViewById(R.id.layout_property_tv);
		layout_levelname_tv=(LinearLayout) findViewById(R.id.layout_levelname_tv);
		layout_finish_btn=(RelativeLayout) findViewById(R.id.layout_finish_btn);
		sharemoney_tv1=(TextView) findViewById(R.id.sharemoney_tv1);
		visitmoney_tv1=(TextView) findViewById(R.id.visitmoney_tv1);
		visit_wenan_layout1 = (RelativeLayout) findViewById(R.id.visit_wenan_layout1);
		visit_wenan_tv1= (TextView) findViewById(R.id.visit_wenan_tv1);
		visit_wenan_layout2=(RelativeLayout) findViewById(R.id.visit_wenan_layout2);
		visit_wenan_tv2=(TextView) findViewById(R.id.visit_wenan_tv2);
		layout_isshow_view=(LinearLayout)findViewById(R.id.layout_isshow_view);
		view_line_01=findViewById(R.id.view_line_01);
		view_line_02=findViewById(R.id.view_line_02);
		visitmoney_layout1=(LinearLayout) findViewById(R.id.visitmoney_layout1);
		sharemoney_layout1=(LinearLayout) findViewById(R.id.sharemoney_layout1);
		tv_01=(TextView) findViewById(R.id.tv_01);
		tv_02=(TextView) findViewById(R.id.tv_02);
		tv_03=(TextView) findViewById(R.id.tv_03);
		tv_04=(TextView) findViewById(R.id.tv_04);
	}

	@Override
	protected void initListener() {
		super.initListener();
		// The listener returns false, so the ScrollView still handles each touch and scrolls
		// normally.
		schooldetial_scrollview.setOnTouchListener(scrollViewListener);
		// The comment list sits inside the scroll view and gets its height from
		// setListViewHeightBasedOnChildren, not from its own scrolling.
		schoolcomment_listview.setFocusable(false);
		quqianyue_layout.setOnClickListener(this);
		titalBarClose_btn.setOnClickListener(this);
		arrow_layout.setOnClickListener(this);
		classmates_layout.setOnClickListener(this);
		zhaoshengplay_layout.setOnClickListener(this);
		comment_layout.setOnClickListener(this);
		shareschooldetial_layout.setOnClickListener(this);
		jinpai_layout.setOnClickListener(this);
		baozhenjin_layout.setOnClickListener(this);
		layout_finish_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		// initView has already set mContext-based helpers and schoolkey, so these values are
		// available here.
		System.out.println("userkey = "+UserUtil.getUserKey(mContext));
		System.out.println("schoolkey = "+schoolkey);
		// The adapter is bound once; later replies mutate schoolAssessmentList and pass it back
		// through setList.
		schoolAssessmentAdapter=new SchoolAssessmentAdapter(mContext, schoolAssessmentList);
		schoolcomment_listview.setAdapter(schoolAssessmentAdapter);		    
	}
	 @Override
		protected void onResume() {
			super.onResume();
			// campusscenery and img_intro are cleared here because the parser appends to them on every load.
			campusscenery.clear();
			img_intro.clear();
			// The detail and authentication requests run independently, so either reply may arrive
			// first; the evaluations request waits for the detail reply.
			getSchoolDetial();
			qryAuthenticationStatusList();
   }
	@Override
	protected void onDestroy() {
		// shutdownNow stops the image rotation task so it no longer posts to mhandler after the
		// activity is gone.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
			scheduledExecutorService = null;
		}
		super.onDestroy();
	}
	/**
	 * 上下切换动画开始
	 * */
	/**
	 * 使用相对高度计算滚动
	 */
	private int getRelativeHeight() {  
        // Returns the content height minus the screen height in pixels, for example 3000 minus
        // 1920 gives 1080. The result is negative when the content is shorter than the screen.
        DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return (schooldetial_scrollview.getChildAt(0).getHeight() - dm.heightPixels); 
    } 
	/**
	 * Each ACTION_MOVE posts a runnable that runs 200 ms later and reads the scroll position at
	 * that time, not at the moment of the event.
	 */
	View.OnTouchListener scrollViewListener=new View.OnTouchListener() {		
		@SuppressWarnings("deprecation")
		@Override
		public boolean onTouch(final View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				mhandler.postDelayed(new Runnable() {
					
					@SuppressLint("NewApi")
					@Override
					public void run() {
						System.out.println("viewPager.getHeight() = "+viewPager.getHeight());
						System.out.println("image_schoolbadge = "+image_schoolbadge.getHeight());
						int scrollY=v.getScrollY();
						// The title bar threshold is 161dp (210dp minus 49dp). Past that point
						// alpha is fixed at 255, fully opaque. Below it, scrollY is scaled to
						// 0..255 over the threshold.
						int threshold = CommonUtils.dp2px(mContext, 210)-CommonUtils.dp2px(mContext, 49);
						if(scrollY > threshold) {
							moveToScrolly(255);
						}else {
							// At density 3 the threshold is 630 minus 147, which is 483 px. A
							// scrollY of 241 then gives 241*255/483 = 127. Multiplying before
							// dividing keeps integer precision.
							moveToScrolly(scrollY * 255 / threshold);
						}												
					}
				}, 200);				
			}
			return false;
		}
	};

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * main thread where the views may be changed. msg.what carries the alpha.
	 */
	private Handler handlerY = new Handler(){
        @SuppressLint("NewApi")
		@Override
        public void handleMessage(Message msg) {
			// When the content can scroll less than the 161dp threshold, the alpha could never
			// reach 255, so the bar stays hidden.
			if (getRelativeHeight()<CommonUtils.dp2px(mContext, 210)-CommonUtils.dp2px(mContext, 49)) {
				titlebar_layout.setVisibility(View.GONE);
			} else {
				// For example, 127 shows the bar with half-opaque background and text, while 10
				// hides it; the alpha is still applied in both cases.
				if (msg.what > 20) {
					titlebar_layout.setVisibility(View.VISIBLE);
				} else {
					titlebar_layout.setVisibility(View.GONE);
				}
				// setAlpha accepts 0 to 255; the scroll listener scales scrollY into that range.
				titlebar_layout.getBackground().setAlpha(msg.what);
				titalBarClose_btn.getBackground().setAlpha(msg.what);
				// The school name text uses grey 0x333333 with the same alpha as the background,
				// so it fades in together with the bar.
				titalBarSchoolName_tv.setTextColor(Color.argb(msg.what, 0x33, 0x33, 0x33));
			}  
        }
		
    };
      
    /** 
     * 控制滚动view实现方法 
     * @param y 
     */  
    private void moveToScrolly(final int y){
        //在子线程中发送消息，由Handler更新标题栏
        new Thread(new Runnable() {           
            // The worker thread only sends the message; every view change happens in handlerY on
            // the main thread.
            @Override
            public void run() {
				handlerY.sendEmptyMessage(y);  
            }
        }).start();
    }  
	/**
	 * 上下切换动画结束
	 * */
	private RelativeLayout visit_wenan_layout2;
	private TextView visit_wenan_tv2;
	private LinearLayout layout_isshow_view;
	private View view_line_01;
	private View view_line_02;
	private LinearLayout visitmoney_layout1;
	private LinearLayout sharemoney_layout1;
	private TextView sharemoney_tv1;
	private TextView visitmoney_tv1;
	private TextView tv_01;
	private TextView tv_02;
	private TextView tv_03;
	private TextView tv_04;
	private RelativeLayout sharemoney_wenan_layout;
	private LinearLayout jp_bzj_layout;
	private LinearLayout jinpai_layout;
	private LinearLayout baozhenjin_layout;
	private LinearLayout shareschooldetial_layout;
	/**
	 * Starts false, which matches the collapsed five-line state the parser sets for long
	 * descriptions.
	 */
	private Boolean flag=false;
	/**
	 * logo feeds the share dialog; schoolye and shareMoney are null until parserSchoolDetialJSON
	 * sets them.
	 */
	private String logo="",schoolye,shareMoney;
	/**
	 * 获取院校详情页
	 */
	private void getSchoolDetial() {
		// The progress shown here is closed in this request's error path, or after the chained
		// evaluations request answers.
		showProgress();
		System.out.println("schoolkey = "+schoolkey+" userkey = "+UserUtil.getUserKey(mContext));
		mAPIHttp.getSchoolDetial(schoolkey,UserUtil.getUserKey(mContext) , new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				System.out.println("getSchoolDetial = " + response.toString());
				parserSchoolDetialJSON(response);
				// Clearing the comment list before re-requesting keeps comments from being added
				// twice when the screen resumes.
				schoolAssessmentList.clear();
				getSchoolEvaluates();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				Log.v("schooldetail", "getSchoolList error = " + error.getMessage());
			}
		});
	}

	/**
	 * Called only from the detail reply, so the progress opened in getSchoolDetial is still
	 * showing when it starts.
	 */
	private void getSchoolEvaluates() {
		mAPIHttp.getSchoolEvaluates(schoolkey, UserUtil.getUserKey(mContext), "1", "5",new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// The progress started in getSchoolDetial is closed here, after the second request
				// answers, or in its error path.
				cancelProgress();
				System.out.println("getSchoolEvaluates = " + response.toString());
				parserSchoolEvaluatesJSON(response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				Log.v("schooldetail", "error = " + error.getMessage());
			}
		});
	}
	/**
	 * Sends the school key, the user key and the time from getCurrentTime as a yyyy-MM-dd HH:mm:ss
	 * string.
	 */
	private void addSignupDetail() {
		showProgress();
		mAPIHttp.addSignupDetail(schoolkey, UserUtil.getUserKey(mContext), getCurrentTime(), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				cancelProgress();
				System.out.println("addSignupDetail = " + response.toString());
				// On success the button switches to the pending state and its listener is removed,
				// so the signup cannot be sent again from this screen. On failure the server's
				// rtnMsg is shown instead.
				if (response.optBoolean("rtnStatus")) {
					quqianyue_tv.setText("审核中");
					quqianyue_layout.setBackgroundResource(R.color.login_bar);
					quqianyue_layout.setOnClickListener(null);
					signDialog = new SignDialog(mContext, R.string.qianyuechecking,R.color.color_dialog_bc);
					signDialog.showDialog();
					TextView submit = (TextView) signDialog.getDialog().findViewById(R.id.submit);
					submit.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							signDialog.dismissDialog();					
						}
					});					
				}else{
					MyToast.myTosat(mContext, R.drawable.tip_error,response.optString("rtnMsg"), Toast.LENGTH_SHORT);	
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				Log.v("schooldetail", "addSignupDetail error = " + error.getMessage());
			}
		});
	}

	private LinearLayout layout_levelname_tv;
	private LinearLayout layout_property_tv;
	/**
	 * Must run on the main thread because it changes views directly; Volley delivers the reply
	 * there.
	 */
	private void parserSchoolDetialJSON(JSONObject response) {
		logo=response.optString("ggzlogo");
		CommonUtils.displayImage(response.optString("ggzlogo"), image_schoolbadge);
		tv_schoolname.setText(response.optString("schoolname"));
		titalBarSchoolName_tv.setText(response.optString("schoolname"));
		schoolname=response.optString("schoolname");
		reneralkey=response.optString("reneralkey");
		schoolnature=response.optString("schoolnature");
		// Removing the old tags first keeps a reload from adding them a second time.
		schooltype_layout.removeAllViews();
		//院校性质拆分
		String [] tagList=schoolnature.split(",");
		// Splitting an empty string yields one empty element, which hides the tag row; "a,b" gives
		// two tags. Trailing empty parts are dropped by split, so "a," gives only "a".
		if(tagList.length==1&&tagList[0].equals("")){		
			schooltype_layout.setVisibility(View.GONE);
		}else{
			for(int i=0;i<tagList.length;i++) {
				CommonUtils.addTagViewToParentLayout_school(mContext,schooltype_layout,tagList[i]);
			}
		}
		briefinfo_tv.setText(response.optString("briefinfo"));
		property_tv.setText(response.optString("levelname"));	
		JSONArray js = response.optJSONArray("runLevelList");
		String str="";
		// optJSONArray returns null when runLevelList is missing, and "-" is then shown.
		// Names are joined with "、", e.g. A、B、C. A single entry is shown without a
		// separator.
		if (js != null && js.length()!=0) {
			for(int i=0;i<js.length();i++) {
	       		if(js.length()==1) {
	       			str=js.optJSONObject(i).optString("name");
				} else if(i == (js.length()-1)) {
					str += js.optJSONObject(i).optString("name");
					
				}else{
					str += js.optJSONObject(i).optString("name")+"、";	
				}
			}
			levelname_tv.setText(str);
		}else{
			levelname_tv.setText("-");
		}
		// The property row is hidden when levelname is empty, including when the key is missing.
		layout_property_tv.setVisibility(property_tv.getText().toString().equals("")?View.GONE:View.VISIBLE);
		// Only the exact string "0" hides the row; a missing key gives "" from optString, which
		// shows the row with an empty amount.
		if(response.optString("studentward").equals("0")){
			sharemoney_layout.setVisibility(View.GONE);
			sharemoney_wenan_layout.setVisibility(View.GONE);
			view_line_01.setVisibility(View.GONE);
			view_line_02.setVisibility(View.GONE);
		}else{
			sharemoney_layout.setVisibility(View.VISIBLE);
			sharemoney_wenan_layout.setVisibility(View.VISIBLE);
			sharemoney_tv.setText(response.optString("studentward"));
			view_line_01.setVisibility(View.VISIBLE);
			view_line_02.setVisibility(View.VISIBLE);
			sharemoeny_wenan_tv.setText("推荐学生到校报名入学后，学校给予咨询师的推广奖励"+response.optString("studentward")+"元");
		}
		enddate_tv.setText("有效期"+response.optString("enddate"));
		enddate_tv.setVisibility(CommonUtils.isEmpty(response.optString("enddate"))?View.GONE:View.VISIBLE);
		// The visit reward row follows the same rule: only "0" hides it.
		if(response.optString("visitReward").equals("0")){
			visitmoney_layout.setVisibility(View.GONE);
			visit_wenan_layout.setVisibility(View.GONE);
		}else{
			visitmoney_layout.setVisibility(View.VISIBLE);
			visit_wenan_layout.setVisibility(View.VISIBLE);
			visitmoney_tv.setText(response.optString("visitReward"));
			visit_wenan_tv.setText("推荐学生来校参观，学生出示您的订单编号，经校方确认后即可获得奖励"+response.optString("visitReward")+"元");
		}
		sharemoney_tv1.setText(response.optString("shareMoney"));
		visit_wenan_tv1.setText("分享到各个社交平台，单次分享可获得"+response.optString("shareMoney")+"元");
		visit_wenan_tv2.setText("分享他人点击浏览可获得"+response.optString("clickMoney")+"元");
		visitmoney_tv1.setText(response.optString("clickMoney"));
		//学校类别为"11"时的显示
		if(!CommonUtils.isEmpty(schooltype)&&schooltype.equals("11")){
			// This branch runs only when schooltype is "11". Lines further down set several of the
			// same rows again from the amounts, and those later settings are the ones that remain.
			visit_wenan_layout1.setVisibility(View.VISIBLE);
			visit_wenan_layout2.setVisibility(View.VISIBLE);
			jianzhang_layout.setVisibility(View.VISIBLE);
			sharemoney_wenan_layout.setVisibility(View.VISIBLE);
			view_line_01.setVisibility(View.VISIBLE);
			view_line_02.setVisibility(View.VISIBLE);
			visit_wenan_layout1.setVisibility(response.optString("shareMoney").equals("0")?View.GONE:View.VISIBLE);
			visit_wenan_layout2.setVisibility(response.optString("clickMoney").equals("0")?View.GONE:View.VISIBLE);
			jp_bzj_layout.setBackgroundColor(Color.parseColor("#fcfcfc"));
			sharemoney_wenan_layout.setVisibility(response.optString("studentward").equals("0")?View.GONE:View.VISIBLE);
		}else{
			// In the other case the description rows and the brochure row start hidden.
			// view_line_01 and the background colour depend on whether either shareMoney or
			// clickMoney is non-zero.
			visit_wenan_layout1.setVisibility(View.GONE);
			visit_wenan_layout2.setVisibility(View.GONE);
			sharemoney_wenan_layout.setVisibility(View.GONE);
			jianzhang_layout.setVisibility(View.GONE);
			if (response.optString("shareMoney").equals("0")&&response.optString("clickMoney").equals("0")) {
				view_line_01.setVisibility(View.GONE);
				jp_bzj_layout.setBackgroundColor(Color.parseColor("#ffffff"));
			}else {
				view_line_01.setVisibility(View.VISIBLE);
				jp_bzj_layout.setBackgroundColor(Color.parseColor("#fcfcfc"));
			}
			view_line_02.setVisibility(View.GONE);
		}
		// These run for both branches and take precedence over the branch settings for the seven
		// rows they touch.
		sharemoney_layout.setVisibility(response.optString("studentward").equals("0")?View.GONE:View.VISIBLE);		
		visitmoney_layout.setVisibility(response.optString("visitReward").equals("0")?View.GONE:View.VISIBLE);
		visit_wenan_layout.setVisibility(response.optString("visitReward").equals("0")?View.GONE:View.VISIBLE);		
		sharemoney_layout1.setVisibility(response.optString("shareMoney").equals("0")?View.GONE:View.VISIBLE);
		visit_wenan_layout1.setVisibility(response.optString("shareMoney").equals("0")?View.GONE:View.VISIBLE);
		visitmoney_layout1.setVisibility(response.optString("clickMoney").equals("0")?View.GONE:View.VISIBLE);
		visit_wenan_layout2.setVisibility(response.optString("clickMoney").equals("0")?View.GONE:View.VISIBLE);
		// Indexes 0 to 3 hold shareMoney, clickMoney, studentward and visitReward.
		String []incomeStr={response.optString("shareMoney"),response.optString("clickMoney"),response.optString("studentward"),response.optString("visitReward")};
		// The loop body does not use j, so the four passes repeat the same two checks and give the
		// same result as one pass.
		for (int j = 0; j < incomeStr.length; j++) {
			// When schooltype is "11" and visitReward is "0" but the other three amounts are
			// non-zero, the visit row is reused to show the click reward under a new label.
			if ("11".equals(schooltype)&&incomeStr[3].equals("0")&&!incomeStr[0].equals("0")&&!incomeStr[1].equals("0") &&!incomeStr[2].equals("0")) {
				tv_02.setText("点击奖励");
				visitmoney_tv.setText(response.optString("clickMoney"));
				visitmoney_layout1.setVisibility(View.GONE);
				visitmoney_layout.setVisibility(View.VISIBLE);
			}
			// When schooltype is not "11" and both share and click amounts are non-zero, the first
			// row shows shareMoney and the second shows clickMoney, each relabelled.
			if (!"11".equals(schooltype)&&!incomeStr[0].equals("0")&&!incomeStr[1].equals("0") ) {
				jianzhang_layout.setVisibility(View.VISIBLE);
				sharemoney_layout.setVisibility(View.VISIBLE);
				visitmoney_layout.setVisibility(View.GONE);
				visitmoney_layout1.setVisibility(View.GONE);
				tv_01.setText("分享奖励");
				tv_03.setText("点击奖励");
				sharemoney_tv.setText(response.optString("shareMoney"));
				sharemoney_tv1.setText(response.optString("clickMoney"));
			}
		}
        
		// The container is hidden only when both keys are empty or missing. With jpstate "0" and
		// bzstate "0" it stays visible, but the two checks below hide both children.
		if(response.optString("jpstate").equals("") &&response.optString("bzstate").equals("")) {
			jp_bzj_layout.setVisibility(View.GONE);
		}else {
			jp_bzj_layout.setVisibility(View.VISIBLE);
		}
		if ("1".equals(response.optString("jpstate"))) {
			jinpai_layout.setVisibility(View.VISIBLE);
		}else {
			jinpai_layout.setVisibility(View.GONE);
		}
		if ("1".equals(response.optString("bzstate"))) {
			baozhenjin_layout.setVisibility(View.VISIBLE);
		}else {
			baozhenjin_layout.setVisibility(View.GONE);
		}
		description=response.optString("description");
		// The line count is estimated from the raw description string before Html.fromHtml
		// converts it.
		if(getCurrentLine(description_tv,description)<=5) {
			description_tv.setEllipsize(null);
			description_tv.setLines(getCurrentLine(description_tv,description));
		}else {			
			arrow_layout.setVisibility(View.VISIBLE);			
			description_tv.setEllipsize(TextUtils.TruncateAt.END);
			description_tv.setMaxLines(5);
		}
		// The HTML is converted here, after the line limit is chosen, so the limit set above
		// applies to the rendered text.
		description_tv.setText(Html.fromHtml(description));
		allaroundscore_tv.setText(response.optString("allaroundscore"));
		System.out.println("signupstatus = "+response.optString("signupstatus"));
		// Only the signupstatus values "10", "11", "12" and "20" change these two layouts; any
		// other value leaves them as they were.
		if("10".equals(response.optString("signupstatus"))) {
			quqianyue_tv.setText("审核中");
			quqianyue_layout.setVisibility(View.VISIBLE);
			quqianyue_layout.setBackgroundResource(R.color.login_bar);
			quqianyue_layout.setOnClickListener(null);
			share_qianyue_layout.setVisibility(View.GONE);
		}else if("11".equals(response.optString("signupstatus"))){
			share_qianyue_layout.setVisibility(View.VISIBLE);
			quqianyue_layout.setVisibility(View.GONE);
		}else if("12".equals(response.optString("signupstatus"))||"20".equals(response.optString("signupstatus"))) {
			quqianyue_layout.setVisibility(View.VISIBLE);
			share_qianyue_layout.setVisibility(View.GONE);
		}

		// Images are appended, and onResume clears both lists before each load. A missing array
		// adds nothing.
		JSONArray imageArray = response.optJSONArray("campusscenery");
		if (imageArray != null) {
			for (int i = 0; i < imageArray.length(); i++) {
				JSONObject imageJson = imageArray.optJSONObject(i);
				campusscenery.add(imageJson.optString("image_path"));
				img_intro.add(imageJson.optString("image_desc"));
			}
		}
        // 判断,是否有图片展示
		if (!campusscenery.isEmpty()) {
			// The pager, its adapter and its listener are rebuilt on each load that has at least
			// one image.
			setViewPager(campusscenery,img_intro);
			// 设置显示图片数量
			flipperTotal_tv.setText("" + campusscenery.size());
			// 判断timer=null,是否需要生成线程(判断第一次为空开启线程后面不为空跳出进行图片滚动)
			if (scheduledExecutorService == null) {
				// 设置显示当前图片位置
				flipperChange_tv.setText("1");
				// 每五秒换一次图片显示
				scheduledExecutorService = Executors
						.newSingleThreadScheduledExecutor();
				// The scheduler is created once per activity; later loads rebuild the pager but
				// keep this timer. The first advance comes after five seconds, and then one every
				// five seconds.
				scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 5, 5,
						TimeUnit.SECONDS);

			}
		}

		// These are kept as strings and only parsed when the share button is tapped.
		schoolye=response.optString("schoolye");
		shareMoney=response.optString("shareMoney");
	}

	private void parserSchoolEvaluatesJSON(JSONObject response) {
		// optInt gives 0 when the key is missing, so the title then reads 评论(0).
		evalTotalNum=response.optInt("evalTotalNum");
		comment_tv.setText("评论("+evalTotalNum+")");
		JSONArray rowsArray = response.optJSONArray("rows");
		// A missing rows array leaves the list and its height unchanged.
		if (rowsArray != null) {
			for (int i = 0; i < rowsArray.length(); i++) {
				JSONObject commentJson = rowsArray.optJSONObject(i);
				SchoolComment schoolComment = new SchoolComment();
				schoolComment.comment = commentJson
						.optString("evalcontent");
				schoolComment.time = commentJson.optString("evaltime");
				schoolComment.username = commentJson
						.optString("evalnickname");
				schoolComment.userpic = commentJson.optString("userlogo");
				schoolAssessmentList.add(schoolComment);
			}
			// The list height is recalculated after each fill, because the list view cannot scroll
			// on its own inside the scroll view.
			schoolAssessmentAdapter.setList(schoolAssessmentList);
			setListViewHeightBasedOnChildren(schoolcomment_listview);
		}
	}

	/**
	 * 判断是否是认证身份
	 */
	private void qryAuthenticationStatusList() {
		// Only a reply with rtnStatus true changes authenticationstate; a failed or rejected reply
		// leaves the previous value.
		mAPIHttp.qryAuthenticationStatusList(UserUtil.getUserKey(mContext),new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				System.out.println("qryAuthenticationStatusList = " + response.toString());
				if (response.optBoolean("rtnStatus")) {					
					authenticationstate = response.optBoolean("isPass");
					
				}else{
					MyToast.myTosat(mContext, R.drawable.tip_error,response.optString("rtnMsg"), Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				Log.v("schooldetail", "qryAuthenticationStatusList error = " + error.getMessage());
			}
		});
	}
	/**
	 * The available width is the display width minus 30dp minus the parent's left and right
	 * padding. For example 1080 minus 90 minus 60 is 930 px, and a 4000 px string gives ceil(4.3)
	 * = 5 lines. The text view's parent must be a LinearLayout or the cast throws.
	 */
	private int getCurrentLine(TextView tv,String str) {
		  int line;
		  float screenW = getWindowManager().getDefaultDisplay().getWidth()-Dp2Px(mContext, 30);
		  float paddingLeft = ((LinearLayout)tv.getParent()).getPaddingLeft();
		  float paddingReft = ((LinearLayout)tv.getParent()).getPaddingRight();
		 
		  line =(int) Math.ceil(tv.getPaint().measureText(str)/(screenW-paddingLeft-paddingReft));//算出字符串的行数

		  return line;
	}
	public int Dp2Px(Context context, float dp) {
		  final float scale = context.getResources().getDisplayMetrics().density;
		  // Adding 0.5 before truncating rounds to the nearest pixel: 30dp at density 2.75 is
		  // 82.5, which becomes 83.
		  return (int) (dp * scale + 0.5f);
	}
	/**
	 * The height is the sum of each row measured unconstrained plus one divider between each pair
	 * of rows. Three 200 px rows with a 2 px divider give 604. With no rows the formula gives
	 * minus one divider height.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		/**
		 * 得到listviewItem的 总高度
		 * listView.getDiverHeight() 得到每条线的高度
		 */
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View listItem = mAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight+ (listView.getDividerHeight() * (mAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * 初始化Viewpager页面
	 */
	private void setViewPager(final ArrayList<String> imageUrls ,final ArrayList<String> imageIntros) {
		// Builds one ImageView per URL, showing the default background until the image loads. A
		// tap opens the gallery at that index with array copies of both lists.
		numNavigation=imageUrls.size();
		imageViewsList = new ArrayList<View>();
		for (int i = 0; i < numNavigation; i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setBackgroundResource(R.drawable.default_school_bg);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			CommonUtils.displayImage(imageUrls.get(i), imageView);
			imageViewsList.add(imageView);
	       // 给图片添加点击事件
			final int position = i;
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Log.v("schooldetail", "navigation = " + position);
	                // Both arrays are filled from the lists captured when the pager was built.
	                String[] imagegalleryurls = new String[imageUrls.size()];
	                String[] imagegalleryintro = new String[imageIntros.size()];
	                for(int j=0;j<imageUrls.size();j++) {
	                	imagegalleryurls[j]=imageUrls.get(j);
	                	// One caption per image: both lists are cleared and filled together.
	                	imagegalleryintro[j]=imageIntros.get(j);
	                }
	                Intent intent = new Intent();
	                intent.putExtra("imageposition", position);
	                intent.putExtra("imagegalleryurls", imagegalleryurls);
	                intent.putExtra("imagegalleryintro", imagegalleryintro);
					intent.setClass(mContext, ImageGalleryActivity.class);
					startActivity(intent);
				}
			});
		}
		
		
		// 设置Adapter
		slideImageAdapter = new SlideImageAdapter(imageViewsList);
		// A new listener replaces the previous one on each rebuild; it shares currentItem with the
		// timer task.
		imagePageChangeListener = new ImagePageChangeListener();
		viewPager.setAdapter(slideImageAdapter);
		// 设置ViewPager改变监听器
		viewPager.setOnPageChangeListener(imagePageChangeListener);
	}
	/**
	 * Message 1 moves the pager to currentItem on the main thread. The scroll listener also uses
	 * this handler to post its delayed runnables.
	 */
	private Handler mhandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 设置当前第几张图片
			case 1:
				viewPager.setCurrentItem(currentItem);
				break;

			default:
				break;
			}
		}
	};
	private ImagePageChangeListener imagePageChangeListener = null;
	private ScheduledExecutorService scheduledExecutorService;

	// 设置ViewPager改变事件处理方法
	private class ImagePageChangeListener implements
			ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// Recording a manual swipe here makes the timer continue from the page the user chose;
			// the counter shows the index plus one.
			currentItem = index;
			flipperChange_tv.setText("" + (index+1));
		}
	}

	// 设置滚动效果，当前图片位置,总共图片数量

	class SlideImageAdapter extends PagerAdapter {
		/**
		 * Holds the prebuilt image views directly, so each page is the same view object every
		 * time.
		 */
		ArrayList<View> imagePageViews;

		public SlideImageAdapter(ArrayList<View> imagePageViews) {
			super();
			this.imagePageViews = imagePageViews;
		}

		@Override
		public int getCount() {
			return imagePageViews.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed whenever the adapter is
			// notified, so all pages are recreated.
			return POSITION_NONE;
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The key returned by instantiateItem is the view itself, so a view and a key match
			// only by identity.
			return arg0 == arg1;
		}

		/**
		 * Removes the prebuilt view for that position; the view remains in imagePageViews and can
		 * be added again later.
		 */
		@Override
		public void destroyItem(View arg0, int position, Object arg2) {
			((ViewPager) arg0).removeView(imagePageViews.get(position));
		}

		/**
		 * Adds the stored view for that position to the pager and returns it as the page key.
		 */
		@Override
		public Object instantiateItem(View arg0, int position) {
			((ViewPager) arg0).addView(imagePageViews.get(position));
			return imagePageViews.get(position);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		/**
		 * No adapter state is saved, so nothing is restored.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void finishUpdate(View arg0) {

		}

	}

	/**
	 * Runs on the scheduler thread and only updates the index; the page change itself is posted to
	 * the main thread through mhandler.
	 */
	private class ViewPagerTask implements Runnable {
		@Override
		public void run() {
			// The index wraps around: with three images, 2 becomes (2+1)%3 = 0.
			currentItem = (currentItem + 1) % imageViewsList.size();
			mhandler.sendEmptyMessage(1);
		}
	}

	@SuppressLint("SimpleDateFormat")
	public String getCurrentTime(){
		// Gives the time in the form the signup request sends, such as yyyy-MM-dd HH:mm:ss in the
		// device's default time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date());
	}	
	
}
