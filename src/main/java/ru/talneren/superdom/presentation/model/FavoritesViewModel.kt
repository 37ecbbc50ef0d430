/*
 * Pairs the favourites placeholder with the mutable item list, which the presenter passes straight
 * through.
 */
package ru.talneren.superdom.presentation.model

import ru.talneren.superdom.data.http.model.response.item.DataPlaceholder
import ru.talneren.superdom.data.http.model.response.item.ProjectObjectItem

class FavoritesViewModel(val placeholder: DataPlaceholder, val objectItems: MutableList<ProjectObjectItem>)
