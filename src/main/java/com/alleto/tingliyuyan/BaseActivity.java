/*
 * Base screen that, once the framework's onCreate has run, keeps itself as mContext and calls
 * initViews and then setListener. Subclasses must therefore set their layout before calling
 * super.onCreate. It holds at most one progress dialog: showProgress dismisses any current one
 * before showing a new one.
 */
package com.alleto.tingliyuyan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Describe:
 * <p/>
 * 页面基类（FragmentActivity，页面可带Fragment）：子类先setContentView再调用super.onCreate，随后初始化控件和监听
 */

public abstract class BaseActivity extends FragmentActivity {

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
            // Clearing the field makes a second cancel call do nothing.
            progressDialog = null;
        }
    }
}
