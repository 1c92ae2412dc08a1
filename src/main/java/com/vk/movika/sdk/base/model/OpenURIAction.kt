/*
 * Serializable Action subtype whose uri string has no default, so decoding requires it.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
class OpenURIAction(
    val uri: String
) : Action()
