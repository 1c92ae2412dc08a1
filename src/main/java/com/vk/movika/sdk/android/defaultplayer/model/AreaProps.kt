/*
 * Serializable area style; background and shape each decode to null when absent.
 */
package com.vk.movika.sdk.android.defaultplayer.model

import kotlinx.serialization.Serializable

@Serializable
internal class AreaProps(val background: BackgroundProps? = null, val shape: ShapeProps? = null)
