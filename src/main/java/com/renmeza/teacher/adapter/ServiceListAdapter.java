/*
 * Lists MyService entries with an icon, name, price, sales count and sale tag, and opens
 * ServiceDetailActivity for the tapped service. The service name picks the icon and whether
 * itemnopastage_tv is shown. The sales and coupon values decide the count text and the tag. Item
 * clicks at list level are disabled, so only the listener on myservice_layout, reset on each bind,
 * starts the detail screen.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.moudle.MyService;
import com.renmeza.teacher.service.ServiceDetailActivity;

import java.util.List;

public class ServiceListAdapter extends BaseAdapter {

	private Context mContext;
	private List<MyService> list;
	private Hodler hodler;

	public ServiceListAdapter(Context context, List<MyService> list) {
		this.mContext = context;
		this.list = list;
	}

	public void setList(List<MyService> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Disabling every row here and in isEnabled leaves taps to the per-row listener on
	 * myservice_layout.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is kept both in the row tag and in the hodler field. Each call overwrites the
		// field, so it only ever refers to the row bound last.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_serviceproject, null);
			hodler = new Hodler();
			hodler.servicepic_img = (ImageView) convertView.findViewById(R.id.servicepic_img);
			hodler.servicename_tv = (TextView) convertView.findViewById(R.id.servicename_tv);
			hodler.serviceprice_tv = (TextView) convertView.findViewById(R.id.itemserviceprive_tv);
			hodler.servicenum_tv = (TextView) convertView.findViewById(R.id.itemservicenum_tv);
			hodler.tag_sale_img = (ImageView) convertView.findViewById(R.id.tag_sale_img);
			hodler.myservice_layout = (LinearLayout) convertView.findViewById(R.id.myservice_layout);
			hodler.itemnopastage_tv = (TextView) convertView.findViewById(R.id.itemnopastage_tv);
			convertView.setTag(hodler);
		} else {
			hodler = (Hodler) convertView.getTag();
		}
		final MyService myService = list.get(position);
		// Four exact service names are recognised, each choosing its own background drawable. Only
		// 个性化高考志愿填报 makes itemnopastage_tv visible; the other three hide it.
		if ("在线答疑".equals(myService.servicename)) {
			hodler.servicepic_img.setBackgroundResource(R.drawable.service_consult);
			hodler.itemnopastage_tv.setVisibility(View.GONE);
		} else if ("面对面咨询".equals(myService.servicename)) {
			hodler.servicepic_img.setBackgroundResource(R.drawable.service_location);
			hodler.itemnopastage_tv.setVisibility(View.GONE);
		} else if ("个性化高考志愿填报".equals(myService.servicename)) {
			hodler.servicepic_img.setBackgroundResource(R.drawable.service_volunteer);
			hodler.itemnopastage_tv.setVisibility(View.VISIBLE);
		} else if ("导学".equals(myService.servicename)) {
			hodler.servicepic_img.setBackgroundResource(R.drawable.service_guidance);
			hodler.itemnopastage_tv.setVisibility(View.GONE);
		}
		hodler.servicename_tv.setText(myService.servicename);
		// servicemoney is shown as stored, with only a ￥ prefix added.
		hodler.serviceprice_tv.setText("￥" + myService.servicemoney);
		// salenum must be non-null. An empty string is shown as 0, so the text reads 总销量0份.
		if (myService.salenum.equals("")) {
			hodler.servicenum_tv.setText("总销量" + "0" + "份");
		} else {
			hodler.servicenum_tv.setText("总销量" + myService.salenum + "份");
		}
		// The sale tag appears for any couponmoney other than null, empty or the text "0". Because
		// the check compares text, "0.00" still shows the tag.
		if (TextUtils.isEmpty(myService.couponmoney) || myService.couponmoney.equalsIgnoreCase("0")) {
			hodler.tag_sale_img.setVisibility(View.GONE);
		} else {
			hodler.tag_sale_img.setVisibility(View.VISIBLE);
		}
		// Resetting the listener on each bind keeps the captured myService in step with the
		// recycled row.
		hodler.myservice_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, ServiceDetailActivity.class);
				// The service id is passed under the extra name "services_id".
				intent.putExtra("services_id", myService.service_id);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	public class Hodler {
		private LinearLayout myservice_layout;
		private TextView itemnopastage_tv;
		private ImageView servicepic_img;
		private TextView servicename_tv;
		private TextView serviceprice_tv;
		private TextView servicenum_tv;
		private ImageView tag_sale_img;
	}
}
