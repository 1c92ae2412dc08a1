/*
 * Serializable model pairing a list of selections with a non-null next chapter id.
 */
package com.vk.movika.sdk.base.model.karma

import kotlinx.serialization.Serializable

@Serializable
data class Outcome(
    val selections: List<Selection>,
    val nextChapterId: String,
)
