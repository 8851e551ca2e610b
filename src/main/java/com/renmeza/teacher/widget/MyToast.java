/*
 * Shows a toast built from the view_toast layout, with an icon and a line of text, placed near the
 * bottom of the screen. The two overloads do the same thing and differ only in whether the text is
 * a string resource id or a ready string.
 */
package com.renmeza.teacher.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeza.teacher.R;

/**
 * toast
 */
public class MyToast {

	/**
	 * 
	 * @param contenid 字符串id
	 */
	public static void myTosat(Context mContext, int imageid, int contenid, int duration) {
		Toast toast = new Toast(mContext);
		// duration goes straight to Toast.setDuration; callers here pass Toast.LENGTH_SHORT.
		toast.setDuration(duration);
		// The y offset of 300 is in pixels and lifts the toast above the bottom edge.
		toast.setGravity(Gravity.BOTTOM, 0, 300);
		
		View v = LayoutInflater.from(mContext).inflate(R.layout.view_toast, null);
		TextView toast_tv = (TextView) v.findViewById(R.id.toast_tv);
		ImageView toast_img = (ImageView) v.findViewById(R.id.toast_img);
		// setText(int) resolves contenid as a string resource, so it must be a valid string id.
		toast_tv.setText(contenid);
		// The icon is applied as the background drawable, so it stretches to the image view's
		// bounds.
		toast_img.setBackgroundResource(imageid);
	
		toast.setView(v);
		toast.show();
	}

	/**
	 * 
	 * @param content 字符串
	 */
	public static void myTosat(Context mContext, int imageid, String content, int duration) {
		Toast toast = new Toast(mContext);
		toast.setDuration(duration);
		toast.setGravity(Gravity.BOTTOM, 0, 300);
		
		View v = LayoutInflater.from(mContext).inflate(R.layout.view_toast, null);
		TextView toast_tv = (TextView) v.findViewById(R.id.toast_tv);
		ImageView toast_img = (ImageView) v.findViewById(R.id.toast_img);
		toast_tv.setText(content);
		toast_img.setBackgroundResource(imageid);
	
		toast.setView(v);
		toast.show();
	}

}
