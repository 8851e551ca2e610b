/*
 * Shows and edits the signed-in user's profile. Four tabs (profile details, photo album, videos
 * and short articles) take turns in one container, persioninfo_layout, as page views inflated in
 * initView. Profile fields come from the locally stored login info through UserUtil and are
 * redrawn on every onResume. Album, video and article lists are fetched through APIHttp, and their
 * Volley listeners rebuild the backing lists that the grid and list adapters share. Photo and
 * video edit modes unregister the tab, avatar and QR click listeners until a cancel tap or a
 * delete reply registers them again. A press-and-hold button records a voice introduction, and
 * mHandler message codes 0–5 drive the recording popup, the playback animation and the button
 * states.
 */
package com.renmeza.teacher.my.userinfo;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvito.respones.StuLoginResponse;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.easemob.util.VoiceRecorder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.GridViewAdapter;
import com.renmeza.teacher.adapter.SexAdapter;
import com.renmeza.teacher.adapter.UserArticleListAdapter;
import com.renmeza.teacher.adapter.VideoGridViewAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.home.CharacterChooseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.im.chatuidemo.adapter.VoicePlayClickListener;
import com.renmeza.teacher.moudle.ArticleMoudle;
import com.renmeza.teacher.moudle.UserAlbumVideo;
import com.renmeza.teacher.my.poster.SelectProvinceActivity;
import com.renmeza.teacher.oldmethd.VideoTest;
import com.renmeza.teacher.school.ImageGalleryActivity;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.SoundMeter;
import com.renmeza.teacher.tool.UploadPicTask;
import com.renmeza.teacher.tool.UploadVoiceFileTask;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.MyToast;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshBase;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshBase.Mode;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshBase.OnRefreshListener2;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshListView;
import com.renmeza.teacher.widget.RoundImageView;
import com.renmeza.teacher.widget.dialog.CameraDialog;
import com.renmeza.teacher.widget.dialog.QRCodeDialog;
import com.renmeza.teacher.widget.dialog.SubmitDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most widgets get this activity as their click listener through setOnClickListener(this), so
 * onClick tells the source apart by comparing view references with the fields below.
 */
public class UserInfoActivity extends BaseActivity {
	private LinearLayout persioninfo_layout, homeinfo_layout, pictureinfo_layout, videoinfo_layout, duanwen_layout,
			pic_empty_layout, video_empty_layout, duanwen_empty_layout, layout_editor;
	private TextView tv_ll_name, tv_ll_sex, tv_ll_phone, tv_ll_dw, tv_ll_idcard,tv_ll_jj,tv_ll_focus;
	private RelativeLayout layout_idcard;
	private ImageView idcard_img;
	private TextView tv_ll_address, publisharticle_tv, tv_editorvideo, tt_tv_cancel, tt_tv_delete, home_tv,
			picture_tv, video_tv, tv_editor, tv_htitle, duanwen_tv,audiotime_tv,zhanghaoinfo_tv,tv_ll_sf;
	/**
	 * Static so that the static updateLog, reached through saveLogUrl from any Context, can
	 * refresh the avatar; it stays null until initView has run, and updateLog returns early in
	 * that case.
	 */
	private static RoundImageView round_img;
	public static boolean isUsed = false;
	private RelativeLayout layout_sex, layout_phone, layout_dw, layout_address, layout_xg, layout_jj, show_mc,
			myinfobackBtn,myinfoqr_layout;
	private LinearLayout layout_ll_xg;
	private View home_line, picture_line, video_line,duanwen_line;
	// 资料内容
	private View infopage, picturepage, voidepage,duanwenpage;
	// 性别选择
	private ListView sexList;
	private SexAdapter sadapter;
	private RelativeLayout presssplay_layout;
	// 图片容器
	private GridViewAdapter gvAdapter;
	private VideoGridViewAdapter videoAdapter;

	private GridView gridView1, gridView_video;
	private ImageView empty_addpic, empty_addvideo, empty_duanwen;

	private StuLoginResponse stulogin;

	private PopupWindow pop;

	// 保存性别时其余资料传 ""（不修改）
	private String studentsex, studentname = "", phoneno = "", workcompany = "", locationProvice = "", locationCity = "",
			briefintroduction = "", selfcharacter = "", focus = "";

	// http接口对象
	private APIHttp mApiHttp;
	/**
	 * Read once in initView and sent with the GetTeacherInfo and UpdateTeacherInfo requests.
	 */
	private String UserKey;
	/**
	 * File path of an album photo. Request codes 1 and 2 in onActivityResult set it before handing
	 * it to the upload task.
	 */
	private String pathImage = "";
	/**
	 * File path of a new avatar. Request codes 3 and 4 in onActivityResult set it before the
	 * upload.
	 */
	private String photoPathImage;

	private CameraDialog dialog;

	/*
	 * 图片播放显示语音
	 */
	private ImageView volume, audio_img;

	private Button pressspeak, presssplay;

	/**
	 * Seven amplitude frames. micImageHandler indexes them with msg.what / 2, so only what values
	 * 0–13 stay inside the array.
	 */
	private Drawable[] micImages;

	private VoiceRecorder voiceRecorder;

	/**
	 * Acquired on touch-down of the record button and released on touch-up, on any other action,
	 * or when starting the recording throws.
	 */
	private WakeLock wakeLock;

	/**
	 * File name passed to SoundMeter.start and appended to the hq_100 folder path that message
	 * code 0 uploads.
	 */
	private String voiceName;

	// 录音等待按钮
	private LinearLayout rcChat_popup;
	// 录音时间
	private Timer timer;
	// 语音文件路径
	private String voicePath = "";
	/**
	 * Duration in seconds from the "mediaTimeLong" field of GetTeacherInfo, shown with a trailing
	 * quote mark, e.g. "15" shows as 15".
	 */
	private String recordtime = "";
	private boolean overtime = false;
	// 播放与停止
	private boolean playOrStop = true;

	/**
	 * A new MediaPlayer is created on each play tap in soundUse; the pause branch of onClick works
	 * on the one held here.
	 */
	private MediaPlayer player;
	// 动画播放
	private AnimationDrawable audioAnimation;

	/**
	 * Started by start() and sampled every POLL_INTERVAL ms by mPollTask, which updateDisplay
	 * turns into a volume image.
	 */
	private SoundMeter mSensor;

	/**
	 * Thumbnails kept in step with videoList: qryVideoIntroduction puts a "" placeholder at index
	 * 0 of both, so a grid position is the index into both lists.
	 */
	private List<String> videopicList = new ArrayList<String>();
	/**
	 * Video file paths, index 0 being the placeholder for the add tile; videoItemCilck reads
	 * videoList.get(position) directly.
	 */
	private List<String> videoList = new ArrayList<String>();
	/**
	 * True while the video grid is in selection mode; videoItemCilck then toggles selection
	 * instead of opening a video.
	 */
	private boolean isVideoEdit = false;
	/**
	 * True while the photo grid is in selection mode; addImagePlus then marks taps as selected
	 * instead of opening them.
	 */
	private boolean isEdit = false;
	/**
	 * Tells the shared cancel and delete buttons whether they act on the video grid or the photo
	 * grid.
	 */
	private boolean isVideo = false;
	/**
	 * Number of album items in the last getUserAlbumVideo reply; adding a photo is refused at 50
	 * or more.
	 */
	private int img_total;
	/**
	 * Album items backing gvAdapter. Item clicks treat grid position 0 as the add tile and map
	 * position p to gvlist.get(p - 1).
	 */
	private List<UserAlbumVideo> gvlist;

	/**
	 * Photo URLs only (fileType "11"). It is rebuilt only when the reply holds at least one photo,
	 * so an album without photos keeps the earlier array.
	 */
	private String[] imageGalleryUrls;

	/**
	 * Same photo URLs as a list; indexOf gives the position at which the gallery opens for the
	 * tapped photo.
	 */
	private List<String> userpicList = new ArrayList<String>();
	/**
	 * Comma-separated personality tags from the login info, split into tag views and passed to
	 * CharacterChooseActivity as "type_str".
	 */
	private String personCharaterStr = "";
	/**
	 * Intent extra picked up in initData: "1" opens the photo tab and "2" opens the video tab
	 * instead of the profile tab.
	 */
	private String isFromBadge = "";

	// 短文相关变量

	private UserArticleListAdapter userArticleAdapter;
	/**
	 * Articles across all loaded pages; a successful fresh load clears it and a load-more appends
	 * to it.
	 */
	private List<ArticleMoudle> duanwen_list = new ArrayList<ArticleMoudle>();

	private TextView briefTxt;
	private ImageView img_back_logo;

	private PullToRefreshListView duanwenlist_lv;
	/**
	 * Page to request on load-more. onPullUpToRefresh increments it before the request, and a
	 * successful fresh load sets it back to 1.
	 */
	private int pageNo = 1;
	private ListView duanwen_lv;
	/**
	 * True while the article tab is showing; onResume reloads articles only in that case.
	 */
	private boolean articlestatus = false;
	/**
	 * Maps each video filePath to its description so a tapped grid item can pass its text to
	 * UserVideoDiscripterActivity.
	 */
	private HashMap<String, String> pathDescripter = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		init();
	}

	

	/**
	 * Tab branches swap the page inside persioninfo_layout and recolor the tab labels, #ff8400 for
	 * the active tab and #666666 for the rest. The remaining branches start editors, dialogs, edit
	 * modes and playback.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// The profile tab sends no request; its fields come from setPersonInfo, which runs on
		// every onResume.
		if (v == homeinfo_layout) {
			articlestatus = false;
			persioninfo_layout.setVisibility(View.VISIBLE);
			duanwen_lv.setVisibility(View.GONE);

			duanwen_empty_layout.setVisibility(View.GONE);
			// A View can have only one parent, so the container is emptied before the page is
			// added; adding a page that is still attached would throw.
			persioninfo_layout.removeAllViews();
			persioninfo_layout.addView(infopage);
			home_tv.setTextColor(Color.parseColor("#ff8400"));
			home_line.setVisibility(View.VISIBLE);
			home_line.setBackgroundColor(Color.parseColor("#ff8400"));

			picture_tv.setTextColor(Color.parseColor("#666666"));
			picture_line.setVisibility(View.GONE);

			video_tv.setTextColor(Color.parseColor("#666666"));
			video_line.setVisibility(View.GONE);
			gridView1.setVisibility(View.GONE);

			duanwen_tv.setTextColor(Color.parseColor("#666666"));
			duanwen_line.setVisibility(View.GONE);
			
			publisharticle_tv.setVisibility(View.GONE);
			duanwenlist_lv.setVisibility(View.GONE);

		} else if (v == pictureinfo_layout) {
			// isVideo = false points the shared cancel and delete buttons at the photo grid; the
			// album is then reloaded with a progress spinner.
			articlestatus = false;
			persioninfo_layout.setVisibility(View.VISIBLE);
			duanwen_lv.setVisibility(View.GONE);
			isVideo = false;

		
			duanwen_empty_layout.setVisibility(View.GONE);
			persioninfo_layout.removeAllViews();
			persioninfo_layout.addView(picturepage);
			picture_tv.setTextColor(Color.parseColor("#ff8400"));
			picture_line.setVisibility(View.VISIBLE);
			picture_line.setBackgroundColor(Color.parseColor("#ff8400"));
	
			home_tv.setTextColor(Color.parseColor("#666666"));
			home_line.setVisibility(View.GONE);

			video_tv.setTextColor(Color.parseColor("#666666"));
			video_line.setVisibility(View.GONE);

			duanwen_tv.setTextColor(Color.parseColor("#666666"));
			duanwen_line.setVisibility(View.GONE);
			
			publisharticle_tv.setVisibility(View.GONE);
			duanwenlist_lv.setVisibility(View.GONE);
			
			getUserAlbumVideo(true);

		} else if (v == videoinfo_layout) {
			// isVideo = true points the shared cancel and delete buttons at the video grid.
			articlestatus = false;
			isVideo = true;
		
			
			duanwen_lv.setVisibility(View.GONE);
	
			persioninfo_layout.removeAllViews();
			persioninfo_layout.addView(voidepage);
			video_tv.setTextColor(Color.parseColor("#ff8400"));
			video_line.setVisibility(View.VISIBLE);
			video_line.setBackgroundColor(Color.parseColor("#ff8400"));

			home_tv.setTextColor(Color.parseColor("#666666"));
			home_line.setVisibility(View.GONE);

			picture_tv.setTextColor(Color.parseColor("#666666"));
			picture_line.setVisibility(View.GONE);
			gridView1.setVisibility(View.GONE);
			duanwenlist_lv.setVisibility(View.GONE);
			
			qryVideoIntroduction(true);
		}else if (v == duanwen_layout) {
			// The container is hidden and the pull-to-refresh list shown; qryShortEssayList may
			// put duanwenpage back into the container if no article comes back.
			articlestatus = true;
			persioninfo_layout.removeAllViews();
			duanwenlist_lv.setVisibility(View.VISIBLE);
			persioninfo_layout.setVisibility(View.GONE);
			duanwen_tv.setTextColor(Color.parseColor("#ff8400"));
			duanwen_line.setVisibility(View.VISIBLE);
			duanwen_line.setBackgroundColor(Color.parseColor("#ff8400"));

			home_tv.setTextColor(Color.parseColor("#666666"));
			home_line.setVisibility(View.GONE);

			picture_tv.setTextColor(Color.parseColor("#666666"));
			picture_line.setVisibility(View.GONE);
			
			qryShortEssayList(true,false);
		} else if (v == myinfobackBtn) {
			finish();
		} else if (v == layout_sex) {
			onClickSex(v);
		} else if (v == layout_dw) {
			// The editor's static title is set before launch, and the current value goes along in
			// the "dw" extra.
			UserInfoEditActivity.title = "所在单位";
			Intent intent = new Intent();
			intent.putExtra("dw", tv_ll_dw.getText().toString());
			intent.setClass(mContext, UserInfoEditActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (v == layout_address) {
			Intent intent = new Intent();
			intent.putExtra("flag", true);
			intent.setClass(mContext, SelectProvinceActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (v == layout_xg) {
			 // Passes the current comma-separated tags so the chooser can start from them;
			 // "skepttype" is fixed at "2".
			 Intent intent = new Intent(mContext, CharacterChooseActivity.class);
			 intent.putExtra("type_str", personCharaterStr);
			 intent.putExtra("skepttype", "2");
             startActivity(intent); 
		} else if (v == layout_jj) {
			UserInfoEditActivity.title = "简介";
			Intent intent = new Intent();
			intent.putExtra("jj", tv_ll_jj.getText().toString());

			intent.setClass(mContext, UserInfoEditActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (v == tv_editor) {
			// Photo edit mode starts only when the album has items. It unregisters the five
			// listeners below so the user can't leave the grid while selecting; the cancel tap or
			// a delete reply registers them again.
			if (gvAdapter != null&&gvlist.size()!=0) {
				round_img.setOnClickListener(null);
				homeinfo_layout.setOnClickListener(null);
				pictureinfo_layout.setOnClickListener(null);
				videoinfo_layout.setOnClickListener(null);
				myinfoqr_layout.setOnClickListener(null);
				layout_editor.setVisibility(View.VISIBLE);
				gvAdapter.setEditStatus(true);
				gvAdapter.notifyDataSetChanged();
				// Clears any earlier selection in the adapter as the grid switches to edit mode.
				gvAdapter.resetSelect();
				isEdit = true;
			}
		} else if (v == tt_tv_cancel) {
			
			// Leaves edit mode for whichever grid isVideo names, registers the five listeners
			// again and clears isSelect on every album item so the next edit starts empty.
			layout_editor.setVisibility(View.GONE);
			round_img.setOnClickListener(this);
			homeinfo_layout.setOnClickListener(this);
			pictureinfo_layout.setOnClickListener(this);
			videoinfo_layout.setOnClickListener(this);
			myinfoqr_layout.setOnClickListener(this);
			if (isVideo) {
				isVideoEdit = false;
				layout_editor.setVisibility(View.GONE);
				videoAdapter.setEditStatus(false);
				videoAdapter.notifyDataSetChanged();
			} else if (gvAdapter != null) {
				gvAdapter.setEditStatus(false);
				gvAdapter.notifyDataSetChanged();
				isEdit = false;
			}
			for(int i=0;i< gvlist.size();i++){
				gvlist.get(i).isSelect=false;
			}
		} else if (v == tt_tv_delete) {
			// Video delete joins the selected URLs with a trailing comma, e.g. picks "a.mp4" and
			// "b.mp4" give "a.mp4,b.mp4,"; an empty selection only shows a warning.
			if(isVideo){
				isVideoEdit = false;
	
			HashMap<Integer, String> map = videoAdapter.getSelectUrl();
			String filePath = "";
			for (Map.Entry<Integer, String> entry : map.entrySet()) {
	
				System.out.println("Key = " + entry.getKey() + ", Value = "
						+ entry.getValue());
				filePath += entry.getValue() + ",";
			}
			if (map.isEmpty()) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "您未选择任何视频", Toast.LENGTH_SHORT);
			} else {
				
				delVideoIntroduction(filePath);
			}
			// The adapter's checked state is reset whether or not a request went out.
			videoAdapter.resetChecked();
			
			}else{
				// Photo delete builds "filePath-fileType," for each selected item, e.g. one photo
				// gives "x.jpg-11,". An empty result sends no request.
				StringBuffer sb = new StringBuffer();
				if (gvAdapter != null) {
					for(int i=0; i< gvlist.size();i++){
						UserAlbumVideo album_video=gvlist.get(i);
						boolean select=album_video.isSelect;
						if(select){
							sb.append(album_video.filePath).append("-").append(album_video.fileType).append(",");
						}
					}
					if (isEmpty(sb.toString())) {
						MyToast.myTosat(mContext, R.drawable.tip_warning, "您未选择任何图片", Toast.LENGTH_SHORT);
					} else {
						delUserAlbumVideo(sb.toString());
					}
				}else{
					MyToast.myTosat(mContext, R.drawable.tip_warning, "您未选择任何图片", Toast.LENGTH_SHORT);
				}
				
				
			}
			
			
		} else if (v == presssplay) {
			// The first tap starts the animation with code 4 and playback through soundUse. A
			// second tap pauses only if the player is playing; a later tap builds a new player in
			// soundUse, so playback starts from the beginning rather than resuming.
			if (playOrStop) {
				playOrStop = false;
				mHandler.sendEmptyMessage(4);
				soundUse();
			} else {
				playOrStop = true;
				if (player != null) {
					if (player.isPlaying()) {
						System.out.println("playOrStop ====================");
						mHandler.sendEmptyMessage(3);
						player.pause();
					}

				}

			}

		} else if (v == tv_editorvideo) {
			// After a qryVideoIntroduction reply the list holds the "" placeholder at index 0, so
			// a size of 1 means there are no videos to select.
			if (videopicList.size() != 1) {
				round_img.setOnClickListener(null);
				homeinfo_layout.setOnClickListener(null);
				pictureinfo_layout.setOnClickListener(null);
				videoinfo_layout.setOnClickListener(null);
				myinfoqr_layout.setOnClickListener(null);
				isVideoEdit = true;
				layout_editor.setVisibility(View.VISIBLE);
				videoAdapter.setEditStatus(true);
				videoAdapter.notifyDataSetChanged();
			
			}
		} else if (v == round_img) {
			// Avatar picker dialog; its results come back in onActivityResult.
			dialog = new CameraDialog(mContext, this, 3);
			Window window = dialog.getWindow();
			window.setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.dialog_animation_from_bottom); // 添加动画
			dialog.showDialog();
		} else if (v == myinfoqr_layout) {
			// Shows the user's QR code with name and honor title; the dialog receives this
			// activity as its Context.
			QRCodeDialog dialog = new QRCodeDialog(mContext,
					UserUtil.getUserName(mContext),
					UserUtil.getUserHonortitle(mContext), 2);
			Window window = dialog.getWindow();
			window.setLayout(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);
			dialog.showDialog();

		} else if (v == empty_addpic){
			// Same picker as the album's add tile in addImagePlus, shown when the album is empty.
			dialog = new CameraDialog(mContext, this, 4);
			Window window = dialog.getWindow();
			window.setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.dialog_animation_from_bottom); // 添加动画
			dialog.showDialog();
		}else if (v == empty_addvideo) {
			// Same recording screen as the video grid's add tile, shown when there are no videos.
			Intent intent = new Intent(mContext, VideoTest.class);
			intent.putExtra("type", "0");
			startActivity(intent);
		}else if(v==empty_duanwen||v==publisharticle_tv){
			// Request code 7; onActivityResult reads fromImageGallery from its result so onResume
			// can skip reloading articles.
			Intent intent = new Intent(mContext, PublishArticle.class);
			startActivityForResult(intent, 7);
		}

	}

	@Override
	protected void initView() {
		// Views come from the activity layout and from four page layouts. Only infopage is
		// attached at the start; the others are attached when their tab is chosen.
		super.initView();
		setTitle(R.string.personinfo);
		setBackBtnVisible();
		setRightBtn(R.drawable.icon_top_qr);
		mSensor = new SoundMeter();
		// A login snapshot taken once; its identityDesc decides the ID-card behaviour in initData
		// and setPersonInfo.
		stulogin = UserUtil.getUserLoginInfo(mContext);

		isFromBadge = getIntent().getStringExtra("isFromBadge");
		persioninfo_layout = (LinearLayout) findViewById(R.id.persioninfo_layout);
		homeinfo_layout = (LinearLayout) findViewById(R.id.homeinfo_layout);
		pictureinfo_layout = (LinearLayout) findViewById(R.id.pictureinfo_layout);
		videoinfo_layout = (LinearLayout) findViewById(R.id.videoinfo_layout);
		duanwen_layout=(LinearLayout)findViewById(R.id.duanwen_layout);

		home_tv = (TextView) findViewById(R.id.home_tv);
		picture_tv = (TextView) findViewById(R.id.picture_tv);
		video_tv = (TextView) findViewById(R.id.video_tv);
		duanwen_tv=(TextView)findViewById(R.id.duanwen_tv);
		
		home_line = findViewById(R.id.home_line);
		picture_line = findViewById(R.id.picture_line);
		video_line = findViewById(R.id.video_line);
		duanwen_line=findViewById(R.id.duanwen_line);
		LayoutInflater inflater = getLayoutInflater();
		// Inflated without a parent so each page can be added to and removed from
		// persioninfo_layout on tab switches.
		infopage = inflater.inflate(R.layout.activity_myinfohome, null);
		picturepage = inflater.inflate(R.layout.activity_myinfopicture, null);
		tv_editor = (TextView) picturepage.findViewById(R.id.tv_editor);
		voidepage = inflater.inflate(R.layout.activity_myinfovoide, null);
		duanwenpage=inflater.inflate(R.layout.activity_myinfoduanwen, null);
		duanwen_empty_layout=(LinearLayout)duanwenpage.findViewById(R.id.duanwen_empty_layout);
		empty_duanwen=(ImageView)duanwenpage.findViewById(R.id.empty_duanwen);
		// Both article lists are looked up in the activity layout, not in duanwenpage, so tab
		// switches toggle their visibility instead of re-adding them.
		duanwen_lv=(ListView)findViewById(R.id.duanwen_lv);
		duanwenlist_lv=(PullToRefreshListView)findViewById(R.id.duanwenlist_lv);
		
		tv_ll_sf = (TextView) infopage.findViewById(R.id.tv_ll_sf);
		idcard_img=(ImageView)infopage.findViewById(R.id.idcard_img);
		tv_ll_idcard=(TextView)infopage.findViewById(R.id.tv_ll_idcard);
		layout_idcard=(RelativeLayout)infopage.findViewById(R.id.layout_idcard);
		layout_ll_xg = (LinearLayout) infopage.findViewById(R.id.layout_ll_xg);
		
		tv_editorvideo = (TextView) voidepage.findViewById(R.id.tv_editorvideo);
		gridView_video = (GridView) voidepage
				.findViewById(R.id.gridView_video);
		layout_sex = (RelativeLayout) infopage.findViewById(R.id.layout_sex);
		layout_phone = (RelativeLayout) infopage.findViewById(R.id.layout_phone);
		layout_dw = (RelativeLayout) infopage.findViewById(R.id.layout_dw);
		layout_address = (RelativeLayout) infopage.findViewById(R.id.layout_address);
		layout_xg = (RelativeLayout) infopage.findViewById(R.id.layout_xg);
		layout_jj = (RelativeLayout) infopage.findViewById(R.id.layout_jj);

		pressspeak = (Button) infopage.findViewById(R.id.pressspeak);
		rcChat_popup = (LinearLayout) infopage.findViewById(R.id.rcChat_popup);
		volume = (ImageView) infopage.findViewById(R.id.volume);
		audio_img = (ImageView) infopage.findViewById(R.id.audio_img);
		tv_ll_name = (TextView) infopage.findViewById(R.id.tv_ll_name);
		tv_ll_sex = (TextView) infopage.findViewById(R.id.tv_ll_sex);
		tv_ll_phone = (TextView) infopage.findViewById(R.id.tv_ll_phone);
		tv_ll_dw = (TextView) infopage.findViewById(R.id.tv_ll_dw);
		tv_ll_address = (TextView) infopage.findViewById(R.id.tv_ll_address);
		tv_ll_jj = (TextView) infopage.findViewById(R.id.tv_ll_jj);
		tv_ll_focus=(TextView) infopage.findViewById(R.id.tv_ll_focus);
		show_mc = (RelativeLayout) findViewById(R.id.show_mc);
		// The profile page is the starting tab.
		persioninfo_layout.addView(infopage);

		mApiHttp = new APIHttp(mContext);
		UserKey = UserUtil.getUserKey(mContext);
		sadapter = new SexAdapter(mContext, getSexData());
		gridView1 = (GridView) picturepage.findViewById(R.id.gridView1);
		layout_editor = (LinearLayout) findViewById(R.id.layout_editor);
		gvlist=new ArrayList<UserAlbumVideo>();
		tt_tv_cancel = (TextView) findViewById(R.id.tt_tv_cancel);
		tt_tv_delete = (TextView) findViewById(R.id.tt_tv_delete);
		presssplay = (Button) infopage.findViewById(R.id.presssplay);
		presssplay_layout = (RelativeLayout) infopage.findViewById(R.id.presssplay_layout);
		audiotime_tv = (TextView) infopage.findViewById(R.id.audiotime_tv);

		round_img = (RoundImageView) findViewById(R.id.round_img);
		zhanghaoinfo_tv = (TextView) findViewById(R.id.zhanghaoinfo_tv);
		briefTxt = (TextView) findViewById(R.id.briefTxt);
		tv_htitle = (TextView) findViewById(R.id.tv_htitle);
		myinfobackBtn = (RelativeLayout) findViewById(R.id.myinfobackBtn);
		myinfoqr_layout = (RelativeLayout) findViewById(R.id.myinfoqr_layout);

		pic_empty_layout = (LinearLayout)picturepage.findViewById(R.id.pic_empty_layout);
		empty_addpic = (ImageView)picturepage.findViewById(R.id.empty_addpic);

		video_empty_layout = (LinearLayout)voidepage.findViewById(R.id.video_empty_layout);
		empty_addvideo = (ImageView)voidepage.findViewById(R.id.empty_addvideo);
		publisharticle_tv=(TextView) findViewById(R.id.publisharticle_tv);

		img_back_logo = (ImageView) findViewById(R.id.img_back_logo);
		// Drawable alpha runs from 0 to 255, so 100 draws the background at about 39% opacity.
		img_back_logo.getBackground().setAlpha(100);

	}

	@Override
	protected void initListener() {
		super.initListener();
		// BOTH enables pull-down (reload page 1) and pull-up (next page), which onRefresh handles.
		duanwenlist_lv.setMode(Mode.BOTH);
		homeinfo_layout.setOnClickListener(this);
		pictureinfo_layout.setOnClickListener(this);
		videoinfo_layout.setOnClickListener(this);

		homeinfo_layout.setOnClickListener(this);
		pictureinfo_layout.setOnClickListener(this);
		videoinfo_layout.setOnClickListener(this);
		duanwen_layout.setOnClickListener(this);
		layout_sex.setOnClickListener(this);
		layout_phone.setOnClickListener(this);
		layout_dw.setOnClickListener(this);
		layout_address.setOnClickListener(this);
		layout_xg.setOnClickListener(this);
		layout_jj.setOnClickListener(this);

		tv_editor.setOnClickListener(this);
		tt_tv_cancel.setOnClickListener(this);
		tt_tv_delete.setOnClickListener(this);
		round_img.setOnClickListener(this);
		publisharticle_tv.setOnClickListener(this);

		tv_editorvideo.setOnClickListener(this);
		empty_duanwen.setOnClickListener(this);
		myinfobackBtn.setOnClickListener(this);
		myinfoqr_layout.setOnClickListener(this);

		empty_addpic.setOnClickListener(this);
		empty_addvideo.setOnClickListener(this);

		// Installs the photo grid's item handler; the add tile and edit-mode selection are handled
		// there.
		addImagePlus();
		// Recording runs on raw touch events so that press, release and release position can each
		// be handled.
		pressspeak.setOnTouchListener(speakpressListen);
		presssplay.setOnClickListener(this);
		// 长按删除语音介绍
		presssplay.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {

				// Long press asks for confirmation; only the dialog's submit button deletes the
				// audio introduction.
				final SubmitDialog submitDialog = new SubmitDialog(mContext,
						R.string.submitdelete);
				submitDialog.showDialog();
				submitDialog.setCancelable(true);
				TextView submit = (TextView) submitDialog.getDialog()
						.findViewById(R.id.submit);
				submit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						delAudioIntroduction();
						submitDialog.dismissDialog();
					}
				});
				// Returning true consumes the long press, so no click follows and playback is not
				// toggled.
				return true;
			}
		});
		gridView_video.setOnItemClickListener(videoItemCilck);
		duanwenlist_lv.setOnRefreshListener(onRefresh);
	}

	@Override
	protected void initData() {
		// The recorder is handed micImageHandler, whose messages pick one of micImages by
		// msg.what.
		voiceRecorder = new VoiceRecorder(micImageHandler);
		micImages = new Drawable[] {
				getResources().getDrawable(R.drawable.amp1),
				getResources().getDrawable(R.drawable.amp2),
				getResources().getDrawable(R.drawable.amp3),
				getResources().getDrawable(R.drawable.amp4),
				getResources().getDrawable(R.drawable.amp5),
				getResources().getDrawable(R.drawable.amp6),
				getResources().getDrawable(R.drawable.amp7) };
		// SCREEN_DIM_WAKE_LOCK keeps the screen on, dimmed, while the record button is held.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");

		voiceName = "MySound.mp3";

		// The adapters hold the same list objects the query callbacks clear and refill, so
		// notifyDataSetChanged is enough to redraw them.
		videoAdapter = new VideoGridViewAdapter(mContext, videopicList,
				videoList);
		gridView_video.setAdapter(videoAdapter);
		gvAdapter = new GridViewAdapter(mContext, gvlist);
		gridView1.setAdapter(gvAdapter);

		// Badge "1" lays out the photo tab as a tab tap would, without its request, since onResume
		// calls getUserAlbumVideo anyway. Badge "2" lays out the video tab and also queries with a
		// spinner.
		if (!TextUtils.isEmpty(isFromBadge)) {
			if (isFromBadge.equals("1")) {
				articlestatus = false;
				persioninfo_layout.setVisibility(View.VISIBLE);
				duanwen_lv.setVisibility(View.GONE);
				isVideo = false;

			
				duanwen_empty_layout.setVisibility(View.GONE);
				persioninfo_layout.removeAllViews();
				persioninfo_layout.addView(picturepage);
				picture_tv.setTextColor(Color.parseColor("#ff8400"));
				picture_line.setVisibility(View.VISIBLE);
				picture_line.setBackgroundColor(Color.parseColor("#ff8400"));
		
				home_tv.setTextColor(Color.parseColor("#666666"));
				home_line.setVisibility(View.GONE);

				video_tv.setTextColor(Color.parseColor("#666666"));
				video_line.setVisibility(View.GONE);

				duanwen_tv.setTextColor(Color.parseColor("#666666"));
				duanwen_line.setVisibility(View.GONE);
				
				publisharticle_tv.setVisibility(View.GONE);
				duanwenlist_lv.setVisibility(View.GONE);
				
				
			} else if (isFromBadge.equals("2")) {
				isVideo = true;
			
			
				persioninfo_layout.removeAllViews();
				persioninfo_layout.addView(voidepage);
				video_tv.setTextColor(Color.parseColor("#ff8400"));
				video_line.setVisibility(View.VISIBLE);
				video_line.setBackgroundColor(Color.parseColor("#ff8400"));

				home_tv.setTextColor(Color.parseColor("#666666"));
				home_line.setVisibility(View.GONE);

				picture_tv.setTextColor(Color.parseColor("#666666"));
				picture_line.setVisibility(View.GONE);
				gridView1.setVisibility(View.GONE);
				
				qryVideoIntroduction(true);
			}

		}
		// Only identity code "13" gets the arrow and a tap that opens the ID-card editor; for the
		// others the number comes from the server in isPass and the row takes no taps.
		if (stulogin.identityDesc.equals("13")) {
			idcard_img.setVisibility(View.VISIBLE);
			layout_idcard.setOnClickListener(listener);
		} else {
			idcard_img.setVisibility(View.GONE);
			layout_idcard.setOnClickListener(null);
		}
		
		userArticleAdapter=new UserArticleListAdapter(mContext, duanwen_list, this);
		duanwenlist_lv.setAdapter(userArticleAdapter);
	}

	View.OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Same pattern as the other field editors: the static title first, then the current
			// value in the "sfz" extra.
			UserInfoEditActivity.title = "身份证";
			Intent intent = new Intent();
			intent.putExtra("sfz", tv_ll_idcard.getText().toString());
			intent.setClass(mContext, UserInfoEditActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	};
	
	private void setPersonInfo() {
		// Reads the stored login info on each call instead of the stulogin snapshot, so values
		// saved after initView appear here.
		System.out.println("获取的数据是"+UserUtil.getUserLoginInfo(mContext).studentname+"   "+UserUtil.getUserLoginInfo(mContext).workcompany);
		
		tv_ll_name.setText(UserUtil.getUserLoginInfo(mContext).studentname);
		// The account line shows the username, or the phone number when the username is empty.
		zhanghaoinfo_tv.setText(TextUtils.isEmpty(UserUtil.getUserName(mContext)) ? UserUtil.getUserLoginInfo(mContext).phoneno : UserUtil.getUserName(mContext));
		tv_ll_phone.setText(UserUtil.getUserLoginInfo(mContext).phoneno);
		tv_ll_dw.setText(UserUtil.getUserLoginInfo(mContext).workcompany);

		
		// "0" and "1" match the positions in getSexData, so a sex picked in onClickSex reads back
		// as the same label; any other value clears it.
		if (UserUtil.getUserLoginInfo(mContext).studentsex.equals("0")) {
			tv_ll_sex.setText("男");
		} else if (UserUtil.getUserLoginInfo(mContext).studentsex.equals("1")) {
			tv_ll_sex.setText("女");
		} else {		
			tv_ll_sex.setText("");
		}
		// Identity "13" shows the stored card number; others ask the server through isPass.
		if(stulogin.identityDesc.equals("13")){
			tv_ll_idcard.setText(UserUtil.getUserLoginInfo(mContext).cardno);
		}else{
			
			isPass();
		}
		
		tv_ll_address.setText(UserUtil.getUserLoginInfo(mContext).location);
		personCharaterStr = UserUtil.getUserLoginInfo(mContext).selfcharacter;
		// Old tags are removed before the split values are added; an empty tag string leaves the
		// tags already shown.
		if (!isEmpty(personCharaterStr)) {
			layout_ll_xg.removeAllViews();
			String[] charater = personCharaterStr.split(",");
			for (int i = 0; i < charater.length; i++) {
				System.out.println("charater[i] = " + charater[i]);
				CommonUtils.addTagViewToParentLayout_charater(mContext,
						layout_ll_xg, charater[i]);
			}
		}
		tv_ll_jj.setText(UserUtil.getUserLoginInfo(mContext).briefintroduction);	
		tv_htitle.setText(UserUtil.getUserLoginInfo(mContext).honortitle);
		tv_ll_address.setText(UserUtil.getUserLoginInfo(mContext).location);		
		tv_ll_focus.setText(UserUtil.getUserLoginInfo(mContext).focus);
		// An empty focus field shows "其他".
		if(TextUtils.isEmpty(tv_ll_focus.getText().toString())){			
			tv_ll_focus.setText("其他");
		}
		String[] sfNames = { "高中班主任", "高中生家长", "在校大学生", "院校工作人员", "社会人员" };
		// Codes "11" to "15" map to sfNames[0] to sfNames[4], e.g. "13" matches at i = 3 and shows
		// sfNames[2]. Any other code leaves the label unchanged.
		for(int i=1;i<6;i++){
			if (UserUtil.getUserLoginInfo(mContext).identityDesc.equals("1" + i)) {
				tv_ll_sf.setText(sfNames[i - 1]);
			}
		}
		
		
		/**
		 * 显示简介
		 */
		briefTxt.setText(TextUtils.isEmpty(UserUtil.getUserLoginInfo(mContext).briefintroduction) ? getResources().getString(R.string.oneword_brief) : UserUtil.getUserLoginInfo(mContext).briefintroduction);

		// Keeps the Context in the static field that updateLog uses below.
		context = mContext;
		
		// 获取头像
		updateLog(context);

		// The audio introduction is not part of the login info, so it is fetched from the server
		// on each refresh.
		getInfoPerson();

	}

	private void isPass() {
		mApiHttp.qryAuthenStatusDetail("", "", new Listener<JSONObject>(){

			@Override
			public void onResponse(JSONObject result) {
		
				// Only check_status "1" shows the ID number; any other status blanks it. A network
				// error is only logged, and the earlier text stays.
				if(result.optString("check_status").equals("1")){
					tv_ll_idcard.setText(result.optString("idcardno"));
				
				}else{
					tv_ll_idcard.setText("");
				}
			}
			
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Log.v("jdoe", "error = " + arg0.getMessage());
				
			}
		});
		
	}

	private void getInfoPerson() {
		// The spinner is cancelled in both callbacks.
		showProgress();
		mApiHttp.GetTeacherInfo(UserKey, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				cancelProgress();
				Log.v("jdoe", "response == " + response.toString());
				recordtime = response.optString("mediaTimeLong");
				voicePath = response.optString("audiointroduction");
				// No audio path shows the record button; otherwise the play row with the duration
				// appears and the record button is hidden.
				if (TextUtils.isEmpty(voicePath)) {
					pressspeak.setVisibility(View.VISIBLE);
					presssplay_layout.setVisibility(View.GONE);
				} else {
					presssplay_layout.setVisibility(View.VISIBLE);
					audiotime_tv.setText(recordtime + "\"");
					pressspeak.setVisibility(View.GONE);
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				cancelProgress();
				Log.v("jdoe", "error = " + arg0.getMessage());
			}
		});

	}

	private void onClickSex(View v) {
		// Builds a new popup on each tap but reuses sadapter, so its checked state carries over
		// between openings.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.activity_sex_pop_view, null);
		sexList = (ListView) view.findViewById(R.id.sex_list);
		sexList.setAdapter(sadapter);
		// The dimming mask show_mc stays visible while the popup is open and is hidden by both the
		// dismiss listener and the item click.
		show_mc.setVisibility(View.VISIBLE);
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		pop.setAnimationStyle(R.style.dialog_animation_from_bottom);
		// A non-null background lets the popup close on an outside touch and on back on older
		// platform versions.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			//在dismiss中隐藏遮罩
			@Override
			public void onDismiss() {
				pop.dismiss();
				show_mc.setVisibility(View.GONE);
			}
		});
		sexList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list position also serves as the code: 0 for 男 and 1 for 女, matching
				// setPersonInfo.
				tv_ll_sex.setText(getSexData().get(position).toString());
				pop.dismiss();
				show_mc.setVisibility(View.GONE);
				sadapter.resetChecked();
				// The checked map is static on SexAdapter; all entries are reset and the chosen
				// position marked true.
				SexAdapter.getIsChecked().put(position, true);
				studentsex = position + "";
				// The new sex is sent to the server at once; there is no separate save step.
				getSaveData();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the recording-seconds counter if the activity ends while the button is held.
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * 性别
	 * 
	 * @return
	 */
	private ArrayList<String> getSexData() {
		// Order matters: the index of each label is the sex code sent to the server and stored.
		ArrayList<String> list = new ArrayList<String>();
		list.add(0, "男");
		list.add(1, "女");
		return list;

	}

	private void getSaveData() {
		// Only studentsex carries a value; the other fields keep their initial "" and the trailing
		// three arguments are fixed at "".
		mApiHttp.UpdateTeacherInfo(UserKey, studentname, studentsex, phoneno,
				workcompany, locationProvice, locationCity, briefintroduction,
				selfcharacter, focus, "", "", "",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// On issign "true" the new sex is written to the "LOGIN_INFO" preferences
						// with a synchronous commit, and setPersonInfo then redraws from the
						// stored login info. Any other reply only shows a failure toast.
						if (response.optString("issign").equals("true")) {
							toast("修改成功");
							SharedPreferences sharedPreferences = mContext.getSharedPreferences("LOGIN_INFO",Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString("studentsex", studentsex);
							editor.commit();
							setPersonInfo();

						} else {
							toast("修改失败");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Log.v("jdoe", "error = " + arg0.getMessage());

					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 2 is handled in the last branch and only on RESULT_OK; every other code
		// needs a non-null Intent.
		if (data != null && requestCode != 2) {
			// Album photo from the gallery. The 50-item cap is checked before the size, and the
			// size limit is 10 * 1024 * 1024 = 10485760 bytes.
			if (resultCode == RESULT_OK && requestCode == 1) {

				Uri uri = data.getData();

				pathImage = CommonUtils.getPath(mContext, uri);

				File imageFile = new File(pathImage);

				long img_size = imageFile.length();

				if (img_total >= 50) {
					toast("已达到最大上传个数");
				} else if (img_size > 10 * 1024 * 1024) {
					toast("图片不能大于10M");
				} else {
					// The image is compressed through CommonUtils before the upload task receives
					// the same path as the fourth argument.
					CommonUtils.myImageCompress(pathImage);

					UploadPicTask uploadInfo = new UploadPicTask(this, "1");
					uploadInfo.execute(new String[] { "", "", "11", pathImage });

				}
			} else if (requestCode != 2) {
				// Codes 6 and 7 only record fromImageGallery, which onResume reads before
				// reloading articles.
				if (requestCode == 6) {
					fromImageGallery = data.getBooleanExtra("fromImageGallery", false);
				} else if (requestCode == 7) {
					fromImageGallery = data.getBooleanExtra("fromImageGallery", false);

				} else if (requestCode == 4) {

					// With no URI, the Bitmap in the "data" extra is inserted into MediaStore to
					// get a content URI, whose DATA column gives a file path to compress and
					// upload.
					Uri uri = data.getData();
					if (uri == null) {

						Bundle bundle = data.getExtras();
						if (bundle != null) {

							Bitmap photocameia = (Bitmap) bundle.get("data");
							uri = Uri.parse(MediaStore.Images.Media.insertImage(
									getContentResolver(), photocameia, null, null));
							Cursor cursor = getContentResolver().query(uri,
									new String[] { MediaStore.Images.Media.DATA },
									null, null, null);
							if (cursor != null) {
								cursor.moveToFirst();
								photoPathImage = cursor.getString(cursor.getColumnIndex(
										MediaStore.Images.Media.DATA));
								CommonUtils.myImageCompress(photoPathImage);
								UploadPicTask uploadInfo = new UploadPicTask(this, "3");
								uploadInfo.execute(new String[] { "", "", "11",
										photoPathImage });

								// Redraws the profile right after starting the upload; the avatar
								// itself changes once saveLogUrl stores a new URL.
								setPersonInfo();
							}

						} else {
							MyToast.myTosat(mContext, R.drawable.tip_warning, "获取图片失败",
									Toast.LENGTH_SHORT);
						}

					} else {
						Cursor cursor = getContentResolver().query(uri,
								new String[] { MediaStore.Images.Media.DATA }, null,
								null, null);
						if (cursor != null) {
							cursor.moveToFirst();
							photoPathImage = cursor.getString(cursor.getColumnIndex(
									MediaStore.Images.Media.DATA));
							CommonUtils.myImageCompress(photoPathImage);
							UploadPicTask uploadInfo = new UploadPicTask(this, "3");
							uploadInfo.execute(new String[] { "", "", "11",
									photoPathImage });

							setPersonInfo();
						}
					}

				} else if (requestCode == 3) {
					// Avatar from the gallery: the path is resolved from the URI, compressed and
					// uploaded with task type "3", like request 4.
					Uri uri = data.getData();
					photoPathImage = CommonUtils.getPath(mContext, uri);
					CommonUtils.myImageCompress(photoPathImage);
					UploadPicTask uploadInfo = new UploadPicTask(this, "3");
					uploadInfo.execute(new String[] { "", "", "11", photoPathImage });
					setPersonInfo();
				} else if (requestCode == 5) {
					// Video from the gallery: its file path and URI are handed to
					// UserVideoUpateActivity, which handles the upload.
					Uri uri = data.getData();
					if (uri != null) {

						String path = getAbsoluteImagePath(uri);

						Intent intent  =new Intent(mContext, UserVideoUpateActivity.class);
						intent.putExtra("path", path);
						intent.setData(uri);
						startActivity(intent);
					}
				}
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			 // Request 2 reads image.jpg from the external storage root, inserts it into
			 // MediaStore to find its file path and uploads it as an album photo; the bitmap is
			 // recycled after the upload task starts.
			 Bitmap photocameia = CommonUtils.compressImageFromFile(Environment.getExternalStorageDirectory() + "/image.jpg");
			if (photocameia != null) {

				Uri selectedImage = Uri.parse(MediaStore.Images.Media
						.insertImage(getContentResolver(), photocameia, null,
								null));
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = this.getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					pathImage = cursor.getString(cursor
							.getColumnIndex(filePathColumn[0]));

					UploadPicTask uploadInfo = new UploadPicTask(this, "1");

					uploadInfo.execute(new String[] { "", "", "11", pathImage });

					photocameia.recycle();
					System.gc();
				}
			}

		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Each return to the screen redraws the profile and reloads photos and videos without a
		// spinner, so edits made in other screens appear.
		setPersonInfo();

		getUserAlbumVideo(false);
		// Articles reload only while their tab is showing, and not after a result that set
		// fromImageGallery.
		if(articlestatus&&!fromImageGallery){
			qryShortEssayList(false,false);
		}
		// Emptied before the request; the reply clears them again before adding the placeholder
		// and rows.
		videopicList.clear();
		videoList.clear();
		pathDescripter.clear();
		qryVideoIntroduction(false);

	
	}

	
	/**
	 * Set only from the result of request codes 6 and 7, and keeps its last value until another
	 * such result arrives.
	 */
	private boolean fromImageGallery = false;
	private void addImagePlus() {
		gridView1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the add tile; it opens the picker unless the album already holds
				// 50 items.
				if (position == 0) {

					if (img_total >= 50) {
						toast("已达到最大上传个数");
					} else {
						dialog = new CameraDialog(mContext, UserInfoActivity.this, 4);
						Window window = dialog.getWindow();
						window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						window.setGravity(Gravity.BOTTOM);
						window.setWindowAnimations(R.style.dialog_animation_from_bottom); // 添加动画
						dialog.showDialog();

	
	
					}

				} else {
					Log.v("jdoe", "position = " + position);
					// Edit mode only sets isSelect to true, so a second tap does not deselect;
					// cancel clears all flags.
					if(isEdit){
						gvlist.get(position-1).isSelect=true;
						gvAdapter.notifyDataSetChanged();
					
					
					}else{
						UserAlbumVideo userAlbumVideo=gvlist.get(position-1);
						// Items of fileType "11" are the ones collected into userpicList, so they
						// open in the gallery; any other type opens the video description page.
						if(userAlbumVideo.fileType.equals("11")){
							Intent intent = new Intent();
							intent.putExtra("imagegalleryurls", imageGalleryUrls);
							// 从点中的那张图片开始显示
							intent.putExtra("imageposition", userpicList.indexOf(userAlbumVideo.filePath));
							intent.setClass(mContext, ImageGalleryActivity.class);
							startActivity(intent);
						}else{
							Intent intent = new Intent();
							intent.setClass(mContext, UserVideoDiscripterActivity.class);
							intent.putExtra("thumbnail",userAlbumVideo.thumbnail);
							intent.putExtra("path", userAlbumVideo.filePath);
							intent.putExtra("vedioDescription",userAlbumVideo.videoDescription);
							intent.putExtra("type", "0");
							startActivity(intent);
						}
					}

				}
			}
		});
	}

	private void deletePhoto(String photoInfo) {
		mApiHttp.deletePhoto("", photoInfo, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String rtnStatus = response.optString("rtnStatus");
				round_img.setOnClickListener(UserInfoActivity.this);
				homeinfo_layout.setOnClickListener(UserInfoActivity.this);
				pictureinfo_layout.setOnClickListener(UserInfoActivity.this);
				videoinfo_layout.setOnClickListener(UserInfoActivity.this);
				myinfoqr_layout.setOnClickListener(UserInfoActivity.this);
				if (rtnStatus.equals("true")) {
					toast("删除成功");

				} else {
					toast("删除失败");
				}

				layout_editor.setVisibility(View.GONE);
				gvAdapter.setEditStatus(false);
				isEdit = false;
			
				gvAdapter.notifyDataSetChanged();

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Log.v("jdoe", "error = " + arg0.getMessage());

			}
		});
	}

	OnItemClickListener videoItemCilck = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Position 0 is the add tile. The count includes the placeholder child, so 12 children
			// means 11 videos and the limit is reached.
			if (position == 0) {
				if (gridView_video.getChildCount() >= 12) {
					MyToast.myTosat(mContext, R.drawable.tip_warning,
							"最多只能上传11个视频", Toast.LENGTH_SHORT);
				} else {
					Intent intent = new Intent(mContext, VideoTest.class);
					intent.putExtra("type", "0");
					startActivity(intent);
				}
			} else {
				// In edit mode the adapter toggles the tapped item; otherwise the video opens with
				// its description looked up by path in pathDescripter.
				if (isVideoEdit) {
					videoAdapter.setItemClick(position);
					videoAdapter.notifyDataSetChanged();
				} else {
					Intent intent = new Intent();
					intent.setClass(mContext, UserVideoDiscripterActivity.class);
					intent.putExtra("path", videoList.get(position));
					intent.putExtra("vedioDescription",pathDescripter.get(videoList.get(position)));
					startActivity(intent);
				}
			}

		}
	};

	private void qryVideoIntroduction(Boolean showProgress) {
		if (showProgress) {
			showProgress();
		}
		
		mApiHttp.qryVideoIntroduction(new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject result) {
				// All three collections are rebuilt on every reply. The "" placeholder goes in
				// first, so two rows give videoList ["", p1, p2].
				cancelProgress();
				JSONArray rows = result.optJSONArray("rows");
				videoList.clear();
				pathDescripter.clear();
				videopicList.clear();
				videoList.add("");
				videopicList.add("");
				
				
				if (rows != null) {
					if(rows.length()!=0){
						tv_editorvideo.setVisibility(View.VISIBLE);
						for (int i = 0; i < rows.length(); i++) {
							JSONObject vediojson = rows.optJSONObject(i);
							videopicList.add(vediojson.optString("thumbnail"));
							videoList.add(vediojson.optString("filePath"));
							pathDescripter.put(vediojson.optString("filePath"), vediojson.optString("videoDescription"));
							
							
						}
				
							videoAdapter.notifyDataSetChanged();
							// The grid is resized only when rows are present; an empty reply
							// leaves the earlier height.
							setListViewHeightBasedOnChildren(gridView_video);
						
							
						
					}else{
						tv_editorvideo.setVisibility(View.GONE);
					}
					
				}
				// A size above 1 means at least one video besides the placeholder; otherwise the
				// empty layout with its add button is shown.
				if(videopicList.size()>1){
					gridView_video.setVisibility(View.VISIBLE);
					video_empty_layout.setVisibility(View.GONE);
				}else{
					video_empty_layout.setVisibility(View.VISIBLE);
					gridView_video.setVisibility(View.GONE);
				}
				
			}

		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				Log.v("jdoe", "qryVideoIntroduction error = "
						+ error.getMessage());
			}
		});
	}

	public static void saveLogUrl(Context mContext, String logUrl) {
		// Writes the new avatar URL into the "LOGIN_INFO" preferences with a synchronous commit,
		// so updateLog reads the new value straight after.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences( "LOGIN_INFO", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("studentimg", logUrl);
		editor.commit();
		updateLog(mContext);
		
	}	
	
	private static void updateLog(Context mContext) {
		if (round_img == null) { // uploaded from another screen (PerfectPersonalDataActivity) before this one was shown
			return;
		} else if (UserUtil.getUserLoginInfo(mContext).studentimg.equals("")) {
			round_img.setImageResource(R.drawable.default_photo);
		} else {
			ImageLoader.getInstance().displayImage(UserUtil.getUserLoginInfo(mContext).studentimg, round_img);

		}
	}



	private static Context context;



	private void delVideoIntroduction(String filePath) {
		showProgress();
		mApiHttp.delVideoIntroduction(filePath, new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject result) {
				cancelProgress();
				// On success, listeners come back, edit mode ends, the selection and the thumbnail
				// list are cleared and the list is fetched again. On failure the server's rtnMsg
				// is shown and the listeners stay unregistered until cancel.
				if(result.optBoolean("rtnStatus")){
					round_img.setOnClickListener(UserInfoActivity.this);
					homeinfo_layout.setOnClickListener(UserInfoActivity.this);
					pictureinfo_layout.setOnClickListener(UserInfoActivity.this);
					videoinfo_layout.setOnClickListener(UserInfoActivity.this);
					myinfoqr_layout.setOnClickListener(UserInfoActivity.this);
					videoAdapter.setEditStatus(false);
					videoAdapter.getSelectUrl().clear();
					videopicList.clear();
					layout_editor.setVisibility(View.GONE);
					qryVideoIntroduction(true);
					
				}else{
					MyToast.myTosat(mContext, R.drawable.tip_error, result.optString("rtnMsg"), Toast.LENGTH_SHORT);
				}
			}
			
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				Log.v("jdoe", "delVideoIntroduction error = "
						+ error.getMessage());
			}
		});
	}

	private void start(String name) {
		// Begins sampling the microphone and schedules the first mPollTask run; each run schedules
		// the next one.
		mSensor.start(name);    

		mHandler.postDelayed(mPollTask, POLL_INTERVAL);
	}

	private void stop() {
		// Cancels the seconds counter, removes both scheduled runnables so polling ends, stops the
		// meter and resets the volume image to its lowest frame.
		if (timer != null) {
			timer.cancel();
		}
		mHandler.removeCallbacks(mSleepTask);
		mHandler.removeCallbacks(mPollTask);
		mSensor.stop();
		volume.setImageResource(R.drawable.amp1);
	}

	@SuppressLint("NewApi")
	private void soundUse() {
		// A fresh player per play; the completion listener marks playback stopped and sends code 3
		// to reset the button and animation.
		player = new MediaPlayer();

		player.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				playOrStop = true;
				mHandler.sendEmptyMessage(3);
			}
		});

		try {
			Log.v("jdoe", "voicePath = " + voicePath);
			// voicePath holds whatever GetTeacherInfo or setVoicePath last stored; prepare() runs
			// synchronously on the UI thread before start.
			player.setDataSource(voicePath);
			player.prepare();

			player.start();
		} catch (Exception e) {

			// Any failure puts the state back to stopped, the same as completion, and shows an
			// error toast.
			playOrStop = true;
			mHandler.sendEmptyMessage(3);
			MyToast.myTosat(mContext, R.drawable.tip_error, "录音播放异常",
					Toast.LENGTH_SHORT);
			e.printStackTrace();
		}
	}

	private void delAudioIntroduction() {
		showProgress();
		mApiHttp.delAudioIntroduction(voicePath,
				new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject result) {
						cancelProgress();

						// On success the screen returns to record mode, the cached path and
						// duration are cleared and the stored audio path is removed through
						// UserUtil; on failure the server's rtnMsg is shown.
						if (result.optBoolean("rtnStatus")) {
							pressspeak.setVisibility(View.VISIBLE);
							presssplay_layout.setVisibility(View.GONE);
							recordtime = "";
							voicePath = "";
							UserUtil.cleanUserAudioPath(mContext);
							MyToast.myTosat(mContext, R.drawable.tip_success,
									"删除成功", Toast.LENGTH_SHORT);
						} else {
							MyToast.myTosat(mContext, R.drawable.tip_error,
									result.optString("rtnMsg"),
									Toast.LENGTH_SHORT);
						}
					}

				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						cancelProgress();
						Log.v("jdoe",
								"delAudioIntroduction error = "
										+ error.getMessage());
					}
				});
	}

	public void setVoiceLyout(int what) {
		// Public entry for callers outside this class to post one of mHandler's codes 0–5.
		mHandler.sendEmptyMessage(what);
	}

	public void setVoicePath(String filePath) {
		// Lets callers outside this class set the path soundUse plays.
		this.voicePath = filePath;
	}

	protected String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// Reads the DATA column of the first row for the URI; request code 5 uses it to get a
		// video's file path.
		Cursor cursor = managedQuery(uri, proj, // Which columns to return
				null, // WHERE clause; which rows to return (all rows)
				null, // WHERE clause selection arguments (none)
				null); // Order-by clause (ascending by name)
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();

		return cursor.getString(column_index);
	}

	protected Bitmap getVideoThumbnail(ContentResolver cr, Uri uri) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Cursor cursor = cr.query(uri, new String[] { MediaStore.Video.VideoColumns._ID }, null, null,
				null);
		if (cursor == null || cursor.getCount() == 0) {
			return null;
		}

		cursor.moveToFirst();
		String videoId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
		if (videoId == null) {
			return null;
		}
		cursor.close();
		long videoIdLong = Long.parseLong(videoId);
		bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, videoIdLong,
				Images.Thumbnails.MICRO_KIND, options);

		return bitmap;
	}

	public void setListViewHeightBasedOnChildren(GridView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter == null) {
			return;
		}

		int totalHeight = 0;
		int num;
		// Row count is the item count divided by 3, rounded up, and the height of item i is used
		// for row i. E.g. 7 items give 3 rows, and the height is items 0–2 plus 6 pixels (count
		// minus 1).
		if (mAdapter.getCount() % 3 == 0) {
			num = mAdapter.getCount() / 3;
		} else {
			num = mAdapter.getCount() / 3 + 1;
		}
		for (int i = 0; i < num; i++) {
			View listItem = mAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();

		params.height = totalHeight + (mAdapter.getCount() - 1);

		listView.setLayoutParams(params);

	}

	private void updateDisplay(double signalEMA) {

		// The amplitude is truncated to int and pairs of values share a frame, e.g. 4.7 becomes 4
		// and shows amp3. 12 and above, and any negative value, fall to amp7.
		switch ((int) signalEMA) {
		case 0:
		case 1:
			volume.setImageResource(R.drawable.amp1);
			break;
		case 2:
		case 3:
			volume.setImageResource(R.drawable.amp2);

			break;
		case 4:
		case 5:
			volume.setImageResource(R.drawable.amp3);
			break;
		case 6:
		case 7:
			volume.setImageResource(R.drawable.amp4);
			break;
		case 8:
		case 9:
			volume.setImageResource(R.drawable.amp5);
			break;
		case 10:
		case 11:
			volume.setImageResource(R.drawable.amp6);
			break;
		default:
			volume.setImageResource(R.drawable.amp7);
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the seconds counter when the screen leaves view during a recording.
		if (timer != null) {
			timer.cancel();
		}

	}
	
	//获取头像
	public void getImageV(RoundImageView roundimg_ph){
		
		// Fills a caller's avatar view from the stored login info, with the default photo when the
		// URL is empty.
		if (UserUtil.getUserLoginInfo(mContext).studentimg.equals("")) {
			roundimg_ph.setImageResource(R.drawable.default_photo);
		} else {
			CommonUtil.displayImage(UserUtil.getUserLoginInfo(mContext).studentimg, roundimg_ph);
			
		}
	}
	
	//获取个人二维码
	public void getPersonQRCode(ImageView img_qrcode){
		/**
		 * 获取二维码
		 */
		mApiHttp.prieviewQRCode(UserUtil.getUserKey(mContext),
				new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject result) {
						// Loads the QR image from the "qrcodeurl" field into the caller's view;
						// errors are only logged.
						String img_url = result.optString("qrcodeurl");
						CommonUtils.displayImage(img_url, img_qrcode);
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Log.v("jdoe", "error = " + arg0.getMessage());
					}
				});

	}
	
	//获取并保存当前屏幕图片
	public void GetandSaveCurrentImage()     
	{    
	    //1.构建Bitmap                 
		WindowManager windowManager = getWindowManager();
	    Display display = windowManager.getDefaultDisplay();
	    int w = display.getWidth();
	    int h = display.getHeight();

	    // The bitmap created here is replaced by the decor view's drawing cache, so the cache is
	    // what gets written.
	    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	    //View/DecorView
	    View decorview = this.getWindow().getDecorView();
	    decorview.setDrawingCacheEnabled(true);
	    bitmap = decorview.getDrawingCache();
	    //2.保存文件  
	    try{
	    	String SavePath = getSDCardPath()+"/SampleDemo/ScreenImage";   
	    	
	    	File path = new File(SavePath);
	    	// A fixed file name, so each capture overwrites the previous one.
	    	String filepath = SavePath+"/Screen_1.png";
	    	File file = new File(filepath);
	    	if(!path.exists())
	    	{
	    		path.mkdirs();
	    	}
	    	if(!file.exists())           
	    	{         
	    		file.createNewFile();
	    	}
	    	FileOutputStream fos = null;
	    	fos = new FileOutputStream(file);
	    	if(null != fos)
	    	{           
	    		// PNG is lossless, so the quality value 90 has no effect on the output.
	    		bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
	    		fos.flush(); 
	    		fos.close();
	    	}
	    	//保存后上传当前屏幕图片
	    	UploadPicTask uploadTask = new UploadPicTask(this, "4");
			// The saved screen is uploaded with task type "4", its path again in the fourth
			// argument.
			uploadTask.execute(new String[] { "", "", "11", filepath });
	    }        
	    catch (Exception e)
	    {      
	    	e.printStackTrace();    
	    }
	}    
	    
	/** 
	* 获取SD卡根目录路径 
	*  
	* @return SD卡根目录路径 
	*/  
	public String getSDCardPath()        
	{      
		File sdcardDir = null;        
		boolean sdcardExist = Environment.getExternalStorageState().            
		equals(android.os.Environment.MEDIA_MOUNTED);        
		// Reads the external storage root only when its state is MEDIA_MOUNTED.
		if(sdcardExist)        
		{          
			sdcardDir = Environment.getExternalStorageDirectory();        
		}        
		return sdcardDir.toString();      
	}    
	
	/**
	 * 获取用户相册视频图片接口
	 */
	public void getUserAlbumVideo(Boolean showProgress) {
		if (showProgress) {
			showProgress();
		}
	
		
		// The reply rebuilds gvlist and userpicList, sets img_total and the edit link, refreshes
		// the gallery array and chooses between the empty layout and the resized grid. When "rows"
		// is absent, img_total keeps its old value and the empty layout is shown.
		mApiHttp.qryUserAlbumVideo(new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject result) {
				JSONArray jsonArray = result
						.optJSONArray("rows");
				cancelProgress();
				gvlist.clear();
				userpicList.clear();
				if (jsonArray != null) {
					img_total = jsonArray.length();
					if(jsonArray.length()!=0){
						tv_editor.setVisibility(View.VISIBLE);
					}else{
						tv_editor.setVisibility(View.GONE);
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						UserAlbumVideo albumvideo =new UserAlbumVideo();
						albumvideo.filePath=jsonArray.optJSONObject(i).optString("filePath");
						albumvideo.fileType=jsonArray.optJSONObject(i).optString("fileType");
						albumvideo.id=jsonArray.optJSONObject(i).optString("id");
						albumvideo.thumbnail=jsonArray.optJSONObject(i).optString("thumbnail");
						albumvideo.videoDescription=jsonArray.optJSONObject(i).optString("videoDescription");
						gvlist.add(albumvideo);
						if(albumvideo.fileType.equals("11")){
							userpicList.add(albumvideo.filePath);
						}
					}
					if(!userpicList.isEmpty()){
						imageGalleryUrls = new String[userpicList.size()]; 
						for(int i=0; i<userpicList.size(); i++){
							imageGalleryUrls[i] = userpicList.get(i);
						}
					}
					
					
				}
				if(gvlist.size()==0){
					pic_empty_layout.setVisibility(View.VISIBLE);
					gridView1.setVisibility(View.GONE);
				}else{
					gridView1.setVisibility(View.VISIBLE);
					pic_empty_layout.setVisibility(View.GONE);
					// The adapter gets the list before the height is measured, so the measurement
					// uses the new item count.
					gvAdapter.setList(gvlist);
					setListViewHeightBasedOnChildren(gridView1);
				
				}

			}

		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				Log.v("jdoe", "getUserAlbumVideo error = "
						+ error.getMessage());
			}
		});
	}

	private void delUserAlbumVideo(String fileInfo) {
		mApiHttp.delUserAlbumVideo(fileInfo,new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject result) {
				
				// Whatever the outcome, the listeners come back, edit mode ends and the album is
				// fetched again, so the grid matches the server.
				if (result.optBoolean("rtnStatus")) {
					MyToast.myTosat(mContext, R.drawable.tip_success, "删除成功", Toast.LENGTH_SHORT);
				} else {
					MyToast.myTosat(mContext, R.drawable.tip_error,	result.optString("rtnMsg"), Toast.LENGTH_SHORT);
				}
				round_img.setOnClickListener(UserInfoActivity.this);
				homeinfo_layout.setOnClickListener(UserInfoActivity.this);
				pictureinfo_layout.setOnClickListener(UserInfoActivity.this);
				videoinfo_layout.setOnClickListener(UserInfoActivity.this);
				myinfoqr_layout.setOnClickListener(UserInfoActivity.this);

				layout_editor.setVisibility(View.GONE);
				getUserAlbumVideo(true);
				gvAdapter.setEditStatus(false);
				isEdit = false;
				gvAdapter.notifyDataSetChanged();


			}

		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				
				Log.v("jdoe", "delUserAlbumVideo error = "	+ error.getMessage());
			}
		});
	}
	private void qryShortEssayList(Boolean showProgress,Boolean loadMore){
		if(showProgress){
			showProgress();
		}
		// A fresh load asks for page 1; pageNo is reset and earlier pages are cleared only when
		// a successful reply arrives.
		mApiHttp.qryShortEssayList((loadMore ? pageNo : 1)+"", new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject result) {
				System.out.println("qryShortEssayList = "+result.toString());
				// The refresh indicator is stopped first on every reply, whether it started from a
				// tab tap or a pull gesture.
				duanwenlist_lv.onRefreshComplete();
				if(showProgress){
					cancelProgress();
				}
				// Only a successful fresh load resets paging, e.g. after pulling up to page 3, a
				// pull-down resets pageNo to 1 and clears the list. A failed reply keeps the old
				// items.
				if(!loadMore && result.optBoolean("rtnStatus")){
					pageNo=1;
					duanwen_list.clear();
				}
				
				if(result.optBoolean("rtnStatus")){
					JSONArray duanwenArray=result.optJSONArray("rowsObject");
					// An empty page on load-more shows a toast; the list keeps what it had.
					if(loadMore&&duanwenArray.length()==0){
						toast("木有了~");
					}
					for(int i=0;i< duanwenArray.length();i++){
						JSONObject duanwenJson=duanwenArray.optJSONObject(i);
						ArticleMoudle articleMoudle=new ArticleMoudle();
						articleMoudle.id=duanwenJson.optString("id");
						articleMoudle.createtime=duanwenJson.optString("createtime");
						articleMoudle.essaytext=duanwenJson.optString("essaytext");
						JSONArray AlbumArray=duanwenJson.optJSONArray("fileRows");
						// Each article carries its attached files from "fileRows", parsed into the
						// same UserAlbumVideo fields as the album.
						for(int j=0;j< AlbumArray.length();j++){
							JSONObject userAlbumJson=AlbumArray.optJSONObject(j);
							UserAlbumVideo  userAlbumVideo=new UserAlbumVideo();
							userAlbumVideo.fileType=userAlbumJson.optString("fileType");
							userAlbumVideo.filePath=userAlbumJson.optString("filePath");
							userAlbumVideo.id=userAlbumJson.optString("id");
							userAlbumVideo.thumbnail=userAlbumJson.optString("thumbnail");
							userAlbumVideo.videoDescription=userAlbumJson.optString("videoDescription");
							articleMoudle.userAlbumVideo.add(userAlbumVideo);
						}
						
						duanwen_list.add(articleMoudle);
					}
					// With no articles, duanwenpage with its empty layout and publish button goes
					// into the container and the list is hidden; otherwise the container is
					// emptied and the list shown.
					if(duanwen_list.size()==0){
						persioninfo_layout.setVisibility(View.VISIBLE);
						persioninfo_layout.removeAllViews();
						persioninfo_layout.addView(duanwenpage);
						duanwen_empty_layout.setVisibility(View.VISIBLE);
						duanwenlist_lv.setVisibility(View.GONE);
						publisharticle_tv.setVisibility(View.GONE);
					}else{
						persioninfo_layout.setVisibility(View.GONE);
						duanwenlist_lv.setVisibility(View.VISIBLE);
						persioninfo_layout.removeAllViews();
						publisharticle_tv.setVisibility(View.VISIBLE);
						duanwen_empty_layout.setVisibility(View.GONE);
					}
					
					userArticleAdapter.setList(duanwen_list);
					
					// A fresh load scrolls back to the top; load-more keeps the position.
					if(!loadMore){
						duanwenlist_lv.mRefreshableView.setSelection(0);
					}
					
				}else{
					MyToast.myTosat(mContext, R.drawable.tip_error,	result.optString("rtnMsg"), Toast.LENGTH_SHORT);
				}
			}

		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				duanwenlist_lv.onRefreshComplete();
				Log.v("jdoe", "qryShortEssayList error = "	+ error.getMessage());
			}
		});
	}
	
	public void setListViewHeightBasedOnChildren(ListView listView) {  
        ListAdapter mAdapter = listView.getAdapter();   
        if (mAdapter == null) {  
            return;  
        }  
         
        int totalHeight = 0;   
        for (int i = 0; i < mAdapter.getCount(); i++) {  
            View listItem = mAdapter.getView(i, null, listView);  
            listItem.measure(0, 0);   
            totalHeight += listItem.getMeasuredHeight();   
        }  
          
        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();  
           
        // The height is every item's height plus one divider between each pair, e.g. three
        // 100-pixel items with 2-pixel dividers give 304.
        params.height = totalHeight+ (listView.getDividerHeight() * (mAdapter.getCount() - 1));  
          
        listView.setLayoutParams(params);  
          
    }  
	
	public void setListViewHeightBasedOnChildren(PullToRefreshListView listView) {  
        ListAdapter mAdapter = listView.mRefreshableView.getAdapter();   
        if (mAdapter == null) {  
            return;  
        }  
         
        int totalHeight = 0;   
        for (int i = 0; i < mAdapter.getCount(); i++) {  
            View listItem = mAdapter.getView(i, null, listView);  
            listItem.measure(0, 0);   
            totalHeight += listItem.getMeasuredHeight();   
        }  
          
        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();  
           
        // Same sum as the ListView version, taking the adapter and divider height from the inner
        // list.
        params.height = totalHeight+ (listView.mRefreshableView.getDividerHeight() * (mAdapter.getCount() - 1));  
          
        listView.setLayoutParams(params);  
          
    }  
	
	
	
	
	/******************************************** 语音 **********************************************/
	
	@SuppressLint("HandlerLeak")
	private Handler micImageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 根据音量切换图片
			int voiceVolume = msg.what / 2;
			// msg.what is halved to pick a frame, e.g. 9 gives index 4 and shows amp5.
			volume.setImageDrawable(micImages[voiceVolume]);
		}
	};

	/**
	 * Milliseconds between amplitude samples taken by mPollTask.
	 */
	private static final int POLL_INTERVAL = 300;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressLint({ "NewApi", "HandlerLeak" })
		@Override
		public void handleMessage(Message msg) {
			Log.v("jdoe", "msg.what == " + msg.what);
			// Code 0: stop and upload the file under hq_100; 1: recording done, show the play row
			// with its seconds; 2: back to record mode; 3: playback stopped; 4: playback started;
			// 5: show the popup and start the meter.
			if (msg.what == 0) {
				rcChat_popup.setVisibility(View.GONE);
				if (timer != null) {
					timer.cancel();
				}
				if (overtime) {
					MyToast.myTosat(mContext, R.drawable.tip_warning, "已超过最长录制时间", Toast.LENGTH_SHORT);
					// With overtime set, the uploaded duration is forced to 60 seconds.
					speaktime = 60;
				}
				stop();
				String path = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/hq_100/" + voiceName;
				// 上传语音文件
				UploadVoiceFileTask uploadVoice = new UploadVoiceFileTask(
						UserInfoActivity.this);
				// The upload task receives the file path and the duration in seconds as strings.
				uploadVoice.execute(new String[] { path, speaktime + "" });

			} else if (msg.what == 1) {
				rcChat_popup.setVisibility(View.GONE);
				if (timer != null) {
					timer.cancel();
				}
				audiotime_tv.setText(speaktime + "\"");
				pressspeak.setBackground(getResources().getDrawable(
						R.drawable.shape_textview_round_rect));
				pressspeak.setText("按住说话");
				presssplay_layout.setVisibility(View.VISIBLE);
				pressspeak.setVisibility(View.GONE);
				// The counter is zeroed after its value is shown so the next recording starts at
				// 0.
				speaktime = 0;
			} else if (msg.what == 2) {
				rcChat_popup.setVisibility(View.GONE);
				stop();
				if (timer != null) {
					timer.cancel();
				}
				pressspeak.setBackground(getResources().getDrawable(
						R.drawable.shape_textview_round_rect));
				presssplay_layout.setVisibility(View.GONE);

				pressspeak.setVisibility(View.VISIBLE);
				pressspeak.setText("按住说话");
				speaktime = 0;
			} else if (msg.what == 3) {

				audio_img.setBackgroundResource(R.drawable.icon_audio);

				if (audioAnimation != null) {
					audioAnimation.stop();
				}
				presssplay.setBackground(getResources().getDrawable(
						R.drawable.shape_textview_round_rect));
			} else if (msg.what == 4) {
				presssplay.setBackground(getResources().getDrawable(R.drawable.shape_voicegray_round_rect));

				audio_img.setBackgroundResource(R.drawable.audio_list_r);

				// audio_list_r is used as an AnimationDrawable; the cast depends on that resource
				// being an animation list.
				audioAnimation = (AnimationDrawable) audio_img.getBackground();
				// 开始音频动画
				audioAnimation.start();
			} else if (msg.what == 5) {
				rcChat_popup.setVisibility(View.VISIBLE);
				start(voiceName);

			}

		}
	};

	/**
	 * Incremented on a Timer thread once a second, starting 300 ms after touch-down. E.g. a 2.5 s
	 * hold ticks at 0.3, 1.3 and 2.3 s, giving 3.
	 */
	private int speaktime = 0;

	OnTouchListener speakpressListen = new OnTouchListener() {
		@SuppressLint({ "NewApi", "Wakelock" })
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean tag = true;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:// 用户按下
				System.out.println("语音录制事件===================进入了按下");
				// Without external storage nothing is recorded, and returning false stops further
				// events for this gesture.
				if (!CommonUtils.isExitsSdcard()) {
					String st4 = getResources().getString(
							R.string.Send_voice_need_sdcard_support);
					Toast.makeText(mContext, st4, Toast.LENGTH_SHORT).show();
					tag = false;
				} else {
					try {
						v.setPressed(true);

						wakeLock.acquire();
						// Stops any voice message playing elsewhere before recording starts.
						if (VoicePlayClickListener.isPlaying)
							VoicePlayClickListener.currentPlayListener
									.stopPlayVoice();
						rcChat_popup.setVisibility(View.VISIBLE);

						pressspeak.setBackground(getResources().getDrawable(
								R.drawable.shape_voicegray_round_rect));
						pressspeak.setText("松开结束");
						voiceRecorder
								.startRecording(
										null,
										UserUtil.getUserKey(mContext),
										getApplicationContext());
						speaktime = 0;

						// A new Timer per press; the release and cancel paths cancel it.
						timer = new Timer();
						// 每秒累加录音时长
						timer.schedule(new TimerTask() {

							@Override
							public void run() {

								speaktime += 1;
							}
						}, 300, 1000);
					} catch (Exception e) {
						e.printStackTrace();

						v.setPressed(false);
						if (wakeLock.isHeld())
							wakeLock.release();
						if (voiceRecorder != null)
							voiceRecorder.discardRecording();
						rcChat_popup.setVisibility(View.INVISIBLE);
						Toast.makeText(mContext, R.string.recoding_fail,
								Toast.LENGTH_SHORT).show();

						tag = false;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE: {
				System.out.println("语音录制事件===================进入了移动move");
				Log.v("jdoe", "event.getY() == " + event.getY());
				break;

			}
			case MotionEvent.ACTION_UP: // 用户抬起
				System.out.println("语音录制事件===================进入了移开"
						+ event.getY());
				v.setPressed(false);
				pressspeak.setBackground(getResources().getDrawable(
						R.drawable.shape_textview_round_rect));
				pressspeak.setText("按住说话");
				presssplay_layout.setVisibility(View.VISIBLE);
				pressspeak.setVisibility(View.GONE);
				rcChat_popup.setVisibility(View.INVISIBLE);
				if (wakeLock.isHeld())
					wakeLock.release();
				// Releasing above the button (y below 0) discards the recording and returns to
				// record mode.
				if (event.getY() < 0) {
					voiceRecorder.discardRecording();
					presssplay_layout.setVisibility(View.GONE);
					pressspeak.setVisibility(View.VISIBLE);
					timer.cancel();
				} else {
					String st1 = getResources().getString(
							R.string.Recording_without_permission);
					String st2 = getResources().getString(
							R.string.The_recording_time_is_too_short);
					String st3 = getResources().getString(
							R.string.send_failure_please);
					try {
						// A positive length uploads the file with the counted seconds; -1011 shows
						// the Recording_without_permission string; any other value is too short
						// and resets the controls.
						int length = voiceRecorder.stopRecoding();

						System.out.println("语音录制事件===================进入了移开length"
								+ length);
						if (length > 0) {
							UploadVoiceFileTask uploadVoice = new UploadVoiceFileTask(
									UserInfoActivity.this);
							uploadVoice.execute(new String[] {
									voiceRecorder.getVoiceFilePath(),
									speaktime + "" });
							Log.v("jdoe", "speaktime == " + speaktime);
						} else if (length == -1011) {
							Toast.makeText(getApplicationContext(), st1, Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(getApplicationContext(), st2, Toast.LENGTH_SHORT)
									.show();
							pressspeak.setBackground(getResources().getDrawable(
									R.drawable.shape_textview_round_rect));
							presssplay_layout.setVisibility(View.GONE);
							pressspeak.setVisibility(View.VISIBLE);
							timer.cancel();
							rcChat_popup.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(mContext, st3, Toast.LENGTH_SHORT).show();
					}
				}

				break;
			// Covers ACTION_CANCEL and every other action: the recording is discarded and the
			// controls reset as if never started.
			default:
				System.out.println("语音录制事件===================进入了默认事件");
				if (wakeLock.isHeld())
					wakeLock.release();
				if (voiceRecorder != null)
					voiceRecorder.discardRecording();
				pressspeak.setBackground(getResources().getDrawable(
						R.drawable.shape_textview_round_rect));
				presssplay_layout.setVisibility(View.GONE);
				pressspeak.setVisibility(View.VISIBLE);
				pressspeak.setText("按住说话");
				timer.cancel();
				rcChat_popup.setVisibility(View.GONE);

			}
			// false is returned only when touch-down failed, so the rest of that gesture goes
			// elsewhere.
			return tag;
		}
	};

	
	private Runnable mSleepTask = new Runnable() {
		@Override
		public void run() {
			stop();
		}
	};

	private Runnable mPollTask = new Runnable() {
		@Override
		public void run() {
			// Samples the meter, redraws the volume image and schedules itself again, until stop()
			// removes it.
			double amp = mSensor.getAmplitude();
			updateDisplay(amp);
			mHandler.postDelayed(mPollTask, POLL_INTERVAL);

		}
	};



	private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
			// Pull-down reloads page 1 with no spinner; pageNo is reset when the reply arrives.
			qryShortEssayList(false,false);
		}
		

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
			      // pageNo is raised before the request, which sends the new value with loadMore
			      // true.
			      pageNo+=1;
			      qryShortEssayList(false,true);
			
		}
	};

}
