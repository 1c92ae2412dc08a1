/*
 * Pairs an optional manifest with an optional logic event for observeState's input.
 */
package com.vk.movika.sdk.base.presenter

import com.vk.movika.sdk.base.logic.dto.LogicEvent
import com.vk.movika.sdk.base.model.Manifest

data class NullableIntentWithManifest(
    val manifest: Manifest?,
    val intent: LogicEvent?
)
