/*
 * Each showError call builds and shows a new AppCompat alert on the stored context, and no
 * reference to that alert is kept.
 */
package ru.talneren.superdom.presentation.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A message dialog with one button that closes it. */
public class MySimpleDialog {
    private final Context context;

    public MySimpleDialog(Context context) {
        this.context = context;
    }

    public void showError(String title, String message, String button) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(button, null).show();
    }
}
