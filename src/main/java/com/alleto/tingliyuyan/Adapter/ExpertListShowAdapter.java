/*
 * Adapts a list of ExpertInfoBean to a list view, one row per bean. Each row is an inflated
 * item_expert_list_show layout with no data bound to it.
 */
package com.alleto.tingliyuyan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alleto.tingliyuyan.Bean.ExpertInfoBean;
import com.alleto.tingliyuyan.R;

import java.util.List;

/**
 * Describe:
 * <p/>
 * 专家列表适配器
 */

public class ExpertListShowAdapter extends BaseAdapter {

    private Context context;
    private List<ExpertInfoBean> dataList;

    public ExpertListShowAdapter(Context context, List<ExpertInfoBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is returned as it is; a new one is inflated only when the list has
            // none to reuse.
            convertView = View.inflate(context, R.layout.item_expert_list_show, null);
        }
        return convertView;
    }
}
