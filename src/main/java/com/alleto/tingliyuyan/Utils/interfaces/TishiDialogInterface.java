/*
 * Callback for the single confirm button of the notice dialog.
 */
package com.alleto.tingliyuyan.Utils.interfaces;

import android.content.DialogInterface;

/**
 * 提示框确定按钮的回调
 */
public interface TishiDialogInterface {
    void onTishiDialogClicked(DialogInterface dialogInterface, int i);
}
