/*
 * Failure callback for interactors; title or message may be null.
 */
package ru.talneren.superdom.domain.listener.base

interface BaseListener {
    fun onLoadingError(title: String?, message: String?)
}
