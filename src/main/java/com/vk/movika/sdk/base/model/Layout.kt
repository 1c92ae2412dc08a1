/*
 * Kotlinx-serializable holder whose only field is the layout type string.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
class Layout(
    val type: String,
)
