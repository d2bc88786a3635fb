/*
 * Base fragment whose subclasses call setContentView before super.onCreate. The layout is then
 * inflated early, so initViews and setListener, called from onCreate, can find views before
 * onCreateView runs. onCreateView returns that same inflated view. The progress calls are passed
 * to the host, which must be a BaseActivity for the cast to hold.
 */
package com.alleto.tingliyuyan;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Describe:
 * <p/>
 * Fragment基类：子类先setContentView再调用super.onCreate，随后初始化控件和监听
 */

public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        initViews();
        setListener();
    }

    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the root's layout parameters are not taken from a
        // container.
        contentView = LayoutInflater.from(getActivity()).inflate(layoutResID, null);
    }

    public View findViewById(int id) {
        // Searches only the inflated content view, so setContentView must have been called first.
        return contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return contentView;
    }

    public abstract void initViews();

    public abstract void setListener();

    public void showProgress(String message, boolean cancelable) {
        ((BaseActivity) getActivity()).showProgress(message, cancelable);
    }

    public void cancleProgress() {
        ((BaseActivity) getActivity()).cancleProgress();
    }
}
