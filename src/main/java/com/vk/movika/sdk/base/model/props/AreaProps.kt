/*
 * Serializable area props, where an omitted background or shape decodes as null.
 */
package com.vk.movika.sdk.base.model.props

import kotlinx.serialization.Serializable

@Serializable
internal class AreaProps(
    val background: BackgroundProps? = null,
    val shape: ShapeProps? = null,
)
