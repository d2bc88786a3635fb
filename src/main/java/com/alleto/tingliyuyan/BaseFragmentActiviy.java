package com.alleto.tingliyuyan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Describe:
 * <p/>
 * 带Fragment的页面基类，用法同BaseActivity
 */

public abstract class BaseFragmentActiviy extends FragmentActivity {

    protected Context mContext;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initViews();
        setListener();
    }

    public abstract void initViews();

    public abstract void setListener();

    public void showProgress(String message, boolean cancelable) {
        cancleProgress();
        progressDialog = ProgressDialog.show(this, null, message, true, cancelable);
    }

    public void cancleProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
