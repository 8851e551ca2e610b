/*
 * Shows share income records as rows with a school logo, a shortened school name, a time and an
 * amount. getView recycles rows through a Hodler stored in the view tag and mirrored in a field.
 * It loads the logo with Universal Image Loader after setting a default placeholder, and trims
 * names through setTextSta. Rows are display only, as both enabled hooks return false.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmeza.teacher.R;
import com.renmeza.teacher.moudle.ShareIncomeItem;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.tool.toolkit.NumberFormat;
import com.renmeza.teacher.widget.RoundImageView;

import java.util.List;

public class ShareIncomeAdapter extends BaseAdapter {

	private Context mContext;
	private List<ShareIncomeItem> shareIncomeItems;

	public ShareIncomeAdapter(Context context, List<ShareIncomeItem> shareIncomeItems) {
		this.mContext = context;
		this.shareIncomeItems = shareIncomeItems;
	}

	public void setList(List<ShareIncomeItem> shareIncomeItems) {
		this.shareIncomeItems = shareIncomeItems;
	}

	private Hodler hodler;

	@Override
	public int getCount() {
		return shareIncomeItems.size();
	}

	@Override
	public Object getItem(int position) {
		return shareIncomeItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_incomedetial, null);
			hodler = new Hodler();
			hodler.userName = (TextView) convertView.findViewById(R.id.incomename_tv);
			hodler.userImage = (RoundImageView) convertView.findViewById(R.id.incomelogo_img);
			hodler.time = (TextView) convertView.findViewById(R.id.incometime_tv);
			hodler.money = (TextView) convertView.findViewById(R.id.detialincome_tv);
			convertView.setTag(hodler);
		} else {
			hodler = (Hodler) convertView.getTag();
		}
		ShareIncomeItem shareIncomeItem = shareIncomeItems.get(position);
		// The default logo is set first, so a row with an empty ggzlogo never keeps a previous
		// record's picture.
		hodler.userImage.setImageResource(R.drawable.default_logo);
		if (!TextUtils.isEmpty(shareIncomeItem.ggzlogo)) {
			// Backslashes in the logo path become forward slashes before the string is given to
			// ImageLoader, so "a\b.png" is requested as "a/b.png".
			String img = shareIncomeItem.ggzlogo.replaceAll("\\\\", "/");			
			ImageLoader.getInstance().displayImage(img, hodler.userImage);
		}
		hodler.userName.setText(setTextSta(shareIncomeItem.schoolname));
		// sytime must be non-null. "A+B" is shown as "A B", and a value without a plus is shown
		// unchanged.
		if (shareIncomeItem.sytime.contains("+")){
			String[] tTime = shareIncomeItem.sytime.split("\\+");
			hodler.time.setText(tTime[0] + " " + tTime[1]);
		}else{
			hodler.time.setText(shareIncomeItem.sytime);
		}

		// syje must parse as a double, or parseDouble throws. The amount goes through
		// NumberFormat.formatTwo and is shown with a ￥ prefix.
		hodler.money.setText("￥" + NumberFormat.formatTwo(Double.valueOf(Double.parseDouble(shareIncomeItem.syje))));

		return convertView;
	}

	/**
	 * Returns "" when CommonUtil.isEmpty reports the text empty. Names longer than 12 characters
	 * keep their first 12 and gain "...", so a 15-character name becomes 12 characters plus the
	 * dots; names of 12 or fewer pass unchanged.
	 */
	private String setTextSta(String strMsage) {

		if (CommonUtil.isEmpty(strMsage)) {
			return "";
		} else {
			int msgLength = strMsage.length();

			if (msgLength > 12) {
				strMsage = strMsage.substring(0, 12) + "...";
			}

		}

		return strMsage;

	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	public class Hodler {
		private RoundImageView userImage;
		private TextView userName;
		private TextView time;
		private TextView money;
	}
}
