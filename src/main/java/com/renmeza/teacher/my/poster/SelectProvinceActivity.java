/*
 * Lets the user pick a province from a list read out of a raw resource and passes the choice on to
 * SelectCityActivity. initView loads the list into listp and hands that same list to the adapter,
 * so a tapped row's position indexes listp directly. initListener turns each tap into an Intent
 * that carries the province code, the province name and the incoming flag.
 */
package com.renmeza.teacher.my.poster;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.ProvinceAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class SelectProvinceActivity extends BaseActivity {
    private ListView province;
    /**
     * Starts empty and is replaced in initView by the list read from the raw resource; the adapter
     * and the click handler both read the replaced list.
     */
    private List<ProvinceBean> listp=new ArrayList<ProvinceBean>();
    private ProvinceAdapter provinceAdapter;
    private boolean flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_provice);
        init();
    }
    
    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        } 
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.tv_chose_provice);
        setBackBtnVisible();
        province=(ListView) findViewById(R.id.province);
        listp = CommonUtils.getProvinceFromRaw(mContext);
        provinceAdapter=new ProvinceAdapter(SelectProvinceActivity.this,listp);
        province.setAdapter(provinceAdapter);
        // Defaults to false when the starting Intent has no "flag" extra; this screen only
        // forwards the value unchanged to the city screen.
        flag=getIntent().getBooleanExtra("flag", false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        province.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                    int position, long arg3) {
                // Registers this activity with CommonUtils on every tap, before the city screen
                // starts; this screen does not finish itself, so it stays underneath.
                CommonUtils.addActivity(SelectProvinceActivity.this);
                Intent intent=new Intent();
                intent.putExtra("provincecode", listp.get(position).getProvincecode());
                intent.putExtra("provincename", listp.get(position).getProvince());
                intent.putExtra("flag", flag);
                intent.setClass(mContext, SelectCityActivity.class);
                startActivity(intent);
            }
        
        });
    }

    @Override
    protected void initData() {

    }
    
}
