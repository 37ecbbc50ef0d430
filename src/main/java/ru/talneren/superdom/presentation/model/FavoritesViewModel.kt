package ru.talneren.superdom.presentation.model

import ru.talneren.superdom.data.http.model.response.item.DataPlaceholder
import ru.talneren.superdom.data.http.model.response.item.ProjectObjectItem

/** The favourites as shown: the offers and what to say when there are none. */
class FavoritesViewModel(val placeholder: DataPlaceholder, val objectItems: MutableList<ProjectObjectItem>)
