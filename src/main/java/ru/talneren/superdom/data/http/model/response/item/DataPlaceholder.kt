/*
 * Three optional texts, emoji, title and description, each null by default.
 */
package ru.talneren.superdom.data.http.model.response.item

data class DataPlaceholder(
    val emoji: String? = null,
    val title: String? = null,
    val description: String? = null
)
