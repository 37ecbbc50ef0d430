/*
 * Reuses the filters layout to list one select filter's values as checkboxes, each showing its
 * title and count. It takes the presenter of the FiltersFragment in the same fragment manager.
 * Each toggle writes the selection straight into the shared value object and reports the filter's
 * id, which that presenter pushes into its update stream. Apply and back both leave through the
 * app router.
 */
package ru.talneren.superdom.presentation.fragment.publiczone

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.talneren.superdom.R
import ru.talneren.superdom.core.MyApplication
import ru.talneren.superdom.domain.model.public_zone.filter.SelectFilterModel
import ru.talneren.superdom.presentation._common.BackButtonListener

/** The values of one select filter, over the filters screen, where each change recounts the offers. */
class DetailSelectFiltersFragment(private val filter: SelectFilterModel) : Fragment(R.layout.pz_fragment_filters), BackButtonListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // first() throws if no FiltersFragment is in the parent fragment manager, so this screen
        // must be shown above one.
        val filters = parentFragmentManager.fragments.filterIsInstance<FiltersFragment>().first().presenter
        view.findViewById<TextView>(R.id.pzFiltersTitle).text = filter.title
        filter.values.forEach { value ->
            view.findViewById<LinearLayout>(R.id.pzFiltersContainer).addView(CheckBox(context).apply {
                text = getString(R.string.pz_filter_value, value.title, value.count)
                isChecked = value.isSelected
                setOnCheckedChangeListener { _, checked ->
                    value.isSelected = checked
                    filters.valueChanged(filter.id)
                }
            })
        }
        view.findViewById<Button>(R.id.pzFiltersApply).apply {
            setText(R.string.pz_filters_done)
            setOnClickListener { onBackPressed() }
        }
    }

    override fun onBackPressed(): Boolean {
        MyApplication.getAppComponent().router().exit()
        return true
    }
}
