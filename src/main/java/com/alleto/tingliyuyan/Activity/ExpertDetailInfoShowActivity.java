/*
 * Shows an expert's detail page whose booking button only displays a toast.
 */
package com.alleto.tingliyuyan.Activity;

import android.os.Bundle;
import android.view.View;

import com.alleto.tingliyuyan.BaseActivity;
import com.alleto.tingliyuyan.R;
import com.alleto.tingliyuyan.Utils.ToastUtils;
import com.alleto.tingliyuyan.View.TitleView;

/**
 * Describe:
 * <p/>
 * 专家详情展示页面
 */

public class ExpertDetailInfoShowActivity extends BaseActivity implements View.OnClickListener{

    private TitleView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_expert_detail_info_show);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        title = (TitleView) findViewById(R.id.titleview);
    }

    @Override
    public void setListener() {
        title.setOnTitleClik(null,null);
        findViewById(R.id.tv_yuyue).setOnClickListener(this);
    }

    /**
     * Dispatches by view id; the booking view is the only one registered, and its click shows a
     * toast without placing any call.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_yuyue:
                ToastUtils.showShortToast(mContext,"电话预约");
                break;
        }
    }
}
