/*
 * Type and optional JSON-text data exchanged with the graph page.
 */
package com.vk.movika.tools.graph

import kotlinx.serialization.Serializable

@Serializable
internal data class WebViewMessage(
    val type: String,
    val data: String? = null
)
