/*
 * Serializable width and height pair in which either dimension may be null.
 */
package com.vk.movika.sdk.android.defaultplayer.model

import kotlinx.serialization.Serializable

@Serializable
internal class SizeProps(
    val width: Double?,
    val height: Double?,
)
