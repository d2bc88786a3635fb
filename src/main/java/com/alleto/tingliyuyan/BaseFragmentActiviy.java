package com.alleto.tingliyuyan;

/**
 * Describe:
 * <p/>
 * 带Fragment的页面基类，BaseActivity已是FragmentActivity，用法相同
 */

public abstract class BaseFragmentActiviy extends BaseActivity {
}
