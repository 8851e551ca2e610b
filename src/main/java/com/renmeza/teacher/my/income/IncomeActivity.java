/*
 * Shows the user's earnings by category and the withdrawable balance. Each onResume calls
 * Getstudentprofit, which requests the figures with the user key. Its success listener writes each
 * field to its text view through setTextValueColor, then caches the shown balance under
 * "availablemoney" in the "LOGIN_INFO" preferences. onClick sends category rows to
 * IncomeDetailActivity with an "incometype" code and sends a broadcast for the consulting row. For
 * the withdraw row it checks the displayed balance before opening TakeCashActivity.
 */
package com.renmeza.teacher.my.income;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.my.cash.TakeCashActivity;
import com.renmeza.teacher.my.cash.TakeCashHistoryActivity;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.tool.toolkit.NumberFormat;
import com.renmeza.teacher.widget.MyToast;

import org.json.JSONObject;

/**
 * 收入
 */

public class IncomeActivity extends BaseActivity {

  /**
   * Back button of this layout, looked up in initView and matched in onClick.
   */
  private RelativeLayout backBtn;
  private LinearLayout shareincome_layout; //分享收入
  private LinearLayout inventincome_layout; //邀请收入
  private LinearLayout qrcodeincome_layout; //二维码收入
  private LinearLayout commentincome_layout; //优秀书评收入
  private LinearLayout spreadincome_layout; //推广收入
  private LinearLayout bottomLayout; //可提现金额点击跳转
  private LinearLayout orderincome_layout; //咨询收益
  private LinearLayout visitincome_layout; //访问收入
  private LinearLayout clickincome_layout; //点击收入

  private LinearLayout layout_history;

  private TextView income_allmoney; //全部金额
  private TextView income_sharemoney; //分享金额
  private TextView income_invitemoney; //邀请金额
  private TextView income_scanmoney; //扫码金额
  private TextView evalprofit; //优秀书评收益
  private TextView canGetMoney; //可提现金额
  private TextView hiscash; //历史累计提现金额
  private TextView income_ordermoney; //咨询收益
  private TextView income_visitmoney; //访问收益
  private TextView popuprofit; //推广收益
  private TextView clickprofitmoney; //点击收益

  /**
   * Created in onCreate, so it exists before onResume triggers the first request.
   */
  private APIHttp mApiHttp;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_income);
    mApiHttp = new APIHttp(mContext);
    init();
  }

  /**
   * Each category row opens IncomeDetailActivity with a string code: share "1", invite "2", QR
   * code "3", book review "4", promotion "5", visit "6", click "7".
   */
  @Override public void onClick(View view) {
    if (view == backBtn) {
      finish();
    } else if (view == shareincome_layout) {
      Intent intent = new Intent(mContext, IncomeDetailActivity.class);
      intent.putExtra("incometype", "1");
      startActivity(intent);
    } else if (view == inventincome_layout) {
      Intent intent = new Intent(mContext, IncomeDetailActivity.class);
      intent.putExtra("incometype", "2");
      startActivity(intent);
    } else if (view == qrcodeincome_layout) {
      Intent intent = new Intent(mContext, IncomeDetailActivity.class);
      intent.putExtra("incometype", "3");
      startActivity(intent);
    } else if (view == commentincome_layout) {
      Intent intent = new Intent(mContext, IncomeDetailActivity.class);
      intent.putExtra("incometype", "4");
      startActivity(intent);
    } else if (view == spreadincome_layout) {
      Intent intent = new Intent(mContext, IncomeDetailActivity.class);
      intent.putExtra("incometype", "5");
      startActivity(intent);
    } else if (view == orderincome_layout) {
      // The consulting row opens no detail page: it broadcasts action "toSetCurrentItem" with int
      // extra current=4 for a receiver registered elsewhere, then closes this screen.
      Intent result = new Intent();
      result.putExtra("current", 4);
      // 发送广播,切换到指定页
      result.setAction("toSetCurrentItem");
      sendBroadcast(result);
      finish();
    } else if (view == clickincome_layout){
      Intent intent = new Intent(mContext, IncomeDetailActivity.class);
      intent.putExtra("incometype", "7");
      startActivity(intent);
    }else if (view == visitincome_layout) {
      Intent intent = new Intent(mContext, IncomeDetailActivity.class);
      intent.putExtra("incometype", "6");
      startActivity(intent);
    } else if (view == bottomLayout) { //提现
      // The check reads the text shown in canGetMoney, so it reflects the last successful
      // response. "0.00" parses to 0.0 and gives the not_takecash toast, while text that is not a
      // number gives input_error and stops.
      Double ap;
      if (!income_allmoney.equals("")) {
        ap = 0.0;
        try {
          ap = Double.valueOf(canGetMoney.getText().toString().trim());
        } catch (NumberFormatException e) {
          toast(R.string.input_error);
          return;
        }
        if (ap > 0.0) {    //如果账户余额 > 0.0
          //跳转到提现
          startActivitySimple(TakeCashActivity.class);
        } else {
          toast(R.string.not_takecash);
        }
      }
    } else if (view == layout_history) { //历史记录
      startActivitySimple(TakeCashHistoryActivity.class);
    }
  }

  @Override protected void initView() {
    super.initView();
    backBtn = (RelativeLayout) findViewById(R.id.backBtn);
    shareincome_layout = (LinearLayout) findViewById(R.id.shareincome_layout); //分享
    inventincome_layout = (LinearLayout) findViewById(R.id.inventincome_layout); //邀请
    qrcodeincome_layout = (LinearLayout) findViewById(R.id.qrcodeincome_layout); //二维码
    commentincome_layout = (LinearLayout) findViewById(R.id.commentincome_layout); //书评
    spreadincome_layout = (LinearLayout) findViewById(R.id.spreadincome_layout); //推广
    visitincome_layout = (LinearLayout) findViewById(R.id.visitincome_layout); //访问

    orderincome_layout = (LinearLayout) findViewById(R.id.orderincome_layout); //咨询

    clickincome_layout  = (LinearLayout) findViewById(R.id.clickincome_layout); //点击

    income_allmoney = (TextView) findViewById(R.id.income_allmoney); //全部账金额
    income_visitmoney = (TextView) findViewById(R.id.income_visitmoney); //访问金额
    income_sharemoney = (TextView) findViewById(R.id.income_sharemoney); //分享金额
    income_invitemoney = (TextView) findViewById(R.id.income_invitemoney);
    income_scanmoney = (TextView) findViewById(R.id.income_scanmoney);
    clickprofitmoney = (TextView) findViewById(R.id.clickprofit);  //点击收益
    evalprofit = (TextView) findViewById(R.id.evalprofit); //优秀书评

    canGetMoney = (TextView) findViewById(R.id.canGetMoney); //可提现金额
    hiscash = (TextView) findViewById(R.id.hiscash); //历史累计提现金额
    income_ordermoney = (TextView) findViewById(R.id.income_ordermoney); //咨询收益

    bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout); //提现
    layout_history = (LinearLayout) findViewById(R.id.layout_history); //提现记录
    popuprofit = (TextView) findViewById(R.id.popuprofit);  //推广收益
  }

  @Override protected void initListener() {
    super.initListener();
    backBtn.setOnClickListener(this);
    shareincome_layout.setOnClickListener(this);
    inventincome_layout.setOnClickListener(this);
    qrcodeincome_layout.setOnClickListener(this);
    commentincome_layout.setOnClickListener(this);
    spreadincome_layout.setOnClickListener(this);
    bottomLayout.setOnClickListener(this);
    layout_history.setOnClickListener(this);
    orderincome_layout.setOnClickListener(this);
    visitincome_layout.setOnClickListener(this);
    clickincome_layout.setOnClickListener(this);
  }

  /**
   * All loading happens in onResume rather than here, so the figures also refresh whenever the
   * screen returns.
   */
  @Override protected void initData() {
  }

  /**
   * Refetching on every resume updates the figures after returning from screens such as
   * TakeCashActivity or IncomeDetailActivity.
   */
  @Override protected void onResume() {
    super.onResume();
    Getstudentprofit();
  }

  /**
   * Requests the profit figures for the key from UserUtil. The success listener fills the views.
   * The error listener only shows a toast and logs, leaving the previously shown values in place.
   */
  public void Getstudentprofit() {
    mApiHttp.getstudentprofit(UserUtil.getUserKey(mContext), new Response.Listener<JSONObject>() {
      @Override public void onResponse(JSONObject jsonObject) {
        cancelProgress();
        System.out.println("获取到的基本信息是" + jsonObject.toString());
        if (jsonObject.toString() == null) {
          toast(R.string.service_not_available);
        } else {
          Log.v("silen", "jsonObject = " +jsonObject.toString());
          // optString returns an empty string for a missing key, which setTextValueColor and the
          // total line below turn into "0.00".
          String sumprofit = jsonObject.optString("sumprofit"); //总收益
          String inviteprofit = jsonObject.optString("inviteprofit"); //邀请收益
          String spreadprofit = jsonObject.optString("spreadprofit"); //推广收益
          String mentionmoeney = jsonObject.optString("mentionmoeney"); //已提现
          String shareprofit = jsonObject.optString("shareprofit"); //分享收益
          String appraisalprofit = jsonObject.optString("appraisalprofit"); //优秀书评
          String availablemoney = jsonObject.optString("availablemoney"); //账户余额
          String scanprofit = jsonObject.optString("scanprofit"); //二维码扫描的收益
          // Consulting income is read from the "goodsProfit" key and ends up in income_ordermoney.
          String serverincome = jsonObject.optString("goodsProfit"); //咨询收益
          String visitProfit = jsonObject.optString("visitProfit"); //访问的收益
          String clickProfit = jsonObject.optString("clickProfit"); //点击的收益

          // The total follows the same empty-to-"0.00" and two-decimal formatting as
          // setTextValueColor but keeps its text colour unchanged.
          income_allmoney.setText(TextUtils.isEmpty(sumprofit) ? "0.00" : NumberFormat.formatTwo(Double.valueOf(Double.parseDouble(sumprofit))));
          setTextValueColor(canGetMoney, availablemoney);
          setTextValueColor(popuprofit, spreadprofit);
          setTextValueColor(evalprofit, appraisalprofit);
          setTextValueColor(hiscash, mentionmoeney);
          setTextValueColor(income_sharemoney, shareprofit);
          setTextValueColor(income_invitemoney, inviteprofit);
          setTextValueColor(income_scanmoney, scanprofit);
          setTextValueColor(income_ordermoney, serverincome);
          setTextValueColor(income_visitmoney, visitProfit);
          setTextValueColor(clickprofitmoney, clickProfit);

          //账户余额
          SharedPreferences mSharedPreferences = mContext.getSharedPreferences("LOGIN_INFO", MODE_PRIVATE);
          SharedPreferences.Editor editor = mSharedPreferences.edit();
          // The cached balance is the formatted text just set, not the raw server string, so a
          // missing field is cached as "0.00".
          editor.putString("availablemoney", canGetMoney.getText().toString());
          // This is the same key that TakeCashSuccessActivity lowers after a withdrawal; the next
          // fetch here overwrites it with the value from the server.
          editor.commit();
        }
      }
    }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError volleyError) {
        MyToast.myTosat(mContext, R.drawable.tip_error, R.string.app_error, Toast.LENGTH_SHORT);
        Log.v("silen", "error = " + volleyError.getMessage());
      }
    });
  }

  @SuppressLint("ResourceAsColor")
  private void setTextValueColor(TextView textView, String availablemoney) {
    textView.setText(TextUtils.isEmpty(availablemoney) ? "0.00" : NumberFormat.formatTwo(Double.valueOf(Double.parseDouble(availablemoney))));
    textView.setTextColor(mContext.getResources().getColor(textView.getText().toString().equalsIgnoreCase("0.00") ? R.color.tab_text : R.color.orange_new));
  }

}
