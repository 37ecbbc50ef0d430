/*
 * Plays an anim resource on views and reports when each run ends. startForView loads a fresh
 * Animation for every call and wraps the optional listener in the framework's three-method
 * listener, forwarding only the end event. The listener field is read when a run ends, so it can
 * be set or replaced after startForView.
 */
package ru.talneren.superdom.core.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/** A view animation from an anim resource; the listener runs when it ends on each view. */
public class SimpleAnimation {
    private final Context context;
    private final int animRes;
    private AnimationListener listener;

    public SimpleAnimation(Context context, int animRes) {
        this.context = context;
        this.animRes = animRes;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void startForView(View view) {
        // A new Animation per call, so each view gets its own instance and its own end callback.
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With no listener set, the end passes silently.
                if (listener != null) listener.onAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    public interface AnimationListener {
        void onAnimationEnd();
    }
}
