/*
 * Declares callbacks for the filter screen: the loaded form, the values for one select by id, a
 * filter type, update results and errors.
 */
package ru.talneren.superdom.domain.listener

import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

import ru.talneren.superdom.domain.listener.base.BaseListener
import ru.talneren.superdom.domain.model.public_zone.FilterModel
import ru.talneren.superdom.domain.model.public_zone.FilterTypeModel
import ru.talneren.superdom.domain.model.public_zone.filter.SelectValueModel

interface PZFiltersListener : BaseListener {
    fun onLoadFiltersSuccess(filters: FilterModel)
    fun onLoadValueSourceSuccess(id: Int, values: ArrayList<SelectValueModel>)
    fun onLoadFilterTypeSuccess(filter: FilterTypeModel)
    /**
     * Receives an RxJava PublishSubject of Int rather than a finished result.
     */
    fun onUpdateFilter(updateFilterSubj: PublishSubject<Int>)
    fun onUpdateFilterSuccess(resultCountTitle: String, filterQuery: String, buttonIsActive: Boolean)
    fun onUpdateError(title: String, message: String)
}
