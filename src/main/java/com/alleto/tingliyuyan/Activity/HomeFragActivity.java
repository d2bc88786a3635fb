/*
 * Hosts a PublicFragment in the fl_content container and routes the back key and activity results
 * to it. The back key first asks the fragment whether it can go back itself, and closes the screen
 * only when it cannot. Results reach the fragment's onMyActivityResult only after
 * setNowFragment(1) has been called. Any other value stops the results here.
 */
package com.alleto.tingliyuyan.Activity;

import android.content.Intent;
import android.os.Bundle;

import com.alleto.tingliyuyan.BaseFragmentActiviy;
import com.alleto.tingliyuyan.Fragment.PublicFragment;
import com.alleto.tingliyuyan.R;

/**
 * Describe:
 * <p/>
 * 首页：承载PublicFragment
 */

public class HomeFragActivity extends BaseFragmentActiviy {

    private int nowFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before super.onCreate, because BaseActivity.onCreate runs
        // initViews and setListener, which may look up views in it.
        setContentView(R.layout.activity_home_frag);
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it only when
        // there is no saved state keeps a single copy in fl_content.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new PublicFragment()).commit();
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void setListener() {
    }

    private PublicFragment getPublicFragment() {
        return (PublicFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /**
     * 记录是哪个Fragment打开了页面，以便把结果交给它
     */
    public void setNowFragment(int nowFragment) {
        this.nowFragment = nowFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (nowFragment == 1) {
            getPublicFragment().onMyActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (getPublicFragment().canBack()) {
            getPublicFragment().goBack();
        } else {
            super.onBackPressed();
        }
    }
}
