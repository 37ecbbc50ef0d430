/*
 * Keeps the account's session and choices in the "user" SharedPreferences file. Each property goes
 * through the Pref delegate under its own property name, so the object holds no state of its own.
 * createUser and savePassword write through those properties, while clearUser removes session keys
 * by name. loadUserPlaces chains two GET calls through loadList and apiRequest and picks which
 * callbacks to run from what came back.
 */
package ru.talneren.superdom.data.db

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.talneren.superdom.core.MyApplication
import ru.talneren.superdom.data.api.apiRequest
import ru.talneren.superdom.data.http.model.response.data.CurrentCustomerPlaceData
import ru.talneren.superdom.data.http.model.response.data.CurrentCustomerRegistrationData

/** The signed-in user and the user's choices, kept in SharedPreferences. */
class User {
    /**
     * Looked up on each access through MyApplication's context, so MyApplication.init must have
     * run before any property is touched.
     */
    private val prefs: SharedPreferences
        get() = MyApplication.getInstance().context.getSharedPreferences("user", Context.MODE_PRIVATE)

    /**
     * Stored under the key "token", the property name; clearUser relies on these names.
     */
    var token: String by Pref("")
    var customerId: String by Pref("")
    var password: String by Pref("")
    var currentPlace: String by Pref("")
    var currentBuilding: String by Pref("")
    /**
     * Read and written with getInt and putInt, through the Pref delegate's Int branch.
     */
    var currentPlaceBadge: Int by Pref(0)
    var unauthorizedToken: String by Pref("")
    var isNeedAuthOnFavorites: Boolean by Pref(false)
    var isNeedStartPubliczone: Boolean by Pref(false)
    var isAvailablePubliczone: Boolean by Pref(false)
    /**
     * Reads true until something writes false.
     */
    var isLKZoneNotStarted: Boolean by Pref(true)

    /**
     * Two separate writes, customerId first, each applied on its own.
     */
    fun createUser(customerId: String, token: String) {
        this.customerId = customerId
        this.token = token
    }

    fun savePassword(password: String) {
        this.password = password
    }

    /** Signs the user out: the session, the PIN and the chosen place go. */
    fun clearUser() {
        // unauthorizedToken and the zone flags are not removed, so they outlive sign-out.
        prefs.edit().remove("token").remove("customerId").remove("password")
            .remove("currentPlace").remove("currentBuilding").remove("currentPlaceBadge").apply()
    }

    // Push tokens (FCM) stand-in: logged, nothing is sent.
    fun sendFCMToken() {
        Log.i("User", "FCM token sent for customer $customerId")
    }

    // Socket stand-in: logged, no connection is opened.
    fun initSocket() {
        Log.i("User", "socket opened for customer $customerId")
    }

    /**
     * GET user/places, then user/registrations (a failed list comes as null). Both missing: errorAction
     * alone; else onLoaded, then errorWithRegistrationAction (places failed), noPlacesAction or
     * noPlacesWithRegistrationAction (no places), and updateUIAction.
     */
    fun loadUserPlaces(
        noPlacesAction: Runnable?,
        noPlacesWithRegistrationAction: Runnable?,
        errorAction: Runnable?,
        errorWithRegistrationAction: Runnable?,
        updateUIAction: Runnable?,
        onLoaded: (List<CurrentCustomerPlaceData>?, List<CurrentCustomerRegistrationData>?) -> Unit
    ) {
        // The registrations request starts only inside this callback, whether places arrived or
        // failed as null, so both results are in hand before any action runs.
        loadList("user/places", "places", Array<CurrentCustomerPlaceData>::class.java) { places ->
            loadList("user/registrations", "registrations", Array<CurrentCustomerRegistrationData>::class.java) { registrations ->
                if (places == null && registrations.isNullOrEmpty()) {
                    errorAction?.run()
                    // The label names the inner callback, so this leaves it and onLoaded and
                    // updateUIAction are skipped.
                    return@loadList
                }
                onLoaded(places, registrations)
                // Places null means registrations exist, since the case above returned. Non-empty
                // places run no extra action. Empty places pick noPlacesAction, or
                // noPlacesWithRegistrationAction when registrations exist.
                when {
                    places == null -> errorWithRegistrationAction
                    places.isNotEmpty() -> null
                    registrations.isNullOrEmpty() -> noPlacesAction
                    else -> noPlacesWithRegistrationAction
                }?.run()
                // Runs after the chosen action in every non-error outcome.
                updateUIAction?.run()
            }
        }
    }

    /** GET path; onList gets data's key as a list, or null when the call failed. */
    fun <T> loadList(path: String, key: String, type: Class<Array<T>>, onList: (List<T>?) -> Unit) =
        apiRequest("GET", path, JsonObject::class.java, { _, _ -> onList(null) }) { data ->
            onList(Gson().fromJson(data.get(key), type)?.toList())
        }

    /**
     * Maps a property to the prefs key equal to its name, with default as the fallback read value.
     */
    private class Pref<T>(private val default: T) : ReadWriteProperty<User, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: User, property: KProperty<*>): T = with(thisRef.prefs) {
            // The branch follows the default's runtime type, so only String, Boolean and Int
            // properties are handled; anything else is read as Int.
            when (default) {
                is String -> getString(property.name, default)
                is Boolean -> getBoolean(property.name, default)
                else -> getInt(property.name, default as Int)
            } as T
        }

        override fun setValue(thisRef: User, property: KProperty<*>, value: T) {
            val editor = thisRef.prefs.edit()
            // Picked from the written value, mirroring getValue; renaming a property leaves its
            // old key behind.
            when (value) {
                is String -> editor.putString(property.name, value)
                is Boolean -> editor.putBoolean(property.name, value)
                else -> editor.putInt(property.name, value as Int)
            }
            // apply writes in the background; later reads already see the new value in memory.
            editor.apply()
        }
    }
}
