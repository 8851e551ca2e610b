/*
 * Shows the confirmation after a cash withdrawal. initView reads the amount, time, account type
 * and account from the launching Intent and fills the text views. initData subtracts the withdrawn
 * amount from the cached login balance and writes the new balance to the "LOGIN_INFO" preferences.
 * Two underlined links lead to the withdrawal history or to a new withdrawal.
 */
package com.renmeza.teacher.my.cash;

import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ixvito.respones.StuLoginResponse;

import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.tool.toolkit.NumberFormat;

/**
 * Description: 提现成功页面
 */
public class TakeCashSuccessActivity extends BaseActivity {

  /**
   * Raw extras from the Intent; money stays a string so it can be shown formatted in initView and
   * parsed again in initData.
   */
  private String time;
  private String money;
  private TextView deposit_money;
  private TextView deposit_dealtime;
  private TextView deposit_type;
  private TextView deposit_account;
  private TextView deposit_record;
  private TextView deposit_continue;
  private StuLoginResponse stuLoginResponse;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_takecash_success);
    init();
  }

  @Override public void onClick(View view) {
    if (view == backBtn) {
      finish();
    } else if (view == deposit_record) { //提现记录
      startActivitySimple(TakeCashHistoryActivity.class);
    } else if (view == deposit_continue) { //继续提现
      startActivitySimple(TakeCashActivity.class);
    }
  }

  @Override protected void initView() {
    super.initView();
    setTitle(R.string.take_cash);
    setBackBtnVisible();
    // Cached login info; its availablemoney is the balance before this withdrawal and is what
    // initData subtracts from.
    stuLoginResponse = UserUtil.getUserLoginInfo(mContext);
    deposit_record = (TextView) findViewById(R.id.deposit_record);
    deposit_continue = (TextView) findViewById(R.id.deposit_continue);
    // setFlags replaces all paint flags with the underline flag alone, so any other paint flags on
    // these two views are cleared.
    deposit_record.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    deposit_continue.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    //获取传值
    time = getIntent().getStringExtra("time");
    money = getIntent().getStringExtra("money");
    deposit_money = (TextView) findViewById(R.id.deposit_money);
    deposit_type = (TextView) findViewById(R.id.deposit_type);
    deposit_account = (TextView) findViewById(R.id.deposit_account);
    deposit_dealtime = (TextView) findViewById(R.id.deposit_dealtime);
    //提现金额
    deposit_money.setText("¥" + CommonUtil.formatNumHaveTwoPosition(money));
    //提现处理时间
    if (time.contains("+")) {
      // With more than one "+", only the first two pieces are kept, so "A+B+C" is shown as "A B".
      String[] tTime = time.split("\\+");
      String times = tTime[0] +" "+ tTime[1];
      deposit_dealtime.setText(times);
    } else {
      deposit_dealtime.setText(time);
    }
    deposit_type.setText(getIntent().getStringExtra("account_type")); //到账类型
    deposit_account.setText(getIntent().getStringExtra("account")); //到账账户
  }

  @Override protected void initListener() {
    super.initListener();
    deposit_record.setOnClickListener(this);
    deposit_continue.setOnClickListener(this);
  }

  @Override protected void initData() {
    Double money_y = Double.parseDouble(stuLoginResponse.availablemoney);
    Double money_n = Double.parseDouble(money);
    // Only a non-negative result is cached: a balance of 100 and a withdrawal of 30 store
    // formatTwo(70.0), while a withdrawal above the balance leaves the cached value unchanged.
    if (money_y - money_n >= 0) {
      SharedPreferences mSharedPreferences = mContext.getSharedPreferences("LOGIN_INFO", MODE_PRIVATE);
      SharedPreferences.Editor editor = mSharedPreferences.edit();
      editor.putString("availablemoney", NumberFormat.formatTwo(money_y - money_n));
      // commit writes synchronously, so the new balance is stored before this method returns.
      editor.commit();
    }
  }
}
