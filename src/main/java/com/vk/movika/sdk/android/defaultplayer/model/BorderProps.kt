/*
 * Serializable border style whose width, color and alpha may each be absent.
 */
package com.vk.movika.sdk.android.defaultplayer.model

import kotlinx.serialization.Serializable

@Serializable
internal class BorderProps(val width: Double? = null, val color: String? = null, val alpha: Double? = null)
