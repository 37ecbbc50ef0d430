/*
 * Clears decorations by removing index 0 until the count reaches zero.
 */
package ru.talneren.superdom.core.utils.extensions

import androidx.recyclerview.widget.RecyclerView

/** Removes all item decorations. */
fun RecyclerView.removeItemDecorations() {
    while (itemDecorationCount > 0) removeItemDecorationAt(0)
}
