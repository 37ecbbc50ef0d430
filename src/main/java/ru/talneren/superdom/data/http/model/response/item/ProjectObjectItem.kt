package ru.talneren.superdom.data.http.model.response.item

/** An offer: a flat or other premises of a building project, price in roubles. */
data class ProjectObjectItem(
    val id: Int = 0,
    val buildingProjectId: Int = 0,
    val projectTitle: String? = null,
    val title: String? = null,
    val price: Long = 0,
    val description: String? = null,
    val isFavorite: Boolean = false
)
