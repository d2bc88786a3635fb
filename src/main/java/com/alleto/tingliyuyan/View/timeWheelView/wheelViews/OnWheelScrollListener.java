package com.alleto.tingliyuyan.View.timeWheelView.wheelViews;

/***
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the wheel starts scrolling
 * and onScrollingFinished() method is called when the wheel ends scrolling
 */
public interface OnWheelScrollListener {

    /**
     * Callback method to be invoked when wheel starts scrolling
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when wheel ends scrolling
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
