/*
 * A first-run guide built from three full-screen TextViews, each taking its text from PAGES and
 * its background from COLORS at the same index, and paged through StudentsViewPagerAdapter. The
 * start button appears only on the last page and leads to login.
 */
package com.renmeza.teacher.enter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.StudentsViewPagerAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页：左右滑动的几页介绍，最后一页的按钮进入登录
 */
public class NavigationActivity extends BaseActivity {

	/**
	 * Parallel to COLORS: adding a page here needs a color at the same index, or initData throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int[] PAGES = { R.string.navigation_page1, R.string.navigation_page2,
			R.string.navigation_page3 };
	private static final int[] COLORS = { R.color.orange_new, R.color.text_placid, R.color.text_power };

	private ViewPager vp_navigation;
	private Button btn_navigation_start; // 立即体验

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		vp_navigation = (ViewPager) findViewById(R.id.vp_navigation);
		btn_navigation_start = (Button) findViewById(R.id.btn_navigation_start);
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_navigation_start.setOnClickListener(this);
		vp_navigation.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			// With three pages the button shows only at position 2. onPageSelected doesn't fire
			// for the first page when the adapter is set, so before any swipe the button's
			// visibility comes from the layout.
			@Override
			public void onPageSelected(int position) {
				// 只在最后一页显示进入按钮
				btn_navigation_start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	protected void initData() {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < PAGES.length; i++) {
			TextView page = new TextView(mContext);
			page.setText(PAGES[i]);
			page.setGravity(Gravity.CENTER);
			page.setTextSize(24);
			page.setTextColor(getResources().getColor(R.color.white));
			page.setBackgroundColor(getResources().getColor(COLORS[i]));
			views.add(page);
		}
		vp_navigation.setAdapter(new StudentsViewPagerAdapter(views));
	}

	@Override
	public void onClick(View v) {
		if (v == btn_navigation_start) {
			startActivitySimple(LoginActivity.class);
			// Finishing means Back from the login screen doesn't return to the guide.
			finish();
		}
	}
}
