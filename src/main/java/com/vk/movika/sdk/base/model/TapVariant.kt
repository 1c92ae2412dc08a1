/*
 * Serializable tap region on a surface: position, size, rotation angle and target chapter id.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

/**
 * Only immediately has a default (false), so it is the only optional field.
 */
@Serializable
data class TapVariant(
    val type: SurfaceType,
    val x: Double,
    val y: Double,
    val height: Double,
    val width: Double,
    val angle: Int,
    val causesChapterId: String,
    val immediately: Boolean = false,
)
