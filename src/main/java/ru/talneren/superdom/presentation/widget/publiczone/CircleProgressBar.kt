/*
 * A custom View that draws itself in onDraw from two properties; setting progress or color redraws
 * it.
 */
package ru.talneren.superdom.presentation.widget.publiczone

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring: a faint full circle and over it the progress (0..100) as an arc from the top, clockwise, in [color]. */
class CircleProgressBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val stroke = 6 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
    }
    private val bounds = RectF()

    var progress = 0
        set(value) {
            // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    /**
     * The default 0 is a fully transparent colour, so no arc shows until a colour is set.
     */
    var color = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        // Inset by half the stroke width so the stroke is not clipped at the view's edges.
        bounds.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        // A translucent grey for the full-circle track.
        paint.color = 0x33808080
        canvas.drawOval(bounds, paint)
        paint.color = color
        // -90° starts the arc at the top; 3.6° per percent, so 25 sweeps 90°, a quarter of the
        // ring.
        canvas.drawArc(bounds, -90f, progress * 3.6f, false, paint)
    }
}
