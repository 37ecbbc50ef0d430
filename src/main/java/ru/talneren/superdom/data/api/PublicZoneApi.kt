package ru.talneren.superdom.data.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import ru.talneren.superdom.core.http.SimpleRequest

/** A public-zone call: the envelope's data as type, or its userTitle and first userMessage (or nulls). */
fun <T> pzRequest(method: String, path: String, type: Class<T>, onError: (String?, String?) -> Unit, onSuccess: (T) -> Unit) {
    val request = SimpleRequest()
    request.load(method, API.getBaseUrl() + path)
    request.setOnPostExecute { response ->
        val body = try {
            JsonParser.parseString(response?.result) as? JsonObject
        } catch (e: RuntimeException) {
            null
        }
        if (response != null && response.headers.isSuccessful && body?.get("success")?.asBoolean == true) {
            onSuccess(Gson().fromJson(body.get("data"), type))
        } else {
            onError(body?.get("userTitle")?.takeIf { it.isJsonPrimitive }?.asString,
                body?.getAsJsonArray("userMessages")?.firstOrNull()?.takeIf { it.isJsonPrimitive }?.asString)
        }
    }
    request.execute()
}
