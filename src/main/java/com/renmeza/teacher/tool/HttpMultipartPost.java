/*
 * Uploads a chosen video in the background. First it shows a non-cancellable progress dialog. It
 * then zips the video to external storage and posts the zip as a multipart request with the user
 * key and a URL-encoded description, reporting sent bytes as a percentage. Back on the UI thread,
 * the reply is unescaped and parsed as JSON. A true rtnStatus opens the description screen with
 * the original path and finishes the upload screen; otherwise rtnMsg is shown.
 */
package com.renmeza.teacher.tool;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.android_mobile.toolkit.Escape;

import com.renmeza.teacher.R;
import com.renmeza.teacher.http.Url;
import com.renmeza.teacher.my.userinfo.UserVideoDiscripterActivity;
import com.renmeza.teacher.my.userinfo.UserVideoUpateActivity;
import com.renmeza.teacher.widget.MyToast;
import com.renmeza.teacher.zip.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于上传视频，先将视频打包为zip，再上传zip文件
 */
public class HttpMultipartPost extends AsyncTask<String, Integer, String>{
	/**
	 * This activity supplies the dialog, toasts, user key and intent, and it is finished once the
	 * upload succeeds.
	 */
	private UserVideoUpateActivity context = null;
	private String vedioDescription = "";
	/**
	 * This field keeps the original video path, because filePath is overwritten with the zip path
	 * before upload, and the success intent needs the original.
	 */
	private String path = "";
	private String filePath;
	private Dialog loadingDialog;
	private RoundProgressBar roundPB;  // 旋转进度条对象
	/**
	 * This value is written in the background before the request runs, and it is the divisor for
	 * every progress callback.
	 */
	private long totalSize;
	
	public HttpMultipartPost(UserVideoUpateActivity context, String filePath, String vedioDescription) {
		this.context = context;
		this.filePath = filePath;
		this.vedioDescription = vedioDescription;
		this.path = filePath;
	}

	@Override
	protected void onPreExecute() {
		createUploadDialog(context);
	}
	@Override
	protected String doInBackground(String... params) {
		// The right-hand side runs first, so videoZipPath still reads the original video path
		// before filePath is replaced by the zip path.
		filePath = videoZipPath();   //获取上传视频的zip文件
		String actionUrl = Url.Server+"addUserAlbumVideo";
		String serverResponse = null;
		// The description is trimmed and then encoded, while the user key is appended as it is.
		actionUrl = actionUrl + "?userkey=" + UserUtil.getUserKey(context)+ "&videoDescription="+encodeParam(vedioDescription.trim())+"&fileType=12";
		HttpClient httpClient = new DefaultHttpClient();	//execute() 方法需要 HttpClient 和 HttpPost 实例。 创建这两个实例
		HttpContext httpContext = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(actionUrl);
		try {
			CustomMultipartEntity multipartContent = new CustomMultipartEntity(
					new CustomMultipartEntity.ProgressListener() {
						@Override
						public void transferred(long num) {
							// Float division keeps the fraction. For example, 2,500,000 of
							// 10,000,000 bytes gives 0.25 × 100 = 25, whereas integer division
							// would stay at 0 until the end.
							publishProgress((int) ((num / (float) totalSize) * 100));
						}
					});
			multipartContent.addPart("inputFile", new FileBody(new File(filePath))); //包装文件内容及其名称
			// This must be set before execute, so that transferred callbacks divide by the real
			// length.
			totalSize = multipartContent.getContentLength();
			httpPost.setEntity(multipartContent);		
			/**通过 HttpClient 对象来调用 execute() 方法。 execute() 方法返回一个 HttpResponse 对象*/					
			HttpResponse response = httpClient.execute(httpPost, httpContext);
			serverResponse = EntityUtils.toString(response.getEntity());  //将此实体对象的内容转换为字符串
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serverResponse;

	}

	// 对查询参数进行URL编码，避免空格或特殊字符破坏请求地址
	private static String encodeParam(String value) {
		try {
			// Spaces and special characters are encoded. For example, "my video" becomes
			// "my+video".
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return value;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

		// A maximum of 100 matches the percentage scale produced in doInBackground.
		roundPB.setMax(100);
		roundPB.setProgress(values[0]);
	};

	@Override
	protected void onPostExecute(String sResponse) {
		// A null response means the request threw or never completed.
		if (sResponse == null) {
			loadingDialog.dismiss();
			Toast.makeText(context, "系统异常", Toast.LENGTH_SHORT).show();
			return;
		}
	 	// The reply is unescaped before JSON parsing.
	 	String result = Escape.unescape(sResponse);
		 try {
			 	// The dialog is dismissed before parsing, so it closes on success, on a server
			 	// error and on malformed JSON alike.
			 	loadingDialog.dismiss();
			 	JSONObject obs = new JSONObject(result);
			 	// optString returns an empty string when the key is missing, so a missing status
			 	// falls into the error branch.
			 	if(obs.optString("rtnStatus").equals("true")){
			 		MyToast.myTosat(context,  R.drawable.tip_success, "视频上传成功",Toast.LENGTH_SHORT);
			 		Intent intent = new Intent(context, UserVideoDiscripterActivity.class);
			 		intent.putExtra("path", path);
			 		intent.putExtra("vedioDescription", vedioDescription);
			 		intent.putExtra("type", "1");
			 		context.startActivity(intent);
					// Finishing the activity removes the upload screen from the back stack once
					// the description screen opens.
					context.finish();
			 	}else{
			 		MyToast.myTosat(context,  R.drawable.tip_error, obs.optString("rtnMsg"),Toast.LENGTH_SHORT);
			 	}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(context, "系统异常", Toast.LENGTH_SHORT).show();
			}
	} 

	@Override
	protected void onCancelled() {
		// Cancellation only logs a message and does not touch the dialog.
		System.out.println("cancle");
	}
	
	private String videoZipPath(){
		String zipPath = Environment.getExternalStorageDirectory()+"/zip_video";
		// The pattern combines the date, the seconds and the milliseconds, with no hours or
		// minutes, to build a unique-ish file name.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddssSSS");
		String zipName = "video"+sDateFormat.format(new Date())+".zip";
		File file = new File(zipPath);
		if(!file.exists()){
			// mkdir creates only this last directory level under external storage.
			file.mkdir();
		}
		File zipFile = new File(file,zipName);
		try {
			// A failure here is only logged, and packing is still attempted.
			zipFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		File ff = new File(filePath);
		ZipUtil.packEntry(ff,zipFile);   //将选择的视频封装为zip文件
		return zipFile.getAbsolutePath();
	}
	/**
	 * 创建上传进度条dialog
	 * @param context 
	 * */
	public void createUploadDialog(Context context){
		// 加载自定义布局文件
		View v = LayoutInflater.from(context).inflate(R.layout.uploadvideo_dialog,
				null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		// onProgressUpdate uses this progress bar, so the dialog must be created before any
		// progress is published.
		roundPB = (RoundProgressBar) v.findViewById(R.id.roundProgressBar);
		// 自定义dialog样式
		loadingDialog = new Dialog(context, R.style.loading_dialog);
		// The dialog cannot be dismissed by the back key or by outside touches while an upload is
		// in progress.
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		// 设置布局
		loadingDialog.setContentView(
				layout,
				new LinearLayout.LayoutParams(CommonUtils.dp2px(context,100),
						CommonUtils.dp2px(context,100)));
		// 显示
		loadingDialog.show();
	}
}
