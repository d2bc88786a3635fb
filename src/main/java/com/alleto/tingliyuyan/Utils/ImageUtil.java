/*
 * Shrinks images for upload and cleans up after them. compressImage decodes each path through
 * decodeScaled and scales the bitmap to fit the configured width and height. It then writes it as
 * JPEG into a compress folder in the app's cache, and compressAftDelete empties that folder. Paths
 * that fail to decode or write are left out, so the result can be shorter than the input.
 */
package com.alleto.tingliyuyan.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alleto.tingliyuyan.config.NewHYConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageUtil {

    /**
     * 压缩后的图片存放在应用自己的缓存目录
     */
    private static File getCompressDir(Context context) {
        return new File(context.getCacheDir(), "compress");
    }

    /**
     * 把图片缩小到NewHYConfig.IMAGE_WIDTH x IMAGE_HEIGHT以内，按IMAGE_QUALITY另存为JPEG
     * @return 压缩后的图片路径
     */
    public static List<String> compressImage(Context context, List<String> paths) {
        List<String> newPaths = new ArrayList<>();
        File dir = getCompressDir(context);
        // Does nothing when the folder already exists.
        dir.mkdirs();
        for (String path : paths) {
            Bitmap bitmap = decodeScaled(path, NewHYConfig.IMAGE_WIDTH, NewHYConfig.IMAGE_HEIGHT);
            if (bitmap == null) {
                continue;
            }
            // The fit factor is the smaller of the two ratios. For example, an 800x600 bitmap with
            // a 640x480 limit gives min(0.8, 0.8) = 0.8 and is scaled to 640x480. A factor of 1 or
            // more keeps the size, so images are never enlarged.
            float scale = Math.min((float) NewHYConfig.IMAGE_WIDTH / bitmap.getWidth(),
                    (float) NewHYConfig.IMAGE_HEIGHT / bitmap.getHeight());
            if (scale < 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
                        (int) (bitmap.getHeight() * scale), true);
            }
            // The name joins the time with the count written so far, so files written in the same
            // millisecond within one call still differ.
            File newFile = new File(dir, System.currentTimeMillis() + "_" + newPaths.size() + ".jpg");
            // A failed write is logged and its path is left out of the result.
            try (FileOutputStream out = new FileOutputStream(newFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, NewHYConfig.IMAGE_QUALITY, out);
                newPaths.add(newFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return newPaths;
    }

    /**
     * 以2的幂缩小解码，解出的图片仍不小于缩放到reqWidth x reqHeight以内的大小
     */
    public static Bitmap decodeScaled(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while halving once more would still leave either side larger
        // than requested. For example, 1600x1200 asked for 640x480 gives 800 > 640, so the size
        // becomes 2. At 4 it would be 400x300, within both, so it stops at 2 and decodes about
        // 800x600. An unreadable file sets the bounds to -1, so the loop does not run and the
        // decode gives null.
        while (options.outWidth / (sampleSize * 2) > reqWidth || options.outHeight / (sampleSize * 2) > reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 删除之前上传留下的压缩图片
     */
    public static void compressAftDelete(Context context) {
        // listFiles gives null when the folder does not exist, for example before anything has
        // been compressed.
        File[] files = getCompressDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
