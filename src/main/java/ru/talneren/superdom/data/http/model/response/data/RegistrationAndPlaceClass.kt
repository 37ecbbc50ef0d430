package ru.talneren.superdom.data.http.model.response.data

import java.io.Serializable

/** A row of the place selector: a place or a registration (a place asked for). */
interface RegistrationAndPlaceClass : Serializable
