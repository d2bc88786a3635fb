/*
 * Shows a form for adding an appointment contact; on confirm it accepts the typed name only when
 * it is non-blank after trimming, shows a success toast and closes the page.
 */
package com.alleto.tingliyuyan.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alleto.tingliyuyan.BaseActivity;
import com.alleto.tingliyuyan.R;
import com.alleto.tingliyuyan.Utils.ToastUtils;
import com.alleto.tingliyuyan.View.TitleView;

/**
 * Describe:
 * <p/>
 * 预约人员页面
 */

public class AppointManActivity extends BaseActivity {


    private TitleView title;
    private TextView tv_confirm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_appoint_man);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        title = (TitleView) findViewById(R.id.titleview);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    public void setListener() {
        title.setOnTitleClik(null,null);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name field is looked up on every click rather than kept in a field, so each
                // tap reads what is currently typed.
                EditText et_appoint_man_name = (EditText) findViewById(R.id.et_appoint_man_name);
                String addName = et_appoint_man_name.getText().toString().trim();
                // Trimming first means input made only of spaces, such as "   ", has length 0 and
                // takes the error branch, so the page stays open.
                if(addName.length()>0){
                    ToastUtils.showShortToast(mContext,"添加成功");
                    finish();
                }else{
                    ToastUtils.showShortToast(mContext,"常用联系人姓名不能为空");
                }
            }
        });
    }

}
