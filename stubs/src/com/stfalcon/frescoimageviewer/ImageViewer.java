/*
 * Builds a full-screen dialog whose single ImageView loads, through Picasso, the formatter's text
 * for the first entry of the list and closes when tapped; the formatter defaults to
 * String.valueOf. An empty list throws IndexOutOfBoundsException in show().
 */
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/** Stand-in for stfalcon's FrescoImageViewer (not on Maven Central): a full-screen dialog with the first image (Picasso). */
public class ImageViewer {
    public interface Formatter<T> {
        String format(T t);
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private Formatter<T> formatter = t -> String.valueOf(t);

        public Builder(Context context, List<T> images) {
            this.context = context;
            this.images = images;
        }

        public Builder<T> setFormatter(Formatter<T> formatter) {
            this.formatter = formatter;
            return this;
        }

        public Dialog show() {
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            ImageView image = new ImageView(context);
            image.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(image);
            Picasso.with(context).load(formatter.format(images.get(0))).into(image);
            dialog.show();
            return dialog;
        }
    }
}
