/*
 * Builds Cicerone navigation targets for the public zone: two fragment screens whose fragments
 * come from creator objects, and an activity screen that opens ProjectObjectsActivity with the
 * query and sorts packed into its intent.
 */
package ru.talneren.superdom.presentation.screens.public_zone

import android.content.Intent
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.talneren.superdom.data.http.model.response.item.ModalFilterItem
import ru.talneren.superdom.domain.model.public_zone.filter.SelectFilterModel
import ru.talneren.superdom.presentation.activity.ProjectObjectsActivity

object PZScreens {
    fun Filters(region: String? = null, typeQuery: String? = null, requestQuery: HashMap<String, Any>? = null) =
        FragmentScreen(fragmentCreator = FiltersCreator(region, typeQuery, requestQuery))
    /**
     * With clearContainer set to false, Cicerone adds the detail fragment over the current one
     * instead of replacing the container's contents.
     */
    fun DetailSelectFilters(filter: SelectFilterModel) =
        FragmentScreen(clearContainer = false, fragmentCreator = DetailSelectFiltersCreator(filter))
    /**
     * The intent always sets is_new_filter_open to true, alongside the query string and the sort
     * list.
     */
    fun OfferList(query: String, sorts: ArrayList<ModalFilterItem>?) =
        ActivityScreen { context ->
            Intent(context, ProjectObjectsActivity::class.java)
                .putExtra("is_new_filter_open", true)
                .putExtra("query", query)
                .putExtra("sorts", sorts)
        }
}
