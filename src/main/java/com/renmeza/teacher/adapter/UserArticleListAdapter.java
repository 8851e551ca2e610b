/*
 * Lists the signed-in user's short essays, each with the user's avatar and name, the creation
 * time, the text and a nested grid of attached images and videos. Tapping a row opens
 * EditArticleActivity, tapping a grid cell opens either a gallery of the essay's images or a video
 * viewer, and the delete label asks for confirmation before deleteShortEssay calls the server.
 * Every screen is started through the hosting UserInfoActivity with startActivityForResult, so
 * results return to that activity, which also shows and hides the progress indicator around the
 * delete request.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmeza.teacher.R;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.moudle.ArticleMoudle;
import com.renmeza.teacher.moudle.UserAlbumVideo;
import com.renmeza.teacher.my.userinfo.ArticleVideoDetialActivity;
import com.renmeza.teacher.my.userinfo.EditArticleActivity;
import com.renmeza.teacher.my.userinfo.UserInfoActivity;
import com.renmeza.teacher.school.ImageGalleryActivity;
import com.renmeza.teacher.tool.GridViewForListView;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.MyToast;
import com.renmeza.teacher.widget.RoundImageView;
import com.renmeza.teacher.widget.dialog.SubmitDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserArticleListAdapter extends BaseAdapter {
	private List<ArticleMoudle> list;
	private Context mContext;
	/**
	 * Holds the holder of the row drawn most recently; getView reassigns it on every call.
	 */
	private Hodler hodler;
	private ArrayList<UserAlbumVideo> albumList = new ArrayList<UserAlbumVideo>();
	private ItemArticleGridViewAdapter duanwenAdapter;
	private UserInfoActivity activity;
	/**
	 * The gallery urls and picList are rebuilt on each grid tap, so they hold only the images of
	 * the essay tapped last.
	 */
	private String[] imageGalleryUrls;
	private List<String> picList = new ArrayList<String>();
	private APIHttp mApiHttp;
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Every row reports itself disabled, so the ListView's own item clicks never fire; taps reach
	 * a row only through the listeners that getView sets on wholeLayout and the grid.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	public UserArticleListAdapter(Context context, List<ArticleMoudle> list, UserInfoActivity activity) {
		this.mContext = context;
		this.list = list;
		this.activity = activity;
		mApiHttp = new APIHttp(mContext);
	}

	public void setList(List<ArticleMoudle> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_duanwen, null);
			hodler = new Hodler();
			hodler.duanwen_userpic = (RoundImageView) convertView.findViewById(R.id.duanwen_userpic);
			hodler.duanwen_username = (TextView) convertView.findViewById(R.id.duanwen_username);
			hodler.duanwen_time = (TextView) convertView.findViewById(R.id.duanwen_time);
			hodler.duanwen_delete = (TextView) convertView.findViewById(R.id.duanwen_delete);
			hodler.duanwen_gridView = (GridViewForListView) convertView.findViewById(R.id.duanwen_gridView);
			hodler.duanwen_content = (TextView) convertView.findViewById(R.id.duanwen_content);
			hodler.wholeLayout = (LinearLayout) convertView.findViewById(R.id.wholeLayout);
			convertView.setTag(hodler);
		} else {
			hodler = (Hodler) convertView.getTag();
		}
		
		hodler.duanwen_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		
		final ArticleMoudle article = list.get(position);
		// The avatar and name come from the logged-in user rather than from the article, so every
		// row shows the same person.
		ImageLoader.getInstance().displayImage(UserUtil.getUserLoginInfo(mContext).studentimg, hodler.duanwen_userpic);
		hodler.duanwen_username.setText(UserUtil.getUserName(mContext));
		hodler.duanwen_time.setText(article.createtime);
		
		hodler.duanwen_content.setText(article.essaytext);
		// The text view is hidden for null or empty essay text, so the row has no blank gap.
		if(article.essaytext != null && !article.essaytext.equals("")){
			hodler.duanwen_content.setVisibility(View.VISIBLE);
		}else{
			hodler.duanwen_content.setVisibility(View.GONE);
		}
		
		// A new grid adapter is built on each draw from this article's attachments; an empty
		// attachment list hides the grid.
		albumList = article.userAlbumVideo;
		if(albumList.size()!=0){
			hodler.duanwen_gridView.setVisibility(View.VISIBLE);
		}else{
			hodler.duanwen_gridView.setVisibility(View.GONE);
		}
		
		if (hodler.duanwen_gridView != null) {
			duanwenAdapter = new ItemArticleGridViewAdapter(mContext, albumList);
			hodler.duanwen_gridView.setAdapter(duanwenAdapter);
		}
		
		hodler.duanwen_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete request is sent only when the dialog's submit view is tapped;
				// dismissing the dialog any other way leaves the essay in place.
				final SubmitDialog submitDialog = new SubmitDialog(mContext, R.string.submitdelete);
				submitDialog.showDialog();
				submitDialog.setCancelable(true);
				TextView submit = (TextView) submitDialog.getDialog().findViewById(R.id.submit);
				submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteShortEssay(true, article);
						submitDialog.dismissDialog();
					}
				});
			}
		});
		
		hodler.wholeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, EditArticleActivity.class);
				intent.putExtra("article_id", article.id);
				// The result comes back to UserInfoActivity under request code 7, while the
				// gallery and video screens both use 6.
				activity.startActivityForResult(intent, 7);
			}
		});
		
		hodler.duanwen_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This position is the cell index inside the grid and shadows the row position, so
				// it indexes this article's attachments directly.
				UserAlbumVideo userAlbumVideo = article.userAlbumVideo.get(position);
				
				picList.clear();
				// file type "11" marks an image; anything else opens as video
				if(userAlbumVideo.fileType.equals("11")){
					// Collects only image paths, in their original order, so the gallery pages
					// through this essay's images and skips its videos. Example: attachments
					// [image A, video V, image B] and a tap on B give picList [A, B] and a start
					// index of 1.
					for(int i = 0; i < article.userAlbumVideo.size(); i++){	
						if(article.userAlbumVideo.get(i).fileType.equals("11")){
							picList.add(article.userAlbumVideo.get(i).filePath);
						}
					}
					
					imageGalleryUrls = new String[picList.size()];
					for(int i = 0; i < imageGalleryUrls.length; i++){
						imageGalleryUrls[i] = picList.get(i);
					}
					
					Intent intent = new Intent();
					intent.putExtra("imagegalleryurls", imageGalleryUrls);
					intent.putExtra("imageposition", getPicPosition(userAlbumVideo.filePath));
					intent.setClass(mContext, ImageGalleryActivity.class);
					activity.startActivityForResult(intent, 6);
				}else{
					Intent intent = new Intent();
					intent.setClass(mContext, ArticleVideoDetialActivity.class);
					intent.putExtra("path", userAlbumVideo.filePath);
					intent.putExtra("thumbnail", userAlbumVideo.thumbnail);
					intent.putExtra("type", "1");
					activity.startActivityForResult(intent, 6);
				}
			}
		});

		return convertView;
	}

	public class Hodler {
		private RoundImageView duanwen_userpic;
		private TextView duanwen_username;
		private TextView duanwen_time, duanwen_delete;
		private GridViewForListView duanwen_gridView;
		private TextView duanwen_content;
		private LinearLayout wholeLayout;
	}
	
	/**
	 * Sends the delete for one essay. When rtnStatus is true it shows a success toast, removes the
	 * article from the backing list and redraws; otherwise it shows the server's rtnMsg. A network
	 * error only hides the progress and logs, so the row stays.
	 */
	public void deleteShortEssay(Boolean isShowProgress, final ArticleMoudle article) {
		if(isShowProgress)activity.showProgress();
		mApiHttp.deleteShortEssay(article.id, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				activity.cancelProgress();
				if(response.optBoolean("rtnStatus")){
					MyToast.myTosat(mContext, R.drawable.tip_success, "删除成功", Toast.LENGTH_SHORT);
					list.remove(article);
					notifyDataSetChanged();
				}else{
					MyToast.myTosat(mContext, R.drawable.tip_error, response.optString("rtnMsg"), Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				activity.cancelProgress();
				Log.v("silen", "deleteShortEssay error = " + error.getMessage());
			}
		});
	}
	
	/**
	 * Returns the index of the first picList entry equal to filePath, or 0 when none matches;
	 * picList must be filled before this is called.
	 */
	private int getPicPosition(String filePath){
		int position = 0;
		for(int i = 0; i < picList.size(); i++){
			if(filePath.equals(picList.get(i))){
				position = i;
				break;
			}
		}
		
		return position;
	}

}
