/*
 * Lets the user pick one of ten poster styles in a Gallery, preview the personal poster built from
 * that style, regenerate it and share it. initData sends the preview request and also fills the
 * preview panel from the cached QR code URL. When the reply arrives it chooses which of two panels
 * is visible (the create panel or the poster preview), writes the style index into the shared
 * static Constant.style_flag, and caches the QR code URL in the "LOGIN_INFO" preferences.
 * Selecting a gallery item only records the index in style_flag_d and recolours the dots. The
 * generate action copies that index into Constant.style_flag, redraws the preview, takes a
 * screenshot and starts an upload task.
 */
package com.renmeza.teacher.my.poster;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.respones.StuLoginResponse;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.PosterGalleryAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.staticConstant.Constant;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.ScreenShot;
import com.renmeza.teacher.tool.SharePosterDialog;
import com.renmeza.teacher.tool.UploadFileTask;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.dialog.ChgPosterStyleDialog;

import java.util.Calendar;

import org.json.JSONObject;

public class SelectNewPosterStyleActivity extends BaseActivity {
	private RelativeLayout newselect_poster_back;
	private TextView tv_newposter_sc;
	private Gallery gallery_poster_list; //Gallery组建显示海报
	
	private LinearLayout layout_point_poster; //小圆点组建
	private PosterGalleryAdapter gallAdapter; //海报适配器
	private RelativeLayout layout_create_poster; //个性化定制的海报
	private RelativeLayout layout_newmyposter; //我的个性化海报预览
	private RelativeLayout layout_poster_back;
	private ImageView img_top_poster;
	private ImageView my_poster_authocode;
	private Button share_btu_poster; //分享按钮
	private ImageView imageView; //小园点图片样式
	public APIHttp mApiHttp;
	private StuLoginResponse stuLoginResponse;
	private SharePosterDialog shareDialog; //分享海报dialog
	private RelativeLayout bottomLayout_shareposter; //海报分享按钮点界面
	private ChgPosterStyleDialog chgDialog;
	private LinearLayout layout_chose_style; //切换海报样式界面
	
	/**
	 * Thumbnails handed to the gallery adapter; position i in the gallery is style index i in
	 * imageIds and imgTopIds, so all three arrays must stay the same length.
	 */
	private int []imgPreviewIds={R.drawable.poster1_preview,R.drawable.poster2_preview,R.drawable.poster3_preview,R.drawable.poster4_preview, //用于预览的图片
			R.drawable.poster5_preview,R.drawable.poster6_preview,R.drawable.poster7_preview,R.drawable.poster8_preview,R.drawable.poster9_preview
			,R.drawable.poster10_preview};
	/**
	 * Backgrounds set on layout_newmyposter by style index; its length also sets the number of
	 * dots and the loop bound in onItemSelected.
	 */
	private int []imageIds={R.drawable.poster1_bg,R.drawable.poster2_bg,R.drawable.poster3_bg,R.drawable.poster4_bg, //用于生成海报的图片
			R.drawable.poster5_bg,R.drawable.poster6_bg,R.drawable.poster7_bg,R.drawable.poster8_bg,R.drawable.poster9_bg
			,R.drawable.poster10_bg};//预览前的第一次屏幕截屏使用的海报图片
	/**
	 * Decoded through CommonUtil.readBitmap into img_top_poster, using the same style index as
	 * imageIds.
	 */
	private int []imgTopIds={R.drawable.poster1,R.drawable.poster2,R.drawable.poster3,R.drawable.poster4, //预览前屏幕截屏后需要延伸出来的图片，在那个前面显示的透明layout的背景图片
			R.drawable.poster5,R.drawable.poster6,R.drawable.poster7,R.drawable.poster8,R.drawable.poster9,
			R.drawable.poster10};
	
	
	/**
	 * Gallery choice not yet applied; it starts at 0 and reaches Constant.style_flag only when
	 * chgPosterStyle runs.
	 */
	private int style_flag_d=0;
	/**
	 * An intent value of "1" makes the next successful preview reply show the create panel once;
	 * the flag is then cleared.
	 */
	private String isShowStyle="";
	/**
	 * Time of the last accepted share click. Example: clicks at 5000 ms and 5800 ms differ by 800,
	 * which is not above 1000, so the second is ignored; a gap of exactly 1000 is ignored too.
	 */
	private long lastClickTime=0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_newposter_style_view);
		init();
		CommonUtil.setDeviceWithAndHeight(this);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// On the create panel, back returns to the poster preview instead of closing the screen.
		case R.id.newselect_poster_back:
			layout_create_poster.setVisibility(View.GONE);
			layout_newmyposter.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_newposter_sc:
			// Generating needs mounted external storage; otherwise only a toast is shown and the
			// panels and style stay as they were.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				// Runs before the screenshot, so the capture already shows the newly chosen
				// background and top image, with the bars hidden.
				chgPosterStyle();
				ScreenShot shotPic=new ScreenShot();//进行界面截屏
				shotPic.shoot1(SelectNewPosterStyleActivity.this,UserUtil.getUserLoginInfo(mContext).authcode, CommonUtil.getDeviceWith(),CommonUtil.getDeviceHeight());
				// The upload receives the style index that chgPosterStyle has just stored, as a
				// string such as "3".
				UploadFileTask upTask=new UploadFileTask(SelectNewPosterStyleActivity.this,Constant.style_flag+"");
				upTask.execute();
			}else{
				toast("SD卡不存在，无法生成海报");
			}
			break;
		case R.id.layout_poster_back:
			finish();
			break;
		case R.id.share_btu_poster:
			   // Debounce: only clicks more than MIN_CLICK_DELAY_TIME apart open the dialog, and
			   // only accepted clicks move lastClickTime.
			   long currentTime = Calendar.getInstance().getTimeInMillis();
		           System.out.println(currentTime-lastClickTime+"获取的秒数是"+currentTime);
		            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
		            	lastClickTime = currentTime;

				// A new dialog is built on each accepted click and shown full width at the bottom
				// with the slide-up animation.
				shareDialog=new SharePosterDialog(mContext);//调用显示分享dialog
				Window window=shareDialog.getWindow();
				window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.BOTTOM);
				window.setWindowAnimations(R.style.dialog_animation_from_bottom);
				shareDialog.showDialog();
			}
			break;
			default:
				break;
		}
	}
	/*
	 * 用户点击更换海报时根据用户选择的海报样式切换相应的海报
	 * */
	public void chgPosterStyle(){
		// Commits the gallery choice to the shared static, which initData and the upload then
		// read. Example: gallery position 3 selects poster4_bg and poster4.
		Constant.style_flag=style_flag_d;
		System.out.println("获取到的数据是"+style_flag_d);
		layout_create_poster.setVisibility(View.GONE);
		// The back bar and the share bar are hidden before onClick takes the screenshot.
		layout_poster_back.setVisibility(View.GONE);
		bottomLayout_shareposter.setVisibility(View.GONE);
		layout_newmyposter.setVisibility(View.VISIBLE);
		layout_newmyposter.setBackgroundResource(imageIds[Constant.style_flag]);
		img_top_poster.setImageBitmap(CommonUtil.readBitmap(imgTopIds[Constant.style_flag], mContext));
	}
	@SuppressLint("NewApi")
	@Override
	protected void initView() {
		super.initView();
		// The extra may be missing or empty; both give "", so the later equals("1") check always
		// has a non-null string.
		if(TextUtils.isEmpty(getIntent().getStringExtra("isShowStyle"))){
			isShowStyle="";
		}else{
			isShowStyle=getIntent().getStringExtra("isShowStyle");
		}
		mApiHttp = new APIHttp(mContext);
		newselect_poster_back=(RelativeLayout)findViewById(R.id.newselect_poster_back);
		tv_newposter_sc=(TextView)findViewById(R.id.tv_newposter_sc);
		gallery_poster_list=(Gallery)findViewById(R.id.gallery_poster_list);
		layout_point_poster=(LinearLayout)findViewById(R.id.layout_point_poster);
		gallAdapter=new PosterGalleryAdapter(mContext, imgPreviewIds);//view层展示选择样式按钮
		gallery_poster_list.setAdapter(gallAdapter);
		// One dot per style. Only position 0 starts green, matching the initial style_flag_d of 0.
		for(int i=0;i<imageIds.length;i++){
			layout_point_poster.addView(getCircleImageView(i));
		}
		layout_create_poster=(RelativeLayout)findViewById(R.id.layout_create_poster);
		layout_newmyposter=(RelativeLayout)findViewById(R.id.layout_newmyposter);
		layout_poster_back=(RelativeLayout)findViewById(R.id.layout_poster_back);
		
		img_top_poster=(ImageView)findViewById(R.id.img_top_poster);
		my_poster_authocode=(ImageView)findViewById(R.id.my_poster_authocode);
		share_btu_poster=(Button)findViewById(R.id.share_btu_poster);
		bottomLayout_shareposter=(RelativeLayout)findViewById(R.id.bottomLayout_shareposter);
		layout_chose_style=(LinearLayout)findViewById(R.id.layout_chose_style);
		// Built once here and reused on each long press of the style strip.
		chgDialog=new ChgPosterStyleDialog(mContext);
	}
	/**
	 * 
	 * <p>Description: 生成小圆点组件</p>
	 *
	 * @param id
	 * @return ImageView
	 */
	private ImageView getCircleImageView(int id){
		// The field is overwritten on each call, so afterwards it holds only the last dot created.
		imageView=new ImageView(mContext);
		LayoutParams la=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so the dots are 5 px apart on each side, whatever the screen
		// density.
		la.setMargins(5, 0, 5,0);
		imageView.setLayoutParams(la);
		if(id==0){
			imageView.setBackgroundResource(R.drawable.icon_dot_green);//小圆点列表
		}else{
			imageView.setBackgroundResource(R.drawable.icon_dot_white);
		}
		return imageView;
	}
	@Override
	protected void initListener() {
		super.initListener();
		newselect_poster_back.setOnClickListener(this);
		tv_newposter_sc.setOnClickListener(this);
		gallery_poster_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2 is the selected position. Its dot turns green and the rest turn white;
				// getChildAt(i) relies on one dot per style.
				for(int i=0;i<imageIds.length;i++){
					if(i==arg2){
						style_flag_d=arg2;
						layout_point_poster.getChildAt(i).setBackgroundResource(R.drawable.icon_dot_green);
					}else{
						layout_point_poster.getChildAt(i).setBackgroundResource(R.drawable.icon_dot_white);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
			
		});
		layout_poster_back.setOnClickListener(this);
		share_btu_poster.setOnClickListener(this);
		// A long press on the style strip opens the change-style dialog from the bottom and
		// consumes the event.
		layout_chose_style.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				Window window=chgDialog.getWindow();
				window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.BOTTOM);
				window.setWindowAnimations(R.style.dialog_animation_from_bottom);
				chgDialog.showDialog();
				return true;
			}
		});
	}
	@Override
	protected void initData() {
		// The request is asynchronous, so the code below runs first with cached data, and the
		// reply may later change the panels and style.
		previewPersonalPoster();
		stuLoginResponse=UserUtil.getUserLoginInfo(mContext);
		// With no poster URL in the stored login info, the create panel is shown.
		if(stuLoginResponse.posterurl==null||"".equals(stuLoginResponse.posterurl)){
			layout_create_poster.setVisibility(View.VISIBLE);
			layout_newmyposter.setVisibility(View.GONE);
		}else{
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				SharedPreferences sp=getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
				// The cached QR URL comes from an earlier successful reply. If it is empty, no QR
				// image is loaded and the panels stay as they are.
				if(!sp.getString("qrcodeurl", "").equals("")){
					ImageLoader.getInstance().displayImage(sp.getString("qrcodeurl", ""), my_poster_authocode);
					layout_newmyposter.setBackgroundResource(imageIds[Constant.style_flag]);
					img_top_poster.setImageBitmap(CommonUtil.readBitmap(imgTopIds[Constant.style_flag], mContext));
					layout_create_poster.setVisibility(View.GONE);
					layout_newmyposter.setVisibility(View.VISIBLE);
				}
			}else{
				toast("SD卡不存在，无法浏览海报");
			}
		}
	}
	/*
	 * 用户点击个性化海报时传递到初始化后的海报用户补充海报的相关信息
	 * */
	public void chgPosterStyleInfo(){
		// Switches back to the create panel so the user can fill in the poster details.
		layout_create_poster.setVisibility(View.VISIBLE);
		layout_newmyposter.setVisibility(View.GONE);
	}
	/**
	 * <p>Description: 个人海报预览</p>
	 *
	 */
	public void previewPersonalPoster() {
		showProgress();
		mApiHttp.previewPersonalPoster(UserUtil.getUserLoginInfo(mContext).authcode,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						cancelProgress();
						Log.v("silen", "jsonObject = " + jsonObject.toString());
						System.out.println("获取到的数据是jsonObject = " + jsonObject.toString());
						// Success is the string "true" in rtnStatus; any other value only toasts
						// rtnMsg.
						if (jsonObject.optString("rtnStatus").equals("true")) {
							// "1" forces the create panel once; otherwise the preview panel is
							// shown.
							if(isShowStyle.equals("1")){
								layout_create_poster.setVisibility(View.VISIBLE);
								layout_newmyposter.setVisibility(View.GONE);
								isShowStyle="";
							}else{
								layout_create_poster.setVisibility(View.GONE);
								layout_newmyposter.setVisibility(View.VISIBLE);
							}
							// With an empty qrcodeurl, the style, the QR image and the cache are
							// all left unchanged.
							if(!"".equals(jsonObject.optString("qrcodeurl"))){
								// The regex matches a single backslash and replaces it with two
								// forward slashes, so "a\b" becomes "a//b". The cache below stores
								// the unconverted string.
								String url=jsonObject.optString("qrcodeurl").replaceAll("\\\\","//");
								if(!jsonObject.optString("styleid").equals("")){
									// styleid must be a number from 0 to 9 to index the arrays.
									// Example: "2" selects poster3_bg. Text that is not a number
									// throws NumberFormatException.
									Constant.style_flag=Integer.parseInt(jsonObject.optString("styleid"));
									layout_newmyposter.setBackgroundResource(imageIds[Constant.style_flag]);
									img_top_poster.setImageBitmap(CommonUtil.readBitmap(imgTopIds[Constant.style_flag], mContext));
								}else{
									// Without a styleid, style 0 is drawn, but Constant.style_flag
									// keeps its earlier value.
									layout_newmyposter.setBackgroundResource(imageIds[0]);
									img_top_poster.setImageBitmap(CommonUtil.readBitmap(imgTopIds[0], mContext));
								}
								ImageLoader.getInstance().displayImage(url, my_poster_authocode);
								
								SharedPreferences sp=getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("qrcodeurl",jsonObject.optString("qrcodeurl"));
								// commit writes synchronously, so initData can read the URL on the
								// next visit.
								editor.commit();
							}
						} else
							toast(jsonObject.optString("rtnMsg"));
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Failures dismiss the progress indicator and are then logged.
						cancelProgress();
						Log.v("silen", "error = " + arg0.getMessage());
					}
				});
	}	
	

}
