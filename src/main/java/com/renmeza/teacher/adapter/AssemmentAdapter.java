/*
 * Lists income entries, one row per AssessmentIncomeItem, each with a school logo, school name,
 * time and amount, and recycles rows through a tag holder. setList swaps the backing list and asks
 * the list view to redraw.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmeza.teacher.R;
import com.renmeza.teacher.moudle.AssessmentIncomeItem;
import com.renmeza.teacher.tool.toolkit.NumberFormat;

import java.util.List;

public class AssemmentAdapter extends BaseAdapter {

	private Context mContext;
	private Hodler hodler;
	private List<AssessmentIncomeItem> assessmentIncomeItems;

	public AssemmentAdapter(Context context, List<AssessmentIncomeItem> assessmentIncomeItems) {
		mContext = context;
		this.assessmentIncomeItems = assessmentIncomeItems;
	}

	public void setList(List<AssessmentIncomeItem> assessmentIncomeItems) {
		this.assessmentIncomeItems = assessmentIncomeItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return assessmentIncomeItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return assessmentIncomeItems.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nameinfo, null);
			hodler = new Hodler();
			hodler.image = (ImageView) convertView.findViewById(R.id.image);
			hodler.name = (TextView) convertView.findViewById(R.id.name);
			hodler.time = (TextView) convertView.findViewById(R.id.time);
			hodler.money = (TextView) convertView.findViewById(R.id.money);
			 
			convertView.setTag(hodler);	
		} else {
			hodler = (Hodler) convertView.getTag();
		}
		
		AssessmentIncomeItem assessmentIncomeItem = (AssessmentIncomeItem) assessmentIncomeItems.get(arg0);
		
    	// The default logo is set first on every bind. This way a recycled row does not keep the
    	// previous entry's logo when this entry has none, or while the new image is loading.
    	hodler.image.setImageResource(R.drawable.default_logo);
    	if (!TextUtils.isEmpty(assessmentIncomeItem.ggzlogo)) {
    		// Each backslash becomes one forward slash, so a\b turns into a/b.
    		String img = assessmentIncomeItem.ggzlogo.replaceAll("\\\\", "/");
    		ImageLoader.getInstance().displayImage(img, hodler.image);
		}
		hodler.name.setText(assessmentIncomeItem.schoolname);

		// A time joined by a plus sign is shown with a space instead. For example, "a+b" splits
		// into a and b and displays as "a b"; any parts after a second plus sign are dropped.
		if(assessmentIncomeItem.sytime.contains("+")){		
			String[] tTime = assessmentIncomeItem.sytime.split("\\+");
			hodler.time.setText(tTime[0] + " " + tTime[1]);
			
		}else{			
			hodler.time.setText(assessmentIncomeItem.sytime);
		}			
		// syje must be numeric text, because Double.parseDouble throws on anything else.
		hodler.money.setText("￥" + NumberFormat.formatTwo(Double.parseDouble(assessmentIncomeItem.syje)));

		return convertView;
	}

	public class Hodler {
		private ImageView image;
		private TextView name;
		private TextView time;
		private TextView money;
	}
}
