/*
 * Shows nine style thumbnails with rounded corners. Tapping one records its number, 1 to 9, in
 * type, then requests the personal poster preview. On success it opens PosterPreviewActivity with
 * type and the returned QR code URL. initData builds the rounded thumbnails by masking each
 * drawable's bitmap on an offscreen canvas and setting the result as a TextView background.
 */
package com.renmeza.teacher.my.poster;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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

/*
 * 介绍：在海报界面进行选择海报的展示样式
 * */
public class SelectPosterStyleActivity extends BaseActivity{
	
	private LinearLayout qr_min_bg1;
	private LinearLayout qr_min_bg2;
	private LinearLayout qr_min_bg3;
	private LinearLayout qr_min_bg4;
	private LinearLayout qr_min_bg5;
	private LinearLayout qr_min_bg6;
	private LinearLayout qr_min_bg7;
	private LinearLayout qr_min_bg8;
	private LinearLayout qr_min_bg9;
	private APIHttp mApiHttp;	
// 1.利用TextView，当成一个绘制画布使用
	private TextView bg1; 
	private TextView bg2;
	private TextView bg3;
	private TextView bg4;
	private TextView bg5;
	private TextView bg6;
	private TextView bg7;
	private TextView bg8;
	private TextView bg9;
	private String type="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poster_style);
		init();
	}
	
	@Override
	public void onClick(View v) {
		// backBtn comes from BaseActivity; back closes the screen without sending a request.
		if (v == backBtn) {
			finish();
			return;
		} else if(v == qr_min_bg1){
				// Style numbers are 1-based strings. Any other view reaching this method keeps the
				// previous type, which starts as "", and still sends the request.
				type = ""+1;
		}else if (v==qr_min_bg2){
				type = ""+2;
		}else if (v== qr_min_bg3){
				type = ""+3;
		}else if (v==qr_min_bg4){
				type = ""+4;
		}else if (v==qr_min_bg5){
				type = ""+5;
		}else if (v==qr_min_bg6){
				type = ""+6;
		}else if (v==qr_min_bg7){
				type = ""+7;
		}else if (v==qr_min_bg8){
				type = ""+8;
		}else if (v==qr_min_bg9){
				type = ""+9;
		}
		previewPersonalPoster();
	}

	@Override
	protected void initView() {
		super.initView();
		// The title and back button are shared BaseActivity chrome.
		setTitle(R.string.tv_chose_postyle);
		setBackBtnVisible();
		qr_min_bg1 = (LinearLayout) findViewById(R.id.qr_min_bg1);//新建选中海报样式1
		qr_min_bg2 =  (LinearLayout) findViewById(R.id.qr_min_bg2);//新建选中海报样式2
		qr_min_bg3 =  (LinearLayout) findViewById(R.id.qr_min_bg3);//新建选中海报样式3
		qr_min_bg4 =  (LinearLayout) findViewById(R.id.qr_min_bg4);//新建选中海报样式4
		qr_min_bg5 =  (LinearLayout) findViewById(R.id.qr_min_bg5);//新建选中海报样式5
		qr_min_bg6 =  (LinearLayout) findViewById(R.id.qr_min_bg6);//新建选中海报样式6
		qr_min_bg7 =  (LinearLayout) findViewById(R.id.qr_min_bg7);//新建选中海报样式7
		qr_min_bg8 =  (LinearLayout) findViewById(R.id.qr_min_bg8);//新建选中海报样式8
		qr_min_bg9 =  (LinearLayout) findViewById(R.id.qr_min_bg9);//新建选中海报样式9
		bg1 =  (TextView) findViewById(R.id.bg1);
		bg2 =  (TextView) findViewById(R.id.bg2);
		bg3 = (TextView) findViewById(R.id.bg3);
		bg4 =  (TextView) findViewById(R.id.bg4);
		bg5 =  (TextView) findViewById(R.id.bg5);
		bg6 = (TextView) findViewById(R.id.bg6);
		bg7 =  (TextView) findViewById(R.id.bg7);
		bg8 =  (TextView) findViewById(R.id.bg8);
		bg9 = (TextView) findViewById(R.id.bg9);
		mApiHttp = new APIHttp(mContext);
	}

	@Override
	protected void initListener() {
		super.initListener();
		qr_min_bg1.setOnClickListener(this);
		qr_min_bg2.setOnClickListener(this);
		qr_min_bg3.setOnClickListener(this);
		qr_min_bg4.setOnClickListener(this);
		qr_min_bg5.setOnClickListener(this);
		qr_min_bg6.setOnClickListener(this);
		qr_min_bg7.setOnClickListener(this);
		qr_min_bg8.setOnClickListener(this);
		qr_min_bg9.setOnClickListener(this);
	}

	/*
	 * 2.set背景  
	 */
	@SuppressLint("NewApi") private void setBg(int bg,TextView textview) {
		// The cast below throws ClassCastException if the resource is not a bitmap drawable, such
		// as an XML shape. View.setBackground needs API 16, which is why NewApi is suppressed.
		Drawable drawable = getResources().getDrawable(bg); 
		//3.获得Drawable资源的Bitmap对象
		BitmapDrawable bitmapDrawable = 
				(BitmapDrawable)drawable;
		Bitmap bitmap = bitmapDrawable.getBitmap();
		BitmapDrawable bbb= new BitmapDrawable(getResources(),toRoundCorner(bitmap, 8));
		//利用setBackground
		textview.setBackground(bbb);
	}
	/*
	 * 	设置圆角
	 * 				bitmap 	图片的Bitmap对象资源
	 * 				pixels	结果图的圆角值 
	 */
	private Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		//1.创建一个跟原图的宽高一样的Bitmap对象
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),Bitmap.Config.ARGB_8888); 
	//创建一个画布 Canvas
		Canvas canvas = new Canvas(output); 
	//4.创建一个画笔
		final int color = 0xff424242;
		// Only the alpha of this paint matters. SRC_IN later replaces its colour with the source
		// pixels.
		final Paint paint = new Paint();
		// The same full-size rect serves as source and destination, so the bitmap is copied
		// without scaling.
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		// The radius is in bitmap pixels, not dp. setBg passes 8, so each corner is cut with an
		// 8-pixel radius of the image's own size.
		final float roundPx = pixels;
//5.设置抗锯齿
		paint.setAntiAlias(true); 
		//设置背景透明
		canvas.drawARGB(0, 0, 0, 0); 
		//设置画笔颜色
		paint.setColor(color); 
		// 6.绘制圆角矩形
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint); 
		//7.只保留原图与圆角矩形重叠的部分
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		//8.把原图绘制到画布中
		canvas.drawBitmap(bitmap, rect, rect, paint); 
		// A new ARGB_8888 bitmap: transparent outside the rounded rectangle, and the original
		// image inside it. The input bitmap is not modified.
		return output;
	}
	/* 给图片背景设置圆角效果！
	 */
	@Override
	protected void initData() {
		// Each thumbnail TextView gets the matching drawable with rounded corners, so bg1 shows
		// qr_min_bg1.
		setBg(R.drawable.qr_min_bg1,bg1);
		setBg(R.drawable.qr_min_bg2,bg2);
		setBg(R.drawable.qr_min_bg3,bg3);
		setBg(R.drawable.qr_min_bg4,bg4);
		setBg(R.drawable.qr_min_bg5,bg5);
		setBg(R.drawable.qr_min_bg6,bg6);
		setBg(R.drawable.qr_min_bg7,bg7);
		setBg(R.drawable.qr_min_bg8,bg8);
		setBg(R.drawable.qr_min_bg9,bg9);
	}
	
	/**
	 * <p>Description: 个人海报预览</p>
	 *
	 */
	private void previewPersonalPoster() {
		// The progress indicator stays up until one of the two listeners dismisses it.
		showProgress();
		mApiHttp.previewPersonalPoster(UserUtil.getUserLoginInfo(mContext).authcode,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						cancelProgress();
						Log.v("silen", "jsonObject = " + jsonObject.toString());
						if (jsonObject.optString("rtnStatus").equals("true")) {
							// The activity is registered with CommonUtil before the preview opens.
							// FLAG_ACTIVITY_CLEAR_TOP then removes activities above any existing
							// PosterPreviewActivity.
							CommonUtil.addActivity(SelectPosterStyleActivity.this);
							Intent it = new Intent();
							// type is "" if no style tile has been tapped before the request.
							it.putExtra("type", type);
							it.putExtra("qrcodeurl", jsonObject.optString("qrcodeurl"));
							it.setClass(mContext, PosterPreviewActivity.class);
							it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(it);	
						} else
							toast(jsonObject.optString("rtnMsg"));
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// The progress indicator is dismissed, and errors are only logged.
						cancelProgress();
						Log.v("silen", "error = " + arg0.getMessage());
					}
				});
	}	
	
}
