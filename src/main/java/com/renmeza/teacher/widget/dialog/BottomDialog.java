/*
 * Shows a bottom dialog with a title and two choices. Picking one highlights that row, closes the
 * dialog and writes the chosen string into the TextView passed in. Each click handler restyles
 * both rows and sends message 0 or 1 to a Handler made in the constructor, and that handler does
 * the dismiss and the text update. showDialog displays the dialog, and getWindow lets callers
 * adjust its window, for example its position.
 */
package com.renmeza.teacher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.teacher.R;

/**
 * 底部弹出的标题
 */
public class BottomDialog {
    private Context mContext;
    private LayoutInflater inflater;
    private View view;
    private TextView bottomtitle_tv;
    private RelativeLayout firstcontent_layout;
    private RelativeLayout secondcontent_layout;
    private TextView firstcontent_tv;
    private TextView secondcontent_tv;
    private ImageView firstcontent_img;
    private ImageView secondcontent_img;
    private Dialog dialog;
    private Handler mhandler;
    private int type;

    /**
     * tv receives firstcontent or secondcontent exactly as passed, so these strings are what the
     * caller sees after a choice.
     */
    public BottomDialog(Context context, String bottomtitle, final String firstcontent,  final String secondcontent, final TextView tv, int type) {
        mContext = context;
        dialog = new Dialog(mContext, R.style.dialog);
        inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.view_bottomdialog, null);
        this.type=type;
        firstcontent_layout = (RelativeLayout) view.findViewById(R.id.firstcontent_layout);
        secondcontent_layout = (RelativeLayout) view.findViewById(R.id.secondcontent_layout);
        bottomtitle_tv = (TextView) view.findViewById(R.id.bottomtitle_tv);
        firstcontent_tv= (TextView) view.findViewById(R.id.firstcontent_tv);
        secondcontent_tv= (TextView) view.findViewById(R.id.secondcontent_tv);
        firstcontent_img = (ImageView) view.findViewById(R.id.firstcontent_img);
        secondcontent_img = (ImageView) view.findViewById(R.id.secondcontent_img);
        bottomtitle_tv.setText(bottomtitle);
        firstcontent_tv.setText(firstcontent);
        secondcontent_tv.setText(secondcontent);
        dialog.setContentView(view);
        firstcontent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is set on the clicked row and reset on the other one, so only one
                // row looks selected even if both are tapped in turn.
                firstcontent_layout.setBackgroundResource(R.color.bg_find);
                secondcontent_layout.setBackgroundResource(R.color.white);
                firstcontent_img.setVisibility(View.VISIBLE);
                secondcontent_img.setVisibility(View.GONE);
                firstcontent_tv.setTextColor(mContext.getResources().getColor(R.color.orange_new));
                secondcontent_tv.setTextColor(mContext.getResources().getColor(R.color.text_weak));
                // mhandler is assigned below the listener setup. This works because it is read
                // only when a row is clicked, after the constructor has finished.
                mhandler.sendEmptyMessage(0);
            }
        });
        secondcontent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondcontent_layout.setBackgroundResource(R.color.bg_find);
                firstcontent_layout.setBackgroundResource(R.color.white);
                secondcontent_img.setVisibility(View.VISIBLE);
                firstcontent_img.setVisibility(View.GONE);
                secondcontent_tv.setTextColor(mContext.getResources().getColor(R.color.orange_new));
                firstcontent_tv.setTextColor(mContext.getResources().getColor(R.color.text_weak));
                mhandler.sendEmptyMessage(1);

            }
        });
        // With no Looper argument, the Handler binds to the looper of the constructing thread, so
        // the dismiss and setText run there after the restyle has been queued. Values of what
        // other than 0 and 1 do nothing.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        dialog.dismiss();
                        tv.setText(firstcontent);
                        break;
                    case 1:
                        dialog.dismiss();
                        tv.setText(secondcontent);
                        break;
                }
            }
        };

    }

    public void showDialog() {
        dialog.show();
    }

    public Window getWindow() {
        return dialog.getWindow();
    }


}
