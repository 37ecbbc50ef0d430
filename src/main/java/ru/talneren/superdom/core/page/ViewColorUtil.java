package ru.talneren.superdom.core.page;

import android.content.res.ColorStateList;
import android.widget.EditText;

import androidx.core.view.ViewCompat;

/** Tints a field's underline with the app's primary colour. */
public class ViewColorUtil {
    public static void color(EditText editText) {
        ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(ThemeColorUtil.getPrimaryColor()));
    }
}
