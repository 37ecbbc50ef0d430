/*
 * Issues the news feed requests under the newsfeed/ prefix and hands each parsed answer to one
 * NewsfeedListener callback. Every public method goes through request, which takes the listener's
 * onLoadingError as its error path. So setListener must be called with a NewsfeedListener before
 * any load, since the listener is lateinit.
 */
package ru.talneren.superdom.domain.interactor

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import ru.talneren.superdom.data.api.apiRequest
import ru.talneren.superdom.data.http.model.response.data.*
import ru.talneren.superdom.domain.interactor.boundary.NewsfeedInteractor
import ru.talneren.superdom.domain.listener.NewsfeedListener
import ru.talneren.superdom.domain.listener.base.BaseListener

/** GET/POST newsfeed/...; answers go to the NewsfeedListener. */
class NewsfeedInteractorImpl : NewsfeedInteractor {
    private lateinit var listener: NewsfeedListener

    override fun setListener(listener: BaseListener) {
        this.listener = listener as NewsfeedListener
    }

    override fun loadGeneralFilters(generalFromRow: Int) =
        request<GeneralNewsFiltersData>("GET", "general/filters?fromRow=$generalFromRow", GeneralNewsFiltersData::class.java) {
            listener.onLoadGeneralFiltersCompleteListener(it)
        }

    override fun loadBadges() =
        request<BadgesData>("GET", "badges", BadgesData::class.java) { listener.onLoadBadgesCompleteListener(it) }

    /**
     * A null type id adds nothing to the query: fromRow 20 with "3" gives
     * general?fromRow=20&newsFeedTypeId=3, and with null gives general?fromRow=20. The TypeToken
     * keeps the nested generic type that a class literal would erase, and resetData only travels
     * through to the listener.
     */
    override fun loadGeneralNewsFeed(generalFromRow: Int, newsFeedTypeId: String?, resetData: Boolean) =
        request<NewsFeedData<GeneralNewsFeedItemData>>("GET",
            "general?fromRow=$generalFromRow" + newsFeedTypeId?.let { "&newsFeedTypeId=$it" }.orEmpty(),
            object : TypeToken<NewsFeedData<GeneralNewsFeedItemData>>() {}.type) {
            listener.onLoadGeneralNewsFeedCompleteListener(it, resetData)
        }

    override fun loadServiceNewsFeed(serviceFromRow: Int, resetData: Boolean) =
        request<NewsFeedData<ServiceNewsFeedItemData>>("GET", "service?fromRow=$serviceFromRow",
            object : TypeToken<NewsFeedData<ServiceNewsFeedItemData>>() {}.type) {
            listener.onLoadServiceNewsFeedCompleteListener(it, resetData)
        }

    /**
     * The answer type is Any and the callback drops it, so the listener only learns that the call
     * completed.
     */
    override fun makeReadAllNewsfeeds(newsfeedTypeId: Int) =
        request<Any>("POST", "read-all?newsFeedTypeId=$newsfeedTypeId", Any::class.java) {
            listener.onLoadReadAllNewsfeedsCompleteListener()
        }

    /** data to onData; a failure to onLoadingError. */
    private fun <T> request(method: String, path: String, type: Type, onData: (T) -> Unit) =
        apiRequest(method, "newsfeed/$path", type, listener::onLoadingError, onSuccess = onData)
}
