/*
 * Supplies rows for a schedule list in MyTimeManagerActivity, one row per MyDetailed entry. Each
 * row shows the goods name, order id, status and a month-day label, and a red dot whose visibility
 * depends on the read flag. Each bind also parses the entry's day of month and passes it to the
 * activity's CalendarView through setIndex, then redraws the calendar, so the list and the
 * calendar share state. Tapping a row opens OrderDetailActivity for that order.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.home.MyTimeManagerActivity;
import com.renmeza.teacher.moudle.MyDetailed;
import com.renmeza.teacher.my.order.OrderDetailActivity;
import com.renmeza.teacher.widget.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The context must be a MyTimeManagerActivity whose layout already holds R.id.calendar, because
 * both the constructor and getView cast it and look the calendar up there; any other context
 * throws ClassCastException.
 */
public class ManagerEventAdapter extends BaseAdapter{
    private List<MyDetailed> list;
    private Context mContext;
    /**
     * Shared holder that is reassigned on every getView call, so it refers to the row being bound
     * only during that call.
     */
    private Hodler hodler;
    private CalendarView calendar;

    public void setList(List<MyDetailed> list) {
        this.list  =list;
        notifyDataSetChanged();
    }

    public ManagerEventAdapter(Context context, List<MyDetailed> list) {
        this.mContext = context;
        this.list = list;
        calendar = (CalendarView)((MyTimeManagerActivity)mContext).findViewById(R.id.calendar);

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

    /**
     * Together with isEnabled, this keeps rows from being selectable as list items; taps are
     * handled only by the listener set on managerevent_layout.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mytimemanager, null);
            hodler = new Hodler();
            hodler.day = (TextView) convertView.findViewById(R.id.eventday_tv);
            hodler.hour = (TextView) convertView.findViewById(R.id.eventhour_tv);
            hodler.mOrA = (TextView) convertView.findViewById(R.id.mOrA_tv);
            hodler.eventname = (TextView) convertView.findViewById(R.id.eventname_tv);
            hodler.ordernum = (TextView) convertView.findViewById(R.id.eventordernum_tv);
            hodler.reddot = (ImageView)convertView.findViewById(R.id.eventdot_img);
            hodler.managerevent_layout =(LinearLayout) convertView.findViewById(R.id.managerevent_layout);
            calendar = (CalendarView)((MyTimeManagerActivity)mContext).findViewById(R.id.calendar);
            convertView.setTag(hodler);
        } else {
            hodler = (Hodler) convertView.getTag();
        }
        final MyDetailed rows = list.get(position);
        // Only "10" shows the dot and "11" hides it; any other value leaves whatever visibility
        // the recycled row had, and a null isread throws NullPointerException.
        if (rows.isread.equals("10")){
            hodler.reddot.setVisibility(View.VISIBLE);
        }else if (rows.isread.equals("11")){
            hodler.reddot.setVisibility(View.GONE);
        }
        System.out.println("rows.goodsname = " + rows.goodsname);
        hodler.eventname.setText(rows.goodsname);
        hodler.ordernum.setText(rows.order_id);
        hodler.hour.setText(rows.status);
        hodler.hour.setTextColor(Color.parseColor("#f84c24"));
        hodler.day.setText(getTime(rows.time));
        SimpleDateFormat stimpleDateFormat = new SimpleDateFormat("yyyy");
        String syear = stimpleDateFormat.format(new Date());

        // The day of month is the third "-" piece cut at "+" or a space: "2017-08-01+14:00-15:00"
        // gives "01+14:00", then 1; "2014-07-03 13:00:00" gives "03 13:00:00", then 3.
        if (!rows.time.equals("")){
            int hasreadday;
            if (rows.time.contains("+")){
                hasreadday =Integer.parseInt(rows.time.split("\\-")[2].split("\\+")[0]);
            }else {
                hasreadday = Integer.parseInt(rows.time.split("\\-")[2].split(" ")[0]);
            }
            calendar.setIndex(hasreadday);
        }
        // Redraws the calendar on every bind, even when time is empty and setIndex was skipped.
        calendar.invalidate();

        // The listener is replaced on each bind so a recycled row opens the order it now shows;
        // goods_num is sent under the key "order_num", and fromSchedule "1" marks where the detail
        // screen was opened from.
        hodler.managerevent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("order_id",rows.order_id);
                intent.putExtra("order_num",rows.goods_num);
                intent.putExtra("fromSchedule","1");
                intent.setClass(mContext, OrderDetailActivity.class);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Turns "2014-07-03 13:00:00" or "2017-08-01+14:00-15:00" into "07月03日"; a null or empty time yields "".
     */
    private String getTime(String time){
//        2014-07-03 13:00:00
        String timeString = "";
        if (time == null||time.equals(""))
            timeString = "";
        else {
            String smonth = time.split("\\-")[1];
            smonth+="月";
            //2017-08-01+14:00-15:00
            String sday = time.split("\\-")[2].split("[ +]")[0];
            sday += "日";
            timeString = smonth+sday;
        }
        return timeString;
    }

    /**
     * View cache kept in each row's tag so getView skips findViewById on recycled rows.
     */
    public class Hodler {
        private LinearLayout managerevent_layout;
        private TextView day; //天
        private TextView hour;
        private TextView mOrA;  //上下午
        private TextView ordernum;  //订单号
        private TextView eventname; //名称
        private ImageView reddot;
    }

}
