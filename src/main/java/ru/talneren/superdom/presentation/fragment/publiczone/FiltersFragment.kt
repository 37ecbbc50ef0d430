/*
 * Acts as the Moxy view for FiltersPresenter, which is built from the constructor arguments. It
 * renders every state into one container: a progress bar, an error text with a retry button, or
 * one tappable row per filter. The rows and the bottom button call back into the presenter. The
 * presenter sets the button's title and enabled state, and showing progress disables the button.
 */
package ru.talneren.superdom.presentation.fragment.publiczone

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.talneren.superdom.R
import ru.talneren.superdom.domain.model.public_zone.FilterForm
import ru.talneren.superdom.domain.model.public_zone.filter.SelectFilterModel
import ru.talneren.superdom.presentation._common.BackButtonListener
import ru.talneren.superdom.presentation.activity.boundary.FiltersView
import ru.talneren.superdom.presentation.presenter.FiltersPresenter

/** The offer filters: a row per filter (opening its values) and the button showing the results. */
class FiltersFragment(private val region: String? = null, private val typeQuery: String? = null, private val requestQuery: HashMap<String, Any>? = null) :
    MvpAppCompatFragment(R.layout.pz_fragment_filters), FiltersView, BackButtonListener {

    @InjectPresenter
    lateinit var presenter: FiltersPresenter

    @ProvidePresenter
    fun provide() = FiltersPresenter(region, typeQuery, requestQuery)

    /**
     * Both look up their view through requireView on each access, so they throw if used before the
     * view exists or after it is destroyed.
     */
    private val container get() = requireView().findViewById<LinearLayout>(R.id.pzFiltersContainer)
    private val applyButton get() = requireView().findViewById<Button>(R.id.pzFiltersApply)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = applyButton.setOnClickListener { presenter.apply() }

    /**
     * Empties the container first, so each state fully replaces the previous one.
     */
    private fun show(vararg views: View) {
        container.removeAllViews()
        views.forEach { container.addView(it) }
    }

    override fun showProgress() {
        show(ProgressBar(context))
        applyButton.isEnabled = false
    }

    /**
     * Null parts are dropped and the rest are joined by a newline; when both are null, the generic
     * connection error text is used.
     */
    override fun showError(title: String?, message: String?) = show(
        TextView(context).apply { text = listOfNotNull(title, message).joinToString("\n").ifEmpty { getString(R.string.connection_error) } },
        Button(context).apply {
            setText(R.string.retry)
            setOnClickListener { presenter.load() }
        })

    override fun showForm(form: FilterForm) = show(*form.filters.map { filter ->
        TextView(context).apply {
            // The cast throws for any filter that is not a SelectFilterModel. Example: selected
            // values "A" and "B" give "A, B", and no selection gives the 'any' text.
            val chosen = (filter as SelectFilterModel).values.filter { it.isSelected }.joinToString { it.title }
            text = getString(R.string.pz_filter_row, filter.title, chosen.ifEmpty { getString(R.string.pz_filter_any) })
            textSize = 18f
            setPadding(0, 24, 0, 24)
            setOnClickListener { presenter.openSelect(filter) }
        }
    }.toTypedArray())

    override fun setResult(title: String?, isActive: Boolean) {
        applyButton.text = title
        applyButton.isEnabled = isActive
    }

    /**
     * trim drops the newline when one part is empty, so the title "Error" with an empty message
     * shows just "Error".
     */
    override fun showMessage(title: String, message: String) = Toast.makeText(context, "$title\n$message".trim(), Toast.LENGTH_LONG).show()

    override fun onBackPressed() = presenter.back()
}
