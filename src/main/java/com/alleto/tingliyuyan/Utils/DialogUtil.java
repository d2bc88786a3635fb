/*
 * Wraps MyDialog in two ready-made prompts titled 提示. One is a notice with a single confirm
 * button; the other is a choice with confirm and cancel buttons. Each adapts MyDialog's two-button
 * listener to a narrower callback interface and shows the dialog at once.
 */
package com.alleto.tingliyuyan.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.alleto.tingliyuyan.Utils.interfaces.ChoiceDialogInterface;
import com.alleto.tingliyuyan.Utils.interfaces.TishiDialogInterface;
import com.alleto.tingliyuyan.View.Dialog.MyDialog;

public class DialogUtil {

    /**
     * 只有确定按钮的提示框
     */
    public static void tishiDialog(Context context, String message, boolean cancelable, final TishiDialogInterface tishi) {
        // Passing null as the negative text leaves the AlertDialog with only the confirm button.
        // The negative callback is still required by the interface and does nothing here.
        new MyDialog(context, message, "提示", "确定", null, cancelable).setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
            @Override
            public void dialogPositiveListener(View customView, DialogInterface dialogInterface, int which) {
                tishi.onTishiDialogClicked(dialogInterface, which);
            }

            @Override
            public void dialogNegativeListener(View customView, DialogInterface dialogInterface, int which) {
            }
        }).showDialog();
    }

    /**
     * 带确定、取消按钮的选择框
     */
    public static void choiceTishiDialog(Context context, String message, boolean cancelable, final ChoiceDialogInterface choice) {
        new MyDialog(context, message, "提示", "确定", "取消", cancelable).setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
            @Override
            public void dialogPositiveListener(View customView, DialogInterface dialogInterface, int which) {
                // Confirm goes to the yes callback and cancel to the no callback, each with the
                // dialog and the button's which value.
                choice.onChoiceDialogYes(dialogInterface, which);
            }

            @Override
            public void dialogNegativeListener(View customView, DialogInterface dialogInterface, int which) {
                choice.onChoiceDialogNo(dialogInterface, which);
            }
        }).showDialog();
    }
}
