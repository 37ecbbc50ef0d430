package ru.talneren.superdom.data.http.model.response.item

/**
 * One smart-home signal: type names its view; signalItems are the options of a radio, the buttons
 * of a jalousie or an ir-group; max is a seekbar's top.
 */
class SignalItem {
    var id: Int = 0
    var type: String? = null
    var title: String? = null
    var value: String? = null
    var max: Int = 100
    var signalItems: ArrayList<SignalItem> = ArrayList()
}
