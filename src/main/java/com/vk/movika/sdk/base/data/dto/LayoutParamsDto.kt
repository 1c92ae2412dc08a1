/*
 * Serializable layout data: position, size, angle, alignment and font.
 */
package com.vk.movika.sdk.base.data.dto

import kotlinx.serialization.Serializable

/**
 * All fields default to null, so any may be absent when decoding.
 */
@Serializable
internal data class LayoutParamsDto(
    val x: Double? = null,
    val y: Double? = null,
    val width: Double? = null,
    val height: Double? = null,
    val angle: Double? = null,
    val alignment: String? = null,
    val font: FontDto? = null,
    val innerSizesDependOn: String? = null,
)
