package com.renmeza.teacher.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.StudentsViewPagerAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.home.authentication.AuthenticationActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.my.userinfo.UserInfoActivity;
import com.renmeza.teacher.service.ServiceSettingActivity;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.Log;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

    private int currentItem = 0; // 当前图片的索引号

    private static Boolean isExit = false;
    private APIHttp mApiHttp;
    private TextView scheduleTxt;

    private ViewPager advert_viewpager;
    private ArrayList<View> advert_list;
    private StudentsViewPagerAdapter advert_adapter;
    private ArrayList<String> campusscenery = new ArrayList<String>();
    private ArrayList<String> banner_wap = new ArrayList<String>();
    private ArrayList<String> banner_title = new ArrayList<String>();

    private ImageView[] imageCircleViews = null;
    private ImageView imageView = null;

    private ImageView[] imageViews = null;
    private LinearLayout linerlayout_circle_one;
    private int numNavigation;

    private ScheduledExecutorService scheduledExecutorService;

    private ImagePageChangeListener imagePageChangeListener = null;

    private SharedPreferences sp_firstGuideLauncher;

    private LinearLayout userInfoLayout;
    private LinearLayout serviceSettingLayout;
    private LinearLayout authenticationLayout;
    private LinearLayout timeManagerLayout;
    private ImageView redImg;

    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    advert_viewpager.setCurrentItem(currentItem);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUnreadSchedule();
    }

    @Override
    public void onClick(View v) {
        if (v == userInfoLayout) {
            startActivitySimple(UserInfoActivity.class);
        } else if (v == serviceSettingLayout) {
            startActivitySimple(ServiceSettingActivity.class);
        } else if (v == authenticationLayout) {
            startActivitySimple(AuthenticationActivity.class);
        } else if (v == timeManagerLayout) {
            startActivitySimple(MyTimeManagerActivity.class);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.app_name);
        scheduleTxt = (TextView) findViewById(R.id.scheduleTxt);
        userInfoLayout = (LinearLayout) findViewById(R.id.userInfoLayout);
        serviceSettingLayout = (LinearLayout) findViewById(R.id.serviceSettingLayout);
        authenticationLayout = (LinearLayout) findViewById(R.id.authenticationLayout);
        timeManagerLayout = (LinearLayout) findViewById(R.id.timeManagerLayout);
        advert_viewpager = (ViewPager) findViewById(R.id.advert_viewpager);
        redImg = (ImageView) findViewById(R.id.redImg);
        mApiHttp = new APIHttp(mContext);
        linerlayout_circle_one = (LinearLayout) findViewById(R.id.linerlayout_circle_one);
        ifFirstGuideLaunch();
    }

    @Override
    protected void initListener() {
        super.initListener();
        userInfoLayout.setOnClickListener(this);
        serviceSettingLayout.setOnClickListener(this);
        authenticationLayout.setOnClickListener(this);
        timeManagerLayout.setOnClickListener(this);
        advert_viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 3, 3, TimeUnit.SECONDS);
        }
        getQryBanner();
    }

    private void ifFirstGuideLaunch() {
        sp_firstGuideLauncher = mContext.getSharedPreferences("GUIDEFIRST", 0);
    }

    private void getQryBanner() {
        showProgress();
        mApiHttp.getQryBanner("10", new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                cancelProgress();
                JSONArray imageArray = response.optJSONArray("rows");
                if (imageArray != null) {
                    for (int i = 0; i < imageArray.length(); i++) {
                        JSONObject imageJson = imageArray.optJSONObject(i);
                        campusscenery.add(imageJson.optString("img_url"));
                        banner_wap.add(imageJson.optString("wap_url"));
                        banner_title.add(imageJson.optString("title"));
                    }
                    setViewPager(campusscenery);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                cancelProgress();
                Log.v("silen", "error = " + error.getMessage());
            }
        });
    }

    private void setViewPager(ArrayList<String> imageUrls) {
        advert_list = new ArrayList<View>();
        numNavigation = imageUrls.size();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundResource(R.drawable.slider_default);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            CommonUtils.displayImage(imageUrls.get(i), imageView);
            advert_list.add(imageView);
            final int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AdvertisementActivity.class);
                    intent.putExtra("url", banner_wap.get(position));
                    intent.putExtra("title", banner_title.get(position));
                    startActivity(intent);
                }
            });
        }

        imageCircleViews = new ImageView[imageUrls.size()];
        imageViews = new ImageView[imageUrls.size()];

        linerlayout_circle_one.removeAllViews();
        // 热点个数与图片特殊相等
        for (int i = 0; i < imageUrls.size(); i++) {
            imageCircleViews[i] = getCircleImageLayout(i);
            linerlayout_circle_one.addView(imageCircleViews[i]);
        }
        advert_adapter = new StudentsViewPagerAdapter(advert_list);
        advert_viewpager.setAdapter(advert_adapter);
        imagePageChangeListener = new ImagePageChangeListener();
        advert_viewpager.setOnPageChangeListener(imagePageChangeListener);
    }

    public ImageView getCircleImageLayout(int id) {
        imageView = new ImageView(this);
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        l.setMargins(10, 0, 10, 0);
        imageView.setLayoutParams(l);
        imageViews[id] = imageView;

        if (id == 0) {
            imageViews[id].setBackgroundResource(R.drawable.icon_dot_orange);
        } else {
            imageViews[id].setBackgroundResource(R.drawable.icon_dot_white2);
        }
        return imageViews[id];
    }

    private void getUnreadSchedule() {
        mApiHttp.getUnreadSchedule(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.v("silen", "response = " + response.toString());
                if (response.optBoolean("rtnStatus")) {
                    redImg.setVisibility(response.optInt("num") > 0 ? View.VISIBLE : View.GONE);
                    scheduleTxt.setText(response.optString("newlyScheduleText"));
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Log.v("silen", "error = " + error.getMessage());
            }
        });
    }

    private class ViewPagerTask implements Runnable {
        @Override
        public void run() {
            if (advert_list == null || advert_list.isEmpty()) return; // 广告图未到或为空时跳过
            currentItem = (currentItem + 1) % advert_list.size();
            mhandler.sendEmptyMessage(1);
        }
    }

    private class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageSelected(int index) {
            for (int i = 0; i < numNavigation; i++) {
                imageCircleViews[index].setBackgroundResource(R.drawable.icon_dot_orange);
                if (index != i) {
                    imageCircleViews[i].setBackgroundResource(R.drawable.icon_dot_white2);
                }
            }
        }
    }

    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000);

        } else {
            exitApp();
        }
    }

    public void exitApp() {
        this.finish();
        System.exit(0);
    }

    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            toast(mContext.getResources().getString(R.string.pressAgainExit));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
            boolean boolean_suggestpage = sp_firstGuideLauncher.getBoolean("guidepage", false);
            System.out.println("suggestpage=" + boolean_suggestpage);
            if (boolean_suggestpage) {
                return true;
            } else {
                exitBy2Click();
            }
        }
        return false;

    }
}
