/*
 * Full-screen pager over image URLs from the intent, with a page counter and an optional caption
 * per image. initData builds one ImageView per URL, puts them in a ServiceViewpagerAdapter and
 * opens at imageposition. showPage updates the counter and caption, both for that first page and
 * on every page change. finish always returns RESULT_OK with fromImageGallery set, including when
 * the user leaves with back.
 */
package com.renmeza.teacher.school;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.ServiceViewpagerAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.tool.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏查看图片：imagegalleryurls 为图片地址，imageposition 为打开时的位置，
 * imagegalleryintro（可无）为每张图片的说明
 */
public class ImageGalleryActivity extends BaseActivity {

	private ViewPager gallery_viewpager;
	//当前第几张/共几张
	private TextView gallery_num_tv;
	//图片说明
	private TextView gallery_intro_tv;
	private String[] imageUrls;
	private String[] imageIntros;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_gallery);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		gallery_viewpager = (ViewPager) findViewById(R.id.gallery_viewpager);
		gallery_num_tv = (TextView) findViewById(R.id.gallery_num_tv);
		gallery_intro_tv = (TextView) findViewById(R.id.gallery_intro_tv);
	}

	@Override
	protected void initData() {
		imageUrls = getIntent().getStringArrayExtra("imagegalleryurls");
		imageIntros = getIntent().getStringArrayExtra("imagegalleryintro");
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < imageUrls.length; i++) {
			ImageView imageView = new ImageView(mContext);
			// The placeholder drawable shows until CommonUtils.displayImage replaces it.
			imageView.setImageResource(R.drawable.default_school_bg);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			CommonUtils.displayImage(imageUrls[i], imageView);
			views.add(imageView);
		}
		gallery_viewpager.setAdapter(new ServiceViewpagerAdapter(views));
		gallery_viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
		// For position 0 the pager is already on that item, so no page-change event fires; the
		// direct showPage call covers the first display in every case.
		int position = getIntent().getIntExtra("imageposition", 0);
		gallery_viewpager.setCurrentItem(position);
		showPage(position);
	}

	private void showPage(int position) {
		// The counter is 1-based: index 2 of 5 images shows "3/5".
		gallery_num_tv.setText((position + 1) + "/" + imageUrls.length);
		// Captions may be absent or fewer than images. With 5 images and 3 captions, indexes 3 and
		// 4 show empty text, and so does a null caption.
		String intro = imageIntros != null && position < imageIntros.length ? imageIntros[position] : null;
		gallery_intro_tv.setText(intro == null ? "" : intro);
	}

	/** 告诉以 startActivityForResult 打开的页面：是从图片浏览返回的 */
	@Override
	public void finish() {
		// A back press also ends up here, so that exit sends the same result.
		Intent data = new Intent();
		data.putExtra("fromImageGallery", true);
		setResult(RESULT_OK, data);
		super.finish();
	}

	@Override
	public void onClick(View v) {
	}
}
