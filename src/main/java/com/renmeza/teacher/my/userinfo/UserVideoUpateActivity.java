/*
 * Previews a recorded video and uploads it with a typed description. The file path arrives as the
 * "path" intent extra: initView reads it and builds a thumbnail, initData hands it to the
 * VideoView, and the upload button passes it with the description text to HttpMultipartPost.
 * Tapping the thumbnail swaps the thumbnail layout for the player layout and plays the video.
 * Pausing with the back image, or reaching the end, swaps them back. Each edit to the description
 * posts a message to a main-thread Handler, which rewrites the remaining-characters counter out of
 * 200.
 */
package com.renmeza.teacher.my.userinfo;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.Toast;

import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.HttpMultipartPost;
import com.renmeza.teacher.widget.MyToast;

//上传视频
public class UserVideoUpateActivity extends BaseActivity {

	/**
	 * Local file path of the video to show and upload. It is replaced in initView by the intent
	 * extra and compared with the empty string before uploading.
	 */
	private String path="";
	private ImageView startplay;
	private Uri uri;
	private VideoView videoview;
	private EditText description_et;
	private Button vedioupload_btn;
	private APIHttp mAPIHttp;
	private boolean play=true;
	private long videoduration=0;
	private TextView tv_descriptionNum;
	private ImageView videoback_img;
	private ImageView videoview_img;
	private RelativeLayout videoplay_layout;
	private LinearLayout videoimage_layout;
	private ImageView videoback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploadvideo);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		path=getIntent().getStringExtra("path");
		System.out.println("path = "+path);
		videoview=(VideoView) findViewById(R.id.videoview);
		videoback=(ImageView) findViewById(R.id.videoback);
		startplay=(ImageView) findViewById(R.id.startplay);
		description_et=(EditText) findViewById(R.id.description_et);
		vedioupload_btn=(Button) findViewById(R.id.vedioupload_btn);
		tv_descriptionNum=(TextView) findViewById(R.id.tv_descriptionNum);
		videoback_img=(ImageView) findViewById(R.id.videoback_img);
		videoview_img=(ImageView) findViewById(R.id.videoview_img);
		videoplay_layout=(RelativeLayout) findViewById(R.id.videoplay_layout);
		videoimage_layout=(LinearLayout) findViewById(R.id.videoimage_layout);
		// MINI_KIND asks the platform for a mid-sized frame from the file. A null result, for
		// example from an unreadable path, leaves the image view as the layout defines it.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path,MediaStore.Video.Thumbnails.MINI_KIND);
		if (bitmap != null) {
			videoview_img.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		videoback.setOnClickListener(this);
		videoview_img.setOnClickListener(this);
		videoback_img.setOnClickListener(this);
		description_et.addTextChangedListener(contentListen);
		vedioupload_btn.setOnClickListener(this);
		// When playback ends, the player layout is hidden and the thumbnail is shown again, so the
		// thumbnail can be tapped to play once more.
		videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				videoimage_layout.setVisibility(View.VISIBLE);
				videoplay_layout.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v==videoback) {
			finish();
		}else if (v==videoview_img) {
			videoplay_layout.setVisibility(View.VISIBLE);
			videoimage_layout.setVisibility(View.GONE);
			videoview.start();
		}else if (v==videoback_img) {
			// Pausing keeps the playback position, so tapping the thumbnail again resumes from
			// where it stopped.
			videoview.pause();
			videoimage_layout.setVisibility(View.VISIBLE);
			videoplay_layout.setVisibility(View.GONE);
		}else if (v==vedioupload_btn) {
			// Only an exactly empty path shows the error toast. Any other value goes to the upload
			// task together with the description text as it is at the moment of the tap.
			if (!("").equals(path)) {
				HttpMultipartPost post=new HttpMultipartPost(UserVideoUpateActivity.this,path,description_et.getText().toString());
				post.execute();
			}else {
				MyToast.myTosat(mContext, R.drawable.tip_error, "视频选择出错", Toast.LENGTH_SHORT);
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void initData() {
		// 播放视频
		videoview.setVideoPath(path);
		// initData points the player at the path read in initView, so it must run after initView.
		videoview.requestFocus();
	}
	/** 
	 * 获取视频的缩略图 
	 */  
	protected Bitmap getVideoThumbnail(ContentResolver cr, Uri uri) {  
	    // Looks up a media-store video id for uri and returns its MICRO_KIND thumbnail, decoded as
	    // ARGB_8888 without dithering. It returns null when the query gives no cursor or no rows,
	    // or when the first row's id is null. Otherwise the first row's id string is parsed to a
	    // long before the thumbnail call.
	    Bitmap bitmap = null;  
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inDither = false;
	    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	    Cursor cursor = cr.query(uri, new String[] { MediaStore.Video.Media._ID }, null, null, null);
	    if (cursor == null || cursor.getCount() == 0) {  
	        return null;  
	    }  
	    cursor.moveToFirst();  
	    String videoId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)); // 当前视频的id  
	    if (videoId == null) {  
	        return null;  
	    }  
	    cursor.close();  
	    long videoIdLong = Long.parseLong(videoId);  
	    bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, videoIdLong, MediaStore.Video.Thumbnails.MICRO_KIND, options);  
	    return bitmap;  
	}
	//编辑框字数监听
	TextWatcher contentListen=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// An empty field resets the counter to the full 200 directly. Any other length is sent
			// as message 17, so the Handler computes the remainder and checks the limit.
			if (description_et.getText().length()==0) {
				tv_descriptionNum.setText("200");
			}else {
				mhandler.sendEmptyMessage(17);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) {}
	};
	//主线程通讯
	private Handler mhandler=new Handler() {
		public void handleMessage(Message msg) {
			// The limit warning fires for any message once the text has 200 or more characters,
			// before the counter is updated.
			if (description_et.getText().length()>=200) {
				toast("输入内容超过字符限制");
			}
			switch (msg.what) {
			case 17:
				// The remaining count is 200 minus the current length, so 35 characters show
				// "165". Past 200 the number goes negative: 210 characters show "-10".
				tv_descriptionNum.setText((200-description_et.getText().length())+"");
				break;
			}
		}
	};
}
