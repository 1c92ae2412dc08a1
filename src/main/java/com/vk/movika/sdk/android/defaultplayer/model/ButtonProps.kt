/*
 * Serializable button style; text, background and shape each decode to null when missing.
 */
package com.vk.movika.sdk.android.defaultplayer.model

import kotlinx.serialization.Serializable

@Serializable
internal class ButtonProps(
    val text: TextProps? = null,
    val background: BackgroundProps? = null,
    val shape: ShapeProps? = null
)
