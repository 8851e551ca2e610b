/*
 * Shows a video from an article; every close returns RESULT_OK with fromImageGallery true, so the
 * article list does not reload.
 */
package com.renmeza.teacher.my.userinfo;

import android.content.Intent;

/**
 * 短文里的一段视频（extra path、thumbnail）：同 UserVideoDiscripterActivity；关闭时带
 * fromImageGallery=true 回到资料页，短文列表不重新加载
 */
public class ArticleVideoDetialActivity extends UserVideoDiscripterActivity {

	@Override
	public void finish() {
		setResult(RESULT_OK, new Intent().putExtra("fromImageGallery", true));
		super.finish();
	}
}
