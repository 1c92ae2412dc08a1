/*
 * Serializable button props, where an absent text, background or shape decodes as null.
 */
package com.vk.movika.sdk.base.model.props

import kotlinx.serialization.Serializable

@Serializable
internal class ButtonProps(
    val text: TextProps? = null,
    val background: BackgroundProps? = null,
    val shape: ShapeProps? = null,
)
