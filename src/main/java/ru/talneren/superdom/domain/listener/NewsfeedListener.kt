/*
 * Declares callbacks for newsfeed results: filters, badges, typed pages of the general and service
 * feeds, and a mark-all-read completion that carries no data.
 */
package ru.talneren.superdom.domain.listener

import ru.talneren.superdom.data.http.model.response.data.BadgesData
import ru.talneren.superdom.data.http.model.response.data.GeneralNewsFeedItemData
import ru.talneren.superdom.data.http.model.response.data.GeneralNewsFiltersData
import ru.talneren.superdom.data.http.model.response.data.NewsFeedData
import ru.talneren.superdom.data.http.model.response.data.ServiceNewsFeedItemData
import ru.talneren.superdom.domain.listener.base.BaseListener

interface NewsfeedListener : BaseListener {

    fun onLoadGeneralFiltersCompleteListener(result: GeneralNewsFiltersData)

    fun onLoadBadgesCompleteListener(result: BadgesData)

    /**
     * Carries the same resetData flag name as NewsfeedInteractor.loadGeneralNewsFeed, next to a
     * page typed to general items.
     */
    fun onLoadGeneralNewsFeedCompleteListener(result: NewsFeedData<GeneralNewsFeedItemData>, resetData: Boolean)

    fun onLoadServiceNewsFeedCompleteListener(result: NewsFeedData<ServiceNewsFeedItemData>, resetData: Boolean)

    fun onLoadReadAllNewsfeedsCompleteListener()

}
