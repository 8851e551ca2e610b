/*
 * Supplies rows for the order list in MyOrderActivity. Each row shows an order's service icon,
 * name, number, appointment time, price and a status label taken from goodstype. Finished orders
 * ("13") also get controls chosen by type: 0 shows a delete button with a confirm dialog, 2 shows
 * a tick that toggles selectStatus and writes the selected count onto the external button, and 1
 * and 3 hide the selection control. The select-all, clear, count and join helpers all read or
 * write the same selectStatus flags, so the tick marks, the button label and the delete string
 * stay in agreement.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.moudle.MyOrder;
import com.renmeza.teacher.my.order.MyOrderActivity;
import com.renmeza.teacher.my.order.OrderDetailActivity;
import com.renmeza.teacher.widget.dialog.SubmitDialog;

import java.util.List;

/**
 * 我的订单列表adapter
 */
public class MyOrderListAdapter extends BaseAdapter{

    private Context mContext;
    private List<MyOrder> list;
    private Hodler hodler;
    /**
     * View mode, applied only to orders with goodstype "13": 0 shows the single delete button, 1
     * hides both controls, 2 shows multi-select, and 3 hides the selection control only.
     */
    private int type = 0;
    /**
     * External button whose label is rewritten with the selected count in multi-select mode.
     */
    private Button button;
    /**
     * Used only in an isInstance check that decides whether the confirm dialog calls deleteOrder.
     */
    private Object activity;

    public MyOrderListAdapter(Context context, List<MyOrder> list, Object activity, int type, Button button) {
        this.mContext = context;
        this.list = list;
        this.activity = activity;
        this.type = type;
        this.button = button;
    }

    /**
     * The mode travels with the data, so switching between delete and multi-select modes means
     * passing a new type here.
     */
    public void setList(List<MyOrder> list, int type) {
        this.list = list;
        this.type = type;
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
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    //全选
    public void setAllSelect(List<MyOrder> list) {
        // Works on the list passed in rather than the adapter's own, so this only affects the
        // displayed rows when both are the same list.
        for (int i = 0; i < list.size(); i++) {
            MyOrder item = list.get(i);
            item.selectStatus = true;
        }
        notifyDataSetChanged();
    }

    //取消全选
    public void setCancleSelect(List<MyOrder> list) {
        // Clears the flags without calling notifyDataSetChanged, so the tick marks change on
        // screen only at the next refresh.
        for (int i = 0; i < list.size(); i++) {
            MyOrder item = list.get(i);
            item.selectStatus = false;
        }
    }

    //得到所选删除订单
    public String getAllDeleteOrder(List<MyOrder> list) {

        // Appends each selected order number followed by a comma: with orders "A" and "C" selected
        // the result is "A,C,", and with none selected it is "".
        StringBuilder stringBuilder = new StringBuilder("");

        for (int i = 0; i < list.size(); i++) {
            MyOrder order = list.get(i);
            if (order.selectStatus) {
                stringBuilder.append(order.ordernum).append(",");
            }
        }

        return stringBuilder.toString();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_orderlist, null);
            hodler = new Hodler();
            hodler.orderpic_img = (ImageView)convertView.findViewById(R.id.orderpic_img);
            hodler.ordername_tv = (TextView)convertView.findViewById(R.id.ordername_tv);
            hodler.ordernum_tv = (TextView)convertView.findViewById(R.id.ordernum_tv);
            hodler.goodstype_tv = (TextView)convertView.findViewById(R.id.goodstype_tv);
            hodler.orderamount = (TextView)convertView.findViewById(R.id.orderamount_tv);
            hodler.orderprice = (TextView)convertView.findViewById(R.id.orderprice_tv);
            hodler.deleteorder_layout = (RelativeLayout)convertView.findViewById(R.id.deleteorder_layout);
            hodler.deleteorder_btn = (Button) convertView.findViewById(R.id.deleteorder_btn);
            hodler.layout_listener = (LinearLayout)convertView.findViewById(R.id.layout_listener);
            hodler.selectorder_layout = (LinearLayout)convertView.findViewById(R.id.selectorder_layout);
            hodler.selectorder_iv = (ImageView)convertView.findViewById(R.id.selectorder_iv);
            hodler.orderdatedetial_tv = (TextView) convertView.findViewById(R.id.orderdatedetial_tv);
            hodler.view_line_sign = convertView.findViewById(R.id.view_line_sign);
            hodler.view_bottom = convertView.findViewById(R.id.view_bottom);
            convertView.setTag(hodler);
        } else {
            hodler = (Hodler) convertView.getTag();
        }

        final MyOrder myOrder = list.get(position);
        // The top divider is hidden on the first row and the bottom view on the last; both are set
        // on every bind because recycled rows may come from any position.
        if (position == 0) {
            hodler.view_line_sign.setVisibility(View.GONE);
        }else {
            hodler.view_line_sign.setVisibility(View.VISIBLE);
        }
        hodler.view_bottom.setVisibility(position == list.size() -1 ? View.GONE : View.VISIBLE);

        // Only the volunteer-filling service shows a quantity, and only when it is not "1" ("3"
        // becomes "×3"). The other three names hide it, and a name matching none of the four
        // leaves the icon and quantity as the recycled row had them.
        if (myOrder.ordername.equals("个性化高考志愿填报")) {
            hodler.orderpic_img.setImageResource(R.drawable.service_volunteer);
            if (!myOrder.orderamount.equals("1")){
                hodler.orderamount.setVisibility(View.VISIBLE);
                hodler.orderamount.setText("×" + myOrder.orderamount);
            } else {
                hodler.orderamount.setVisibility(View.GONE);
            }
        } else if (myOrder.ordername.equals("在线答疑")) {
            hodler.orderamount.setVisibility(View.GONE);
            hodler.orderpic_img.setImageResource(R.drawable.service_consult);
        } else if (myOrder.ordername.equals("导学")) {
            hodler.orderamount.setVisibility(View.GONE);
            hodler.orderpic_img.setImageResource(R.drawable.service_guidance);
        } else if (myOrder.ordername.equals("面对面咨询")) {
            hodler.orderamount.setVisibility(View.GONE);
            hodler.orderpic_img.setImageResource(R.drawable.service_location);
        }

        //订单的预约时间
//        2017-08-01+14:00-18:00
        if (myOrder.orderdata.contains("+")){
            String[] tTime = myOrder.orderdata.split("\\+");
            hodler.orderdatedetial_tv.setText(tTime[0]+" "+tTime[1]);
        }else {
            hodler.orderdatedetial_tv.setText(myOrder.orderdata);
        }

        hodler.ordername_tv.setText(myOrder.ordername);
        hodler.ordernum_tv.setText(myOrder.ordernum);

        if (myOrder.selectStatus == true) {
            hodler.selectorder_iv.setImageResource(R.drawable.select);
        } else {
            hodler.selectorder_iv.setImageResource(R.drawable.select_default_grey);
        }

        // The constant is on the left of equals, so a null goodstype matches no branch instead of
        // throwing. Pending statuses "10", "11" and "12" hide both controls, so only finished
        // orders can be deleted or selected.
        if ("11".equals(myOrder.goodstype)) {
            hodler.goodstype_tv.setText(R.string.waitingservice);
            hodler.goodstype_tv.setTextColor(mContext.getResources().getColor(R.color.orange_new));
            hodler.deleteorder_layout.setVisibility(View.GONE);
            hodler.selectorder_layout.setVisibility(View.GONE);
        } else  if ("10".equals(myOrder.goodstype)) {  //待支付
            hodler.goodstype_tv.setText(R.string.waitingpay);
            hodler.goodstype_tv.setTextColor(mContext.getResources().getColor(R.color.orange_new));
            hodler.deleteorder_layout.setVisibility(View.GONE);
            hodler.selectorder_layout.setVisibility(View.GONE);
        } else if ("12".equals(myOrder.goodstype)) {
            hodler.goodstype_tv.setText(R.string.waitingcomplete);
            hodler.goodstype_tv.setTextColor(mContext.getResources().getColor(R.color.orange_new));
            hodler.selectorder_layout.setVisibility(View.GONE);
            hodler.deleteorder_layout.setVisibility(View.GONE);
        } else if ("13".equals(myOrder.goodstype)) {
            hodler.goodstype_tv.setText(R.string.salesuccess);
            hodler.goodstype_tv.setTextColor(mContext.getResources().getColor(R.color.mgreen));

            if ( type == 0) {
                hodler.selectorder_layout.setVisibility(View.GONE);
                hodler.deleteorder_layout.setVisibility(View.VISIBLE);
                // The listener is set again on each bind so it captures this row's myOrder.
                hodler.deleteorder_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final SubmitDialog submitDialog = new SubmitDialog(mContext, R.string.submitdelete);
                        submitDialog.showDialog();
                        submitDialog.setCancelable(true);
                        TextView submit = (TextView) submitDialog.getDialog().findViewById(R.id.submit);
                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // deleteOrder is called on the context, cast to MyOrderActivity,
                                // only when the object given to the constructor is a
                                // MyOrderActivity; either way the dialog is dismissed.
                                if (MyOrderActivity.class.isInstance(activity)) {
                                    ((MyOrderActivity) mContext).deleteOrder(myOrder);
                                }
                                submitDialog.dismissDialog();
                            }
                        });
                    }
                });
            } else if (type == 1) {
                hodler.selectorder_layout.setVisibility(View.GONE);
                hodler.deleteorder_layout.setVisibility(View.GONE);
            } else if (type ==2 ) {
                hodler.selectorder_layout.setVisibility(View.VISIBLE);
                hodler.deleteorder_layout.setVisibility(View.GONE);
                // A tap flips selectStatus and redraws so the tick icon follows it, then counts
                // the selected orders in the adapter's list: with 3 selected the button reads
                // "删除(3)", and with 0 it reads "删除".
                hodler.selectorder_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myOrder.selectStatus) {
                            myOrder.selectStatus = false;
                        } else {
                            myOrder.selectStatus = true;
                        }

                        MyOrderListAdapter.this.notifyDataSetChanged();

                        if (getChooseNum() == 0) {
                            button.setText("删除");
                        } else {
                            button.setText("删除(" + getChooseNum() +")");
                        }
                    }
                });
            } else if (type == 3) {
                hodler.selectorder_layout.setVisibility(View.GONE);
            }

        }

        hodler.orderprice.setText("￥"+myOrder.orderprice);

        // The order number goes under the key "order_id" and the quantity under "order_num";
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing OrderDetailActivity in the task instead of
        // stacking a new one.
        hodler.layout_listener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("order_id", myOrder.ordernum);
                intent.putExtra("order_num",myOrder.orderamount);
                intent.setClass(mContext, OrderDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);

            }
        });


        return convertView;
    }

    /**
     * View cache kept in each row's tag; the shared hodler field points to the row currently being
     * bound.
     */
    public class Hodler {
        private ImageView orderpic_img; //图片
        private TextView ordername_tv, orderdatedetial_tv; //订单名,预约日期
        private TextView orderamount ;//多份
        private TextView ordernum_tv; //订单号
        private TextView goodstype_tv;  //订单类型
        private TextView orderprice; //价格

        private RelativeLayout deleteorder_layout;  //删除按钮的布局
        private Button deleteorder_btn; //删除按钮
        private LinearLayout layout_listener; //点击监听

        private View view_line_sign; //标記線
        private View view_bottom;

        //多选
        private LinearLayout selectorder_layout;
        private ImageView selectorder_iv;
    }

    /**
     * Counts selected orders in the adapter's current list, the same flags that getAllDeleteOrder
     * joins.
     */
    private int getChooseNum() {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            MyOrder order = list.get(i);
            if (order.selectStatus) {
                count ++;
            }
        }
        return count;
    }

}
