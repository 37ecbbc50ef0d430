/*
 * Holds a building's construction progress as Gson maps it from JSON and turns it into display
 * values: a percent label, and an Android color int picked from the color name.
 */
package ru.talneren.superdom.data.http.model.response.data

import android.graphics.Color
import com.google.gson.annotations.SerializedName

data class BuildingProgressData (
    @SerializedName("constructionProgressColor") private val constructionProgressColor: String,
    @SerializedName("release") val release: String,
    @SerializedName("constructionProgress") val constructionProgress : Int
) {
    /**
     * For example, a constructionProgress of 45 gives the text "45%".
     */
    fun getConstructionProgressText(): String = "$constructionProgress%"

    // Unknown color names fall back to white
    fun getColor(): Int {
        return when(constructionProgressColor) {
            "red" -> Color.parseColor("#FF3B30")
            "yellow" -> Color.parseColor("#FFCC00")
            "green" -> Color.parseColor("#34C759")
            "grey" -> Color.parseColor("#808080")
            "orange" -> Color.parseColor("#FF9500")
            else -> Color.parseColor("#ffffff")
        }
    }
}
