/*
 * Turns a Uri into a file-system path when it is a file Uri, or has no scheme as a parsed plain
 * path does. Any other Uri gives null.
 */
package com.alleto.tingliyuyan.Utils;

import android.content.Context;
import android.net.Uri;

public class FileUtil {

    /**
     * 取得文件Uri（或由文件路径解析出的Uri）对应的文件路径，其他Uri返回null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }
}
