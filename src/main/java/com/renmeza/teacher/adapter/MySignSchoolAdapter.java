/*
 * Shows signed schools as rows of name and logo, reusing row views through a holder stored in each
 * row's tag. A school with an empty logo value gets the bundled default image, and any other value
 * is handed to CommonUtil.displayImage for loading.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.moudle.MySignedSchool;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.widget.RoundImageView;

import java.util.List;

/**
 * 已签约学校列表
 */
public class MySignSchoolAdapter extends BaseAdapter {
    private Context cxt;
    private List<MySignedSchool> list;

    public void setList(List<MySignedSchool> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public MySignSchoolAdapter(Context cxt, List<MySignedSchool> list) {
        this.cxt = cxt;
        this.list = list;
        // The view is not attached to a list yet at this point, so this refresh only matters if
        // observers were already registered.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The holder is a local here rather than a field, so each call works only with the holder
        // of the row it binds.
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(cxt).inflate(R.layout.item_school, null);
            holder = new ViewHolder();
            holder.schoolitem_layout = (RelativeLayout)view.findViewById(R.id.schoolitem_layout);
            holder.schoolname_tv = (TextView) view.findViewById(R.id.schoolname_tv);
            holder.schoollogo_img = (RoundImageView) view.findViewById(R.id.schoollogo_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final MySignedSchool rows = list.get(i);

        System.out.println("获取的列表数据是"+list.size());

        holder.schoolname_tv.setText(rows.schoolname);
        // The logo is set on every bind, so a recycled row never keeps the previous school's logo;
        // a null ggzlogo throws NullPointerException here.
        if (rows.ggzlogo.equals("")){
            holder.schoollogo_img.setImageResource(R.drawable.default_school);
        }else {
            CommonUtil.displayImage(rows.ggzlogo, holder.schoollogo_img);
        }

        return view;
    }

    private class ViewHolder {
        private TextView schoolname_tv;
        private RoundImageView schoollogo_img;
        private RelativeLayout schoolitem_layout;
    }
}
