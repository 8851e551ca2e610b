/*
 * Shows the user's system messages as a paged list fetched from the server. Pulling down reloads
 * the first page and pulling up loads the next one. An edit mode lets the user select messages and
 * mark them read or delete them; outside edit mode, tapping a row opens
 * SystemMessageDetailActivity. The selection lives in allSelectedMsgKey as comma-terminated keys,
 * rebuilt from the adapter's checkedList after each change and reapplied to the adapter when new
 * rows arrive. A receiver, registered in onCreate and removed in onDestroy, marks a row read when
 * the detail screen broadcasts its key.
 */
package com.renmeza.teacher.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.SystemMessageAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.http.APIParser;
import com.renmeza.teacher.moudle.SystemMsg;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshBase;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshListView;
import com.renmeza.teacher.widget.dialog.SubmitDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemMessageActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**消息列表**/
	private PullToRefreshListView system_message;
	/**消息的实体类集合**/
	private List<SystemMsg> list = new ArrayList<SystemMsg>();
	/**当前请求的页码**/
	private int pageNo = 1;
	/**每页消息条数**/
	private int pageSize = 10;
	/**网络请求接口**/
	private APIHttp mApiHttp;
	/**信息列表适配器**/
	private SystemMessageAdapter msgAdapter;
	/**无数据提示**/
	private RelativeLayout show_null_msg;
	/**处管理标题栏按钮的布局**/
	private LinearLayout layout_msg_editor;
	/**处管理标题栏的按钮**/
	private TextView tt_tv_cancel_msg, tt_tv_delete_msg;
	/**
	 * Action name shared with the detail screen, which sends it with a "msgkey" extra when its
	 * page finishes loading.
	 */
	private String HaveReadSysMsg = "HaveReadSysMsg";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_msg_view);
		init();
		registerBoradcastReceiver();
	}
	/** 注册消息已读广播 **/
	public void registerBoradcastReceiver() {
		// 注册广播
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(HaveReadSysMsg);
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	/**
	 * Marks every row whose key matches msgkey, ignoring case, as read ("1") and redraws the list;
	 * msgkey must not be null, since it is the receiver of equalsIgnoreCase.
	 */
	private void setReadMsg(String msgkey){
		for (int i = 0; i < list.size(); i++) {
			if (msgkey.equalsIgnoreCase(list.get(i).sysmessagekey )) {
				list.get(i).readstate = "1" ;
				msgAdapter.notifyDataSetChanged();
			}
		}
		
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(HaveReadSysMsg)) {
				String msgkey = intent.getStringExtra("msgkey");
				//将该条消息设置为已读
				setReadMsg(msgkey);
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(mBroadcastReceiver);
	}
	/**
	 * 用于获取底端下拉更多信息包括上拉和下拉
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// 第一个是否显示 对话框   第二个是否加载更多    false 为不加载
			getSysMsg(true, false);
			Log.v("silen", "onPullDownToRefresh");

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			//第二个是否加载更多  
			getSysMsg(true, true);
			

		}
	};

	/**
	 * Handles the title-bar buttons plus the mark-read and delete buttons of the edit bar.
	 */
	public void onClick(View v) {
		// 返回键
		if (v == backBtn) {
			finish();
			// 管理（右边按钮）
		} else if (v == rightBtn) {
			// Leaving edit mode clears both allSelectedMsgKey and the adapter's checks, so the
			// next edit session starts with nothing selected.
			isEditStatus = (!isEditStatus);
			if (isEditStatus == true) {
				// 让管理的那几个布局显示
				layout_msg_editor.setVisibility(View.VISIBLE);
				// 管理变成取消
				setRightText(R.string.cancel);
				// 让返回按钮消失
				setBackBtnInVisible();
				// 让左边按钮显示
				setLeftText(R.string.tv_all);
				// 将复选框显示
				msgAdapter.setIsShow(true);
			} else {
				// 让管理的那几个布局消失
				layout_msg_editor.setVisibility(View.GONE);
				// 取消变成编辑
				setRightText(R.string.edit);
				// 让返回按钮显示
				setBackBtnVisible();
				// 让左边按钮消失
				setLeftBtnInVisible();
				// 将复选框影藏
				msgAdapter.setIsShow(false);
				allSelectedMsgKey = "";
				msgAdapter.reset();
			}
			msgAdapter.notifyDataSetChanged();
			// 将选中的消息设置为已读
		} else if (v == tt_tv_cancel_msg) {
			setReaderMsg(true);
			// 删除选中项
		} else if (v == tt_tv_delete_msg) {
			// An empty string means no message is selected.
			if (allSelectedMsgKey.equals("")) {
				toast("请选择需要删除的消息");
			} else {
				final SubmitDialog submitDialog = new SubmitDialog(mContext,
						R.string.submitdelete);
				submitDialog.showDialog();
				submitDialog.setCancelable(true);
				TextView submit = (TextView) submitDialog.getDialog()
						.findViewById(R.id.submit);
				submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Deletion only runs after the user confirms in the dialog.
						deleteMsg(true);
						submitDialog.dismissDialog();
					}
				});
			}
			// 全选按钮（左上出）
		} else if (v == LeftBtn) {
			// 获取全选的状态
			if (msgAdapter.isAllSelected()) {
				isSelectedAll = true;
			} else {
				isSelectedAll = false;
			}
			if (isSelectedAll) {
				// 将全选选项设置为未选择
				isSelectedAll = false;
				msgAdapter.setAllSelect(isSelectedAll);
				// 刷新列表
				msgAdapter.notifyDataSetChanged();
			} else {
				// 将全选选项设置为选中
				isSelectedAll = true;
				msgAdapter.setAllSelect(isSelectedAll);
				// 刷新列表
				msgAdapter.notifyDataSetChanged();
			}
			// Rebuilds allSelectedMsgKey from the adapter's checks; e.g. keys a and b both checked
			// give "a,b,", and unchecking all removes "a," and "b," leaving "".
			for (int i = 0; i < list.size(); i++) {
				// 获取是否选中
				Boolean isSelect = msgAdapter.checkedList.get(i);
				// 加入已选中的消息
				if (isSelect) {
					if (!allSelectedMsgKey.contains(list.get(i).sysmessagekey)) {
						allSelectedMsgKey += list.get(i).sysmessagekey + ",";
					}
				} else {
					// 从已选中的消息中移除
					allSelectedMsgKey = allSelectedMsgKey.replace(list.get(i).sysmessagekey + ",", "");
				}
			}
		}
	}

	protected void initView() {
		super.initView();
		setTitle(R.string.message);
		setBackBtnVisible();
		setRightText(R.string.edit);
		show_null_msg = (RelativeLayout) findViewById(R.id.show_null_msg);
		mApiHttp = new APIHttp(mContext);
		system_message = (PullToRefreshListView) findViewById(R.id.system_message);
		// BOTH enables the pull-down and pull-up gestures that onRefresh handles.
		system_message.setMode(PullToRefreshBase.Mode.BOTH);
		msgAdapter = new SystemMessageAdapter(mContext, list);
		system_message.setAdapter(msgAdapter);
		// 处管理标题栏按钮的布局
		layout_msg_editor = (LinearLayout) findViewById(R.id.layout_msg_editor);
		// 处管理标题栏的按钮
		tt_tv_cancel_msg = (TextView) findViewById(R.id.tt_tv_cancel_msg);
		// 删除
		tt_tv_delete_msg = (TextView) findViewById(R.id.tt_tv_delete_msg);
	}

	@Override
	protected void initListener() {
		super.initListener();
		system_message.setOnRefreshListener(onRefresh);
		system_message.setOnItemClickListener(this);
		tt_tv_cancel_msg.setOnClickListener(this);
		tt_tv_delete_msg.setOnClickListener(this);
	}

	protected void initData() {
		// 第一个为是否显示 对话框   第二个为是否加载更多
		getSysMsg(true, false);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Lowers the view's position by one so it indexes list.
		position--;
		if (isEditStatus) {
			msgAdapter.selectItem(position);
			msgAdapter.notifyDataSetChanged();
			// Same resync of allSelectedMsgKey as the select-all path, run after the tapped row is
			// toggled.
			for (int i = 0; i < list.size(); i++) {
				// 获取是否选中
				Boolean isSelect = msgAdapter.checkedList.get(i);
				// 加入已选中的消息
				if (isSelect) {
					if (!allSelectedMsgKey.contains(list.get(i).sysmessagekey)) {
						allSelectedMsgKey += list.get(i).sysmessagekey + ",";
					}
				} else {
					// 从已选中的消息中移除
					allSelectedMsgKey = allSelectedMsgKey.replace(list.get(i).sysmessagekey + ",", "");
				}
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(mContext, SystemMessageDetailActivity.class);
			// The detail screen reads this key under "key" to build its page address.
			intent.putExtra("key", list.get(position).sysmessagekey);
			startActivity(intent);
		}

	}

	/**
	 * 获取消息列表
	 * @param showProgress 是否显示  对话框
	 * @param loadMore 是否加载更多
	 */
	private void getSysMsg(Boolean showProgress, final Boolean loadMore) {
		if (showProgress) {
			showProgress();
		}
		// A refresh asks for the first page; load-more sends the page number advanced by the last
		// non-empty response.
		mApiHttp.getSysMsg(loadMore ? pageNo : 1, pageSize, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				cancelProgress();
				Log.v("silen", "response.toString() = " + response.toString());
				system_message.onRefreshComplete();
				APIParser apiParser = new APIParser(response);
				JSONArray jsonArray = apiParser.getJsonArray();
				if (!loadMore && jsonArray != null) {
					// The list is cleared only when a response with rows arrives, so the old rows
					// stay visible while a refresh is in flight and after a failed one.
					pageNo = 1;
					list.clear();
				}
				if (jsonArray != null) {
					if (jsonArray.length() > 0) {
						// pageNo advances only on non-empty pages. E.g. a refresh returning 10
						// rows sets it to 2. A load-more then requests page 2 and, getting 3 rows,
						// sets it to 3. An empty page leaves it at 3.
						pageNo++;
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						SystemMsg sm = new SystemMsg();
						sm.parseData(jsonArray.optJSONObject(i));
						list.add(sm);
					}
					
					// With no rows, the empty-state view replaces the list, the edit bar and the
					// edit/select buttons are hidden, and back is shown.
					if (list.size() == 0) {
						show_null_msg.setVisibility(View.VISIBLE);
						system_message.setVisibility(View.GONE);
						layout_msg_editor.setVisibility(View.GONE);
						setLeftBtnInVisible();
						setRightBtnInVisible();
						setBackBtnVisible();
						
					} else {
						show_null_msg.setVisibility(View.GONE);
						system_message.setVisibility(View.VISIBLE);
						setRightBtnVisible();
					}
					msgAdapter.setList(list);
					// Reapplies the kept selection: each row whose key appears in
					// allSelectedMsgKey is passed to selectItem, so checks survive reloads such as
					// the one after a failed delete.
					for (int i = 0; i < list.size(); i++) {
						if (allSelectedMsgKey.contains(list.get(i).sysmessagekey)) {
							msgAdapter.selectItem(i);
							msgAdapter.notifyDataSetChanged();
						}
					}
					msgAdapter.notifyDataSetChanged();
				}
			}
		}, new Response.ErrorListener() {
			// On a network error only the spinners stop; list and pageNo keep their values.
			@Override
			public void onErrorResponse(VolleyError error) {
				system_message.onRefreshComplete();
				cancelProgress();
			}
		});
	}

	/**以下是关于编辑的相关内容***/
	private Boolean isEditStatus = false;
	/**全选选中状态**/
	private Boolean isSelectedAll = false;
	/**已选中的 消息的  ID**/
	private String allSelectedMsgKey = "";
	/**
	 * 设置选中的消息为已读
	 * 
	 * @param showProgress
	 */
	private void setReaderMsg(Boolean showProgress) {
		String strPath = "";
		//将所有消息添加到字符串中
		for (int i = 0; i < list.size(); i++) {
			if (!strPath.contains(list.get(i).sysmessagekey)) {
				strPath += list.get(i).sysmessagekey + ",";
			}
		}

		// The mark-read request is sent only when something is selected.
		if (!allSelectedMsgKey.equals("")) {
			if (showProgress) {
				showProgress();
			}
			// 设置已读接口
			mApiHttp.setMsgReader(allSelectedMsgKey, "",
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// Success is signalled by rtnStatus being the string "true"; otherwise
							// the server's rtnMsg is shown.
							if (response.optString("rtnStatus").equals("true")) {
								cancelProgress();
								toast("设置成功");
								//设置成功后将对应的消息改变为已读
								for (int i = 0; i < list.size(); i++) {
									if (allSelectedMsgKey.contains(list.get(i).sysmessagekey)) {
										list.get(i).readstate = "1";
										msgAdapter.notifyDataSetChanged();
									}
								}
								
								// 隐藏管理那块布局
								layout_msg_editor.setVisibility(View.GONE);
								// 右边按钮换成“编辑”
								setRightText(R.string.edit);
								// 左边按钮影藏
								setLeftBtnInVisible();
								// 隐藏复选框
								msgAdapter.setIsShow(false);
								// 让返回按钮显示
								setBackBtnVisible();
								// 退出编辑状态，清空已选操作的 ID
								isEditStatus = false;
								// Leaves edit mode the same way the title-bar toggle does.
								msgAdapter.reset();
								allSelectedMsgKey = "";
							} else {
								cancelProgress();
								toast(response.optString("rtnMsg"));
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.v("silen", "error = " + error.getMessage());
							cancelProgress();
						}
					});
		} else {
			toast("请选择消息");
		}
	}

	/**
	 * 根据 ID 删除消息
	 * @param showProgress
	 */
	private void deleteMsg(Boolean showProgress) {
		if (showProgress) {
			showProgress();
		}
		//删除信息接口
		mApiHttp.deleteMsg(allSelectedMsgKey, "",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						cancelProgress();
						// The selection is cleared only on success; after a failure the keys stay
						// and are rechecked on the reloaded rows.
						if (response.optString("rtnStatus").equals("true")) {
							toast("删除成功");
							// 清空已选操作的 ID
							allSelectedMsgKey = "";
						} else {
							toast(response.optString("rtnMsg"));
						}
						// Reloads page 1 in both outcomes, so the list reflects what the server
						// now holds.
						getSysMsg(true, false);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.v("silen", "error = " + error.getMessage());
						// A network error leaves the list and selection unchanged.
						cancelProgress();
					}
				});
	}
}
