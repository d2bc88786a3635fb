/*
 * Static configuration values for image size and quality, upload limits, preference storage,
 * paging and file-chooser intent extras, read directly without creating an instance.
 */
package com.alleto.tingliyuyan.config;

public class NewHYConfig {
    public static final int IMAGE_WIDTH = 640;   //图片宽度
    public static final int IMAGE_HEIGHT = 3000; //图片高度
    public static final int IMAGE_QUALITY = 100; //图片质量 (1-100)
    public static final boolean IS_OUT_CANCEL = false; //是否点击外部取消展示，true点击外部隐藏;false点击外部无反应
    public static final int MAX_LENGTH = 15; //读取缓存长度
    public static final String SHARED_PREFRENCE_NAME="userInfo"; //缓存名称
    public static final boolean IS_MULTI_SELECT = true;  //是否多选文件，true:可多选
    public static final int MAX_PHOTO_SIZE = 4; //最多可上传图片数
    /**
     * Evaluates to 5,242,880, which is 5 MiB when read as bytes.
     */
    public static final int MAX_IMAGE_SIZE = 1024*1024*5; //上传文件大小
    /**
     * Not final, so other code can reassign this base address at runtime.
     */
    public static String HTTP = "http://203.0.113.10:8080/"; //服务器地址
    public static final int MAX_PAGE_SIZE =20; //查询历史文件每页的大小
    /**
     * Also not final.
     */
    public static boolean DEBUG =true;
    public static final String EXTRA_FILE_PATH = "file_chooser_path"; //路径名称
    public static final String EXTRA_FILE_NAME = "file_chooser_name"; //文件名称

}
