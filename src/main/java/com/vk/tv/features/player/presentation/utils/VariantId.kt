/*
 * Parses the variant's payload as JSON, reads its id and keeps the part before the first
 * underscore, so "-5_42" gives "-5". A missing payload gives null.
 */
package com.vk.tv.features.player.presentation.utils

import com.vk.core.extensions.getStringOrNull
import com.vk.movika.sdk.base.model.VideoVariant
import org.json.JSONObject

fun VideoVariant.extractVariantId(): String? {
    val finalPayload = payload
    val payloadId = finalPayload
        ?.let { JSONObject(it) }
        ?.getStringOrNull("id")
    val variantId = payloadId
        ?.substringBefore("_")

    return variantId
}
