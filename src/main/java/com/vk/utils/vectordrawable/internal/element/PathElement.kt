package com.vk.utils.vectordrawable.internal.element

import android.graphics.Paint
import android.graphics.Path

/**
 * A vector drawable's path with its fill and stroke; alphas are 0..255, colors are ARGB ints.
 */
data class PathElement(
    val name: String?,
    val fillAlpha: Int,
    val fillColor: Int,
    val fillType: Path.FillType,
    val pathData: String?,
    val strokeAlpha: Int,
    val strokeColor: Int,
    val strokeLineCap: Paint.Cap,
    val strokeLineJoin: Paint.Join,
    val strokeMiterlimit: Float,
    val strokeWidth: Float,
    val trimPathEnd: Float,
    val trimPathOffset: Float,
    val trimPathStart: Float,
)
