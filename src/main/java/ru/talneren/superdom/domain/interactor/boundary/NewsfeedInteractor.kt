/*
 * Declares newsfeed requests that return Unit: filters, badges, paged feeds and mark-all-read.
 */
package ru.talneren.superdom.domain.interactor.boundary

import ru.talneren.superdom.domain.interactor.base.BaseInteractorProtocol

interface NewsfeedInteractor : BaseInteractorProtocol {

    fun loadGeneralFilters(generalFromRow: Int)

    fun loadBadges()

    fun loadGeneralNewsFeed(generalFromRow: Int, newsFeedTypeId: String?, resetData: Boolean)

    fun loadServiceNewsFeed(serviceFromRow: Int, resetData: Boolean)

    /**
     * The type id is an Int here but a nullable String in loadGeneralNewsFeed.
     */
    fun makeReadAllNewsfeeds(newsfeedTypeId: Int)
}
