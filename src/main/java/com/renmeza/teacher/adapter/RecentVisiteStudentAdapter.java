/*
 * Lists recently visiting students, one row each with avatar, name, visit time and hobby. Rows are
 * inflated from R.layout.activity_recent_student_list, and their views are cached in a holder
 * stored in the row's tag. Avatars are loaded through CommonUtils.displayImage.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.moudle.RecentVisitStudent;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.widget.RoundImageView;

import java.util.List;

/**
 * 学生管理模块
 */
public class RecentVisiteStudentAdapter extends BaseAdapter {
    private Context cxt;
    private List<RecentVisitStudent> list;

    /**
     * Replaces the list reference and redraws; the caller keeps ownership of the list, which is
     * not copied here.
     */
    public void setList(List<RecentVisitStudent> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public RecentVisiteStudentAdapter(Context cxt, List<RecentVisitStudent> list) {
        this.cxt = cxt;
        this.list = list;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // The holder is created before inflation, but it is filled only after the inflated
            // view exists.
            view = LayoutInflater.from(cxt).inflate(R.layout.activity_recent_student_list, null);
            holder.vv_img_stu = (RoundImageView) view.findViewById(R.id.vv_img_stu);
            holder.vv_tv_stuname = (TextView) view.findViewById(R.id.vv_tv_stuname);
            holder.vv_tv_time = (TextView) view.findViewById(R.id.vv_tv_time);
            holder.vv_tv_visite = (TextView) view.findViewById(R.id.vv_tv_visite);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final RecentVisitStudent recentVisitStudent = list.get(i);

        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to
        // nickname: studentname "" with nickname "Tom" shows "Tom".
        holder.vv_tv_stuname.setText(TextUtils.isEmpty(recentVisitStudent.studentname) ? recentVisitStudent.nickname : recentVisitStudent.studentname);
        holder.vv_tv_time.setText(recentVisitStudent.visittime);
        // The hobby field fills the view named vv_tv_visite.
        holder.vv_tv_visite.setText(recentVisitStudent.hobby);
        // The avatar is loaded on every bind, over the placeholder, so a recycled row gets the
        // image for its current student.
        holder.vv_img_stu.setImageResource(R.drawable.default_photo);
        CommonUtils.displayImage(recentVisitStudent.studentimg, holder.vv_img_stu);
        return view;
    }

    private class ViewHolder {
        private RoundImageView vv_img_stu;
        private TextView vv_tv_stuname;
        private TextView vv_tv_time;
        private TextView vv_tv_visite;
    }

}
