/*
 * Robolectric tests that start the home and course-play screens and drive the WebView each one
 * shows through the chrome and page clients the activity installed on it. Both screens share
 * checkPage, which answers a JS alert, confirm and prompt through the newest AlertDialog, raises a
 * load error, then fills the history and checks the back link and system back. clickLatestDialog
 * idles the main looper after every click so the dialog's listener has run before any result is
 * asserted.
 */
package com.alleto.tingliyuyan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alleto.tingliyuyan.Activity.CoursePlayActivity;
import com.alleto.tingliyuyan.Activity.HomeFragActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * Expected first URL of the home screen, also passed as the page URL to every JS callback
     * below.
     */
    private static final String HOME = "http://203.0.113.10/m/cms/index";

    @Test
    public void launcherOpensHomePageAndAsksPermissions() {
        // setupActivity runs create, start and resume, so the first load and the permission
        // request have already happened here.
        HomeFragActivity activity = Robolectric.setupActivity(HomeFragActivity.class);
        assertEquals(HOME, shadowOf((WebView) activity.findViewById(R.id.wb_show)).getLastLoadedUrl());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // With no page finished yet, the back link is expected hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_back).getVisibility());
    }

    @Test
    public void homePageAnswersDialogsErrorsAndBack() {
        checkPage(Robolectric.setupActivity(HomeFragActivity.class));
    }

    @Test
    public void coursePlayAnswersDialogsErrorsAndBack() {
        Activity activity = Robolectric.setupActivity(CoursePlayActivity.class);
        // Launched with a plain intent, this screen is expected to show this fixed title.
        assertEquals("标题", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        checkPage(activity);
    }

    /** Plays the page's part: JS alert, confirm, prompt, a load error, then back through the history. */
    private static void checkPage(Activity activity) {
        WebView web = (WebView) activity.findViewById(R.id.wb_show);
        ShadowWebView shadowWeb = shadowOf(web);
        WebChromeClient chrome = shadowWeb.getWebChromeClient();
        // Does nothing; each JsResult records its own confirm or cancel, which the asserts read
        // back.
        JsResult.ResultReceiver receiver = new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
            }
        };

        JsResult alert = new JsResult(receiver);
        // True means the client shows its own dialog, so the result is settled only by the button
        // click that follows.
        assertTrue(chrome.onJsAlert(web, HOME, "hello", alert));
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(alert.getResult());

        JsResult confirm = new JsResult(receiver);
        chrome.onJsConfirm(web, HOME, "sure?", confirm);
        clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        // The negative button must cancel the confirm, not confirm it.
        assertTrue(shadowOf(confirm).wasCancelled());

        JsPromptResult prompt = new JsPromptResult(receiver);
        chrome.onJsPrompt(web, HOME, "name?", "default", prompt);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt dialog holds an EditText with this id, prefilled with the page's default
        // value.
        EditText input = (EditText) dialog.findViewById(R.id.prompt_input_field);
        assertEquals("default", input.getText().toString());
        input.setText("typed");
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("typed", prompt.getStringResult());

        // Request and error are null here, so the client must show its toast without reading
        // either.
        shadowWeb.getWebViewClient().onReceivedError(web, null, null);
        assertEquals("网络获取数据失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        // Two entries make the WebView able to go back, and onPageFinished then shows the back
        // link.
        shadowWeb.pushEntryToHistory(HOME);
        shadowWeb.pushEntryToHistory("http://203.0.113.10/m/cms/detail");
        shadowWeb.getWebViewClient().onPageFinished(web, "http://203.0.113.10/m/cms/detail");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_back).getVisibility());
        activity.findViewById(R.id.tv_back).performClick();
        // The back link calls goBack once and leaves the screen open.
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // The count stays at one, so with no history left system back finishes the screen instead
        // of calling goBack again.
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    private static void clickLatestDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Dialog button clicks arrive as a message on the main looper, so the listener runs only
        // once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
