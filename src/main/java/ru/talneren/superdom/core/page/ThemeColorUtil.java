package ru.talneren.superdom.core.page;

import androidx.core.content.ContextCompat;

import ru.talneren.superdom.R;
import ru.talneren.superdom.core.MyApplication;

public class ThemeColorUtil {
    public static int getPrimaryColor() {
        return ContextCompat.getColor(MyApplication.getInstance().getContext(), R.color.primary);
    }
}
