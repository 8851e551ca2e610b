/*
 * Shows a bottom dialog with four choices for adding media to an article: take a photo, pick from
 * the album, close, or record a video. Both constructors inflate the same layout, send all four
 * rows to onClick and install a back-key listener; showDialog must be called afterwards to display
 * it. Each media choice starts another activity through the owning BaseActivity with
 * startActivityForResult, so results return to that activity under request codes 1, 2 and 3. The
 * camera choice also leaves its output file path in Constant.RecentlyPhotoPath.
 */
package com.renmeza.teacher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.my.userinfo.ChooseAlbumPicActivity;
import com.renmeza.teacher.oldmethd.VideoTest;
import com.renmeza.teacher.staticConstant.Constant;
import com.renmeza.teacher.widget.MyToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 写文章 底部弹出的标题
 */
public class ArticlePicDialog implements OnClickListener{
    /**
     * Activity that starts the follow-up screens and receives their results; mContext is used for
     * the dialog, intents and toasts.
     */
    private BaseActivity activity;
    private Context mContext;
    private LayoutInflater inflater;
    private View view;
    private RelativeLayout firstcontent_layout;
    private RelativeLayout secondcontent_layout;
    private RelativeLayout thirdcontent_layout;
    private RelativeLayout fourthcontent_layout;
    private Dialog dialog;
    
    /**
     * Request codes for startActivityForResult: 1 for the album picker, 2 for camera capture, 3
     * for video, so the receiving activity can tell the results apart.
     */
    private static int REQUEST_CODE_PICK_IMAGE = 1;
	private static int REQUEST_CODE_CAPTURE_CAMEIA = 2;
	private static int REQUEST_CODE_CAPTURE_VIDEO = 3;
	/**
	 * Sent to the album picker as the "total" extra; stays 0 when the two-argument constructor is
	 * used.
	 */
	private int total = 0;
	
    public ArticlePicDialog(BaseActivity activity, Context mContext) {
		this.activity = activity;
    	this.mContext = mContext;
    	dialog = new Dialog(mContext, R.style.dialog);
        inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.view_duanwenbottomdialog, null);
        firstcontent_layout = (RelativeLayout) view.findViewById(R.id.firstcontent_layout);
        secondcontent_layout = (RelativeLayout) view.findViewById(R.id.secondcontent_layout);
        thirdcontent_layout = (RelativeLayout) view.findViewById(R.id.thirdcontent_layout);
        fourthcontent_layout=(RelativeLayout) view.findViewById(R.id.fourthcontent_layout);
        firstcontent_layout.setOnClickListener(this);
        secondcontent_layout.setOnClickListener(this);
        thirdcontent_layout.setOnClickListener(this);
        fourthcontent_layout.setOnClickListener(this);
        dialog.setContentView(view);
    	// The back key dismisses the dialog explicitly because showDialog makes it non-cancelable,
    	// so default back handling would not close it. The listener ignores the key action and
    	// returns false, so the event still goes on to default handling.
    	dialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					if(ArticlePicDialog.this.dialog != null){
						ArticlePicDialog.this.dialog.dismiss();
					}
				}
				return false;
			}
		});
	}
    
    /**
     * Same setup as the two-argument constructor, plus the total that is forwarded to the album
     * picker.
     */
    public ArticlePicDialog(BaseActivity activity, Context mContext, int total) {
		this.activity = activity;
    	this.mContext = mContext;
    	this.total = total;
    	dialog = new Dialog(mContext, R.style.dialog);
        inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.view_duanwenbottomdialog, null);
        firstcontent_layout = (RelativeLayout) view.findViewById(R.id.firstcontent_layout);
        secondcontent_layout = (RelativeLayout) view.findViewById(R.id.secondcontent_layout);
        thirdcontent_layout = (RelativeLayout) view.findViewById(R.id.thirdcontent_layout);
        fourthcontent_layout=(RelativeLayout) view.findViewById(R.id.fourthcontent_layout);
        firstcontent_layout.setOnClickListener(this);
        secondcontent_layout.setOnClickListener(this);
        thirdcontent_layout.setOnClickListener(this);
        fourthcontent_layout.setOnClickListener(this);
        dialog.setContentView(view);
    	dialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					if(ArticlePicDialog.this.dialog != null){
						ArticlePicDialog.this.dialog.dismiss();
					}
				}
				return false;
			}
		});
	}
    
	public void showDialog() {
		// Turns off default back and outside-touch dismissal; the key listener still closes the
		// dialog on back.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Rows are matched by identity against the stored fields, and the third row only closes
		// the dialog. Only the album path dismisses before launching; the camera and video paths
		// leave the dialog open.
		if (v == firstcontent_layout) {
			getImageFromCamera();
		} else if (v == secondcontent_layout) {
			getImageFromAlbum();
		} else if (v == thirdcontent_layout) {
			dismissDialog();
		} else if (v == fourthcontent_layout) {
			// Video capture is started with type "1" and request code 3, so its result returns to
			// the activity.
			Intent intent=new Intent(mContext, VideoTest.class);
			intent.putExtra("type", "1");
			activity.startActivityForResult(intent, REQUEST_CODE_CAPTURE_VIDEO);
		}
	}
	
	public void dismissDialog() {
		dialog.dismiss();
	}

	public boolean isShow() {
		return dialog.isShowing();
	}

	public Dialog getDialog() {
		return dialog;
	}

	/**
	 * Can undo the non-cancelable state only if called after showDialog, because showDialog sets
	 * it to false each time.
	 */
	public void setCancelable(boolean is) {
		dialog.setCancelable(is);
	}

	public Window getWindow() {
		return dialog.getWindow();
	}
    
	/**
	 * 从相册获取
	 */
	protected void getImageFromAlbum() {
		dialog.dismiss();
		Intent intent = new Intent(mContext, ChooseAlbumPicActivity.class);
		intent.putExtra("total", total);
		activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
	}
	
	/**
	 * 拍照获取图片
	 */
	protected void getImageFromCamera() {
        // Without mounted external storage there is nowhere to write the photo, so only a toast is
        // shown.
        String state = Environment.getExternalStorageState();  
        if (state.equals(Environment.MEDIA_MOUNTED)) {  
        	SimpleDateFormat t=new SimpleDateFormat("yyyyMMddssSSS");
            Intent getImageByCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name is the current time formatted with the pattern yyyyMMddssSSS, followed
            // by MT.jpg, in a meitian_photos folder at the external storage root.
            String pathUrl = Environment.getExternalStorageDirectory()+"/meitian_photos/"+t.format(new Date())+"MT.jpg";  
            File out = new File(pathUrl);  
            // The parent folder is created first so the camera app can write to this path.
            if(!out.getParentFile().exists()){  
           	 out.getParentFile().mkdirs();  
            }  
            // The path is kept in a static field because with EXTRA_OUTPUT the camera writes the
            // full image to that file, so the result intent need not carry it.
            Constant.RecentlyPhotoPath=pathUrl;
            Uri uri = Uri.fromFile((out));  
            getImageByCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri); 
            activity.startActivityForResult(getImageByCameraIntent, REQUEST_CODE_CAPTURE_CAMEIA);
        }  
        else {  
        	MyToast.myTosat(mContext, R.drawable.tip_warning, "请确认已经插入SD卡", Toast.LENGTH_SHORT);
        }  
	}
}
