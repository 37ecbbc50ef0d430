package ru.talneren.superdom.domain.model

import java.io.Serializable

/** A deal that a push asks the public zone to open, at its stage. */
data class OpenDealPZ(val targetId: String, val dealStageId: String) : Serializable
