/*
 * Adapter for a recent-contact list, one row per RecentlyContact, inflated from
 * R.layout.item_recentlycontact. The avatar, unread count, name, time and message views are found
 * once and cached in a holder stored in each row's tag, so recycled rows skip the lookups. Rows
 * are reported as disabled, so the list does not treat them as selectable items.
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
import com.renmeza.teacher.moudle.RecentlyContact;

import java.util.List;

public class RecentlyContactAdapter extends BaseAdapter {
    private List<RecentlyContact> recentlyContacts;
    private Context mContext;
    private Hodler hodler;
    public void setList(List<RecentlyContact> recentlyContacts) {
        this.recentlyContacts  = recentlyContacts;
        notifyDataSetChanged();
    }
    /**
     * The list may be null, since getCount then reports 0; getItem does not guard against null.
     */
    public RecentlyContactAdapter(Context context, List<RecentlyContact> list) {
        this.mContext = context;
        recentlyContacts = list;
    }

    @Override
    public int getCount() {
        // The count follows the list size.
        return recentlyContacts == null ? 0 : recentlyContacts.size();
    }

    @Override
    public Object getItem(int position) {
        return recentlyContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning false here and from isEnabled makes every row non-selectable, so list-level item
     * clicks do not apply to these rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recentlycontact, null);
            hodler = new Hodler();
            hodler.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            hodler.noReadNum = (TextView) convertView.findViewById(R.id.noReadNum);
            hodler.name = (TextView) convertView.findViewById(R.id.name);
            hodler.time = (TextView) convertView.findViewById(R.id.time);
            hodler.message = (TextView) convertView.findViewById(R.id.message);
            convertView.setTag(hodler);
        } else {
            hodler = (Hodler) convertView.getTag();
        }

        return convertView;
    }

    /**
     * Holder of the row's five views; the shared hodler field is reassigned on each getView call.
     */
    public class Hodler {
        private ImageView avatar;
        private TextView noReadNum,name,time,message;
    }
}
