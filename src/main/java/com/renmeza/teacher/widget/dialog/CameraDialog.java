/*
 * Shows a picker dialog for getting a photo from the gallery or camera, or for starting video
 * capture, in a mode chosen by type. The constructor inflates the layout and sets the title and
 * whether the video row is visible; showDialog displays the dialog and then attaches the click
 * handlers. The gallery and camera choices start activities for a result through the given
 * Activity, with request codes that depend on type, and every handler closes the dialog
 * afterwards.
 */
package com.renmeza.teacher.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeza.teacher.R;
import com.renmeza.teacher.oldmethd.VideoTest;
import com.renmeza.teacher.widget.MyToast;

import java.io.File;

public class CameraDialog {
	private Context mContext;
	private Activity activity;
	private LayoutInflater inflater;
	private View view;
	private RelativeLayout layout_camera;
	private RelativeLayout layout_photo;
	private TextView dialog_pictitle;
	private Dialog dialog;
	private RelativeLayout layout_video;
	private View line_pgopto;
	private TextView tv_cancel;
	private int type;// 3:修改头像 4：上传照片

	/**
	 * Calling this again replaces each row's listener instead of adding another, since
	 * setOnClickListener keeps one listener per view. For a type other than 3 or 4, the gallery
	 * and camera rows only close the dialog.
	 */
	public void setListener() {
		layout_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 从相册选择
				if (type == 3) {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					// The gallery result comes back under request code 3 in avatar mode and under
					// 1 in upload mode.
					activity.startActivityForResult(intent, 3);
				} else if (type == 4) {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					activity.startActivityForResult(intent, 1);
				}
				dialog.cancel();
			}
		});
		layout_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String status = Environment.getExternalStorageState();
				if (type == 3) {
					// Avatar mode sets no EXTRA_OUTPUT, so the camera returns its image in the
					// result intent under code 4. Upload mode has the camera write to image.jpg at
					// the storage root and uses code 2.
					if (status.equals(Environment.MEDIA_MOUNTED)) {
						Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						activity.startActivityForResult(getImageByCamera, 4);
					} else {
						MyToast.myTosat(mContext, R.drawable.tip_warning, "请确认已经插入SD卡", Toast.LENGTH_SHORT);
					}
				} else if (type == 4) {
					if (status.equals(Environment.MEDIA_MOUNTED)) {
						Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
								"image.jpg"));
						getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						activity.startActivityForResult(getImageByCamera, 2);
					} else {
						MyToast.myTosat(mContext, R.drawable.tip_warning, "请确认已经插入SD卡", Toast.LENGTH_SHORT);
					}
				}
				// The dialog closes even when the storage check failed and only a toast was shown.
				dialog.cancel();
			}
		});
		layout_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Video is started with type "0" through startActivity, so, unlike
				// ArticlePicDialog, no result returns to the caller.
				Intent intent = new Intent(mContext, VideoTest.class);
				intent.putExtra("type", "0");
				mContext.startActivity(intent);
				dialog.cancel();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	public CameraDialog(Context context, Activity activity, int type) {
		this.dialog = new Dialog(context, R.style.dialog);
		this.mContext = context;
		this.activity = activity;
		this.inflater = LayoutInflater.from(mContext);
		this.view = inflater.inflate(R.layout.activity_photo_select_view, null);
		this.layout_camera = (RelativeLayout) view.findViewById(R.id.layout_camera);
		this.layout_photo = (RelativeLayout) view.findViewById(R.id.layout_photo);
		this.dialog_pictitle = (TextView) view.findViewById(R.id.dialog_pictitle);
		this.layout_video = (RelativeLayout) view.findViewById(R.id.layout_video);
		this.line_pgopto = view.findViewById(R.id.line_pgopto);
		this.tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		dialog.setContentView(view);
		this.type = type;
		// Avatar mode (3) hides the video row and its divider; every other type shows them.
		if (type == 3) {
			layout_video.setVisibility(View.GONE);
			line_pgopto.setVisibility(View.GONE);
			dialog_pictitle.setText("修改头像");
		} else {
			layout_video.setVisibility(View.VISIBLE);
			line_pgopto.setVisibility(View.VISIBLE);
			dialog_pictitle.setText("上传图片/视频");
		}
	}

	public void showDialog() {
		dialog.show();
		// Listeners are attached after show, so the rows respond only once showDialog has been
		// called.
		setListener();
	}

	public Window getWindow() {
		return dialog.getWindow();
	}

}
