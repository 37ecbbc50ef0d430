/*
 * Base for pages that are Moxy MVP fragments. It keeps the Context from onAttach, reads the user
 * from MyApplication on every access, and stores the title in the arguments Bundle. Subclasses
 * supply the five abstract hooks.
 */
package ru.talneren.superdom.core.base

import android.content.Context
import android.os.Bundle
import moxy.MvpAppCompatFragment
import ru.talneren.superdom.core.MyApplication
import ru.talneren.superdom.data.db.User

/** A page of the LK zone; MainActivity calls the hooks. */
abstract class BaseMainFragment : MvpAppCompatFragment() {
    /**
     * Set in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    val user: User
        get() = MyApplication.getInstance().user

    /** Kept in the arguments: outlives recreation. */
    var fragmentTitle: String
        get() = arguments?.getString("fragmentTitle").orEmpty()
        set(value) {
            // Adds to the existing arguments when present, so other arguments stay.
            arguments = (arguments ?: Bundle()).apply { putString("fragmentTitle", value) }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    abstract fun firstOpen()

    abstract fun updateTopViews()

    abstract fun updateInsideData()

    abstract fun scrollUp()

    abstract fun loadData(data: String)
}
