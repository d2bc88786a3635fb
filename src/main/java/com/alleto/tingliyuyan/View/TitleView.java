/*
 * Title bar that inflates view_title into itself and reads two XML attributes: titleText for the
 * title and showBack, defaulting to true, for the back button. The back button has no click
 * handler until setOnTitleClik is called. After that, a click runs the optional BackListenner and
 * then the host activity's onBackPressed.
 */
package com.alleto.tingliyuyan.View;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alleto.tingliyuyan.R;

/**
 * Describe:
 * <p/>
 * 页面标题栏：返回按钮和标题
 */

public class TitleView extends RelativeLayout {

    private TextView tv_back;
    private TextView tv_title;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_title, this);
        setBackgroundResource(R.color.title_bg);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        tv_title.setText(a.getString(R.styleable.TitleView_titleText));
        setTv_back(a.getBoolean(R.styleable.TitleView_showBack, true));
        // The styled attributes are read before recycling, since the TypedArray cannot be used
        // after recycle.
        a.recycle();
    }

    /**
     * 返回：先调用back（可为null），再执行所在页面的返回
     */
    public void setOnTitleClik(final BackListenner back, Object other) {
        // The view's context must be the hosting Activity, since it is cast to one on click.
        tv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // back runs first, so it acts while the screen is still open.
                if (back != null) {
                    back.BackSet();
                }
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    public void setTextName(String name) {
        tv_title.setText(name);
    }

    public void setTv_back(boolean show) {
        tv_back.setVisibility(show ? VISIBLE : GONE);
    }

    public interface BackListenner {
        void BackSet();
    }
}
