/*
 * Binds ScanIncomeItem records to list rows that each show a fixed code icon, the fixed title
 * 扫码收益, a time and an amount. Rows are recycled through a Hodler kept in each view's tag. The
 * adapter also keeps the last Hodler it used in a field, which getView overwrites on every call.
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
import com.renmeza.teacher.moudle.ScanIncomeItem;
import com.renmeza.teacher.tool.toolkit.NumberFormat;

import java.util.List;

public class ScanAdapter extends BaseAdapter {

	private Context mContext;
	private List<ScanIncomeItem> scanIncomeItems;
	private Hodler hodler;
	public ScanAdapter(Context context,List<ScanIncomeItem> scanIncomeItems){
		this.mContext = context;
		this.scanIncomeItems = scanIncomeItems;
	}

	public void setList(List<ScanIncomeItem> scanIncomeItems) {
		this.scanIncomeItems = scanIncomeItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return scanIncomeItems.size();
	}

	@Override
	public Object getItem(int position) {
		return scanIncomeItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled view is offered; otherwise the Hodler
		// created at inflation is read back from the tag.
		if (convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nameinfo,null);
			hodler = new Hodler();
			hodler.image = (ImageView) convertView.findViewById(R.id.image);
			hodler.name = (TextView) convertView.findViewById(R.id.name);
			hodler.time = (TextView) convertView.findViewById(R.id.time);
			hodler.money = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(hodler);
		}else{
			hodler = (Hodler) convertView.getTag();
		}
		ScanIncomeItem scanIncomeItem = scanIncomeItems.get(position);
		hodler.image.setImageResource(R.drawable.ico_code);
		hodler.name.setText("扫码收益");
		// A time containing a plus sign is shown as its first two pieces joined by a space, so
		// "A+B" becomes "A B"; any pieces after a second plus are dropped.
		if (scanIncomeItem.sytime.contains("+")){
			String[] tTime = scanIncomeItem.sytime.split("\\+");
			hodler.time.setText(tTime[0] + " " + tTime[1]);
		}else{
			hodler.time.setText(scanIncomeItem.sytime);
		}
		// syje must parse as a double, or parseDouble throws. The parsed value goes through
		// NumberFormat.formatTwo and is shown with a ￥ prefix.
		hodler.money.setText("￥" + NumberFormat.formatTwo(Double.valueOf(Double.parseDouble(scanIncomeItem.syje))));
		return convertView;
	}

	public class Hodler{
		private ImageView image;
		private TextView name;
		private TextView money;
		private TextView time;
	}
}
