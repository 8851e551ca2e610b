package com.renmeza.teacher.home;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.discover.DiscoverActivity;
import com.renmeza.teacher.message.SystemMessageActivity;
import com.renmeza.teacher.my.newmy.NewMyActivity;
import com.renmeza.teacher.my.order.MyOrderActivity;
import com.renmeza.teacher.tool.CommonUtil;

/**
 * 主页面：首页、订单、消息、发现、我的 五个标签
 */
public class MainTabActivity extends TabActivity {

	private static final String TAB_ORDER = "order";

	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_layout);
		// 退出登录时随其它页面一起关闭
		CommonUtil.addActivity(this);
		tabHost = getTabHost();
		addTab("home", R.string.home, HomeActivity.class);
		addTab(TAB_ORDER, R.string.order, MyOrderActivity.class);
		addTab("message", R.string.message, SystemMessageActivity.class);
		addTab("discover", R.string.discover, DiscoverActivity.class);
		addTab("my", R.string.my, NewMyActivity.class);
	}

	private void addTab(String tag, int textId, Class<?> cls) {
		View item = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);
		((TextView) item.findViewById(R.id.tab_text)).setText(textId);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(item).setContent(new Intent(this, cls)));
	}

	/**
	 * 切换到订单标签
	 */
	public void toOrderPage() {
		tabHost.setCurrentTabByTag(TAB_ORDER);
	}
}
