/*
 * Builds five tabs, each hosting a child activity that is started from its own Intent and keyed by
 * tag. It listens for the "toSetCurrentItem" broadcast so it can open the order tab at a requested
 * page; the receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.renmeza.teacher.home;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.discover.DiscoverActivity;
import com.renmeza.teacher.message.MessageActivity;
import com.renmeza.teacher.my.newmy.NewMyActivity;
import com.renmeza.teacher.my.order.MyOrderActivity;
import com.renmeza.teacher.tool.CommonUtil;

/**
 * 主页面：首页、订单、消息、发现、我的 五个标签
 */
public class MainTabActivity extends TabActivity {

	/**
	 * The same tag is used by addTab, setCurrentTabByTag and
	 * getLocalActivityManager().getActivity, so all three must agree.
	 */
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
		addTab("message", R.string.message, MessageActivity.class);
		addTab("discover", R.string.discover, DiscoverActivity.class);
		addTab("my", R.string.my, NewMyActivity.class);
		registerReceiver(toOrderReceiver, new IntentFilter("toSetCurrentItem"));
	}

	/**
	 * 订单标签第一次显示前，订单页还没有注册 toSetCurrentItem：由这里切到订单标签，再翻到广播指定的页
	 */
	private BroadcastReceiver toOrderReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A non-null result means the order activity already exists and handles the broadcast
			// itself, so nothing is done here.
			if (getLocalActivityManager().getActivity(TAB_ORDER) == null) {
				toOrderPage();
				// Switching the tab creates the order activity, so this second lookup is expected
				// to find it. The "current" extra picks the page (for example, 1 opens the second
				// list) and defaults to the first.
				MyOrderActivity order = (MyOrderActivity) getLocalActivityManager().getActivity(TAB_ORDER);
				if (order != null) {
					order.myorder_viewpager.setCurrentItem(intent.getIntExtra("current", 0));
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		unregisterReceiver(toOrderReceiver);
		super.onDestroy();
	}

	private void addTab(String tag, int textId, Class<?> cls) {
		// Inflated with a null parent; the label text is the only thing filled in.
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
