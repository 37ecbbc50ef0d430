/*
 * Two small newsfeed widgets: an image that fades in over 400 ms when startAnimation is called,
 * and a button that disables itself on each click until dismissProgress enables it again.
 */
package ru.talneren.superdom.presentation.widget.global

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView

class NewsfeedErrorView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    /**
     * A no-argument overload that fades the image from fully transparent to opaque.
     */
    fun startAnimation() = startAnimation(AlphaAnimation(0f, 1f).apply { duration = 400 })
}

/** Off from the tap to dismissProgress. */
class NewsfeedUpdateButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    override fun performClick(): Boolean {
        // Disabled before super runs the click listener, so further taps are ignored until
        // dismissProgress is called.
        isEnabled = false
        return super.performClick()
    }

    fun dismissProgress() {
        isEnabled = true
    }
}
