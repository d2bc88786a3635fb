/*
 * Checks whether the activity with the given full class name is at the top of the most recent
 * task.
 */
package com.alleto.tingliyuyan.Utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ActiUtil {

    /**
     * 该页面是否在最前台
     * @param className 页面的完整类名
     */
    public static boolean isForeground(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task is asked for. An empty list means there is no task, so the result is
        // false.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        return !tasks.isEmpty() && className.equals(tasks.get(0).topActivity.getClassName());
    }
}
