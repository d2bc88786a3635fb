/*
 * Builds and shows an AlertDialog from fixed title, message and button texts. The listener is set
 * through setOnDiaLogListener, which returns this for chaining, and a custom view can be set as
 * well. showDialog reads both, so they must be set before it is called. Each button click goes to
 * the listener together with the custom view, which is null when none was set.
 */
package com.alleto.tingliyuyan.View.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.alleto.tingliyuyan.config.NewHYConfig;

/**
 * Describe:
 * <p/>
 * 通用对话框：标题、内容（或自定义布局）、确定和取消按钮
 */

public class MyDialog {

    private final Context context;
    private final String message;
    private final String title;
    private final String positiveText;
    private final String negativeText;
    private final boolean cancelable;
    /**
     * When set, this view is shown in place of the message and passed back to both button
     * callbacks.
     */
    private View customView;
    private OnDialogListenerPN listener;

    public MyDialog(Context context, String message, String title, String positiveText, String negativeText, boolean cancelable) {
        this.context = context;
        this.message = message;
        this.title = title;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.cancelable = cancelable;
    }

    /**
     * Returns this, so the dialog can be built, given a listener and shown in one chain.
     */
    public MyDialog setOnDiaLogListener(OnDialogListenerPN listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 以自定义布局代替内容文字
     */
    public void setDialogView(View view) {
        customView = view;
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener a click just closes the dialog.
                        if (listener != null) {
                            listener.dialogPositiveListener(customView, dialog, which);
                        }
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.dialogNegativeListener(customView, dialog, which);
                        }
                    }
                });
        // The custom view and the message exclude each other; the message is ignored when a view
        // is set.
        if (customView != null) {
            builder.setView(customView);
        } else {
            builder.setMessage(message);
        }
        AlertDialog dialog = builder.create();
        // Cancelling by a touch outside follows the app-wide NewHYConfig.IS_OUT_CANCEL rather than
        // the constructor's cancelable argument.
        dialog.setCanceledOnTouchOutside(NewHYConfig.IS_OUT_CANCEL);
        dialog.show();
    }

    /**
     * Both callbacks receive the custom view, the dialog and the which value of the button
     * pressed.
     */
    public interface OnDialogListenerPN {
        void dialogPositiveListener(View customView, DialogInterface dialogInterface, int which);

        void dialogNegativeListener(View customView, DialogInterface dialogInterface, int which);
    }
}
