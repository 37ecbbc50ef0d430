package ru.talneren.superdom.domain.model

import java.io.Serializable

/** A news item or promotion that a push asks the public zone to open. */
data class OpenNewsFeedPZ(val targetId: String, val url: String, val isPromotion: Boolean, var isOpened: Boolean) : Serializable
