/*
 * Lists experts in a ListView through ExpertListShowAdapter. The adapter is given a list of three
 * default-constructed ExpertInfoBean items built here, so the list shows three rows.
 */
package com.alleto.tingliyuyan.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alleto.tingliyuyan.Adapter.ExpertListShowAdapter;
import com.alleto.tingliyuyan.BaseActivity;
import com.alleto.tingliyuyan.Bean.ExpertInfoBean;
import com.alleto.tingliyuyan.R;
import com.alleto.tingliyuyan.View.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:
 * <p/>
 * 专家列表展示页面
 */

public class ExpertListShowActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private ListView itemShow;
    private List<ExpertInfoBean> dataList;
    private ExpertListShowAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_expert_list_show);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        titleView = (TitleView) findViewById(R.id.titleview);
        // Title callbacks are set here in initViews, while setListener is left empty.
        titleView.setOnTitleClik(null,null);
        itemShow = (ListView) findViewById(R.id.lv_item_show);
        dataList = new ArrayList<>();
        // The row count comes from the number of beans added here, which is three.
        dataList.add(new ExpertInfoBean());
        dataList.add(new ExpertInfoBean());
        dataList.add(new ExpertInfoBean());
        adapter = new ExpertListShowAdapter(mContext,dataList);
        itemShow.setAdapter(adapter);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onClick(View v) {

    }
}
