/*
 * Runs on each scroll of the content layout, measures how much content is still below the visible
 * area, and asks the fragment's presenter for another page when close to the end.
 */
package ru.talneren.superdom.presentation.fragment.main

import android.view.View
import android.view.ViewTreeObserver
import ru.talneren.superdom.core.page.ScreenUtil
import ru.talneren.superdom.databinding.FragmentNewsfeedBinding

/** Next page at 200 dp from the end; showContent hides the loader. */
class NewsfeedFragmentScrollListener(
    private val binding: FragmentNewsfeedBinding,
    private val fragment: NewsfeedFragment
) : ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        val content = binding.contentLayout
        // Example: a child bottom of 3000 px, scrollY 2000 and height 800 leave 200 px below the
        // view.
        val left = content.getChildAt(0).bottom - content.scrollY - content.height
        // The loader is shown only when loadNextPage reports that a load started.
        if (left <= ScreenUtil.toDP(200) && fragment.presenter.loadNextPage()) {
            binding.newPageLoading.visibility = View.VISIBLE
        }
    }
}
