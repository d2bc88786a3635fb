/*
 * Shows course web pages in a WebView that starts at a fixed page and keeps every link inside the
 * view. It also bridges the page's file inputs and JavaScript dialogs to native screens. A file
 * request stores the page's callback in mUploadMessage and opens PhotoPickerActivity.
 * onActivityResult then runs CompressAnyscTask on the chosen path, and its onPostExecute turns the
 * compressed file into a Uri and hands it back through that stored callback. Back presses walk the
 * WebView history before leaving the page.
 */
package com.alleto.tingliyuyan.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.alleto.tingliyuyan.BaseActivity;
import com.alleto.tingliyuyan.R;
import com.alleto.tingliyuyan.Utils.ActiUtil;
import com.alleto.tingliyuyan.Utils.DialogUtil;
import com.alleto.tingliyuyan.Utils.FileUtil;
import com.alleto.tingliyuyan.Utils.ImageUtil;
import com.alleto.tingliyuyan.Utils.NetUtil;
import com.alleto.tingliyuyan.Utils.NewLogUtil;
import com.alleto.tingliyuyan.Utils.TextUtil;
import com.alleto.tingliyuyan.Utils.ToastUtils;
import com.alleto.tingliyuyan.Utils.interfaces.ChoiceDialogInterface;
import com.alleto.tingliyuyan.Utils.interfaces.TishiDialogInterface;
import com.alleto.tingliyuyan.View.Dialog.MyDialog;
import com.alleto.tingliyuyan.View.PhotoSelect.PhotoPickerActivity;
import com.alleto.tingliyuyan.View.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:
 * <p/>
 * 课程播放页面
 */

public class CoursePlayActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Start page loaded in onCreate; it is also one of the hub pages whose arrival clears the
     * history in onPageFinished.
     */
    private String url = "http://203.0.113.10/m/cms/index";
    private String titleName = "";

    private TitleView title;
    private WebView wb_show;
    private WebSettings webSettings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_course_play);
        super.onCreate(savedInstanceState);
        // title is read right after super.onCreate with no local initViews call, so this line
        // relies on the views being bound by then. A fallback label is used when TextUtil.isNull
        // reports titleName as empty.
        title.setTextName(TextUtil.isNull(titleName)?"标题":titleName);
        // Settings and clients are applied before loadUrl so they take effect for the very first
        // page.
        initWebView();
        try {
            wb_show.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWebView() {
        webSettings = wb_show.getSettings();
        //设置WebView属性，运行执行js脚本
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode lays the page out at its declared viewport
        // width and zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setPluginState(WebSettings.PluginState.ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //允许https页面加载http内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // When online, normal cache rules apply. When offline, cached copies are used even if
        // expired, and the network is tried only when no copy exists.
        if (NetUtil.testConnectivityManager(getApplication())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        wb_show.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The progress dialog is shown only while this activity is in the foreground. The
                // check builds the full class name from the package plus the local class name, for
                // example com.alleto.tingliyuyan plus Activity.CoursePlayActivity. mContext is
                // cast to Activity, so it must be one.
                if(ActiUtil.isForeground(mContext,mContext.getPackageName() + "." + ((Activity)mContext).getLocalClassName())){
                    showProgress("正在获取数据", false);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The title's back control is turned on once the WebView has history to return to.
                if (wb_show.canGoBack()) {
                    title.setTv_back(true);
                }
                cancleProgress();
                // Arriving at any of the five hub pages clears the history, so a back press there
                // leaves the activity instead of returning to earlier pages. Clearing after the
                // page finishes keeps the current entry.
                if ("http://203.0.113.10/m/cms/index".equals(url) ||
                        "http://203.0.113.10/m/yy/index".equals(url) ||
                        "http://203.0.113.10/m/zx/index".equals(url) ||
                        "http://203.0.113.10/m/bm/index".equals(url) ||
                        "http://203.0.113.10/m/my/index".equals(url)) {
                    wb_show.clearHistory();
                }
                NewLogUtil.d("url==",url);
            }

            // Loading every link in this same WebView and returning true keeps navigation inside
            // the app rather than passing it to an outside browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // This overload is called only on API 23 and above. It also fires for failing
            // sub-resources, so one broken resource can trigger the toast while the page itself
            // loads.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                cancleProgress();
                ToastUtils.showShortToast(mContext,"网络获取数据失败，请稍后重试");
            }
        });
        wb_show.setWebChromeClient(new XHSWebChromeClient());
    }

    @Override
    public void onStop() {
        super.onStop();
        // JavaScript is switched off while stopped and back on in onResume, so page scripts do not
        // keep running off screen.
        webSettings.setJavaScriptEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        webSettings.setJavaScriptEnabled(true);
        ImageUtil.compressAftDelete(mContext);
    }

    @Override
    public void initViews() {
        title = (TitleView) findViewById(R.id.titleview);
        wb_show = (WebView) findViewById(R.id.wb_show);
    }

    @Override
    public void setListener() {
        title.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
            }
        },null);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        // The WebView is blanked, cleared and removed from its parent before destroy(), since a
        // WebView should not be destroyed while still attached to a window.
        if (wb_show != null) {
            wb_show.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wb_show.clearHistory();
            ((ViewGroup) wb_show.getParent()).removeView(wb_show);
            wb_show.destroy();
            wb_show = null;
        }
        super.onDestroy();
    }
    public boolean canBack(){
        return wb_show.canGoBack();
    }
    public void goBack(){
        wb_show.goBack();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history; only when none remains does the activity
        // handle it.
        if (canBack()) {
            goBack();
        } else {
            super.onBackPressed();
        }
    }



    /**
     * Holds the page's pending file callback between opening the picker and delivering the result.
     * It is a raw type because it holds either ValueCallback<Uri> from the openFileChooser
     * overloads or ValueCallback<Uri[]> from onShowFileChooser, and onPostExecute picks the
     * value's shape by SDK level.
     */
    private ValueCallback mUploadMessage = null;
    /**
     * Request code that onActivityResult matches to recognise picker results.
     */
    private static final int FILECHOOSER_RESULTCODE = 2;
    //上传图片
    public class XHSWebChromeClient extends WebChromeClient {

        //js·回调Android·选择文件操作

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = uploadMsg;
            Intent i = new Intent(mContext, PhotoPickerActivity.class);
            i.putExtra("is_multi_select", false);
            startActivityForResult(i, FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = uploadMsg;
            Intent i = new Intent(mContext, PhotoPickerActivity.class);
            i.putExtra("is_multi_select", false);
            startActivityForResult(i, FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = uploadMsg;
            Intent i = new Intent(mContext, PhotoPickerActivity.class);
            i.putExtra("is_multi_select", false);
            startActivityForResult(i, FILECHOOSER_RESULTCODE);
        }

        //For Android API >= 21
        @Override
        @SuppressLint("NewApi")
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = filePathCallback;
            Intent i = new Intent(mContext, PhotoPickerActivity.class);
            i.putExtra("is_multi_select", false);
            startActivityForResult(i, FILECHOOSER_RESULTCODE);
            // Returning true tells the WebView that the callback will be answered later, so the
            // result path must invoke it once and then clear it.
            return true;
        }


        /**
         * 处理Alert事件
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true takes over the alert; the page waits until result.confirm() runs from
            // the dialog button.
            DialogUtil.tishiDialog(mContext, message, false, new TishiDialogInterface() {
                @Override
                public void onTishiDialogClicked(DialogInterface dialogInterface, int i) {
                    result.confirm();
                }
            });
            return true;
        }

        /**
         * 处理confirm事件
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // The yes and no buttons map to the page's confirm() returning true or false.
            DialogUtil.choiceTishiDialog(mContext, message, false, new ChoiceDialogInterface() {
                @Override
                public void onChoiceDialogYes(DialogInterface dialogInterface, int i) {
                    result.confirm();
                }

                @Override
                public void onChoiceDialogNo(DialogInterface dialogInterface, int i) {
                    result.cancel();
                }
            });

            return true;
        }

        /**
         * 处理prompt事件
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {

            // This one inflated view is given to the dialog and also read by the positive
            // listener, so the listener gets the text typed into the field that is shown.
            final View v = View.inflate(mContext, R.layout.prompt_dialog, null);

            ((TextView) v.findViewById(R.id.prompt_message_text)).setText(message);
            ((EditText) v.findViewById(R.id.prompt_input_field)).setText(defaultValue);
            MyDialog dialog = new MyDialog(mContext, message, "提示", "确定", "取消", false);
            dialog.setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
                @Override
                public void dialogPositiveListener(View customView, DialogInterface dialogInterface, int which) {
                    String value = ((EditText) v.findViewById(R.id.prompt_input_field)).getText().toString();
                    result.confirm(value);
                }

                @Override
                public void dialogNegativeListener(View customView, DialogInterface dialogInterface, int which) {
                    result.cancel();
                }
            });
            dialog.setDialogView(v);
            dialog.showDialog();

            return true;
        }
    }

    private CompressAnyscTask compressAnyscTask = null;
    private String photoUrl;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data means the picker closed without a choice. The pending callback is answered
        // with null and cleared so the page can ask again.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (data == null) {
                if (mUploadMessage != null) mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }
            // The picker returns one path under "default_select", wrapped in a list as the
            // compression task's input.
            ArrayList<String> list = new ArrayList<String>();
            list.add(data.getStringExtra("default_select"));
            // A still-running compression is cancelled, and a cancelled AsyncTask skips
            // onPostExecute, so only the newest selection reaches the callback.
            if(compressAnyscTask!=null && compressAnyscTask.getStatus() == AsyncTask.Status.RUNNING){
                compressAnyscTask.cancel(true);
                compressAnyscTask = null;
            }
            compressAnyscTask = new CompressAnyscTask();
            compressAnyscTask.execute(list);
        }
    }

    /**
     * 描述：压缩图片异步任务
     */

    class CompressAnyscTask extends AsyncTask<ArrayList<String>, List<String>, List<String>> {
        @Override
        protected void onPreExecute() {
            showProgress("图片压缩中",false);
        }
        @Override
        protected List<String> doInBackground(ArrayList<String>... params) {
            // Runs off the main thread; params[0] is the single list passed to execute.
            List<String> newPaths = ImageUtil.compressImage(mContext,params[0]);
            return newPaths;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            cancleProgress();
            if(result.size()>0){
                // The last compressed path is used; with the one-element list from
                // onActivityResult, it is the only one.
                photoUrl = result.get(result.size() - 1);
                if (mUploadMessage != null) {
                    Uri photoUri = Uri.parse(photoUrl);
                    // Each failed conversion step answers null and clears the callback, so the
                    // page is not left waiting for a file.
                    if (photoUri == null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                        return;
                    }
                    String path = FileUtil.getPath(mContext, photoUri);
                    if (TextUtils.isEmpty(path)) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                        return;
                    }
                    Uri uri = Uri.fromFile(new File(path));
                    //5.0
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mUploadMessage.onReceiveValue(new Uri[]{uri});
                    } else {
                        mUploadMessage.onReceiveValue(uri);
                    }

                    mUploadMessage = null;
                }
            }
        }
    }

}
