/*
 * Shows one stored question-answer pair as a web page. initData reads a long "id" extra, which
 * falls back to 0 when absent, and loads the matching answer from the local answer table. It then
 * builds a detail URL whose title, text and time parameters carry that answer's question, answer
 * and update time, and loads it into a WebView with JavaScript enabled. The close icon finishes
 * the activity, and the class-level click handler does nothing.
 */
package com.renmeza.teacher.message.xiaobao;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.moudle.xiaobao.MultipleAnswer;
import com.renmeza.teacher.tool.WebPageClient;
import com.renmeza.teacher.tool.db.DataBaseUtilMultipleAnswer;
import com.dravitra.service.UrlMgr;

public class ChatHomeViewActivity extends BaseActivity implements android.view.View.OnClickListener
{
	
	private ImageView closed;
	private DataBaseUtilMultipleAnswer dataBaseUtilMultipleAnswer;
	private WebPageClient webPageClient;
	private WebView web_detailurl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaobao_view);
		init();
	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	protected void initView() {
		super.initView();
		closed		= (ImageView) findViewById(R.id.closed);
		web_detailurl = (WebView) findViewById(R.id.web_detailurl);
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		closed.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
			finish();
				
			}
		});
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initData()
	{
		dataBaseUtilMultipleAnswer = new DataBaseUtilMultipleAnswer(mContext);
		dataBaseUtilMultipleAnswer.initDataBaseHelp();
		// This id is the parent message time that ChatHomeActivity gives every answer in a reply.
		long id = getIntent().getLongExtra("id", 0);
		MultipleAnswer multipleAnswer = new MultipleAnswer();
		multipleAnswer = dataBaseUtilMultipleAnswer.getMultipleAnswerById(String.valueOf(id));
		
		webPageClient = new WebPageClient(mContext);
		// JavaScript is enabled and UTF-8 is set as the default encoding before the page is
		// loaded.
		web_detailurl.getSettings().setJavaScriptEnabled(true);				
		web_detailurl.getSettings().setDefaultTextEncodingName("utf-8");
		web_detailurl.setWebViewClient(webPageClient);
		// The values are URL encoded, so an "&" or "#" in the question or answer
		// stays inside its own parameter.
		String urlString = UrlMgr.URL_GetChatDetail + "?title="
		 + Uri.encode(multipleAnswer.ask) + "&text=" + Uri.encode(multipleAnswer.answer)
		 + "&time=更新时间："
		 + Uri.encode(multipleAnswer.pageUpdateTimeStr) ;
		web_detailurl.loadUrl(urlString);
	}
	
	
	
}
