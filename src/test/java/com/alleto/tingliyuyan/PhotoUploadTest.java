/*
 * Robolectric tests of the photo upload path. A fake media store feeds PhotoPickerActivity, and
 * two web pages are driven through their WebChromeClient file chooser. checkUpload first cancels
 * the picker and expects a null answer. It then picks a real 1600x1200 JPEG, waits for the page to
 * get the Uri of a 640x480 copy, and expects the copy to be deleted after a pause and resume.
 */
package com.alleto.tingliyuyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.GridView;

import com.alleto.tingliyuyan.Activity.CoursePlayActivity;
import com.alleto.tingliyuyan.Activity.HomeFragActivity;
import com.alleto.tingliyuyan.View.PhotoSelect.PhotoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

    /** The device's media store, holding the photos a test puts there. */
    public static class Photos extends ContentProvider {
        /**
         * Static so a test can fill it before Robolectric creates the provider. Each query returns
         * every entry and ignores selection and order.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A single DATA column, so the picker's getString(0) reads the path.
            MatrixCursor photos = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                photos.addRow(new Object[]{path});
            }
            return photos;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A real JPEG in the app's external files. */
    private static String putPhoto(String name, int width, int height) throws IOException {
        // ImageIO writes an all-black image of the given size, so the app's decoder has a real
        // file to read.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.getAbsolutePath();
    }

    @Test
    public void pickerReturnsThePickedPhotosPath() throws IOException {
        Photos.paths.add(putPhoto("a.jpg", 40, 30));
        Photos.paths.add(putPhoto("b.jpg", 40, 30));
        // Registers the fake provider under the media store authority, so the picker's query
        // reaches it.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        Activity picker = Robolectric.setupActivity(PhotoPickerActivity.class);
        GridView grid = (GridView) picker.findViewById(R.id.gv_photos);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicks the second cell, so the expected result is the second path added.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Photos.paths.get(1), shadowOf(picker).getResultIntent().getStringExtra("default_select"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void homePageUploadsASmallerCopy() throws Exception {
        // setup runs create through resume, and the controller is kept for the pause and resume at
        // the end of checkUpload.
        checkUpload(Robolectric.buildActivity(HomeFragActivity.class).setup());
    }

    @Test
    public void coursePlayUploadsASmallerCopy() throws Exception {
        checkUpload(Robolectric.buildActivity(CoursePlayActivity.class).setup());
    }

    /** Backing out of the picker answers the page with nothing; then the page's file input, the picker's answer,
     *  the copy's Uri reaching the page; on resume the copy goes. */
    private static void checkUpload(ActivityController<? extends Activity> controller) throws Exception {
        Activity activity = controller.get();
        WebView web = (WebView) activity.findViewById(R.id.wb_show);
        // A one-element array, so the anonymous callback can store a result the test reads.
        final boolean[] answered = new boolean[1];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                // True only when the callback gets null, the answer expected for a cancelled pick.
                answered[0] = value == null;
            }
        }, null);
        // The file chooser is expected to have started an activity for a result; the test answers
        // it as cancelled.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertTrue(answered[0]);

        final Uri[][] uploaded = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                uploaded[0] = value;
            }
        }, null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        // The default is true, so the check passes only when the page passes false.
        assertFalse(started.intent.getBooleanExtra("is_multi_select", true));

        String photo = putPhoto("big.jpg", 1600, 1200); // wider than NewHYConfig.IMAGE_WIDTH
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("default_select", photo));
        // The answer may come later, so the loop sleeps and drains the main looper up to 500
        // times, about five seconds, until the Uri arrives.
        for (int i = 0; i < 500 && uploaded[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(uploaded[0]);
        String copy = uploaded[0][0].getPath();
        // The page must receive a copy, not the original file.
        assertNotEquals(photo, copy);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(copy, options);
        // Reads only the bounds of the copy, which must be 640x480, the 4:3 ratio of the 1600x1200
        // source.
        assertEquals(640, options.outWidth);
        assertEquals(480, options.outHeight);
        // A pause followed by a resume must delete the compressed copy.
        controller.pause().resume();
        assertFalse(new File(copy).exists());
    }
}
