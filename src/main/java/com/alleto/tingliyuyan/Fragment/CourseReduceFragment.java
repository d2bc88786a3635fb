/*
 * Course introduction tab of the course plan. It sets fragment_course_reduce before super.onCreate
 * so the base class can run initViews and setListener, both empty here.
 */
package com.alleto.tingliyuyan.Fragment;

import android.os.Bundle;

import com.alleto.tingliyuyan.BaseFragment;
import com.alleto.tingliyuyan.R;

/**
 * Describe:
 * <p/>
 * 课程计划tab：课程介绍
 */

public class CourseReduceFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_course_reduce);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void setListener() {
    }
}
