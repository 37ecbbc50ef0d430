/*
 * Runs one Activity under Robolectric and reports what it shows. launch points the API at a
 * backend, resolves the Activity class from a property, fills the intent with string extras and
 * starts the Activity. It then idles the main looper for a set number of seconds, draws the decor
 * view into a PNG and prints the visible texts. Finally it prints the next Activity that was
 * started, if there is one.
 */
package ru.talneren.superdom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import ru.talneren.superdom.data.api.API;

/**
 * The host's part of a start (not a test; run by start.sh): points the API setting at the stub
 * backend, starts an Activity with string extras, runs the main looper, writes a PNG of the window
 * and prints the texts it shows. System properties: launch.api, launch.activity, launch.extras
 * (k=v;k2=v2), launch.png, launch.seconds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // The default is a local backend used when launch.api is not given.
        API.setBaseUrl(System.getProperty("launch.api", "http://127.0.0.1:8765/"));
        String name = System.getProperty("launch.activity", "WelcomeActivity");
        // A bare class name is looked up in the app's activity package, so "WelcomeActivity"
        // becomes its full name there.
        if (!name.contains(".")) name = "ru.talneren.superdom.presentation.activity." + name;
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        // For example, "id=5;mode=edit" puts two string extras; "a=b=c" gives key a with value
        // "b=c", and pairs without "=" or starting with it are skipped.
        for (String pair : System.getProperty("launch.extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
        // launch.seconds defaults to 4, so the loop runs about 4000 ms.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("launch.seconds", 4);
        while (System.currentTimeMillis() < end) {
            // idle runs the tasks posted so far, and the sleep gives background work time to post
            // its results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        // At least 1×1, because a bitmap cannot be made with zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("launch.png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (screenshot: " + png + ")");
        printTexts(root);
        // Prints the started Activity's class and extras when the Activity under test started
        // another.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) System.out.println("== it started " + next.getComponent().getClassName() + " " + next.getExtras());
    }

    private static void printTexts(View view) {
        // A hidden view, INVISIBLE or GONE, is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only non-empty texts are printed, in depth-first layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
