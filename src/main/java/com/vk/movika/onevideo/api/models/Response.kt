/*
 * Serializable response holding an optional count and an items list that defaults to empty.
 */
package com.vk.movika.onevideo.api.models

import kotlinx.serialization.Serializable

@Serializable
internal data class Response(
    val count: Int? = null,
    val items: MutableList<Items> = mutableListOf()
)
