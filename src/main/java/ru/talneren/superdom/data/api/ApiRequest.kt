package ru.talneren.superdom.data.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.talneren.superdom.core.http.SimpleRequest

fun jsonBody(json: String) = json.toRequestBody("application/json; charset=utf-8".toMediaType())

/**
 * A backend call (a path under the base URL, or a full URL): onSuccess gets the envelope's data as
 * type; onError its userTitle and userMessages (one a line), or nulls when nothing usable came back.
 */
fun <T> apiRequest(method: String, path: String, type: Type, onError: (String?, String?) -> Unit, body: RequestBody? = null, onSuccess: (T) -> Unit) {
    val request = SimpleRequest()
    request.load(method, if (path.startsWith("http")) path else API.getBaseUrl() + path)
    body?.let { request.setBody(it) }
    request.setOnPostExecute { response ->
        val json = try {
            JsonParser.parseString(response?.result) as? JsonObject
        } catch (e: RuntimeException) {
            null
        }
        if (response != null && response.headers.isSuccessful && json?.get("success")?.asBoolean == true) {
            onSuccess(Gson().fromJson(json.get("data") ?: JsonObject(), type))
        } else {
            onError(json?.get("userTitle")?.takeIf { it.isJsonPrimitive }?.asString,
                json?.get("userMessages")?.takeIf { it.isJsonArray }?.asJsonArray?.joinToString("\n") { it.asString })
        }
    }
    request.execute()
}

fun <T> apiRequest(method: String, path: String, type: Class<T>, onError: (String?, String?) -> Unit, body: RequestBody? = null, onSuccess: (T) -> Unit) =
    apiRequest(method, path, type as Type, onError, body, onSuccess)
