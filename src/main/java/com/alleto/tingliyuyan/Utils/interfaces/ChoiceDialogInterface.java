/*
 * Callback pair for the choice dialog, one method per button, each given the dialog and the
 * button's which value.
 */
package com.alleto.tingliyuyan.Utils.interfaces;

import android.content.DialogInterface;

/**
 * 选择框确定、取消按钮的回调
 */
public interface ChoiceDialogInterface {
    void onChoiceDialogYes(DialogInterface dialogInterface, int i);

    void onChoiceDialogNo(DialogInterface dialogInterface, int i);
}
