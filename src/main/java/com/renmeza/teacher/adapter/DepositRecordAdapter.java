/*
 * Shows GetmentionlistResponse records in the item_nameinfo row layout, using cardno as the name,
 * txsqsj as the time and tkje as the amount. getView reuses recycled rows through the Hodler kept
 * in each view's tag. setList replaces the backing list and refreshes the list view.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.dravitra.service.response.GetmentionlistResponse;

import java.util.List;

public class DepositRecordAdapter extends BaseAdapter {

	private Context mContext;
	private List<GetmentionlistResponse> list;
	/**
	 * Only the most recently bound holder is kept here; each row's holder is read back from its
	 * view tag.
	 */
	private Hodler hodler;

	public DepositRecordAdapter(Context mContext,
			List<GetmentionlistResponse> list) {
		this.mContext = mContext;
		this.list = list;
	}
	
  public void setList(List<GetmentionlistResponse> list){
	  this.list = list;
	  notifyDataSetChanged();
  }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_nameinfo, null);
			hodler = new Hodler();
			hodler.image = (ImageView) convertView.findViewById(R.id.image);
			hodler.name = (TextView) convertView.findViewById(R.id.name);
			hodler.time = (TextView) convertView.findViewById(R.id.time);
			hodler.money = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(hodler);
		} else {

			hodler = (Hodler) convertView.getTag();
		}
		GetmentionlistResponse rows = list.get(position);
		// The shared layout's image slot is not used by this adapter, so it is hidden on every
		// bind.
		hodler.image.setVisibility(View.GONE);
		hodler.name.setText(rows.cardno);
		// A value like "A+B" is shown as "A B", and a value without "+" is shown unchanged.
		if (rows.txsqsj.contains("+")) {
			String[] rowsas = rows.txsqsj.split("\\+");
			hodler.time.setText(rowsas[0] + " " + rowsas[1]);
		} else{
			hodler.time.setText(rows.txsqsj);
		}
		// tkje is shown exactly as received after a ¥ sign, with no number formatting.
		hodler.money.setText("¥" + rows.tkje);
		return convertView;
	}

	public class Hodler {
		private ImageView image;
		private TextView name;
		private TextView time;
		private TextView money;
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
}
