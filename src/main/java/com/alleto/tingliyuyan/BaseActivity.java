package com.alleto.tingliyuyan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Describe:
 * <p/>
 * 页面基类：子类先setContentView再调用super.onCreate，随后初始化控件和监听
 */

public abstract class BaseActivity extends Activity {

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
