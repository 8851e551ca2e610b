/*
 * Offers a choice of avatar source: take a photo, pick from the album, or cancel. Either
 * constructor inflates the same layout and sends all three button clicks to onClick; the
 * constructors differ only in whether a plain or a rounded image view is kept. The camera and
 * album choices close the dialog and launch an activity for result through the given BaseActivity.
 * That activity then receives the picture under request code 2 or 1 and must handle it. For a
 * camera photo, the target file path is left in Constant.RecentlyPhotoPath for that handler.
 */
package com.renmeza.teacher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.staticConstant.Constant;
import com.renmeza.teacher.widget.MyToast;
import com.renmeza.teacher.widget.RoundImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IconCompDialog implements View.OnClickListener{

	private LayoutInflater inflater;//获取Layout 
	private Context mContext;
	private Dialog dialog;
	private View view;
	private View btn1, btn2, btn3;
	
	private BaseActivity activity;
	private ImageView headimg; //头像
	/**
	 * Only one of headimg and round_headimg is set, depending on which constructor ran; the other
	 * stays null.
	 */
	private RoundImageView round_headimg;//圆角头像
	
	/**
	 * Request codes passed to startActivityForResult; the host activity's result handler tells
	 * album (1) from camera (2) by these values.
	 */
	private static int REQUEST_CODE_PICK_IMAGE = 1;
	private static int REQUEST_CODE_CAPTURE_CAMEIA = 2;
	private Gson g = new Gson();
	
	public IconCompDialog(BaseActivity act, ImageView head, Context cxt){
		this.activity = act;
		this.headimg = head;
		this.mContext = cxt;
		dialog = new Dialog(cxt, R.style.dialog);
		inflater = LayoutInflater.from(cxt);
		view = inflater.inflate(R.layout.comp_icon_select, null);
		btn1 = view.findViewById(R.id.icon_btn1);
		btn2 = view.findViewById(R.id.icon_btn2);
		btn3 = view.findViewById(R.id.icon_btn3);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		dialog.setContentView(view);
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Every key event returns true, so the dialog consumes all keys; key code 4 also
				// dismisses it.
				if(keyCode == 4 && IconCompDialog.this.dialog != null)
					IconCompDialog.this.dialog.dismiss();
				return true;
			}
		});

	}
	
	public IconCompDialog(BaseActivity act, RoundImageView head, Context cxt){
		this.activity = act;
		this.round_headimg = head;
		this.mContext = cxt;
		dialog = new Dialog(cxt, R.style.dialog);
		inflater = LayoutInflater.from(cxt);
		view = inflater.inflate(R.layout.comp_icon_select, null);
		btn1 = view.findViewById(R.id.icon_btn1);
		btn2 = view.findViewById(R.id.icon_btn2);
		btn3 = view.findViewById(R.id.icon_btn3);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		dialog.setContentView(view);
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if(keyCode == 4 && IconCompDialog.this.dialog != null)
					IconCompDialog.this.dialog.dismiss();
				return true;
			}
		});

	}
	
	public void showDialog(){
		// Cancelable is reset to true on each show, which undoes any earlier setCancelable(false).
		dialog.setCancelable(true);
		dialog.show();
	}
	
	@Override
	public void onClick(View v) {
		if(v == btn1){
			dialog.dismiss();
			getImageFromCamera();
			
		}else if(v == btn2){
			dialog.dismiss();
			getImageFromAlbum();
			
		}else if(v == btn3){
			// Cancel goes through dismissDialog, which skips the dismiss call when the dialog is
			// not showing.
			dismissDialog();
		}
	}
	
	public void dismissDialog(){
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	public boolean isShow(){
		return dialog.isShowing();
	}
	
	public Dialog getDialog(){
		return this.dialog;
	}
	
	public void setCancelable(boolean is)
	{
		dialog.setCancelable(is);
	}
	
	public Window getWindow(){
		return dialog.getWindow();
	}
	
	/**
	 * 从相册中获取图片 
	 */
	protected void getImageFromAlbum() {
		Intent intent = new Intent();
		// Below SDK 19 the generic content picker is used. From 19 on the document picker is used,
		// except on devices whose model string equals the one checked below, which fall back to
		// the content picker.
		if(Build.VERSION.SDK_INT<19){
			intent.setAction(Intent.ACTION_GET_CONTENT);
		}else{
			intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
			System.out.println(Build.MODEL+"获取到的信息是"+Build.DEVICE);
			if(Build.MODEL.equals("MI 2")){
				intent.setAction(Intent.ACTION_GET_CONTENT);
			}
		}
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
	}
	
	/**
	 * 从相机中获取图片
	 */
	protected void getImageFromCamera() {
		String sdStatus = Environment.getExternalStorageState(); 
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) { 
			// The pattern takes year, month, day, seconds and milliseconds, with no hour or
			// minute; the file name is that stamp followed by MT.jpg.
			SimpleDateFormat t = new SimpleDateFormat("yyyyMMddssSSS");
			Intent getImageByCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			
			String pathUrl=Environment.getExternalStorageDirectory()+"/meitian_photos/"+t.format(new Date())+"MT.jpg";
			File out = new File(pathUrl); 
			// The parent folder is created first so the camera app can write the file at that
			// path.
			if(!out.getParentFile().exists()){ 
				out.getParentFile().mkdirs();
			}

				// Saved before launching so the result handler can find the file the camera was
				// told to write through EXTRA_OUTPUT.
				Constant.RecentlyPhotoPath=pathUrl;
				Uri uri = Uri.fromFile(out); 
				getImageByCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri); 
				activity.startActivityForResult(getImageByCameraIntent, REQUEST_CODE_CAPTURE_CAMEIA); 
			}else{ 
				// Without mounted external storage no camera intent is sent; only a warning toast
				// is shown.
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请确认已经插入SD卡",Toast.LENGTH_SHORT);
			}
	}
	
}
