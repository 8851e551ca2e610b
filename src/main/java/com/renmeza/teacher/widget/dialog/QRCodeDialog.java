/*
 * Shows a user's name, a second text line, a QR code and an avatar, with a share button. The type
 * decides which host activity fills the QR and avatar views at construction, and which one saves
 * the image on share. Sharing is allowed only after UserUtil.isBaseInfo passes. The static
 * Constant.clickTips flag then limits it to one save per showing: it is set to 1 on the first
 * click and reset to 0 when the dialog is dismissed.
 */
package com.renmeza.teacher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeza.teacher.R;
import com.renmeza.teacher.discover.DiscoverActivity;
import com.renmeza.teacher.my.newmy.MyBadgeActivity;
import com.renmeza.teacher.my.userinfo.UserInfoActivity;
import com.renmeza.teacher.staticConstant.Constant;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.MyToast;
import com.renmeza.teacher.widget.RoundImageView;

public class QRCodeDialog {

	private Dialog dialog;
	private LayoutInflater inflater;//获取Layout
	private View view;
	
	private TextView qq_tv_name,qq_tv_ini;
	private Button qq_btn_share;
	private ImageView img_qrcode;
	private RoundImageView qq_roundimg_ph;
	
	private Context mContext;
	/**
	 * Selects the host: 1 is DiscoverActivity, 2 is UserInfoActivity and any other value is
	 * MyBadgeActivity. The context must be that class or the casts fail, both here and on share.
	 */
	private int mtype;//1:发现--圈个人；2：个人分享；其他：我的徽章
	
	public QRCodeDialog(Context context,String name,String horno,int type){
		this.mContext = context;
		this.mtype = type;
		dialog = new Dialog(context, R.style.dialog);
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.activity_dialog_qrcode, null);
		
		qq_tv_name = (TextView) view.findViewById(R.id.qq_tv_name);
		qq_tv_ini = (TextView) view.findViewById(R.id.qq_tv_ini);
		qq_btn_share = (Button) view.findViewById(R.id.qq_btn_share);
		img_qrcode = (ImageView) view.findViewById(R.id.img_qrcode);
		qq_roundimg_ph = (RoundImageView) view.findViewById(R.id.qq_roundimg_ph);
				
		qq_tv_name.setText(name);
		qq_tv_ini.setText(horno);
		
		if(type==1){
			((DiscoverActivity)mContext).getPersonQRCode(img_qrcode);
			((DiscoverActivity)mContext).getImageV(qq_roundimg_ph);
		}else if(type==2){
			((UserInfoActivity)mContext).getImageV(qq_roundimg_ph);
			((UserInfoActivity)mContext).getPersonQRCode(img_qrcode);
		}else{
			((MyBadgeActivity)mContext).getImageV(qq_roundimg_ph);
			((MyBadgeActivity)mContext).getPersonQRCode(img_qrcode);
		}
		dialog.setContentView(view);
	}
	
	
	/**
	 * Both the share listener and the dismiss listener are registered only here, so the clickTips
	 * reset depends on showDialog having run.
	 */
	public void showDialog(){
		dialog.show();
		setListener();
	}
	
	public Window getWindow(){
		return dialog.getWindow();
	}
	
	public void setListener(){
		qq_btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// If base info is incomplete, a toast asks the user to complete their profile and
				// the flag is left untouched.
				if(UserUtil.isBaseInfo(mContext)){
					if(Constant.clickTips == 0){
						// The flag is set before the save, so repeated taps while the dialog stays
						// open do nothing. Being static, it is shared with any other code that
						// reads Constant.clickTips.
						Constant.clickTips= 1;
						if(mtype==1){
							((DiscoverActivity)mContext).GetandSaveCurrentImage();
						}else if(mtype==2){
							((UserInfoActivity)mContext).GetandSaveCurrentImage();
						}else{
							((MyBadgeActivity)mContext).GetandSaveCurrentImage();
						}
					}
				}else{
					MyToast.myTosat(mContext, R.drawable.tip_warning, "请先完善个人资料",Toast.LENGTH_SHORT);					
				}
			}
		});
		
		//dialog 关闭后，点击标记重置为0
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Resetting here re-enables sharing the next time a dialog is shown.
				Constant.clickTips = 0;
			}
		});
	}
	
}
