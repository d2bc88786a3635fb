/*
 * One Robolectric test builds a WheelView over five items and records both listeners' events, in
 * order, into one list. It drags the wheel with hand-made touch events, then sets the item
 * directly. The expected list shows that a drag reports a scroll start, one change per row crossed
 * and a finish, while setCurrentItem reports one jump with no scroll events.
 */
package com.alleto.tingliyuyan;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.alleto.tingliyuyan.View.timeWheelView.wheelViews.OnWheelChangedListener;
import com.alleto.tingliyuyan.View.timeWheelView.wheelViews.OnWheelScrollListener;
import com.alleto.tingliyuyan.View.timeWheelView.wheelViews.WheelAdapter;
import com.alleto.tingliyuyan.View.timeWheelView.wheelViews.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void dragAndSetMoveTheCurrentItemAndTellTheListeners() {
        // Shared by both listeners so the order of change and scroll events can be checked
        // together.
        final List<String> events = new ArrayList<>();
        // A null attribute set builds the view from code with no XML attributes.
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication(), null);
        wheel.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return 5;
            }

            @Override
            public String getItem(int index) {
                return "item " + index;
            }

            @Override
            public int getMaximumLength() {
                return 6;
            }
        });
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                events.add(oldValue + ">" + newValue);
            }
        });
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
                events.add("started");
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                events.add("finished");
            }
        });

        // rows are 36px high at 18sp on the default mdpi screen: drag up two and a half rows
        touch(wheel, MotionEvent.ACTION_DOWN, 200);
        // 200 to 150 is 50px, past one 36px row, so the item goes 0 to 1; 110 is 90px in total,
        // two full rows, giving 1 to 2.
        touch(wheel, MotionEvent.ACTION_MOVE, 150);
        touch(wheel, MotionEvent.ACTION_MOVE, 110);
        touch(wheel, MotionEvent.ACTION_UP, 110);
        // The 18px left over, half a row, does not carry the wheel on to item 3.
        assertEquals(2, wheel.getCurrentItem());

        // Jumps from 2 to 4 as a single change event, with no started or finished around it.
        wheel.setCurrentItem(4);
        assertEquals(Arrays.asList("started", "0>1", "1>2", "finished", "2>4"), events);
    }

    private static void touch(WheelView wheel, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Calls onTouchEvent directly at a fixed x of 10 with down and event times equal, skipping
        // touch dispatch.
        wheel.onTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }
}
