/*
 * Reuses the photo selection layout as a video picker: the title and camera row are relabeled, the
 * album row is hidden, and the camera row launches the system video recorder through the given
 * UserInfoActivity.
 */
package com.renmeza.teacher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeza.teacher.R;
import com.renmeza.teacher.my.userinfo.UserInfoActivity;
import com.renmeza.teacher.widget.MyToast;

public class VideoDialog {
	private Dialog dialog;
	private LayoutInflater inflater;
	private View view;
	private TextView dialog_pictitle, camera_tv, photoalbum_tv,tv_cancel;

	private Context mContext;
	private RelativeLayout layout_camera, layout_photo;
	/**
	 * The activity, not the dialog, starts the recorder, so the capture result returns to
	 * UserInfoActivity's onActivityResult under request code 5.
	 */
	private UserInfoActivity activity;
	public VideoDialog(Context context, UserInfoActivity activity) {

		dialog = new Dialog(context, R.style.dialog);
		mContext = context;
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.activity_photo_select_view, null);
		dialog_pictitle = (TextView) view.findViewById(R.id.dialog_pictitle);
		camera_tv = (TextView) view.findViewById(R.id.camera_tv);
		dialog_pictitle.setText("选择视频");
		camera_tv.setText("录像");
		layout_camera = (RelativeLayout) view
				.findViewById(R.id.layout_camera);
		layout_photo = (RelativeLayout) view.findViewById(R.id.layout_photo);
		tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		layout_photo.setVisibility(View.GONE);

		dialog.setContentView(view);
	}

	/**
	 * Listeners are attached after show and again on each call; both wired controls cancel the
	 * dialog when clicked.
	 */
	public void showDialog() {

		dialog.show();
		setListener();

	}

	public Window getWindow() {

		return dialog.getWindow();
	}

	public void setListener() {
		
		
		layout_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 调用相机录像
				String storageState = Environment.getExternalStorageState();
				// Recording starts only when external storage reports MEDIA_MOUNTED; otherwise a
				// warning toast is shown instead.
				if (storageState.equals(Environment.MEDIA_MOUNTED)) {
		            Intent getImageByCamera = new Intent(
		              MediaStore.ACTION_VIDEO_CAPTURE);
		            // EXTRA_DURATION_LIMIT is measured in seconds, so recordings are capped at 10
		            // seconds.
		            getImageByCamera.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
		            activity.startActivityForResult(getImageByCamera,5);
				} else {
				    MyToast.myTosat(mContext, R.drawable.tip_warning, "请确认已经插入SD卡", Toast.LENGTH_SHORT);
				}
				// This runs in both branches, so the dialog closes whether or not recording
				// started.
				dialog.cancel();
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dialog.cancel();
				}
		});
	}
}
