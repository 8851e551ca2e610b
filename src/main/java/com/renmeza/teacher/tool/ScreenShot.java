/*
 * Draws the activity's whole window into a bitmap, crops the status bar off the top, and saves the
 * result as a PNG named after authcode. That file is the one UploadFileTask uploads. shoot
 * captures the full window size, and shoot1 caps the width and height.
 */
package com.renmeza.teacher.tool;

import java.io.FileOutputStream;
import java.io.IOException;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * 海报截屏：截取当前页面（去掉状态栏），保存为/sdcard/授权码-poster.png，即我的海报和分享读取的文件
 */
public class ScreenShot {

	public void shoot(Activity activity, String authcode) {
		View view = activity.getWindow().getDecorView();
		shoot1(activity, authcode, view.getWidth(), view.getHeight());
	}

	/** width、height为截取的大小（不超过页面） */
	public void shoot1(Activity activity, String authcode, int width, int height) {
		View view = activity.getWindow().getDecorView();
		Rect frame = new Rect();
		view.getWindowVisibleDisplayFrame(frame);
		// The top of the visible display frame is the status bar height whenever the window
		// extends beneath the bar.
		int statusBarHeight = frame.top;
		// The full decor view is drawn first, and the crop is taken from that bitmap.
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		// The height is capped first and then reduced by the bar. For a 1080×1920 window with a
		// 60px bar and height 2000, the crop is 1080×1860 starting at y = 60.
		Bitmap poster = Bitmap.createBitmap(screen, 0, statusBarHeight, Math.min(width, screen.getWidth()),
				Math.min(height, screen.getHeight()) - statusBarHeight);
		try {
			FileOutputStream out = new FileOutputStream("/sdcard/" + authcode + "-poster.png");
			// PNG is lossless, so the quality argument has no effect for this format.
			poster.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
