/*
 * Shows a web app inside a fragment: it loads a fixed start page in a WebView with JavaScript, DOM
 * storage and an app cache enabled, and picks the cache mode from connectivity at setup time. A
 * WebViewClient shows a progress dialog while pages load, keeps every link inside the WebView, and
 * clears back history whenever one of five entry pages finishes. A WebChromeClient replaces
 * JavaScript alert, confirm and prompt with app dialogs, and sends page file-upload requests to a
 * single-select photo picker started from the host activity. The pending upload callback is kept
 * in mUploadMessage until the host activity passes the picker result to onMyActivityResult, which
 * compresses the image on an AsyncTask and then hands a file Uri back to the page.
 */
package com.alleto.tingliyuyan.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import com.alleto.tingliyuyan.Activity.HomeFragActivity;
import com.alleto.tingliyuyan.BaseFragment;
import com.alleto.tingliyuyan.R;
import com.alleto.tingliyuyan.Utils.ActiUtil;
import com.alleto.tingliyuyan.Utils.DialogUtil;
import com.alleto.tingliyuyan.Utils.FileUtil;
import com.alleto.tingliyuyan.Utils.ImageUtil;
import com.alleto.tingliyuyan.Utils.NetUtil;
import com.alleto.tingliyuyan.Utils.NewLogUtil;
import com.alleto.tingliyuyan.Utils.ToastUtils;
import com.alleto.tingliyuyan.Utils.interfaces.ChoiceDialogInterface;
import com.alleto.tingliyuyan.Utils.interfaces.TishiDialogInterface;
import com.alleto.tingliyuyan.View.Dialog.MyDialog;
import com.alleto.tingliyuyan.View.PhotoSelect.PhotoPickerActivity;
import com.alleto.tingliyuyan.View.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublicFragment extends BaseFragment implements View.OnClickListener {
    private TitleView title;
    /**
     * Start page, loaded once in onCreate; it is also the first of the five entry pages whose
     * history is cleared in onPageFinished.
     */
    private String url = "http://203.0.113.10/m/cms/index";
    private WebView wb_show;
    private WebSettings webSettings;
    /**
     * One request code shared by all four chooser entry points and matched in onMyActivityResult.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Left raw because it holds either a ValueCallback<Uri> from the older openFileChooser
     * variants or a ValueCallback<Uri[]> from onShowFileChooser. onPostExecute picks the value
     * type by SDK level, and each delivery path sets the field back to null so the page gets at
     * most one answer.
     */
    private ValueCallback mUploadMessage = null;
    /**
     * The compression task most recently started; a still-running one is cancelled before a new
     * one starts.
     */
    private CompressAnyscTask compressAnyscTask = null;
    private String photoUrl;
    private String nowHtml;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_public);
        super.onCreate(savedInstanceState);
        //根据URL绑定到webView对象
        initWebView();
        // The permission request is not awaited; the page loads whether or not it is granted.
        requestStoragePermission();
        try {
            wb_show.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        webSettings = wb_show.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);//页面内置缩放按钮
        webSettings
                .setJavaScriptCanOpenWindowsAutomatically(true);  //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);

        // 1024 * 1024 * 8 = 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);//设置缓冲大小，我设的是8M
        String appCachePath = this.mContext.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Connectivity is checked only here, so the cache mode chosen at creation stays in force
        // even if the network later changes.
        if (NetUtil.testConnectivityManager(getActivity().getApplication())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//根据cache-control决定是否从网络上取数据。
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//没网，则从本地获取，即离线加载
        }
        /**
         * 加载内容页面，先显示进度条。
         */
        wb_show.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The progress dialog is shown only while the host activity is in the foreground,
                // identified by the package name plus "." plus its local class name; the cast
                // requires mContext to be an Activity.
                if (ActiUtil.isForeground(mContext, mContext.getPackageName() + "." + ((Activity) mContext).getLocalClassName())) {
                    showProgress("正在获取数据", false);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {//某个页面加载完成。
                // The title's back control is turned on once history exists; nothing here turns it
                // off again.
                if (wb_show.canGoBack()) {
                    title.setTv_back(true);
                }

                cancleProgress();
                //加载页面结束时，如果页面就是主页面，那么直接删除记录，防止重复加载。
                if (("http://203.0.113.10/m/cms/index".equals(url)) || "http://203.0.113.10/m/yy/index".equals(url) || "http://203.0.113.10/m/zx/index".equals(url) ||
                        "http://203.0.113.10/m/bm/index".equals(url) || "http://203.0.113.10/m/my/index".equals(url)) {
                    // After this, canBack returns false on an entry page, so back navigation from
                    // the host cannot step into pages of an earlier section.
                    wb_show.clearHistory();
                }
                NewLogUtil.d("url==", url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL ourselves keeps every navigation in this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Dismisses the progress dialog so a failed load does not leave the screen
                // blocked, then tells the user.
                cancleProgress();
                ToastUtils.showShortToast(mContext, "网络获取数据失败，请稍后重试");
            }
        });
        wb_show.setWebChromeClient(new XHSWebChromeClient());
    }


    @Override
    public void onStop() {
        super.onStop();
        // Pauses page scripts while the fragment is not visible; onResume turns them back on.
        webSettings.setJavaScriptEnabled(false);//停止时关闭js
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
        }, null);
    }

    @Override
    public void onDestroy() {
        if (wb_show != null) {
            // Loading an empty document first stops the current page before the view is detached
            // and destroyed, and the field is nulled so the null check skips a second teardown.
            wb_show.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wb_show.clearHistory();
            ((ViewGroup) wb_show.getParent()).removeView(wb_show);
            wb_show.destroy();
            wb_show = null;
        }
        super.onDestroy();
    }

    /**
     * 是否还可返回
     */
    public boolean canBack() {
        // Called by the host for back handling; like goBack, it requires onDestroy not to have run
        // yet, since wb_show is then null.
        return wb_show.canGoBack();
    }

    /**
     * 返回上一页
     */
    public void goBack() {
        wb_show.goBack();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * intent回调
     * @param requestCode	请求的code
     * @param resultCode        结果的code
     * @param data              返回的意图
     */
    public void onMyActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called by the host activity, because the picker is started from the activity and
        // its result arrives there rather than in this fragment.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FILECHOOSER_RESULTCODE://本界面的回调。
                // No data is treated as a cancelled pick: the page's callback gets null so it can
                // ask again. resultCode is not checked.
                if (data == null) {
                    if (mUploadMessage != null) mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                    break;
                }
                ArrayList<String> list = new ArrayList<>();
                // The picker runs in single-select mode, so only the "default_select" path is
                // read, wrapped in a one-item list for the task.
                list.add(data.getStringExtra("default_select"));
                //开始压缩，压缩完毕之后赋值过去。
                if (compressAnyscTask != null && compressAnyscTask.getStatus() == AsyncTask.Status.RUNNING) {
                    // Cancelling the older task means its onPostExecute does not run, so only the
                    // newest selection reaches the page.
                    compressAnyscTask.cancel(true);
                    compressAnyscTask = null;
                }
                compressAnyscTask = new CompressAnyscTask();
                compressAnyscTask.execute(list);
                break;
            default:
                break;
        }
    }

    /**
     * 开启的线程来压缩图片。
     */
    class CompressAnyscTask extends AsyncTask<ArrayList<String>, List<String>, List<String>> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, blocking the screen while the image is
            // compressed.
            showProgress("图片压缩中", false);
        }

        @Override
        protected List<String> doInBackground(ArrayList<String>... arrayLists) {
            // Only the first list passed to execute is used.
            List<String> newPaths = ImageUtil.compressImage(mContext, arrayLists[0]);
            return newPaths;
        }

        @Override
        protected void onPostExecute(List<String> newPaths) {
            cancleProgress();
            // Nothing is delivered when the list is empty; otherwise the last path returned is
            // taken as the upload.
            if (newPaths.size() > 0) {//压缩成功过去。
                photoUrl = newPaths.get(newPaths.size() - 1);
                if (mUploadMessage != null) {
                    Uri result = Uri.parse(photoUrl);
                    if (result == null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    } else {
                        // The parsed Uri is resolved to a filesystem path; an empty result answers
                        // the page with null rather than leaving it waiting.
                        String path = FileUtil.getPath(mContext, result);
                        if (TextUtils.isEmpty(path)) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        } else {
                            Uri uri = Uri.fromFile(new File(path));
                            // Lollipop and later reach here through onShowFileChooser, which
                            // expects a Uri array; older versions use openFileChooser, which
                            // expects a single Uri.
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

    }

    public class XHSWebChromeClient extends WebChromeClient {
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            if (mUploadMessage != null) mUploadMessage.onReceiveValue(null);
            mUploadMessage = uploadMsg;
            Intent i = new Intent(mContext, PhotoPickerActivity.class);
            i.putExtra("is_multi_select", false);
            ((HomeFragActivity) getActivity()).setNowFragment(1);
            getActivity().startActivityForResult(i, FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            if (mUploadMessage != null) mUploadMessage.onReceiveValue(null);
            mUploadMessage = uploadMsg;
            Intent i = new Intent(mContext, PhotoPickerActivity.class);
            i.putExtra("is_multi_select", false);
            ((HomeFragActivity) getActivity()).setNowFragment(1);
            getActivity().startActivityForResult(i, FILECHOOSER_RESULTCODE);


        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (mUploadMessage != null) mUploadMessage.onReceiveValue(null);
            mUploadMessage = uploadMsg;
            Intent i = new Intent(mContext, PhotoPickerActivity.class);
            i.putExtra("is_multi_select", false);
            ((HomeFragActivity) getActivity()).setNowFragment(1);
            getActivity().startActivityForResult(i, FILECHOOSER_RESULTCODE);
        }

        @SuppressLint("NewApi")
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (mUploadMessage != null) mUploadMessage.onReceiveValue(null);
            mUploadMessage = filePathCallback;
            Intent i = new Intent(mContext, PhotoPickerActivity.class);
            i.putExtra("is_multi_select", false);
            ((HomeFragActivity) getActivity()).setNowFragment(1);
            getActivity().startActivityForResult(i, FILECHOOSER_RESULTCODE);
            // Returning true tells the WebView the app owns this request and will answer
            // filePathCallback later.
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The page's script waits until the dialog button calls confirm; returning true stops
            // the WebView from showing its own alert.
            DialogUtil.tishiDialog(mContext, message, false, new TishiDialogInterface() {
                @Override
                public void onTishiDialogClicked(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            return true;
        }

        //弹出带有选择项的框
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // Maps the dialog's yes and no buttons to confirm and cancel, which the page receives
            // as true and false.
            DialogUtil.choiceTishiDialog(mContext, message, false, new ChoiceDialogInterface() {
                @Override
                public void onChoiceDialogYes(DialogInterface dialog, int which) {
                    result.confirm();
                }

                @Override
                public void onChoiceDialogNo(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            return true;
        }

        /**
         * 这个方法是js的prompt方法，可以用来接受js传递的值
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            // The custom view shows the message and is pre-filled with the page's default value.
            // On confirm, the text is read back from this same view and returned to the page as
            // the prompt's value.
            View v = View.inflate(mContext, R.layout.prompt_dialog, null);

            TextView textView = (TextView) v.findViewById(R.id.prompt_message_text);
            textView.setText(message);

            EditText editText = (EditText) v.findViewById(R.id.prompt_input_field);
            editText.setText(defaultValue);

            //对这个dialog进行操作。
            MyDialog dialog = new MyDialog(mContext, message, "提示", "确定", "取消", false).setOnDiaLogListener
                    (new MyDialog.OnDialogListenerPN() {
                        @Override
                        public void dialogPositiveListener(View customView, DialogInterface dialog, int which) {
                            String value = ((EditText) v.findViewById(R.id.prompt_input_field)).getText().toString();
                            result.confirm(value);
                        }

                        @Override
                        public void dialogNegativeListener(View customView, DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
            // The inflated view is attached before showing, so the dialog displays the input field
            // the positive listener reads.
            dialog.setDialogView(v);
            dialog.showDialog();
            return true;
        }

    }

    /**
     * On Android M and later, if any of storage write, storage read or camera is missing, all
     * three are requested together; this class does not react to the grant result.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mContext, Manifest
                    .permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                        .READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 129);

            }
        }
    }

}
