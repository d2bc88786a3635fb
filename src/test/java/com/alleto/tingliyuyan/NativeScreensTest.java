/*
 * Robolectric tests that drive several screens through clicks on their views. They check the
 * toasts shown, whether each screen finishes, how many list rows appear and which course-plan
 * fragment is visible after each tab switch.
 */
package com.alleto.tingliyuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.alleto.tingliyuyan.Activity.AppointManActivity;
import com.alleto.tingliyuyan.Activity.CoursePlanActivity;
import com.alleto.tingliyuyan.Activity.ExpertDetailInfoShowActivity;
import com.alleto.tingliyuyan.Activity.ExpertListShowActivity;
import com.alleto.tingliyuyan.Fragment.CourseListFragment;
import com.alleto.tingliyuyan.Fragment.CourseReduceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NativeScreensTest {

    @Test
    public void contactNeedsAName() {
        // setupActivity runs create, start and resume, so views and listeners are ready before the
        // clicks.
        AppointManActivity activity = Robolectric.setupActivity(AppointManActivity.class);
        activity.findViewById(R.id.tv_confirm).performClick();
        // Confirming with no name must show this toast and keep the screen open.
        assertEquals("常用联系人姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_appoint_man_name)).setText(" 张三 ");
        // A name with surrounding spaces must be accepted; the screen then shows a success toast
        // and finishes.
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleBackClosesTheScreen() {
        Activity activity = Robolectric.setupActivity(ExpertDetailInfoShowActivity.class);
        // tv_back belongs to the TitleView, whose click ends in onBackPressed.
        activity.findViewById(R.id.tv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void expertDetailBooksByPhone() {
        Activity activity = Robolectric.setupActivity(ExpertDetailInfoShowActivity.class);
        activity.findViewById(R.id.tv_yuyue).performClick();
        assertEquals("电话预约", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expertListShowsARowForEachExpert() {
        Activity activity = Robolectric.setupActivity(ExpertListShowActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.lv_item_show);
        // Expects three rows laid out as child views of the list.
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void coursePlanTabsSwitchFragments() {
        CoursePlanActivity activity = Robolectric.setupActivity(CoursePlanActivity.class);
        // The introduction tab's fragment must be the one first shown in fr_content.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fr_content);
        assertTrue(shown instanceof CourseReduceFragment);
        assertTrue(shown.isVisible());

        activity.findViewById(R.id.rb_v2).performClick();
        // Runs the pending fragment transaction before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The previous tab must be hidden rather than removed, so the same instance can be checked
        // again later.
        assertTrue(shown.isHidden());
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.fr_content);
        assertTrue(list instanceof CourseListFragment);
        assertTrue(list.isVisible());

        activity.findViewById(R.id.rb_v1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching back must show the first instance again and hide the list.
        assertTrue(shown.isVisible());
        assertTrue(list.isHidden());
    }
}
