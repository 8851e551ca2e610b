/*
 * Records shipment for an order: the user picks one of seven couriers from a bottom popup and
 * types a tracking number. Tapping the courier row shows a dimming layer and a freshly inflated
 * popup. A tapped entry is highlighted and its index (0 to 6) is posted to a Handler, which closes
 * the popup, shows the courier name and stores a numeric courier code. Submit checks that a
 * courier was chosen and a tracking number entered, then sends the order id from the intent, the
 * code and the number. It closes the screen after any server reply but stays open on a network
 * error.
 */
package com.renmeza.teacher.my.order;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.widget.MyToast;

import org.json.JSONObject;

public class SelectLogisticsActivity extends BaseActivity{
	/**
	 * Widget references for the seven courier rows are rebound by initPopView each time a popup is
	 * inflated.
	 */
	private RelativeLayout chooselogistics_layout,yuantong_layout,shentong_layout,yunda_layout,zhongtong_layout,shunfeng_layout,rufeng_layout,ems_layout,logisticsmengceng_layout;
	private TextView chooselogistics_tv,yuantong_tv,shentong_tv,yunda_tv,zhongtong_tv,shunfeng_tv,rufeng_tv,ems_tv,logisticsnum_tv;
	private ImageView yuantong_img,shentong_img,yunda_img,zhongtong_img,shunfeng_img,rufeng_img,ems_img;
	/**
	 * The three arrays share one order, so index i in each names the same courier;
	 * setSelectedColor depends on that alignment.
	 */
	private RelativeLayout[] layouts;
	private TextView[] texts;
	private ImageView[] imgs;
	private Button submitlogistics_btn;
	private APIHttp mApiHttp;
	/**
	 * The handler is created after the row listeners are attached, but messages are only sent on a
	 * later click, so it exists by then; each new popup replaces it with one bound to that popup.
	 */
	private Handler mhandler;
	/**
	 * express_co_code stays null until a courier is picked; submit validation checks the chooser's
	 * text rather than this field.
	 */
	private String express_co_code,express_order_no;
	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		}else if(v == chooselogistics_layout){
			logisticsmengceng_layout.setVisibility(View.VISIBLE);
			getServiceProject();
		}else if(v == submitlogistics_btn){
			express_order_no = logisticsnum_tv.getText().toString();
			// The courier is checked before the tracking number, so at most one warning toast
			// appears per tap.
			if (isEmpty(chooselogistics_tv)) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请选择物流公司！",Toast.LENGTH_SHORT);
			} else if (isEmpty(logisticsnum_tv)) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请输入快递单号！",Toast.LENGTH_SHORT);
			} else {
				chgOrder(true);
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectlogistics);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.sendgoods);
		setBackBtnVisible();
		chooselogistics_layout = (RelativeLayout)findViewById(R.id.chooselogistics_layout);
		logisticsmengceng_layout = (RelativeLayout)findViewById(R.id.logisticsmengceng_layout);
		chooselogistics_tv = (TextView)findViewById(R.id.chooselogistics_tv);
		mApiHttp = new APIHttp(mContext);
		logisticsnum_tv = (TextView)findViewById(R.id.logisticsnum_tv);
		submitlogistics_btn = (Button)findViewById(R.id.submitlogistics_btn);
	}

	@Override
	protected void initListener() {
		super.initListener();
		chooselogistics_layout.setOnClickListener(this);
		submitlogistics_btn.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		
	}
	
	private void getServiceProject(){
		// A new view is inflated on every opening, so no highlight from an earlier popup carries
		// over and the field arrays point at the current popup.
		final View pop_view = getLayoutInflater().inflate(R.layout.view_logistics, null);
		initPopView(pop_view);
		// The true argument makes the popup focusable, and a background drawable is set so touches
		// outside it and Back can close it.
		final PopupWindow pop = new PopupWindow(pop_view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,true);  
		pop.setBackgroundDrawable(new BitmapDrawable());  
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.dialog_animation_from_bottom);  
        // The popup sits at the bottom of the window, anchored to the chooser row's window.
        pop.showAtLocation(chooselogistics_layout, Gravity.BOTTOM, 0, 0);
        
        // Each row first highlights itself and then posts its index; courier name and code are
        // both decided in the handler.
        yuantong_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedColor(yuantong_layout);
				mhandler.sendEmptyMessage(0);
			}
		});
        shentong_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedColor(shentong_layout);
				mhandler.sendEmptyMessage(1);
			}
		});
        yunda_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedColor(yunda_layout);
				mhandler.sendEmptyMessage(2);
			}
		});
        zhongtong_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedColor(zhongtong_layout);
				mhandler.sendEmptyMessage(3);
			}
		});
        shunfeng_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedColor(shunfeng_layout);
				mhandler.sendEmptyMessage(4);
			}
		});
        rufeng_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedColor(rufeng_layout);
				mhandler.sendEmptyMessage(5);
			}
		});
        ems_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedColor(ems_layout);
				mhandler.sendEmptyMessage(6);
			}
		});
        
        // Every way the popup closes goes through here, so the dimming layer is hidden however it
        // was dismissed.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {  
            // 在dismiss中隐藏遮罩层  
            public void onDismiss() {
                logisticsmengceng_layout.setVisibility(View.GONE);
            }  
        });
        // A release whose y coordinate is above pop_view's top offset closes the popup; returning
        // true consumes every touch on the view.
        pop_view.setOnTouchListener(new View.OnTouchListener() {  
            public boolean onTouch(View v, MotionEvent event) {  
                int height = pop_view.getTop();  
                int y = (int) event.getY();  
                if (event.getAction() == MotionEvent.ACTION_UP) {  
                    if (y < height) {  
                        pop.dismiss();
                        logisticsmengceng_layout.setVisibility(View.GONE);
                    }  
                }
                return true;  
            }  
        });
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
				// Index and code do not follow the same order: index 2 stores "16" and index 3
				// stores "15", so adding a courier means editing the listener index and this case
				// together.
				switch (msg.what) {
				case 0:
					pop.dismiss();
					logisticsmengceng_layout.setVisibility(View.GONE);
					chooselogistics_tv.setText(getResources().getString(R.string.yuantong));
					// Example: tapping the first row posts 0, which sets the first courier's name
					// and stores the code "13".
					express_co_code = String.valueOf(13);
					break;
				case 1:
					pop.dismiss();
					logisticsmengceng_layout.setVisibility(View.GONE);
					chooselogistics_tv.setText(getResources().getString(R.string.shentong));
					express_co_code = String.valueOf(14);
					break;
				case 2:
					pop.dismiss();
					logisticsmengceng_layout.setVisibility(View.GONE);
					chooselogistics_tv.setText(getResources().getString(R.string.yunda));
					express_co_code = String.valueOf(16);
					break;
				case 3:
					pop.dismiss();
					logisticsmengceng_layout.setVisibility(View.GONE);
					chooselogistics_tv.setText(getResources().getString(R.string.zhongtong));
					express_co_code = String.valueOf(15);
					break;
				case 4:
					pop.dismiss();
					logisticsmengceng_layout.setVisibility(View.GONE);
					chooselogistics_tv.setText(getResources().getString(R.string.shunfeng));
					express_co_code = String.valueOf(11);
					break;
				case 5:
					pop.dismiss();
					logisticsmengceng_layout.setVisibility(View.GONE);
					chooselogistics_tv.setText(getResources().getString(R.string.rufeng));
					express_co_code = String.valueOf(17);
					break;
				case 6:
					pop.dismiss();
					logisticsmengceng_layout.setVisibility(View.GONE);
					chooselogistics_tv.setText(getResources().getString(R.string.ems));
					express_co_code = String.valueOf(12);
					break;
				}
			}
		};
	}
	
	private void initPopView(View v) {
		yuantong_layout = (RelativeLayout) v.findViewById(R.id.yuantong_layout);
		shentong_layout = (RelativeLayout) v.findViewById(R.id.shentong_layout);
		yunda_layout = (RelativeLayout) v.findViewById(R.id.yunda_layout);
		zhongtong_layout = (RelativeLayout) v.findViewById(R.id.zhongtong_layout);
		shunfeng_layout = (RelativeLayout) v.findViewById(R.id.shunfeng_layout);
		rufeng_layout = (RelativeLayout) v.findViewById(R.id.rufeng_layout);
		ems_layout = (RelativeLayout) v.findViewById(R.id.ems_layout);
		layouts = new RelativeLayout[]{yuantong_layout,shentong_layout,yunda_layout,zhongtong_layout,shunfeng_layout,rufeng_layout,ems_layout};
		yuantong_tv = (TextView) v.findViewById(R.id.yuantong_tv);
		shentong_tv = (TextView) v.findViewById(R.id.shentong_tv);
		yunda_tv = (TextView) v.findViewById(R.id.yunda_tv);
		zhongtong_tv = (TextView) v.findViewById(R.id.zhongtong_tv);
		shunfeng_tv = (TextView) v.findViewById(R.id.shunfeng_tv);
		rufeng_tv = (TextView) v.findViewById(R.id.rufeng_tv);
		ems_tv = (TextView) v.findViewById(R.id.ems_tv);
		texts = new TextView[]{yuantong_tv,shentong_tv,yunda_tv,zhongtong_tv,shunfeng_tv,rufeng_tv,ems_tv};
		yuantong_img = (ImageView) v.findViewById(R.id.yuantong_img);
		shentong_img = (ImageView) v.findViewById(R.id.shentong_img);
		yunda_img = (ImageView) v.findViewById(R.id.yunda_img);
		zhongtong_img = (ImageView) v.findViewById(R.id.zhongtong_img);
		shunfeng_img = (ImageView) v.findViewById(R.id.shunfeng_img);
		rufeng_img = (ImageView) v.findViewById(R.id.rufeng_img);
		ems_img = (ImageView) v.findViewById(R.id.ems_img);
		imgs = new ImageView[]{yuantong_img,shentong_img,yunda_img,zhongtong_img,shunfeng_img,rufeng_img,ems_img};
	}
	
	/**
	 * The selected row gets orange text and its image shown; all others are reset, so exactly one
	 * row appears chosen after any tap.
	 */
	private void setSelectedColor(View v){
		for(int i=0;i<layouts.length;i++){
			if(v == layouts[i]){
				texts[i].setTextColor(getResources().getColor(R.color.orange_new));
				imgs[i].setVisibility(View.VISIBLE);
			}else{
				texts[i].setTextColor(getResources().getColor(R.color.text_dark));
				imgs[i].setVisibility(View.GONE);
			}
		}
	}
	
	private void chgOrder(Boolean showProgress){
		if (showProgress) {
			showProgress();
		}
		System.out.println("====="+getIntent().getStringExtra("order_id")+"=="+express_co_code+"="+express_order_no);
		// The order id comes from the "order_id" extra, and an empty string is passed as the
		// second argument.
		mApiHttp.chgOrder(getIntent().getStringExtra("order_id"),"", express_co_code, express_order_no , new Response.Listener<JSONObject>() {
			
			@Override
			public void onResponse(JSONObject response) {
				// A missing rtnStatus reads as an empty string, which takes the failure branch.
				String rtnStatus = response.optString("rtnStatus");
				cancelProgress();
				if(rtnStatus.equals("true")){
					MyToast.myTosat(mContext, R.drawable.tip_success, "发货成功",Toast.LENGTH_SHORT);
				}else{
					MyToast.myTosat(mContext, R.drawable.tip_error, "发货失败",Toast.LENGTH_SHORT);
				}
				// The screen closes after either toast, so a rejected shipment must be retried
				// from the previous screen.
				finish();
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error only the dialog closes, leaving the form filled in for
				// another attempt.
				cancelProgress();
				Log.v("silen", "error = " + error.getMessage());
			}

		});
	}
}
