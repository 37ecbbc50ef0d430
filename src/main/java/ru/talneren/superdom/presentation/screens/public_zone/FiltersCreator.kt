/*
 * Cicerone creators for the filter screens: each one ignores the FragmentFactory passed in and
 * calls the fragment's constructor directly with the arguments it stored.
 */
package ru.talneren.superdom.presentation.screens.public_zone

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import ru.talneren.superdom.domain.model.public_zone.filter.SelectFilterModel
import ru.talneren.superdom.presentation.fragment.publiczone.DetailSelectFiltersFragment
import ru.talneren.superdom.presentation.fragment.publiczone.FiltersFragment

class FiltersCreator(private val region: String?, private val typeQuery: String?, private val requestQuery: HashMap<String, Any>?) :
    Creator<FragmentFactory, Fragment> {
    override fun create(argument: FragmentFactory): Fragment = FiltersFragment(region, typeQuery, requestQuery)
}

/**
 * The selected filter model is handed straight to the detail fragment.
 */
class DetailSelectFiltersCreator(private val filter: SelectFilterModel) : Creator<FragmentFactory, Fragment> {
    override fun create(argument: FragmentFactory): Fragment = DetailSelectFiltersFragment(filter)
}
