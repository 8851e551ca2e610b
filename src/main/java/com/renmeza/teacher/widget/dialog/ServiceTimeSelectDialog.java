/*
 * Shows a non-cancelable dialog with three wheels for picking a workday, hour and minute, plus
 * cancel and confirm buttons whose listeners come from the caller. showDialog fills each wheel
 * after the dialog is shown, with index 0 flagged as selected, and makes this object every wheel's
 * selection listener. onItemSelected keeps each list's select flags in step with its wheel and
 * copies the picked text into the public weekday, hour and minute fields for callers to read.
 */
package com.renmeza.teacher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.renmeza.teacher.R;
import com.renmeza.teacher.staticConstant.TimeConstant;
import com.renmeza.teacher.widget.wheel.TosAdapterView;
import com.renmeza.teacher.widget.wheel.WheelView;
import com.renmeza.teacher.widget.wheel.adapter.HourAdapter;
import com.renmeza.teacher.widget.wheel.adapter.MinuteAdapter;
import com.renmeza.teacher.widget.wheel.adapter.WorkDayAdapter;
import com.renmeza.teacher.widget.wheel.moudle.WheelMoudle;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务时间选择框
 * 
 * 
 */
public class ServiceTimeSelectDialog implements View.OnClickListener,TosAdapterView.OnItemSelectedListener{
	private Dialog dialog;
	private LayoutInflater inflater;
	private View view;
	private Button cancleBtn,sureBtn;
	private WheelView workdayWheel,hourWheel,minuteWheel;
	private Context mContext;
	private WorkDayAdapter workDayAdapter;
	private List<WheelMoudle> workDayMoudles;
	private HourAdapter hourAdapter;
	private List<WheelMoudle> hourMoudles;
	private MinuteAdapter minuteAdapter;
	private List<WheelMoudle> minuteMoudles;
	/**
	 * These hold the last text reported by each wheel; they start empty and change only in
	 * onItemSelected.
	 */
	public String weekday="",hour="",minute="";
	
	/**
	 * The view tree is built once here, but the wheels stay empty until showDialog fills them,
	 * which is why mContext is kept for the adapters.
	 */
	public ServiceTimeSelectDialog(Context mContext) {
		this.mContext = mContext;
		dialog = new Dialog(mContext, R.style.dialog);
		inflater = LayoutInflater.from(mContext);
		view = inflater.inflate(R.layout.dialog_service_timeselect, null);
		cancleBtn = (Button) view.findViewById(R.id.cancleBtn);
		sureBtn = (Button) view.findViewById(R.id.sureBtn);
		workdayWheel = (WheelView) view.findViewById(R.id.workdayWheel);
		hourWheel = (WheelView) view.findViewById(R.id.hourWheel);
		minuteWheel = (WheelView) view.findViewById(R.id.minuteWheel);
		dialog.setContentView(view);
	}

	/**
	 * Button listeners are attached before show, and cancelable is forced to false, so closing
	 * relies on the caller's listeners or dismissDialog. Each call rebuilds all three lists with
	 * index 0 flagged again, while the public fields keep whatever they last held.
	 */
	public void showDialog(View.OnClickListener canleListener,View.OnClickListener sureListener) {
		cancleBtn.setOnClickListener(canleListener);
		sureBtn.setOnClickListener(sureListener);
		dialog.setCancelable(false);
		dialog.show();
		setWorkDayWheel();
		setHourWheel();
		setMinuteWheel();
	}

	/**
	 * Creates one WheelMoudle per entry of TimeConstant.workdayArray and flags only index
	 * workDayPostion (0); with five entries the flags read true, false, false, false, false.
	 */
	private void setWorkDayWheel(){
		workDayMoudles = new ArrayList<WheelMoudle>();
		int workDayPostion = 0;
		
		for(int i=0;i<TimeConstant.workdayArray.length;i++){
			WheelMoudle workDayMoudle = new WheelMoudle();
			workDayMoudle.time = TimeConstant.workdayArray[i];
			if(i==workDayPostion){
				workDayMoudle.select = true;
			}else{
				workDayMoudle.select = false;
			}
			workDayMoudles.add(workDayMoudle);
		}
		workDayAdapter = new WorkDayAdapter(mContext, workDayMoudles);
		workdayWheel.setAdapter(workDayAdapter);
		// Registering this object routes the wheel's selections into onItemSelected, which tells
		// the three wheels apart by reference.
		workdayWheel.setOnItemSelectedListener(this);
	}
	
	private void setHourWheel() {
		hourWheel.setScrollCycle(true);
		hourMoudles = new ArrayList<WheelMoudle>();
		int hourPostion = 0;

		for (int i = 0; i < TimeConstant.hourArray.length; i++) {
			WheelMoudle hourMoudle = new WheelMoudle();
			hourMoudle.time = TimeConstant.hourArray[i];
			if (i == hourPostion) {
				hourMoudle.select = true;
			} else {
				hourMoudle.select = false;
			}
			hourMoudles.add(hourMoudle);
		}

		hourAdapter = new HourAdapter(mContext, hourMoudles);
		hourWheel.setAdapter(hourAdapter);
		hourWheel.setOnItemSelectedListener(this);
	}

	private void setMinuteWheel() {
		minuteWheel.setScrollCycle(true);
		minuteMoudles = new ArrayList<WheelMoudle>();
		int minutePostion = 0;
		for (int i = 0; i < TimeConstant.hourArray.length; i++) {
			WheelMoudle minuteMoudle = new WheelMoudle();
			minuteMoudle.time = TimeConstant.hourArray[i];
			if (i == minutePostion) {
				minuteMoudle.select = true;
			} else {
				minuteMoudle.select = false;
			}
			minuteMoudles.add(minuteMoudle);
		}
		minuteAdapter = new MinuteAdapter(mContext, minuteMoudles);
		minuteWheel.setAdapter(minuteAdapter);
		minuteWheel.setOnItemSelectedListener(this);
	}
	
	/**
	 * Finds the source wheel by comparing parent with each WheelView field, then walks that
	 * wheel's list so only the item at position is flagged and its time text is copied into the
	 * matching field. For example, position 3 on the hour wheel sets hourMoudles[3].select, clears
	 * the rest and sets hour to that item's time. A position outside the list flags nothing and
	 * leaves the field unchanged.
	 */
	@Override
	public void onItemSelected(TosAdapterView<?> parent, View view,
			int position, long id) {
		if(parent == workdayWheel){
			for (int i = 0; i < workDayMoudles.size(); i++) {
				if (i == position) {
					workDayMoudles.get(i).select = true;
					weekday = workDayMoudles.get(i).time;
				} else {
					workDayMoudles.get(i).select = false;
				}
			}
			// Notifying the adapter makes the wheel redraw with the new flags.
			workDayAdapter.notifyDataSetChanged();
		}else if(parent == hourWheel){
			for (int i = 0; i < hourMoudles.size(); i++) {
				if (i == position) {
					hourMoudles.get(i).select = true;
					hour = hourMoudles.get(i).time;
				} else {
					hourMoudles.get(i).select = false;
				}
			}
			hourAdapter.notifyDataSetChanged();
		}else if(parent == minuteWheel){
			for (int i = 0; i < minuteMoudles.size(); i++) {
				if (i == position) {
					minuteMoudles.get(i).select = true;
					minute = minuteMoudles.get(i).time;
				} else {
					minuteMoudles.get(i).select = false;
				}
			}
			minuteAdapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void onNothingSelected(TosAdapterView<?> parent) {

	}
	

	@Override
	public void onClick(View v) {

	}

	public void dismissDialog() {
		dialog.dismiss();
	}

	public boolean isShow() {
		return dialog.isShowing();
	}

	public Window getWindow() {
		return dialog.getWindow();
	}
	
	public Dialog getDialog(){
		return this.dialog;
	}
	
	/**
	 * showDialog sets cancelable to false on every call, so this setting only holds when made
	 * after showDialog.
	 */
	public void setCancelable(boolean is){
		this.dialog.setCancelable(is);
	}
}
