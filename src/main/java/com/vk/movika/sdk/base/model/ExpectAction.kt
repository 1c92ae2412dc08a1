/*
 * Serializable Action subtype that adds no fields of its own.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
class ExpectAction : Action()
