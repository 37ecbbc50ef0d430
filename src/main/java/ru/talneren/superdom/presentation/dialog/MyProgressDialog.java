package ru.talneren.superdom.presentation.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/** A modal progress dialog with a message. */
public class MyProgressDialog extends ProgressDialog {
    public MyProgressDialog(Context context) {
        super(context);
    }
}
