/*
 * Hosts three course tabs in one container and swaps fragments as the radio group selection
 * changes. Each tab's fragment is created when it is first selected and added to the container.
 * Later selections hide the others and show it again, so each fragment keeps its state. The three
 * fragment fields are shared by the switch methods, hideAllFragment and onAttachFragment.
 * onAttachFragment fills them with fragments the manager re-attaches, so the lazy checks find an
 * existing instance instead of adding another.
 */
package com.alleto.tingliyuyan.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.alleto.tingliyuyan.BaseFragmentActiviy;
import com.alleto.tingliyuyan.Fragment.CourseEvaluateFragment;
import com.alleto.tingliyuyan.Fragment.CourseListFragment;
import com.alleto.tingliyuyan.Fragment.CourseReduceFragment;
import com.alleto.tingliyuyan.R;
import com.alleto.tingliyuyan.View.TitleView;

/**
 * Describe:
 * <p/>
 * 课程计划tab页面
 */

public class CoursePlanActivity extends BaseFragmentActiviy {

    private TitleView titleView;
    private RadioGroup rgTopcheck;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_course_plan);
        super.onCreate(savedInstanceState);
        // The first tab is shown here directly, because the check call in setListener runs before
        // the listener is attached and so triggers nothing.
        initCourseReduceFragment();
    }

    @Override
    public void initViews() {
        titleView = (TitleView) findViewById(R.id.titleview);
        rgTopcheck = (RadioGroup) findViewById(R.id.rg_topcheck);
    }

    @Override
    public void setListener() {
        titleView.setOnTitleClik(null,null);
        // Checking the first button before setting the listener fires no callback; the matching
        // fragment comes from the explicit call in onCreate.
        rgTopcheck.check(R.id.rb_v1);
        rgTopcheck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, including -1 when the group is cleared, matches no case and leaves
                // the current fragment on screen.
                switch (checkedId){
                    case R.id.rb_v1:
                        initCourseReduceFragment();
                        break;
                    case R.id.rb_v2:
                        initCourseListFragment();
                        break;
                    case R.id.rb_v3:
                        initCourseEcaluateFragment();
                        break;
                }
            }
        });

        // The listener is empty, so taps on this view are taken and do nothing.
        findViewById(R.id.v_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private CourseReduceFragment courseReduceFragment = null;
    /**
     * Hides every created fragment and shows this tab's fragment in one transaction. The fragment
     * is added on first use and shown again on later calls, so only this tab is visible after the
     * commit.
     */
    public void initCourseReduceFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragment(fragmentTransaction);
        if(courseReduceFragment==null){
            courseReduceFragment = new CourseReduceFragment();
            fragmentTransaction.add(R.id.fr_content,courseReduceFragment);
        }else{
            fragmentTransaction.show(courseReduceFragment);
        }
        fragmentTransaction.commit();
    }

    private CourseListFragment courseListFragment = null;
    /**
     * Same hide-then-add-or-show steps as initCourseReduceFragment, applied to the second tab.
     */
    public void initCourseListFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragment(fragmentTransaction);
        if(courseListFragment==null){
            courseListFragment = new CourseListFragment();
            fragmentTransaction.add(R.id.fr_content,courseListFragment);
        }else{
            fragmentTransaction.show(courseListFragment);
        }
        fragmentTransaction.commit();
    }


    private CourseEvaluateFragment courseEvaluateFragment = null;
    /**
     * Same hide-then-add-or-show steps, applied to the third tab.
     */
    public void initCourseEcaluateFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragment(fragmentTransaction);
        if(courseEvaluateFragment==null){
            courseEvaluateFragment = new CourseEvaluateFragment();
            fragmentTransaction.add(R.id.fr_content,courseEvaluateFragment);
        }else{
            fragmentTransaction.show(courseEvaluateFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * A null field means that tab was never created, so there is nothing to hide. The caller must
     * still commit the transaction.
     */
    public void hideAllFragment(FragmentTransaction fragmentTransaction){
        if(courseReduceFragment!=null){
            fragmentTransaction.hide(courseReduceFragment);
        }
        if(courseListFragment!=null){
            fragmentTransaction.hide(courseListFragment);
        }
        if(courseEvaluateFragment!=null){
            fragmentTransaction.hide(courseEvaluateFragment);
        }
    }

    /**
     * Runs as fragments attach, including those the fragment manager restores when the activity is
     * recreated. Filling an empty field here stops the init methods from adding a second instance
     * of that tab. Only the first instance of each type is kept.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if(courseReduceFragment==null && fragment instanceof CourseReduceFragment){
            courseReduceFragment = (CourseReduceFragment) fragment;
        } else if(courseListFragment==null && fragment instanceof CourseListFragment){
            courseListFragment = (CourseListFragment) fragment;
        }else if(courseEvaluateFragment == null && fragment instanceof CourseEvaluateFragment){
            courseEvaluateFragment = (CourseEvaluateFragment) fragment;
        }
    }
}
