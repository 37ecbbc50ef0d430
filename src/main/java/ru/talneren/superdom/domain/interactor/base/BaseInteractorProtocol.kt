/*
 * Lets an interactor receive the listener its results go to.
 */
package ru.talneren.superdom.domain.interactor.base

import ru.talneren.superdom.domain.listener.base.BaseListener

interface BaseInteractorProtocol {
    fun setListener(listener: BaseListener)
}
