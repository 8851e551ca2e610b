/*
 * Feeds a grid of UserAlbumVideo items followed by one trailing add tile. getCount reports one
 * more cell than the list holds. getView treats the cell at index list.size() as the add tile and
 * the rest as media thumbnails, drawn either from an in-memory bitmap or loaded by ImageLoader.
 * setList swaps the list and redraws the grid.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmeza.teacher.R;
import com.renmeza.teacher.moudle.UserAlbumVideo;

import java.util.List;

public class DuanWenEditGridViewAdapter extends BaseAdapter {
  private Context cxt;
  private List<UserAlbumVideo> list;

	public DuanWenEditGridViewAdapter(Context cxt, List<UserAlbumVideo> list) {
		this.cxt = cxt;
		this.list = list;
	}

	public void setList(List<UserAlbumVideo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The extra cell is the add tile; with two items the grid shows three cells, and index 2
		// is the add tile.
		return list.size() +1 ;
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
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(cxt).inflate(R.layout.activity_griditem_addduanwenpic, null);
			holder = new ViewHolder();
			holder.imageView1 = (ImageView) convertView.findViewById(R.id.duanwenimageView);
			holder.duanwenvideo_img=(ImageView) convertView.findViewById(R.id.duanwenvideo_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset to visible on each bind because the add-tile branch may have hidden this recycled
		// view.
		holder.imageView1.setVisibility(View.VISIBLE);
		if (position == list.size()) {  //最后一个显示添加的位置
			holder.duanwenvideo_img.setVisibility(View.GONE);
			holder.imageView1.setImageBitmap(BitmapFactory.decodeResource(cxt.getResources(), R.drawable.add_upload));
			// When nine items are present, the add tile sits at index 9 and is hidden, so no more
			// can be added.
			if(position == 9){
				holder.imageView1.setVisibility(View.GONE);
			}
		} else {
			if(list.get(position).fileType.equals("11")){
				// frompath "1" uses the bitmap held on the item; any other value loads its
				// thumbnail URL through ImageLoader.
				if(list.get(position).frompath.equals("1")){
					holder.imageView1.setImageBitmap(list.get(position).bmp);
				}else{
					ImageLoader.getInstance().displayImage(list.get(position).thumbnail,holder.imageView1);
				}
				
			}else{
				// Items whose fileType is not "11" also show the duanwenvideo_img overlay when
				// drawn from the held bitmap.
				if(list.get(position).frompath.equals("1")){
					holder.duanwenvideo_img.setVisibility(View.VISIBLE);
					holder.imageView1.setImageBitmap(list.get(position).bmp);
				}else{
					ImageLoader.getInstance().displayImage(list.get(position).thumbnail,holder.imageView1);
				}
			}
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView imageView1,duanwenvideo_img;
	}
}
